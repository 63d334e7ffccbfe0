/*
 * The constructor marks the entity for creation with order 5, and createObject does all the work.
 * It asks the person for an absence from datum to datum in state GENEHMIGT, recorded for the
 * logged-on user, and then stores the factor on it. Edit and delete report no change.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.Objects;

/**
 * Creates an approved one-day absence of the given kind with the imported share of the day.
 */
public class EntUrlaubAnlegen extends AbstractImportEntity {

	private final Person person;
	private final DateUtil datum;
	/**
	 * Stored on the absence with setFaktor after it is created.
	 */
	private final double faktor;
	private final AbwesenheitsartAnTag abwesenheitsart;

	public EntUrlaubAnlegen(AbstractImport parentImport, Person person, DateUtil datum, double faktor, AbwesenheitsartAnTag abwesenheitsart) {
		super(parentImport);
		this.person = person;
		this.datum = datum;
		this.faktor = faktor;
		this.abwesenheitsart = abwesenheitsart;

		setCreateObject();
		setOrder(5);
	}


	@Override
	protected boolean createObject() {
		Urlaub urlaub = person.createAndGetUrlaub(datum, datum, null, null, IUrlaub.Zustand.GENEHMIGT, abwesenheitsart,
				getDataServer().getLoggedOnUser());
		// If no absence comes back, the factor is not set and the entity reports no creation.
		if (urlaub == null) {
			return false;
		}
		urlaub.setFaktor(faktor);

		return true;
	}

	@Override
	protected boolean editObject() {
		return false;
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}


	@Override
	public int hashCode() {
		return Objects.hash(person, datum, faktor, abwesenheitsart);
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntUrlaubAnlegen other = (EntUrlaubAnlegen) obj;
		// Factors are compared by bit pattern, which matches the hash of the boxed double: 0.0 and
		// -0.0 differ, and NaN equals NaN.
		return Double.doubleToLongBits(faktor) == Double.doubleToLongBits(other.faktor) && Objects.equals(person, other.person)
				&& Objects.equals(datum, other.datum) && Objects.equals(abwesenheitsart, other.abwesenheitsart);
	}

}
