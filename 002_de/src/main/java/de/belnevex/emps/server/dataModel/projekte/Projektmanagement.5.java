package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaTextfeldZeitmarkeJourfixe;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbColumnKey;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbValue;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.transaction.TransactionElement;
import de.belnevex.emps.server.dataModel.transaction.TransactionHelper;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject {

	private final static Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	private final transient DataServer server;

	/**
	 * Each cost centre maps to the distinct teams of the work contracts that are active on the
	 * server date. A cost centre without such contracts maps to an empty set.
	 */
	public HashMap<Costcentre, Collection<Team>> getKostenstellenTeams() {
		if (!isServer()) {
			return (HashMap<Costcentre, Collection<Team>>) executeOnServer();
		} else {
			HashMap<Costcentre, Collection<Team>> retMap = new HashMap<Costcentre, Collection<Team>>();

			for (Costcentre cc : server.getAllCostcentres()) {
				Set<Team> teams = new HashSet<Team>();
				List<Workcontract> workcontracts = cc.getWorkcontractsInZeitraum(server.getServerDate(),
						server.getServerDate());
				for (Workcontract workcontract : workcontracts) {
					teams.add(workcontract.getTeam());
				}
				retMap.put(cc, teams);
			}

			return retMap;
		}
	}

	/**
	 * Finds the children with project numbers "1" and "2" and builds the row list for one table
	 * type. If either child is missing, the list holds null, and the DL, HW and H types then fail
	 * when they read that child's children.
	 */
	public List<ProjektElement> getOsbProjektElemente(ProjektElement elem, Osb.OsbTableTyp tableTyp) {

		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer(elem, tableTyp);

		} else {

			ProjektElement dl = null;
			ProjektElement hw = null;
			List<ProjektElement> elems = new ArrayList<ProjektElement>();

			for (ProjektElement projektElement : elem.getChildren()) {
				if (projektElement.getProjektnummer().equals("1")) {
					dl = projektElement;
				}
				if (projektElement.getProjektnummer().equals("2")) {
					hw = projektElement;
				}
			}

			if (tableTyp == Osb.OsbTableTyp.U) {
				elems.add(elem);
				// Table U lists elem twice on purpose: createOsb numbers an element that directly
				// follows itself as line 2, so the second entry becomes the "to clarify" row for
				// the same element.
				elems.add(elem); // 2x
				elems.add(dl);
				elems.add(hw);

			} else if (tableTyp == Osb.OsbTableTyp.DL) {
				elems.add(dl);
				elems.addAll(dl.getChildren());

			} else if (tableTyp == Osb.OsbTableTyp.HW) {
				elems.add(hw);
				elems.addAll(hw.getChildren());

			} else if (tableTyp == Osb.OsbTableTyp.H) {

				elems.add(elem);
				elems.add(dl);
				elems.addAll(dl.getChildren());

				// In table H, the HW element and its children are listed only when they have a
				// nonzero hour count in the KDRPSE cost data. The element itself, DL and DL's
				// children are always listed.
				KostenDatenPSE kostenDatenPSE = new KostenDatenPSE((Map) elem.getKosten(CacheTyp.KDRPSE));

				List<ProjektElement> hwElems = new ArrayList<ProjektElement>();
				hwElems.add(hw);
				hwElems.addAll(hw.getChildren());

				for (ProjektElement projektElement : hwElems) {
					if (kostenDatenPSE.getAnzahlHForElem(projektElement) != 0) {
						elems.add(projektElement);
					}
				}
			}

			return elems;
		}

	}

	public FutureWithProgress<Long> createOsb(ProjektElement elem, Person person, Konfiguration konfiguration) {

		if (!isServer()) {
			return (FutureWithProgress<Long>) executeOnServerAsync(elem, person, konfiguration);

		} else {

			// The newest OSB is the last entry of getOsbs(); its editable values and its U_PROG
			// value are carried into the new OSB.
			Osb previousOsb = null;
			List<Osb> oldOsbs = elem.getOsbs();
			if (!oldOsbs.isEmpty()) {
				previousOsb = oldOsbs.get(oldOsbs.size() - 1);
			}

			HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>> previousOSBvaluesAsMap = new HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>>();
			if (previousOsb != null) {
				previousOSBvaluesAsMap = previousOsb.getOsbValuesAsMap();
			}

			try {
				JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
				// All osb and osb_value rows are written in one transaction so that a cancelled or
				// failed run leaves no partial OSB behind.
				os.startTransaction();

				HashMap<String, Object> attrMap = new HashMap<String, Object>();
				attrMap.put("ersteller", server.getLoggedOnUser().getId());
				attrMap.put("projektelement_id", elem.getId());
				attrMap.put("verantwortlicher", person.getId());
				long osbID = os.createObject("osb", attrMap, null);

				List<ProjektElement> elems = new ArrayList<ProjektElement>();
				elems.addAll(getOsbProjektElemente(elem, Osb.OsbTableTyp.U));
				elems.addAll(getOsbProjektElemente(elem, Osb.OsbTableTyp.DL));
				elems.addAll(getOsbProjektElemente(elem, Osb.OsbTableTyp.HW));
				// A set, because H membership is only tested per element; an element found here
				// gets the H columns in addition to the U columns.
				Set<ProjektElement> hElems = new HashSet<ProjektElement>(getOsbProjektElemente(elem, Osb.OsbTableTyp.H));

				// Line numbers are derived only from adjacency in elems: an element equal to the
				// one before it gets line 2, any other gets line 1. Reordering or deduplicating
				// elems changes which rows become line 2.
				int lineNumber = 1;
				ProjektElement previousElem = null;
				int counter = 0;
				boolean cancelled = false;
				for (ProjektElement projektElement : elems) {

					if (!getAsync().isCancelled()) {
						counter++;
						// Progress is the share of elements handled so far, e.g. 3 of 12 gives 100
						// * 3 / 12 = 25.
						getAsync().setProgress((int) new Double((double) 100 * counter / elems.size()).longValue());

						// Duplikate werden immer als 2. Zeile gespeichert
						if (previousElem != null) {
							if (previousElem.equals(projektElement)) {
								lineNumber = 2;
							} else {
								lineNumber = 1;
							}
						}

						previousElem = projektElement;

						HashMap<OsbColumnKey, OsbValue> previousHashMap = new HashMap<OsbColumnKey, OsbValue>();
						if (previousOsb != null && previousOSBvaluesAsMap.get(projektElement) != null) {
							previousHashMap = previousOSBvaluesAsMap.get(projektElement);
						}

						KostenDaten kd = new KostenDaten(server, projektElement, (Map) getKostenCache().get(projektElement, CacheTyp.KDR));
						PlanKostenDaten pkd = new PlanKostenDaten((Map) getKostenCache().get(projektElement, CacheTyp.PKD));

						Collection<OsbColumnKey> uKeys = OsbColumnKey.getUKeys();
						for (OsbColumnKey key : uKeys) {
							createOsbvalue(previousOsb, os, osbID, projektElement, previousHashMap, kd, pkd, key, lineNumber);
						}

						if (hElems.contains(projektElement)) {
							for (OsbColumnKey key : OsbColumnKey.getHKeys()) {
								createOsbvalue(previousOsb, os, osbID, projektElement, previousHashMap, kd, pkd, key, lineNumber);
							}
						}

					} else {
						// On cancellation the loop keeps running but does no more work, so every
						// remaining element is skipped and the rollback below discards what was
						// already written.
						cancelled = true;
					}
				}

				// ROLLBACK
				if (cancelled) {
					try {
						os.rollbackTransaction();
						log.info("ROLLBACK - Nutzerabbruch");

					} catch (SQLException e1) {
						log.error("Caught Exception", e1);
					}
					// A cancelled run returns null instead of a wrapped id, so callers must expect
					// null for both cancellation and failure.
					return null;
				}

				// COMMIT / ROLLBACK:
				try {
					os.commitTransaction();
					return getAsync().wrapResult(osbID);

				} catch (SQLException e) {
					try {
						os.rollbackTransaction();
						log.warn("ROLLBACK - Fehler, kein OSB erzeugt");
					} catch (SQLException e1) {
						log.error("Caught Exception", e1);
					}
					log.error("Caught Exception", e);
				}

			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}
		}
		return null;
	}

	private void createOsbvalue(Osb previousOsb, ObjectStore os, long osbID, ProjektElement projektElement, HashMap<OsbColumnKey, OsbValue> previousOSBhashMap, KostenDaten kd, PlanKostenDaten pkd, OsbColumnKey key, int lineNumber) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("osb_id", osbID);
		map.put("projektelement_id", projektElement.getId());
		map.put("column_key_str", key.name());

		long geleistet = projektElement.getIstStunden().getStundenGerundet();
		long planStundenGerundet = new Duration(pkd.getStunden(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet();
		Duration effektiverPlan = projektElement.getPlanStunden();
		long planstundenEffektiv = effektiverPlan.getStundenGerundet();

		Double istKosten = kd.getKosten(ProjektUtils.getOSBKonto(server));
		Double planKosten = pkd.getPlanKosten(ProjektUtils.getOSBKonto(server));
		Double obligo = kd.getObligo(ProjektUtils.getOSBKonto(server));
		Double lagerObligo = kd.getLagerObligo(ProjektUtils.getOSBKonto(server));
		HashMap<ProjektElement, Double> offeneKostenaenderungen = projektElement.getOffeneKostenaenderungen();

		// MGZ-Werte
		double kostenInklMgz = kd.getKosten(ProjektUtils.getOSBKonto(server));
		double mgzabsolut = kd.getKosten(ProjektUtils.getOSBMGZKonto(server));
		double mgzprozent;

		// Without own costs the share cannot be computed, so it falls back by order: the loop
		// climbs to the ancestor just below the root's direct child level, and if that ancestor
		// has project number "2" the share is 2 percent, otherwise 0.
		if (kostenInklMgz == 0) {
			ProjektElement order = projektElement;
			ProjektElement parent = projektElement;
			while (parent != null && parent.getParent() != null && !parent.getParent().isRoot()) {
				order = parent;
				parent = parent.getParent();
			}

			if (order.getProjektnummer().equals("2")) {
				mgzprozent = 2;
			} else {
				mgzprozent = 0;
			}
		} else {
			// Share of the MGZ account in the costs, e.g. 50 of 1000 gives 5 percent.
			mgzprozent = mgzabsolut / kostenInklMgz * 100;
		}

		Duration ersatzplanAsDuration = projektElement.getErsatzplanStunden();

		if (lineNumber > 1) {
			map.put("line_number", lineNumber);
		}

		// Nicht bearbeitbare Spalten werden aus den aktuellen Kosten- und Stundendaten berechnet
		if (!key.isEditable()) {

			// P_NR is written on every line, so line 2 rows also show the project number.
			if (key == OsbColumnKey.P_NR) {
				map.put("kommentar", projektElement.getProjektNummerFull());
			}

			if (lineNumber == 1) {

				if (key == OsbColumnKey.P_NAME) {
					map.put("kommentar", projektElement.getName());

				} else if (key == OsbColumnKey.U_IST) {
					map.put("value", istKosten);

				} else if (key == OsbColumnKey.U_PLAN) {
					map.put("value", planKosten);

				} else if (key == OsbColumnKey.U_DELTA) {
					Double value = null;
					OsbValue previousOSBval = previousOSBhashMap.get(OsbColumnKey.U_PROG);
					if (previousOSBval != null) {
						value = previousOSBval.getValue();
					}
					if (value == null) {
						value = 0D;
					}
					// Delta is the forecast from the previous OSB minus the current plan costs;
					// without a previous forecast it is 0 - plan.
					map.put("value", value - planKosten);

				} else if (key == OsbColumnKey.U_OBL) {
					map.put("value", obligo);
					if (lagerObligo != 0) {
						map.put("value2", lagerObligo);
					}

				} else if (key == OsbColumnKey.U_MGZ) {
					map.put("value", mgzprozent);

				} else if (key == OsbColumnKey.U_QC) {
					map.put("value", offeneKostenaenderungen.get(projektElement));

				} else if (key == OsbColumnKey.U_QC_LIST) {
					projektElement.getQueriesMitOffenenKostenaenderungen(false);
					map.put("kommentar", getIDStringFromObjectList(projektElement.getQueriesMitOffenenKostenaenderungen(false), ","));

				} else if (key == OsbColumnKey.U_HSKVERF) {
					// With plan 1000, actual 400, obligo 100 and 5 percent MGZ: (1000 - 400 - 105)
					// * 0.95 = 470.25.
					map.put("value", (planKosten - istKosten - (obligo + obligo * mgzprozent / 100)) * (1 - mgzprozent / 100));

				} else if (key == OsbColumnKey.H_ERPPLAN) {
					map.put("value", planStundenGerundet);

				} else if (key == OsbColumnKey.H_ERSATZPLAN) {
					map.put("value", ersatzplanAsDuration != null ? ersatzplanAsDuration.getStundenGerundet() : null);

				} else if (key == OsbColumnKey.H_PLANKORR) {
					map.put("value", projektElement.getPlankorrekturAsDuration() != null ? (double) projektElement.getPlankorrekturAsDuration().getStundenGerundet() : 0.0);

				} else if (key == OsbColumnKey.H_ERPPLAN_FUEHRT) {
					map.put("value", projektElement.getPlanstundenVonKontenNurFuehrend() != null ? (double) projektElement.getPlanstundenVonKontenNurFuehrend().getStundenGerundet() : 0.0);

				} else if (key == OsbColumnKey.H_ERSATZPLAN_FUEHRT) {
					map.put("value", projektElement.getSummeErsatzplanStunden().getStundenGerundet());

				} else if (key == OsbColumnKey.H_EFF_PLAN) {
					map.put("value", planstundenEffektiv);

				} else if (key == OsbColumnKey.H_ERP_IST) {
					map.put("value", istKosten);

				} else if (key == OsbColumnKey.H_ERP_IST_DL) {
					map.put("value", kd.getKosten(KostenDaten.KOSTENART.DL_EXT) + kd.getKosten(KostenDaten.KOSTENART.DL_INT));

				} else if (key == OsbColumnKey.H_ERP) {
					map.put("value", new Duration(kd.getAnzahlHGeleistet(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet());

				} else if (key == OsbColumnKey.H_ADMILEO) {
					map.put("value", geleistet);

				} else if (key == OsbColumnKey.H_DELTA_ERPPLAN_ADMILEO_GELEISTET) {
					map.put("value", new Duration(pkd.getStunden(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet() - geleistet);

				} else if (key == OsbColumnKey.H_FG) {
					// When planstundenEffektiv is 0 this is a double division, so it yields
					// infinity or NaN and throws no exception.
					map.put("value", geleistet * 100.0 / planstundenEffektiv);
				}

			} else { // lineNumber > 1
				// Line 2 rows hold only the part of the element's own actual costs or obligo that
				// its children do not explain. For other keys both sums stay 0, so the value is 0.
				map.put("line_number", 2);

				double elemSum = 0;
				double childSum = 0;

				if (key == OsbColumnKey.P_NAME) {
					map.put("kommentar", "SAP zu kl\u00e4ren");

				} else if (key == OsbColumnKey.U_IST) {
					elemSum = kd.getKosten(ProjektUtils.getOSBKonto(server));

					for (ProjektElement elem : projektElement.getChildren()) {
						KostenDaten kostendaten = new KostenDaten(server, elem, (Map) getKostenCache().get(elem, CacheTyp.KDR));
						childSum += kostendaten.getKosten(ProjektUtils.getOSBKonto(server));
					}

				} else if (key == OsbColumnKey.U_OBL) {
					elemSum = kd.getObligo(ProjektUtils.getOSBKonto(server));

					for (ProjektElement elem : projektElement.getChildren()) {
						KostenDaten kostendaten = new KostenDaten(server, elem, (Map) getKostenCache().get(elem, CacheTyp.KDR));
						childSum += kostendaten.getObligo(ProjektUtils.getOSBKonto(server));
					}
				}

				// E.g. element costs 1200, children 1000 and 180 give 20, which is then stored as
				// 0 by the check below.
				double zuKlaeren = elemSum - childSum;

				// Differences within 50 of zero are stored as 0.
				if (DoubleUtils.isNearNull(zuKlaeren, 50)) {
					zuKlaeren = 0;
				}

				map.put("value", zuKlaeren);
			}
			// editierbare Spalten werden aus dem vorherigen OSB uebernommen
		} else {

			// Editable columns are copied only into line 1 and only when the previous OSB had a
			// value for this element and key; otherwise the row is created without a value.
			OsbValue osbValue = previousOSBhashMap.get(key);
			if (lineNumber == 1 && previousOsb != null && osbValue != null) {
				// Text columns keep their comment, all others their numeric value. The timestamp
				// and person of the earlier entry are carried over, so the copy still shows who
				// edited it and when.
				if (OsbColumnKey.getTextTypen().contains(key)) {
					map.put("kommentar", osbValue.getKommentar());
				} else {
					map.put("value", osbValue.getValue());
				}
				if (osbValue.getTimestamp() != null) {
					map.put("timestamp", osbValue.getTimestamp());
				}
				if (osbValue.getPerson_2() != null) {
					map.put("person_id", osbValue.getPerson_2().getId());
				}
			}
		}

		os.createObject("osb_value", map, null);
	}

	public OsbValue createOsbValue(Osb osb, ProjektElement elem, long personID, OsbColumnKey key) {
		if (!isServer()) {
			return (OsbValue) executeOnServer(osb, elem, personID, key);

		} else {
			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("osb_id", osb.getId());
			attrMap.put("projektelement_id", elem.getId());
			attrMap.put("person_id", personID);
			attrMap.put("column_key_str", key.name());
			return (OsbValue) getObject(createObject(OsbValue.class, attrMap));
		}
	}

	/**
	 * All rows are collected first and written by a single execute call. Later rows refer to the
	 * jourfixe and link elements through their TransactionElement handles instead of database ids.
	 */
	public void createMtaJourfixe(Zeitlinie zeitlinie, List<VirtualMtaJourfixePerson> teilnehmer, List<VirtualMtaJourfixePerson> geplanteTeilnehmer, HashMap<VirtualMtaJourfixeZeitmarke, List<VirtualMtaTextfeldZeitmarkeJourfixe>> milestoneMap, DateUtil jourfixeDate, DateUtil nextJourfixeDate) {
		final TransactionHelper th = TransactionHelper.getInstance(getDataServer());

		final List<TransactionElement> list = new ArrayList<TransactionElement>();

		HashMap<String, Object> attrMap = new HashMap<String, Object>();

		attrMap.put("person", server.getLoggedOnUser().getId());
		attrMap.put("timestamp", jourfixeDate);
		attrMap.put("next_jourfixe_date", nextJourfixeDate);
		attrMap.put("zeitlinie_id", zeitlinie.getId());

		TransactionElement jourfixeId = th.createObject("mta_jourfixe", attrMap);
		list.add(jourfixeId);

		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : teilnehmer) {
			attrMap = new HashMap<String, Object>();

			attrMap.put("person_id", virtualMtaJourfixePerson.getPerson_2().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("is_anwesend", virtualMtaJourfixePerson.isAnwesend());

			list.add(th.createObject("x_mtajourfixe_person", attrMap));
		}

		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : geplanteTeilnehmer) {
			attrMap = new HashMap<String, Object>();

			attrMap.put("person_id", virtualMtaJourfixePerson.getPerson_2().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			// Planned participants for the next jourfixe are stored as absent and marked with
			// is_for_next_jourfixe.
			attrMap.put("is_anwesend", false);
			attrMap.put("is_for_next_jourfixe", true);

			list.add(th.createObject("x_mtajourfixe_person", attrMap));
		}

		for (VirtualMtaJourfixeZeitmarke virtualJourfixeZeitmarke : milestoneMap.keySet()) {
			attrMap = new HashMap<String, Object>();

			attrMap.put("zeitmarke_id", virtualJourfixeZeitmarke.getZeitMarke().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("datum_zeitmarke", virtualJourfixeZeitmarke.getDatum());

			TransactionElement xMtaJourfixeZeitmarkeId = th.createObject("x_mtajourfixe_zeitmarke", attrMap);
			list.add(xMtaJourfixeZeitmarkeId);

			for (VirtualMtaTextfeldZeitmarkeJourfixe virtualMtaTextfeldZeitmarkeJourfixe : milestoneMap.get(virtualJourfixeZeitmarke)) {
				attrMap = new HashMap<String, Object>();
				attrMap.put("mta_textfeld_id", virtualMtaTextfeldZeitmarkeJourfixe.getMtaTextfeld().getId());
				attrMap.put("x_mtajourfixe_zeitmarke_id", xMtaJourfixeZeitmarkeId);
				attrMap.put("inhalt", virtualMtaTextfeldZeitmarkeJourfixe.getInhalt());

				list.add(th.createObject("x_mtatextfeld_x_zeitmarkejourfixe", attrMap));
			}

			// The milestone's own date is set to the date recorded in this jourfixe.
			list.add(th.changeAttribute(virtualJourfixeZeitmarke.getZeitMarke(), "date", virtualJourfixeZeitmarke.getDatum()));

			if (virtualJourfixeZeitmarke.isFinished()) {
				list.add(th.changeAttribute(xMtaJourfixeZeitmarkeId, "is_finished", true));
			}
		}

		th.execute(list);
	}

	public List<MtaJourfixe> getMtaJourfixes(MtaJourfixe jourfixe) {
		List<MtaJourfixe> jourFixes = jourfixe.getZeitlinie().getProjektElement().getJourFixes();
		// Sorts in place the list returned by getJourFixes() and returns that same list.
		Collections.sort(jourFixes);
		return jourFixes;

	}
}
