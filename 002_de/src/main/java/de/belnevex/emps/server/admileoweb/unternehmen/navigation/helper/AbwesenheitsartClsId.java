/*
 * Encodes a company plus an absence type into one content object id string and decodes it back, so
 * that a single tree node can stand for one absence type within one company. toContentObjectId
 * produces prefix, company id, dash, type id. fromContentObjectId strips the prefix, splits on the
 * dash and looks both objects up, keeping null for any that is not found; the Optional getters
 * expose that case.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper;

import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Optional;

public class AbwesenheitsartClsId {

	public static final String PRAEFIX = "abwesenheitsart";
	public static final String DELIMITER = "-";

	private final Company company;
	private final AbwesenheitsartImVertrag abwesenheitsart;

	private AbwesenheitsartClsId(Company company, AbwesenheitsartImVertrag abwesenheitsart) {
		this.company = company;
		this.abwesenheitsart = abwesenheitsart;
	}

	public static AbwesenheitsartClsId fromCompany(Company company, AbwesenheitsartImVertrag abwesenheitsart) {
		return new AbwesenheitsartClsId(company, abwesenheitsart);
	}

	/**
	 * Example: "abwesenheitsart12-7" becomes "12-7", which splits to ["12","7"], giving company 12
	 * and type 7. An id without a dash throws ArrayIndexOutOfBoundsException at split[1].
	 */
	public static AbwesenheitsartClsId fromContentObjectId(DataServer dataServer, String contentObjectId) {
		String replace = contentObjectId.replace(PRAEFIX, "");
		String[] split = replace.split(DELIMITER);
		Optional<Company> companyOptional = dataServer.findObject(Company.class, split[0]);
		Optional<AbwesenheitsartImVertrag> abwesenheitOptional = dataServer.findObject(AbwesenheitsartImVertrag.class,
				split[1]);
		return new AbwesenheitsartClsId(companyOptional.orElse(null), abwesenheitOptional.orElse(null));
	}

	public String toContentObjectId() {
		// Both fields must be non-null here, which holds for instances built with fromCompany from
		// loaded objects.
		return PRAEFIX + company.getId() + DELIMITER + abwesenheitsart.getId();
	}

	public Optional<Company> getCompany() {
		if (company == null) {
			return Optional.empty();
		}
		return Optional.of(company);
	}

	public Optional<AbwesenheitsartImVertrag> getAbwesenheitsart() {
		if (abwesenheitsart == null) {
			return Optional.empty();
		}
		return Optional.of(abwesenheitsart);
	}

	/**
	 * Dereferences abwesenheitsart directly, so unlike getAbwesenheitsart it does not handle a
	 * type that failed to resolve.
	 */
	public String getName() {
		return abwesenheitsart.getName();
	}

}
