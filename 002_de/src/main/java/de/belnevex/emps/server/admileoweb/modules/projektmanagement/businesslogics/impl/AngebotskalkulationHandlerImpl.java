/*
 * Creates offer calculations (Angebotskalkulation) for a project head and makes deep copies of
 * existing ones. A copy is built through the public create method, so it gets the current date as
 * its creation date and the next version number of the target project. It is then linked to its
 * source with setKopieVon. The structure element tree is copied recursively, with each element's
 * child elements and positions re-created under the new parent. The top-level positions and the
 * central surcharges follow. Last, the source's additional-field assignments are duplicated onto
 * the copy through the list management bridge.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.ListenverwaltungModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.AngebotskalkulationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationZentralerZuschlag;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationZentralerZuschlagRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationspositionRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationsstrukturelementRepository;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.time.LocalDate;
import java.util.Collection;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state besides the final collaborators set in the constructor, so create and copy work
 * only through these repositories and bridges.
 */
public class AngebotskalkulationHandlerImpl implements AngebotskalkulationHandler {
	private static final Logger LOG = LoggerFactory.getLogger(AngebotskalkulationHandlerImpl.class);

	private final AngebotskalkulationRepository angebotskalkulationRepository;
	/**
	 * Used by both structure element overloads, whether the new parent is a calculation or another
	 * element.
	 */
	private final AngebotskalkulationsstrukturelementRepository strukturelementRepository;
	private final AngebotskalkulationspositionRepository angebotskalkulationspositionRepository;
	private final AngebotskalkulationZentralerZuschlagRepository angebotskalkulationZentralerZuschlagRepository;
	private final SystemAdapter systemAdapter;
	/**
	 * Gives access to the Zusatzfeld assignment service, which is used as the last step of a copy.
	 */
	private final ListenverwaltungModuleBridge listenverwaltungModuleBridge;

	@Inject
	public AngebotskalkulationHandlerImpl(final AngebotskalkulationRepository angebotskalkulationRepository,
			final AngebotskalkulationsstrukturelementRepository angebotskalkulationsstrukturelementRepository,
			final AngebotskalkulationspositionRepository angebotskalkulationspositionRepository,
			final AngebotskalkulationZentralerZuschlagRepository angebotskalkulationZentralerZuschlagRepository,
			final SystemAdapter systemAdapter,
			final ListenverwaltungModuleBridge listenverwaltungModuleBridge) {
		this.angebotskalkulationRepository = angebotskalkulationRepository;
		this.strukturelementRepository = angebotskalkulationsstrukturelementRepository;
		this.angebotskalkulationspositionRepository = angebotskalkulationspositionRepository;
		this.angebotskalkulationZentralerZuschlagRepository = angebotskalkulationZentralerZuschlagRepository;
		this.systemAdapter = systemAdapter;
		this.listenverwaltungModuleBridge = listenverwaltungModuleBridge;
	}

	/**
	 * Copies into the same project head the original belongs to, after rejecting a null original
	 * before it is dereferenced.
	 */
	@Override
	public Angebotskalkulation copy(Angebotskalkulation original, WebPerson person) {
		checkNotNull(original);
		final ProjektKopf projektKopf = original.getProjektKopf();
		return copy(original, person, projektKopf);
	}

	/**
	 * The target project head may differ from the original's. The person becomes the creator of
	 * the copy, while name, language, due date, responsible person and description are taken over
	 * from the original.
	 */
	@Override
	public Angebotskalkulation copy(final Angebotskalkulation original, final WebPerson person, final ProjektKopf projektKopf) {
		LOG.debug("copy called");
		checkNotNull(original);
		//Angebotskalkulation-attribute
		final String name = original.getName();
		final Sprache sprache = original.getSprache();
		final LocalDate faelligBis = original.getFaelligBisLocalDate();
		final WebPerson verantwortlicher = original.getVerantwortlicher();
		final String beschreibung = original.getBeschreibung();

		// Going through create means the project head, person, name and language must be non-null.
		// The version is counted in the target project, so copying into a project that already has
		// two calculations yields version 3.
		final Angebotskalkulation copy = create(name, sprache, projektKopf, person, faelligBis, verantwortlicher, beschreibung);
		// Only the calculation records its source; the copied elements, positions and surcharges
		// get no such link.
		copy.setKopieVon(original);

		final Collection<Angebotskalkulationsstrukturelement> angebotskalkulationsstrukturelemente = original.getAngebotskalkulationsstrukturelemente();
		// Each top-level element starts a recursive copy of its subtree. The returned copies are
		// discarded because the new parent is already handed to the repository when they are
		// created.
		for (final Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement : angebotskalkulationsstrukturelemente) {
			copy(angebotskalkulationsstrukturelement, copy);
		}
		// These are only the positions held directly by the calculation; positions inside
		// structure elements were already copied along with their elements.
		final Collection<Angebotskalkulationsposition> angebotskalkulationspositionen = original.getAngebotskalkulationspositionen();
		for (final Angebotskalkulationsposition angebotskalkulationsposition : angebotskalkulationspositionen) {
			copy(angebotskalkulationsposition, copy);
		}
		final Collection<AngebotskalkulationZentralerZuschlag> angebotskalkulationZentraleZuschlaege = original.getAngebotskalkulationZentraleZuschlaege();
		// Central surcharges carry only their name and price into the copy.
		for (final AngebotskalkulationZentralerZuschlag angebotskalkulationZentralerZuschlag : angebotskalkulationZentraleZuschlaege) {
			copy(angebotskalkulationZentralerZuschlag, copy);
		}
		// Both casts assume the calculation entities extend these persistent types. The source
		// content object is built from the original, not from the copy.
		final ServerContentObject sourceContentObject = this.systemAdapter.createServerContentObject((IAbstractPersistentEMPSObject) original);
		// Runs last so that the copy already exists when the original's additional-field
		// assignments are duplicated onto it.
		this.listenverwaltungModuleBridge.getZusatzfeldZuordnungService().createDuplicateZusatzfeldZuordnung((PersistentEMPSObject) original, (PersistentEMPSObject) copy, sourceContentObject);
		LOG.debug("copy finished");
		return copy;
	}

	/**
	 * Copies a top-level element under the calculation and then recurses. Since the copy's static
	 * type is an element, its child elements go to the element-parent overload and its positions
	 * go to the element-parent position overload.
	 */
	private Angebotskalkulationsstrukturelement copy(final Angebotskalkulationsstrukturelement original, final Angebotskalkulation newParent) {
		LOG.trace("copy Angebotskalkulationsstrukturelement Angebotskalkulation");
		checkNotNull(original);
		checkNotNull(newParent);
		final String name = original.getName();
		final Angebotskalkulationsstrukturelement copy = strukturelementRepository.create(name, newParent);
		final Collection<Angebotskalkulationsstrukturelement> strukturelemente = original.getAngebotskalkulationsstrukturelemente();
		for (final Angebotskalkulationsstrukturelement element : strukturelemente) {
			copy(element, copy);
		}
		final Collection<Angebotskalkulationsposition> angebotskalkulationspositionen = original.getAngebotskalkulationspositionen();
		for (final Angebotskalkulationsposition element : angebotskalkulationspositionen) {
			copy(element, copy);
		}
		return copy;
	}

	/**
	 * Same recursion for nested elements. The depth follows the depth of the source tree, with one
	 * call frame per level.
	 */
	private Angebotskalkulationsstrukturelement copy(final Angebotskalkulationsstrukturelement original, Angebotskalkulationsstrukturelement newParent) {
		LOG.trace("copy Angebotskalkulationsstrukturelement Angebotskalkulationsstrukturelement");
		checkNotNull(original);
		checkNotNull(newParent);
		final String name = original.getName();
		// The copy must exist before its children are copied, because it is their new parent.
		final Angebotskalkulationsstrukturelement copy = strukturelementRepository.create(name, newParent);
		final Collection<Angebotskalkulationsstrukturelement> strukturelemente = original.getAngebotskalkulationsstrukturelemente();
		for (final Angebotskalkulationsstrukturelement element : strukturelemente) {
			copy(element, copy);
		}
		final Collection<Angebotskalkulationsposition> angebotskalkulationspositionen = original.getAngebotskalkulationspositionen();
		for (final Angebotskalkulationsposition element : angebotskalkulationspositionen) {
			copy(element, copy);
		}
		return copy;
	}

	/**
	 * Copies a position held directly by a calculation. All thirteen values are read from the
	 * original and passed on unchanged, and the same Produkt object is passed rather than a copy
	 * of it.
	 */
	private Angebotskalkulationsposition copy(final Angebotskalkulationsposition original, final Angebotskalkulation newParent) {
		LOG.trace("copy Angebotskalkulationposition");
		checkNotNull(original);
		checkNotNull(newParent);

		final Produkt produkt = original.getProdukt();
		final String name = original.getName();
		final String beschreibung = original.getBeschreibung();
		final String einheit = original.getEinheit();
		final Duration dauer = original.getDauerAsDuration();
		final Double menge = original.getMenge();
		final Double preis = original.getPreis();
		final Sprachen sprache = original.getSprache();
		final Double herstellkosten = original.getHerstellkosten();
		final Double zielGewinn = original.getZielGewinnProzent();
		final Double umsatzsteuer = original.getUmsatzsteuer();
		final Double rabatt = original.getEinzelRabatt();
		final Double einzelVerkaufspreisExtern = original.getEinzelVerkaufspreisExtern();

		return angebotskalkulationspositionRepository
				.create(newParent, produkt, name, beschreibung, einheit, dauer, menge, preis, sprache, herstellkosten, zielGewinn, umsatzsteuer,
						rabatt, einzelVerkaufspreisExtern);
	}

	/**
	 * The parent must be non-null; the boxed price is passed on exactly as the original holds it.
	 */
	private AngebotskalkulationZentralerZuschlag copy(final AngebotskalkulationZentralerZuschlag original, final Angebotskalkulation newParent) {
		LOG.trace("copy AngebotskalkulationZentralerZuschlag");
		checkNotNull(original);
		checkNotNull(newParent);

		final String name = original.getName();
		final Double preis = original.getPreis();
		return angebotskalkulationZentralerZuschlagRepository.create(newParent, name, preis);
	}

	/**
	 * Mirrors the calculation-parent overload field for field; only the parent type differs, which
	 * selects the matching repository create method. A value added to positions must be carried
	 * over in both overloads.
	 */
	private Angebotskalkulationsposition copy(final Angebotskalkulationsposition original, final Angebotskalkulationsstrukturelement newParent) {
		LOG.trace("copy Angebotskalkulationposition");
		checkNotNull(original);
		checkNotNull(newParent);

		final Produkt produkt = original.getProdukt();
		final String name = original.getName();
		final String beschreibung = original.getBeschreibung();
		final String einheit = original.getEinheit();
		final Duration dauer = original.getDauerAsDuration();
		final Double menge = original.getMenge();
		final Double preis = original.getPreis();
		final Sprachen sprache = original.getSprache();
		final Double herstellkosten = original.getHerstellkosten();
		final Double zielGewinn = original.getZielGewinnProzent();
		final Double umsatzsteuer = original.getUmsatzsteuer();
		final Double rabatt = original.getEinzelRabatt();
		final Double einzelVerkaufspreisExtern = original.getEinzelVerkaufspreisExtern();

		return angebotskalkulationspositionRepository
				.create(newParent, produkt, name, beschreibung, einheit, dauer, menge, preis, sprache, herstellkosten, zielGewinn, umsatzsteuer,
						rabatt, einzelVerkaufspreisExtern);
	}

	/**
	 * Shorthand that leaves the due date, responsible person and description null.
	 */
	@Override
	public Angebotskalkulation create(final String name, final Sprache sprache, final ProjektKopf projektKopf, final WebPerson angelegtVon) {
		return create(name, sprache, projektKopf, angelegtVon, null, null, null);
	}

	/**
	 * Name, language, project head and creator are mandatory. The due date, responsible person and
	 * description may be null.
	 */
	@Override
	public Angebotskalkulation create(final String name, final Sprache sprache, final ProjektKopf projektKopf, final WebPerson angelegtVon,
			final LocalDate faelligBis, final WebPerson verantwortlicher, final String beschreibung) {
		checkNotNull(name);
		checkNotNull(sprache);
		checkNotNull(projektKopf);
		checkNotNull(angelegtVon);
		// The creation date is the current date in the JVM's default time zone, not a value
		// supplied by the caller.
		final LocalDate angelegtAm = LocalDate.now();
		// Counts every calculation already attached to the project head, including earlier copies.
		// For example, with two present the new one is numbered 3.
		final long countAngebotskalkulationen = projektKopf.getAngebotskalkulations().stream().count();
		final int version = (int) countAngebotskalkulationen + 1;// Version startet bei 1 und nicht 0
		return angebotskalkulationRepository.create(name, sprache, projektKopf, angelegtAm, faelligBis, angelegtVon, verantwortlicher, beschreibung,
				version);
	}
}
