package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ProjektElement extends ProjektelementBean
        implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung,
        ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	private static Map<ProjektElement, List<ProjektElement>> allToRootElementCache = new HashMap<>();

	public BuchungsDaten buchungsDaten = null;
	public Double nettoAuftragswert = null;
	private Duration externGeleistet = null;
	Map<APStatus, Integer> noAPWithStatus;
	public Duration planStundenVonKonten = null;
	public Duration planStundenVonKontenNurFuehrend = null;
	public Double mittlererStundenSatz = null;
	ProjektKnotenStatus projektKnotenStatus;
	private Boolean isKostenUeberbucht;
	public Duration summeErsatzplanStunden;
	private Long laufzeitArbeitstage = null;
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	/**
	 * Sums the booked minutes per person and counts only persons for whom isFLM holds on the
	 * server date. The total is cached until a "geleistet" change clears it.
	 */
	public Duration getIstStundenExtern() {
		if (externGeleistet == null) {
			if (isServer()) {
				List<Map> mapVector = getObjectStore().evaluate(Arrays.asList("sum(minuten)", "stundenbuchung.person_id"), Arrays.asList("get_buchungen_for_proj_element("
						+ getId() + ") as " + "stundenbuchung"), "1=1 group by stundenbuchung.person_id");
				externGeleistet = Duration.ZERO_DURATION;
				for (Map theMap : mapVector) {
					Long geleistet = (Long) theMap.get("sum");
					Person bucher = null;
					Long bucherID = (Long) theMap.get("person_id");
					if (bucherID != null) {
						bucher = (Person) getObject(bucherID.longValue());
					}
					// Rows with a null sum or an unknown person are skipped, not counted as zero.
					if (geleistet != null && bucher != null && bucher.isFLM(getServerDate())) {
						externGeleistet = externGeleistet.plus(new Duration(geleistet.longValue()));
					}
				}
			} else {
				externGeleistet = (Duration) executeOnServer();
			}
		}
		return externGeleistet;
	}

	/**
	 * Internal hours are the total actual hours minus the external ones. For example, 40 h minus
	 * 12 h external gives 28 h.
	 */
	public Duration getIstStundenIntern() {
		return getIstStunden().minus(getIstStundenExtern());
	}

	public synchronized List getBuchungsdaten() {

		if (buchungsDaten == null) {
			if (isServer()) {

				List<Stundenbuchung> allBuchungen = getAllBuchungen();
				Comparator<? super DateUtil> comparator = (d1, d2) -> d1.compareTo(d2);

				// With no bookings, min and max give null, so first day, last day and stand are
				// null, while the summed duration stays ZERO_DURATION.
				Date firstBuchungstag = allBuchungen
						.parallelStream()
						.map(b -> b.getBuchungszeit())
						.min(comparator).orElse(null);

				Date lastBuchungstag = allBuchungen
						.parallelStream()
						.map(b -> b.getBuchungszeit())
						.max(comparator).orElse(null);

				Date standGeleistet = allBuchungen
						.parallelStream()
						.map(b -> b.getStandGeleistet())
						.max(comparator).orElse(null);

				Duration geleistet = allBuchungen
						.parallelStream()
						.map(b -> b.getArbeitszeit())
						.reduce(Duration.ZERO_DURATION, Duration::sum);

				this.buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);

				// These getters are called for their side effect of filling the cached plan-hour
				// fields, so that the list returned below carries values and not nulls.
				getPlanKorrektur();
				getPlanstundenVonKonten();
				getPlanstundenVonKontenNurFuehrend();
				getCachedErsatzplanStunden();

			} else {
				// On the client the server's list is passed to setBuchungsdaten, which is expected
				// to fill buchungsDaten and the plan-hour fields from it.
				List daten = (List) executeOnServer();
				setBuchungsdaten(daten);
			}
		} else {
			// With booking data already cached, the server still refreshes the three plan-hour
			// fields, because they are cleared separately through resetPlanStundenVonKonten.
			if (isServer()) {
				planStundenVonKonten = getPlanstundenVonKonten();
				planStundenVonKontenNurFuehrend = getPlanstundenVonKontenNurFuehrend();
				summeErsatzplanStunden = getCachedErsatzplanStunden();
			}
		}
		// Fixed positional layout read by the caller: booking data, leading-only plan hours,
		// substitute plan hours, plan hours from accounts, then a trailing zero placeholder. The
		// order must not change without changing every reader.
		return Arrays.asList(
				new Serializable[] {
									buchungsDaten,
									planStundenVonKontenNurFuehrend,
									summeErsatzplanStunden,
									planStundenVonKonten,
									// Platzhalter, immer null Stunden
									Duration.ZERO_DURATION });
	}

	/**
	 * Relies on getBuchungsdaten to fill buchungsDaten before it is read.
	 */
	public Date getStandGeleistet() {
		getBuchungsdaten();
		return buchungsDaten.getStandGeleistet();
	}

	@Override
	public Duration getIstStunden() {
		getBuchungsdaten();
		if (buchungsDaten.getGeleistet() != null) {
			return buchungsDaten.getGeleistet();
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	/**
	 * Collects work packages from this element and all its descendants. The parallel stream makes
	 * the order unspecified.
	 */
	public List<Arbeitspaket> getAllArbeitspakete() {
		List<Arbeitspaket> arbeitspakete = getChildrenRekursivIncludingThis().parallelStream()
				.map(c -> c.getArbeitspakete())
				.flatMap(c -> c.stream())
				.collect(Collectors.toList());

		return new ArrayList<>(arbeitspakete);
	}

	public List<BestellungLieferungVersand> getAllBestellungLieferungVersandRekursiv() {
		String selection = "x_projekt_konto.projektelement_id=sub.id"
				+ " AND x_projekt_konto_id=x_projekt_konto.id"
				+ " AND cost_booking_id=cost_booking.id"
				+ " AND blv_id=bestellung_lieferung_versand.id";
		List<String> tables = Arrays.asList("bestellung_lieferung_versand", "x_projekt_konto", "cost_booking",
											"blv_position", "get_all_sub_projektelemente_including_self(" + getId() + ") as sub");
		List<String> attributes = Collections.singletonList("DISTINCT bestellung_lieferung_versand.id");

		List<Map> evaluate = getObjectStore().evaluate(attributes,
													   tables,
													   selection);

		List<Long> ids = new ArrayList<Long>();
		for (Map map : evaluate) {
			Long id = (Long) map.get("id");
			ids.add(id);
		}

		return getGreedyList(BestellungLieferungVersand.class, ids);
	}

	public List<Stundenbuchung> getAllBuchungen() {
		if (isServer()) {
			return getAllArbeitspakete()
					.parallelStream()
					.map(a -> a.getBuchungen())
					.flatMap(b -> b.stream())
					.collect(Collectors.toList());
		} else {
			return (List<Stundenbuchung>) executeOnServer();
		}
	}

	public boolean hasStundenBuchung() {
		List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ")");

		// Only whether a row exists matters, so the query stops after the first row.
		String sel = "1=1 limit 1";

		List<Map> mapList = getObjectStore().evaluate(Collections.singletonList("id"),
													  tables,
													  sel);
		if (mapList != null) {
			return mapList.size() > 0;
		}
		return false;
	}

	@Override
	public Duration getPlanbarStunden() {
		return getVerfuegbarStunden().minus(getVerplantAPStunden());
	}

	/**
	 * Anzahl der Stunden, welche schon an das ERP System übertragen wurden
	 *
	 * @return Stundenanzahl
	 */
	public Duration getBereitsUebertragen() {
		Duration bereitsUebertragen = null;

		if (isServer()) {
			List<String> attributes = Arrays.asList("sum(buchung.minuten)");
			List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as buchung");
			String selection = "wurde_uebertragen_datum is not null";

			List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
			Long geleistet;
			bereitsUebertragen = Duration.ZERO_DURATION;

			// An empty result or a null sum, which means no transferred bookings, gives
			// ZERO_DURATION rather than null.
			if (mapVector != null && mapVector.size() > 0) {
				Map theMap = (Map) mapVector.get(0);
				geleistet = (Long) theMap.get("sum");
				if (geleistet != null) {
					bereitsUebertragen = new Duration(geleistet.longValue());
				}
			}
		} else {
			bereitsUebertragen = (Duration) executeOnServer();
		}

		return bereitsUebertragen;
	}

	/**
	 * Frühester Buchungszeitpunkt der noch nicht an das ERP System übertragenen Buchungen
	 *
	 * @return Date
	 */
	public Date getDatumLetzterStundenExportNachErp() {
		Date letzterExport = null;
		if (isServer()) {
			List<String> attributes = Arrays.asList("min(buchung.buchungszeit)");
			List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as buchung");
			String selection = "wurde_uebertragen_datum is null";

			List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);

			if (mapVector != null && mapVector.size() > 0) {
				Map theMap = (Map) mapVector.get(0);
				letzterExport = (Date) theMap.get("min");
			}
		} else {
			letzterExport = (Date) executeOnServer();
		}

		return letzterExport;
	}

	/**
	 * Berechnet Stunden welche noch nicht an das ERP System übertragen wurden
	 *
	 * @return Stundenanzahl
	 */
	public Duration getNochZuUebertragen() {
		// Elements that are not exported always report zero outstanding hours, whatever has been
		// booked.
		if (wirdExportiert()) {
			return getIstStunden() != null
					? getIstStunden().minus(getBereitsUebertragen())
					: Duration.ZERO_DURATION;
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	/**
	 * Prüft, ob die Stunden dieses Elements an das ERP System exportiert werden
	 */
	public boolean wirdExportiert() {
		// All three conditions must hold: not a template, the project type exports hours, and the
		// business area exports hours.
		return !getIsTemplate() && getProjektTyp().exportiereStunden() && getGeschaeftsbereich().getExportiereStunden();
	}

	public int getAPCount() {
		return getArbeitspakete().size();
	}

	/**
	 * Each status maps to a mutable list of [count, plan hours, actual hours], preset to zero for
	 * every known status. With apz set, each assignment is counted under its own status instead of
	 * each work package under the package status.
	 */
	private Map<APStatus, List> getAPoderAPZStatistik(boolean apz) {
		Map<APStatus, List> ret = new HashMap<APStatus, List>();
		List<APStatus> allStatus = DataServer.getInstance(getObjectStore()).getAllAPStatus();
		for (APStatus s : allStatus) {
			ret.put(s, Arrays.asList(
					new Serializable[] {
										0,
										Duration.ZERO_DURATION,
										Duration.ZERO_DURATION }));
		}
		List<Map> eval;
		if (!apz) {
			eval = getObjectStore().evaluate(Arrays.asList(new String[] { "id" }), Arrays
					.asList(new String[] {
										"get_all_arbeitspakete(" + getId() + ")" }),
											 null);
			for (Map map : eval) {
				Arbeitspaket ap = (Arbeitspaket) getObject((Long) map.get("id"));
				List old = ret.get(ap.getStatus());
				old.set(0, (Integer) old.get(0) + 1);
				old.set(1, ((Duration) old.get(1)).plus(ap.getPlanStunden()));
				old.set(2, ((Duration) old.get(2)).plus(ap.getIstStunden()));
			}
		} else {
			eval = getObjectStore().evaluate(Arrays.asList(new String[] { "id" }), Arrays
					.asList(new String[] {
										"get_all_arbeitspakete(" + getId() + ")" }),
											 null);
			for (Map map : eval) {
				Arbeitspaket ap = (Arbeitspaket) getObject((Long) map.get("id"));
				for (IAbstractAPZuordnung apzuordnung : ap.getZuordnungen()) {
					List old = ret.get(apzuordnung.getStatus());
					old.set(0, (Integer) old.get(0) + 1);
					old.set(1, ((Duration) old.get(1)).plus(apzuordnung.getPlanStunden()));
					old.set(2, ((Duration) old.get(2)).plus(apzuordnung.getIstStunden()));
				}
			}
		}
		return ret;
	}

	public Map<APTyp, Integer> getApNachTyp() {
		if (!isServer()) {
			return (Map<APTyp, Integer>) executeOnServer();
		} else {
			List<String> attr = Arrays.asList("a_aptyp.id", "count(*)::int4");
			List<String> tables = Arrays.asList("a_aptyp", "get_all_arbeitspakete(" + getId() + ") as ap");
			String sel = "a_aptyp.id=ap.aptyp_id group by a_aptyp.id";
			List<Map> ret = getObjectStore().evaluate(attr, tables, sel);
			Map<APTyp, Integer> noAPWithType = new HashMap<APTyp, Integer>();
			for (Map map : ret) {
				APTyp typ = (APTyp) getObject((Long) map.get("id"));
				noAPWithType.put(typ, (Integer) map.get("count"));
			}
			// The bought-in deliveries found recursively are added as a separate count under the
			// type with Java constant 6, and they replace any count the query gave for that type.
			noAPWithType.put(getObjectsByJavaConstant(APTyp.class, 6), getAllBestellungLieferungVersandRekursiv().size());
			return noAPWithType;
		}
	}

	public Map<APStatus, List> getAPStatiskik() {
		if (!isServer()) {
			return (Map<APStatus, List>) executeOnServer();
		}
		return getAPoderAPZStatistik(false);
	}

	public Map<APStatus, List> getAPZStatiskik() {
		if (!isServer()) {
			return (Map<APStatus, List>) executeOnServer();
		}
		return getAPoderAPZStatistik(true);
	}

	public List<IAbstractAPZuordnung> getAllZuordnungenRekursiv() {

		// Recursion runs through the children's own getAllZuordnungenRekursiv, so the result
		// covers the whole subtree. The order is unspecified.
		return Stream.concat(getArbeitspakete()
						.parallelStream()
						.map(a -> a.getZuordnungen()),
				getChildren().parallelStream()
						.map(p -> p.getAllZuordnungenRekursiv())
				)
				.flatMap(Collection::stream)
				.collect(Collectors.toList());

	}

	/**
	 * Clears the cached status counts here and then on each ancestor in turn, because the parent's
	 * counts include this element's work packages.
	 */
	public void resetNumberOfAPWithStatus() {
		noAPWithStatus = null;
		getObjectStore().fireVirtualObjectChange(getId(), "no_of_ap_w_status", null);
		if (getParent() != null) {
			getParent().resetNumberOfAPWithStatus();
		}
	}

	/**
	 * Built once and kept until resetNumberOfAPWithStatus clears it. Every known status starts at
	 * 0, so a status with no work packages still appears with a zero count instead of being
	 * missing from the map.
	 */
	public synchronized Map<APStatus, Integer> getNumberOfAPWithStatus() {
		if (noAPWithStatus == null) {
			List<String> attr = Arrays.asList("a_apstatus.id", "count(*)::int4");
			List<String> tables = Arrays.asList("a_apstatus", "get_all_arbeitspakete(" + getId() + ") as ap");
			String sel = "a_apstatus.id=ap.a_apstatus_id group by a_apstatus.id";
			List<Map> ret = getObjectStore().evaluate(attr, tables, sel);
			noAPWithStatus = new HashMap<APStatus, Integer>();
			for (APStatus status : DataServer.getInstance(getObjectStore()).getAllAPStatus()) {
				noAPWithStatus.put(status, 0);
			}
			for (Map map : ret) {
				APStatus apStatus = (APStatus) getObject((Long) map.get("id"));
				noAPWithStatus.put(apStatus, (Integer) map.get("count"));
			}
		}
		return noAPWithStatus;
	}

	private final Set<String> resetKontenStundenAttributes = new HashSet<>(Arrays.asList(
			"plan",
			"plan_korrektur",
			"ersatz_plan_fuehrt",
			"ersatz_plan"
	));

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// A booking change drops the derived cost caches. The server then re-checks its
		// violations, while the client takes the new booking data directly from the event value.
		if (attribute.equalsIgnoreCase("geleistet")) {
			mittlererStundenSatz = null;
			isKostenUeberbucht = null;
			externGeleistet = null;
			if (isServer()) {
				getProjektKnotenStatus().checkPlanVerletzung();
				getProjektKnotenStatus().checkKostenVerletzung();
				getProjektKnotenStatus().checkPlanTerminVerletzung();
			} else {
				this.buchungsDaten = (BuchungsDaten) newValue;
			}
		} else if (resetKontenStundenAttributes.contains(attribute)) {
			resetPlanStundenVonKonten();
		} else if (getParent() != null && attribute.equalsIgnoreCase("projektnummer_full")) {
			getParent().resetChildren();
		} else if (attribute.equalsIgnoreCase("summen")) {
			isKostenUeberbucht = null;
			if (isServer()) {
				getProjektKnotenStatus().checkKostenVerletzung();
			}
		} else if (attribute.equalsIgnoreCase("auftragswert")) {
			nettoAuftragswert = null;
		} else if (attribute.equals("projektelement_id")) {
			// A move to a new parent resets the child lists of the current parent. Clients also
			// drop the whole static root-path cache, because any cached path may now be out of
			// date.
			getParent().resetChildren();
			getParent().resetProjektElementChildren();
			if (!isServer()) {
				allToRootElementCache.clear();
			}
		}
		if (attribute.equals("plankosten")) {
			resetPlanStundenVonKonten();
		}
		if (attribute.equals("kostenbuchung")) {
			resetIstKostenVonKonten();
		}
		// The superclass is notified after the cache resets above, so listeners see cleared
		// values. The laufzeit and anfangstermin handling that follows runs after it.
		super.fireObjectChange(attribute, newValue);
		if (attribute.startsWith(
				"laufzeit_")) {
			// Clients only forward an inherited-duration event to direct children that have no own
			// duration. The server re-checks deadlines itself instead.
			if (!isServer()) {
				for (int i = 0; i < getChildKnotenCount(); i++) {
					if (!getChildKnotenAt(i).hasEigeneLaufzeit()) {
						getObjectStore().fireVirtualObjectChange(getChildKnotenAt(i).getId(), "laufzeit_geerbt", newValue);
					}
				}
			} else {
				// With start-date planning on the root, a duration change is also copied into the
				// initial start or end date.
				if (getRealIsAnfangsterminplanung()) {
					if (attribute.equalsIgnoreCase("laufzeit_start")) {
						setAnfangsterminStart((Date) newValue);
					} else if (attribute.equalsIgnoreCase("laufzeit_ende")) {
						setAnfangsterminEnde((Date) newValue);
					}
				}
				getProjektKnotenStatus().checkTerminVerletzung();
				getProjektKnotenStatus().checkPlanTerminVerletzung();
				// Walks down the tree with an explicit stack and re-checks deadlines. It only
				// descends into children that inherit their duration, because a child with its own
				// duration is not affected.
				Stack<ProjektKnoten> toCheck = new Stack<>();
				toCheck.add(this);
				while (!toCheck.isEmpty()) {
					ProjektKnoten next = toCheck.pop();
					ProjektKnotenStatus projektKnotenStatus = next.getProjektKnotenStatus();
					if (projektKnotenStatus != null)
						projektKnotenStatus.checkTerminVerletzung();
					for (int i = 0; i < next.getChildKnotenCount(); i++) {
						if (!next.getChildKnotenAt(i).hasEigeneLaufzeit()) {
							toCheck.add(next.getChildKnotenAt(i));
						}
					}
				}
			}
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		} else if (attribute.startsWith(
				"anfangstermin_")) {
			if (!isServer()) {
				for (int i = 0; i < getChildKnotenCount(); i++) {
					if (!getChildKnotenAt(i).hasEigeneAnfangsLaufzeit()) {
						((PersistentEMPSObject) getChildKnotenAt(i)).fireObjectChange("anfangstermin_geerbt", newValue);
					}
				}
			}
		} else if (attribute.contains("plan")
				&& !attribute
				.equalsIgnoreCase("plan_korrektur")) {
			isKostenUeberbucht = null;
			if (isServer()) {
				ProjektElement element = this;
				while (element != null) {
					element.getProjektKnotenStatus().checkPlanVerletzung();
					element.getProjektKnotenStatus().checkPlanTerminVerletzung();
					element.getProjektKnotenStatus().checkKostenVerletzung();
					element = element.getParent();
				}
			}
		} else if (attribute.equals("projektelement_id")) {
			getParent().resetChildren();
			getParent().resetProjektElementChildren();
		} else if (isServer() && attribute.equals("buchung_gesperrt_person_id")) {
			for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
				getObjectStore().fireVirtualObjectChange(apz.getId(), "buchung_gesperrt_person_id_virtual", null);
			}
		}
		// Renaming a root element triggers a permission update. Renaming any other element does
		// not.
		if (isServer() && isRoot() && attribute.equalsIgnoreCase("name")) {
			berechtigungenChanged();
		}

	}

	/**
	 * The start-date planning flag is always read from the root element, not from this element.
	 */
	public boolean getRealIsAnfangsterminplanung() {
		return getRootElement().getIsAnfangsterminplanung();
	}

	public Location getLocation() {
		return (Location) getLocationId();
	}

	public void setLocation(Location loc) {
		setLocationId(loc);
	}

	/**
	 * The returned list is sorted with getRollenComparator.
	 */
	public List<XProjektelementFirmenrollePerson> getRollen() {
		List<XProjektelementFirmenrollePerson> ret = getGreedyList(XProjektelementFirmenrollePerson.class,
																  getRollenDependancy().getDependencies());
		Collections.sort(ret, getRollenComparator());
		return ret;
	}

	public List<Map<Integer, Object>> getRollenDataMaps() {
		if (!isServer()) {
			return (List<Map<Integer, Object>>) executeOnServer();
		}
		List<Map<Integer, Object>> ret = new LinkedList<>();
		for (XProjektelementFirmenrollePerson rz : getRollen()) {
			ret.add(rz.getRollenzuweisungDataMap());
		}
		return ret;
	}

	private Dependency getRollenDependancy() {
		return getDependancy(XProjektelementFirmenrollePerson.class, (List) null);
	}
}
