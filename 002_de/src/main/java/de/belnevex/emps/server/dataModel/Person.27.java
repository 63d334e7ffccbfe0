package de.belnevex.emps.server.dataModel;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle,
IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder,
IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable,
IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson
{

	/**
	 * A reference from this column always blocks deletion with the "in use" message.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVermoegenswirksameLeistungenCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKrankenkasseCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Stored as an untyped reference; the cast assumes a Company is stored there.
	 */
	public Company getKrankenversicherung() {
		return (Company) getKrankenkasseCompanyId();
	}

	public void setKrankenversicherung(Company krankenkasse) {
		super.setKrankenkasseCompanyId(krankenkasse);
	}

	public Company getVermoegenswirksameLeistungCompany() {
		return (Company) getVermoegenswirksameLeistungenCompanyId();
	}

	public void setVermoegenswirksameLeistungCompany(Company vermoegenswirksameLeistungCompany) {
		super.setVermoegenswirksameLeistungenCompanyId(vermoegenswirksameLeistungCompany);
	}

	public Company getBetrieblicheAltersvorsorgeCompany() {
		return (Company) getBetrieblicheAltersvorsorgeCompanyId();
	}

	public void setBetrieblicheAltersvorsorge(Company betrieblicheAltersvorsorgeCompany) {
		super.setBetrieblicheAltersvorsorgeCompanyId(betrieblicheAltersvorsorgeCompany);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBetrieblicheAltersvorsorgeCompanyId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Liefert alle Zuweisungen von Aufgaben/Eigenverantwortlichkeiten
	 *
	 * @return die Zuweisungen von der Person als Verantwortlicher.
	 */
	@Deprecated
	public List<BearbeiterImpl> getAllEavBearbeiter() {
		return getLazyList(BearbeiterImpl.class, getDependants(BearbeiterImpl.class));
	}

	public PepGruppe createPepGruppe(String name) {
		HashMap<String, Object> attributes = new HashMap<>();

		attributes.put("name", name);
		attributes.put("person_id", this);

		return (PepGruppe) getObject(createObject(PepGruppe.class, attributes));
	}

	public List<PepGruppe> getPepGruppen() {
		return getLazyList(
			PepGruppe.class,
			getDependants(PepGruppe.class));
	}

	/**
	 * Anonymizes the person instead of deleting the row: personal fields are cleared, names become
	 * "XXX", login is blocked, dependent records are removed and an anonymization entry is written
	 * to the logbook.
	 */
	public void loeschenPersonenbezogenerDaten() {
		// On a client the call is forwarded to the server with executeOnServer(); execution then
		// continues below in the same call.
		if(!isServer()) {
			executeOnServer();
		}

		// Dependants are collected into a snapshot list before any deletion starts, so removing
		// them later does not change the lists being read here.
		ArrayList<PersistentEMPSObject> toRemove = new ArrayList<>();
		toRemove.addAll(getLogbookEntries());
		toRemove.addAll(getLogins());
		toRemove.addAll(getAllAdressen());
		toRemove.addAll(getXObjectAdressen());
		toRemove.addAll(getTelefonNummern());
		toRemove.addAll(getEmailAdressen());
		toRemove.addAll(getAllProjektrollen());

		// Roles are removed before the fields are cleared, while the person still has all of its
		// data.
		rollenLoeschenApZuordnungenErledigtSetzen(true, true);

		setPrivateBankname(null);
		setPrivateBirthday(null);
		setPersonelnumber(null);
		setPrivateKtonumber(null);
		setPrivatePic(null);
		setAbteilung(null);
		setAusweisnummer(null);
		setBarcodeBild(null);
		setBeruf(null);
		setBuilding(null);
		setEducation(null);
		setEducationDauer(null);
		setEducationNote(null);
		setErpLogin(null);
		setFamilystatus(null);
		setFirstname2(null);
		// First name and surname become "XXX" rather than null, so the person keeps a visible
		// placeholder name.
		setFirstname("XXX");
		setFuehrerschein(null);
		setFunktion(null);
		setGeburtsort(null);
		setKrankenkassenmitgliedsnummer(null);
		setKrankenversicherung(null);
		setKrankenversicherungsnummer(null);
		// Goes through the override below, which also marks the access control units of this
		// person's access groups for list recompilation.
		setLoginGesperrt(true);
		setMaedchenname(null);
		setNameaffix(null);
		setNationalitaet(null);
		setPhone(null);
		setPosition(null);
		setSchulabschluss(null);
		setSchulDauer(null);
		setSchule(null);
		setSchulNote(null);
		setSozialversicherungsnummer(null);
		setSteuerIdentifikationsnummer(null);
		setStudium(null);
		setStudiumAbschluss(null);
		setStudiumDauer(null);
		setStudiumNote(null);
		setSurname("XXX");
		setTitle(null);
		setToken(null);
		setVermoegenswirksameLeistungCompany(null);
		setVermoegenswirksameLeistungenIdentifikationsnummer(null);
		setVermoegenswirksameLeistungenIdentifikationsnummer(null);

		// The current work contract ends yesterday, measured by the server date, so no contract
		// stays valid after anonymization.
		if(getCurrentWorkcontract() != null) {
			getCurrentWorkcontract().setValidTo(getServerDate().addDay(-1));
		}
		// Deletion runs only after all fields are reset, so the deleted records are gone once the
		// person is already anonymized.
		for(PersistentEMPSObject obj : toRemove) {
			obj.deleteObjectNew();
		}

		// The exit date is also set to yesterday by the server date, matching the end of the work
		// contract above.
		setAustrittsdatum(this.getServerDate().addDay(-1));

		// The logbook entry is written with "System" as computer and person, so the entry itself
		// contains no personal data.
		Map<String, Object> log = new HashMap<>();

		log.put("before", "");
		log.put("changingtyp_id", LogChangeType.ATTRIBUTE_CHANGED.getId());
		log.put("computer", "System");
		log.put("date", this.getServerDate());
		log.put("future", "Object anonymized");
		log.put("object_id", this.getId());
		log.put("person", "System");

		// The entry is stored in the "logbook" table and refers to this person only through
		// object_id.
		this.getObjectStore().createObject("logbook", log, this.getDataServer().getLoggedOnUser());
	}

	public enum PERSONEN_GRUPPE {
		REM(new TranslatableString("Resümee-Person")),
		PSM(new TranslatableString("Person der eigenen Organisation")),
		FLM(new TranslatableString("Fremdleistungsperson")),
		BWM(new TranslatableString("Bewerber")),
		KTM(new TranslatableString("KTM-Ansprechpartner")),
		KLM(new TranslatableString("Kunden oder Lieferanten Ansprechpartner"));

		private final TranslatableString translatableString;

		PERSONEN_GRUPPE(TranslatableString translatableString) {
			this.translatableString = translatableString;
		}

		/** Liefert den TranslatableString */
		public TranslatableString getTranslatableString() {
			return translatableString;
		}

		/** Einheitliche Methode für die Rückgabe von Quellmodulen */
		public String getQuellmodul() {
			return toString();
		}
	}

	/**
	 * Enum für den Resümee-Status einer Person mit Farbe für den Hintergrund im Renderer.
	 */
	public static enum RemPersonStatus
	{
		VERFUEGBAR_AB(new TranslatableString("Verfügbar ab"), Colors.YELLOW),
		AB_SOFORT_VERFUEGBAR(new TranslatableString("Ab sofort verfügbar"), Colors.GREEN),
	    ARCHIV(new TranslatableString("Archiv"), Colors.YELLOW),
		BLACKLISTED(new TranslatableString("Blacklisted"), Colors.RED),
	    VERSTORBEN(new TranslatableString("Verstorben"), Colors.RED);

		private final TranslatableString translatableString;
		private final Color farbe;

		RemPersonStatus(TranslatableString translatableString, Color farbe) {
			this.translatableString = translatableString;
			this.farbe = farbe;
		}

		public TranslatableString getTranslatableString() {
			return translatableString;
		}
		public Color getFarbe() {
			return farbe;
		}

	}

	/**
	 * Before the flag is stored, every control unit that serves an access point of one of this
	 * person's access groups is marked for recompiling its access list. Without this, a lock or
	 * unlock would not reach the terminals.
	 */
	@Override
	public void setLoginGesperrt(boolean loginGesperrt)
	{
		// Steuereinheiten aller Zutrittspunkte der Zutrittsgruppen dieser Person zur Neuberechnung der Zutrittsliste markieren
		getDataServer().getZksManagement().getAllXZksZutrittsgruppeZutrittszeitplanPerson()
				.stream().filter(x->x.getPerson_2().getId()==this.getId())
				.map(y->y.getZksZutrittsgruppe().getAllZksXZutrittspunktZutrittsgruppeProGruppe())
				.flatMap(Collection::stream)
				.distinct()
				.filter(a->Objects.nonNull(a.getZksZutrittspunkt().getTerminal()))
				.map(b->b.getZksZutrittspunkt().getTerminal().getSteuereinheit()).distinct()
				.filter(Objects::nonNull)
				.forEach(c->c.setIsZkListRecompilingNecessary(true));
		// The new value is stored after marking. A call with an unchanged value still marks the
		// control units.
		super.setLoginGesperrt(loginGesperrt);
	}

	@Override
	public List<ArbeitsgruppePersonImpl> getAllArbeitsgruppen() {
		return getLazyList(ArbeitsgruppePersonImpl.class, getDependants(ArbeitsgruppePersonImpl.class))
				.stream().map(ArbeitsgruppePersonImpl.class::cast).collect(Collectors.toList());
	}


	/**
	 * Collects assignments from the team, from every work group and the direct ones, in that
	 * order. Changelog and scenario entries are removed. Duplicates are kept, and deleted entries
	 * are not filtered out here.
	 */
	@Override public List<XVorgangPerson> getAllProjektVorgangZuweisungen() {

		List<XVorgangPerson> projektVorgangZuweisungen = new ArrayList<>();

		Team team = getTeam();

		if (team != null) {
			List<XVorgangPerson> zuweisungenTeam = team.getAllProjektVorgangZuweisungen();

			projektVorgangZuweisungen.addAll(zuweisungenTeam);
		}

		List<XVorgangPerson> zuweisungenArbeitsgruppe = getAllArbeitsgruppen().stream()
				.map(ArbeitsgruppePersonImpl::getArbeitsgruppeImpl)
				.flatMap(arbeitsgruppe -> arbeitsgruppe.getAllProjektVorgangZuweisungen().stream())
				.collect(Collectors.toList());

		projektVorgangZuweisungen.addAll(zuweisungenArbeitsgruppe);

		List<XVorgangPerson> zuweisungenPerson = getAllProjektVorgangZuweisungenDirekt();

		projektVorgangZuweisungen.addAll(zuweisungenPerson);

		return projektVorgangZuweisungen.stream()
				.filter(zuweisung -> !zuweisung.getIsChangelogEntry() && !zuweisung.getIsSzenarioEntry())
				.collect(Collectors.toList());

	}

	/**
	 * Direct assignments only, unfiltered; the caller does the filtering.
	 */
	private List<XVorgangPerson> getAllProjektVorgangZuweisungenDirekt() {

		return getLazyList(XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class))
				.stream().map(XVorgangPerson.class::cast).collect(Collectors.toList());

	}

	/**
	 * Combines tasks from direct assignments, work groups and the team. The final distinct()
	 * removes a task that is reached by more than one path. With no team, that source contributes
	 * an empty set.
	 */
	@Override
	public Stream<ProjektVorgang> getAllVorgaengeAsStream() {

		Set<ProjektVorgang> allVorgaengeDirekt = getAllVorgaengeDirekt();

		Set<ProjektVorgang> allVorgaengeFromArbeitsgruppe =
				getAllArbeitsgruppen()
				.stream()
				.map(ArbeitsgruppePersonImpl::getArbeitsgruppeImpl)
				.map(Arbeitsgruppe::getAllVorgaenge)
				.flatMap(Collection::stream)
				.distinct()
				.collect(Collectors.toSet());

		Set<ProjektVorgang> allVorgaengeFromTeam = getTeam() == null
				? Collections.emptySet()
				: getTeam().getAllVorgaenge()
				.stream()
				.distinct()
				.collect(Collectors.toSet());

		return Stream.of(
				allVorgaengeDirekt,
				allVorgaengeFromArbeitsgruppe,
				allVorgaengeFromTeam
		)
				.flatMap(Set::stream)
				.distinct();
	}

	@Override
	public List<ProjektVorgang> getAllVorgaenge() {
		return getAllVorgaengeAsStream()
				.collect(Collectors.toList());
	}

	/**
	 * Only assignments that are not deleted, not changelog entries and not scenario entries count.
	 * The result is a set, so each task appears once.
	 */
	@Override
	public Set<ProjektVorgang> getAllVorgaengeDirekt() {

		return getLazyList(XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class))
				.stream()
				.map(XVorgangPerson.class::cast)
				.filter(x -> ! x.getIsDeleted())
				.filter(x -> ! x.getIsChangelogEntry())
				.filter(x -> ! x.getIsSzenarioEntry())
				.map(XVorgangPerson::getVorgang)
				.distinct()
				.collect(Collectors.toSet());
	}

	/**
	 * Liefert alle Zuweisungen von Aufgaben/Eigenverantwortlichkeiten
	 *
	 * @return die Bearbeiter-Zuweisungen der Person
	 */
	@Override
	public List<Bearbeiter> getAllBearbeiter() {
		return getLazyList(BearbeiterImpl.class, getDependants(BearbeiterImpl.class))
				.stream()
				.map(Bearbeiter.class::cast)
				.collect(Collectors.toList());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the person's company.
		return Arrays.asList(getCompany());
	}

}
