/*
 * Offers quote-calculation operations by passing each call straight to a single collaborator:
 * creating and copying an Angebotskalkulation goes to AngebotskalkulationHandler, while structure
 * elements, positions, central surcharges and position persons are created and found through their
 * own repositories. No method adds logic, checks or state of its own, so results, empty Optionals
 * and exceptions are whatever the delegate produces. The six collaborators arrive through the
 * injected constructor and are held in final fields, so the instance keeps no state between calls.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.AngebotskalkulationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationZentralerZuschlag;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationspositionPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationZentralerZuschlagRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationspositionPersonRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationspositionRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationsstrukturelementRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.AngebotskalkulationService;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class AngebotskalkulationServiceImpl implements AngebotskalkulationService {
	/**
	 * Serves all Angebotskalkulation reads here, getAllAngebotskalkulations and
	 * findAngebotskalkulation, while creation goes through the handler instead.
	 */
	private final AngebotskalkulationRepository angebotskalkulationRepository;
	private final AngebotskalkulationspositionRepository positionRepository;
	private final AngebotskalkulationsstrukturelementRepository strukturelementRepository;
	/**
	 * Used for creating and copying whole Angebotskalkulation objects, the only operations here
	 * that do not go to a repository.
	 */
	private final AngebotskalkulationHandler angebotskalkulationHandler;
	private final AngebotskalkulationZentralerZuschlagRepository zuschlagRepository;
	private final AngebotskalkulationspositionPersonRepository angebotskalkulationspositionPersonRepository;

	/**
	 * Parameter order, with the Zuschlag repository before the handler, differs from field
	 * declaration order; injection matches by type, so only direct calls must follow this order.
	 */
	@Inject
	public AngebotskalkulationServiceImpl(final AngebotskalkulationRepository angebotskalkulationRepository,
										  final AngebotskalkulationspositionRepository angebotskalkulationspositionRepository,
										  final AngebotskalkulationsstrukturelementRepository angebotskalkulationsstrukturelementRepository,
										  final AngebotskalkulationZentralerZuschlagRepository angebotskalkulationZentralerZuschlagRepository,
										  final AngebotskalkulationHandler angebotskalkulationHandler,
										  final AngebotskalkulationspositionPersonRepository angebotskalkulationspositionPersonRepository
	) {
		this.angebotskalkulationRepository = angebotskalkulationRepository;
		// Longer parameter names are stored under shorter field names here and below, for example
		// angebotskalkulationspositionRepository becomes positionRepository.
		this.positionRepository = angebotskalkulationspositionRepository;
		this.strukturelementRepository = angebotskalkulationsstrukturelementRepository;
		this.zuschlagRepository = angebotskalkulationZentralerZuschlagRepository;
		this.angebotskalkulationHandler = angebotskalkulationHandler;
		this.angebotskalkulationspositionPersonRepository = angebotskalkulationspositionPersonRepository;
	}

	/**
	 * This overload forwards just name, Sprache, project and creator to the handler's
	 * four-argument create.
	 */
	@Override
	public Angebotskalkulation createAngebotskalkulation(
			final String name, final Sprache sprache,
			final ProjektKopf projektKopf, final WebPerson angelegtVon) {
		return angebotskalkulationHandler.create(name, sprache, projektKopf, angelegtVon);
	}

	/**
	 * Additionally forwards due date, responsible person and description, in this order, to the
	 * handler's seven-argument create.
	 */
	@Override
	public Angebotskalkulation createAngebotskalkulation(final String name,
			final Sprache sprache, final ProjektKopf projektKopf,
			final WebPerson angelegtVon, final LocalDate faelligBis,
			final WebPerson verantwortlicher, final String beschreibung) {
		return angebotskalkulationHandler.create(
				name, sprache, projektKopf, angelegtVon, faelligBis, verantwortlicher, beschreibung);
	}

	@Override
	public List<Angebotskalkulation> getAllAngebotskalkulations() {
		return angebotskalkulationRepository.getAll();
	}

	/**
	 * Takes a boxed Long id and passes it unchanged to the repository; the Optional is returned as
	 * the repository gives it.
	 */
	@Override
	public Optional<Angebotskalkulation> findAngebotskalkulation(final Long angebotskalkulationId) {
		return angebotskalkulationRepository.find(angebotskalkulationId);
	}

	/**
	 * Creates a structure element whose parent is the Angebotskalkulation itself; the overload
	 * further down nests one under an existing structure element.
	 */
	@Override
	public Angebotskalkulationsstrukturelement createStrukturelement(final String name, final Angebotskalkulation angebotskalkulation) {
		return strukturelementRepository.create(name, angebotskalkulation);
	}

	@Override
	public Optional<Angebotskalkulationsstrukturelement> findStrukturelement(final Long angebotskalkulationsstrukturelementId) {
		return strukturelementRepository.find(angebotskalkulationsstrukturelementId);
	}

	@Override
	public Optional<Angebotskalkulationsposition> findPosition(final Long angebotskalkulationspositionId) {
		return positionRepository.find(angebotskalkulationspositionId);
	}

	/**
	 * Nested variant: the parent is another Angebotskalkulationsstrukturelement, so structure
	 * elements can form a hierarchy through the same repository.
	 */
	@Override
	public Angebotskalkulationsstrukturelement createStrukturelement(
			final String name, final Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement) {
		return strukturelementRepository.create(name, angebotskalkulationsstrukturelement);
	}

	/**
	 * Creates a position attached directly to an Angebotskalkulation; all fourteen arguments are
	 * forwarded in declaration order, so price, cost, profit, tax and discount values reach the
	 * repository exactly as passed.
	 */
	@Override
	public Angebotskalkulationsposition createPosition(
			final Angebotskalkulation angebotskalkulation,
			final Produkt produkt, final String name, final String beschreibung, final String einheit, final Duration dauer, final Double menge, final Double preis, final Sprachen sprache, final Double herstellkosten, final Double zielGewinn, final Double umsatzsteuer, final Double rabatt, final Double einzelVerkaufspreisExtern) {
		return positionRepository.create(angebotskalkulation,
				produkt, name, beschreibung, einheit, dauer, menge, preis, sprache, herstellkosten, zielGewinn, umsatzsteuer, rabatt, einzelVerkaufspreisExtern);
	}

	/**
	 * Same fourteen-argument creation, but attached to a structure element; argument order must
	 * stay aligned with the repository overload, since several neighbouring parameters share the
	 * type Double.
	 */
	@Override
	public Angebotskalkulationsposition createPosition(
			final Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement,
			final Produkt produkt, final String name, final String beschreibung, final String einheit, final Duration dauer, final Double menge, final Double preis, final Sprachen sprache, final Double herstellkosten, final Double zielGewinn, final Double umsatzsteuer, final Double rabatt, final Double einzelVerkaufspreisExtern) {
		return positionRepository
				.create(angebotskalkulationsstrukturelement,
						produkt, name, beschreibung, einheit, dauer, menge, preis, sprache, herstellkosten, zielGewinn, umsatzsteuer, rabatt, einzelVerkaufspreisExtern);
	}

	/**
	 * Copies on behalf of the given person; the three-argument overload below additionally names a
	 * new parent ProjektKopf.
	 */
	@Override
	public Angebotskalkulation copy(final Angebotskalkulation original, final WebPerson person) {
		return angebotskalkulationHandler.copy(original, person);
	}

	@Override
	public Angebotskalkulation copy(
			final Angebotskalkulation original, final WebPerson person,
			final ProjektKopf newParent) {
		return angebotskalkulationHandler.copy(original, person, newParent);
	}

	/**
	 * A central surcharge belongs to an Angebotskalkulation and carries a name and a boxed Double
	 * preis, passed on as given.
	 */
	@Override
	public AngebotskalkulationZentralerZuschlag createZuschlag(final Angebotskalkulation angebotskalkulation, final String name, final Double preis) {
		return zuschlagRepository.create(angebotskalkulation, name, preis);
	}

	@Override
	public Optional<AngebotskalkulationZentralerZuschlag> findZuschlag(final Long angebotskalkulationZentralerZuschlagId) {
		return zuschlagRepository.find(angebotskalkulationZentralerZuschlagId);
	}

	/**
	 * Takes no Angebotskalkulation argument, so the result is not narrowed to one calculation
	 * here.
	 */
	@Override
	public List<AngebotskalkulationZentralerZuschlag> getAllZuschlaege() {
		return zuschlagRepository.getAll();
	}

	/**
	 * Links a WebPerson to a position with its own menge, dauer and herstellkosten, forwarded
	 * unchanged to the person repository.
	 */
	@Override
	public AngebotskalkulationspositionPerson createPerson(final Angebotskalkulationsposition angebotskalkulationsposition, final WebPerson person, final Double menge, final Duration dauer, final Double herstellkosten) {
		return angebotskalkulationspositionPersonRepository.create(angebotskalkulationsposition, person, menge, dauer, herstellkosten);
	}

	@Override
	public Optional<AngebotskalkulationspositionPerson> findPerson(final Long angebotskalkulationspositionPersonId) {
		return angebotskalkulationspositionPersonRepository.find(angebotskalkulationspositionPersonId);
	}

}
