package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung
{

	@Deprecated
	public Map<ProjektElement, List<Double>> getSumAllPlankostenByPSE()
	{
		if (!isServer())
		{
			return (Map<ProjektElement, List<Double>>)executeOnServer();
		}

		Map<ProjektElement, List<Double>> result = new HashMap<ProjektElement, List<Double>>();

		Planversion planversion = getPlanversion();

		ProjektKostenKonfiguration konfig =
			(new ProjektKostenKonfiguration.Builder(this)).setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true).setWithPlanStundenDLVonKonten(true).build();

		List<ProjektKostenDaten> datenList = new ProjektKostenManager(getDataServer()).getProjektKostenDatenRekursiv(konfig);
		datenList.stream().forEach(elem -> {
			ProjektElement pse = (ProjektElement)getDataServer().getObject(elem.getProjektElementId());

			List<Double> list = new ArrayList<Double>();
			list.add(elem.getPlanKostenDLVonKonten(planversion));
			list.add(elem.getPlanKostenNichtDLVonKonten(planversion));
			list.add((double)elem.getPlanStundenDLVonKonten(planversion).getMilliSekundenAbsolut());
			list.add(pse.isErsatzPlanStundenFuehrend() ? 0.0 : (double)pse.getErsatzplanStunden().getMilliSekundenAbsolut());
			list.add((double)pse.getPlanStunden().getMilliSekundenAbsolut());

			result.put(pse, list);
		});

		return result;
	}


	@Deprecated
	public Map<PersistentEMPSObject, List<Double>> getSumAllPlankostenImpl(boolean groupByKonto, boolean mitRechenkonten)
	{
		if (!isServer())
		{
			return (Map<PersistentEMPSObject, List<Double>>)executeOnServer(groupByKonto, mitRechenkonten);
		}

		boolean mitErloeskonten = true;


		new PerformanceMeter("sumAllPlankosten " + getProjektNummerFull() + " " + getName()
			+ " bykonto " + groupByKonto + " erloes " + mitErloeskonten + " rk " + mitRechenkonten);

		boolean calcZT = ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(getDataServer());

		StringBuffer listeAllerZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM().getListeAllerZuBerechnendenKonten();

		// Each plankosten row contributes only its newest plankosten_daten entry (ORDER BY
		// timestamp DESC LIMIT 1); the outer sum then adds these latest values per group. Missing
		// hours count as 0 here.
		String attrStunden =
			"sum((SELECT (COALESCE(stunden, 0))::float FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS stunden";

		// Costs are split by whether the latest entry has hours: a null stunden makes the cast
		// factor 1 for kosten_rein and 0 for stunden_kosten, and the reverse below, so each cost
		// lands in exactly one column.
		String attrKostenRein =
			"sum((SELECT kosten * ((stunden is null)::int)::float8 FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS kosten_rein";

		String attrKostenStunden =
			"sum((SELECT kosten * ((stunden is not null)::int)::float8 FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS stunden_kosten";

		List<String> attr =
			Arrays.asList(attrKostenStunden, attrKostenRein,
				attrStunden, groupByKonto ? "get_all_x_projekt_konto.kontoelement_id"
					: "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id");

		List<String> tables = Arrays.asList("get_all_x_projekt_konto(" + getId() + ")", "plankosten", "kontoelement");

		String condition = "";

		if (getPlanversion() == null)
		{
			condition = "plankosten.a_planversion_id IS NULL and ";
		}
		else
		{
			condition = "plankosten.a_planversion_id = " + getPlanversion().getId() + " and ";
		}

		if (!groupByKonto && listeAllerZuBerechnendenKonten != null)
		{
			condition += "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten + ") and ";
		}

		// With a non-null account list and no grouping, this repeats the IN filter added just
		// above, so the same condition appears twice in the WHERE clause; both copies are
		// identical, so the result set is unchanged.
		condition += !groupByKonto && listeAllerZuBerechnendenKonten != null ? "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten
			+ ") and "
			: "";

		String selection = condition + "kontoelement.id=get_all_x_projekt_konto.kontoelement_id and "
			+ ""
			+ "plankosten.x_projekt_konto_id=get_all_x_projekt_konto.id GROUP BY "
			+ (groupByKonto ? "get_all_x_projekt_konto.kontoelement_id" : "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id");

		Map<PersistentEMPSObject, List<Double>> kontoMap = new HashMap<PersistentEMPSObject, List<Double>>();
		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		// Without grouping, every element of the subtree must appear in the result even without
		// plan costs, so elements absent from the query result get a row of zeros; the tree is
		// walked depth-first from this element.
		if (!groupByKonto)
		{
			// projektelemente ergänze um fehlende elemente mit 0 werten
			Stack<ProjektElement> elements = new Stack<ProjektElement>();
			elements.add(this);

			while (!elements.isEmpty())
			{
				ProjektElement next = elements.pop();
				boolean isContained = false;

				// Linear scan over all result rows per element, so cost grows with elements times
				// rows.
				for (Map map : eval)
				{
					if (ObjectUtils.equals(map.get("projektelement_id"), next.getId()))
					{
						isContained = true;
						break;
					}
				}

				if (!isContained)
				{
					Map<String, Object> values = new HashMap<String, Object>();
					values.put("kosten_rein", 0.0);
					values.put("stunden_kosten", 0.0);
					values.put("stunden", 0l);
					values.put("projektelement_id", next.getId());
					eval.add(values);
				}

				elements.addAll(next.getChildren());
			}
		}
		// wenn gruppiert nach kontoelement, dann ist die liste elements leer und die leaf elemente scheinen nicht in der
		// elementliste auf

		// für die Errechnung des Zahlungstermins wird an den Erlöskonten die Summe der Belege negativ eingetragen
		if (groupByKonto && calcZT)
		{
			// wenn die einstellung gewählt ist nehmen wir die beträge aus den belegen und setzen ihn
			// auf negativ, damit er als guthaben gezählt wird
			HashMap<Long, Double> erloesKonto2Auftragswerte = new HashMap<Long, Double>();
			// The net values of all documents are negated and booked on the root document's
			// revenue account, so they count as credit when the payment date is derived. Nothing
			// is added when there are no documents, no root document or no revenue account.
			List<SDBeleg> belegList = getAllSDBelege();
			if (!belegList.isEmpty())
			{
				SDBeleg rootSDBeleg = getRootElement().getRootSDBeleg();
				if (rootSDBeleg != null)
				{
					KontoElement erloesKonto = rootSDBeleg.getErloesKonto();
					if (erloesKonto != null)
					{
						for (SDBeleg beleg : belegList)
						{
							if (erloesKonto != null)
							{
								long erloesKontoID = erloesKonto.getId();
								if (!erloesKonto2Auftragswerte.keySet().contains(erloesKontoID))
								{
									erloesKonto2Auftragswerte.put(erloesKontoID, (double)0);
								}
								Double old = erloesKonto2Auftragswerte.get(erloesKontoID);
								erloesKonto2Auftragswerte.put(erloesKontoID, old + beleg.getNettowert());
							}
						}
						for (Long ktoId : erloesKonto2Auftragswerte.keySet())
						{
							Map<String, Object> tempMap = new HashMap<String, Object>();
							tempMap.put("kontoelement_id", ktoId);
							tempMap.put("kosten_rein", erloesKonto2Auftragswerte.get(ktoId) * -1);
							tempMap.put("stunden_kosten", 0.0);
							tempMap.put("stunden", 0L);
							eval.add(tempMap);
						}
					}
				}
			}
		}

		// Calculation-account sums are appended as extra rows with the same keys as query rows, so
		// they flow through the same summing loop below.
		if (mitRechenkonten && !getDataServer().getAllRechenKonten().isEmpty())
		{
			Map<PersistentEMPSObject, Double> objectDoubleMap = getRechenKontoPlandatenSummen(groupByKonto);

			for (Map.Entry<PersistentEMPSObject, Double> entry : objectDoubleMap.entrySet())
			{
				Map<String, Object> tempMap = new HashMap<String, Object>();
				if (groupByKonto)
				{
					tempMap.put("kontoelement_id", entry.getKey().getId());
				}
				else
				{
					tempMap.put("projektelement_id", entry.getKey().getId());
				}
				tempMap.put("kosten_rein", entry.getValue());
				tempMap.put("stunden_kosten", 0.0);
				tempMap.put("stunden", 0l);
				eval.add(tempMap);
			}
		}

		// kosten aller plankosten eines konto aufsummieren
		for (Map map : eval)
		{
			// The key column decides the node type: account elements when grouped, project
			// elements otherwise. Query rows carry both columns when ungrouped.
			PersistentEMPSObject kElement = getObject((Long)map.get(groupByKonto ? "kontoelement_id" : "projektelement_id"));

			List<Double> werte = new ArrayList<Double>();
			// Kosten ohne Stunden
			werte.add((Double)map.get("kosten_rein"));
			// Kosten mit Stunden
			if (kElement instanceof KontoElement)
			{
				werte.add((Double)map.get("stunden_kosten"));
			}
			else if (kElement instanceof ProjektElement)
			{
				werte.add((Double)map.get("stunden_kosten"));
			}

			// stundesumme
			double stunden = 0l;

			if (map.get("stunden") != null && map.get("stunden") instanceof Double)
			{
				stunden = (Double)map.get("stunden");
			}

			if (map.get("stunden") != null && map.get("stunden") instanceof Long)
			{
				stunden = (Long)map.get("stunden");
			}

			werte.add(stunden);

			// No row built here sets ersatzplan_fuehrend, so this value is 0 unless the query
			// supplies it; it is not carried into the parent sums, which only use the first three
			// values.
			Long ersatzPlanFueherend = (Long)map.get("ersatzplan_fuehrend");
			werte.add(ersatzPlanFueherend != null ? (double)ersatzPlanFueherend : 0.0);

			for (int i = 0; i < werte.size(); i++)
			{
				if (werte.get(i) == null)
				{
					werte.set(i, 0.0);
				}
			}

			// verbuchungskonten rausschmeissen
			KontoElement theKonto = null;
			Long kontoID = (Long)map.get("kontoelement_id");
			if (kontoID != null)
			{
				theKonto = (KontoElement)getObject(kontoID);
			}

			// Only in the ungrouped case are rows on accounts that are not actually calculated
			// dropped before summing.
			if (!groupByKonto && theKonto != null)
			{
				if (!theKonto.getRealWirdGerechnet())
				{
					continue;
				}
			}

			// hier berechnung der Elternkonten und-elemente
			while (kElement != null)
			{
				List<Double> werteOld = kontoMap.get(kElement);

				List<Double> werteNew = new ArrayList<Double>();
				if (werteOld != null)
				{
					werteNew.add(werte.get(0) + werteOld.get(0));
					werteNew.add(werte.get(1) + werteOld.get(1));
					werteNew.add(werte.get(2) + werteOld.get(2));

				}
				else
				{
					werteNew.add(werte.get(0));
					werteNew.add(werte.get(1));
					werteNew.add(werte.get(2));
				}

				// Positions 3 and 4 are not summed but overwritten with the element's own
				// replacement-plan and plan hours, converted from minutes to milliseconds, e.g. 90
				// minutes gives 5400000.0.
				if (!groupByKonto)
				{
					// zu den kosten und stunden an den elementen die ersatzplanstunden und planstunden an den elementen
					// eintragen
					ProjektElement pe = (ProjektElement)kElement;

					werteNew.add(pe.getSummeErsatzplanStunden().getMinutenAbsolut() * 60 * 1000.0);
					werteNew.add((new Long(pe.getPlanStunden().getMinutenAbsolut())).doubleValue() * 60 * 1000.0);
				}
				else
				{
					werteNew.add(0.0);
					werteNew.add(0.0);
				}

				kontoMap.put(kElement, werteNew);

				if (kElement instanceof KontoElement)
				{
					if (((KontoElement)kElement).getWirdGerechnetReal() && !((KontoElement)kElement).getIsErloesKontoReal())
					{
						kElement = ((KontoElement)kElement).getParent();
					}
					else
					{
						kElement = null;
					}
				}
				else if (kElement instanceof ProjektElement)
				{
					kElement = ((ProjektElement)kElement).getParent();
				}
			}
		}

		return kontoMap;
	}


	private Map<ProjektElement, Map<KontoElement, Double>> createRechenkontoPlandaten(
		HashMap<DateUtil, Double> periode2Plankosten)
	{
		if (!isServer())
		{
			return (Map<ProjektElement, Map<KontoElement, Double>>)executeOnServer(periode2Plankosten);
		}

		// A null map is replaced by a local one, so the caller then receives no period sums.
		if (periode2Plankosten == null)
		{
			periode2Plankosten = new HashMap<DateUtil, Double>();
		}

		Map<ProjektElement, Map<KontoElement, Double>> retValue = new HashMap<ProjektElement, Map<KontoElement, Double>>();

		List<ProjektElement> projektElementLeafList = getAllProjektElementeLeafs();
		// Results are computed per leaf element; each leaf runs a grouped-by-account query of its
		// own.
		for (ProjektElement projektElem : projektElementLeafList)
		{
			if (!retValue.containsKey(projektElem))
			{
				Map<KontoElement, Double> retKontoMap = new HashMap<KontoElement, Double>();

				HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
				Map<KontoElement, List<Double>> sumAllPlankostenImpl =
					(Map<KontoElement, List<Double>>)(Map)projektElem.getSumAllPlankostenImpl(true, false);

				for (KontoElement kto : rechenKontoMap.keySet())
				{
					if (kto.getWirdGerechnet())
					{
						Integer planBerechnung = kto.getPlanBerechnung();
						// Only accounts with plan calculation mode 1 that the leaf displays are
						// distributed.
						if (planBerechnung != null && planBerechnung == 1)
						{
							if (projektElem.wirdKontoAngezeigt(kto))
							{

								HashMap<String, Double> faktorValue = rechenKontoMap.get(kto);

								List<XKontoelementKontoelement> allEinberechneteKonten = kto.getAllEinberechneteKonten();

								for (XKontoelementKontoelement ktoKto : allEinberechneteKonten)
								{
									KontoElement realKonto = ktoKto.getKontoElement();

									Double summKosten = 0.0;
									if (sumAllPlankostenImpl != null)
									{
										List<Double> list = sumAllPlankostenImpl.get(realKonto);
										if (list != null)
										{
											Double kostenOhneStunden = list.get(0);
											Double kostenMitStunden = list.get(1);
											summKosten = summKosten + (kostenOhneStunden != null ? kostenOhneStunden : 0.0);
											summKosten = summKosten + (kostenMitStunden != null ? kostenMitStunden : 0.0);
										}
									}
									DateUtil start = projektElem.getRealDatumStart();
									DateUtil ende = projektElem.getRealDatumEnde();
									// Costs are spread evenly over the days of the leaf's real
									// date range and collected per booking period. Example: 310
									// over 31 days gives 10 per day, so a month fully inside the
									// range gets 310 and a month with 5 days in range gets 50.
									int anzTage = getAnzTage(start, ende);

									// damit wir nicht durch 0 teilen
									if (anzTage == 0)
									{
										anzTage = 1;
									}

									double dayPlan = summKosten / new Double(anzTage);
									double kosten = 0.0;

									LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();

									while (start.getTime() <= ende.getTime())
									{
										DateUtil onlyMonth = start.getOnlyMonth();
										BuchungsPeriode buchungsPeriode =
											new BuchungsPeriode(onlyMonth.getMonth() + 1, onlyMonth.getYear());
										if (!map.containsKey(buchungsPeriode.toString()))
										{
											map.put(buchungsPeriode.toString(), new Double(dayPlan));
										}
										else
										{
											kosten = map.get(buchungsPeriode.toString()) + dayPlan;
											map.put(buchungsPeriode.toString(), new Double(kosten));
										}
										start = new DateUtil(start.addDay(1));
									}

									DateUtil startDate = projektElem.getRealDatumStart().getOnlyMonth();
									DateUtil endeDate = projektElem.getRealDatumEnde().getOnlyMonth();

									// Each monthly share is multiplied by the account's factor for
									// that period; periods without a share or factor add nothing.
									Double summAll = 0.0;

									while (startDate.getTime() <= endeDate.getTime())
									{
										BuchungsPeriode bp =
											new BuchungsPeriode(startDate.getMonth() + 1, startDate.getYear());
										Double kost = map.get(bp.toString());
										Double faktor = faktorValue.get(bp.toString());

										if (kost != null && faktor != null)
										{
											Double value =  kost * faktor;

											Double oldValue = periode2Plankosten.get(bp.getDate());

											// Only periods already present in the map are
											// increased; new periods are never inserted.
											if (oldValue != null)
											{
												Double summKost = (oldValue + value);
												periode2Plankosten.put(bp.getDate(), summKost);
											}

											summAll += value;
										}

										startDate = new DateUtil(startDate.addMonth(1));
									}

									KontoElement virtualKonto = ktoKto.getVirtualKonto();
									// Values are rounded to whole units per included account
									// before being added to the virtual account's total.
									if (retKontoMap.containsKey(virtualKonto))
									{
										retKontoMap.put(virtualKonto, retKontoMap.get(virtualKonto)
											+ Math.round(summAll));
									}
									else
									{
										retKontoMap.put(virtualKonto, Math.round(summAll) * 1.0);
									}
								}
							}
						}
					}
				}

				retValue.put(projektElem, retKontoMap);
			}
		}

		return retValue;
	}

	private void addRechenkontoPlandatenForMPC(MpcHashMap mpcMap)
	{
		List<ProjektElement> projektElementLeafList = getAllProjektElementeLeafs();
		for (ProjektElement projektElem : projektElementLeafList)
		{
			HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
			Map<KontoElement, List<Double>> sumAllPlankostenImpl = (Map<KontoElement, List<Double>>)(Map)projektElem.getSumAllPlankostenImpl(true, false);

			for (KontoElement kto : rechenKontoMap.keySet())
			{
				if (kto.getWirdGerechnet())
				{
					// The result of this call is not used; the list is fetched again below.
					kto.getAllEinberechneteKonten();
					Integer planBerechnung = kto.getPlanBerechnung();
					if (planBerechnung != null && planBerechnung == 1)
					{
						if (projektElem.wirdKontoAngezeigt(kto))
						{
							HashMap<String, Double> faktorValue = rechenKontoMap.get(kto);

							List<XKontoelementKontoelement> allEinberechneteKonten1 = kto.getAllEinberechneteKonten();

							Enum<MpcServer.MPCDATA> key = null;

							for (XKontoelementKontoelement ktoKto : allEinberechneteKonten1)
							{
								KontoElement realKonto = ktoKto.getKontoElement();
								// Included accounts that are not hour carriers go to the
								// other-costs key, hour carriers to the service key.
								if (realKonto.getIsStundentraeger() == false)
								{
									key = MpcServer.MPCDATA.PLAN_KOSTEN_RK_SONST;
								}
								else
								{
									key = MpcServer.MPCDATA.PLAN_KOSTEN_RK_DL;
								}

								Double summKosten = 0.0;
								if (sumAllPlankostenImpl != null)
								{
									List<Double> list = sumAllPlankostenImpl.get(realKonto);
									if (list != null)
									{
										Double kostenOhneStunden = list.get(0);
										Double kostenMitStunden = list.get(1);
										summKosten = summKosten + (kostenOhneStunden != null ? kostenOhneStunden : 0.0);
										summKosten = summKosten + (kostenMitStunden != null ? kostenMitStunden : 0.0);
									}
								}
								DateUtil start = projektElem.getRealDatumStart();
								DateUtil ende = projektElem.getRealDatumEnde();
								int anzTage = getAnzTage(start, ende);

								// damit wir nicht durch 0 teilen
								if (anzTage == 0)
								{
									anzTage = 1;
								}

								double dayPlan = summKosten / new Double(anzTage);
								double kosten = 0.0;

								LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();

								while (start.getTime() <= ende.getTime())
								{
									DateUtil onlyMonth = start.getOnlyMonth();
									BuchungsPeriode buchungsPeriode =
										new BuchungsPeriode(onlyMonth.getMonth() + 1, onlyMonth.getYear());
									if (!map.containsKey(buchungsPeriode.toString()))
									{
										map.put(buchungsPeriode.toString(), new Double(dayPlan));
									}
									else
									{
										kosten = map.get(buchungsPeriode.toString()) + dayPlan;
										map.put(buchungsPeriode.toString(), new Double(kosten));
									}
									start = new DateUtil(start.addDay(1));
								}

								DateUtil startDate = projektElem.getRealDatumStart().getOnlyMonth();
								DateUtil endeDate = projektElem.getRealDatumEnde().getOnlyMonth();

								while (startDate.getTime() <= endeDate.getTime())
								{
									BuchungsPeriode bp = new BuchungsPeriode(startDate.getMonth() + 1, startDate.getYear());
									Double kost = map.get(bp.toString());
									Double faktor = faktorValue.get(bp.toString());

									if (kost != null && faktor != null)
									{
										Double value = kost * faktor;
										// Values are stored under this element's id rather than
										// the leaf's id, so all leaves report against the same
										// element.
										mpcMap.put(getId(), bp, key, value);
									}

									startDate = new DateUtil(startDate.addMonth(1));
								}
							}
						}
					}
				}
			}
		}
	}
}
