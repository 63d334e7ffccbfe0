/*
 * Lists and creates the billing objects: attributes, delivery and service types
 * (LieferUndLeistungstyp), documents (Beleg), print templates and values. The list methods load
 * all objects of a type from the DataServer and filter them in memory, dropping copies, groups or
 * master templates. The create methods first check isServer: a client forwards the same arguments
 * through executeOnServer, and the server puts column values into a map, passes it to createObject
 * and resolves the result with getObject. getPlatzhalterList lazily builds a list of placeholders,
 * each of which produces text either from the system or from a given Beleg.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.fakturierung.platzhalter.BelegPlatzhalter;
import de.belnevex.emps.server.dataModel.fakturierung.platzhalter.PlatzhalterId;
import de.belnevex.emps.server.dataModel.fakturierung.platzhalter.PlatzhalterList;
import de.belnevex.emps.server.dataModel.fakturierung.platzhalter.SystemPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fakturierungsmanagement extends PersistentEMPSObject {

	private static Fakturierungsmanagement instance;
	/**
	 * Transient, so not serialized with the object; the object store is taken from this server
	 * once, in the constructor.
	 */
	private final transient DataServer server;
	private final transient ObjectStore objectStore;
	/**
	 * Null until the first call to getPlatzhalterList, which fills it.
	 */
	private PlatzhalterList platzhalterList;



	public Fakturierungsmanagement(DataServer server) {
		this.server = server;
		this.objectStore = server.getObjectStore();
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
		// Returning null means there are no objects to notify when this object is created.
		return null;
	}

	public DataServer getDataServer() {
		return server;
	}

	/**
	 * Keeps only attributes whose getIsKopie is false, so copies never appear in the result.
	 */
	public List<Attribut> getAllAttribute() {
		List<Attribut> allEditableAttribute = new ArrayList<Attribut>();
		for(Attribut attribut : getDataServer().getAllEMPSObjects(Attribut.class, "name")) {
			if(!attribut.getIsKopie()) {
				allEditableAttribute.add(attribut);
			}
		}
		return allEditableAttribute;
	}

	public List<LieferUndLeistungstyp> getAllLieferUndLeistungstypen() {
		return getAllLieferUndLeistungstypen(false);
	}

	/**
	 * With keineGruppen true, group entries are skipped; for group G holding types A and B, true
	 * yields [A, B] and false yields [G, A, B], in the order from
	 * getAllEditableLieferUndLeistungstypen.
	 */
	public List<LieferUndLeistungstyp> getAllLieferUndLeistungstypen(boolean keineGruppen) {
		List<LieferUndLeistungstyp> returnLlt = new ArrayList<LieferUndLeistungstyp>();
		for(LieferUndLeistungstyp lieferUndLeistungstyp : getAllEditableLieferUndLeistungstypen()) {
			if(keineGruppen && lieferUndLeistungstyp.getIsGruppe()) {
				continue;
			}
			returnLlt.add(lieferUndLeistungstyp);
		}
		return returnLlt;
	}

	public List<LieferUndLeistungstyp> getAllEditableLieferUndLeistungstypen() {
		List<LieferUndLeistungstyp> allEditableLlt = new ArrayList<LieferUndLeistungstyp>();
		for(LieferUndLeistungstyp lieferUndLeistungstyp : getDataServer().getAllEMPSObjects(LieferUndLeistungstyp.class, "name")) {
			if(!lieferUndLeistungstyp.getIsKopie()) {
				allEditableLlt.add(lieferUndLeistungstyp);
			}
		}
		return allEditableLlt;
	}

	/**
	 * A root is an entry without a parent; groups count too, because the no-argument overload
	 * keeps them.
	 */
	public List<LieferUndLeistungstyp> getAllRootLieferUndLeistungstypen() {
		List<LieferUndLeistungstyp> list = new ArrayList<LieferUndLeistungstyp>();
		for (LieferUndLeistungstyp lieferUndLeistungstyp : getAllLieferUndLeistungstypen()) {
			if (lieferUndLeistungstyp.getParent() == null) {
				list.add(lieferUndLeistungstyp);
			}
		}
		return list;
	}

	public List<Beleg> getAllBelege() {
		return getDataServer().getAllEMPSObjects(Beleg.class, "beleg_id");
	}


	/**
	 * Convenience overload that stores the value with a null beleg_id.
	 */
	public Wert createWert(Integer intWert, Double floatWert, Double prozentWert, String textWert, Boolean boolWert) {
		return createWert(intWert, floatWert, prozentWert, textWert, boolWert, null);
	}

	/**
	 * Map keys are column names, and null arguments are put into the map as they are; on a client
	 * the same six arguments go to the server unchanged.
	 */
	public Wert createWert(Integer intWert, Double floatWert, Double prozentWert, String textWert, Boolean boolWert, Beleg beleg) {
		if(!isServer()) {
			return (Wert) executeOnServer(intWert, floatWert, prozentWert, textWert, boolWert, beleg);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("int_wert", intWert);
			map.put("float_wert", floatWert);
			map.put("prozent_wert", prozentWert);
			map.put("text_wert", textWert);
			map.put("bool_wert", boolWert);
			map.put("beleg_id", beleg);
			return (Wert) getObject(createObject(Wert.class, map));
		}
	}

	public Wert createWert() {
		if(!isServer()) {
			return (Wert) executeOnServer();
		} else {
			// Creates a Wert without giving any column values.
			Map<String, Object> emptyMap = new HashMap<String, Object>();
			return (Wert) getObject(createObject(Wert.class, emptyMap));
		}
	}

	/**
	 * A non-group parent is refused with null, and a null parent makes a top-level group; a group
	 * always gets aufabschlag 0.0 with the fixed Traegertyp and Konvertierungstyp shown.
	 */
	public LieferUndLeistungstyp createLieferUndLeistungstypGruppe(LieferUndLeistungstyp parent, String name, String beschreibung) {
		if(!isServer()) {
			return (LieferUndLeistungstyp) executeOnServer(parent, name, beschreibung);
		} else {
			if(parent != null && !parent.getIsGruppe()) {
				return null;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("liefer_und_leistungstyp_id", parent);
			map.put("name", name);
			map.put("beschreibung", beschreibung);
			map.put("is_gruppe", true);
			map.put("aufabschlag", 0.0);
			map.put("traegertyp", Traegertyp.DIENSTLEISTUNGSTRAEGER.name());
			map.put("konvertierungstyp", Konvertierungstyp.INTERN.name());
			return (LieferUndLeistungstyp) getObject(createObject(LieferUndLeistungstyp.class, map));
		}
	}

	/**
	 * Returns null unless name is non-empty and datentyp is set; a null listendatentyp is stored
	 * as Datentyp.getDefault().
	 */
	public Attribut createAttribut(String name, Datentyp datentyp, Datentyp listendatentyp, List<Object> listenwerte, Object verrechnung, HashMap<String, Object> datentypProperties) {
		if(!isServer()) {
			return (Attribut) executeOnServer(name, datentyp, listendatentyp, listenwerte, verrechnung, datentypProperties);
		} else {
			if(name != null && !name.isEmpty() && datentyp != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", name);
				map.put("datentyp", datentyp.name());
				map.put("liste_datentyp", listendatentyp == null ? Datentyp.getDefault().name() : listendatentyp.name());
				// verrechnung is typed Object, so it is stored only when it is a Verrechnung; null
				// or any other type leaves the column unset.
				if(verrechnung instanceof Verrechnung) {
					map.put("verrechnung_id", verrechnung);
				}
				// Merged last, so a key here such as "name" overwrites the value set above.
				if(datentypProperties != null) {
					map.putAll(datentypProperties);
				}
				// The attribute must exist before its list values can be created on it; the loop
				// passes listendatentyp as it was given, not the default stored in the column.
				Attribut createdAttribut = (Attribut) getObject(createObject(Attribut.class, map));
				if(listenwerte != null) {
					for(Object object : listenwerte) {
						createdAttribut.createListenwertByDatentyp(listendatentyp, object);
					}
				}
				return createdAttribut;
			} else {
				return null;
			}
		}
	}

	public Verrechnung createVerrechnung() {
		if(!isServer()) {
			return (Verrechnung) executeOnServer();
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			// Only the billing type is set, and it is set to its default.
			map.put("verrechnungstyp", Verrechnungstyp.getDefault().name());
			return (Verrechnung) getObject(createObject(Verrechnung.class, map));
		}
	}

	public LieferUndLeistungstyp createLieferUndLeistungstyp(LieferUndLeistungstyp parent, String name, String beschreibung,
			Double aufAbschlag, Traegertyp selectedTraegertyp, Konvertierungstyp selectedKonvertierungstyp,
			KontoElement erloesKontoelement, KontoElement aufwandKontoelement) {
		if(!isServer()) {
			return (LieferUndLeistungstyp) executeOnServer(parent, name, beschreibung, aufAbschlag, selectedTraegertyp, selectedKonvertierungstyp, erloesKontoelement, aufwandKontoelement);
		} else {
			// Same parent rule as createLieferUndLeistungstypGruppe; selectedTraegertyp and
			// selectedKonvertierungstyp are dereferenced with name(), so both must be non-null.
			if(parent != null && !parent.getIsGruppe()) {
				return null;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("liefer_und_leistungstyp_id", parent);
			map.put("name", name);
			map.put("beschreibung", beschreibung);
			map.put("aufabschlag", aufAbschlag);
			map.put("traegertyp", selectedTraegertyp.name());
			map.put("konvertierungstyp", selectedKonvertierungstyp.name());
			map.put("erloes_kontoelement_id", erloesKontoelement);
			map.put("aufwand_kontoelement_id", aufwandKontoelement);
			// is_gruppe false marks a leaf type, in contrast to the groups created above.
			map.put("is_gruppe", false);
			return (LieferUndLeistungstyp) getObject(createObject(LieferUndLeistungstyp.class, map));
		}
	}

	public Beleg createBeleg(Belegart belegart, String belegnummer, Date erstellungsdatum) {
		if(!isServer()) {
			return (Beleg) executeOnServer(belegart, belegnummer, erstellungsdatum);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("belegnummer", belegnummer);
			// belegart must be non-null because its name is stored.
			map.put("belegart", belegart.name());
			map.put("erstellungsdatum", erstellungsdatum);
			return (Beleg) getObject(createObject(Beleg.class, map));
		}
	}

	public Druckvorlage createDruckvorlage(String name, Belegart belegart, String xmlContent, Boolean isDefault) {
		if(!isServer()) {
			return (Druckvorlage) executeOnServer(name, belegart, xmlContent, isDefault);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name);
			map.put("belegart", belegart.name());
			map.put("xml_content", xmlContent);
			map.put("is_default", isDefault);
			// is_master false keeps the template in getAllDruckvorlagen and out of
			// getAllMastervorlagen.
			map.put("is_master", Boolean.FALSE);
			return (Druckvorlage) getObject(createObject(Druckvorlage.class, map));
		}
	}

	public Druckvorlage createMastervorlage(String name, String xmlContent) {
		if(!isServer()) {
			return (Druckvorlage) executeOnServer(name, xmlContent);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name);
			// A master template gets the default Belegart and is never marked as the default for
			// any Belegart.
			map.put("belegart", Belegart.getDefault().name());
			map.put("xml_content", xmlContent);
			map.put("is_default", Boolean.FALSE);
			map.put("is_master", Boolean.TRUE);
			return (Druckvorlage) getObject(createObject(Druckvorlage.class, map));
		}
	}

	public BelegTextbaustein createBelegTextbaustein(Beleg beleg, Textbaustein textbaustein) {
		if(!isServer()) {
			return (BelegTextbaustein) executeOnServer(beleg, textbaustein);
		} else {
			// Returns null when there is no Beleg; with a null textbaustein it falls back to the
			// first Textbaustein of the Beleg's Druckvorlage.
			if(beleg == null) {
				return null;
			}
			if(textbaustein == null) {
				// The fallback also yields null when the Beleg has no Druckvorlage, the template
				// has no Textbausteine or its first entry is null.
				if(beleg.getDruckvorlage() == null) {
					return null;
				}
				List<Textbaustein> allTextbausteine = beleg.getDruckvorlage().getAllTextbausteine();
				if(allTextbausteine.isEmpty()) {
					return null;
				} else {
					textbaustein = allTextbausteine.get(0);
					if(textbaustein == null) {
						return null;
					}
				}
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("beleg_id", beleg);
			// The text starts empty rather than null.
			map.put("text", "");
			map.put("textbaustein_id", textbaustein);
			return (BelegTextbaustein) getObject(createObject(BelegTextbaustein.class, map));
		}
	}

	public BelegTextbaustein createBelegTextbaustein(Beleg beleg) {
		return createBelegTextbaustein(beleg, null);
	}

	public List<Druckvorlage> getAllVorlagen() {
		// Includes master templates; the two methods below split this list by getIsMaster.
		return getDataServer().getAllEMPSObjects(Druckvorlage.class, "id");
	}

	public List<Druckvorlage> getAllDruckvorlagen() {
		List<Druckvorlage> tmpDruckvorlagen = new ArrayList<Druckvorlage>();
		for(Druckvorlage druckvorlage : getAllVorlagen()) {
			if(!druckvorlage.getIsMaster()) {
				tmpDruckvorlagen.add(druckvorlage);
			}
		}
		return tmpDruckvorlagen;
	}

	public List<Druckvorlage> getAllMastervorlagen() {
		List<Druckvorlage> tmpMastervorlagen = new ArrayList<Druckvorlage>();
		for(Druckvorlage druckvorlage : getAllVorlagen()) {
			if(druckvorlage.getIsMaster()) {
				tmpMastervorlagen.add(druckvorlage);
			}
		}
		return tmpMastervorlagen;
	}

	public List<Druckvorlage> getAllDruckvorlagenFor(Belegart belegart) {
		List<Druckvorlage> tmpDruckvorlagen = new ArrayList<Druckvorlage>();
		for(Druckvorlage druckvorlage : getAllDruckvorlagen()) {
			// Belegart is an enum, so the identity comparison matches equal constants.
			if(druckvorlage.getBelegartEnum() == belegart) {
				tmpDruckvorlagen.add(druckvorlage);
			}
		}
		return tmpDruckvorlagen;
	}

	/**
	 * Returns the first template marked default in list order, or null if none is marked; when
	 * several are marked, only the first is found.
	 */
	public Druckvorlage getDefaultDruckvorlageFor(Belegart belegart) {
		for(Druckvorlage druckvorlage : getAllDruckvorlagenFor(belegart)) {
			if(druckvorlage.getIsDefault()) {
				return druckvorlage;
			}
		}
		return null;
	}

	public PlatzhalterList getPlatzhalterList() {
		// Builds the list only on first use, so initPlatzhalterMap adds its entries once rather
		// than duplicating them on every call.
		if(platzhalterList == null) {
			initPlatzhalterMap();
		}
		return platzhalterList;
	}

	private void initPlatzhalterMap() {
		if(platzhalterList == null) {
			platzhalterList = new PlatzhalterList();
		}

		// SystemPlatzhalter entries compute text from the DataServer alone, while BelegPlatzhalter
		// entries receive the Beleg being printed; a null result means no value is available.
		platzhalterList.add(new SystemPlatzhalter(PlatzhalterId.UNTERNEHMENSNAME, "Unternehmensname") {
			@Override
			public String getData(DataServer dataServer) {
				// Always returns this fixed text and ignores dataServer.
				return "Beispielfirma AG";
			}
		});

		platzhalterList.add(new BelegPlatzhalter(PlatzhalterId.BELEG_KUNDENNUMMER, "Kundennummer") {
			@Override
			public String getData(DataServer dataServer, Beleg beleg) {
				// The customer id is turned into text with toString; a missing id gives null.
				if (beleg.getKundeId() != null) {
					return beleg.getKundeId().toString();
				}
				return null;
			}
		});

		platzhalterList.add(new BelegPlatzhalter(PlatzhalterId.BELEG_KUNDENANSCHRIFT, "Kundenanschrift") {
			@Override
			public String getData(DataServer dataServer, Beleg beleg) {
				// Always returns null, so this placeholder never produces text.
				return null;
			}
		});

		platzhalterList.add(new BelegPlatzhalter(PlatzhalterId.BELEG_NUMMER, "Belegnummer") {
			@Override
			public String getData(DataServer dataServer, Beleg beleg) {
				if (beleg.getBelegnummer() != null) {
					return beleg.getBelegnummer();
				}
				return null;
			}
		});

		platzhalterList.add(new BelegPlatzhalter(PlatzhalterId.BELEG_ID, "Beleg-ID") {
			@Override
			public String getData(DataServer dataServer, Beleg beleg) {
				return Long.toString(beleg.getId());
			}
		});

		// Unlike the entries above, the three entries built this way pass Belegart.RECHNUNG to the
		// constructor; getGesamtbetrag is dereferenced without a null check.
		platzhalterList.add(new BelegPlatzhalter(Belegart.RECHNUNG, PlatzhalterId.RECHNUNG_GESAMTBETRAG, "Gesamtbetrag") {
			@Override
			public String getData(DataServer dataServer, Beleg beleg) {
				return beleg.getGesamtbetrag().toString();
			}
		});

		platzhalterList.add(new BelegPlatzhalter(Belegart.RECHNUNG, PlatzhalterId.RECHNUNG_SKONTO_BIS, "Skonto bis") {
			@Override
			public String getData(DataServer dataServer, Beleg beleg) {
				// Rendered with the DateUtil toString, not with the dd.MM.yyyy patterns used
				// below.
				DateUtil zahlungsbedingungBis = beleg.getZahlungsbedingungBis();
				if (zahlungsbedingungBis != null) {
					return zahlungsbedingungBis.toString();
				}
				return null;
			}
		});

		platzhalterList.add(new BelegPlatzhalter(Belegart.RECHNUNG, PlatzhalterId.RECHNUNG_SKONTO_PROZENT, "Skonto (Prozent)") {
			@Override
			public String getData(DataServer dataServer, Beleg beleg) {
				Double zahlungsbedingungSkonto = beleg.getZahlungsbedingungSkonto();
				if (zahlungsbedingungSkonto != null) {
					return zahlungsbedingungSkonto.toString();
				}
				return null;
			}
		});

		platzhalterList.add(new SystemPlatzhalter(PlatzhalterId.AKTUELLER_TAG, "Heutiger Tag") {
			@Override
			public String getData(DataServer dataServer) {
				// "EEEE" gives the full weekday name in the default locale; a new formatter on
				// each call avoids sharing a SimpleDateFormat, which is not thread-safe.
				DateFormat df = new SimpleDateFormat("EEEE");
				return df.format(new Date());
			}
		});

		platzhalterList.add(new SystemPlatzhalter(PlatzhalterId.AKTUELLES_DATUM, "Heutiges Datum") {
			@Override
			public String getData(DataServer dataServer) {
				// Day and month are zero-padded to two digits and the year has four digits, all
				// separated by dots.
				DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				return df.format(new Date());
			}
		});

		platzhalterList.add(new SystemPlatzhalter(PlatzhalterId.AKTUELLES_DATUM_UHRZEIT, "Heutiges Datum mit Uhrzeit") {
			@Override
			public String getData(DataServer dataServer) {
				// HH is the 24-hour clock, so an afternoon hour appears as, for example, 15 rather
				// than 3.
				DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				return df.format(new Date());
			}
		});
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so there are no logging targets for this object.
		return Arrays.asList();
	}

}
