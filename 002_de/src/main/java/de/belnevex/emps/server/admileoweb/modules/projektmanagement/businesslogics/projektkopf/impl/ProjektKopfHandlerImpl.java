/*
 * Validates and creates project heads. canCreate checks the inputs in a fixed order and returns
 * the first failing result, leaving the project number check to the number validator. create fills
 * in a missing initiation date with today and requires canCreate to return OK. It then persists
 * the head and advances the stored project number counter and reference date. Finally it adds one
 * initial process step carrying the first initial status and records an initial changelog entry
 * for the initiator.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektplanChangelogEntryHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.VorgangStatusValuesHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.IsProjektnummerValidHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.ProjektKopfHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.ProjektNummerKonfigurationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.ProjektVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKopfRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektVorgangRepository;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class ProjektKopfHandlerImpl implements ProjektKopfHandler {

	private final IsProjektnummerValidHandler isProjektnummerValidHandler;
	private final ProjektNummerKonfigurationHandler projektNummerKonfigurationHandler;
	private final ProjektKopfRepository projektKopfRepository;
	private final ProjektVorgangRepository projektVorgangRepository;
	/**
	 * Writes the initial changelog entry for a newly created project head.
	 */
	private final ProjektplanChangelogEntryHandler snapshotForChangeHandler;
	/**
	 * Supplies the status list whose first element becomes the status of the project's first
	 * process step.
	 */
	private final VorgangStatusValuesHandler initialVorgangStatusHandler;

	@Inject
	public ProjektKopfHandlerImpl(IsProjektnummerValidHandler isProjektnummerValidHandler,
	        ProjektplanChangelogEntryHandler snapshotForChangeHandler,
	        ProjektNummerKonfigurationHandler projektNummerKonfigurationHandler,
	        ProjektKopfRepository projektKopfRepository, ProjektVorgangRepository projektVorgangRepository,
	        VorgangStatusValuesHandler initialVorgangStatusHandler) {
		this.isProjektnummerValidHandler = isProjektnummerValidHandler;
		this.snapshotForChangeHandler = snapshotForChangeHandler;
		this.projektNummerKonfigurationHandler = projektNummerKonfigurationHandler;
		this.projektKopfRepository = projektKopfRepository;
		this.projektVorgangRepository = projektVorgangRepository;
		this.initialVorgangStatusHandler = initialVorgangStatusHandler;
	}

	@Override
	public ProjektKopfCanCreateOrEditResult canCreate(PortfolioKnoten portfolioKnoten, WebPerson initiator, String name, String projektNummer, String beschreibung, LocalDate initierungsDatum, Double faktor) {
		// Checks run in a fixed order and the first failure wins, so with both node and initiator
		// null the caller gets PORTFOLIO_KNOTEN_MISSING.
		if (portfolioKnoten == null) {
			return ProjektKopfCanCreateOrEditResult.PORTFOLIO_KNOTEN_MISSING;
		}

		if (initiator == null) {
			return ProjektKopfCanCreateOrEditResult.INITIATOR_MISSING;
		}

		if (initierungsDatum == null) {
			return ProjektKopfCanCreateOrEditResult.INITIERUNG_DATUM_MISSING;
		}

		// A name made only of whitespace counts as missing, because isBlank is true for it.
		if (name == null || name.isBlank()) {
			return ProjektKopfCanCreateOrEditResult.NAME_MISSING;
		}

		// A given factor must lie in the closed range 0 to 1. Both 0 and 1 are accepted.
		if (faktor != null && (faktor < 0 || faktor > 1)) {
			return ProjektKopfCanCreateOrEditResult.FAKTOR_INVALID;
		}

		// The project number is checked only after all local checks pass, and any non-OK result
		// from the validator is returned unchanged.
		ProjektKopfCanCreateOrEditResult valid = isProjektnummerValidHandler.isValidForCreate(projektNummer);

		if (!Objects.equals(valid, ProjektKopfCanCreateOrEditResult.OK)) {
			return valid;
		}

		return ProjektKopfCanCreateOrEditResult.OK;
	}

	@Override
	public ProjektKopf create(PortfolioKnoten portfolioKnoten, WebPerson initiator, Geschaeftsbereich geschaeftsbereich, String name, String projektNummer, String projektReferenzNummer, String beschreibung, LocalDate initierungsDatum, Double faktor) {

		// Because the date is defaulted here, canCreate never reports INITIERUNG_DATUM_MISSING
		// when it is called from create.
		if (initierungsDatum == null) {
			initierungsDatum = LocalDate.now();
		}

		ProjektKopfCanCreateOrEditResult result = canCreate(portfolioKnoten, initiator, name, projektNummer, beschreibung, initierungsDatum, faktor);
		// A failed validation throws IllegalStateException before anything is persisted, so
		// callers run canCreate first and handle its result themselves.
		Preconditions.checkState(ProjektKopfCanCreateOrEditResult.OK.equals(result));

		ProjektKopf projektKopf = projektKopfRepository.create(portfolioKnoten, initiator, geschaeftsbereich, name, projektNummer, projektReferenzNummer, beschreibung, initierungsDatum, faktor);

		// The counter and the reference date are updated only after the head exists, so input that
		// fails validation leaves the numbering configuration untouched.
		projektNummerKonfigurationHandler.updateProjektNummer();
		projektNummerKonfigurationHandler.updateDatum(initierungsDatum);

		// The list must not be empty, since get(0) below would throw IndexOutOfBoundsException.
		List<XVorgangStatusProjekt> initialVorgangStatus = initialVorgangStatusHandler.createInitialVorgangStatus(projektKopf);

		// Start and end are the same midnight, so the duration is zero and adding one day gives 1.
		// The step therefore always spans exactly one day, the initiation date.
		long days = Duration.between(initierungsDatum.atStartOfDay(), initierungsDatum.atStartOfDay()).plusDays(1).toDays();
		ProjektVorgangBuilder builder = ProjektVorgangBuilder.builder(name, projektKopf, initierungsDatum, initierungsDatum)
		        .withDurationInDays((int) days)
		        .withXVorgangStatusProjekt(initialVorgangStatus.get(0));

		projektVorgangRepository.create(builder);

		// The timestamp is the current time, not the initiation date, and the entry is written
		// only if none exists yet for this head.
		snapshotForChangeHandler.createInitialChangelogEntryIfDoesNotExist(projektKopf, initiator, LocalDateTime.now());

		return projektKopf;
	}
}
