/*
 * Computes MPC figures for one project element and writes them into a shared MpcHashMap. Entries
 * are keyed by object id, booking period and MPCDATA key. All the work happens in the constructor.
 * It first indexes which personal nodes list each project. It then optionally collects actual
 * costs and revenues, plan data and administrative attributes. Every value passes through put,
 * which also records it for each ancestor Ordnungsknoten and each personal node holding the id.
 * Period (0,0) holds single values and totals, while concrete periods hold per-period values.
 */
package de.belnevex.emps.server.jobs.mpc;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer.MPCDATA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Erzeugen von MPC Daten für ein Projekt bzw. Projektelement
 * 
 * 
 */
public class MpcDataCollector {
	private static final Logger log = LoggerFactory.getLogger(MpcDataCollector.class);

	/**
	 * Element whose figures are collected; isServer delegates to its object store.
	 */
	private final ProjektElement projektElement;
	private final DataServer dataServer;
	private MpcJobStart job;
	/**
	 * Server date taken once at construction and only exposed through getDate.
	 */
	private final DateUtil date;
	/**
	 * Output map supplied by the caller; every value gathered here reaches it through put.
	 */
	private final MpcHashMap mpcHashMap;
	/**
	 * Maps a project id to the ids of the personal nodes listing that project; filled by
	 * initPortfolioKnoten before any put reads it.
	 */
	private HashMap<Long, List<Long>> projektIdToPkIdMap;


	/**
	 * A caller only needs to construct the object and then read its mpcHashMap. Plan data is
	 * skipped for elements that are not plannable, even when plan is true.
	 */
	public MpcDataCollector(ProjektElement projektElement, DataServer dataServer,
			boolean ist, boolean plan, boolean administrationData,
			MpcHashMap mpcHashMap) {
		this.projektElement = projektElement;
		this.dataServer = dataServer;
		this.mpcHashMap = mpcHashMap;
		date = dataServer.getServerDate();

		// Must run before the generators, because put looks up projektIdToPkIdMap for every value
		// it writes.
		initPortfolioKnoten();

		if (ist) {
			generateIstWerte(projektElement);
		}
		if (plan && projektElement.isPlanbar()) {
			generatePlanDaten(projektElement);
		}
		if (administrationData) {
			generateAdminData(projektElement);
		}
	}

	/**
	 * Speichert eine Zuordnung von ProjektId zu den Ids der
	 * PersönlichenOrdnungsknoten, in denen das Projekt hängt
	 */
	private void initPortfolioKnoten() {
		// Rebuilt on each construction from every personal node the data server returns, so it
		// covers all listed projects, not only this element. Example: nodes 9 and 12 both listing
		// project 7 give the entry 7 -> [9, 12].
		projektIdToPkIdMap = new HashMap<>();
		for (PersoenlicherOrdnungsknoten pk : dataServer
				.getAllEMPSObjects(PersoenlicherOrdnungsknoten.class, null)) {
			for (ProjektElement projektElem : pk.getProjekte()) {
				long projektId = projektElem.getId();
				List<Long> pkIdList = projektIdToPkIdMap.get(projektId);
				if (pkIdList == null) {
					pkIdList = new ArrayList<Long>();
					projektIdToPkIdMap.put(projektId, pkIdList);
				}
				pkIdList.add(pk.getId());
			}
		}
	}

	/**
	 * Writes five single values under period (0,0): sales group id, order value, customer number,
	 * team size and project type. Order value and customer number are only derived for EXT and
	 * EXT_ZUK. For other types they stay null and are still written as null.
	 */
	private void generateAdminData(ProjektElement projektElement) {
			Vkgruppe vkGruppe = null;
		Double auftragswert = null;
		Long kundennummer = null;

		Projekttyp projektTyp = projektElement.getProjektTyp();

		if (projektTyp == Projekttyp.EXT || projektTyp == Projekttyp.EXT_ZUK) {
			// Auftragswert und Vkgruppe aus SDBeleg de rootElements
			SDBeleg rootSDBeleg = projektElement.getRootSDBeleg();
			// Without a root SD document, sales group, company and therefore customer number stay
			// null, while the order value is still read from the element.
			vkGruppe = (rootSDBeleg != null ? rootSDBeleg.getVkgruppe() : null);
			Company company = (rootSDBeleg != null ? rootSDBeleg.getCompany()
					: null);
			kundennummer = (company != null ? company.getKundennummer() : null);
			auftragswert = projektElement.getGesamtNettoAuftragsWert();
		} else {
			// Vkgruppe aus dem ProjektElement
			vkGruppe = projektElement.getVkGruppeIntern();
		}
		// Projektteamgröße berechnen
		HashSet<Person> personSet = new HashSet<Person>();
		// Sets make a repeated person or team count once, and a team counts as one member whatever
		// its size.
		HashSet<Team> teamSet = new HashSet<Team>();

		// alle Personen und Teams, die direkt zugeordnet sind, zählen
		List<PersistentEMPSObject> projektTeam = projektElement.getProjektAPZuordnungen();
		// Only Person and Team entries are counted; other assigned object types are ignored.
		for (PersistentEMPSObject persistentEMPSObject : projektTeam) {
			if (persistentEMPSObject instanceof Person) {
				personSet.add((Person) persistentEMPSObject);
			} else if (persistentEMPSObject instanceof Team) {
				teamSet.add((Team) persistentEMPSObject);
			}
		}	
		// zusätzlich alle Personen, die in einer Rollenzuweisung unter dem Projekt zugeordnet sind
		List<Rollenzuweisung> rollenUnterhalb = projektElement.getRollenUnterhalb();
		// Persons from role assignments below the project join the same set, so someone assigned
		// both directly and through a role counts once. Example: direct persons A and B, team T,
		// and a role for B give size 3.
		for (Rollenzuweisung rollenzuweisung : rollenUnterhalb) {
			if(rollenzuweisung.getPerson_2() != null) {
				personSet.add(rollenzuweisung.getPerson_2());
			}
		}
		Long size = new Long(personSet.size() + teamSet.size());

		// A missing sales group is stored as null rather than as an id.
		put(projektElement.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.VERKAEUFERGRUPPE, vkGruppe != null ? vkGruppe.getId() : null);

		put(projektElement.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.AUFTRAGSWERT, auftragswert);
		put(projektElement.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.KUNDENNUMMER, kundennummer);

		put(projektElement.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.PROJEKTTEAM_SIZE, size);

		put(projektElement.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.PROJEKT_TYP, projektTyp);
	}

	/**
	 * 
	 * @param projectRoot
	 *            - ProjektRoot für das MPC Daten gebildet werden
	 */
	private void generateIstWerte(ProjektElement projectRoot) {
		// Running totals per cost category, written under period (0,0) after every account has
		// been processed.
		double ist_sonst = 0;
		double ist_dl_ext = 0;
		double ist_dl_int = 0;
		double ist_rk_dl = 0;
		double ist_rk_sonst = 0;

		
		// The KDR cost cache is cast unchecked to string -> (account -> values) and wrapped in
		// KostenDaten, which supplies periods, accounts, costs, hours and revenues.
		Map<String, Map<KontoElement, List<Double>>> map = (Map) projectRoot
				.getKosten(CacheTyp.KDR);
		KostenDaten kostenDaten = new KostenDaten(dataServer,
				projectRoot, map);
		Set<String> periodenStringSet = new HashSet<String>(
				kostenDaten.getAllBuchungsPeriodenIntern());
		
		// Period strings are parsed into BuchungsPeriode objects. The TreeSet drops equal periods
		// and iterates them in BuchungsPeriode order, which is the order the per-period writes
		// follow.
		Set<BuchungsPeriode> buchungsPeriodenSet = new TreeSet<BuchungsPeriode>();
		for (String periode : periodenStringSet) {
			buchungsPeriodenSet.add(new BuchungsPeriode(periode));
		}
		
		List<KontoElement> konten = kostenDaten.getKonten();

		// Erlöse berechnen -------------------------------------------------
		for (BuchungsPeriode bp : buchungsPeriodenSet) {
			// Revenue per period comes straight from KostenDaten and is kept apart from every cost
			// total.
			put(projectRoot.getId(), bp, MPCDATA.IST_ERLOESE,
					kostenDaten.getErloese(bp.toString()));
		}

		// Kosten
		for (KontoElement kontoElement : konten) {
			// A calculation account is classified only by its first included account. If that
			// account carries hours, the whole calculation account counts as service cost;
			// otherwise it counts as other cost.
			if (kontoElement.getIsRechenKonto()) {
				// Falls Stundenkonto
				List<XKontoelementKontoelement> allEinberechneteKonten = kontoElement
						.getAllEinberechneteKonten();
				Boolean isStundentraeger = null;
				if (allEinberechneteKonten != null
						&& allEinberechneteKonten.size() > 0) {
					KontoElement kontoElement2 = allEinberechneteKonten.get(0).getKontoElement();
					// Ist Mitarbeiter oder Abteilungsstundenkonto?
					isStundentraeger = kontoElement2.getIsStundentraeger();
				}

				// A calculation account with no included accounts leaves isStundentraeger null and
				// contributes nothing, neither per period nor to the totals.
				if (isStundentraeger != null) {
					if (isStundentraeger) {
						// Rechenkonto mit enthaltenen Mitarbeiterkonten
						for (BuchungsPeriode bp : buchungsPeriodenSet) {
							Double summeKosten = kostenDaten.getKosten(bp.toString(),
									kontoElement);
							put(projectRoot.getId(), bp,
									MPCDATA.IST_KOSTEN_RK_DL, summeKosten);
							// Each period value is also added to the running total. Example: 200
							// in one period and 300 in another add 500 to the RK_DL total.
							ist_rk_dl += summeKosten;

						}
					} else {
						// Rechenkonto mit enthaltenen Bausteinkonten,
						// Sachkonten, etc...
						for (BuchungsPeriode bp : buchungsPeriodenSet) {
							Double summeKosten = kostenDaten.getKosten(
									bp.toString(), kontoElement);
							put(projectRoot.getId(), bp,
									MPCDATA.IST_KOSTEN_RK_SONST,
									summeKosten);
							ist_rk_sonst += summeKosten;
						}
					}
				}
			} else if (kontoElement.getIskonto() && !kontoElement.getIsErloesKonto()) {
				// Ist Mitarbeiterkonto?
				if (kontoElement.getIsStundentraeger()) {
					// Summe der Kosten abhängig vom Stundensatz pro Monat
					// ermitteln
					for (BuchungsPeriode bp : buchungsPeriodenSet) {
						// Hours-bearing accounts record both cost and hours, split into internal
						// and external by the account's own flag; only the costs feed the totals.
						Double periodenkosten = kostenDaten.getKosten(bp.toString(),
								kontoElement);
						Double periodeStunden = kostenDaten.getAnzahlHGesamt(bp.toString(),
								kontoElement);

						if (kontoElement.getIsIntern()) { // Intern
							put(projectRoot.getId(), bp,
									MPCDATA.IST_KOSTEN_DL_INTERN,
									periodenkosten);
							ist_dl_int += periodenkosten;
							put(projectRoot.getId(), bp,
									MPCDATA.IST_STUNDEN_INTERN, periodeStunden);
						} else {
							put(projectRoot.getId(), bp,
									MPCDATA.IST_KOSTEN_DL_EXTERN,
									periodenkosten);
							ist_dl_ext += periodenkosten;
							put(projectRoot.getId(), bp,
									MPCDATA.IST_STUNDEN_EXTERN, periodeStunden);
						}
					}
				} else {
					// Any other plain non-revenue account counts as other cost, period by period
					// and in the total.
					for (BuchungsPeriode bp : buchungsPeriodenSet) {
						Double summeKosten = kostenDaten.getKosten(bp.toString(), kontoElement);
						put(projectRoot.getId(), bp, MPCDATA.IST_KOSTEN_SONST,
								summeKosten);
						ist_sonst += summeKosten;
					}
				}
			}
		}

		// Aktuell
		// Hiermit wird der komplette Betrag an Sachkosten, etc berechnet.
		// Dies ist nicht
		// abhängig vom Stundensatz pro Monat.
		put(projectRoot.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.IST_KOSTEN_DL_EXTERN, ist_dl_ext);
		put(projectRoot.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.IST_KOSTEN_DL_INTERN, ist_dl_int);
		put(projectRoot.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.IST_KOSTEN_SONST, ist_sonst);
		put(projectRoot.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.IST_KOSTEN_RK_DL, ist_rk_dl);
		put(projectRoot.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.IST_KOSTEN_RK_SONST, ist_rk_sonst);

		// Obligo and overall revenue are whole-project figures taken from KostenDaten, not sums
		// built in this method.
		put(projectRoot.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.OBLIGO, kostenDaten.getLagerObligoNichtAbgeschlossene());
		put(projectRoot.getId(), new BuchungsPeriode(0, 0) /*aktuell*/,
				MPCDATA.IST_ERLOESE, kostenDaten.getErloese());
	}

	/**
	 * The element prepares its plan costs as a separate MpcHashMap. Each entry is re-posted
	 * through put with its original id, period and key, so ancestors and personal nodes receive
	 * plan values too.
	 */
	private void generatePlanDaten(ProjektElement projektElement) {
		double plangesamt = 0;
		MpcHashMap createPlanKostenDatenForMPC = projektElement
				.createPlanKostenDatenForMPC();
		for (Entry<Long, HashMap<BuchungsPeriode, HashMap<Enum<MpcServer.MPCDATA>, Object>>> entry : createPlanKostenDatenForMPC
				.getMap().entrySet()) {
			for (Entry<BuchungsPeriode, HashMap<Enum<MpcServer.MPCDATA>, Object>> entry2 : entry.getValue().entrySet()) {
				for (Entry<Enum<MpcServer.MPCDATA>, Object> entry3 : entry2.getValue().entrySet()) {
					Object value = entry3.getValue();
					put(entry.getKey(), entry2.getKey(), entry3.getKey(), value);
					if(value != null) {
						// Every non-null plan value must be a Double, or this cast throws
						// ClassCastException.
						plangesamt += (Double) value;
					}
				}
			}
		}
		
		Double planErloeseGesamt = 0.0;
		// Each payment date contributes its computed amount to the period derived from its date.
		// Example: amounts 100.0 and 50.0 give PLAN_ERLOESE entries of 100.0 and 50.0 and a
		// PLAN_ERLOESE_GESAMT of 150.0 under (0,0).
		for (ZahlungsTermin zahlungsTermin : projektElement.getZahlungstermine()) {
			Double berechneterBetrag = zahlungsTermin.getBerechneterBetrag();
			planErloeseGesamt += berechneterBetrag;
			
			put(projektElement.getId(),
					new BuchungsPeriode(zahlungsTermin.getTermin()),
					MPCDATA.PLAN_ERLOESE,
					berechneterBetrag );
		}
		put(projektElement.getId(),
				new BuchungsPeriode(0, 0),
				MPCDATA.PLAN_ERLOESE_GESAMT,
				planErloeseGesamt );
	}

	/**
	 * Sortiert die Daten nach angegebenem ID in die  Map ein.
	 * Zusätzlich werden die Daten für PersönlicherOrdnungsknoten, Ordnungsknoten, und dessen übergeordneten Ordnungsknoten 
	 * und übergeordneten Ordnungsknoten usw. gespeichert.
	 * 
	 * @param persObjId - ID für das Einsortieren in die HashMap
	 * @param bp - Buchungsperiode
	 * @param key - Key der Hashmap
	 * @param value - die Eintragung die hinterlegt werden soll
	 */
	private void put(Long persObjId, BuchungsPeriode bp,
			Enum<MpcServer.MPCDATA> key, Object value) {
		// Einsortieren für übergeordnete Ordnungsknoten
		PersistentEMPSObject parent = getParent(dataServer.getObject(persObjId));
		// The recursion climbs the Ordnungsknoten chain first: each ancestor writes its own
		// ancestors before itself, and a null parent ends the climb. Example: project 7 under node
		// 3 under root 1, listed in personal node 9, is written for 1, then 3, then 9 and any
		// parents getParent finds for 9, and finally 7.
		if(parent != null) {
			put(parent.getId(), bp, key, value);
		}
		
		// Einsortieren für persönliche Ordnungsknoten
		List<Long> pkIdList = projektIdToPkIdMap.get(persObjId);
		if (pkIdList != null) {
			// Personal node ids go through put themselves, so they also get their own parent and
			// personal-node lookups.
			for (Long pkId : pkIdList) {
				put(pkId, bp, key, value);
			}
		}
		
		// Einsortieren für Projektelement
		mpcHashMap.put(persObjId, bp, key, value, true);
	}

	/**
	 * Only project elements and Ordnungsknoten yield a parent here. Any other object, including
	 * null, returns null and so stops the recursion in put.
	 */
	private PersistentEMPSObject getParent(PersistentEMPSObject object) {
		Ordnungsknoten ordnungsknoten = null;
		
		if(object instanceof ProjektElement) {
			ordnungsknoten = ((ProjektElement)object).getParentOrdnungsknoten();
		} else if(object instanceof Ordnungsknoten) {
			if(object == null) {
				log.info("lkj");
			}
			ordnungsknoten = ((Ordnungsknoten) object).getParent();
		}
		
		return ordnungsknoten;
	}

	protected boolean isServer() {
		return projektElement.getObjectStore().isServer();
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	public MpcJobStart getJob() {
		return job;
	}

	public DateUtil getDate() {
		return date;
	}
}
