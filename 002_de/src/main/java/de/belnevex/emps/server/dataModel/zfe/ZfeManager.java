package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Facade over the Zusatzfeld (ZFE) data model. Most methods pass straight through to the entity
 * given as argument; only the lookups by enum, the module collection and the existence checks add
 * logic here.
 */
public class ZfeManager extends PersistentEMPSObject {

	private final DataServer server;
	/**
	 * Compared case-sensitively and exactly by getDefaultZfeGruppe, so a group stored as "alle
	 * Zusatzfelder" would not be found.
	 */
	private final String DEFAULT_GRUPPE = "Alle Zusatzfelder";

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public ZfeManager(DataServer server) {
		super(server.getObjectStore());
		this.server = server;
	}

	/**
	 * lese alle Zusatzfeld Datentypen aus
	 */
	public List<ZfeDatentyp> getAllZfeDatentypen() {
		// values() returns a fresh array on every call, so writes through the returned list never
		// reach the enum itself.
		final ZfeDatentyp[] values = ZfeDatentyp.values();
		// The list is fixed-size: set works, but add and remove throw
		// UnsupportedOperationException.
		return Arrays.asList(values);
	}

	/**
	 * lese alle Objekttypen aus
	 */
	public List<ZfeObjekttyp> getAllZfeObjektTypen() {
		// Passing null as the condition fetches every Objekttyp; the result is sorted by name.
		return getAll(ZfeObjekttyp.class, null, Collections.singletonList("name"));
	}

	/**
	 * lese alle Zusatzfelder eines ausgewählten Datentyps aus
	 */
	public List<ZfeZusatzfeld> getAllZfeZusatzfelder(ZfeDatentyp datentyp) {
		// The enum's toString is put into the condition as a quoted literal, so it must match the
		// value stored in aktueller_datentyp. Results are ordered by id.
		return getAll(ZfeZusatzfeld.class, "aktueller_datentyp='" + datentyp + "'", Collections.singletonList("id"));
	}

	/**
	 * lese alle Zusatzfelder eines ausgewählten Objekttyps aus
	 */
	public List<ZfeZusatzfeld> getAllZfeZusatzfelder(ZfeObjekttyp zfeObjekttyp) {
		// Matches by the foreign-key id of the given Objekttyp. A null argument throws
		// NullPointerException before any query runs.
		return getAll(ZfeZusatzfeld.class, "zfe_objekttyp_id='" + zfeObjekttyp.getId() + "'", Collections.singletonList("id"));
	}

	/**
	 * lese alle ZfeModule für einen ausgewählten Objekttyp aus
	 *
	 * @param objekttyp
	 * @return
	 */
	public List<ZfeModul> getAllZfeModule(ZfeObjekttyp objekttyp) {
		// Builds a new list in the order of the link objects. A module linked more than once
		// appears more than once, because nothing removes duplicates.
		List<ZfeModul> allZfeModule = new ArrayList<>();
		List<XZfeModulObjekttyp> allXZfeModulObjekttypen = objekttyp.getAllXZfeModulObjekttypen();
		for (XZfeModulObjekttyp modulObjekttyp : allXZfeModulObjekttypen) {
			// Adds whatever getZfeModul returns, so a link without a module leaves a null entry in
			// the list.
			allZfeModule.add(modulObjekttyp.getZfeModul());
		}
		return allZfeModule;
	}

	/**
	 * lese alle ZfeModule für eine ausgewählte Registerkarte aus
	 */
	public List<ZfeModul> getAllZfeModule(ZfeRegisterkarte registerkarte) {
		// Same collection rule as the Objekttyp variant: the order of the links is kept and
		// duplicates are kept.
		List<ZfeModul> allZfeModule = new ArrayList<>();
		List<XZfeModulRegisterkarte> allXZfeModulRegisterkarten = registerkarte.getAllXZfeModulRegisterkarten();
		for (XZfeModulRegisterkarte modulRegisterkarte : allXZfeModulRegisterkarten) {
			allZfeModule.add(modulRegisterkarte.getZfeModul());
		}
		return allZfeModule;
	}

	/**
	 * lese das Objekttyp-Objekt mit dem ausgewählten Namen aus
	 *
	 * @param objekttyp
	 *            der auszulesende Objekttyp
	 * @return das Objekttyp-Objekt mit dem übertragenen Namen, wenn es kein
	 *         solches Objekt gibt wird null zurückgegeben
	 */
	public ZfeObjekttyp getZfeObjekttyp(ZfeObjekttyp.Objekttyp objekttyp) {
		// Loads every Objekttyp and filters in memory, so each call scans the whole table in id
		// order.
		final List<ZfeObjekttyp> zfeObjektTypen = server.getAllEMPSObjects(ZfeObjekttyp.class, "id");
		// Uses the enum constant name, not getName(). For example, PERSON becomes "person".
		// Changing a constant's identifier changes which stored row matches.
		final String name = objekttyp.name().toLowerCase();

		for (ZfeObjekttyp zfeObjektTyp : zfeObjektTypen) {
			// The comparison ignores case on both sides. The first match in id order wins, and a
			// stored null name throws NullPointerException.
			if (zfeObjektTyp.getName().toLowerCase().equals(name)) {
				return zfeObjektTyp;
			}
		}
		// Reached when no stored name matches, including when the table is empty.
		return null;
	}

	/**
	 * lese das Modul-Objekt mit dem ausgewählten Namen aus
	 *
	 * @param modul
	 * @return das Modul-Objekt mit dem übertragenen Namen, wenn es kein solches
	 *         Objekt gibt wird null zurückgegeben
	 */
	public ZfeModul getZfeModul(ZfeModul.Modul modul) {
		// Loads every module and filters in memory, scanning in id order.
		final List<ZfeModul> zfeModule = server.getAllEMPSObjects(ZfeModul.class, "id");
		// Unlike getZfeObjekttyp, this matches against the display name from getName(). For
		// example, OGM becomes "organisations-manager", not "ogm".
		final String name = modul.getName().toLowerCase();

		for (ZfeModul zfeModul : zfeModule) {
			// Ignores case, and the first match in id order is returned.
			if (zfeModul.getName().toLowerCase().equals(name)) {
				return zfeModul;
			}
		}
		return null;
	}

	/**
	 * überprüfe ob die übertragene Gruppe Zusatzfelder hat
	 *
	 * @param gruppe
	 * @return false wenn die übertragene Gruppe keine Zusatzfelder
	 *         besitzt, sonst true
	 */
	public boolean hasZfeZusatzfelder(ZfeGruppe gruppe) {
		// Counts only the fields held directly by the group. Registerkarte links are not
		// considered here.
		final List<ZfeZusatzfeld> allZfeZusatzfelder = gruppe.getAllZfeZusatzfelder();
		if (allZfeZusatzfelder.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * überprüfe, ob die übertragene Registerkarte Zusatzfelder besitzt
	 *
	 * @param registerkarte
	 * @return false wenn die übertragene Registerkarte keine Zusatzfelder
	 *         besitzt, sonst true
	 */
	public boolean hasZfeZusatzfelder(ZfeRegisterkarte registerkarte) {
		// A Registerkarte counts as having fields when at least one link object exists, whatever
		// field that link points to.
		final List<XZfeRegisterkarteZusatzfeld> allZfeZusatzfelder = registerkarte.getAllXZfeRegisterkarteZusatzfelder();
		if (allZfeZusatzfelder.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * lese aus, zu welchem Objekttyp das übergebene Zusatzfeld gehört
	 *
	 * @param zusatzfeld
	 * @return den Objekttyp, welchem das übergebene Zusatzfeld gehört
	 */
	public ZfeObjekttyp getZfeObjekttyp(ZfeZusatzfeld zusatzfeld) {
		// Goes through the field's group, so a field without a group throws NullPointerException.
		ZfeGruppe zfeGruppe = zusatzfeld.getZfeGruppe();
		return zfeGruppe.getZfeObjekttyp();
	}

	/**
	 * liefert den Objekttyp der ausgewählten Gruppe
	 *
	 * @param gruppe
	 * @return
	 */
	public ZfeObjekttyp getZfeObjektTyp(ZfeGruppe gruppe) {
		return gruppe.getZfeObjekttyp();
	}

	/**
	 * lese alle Zusatzfelder der ausgewählten Gruppe aus
	 *
	 * @param gruppe
	 * @return
	 */
	public List<ZfeZusatzfeld> getAllZfeZusatzfelder(ZfeGruppe gruppe) {
		return gruppe.getAllZfeZusatzfelder();
	}

	/**
	 * lese das ausgewählte Zusatzfeld aus
	 *
	 * @param gruppe
	 * @param name
	 * @return das Zusatzfeld mit dem ausgewählten Namen, wenn es nicht existiert wird null zurückgegeben
	 */
	public ZfeZusatzfeld getZfeZusatzfeld(ZfeGruppe gruppe, String name) {
		return gruppe.getZfeZusatzfeld(name);
	}

	/**
	 * erstelle einen Zusatzfeldtyp vom Ausprägungstext
	 *
	 * @param gruppe
	 * @param name
	 * @param standardwert
	 * @param pflichtvorgabe
	 */
	public ZfeZusatzfeld createZfeZusatzfeldText(ZfeGruppe gruppe, String name, String standardwert, Boolean pflichtvorgabe) {
		return gruppe.createZfeZusatzfeldText(name, standardwert, pflichtvorgabe);
	}

	/**
	 * erstelle einen Zusatzfeldtyp vom Ausprägungswahrodfalsch
	 *
	 * @param gruppe
	 * @param name
	 * @param standardwert
	 */
	public ZfeZusatzfeld createZfeZusatzfeldWahrOderFalsch(ZfeGruppe gruppe, String name, Boolean standardwert) {
		return gruppe.createZfeZusatzfeldWahrOderFalsch(name, standardwert);
	}

	/**
	 * erstelle einen Zusatzfeldtyp vom Ausprägungdatum
	 *
	 * @param gruppe
	 * @param name
	 * @param standardwert
	 * @param untereGrenze
	 * @param obereGrenze
	 * @param pflichtvorgabe
	 */
	public ZfeZusatzfeld createZfeZusatzfeldDatum(ZfeGruppe gruppe, String name, DateUtil standardwert, DateUtil untereGrenze, DateUtil obereGrenze, Boolean pflichtvorgabe) {
		return gruppe.createZfeZusatzfeldDatum(name, standardwert, untereGrenze, obereGrenze, pflichtvorgabe);
	}

	/**
	 * erstelle einen Zusatzfeldtyp vom Ausprägungkommazahl
	 *
	 * @param gruppe
	 * @param name
	 * @param standardwert
	 * @param untereGrenze
	 * @param obereGrenze
	 * @param anzahlNachkommastellen
	 * @param pflichtvorgabe
	 */
	public ZfeZusatzfeld createZfeZusatzfeldKommaZahl(ZfeGruppe gruppe, String name, Double standardwert, Double untereGrenze, Double obereGrenze, Integer anzahlNachkommastellen, Boolean pflichtvorgabe) {
		return gruppe.createZfeZusatzfeldKommaZahl(name, standardwert, untereGrenze, obereGrenze, anzahlNachkommastellen, pflichtvorgabe);
	}

	/**
	 * erstelle einen Zusatzfeldtyp vom Ausprägungganzezahl
	 *
	 * @param gruppe
	 * @param name
	 * @param standardwert
	 * @param untereGrenze
	 * @param obereGrenze
	 * @param pflichtvorgabe
	 */
	public ZfeZusatzfeld createZfeZusatzfeldGanzeZahl(ZfeGruppe gruppe, String name, Integer standardwert, Integer untereGrenze, Integer obereGrenze, Boolean pflichtvorgabe) {
		return gruppe.createZfeZusatzfeldGanzeZahl(name, standardwert, untereGrenze, obereGrenze, pflichtvorgabe);
	}

	/**
	 * entferne die ausgewählte Gruppe aus dem System
	 *
	 * @param gruppe
	 */
	public void removeZfeGruppeFromSystem(ZfeGruppe gruppe) {
		gruppe.removeFromSystem();
	}

	/**
	 * überprüfe ob das Zusatzfeld mit dem übertragenen Namen, zum übertragenen Objektyp gehört
	 *
	 * @param objekttyp
	 * @param name
	 * @return
	 */
	public boolean zfeZusatzfeldExists(ZfeObjekttyp objekttyp, String name) {
		// Searches every group of the Objekttyp, so names must be unique per Objekttyp, not only
		// per group, for this check to mean anything.
		final List<ZfeGruppe> allZfeGruppen = objekttyp.getAllZfeGruppen();
		for (ZfeGruppe zfeGruppe : allZfeGruppen) {
			final List<ZfeZusatzfeld> allZfeZusatzfelder = zfeGruppe.getAllZfeZusatzfelder();
			for (ZfeZusatzfeld zfeZusatzfeld : allZfeZusatzfelder) {
				// The name comparison is exact and case-sensitive. The search stops at the first
				// hit.
				if (zfeZusatzfeld.getName().equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * lese alle Gruppen aus, die zum übertragenen Objekttyp gehören
	 *
	 * @param objekttyp
	 * @return
	 */
	public List<ZfeGruppe> getAllZfeGruppen(ZfeObjekttyp objekttyp) {
		return objekttyp.getAllZfeGruppen();
	}

	/**
	 * lese die Gruppe für den ausgewählton Objekttyp aus
	 *
	 * @param objekttyp
	 * @param name
	 * @return gruppe mit dem ausgewählten Namen, wenn es nicht existiert wird null zurückgegeben
	 */
	public ZfeGruppe getZfeGruppe(ZfeObjekttyp objekttyp, String name) {
		return objekttyp.getZfeGruppe(name);
	}

	/**
	 * lese die Default-Gruppe für den Objekttyp aus
	 *
	 * @param objekttyp
	 * @return die Default-Gruppe 'Alle Zusatzfelder'
	 */
	public ZfeGruppe getDefaultZfeGruppe(ZfeObjekttyp objekttyp) {
		// Returns null if the default group has not been created for this Objekttyp. Nothing here
		// creates it.
		return objekttyp.getZfeGruppe(DEFAULT_GRUPPE);
	}

	/**
	 * überprüfe ob die Gruppe mit dem ausgewählten Namen, in dem ausgewählton Objekttyp existiert
	 *
	 * @param objekttyp
	 * @param name
	 * @return true wenn die Gruppe existiert, sonst false
	 */
	public boolean zfeGruppeExists(ZfeObjekttyp objekttyp, String name) {
		// Relies on the exact, case-sensitive name lookup in ZfeObjekttyp.
		final ZfeGruppe zfeGruppe = objekttyp.getZfeGruppe(name);
		if (zfeGruppe != null) {
			return true;
		}
		return false;
	}

	/**
	 * lese alle Registerkarten die zum ausgwählten Objekttyp gehören
	 *
	 * @param objekttyp
	 */
	public List<ZfeRegisterkarte> getAllZfeRegisterkarten(ZfeObjekttyp objekttyp) {
		return objekttyp.getAllZfeRegisterkarten();
	}

	/**
	 * lese die Registerkarte mit dem ausgewählten Namen zu dem ausgewählten Objekttyp aus
	 *
	 * @param objekttyp
	 * @param name
	 * @return
	 */
	public ZfeRegisterkarte getZfeRegisterkarte(ZfeObjekttyp objekttyp, String name) {
		return objekttyp.getZfeRegisterkarte(name);
	}

	/**
	 * lese alle XZfeModulObjekttyp für den ausgewählten Objekttyp aus
	 *
	 * @param objekttyp
	 * @return
	 */
	public List<XZfeModulObjekttyp> getAllXZfeModulObjekttypen(ZfeObjekttyp objekttyp) {
		return objekttyp.getAllXZfeModulObjekttypen();
	}

	/**
	 * überprüfe ob die übertragene Registerkarte mit dem ausgewählten Namen in dem ausgewählten Objekttyp existiert
	 *
	 * @param objekttyp
	 * @param name
	 * @return
	 */
	public boolean zfeRegisterkareExists(ZfeObjekttyp objekttyp, String name) {
		// Same exact-name rule as zfeGruppeExists, applied to Registerkarten.
		final ZfeRegisterkarte zfeRegisterkarte = objekttyp.getZfeRegisterkarte(name);
		if (zfeRegisterkarte != null) {
			return true;
		}
		return false;
	}

	/**
	 * erstelle die Gruppe zu dem ausgewählten Objekttyp
	 *
	 * @param objekttyp
	 * @param name
	 * @return die erstellte Gruppe
	 */
	public ZfeGruppe createZfeGruppe(ZfeObjekttyp objekttyp, String name) {
		// Returns null when name is null or creation fails, so callers must check the result.
		return objekttyp.createZfeGruppe(name);
	}

	/**
	 * erstelle eine neue Registerkarte für den übertragenen Objekttyp
	 *
	 * @param objekttyp
	 * @param name
	 * @param nameOberflaechenvorlage
	 * @param oberflaechenvorlage
	 * @param nameIcon
	 * @param icon
	 * @return
	 */
	public ZfeRegisterkarte createZfeRegisterkarte(ZfeObjekttyp objekttyp, String name, String nameOberflaechenvorlage, byte[] oberflaechenvorlage, String nameIcon, byte[] icon) {
		// All five values are required. If any is null, nothing is created and null is returned.
		return objekttyp.createZfeRegisterkarte(name, nameOberflaechenvorlage, oberflaechenvorlage, nameIcon, icon);
	}

	/**
	 * lese den ausgewählten Objekttyp einer übertragenen Registerkarte aus
	 *
	 * @param registerkarte
	 * @return der Objekttyp der zu der übertragenen Registerkarte gehört
	 */
	public ZfeObjekttyp getZfeObjektTyp(ZfeRegisterkarte registerkarte) {
		return registerkarte.getZfeObjektTyp();
	}

	/**
	 * lese alle Sprachdateien aus, die zu der Registerkarte gehören
	 *
	 * @param registerkarte
	 */
	public List<ZfeSprachdatei> getAllZfeSprachdateien(ZfeRegisterkarte registerkarte) {
		return registerkarte.getAllZfeSprachdateien();
	}

	/**
	 * lese alle Verweise auf die Zusatzfelder, die zu der übergebenen Registerkarte gehören
	 *
	 * @param registerkarte
	 */
	public List<XZfeRegisterkarteZusatzfeld> getAllXZfeRegisterkarteZusatzfelder(ZfeRegisterkarte registerkarte) {
		return registerkarte.getAllXZfeRegisterkarteZusatzfelder();
	}

	/**
	 * lese alle Verweise auf die Module, die zu der übergebenen Registerkarte gehören
	 *
	 * @param registerkarte
	 */
	public List<XZfeModulRegisterkarte> getAllXZfeModulRegisterkarten(ZfeRegisterkarte registerkarte) {
		return registerkarte.getAllXZfeModulRegisterkarten();
	}

	/**
	 * überprüfe ob das übertragene Zusatzfeld in der übertragene Registerkarte existiert
	 *
	 * @param registerkarte
	 * @param zusatzfeld
	 * @return
	 */
	public boolean zfeZusatzfeldExists(ZfeRegisterkarte registerkarte, ZfeZusatzfeld zusatzfeld) {
		// Compares the field objects with equals, not by name. A null zusatzfeld throws
		// NullPointerException once at least one link exists.
		final List<XZfeRegisterkarteZusatzfeld> allXZfeRegisterkarteZusatzfelder = registerkarte.getAllXZfeRegisterkarteZusatzfelder();
		for (XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld : allXZfeRegisterkarteZusatzfelder) {
			final ZfeZusatzfeld zfeZusatzfeld = registerkarteZusatzfeld.getZfeZusatzfeld();
			// The call is made on the argument, so a link whose field is null simply does not
			// match.
			if (zusatzfeld.equals(zfeZusatzfeld)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * lese die Sprachdatei aus einer übertragenen Registerkarte aus
	 *
	 * @param registerkarte
	 * @param name
	 * @return
	 */
	public ZfeSprachdatei getZfeSprachdatei(ZfeRegisterkarte registerkarte, String name) {
		return registerkarte.getZfeSprachdatei(name);
	}

	/**
	 * erstelle die Sprachdatei in der übertragenen Registerkarte
	 *
	 * @param zfeRegisterkarte
	 * @param name
	 * @param datei
	 */
	public ZfeSprachdatei createZfeSprachdatei(ZfeRegisterkarte zfeRegisterkarte, String name, byte[] datei) {
		return zfeRegisterkarte.createZfeSprachdatei(name, datei);
	}

	/**
	 * erstelle einen Verweis des übertragenen Zfe Moduls in der übertragenen Registerkarte
	 *
	 * @param registerkarte
	 * @param modul
	 * @return
	 */
	public XZfeModulRegisterkarte createXZfeModulRegisterkarten(ZfeRegisterkarte registerkarte, ZfeModul modul) {
		return registerkarte.createXZfeModulRegisterkarten(modul);
	}

	/**
	 * erstelle einen Verweis des ausgewählten Zusatzfeldes in der Registerkarte mit dem übertragenen Identifizierer
	 *
	 * @param registerkarte
	 * @param zusatzfeld
	 * @param identifizierer
	 * @return
	 */
	public XZfeRegisterkarteZusatzfeld createXZfeRegisterkarteZusatzfeld(ZfeRegisterkarte registerkarte, ZfeZusatzfeld zusatzfeld, String identifizierer) {
		return registerkarte.createXZfeRegisterkarteZusatzfeld(zusatzfeld, identifizierer);
	}

	/**
	 * entferne die übertragene Registerkarte aus dem System
	 *
	 * @param registerkarte
	 */
	public void removeZfeRegisterkarteFromSystem(ZfeRegisterkarte registerkarte) {
		registerkarte.removeFromSystem();
	}

	/**
	 * lese die Registerkarte aus, zu welcher die übertragene Sprachdatei gehört
	 *
	 * @param sprachdatei
	 * @return
	 */
	public ZfeRegisterkarte getZfeRegisterkarte(ZfeSprachdatei sprachdatei) {
		return sprachdatei.getZfeRegisterkarte();
	}

	/**
	 * entferne die übertragene Sprachdatei aus dem System
	 *
	 * @param sprachdatei
	 */
	public void removeZfeSprachdateiFromSystem(ZfeSprachdatei sprachdatei) {
		sprachdatei.removeFromSystem();
	}

	/**
	 * lese aus, in welcher Gruppe das übertragene Zusatzfeld zügeordnet ist
	 *
	 * @param zusatzfeld
	 * @return
	 */
	public ZfeGruppe getZfeGruppe(ZfeZusatzfeld zusatzfeld) {
		return zusatzfeld.getZfeGruppe();
	}

	/**
	 * setze die übertragene Gruppe für das übertragene Zusatzfeld
	 *
	 * @param zusatzfeld
	 * @param gruppe
	 */
	public void setZfeGruppe(ZfeZusatzfeld zusatzfeld, ZfeGruppe gruppe) {
		zusatzfeld.setZfeGruppe(gruppe);
	}

	/**
	 * lese den aktuellen Datentyp aus, zu welchem das ausgewählte Zusatzfeld gehört
	 *
	 * @param zusatzfeld
	 * @return
	 */
	public ZfeDatentyp getAktuellerDatentyp(ZfeZusatzfeld zusatzfeld) {
		return zusatzfeld.getAktuellerDatentyp();
	}

	/**
	 * setze den aktuellen Datentyp für das übetragene Zusatzfeld
	 *
	 * @param zusatzfeld
	 * @param aktuellerDatentyp
	 */
	public void setAktuellerDatentyp(ZfeZusatzfeld zusatzfeld, ZfeDatentyp aktuellerDatentyp) {
		zusatzfeld.setAktuellerDatentyp(aktuellerDatentyp);
	}

	/**
	 * lese alle Vorgaben für das übertragene Zusatzfeld aus
	 *
	 * @param zusatzfeld
	 * @return
	 */
	public List<ZfeKonkreterWert> getAllZfeVorgaben(ZfeZusatzfeld zusatzfeld) {
		return zusatzfeld.getAllZfeVorgaben();
	}

	/**
	 * lese alle konkreten Werte für das übertragene Zusatzfeld aus
	 *
	 * @param zusatzfeld
	 * @return
	 */
	public List<ZfeKonkreterWert> getAllZfeKonkreteWerte(ZfeZusatzfeld zusatzfeld) {
		return zusatzfeld.getAllZfeKonkreteWerte();
	}

	/**
	 * lese den konkreten Wert für das übertragene Zusatzfeld aus
	 *
	 * @param zusatzfeld
	 * @param explizitesObjekt
	 * @return den konkreten Wert
	 */
	public ZfeKonkreterWert getZfeKonkreterWert(ZfeZusatzfeld zusatzfeld, PersistentAdmileoObject explizitesObjekt) {
		return zusatzfeld.getZfeKonkreterWert(explizitesObjekt);
	}

	/**
	 * lese alle Registerkarten-Verweise, die zu dem übertragenen Zusatzfeld gehören
	 *
	 * @param zusatzfeld
	 * @return
	 */
	public List<XZfeRegisterkarteZusatzfeld> getAllXZfeRegisterkarteZusatzfelder(ZfeZusatzfeld zusatzfeld) {
		return zusatzfeld.getAllXZfeRegisterkarteZusatzfelder();
	}

	/**
	 * Text: füge der Liste von Vorgaben einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 */
	public ZfeKonkreterWert createZfeVorgabeText(ZfeZusatzfeld zusatzfeld, String wert) {
		return zusatzfeld.createZfeVorgabeText(wert);
	}

	/**
	 * WahrOderFalsch: füge der Liste von Vorgaben einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 */
	public ZfeKonkreterWert createZfeVorgabeWahrOderFalsch(ZfeZusatzfeld zusatzfeld, Boolean wert) {
		return zusatzfeld.createZfeVorgabeWahrOderFalsch(wert);
	}

	/**
	 * Ganze Zahl: füge der Liste von Vorgaben einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 */
	public ZfeKonkreterWert createZfeVorgabeGanzeZahl(ZfeZusatzfeld zusatzfeld, Integer wert) {
		return zusatzfeld.createZfeVorgabeGanzeZahl(wert);
	}

	/**
	 * Kommazahl: füge der Liste von Vorgaben einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 */
	public ZfeKonkreterWert createZfeVorgabeKommaZahl(ZfeZusatzfeld zusatzfeld, Double wert) {
		return zusatzfeld.createZfeVorgabeKommaZahl(wert);
	}

	/**
	 * Datum: füge der Liste von Vorgaben einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 */
	public ZfeKonkreterWert createZfeVorgabeDatum(ZfeZusatzfeld zusatzfeld, DateUtil wert) {
		return zusatzfeld.createZfeVorgabeDatum(wert);
	}

	/**
	 * Text: füge dem übertragenen Objekt einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 * @param explizitesObjekt
	 */
	public ZfeKonkreterWert createZfeKonkreterWertText(ZfeZusatzfeld zusatzfeld, String wert, PersistentAdmileoObject explizitesObjekt) {
		return zusatzfeld.createZfeKonkreterWertText(wert, explizitesObjekt);
	}

	/**
	 * Ganze Zahl: füge dem übertragenen Objekt einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 * @param explizitesObjekt
	 */
	public ZfeKonkreterWert createZfeKonkreterWertGanzeZahl(ZfeZusatzfeld zusatzfeld, Integer wert, PersistentAdmileoObject explizitesObjekt) {
		return zusatzfeld.createZfeKonkreterWertGanzeZahl(wert, explizitesObjekt);
	}

	/**
	 * Kommazahl: füge dem übertragenen Objekt einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 * @param explizitesObjekt
	 */
	public ZfeKonkreterWert createZfeKonkreterWertKommaZahl(ZfeZusatzfeld zusatzfeld, Double wert, PersistentAdmileoObject explizitesObjekt) {
		return zusatzfeld.createZfeKonkreterWertKommaZahl(wert, explizitesObjekt);
	}

	/**
	 * WahrOderFalsch: füge dem übertragenen Objekt einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 * @param explizitesObjekt
	 */
	public ZfeKonkreterWert createZfeKonkreterWertWahrOderFalsch(ZfeZusatzfeld zusatzfeld, Boolean wert, PersistentAdmileoObject explizitesObjekt) {
		return zusatzfeld.createZfeKonkreterWertWahrOderFalsch(wert, explizitesObjekt);
	}

	/**
	 * Datum: füge dem übertragenen Objekt einen Wert hinzu
	 *
	 * @param zusatzfeld
	 * @param wert
	 * @param explizitesObjekt
	 */
	public ZfeKonkreterWert createZfeKonkreterWertDatum(ZfeZusatzfeld zusatzfeld, DateUtil wert, PersistentAdmileoObject explizitesObjekt) {
		return zusatzfeld.createZfeKonkreterWertDatum(wert, explizitesObjekt);
	}

	/**
	 * entferne das übertragene Zusatzfeld aus dem System
	 *
	 * @param zusatzfeld
	 */
	public void removeZfeZusatzfeldFromSystem(ZfeZusatzfeld zusatzfeld) {
		zusatzfeld.removeFromSystem();
	}

	/**
	 * lese die Registerkarte auf die ein übetragener Verweis zeigt
	 *
	 * @param registerkarteZusatzfeld
	 * @return
	 */
	public ZfeRegisterkarte getZfeRegisterkarte(XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld) {
		return registerkarteZusatzfeld.getZfeRegisterkarte();
	}

	/**
	 * lese das Zusatzfeld auf das ein übergebener Verweis zeigt
	 *
	 * @param registerkarteZusatzfeld
	 * @return
	 */
	public ZfeZusatzfeld getZfeZusatzfeld(XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld) {
		return registerkarteZusatzfeld.getZfeZusatzfeld();
	}

	/**
	 * entferne den übertragenen RegisterkarteZusatzfeld-Verweis aus dem System
	 *
	 * @param registerkarteZusatzfeld
	 */
	public void removeXZfeRegisterkarteZusatzfeldFromSystem(XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld) {
		registerkarteZusatzfeld.removeFromSystem();
	}

	/**
	 * lese das ZfeModul auf das das übergebene Objekt zeigt
	 *
	 * @param modulRegisterkarte
	 * @return
	 */
	public ZfeModul getZfeModul(XZfeModulRegisterkarte modulRegisterkarte) {
		return modulRegisterkarte.getZfeModul();
	}

	/**
	 * lese die ZfeRegisterkarte auf die das übertragene Objekt zeigt
	 *
	 * @param modulRegisterkarte
	 * @return
	 */
	public ZfeRegisterkarte getZfeRegisterkarte(XZfeModulRegisterkarte modulRegisterkarte) {
		return modulRegisterkarte.getZfeRegisterkarte();
	}

	/**
	 * entferne das übertragene XZfeModulRegisterkarte-Objekt
	 *
	 * @param modulRegisterkarte
	 */
	public void removeXZfeModulRegisterkarteFromSystem(XZfeModulRegisterkarte modulRegisterkarte) {
		modulRegisterkarte.removeFromSystem();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList() with no arguments is an empty fixed-size list, so adding to it throws an
		// exception.
		return Arrays.asList();
	}
}
