package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg.MapDataTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb.OsbTableTyp;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbColumnKey;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbValue;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject {
	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	private final transient DataServer server;


	public List<HashMap<MapDataTyp, Object>> getAuftragBuchungsList(List<Long> sdbelegIds) {
		// On the client the call is forwarded to the server with the same arguments, and the
		// server result is cast back to the return type.
		if (!isServer()){
			return (List<HashMap<MapDataTyp, Object>>) executeOnServer(sdbelegIds);
		} else {
			List<HashMap<MapDataTyp, Object>> retList = new ArrayList<HashMap<MapDataTyp,Object>>();
			for (Long sdbelegId : sdbelegIds) {
				SDBeleg beleg = (SDBeleg) server.getObject(sdbelegId.longValue());

				final double netto = beleg.getNettowert();
				final double gutschriften = beleg.getGutschriften();
				final double rechnungen = beleg.getEigeneRechnungen();
				final double eingangbereinigt = beleg.getZahlungsEingang() - gutschriften;
				final double erloesbereinigt = beleg.getErloese() - gutschriften;

				HashMap<MapDataTyp, Object> map = new HashMap<SDBeleg.MapDataTyp, Object>();
				map.put(MapDataTyp.NUMMER, beleg.getBelegnummer());
				map.put(MapDataTyp.NAME, beleg.getBezeichnung());
				map.put(MapDataTyp.NETTO, beleg.getNettowert());
				map.put(MapDataTyp.GUTSCHRIFT, beleg.getGutschriften());
				map.put(MapDataTyp.RECHNUNG, rechnungen);
				map.put(MapDataTyp.EINGANGBEREINIGT, eingangbereinigt);
				map.put(MapDataTyp.ERLOESBEREINIGT,erloesbereinigt);
				// Open incoming payments are the invoices minus the adjusted receipts and the
				// credit notes. For example, invoices 1000, receipts 700 and credit notes 100 give
				// eingangbereinigt 600 and 1000 - 600 - 100 = 300.
				map.put(MapDataTyp.EINGANGOFFENBEREINIGT,rechnungen - eingangbereinigt - gutschriften);
				// The open revenue is the net value minus the adjusted revenue.
				map.put(MapDataTyp.ERLOESOFFENBEREINIGT, netto - erloesbereinigt);

				retList.add(map);
			}
			return retList;
		}
	}

	public List<Stundenbuchung> retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(List<Stundenbuchung> sbList,
			DateUtil firstBookingDate) {
		if (!isServer()) {
			return (List<Stundenbuchung>) executeOnServer(sbList, firstBookingDate);
		} else {
			// Work happens on a copy, so the caller's list is never modified.
			List<Stundenbuchung> retList = new ArrayList<Stundenbuchung>(sbList);

			if (!sbList.isEmpty()) {
				// The business area is taken from the first booking only, and every booking is
				// filtered against that area's open years.
				Stundenbuchung tempSB = sbList.get(0);

				Geschaeftsbereich gb = tempSB.getZuordnung().getArbeitspaket()
						.getProjektElement().getGeschaeftsbereich();

				List<Geschaeftsjahr> offeneGeschaeftsJahre = gb
						.getOffeneGeschaeftsJahre();

				// A null list of open years returns a copy of the input with nothing removed.
				if (offeneGeschaeftsJahre != null) {

					for (Iterator<Stundenbuchung> iter = retList.iterator(); iter
							.hasNext();) {
						boolean drin = false;
						Stundenbuchung sb = iter.next();
						if (firstBookingDate == null) {
							for (Geschaeftsjahr geschaeftsjahr : offeneGeschaeftsJahre) {
								// getBuchungszeit() is compared with strict after/before against
								// dates shifted by one day, so bookings on the first and last day
								// of an open business year are kept.
								if (sb.getBuchungszeit().after(
										geschaeftsjahr.getBeginn().addDay(-1))
										&& sb.getBuchungszeit().before(
												geschaeftsjahr.getEnde()
														.addDay(1))) {
									drin = true;
									break;
								}
							}
						} else {
							// This uses the same shift, so a booking on firstBookingDate itself is
							// kept. With a date given, the open years are not checked, but the
							// list is still returned unfiltered when the business area has no open
							// years.
							if (sb.getBuchungszeit().after(
									firstBookingDate.addDay(-1))) {
								drin = true;
							}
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

	public HashMap<XLeistungsartKostenstelle, Stundensatz> getValidXLeKos(){
		if(!isServer()){
			return (HashMap<XLeistungsartKostenstelle, Stundensatz>) executeOnServer();
		} else {
			DateUtil today = getServerDate();
			HashMap<XLeistungsartKostenstelle, Stundensatz> retMap = new HashMap<XLeistungsartKostenstelle, Stundensatz>();
			for(Activity act : server.getAllActivities()){
				if(act.isGueltig(today)){
					for(XLeistungsartKostenstelle xleko : act.getXLeistungsartKostenstellen()){
						// If several valid activities share an XLeistungsartKostenstelle, the last
						// one iterated sets its entry, with the hourly rate valid today.
						retMap.put(xleko, xleko.getStundensatzAtDate(today));
					} }
			}
			return retMap;
		}
	}

	public HashMap<Costcentre, Collection<Team>> getKostenstellenTeams(){
		if(!isServer()){
			return (HashMap<Costcentre, Collection<Team>>) executeOnServer();
		} else {
			HashMap<Costcentre, Collection<Team>> retMap = new HashMap<Costcentre, Collection<Team>>();
			for(Costcentre cc : server.getAllCostcentres()){
				Set<Team> teams = new HashSet<Team>();
				// Passing the server date as both start and end selects work contracts valid
				// today. The set collapses teams that occur on several contracts.
				List<Workcontract> workcontracts = cc.getWorkcontractsInZeitraum(server.getServerDate(), server.getServerDate());
				for (Workcontract workcontract : workcontracts) {
					teams.add(workcontract.getTeam());
				}
				retMap.put(cc, teams);
			}
			return retMap;
		}
	}
	public List<ProjektElement> getOsbProjektElemente(ProjektElement elem, OsbTableTyp tableTyp){
		if(!isServer()){
			return (List<ProjektElement>) executeOnServer(elem, tableTyp);
		}else{
			ProjektElement dl = null;
			ProjektElement hw = null;
			List<ProjektElement> elems = new ArrayList<ProjektElement>();
			for (ProjektElement projektElement : elem.getChildren()) {
				// Children with project number "1" become the DL element and "2" the HW element.
				// If one is missing, its variable stays null.
				if(projektElement.getProjektnummer().equals("1")){ dl = projektElement; }
				if(projektElement.getProjektnummer().equals("2")){ hw = projektElement; }
			}

			if(tableTyp==OsbTableTyp.U){
				elems.add(elem);
				elems.add(elem); //2 mal, da jedes elem 2 zeilen hat.
				elems.add(dl); elems.add(hw);
			}else if(tableTyp==OsbTableTyp.DL){
				elems.add(dl); elems.addAll(dl.getChildren());
			}else if(tableTyp==OsbTableTyp.HW){
				elems.add(hw); elems.addAll(hw.getChildren());
			}else if(tableTyp==OsbTableTyp.H){
				elems.add(elem);
				elems.add(dl); elems.addAll(dl.getChildren());

				// The H list starts with the element itself and the whole DL branch,
				// unconditionally.
				KostenDatenPSE kostenDatenPSE = new KostenDatenPSE((Map) elem.getKosten(CacheTyp.KDRPSE));
				List<ProjektElement> hwElems = new ArrayList<ProjektElement>();
				hwElems.add(hw); hwElems.addAll(hw.getChildren());
				for (ProjektElement projektElement : hwElems) {
					// Of the HW element and its children, only those with hours other than 0 in
					// the KDRPSE cost data are added to the H list.
					if(kostenDatenPSE.getAnzahlHForElem(projektElement) != 0){
						elems.add(projektElement);
					}
				} }
			return elems;
		}
	}

	public FutureWithProgress<Long> createOsb(ProjektElement elem, Person person, Konfiguration konfiguration) {
		if(!isServer()){
			return (FutureWithProgress<Long>) executeOnServerAsync(elem, person, konfiguration);
		}else {

			Osb previousOsb = null;

			// The last OSB in the element's list is treated as the previous one. Its values
			// provide the editable cells and the U_PROG used for U_DELTA.
			List<Osb> oldOsbs = elem.getOsbs();
			if(!oldOsbs.isEmpty()){
				previousOsb = oldOsbs.get(oldOsbs.size()-1);

			}

			HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>> previousOSBvaluesAsMap = new HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>>();
			if(previousOsb != null){
				previousOSBvaluesAsMap = previousOsb.getOsbValuesAsMap();
			}

			JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
			Transaction transaction = objectStore.createTransaction();


			ObjectStore os = transaction.getObjectStore();
			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("ersteller", server.getLoggedOnUser().getId());
			attrMap.put("projektelement_id", elem.getId());
			attrMap.put("verantwortlicher", person.getId());
			// The OSB and all its values are created through the transaction's object store, so
			// they are committed or rolled back together.
			long osbID = os.createObject("osb", attrMap, null);


			List<ProjektElement> elems = new ArrayList<ProjektElement>();
			elems.addAll(getOsbProjektElemente(elem, OsbTableTyp.U));
			elems.addAll(getOsbProjektElemente(elem, OsbTableTyp.DL));
			elems.addAll(getOsbProjektElemente(elem, OsbTableTyp.HW));
			// The H elements are kept in a set so the per-element membership check below is a hash
			// lookup. They get the H columns in addition to the U columns.
			Set<ProjektElement> hElems = new HashSet<ProjektElement>(getOsbProjektElemente(elem, OsbTableTyp.H));


			int lineNumber = 1;
			ProjektElement previousElem = null;
			int counter = 0;
			boolean cancelled = false;
			for (ProjektElement projektElement : elems) {
				// After a cancel the loop keeps iterating but does no work for the remaining
				// elements; only the flag is set.
				if(!getAsync().isCancelled()){
					counter++;
					// The division runs in int arithmetic before the Double is built, so progress
					// is truncated. For example, 1 of 3 elements gives 100*1/3 = 33, and only the
					// last element reaches 100.
					getAsync().setProgress((int) new Double(100*counter/elems.size()).longValue());

					// Consecutive equal elements mark the second row of that element. The U list
					// adds the element twice in a row, so its second entry gets line 2 and feeds
					// the "zu klären" branch in createOsbvalue. Reordering the U, DL and HW lists
					// would change which rows count as second lines.
					if(previousElem != null){
						if(previousElem.equals(projektElement)){
							lineNumber = 2;
						}else{
							lineNumber = 1;
						}
					}
					previousElem = projektElement;

					HashMap<OsbColumnKey, OsbValue> previousHashMap = new HashMap<OsbColumnKey, OsbValue>();
					if(previousOsb != null && previousOSBvaluesAsMap.get(projektElement) != null){
						previousHashMap = previousOSBvaluesAsMap.get(projektElement);
					}

					KostenDaten kd = new KostenDaten(server, projektElement, (Map) getKostenCache().get(projektElement, CacheTyp.KDR));
					PlanKostenDaten pkd = new PlanKostenDaten((Map) getKostenCache().get(projektElement, CacheTyp.PKD));


					Collection<OsbColumnKey> uKeys = OsbColumnKey.getUKeys();
					for (OsbColumnKey key : uKeys) {
						createOsbvalue(previousOsb, os, osbID, projektElement, previousHashMap, kd, pkd, key, lineNumber);
					}

					if(hElems.contains(projektElement)){
						for (OsbColumnKey key : OsbColumnKey.getHKeys()) {
							createOsbvalue(previousOsb, os, osbID, projektElement, previousHashMap, kd, pkd, key, lineNumber);
						}
					}

				}else{ cancelled = true; }
			}

			// Both a cancellation and a failed commit roll back the transaction, including the OSB
			// row itself, and return null instead of a wrapped id.
			if(!cancelled){
				try {
					transaction.commit();
					return getAsync().wrapResult(osbID);
				} catch (SQLException e) {
					try {
						transaction.rollback();
						log.warn("ROLLBACK - Fehler, kein OSB erzeugt");
					} catch (SQLException e1) {
						log.error("Caught Exception", e1);
					}
					log.error("Caught Exception", e);
				}
			}else{
				try {
					transaction.rollback();
					log.info("ROLLBACK - Nutzerabbruch");
				} catch (SQLException e1) {
					log.error("Caught Exception", e1);
				}
			}
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private void createOsbvalue(Osb previousOsb, ObjectStore os, long osbID, ProjektElement projektElement,
			HashMap<OsbColumnKey, OsbValue> previousOSBhashMap, KostenDaten kd, PlanKostenDaten pkd, OsbColumnKey key, int lineNumber) {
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

		double kostenInklMgz = kd.getKosten(ProjektUtils.getOSBKonto(server));
		double mgzabsolut = kd.getKosten(ProjektUtils.getOSBMGZKonto(server));
		double mgzprozent;
		// Without costs the ratio below would divide by zero, so a fixed percentage is used: 2.0
		// when the element found by walking upward has project number "2", otherwise 0.0. If the
		// element's parent is already the root or null, the loop does not run and the element
		// itself is checked.
		if(kostenInklMgz == 0.0){

			// Ohne Kosten wird die MGZ anhand des Elements unterhalb der obersten Projektebene bestimmt
			ProjektElement order = projektElement;
			ProjektElement parent = projektElement;

			while (parent != null && parent.getParent() != null && !parent.getParent().isRoot()) {
				order = parent;
				parent = parent.getParent();
			}

			if(order.getProjektnummer().equals("2")){
				mgzprozent = 2.0;
			}else{
				mgzprozent = 0.0;
			}
		}else{
			// This is the MGZ share of costs in percent. For example, 50 on the MGZ account
			// against 1000 costs gives 5.0.
			mgzprozent = mgzabsolut / kostenInklMgz * 100;
		}

		Duration ersatzplanAsDuration = projektElement.getErsatzplanStunden();

		// line_number is only written for rows after the first, so line 1 is stored without it.
		// The non-editable second-line branch sets it again.
		if(lineNumber > 1){
			map.put("line_number", lineNumber);
		}

		//Wenn es sich um eine nicht editierbare Zelle handelt...
		if(!key.isEditable()){
			if( key == OsbColumnKey.P_NR){ map.put("kommentar", projektElement.getProjektNummerFull()); }

			//...erste Zeile: berechnete Spaltenwerte
			if(lineNumber == 1){
				if( key == OsbColumnKey.P_NAME){ map.put("kommentar", projektElement.getName()); }

				else if( key == OsbColumnKey.U_IST){ map.put("value", istKosten); }
				else if( key == OsbColumnKey.U_PLAN){ map.put("value", planKosten); }
				else if( key == OsbColumnKey.U_DELTA){
					Double value = null;
					OsbValue previousOSBval = previousOSBhashMap.get(OsbColumnKey.U_PROG);
					if(previousOSBval != null){
						value = previousOSBval.getValue();
					}
					if(value == null){
						value = 0.0;
					}
					// The delta is the previous OSB's U_PROG value minus the current plan costs,
					// with a missing prognosis counted as 0.0.
					map.put("value", value - planKosten);
				}
				else if( key == OsbColumnKey.U_OBL){
					map.put("value", obligo);
					// value2 is only written when there is a stock obligo.
					if(lagerObligo != 0.0){
						map.put("value2", lagerObligo);
					}
				}
				else if( key == OsbColumnKey.U_MGZ){ map.put("value", mgzprozent); }
				else if( key == OsbColumnKey.U_QC){ map.put("value", offeneKostenaenderungen.get(projektElement)); }
				else if( key == OsbColumnKey.U_QC_LIST){
					projektElement.getQueriesMitOffenenKostenaenderungen(false);
					map.put("kommentar", getIDStringFromObjectList(projektElement.getQueriesMitOffenenKostenaenderungen(false), ","));
				}
				else if( key == OsbColumnKey.U_HSKVERF){ map.put("value", (planKosten - istKosten - (obligo + ((obligo*mgzprozent)/100)))*(1-mgzprozent/100)); }

				else if( key == OsbColumnKey.H_ERPPLAN){ map.put("value", planStundenGerundet); }
				else if( key == OsbColumnKey.H_ERSATZPLAN){ map.put("value",  ersatzplanAsDuration!= null ? ersatzplanAsDuration.getStundenGerundet() : null ); }
				else if( key == OsbColumnKey.H_PLANKORR){ map.put("value",  projektElement.getPlankorrekturAsDuration()!= null ? new Double(projektElement.getPlankorrekturAsDuration().getStundenGerundet()) : 0); }
				else if( key == OsbColumnKey.H_ERPPLAN_FUEHRT){ map.put("value",  projektElement.getPlanstundenVonKontenNurFuehrend()!= null ? new Double(projektElement.getPlanstundenVonKontenNurFuehrend().getStundenGerundet()) : 0); }
				else if( key == OsbColumnKey.H_ERSATZPLAN_FUEHRT){ map.put("value",  projektElement.getSummeErsatzplanStunden().getStundenGerundet()); }
				else if( key == OsbColumnKey.H_EFF_PLAN){ map.put("value", planstundenEffektiv); }

				else if( key == OsbColumnKey.H_ERP_IST){ map.put("value", istKosten); }
				else if( key == OsbColumnKey.H_ERP_IST_DL){ map.put("value", kd.getKosten(KostenDaten.KOSTENART.DL_EXT) + kd.getKosten(KostenDaten.KOSTENART.DL_INT)); }
				else if( key == OsbColumnKey.H_ERP){ map.put("value", new Duration(kd.getAnzahlHGeleistet(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet()); }
				else if( key == OsbColumnKey.H_ADMILEO){ map.put("value", geleistet); }
				else if( key == OsbColumnKey.H_DELTA_ERPPLAN_ADMILEO_GELEISTET){ map.put("value", new Duration(pkd.getStunden(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet() - geleistet); }
				else if( key == OsbColumnKey.H_FG){ map.put("value", geleistet * 100.0 / planstundenEffektiv); }

			}else{
				//...zweite Zeile: nicht auf die Kindelemente verteilte Differenz
				map.put("line_number", 2);
				// Only U_IST and U_OBL fill the sums. Every other non-editable key on line 2
				// stores 0.0, except P_NAME, which also gets its text comment.
				double zuKlaeren;
				double elemSum = 0.0;
				double childSum = 0.0;

				if(key == OsbColumnKey.P_NAME){ map.put("kommentar", "SAP zu klären"); }
				else if(key == OsbColumnKey.U_IST){
					elemSum = kd.getKosten(ProjektUtils.getOSBKonto(server));
					for (ProjektElement elem : projektElement.getChildren()) {
						KostenDaten kostendaten = new KostenDaten(server, elem, (Map) getKostenCache().get(elem, CacheTyp.KDR));
						childSum += kostendaten.getKosten(ProjektUtils.getOSBKonto(server));
					}
				} else if(key == OsbColumnKey.U_OBL){
					elemSum = kd.getObligo(ProjektUtils.getOSBKonto(server));
					for (ProjektElement elem : projektElement.getChildren()) {
						KostenDaten kostendaten = new KostenDaten(server, elem, (Map) getKostenCache().get(elem, CacheTyp.KDR));
						childSum += kostendaten.getObligo(ProjektUtils.getOSBKonto(server));
					} }
				// This is the part of the element's amount not found on its direct children. For
				// example, 1000 on the element and 970 on its children leave 30.
				zuKlaeren = elemSum - childSum;
				// Differences that DoubleUtils.isNearNull accepts with tolerance 50 are stored as
				// 0.0.
				if(DoubleUtils.isNearNull(zuKlaeren, 50)){
					zuKlaeren = 0.0;
				}
				map.put("value", zuKlaeren);
			}

		}else{//Editierbare Werte werden aus dem vorigen OSB übernommen
			// Editable cells are only carried over from the previous OSB on line 1. Line 2 rows of
			// editable keys are still created, but without a value.
			OsbValue osbValue = previousOSBhashMap.get(key);
			if(lineNumber == 1){
				if(previousOsb != null && osbValue != null){
					if(OsbColumnKey.getTextTypen().contains(key)){
						map.put("kommentar", osbValue.getKommentar());
					}else{
						map.put("value", osbValue.getValue());
					}
					if(osbValue.getTimestamp() != null){
						map.put("timestamp", osbValue.getTimestamp());
					}
					if(osbValue.getPerson_2() != null){
						map.put("person_id", osbValue.getPerson_2().getId());
					}
				}
			}
		}

		os.createObject("osb_value", map, null);
	}

	public OsbValue createOsbValue(Osb osb, ProjektElement elem, long personID, OsbColumnKey key) {
		if(!isServer()){
			return (OsbValue) executeOnServer(osb, elem, personID, key);
		}else{
			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("osb_id", osb.getId());
			attrMap.put("projektelement_id", elem.getId());
			attrMap.put("person_id", personID);
			attrMap.put("column_key_str", key.name());
			// The new value row carries only the keys above. Value, comment and timestamp are left
			// unset.
			return (OsbValue) getObject(createObject(OsbValue.class, attrMap));
		}
	}


}
