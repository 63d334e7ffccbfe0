/*
 * Imports SD documents (rows of table sd_beleg) from a CSV file and attaches each to the project
 * element whose full project number stands in column 2. importData reads the file line by line
 * inside batched transactions that are committed at every progress step. For each line it looks
 * the document up by its number in column 0 and creates it, updates it in place, or moves it to
 * another element when it already hangs under a different one. Creating or updating also resolves
 * the customer, its addresses and two contact persons, and recomputes role assignments through the
 * injected RollenUndRechteHelper. Project numbers of newly created documents are collected during
 * the run, and setRootBeleg flags one root document per project before the final commit. The hole*
 * helpers defined here throw LogInterrupt for bad field values, and such an exception reaches
 * importData's catch, which rolls back and aborts the import.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.emps.base.SapPersonalnummernKonverter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper.RollenUndRechteHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An instance keeps state across calls: the personnel flag, the converter, the job and the root
 * list. importData resets only stmJob, the cancel flag, the line counter and
 * fertigstellungsgradAlt.
 */
public class ImportSapR3ProjektExternSdBeleg extends ImportAbbCsvOwnCopy {
	
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternSdBeleg.class);

	/**
	 * Zero-based indices into the array returned by csvParser; columns 13 to 47 hold the four
	 * address blocks that erstelleKundenAdressdaten reads through literal offsets instead.
	 */
	private static final int BELEGNR = 0;
	private static final int AUFTRAGSART = 1;
	private static final int PROJEKTNUMMER = 2;
	private static final int KUNDENBESTELLNR = 3;
	private static final int KUNDENBESTELLDATUM = 4;
	private static final int NETTOWERT = 5;
	private static final int WAEHRUNG = 6;
	private static final int VKGRUPPE = 10;
	private static final int LIEFERDATUM = 11;
	private static final int KUNDE = 12;	
	/**
	 * The two contact person columns come after the last address block; each is resolved either
	 * through personalNummernKonverter or through the OSA variants, depending on
	 * isValidPersonalDatei.
	 */
	private static final int SAPKAUFPERSON = 50;
	private static final int TECHPERSON = 52;

	/**
	 * Read for every row in erstelleSDBeleg and aendereSDBeleg to pick the person lookup path; set
	 * through setPersonaldatei.
	 */
	private boolean isValidPersonalDatei = false;
	/**
	 * Stays null until initPersonalnummernKonverter runs, and is passed as is to the inherited
	 * person lookups when isValidPersonalDatei is true.
	 */
	private SapPersonalnummernKonverter personalNummernKonverter = null;
	/**
	 * Reset to 0 at the start of importData and exposed by getFertigstellungsgradAlt; the progress
	 * loop keeps its own local previous value.
	 */
	private int fertigstellungsgradAlt;

	/**
	 * Full project numbers of projects that received a newly created document, each added at most
	 * once; setRootBeleg reads them after the last line.
	 */
	private final ArrayList<String> projektNrToRootList = new ArrayList<String>();

	/**
	 * Job of the current run, possibly null; used for progress text and by jobAbgebrochen.
	 */
	private StmJob stmJob;
	/**
	 * Set when the user cancels; after the loop it suppresses root marking and the final commit.
	 */
	private boolean abgebrochen;
	private final RollenUndRechteHelper rollenUndRechteHelper;

	public ImportSapR3ProjektExternSdBeleg(DataServer aDataServer, final RollenUndRechteHelper aRollenUndRechteHelper) throws ImportExportFremdsystemeException {
		super(aDataServer);
		this.rollenUndRechteHelper = aRollenUndRechteHelper;
		init();
	}

	private void init() {

	}

	/**
	 * Rejects a null or empty project number and any value longer than 50 characters; called from
	 * erstelleSDBeleg, so such a row aborts the import before its document is written.
	 */
	private String holeProjektNummer(String[] splitZeile) throws LogInterrupt {
		if (splitZeile[PROJEKTNUMMER] == null || splitZeile[PROJEKTNUMMER].equals("")) {
			throw new LogInterrupt("Projektnummer ist in der Datei nicht vorhanden!");
		}
		if (splitZeile[PROJEKTNUMMER].length() > 50) {
			throw new LogInterrupt("Projektnummer ist zu lang");
		}
		return splitZeile[PROJEKTNUMMER];
	}

	/**
	 * Maps one address block starting at pos: pos+0 to pos+2 are name lines, pos+4 the street,
	 * pos+5 the town and pos+7 the postcode, which is looked up as a German postcode. Without an
	 * existing address a new one is created and returned; otherwise the given address is updated
	 * field by field and null is returned. The 100-character limit is checked only on the update
	 * path.
	 */
	private Adresse holeAdressen(String[] splitZeile, int pos, Adresse adresse) throws LogInterrupt {
		Adresse ret = null;
		Plz plz = aDataServer.getPlzByPlzInGermany(splitZeile[pos + 7]);
		if (adresse == null) {
			ret = aDataServer.createAdresse(splitZeile[pos + 0], splitZeile[pos + 1],
					splitZeile[pos + 2], splitZeile[pos + 4], plz);
			// No postcode record matched, so the raw postcode and town are kept as text.
			if (plz == null) {
				ret.setPlzText(splitZeile[pos + 7]);
				ret.setOrt(splitZeile[pos + 5]);
			}
		} else {
			if (adresse.getName1() == null || (adresse.getName1() != null && !adresse.getName1().equals(splitZeile[pos + 0]))) {
				if (splitZeile[pos + 0] != null && splitZeile[pos + 0].length() > 100)
					throw new LogInterrupt("Name1 ist zu lang");
				adresse.setName1(splitZeile[pos + 0]);
			}
			if (adresse.getName2() == null || (adresse.getName2() != null && !adresse.getName2().equals(splitZeile[pos + 1]))) {
				if (splitZeile[pos + 1] != null && splitZeile[pos + 1].length() > 100)
					throw new LogInterrupt("Name2 ist zu lang");
				adresse.setName2(splitZeile[pos + 1]);
			}
			if (adresse.getName3() == null || (adresse.getName3() != null && !adresse.getName3().equals(splitZeile[pos + 2]))) {
				if (splitZeile[pos + 2] != null && splitZeile[pos + 2].length() > 100)
					throw new LogInterrupt("Name3 ist zu lang");
				adresse.setName3(splitZeile[pos + 2]);
			}
			if (adresse.getStreet1() == null || (adresse.getStreet1() != null && !adresse.getStreet1().equals(splitZeile[pos + 4]))) {
				if (splitZeile[pos + 4] != null && splitZeile[pos + 4].length() > 100)
					throw new LogInterrupt("Straße ist zu lang");
				adresse.setStreet1(splitZeile[pos + 4]);
			}
			// Postcode text and town are kept only when no postcode record matched; a matched
			// record replaces them, so each branch clears the other's fields.
			if (plz == null) {
				if (adresse.getPlzText() == null
						|| (adresse.getPlzText() != null && !adresse.getPlzText().equals(splitZeile[pos + 7]))) {
					if (splitZeile[pos + 7] != null && splitZeile[pos + 7].length() > 100)
						throw new LogInterrupt("PLZ ist zu lang");
					adresse.setPlzText(splitZeile[pos + 7]);
				}
				if (adresse.getOrt() == null || (adresse.getOrt() != null && !adresse.getOrt().equals(splitZeile[pos + 5]))) {
					if (splitZeile[pos + 5] != null && splitZeile[pos + 5].length() > 100)
						throw new LogInterrupt("Ort ist zu lang");
					adresse.setOrt(splitZeile[pos + 5]);
				}
				adresse.setPlz(null);
			} else {
				if (adresse.getPlz() == null || adresse.getPlz().getPlz() == null
						|| (adresse.getPlz().getPlz() != null && !adresse.getPlz().getPlz().equals(splitZeile[pos + 7]))) {
					adresse.setPlz(plz);
				}
				adresse.setPlzText(null);
				adresse.setOrt(null);
			}
		}
		return ret;
	}

	/**
	 * Uses the same block layout as holeAdressen but writes through the object store. It returns
	 * the id of a newly created address, or 0 when an existing address was updated instead. All
	 * fields are checked against the 100-character limit before anything is written.
	 */
	private long holeAdresseId(String[] splitZeile, int pos, Adresse adresse) throws LogInterrupt {
		long adresseId = 0;
		
		// ist die PLZ valide, da die PLZ nicht notwendigerweise Nummerisch sein muss, bei Auslandsadressen z.B.
		// Wenn die PLZ Nummerisch ist, wird die normal verarbeitet, ansonsen wird der Eintrag gespeichert
		String plz_text = null;
		// Example: '12345' parses and is looked up in table plz below, while a foreign postcode
		// such as 'SW1A 1AA' makes parseLong fail and sets thePlz to false.
		boolean thePlz = true;
		try {
			if (splitZeile[pos + 7] != null && splitZeile[pos + 7].length() > 0) {
				plz_text = splitZeile[pos + 7];
				Long.parseLong(splitZeile[pos + 7]);
			}
		} catch (NumberFormatException e) {
			thePlz = false;
		}

		String name1 = null;
		if (splitZeile[pos + 0] != null && splitZeile[pos + 0].length() > 100)
			throw new LogInterrupt("Name1 ist zu lang");
		name1 = splitZeile[pos + 0];
		
		String name2 = null;
		if (splitZeile[pos + 1] != null && splitZeile[pos + 1].length() > 100)
			throw new LogInterrupt("Name2 ist zu lang");
		name2 = splitZeile[pos + 1];

		String name3 = null;
		if (splitZeile[pos + 2] != null && splitZeile[pos + 2].length() > 100)
			throw new LogInterrupt("Name3 ist zu lang");
		name3 = splitZeile[pos + 2];

		String street1 = null;
		if (splitZeile[pos + 4] != null && splitZeile[pos + 4].length() > 100)
			throw new LogInterrupt("Straße ist zu lang");
		street1 = splitZeile[pos + 4];
		
		String ort = null;
		if (splitZeile[pos + 5] != null && splitZeile[pos + 5].length() > 100)
			throw new LogInterrupt("Ort ist zu lang");
		ort = splitZeile[pos + 5];
		
		List<Long> plzId = null;
		
		// Collects ids of plz rows for the numeric postcode; only the first match is used below.
		if (thePlz) {
			plzId = getObjectStore(aDataServer).getAll(
					"plz", 
					"plz = '" + plz_text + "'", 
					null);
		}
		
		if (adresse == null) {
			HashMap<String, Object> adressAttrib = new HashMap<String, Object>();
			adressAttrib.put("name1", name1);
			adressAttrib.put("name2", name2);
			adressAttrib.put("name3", name3);
			adressAttrib.put("street1", street1);
			// plz_id is set only when a postcode row matched, while plz_text is stored in either
			// case, so a numeric postcode ends up both as a reference and as text.
			if (thePlz && plzId.size() > 0)
				adressAttrib.put("plz_id", plzId.get(0));
			adressAttrib.put("ort", ort);
			adressAttrib.put("plz_text", plz_text);

			// create Adresse
			adresseId = getObjectStore(aDataServer).createObject(aDataServer.getTableForType(Adresse.class), adressAttrib, this); 
		} else {
			// Each attribute that differs case-insensitively is written separately; adresseId
			// stays 0 here, so callers create no new address link.
			long theAdresseId = adresse.getId();
			if (!adresse.getName1().equalsIgnoreCase(name1))
				getObjectStore(aDataServer).changeAttribute(theAdresseId, "name1", name1);
			if (!adresse.getName2().equalsIgnoreCase(name2))
				getObjectStore(aDataServer).changeAttribute(theAdresseId, "name2", name2);
			if (!adresse.getName3().equalsIgnoreCase(name3))
				getObjectStore(aDataServer).changeAttribute(theAdresseId, "name3", name3);
			if (!adresse.getStreet1().equalsIgnoreCase(street1))
				getObjectStore(aDataServer).changeAttribute(theAdresseId, "street1", street1);
			if (!adresse.getOrt().equalsIgnoreCase(ort))
				getObjectStore(aDataServer).changeAttribute(theAdresseId, "ort", ort);
			if (thePlz && plzId.size() > 0) {
				if (!adresse.getPlzText().equalsIgnoreCase(plz_text))
					getObjectStore(aDataServer).changeAttribute(theAdresseId, "plz_text", plz_text);
				if (adresse.getPlz().getId() != plzId.get(0))
					getObjectStore(aDataServer).changeAttribute(theAdresseId, "plz_id", plzId.get(0));
			}
		}

		return adresseId;
	}

	/**
	 * Returns the raw value at pos, which may be empty; the LogInterrupt is raised only for a null
	 * value in a row with more than ten columns.
	 */
	private String holeBelegnummer(String[] splitZeile, int pos) throws LogInterrupt {
		if (splitZeile[pos] == null && splitZeile.length > 10)
			throw new LogInterrupt("Belegnummer zu lang");
		return splitZeile[pos];
	}
	
	public int getFertigstellungsgradAlt() {
		return this.fertigstellungsgradAlt;
	}

	/**
	 * Creates a new document under element aElementId from one row. The customer is resolved first
	 * and gets address data when it is new or has no addresses yet. Then the persons and all field
	 * values are parsed, so a parser LogInterrupt stops the row before the document itself is
	 * written. Absent values (currency, sales group id 0, customer) are left out of the attribute
	 * map instead of being stored.
	 */
	private void erstelleSDBeleg(final String[] splitZeile,long aElementId, String aBelegNr) throws LogInterrupt, Exception  {
		Company kunde = holeKunde(splitZeile, KUNDE);
			
		// Neue Adressdaten für den Kunden anlegen
		if ((getIsNeuerKunde() && kunde != null) || (kunde != null && kunde.getXObjectAdressen().size() == 0))
			this.erstelleKundenAdressdaten(kunde.getId(), splitZeile);
				
			// Techn. Person ermitteln bzw. "anlegen"
			Person techPerson = null;
			Person kaufPerson = null;
			
			// With the personnel flag set, the person columns go through personalNummernKonverter;
			// otherwise the OSA lookups work on the raw columns.
			if (getPersonaldatei() == true) {
				techPerson = holeTechnischePerson(splitZeile, TECHPERSON, personalNummernKonverter);
				kaufPerson = holeSapProjektKaufmann(splitZeile, SAPKAUFPERSON, personalNummernKonverter);
			} else {
				techPerson = holeTechnischePersonOSA(splitZeile, TECHPERSON);
				kaufPerson = holeSapProjektKaufmannOSA(splitZeile, SAPKAUFPERSON);				
			}

			String kdBestellnummer = holeKundenbestellnummer(splitZeile, KUNDENBESTELLNR);
			String projektNr = holeProjektNummer(splitZeile);
			Date kundenbestelldatum = holeKundenbestelldate(splitZeile, KUNDENBESTELLDATUM);
			double nettowert = holeNettowert(splitZeile, NETTOWERT);
			Waehrung waehrung = holeWaehrung(splitZeile, WAEHRUNG);
			Date lieferdatum = holeLieferdatum(splitZeile, LIEFERDATUM);
			long vkgruppeId = holeVkgruppeId(splitZeile, VKGRUPPE);
			String auftragsart = holeAuftragsart(splitZeile, AUFTRAGSART);
			
			// Sd Beleg anlegen
			HashMap<String, Object> sdAttrib = new HashMap<String, Object>();
			sdAttrib.put("projektelement_id", aElementId);
			sdAttrib.put("belegnummer", aBelegNr);
			sdAttrib.put("kundenbestellnummer", kdBestellnummer);
			sdAttrib.put("kundenbestelldatum", kundenbestelldatum);
			sdAttrib.put("nettowert", nettowert);
			if (waehrung != null)
				sdAttrib.put("a_waehrung_id", waehrung.getId());
			sdAttrib.put("lieferdatum", lieferdatum);
			if (vkgruppeId != 0)
				sdAttrib.put("a_vkgruppe_id", vkgruppeId);
			if (kunde != null)
				sdAttrib.put("company_id", kunde.getId());
			// New documents always start as non-root; setRootBeleg sets the flag once the whole
			// file has been read.
			sdAttrib.put("isrootbeleg", false);
			sdAttrib.put("a_auftrags_art_id", this.getAuftragsArtId(auftragsart));
			
			sdAttrib.put("kaufm_kunde_ansprechpartner_id", kaufPerson == null ? null : kaufPerson.getId() );
			sdAttrib.put("techn_kunde_ansprechpartner_id", techPerson == null ? null : techPerson.getId() );

			long sd_belegId = 0;

			// A failure while creating the row or updating the roles is logged with the line
			// number and swallowed, so the import goes on; sd_belegId stays 0 only if creation
			// itself failed.
			try{
				sd_belegId = getObjectStore(aDataServer).createObject(aDataServer.getTableForType(SDBeleg.class), sdAttrib, this); // create SDBeleg
	
				// The created object is reloaded by id and handed to the role helper only if it is
				// a ProjektElement.
				PersistentEMPSObject element = getDataServer().getObject(sd_belegId);
				if(element != null && element instanceof ProjektElement){
					rollenUndRechteHelper.updateRollenzuordnungen((ProjektElement)element);
				}
			} catch (Exception e) {
				log.error("in Zeile {}: Fehler beim Erstellen des SD Belegs: {}" , getZeileAnz() , e.getMessage());
			}

			// Only projects that actually gained a document are queued for root marking.
			if (sd_belegId > 0 && !projektNrToRootList.contains(projektNr)) {
				projektNrToRootList.add(projektNr);
			}
	}
	
	/**
	 * Updates the existing document aBelegId from one row and writes only the attributes whose
	 * value changed. When sdBelegUmhaengen is true, the document is first moved to aElementId.
	 * Customer, persons and fields are resolved exactly as in erstelleSDBeleg.
	 */
	private void aendereSDBeleg(String[] aSplitZeile, Long aElementId, Long aBelegId, boolean sdBelegUmhaengen) throws LogInterrupt, Exception {
		Company kunde = holeKunde(aSplitZeile, KUNDE);
			
		// Neue Adressdaten für den Kunden anlegen
		if ((getIsNeuerKunde() && kunde != null) || (kunde != null && kunde.getXObjectAdressen().size() == 0))
			this.erstelleKundenAdressdaten(kunde.getId(), aSplitZeile);
		
		// Techn. Person ermitteln bzw. "anlegen"
		Person techPerson = null;
		Person kaufPerson = null;
		
		if (getPersonaldatei() == true) {
			techPerson = holeTechnischePerson(aSplitZeile, TECHPERSON, personalNummernKonverter);
			kaufPerson = holeSapProjektKaufmann(aSplitZeile, SAPKAUFPERSON, personalNummernKonverter);
		} else {
			techPerson = holeTechnischePersonOSA(aSplitZeile, TECHPERSON);
			kaufPerson = holeSapProjektKaufmannOSA(aSplitZeile, SAPKAUFPERSON);
		}

		String kdBestellnummer = holeKundenbestellnummer(aSplitZeile, KUNDENBESTELLNR);
		Date kundenbestelldatum = holeKundenbestelldate(aSplitZeile, KUNDENBESTELLDATUM);
		double nettowert = holeNettowert(aSplitZeile, NETTOWERT);
		Waehrung waehrungId = holeWaehrung(aSplitZeile, WAEHRUNG);
		Date lieferdatum = holeLieferdatum(aSplitZeile, LIEFERDATUM);
		long vkgruppeId = holeVkgruppeId(aSplitZeile, VKGRUPPE);
		String auftragsart = holeAuftragsart(aSplitZeile, AUFTRAGSART);
		
		SDBeleg theSdBeleg = (SDBeleg)aDataServer.getObject(aBelegId);
		if (theSdBeleg != null) {
			
			if(sdBelegUmhaengen) {
				getObjectStore(aDataServer).changeAttribute(aBelegId, "projektelement_id", aElementId);
			}
			
			if (theSdBeleg.getKundenbestellnummer() == null && kdBestellnummer != null ||
					(theSdBeleg.getKundenbestellnummer() != null && !theSdBeleg.getKundenbestellnummer().equalsIgnoreCase(kdBestellnummer)))
				getObjectStore(aDataServer).changeAttribute(aBelegId, "kundenbestellnummer", kdBestellnummer);
			if (theSdBeleg.getKundenbestelldatum() == null && kundenbestelldatum != null ||
					(theSdBeleg.getKundenbestelldatum() != null && !theSdBeleg.getKundenbestelldatum().equals(kundenbestelldatum)))
				getObjectStore(aDataServer).changeAttribute(aBelegId, "kundenbestelldatum", kundenbestelldatum);
			// The stored value is scaled by 10, rounded and divided as a long, which drops the
			// fraction: a stored 1234.0 gives 12340 / 10 = 1234. That equals an imported 1234.0,
			// so nothing is written.
			if (theSdBeleg.getNettowert() == null || Math.round(theSdBeleg.getNettowert()*10) / 10 != nettowert)
				getObjectStore(aDataServer).changeAttribute(aBelegId, "nettowert", nettowert);
			if (theSdBeleg.getWaehrung() == null && waehrungId != null ||
					(theSdBeleg.getWaehrung() != null && waehrungId != null && theSdBeleg.getWaehrung() != waehrungId))
				getObjectStore(aDataServer).changeAttribute(aBelegId, "a_waehrung_id", waehrungId.getId());
			if (theSdBeleg.getLieferdatum() == null && lieferdatum != null ||
					(theSdBeleg.getLieferdatum() != null && !theSdBeleg.getLieferdatum().equals(lieferdatum)))
				getObjectStore(aDataServer).changeAttribute(aBelegId, "lieferdatum", lieferdatum);
			// A sales group id of 0 from holeVkgruppeId never overwrites the stored group;
			// likewise, a missing currency or customer never clears the stored one.
			if (vkgruppeId > 0 && (theSdBeleg.getVkgruppe() == null || theSdBeleg.getVkgruppe().getId() != vkgruppeId))
				getObjectStore(aDataServer).changeAttribute(aBelegId, "a_vkgruppe_id", vkgruppeId);
			if (theSdBeleg.getCompany() == null && kunde != null ||
					(theSdBeleg.getCompany() != null && kunde != null && !theSdBeleg.getCompany().equals(kunde)))
				getObjectStore(aDataServer).changeAttribute(aBelegId, "company_id", kunde.getId());
			if (theSdBeleg.getAuftragsArt() == null && auftragsart != null ||
					(theSdBeleg.getAuftragsArt() != null && !theSdBeleg.getAuftragsArt().equals(auftragsart))) {
				getObjectStore(aDataServer).changeAttribute(aBelegId, "a_auftrags_art_id", this.getAuftragsArtId(auftragsart));
			}
			// Both contact persons are written on every update, so a row without resolvable
			// persons clears them.
			getObjectStore(aDataServer).changeAttribute(aBelegId, "kaufm_kunde_ansprechpartner_id",  kaufPerson == null ? null : kaufPerson.getId() );
			getObjectStore(aDataServer).changeAttribute(aBelegId, "techn_kunde_ansprechpartner_id",  techPerson == null ? null : techPerson.getId());

			// Role assignments are recomputed for the document's element as loaded before the
			// change of projektelement_id above and, after a move, also for the new element.
			rollenUndRechteHelper.updateRollenzuordnungen(theSdBeleg.getProjektElement());
			if (sdBelegUmhaengen) {
				PersistentEMPSObject neuesElement = aDataServer.getObject(aElementId);
				if (neuesElement instanceof ProjektElement)
					rollenUndRechteHelper.updateRollenzuordnungen((ProjektElement)neuesElement);
			}
		} else {
			new LogInterrupt("SDBelege konnte nicht gefunden werden. ObjektId=" + aBelegId.toString());
		}	
	}

	private ArrayList<String> getProjektNrToRootList() {
		return this.projektNrToRootList;
	}

	/**
	 * Runs once after the last line for every queued project number, using the first
	 * projektelement with that full number. It flags as root the document whose belegnummer equals
	 * the project number, e.g. document 'P-100' under project 'P-100'. If no number matches, it
	 * flags the first id from getSDBelegById. Documents that are not chosen keep the flag they
	 * already had.
	 */
	private void setRootBeleg() throws Exception {
		for (String anyProjektNr : getProjektNrToRootList()) {
			// hole Projekte
			String select = "projektnummer_full = '" + anyProjektNr.replace("'", "''") + "'";
			List<Long> projekt_id = getObjectStore(aDataServer).getAll("projektelement", select, null);
			if (projekt_id.size() > 0) {
				long element_id = projekt_id.get(0);
				List<Long> allSDList = this.getSDBelegById(element_id);
				if (allSDList.size() > 0) {
					boolean found = false;
					for (Long anySD : allSDList) {
						ObjectData anySDData = getObjectStore(aDataServer).getObjectData(anySD);
						// Documents with empty object data are skipped in the number comparison
						// but can still be picked by the fallback below.
						if (anySDData.getObjectData() != null && anySDData.getObjectData().size() > 0) {
							// lade den Beleg und prüfe ob dieser die gleiche BelegNr besitzt, wie die Projektnummer
							// ist das der Fall, dann übernehme diesen SDBeleg als Root
							String bel = (String)this.get(anySDData, "belegnummer");
							ObjectData elemData = getObjectStore(aDataServer).getObjectData(element_id);
							String pr = (String)this.get(elemData, "projektnummer_full");
							if (pr != null && bel != null && bel.equals(pr)) {
								getObjectStore(aDataServer).changeAttribute(anySD, "isrootbeleg", true);
								found = true;
								break;
							}
						}
					}
					// falls kein Root per Belegnummer geziehlt wird, wird der erste Beleg in der Liste genommen
					if (!found) {
						getObjectStore(aDataServer).changeAttribute(allSDList.get(0), "isrootbeleg", true);
					}
				}
			}
		}
	}

	/**
	 * Returns the ids of all sd_beleg rows whose projektelement_id equals element_id.
	 */
	private List<Long> getSDBelegById(long element_id) {
		// suche SDBelege die dem gleichen Projekt zugeordnet sind wie der aktuell behandelte
		String selectAllSD = "projektelement_id = " + element_id;
		return getObjectStore(aDataServer).getAll("sd_beleg", selectAllSD, null);
	}

	/**
	 * Read for every row during importData; true selects the conversion of the person columns
	 * through personalNummernKonverter.
	 */
	public void setPersonaldatei(boolean b) {
		this.isValidPersonalDatei = b;
	}

	public boolean getPersonaldatei() {
		return this.isValidPersonalDatei;
	}

	/**
	 * Loads the personnel number mapping from the given file into a new converter, replacing any
	 * previous one; the converter is consulted only while the personnel flag is true.
	 */
	public void initPersonalnummernKonverter(String dateipfad, String dateiname) throws ImportExportFremdsystemeException {
		personalNummernKonverter = new SapPersonalnummernKonverter(aDataServer);
		personalNummernKonverter.importData(dateipfad, dateiname, null);
	}

	/**
	 * Runs only when column 13 is non-null and the customer id is non-zero. Column 13 serves both
	 * as the customer's name, written when it differs case-insensitively, and as name1 of the
	 * first address block. Four blocks nine columns apart (13, 22, 31, 40) each create a new
	 * address, which createAdressTyp links with type constants 0, 2, 1 and 3 for general, service,
	 * billing and house.
	 */
	private void erstelleKundenAdressdaten(long aKundeId, String[] splitZeile) throws LogInterrupt, Exception {
		String name1 = null;
		int name1p = 13;
		if((splitZeile[name1p] != null) && (aKundeId != 0)){
			
			name1 = splitZeile[name1p];
			
			Company theKunde = (Company) aDataServer.getObject(aKundeId);
			if (theKunde == null || theKunde.getName() == null || !theKunde.getName().equalsIgnoreCase(name1))
				getObjectStore(aDataServer).changeAttribute(aKundeId, "name", name1);
			
			// Adressen anlegen
			long adresseId = 0;
			
			// Allgemeine Adresse
			if ((adresseId = holeAdresseId(splitZeile, 13, null)) != 0)
				createAdressTyp(aKundeId, 0, adresseId);
	
			// Service Adresse
			if ((adresseId = holeAdresseId(splitZeile, 22, null)) != 0)
				createAdressTyp(aKundeId, 2, adresseId);
			
			// Rechnungs Adresse
			if ((adresseId = holeAdresseId(splitZeile, 31, null)) != 0) 
				createAdressTyp(aKundeId, 1, adresseId);
	
			// Haus Adresse
			if ((adresseId = holeAdresseId(splitZeile, 40, null)) != 0) 
				createAdressTyp(aKundeId, 3, adresseId);
			
		}

	}

	/**
	 * Creates an x_object_adresse row linking customer, address and type, but only when an
	 * a_adresse_typ row with this java_constant exists and the address id is found in table
	 * adresse. Otherwise nothing happens and no error is raised; if several types share the
	 * constant, the first id is used.
	 */
	private void createAdressTyp(long aKundeId, long java_constant, long aAdresseId) throws Exception {

		long adresseId = aAdresseId;
		HashMap<String, Object> adressTypAttrib = new HashMap<String, Object>();
		List<Long> adressTypList = getObjectStore(aDataServer).getAll("a_adresse_typ", "java_constant = " + java_constant, null);
		List<Long> validAdress = checkAdresseId(aAdresseId);
		if (adressTypList.size() > 0 && validAdress.size() > 0) {		// ist Adresstyp korrekt und die AdressId vorhanden
			adressTypAttrib.put("a_adresse_typ_id", adressTypList.get(0));
			adressTypAttrib.put("adresse_id", adresseId);
			adressTypAttrib.put("object_id", aKundeId);
			getObjectStore(aDataServer).createObject("x_object_adresse", adressTypAttrib, this);
		}
	}

	/**
	 * An empty result means no adresse row with that id exists.
	 */
	private List<Long> checkAdresseId(long aId) {
		List<Long> ret = null;
		ret = getObjectStore(aDataServer).getAll("adresse", "id = " + aId, null); 
		
		return ret;
	}
	
	/**
	 * Compares two address blocks of one row at pos1 and pos2 over names, street, town and
	 * postcode. A field that is null in the first block is ignored, while a non-null value against
	 * null in the second block counts as a mismatch.
	 */
	private boolean compAdresse(String[] splitZeile, int pos1, int pos2) {
		if (splitZeile[pos1 + 0] != null)
			if (!splitZeile[pos1 + 0].equals(splitZeile[pos2 + 0]))
					return false;
		if (splitZeile[pos1 + 1] != null) 
			if (!splitZeile[pos1 + 1].equals(splitZeile[pos2 + 1]))
					return false;
		if (splitZeile[pos1 + 2] != null) 
			if (!splitZeile[pos1 + 2].equals(splitZeile[pos2 + 2]))
					return false;
		if (splitZeile[pos1 + 4] != null) 
			if (!splitZeile[pos1 + 4].equals(splitZeile[pos2 + 4]))
					return false;
		if (splitZeile[pos1 + 5] != null) 
			if (!splitZeile[pos1 + 5].equals(splitZeile[pos2 + 5]))
					return false;
		if (splitZeile[pos1 + 7] != null) 
			if (!splitZeile[pos1 + 7].equals(splitZeile[pos2 + 7]))
					return false;
		return true;
	}
	
	/**
	 * Delegates to the inherited holeEndDate and replaces its LogInterrupt with one that names
	 * this field; other exceptions pass through unchanged.
	 */
	private Date holeLieferdatum(String[] splitZeile, int pos) throws Exception, LogInterrupt {
		Date ret = null;
		try {
			ret = holeEndDate(splitZeile, pos);
		} catch (LogInterrupt e) {
			throw new LogInterrupt("Lieferdatum hat das falsche Format");
		}
		return ret;
	}
	/**
	 * A null or empty field yields 0. Every minus sign is removed, and a minus anywhere negates
	 * the value, so '250.70-' becomes -250.7 and rounds to -251. Parsing uses float and the result
	 * is rounded to a whole number, so cents are lost; a comma decimal such as '1,5' fails and
	 * becomes a LogInterrupt.
	 */
	private double holeNettowert(String[] splitZeile, int pos) throws LogInterrupt {
		double ret = 0;
		if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			try {
				String theZeile = splitZeile[pos];
				int theFaktor =  1;
				if (theZeile.indexOf("-") > -1) {
					theFaktor = -1;
				}
				theZeile = theZeile.replace("-", "");
				ret = Float.parseFloat(theZeile) * theFaktor;
				ret = Math.round(ret);
			} catch (NumberFormatException e) {
				throw new LogInterrupt("Nettowert ist keine gültige Zahl: " + splitZeile[pos]);
			}
		} else {
			return ret;
		}
		return ret;
	}
	
	/**
	 * Null or empty gives null; more than 50 characters throws.
	 */
	private String holeKundenbestellnummer(String[] splitZeile, int pos) throws LogInterrupt {
		if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			if (splitZeile[pos].length() > 50)
				throw new LogInterrupt("Kundenbestellnummer ist zu lang");
			return splitZeile[pos];
		} else {
			return null;
		}
		
	}
		
	/**
	 * Same wrapping as holeLieferdatum, but based on the inherited holeStartDate.
	 */
	private Date holeKundenbestelldate(String[] splitZeile, int pos) throws Exception, LogInterrupt {
		Date ret = null;
		try {
			ret = holeStartDate(splitZeile, pos);
		} catch (LogInterrupt e) {
			throw new LogInterrupt("Kundenbestelldatum datum hat das falsche Format");
		}
		return ret;
	}

	/**
	 * Returns false when a line cannot be split as CSV, and true on success or after a user
	 * cancel. I/O and all other failures are wrapped in ImportExportFremdsystemeException after
	 * the open transaction is rolled back.
	 */
	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException {
		this.stmJob = stmJob;
		abgebrochen = false;

		log.info("JOB --==-- {} start", this.getClass().getCanonicalName());
		
		String zeile = null;
		long elementId = -1;
		
		// The transaction is opened before the file, so a failed open can roll it back.
		createTransaction();
		setZeilenAnz(0);
		fertigstellungsgradAlt = 0;

		int gesamtanzahlDatZeilen = 0;
		try {
			oeffneDatei(dateipfad, dateiname, "windows-1258");
			gesamtanzahlDatZeilen = getAnzahlZeilen();
		} catch (IOException e) {
			log.error("Fehler: {}" + e.getMessage());
			rollbackTransaction();
			throw new ImportExportFremdsystemeException(e);
		}

		try {
			if (stmJob != null) {
				stmJob.setFortschrittText(dateiname);
			}

			int verbleibend = gesamtanzahlDatZeilen;
			// A commit and progress step happen once more than zeilenProProzent lines have passed
			// since the last one. 1000 lines give 10 and a step every 11 lines; any file under 100
			// lines gives 0 and a commit after every line from the second on.
			int zeilenProProzent = gesamtanzahlDatZeilen / 100;
			int zeilenSeitAnzeige = 0;
			int bearbeitet = 0;
			int theFertigstellungsGrad = 0;
			
			setFertigstellungsgrad(theFertigstellungsGrad, -1, stmJob);
			
			// Einlesen der Zeilen aus der Datei
			while(--verbleibend >= 0) {
				
				// The cancel check precedes every line; on cancel only the open transaction is
				// rolled back, and batches committed at earlier progress steps remain.
				if(jobAbgebrochen() == false){
				
					if (zeilenSeitAnzeige > zeilenProProzent) {
						int theFertigstellungsGradAlt = theFertigstellungsGrad;
						theFertigstellungsGrad = getFertigstellungsgrad(bearbeitet, gesamtanzahlDatZeilen);
						setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmJob);
						zeilenSeitAnzeige = 0;
						commitTransaction();
						createTransaction();
					}
					zeilenSeitAnzeige++;
					bearbeitet++;
					
					zeile = zeileLesen();
		
					incrementZeileAnz();
					
					String[] splitZeile = null;
					splitZeile = csvParser(zeile);
					
					
					String projektNr = null;				// setze zunächst auf NULL 
					if (splitZeile != null) {
						elementId = -1;						// setze auf Fehlerwert, 0 ist ja nicht unbedingt ungültig
						projektNr = "";
						// Rows with two columns or fewer keep the empty literal and are not
						// matched to any element.
						if (splitZeile.length > 2)			// prüfe ob projektNr vorhanden
							projektNr = splitZeile[2];
						ProjektElement elem = null;
						if (projektNr != "") {		
							elem = aDataServer.getPM().getProjektElementByProjektNummerFull(projektNr, false);	// ProjektElement anhand der ProjektNr holen	
							if (elem != null)
								elementId = elem.getId();
						}
		
						boolean sdBelegUmhaengen = false;
						Long sdBelegId = null;
						
						// The document number alone decides whether a document exists anywhere. If
						// the first match hangs under a different element than the one found for
						// this row, it is marked for moving.
						String belegNr = holeBelegnummer(splitZeile, 0);
						if(belegNr != null && belegNr.length() > 0){
							List<Long> sdBelege = getSDBeleg(belegNr);
							if(sdBelege != null && sdBelege.size() > 0){
								sdBelegId = sdBelege.get(0);
								PersistentEMPSObject sdObject = aDataServer.getObject(sdBelegId);
								if(sdObject != null && sdObject instanceof SDBeleg){
									SDBeleg sdBeleg = (SDBeleg)sdObject;
									if(sdBeleg.getProjektElement() != null && !sdBeleg.getProjektElement().equals(elem)){
										sdBelegUmhaengen = true;
									}
								}
							}
						}
						
						// Rows whose project number matches no element are skipped without a log
						// entry. A document under this element is updated, a document found
						// elsewhere is moved and updated, and only when neither exists is a new
						// one created.
						if(elementId != -1){
							List<Long> sdToFind = getSDBeleg(belegNr, elementId);
							if (sdToFind.size() <= 0 && !sdBelegUmhaengen) {				// erzeuge SDBeleg, wenn zum Projekt in Zeile(n) kein Beleg vorhanden
								log.info("in Zeile: {} Zum Projekt: {} sind keine SDBelege vorhanden - Beleg wird erstellt: {}" , 
										getZeileAnz(),
										projektNr,
										belegNr);
							    erstelleSDBeleg(splitZeile, elementId, belegNr);
							} else {

								if(sdBelegUmhaengen){
									// bearbeite vorhandenen SDBeleg
									aendereSDBeleg(splitZeile, elementId, sdBelegId, sdBelegUmhaengen);
								} else {
									// bearbeite vorhandenen SDBeleg
									aendereSDBeleg(splitZeile, elementId, sdToFind.get(0), sdBelegUmhaengen);
								}
							}
						}
						
					} else {
						log.warn("In Zeile: {} ist keine Zeile vorhanden oder es liegt das falsche csv-Format vor",getZeileAnz());
						// A line the CSV parser cannot split ends the import with false; the open
						// transaction is rolled back and the file is closed.
						rollbackTransaction();
						schliesseDatei();
						return false;
					}
				
				} else {
					abgebrochen = true;
					log.info("von Nutzer abgebrochen");
					rollbackTransaction();
					break;
				}
			}
			

			
			// Root marking runs in the last transaction, so it is committed together with the
			// remaining lines.
			if(abgebrochen == false){
				// erzeugte Belege markieren, die ein Root-Beleg zum Projekt sind
				if (projektNrToRootList != null && projektNrToRootList.size() > 0)
					setRootBeleg();
			
				commitTransaction();
				schliesseDatei();
			}
		} catch (Throwable e) {
			String st = "";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				st += stackTraceElement + "\n";
			}
			log.error("Schwerer Fehler in Zeile {}. \n Zeile: {}\nImport wurde abgebrochen!" + st ,
					getZeileAnz(), zeile, e);
			rollbackTransaction();
			throw new ImportExportFremdsystemeException(e);
		}
		
		log.info("JOB --==-- {} end", this.getClass().getCanonicalName());
		return true;
	}
	
	/**
	 * Without a job or a status this never reports a cancel. Otherwise valueOf throws
	 * IllegalArgumentException for any status text that is not a StmStatus constant name, and only
	 * BENUTZER_ABBRUCH counts as a cancel.
	 */
	protected boolean jobAbgebrochen() {

		if(stmJob != null){
			String status = stmJob.getStatus();
			if(status != null){
				StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.valueOf(status);
				return stmStatus == StmJobInterface.StmStatus.BENUTZER_ABBRUCH;
			}
		}
		return false;
	}

	/**
	 * Finds documents with this number under one element; single quotes are doubled for the quoted
	 * filter.
	 */
	private List<Long> getSDBeleg(String aBelegNr, long aElementId) {
		String belegNr = aBelegNr == null ? null : aBelegNr.replace("'", "''");
		String sel = "projektelement_id = " + aElementId + " and belegnummer = '" + belegNr + "'";
		return getObjectStore(aDataServer).getAll("sd_beleg", sel,null);
	}
	
	/**
	 * Same lookup across all elements; importData uses only the first id returned.
	 */
	private List<Long> getSDBeleg(String aBelegNr) {
		String belegNr = aBelegNr == null ? null : aBelegNr.replace("'", "''");
		String sel = "belegnummer = '" + belegNr + "'";
		return getObjectStore(aDataServer).getAll("sd_beleg", sel,null);
	}
	
	
}
