/*
 * Looks up companies for the HR web module: the employing company of a person, taken from the
 * Person data model, and the list of the system's own companies, fetched from the data server
 * through the injected SystemAdapter.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.FirmaHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class FirmaHandlerImpl implements FirmaHandler {

	private final SystemAdapter systemAdapter;

	@Inject
	public FirmaHandlerImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<Firma> getAngestellteFirma(WebPerson person) {
		checkNotNull(person);

		// The person is cast to the Person data model; a person without an employing company gives
		// Optional.empty().
		Company angestelltCompany = ((Person) person).getAngestelltCompany();

		return Optional.ofNullable(angestelltCompany);
	}

	@Override
	public List<Firma> getEigeneFirmen() {
		// The unchecked double cast relies on every Company being a Firma; the list comes from the
		// EIGENE company and everything below it.
		return (List<Firma>) (List) systemAdapter.getDataServer().getObjectsByJavaConstant(Company.class, Company.EIGENE).getCompanysRekursive();
	}
}
