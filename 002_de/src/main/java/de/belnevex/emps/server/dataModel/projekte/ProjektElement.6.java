package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
		KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder,
		IPersonalEinsatzZuordnung {

	@Deprecated
	public Map<KontoElement, List<Double>> getSumAllPlankosten() {
		// On a client the call is forwarded to the server with the same arguments, and the
		// server's result is returned as is.
		if (!isServer()) {
			return (Map<KontoElement, List<Double>>) executeOnServer();
		}
		Map<KontoElement, List<Double>> result = new HashMap<>();
		Planversion planversion = getPlanversion();
		ProjektkostenAnsicht ansicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht)
				.setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true)
				.setWithPlanStundenDLVonKonten(true).build();
		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		// Each entry is keyed by its account. If two data rows point to the same account, the
		// later row replaces the earlier one rather than being added to it.
		List<ProjektKostenDaten> datenList = projektKostenModule.getProjektKostenDatenRekursiv(konfig);
		datenList.stream().forEach(elem -> {
			KontoElement konto = (KontoElement) getDataServer().getObject(elem.getKontoElementId());
			List<Double> list = new ArrayList<>();
			list.add(elem.getPlanKostenDLVonKonten(planversion));
			list.add(elem.getPlanKostenNichtDLVonKonten(planversion));
			list.add(Double.valueOf(elem.getPlanStundenDLVonKonten(planversion).getMilliSekundenAbsolut()));
			// Slots 3 and 4 stay zero here, so the list has the same five-entry layout as the
			// per-element variant.
			list.add(Double.valueOf(0));
			list.add(Double.valueOf(0));
			result.put(konto, list);
		});
		return result;
	}

	@Deprecated
	public Map<ProjektElement, List<Double>> getSumAllPlankostenByPSE() {
		if (!isServer()) {
			return (Map<ProjektElement, List<Double>>) executeOnServer();
		}
		Map<ProjektElement, List<Double>> result = new HashMap<>();
		Planversion planversion = getPlanversion();
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true)
				.setWithPlanStundenDLVonKonten(true).build();
		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		List<ProjektKostenDaten> datenList = projektKostenModule.getProjektKostenDatenRekursiv(konfig);
		datenList.stream().forEach(elem -> {
			ProjektElement pse = (ProjektElement) getDataServer().getObject(elem.getProjektElementId());
			List<Double> list = new ArrayList<>();
			list.add(elem.getPlanKostenDLVonKonten(planversion));
			list.add(elem.getPlanKostenNichtDLVonKonten(planversion));
			list.add(Double.valueOf(elem.getPlanStundenDLVonKonten(planversion).getMilliSekundenAbsolut()));
			// Slot 3 holds the substitute plan hours in ms, but is 0 when the substitute plan
			// leads. Slot 4 always holds the element's plan hours in ms.
			list.add(Double.valueOf((pse.isErsatzPlanStundenFuehrend() ? 0 : pse.getErsatzplanStunden().getMilliSekundenAbsolut())));
			list.add(Double.valueOf(pse.getPlanStunden().getMilliSekundenAbsolut()));
			result.put(pse, list);
		});
		return result;
	}

	@Deprecated
	public Map<PersistentEMPSObject, List<Double>> getSumAllPlankostenImpl(boolean groupByKonto,
			boolean mitRechenkonten) {
		if (!isServer()) {
			return (Map<PersistentEMPSObject, List<Double>>) executeOnServer(groupByKonto, mitRechenkonten);
		}
		boolean mitErloeskonten = true;
		new PerformanceMeter(
				"sumAllPlankosten " + getProjektNummerFull() + " " + getName() + " bykonto " + groupByKonto + " erloes "
						+ mitErloeskonten + " rk " + mitRechenkonten);
		boolean calcZT = ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(getDataServer());

		StringBuffer listeAllerZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM().getListeAllerZuBerechnendenKonten();

		// Sum(koalesace(stunden,0) ist dazu da um NULL-Werte obsolet werden zu
		// lassen und wandelt es auf 0
		String attrStunden = "sum((SELECT (COALESCE(stunden, 0))::float FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS stunden";
		// Casting the null test to int gives a 0/1 factor. Costs of rows without hours go to
		// kosten_rein, and costs of rows with hours go to stunden_kosten, so each cost is counted
		// in exactly one column. Only the newest plankosten_daten row per plankosten is used,
		// because of ORDER BY timestamp DESC LIMIT 1.
		String attrKostenRein = "sum((SELECT kosten * ((stunden is null)::int)::float8 FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS kosten_rein";
		String attrKostenStunden = "sum((SELECT kosten * ((stunden is not null)::int)::float8 FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS stunden_kosten";

		List<String> attr = Arrays.asList(attrKostenStunden, attrKostenRein, attrStunden,
				(groupByKonto ? "get_all_x_projekt_konto.kontoelement_id"
						: "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id"));
		List<String> tables = Arrays.asList("get_all_x_projekt_konto(" + getId() + ")", "plankosten", "kontoelement");

		// Version
		String condition = "";
		// Without a plan version, only plankosten with a NULL version match. The "=" branch would
		// never match NULL in SQL.
		if (getPlanversion() == null) {
			condition = "plankosten.a_planversion_id IS NULL and ";
		} else {
			condition = "plankosten.a_planversion_id = " + getPlanversion().getId() + " and ";
		}
		if (!groupByKonto) {
			if (listeAllerZuBerechnendenKonten != null) {
				condition += "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten
						+ ") and ";
			}
		}

		condition += (!groupByKonto && listeAllerZuBerechnendenKonten != null
				? "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten + ") and "
				: "");
		String selection = condition
				+ "kontoelement.id=get_all_x_projekt_konto.kontoelement_id and plankosten.x_projekt_konto_id=get_all_x_projekt_konto.id GROUP BY "
				+ (groupByKonto ? "get_all_x_projekt_konto.kontoelement_id"
						: "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id");

		Map<PersistentEMPSObject, List<Double>> kontoMap = new HashMap<>();
		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		// Für die ProjektElemente ist kein Eintrag da --> Leere Liste wird
		// benötigt
		if (!groupByKonto) {
			// Depth-first walk over this element and all its descendants. Every element the query
			// returned no row for gets a zero row, so it still shows up in the result with an
			// empty sum.
			Stack<ProjektElement> elements = new Stack<>();
			elements.add(this);
			while (!elements.isEmpty()) {
				ProjektElement next = elements.pop();
				boolean isContained = false;
				for (Map map : eval) {
					if (ObjectUtils.equals(map.get("projektelement_id"), next.getId())) {
						isContained = true;
						break;
					}
				}
				if (!isContained) {
					Map<String, Object> values = new HashMap<>();
					values.put("kosten_rein", 0.0);
					values.put("stunden_kosten", 0.0);
					values.put("stunden", 0L);
					values.put("projektelement_id", next.getId());
					eval.add(values);
				}
				elements.addAll(next.getChildren());
			}
		}

		// ZT = Plan Beginnen, daher Erstellen wir uns hier anhand der
		// eingegebenen VKPs fuer jedes verwendete Konto
		// einen Eintrag in der "eval" Liste
		if (groupByKonto && calcZT) {
			HashMap<Long, Double> erloesKonto2Auftragswerte = new HashMap<>();

			List<SDBeleg> belegList = getAllSDBelege();
			if (!belegList.isEmpty()) {
				// All VKPs of the project are summed onto the revenue account of the root SD
				// document. Without a root document or its revenue account, no revenue rows are
				// added.
				SDBeleg rootSDBeleg = getRootElement().getRootSDBeleg();
				if (rootSDBeleg != null) {
					// Sicherheitshalber nochmal
					KontoElement erloesKonto = rootSDBeleg.getErloesKonto();
					if (erloesKonto != null) {
						// Wir muessen die Summe aller VPKs dem Konto zuordnen
						for (SDBeleg beleg : belegList) {
							if (erloesKonto != null) {
								long erloesKontoID = erloesKonto.getId();
								if (!erloesKonto2Auftragswerte.keySet().contains(erloesKontoID)) {
									erloesKonto2Auftragswerte.put(erloesKontoID, 0.0);
								}

								Double old = erloesKonto2Auftragswerte.get(erloesKontoID);
								erloesKonto2Auftragswerte.put(erloesKontoID, old + beleg.getNettowert());
							}
						}

						for (Long ktoId : erloesKonto2Auftragswerte.keySet()) {
							Map<String, Object> tempMap = new HashMap<>();
							tempMap.put("kontoelement_id", ktoId);
							// Revenue is entered as a negative cost so that it offsets costs when
							// the rows are summed.
							tempMap.put("kosten_rein", (erloesKonto2Auftragswerte.get(ktoId) * -1));
							tempMap.put("stunden_kosten", 0.0);
							tempMap.put("stunden", 0l);
							eval.add(tempMap);
						}
					}
				}
			}
		}

		// The rechenkonto sums are only added as plain cost rows, with zero hours, when at least
		// one rechenkonto exists.
		if (mitRechenkonten && !getDataServer().getAllRechenKonten().isEmpty()) {
			Map<PersistentEMPSObject, Double> objectDoubleMap = getRechenKontoPlandatenSummen(groupByKonto);
			for (Map.Entry<PersistentEMPSObject, Double> entry : objectDoubleMap.entrySet()) {
				Map<String, Object> tempMap = new HashMap<>();
				if (groupByKonto) {
					tempMap.put("kontoelement_id", entry.getKey().getId());
				} else {
					tempMap.put("projektelement_id", entry.getKey().getId());
				}
				tempMap.put("kosten_rein", entry.getValue());
				tempMap.put("stunden_kosten", 0.0);
				tempMap.put("stunden", 0l);
				eval.add(tempMap);
			}
		}

		// Layout of each value list: 0 = costs without hours, 1 = costs from hours, 2 = hours,
		// then two extra slots.
		for (Map map : eval) {
			PersistentEMPSObject kElement = getObject(
					(long) (groupByKonto ? map.get("kontoelement_id") : map.get("projektelement_id")));
			List<Double> werte = new ArrayList<>();
			werte.add((Double) map.get("kosten_rein")); // Index 0

			if (kElement instanceof KontoElement) {
				werte.add((Double) map.get("stunden_kosten")); // Index 1
			} else if (kElement instanceof ProjektElement) {
				werte.add((Double) map.get("stunden_kosten")); // Index 1
			}

			double stunden = 0.0;
			// Hours come back as Double from the query but as Long from the zero rows added above,
			// so both types are accepted. Any other type counts as 0.
			if (map.get("stunden") != null && map.get("stunden") instanceof Double) {
				stunden = ((double) map.get("stunden"));
			}
			if (map.get("stunden") != null && map.get("stunden") instanceof Long) {
				stunden = ((long) map.get("stunden"));
			}
			werte.add(Double.valueOf(stunden)); // Index 2

			Long ersatzPlanFueherend = (Long) map.get("ersatzplan_fuehrend");
			werte.add(Double.valueOf(ersatzPlanFueherend != null ? ersatzPlanFueherend.doubleValue() : 0)); // Index
																											// 3

			for (int i = 0; i < werte.size(); i++) {
				// Missing values become 0.0, so the additions below never unbox null.
				if (werte.get(i) == null) {
					werte.set(i, 0.0);
				}
			}

			KontoElement theKonto = null;
			Long kontoID = ((Long) map.get("kontoelement_id"));
			if (kontoID != null) {
				theKonto = (KontoElement) getObject(kontoID);
			}

			// Falls wir nicht nach Kontoelementen aufteilen muessen wir darauf
			// achten
			// dass die Konten wirklich gerechnet werden
			if (!groupByKonto && theKonto != null && !theKonto.getRealWirdGerechnet()) {
				continue;
			}

			// Each row is added to its own object and then to every ancestor. For accounts the
			// climb stops at the first account that is not computed or is a revenue account, so
			// revenue never rolls up into parent accounts.
			while (kElement != null) {
				List<Double> werteOld = kontoMap.get(kElement);
				List<Double> werteNew = new ArrayList<>();

				if (werteOld != null) {
					werteNew.add(Double.valueOf(werte.get(0) + werteOld.get(0)));
					werteNew.add(Double.valueOf(werte.get(1).doubleValue() + werteOld.get(1).doubleValue()));
					werteNew.add(Double.valueOf(werte.get(2).doubleValue() + werteOld.get(2).doubleValue()));
				} else {
					werteNew.add(werte.get(0));
					werteNew.add(werte.get(1));
					werteNew.add(werte.get(2));
				}

				/* Hole die Ersatzplan und Plan Stunden in ms */
				if (!groupByKonto) {
					ProjektElement pe = (ProjektElement) kElement;

					// Minutes times 60,000 gives milliseconds, e.g. 90 min gives 5,400,000 ms.
					// These two slots are overwritten, not summed, on each visit.
					werteNew.add(Double.valueOf((pe.getSummeErsatzplanStunden().getMinutenAbsolut() * 60.0 * 1000.0)));
					werteNew.add(Double.valueOf(((long) pe.getPlanStunden().getMinutenAbsolut()) * 60.0 * 1000.0));
				} else { // default werte!
					// When grouping by account, slots 3 and 4 are always 0.0.
					werteNew.add(Double.valueOf(0.0));
					werteNew.add(Double.valueOf(0.0));
				}

				kontoMap.put(kElement, werteNew);

				if (kElement instanceof KontoElement) {
					if (((KontoElement) kElement).getWirdGerechnetReal()
							&& !((KontoElement) kElement).getIsErloesKontoReal()) {
						kElement = ((KontoElement) kElement).getParent();
					} else {
						kElement = null;
					}
				} else if (kElement instanceof ProjektElement) {
					kElement = ((ProjektElement) kElement).getParent();
				}
			}
		}
		return kontoMap;
	}

	/**
	 * Erzeugt fuer dieses Projektelement anhand der Rechenkonten eine
	 * Plankostenverteilung.
	 *
	 * @param periode2Plankosten
	 *            Eine Map, in der zu bereits enthaltenen Monaten die Plankosten addiert werden
	 * @return eine Map von ProjektElement -> {KontoElement -> Plankosten}
	 */
	private Map<ProjektElement,Map<KontoElement,Double>> createRechenkontoPlandaten(HashMap<DateUtil,Double> periode2Plankosten) {
		if(!isServer())
		{
			return (Map<ProjektElement,Map<KontoElement, Double>>)executeOnServer(periode2Plankosten);
		}

		if ( periode2Plankosten == null )
			periode2Plankosten = new HashMap<DateUtil,Double>();

		// Diese Map KontoElement -> PLankosten (HashMap<KontoElement,Double>)
		// muss jeweils auch zu einem ProjektElement gehoeren.
		Map<ProjektElement,Map<KontoElement,Double>> retValue = new HashMap<ProjektElement,Map<KontoElement,Double>>();

		// Um anach den Rechenkonten zu staedtern muessen wir ein
		// Projektstrukturelement beachten (Spezifizieren), wir iterieren
		// daher einfach durch die Blaetter der Struktur durch und erhalten
		// so Daten fuer alle ProjektElemente.

		List<ProjektElement> projektElementLeafList = this.getAllProjektElementeLeafs();

		for (ProjektElement projektElem : projektElementLeafList) {

			// Nur fuer den Fall, dass in der Struktur Projektelement doppelt
			// vorkommt
			if ( retValue.containsKey(projektElem) )
				continue;

			Map<KontoElement,Double> retKontoMap = new HashMap<KontoElement,Double>();

			HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
			// Rechenkonten are excluded here, so the distribution is based only on the real
			// accounts' costs, grouped by account.
			Map<KontoElement,List<Double>> sumAllPlankostenImpl = (Map<KontoElement,List<Double>>) ((Map) projektElem.getSumAllPlankostenImpl(true,false));

			for (KontoElement kto : rechenKontoMap.keySet()) {
				if (kto.getWirdGerechnet()) {
					Integer planBerechnung = kto.getPlanBerechnung();
					if (planBerechnung != null)
					{
						// Only accounts with plan calculation mode 1 that are shown for this
						// element are distributed.
						if ((planBerechnung == 1) && (projektElem.wirdKontoAngezeigt(kto))) {
							HashMap<String,Double> faktorValue = rechenKontoMap.get(kto);
							List<XKontoelementKontoelement> allEinberechneteKonten = kto.getAllEinberechneteKonten();

							for (XKontoelementKontoelement ktoKto : allEinberechneteKonten)
							{
								KontoElement realKonto = ktoKto.getKontoElement();
								Double summKosten = 0.0;

								if (sumAllPlankostenImpl != null) {
									List<Double> list = sumAllPlankostenImpl.get(realKonto);
									if (list != null) {
										Double kostenOhneStunden = list.get(0);
										Double kostenMitStunden = list.get(1);

										summKosten += kostenOhneStunden != null ? kostenOhneStunden : 0.0;
										summKosten += kostenMitStunden != null ? kostenMitStunden : 0.0;

									}
								}

								DateUtil start = projektElem.getRealDatumStart();
								DateUtil ende = projektElem.getRealDatumEnde();
								// A zero day count is raised to 1 to avoid dividing by zero.
								int anzTage = getAnzTage(start, ende);
								if ( anzTage == 0 ) anzTage = 1;
								// The summed costs are spread evenly over the days, e.g. 3100.0
								// over 31 days gives 100.0 per day.
								double dayPlan = summKosten / (new Double(anzTage));

								double kosten;
								LinkedHashMap<String,Double> map = new LinkedHashMap<>();
								// Adds the daily share to the booking period of each day, start
								// and end included. The month is passed as getMonth() + 1, so the
								// period key differs from the zero-based month.
								while (start.getTime() <= ende.getTime())
								{
									DateUtil onlyMonth1 = start.getOnlyMonth();
									BuchungsPeriode buchungsPeriode = new BuchungsPeriode(onlyMonth1.getMonth() + 1,
											onlyMonth1.getYear());
									if (!map.containsKey(buchungsPeriode.toString())) {
										map.put(buchungsPeriode.toString(), new Double(dayPlan));
									} else {
										kosten = map.get(buchungsPeriode.toString()) + dayPlan;
										map.put(buchungsPeriode.toString(), new Double(kosten));
									}
									start = new DateUtil(start.addDay(1));
								}

								// Both bounds are reset to the first of their month, so the second
								// loop visits each month exactly once.
								start = projektElem.getRealDatumStart().getOnlyMonth();
								ende = projektElem.getRealDatumEnde().getOnlyMonth();
								Double summAll = 0.0;
								while (start.getTime() <= ende.getTime()) {
									BuchungsPeriode bp = new BuchungsPeriode(start.getMonth() + 1, start.getYear());
									Double kost = map.get(bp.toString());
									// A month only counts if it has both a cost share and a factor
									// for the rechenkonto. Otherwise it contributes nothing.
									Double faktor = faktorValue.get(bp.toString());
									if (kost != null && faktor != null) {
										Double value = kost * faktor;
										Double oldValue = periode2Plankosten.get(bp.getDate());
										// Costs are only added to periods the caller's map already
										// contains. Periods that are not yet in the map are not
										// created.
										if (oldValue != null) {
											Double summKost = (oldValue + value);
											periode2Plankosten.put(bp.getDate(), summKost);
										}
										summAll += value;
									}
									start = new DateUtil(start.addMonth(1));
								}

								KontoElement virtualKonto = ktoKto.getVirtualKonto();
								if (retKontoMap.containsKey(virtualKonto)) {
									// Every computed account is rounded to whole units before it
									// is added to the virtual account. Several source accounts can
									// feed the same virtual account.
									retKontoMap.put(virtualKonto,retKontoMap.get(virtualKonto) + Math.round(summAll));
								}
								else {
									retKontoMap.put(virtualKonto,(Math.round(summAll) * 1.0));
								}
							}
						}
					}
				}
			}

			retValue.put(projektElem, retKontoMap);
		}

		return retValue;
	}

}
