/*
 * Reads and creates the procurement records (Material, BestellanforderungPosition, BestellungKopf
 * and BestellungPosition, WareneingangKopf, WarenausgangKopf, RechnungKopf, BestellungImport) and
 * runs two bulk operations over project elements. Nearly every method first checks isServer(): on
 * a client it passes the same arguments to executeOnServer and casts whatever comes back, and on
 * the server it does the work itself. Reads go through getAll, sometimes with a SQL WHERE fragment
 * built from the arguments. Creates fill a column-to-value map, pass it to createObject, and load
 * the result through getObject. clearData and makeAvailableForClient walk from project elements
 * through their Kontierung objects to the linked positions and heads.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class BestellungsManagement extends PersistentAdmileoObject implements Serializable {

	private static final long serialVersionUID = -6256925256878873485L;
	
	/**
	 * Both fields are transient, so Java serialization skips them and a deserialized instance
	 * holds null in each.
	 */
	private transient DataServer dataServer;
	private final transient ObjectStore objectStore;
	
	/**
	 * The ObjectStore is fetched once here, and getObjectStore keeps returning this cached
	 * reference rather than asking the DataServer again.
	 */
	public BestellungsManagement(DataServer dataServer) {
		this.dataServer = dataServer;
		objectStore = dataServer.getObjectStore();
	}
	
	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}
	
	@Override
	public DataServer getDataServer() {
		return dataServer;
	}
	
	@Override
	public boolean isMetaObject() {
		return true;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}
	
	// Doubles single quotes so the value can be used inside a quoted SQL literal
	private static String escapeSqlString(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * The getAll... methods read every stored row of one type without a filter; on a client the
	 * whole list is built on the server and returned by executeOnServer.
	 */
	public List<BestellungImport> getAllBestellungImport() {
		if(!isServer()) {
			return (List<BestellungImport>) executeOnServer();
		} else {
			return getAll(BestellungImport.class);
		}
	}
	
	/**
	 * The reduce keeps whichever BestellungImport has the later timestamp. When two timestamps are
	 * equal, after() is false and the later element in the list wins. Returns null if the project
	 * element has no import.
	 */
	public BestellungImport getLastImportData(ProjektElement projektElement) {
		if(!isServer()) {
			return (BestellungImport) executeOnServer(projektElement);
		} else {
			return getAllBestellungImport().stream()
				.filter(elem -> elem.getProjektElement().equals(projektElement))
				.reduce((a, b) -> a.getTimestamp().after(b.getTimestamp()) ? a : b)
				.orElse(null);
		}
	}
	
	public List<Material> getAllMaterialien() {
		if(!isServer()) {
			return (List<Material>) executeOnServer();
		} else {
			return getAll(Material.class);
		}
	}
	
	public Material getMaterial(String materialKennung) {
		if(!isServer()) {
			return (Material) executeOnServer(materialKennung);
		} else {
			// For materialKennung O'Brien the filter becomes material_kennung = 'O''Brien'. Only
			// the first match is returned, so duplicate identifiers yield an arbitrary one of
			// them, and no match yields null.
			List<Material> resultList = getAll(Material.class, "material_kennung = '" + escapeSqlString(materialKennung) + "'", null);
			return resultList.isEmpty() ? null : resultList.get(0);
		}
	}
	
	/**
	 * The map keys are column names. createObject's return value is turned into the persisted
	 * Material by getObject.
	 */
	public Material createMaterial(String materialKennung, String kurztext, String mengeneinheit) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("material_kennung", materialKennung);
		map.put("kurztext", kurztext);
		map.put("mengeneinheit", mengeneinheit);
		
		return (Material) getObject(createObject(Material.class, map));
	}
	
	public List<BestellanforderungPosition> getAllBestellanforderungPositionen() {
		if(!isServer()) {
			return (List<BestellanforderungPosition>) executeOnServer();
		} else {
			return getAll(BestellanforderungPosition.class);
		}
	}
	
	public BestellanforderungPosition getBestellanforderungPosition(String banfNummer, int positionsNummer) {
		if(!isServer()) {
			return (BestellanforderungPosition) executeOnServer(banfNummer, positionsNummer);
		} else {
			// Only the String part is quoted and escaped. The int is appended as is, so banfNummer
			// 10 and position 3 produce banf_nummer = '10' AND positions_nummer = 3.
			List<BestellanforderungPosition> resultList = getAll(BestellanforderungPosition.class, "banf_nummer = '" 
						+ escapeSqlString(banfNummer) + "' AND positions_nummer = " + positionsNummer, null);
					
			return resultList.isEmpty() ? null : resultList.get(0);
		}		
	}
	
	public BestellanforderungPosition createBestellanforderungPosition(String banfNummer, int positionsNummer, Person ersteller, 
			DateUtil freigabeDatum, Material material, String materialKurztext, double menge, DateUtil gewuenschtesLieferdatum, 
			Person technAnsprechpartner) {
		
		if(!isServer()) {
			return (BestellanforderungPosition) executeOnServer(
					banfNummer, positionsNummer, ersteller, freigabeDatum, material, 
					materialKurztext, menge, gewuenschtesLieferdatum, technAnsprechpartner
			);
		} else {
			// Reference columns (the two Person ids and bl_material_id) receive the domain objects
			// themselves; menge and positionsNummer are autoboxed.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("banf_nummer", banfNummer);
			map.put("positions_nummer", positionsNummer);
			map.put("erstellung_person_id", ersteller);
			map.put("freigabe_datum", freigabeDatum);
			map.put("bl_material_id", material);
			map.put("material_kurztext", materialKurztext);
			map.put("menge", menge);
			map.put("gewuenschtes_lieferdatum", gewuenschtesLieferdatum);
			map.put("techn_ansprechpartner_person_id", technAnsprechpartner);
			
			return (BestellanforderungPosition) getObject(createObject(BestellanforderungPosition.class, map));
		}
		
	}
	
	public List<BestellungKopf> getAllBestellungen() {
		if(!isServer()) {
			return (List<BestellungKopf>) executeOnServer();
		} else {
			return getAll(BestellungKopf.class);
		}
	}
	
	public BestellungKopf getBestellung(String bestellNummer) {
		if(!isServer()) {
			return (BestellungKopf) executeOnServer(bestellNummer);
		} else {
			List<BestellungKopf> resultList = getAll(BestellungKopf.class, "bestell_nummer = '" + escapeSqlString(bestellNummer) + "'", null);
			return resultList.isEmpty() ? null : resultList.get(0);
		}
	}
	
	public BestellungPosition getBestellungPosition(String bestellNummer, int positionsNummer) {
		if(!isServer()) {
			return (BestellungPosition) executeOnServer(bestellNummer, positionsNummer);
		} else {
			// Positions are found through their head. The head is resolved by number first, and
			// its id is then used in the position filter, so an unknown bestellNummer returns null
			// without querying positions.
			BestellungKopf bestellung = getBestellung(bestellNummer);
			if(bestellung == null) return null;
			
			List<BestellungPosition> resultList = getAll(BestellungPosition.class, 
					"bl_bestellung_kopf_id = " + bestellung.getId() + " AND positions_nummer = " + positionsNummer, null);
			return resultList.isEmpty() ? null : resultList.get(0);
		}
	}
	
	public BestellungKopf createBestellung(String bestellNummer, DateUtil erstellungsDatum, Company lieferant, Person einkaeufer, Waehrung waehrung) {
		if(!isServer()) {
			return (BestellungKopf) executeOnServer(
					bestellNummer, erstellungsDatum, lieferant, einkaeufer, waehrung
			);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("bestell_nummer", bestellNummer);
			map.put("erstellungs_datum", erstellungsDatum);
			map.put("lieferant_company_id", lieferant);
			map.put("einkaeufer_person_id", einkaeufer);
			// Unlike lieferant and einkaeufer, the currency column receives the id rather than the
			// object, so waehrung must not be null or the server side throws a
			// NullPointerException.
			map.put("a_waehrung_id", waehrung.getId());
			
			return (BestellungKopf) getObject(createObject(BestellungKopf.class, map));
		}
	}
	
	public List<WareneingangKopf> getAllWareneingaenge() {
		if(!isServer()) {
			return (List<WareneingangKopf>) executeOnServer();
		} else {
			return getAll(WareneingangKopf.class);
		}
	}
	
	public WareneingangKopf getWareneingang(String wNummer) {
		if(!isServer()) {
			return (WareneingangKopf) executeOnServer(wNummer);
		} else {
			List<WareneingangKopf> resultList = getAll(WareneingangKopf.class, 
					"wareneingangs_nummer = '" + escapeSqlString(wNummer) + "'", null);
			
			return resultList.isEmpty() ? null : resultList.get(0);
		}
	}
	
	/**
	 * The Wareneingang and Warenausgang heads take only a number and a date; their positions are
	 * created elsewhere.
	 */
	public WareneingangKopf createWareneingang(String wNummer, DateUtil wDatum) {
		if(!isServer()) {
			return (WareneingangKopf) executeOnServer(wNummer, wDatum);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("wareneingangs_nummer", wNummer);
			map.put("wareneingangs_datum", wDatum);
			
			return (WareneingangKopf) getObject(createObject(WareneingangKopf.class, map));
		}
	}
	
	
	public List<WarenausgangKopf> getAllWarenausgaenge() {
		if(!isServer()) {
			return (List<WarenausgangKopf>) executeOnServer();
		} else {
			return getAll(WarenausgangKopf.class);
		}
	}
	
	public WarenausgangKopf getWarenausgang(String wNummer) {
		if(!isServer()) {
			return (WarenausgangKopf) executeOnServer(wNummer);
		} else {
			List<WarenausgangKopf> resultList = getAll(WarenausgangKopf.class, 
					"warenausgangs_nummer = '" + escapeSqlString(wNummer) + "'", null);
			
			return resultList.isEmpty() ? null : resultList.get(0);
		}
	}
	
	public WarenausgangKopf createWarenausgang(String wNummer, DateUtil wDatum) {
		if(!isServer()) {
			return (WarenausgangKopf) executeOnServer(wNummer, wDatum);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("warenausgangs_nummer", wNummer);
			map.put("warenausgangs_datum", wDatum);
			
			return (WarenausgangKopf) getObject(createObject(WarenausgangKopf.class, map));
		}
	}
	
	public List<RechnungKopf> getAllRechnungen() {
		if(!isServer()) {
			return (List<RechnungKopf>) executeOnServer();
		} else {
			return getAll(RechnungKopf.class);
		}
	}
	
	public RechnungKopf getRechnung(String rechnungsNummer) {
		if(!isServer()) {
			return (RechnungKopf) executeOnServer(rechnungsNummer);
		} else {
			List<RechnungKopf> resultList = getAll(RechnungKopf.class, 
					"rechnungs_nummer = '" + escapeSqlString(rechnungsNummer) + "'", null);
			return resultList.isEmpty() ? null : resultList.get(0);
		}
	}
	
	/**
	 * Only the head is created here; positions are added afterwards through
	 * RechnungKopf.createPosition.
	 */
	public RechnungKopf createRechnung(String rechnungsNummer, DateUtil buchungsDatum) {
		if(!isServer()) {
			return (RechnungKopf) executeOnServer(rechnungsNummer, buchungsDatum);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("rechnungs_nummer", rechnungsNummer);
			map.put("buchungs_datum", buchungsDatum);
			
			return (RechnungKopf) getObject(createObject(RechnungKopf.class, map));
		}
	}
	
	public BestellungImport createBestellungImport(ProjektElement projektElement, Person person, DateUtil timestamp) {
		if(!isServer()) {
			return (BestellungImport) executeOnServer(projektElement, person, timestamp);
		} else {
		    HashMap<String, Object> attributes = new HashMap<String, Object>();
            attributes.put("projektelement_id", projektElement);
            attributes.put("person_id", person);
            attributes.put("timestamp", timestamp);

            return (BestellungImport) getObject(createObject(BestellungImport.class, attributes));
		}
	}
	
	/**
	 * Removes only the Kontierung objects of the selected project elements; the positions and
	 * heads they point to stay in place.
	 */
	public void clearData(ProjektElement projektElement, boolean rekursiv) {
		if(!isServer()) {
			executeOnServer(projektElement, rekursiv);
		} else {
			// Both removal passes are given to executeInTransaction as a single Runnable.
			getDataServer().executeInTransaction(new Runnable() {
				@Override
				public void run() {
					List<ProjektElement> allPse = new ArrayList<ProjektElement>();
					
					// With rekursiv false, only the given element is cleared and its children keep
					// their Kontierungen.
					if(rekursiv) {
						allPse.addAll(projektElement.getChildrenRekursivIncludingThis());
					} else {
						allPse.add(projektElement);
					}
					
					// BestellungPosition Kontierungen are removed first, and the
					// BestellanforderungPosition Kontierungen follow in a second pass.
					allPse.stream()
						.map(pse -> pse.getAllBestellungPositionKontierungen())
						.flatMap(Collection::stream)
						.forEach(bestKont -> bestKont.removeFromSystem());
					
					allPse.stream()
						.map(pse -> pse.getAllBestellanforderungPositionKontierungen())
						.flatMap(Collection::stream)
						.forEach(banfKont -> banfKont.removeFromSystem());
				}
			});
		}
	}
	
	/**
	 * Always covers the element and all its descendants, unlike clearData. The flag is set on
	 * every Kontierung, position and head reachable from them, including related goods movements
	 * and invoices.
	 */
	public void makeAvailableForClient(ProjektElement projektElement, boolean available) {
		if(!isServer()) {
			executeOnServer(projektElement, available);
		} else {
			List<ProjektElement> allPse = new ArrayList<ProjektElement>(projektElement.getChildrenRekursivIncludingThis());
			// The flag is set inside peek, and the terminal collect is what makes the stream run.
			// Without a terminal operation, no flag would be set and the next stage would have no
			// list to start from.
			List<BestellanforderungPositionKontierung> banfKont = allPse.parallelStream()
				.map(pse -> pse.getAllBestellanforderungPositionKontierungen())
				.flatMap(java.util.Collection::stream)
				.peek(kont -> kont.setAvailableForClient(available))
				.collect(Collectors.toList());	
			
			// One position per Kontierung. A position referenced by several Kontierungen appears,
			// and is set, several times, which is harmless because the value is the same.
			List<BestellanforderungPosition> banfPos = banfKont.parallelStream()
				.map(kont -> kont.getPosition())
				.peek(kont -> kont.setAvailableForClient(available))
				.collect(Collectors.toList());
			
			// Warenausgang data is reached only through BestellanforderungPosition, never through
			// BestellungPosition.
			List<WarenausgangPosition> waPos = banfPos.parallelStream()
				.map(pos -> pos.getWarenausgangsPositionen())
				.flatMap(java.util.Collection::stream)
				.peek(pos -> pos.setAvailableForClient(available))
				.collect(Collectors.toList());				
			
			List<WarenausgangKopf> waKopf = waPos.parallelStream()
				.map(pos -> pos.getKopfdaten())
				.peek(kopf -> kopf.setAvailableForClient(available))
				.collect(Collectors.toList());
				
			
			// The Bestellung branch starts again from the project elements and does not depend on
			// the Banf results above.
			List<BestellungPositionKontierung> bestKont = allPse.parallelStream()
				.map(pse -> pse.getAllBestellungPositionKontierungen())
				.flatMap(java.util.Collection::stream)
				.peek(kont -> kont.setAvailableForClient(available))
				.collect(Collectors.toList());
			
			List<BestellungPosition> bestPos = bestKont.parallelStream()
				.map(kont -> kont.getPosition())
				.peek(pos -> pos.setAvailableForClient(available))
				.collect(Collectors.toList());
			
			List<BestellungKopf> bestKopf = bestPos.parallelStream()
				.map(pos -> pos.getKopfdaten())
				.peek(kopf -> kopf.setAvailableForClient(available))
				.collect(Collectors.toList());
			
			// Wareneingang data hangs off BestellungPosition, so it is reached only after bestPos
			// is built.
			List<WareneingangPosition> wePos = bestPos.parallelStream()
				.map(pos -> pos.getWareneingangsPositionen())
				.flatMap(java.util.Collection::stream)
				.peek(pos -> pos.setAvailableForClient(available))
				.collect(Collectors.toList());
			
			List<WareneingangKopf> weKopf = wePos.parallelStream()
				.map(pos -> pos.getKopfdaten())
				.peek(kopf -> kopf.setAvailableForClient(available))
				.collect(Collectors.toList());
			
			// Invoice Kontierungen are found through the BestellungPosition Kontierungen, not
			// through the project elements directly.
			List<RechnungPositionKontierung> reKont = bestKont.parallelStream()
				.map(kont -> kont.getAllRechnungPositionKontierung())
				.flatMap(java.util.Collection::stream)
				.peek(kont -> kont.setAvailableForClient(available))
				.collect(Collectors.toList());
			
			List<RechnungPosition> rePos = reKont.parallelStream()
				.map(kont -> kont.getPosition())
				.peek(pos -> pos.setAvailableForClient(available))
				.collect(Collectors.toList());
			
			// Invoice positions are also collected straight from the BestellungPositionen, which
			// covers invoice positions that have no Kontierung. A position reached both ways is
			// simply set twice.
			rePos.addAll(
				bestPos.parallelStream()
					.map(pos -> pos.getRechnungsPositionen())
					.flatMap(java.util.Collection::stream)
					.peek(pos -> pos.setAvailableForClient(available))
					.collect(Collectors.toList())
			);
				
			// Heads are derived from the merged list, so an invoice head is flagged if any of its
			// positions was reached by either route.
			List<RechnungKopf> reKopf = rePos.parallelStream()
				.map(pos -> pos.getKopfdaten())
				.peek(kopf -> kopf.setAvailableForClient(available))
				.collect(Collectors.toList());
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
	
	
	
	
}
