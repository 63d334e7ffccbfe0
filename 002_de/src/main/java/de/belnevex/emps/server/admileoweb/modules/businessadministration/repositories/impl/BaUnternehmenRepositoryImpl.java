/*
 * Answers company and project queries by loading every Company, or every ProjektKopfImpl with an
 * auftraggeber, through SystemAdapter. Filtering, sorting and name matching then happen in memory.
 * Each role list applies its own flag test and sorts by name. getAllProjekte(long) narrows the
 * result of getAllProjekte() instead of issuing its own query.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.impl;

import de.belnevex.emps.base.util.comparatoren.GenericAttributeComparator;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.BaUnternehmenRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.dataModel.Company;

import java.text.Collator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class BaUnternehmenRepositoryImpl implements BaUnternehmenRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public BaUnternehmenRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<Firma> find(long id) {
		return systemAdapter.find(Company.class, id);
	}

	@Override
	public Optional<Firma> findByName(String name) {
		// A German collator compares both names after lowercasing, so "MÜLLER GmbH" and "müller
		// gmbh" match. The first equal Company in getAll order wins, and no match gives an empty
		// Optional.
		final Collator collator = Collator.getInstance(Locale.GERMANY);
		final List<Company> companys = systemAdapter.getAll(Company.class);
		// Optional is not covariant, so the result is cast through Optional<?> to Optional<Firma>;
		// this cast is unchecked.
		return (Optional<Firma>) (Optional<?>) companys.stream()
				.filter(c -> collator.compare(c.getName().toLowerCase(), name.toLowerCase()) == 0).findFirst();
	}

	@Override
	public List<Firma> getAll() {
		return systemAdapter.getAll(Company.class);
	}

	@Override
	public List<Firma> getAllKunden() {
		// Keeps companies with isKunde true and getIsAngebotsKunde false, so no company appears
		// both here and in getAllPotentielleKunden.
		return systemAdapter.getAll(Company.class).stream().filter(c -> c.isKunde()).filter(c -> !c.getIsAngebotsKunde())
				.sorted(GenericAttributeComparator.get(Firma::getName)).collect(Collectors.toList());
	}

	@Override
	public List<Firma> getAllPotentielleKunden() {
		return systemAdapter.getAll(Company.class).stream().filter(c -> c.getIsAngebotsKunde()).sorted(GenericAttributeComparator.get(Firma::getName))
				.collect(Collectors.toList());
	}

	@Override
	public List<Firma> getAllMaterialLieferanten() {
		// The flag tests are independent, so a company with several flags set appears in each
		// matching Lieferanten list.
		return systemAdapter.getAll(Company.class).stream().filter(c -> c.isMatLieferantCompany()).sorted(GenericAttributeComparator.get(Firma::getName))
				.collect(Collectors.toList());
	}

	@Override
	public List<Firma> getAllFremdleistungsLieferanten() {
		return systemAdapter.getAll(Company.class).stream().filter(c -> c.isFLMCompany()).sorted(GenericAttributeComparator.get(Firma::getName))
				.collect(Collectors.toList());
	}

	@Override
	public List<Firma> getAllResumeeLieferanten() {
		return systemAdapter.getAll(Company.class).stream().filter(c -> c.isRemCompany()).sorted(GenericAttributeComparator.get(Firma::getName))
				.collect(Collectors.toList());
	}

	@Override
	public List<ProjektKopf> getAllProjekte() {
		// getAllProjekte(long) builds on this list, so it only sees projects whose auftraggeber_id
		// is set.
		return systemAdapter.getAll(ProjektKopfImpl.class, "auftraggeber_id is not null");
	}

	@Override
	public List<ProjektKopf> getAllProjekte(long id) {
		// Loads all such projects and keeps those whose auftraggeber id equals id; an id with no
		// projects gives an empty list.
		return getAllProjekte().stream().filter(p -> p.getAuftraggeber().getId() == id).collect(Collectors.toList());
	}

}
