/*
 * Represents a persistent task with references to persons, a type, a workflow state, rating
 * classes, versions and a tree element, along with its processing history, per-person read
 * markers, reports and hour bookings. Many mutating methods first check isServer(); on a client
 * they forward the call with executeOnServer and return its result, so the real work runs only on
 * the server. createPaamAufgabenverabeitung appends history entries and may change the current
 * editor and state at the same time. The history getters and the date methods read those entries
 * back. Booking methods keep a cached sum of booked minutes in geleistet and publish changes as a
 * virtual "geleistet" object change. isAvailableFor and getAllPossibleInitiatorBearbeiter derive
 * access from system-role rights on the task's tree element and its group nodes.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPaamAufgabe;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamAufgabeBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionZustandswechselAvm;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.images.ui.MeisGraphic;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PaamAufgabe extends PaamAufgabeBean implements WebPaamAufgabe, ComboboxActionListenerCreatorInterface, IAbstractBuchbar, IPersonalEinsatzZuordnung {

	/**
	 * Display name of the class, returned unchanged by getKlassenname.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Aufgabe");

	// binding type
	public static final int TYPE_INTERNE_BEWERTUNGSKLASSE = 0;
	/**
	 * Integer selection keys read by setObjectOfSelection and getObjectForSelection. The value 0
	 * above selects the internal rating class, 1 the external one, 2 the version in which the
	 * issue was found and 3 the version in which it was fixed. Key 4 reads the fixed-in version
	 * like 3, but only getObjectForSelection accepts it, so passing it to the setter changes
	 * nothing.
	 */
	public static final int TYPE_EXTERNE_BEWERTUNGSKLASSE = 1;
	public static final int TYPE_FESTGESTELLT_IN_VERSION = 2;
	public static final int TYPE_BEHOBEN_IN_VERSION = 3;
	public static final int TYPE_BEHOBEN_IN_VERSION_NUR_GETTER = 4;

	/**
	 * Cached total of booked time. null means the total has not been loaded yet, and getIstStunden
	 * fills it lazily. buchungCreated, buchungChanged and buchungRemoved adjust it, and on clients
	 * fireObjectChange overwrites it when a "geleistet" change arrives. The methods that touch it
	 * are synchronized.
	 */
	private Duration geleistet;

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Collects the data server and every directly referenced object so each of them learns that
	 * this task was created. The last editor is not a stored reference; getLetzterBearbeiter
	 * computes it from the processing history.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] {
				getDataServer(), getInitiator(), getErsteller(), getBearbeiter(), getLetzterBearbeiter(), getPaamAufgabenart(), getPaamWorkflowZustand(), getInternePaamBewertungsklasse(), getExternePaamBewertungsklasse(),
				getPaamBaumelement(), getFestgestelltInPaamVersion(), getBehobenInPaamVersion() });
	}

	/**
	 * Uses the subject (Betreff) as the display name, and getPfad builds on it as well.
	 */
	@Override
	public String getName() {
		return getBetreff();
	}

	/**
	 * Routes attribute changes. On a client, a "geleistet" change updates the cached booking total
	 * before being passed on. On the server, changes to the two version foreign keys also send a
	 * virtual change to the version referenced before forwarding and to the version whose id is
	 * the new value. Both sides of a re-link therefore see the change. For these two attributes,
	 * newValue must be a Long id or null.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		if (attribute.equalsIgnoreCase("geleistet") && !isServer()) //$NON-NLS-1$
		{
			geleistet = (Duration) newValue;
		}
		if (isServer()) {
			// Notify the version referenced so far, then forward, then notify the new version. A
			// null newValue means the task was unlinked, so there is no second version to notify.
			if ("festgestellt_in_paam_version_id".equals(attribute)) { //$NON-NLS-1$
				if (getFestgestelltInPaamVersion() != null) {
					super.getObjectStore().fireVirtualObjectChange(getFestgestelltInPaamVersion().getId(), attribute, ObjectChangeData.ofGenericObject(newValue));
				}
				super.fireObjectChange(attribute, newValue);
				if (newValue != null) {
					super.getObjectStore().fireVirtualObjectChange((Long) newValue, attribute, ObjectChangeData.ofGenericObject(newValue));
				}
			}
			else if ("behoben_in_paam_version_id".equals(attribute)) { //$NON-NLS-1$
				if (getBehobenInPaamVersion() != null) {
					super.getObjectStore().fireVirtualObjectChange(getBehobenInPaamVersion().getId(), attribute, ObjectChangeData.ofGenericObject(newValue));
				}
				super.fireObjectChange(attribute, newValue);
				if (newValue != null) {
					super.getObjectStore().fireVirtualObjectChange((Long) newValue, attribute, ObjectChangeData.ofGenericObject(newValue));
				}
			}
			else {
				super.fireObjectChange(attribute, newValue);
			}

		}
		else {
			super.fireObjectChange(attribute, newValue);
		}
	}

	/**
	 * Initiiert das Zurücksetzen des Status gelesen für alle Personen außer
	 * der aktuellen Rechteperson.
	 */
	public void intiGelesenStatusZuruecksetzen() {
		// Clears the read state for everyone except the acting person. The records are removed on
		// the server, and a client call is forwarded there.
		if (!isServer()) {
			super.executeOnServer();
			return;
		}

		Person rechtePerson = getDataServer().getRechtePerson();

		List<PaamAufgabeGelesen> allPaamAufgabeGelesen = getAllPaamAufgabeGelesen();
		for (PaamAufgabeGelesen paamAufgabeGelesen : allPaamAufgabeGelesen) {
			// ObjectUtils.equals tolerates a null person on either side. A record without a person
			// is therefore removed too, unless the rights person is also null.
			if (!ObjectUtils.equals(rechtePerson, paamAufgabeGelesen.getPerson_2())) {
				paamAufgabeGelesen.removeFromSystem();
			}
		}
	}

	/**
	 * Deletes the task on the server together with the objects that hang off it. Processing
	 * entries of other tasks that were created from this one keep existing, but their back
	 * reference is cleared first. Then this task's own processing entries, read markers, report
	 * data, PAAM hour bookings, hour bookings, and entries that point at this task as the created
	 * copy are removed one by one. The task itself goes last, after all dependants are gone.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		// Entries that record this task as their origin are only unlinked here, not deleted.
		List<PaamAufgabenverarbeitung> lazyList = getGreedyList(PaamAufgabenverarbeitung.class, getDependants(PaamAufgabenverarbeitung.class, "erstellt_aus_paam_aufgabe_id"));

		for (PaamAufgabenverarbeitung object : lazyList) {
			object.setErstelltAusPaamAufgabe(null);
		}

		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		list.addAll(getAllPaamAufgabenverarbeitung());
		list.addAll(getAllPaamAufgabeGelesen());
		list.addAll(getAllMdmMeldungsdaten());
		list.addAll(getGreedyList(PaamStundenbuchung.class, getDependants(PaamStundenbuchung.class)));
		list.addAll(getStundenbuchungen());
		list.addAll(getGreedyList(PaamAufgabenverarbeitung.class, getDependants(PaamAufgabenverarbeitung.class, "erstellte_kopie_paam_aufgabe_id")));

		for (PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}

		super.removeFromSystem();
	}

	/**
	 * Adds processing entries and hour bookings to the dependencies the superclass reports as
	 * inline. getInlineObjects returns the matching objects.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> inlineDependencies = new ArrayList<Dependency>(super.getInlineDependencies());
		inlineDependencies.add(super.getDependancy(PaamAufgabenverarbeitung.class));
		inlineDependencies.add(super.getDependancy(Stundenbuchung.class));
		return inlineDependencies;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> inlineObjects = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		inlineObjects.addAll(getAllPaamAufgabenverarbeitung());
		inlineObjects.addAll(getStundenbuchungen());
		inlineObjects.add(getPaamBaumelement());
		return inlineObjects;
	}

	/***********************************************************************************************
	 * Getter and setters calling the getter and setter of superclass
	 **********************************************************************************************/
	public Person getInitiator() {
		return (Person) super.getInitiatorId();
	}

	public void setInitiator(Person initiator) {
		super.setInitiatorId(initiator);
	}

	public Person getErsteller() {
		return (Person) super.getErstellerId();
	}

	public void setErsteller(Person ersteller) {
		super.setErstellerId(ersteller);
	}

	/**
	 * @return Den aktullen Bearbeiter dieser Aufgabe.
	 */
	public Person getBearbeiter() {
		return (Person) super.getBearbeiterId();
	}

	public void setBearbeiter(Person bearbeiter) {
		super.setBearbeiterId(bearbeiter);
	}

	/**
	 * @return Den letzten Bearbeiter dieser Aufgabe.
	 */
	public Person getLetzterBearbeiter() {
		Person barbeiter = null;

		List<PaamAufgabenverarbeitung> allBearbeiter = getAllBearbeiterOfHistorie();
		if (allBearbeiter != null && !allBearbeiter.isEmpty()) {
			for (int i = allBearbeiter.size() - 1; i >= 0; i--) {
				final PaamAufgabenverarbeitung paamAufgabenverabeitung = allBearbeiter.get(i);
				if (paamAufgabenverabeitung.getBearbeiter() != null) {
					return paamAufgabenverabeitung.getBearbeiter();
				}
			}
		}

		return barbeiter;
	}

	public PaamAufgabenart getPaamAufgabenart() {
		return (PaamAufgabenart) super.getPaamAufgabenartId();
	}

	public void setPaamAufgabenart(PaamAufgabenart paamAufgabenart) {
		super.setPaamAufgabenartId(paamAufgabenart);
	}

	public PaamWorkflowZustand getPaamWorkflowZustand() {
		return (PaamWorkflowZustand) super.getPaamWorkflowZustandId();
	}

	public void setPaamWorkflowZustand(PaamWorkflowZustand paamWorkflowZustand) {
		super.setPaamWorkflowZustandId(paamWorkflowZustand);
	}

	public PaamBewertungsklasse getInternePaamBewertungsklasse() {
		return (PaamBewertungsklasse) super.getInternePaamBewertungsklasseId();
	}

	public void setInternePaamBewertungsklasse(PaamBewertungsklasse internePaamBewertungsklasse) {
		super.setInternePaamBewertungsklasseId(internePaamBewertungsklasse);
	}

	public PaamBewertungsklasse getExternePaamBewertungsklasse() {
		return (PaamBewertungsklasse) super.getExternePaamBewertungsklasseId();
	}

	public void setExternePaamBewertungsklasse(PaamBewertungsklasse externePaamBewertungsklasse) {
		super.setExternePaamBewertungsklasseId(externePaamBewertungsklasse);
	}

	public PaamBaumelement getPaamBaumelement() {
		return (de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement) super.getPaamBaumelementId();
	}

	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		super.setPaamBaumelementId(paamBaumelement);
	}

	public PaamVersion getFestgestelltInPaamVersion() {
		return (PaamVersion) super.getFestgestelltInPaamVersionId();
	}

	public void setFestgestelltInPaamVersion(PaamVersion paamVersion) {
		super.setFestgestelltInPaamVersionId(paamVersion);
	}

	public PaamVersion getBehobenInPaamVersion() {
		return (PaamVersion) super.getBehobenInPaamVersionId();
	}

	public void setBehobenInPaamVersion(PaamVersion paamVersion) {
		super.setBehobenInPaamVersionId(paamVersion);
	}

	/**
	 * Picks an icon by priority: the internal rating class's icon bytes first, then the task
	 * type's icon, then the generic task graphic. A rating class without an icon falls through to
	 * the type.
	 */
	public Icon getIcon() {
		byte[] icon = null;
		if (getInternePaamBewertungsklasse() != null) {
			icon = getInternePaamBewertungsklasse().getIcon();
		}
		if (icon == null) {
			icon = getPaamAufgabenart().getIcon();
		}
		if (icon == null) {
			return MeisGraphic.createGraphic(null).getIconsForPaam().getAufgabe();
		}
		else {
			return new ImageIcon(icon);
		}
	}

	/**
	 * @return {@link #getPlanMinuten()}
	 */
	@Deprecated
	@Override
	public Integer getPlanstunden() {
		Integer planstunden = super.getPlanstunden();
		if (planstunden == null) {
			planstunden = 0;
		}
		return planstunden;
	}

	/**
	 * Reads the stored planned value and treats it as minutes, with null as 0.
	 * getPlanStundenAsDuration, getPlanStunden and getFertigstellung all build on this value.
	 */
	public int getPlanMinuten() {
		Integer planstunden = super.getPlanstunden();
		if (planstunden == null) {
			planstunden = 0;
		}
		return planstunden;
	}

	public Duration getPlanStundenAsDuration() {
		// The Duration constructor receives a minute count here, the same way getIstStunden passes
		// the summed minuten column.
		return new Duration(getPlanMinuten());
	}

	public String getPlanStundenAsString() {
		return new Duration(getPlanMinuten()).toString();
	}

	/**
	 * Remaining time is planned minus booked. A missing or zero plan yields null instead of a
	 * duration. Example: a plan of 480 minutes with 300 booked gives 180 minutes.
	 */
	public Duration getRestStundenAsDuration() {
		if (getPlanStunden() != null && !getPlanStunden().equals(Duration.ZERO_DURATION)) {
			return getPlanStunden().minus(getIstStunden());
		}
		return null;
	}

	/********************************************************************************
	 * Setzt das zum übergebenen Auswahltyp passende Attribut.
	 ********************************************************************************/
	public void setObjectOfSelection(Object type, Object object) {
		if (PaamAufgabenart.class.equals(type)) {
			setPaamAufgabenart((PaamAufgabenart) object);
		}
		else if ((type != null && type.equals(Integer.valueOf(TYPE_INTERNE_BEWERTUNGSKLASSE)))) {
			setInternePaamBewertungsklasse((PaamBewertungsklasse) object);
		}
		else if ((type != null && type.equals(Integer.valueOf(TYPE_EXTERNE_BEWERTUNGSKLASSE)))) {
			setExternePaamBewertungsklasse((PaamBewertungsklasse) object);
		}
		else if ((type != null && type.equals(Integer.valueOf(TYPE_FESTGESTELLT_IN_VERSION)))) {
			setFestgestelltInPaamVersion((PaamVersion) object);
		}
		else if ((type != null && type.equals(Integer.valueOf(TYPE_BEHOBEN_IN_VERSION)))) {
			setBehobenInPaamVersion((PaamVersion) object);
		}
		else if ((type != null && type.equals("interne_prioritaet"))) {
			setInternePrioritaet((Integer) object);
		}
	}

	/**
	 * Mirror of setObjectOfSelection with two extra keys. TYPE_BEHOBEN_IN_VERSION_NUR_GETTER also
	 * returns the fixed-in version. The PaamWorkflowZustand class returns the PaamZustand of the
	 * current workflow state rather than the workflow state itself. An unknown or null key yields
	 * null.
	 */
	public Object getObjectForSelection(Object type) {
		if (PaamAufgabenart.class.equals(type)) {
			return getPaamAufgabenart();
		}
		else if (type != null && type.equals(Integer.valueOf(TYPE_INTERNE_BEWERTUNGSKLASSE))) {
			return getInternePaamBewertungsklasse();
		}
		else if (type != null && type.equals(Integer.valueOf(TYPE_EXTERNE_BEWERTUNGSKLASSE))) {
			return getExternePaamBewertungsklasse();
		}
		else if (type != null && type.equals(Integer.valueOf(TYPE_FESTGESTELLT_IN_VERSION))) {
			return getFestgestelltInPaamVersion();
		}
		else if (type != null
				&& (type.equals(Integer.valueOf(TYPE_BEHOBEN_IN_VERSION))
						|| type.equals(Integer.valueOf(TYPE_BEHOBEN_IN_VERSION_NUR_GETTER)))) {
			return getBehobenInPaamVersion();
		}
		else if (type != null && type.equals("interne_prioritaet")) {
			return getInternePrioritaet();
		}
		else if (type != null && type.equals(PaamWorkflowZustand.class)) {
			return getPaamWorkflowZustand().getPaamZustand();
		}
		else {
			return null;
		}
	}

	/**
	 * These three helpers follow the tree element to its installation (Anlage) and on to the first
	 * customer or site above it. Each returns null as soon as one link is missing.
	 */
	public PaamAnlage getAnlageDesPaamBaumelemnts() {
		if (getPaamBaumelement() == null) {
			return null;
		}
		return getPaamBaumelement().getPaamAnlage();
	}

	public Company getKundeDerAnlageDesPaamBaumelemnts() {
		PaamAnlage anlageDesPaamBaumelemnts = getAnlageDesPaamBaumelemnts();
		if (anlageDesPaamBaumelemnts != null) {
			return anlageDesPaamBaumelemnts.getFirstKundenUebergeordnet();
		}
		return null;
	}

	public Location getStandortDerAnlageDesPaamBaumelemnts() {
		if (getAnlageDesPaamBaumelemnts() != null) {
			return getAnlageDesPaamBaumelemnts().getFirstStandortUebergeordnet();
		}
		return null;
	}

	/**
	 * Determines the product root of the task's tree element by trying rules in a fixed order.
	 * First, if the element has an original system variant, the root is that variant's first-level
	 * element. Second, a top-level element that is a system or a system copy is its own root.
	 * Third, the first original parent is used if it is a system. Fourth, for an installation
	 * element, a first-level element that is a system copy is used. Last, any first original
	 * parent is used. Otherwise the result is null.
	 */
	public PaamBaumelement getProduktwurzelDesPaamBaumelemets() {
		PaamBaumelement paamBaumelement = getPaamBaumelement();

		if (paamBaumelement == null) {
			return null;
		}

		PaamBaumelement systempaketierungDesPaamBaumelemets = paamBaumelement.getSystemvarianteOriginal();
		if (systempaketierungDesPaamBaumelemets != null) {
			return systempaketierungDesPaamBaumelemets.getFirstLevelPaamBaumelement();
		}

		if (paamBaumelement.getPaamBaumelement() == null && (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())) {
			return paamBaumelement;
		}

		PaamBaumelement firstOriginalParentPaamBaumelement = paamBaumelement.getFirstOriginalParentPaamBaumelement();

		if (firstOriginalParentPaamBaumelement != null && firstOriginalParentPaamBaumelement.isSystem()) {
			return firstOriginalParentPaamBaumelement;
		}

		PaamBaumelement firstLevelPaamBaumelement = paamBaumelement.getFirstLevelPaamBaumelement();

		if (paamBaumelement.getIsAnlagenPaamBaumelement()
				&& firstLevelPaamBaumelement != null
				&& firstLevelPaamBaumelement.isSystemCopy()) {
			return firstLevelPaamBaumelement;
		}

		if (firstOriginalParentPaamBaumelement != null) {
			return firstOriginalParentPaamBaumelement;
		}

		return null;
	}

	/**
	 * Returns the non-original system variant of the tree element, or null when the task has no
	 * tree element.
	 */
	public PaamBaumelement getSystempaketierungDesPaamBaumelemets() {
		if (getPaamBaumelement() == null) {
			return null;
		}
		return getPaamBaumelement().getSystemvarianteNichtOriginal();
	}


	/********************************************************************************
	 * Kreiert eine neue PAAM-Aufgabenverarbeitung in einem übergebenen
	 * Verarbeitungstyp. Je nachdem, um welchen Verarbeitungstyp es sich
	 * handelt, werden die entsprechenden Felder der Aufgabe angepasst
	 * 
	 * @param verarbeitungstyp
	 * @param ersteller
	 * @param bearbeiter
	 * @param zustand
	 * @param kommentar
	 * @param paamKommentartyp
	 * @param ursprungsaufgabe
	 *        Aufgabe aus der die Aktion ausgeführt wurde. ({@link PaamAufgabenverarbeitung#getErstelltAusPaamAufgabe()})
	 * @param beziehungZurKopie
	 *        Aufgabe, für die die Aktion ausgeführt wurde. {@link PaamAufgabenverarbeitung#getErstellteKopiePaamAufgabe()}
	 * @return Die kreierte und hinzugefügte PaamAufgabenverarbeitung
	 */
	public PaamAufgabenverarbeitung createPaamAufgabenverabeitung(PaamVerarbeitungstyp verarbeitungstyp, Person ersteller, Person bearbeiter, PaamWorkflowZustand zustand, String kommentar, PaamKommentartyp paamKommentartyp,
			PaamAufgabe ursprungsaufgabe, PaamAufgabe beziehungZurKopie) {
		// Convenience overload that links the entry to an origin task and a copy but passes no
		// language list and never sends a notification.
		return createPaamAufgabenverabeitung(verarbeitungstyp, ersteller, bearbeiter, zustand, kommentar, paamKommentartyp, ursprungsaufgabe, beziehungZurKopie, null, false);
	}

	/********************************************************************************
	 * Kreiert eine neue PAAM-Aufgabenverarbeitung in einem übergebenen
	 * Verarbeitungstyp. Je nachdem, um welchen Verarbeitungstyp es sich
	 * handelt, werden die entsprechenden Felder der Aufgabe angepasst
	 * 
	 * @param paamVerarbeitungstyp
	 * @param ersteller
	 * @param neuerBearbeiter
	 * @param zustand
	 * @param kommentar
	 * @param paamKommentartyp
	 * @return Die kreierte und hinzugefügte PaamAufgabenverarbeitung
	 */
	public PaamAufgabenverarbeitung createPaamAufgabenverabeitung(PaamVerarbeitungstyp paamVerarbeitungstyp, Person ersteller, Person neuerBearbeiter, PaamWorkflowZustand zustand, String kommentar,
			PaamKommentartyp paamKommentartyp, java.util.List<Object[]> spracheStringArtList,
			boolean isEMailSenden) {
		// Convenience overload without origin or copy links, forwarding the language list and the
		// notification flag.
		return createPaamAufgabenverabeitung(paamVerarbeitungstyp, ersteller, neuerBearbeiter, zustand, kommentar, paamKommentartyp, null, null, spracheStringArtList, isEMailSenden);
	}

	/**
	 * Creates a processing history entry and then applies its effect to the task. A null type
	 * returns null. A client forwards the call to the server. If creating the entry fails, the
	 * task is not changed. Editor changes set only the editor. State changes set the state and, if
	 * isEMailSenden is set, generate a notification. Combined changes do both. Any other type only
	 * adds the history entry.
	 */
	public PaamAufgabenverarbeitung createPaamAufgabenverabeitung(PaamVerarbeitungstyp paamVerarbeitungstyp, Person ersteller, Person neuerBearbeiter, PaamWorkflowZustand zustand, String kommentar,
			PaamKommentartyp paamKommentartyp, PaamAufgabe ursprungsaufgabe, PaamAufgabe beziehungZurKopie, List<Object[]> spracheStringArtList,
			boolean isEMailSenden) {

		// Parameterprüfung
		if (paamVerarbeitungstyp == null) {
			return null;
		}

		if (!isServer()) {
			return (PaamAufgabenverarbeitung) executeOnServer(paamVerarbeitungstyp, ersteller, neuerBearbeiter, zustand, kommentar, paamKommentartyp, ursprungsaufgabe, beziehungZurKopie, spracheStringArtList,
					isEMailSenden);
		}

		// The notification action is filled with numbered slots before anything changes. Slot 1
		// therefore receives the state held before the change, and slot 2 the requested state as
		// passed in, which may be null. Slot 4, the editor, is filled only after the switch, so it
		// holds the editor after the change.
		MdmActionZustandswechselAvm mdmActionZustandswechselAvm = new MdmActionZustandswechselAvm(super.getDataServer());
		mdmActionZustandswechselAvm.addMeldungsobjekte(0, this);
		mdmActionZustandswechselAvm.addMeldungsobjekte(1, getPaamWorkflowZustand());
		mdmActionZustandswechselAvm.addMeldungsobjekte(2, zustand);
		mdmActionZustandswechselAvm.addMeldungsobjekte(3, ersteller);
		mdmActionZustandswechselAvm.addMeldungsobjekte(5, spracheStringArtList);

		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("paam_aufgabe_id", getId());
		map.put("bearbeiter_id", (neuerBearbeiter == null ? null : neuerBearbeiter.getId()));
		// A null target state means the current state is kept. The stored entry then records the
		// current state.
		if (zustand == null) {
			zustand = getPaamWorkflowZustand();
		}
		map.put("paam_workflow_zustand_id", zustand.getId());
		map.put("paam_kommentartyp", (paamKommentartyp == null ? null : paamKommentartyp.name()));
		map.put("paam_verarbeitungstyp", (paamVerarbeitungstyp == null ? null : paamVerarbeitungstyp.name()));
		map.put("beschreibung", kommentar);
		map.put("erstellt_am", new de.belnevex.base.util.DateUtil());
		// The origin and copy tasks go into the map as objects, while the editor, state and
		// creator go in as ids.
		map.put("erstellt_aus_paam_aufgabe_id", ursprungsaufgabe);
		map.put("erstellte_kopie_paam_aufgabe_id", beziehungZurKopie);
		if (ersteller != null) {
			map.put("ersteller_id", ersteller.getId());
		}
		PaamAufgabenverarbeitung paamAufgabenverabeitung = (PaamAufgabenverarbeitung) super.getObject(createObject(PaamAufgabenverarbeitung.class, map));
		if (paamAufgabenverabeitung == null) {
			return null;
		}
		// Runs only after the entry exists, so each state or editor change on the task is paired
		// with a stored history entry.
		switch (paamVerarbeitungstyp) {
			case BEARBEITERWECHSEL:
				setBearbeiter(neuerBearbeiter);
				break;
			case ZUSTANDSWECHSEL:
				setPaamWorkflowZustand(zustand);
				mdmActionZustandswechselAvm.addMeldungsobjekte(4, getBearbeiter());
				if (isEMailSenden) {
					mdmActionZustandswechselAvm.generateMeldung();
				}
				break;
			case ZUSTANDS_UND_BEARBEITERWECHSEL:
			case ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR:
				setBearbeiter(neuerBearbeiter);
				setPaamWorkflowZustand(zustand);
				mdmActionZustandswechselAvm.addMeldungsobjekte(4, getBearbeiter());

				if (isEMailSenden) {
					mdmActionZustandswechselAvm.generateMeldung();
				}
				break;
			default:
				break;
		}
		return paamAufgabenverabeitung;
	}

	/**
	 * Loads all processing entries of this task, requested with erstellt_am and id as sort
	 * attributes. The rest of this class treats the first element as the oldest entry and the last
	 * as the newest.
	 */
	public java.util.List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitung() {
		return getGreedyList(PaamAufgabenverarbeitung.class, super.getDependants(PaamAufgabenverarbeitung.class, Arrays.asList("erstellt_am", "id")));
	}

	/**
	 * Each of the next four methods filters the full history in its original order by entry kind:
	 * comments, editor changes, state changes, or either of the two changes.
	 */
	public java.util.List<PaamAufgabenverarbeitung> getAllKommentareOfHistorie() {
		java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> list = new java.util.ArrayList<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung>();
		java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getAllPaamAufgabenverarbeitung();
		for (de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung paamAufgabenverabeitung : allPaamAufgabenverarbeitung) {
			if (paamAufgabenverabeitung.isKommentar()) {
				list.add(paamAufgabenverabeitung);
			}
		}
		return list;
	}

	public java.util.List<PaamAufgabenverarbeitung> getAllBearbeiterOfHistorie() {
		java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> list = new java.util.ArrayList<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung>();
		java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getAllPaamAufgabenverarbeitung();
		for (de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung paamAufgabenverabeitung : allPaamAufgabenverarbeitung) {
			if (paamAufgabenverabeitung.isBearbeiterwechsel()) {
				list.add(paamAufgabenverabeitung);
			}
		}
		return list;
	}

	public java.util.List<PaamAufgabenverarbeitung> getAllZustaendeOfHistorie() {
		java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> list = new java.util.ArrayList<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung>();
		java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getAllPaamAufgabenverarbeitung();
		for (de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung paamAufgabenverabeitung : allPaamAufgabenverarbeitung) {
			if (paamAufgabenverabeitung.isZustandswechsel()) {
				list.add(paamAufgabenverabeitung);
			}
		}
		return list;
	}

	public java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> getAllZustaendeUndBearbeiterOfHistorie() {
		java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> list = new java.util.ArrayList<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung>();
		java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getAllPaamAufgabenverarbeitung();
		for (de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung paamAufgabenverabeitung : allPaamAufgabenverarbeitung) {
			if (paamAufgabenverabeitung.isBearbeiterwechsel() || paamAufgabenverabeitung.isZustandswechsel()) {
				list.add(paamAufgabenverabeitung);
			}
		}
		return list;
	}

	public String getInitialKommentar() {
		if (getInitialPaamAufgabenverarbeitung() != null) {
			return getInitialPaamAufgabenverarbeitung().getBeschreibung();
		}
		return null;
	}

	/**
	 * The initial entry is the first, oldest element of the history. Without any entries both this
	 * method and getInitialKommentar return null.
	 */
	public PaamAufgabenverarbeitung getInitialPaamAufgabenverarbeitung() {
		if (getAllPaamAufgabenverarbeitung() != null && !getAllPaamAufgabenverarbeitung().isEmpty()) {
			return getAllPaamAufgabenverarbeitung().get(0);
		}
		return null;
	}

	/**
	 * Decides whether the task is visible for the rights person of the given context.
	 * Administrators, and contexts without a rights person, always see it. Anyone else needs a
	 * tree element plus one of three grants. The first is any role with the rest right on the
	 * element. The second applies to the current editor and is a role with the editor right. The
	 * third is an initiator right on a group node that contains, directly or through its
	 * descendants, the last-level group node with installation of the element.
	 */
	@Override
	public boolean isAvailableFor(ThreadContext context) {
		boolean isAvailable = true;

		Person rechtePerson = getDataServer().getRechtePersonFor(context);

		if (rechtePerson != null && !rechtePerson.isAdministrator()) {
			isAvailable = false; // Wenn nicht Administrator, dann durch Regeln
			// freischalten.

			PaamBaumelement paamBaumelement = getPaamBaumelement();
			if (paamBaumelement == null) {
				return false;
			}

			// A non-empty set of system roles carrying this right on the element is enough.
			if (!rechtePerson.getSystemRollenWithRechtOnPAAMBaumelement(paamBaumelement, "m_avm.l_avm_rest").isEmpty()) {
				isAvailable = true;
			}

			if (!isAvailable && ObjectUtils.equals(getBearbeiter(), rechtePerson)) {
				isAvailable = !rechtePerson.getSystemRollenWithRechtOnPAAMBaumelement(paamBaumelement, "m_avm.l_avm_bearbeiter").isEmpty();
			}

			if (!isAvailable) {
				java.util.Set<de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten> tempList = new java.util.TreeSet<de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten>();

				java.util.List<de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht> allPaamGruppenknotenRecht = rechtePerson.getAllPaamGruppenknotenRecht();
				for (de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
					// Looks up the right in the server rights map with a lower-cased key, and only
					// values above 0 count. For each node that qualifies, its whole subtree is
					// added, so a right on a parent node also covers tasks filed below it.
					Integer recht = paamGruppenknotenRecht.getFirmenrolle().getSystemrolle().getRechteMapServer().get("M_AVM.L_AVM_Initiator".toLowerCase());
					if (recht != null && recht.intValue() > 0) {
						de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten paamGruppenknoten = paamGruppenknotenRecht.getPaamGruppenknoten();
						tempList.add(paamGruppenknoten);
						tempList.addAll(paamGruppenknoten.getAllPaamGruppenknotenChildrenRekursiv());
					}
				}

				PaamGruppenknoten lastLevelPaamGruppenknotenWithAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
				if (tempList.contains(lastLevelPaamGruppenknotenWithAnlage)) {
					isAvailable = true;
				}
			}

		}

		return isAvailable;
	}

	/**
	 * Creates a read marker linking this task to the given person. It does not check whether a
	 * marker already exists, and a null person yields null.
	 */
	public PaamAufgabeGelesen createPaamAufgabeGelesen(Person rechtePerson) {
		if (rechtePerson == null) {
			return null;
		}

		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("paam_aufgabe_id", getId());
		map.put("person_id", rechtePerson.getId());

		return (PaamAufgabeGelesen) getObject(createObject(PaamAufgabeGelesen.class, map));
	}

	/**
	 * Removes the given person's read markers for this task on the server. The object store
	 * returns matching ids as maps, and only ids that arrive as Long are loaded and removed. A
	 * null person does nothing.
	 */
	public void removePaamAufgabeGelesen(Person rechtePerson) {
		if (!isServer()) {
			executeOnServer(rechtePerson);
			return;
		}

		if (rechtePerson == null) {
			return;
		}

		final List<Map> evaluate = getObjectStore().evaluate(Arrays.asList("id"),
				Arrays.asList("paam_aufgabe_gelesen"),
				"person_id = " + rechtePerson.getId() + " AND paam_aufgabe_id = " + getId()); //$NON-NLS-1$ //$NON-NLS-2$

		if (evaluate != null && !evaluate.isEmpty()) {
			for (Map map : evaluate) {
				final Object object = map.get("id");
				if (object instanceof Long) {
					super.getObject(((Long) object).longValue()).removeFromSystem();
				}
			}
		}
	}

	/**
	 * A task counts as read by a person once any read marker names that person. A null person
	 * always yields false.
	 */
	public boolean getIsGelesen(Person rechtePerson) {
		boolean isGelesen = false;
		if (rechtePerson != null) {
			for (PaamAufgabeGelesen gelesen : getAllPaamAufgabeGelesen()) {
				if (gelesen.getPerson_2().equals(rechtePerson)) {
					isGelesen = true;
					break;
				}
			}
		}
		return isGelesen;
	}

	public java.util.List<PaamAufgabeGelesen> getAllPaamAufgabeGelesen() {
		return super.getGreedyList(PaamAufgabeGelesen.class, super.getDependants(PaamAufgabeGelesen.class));
	}

	/**
	 * Searches from the person's side and keeps only the markers whose task equals this one. A
	 * null person gets an immutable empty list.
	 */
	public java.util.List<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabeGelesen> getAllPaamAufgabeGelesenOfPerson(Person rechtePerson) {
		if (rechtePerson != null) {
			java.util.List<PaamAufgabeGelesen> list = new java.util.ArrayList<de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabeGelesen>();
			java.util.List<PaamAufgabeGelesen> allPaamAufgabeGelesen = rechtePerson.getAllPaamAufgabeGelesen();
			for (de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabeGelesen paamAufgabeGelesen : allPaamAufgabeGelesen) {
				if (paamAufgabeGelesen.getPaamAufgabe().equals(this)) {
					list.add(paamAufgabeGelesen);
				}
			}
			return list;
		}
		else {
			return Collections.emptyList();
		}
	}

	/**
	 * Collects on the server the persons who may act on this task. It starts at the last-level
	 * group node with installation of the product root and climbs parent by parent, gathering the
	 * rights of every node on the way up. Persons with read access on the initiator element are
	 * added when initiator is set. Those with read access on the editor element are added when
	 * bearbeiter is set. Those with read access on the rest element are always added. The set
	 * removes persons that appear more than once.
	 */
	public java.util.Set<? extends Person> getAllPossibleInitiatorBearbeiter(
			boolean initiator, boolean bearbeiter) {
		if (!isServer()) {
			return (Set) super.executeOnServer(initiator, bearbeiter);
		}

		Set<Person> ret = new HashSet<>();

		List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = new LinkedList<>();

		PaamBaumelement produktwurzelDesPaamBaumelemets = getProduktwurzelDesPaamBaumelemets();
		// Without a product root the list of rights stays empty, and so does the result.
		if (produktwurzelDesPaamBaumelemets != null) {
			PaamGruppenknoten paamGruppenknoten = produktwurzelDesPaamBaumelemets.getLastLevelPaamGruppenknotenWithAnlage(false);
			while (paamGruppenknoten != null) {
				allPaamGruppenknotenRecht.addAll(paamGruppenknoten.getAllPaamGruppenknotenRecht());
				paamGruppenknoten = paamGruppenknoten.getParent();
			}
		}

		if (initiator) {
			Oberflaechenelement initiatorOe = super.getDataServer()
					.getRollenUndZugriffsrechteManagement()
					.getOberflaechenElementByID(
							"M_AVM.L_AVM_Initiator");
			ret.addAll(getAllPersonenMitLeserechtenAufDemOberflaechenelement(allPaamGruppenknotenRecht, initiatorOe));
		}
		if (bearbeiter) {
			Oberflaechenelement bearbeiterOe = super.getDataServer()
					.getRollenUndZugriffsrechteManagement()
					.getOberflaechenElementByID(
							"M_AVM.L_AVM_Bearbeiter");
			ret.addAll(getAllPersonenMitLeserechtenAufDemOberflaechenelement(allPaamGruppenknotenRecht, bearbeiterOe));
		}

		Oberflaechenelement restOe = super.getDataServer()
				.getRollenUndZugriffsrechteManagement()
				.getOberflaechenElementByID(
						"M_AVM.L_AVM_Rest");
		ret.addAll(getAllPersonenMitLeserechtenAufDemOberflaechenelement(allPaamGruppenknotenRecht, restOe));

		return ret;
	}

	/**
	 * Keeps the persons whose company role's system role has a readable right on the given screen
	 * element. A null element or list, a missing right and a missing person all contribute
	 * nothing.
	 */
	private Set<Person> getAllPersonenMitLeserechtenAufDemOberflaechenelement(List<PaamGruppenknotenRecht> paamGruppenknotenRechtList, Oberflaechenelement oberflaechenelement){
		Set<Person> ret = new HashSet<>();
		if (oberflaechenelement != null && paamGruppenknotenRechtList != null) {
			for (PaamGruppenknotenRecht paamGruppenknotenRecht : paamGruppenknotenRechtList) {
				XSystemrolleOberflaechenelement recht = paamGruppenknotenRecht.getFirmenrolle().getSystemrolle().getRecht(oberflaechenelement);
				if (recht != null && recht.isReadable()) {
					Person person = paamGruppenknotenRecht.getPerson_2();
					if (person != null) {
						ret.add(person);
					}
				}
			}
		}
		return ret;
	}

	public List<MdmMeldungsdaten> getAllMdmMeldungsdaten() {
		return getGreedyList(MdmMeldungsdaten.class, getDependants(MdmMeldungsdaten.class, "paam_aufgabe_id"));
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	/**
	 * Dependency for hour bookings linked through paam_aufgabe_id with buchungszeit as sort
	 * attribute. getFirstBuchungstag, getLastBuchungstag and getStandGeleistet rely on this order
	 * by taking the first or last element.
	 */
	private Dependency getStundenbuchungenDependancies() {
		return getDependancy(Stundenbuchung.class, "paam_aufgabe_id", Arrays.asList("buchungszeit"));
	}

	public List<Stundenbuchung> getStundenbuchungen() {
		return getLazyList(Stundenbuchung.class, getStundenbuchungenDependancies().getDependencies());
	}

	@Override
	public TYP getTyp() {
		return TYP.ASM_AUFAGBE;
	}

	@Override
	public List<Stundenbuchung> getBuchungen() {
		return getStundenbuchungen();
	}

	/**
	 * Creates one hour booking on the server, stamping stand_geleistet with the server date. Once
	 * the booking exists, buchungCreated updates the cached total. dauer must not be null, because
	 * its absolute minutes are read first.
	 */
	@Override
	public Stundenbuchung createBuchung(Date datum, Duration dauer,
			Person person, Activity leistungsArt, String kommentar) {
		if (!isServer()) {
			return (Stundenbuchung) executeOnServer(datum, dauer, person,
					leistungsArt, kommentar);
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("minuten", dauer.getMinutenAbsolut());
		attributes.put("buchungszeit", datum);
		attributes.put("paam_aufgabe_id", getId());
		attributes.put("person_id", person);
		attributes.put("a_activity_id", leistungsArt);
		attributes.put("kommentar", kommentar);
		attributes.put("stand_geleistet", getServerDate());

		Stundenbuchung stundenbuchung = (Stundenbuchung) getObject(createObject(Stundenbuchung.class, attributes));

		if (stundenbuchung != null) {
			buchungCreated(dauer, getServerDate(), datum);
		}

		return stundenbuchung;
	}

	/**
	 * Returns the booked time, loading it once and then serving it from the cache. The server sums
	 * the minuten column of all bookings of this task, and a missing sum becomes ZERO_DURATION. A
	 * client fetches the value from the server. Example: bookings of 90 and 30 minutes give a sum
	 * of 120 minutes, which is then cached.
	 */
	@Override
	public synchronized Duration getIstStunden() {
		if (geleistet == null) {
			if (isServer()) {
				List<Map> gel = getObjectStore().evaluate(Arrays.asList("sum(minuten)"), Arrays.asList("stundenbuchung"), "paam_aufgabe_id=" + getId()); //$NON-NLS-1$
				Duration ret = null;
				if (gel != null && gel.size() > 0) {
					Long sum = (Long) gel.get(0).get("sum"); //$NON-NLS-1$
					if (sum != null) {
						ret = new Duration(sum.longValue());
					}
				}
				geleistet = ret == null ? Duration.ZERO_DURATION : ret;
			}
			else {
				geleistet = (Duration) executeOnServer();
			}
		}
		return geleistet;
	}

	@Override
	public Date getStandGeleistet() {
		// Takes stand_geleistet from the last booking in buchungszeit order, or null without
		// bookings.
		List<Stundenbuchung> buchungen = getBuchungen();
		if (buchungen.size() == 0){
			return null;
		}
		return buchungen.get(buchungen.size() - 1).getStandGeleistet();
	}


	/**
	 * Adds up the working time of this task's bookings on the given date. With no bookings it
	 * returns null rather than zero.
	 */
	@Override
	public Duration getSummeBuchungenAtDate(Date date) {
		Duration ret = null;
		for (Stundenbuchung stdBuchung : getAllBuchungenAtDate(date)) {
			if (ret == null) {
				ret = stdBuchung.getArbeitszeit();
			}
			else {
				ret = ret.plus(stdBuchung.getArbeitszeit());
			}
		}
		return ret;
	}

	/**
	 * Starts from all of the person's bookings on the date and keeps only those whose work-package
	 * assignment equals this task. A null person, or no match, yields null.
	 */
	@Override
	public Duration getSummeBuchungenAtDate(Person person, Date date) {
		Duration ret = null;

		if (person == null) {
			return ret;
		}

		for (Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date)) {
			if (buchung != null) {
				if (ObjectUtils.equals(this, buchung.getAPZuordnungTeam())) {
					if (ret == null) {
						ret = buchung.getArbeitszeit();
					}
					else {
						ret = ret.plus(buchung.getArbeitszeit());
					}
				}
			}
		}
		return ret;
	}

	/**
	 * The server selects the bookings in the database by task id and date. A client filters the
	 * already loaded bookings with DateUtil.equals on buchungszeit, so both paths aim at the same
	 * set.
	 */
	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(final Date date) {
		if (isServer()) {
			String selection = "stundenbuchung.paam_aufgabe_id = " + getId() + " and " + attributEqualsDate("buchungszeit", date); //$NON-NLS-1$
			return getAll(Stundenbuchung.class, selection, Collections.singletonList("id"));
		}
		else {
			List<Stundenbuchung> ret = new ArrayList<Stundenbuchung>();
			for (Stundenbuchung s : getBuchungen()) {
				if (DateUtil.equals(s.getBuchungszeit(), date)) {
					ret.add(s);
				}
			}
			return ret;
		}
	}

	/**
	 * The stand_geleistet filter matches the between condition or either boundary date, so
	 * bookings stamped on from or on to are included. The results come sorted by stand_geleistet.
	 */
	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(
			Date from, Date to) {
		String selection = "stundenbuchung.paam_aufgabe_id = " + getId() + " and (" + attributBetweenDates("stand_geleistet", from, to) + " or " + attributEqualsDate("stand_geleistet", from) + " or " +attributEqualsDate("stand_geleistet", to) +")" ;
		return getAll(Stundenbuchung.class, selection, Arrays.asList("stand_geleistet"));
	}

	/**
	 * Narrows getAllBuchungenAtDate to bookings whose person equals the given one.
	 */
	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(final Date date,
			final Person person) {
		List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		List<Stundenbuchung> allBuchungenAtDate = getAllBuchungenAtDate(date);
		for (Stundenbuchung stundenbuchung : allBuchungenAtDate) {
			if (stundenbuchung.getPerson_2().equals(person)) {
				ret.add(stundenbuchung);
			}
		}
		return ret;
	}

	@Override
	public boolean hasBuchungenAtDate(final Date date) {
		List<Stundenbuchung> list = getAllBuchungenAtDate(date);
		if (list == null) {
			return false;
		}
		else {
			return list.size() > 0;
		}
	}

	@Override
	public Date getFirstBuchungstag() {
		List<Stundenbuchung> l = getBuchungen();
		if (l.size() > 0) {
			return l.get(0).getBuchungszeit();
		}
		return null;
	}

	@Override
	public Date getLastBuchungstag() {
		List<Stundenbuchung> l = getBuchungen();
		if (l.size() > 0) {
			return l.get(l.size() - 1).getBuchungszeit();
		}
		return null;
	}

	/**
	 * The completion date is the date of the end state from the history. If the latest entry is
	 * not an end state, erledigtAm is used instead, and the result is empty when neither exists.
	 */
	@Override
	public Optional<LocalDate> getFertigstellungstermin() {
		Date realDatumEnde = getDatumDesEndzustandes();
		if (realDatumEnde == null) {
			realDatumEnde = getErledigtAm();
		}
		if (realDatumEnde != null) {
			return Optional.of(DateUtil.fromDate(realDatumEnde).toLocalDate());
		}
		return Optional.empty();
	}

	/**
	 * Liefert die Leistungsart die einer Person an dem übergebenen Tag
	 * zugeordnet ist. Wenn nichts gefunden wird, dann null.
	 * 
	 * @param person
	 *        Person deren Leistungsart gesucht wird.
	 * @param datum
	 *        Tag an dem die Leistungsart gesucht wird.
	 * @return Leistungsart der Perosn an dem übergebenen Tag.
	 */
	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
		Activity ret = null;
		Activity activity = person.getActivity(datum);
		if (activity != null && activity.isGueltig(datum)) {
			ret = activity;
		}
		return ret;
	}

	/**
	 * The TreeSet returns the distinct non-empty booking comments in sorted order, so repeated
	 * comments appear once.
	 */
	@Override
	public Set<String> getKommentarHistory() {
		Set<String> set = new TreeSet<String>();
		List<Stundenbuchung> buchungen = getBuchungen();
		for (Stundenbuchung stundenbuchung : buchungen) {
			if (stundenbuchung.getKommentar() != null && !stundenbuchung.getKommentar().equals("")) { //$NON-NLS-1$
				set.add(stundenbuchung.getKommentar());
			}
		}
		return set;
	}

	@Override
	public boolean hasKommentarHistory() {
		return !getKommentarHistory().isEmpty();
	}

	/*********************************************************
	 * Auftrags Interface Methods
	 *********************************************************/
	@Override
	public boolean isErledigt() {
		return false;
	}

	@Override
	public APStatus getAPStatus() {
		// The active status is resolved through its Java constant, not stored on the task.
		return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
				APStatus.class, APStatus.AKTIV);
	}

	@Override
	public boolean hasPlan() {
		return true;
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return true;
	}

	@Override
	public Duration getPlanStunden() {
		return getPlanStundenAsDuration();
	}

	/**
	 * Books on each selected day only if the person still has time to book for that day. A null
	 * duration books all of the remaining time. A duration no larger than the remainder books that
	 * duration. A larger one books nothing and puts the day into the returned list. Days with no
	 * remainder are skipped without being reported. Example: with 4h left, 3h is booked and 5h
	 * returns the day.
	 */
	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects,
			Duration duration, Person person, String kommentar) {
		if (!isServer()) {
			return (List<DateUtil>) executeOnServer(selectedObjects, duration, person, kommentar);
		}

		List<DateUtil> ret = new LinkedList<DateUtil>();

		for (DateUtil dateUtil : selectedObjects) {
			Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();

			if (nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)) {
				if (duration == null) {
					createBuchung(dateUtil, nochZuVerbuchenStunden, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
				}
				else {
					if (!duration.greaterThan(nochZuVerbuchenStunden)) {
						createBuchung(dateUtil, duration, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
					}
					else {
						ret.add(dateUtil);
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Subtracts the removed minutes from the total, loading the total first if needed, and
	 * publishes it as the "geleistet" change that fireObjectChange caches on clients.
	 */
	@Override
	public synchronized void buchungRemoved(Duration minutenabsolut,
			Date standGeleistet, Date buchungszeit) {
		geleistet = getIstStunden().minus(minutenabsolut);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	/**
	 * Adds the difference of a changed booking, which may be negative, to the total and publishes
	 * it the same way.
	 */
	@Override
	public synchronized void buchungChanged(Duration minutendifferenz,
			DateUtil standGeleistet) {
		geleistet = getIstStunden().plus(minutendifferenz);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	/**
	 * If the cache was empty, getIstStunden sums the database, which already contains the new
	 * booking, so its minutes must not be added again. Example: a cached total of 120 plus a new
	 * 30 gives 150; an empty cache also reaches 150 through the sum query.
	 */
	public synchronized void buchungCreated(Duration minutenabsolut,
			Date standGeleistet, Date buchungsdatum) {
		geleistet = geleistet == null ? getIstStunden() : geleistet.plus(minutenabsolut);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}


	public boolean hasMeldungen() {
		return !getAllMdmMeldungsdaten().isEmpty();
	}

	/**
	 * Completion is booked time divided by planned time, times 100, rounded to the nearest whole
	 * value. A missing or zero plan yields 0. Example: a ratio of 0.254 gives 25.0.
	 */
	public double getFertigstellung() {
		if (getPlanStunden() != null && !getPlanStunden().equals(Duration.ZERO_DURATION)) {
			return Math.rint(getIstStunden().div(getPlanStunden()) * 100);
		}
		return 0;
	}

	/**
	 * Deletion checks per foreign key column. Deleting a referenced version, rating class or
	 * editor yields a warning naming the column. Deleting the referenced tree element, workflow
	 * state, task type, creator or initiator yields an error.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBehobenInPaamVersionId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "behoben_in_paam_version_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFestgestelltInPaamVersionId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "festgestellt_in_paam_version_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnExternePaamBewertungsklasseId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "externe_paam_bewertungsklasse_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInternePaamBewertungsklasseId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "interne_paam_bewertungsklasse_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowZustandId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "bearbeiter_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErstellerId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInitiatorId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Runs the inherited checks first and then adds warnings about documents attached to this
	 * task.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		Dokument.checkDeletionForDokumentWarning(forkJoinPool, this, currentObjectEntry);
	}

	/**
	 * Looks only at the newest history entry. If its state is of the end type, that entry's
	 * creation date is returned. A task reopened after an end state therefore yields null.
	 */
	public Date getDatumDesEndzustandes() {
		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getAllPaamAufgabenverarbeitung();
		if (allPaamAufgabenverarbeitung != null && !allPaamAufgabenverarbeitung.isEmpty()) {
			PaamAufgabenverarbeitung aufgabenverarbeitung = allPaamAufgabenverarbeitung.get(allPaamAufgabenverarbeitung.size() - 1);
			PaamZustand paamZustand = aufgabenverarbeitung.getPaamZustand();
			if (paamZustand != null && PaamZustandstyp.END_ZUSTAND.equals(paamZustand.getPaamZustandstypEnum())) {
				return aufgabenverarbeitung.getErstelltAm();
			}
		}
		return null;
	}

	/**
	 * Scans the whole history for entries in a state of the processing type and keeps the earliest
	 * creation date. getEndeDesBearbeitungszustandes below keeps the latest one instead. Both
	 * return null when no such entry exists.
	 */
	public Date getStartDesBearbeitungszustandes() {
		Date startDesBearbeitungszustandes = null;
		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getAllPaamAufgabenverarbeitung();
		if (allPaamAufgabenverarbeitung != null && !allPaamAufgabenverarbeitung.isEmpty()) {
			for (PaamAufgabenverarbeitung aufgabenverarbeitung : allPaamAufgabenverarbeitung) {
				PaamZustand paamZustand = aufgabenverarbeitung.getPaamZustand();
				if (paamZustand != null && PaamZustandstyp.BEARBEITUNGS_ZUSTAND.equals(paamZustand.getPaamZustandstypEnum())) {
					if (startDesBearbeitungszustandes == null) {
						startDesBearbeitungszustandes = aufgabenverarbeitung.getErstelltAm();
					}
					else if (aufgabenverarbeitung.getErstelltAm().before(startDesBearbeitungszustandes)) {
						startDesBearbeitungszustandes = aufgabenverarbeitung.getErstelltAm();
					}
				}
			}
		}
		return startDesBearbeitungszustandes;
	}

	public Date getEndeDesBearbeitungszustandes() {
		Date endeDesBearbeitungszustandes = null;
		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = getAllPaamAufgabenverarbeitung();
		if (allPaamAufgabenverarbeitung != null && !allPaamAufgabenverarbeitung.isEmpty()) {
			for (PaamAufgabenverarbeitung aufgabenverarbeitung : allPaamAufgabenverarbeitung) {
				PaamZustand paamZustand = aufgabenverarbeitung.getPaamZustand();
				if (paamZustand != null && PaamZustandstyp.BEARBEITUNGS_ZUSTAND.equals(paamZustand.getPaamZustandstypEnum())) {
					if (endeDesBearbeitungszustandes == null) {
						endeDesBearbeitungszustandes = aufgabenverarbeitung.getErstelltAm();
					}
					else if (aufgabenverarbeitung.getErstelltAm().after(endeDesBearbeitungszustandes)) {
						endeDesBearbeitungszustandes = aufgabenverarbeitung.getErstelltAm();
					}
				}
			}
		}
		return endeDesBearbeitungszustandes;
	}

	/**
	 * Finds the earliest and, in the next method, the latest buchungszeit by comparing every
	 * booking, without relying on the list order. Both return null without bookings.
	 */
	public Date getDatumErsteStundenbuchung() {
		Date datumErsteStundenbuchung = null;
		List<Stundenbuchung> allStundenbuchungen = getStundenbuchungen();

		if (allStundenbuchungen != null && !allStundenbuchungen.isEmpty()) {
			for (Stundenbuchung stundenbuchung : allStundenbuchungen) {
				DateUtil buchungszeit = stundenbuchung.getBuchungszeit();
				if (datumErsteStundenbuchung == null) {
					datumErsteStundenbuchung = buchungszeit;
				}
				else if (buchungszeit.before(datumErsteStundenbuchung)) {
					datumErsteStundenbuchung = buchungszeit;
				}
			}
		}

		return datumErsteStundenbuchung;
	}

	public Date getDatumLetzteStundenbuchung() {
		Date datumLetzteStundenbuchung = null;
		List<Stundenbuchung> allStundenbuchungen = getStundenbuchungen();

		if (allStundenbuchungen != null && !allStundenbuchungen.isEmpty()) {
			for (Stundenbuchung stundenbuchung : allStundenbuchungen) {
				DateUtil buchungszeit = stundenbuchung.getBuchungszeit();
				if (datumLetzteStundenbuchung == null) {
					datumLetzteStundenbuchung = buchungszeit;
				}
				else if (buchungszeit.after(datumLetzteStundenbuchung)) {
					datumLetzteStundenbuchung = buchungszeit;
				}
			}
		}

		return datumLetzteStundenbuchung;
	}


	/**
	 * The path has a single element, the task's name.
	 */
	@Override
	public List<String> getPfad() {
		List<String> list = new LinkedList<>();
		list.add(getName());
		return list;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public String getBuchungszielName() {
		return getBetreff();
	}

	/**
	 * The booking target number is the task number as text, empty when the number is null. This
	 * task reports no root name or root number.
	 */
	@Override
	public Optional<String> getBuchungszielNummer() {
		return Optional.ofNullable(getNummer()).map(String::valueOf);
	}

	@Override
	public Optional<String> getBuchungszielRootName() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getBuchungszielRootNummer() {
		return Optional.empty();
	}
}
