/*
 * Stores a machine of the machine tree and answers what other code asks of it: its validity
 * periods (Maschinenstatus), its planned and recorded occupation (Fertigung), its service dates,
 * its linked manufacturing processes and its recorded machine times. Most lists are read as
 * dependants of this machine and then filtered in memory. Dates are first cut to the start of
 * their day by tagesBeginn, so periods compare by whole days. Each new dependant is created from a
 * map of column names to values that holds this machine's id. Capacity and workload figures come
 * from the data server's tool planning management, while getSchichtzeit sums shift plan targets
 * itself, day by day.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.beans.MaschinenZeitBean;
import de.belnevex.emps.server.dataModel.beans.MsmWerkzeugmaschineBean;
import de.belnevex.emps.server.dataModel.bde.DatafoxException;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxReturnWrapper;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassung;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.bde.MaschinenZeit;
import de.belnevex.emps.server.dataModel.msm.Fertigung;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.Planungseinheit;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A machine of the machine tree. Its validity periods are its Maschinenstatus entries; a machine
 * without a status that is active today is archived.
 */
public class Werkzeugmaschine extends MsmWerkzeugmaschineBean implements IWerkzeugmaschine, MsmTreeNode, IBdeErfassungsobjekt {

	/**
	 * One shared name object for all machines; getKlassenname hands out this same instance.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Werkzeugmaschine");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// When a machine is created, the data server and the machine's group are the objects to be
		// notified of it.
		return Arrays.asList(getDataServer(), getMaschinengruppe());
	}

	@Override
	public String getName() {
		// Reads the name from the free texts of type NAME_BESCHREIBUNG_KUERZEL in the language
		// from getRealSprache; getBeschreibung reads the same free text type.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public Maschinengruppe getMaschinengruppe() {
		// The group column gives back the referenced object; the cast throws ClassCastException if
		// that object is not a Maschinengruppe.
		return (Maschinengruppe) super.getMsmMaschinengruppeId();
	}

	public void setMaschinengruppe(Maschinengruppe maschinengruppe) {
		super.setMsmMaschinengruppeId(maschinengruppe);
	}

	@Override
	public PersistentEMPSObject getParent() {
		// The tree parent is read from the group column, so setMaschinengruppe also changes the
		// machine's parent in the tree.
		return getMaschinengruppe();
	}

	/** A machine is a leaf of the machine tree. */
	@Override
	public List<PersistentEMPSObject> getChildren() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren(int typ) {
		// The kind is ignored, because a leaf has no children of any kind.
		return getChildren();
	}

	@Override
	public String getIconKey() {
		return "wpm_werkzeugmaschine";
	}

	@Override
	public Map<Object, Object> getUserData() {
		// Only the id is passed, under LINKED_OBJECT_ID; the map from singletonMap can't be
		// changed, so any caller that puts into it gets UnsupportedOperationException.
		return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, getId());
	}

	/* ---------------- Maschinenstatus ---------------- */

	public List<Maschinenstatus> getMaschinenstatus() {
		// Reads all status entries of the machine as dependants, in the order getDependants gives;
		// nothing here sorts them by date.
		return getGreedyList(Maschinenstatus.class, getDependants(Maschinenstatus.class));
	}

	/**
	 * The status entries whose validity overlaps the period; a null end of the period or of a
	 * status is open.
	 */
	public List<Maschinenstatus> getMaschinenstatus(Date von, Date bis) {
		List<Maschinenstatus> result = new ArrayList<>();
		for (Maschinenstatus status : getMaschinenstatus()) {
			// Each date is cut to the start of its day before comparing, so times of day don't
			// count: a query for 15 March 18:00 compares as 15 March 00:00 against a status from 1
			// March to 31 March.
			if (DateUtil.zeitraumUeberlappend(tagesBeginn(status.getGueltigkeitBeginn()), tagesBeginn(status.getGueltigkeitEnde()), tagesBeginn(von), tagesBeginn(bis))) {
				result.add(status);
			}
		}
		return result;
	}

	public Maschinenstatus getActiveMaschinenstatus() {
		// Returns the first entry that reports itself active; if several do, the order of
		// getMaschinenstatus decides.
		for (Maschinenstatus status : getMaschinenstatus()) {
			if (status.isActiveStatus()) {
				return status;
			}
		}
		return null;
	}

	/** The status that ended last among those already past. */
	public Maschinenstatus getLastActiveMaschinenstatus() {
		Maschinenstatus last = null;
		for (Maschinenstatus status : getMaschinenstatus()) {
			// The first past status is taken as it is; after that, a status replaces it only with
			// a strictly later end, so of two with the same end the one listed first stays.
			if (status.isPastStatus() && (last == null || status.getGueltigkeitEnde().after(last.getGueltigkeitEnde()))) {
				last = status;
			}
		}
		return last;
	}

	public boolean isArchiv() {
		// A machine with no status entries at all also counts as archived.
		return getActiveMaschinenstatus() == null;
	}

	/** True when a status is valid on the day. */
	public boolean isValidAtDate(DateUtil datum) {
		return !getMaschinenstatus(datum, datum).isEmpty();
	}

	public Location getLocationAtDate(DateUtil datum) {
		List<Maschinenstatus> status = getMaschinenstatus(datum, datum);
		// If more than one status covers the day, the location of the first one listed is used; no
		// status gives null.
		return status.isEmpty() ? null : status.get(0).getLocation();
	}

	/**
	 * Same codes as Maschinenstatus.canSetGueltigkeit: the period must be valid and must not
	 * overlap another status of this machine.
	 */
	public int canCreateMaschinenstatus(Date von, Date bis) {
		// A missing start, or a start after the end, is rejected, while a missing end is allowed
		// and means open. Example: von 10 May and bis 9 May give ERROR_ILLIAL_INTERVAL.
		if (von == null || (bis != null && von.after(bis))) {
			return Maschinenstatus.ERROR_ILLIAL_INTERVAL;
		}
		// Any existing status that overlaps the new period, compared by whole days, blocks it; an
		// open-ended status therefore blocks every later period.
		if (!getMaschinenstatus(von, bis).isEmpty()) {
			return Maschinenstatus.ERROR_OVERLAPING_STATUS;
		}
		return Maschinenstatus.NO_ERROR;
	}

	public Maschinenstatus createMaschinenstatus(Date von, Date bis, Costcentre kostenstelle, double stundensatz, Schichtplan schichtplan,
			MsmPlanungsmethode planungsmethode, Location location, Gebaeude gebaeude, Raum raum, String kommentar) {
		// createMaschinenstatus does not call canCreateMaschinenstatus and stores the period as
		// given, so callers check it first. The map keys are the column names of the new row.
		Map<String, Object> map = new HashMap<>();
		map.put("msm_werkzeugmaschine_id", this.getId());
		map.put("gueltigkeit_beginn", von);
		map.put("gueltigkeit_ende", bis);
		map.put("a_costcentre_id", kostenstelle);
		map.put("stundensatz", stundensatz);
		map.put("schichtplan_id", schichtplan);
		// The planning method is stored by its constant name, and null stays null.
		map.put("planungsmethode", planungsmethode == null ? null : planungsmethode.name());
		map.put("location_id", location);
		map.put("gebaeude_id", gebaeude);
		map.put("raum_id", raum);
		map.put("kommentar", kommentar);
		// The result of createObject is resolved through getObject and cast to the type just
		// created.
		return (Maschinenstatus) getObject(createObject(Maschinenstatus.class, map));
	}

	/* ---------------- Fertigung ---------------- */

	public List<Fertigung> getFertigung() {
		return getGreedyList(Fertigung.class, getDependants(Fertigung.class));
	}

	public List<Fertigung> getFertigung(MsmBelegungstyp typ) {
		List<Fertigung> result = new ArrayList<>();
		for (Fertigung fertigung : getFertigung()) {
			// A null type keeps every Fertigung; otherwise the type must be the same enum
			// constant.
			if (typ == null || typ == fertigung.getBelegungstyp()) {
				result.add(fertigung);
			}
		}
		return result;
	}

	/** The Fertigungen that begin on a day from von to bis; a null bound is open. */
	public List<Fertigung> getFertigung(Date von, Date bis) {
		return getFertigung(null, von, bis);
	}

	public List<Fertigung> getFertigung(MsmBelegungstyp typ, Date von, Date bis) {
		List<Fertigung> result = new ArrayList<>();
		// The lower bound is the start of the von day, and it is included.
		DateUtil start = tagesBeginn(von);
		// The upper bound is the start of the day after bis and is excluded, so the whole bis day
		// counts: bis 12 June 15:30 gives 13 June 00:00, and a Fertigung beginning 12 June 23:00
		// is kept.
		DateUtil endeExklusiv = bis == null ? null : tagesBeginn(bis).addDay(1);
		for (Fertigung fertigung : getFertigung(typ)) {
			DateUtil beginn = fertigung.getBeginn();
			// A Fertigung without beginn can't be placed in a period and is left out, even when
			// both bounds are null, unlike in getFertigung(typ).
			if (beginn == null) {
				continue;
			}
			if ((start == null || !beginn.before(start)) && (endeExklusiv == null || beginn.before(endeExklusiv))) {
				result.add(fertigung);
			}
		}
		return result;
	}

	/** Planned occupation. */
	public List<Fertigung> getPlanung() {
		return getFertigung(MsmBelegungstyp.soll);
	}

	/** Recorded occupation. */
	public List<Fertigung> getZeiterfassung() {
		return getFertigung(MsmBelegungstyp.ist);
	}

	public Fertigung createFertigung(Planungseinheit planungseinheit, MsmBelegungstyp typ, Date beginn) {
		Map<String, Object> map = new HashMap<>();
		map.put("msm_werkzeugmaschine_id", this.getId());
		map.put("msm_planungseinheit_id", planungseinheit);
		// The type is stored by its constant name, and null stays null.
		map.put("typ", typ == null ? null : typ.name());
		map.put("beginn", beginn);
		return (Fertigung) getObject(createObject(Fertigung.class, map));
	}

	/** True while a machine time (a fault) of this machine has no end. */
	public boolean hasOpenMaschinenZeit() {
		// Machine times are found by the table name maschinen_zeit and the column maschinen_id,
		// not by class, and are then cast to MaschinenZeitBean to read their end.
		List<PersistentAdmileoObject> maschinenZeiten = getGreedyList(getTypeForTable("maschinen_zeit"),
				getDependancy(getTypeForTable("maschinen_zeit"), "maschinen_id").getDependencies());
		for (PersistentAdmileoObject maschinenZeit : maschinenZeiten) {
			if (((MaschinenZeitBean) maschinenZeit).getEnde() == null) {
				// Stops at the first entry with no end; no entries at all give false.
				return true;
			}
		}
		return false;
	}

	/* ---------------- ServiceTermin ---------------- */

	public List<ServiceTermin> getServiceTermine() {
		return getGreedyList(ServiceTermin.class, getDependants(ServiceTermin.class));
	}

	/** The service dates that overlap the days from von to bis. */
	public List<ServiceTermin> getServiceTermine(DateUtil von, DateUtil bis) {
		List<ServiceTermin> result = new ArrayList<>();
		for (ServiceTermin termin : getServiceTermine()) {
			// Uses the same comparison by days as for status entries: start, end and both bounds
			// are cut to the start of their day first.
			if (DateUtil.zeitraumUeberlappend(tagesBeginn(termin.getStart()), tagesBeginn(termin.getEnde()), tagesBeginn(von), tagesBeginn(bis))) {
				result.add(termin);
			}
		}
		return result;
	}

	public ServiceTermin createServiceTermin(String bezeichnung, ServiceTerminTyp typ, DateUtil start, DateUtil ende) {
		Map<String, Object> map = new HashMap<>();
		map.put("msm_werkzeugmaschine_id", this.getId());
		map.put("bezeichnung", bezeichnung);
		map.put("service_termin_typ", typ == null ? null : typ.name());
		map.put("start", start);
		map.put("ende", ende);
		return (ServiceTermin) getObject(createObject(ServiceTermin.class, map));
	}

	/* ---------------- IFertigungsverfahrenBeinhalter ---------------- */

	@Override
	public List<XObjectFertigungsverfahren> getListXObjectFertigungsverfahren() {
		return getGreedyList(XObjectFertigungsverfahren.class, getDependants(XObjectFertigungsverfahren.class));
	}

	@Override
	public List<Fertigungsverfahren> getAllFertigungsverfahren() {
		// Adds one entry per link, in link order, so a process linked twice shows up twice.
		List<Fertigungsverfahren> alleVerfahren = new ArrayList<>();
		for (XObjectFertigungsverfahren verknuepfung : getListXObjectFertigungsverfahren()) {
			alleVerfahren.add(verknuepfung.getFertigungsverfahren());
		}
		return alleVerfahren;
	}

	public List<PersistentAdmileoObject> getListXObjcetFertigungsverfahrenInterface(List<Fertigungsverfahren> fertigungsverfahrenList) {
		List<PersistentAdmileoObject> list = new ArrayList<>();
		// A null or empty process list gives an empty list, not all links.
		if (fertigungsverfahrenList != null && !fertigungsverfahrenList.isEmpty()) {
			for (XObjectFertigungsverfahren object : getListXObjectFertigungsverfahren()) {
				// Matching uses contains, so the equals of the process type decides.
				if (fertigungsverfahrenList.contains(object.getFertigungsverfahren())) {
					list.add(object);
				}
			}
		}
		return list;
	}

	/** Links the methods that are not linked yet. */
	public void addFertigungsverfahren(List<Fertigungsverfahren> fertigungsverfahrenList) {
		// A null list throws NullPointerException here.
		for (Fertigungsverfahren neuesFertigungsverfahren : fertigungsverfahrenList) {
			// The current links are read again for each entry of the list, which costs one
			// dependants read per entry.
			if (!getAllFertigungsverfahren().contains(neuesFertigungsverfahren)) {
				getDataServer().getWerkzeugplanungsManagement().createXObjectFertigungsverfahren(neuesFertigungsverfahren, null, this);
			}
		}
	}

	public Double getAnteilSummeFertigungsverfahren() {
		// Delegates with this machine to the tool planning management, as the capacity and
		// workload queries below do.
		return getDataServer().getWerkzeugplanungsManagement().getAnteilSummeFertigungsverfahren(this);
	}

	@Override
	public Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getKapazitaetFuerFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate, endDate);
	}

	/**
	 * The target time of the shift plans of the status entries valid on each day from startDate
	 * to endDate; days without a status or without a shift week add nothing.
	 */
	@Override
	public Duration getSchichtzeit(DateUtil startDate, DateUtil endDate) {
		long minuten = 0;
		DateUtil tag = tagesBeginn(startDate);
		DateUtil letzterTag = tagesBeginn(endDate);
		// A null start or end skips the loop and gives zero, and so does a start after the end.
		// Example: startDate Monday 9:00 and endDate Wednesday 8:00 cover Monday, Tuesday and
		// Wednesday; with 480 target minutes on Monday and on Tuesday and no status on Wednesday,
		// the result is 960 minutes.
		while (tag != null && letzterTag != null && !tag.after(letzterTag)) {
			List<Maschinenstatus> status = getMaschinenstatus(tag, tag);
			// Only the first status of the day is used, and only when it has a shift plan.
			if (!status.isEmpty() && status.get(0).getSchichtplan() != null) {
				Duration soll = status.get(0).getSchichtplan().getSoll(tag, null);
				if (soll != null) {
					minuten += soll.getMinutenAbsolut();
				}
			}
			// The day from addDay is assigned back to tag, which ends the loop once tag passes
			// letzterTag.
			tag = tag.addDay(1);
		}
		return new Duration(minuten);
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelemente() {
		// Werkzeugprojektelemente, bei denen die Maschine als Ressource eingetragen ist
		List<IWerkzeugProjektelement> elemente = new ArrayList<>();
		// Elements are found through the column ressource_maschine_id, so only those with this
		// machine as resource count; the new list gives them the interface element type.
		elemente.addAll(getGreedyList(WerkzeugProjektelement.class, getDependants(WerkzeugProjektelement.class, "ressource_maschine_id")));
		return elemente;
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(DateUtil startDate, DateUtil endDate) {
		// Like the two queries below, this is worked out by the tool planning management, with
		// this machine passed in.
		return getDataServer().getWerkzeugplanungsManagement().getAllAuslastungsWerkzeugProjektelementeImZeitraum(this, startDate, endDate);
	}

	public Duration getAuslastungFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getAuslastungFuerRessourceUndFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate, endDate);
	}

	public Duration getAuslastungImZeitraum(DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getGesamteAuslastungDerRessourceImZeitraum(this, startDate, endDate);
	}

	/* ---------------- Deletion ---------------- */

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmMaschinengruppeId(DeletionCheckResultEntry parent) {
		// A deletion check that reaches this machine through the group column always answers with
		// an in-use error entry, and the parent entry is not used.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnServiceCompanyId(DeletionCheckResultEntry parent) {
		// Same in-use answer for the service company column.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnServicePersonId(DeletionCheckResultEntry parent) {
		// Same in-use answer for the service person column.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no objects are named as logging targets.
		return Arrays.asList();
	}

	private static DateUtil tagesBeginn(Date date) {
		if (date == null) {
			return null;
		}
		// makeOnlyDate works on the new DateUtil, not on the date passed in; a null date gives
		// null, so open bounds stay open.
		DateUtil tag = new DateUtil(date);
		tag.makeOnlyDate();
		return tag;
	}

	/* ---------------- Betriebsdatenerfassung ---------------- */

	/** The barcode number as text; no prefix for machines is known. */
	@Override
	public String getBarcodeString() {
		// The null check keeps a missing barcode from becoming the text "null", which
		// String.valueOf would give.
		return getBarcode() == null ? null : String.valueOf(getBarcode());
	}

	/** The machine time of this machine and state with the latest start, or null. */
	@Override
	public IBdeErfassung getNewestErfassteZeit(long zustandId) {
		// The filter is built from the two ids and sorted by start descending, so the first row is
		// the newest; a null or empty result gives null.
		List<MaschinenZeit> erfassungen = getAll(MaschinenZeit.class, "maschinen_id = " + getId() + " AND zustand_id = " + zustandId, Arrays.asList("start desc"));
		return erfassungen == null || erfassungen.isEmpty() ? null : erfassungen.get(0);
	}

	/**
	 * Closes the open machine time of this state with the given time and device, or else starts a
	 * new one, as a production records its times.
	 */
	@Override
	public DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeit, DatafoxGeraet geraet, IBdeErfassungsobjekt bezugsobjekt) throws DatafoxException {
		DatafoxReturnWrapper returnValue = new DatafoxReturnWrapper();
		MaschinenZeit letzteErfassung = (MaschinenZeit) getNewestErfassteZeit(zustand.getId());
		// Only the newest entry of this state is looked at. If it is still open, it is closed with
		// the time and the end device id, and no new entry is made.
		if (letzteErfassung != null && letzteErfassung.getEnde() == null) {
			letzteErfassung.setEnde(new DateUtil(zeit));
			letzteErfassung.setEndErfassungsGeraet(geraet.getId());
			returnValue.setErfassung(letzteErfassung);
			return returnValue;
		}
		// Otherwise, including when the newest entry is already closed, a new open machine time
		// starts at zeit on this device.
		Map<String, Object> map = new HashMap<>();
		map.put("maschinen_id", getId());
		map.put("zustand_id", zustand.getId());
		map.put("start", zeit);
		map.put("start_datafox_geraet_id", geraet);
		// A reference object is linked only when it is a WerkzeugProjektelement; other kinds are
		// not stored.
		if (bezugsobjekt instanceof WerkzeugProjektelement) {
			map.put("msm_werkzeug_projektelement_id", bezugsobjekt);
		}
		returnValue.setErfassung((MaschinenZeit) getObject(createObject(MaschinenZeit.class, map)));
		return returnValue;
	}

	/** The machine-bound states. */
	@Override
	public List<IBdeZustand> getAllZustaende() {
		// Copies the management's machine states into a new list typed to IBdeZustand.
		return new ArrayList<IBdeZustand>(getDataServer().getMaschinenManagement().getMaschinenZustaende());
	}
}
