/*
 * Project header entity that adapts the generated bean's id-typed columns to the web-layer
 * interfaces, mostly by casting the referenced objects. Most list accessors load dependent objects
 * through getGreedyList or getLazyList, and for one of them the bean's sort key order. The Vorgang
 * tree is reached through getRootVorgang, and getAllVorgaenge flattens it. Every count, hour,
 * progress, revenue, cost and booking aggregate is computed over that flattened list on each call,
 * so nothing is cached between calls.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import com.google.inject.CreationException;
import com.google.inject.spi.Message;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebLocation;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.GemeinkostenImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.GemeinkostenGeschaeftsjahr;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangelogEntryImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanSzenarioImpl;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.MappedMap;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektKopfBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ProjektKopfImpl extends ProjektKopfBean implements ProjektKopf {

	@Override
	public PortfolioKnoten getPortfolioKnoten() {
		return (PortfolioKnoten) getPortfolioKnotenId();
	}

	@Override
	public void setPortfolioKnoten(PortfolioKnoten portfolioKnoten) {
		// Casts to PortfolioKnotenImpl, so passing any other PortfolioKnoten implementation throws
		// ClassCastException.
		setPortfolioKnotenId((PortfolioKnotenImpl) portfolioKnoten);
	}

	@Override
	public String getReferenzNummer() {
		return getProjektReferenzNummer();
	}

	@Override
	public void setReferenzNummer(String projektReferenznummer) {
		setProjektReferenzNummer(projektReferenznummer);
	}

	@Override
	public WebPerson getInitiator() {
		return (Person) getInitiatorId();
	}

	@Override
	public void setInitiator(WebPerson initiator) {
		setInitiatorId((Person) initiator);
	}

	@Override
	public Map<String, Object> getData() {
		// The entries are put into a new HashMap, so changes to the returned map do not write back
		// into the MappedMap.
		MappedMap<String> mappedMap = getObjectData();
		if (mappedMap != null) {
			final Set<Map.Entry<String, Object>> entrySet = mappedMap.entrySet();
			final Map<String, Object> map = new HashMap<>();
			entrySet.stream().forEach(e -> map.put(e.getKey(), e.getValue()));
			return map;
		}
		// Without object data there is nothing to return, so a Guice CreationException carrying a
		// single message is thrown instead of returning null.
		final List<Message> exceptionMessageList = new ArrayList<>();
		exceptionMessageList.add(new Message("Can't get object data of source."));
		throw new CreationException(exceptionMessageList);
	}

	@Override
	public List<ProjektTeam> getProjektTeam() {
		return (List) getGreedyList(ProjektTeamImpl.class, getProjektTeamDependency().getDependencies());
	}

	@Override
	public ProjektVorgang getRootVorgang() {
		// Vorgänge are requested with sort key "id", so when several have no parent, the one first
		// in that order is taken as root.
		LazyList<ProjektVorgangImpl> projektVorgaenge = getGreedyList(ProjektVorgangImpl.class,
				getProjektVorgangDependency().getDependencies());
		Optional<ProjektVorgangImpl> rootVorgang = projektVorgaenge.stream()
				.filter(vorgang -> vorgang.getParent() == null).findFirst();
		if (rootVorgang.isPresent()) {
			return rootVorgang.get();
		}
		// A project without any parentless Vorgang yields null, which getAllVorgaenge turns into
		// an empty list.
		return null;
	}

	/**
	 * Liefert alle Vorgänge eines Projekts
	 * 
	 */
	@Override
	public List<ProjektVorgang> getAllVorgaenge() {
		// Returns an empty list when getRootVorgang returns null, i.e. for a project without
		// a root Vorgang.
		ProjektVorgang rootVorgang = getRootVorgang();
		if (rootVorgang == null) {
			return new ArrayList<>();
		}
		return rootVorgang.getChildrenRekursivIncludingThis();
	}

	/**
	 * Past, active and future are decided against today's date; when a Vorgang's start is not
	 * after its end, it lands in exactly one of the three counts.
	 */
	@Override
	public Long getAnzahlVorgaengeVergangen() {
		return getAllVorgaenge().parallelStream().filter(this::isInVergangenheit).count();
	}

	@Override
	public Long getAnzahlVorgaengeAktiv() {
		return getAllVorgaenge().parallelStream().filter(this::isAktiv).count();
	}

	@Override
	public Long getAnzahlVorgaengeZukunft() {
		return getAllVorgaenge().parallelStream().filter(this::isInZukunft).count();
	}

	/**
	 * 
	 * Liefert die Gesamtstunden aller vergangenen Vorgänge eines Projekts
	 * 
	 */
	@Override
	public Long getAnzahlVorgaengeStundenVergangen() {
		// A Vorgang without plan hours adds 0 to the sum rather than being skipped with an error.
		return getAllVorgaenge().parallelStream().filter(this::isInVergangenheit)
				.mapToLong(i -> i.getPlanStundenAsDuration() != null ? i.getPlanStundenAsDuration().getStunden() : 0)
				.sum();
	}

	/**
	 * Liefert die Gesamtstunden aller aktiven Vorgänge eines Projekts
	 * 
	 */
	@Override
	public Long getAnzahlVorgaengeStundenAktiv() {
		return getAllVorgaenge().parallelStream().filter(this::isAktiv)
				.mapToLong(i -> i.getPlanStundenAsDuration() != null ? i.getPlanStundenAsDuration().getStunden() : 0)
				.sum();
	}

	/**
	 * 
	 * Liefert die Gesamtstunden aller zukünftigen Vorgaengen eines Projekts
	 * 
	 */
	@Override
	public Long getAnzahlVorgaengeStundenZukunft() {
		return getAllVorgaenge().parallelStream().filter(this::isInZukunft)
				.mapToLong(i -> i.getPlanStundenAsDuration() != null ? i.getPlanStundenAsDuration().getStunden() : 0)
				.sum();
	}

	/**
	 * Liefert die Prozent, der Entwicklung eines Projektes aufgrund der Stunden
	 * 
	 */
	@Override
	public Long getFortschrittInProzent() {
		// Hour-weighted average of the estimated progress, e.g. A with 10 h at 50% and B with 30 h
		// at 100% gives 5 + 30 = 35 of 40 hours, 100 / 40 * 35 = 87.5, truncated to 87.
		List<ProjektVorgang> allVorgaenge = getAllVorgaenge();
		Double summeFortschrittStunden = 0.0;
		Double summeStunden = 0.0;

		for (ProjektVorgang projektVorgang : allVorgaenge) {
			// Vorgänge without plan hours count in neither sum; with hours but no estimate they
			// only raise the denominator, pulling the percentage down.
			if (projektVorgang.getPlanStundenAsDuration() != null) {
				if (projektVorgang.getFortschrittGeschaetzt() != null) {
					summeFortschrittStunden = summeFortschrittStunden + projektVorgang.getFortschrittGeschaetzt()
							/ 100.0 * projektVorgang.getPlanStundenAsDuration().getStunden();
				}
				summeStunden = summeStunden + projektVorgang.getPlanStundenAsDuration().getStunden();
			}

		}
		// No plan hours at all would divide by zero, so 0 is returned.
		if (summeStunden != null && !summeStunden.equals(0.0))
			return (long) (100.0 / summeStunden * summeFortschrittStunden);
		else
			return 0L;
	}

	/**
	 * Liefert die Erlöse eines Projektes.
	 * 
	 */
	@Override
	public Double getErloese() {
		// Revenue bookings of every Vorgang in the tree are collected first; bookings whose
		// invoice amount is null are ignored, and an empty project yields 0.0.
		List<ProjektVorgang> allVorgaenge = getAllVorgaenge();
		List<KostenBuchung> erloesbuchungen = new ArrayList<>();

		for (ProjektVorgang projektVorgang : allVorgaenge) {
			erloesbuchungen.addAll(projektVorgang.getErloesbuchungen());
		}

		return erloesbuchungen.stream().filter(b -> b.getBetragRechnung() != null)
				.mapToDouble(b -> b.getBetragRechnung()).sum();
	}

	/**
	 * Liefert die Kosten eines Projektes.
	 * 
	 */
	@Override
	public Double getKosten() {
		// Summed the same way as getErloese, but over the cost bookings.
		List<ProjektVorgang> allVorgaenge = getAllVorgaenge();
		List<KostenBuchung> kostenbuchungen = new ArrayList<>();

		for (ProjektVorgang projektVorgang : allVorgaenge) {
			kostenbuchungen.addAll(projektVorgang.getKostenbuchungen());
		}

		return kostenbuchungen.stream().filter(b -> b.getBetragRechnung() != null)
				.mapToDouble(b -> b.getBetragRechnung()).sum();
	}

	/**
	 * Liefert alle Gemeinkosten eines Projektes.
	 * 
	 */
	@Override
	public List<GemeinkostenGeschaeftsjahr> getGemeinkostenGeschaeftsbereich() {
		return (List) getGreedyList(GemeinkostenGeschaeftsjahrImpl.class,
				getDependancy(GemeinkostenGeschaeftsjahrImpl.class).getDependencies());
	}

	@Override
	public void setWaehrung(Waehrung waehrung) {
		setWaehrungId(waehrung);
	}

	@Override
	public Waehrung getWaehrung() {
		return (Waehrung) getWaehrungId();
	}

	@Override
	public void setAuftraggeber(Firma auftraggeber) {
		setAuftraggeberId((Company) auftraggeber);
	}

	@Override
	public Firma getAuftraggeber() {
		return (Company) getAuftraggeberId();
	}

	@Override
	public void setStandort(WebLocation standort) {
		setStandortId((Location) standort);
	}

	@Override
	public WebLocation getStandort() {
		return (Location) getStandortId();
	}

	@Override
	public void setProjektleiter(WebPerson projektleiter) {
		setProjektleiterId((Person) projektleiter);
	}

	@Override
	public WebPerson getProjektleiter() {
		return (Person) getProjektleiterId();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getPortfolioKnotenId(), this.getDataServer());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPortfolioKnotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInitiatorId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektleiterId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStandortId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAuftraggeberId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWaehrungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry parent) {
		// Unlike the other columns, which produce warnings, a reference through the
		// Geschaeftsbereich column produces an error entry.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	private boolean isInVergangenheit(ProjektVorgang projektVorgang) {
		// Past means the end date lies strictly before today, so a Vorgang ending today is still
		// active; a null end date makes isAfter throw NullPointerException.
		return LocalDate.now().isAfter(projektVorgang.getEndDate());
	}

	private boolean isAktiv(ProjektVorgang projektVorgang) {
		// Active is whatever is neither past nor future, so the start and end days themselves
		// count as active.
		return !isInVergangenheit(projektVorgang) && !isInZukunft(projektVorgang);
	}

	private boolean isInZukunft(ProjektVorgang projektVorgang) {
		// Future means the start date lies strictly after today; a null start date throws
		// NullPointerException.
		return LocalDate.now().isBefore(projektVorgang.getStartDate());
	}

	private Dependency getProjektVorgangDependency() {
		// Sorting by "id" gives the Vorgang list the stable order that getRootVorgang relies on
		// when picking the first parentless Vorgang.
		List<String> sort = new LinkedList<>();
		sort.add("id");
		return getDependancy(ProjektVorgangImpl.class, sort);
	}

	private Dependency getProjektTeamDependency() {
		List<String> sort = new LinkedList<>();
		sort.add("id");
		return getDependancy(ProjektTeamImpl.class, sort);
	}

	@Override
	public List<ProjektplanChangelogEntry> getAllProjektplanChangelogEntries() {
		// Sorted ascending by creation date, so the newest entry is last.
		return getGreedyList(ProjektplanChangelogEntryImpl.class, getDependants(ProjektplanChangelogEntryImpl.class))
				.stream()
				.map(ProjektplanChangelogEntry.class::cast)
				.sorted(Comparator.comparing(ProjektplanChangelogEntry::getCreationDate))
				.collect(Collectors.toList());
	}

	@Override
	public List<Angebotskalkulation> getAngebotskalkulations() {
		// Unlike most list accessors here, this one returns a lazy list, and the double cast
		// reuses it as is rather than copying it.
		final Dependency dependancy = getDependancy(AngebotskalkulationImpl.class);
		final LazyList<AngebotskalkulationImpl> list = getLazyList(AngebotskalkulationImpl.class, dependancy.getDependencies());
		return (List<Angebotskalkulation>) (List<?>) list;
	}

	@Override
	public List<ProjektplanSzenario> getAllDependentProjektplanSzenarios() {
		return getGreedyList(ProjektplanSzenarioImpl.class, getProjektplanSzenarioDependency().getDependencies())
				.stream()
				.map(ProjektplanSzenario.class::cast)
				.collect(Collectors.toList());
	}

	private Dependency getProjektplanSzenarioDependency() {
		List<String> sort = new LinkedList<>();
		sort.add("id");
		return getDependancy(ProjektplanSzenarioImpl.class, sort);
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchungen() {
		// Collects the bookings of every resource assignment on every Vorgang, in tree order, with
		// duplicates kept as returned.
		final List<ProjektVorgang> allVorgaenge = getAllVorgaenge();
		final List<Stundenbuchung> allStundenbuchungen = new ArrayList<>();
		for (ProjektVorgang vorgang : allVorgaenge) {
			final List<XVorgangPerson> allPersonen = vorgang.getAllAssignedRessources();
			for (XVorgangPerson person : allPersonen) {
				allStundenbuchungen.addAll(person.getBuchungen());
			}
		}
		return allStundenbuchungen;
	}

	@Override
	public ProjektplanChangelogEntry getNewestProjektplanChangelogEntry() {
		final List<ProjektplanChangelogEntry> allProjektplanChangelogEntries = getAllProjektplanChangelogEntries();
		final int size = allProjektplanChangelogEntries.size();
		// Takes the last element of the creation-date order, so a project without changelog
		// entries throws IndexOutOfBoundsException.
		return allProjektplanChangelogEntries.get(size - 1);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to a project header are logged against its portfolio node.
		return Arrays.asList(this.getPortfolioKnotenId());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projekt");
	}

	@Override
	public List<XVorgangStatusProjekt> getVorgangStatus() {
		// Statuses are requested sorted by their "index" column.
		return (List<XVorgangStatusProjekt>) (List<?>) getLazyList(XVorgangStatusProjektImpl.class, getDependants(XVorgangStatusProjektImpl.class, List.of("index")));
	}

	@Override
	public XVorgangStatusProjekt getInitialStatus() {
		// The initial status is the one with index 0; if none exists, orElseThrow raises
		// NoSuchElementException.
		return getVorgangStatus().stream().filter(s -> s.getIndex() == 0).findFirst().orElseThrow();
	}

	@Override
	public void setGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
		setAGeschaeftsbereichId(geschaeftsbereich);
	}

	@Override
	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) getAGeschaeftsbereichId();
	}

	@Override
	public List<Gemeinkosten> getGemeinkosten() {
		// Stream.toList returns an unmodifiable list, so callers cannot add to it.
		return getGreedyList(GemeinkostenImpl.class, getDependants(GemeinkostenImpl.class))
				.stream()
				.map(Gemeinkosten.class::cast)
				.toList();
	}

}
