package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class Projektmanagement extends PersistentAdmileoObject {

	private final transient DataServer server;
	private final transient ObjectStore objectStore;

	public PlanaenderungsManager.UebertragungsTyp getPlanaenderungsManagerUebertragungstyp(){
		if(!isServer()){
			return executeOnServer();
		}
		return PlanaenderungsManager.getOrCreateInstance(server).getUeberTragungsTyp();
	}

	/**
	 * Erzeug ein Objekt der Klasse Planversion. Dabei wird der Name der Planversion
	 * (freier Text) gesetzt. Falls keine Sprache übergeben wird, wird die Objektsprache als Sprache genutzt
	 * @param name Der Name der Planversion
	 * @param beschreibung Die Beschreibung der Planversion
	 * @param nummer Die neue Nummer der Planversion
	 * @param sprache Die Sprache in der der Name (freier Text) der PLanversion gesetzt werden soll
	 * @return Die neu erstellte PLanversion
	 */
	public Planversion createAndGetPlanversion(String name, String beschreibung, int nummer, ISprachen sprache){
		// An empty or null name returns null before any server call, both on client and server.
		if ((name == null || name.isEmpty())) {
			return null;
		}
		if(!isServer()){
			return executeOnServer(name,beschreibung,nummer,sprache);
		}
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("nummer", nummer);
		// The number is set as an attribute at creation so the new object is stored with it at
		// once; the name text is attached afterwards.
		Planversion planversion = (Planversion)(super.getObject(super.createObject(Planversion.class, attributes)));
		// Without a given language, the version's own object language is used for the name text.
		if(sprache == null){
			sprache = planversion.getRealSprache();
		}
		planversion.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, name,beschreibung, true);
		return planversion;
	}

	/**
	 * Startet die Statusaktualisierung für die übergebenen BLVs.
	 */
	public void checkBlvStatus(Collection<Long> blvIds) {
		if (!isServer()) {
			executeOnServer(blvIds);
		} else {
			// Null ids and ids of other object types are skipped silently.
			for (Long id : blvIds) {
				if (id != null) {
					PersistentEMPSObject object = getObject(id);
					if (object instanceof BestellungLieferungVersand) {
						((BestellungLieferungVersand) object).checkBlvStatus();
					}
				}
			}
		}
	}

	/** startet die Initialisierung der Dependencies der verschiedenen Klassen.
	 */
	public void initializeProjectmanagementDependencies(ExecutorService executor) {
		// Each relation is loaded as a separate task, so the tasks may run in any order or in
		// parallel; the method returns before they finish.
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, Arbeitspaket.class, Arrays.asList("nummer"));
			}
		});
		// Baum
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, ProjektElement.class, Arrays.asList("%c.projektnummer_full"));
			}
		});

		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, XProjektKonto.class, null);
			}
		});

		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(Arbeitspaket.class, APZuordnungPerson.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(Arbeitspaket.class, APZuordnungTeam.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(Arbeitspaket.class, APZuordnungSkills.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, XProjektLieferLeistungsart.class,
						Arrays.asList("lpad(nummer::text,20)"));
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, SDBeleg.class, null);
			}
		});

		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(XProjektKonto.class, Plankosten.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, Planwert.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(Arbeitspaket.class, Planwert.class, Collections.singletonList("aenderungszeit"));
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(APZuordnungPerson.class, Planwert.class, Collections.singletonList("aenderungszeit"));
			}
		});

	}

	public void initializeObjectData(){
		PerformanceMeter pm = new PerformanceMeter("initializeGeleistet");
		initializeGeleistet();
		pm.finished(true);


		pm = new PerformanceMeter("initializeNoOfAPStatus");
		initializeNoOfAPStatus();
		pm.finished(true);

		// The manager is fetched first so it exists before the ordering tree is traversed.
		getOrdnungsManager();
		pm = new PerformanceMeter("Ordnungsbaum durchlaufen");
		traverseOrdnungsbaum(getOrdnungsbaumWurzel());
		pm.finished(true);

		getPersoenlicherOrdnungsknotenManager().init();

		pm = new PerformanceMeter("Default ProjektUnterTypen pr\u00fcfen");
		for (Geschaeftsbereich gb : server.getAllgeschaeftsbereiche()) {
			for (Projekttyp typ : Projekttyp.getAll()) {
				getDefaultProjektUnterTyp(gb, typ);
			}
		}
		pm.finished(true);

		// Maximum account values are set up before the cost cache is filled.
		initMaxKontoForProjektKosten(true);
		initMaxKontoForSEKKosten(true);

		PerformanceMeter pmkc = new PerformanceMeter("Initialize Kostencache...");
		initKostenCache();
		pmkc.finished(true);

		PerformanceMeter pmpvm = new PerformanceMeter("Initialize Planverteilungs-Cache...");
		initPlanVerteilungsCache();
		pmpvm.finished(true);

		PerformanceMeter pmProjektKostenAnsicht = new PerformanceMeter("initializeProjektKostenAnsichten");
		initAllProjektKostenAnsicht();
		pmProjektKostenAnsicht.finished(true);

	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * Liefert den Knoten mit Stundenlimit, auf dem die wenigsten Reststunden verbleiben.
	 *
	 * @param buchbareAPZuordnung
	 *            der Knoten
	 * @return der Knoten mit Limit
	 */
	public ProjektKnoten getProjektKnotenMitMinimumRestHlimitOn(ProjektKnoten buchbareAPZuordnung) {
		if (buchbareAPZuordnung != null) {
			ProjektElement rootElement = buchbareAPZuordnung.getRootElement();
			if (!rootElement.getIsplanbar()) {
				return null;
			}
			ProjektKnoten ret = null;

			Duration min = null;
			ProjektKnoten current = buchbareAPZuordnung;
            int count = 0;

			// Walks up from the given node. With the first-level-only setting on, at most three
			// nodes are visited: the start node and two ancestors. With it off, the walk goes to
			// the root. Only nodes with an hour booking limit count, and the one with the fewest
			// remaining hours is returned; on a tie the lower node stays.
			while (current != null &&
                    (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))) {
				if (current instanceof ProjektSettingsHolder
						&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungStunden()) {

					if (min == null) {
						min = getNochZuLeisten(current);
						ret = current;
					} else if (getNochZuLeisten(current).lessThan(min)) {
						min = getNochZuLeisten(current);
						ret = current;
					}
				}
				current = current.getParent();
				count++;
			}

			return ret;
		}
		return null;
	}

	/**
	 * Same walk as the hour variant, but it compares remaining cost (plan cost minus actual cost)
	 * on nodes with a cost booking limit.
	 */
	public ProjektKnoten getProjektKnotenMitMinimumRestHlimitOnKosten(ProjektKnoten buchbareAPZuordnung) {
		if (buchbareAPZuordnung != null) {
			ProjektElement rootElement = buchbareAPZuordnung.getRootElement();
			if (!rootElement.getIsplanbar()) {
				return null;
			}
			ProjektKnoten ret = null;

			Double min = null;
			ProjektKnoten current = buchbareAPZuordnung;
            int count = 0;

			while (current != null
                    && (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))){
				if (current instanceof ProjektSettingsHolder
						&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungKosten()){

					if (min == null) {
						min = getNochZuLeistenKosten(current);
						ret = current;
					} else if (getNochZuLeistenKosten(current) < min) {
						min = getNochZuLeistenKosten(current);
						ret = current;
					}
				}
				current = current.getParent();
				count++;
			}

			return ret;
		}
		return null;
	}

	/**
	 * Missing plan or actual hours count as zero, so the result is negative once more was booked
	 * than planned.
	 */
	private Duration getNochZuLeisten(ProjektKnoten elem) {
		if (elem != null) {
			Duration effPlan = elem.getPlanStunden(); // Das ist die eff. Plan...
			if (effPlan == null) {
				effPlan = Duration.ZERO_DURATION;
			}
			Duration geleistet = elem.getIstStunden();
			if (geleistet == null) {
				geleistet = Duration.ZERO_DURATION;
			}
			return effPlan.minus(geleistet);
		}
		return Duration.ZERO_DURATION;

	}

	/**
	 * Remaining cost can be negative once actual cost exceeds plan cost.
	 */
	private double getNochZuLeistenKosten(ProjektKnoten elem) {
		if (elem != null) {
			double effPlan = elem.getPlanKostenDL();


			double geleistet = elem.getIstKostenDL();


			return DoubleUtils.subtract(effPlan,geleistet);
		}
		return 0;
	}

	/**
	 * Returns the smallest remaining hours of limited nodes from von upward, stopping before bis
	 * or after three nodes in first-level-only mode. Starts at MAX_DURATION, so if no node is
	 * limited the result is unlimited, never null; the null branches below do not apply.
	 */
	public Duration getNochZuLeisten(ProjektKnoten von, ProjektKnoten bis) {
		Duration min = Duration.MAX_DURATION;
		ProjektKnoten current = von;
        int count = 0;
		while (current != null && current != bis &&
                (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))){
			if (current instanceof ProjektSettingsHolder
					&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungStunden()) {
				if (min == null) {
					min = getNochZuLeisten(current);
				} else if (getNochZuLeisten(current).lessThan(min)) {
					min = getNochZuLeisten(current);
				}
			}
			current = current.getParent();
			count++;
		}

		// bis itself is skipped by the loop and is only checked here, and only when the limit is
		// not restricted to the first levels.
		if (!ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server) && 
                current instanceof ProjektSettingsHolder
				&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungStunden()) {
			if (min == null) {
				min = getNochZuLeisten(current);
			} else if (getNochZuLeisten(current).lessThan(min)) {
				min = getNochZuLeisten(current);
			}
		}
		return min;
	}

	public Double getNochZuLeistenKosten(ProjektKnoten von, ProjektKnoten bis) {
		Double min = Double.MAX_VALUE;
		ProjektKnoten current = von;
        int count = 0;
		while (current != null && current != bis
                && (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))){
			if (current instanceof ProjektSettingsHolder
					&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungKosten()) {
				if (min == null) {
					min = getNochZuLeistenKosten(current);
				} else if (getNochZuLeistenKosten(current) < min) {
					min = getNochZuLeistenKosten(current);
				}
			}
			current = current.getParent();
			count++;
		}

		if (!ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server) && 
                current instanceof ProjektSettingsHolder
				&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungKosten()) {
			if (min == null) {
				min = getNochZuLeistenKosten(current);
			} else if (getNochZuLeistenKosten(current) < min) {
				min = getNochZuLeistenKosten(current);
			}
		}
		// The result is capped at 1,000,000, so an unlimited cost budget still converts to a
		// finite number of minutes in buchen.
		return Math.min(min, 1000000.0);
	}

	/**
	 * Books zuVerbuchenStunden for one person and date, capped by the remaining hour and cost
	 * budget of limited nodes above the assignment. Dates that could not be booked in full are
	 * appended to ret, which must be a mutable list.
	 */
	public void buchen(Person person, String kommentar,
			List<DateUtil> ret, DateUtil datum,
			Duration zuVerbuchenStunden,
			IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung
			) {
		ProjektKnoten projektKnotenMitBuchungslimitStunden = getProjektKnotenMitMinimumRestHlimitOn(
				abstractBuchbareAPZuordnung);
		ProjektKnoten projektKnotenMitMinimumRestHlimitOnKosten = getProjektKnotenMitMinimumRestHlimitOnKosten(
				abstractBuchbareAPZuordnung);

		ProjektKnoten projektKnotenMitBuchungslimit = null;

		// Beide Limits sind gesetzt
		if (projektKnotenMitBuchungslimitStunden != null && projektKnotenMitMinimumRestHlimitOnKosten != null) {
			if (projektKnotenMitBuchungslimitStunden.equals(projektKnotenMitMinimumRestHlimitOnKosten)) {
				projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
			}

			else {
				// Kosten der kleinere Baum
				if (isParent(projektKnotenMitBuchungslimitStunden, projektKnotenMitMinimumRestHlimitOnKosten)) {
					projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
				} else {
					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
				}
			}
			// Nur Stunden
		} else if (projektKnotenMitBuchungslimitStunden != null) {
			projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
			// Nur Kosten
		} else if (projektKnotenMitMinimumRestHlimitOnKosten != null) {
			projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
		}
		boolean isBuchungslimit = projektKnotenMitBuchungslimit != null;

		Duration dauer;
		if (isBuchungslimit) {
			// The limit checks run from the assignment up to its root, not only to the single node
			// chosen above; that node only decides whether any limit applies.
			Duration nochZuLeisten = getNochZuLeisten(abstractBuchbareAPZuordnung,
					abstractBuchbareAPZuordnung.getRootElement());
			Double nochZuLeistenKosten = getNochZuLeistenKosten(abstractBuchbareAPZuordnung,
					abstractBuchbareAPZuordnung.getRootElement());

			double stundensatz = abstractBuchbareAPZuordnung.getStundensatz(datum);

			// With a rate of zero or below no cost conversion is possible, so only the hour limit
			// caps the booking.
			if (stundensatz > 0) {
				// Remaining cost is turned into minutes: minutes = cost * 60 / hourly rate, held
				// as a Duration with a unit of 60 * 1000 ms. Example: 150.0 remaining at a rate of
				// 90.0 gives 100 minutes. The cast truncates, so partial minutes are dropped and
				// the limit rounds down.
				Duration nochZuLeistenKostenDuration = new Duration((long) ((nochZuLeistenKosten * 60.0) / stundensatz),
						60 * 1000);
				nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
			}
			dauer = Duration.min(zuVerbuchenStunden, nochZuLeisten);

		} else {
			dauer = zuVerbuchenStunden;
		}

		// Zero or negative remaining capacity books nothing and only reports the date.
		if (dauer.greaterThan(Duration.ZERO_DURATION)) {
			boolean anlegen = true;
			Activity gueltigeLeistungsart = abstractBuchbareAPZuordnung.getGueltigeLeistungsart(person, datum);
			if(gueltigeLeistungsart == null){
				// ohne gültige Leistungsart für das Datum wird keine Buchung angelegt
				anlegen = false;
			} else {
				Boolean leistungsartHatStundensatz = ProjektUtils.getLeistungsartenHabenStundensaetze(server);
				if (leistungsartHatStundensatz) {
					if (gueltigeLeistungsart.getStundensatzAtDate(datum, person) == null) {
						anlegen = false;
					}
				}
			}
			if (anlegen) {
				abstractBuchbareAPZuordnung.createBuchung(datum, dauer, person, gueltigeLeistungsart, kommentar);
			} else {
				ret.add(datum);
			}
			// A booking shortened by a limit is still created, but the date is also reported back
			// in ret so the caller sees that not all requested hours were booked. A date can
			// therefore be added to ret once when booking is skipped and again when it was
			// shortened.
			if (dauer.lessThan(zuVerbuchenStunden)) {
				ret.add(datum);
			}
		} else {
			ret.add(datum);
		}
	}

	/**
	 * True only if k1 is a strict ancestor of k2; a node is not its own parent here.
	 */
	private static boolean isParent(ProjektKnoten k1, ProjektKnoten k2) {
		ProjektKnoten parent = k2.getParent();
		while (parent != null) {
			if (k1.equals(parent)) {
				return true;
			}
			parent = parent.getParent();
		}
		return false;
	}

	/**
	 * Liefert eine Liste aller Vorgänge bei denen das Fälligkeitsdatum überschritten wurde und noch keine
	 * entsprechende Benachrichtigung abgeschickt wurde.
	 * @param offsetDays Anzahl der Tage, die als Reserve aufgebacht werden
	 * @return alle Vorgänge bei denen das Fälligkeitsdatum unter Berücksichtigung von {@code offsetDays} überschritten wurde
	 */
	public List<ProjectQuery> getAllVorgaengeFaelligkeitsdatumUeberschritten(int offsetDays) {
		if (!isServer()) {
			return executeOnServer(offsetDays);
		} else {
			List<ProjectQuery> ret = new ArrayList<ProjectQuery>();
			// Sorted by id so the result keeps a stable order.
			for (ProjectQuery vorgang : getAll(ProjectQuery.class, null, Arrays.asList("id"))) {
				if (!vorgang.getFaelligkeitsueberschreitungGemeldet() && vorgang.isFaelligkeitsdatumUeberschritten(offsetDays)) {
					ret.add(vorgang);
				}
			}
			return ret;
		}
	}

	public List<HashMap<SDBeleg.MapDataTyp, Object>> getAuftragBuchungsList(List<Long> sdbelegIds) {
		if (!isServer()) {
			return executeOnServer(sdbelegIds);
		} else {
			List<HashMap<SDBeleg.MapDataTyp, Object>> retList = new ArrayList<HashMap<SDBeleg.MapDataTyp, Object>>();
			for (Long sdbelegId : sdbelegIds) {
				final SDBeleg beleg = (SDBeleg) server.getObject(sdbelegId);
				if (beleg == null) {
					// One missing record empties the whole result, including maps already built
					// for earlier ids.
					return Collections.emptyList();
				}
				final double rechnungen = beleg.getEigeneRechnungen();
				final double eingangbereinigt = beleg.getZahlungsEingang() - beleg.getGutschriften();
				final double erloesbereinigt = beleg.getErloese() - beleg.getGutschriften();

				HashMap<SDBeleg.MapDataTyp, Object> map = new HashMap<SDBeleg.MapDataTyp, Object>();
				map.put(SDBeleg.MapDataTyp.NUMMER, beleg.getBelegnummer());
				map.put(SDBeleg.MapDataTyp.NAME, beleg.getBezeichnung());
				map.put(SDBeleg.MapDataTyp.NETTO, beleg.getNettowert());
				map.put(SDBeleg.MapDataTyp.GUTSCHRIFT, beleg.getGutschriften());
				map.put(SDBeleg.MapDataTyp.RECHNUNG, rechnungen);
				map.put(SDBeleg.MapDataTyp.EINGANGBEREINIGT, eingangbereinigt);
				map.put(SDBeleg.MapDataTyp.ERLOESBEREINIGT, erloesbereinigt);
				// Open receipts are invoices minus adjusted receipts minus credit notes. Because
				// adjusted receipts already subtract credit notes, they cancel out: invoices 1000,
				// receipts 600, credits 100 gives 1000 - 500 - 100 = 400.
				map.put(SDBeleg.MapDataTyp.EINGANGOFFENBEREINIGT, rechnungen - eingangbereinigt - beleg.getGutschriften());
				map.put(SDBeleg.MapDataTyp.ERLOESOFFENBEREINIGT, beleg.getNettowert() - erloesbereinigt);
				retList.add(map);
			}
			return retList;
		}
	}


	/**
	 * Liefert eine Kopie der übergebenen Liste ohne die Buchungen, die NICHT in einem für den betreffenden
	 * Geschäftsbereich offenen Geschäftsjahr liegen (falls {@code firstBookingDate} null ist) bzw. NICHT seit
	 * {@code firstBookingDate} gebucht wurden.
	 * @param sbList Eine Liste mit Buchungen
	 * @param firstBookingDate Datum, ab dem Buchungen behalten werden, oder null
	 * @return Eine gefilterte Liste aller Buchungen, die in einem offenen Geschäftsjahr liegen bzw.
	 * seit {@code firstBookingDate} gebucht wurden
	 */
	public List<Stundenbuchung> retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(
			List<Stundenbuchung> sbList, DateUtil firstBookingDate) {
		if (!isServer()) {
			return executeOnServer(sbList, firstBookingDate);
		} else {
			// The input list is copied and never modified. The business area of the first booking
			// is applied to all bookings, so the list is expected to belong to one business area.
			List<Stundenbuchung> retList = new ArrayList<Stundenbuchung>(sbList);
			if (!sbList.isEmpty()) {
				final Geschaeftsbereich gb = sbList.get(0).getZuordnung().getArbeitspaket().getProjektElement()
						.getGeschaeftsbereich();
				final List<Geschaeftsjahr> offeneGeschaeftsJahre = gb.getOffeneGeschaeftsJahre();
				// Without open fiscal years nothing is filtered, and the firstBookingDate branch
				// is skipped as well.
				if (offeneGeschaeftsJahre != null) {
					for (Iterator<Stundenbuchung> iter = retList.iterator(); iter.hasNext();) {
						boolean drin = false;
						Stundenbuchung sb = iter.next();
						if (firstBookingDate == null) {
							for (Geschaeftsjahr geschaeftsjahr : offeneGeschaeftsJahre) {
								// Shifting both bounds by one day makes the year's first and last
								// day count as inside.
								if (sb.getBuchungszeit().after(geschaeftsjahr.getBeginn().addDay(-1))
										&& sb.getBuchungszeit().before(geschaeftsjahr.getEnde().addDay(1))) {
									// Punkt im Geschäftsjahr
									drin = true;
									break;
								}
							}
						} else if (sb.getBuchungszeit().after(firstBookingDate.addDay(-1))) {
							// Punkt nach firstBookingDate
							drin = true;
						}
						if (!drin) {
							iter.remove();
						}
					}
				}
			}
			return retList;
		}
	}

	/**
	 * Maps each cost center assignment of activities valid on the server date to its hourly rate
	 * on that date; the rate may be null.
	 */
	public HashMap<XLeistungsartKostenstelle, Stundensatz> getValidXLeKos() {
		if (!isServer()) {
			return executeOnServer();
		} else {
			DateUtil today = getServerDate();
			HashMap<XLeistungsartKostenstelle, Stundensatz> retMap = new HashMap<XLeistungsartKostenstelle, Stundensatz>();
			for (Activity act : server.getAllActivities()) {
				if (act.isGueltig(today)) {
					for (XLeistungsartKostenstelle xleko : act.getXLeistungsartKostenstellen()) {
						retMap.put(xleko, xleko.getStundensatzAtDate(today));
					}
				}
			}
			return retMap;
		}
	}
}
