/*
 * Computes and caches planned values for one project element: total planned costs per account,
 * their split across booking periods, planned minutes per period, cumulative values up to a date
 * and planned revenues per period. Every getter fills its field lazily. On the server side the
 * getters compute from the element, its leaf elements and the data server. Elsewhere, update pulls
 * the whole set at once from the element's data collection and copies it into the fields. Elements
 * that are not leaves sum the figures of their leaf elements, reusing instances from a passed map
 * where one is present, and the change methods clear the caches that depend on a changed input so
 * the next getter call recomputes them.
 */
package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlannedValueDaten implements Serializable {

	private final static Logger log = LoggerFactory.getLogger(PlannedValueDaten.class);

	// Attribute
	DataServer dataServer;
	// Ende Attribute


	// Konstanten für Index
	public final static int PROJEKTELEMENTID = 1;
	// Ende Konstanten für Index

	// Attribute
	ProjektElement projektElement;

	/**
	 * Each constant below is the key under which getDataCollectionMap stores the following field,
	 * and update reads it back with the same key and a matching cast.
	 */
	public final static int PLANNEDVALUEMAP = 2;
	private TreeMap<BuchungsPeriode, HashMap<KontoElement, Double>> plannedValueMap = null; // monatliche Plankosten

	public final static int PLANNEDVALUEATDAYMAP = 3;
	private HashMap<KontoElement, Double> plannedValueAtDayMap = null; // hier stehen die Plankosten für ein bestimmtes Datum

	public final static int PLANKOSTENAUSAPM = 4;
	private HashMap<KontoElement, Double> planKostenAusApm = null; // Gesamtplan-Kosten für das Projekt

	// Ende Attribute

	public final static int PLANMINUTENMAP = 5;
	// Plan Stunden in Minuten
	private TreeMap<BuchungsPeriode, Long> planMinutenMap = null;

	public final static int DATE = 6;
	// aktuelles Datum
	DateUtil date = null;

	public final static int PLANMINUTENATDATE = 7;
	// Plan Stunden in Minuten
	Long planMinutenAtDate = null;

	public final static int AKTUELLERPLAN = 8;
	// Plan Stunden in Minuten
	Long aktuellerPlan = null;

	public final static int PLANERLOESE = 10;
	private TreeMap<BuchungsPeriode, Double> planerloeseMap = null;

	// Liste an Buchungsperioden in denen das Projektelement Projektlaufzeit
	private TreeSet<BuchungsPeriode> projektBuchungsperioden = null;

	/**
	 * When true, missing leaf instances may be fetched through getPlannedValueDaten while summing
	 * minutes; when false and no map entry exists, the element's own monthly list is used instead.
	 */
	private final boolean cachezugriff;
	/**
	 * Passed on to every per-element minutes lookup and to every leaf instance that is fetched, so
	 * one instance and its leaves use the same day-counting mode.
	 */
	private final boolean berechneMitArbeitstagen;

	public PlannedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen, ProjektElement projektElem,
			DataServer server, Map<ProjektElement, PlannedValueDaten> pvdMap) {
		projektElement = projektElem;
		this.dataServer = server;
		this.cachezugriff = cachezugriff;
		this.berechneMitArbeitstagen = berechneMitArbeitstagen;
		// Filling everything here means the fields hold values before first use; pvdMap lets a
		// parent reuse leaf instances that are already built.
		this.update(pvdMap);
	}

	public HashMap<KontoElement, Double> getPlannedValueAtDayMap() {
		return getPlannedValueAtDayMap(getDate());
	}

	/**
	 * Caching variant used by update: only this path stores the result for the current date, while
	 * the public date overload computes a fresh map unless the date matches the cached day.
	 */
	private HashMap<KontoElement, Double> getPlannedValueAtDayMap(Map<ProjektElement, PlannedValueDaten> pvdMap) {
		if (plannedValueAtDayMap == null) {
			plannedValueAtDayMap = getPlannedValueAtDayMap(getDate(), pvdMap);
		}
		return plannedValueAtDayMap;
	}

	public HashMap<KontoElement, Double> getPlannedValueAtDayMap(DateUtil date) {
		return getPlannedValueAtDayMap(date, null);
	}

	private HashMap<KontoElement, Double> getPlannedValueAtDayMap(DateUtil date, Map<ProjektElement, PlannedValueDaten> pvdMap) {
		HashMap<KontoElement, Double> result = null;
		// Cases: no date gives an empty map, a date at or after the real end gives the full
		// totals, a date before the real start gives an empty map, and otherwise the value is
		// accumulated up to the date.
		if (date == null) {
			result = new HashMap<KontoElement, Double>();
		}else if (!date.before(projektElement.getRealDatumEnde())) {
			result = getPlanKostenAusApm();
		}
		else if (date.before(projektElement.getRealDatumStart())) {
			result = new HashMap<KontoElement, Double>();
		}
		else {
			// The cached map is reused only when it was computed for the same calendar day as the
			// stored date.
			if (!(plannedValueAtDayMap == null)
					&& date.getYear() == this.date.getYear()
					&& date.getMonth() == this.date.getMonth()
					&& date.getDayOfMonth() == this.date.getDayOfMonth()) {
				return plannedValueAtDayMap;
			}
			Map<KontoElement, Double> resultTmp = new HashMap<KontoElement, Double>();
			BuchungsPeriode datePeriode = new BuchungsPeriode(date);
			if (projektElement.isUnterstesElement()) {
				TreeMap<BuchungsPeriode, HashMap<KontoElement, Double>> plannedValueMapTmp = getPlannedValueMap(pvdMap);
				// Periods are visited in ascending order: earlier periods count in full, the
				// date's own period counts in full on the last day of its month and pro rata
				// otherwise, and the first later period ends the loop.
				for (BuchungsPeriode bp : plannedValueMapTmp.keySet()) {
					HashMap<KontoElement, Double> kontenMapTmp = plannedValueMapTmp.get(bp);
					if ((bp.before(datePeriode))
							|| (datePeriode.same(bp) && (date.getLetzterTagImMonat().getDayOfMonth() == date
									.getDayOfMonth()))) {
						for (KontoElement ke : kontenMapTmp.keySet()) {
							double wert = kontenMapTmp.get(ke);
							if (resultTmp.containsKey(ke)) {
								wert += resultTmp.get(ke);
							}
							resultTmp.put(ke, wert);
						}
					}
					else {
						if (datePeriode.same(bp)) {
							// anteilig für die Periode
							BuchungsPeriode pestart = new BuchungsPeriode(projektElement.getRealDatumStart());
							BuchungsPeriode peend = new BuchungsPeriode(projektElement.getRealDatumEnde());
							Double dividend = null;
							Double divisor = null;
							// The fraction is elapsed days over days in the relevant span, both
							// counted inclusively with +1: the whole run when start and end share
							// a month, start to month end in the start month, the end period's
							// date to the real end in the end month, and the whole month
							// otherwise. For example a run from the 1st to the 20th of one month,
							// read on the 10th, gives 10/20, so half of that month's value.
							if (pestart.same(peend)) {
								dividend = DateUtil.differenzInTagNichtAbsolut(
										projektElement.getRealDatumStart(), date) + 1.0;
								divisor = DateUtil.differenzInTagNichtAbsolut(
										projektElement.getRealDatumStart(), projektElement.getRealDatumEnde()) + 1.0;
							}else if (pestart.same(datePeriode)) {
								dividend = DateUtil.differenzInTagNichtAbsolut(
										projektElement.getRealDatumStart(), date) + 1.0;
								divisor = DateUtil.differenzInTagNichtAbsolut(projektElement.getRealDatumStart(),
										projektElement.getRealDatumStart().getLetzterTagImMonat()) + 1.0;
							}
							else if (peend.same(datePeriode)) {
								dividend = DateUtil.differenzInTagNichtAbsolut(peend.getDate(), date) + 1.0;
								divisor = DateUtil.differenzInTagNichtAbsolut(peend.getDate(),
										projektElement.getRealDatumEnde()) + 1.0;
							}
							else {
								dividend = DateUtil.differenzInTagNichtAbsolut(datePeriode.getDate(), date) + 1.0;
								divisor = DateUtil.differenzInTagNichtAbsolut(datePeriode.getDate(),
										date.getLetzterTagImMonat()) + 1.0;
							}
							Double faktor = dividend / divisor;
							for (KontoElement ke : kontenMapTmp.keySet()) {
								double wert = kontenMapTmp.get(ke) * faktor;
								if (resultTmp.containsKey(ke)) {
									wert += resultTmp.get(ke);
								}
								resultTmp.put(ke, wert);
							}
						}
						else {
							break;
						}
					}
				}
			}
			else {
				// get Leafs
				// sum the leafs
				if (isServer()) {
					// Non-leaf elements add up the leaf values at the date per account; a matching
					// pvdMap entry is preferred over fetching the leaf's own instance.
					List<ProjektElement> peLeafList = projektElement.getAllProjektElementeLeafs();
					for (ProjektElement pe : peLeafList) {
						PlannedValueDaten pvd = null;
						if(pvdMap != null && pvdMap.containsKey(pe)){
							pvd = pvdMap.get(pe);
						}
						if(pvd == null){
							pvd = pe.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen);
						}
						final Map<KontoElement, Double> leafPvAtDateMap = pvd.getPlannedValueAtDayMap(date);
						for (KontoElement ke : leafPvAtDateMap.keySet()) {
							Double wert = leafPvAtDateMap.get(ke);
							if (resultTmp.containsKey(ke)) {
								wert += resultTmp.get(ke);
							}
							resultTmp.put(ke, wert);
						}
						
					}
				}
				else{
					// Off the server this instance's fields are refreshed first, then each leaf
					// instance is fetched directly.
					update(pvdMap);
					for (ProjektElement pe : projektElement.getAllProjektElementeLeafs()) {
						final Map<KontoElement, Double> leafPvAtDateMap = pe
								.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen).getPlannedValueAtDayMap(date);
						for (KontoElement ke : leafPvAtDateMap.keySet()) {
							Double wert = leafPvAtDateMap.get(ke);
							if (resultTmp.containsKey(ke)) {
								wert += resultTmp.get(ke);
							}
							resultTmp.put(ke, wert);
						}
					}
				}
				
			}
			result = new HashMap<KontoElement, Double>(resultTmp);

		}
		// getPlanKostenAusApm can return null when no totals were set, so an empty map is returned
		// instead.
		if (result == null) {
			result = new HashMap<>();
		}
		return result;
	}

	public TreeSet<BuchungsPeriode> getProjektBuchungsPerioden() {
		if (projektBuchungsperioden == null) {
			// Sorted set of the booking periods between the real start and end; a leaf's plan map
			// is pre-filled with these so each period has an entry.
			Collection<BuchungsPeriode> buchungsperioden = BuchungsPeriode.getBuchungsPeriodenBetween(
					projektElement.getRealDatumStart(), projektElement.getRealDatumEnde());
			projektBuchungsperioden = new TreeSet<BuchungsPeriode>(buchungsperioden);
		}
		return projektBuchungsperioden;
	}

	// Gesamtplan-Kosten für das Projekt
	public HashMap<KontoElement, Double> getPlanKostenAusApm() {
		if (planKostenAusApm == null) {
			if (isServer()) {
				// Each account maps to a list whose first entry is cost without hours and second
				// cost with hours; a null entry counts as 0 and an account with a null list gets
				// 0. For example 400 and 600 give 1000.
				final Map<KontoElement, List<Double>> sumAllPlankostenImpl = projektElement.getSumAllPlankosten();
				final HashMap<KontoElement, Double> result = new HashMap<>();
				for (KontoElement kto : sumAllPlankostenImpl.keySet()) {
					Double summKosten = 0.0;
					final List<Double> list = sumAllPlankostenImpl.get(kto);
					if (list != null) {
						final Double kostenOhneStunden = list.get(0);
						final Double kostenMitStunden = list.get(1);

						summKosten += kostenOhneStunden != null? kostenOhneStunden.doubleValue() : 0.0;
						summKosten += kostenMitStunden != null ? kostenMitStunden.doubleValue(): 0.0;
					}
					result.put(kto, summKosten);
				}
				planKostenAusApm = result;
			}else {
				// Off the server the totals come from the data collection via update.
				update(null);
			}
		}
		return planKostenAusApm;
	}

	public TreeMap<BuchungsPeriode, HashMap<KontoElement, Double>> getPlannedValueMap() {
		return getPlannedValueMap(null);
	}

	private TreeMap<BuchungsPeriode, HashMap<KontoElement, Double>> getPlannedValueMap(Map<ProjektElement, PlannedValueDaten> pvdMap) {
		if (plannedValueMap == null) {
			if (isServer()) {
				TreeMap<BuchungsPeriode, HashMap<KontoElement, Double>> result = new TreeMap<BuchungsPeriode, HashMap<KontoElement, Double>>();
				// Non-leaf: the leaf maps are merged period by period and account by account by
				// adding values.
				if (!projektElement.isUnterstesElement()) {
					List<ProjektElement> projektLeafs = projektElement.getAllProjektElementeLeafs();
					for (ProjektElement pe : projektLeafs) {
						PlannedValueDaten pvd = null;
						if(pvdMap != null && pvdMap.containsKey(pe)){
							pvd = pvdMap.get(pe);
						}
						if(pvd == null){
							pvd = pe.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen);
						}
						TreeMap<BuchungsPeriode, HashMap<KontoElement, Double>> leafMap = pvd.getPlannedValueMap(null);
						for (BuchungsPeriode bp : leafMap.keySet()) {
							if (!result.containsKey(bp)) {
								result.put(bp, new HashMap<KontoElement, Double>());
							}
							Map<KontoElement, Double> kontenWurzelMap = result.get(bp);
							Map<KontoElement, Double> kontenLeafMap = leafMap.get(bp);
							for (KontoElement kto : kontenLeafMap.keySet()) {
								Double wert = kontenLeafMap.get(kto);
								if (kontenWurzelMap.containsKey(kto)) {
									wert += kontenWurzelMap.get(kto);
								}
								kontenWurzelMap.put(kto, wert);
							}
						}
					}
	
				}
				else {
					DateUtil leafStart = projektElement.getRealDatumStart();
					DateUtil leafEnd = projektElement.getRealDatumEnde();
	
					// Pre-filling the periods of the run gives day-based accounts below an entry
					// for each month even where the minute map has none.
					for (BuchungsPeriode bp : getProjektBuchungsPerioden()) {
						result.put(bp, new HashMap<KontoElement, Double>());
					}
					HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = dataServer.getRechenKontoMap();
	
					// Inclusive length of the run in days, the denominator for day-based
					// splitting.
					double projektTageLeaf = DateUtil.differenzInTagNichtAbsolut(leafStart, leafEnd) + 1;
					HashMap<KontoElement, Double> planKostenAusApm = getPlanKostenAusApm();
					TreeMap<BuchungsPeriode, Long> planMinutenMap = getPlanMinutenMap();
					// Plankosten auf die verschiedenen Monate/Jahre aufteilen
					for (KontoElement kto : planKostenAusApm.keySet()) {
						// pro Monat das Verhältnis Plan-Stunden des Monats zu den Gesamt-Plan-Stunden
						// berechnen
						if (kto.getIsStundentraeger()) {
							for (BuchungsPeriode periode : planMinutenMap.keySet()) {
								double minuten = planMinutenMap.get(periode);
								// Hour-bearing accounts are split by each period's share of the
								// planned minutes. For example, 6000 of 24000 minutes with 1000
								// planned costs gives 250 for that period. The plan total is
								// read through getAktuellerPlan; a zero plan gives no costs.
								long plan = getAktuellerPlan();
								double periodenKosten = plan == 0 ? 0.0 : minuten / plan * planKostenAusApm.get(kto);
								result.get(periode).put(kto, periodenKosten);
							}
						}
						else {
							// Accounts without hours are split linearly by calendar days: a
							// period's share is the cumulative fraction up to one month after the
							// period's date, minus what earlier periods already got, and the
							// period reaching past the end takes the remainder. For example 900
							// over a 90-day run with cut points after 30 and 60 days gives 300,
							// 300 and the remaining 300.
							Double kostenKumuliert = 0.0;
							for (BuchungsPeriode periode : result.keySet()) {
	
								Double periodenKosten = 0.0;
								DateUtil datetmp = periode.getDate().addMonth(1);
								if (!datetmp.after(leafEnd)) {
									double differenzInTagen = DateUtil.differenzInTagNichtAbsolut(leafStart, datetmp);
									double faktor = differenzInTagen / projektTageLeaf;
									periodenKosten = faktor * planKostenAusApm.get(kto) - kostenKumuliert;
									kostenKumuliert = faktor * planKostenAusApm.get(kto);
								}else{
									periodenKosten = planKostenAusApm.get(kto) - kostenKumuliert;
									result.get(periode).put(kto, periodenKosten);
								}
								result.get(periode).put(kto, periodenKosten);
							}
	
						}
					}
	
					// Plan Berechnung
	
					for (KontoElement kto : rechenKontoMap.keySet()) {
						// Computed accounts are handled only when marked as calculated, with a
						// plan mode set and shown for this element; only mode 1 is evaluated.
						if (!kto.getWirdGerechnet()) {
							continue;
						}
	
						Integer planBerechnung = kto.getPlanBerechnung();
						if ((planBerechnung == null) || !projektElement.wirdKontoAngezeigt(kto)) {
							continue;
						}
						if (planBerechnung == 1) {
	
							HashMap<String, Double> faktorValueMap = rechenKontoMap.get(kto);
							// Plan-Wert-Nullpunkt muss in faktorValueMap enthalten sein
							if (faktorValueMap.isEmpty()) {
								continue;
							}
							// Sobald eine Periode der faktorValueMap größer als die aktuelle Periode der
							// Kosten ist, wird der Faktor aus der faktorValueMap übernommen
							final Iterator<String> faktorPeriodeIterator = faktorValueMap.keySet().iterator();
							// The factor map's keys are period strings taken in iteration order,
							// each next key marking where a new factor starts; before the loop the
							// current factor advances to the last key not after the first result
							// period.
							BuchungsPeriode aktuelleFaktorPeriode = new BuchungsPeriode(faktorPeriodeIterator.next());
							BuchungsPeriode nextFaktorPeriode = null;
							if (faktorPeriodeIterator.hasNext()) {
								nextFaktorPeriode = new BuchungsPeriode(faktorPeriodeIterator.next());
							}
	
							BuchungsPeriode firstBP = result.firstKey();
							while (nextFaktorPeriode != null
									&& (nextFaktorPeriode.before(firstBP) || nextFaktorPeriode.equals(firstBP))) {
								aktuelleFaktorPeriode = nextFaktorPeriode;
								if (faktorPeriodeIterator.hasNext()) {
									nextFaktorPeriode = new BuchungsPeriode(faktorPeriodeIterator.next());
								}
								else {
									nextFaktorPeriode = null;
								}
							}
	
							Double faktor = faktorValueMap.get(aktuelleFaktorPeriode.toString());
							List<XKontoelementKontoelement> allEinberechneteKonten = kto.getAllEinberechneteKonten();
	
							// Per period the component accounts are combined from their already
							// computed values: ADD adds, SUB subtracts, and an unknown operator is
							// logged and ignored. For example components 100 ADD and 30 SUB with
							// factor 0.5 give 35.
							for (BuchungsPeriode bp : result.keySet()) {
								Double kontenPeriodenKosten = 0.0;
								for (XKontoelementKontoelement ktoKto : allEinberechneteKonten) {
									KontoElement realKonto = ktoKto.getKontoElement();
									if (result.get(bp).containsKey(realKonto)) {
										Double kosten = result.get(bp).get(realKonto);
										if (kosten != null) {
											switch (ktoKto.getOperator()) {
											case XKontoelementKontoelement.ADD:
												kontenPeriodenKosten += kosten;
												break;
											case XKontoelementKontoelement.SUB:
												kontenPeriodenKosten -= kosten;
												break;
											default:
												log.error("Unknown operator {}", ktoKto.getOperator());
											}
										}
									}
								}
								// Wenn die Periode des nächsten Faktorwertes innerhalb der aktuellen Periode
								// liegt
								// wird der Faktorwert angepasst
								if ((nextFaktorPeriode != null)
										&& (nextFaktorPeriode.before(bp) || nextFaktorPeriode.equals(bp))) {
									// At most one factor step happens per period, so a new factor
									// applies from the first period at or after its key.
									aktuelleFaktorPeriode = nextFaktorPeriode;
									faktor = faktorValueMap.get(aktuelleFaktorPeriode.toString());
									if (faktorPeriodeIterator.hasNext()) {
										nextFaktorPeriode = new BuchungsPeriode(faktorPeriodeIterator.next());
									}
									else {
										nextFaktorPeriode = null;
									}
								}
								kontenPeriodenKosten = kontenPeriodenKosten * faktor;
								result.get(bp).put(kto, kontenPeriodenKosten);
							}
	
						}
	
					}
				}
				// The result is cached only on the server; elsewhere update fills the field from
				// the data collection.
				plannedValueMap = result;
			}else{
				update(pvdMap);
			}
		}
		return plannedValueMap;
	}

	/**
	 * On the server all values are computed and packed under the index constants; elsewhere the
	 * element supplies this map, which update unpacks.
	 */
	public Map<Integer, Object> getDataCollectionMap() {
		if(isServer()){
			Map<Integer, Object> dataCollectionMap = new HashMap<Integer, Object>();
			dataCollectionMap.put(PLANNEDVALUEMAP, getPlannedValueMap(null));
			dataCollectionMap.put(PLANNEDVALUEATDAYMAP, getPlannedValueAtDayMap());
			dataCollectionMap.put(PLANKOSTENAUSAPM, getPlanKostenAusApm());
			dataCollectionMap.put(PLANMINUTENMAP, getPlanMinutenMap(null));
			dataCollectionMap.put(DATE, getDate());
			dataCollectionMap.put(PLANMINUTENATDATE, getPlanMinutenAtDate());
			dataCollectionMap.put(AKTUELLERPLAN, getAktuellerPlan());
			dataCollectionMap.put(PLANERLOESE, getPlanErloeseMap());
			return dataCollectionMap;			
		}else{
			return projektElement.getPlannedValueDatenDataCollection(cachezugriff, berechneMitArbeitstagen);
		}
	}

	/**
	 * Off the server this is how the fields get their values. On the server each getter computes
	 * its own dependencies on demand, and the calls here fill every cache and pass pvdMap to those
	 * that sum leaf instances.
	 */
	private void update(Map<ProjektElement, PlannedValueDaten> pvdMap) {
		if (!isServer()) {
			Map<Integer, Object> dataCollectionMap = getDataCollectionMap();
			plannedValueMap = (TreeMap<BuchungsPeriode, HashMap<KontoElement, Double>>) dataCollectionMap.get(PLANNEDVALUEMAP);
			plannedValueAtDayMap = (HashMap<KontoElement, Double>) dataCollectionMap.get(PLANNEDVALUEATDAYMAP);
			planKostenAusApm = (HashMap<KontoElement, Double>) dataCollectionMap.get(PLANKOSTENAUSAPM);
			planMinutenMap = (TreeMap<BuchungsPeriode, Long>) dataCollectionMap.get(PLANMINUTENMAP);
			date = (DateUtil) dataCollectionMap.get(DATE);
			planMinutenAtDate = (Long) dataCollectionMap.get(PLANMINUTENATDATE);
			aktuellerPlan = (Long) dataCollectionMap.get(AKTUELLERPLAN);
			planerloeseMap = (TreeMap<BuchungsPeriode, Double>) dataCollectionMap.get(PLANERLOESE);
		}else{
			getDate();
			getAktuellerPlan();
			getPlanKostenAusApm();
			getPlanMinutenMap(pvdMap);
			getPlannedValueMap(pvdMap);
			getPlanErloeseMap();
			getPlanMinutenAtDate(pvdMap);
			getPlannedValueAtDayMap(pvdMap);
		}
	}


	public ProjektElement getProjektElement() {
		return projektElement;
	}

	public Long getAktuellerPlan() {
		if (aktuellerPlan == null) {
			// Total planned minutes of the element, used as the denominator for hour-based
			// splitting and as the value at or after the real end.
			aktuellerPlan = projektElement.getPlanStunden().getMinutenAbsolut();
		}
		return aktuellerPlan;
	}

	// Alle Plan Stunden in Minuten pro Monat
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMap() {
		return getPlanMinutenMap(null);
	}

	private TreeMap<BuchungsPeriode, Long> getPlanMinutenMap(Map<ProjektElement, PlannedValueDaten> pvdMap) {
		if (planMinutenMap == null) {
			if (isServer()) {
				TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
				// Leaf elements read their monthly minutes directly.
				if (projektElement.isUnterstesElement()) {
					result = projektElement.getPlanMinutenMonatlichList(berechneMitArbeitstagen);
				}
				
				else {
					// Non-leaf elements sum leaf minute maps only when leaf instances can be
					// obtained; if a leaf has none, the partial sum is dropped and the element's
					// own monthly list is used instead.
					if (cachezugriff || (pvdMap != null)) {
					List<ProjektElement> projektLeafs = projektElement.getAllProjektElementeLeafs();
	
					for (ProjektElement pe : projektLeafs) {
						PlannedValueDaten pvd = null;
						if(pvdMap != null && pvdMap.containsKey(pe)){
							pvd = pvdMap.get(pe);
						}
						if(pvd == null && cachezugriff){
							pvd = pe.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen);
						}
						
						if (pvd == null && !cachezugriff) {
							result = projektElement.getPlanMinutenMonatlichList(berechneMitArbeitstagen);
							break;
						}
						
						if (pvd != null) {
							
						TreeMap<BuchungsPeriode, Long> pvmLeafMap = pvd.getPlanMinutenMap(null);
						
							for (BuchungsPeriode bp : pvmLeafMap.keySet()) {
								Long wert = pvmLeafMap.get(bp);
								if (result.containsKey(bp)) {
									wert += result.get(bp);
								}
								result.put(bp, wert);
							}
						}else{
							result = projektElement.getPlanMinutenMonatlichList(berechneMitArbeitstagen);
							break;
						}
					}
					}
					else {
						result = projektElement.getPlanMinutenMonatlichList(berechneMitArbeitstagen);
					}
				}
				planMinutenMap = result;
			}else{
				update(pvdMap);
			}
		}
		return planMinutenMap;
	}

	public Long getPlanMinutenAtDate() {
		return getPlanMinutenAtDate(getDate());
	}

	private Long getPlanMinutenAtDate(Map<ProjektElement, PlannedValueDaten> pvdMap) {
		if (planMinutenAtDate == null) {
			planMinutenAtDate = getPlanMinutenAtDate(getDate(), pvdMap);
		}
		return planMinutenAtDate;
	}

	public Long getPlanMinutenAtDate(DateUtil date) {
		return getPlanMinutenAtDate(date, null);
	}

	private Long getPlanMinutenAtDate(DateUtil date, Map<ProjektElement, PlannedValueDaten> pvdMap) {
		if (date == null) {
			return 0L;
		}
		else if (!date.before(projektElement.getRealDatumEnde())) {
			return getAktuellerPlan();
		}
		else if (date.before(projektElement.getRealDatumStart())) {
			return 0L;
		}
		else if (!(planMinutenAtDate == null)
				&& date.getYear() == getDate().getYear()
				&& date.getMonth() == getDate().getMonth()
				&& date.getDayOfMonth() == getDate().getDayOfMonth()) {
			return planMinutenAtDate;
		}
		else if (date.getLetzterTagImMonat().getDayOfMonth() == date.getDayOfMonth()) {
			Long result = 0L;
			TreeMap<BuchungsPeriode, Long> pmMaptmp = getPlanMinutenMap(pvdMap);
			BuchungsPeriode dateBp = new BuchungsPeriode(date);
			for (BuchungsPeriode bp : pmMaptmp.keySet()) {
				if (bp.after(dateBp)) {
					break;
				}
				else {
					result += pmMaptmp.get(bp);
				}
			}
			return result;
		}
		else {
			// Mid-month values come from the element itself.
			return projektElement.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
		}
	}

	public DateUtil getDate() {
		if (this.date == null) {
			// The server date is fetched lazily; the change methods null it so the next read
			// fetches it again.
			this.date = dataServer.getServerDate();
		}
		return this.date;
	}

	public TreeMap<BuchungsPeriode, Double> getPlanErloeseMap() {
		if (planerloeseMap == null) {
			if (isServer()) {
				this.planerloeseMap = new TreeMap<>();
				List<ZahlungsTermin> zahlungsterminList = projektElement.getZahlungstermine();
				// Payment dates are grouped by booking period and their computed amounts added, so
				// two payments of 500 in one month give 1000.
				for (ZahlungsTermin zahlungsTermin : zahlungsterminList) {
					BuchungsPeriode buchungsPeriode = new BuchungsPeriode(zahlungsTermin.getTermin());
					Double planerloes = zahlungsTermin.getBerechneterBetrag();
					if (this.planerloeseMap.containsKey(buchungsPeriode)) {
						planerloes = planerloes + this.planerloeseMap.get(buchungsPeriode);
					}
					this.planerloeseMap.put(buchungsPeriode, planerloes);
				}
			}else{
				update(null);
			}
		}
		return planerloeseMap;
	}

	private boolean isServer() {
		// Decides for every getter whether to compute locally or to load through update.
		return projektElement.getObjectStore().isServer();
	}

	public void changeDate() {
		// Only the date-dependent caches are cleared; the period maps and totals stay valid.
		this.date = null;
		this.plannedValueAtDayMap = null;
		this.planMinutenAtDate = null;
	}

	public void changeAktuellerPlan() {
		// A new plan changes the minute maps and the hour-based cost split, so those caches and
		// the date-dependent ones are dropped; the APM totals stay.
		this.date = null;
		this.aktuellerPlan = null;
		this.planMinutenMap = null;
		this.planMinutenAtDate = null;
		this.plannedValueMap = null;
		this.plannedValueAtDayMap = null;
	}

	public void changeProjektlaufzeit() {
		// A changed run changes the period set, the minute maps and the cost split, so all of
		// these are recomputed on the next read.
		this.date = null;
		this.projektBuchungsperioden = null;
		this.planMinutenMap = null;
		this.planMinutenAtDate = null;
		this.plannedValueMap = null;
		this.plannedValueAtDayMap = null;
	}

	/**
	 * The date, the APM totals cache and the cost maps are reset.
	 */
	public void changePlankostenAusAPM() {
		// The minute caches stay because they are not derived from the APM totals.
		this.date = null;
		this.planKostenAusApm = null;
		this.plannedValueMap = null;
		this.plannedValueAtDayMap = null;
	}

}
