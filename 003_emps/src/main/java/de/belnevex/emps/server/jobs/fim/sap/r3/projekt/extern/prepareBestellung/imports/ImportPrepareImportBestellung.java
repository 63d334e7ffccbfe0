/*
 * Turns each row of a 52-column export into up to four entities (EntBestellanforderung,
 * EntBestellung, EntWareneingang, EntWarenausgang) and writes them as four semicolon-separated CSV
 * files at the end. processRow takes one row at a time: it checks the column count, requires a
 * ProjektElement lookup to succeed, then runs the four get… builders, each of which validates its
 * own columns and returns null after logging the first problem it finds. The typed helpers
 * getString, getInteger, getDouble and getDate read cells by fixed column index and turn empty or
 * unparseable values into "" or null. The logPraefix field is shared per-row state: processRow
 * sets it first, so every message the helpers log names the current row. finishImport sorts the
 * collected objects by type and hands each group to writeFile.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.imports;

import au.com.bytecode.opencsv.CSVWriter;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.importBase.exception.ParseException;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.entities.EntBestellanforderung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.entities.EntBestellung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.entities.EntWarenausgang;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.entities.EntWareneingang;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImportPrepareImportBestellung extends AbstractImport {

	/**
	 * Any row whose column count differs from this is rejected whole, with no entity built.
	 */
	private static final int ROW_LENGTH								= 52;
	/**
	 * Zero-based indices into the row list; several constants share a column, e.g. both quantity
	 * constants read column 13, and column 30 is both the goods-receipt document id and the
	 * Streckenposition marker.
	 */
	private static final int SDBELEG 								= 0;
	private static final int SDBELEG_POSITIONSNUMMER				= 1;
	private static final int PROJEKTELEMENT 						= 44;
	private static final int BANF_BELEG_KENNTUNG 					= 5;
	private static final int BANF_POSITION_POSITIONS_NUMMER 		= 6;
	private static final int BANF_POSITION_ANFORDERUNGSDATUM 		= 7;
	private static final int BANF_POSITION_KURZTEXT					= 12;
	private static final int BANF_POSITION_MENGE 					= 13;
	private static final int BANF_POSITION_TECHN_ANSPRECHPARTNER 	= 4;
	private static final int BANF_POSITION_GEWUENSCHTES_LIEFERDATUM	= 9;
	private static final int BESTELLUNG_BELEG_KENNTUNG 				= 17;
	private static final int BESTELLUNG_BELEG_DATUM 				= 19;
	private static final int BESTELLUNG_LIEFERANT 					= 18;
	private static final int BESTELLUNG_EINKAEUFER 					= 16;
	private static final int BESTELLUNG_POSITION_POSITIONSNUMMER 	= 20;
	private static final int BESTELLUNG_POSITION_MENGE 				= 13;
	private static final int BESTELLUNG_POSITION_NETTOWERT 			= 15;
	private static final int BESTELLUNG_POSITION_BESTAETIGTES_LIEFERDATUM 							= 22;
	private static final int BESTELLUNG_POSITION_AUFTRAGSBESTAETIGUNG_KENNUNG						= 21;
	private static final int MATERIAL_KENNUNG 													= 11;
	private static final int MATERIAL_MENGENEINHEIT 											= 14;
	private static final int WARENEINGANG_KUNDENAUFTRAGSBESTAND_BELEG_KENNUNG					= 30;
	private static final int WARENEINGANG_KUNDENAUFTRAGSBESTAND_BELEG_DATUM						= 31;
	private static final int WARENEINGANG_KUNDENAUFTRAGSBESTAND_POSITION_NUMMER					= 32;
	private static final int WARENEINGANG_KUNDENAUFTRAGSBESTAND_POSITION_MENGE					= 27;
	/**
	 * getWareneingang reads column 30 first as a marker: if it equals "Streckenposition" (ignoring
	 * case), the row takes the Streckenposition branch; otherwise the same column is read as the
	 * receipt document id.
	 */
	private static final int WARENEINGANG_STRECKENPOSITION										= 30;
	private static final int WARENAUSGANG_BELEG_KENNUNG											= 39;
	private static final int WARENAUSGANG_BELEG_DATUM											= 40;
	private static final int WARENAUSGANG_POSITION_POSITIONS_NUMMER								= 41;
	private static final int WARENAUSGANG_POSITION_POSITION_MENGE								= 42;
	
	/**
	 * writeFile joins this folder directly with each file name, so it must already end with a path
	 * separator.
	 */
	private final String exportFolder;
	private final String exportBestellanforderungenFile;
	private final String exportBestellungenFile;
	private final String exportWareneingaengeFile;
	private final String exportWarenausgaengeFile;
	/**
	 * Mutable per-row state read by every log message; it is overwritten at the start of each
	 * processRow call and never cleared.
	 */
	private String logPraefix;
	
	public ImportPrepareImportBestellung(
			ImportKonfiguration konfiguration, String exportFolder,
			String exportBestellanforderungenFile,String exportBestellungenFile, String exportWareneingaengeFile, String exportWarenausgaengeFile) {
		super(konfiguration);

		this.exportFolder = exportFolder;
		this.exportBestellanforderungenFile = exportBestellanforderungenFile;
		this.exportBestellungenFile = exportBestellungenFile;
		this.exportWareneingaengeFile = exportWareneingaengeFile;
		this.exportWarenausgaengeFile = exportWarenausgaengeFile;
	}

	/**
	 * Never throws: every failure is logged and the set collected so far is returned, so a bad row
	 * yields fewer or no entities instead of stopping the import.
	 */
	@Override
	protected Set<AbstractImportEntity> processRow(List<String> row,
			int currentRowNumber) {
		// For row 7 this yields the prefix "Zeile 7: ".
		setLogPraefix("Zeile " + currentRowNumber + ": ");
		Set<AbstractImportEntity> entities = new HashSet<AbstractImportEntity>();

		try {
			// A row with, for example, 51 columns logs "Gefordert:52, Spalten: 51" and returns an
			// empty set.
			if (row.size() != ROW_LENGTH) {
				getLogWriter().logError(
						getLogPraefix()
								+ "Die Anzahl der Spalten stimmt nicht mit der geforderten "
								+ "Spaltenanzahl überein (Gefordert:"
								+ ROW_LENGTH + ", Spalten: " + row.size() + ")");
				return entities;
			}

			// es muss ein PSE vorhanden sein
			final ProjektElement pse = getProjektelement(row, PROJEKTELEMENT);
			
			if (pse != null) {
				// All four builders run whatever the others return; each returns null when its
				// document id is empty or a check fails.
				final EntBestellanforderung bestellanforderung = getBestellanforderung(row);
				final EntBestellung bestellung = getBestellung(row);
				final EntWareneingang wareneingang = getWareneingang(row);
				final EntWarenausgang warenausgang = getWarenausgang(row);
				
				if (bestellanforderung != null){
					entities.add(bestellanforderung);
				}	
				if (bestellung != null){
					entities.add(bestellung);
				}
				// Goods receipts and goods issues are kept only when the same row also produced a
				// valid order, because both entities carry that order's id and position.
				if (wareneingang != null && bestellung != null){
					entities.add(wareneingang);
				}
				if (warenausgang != null && bestellung != null){
					entities.add(getWarenausgang(row));
				}
			} else {
				getLogWriter().logWarning(
						"Die Zeile " + currentRowNumber
								+ "wird übersprungen: PSE fehlt.");
				return entities;
			}
			return entities;
		} catch (Exception e) {
			getLogWriter().logError(getLogPraefix() + e);
			return entities;
		}
	}
	
	/**
	 * Reads the collected objects in the order getZuBearbeitendeObjekteSorted returns them and
	 * keeps that order inside each file. The four instanceof checks are independent ifs, not an
	 * else chain, so an object of several matching types would go into several lists.
	 */
	@Override
	protected void finishImport() throws Exception {
		List<List<String>> bestellanforderungList = new ArrayList<List<String>>();
		List<List<String>> bestellungList = new ArrayList<List<String>>();
		List<List<String>> wareneingangList = new ArrayList<List<String>>();
		List<List<String>> warenausgangList = new ArrayList<List<String>>();
		
		for(AbstractImportEntity datensatz : getZuBearbeitendeObjekteSorted()){
			if (datensatz instanceof EntBestellanforderung) {
				bestellanforderungList.add(((EntBestellanforderung)datensatz).getFieldsAsList());
			} 
			if (datensatz instanceof EntBestellung) {
				bestellungList.add(((EntBestellung)datensatz).getFieldsAsList());
			} 
			if (datensatz instanceof EntWareneingang) {
				wareneingangList.add(((EntWareneingang)datensatz).getFieldsAsList());
			} 
			if (datensatz instanceof EntWarenausgang) {
				warenausgangList.add(((EntWarenausgang)datensatz).getFieldsAsList());
			} 
		}
		
		// All four files are written even when a list is empty, so an import with no objects of
		// one kind still produces an empty file.
		writeFile(exportFolder, exportBestellanforderungenFile , bestellanforderungList);
		writeFile(exportFolder, exportBestellungenFile, bestellungList);
		writeFile(exportFolder, exportWareneingaengeFile, wareneingangList);
		writeFile(exportFolder, exportWarenausgaengeFile, warenausgangList);
	}

	private void writeFile(String foldername, String filename, List<List<String>> lines) throws Exception {
		// FileOutputStream replaces any existing file with that name. Output uses windows-1252
		// encoding, ';' as separator and '"' as quote character.
		CSVWriter writer = new CSVWriter(new OutputStreamWriter(new FileOutputStream(foldername + filename), "windows-1252"), ';', '"');
				
		for (List<String> line : lines){
			// opencsv's writeNext takes a String array, so each field list is copied into one of
			// matching size.
			writer.writeNext(line.toArray(new String[line.size()]));
		}
		
		writer.close();
	}

	// Warenausgang ************************************************************
	private EntWarenausgang getWarenausgang(List<String> row) {
		if (!getString(row, WARENAUSGANG_BELEG_KENNUNG).isEmpty()) {
			if (getDate(row, WARENAUSGANG_BELEG_DATUM) == null){
				getLogWriter().logError(getLogPraefix() + "Das Beleg-Datum des Warenausgangs fehlt oder konnte nicht konvertiert werden.");
			} else if (getInteger(row, WARENAUSGANG_POSITION_POSITIONS_NUMMER) == null){
				getLogWriter().logError(getLogPraefix() + "Die Positions-Nummer des Warenausgangs fehlt oder konnte nicht konvertiert werden.");
			} else if (getDouble(row, WARENAUSGANG_POSITION_POSITION_MENGE) == null){
				getLogWriter().logError(getLogPraefix() + "Die Menge des Warenausgangs fehlt oder konnte nicht konvertiert werden.");
			} else if (getString(row, BESTELLUNG_BELEG_KENNTUNG).isEmpty()){
				getLogWriter().logError(getLogPraefix() + "Die Belegkennung der Bestellung fehlt.");
			} else if (getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER) != null){
				return new EntWarenausgang(this, getString(row, WARENAUSGANG_BELEG_KENNUNG), 
						getDate(row, WARENAUSGANG_BELEG_DATUM), 
						getInteger(row, WARENAUSGANG_POSITION_POSITIONS_NUMMER), 
						getDouble(row, WARENAUSGANG_POSITION_POSITION_MENGE), 
						getString(row, BESTELLUNG_BELEG_KENNTUNG), 
						getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER));
			} else {
				getLogWriter().logError(getLogPraefix() + "Die Positions-Nummer der Bestellung fehlt oder konnte nicht konvertiert werden.");
			}
		}
		
		return null;
	}

	// Wareneingang ************************************************************
	private EntWareneingang getWareneingang(List<String> row) {
		// Two kinds of receipt come from the same columns: a Streckenposition is built from the
		// order's own data, while every other row is treated as a real goods receipt.
		if(getString(row, WARENEINGANG_STRECKENPOSITION).equalsIgnoreCase("Streckenposition")){
			// Streckenposition
			if (getDouble(row, BESTELLUNG_POSITION_MENGE) == null){
				getLogWriter().logError(getLogPraefix() + "Die Menge der Streckenposition (Bestellung) fehlt oder konnte nicht konvertiert werden.");
			} else if (getString(row, BESTELLUNG_BELEG_KENNTUNG).isEmpty()){
				getLogWriter().logError(getLogPraefix() + "Die Belegkennung der Bestellung fehlt.");
			} else if (getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER) != null){
				// The receipt id is made from order id, "_" and order position; order "4711",
				// position 20 gives "4711_20". The date is the confirmed delivery date and is not
				// validated here, so it may be null.
				return new EntWareneingang(this, 
						getString(row, BESTELLUNG_BELEG_KENNTUNG)+"_"+getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER),
						getDate(row, BESTELLUNG_POSITION_BESTAETIGTES_LIEFERDATUM),
						10,
						getDouble(row, BESTELLUNG_POSITION_MENGE),
						"",
						"",
						getSDBeleg(row, PROJEKTELEMENT),
						getInteger(row, SDBELEG_POSITIONSNUMMER),
						getString(row, BESTELLUNG_BELEG_KENNTUNG), 
						getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER)
						);
			} else {
				getLogWriter().logError(getLogPraefix() + "Die Positions-Nummer der Bestellung fehlt oder konnte nicht konvertiert werden.");
			}
		} else {	// Echter Wareneingang ------------------------------------------
			// A missing or unparseable quantity means the row has no goods receipt, and nothing is
			// logged.
			if (getDouble(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_POSITION_MENGE) == null){
				// Kein Wareneingang
			} else if (getDouble(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_POSITION_MENGE) > 0){
	
				if (getString(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_BELEG_KENNUNG).isEmpty()){
					getLogWriter().logError(getLogPraefix() + "Die Belegkennung des Wareneingangs fehlt.");
				} else if (getDate(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_BELEG_DATUM) == null){
					getLogWriter().logError(getLogPraefix() + "Das Beleg-Datum des Wareneingangs fehlt oder konnte nicht konvertiert werden.");
				} else if (getInteger(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_POSITION_NUMMER) == null){
					getLogWriter().logError(getLogPraefix() + "Die Positions-Nummer des Wareneingangs fehlt oder konnte nicht konvertiert werden.");
				} else if (getString(row, BESTELLUNG_BELEG_KENNTUNG).isEmpty()){
					getLogWriter().logError(getLogPraefix() + "Die Belegkennung der Bestellung fehlt.");
				} else if (getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER) != null){
					return new EntWareneingang(this, 
							getString(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_BELEG_KENNUNG),
							getDate(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_BELEG_DATUM),
							getInteger(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_POSITION_NUMMER),
							getDouble(row, WARENEINGANG_KUNDENAUFTRAGSBESTAND_POSITION_MENGE),
							"101",
							"E",
							getSDBeleg(row, PROJEKTELEMENT),
							getInteger(row, SDBELEG_POSITIONSNUMMER),
							getString(row, BESTELLUNG_BELEG_KENNTUNG), 
							getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER)
							);
				} else {
					getLogWriter().logError(getLogPraefix() + "Die Positions-Nummer der Bestellung fehlt oder konnte nicht konvertiert werden.");
				}
			}
		}
		return null;
	}

	// Bestellung **************************************************************
	private EntBestellung getBestellung(List<String> row) {
		// Builds an order only when the order document id is filled. The date, position, project
		// element, material, unit, quantity and net value must all be present and parse; the
		// checks run in that order and only the first failure is logged.
		if (!getString(row, BESTELLUNG_BELEG_KENNTUNG).isEmpty()) {
	
			if (getDate(row, BESTELLUNG_BELEG_DATUM) == null){
				getLogWriter().logError(getLogPraefix() + "Das Beleg-Datum der Bestellung fehlt oder konnte nicht konvertiert werden.");
			} else if (getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER) == null){
				getLogWriter().logError(getLogPraefix() + "Die Positions-Nummer der Bestellung fehlt oder konnte nicht konvertiert werden.");
			} else if (getProjektelement(row, PROJEKTELEMENT) == null){
				getLogWriter().logError(getLogPraefix() + "Das Projektelement fehlt oder konnte nicht gefunden werden.");
			} else if (getString(row, MATERIAL_KENNUNG).isEmpty()){
				getLogWriter().logError(getLogPraefix() + "Die Kennung des Materials fehlt.");
			} else if (getString(row, MATERIAL_MENGENEINHEIT).isEmpty()){
				getLogWriter().logError(getLogPraefix() + "Die Mengeneinheit des Materials fehlt.");
			} else if (getDouble(row, BESTELLUNG_POSITION_MENGE) == null){
				getLogWriter().logError(getLogPraefix() + "Die Menge der Bestellung fehlt oder konnte nicht konvertiert werden.");
			} else 
			if (getDouble(row, BESTELLUNG_POSITION_NETTOWERT) != null){
				
				return new EntBestellung(this, getString(row, BESTELLUNG_BELEG_KENNTUNG),
						getDate(row, BESTELLUNG_BELEG_DATUM),
						getFirma(row, BESTELLUNG_LIEFERANT), 
						getPersonByEinkaeufergruppeAndName(row, BESTELLUNG_EINKAEUFER), 
						getWaehrung(), 
						getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER), 
						getProjektelement(row, PROJEKTELEMENT),
						getString(row, MATERIAL_KENNUNG), 
						null, 
						getString(row, MATERIAL_MENGENEINHEIT), 
						getDouble(row, BESTELLUNG_POSITION_MENGE), 
						getDouble(row, BESTELLUNG_POSITION_NETTOWERT), 
						getDate(row, BESTELLUNG_POSITION_BESTAETIGTES_LIEFERDATUM), 
						getString(row, BESTELLUNG_POSITION_AUFTRAGSBESTAETIGUNG_KENNUNG))
						;
			} else {
				getLogWriter().logError(getLogPraefix() + "Der Bestellwert der Bestellung fehlt oder konnte nicht konvertiert werden.");
			}
		}
		
		return null;
	}

	// Bestellanforderung ******************************************************
	private EntBestellanforderung getBestellanforderung(List<String> row) {

		// Needs the requisition's own position, project element, quantity and request date, plus
		// material data. It also needs the linked order id and position, so a requisition without
		// an order produces no entity.
		if (!getString(row, BANF_BELEG_KENNTUNG).isEmpty()) {
			
			if (getInteger(row, BANF_POSITION_POSITIONS_NUMMER) == null){
				getLogWriter().logError(getLogPraefix() + "Die Positions-Nummer der Bestellanforderung fehlt oder konnte nicht konvertiert werden.");
			} else if (getProjektelement(row, PROJEKTELEMENT) == null){
				getLogWriter().logError(getLogPraefix() + "Das Projektelement fehlt oder konnte nicht gefunden werden. '" + getProjektelement(row, PROJEKTELEMENT) +"'");
			} else if (getDouble(row, BANF_POSITION_MENGE) == null){
				getLogWriter().logError(getLogPraefix() + "Die Menge der bestellanforderung fehlt oder konnte nicht konvertiert werden.");
			} else if (getDate(row, BANF_POSITION_ANFORDERUNGSDATUM) == null){
				getLogWriter().logError(getLogPraefix() + "Die Anforderungsdatum der Bestellanforderung fehlt oder konnte nicht konvertiert werden.");
			} else if (getString(row, MATERIAL_KENNUNG).isEmpty()){
				getLogWriter().logError(getLogPraefix() + "Die Kennung des Materials fehlt.");
			} else if (getString(row, MATERIAL_MENGENEINHEIT).isEmpty()){
				getLogWriter().logError(getLogPraefix() + "Die Mengeneinheit des Materials fehlt.");
			} else if (getString(row, BESTELLUNG_BELEG_KENNTUNG).isEmpty()){
				getLogWriter().logError(getLogPraefix() + "Die Belegkennung der Bestellung fehlt.");
			} else if (getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER) != null) {
	
			return new EntBestellanforderung(this, 
						getString(row, BANF_BELEG_KENNTUNG),
						getInteger(row, BANF_POSITION_POSITIONS_NUMMER),
						getProjektelement(row, PROJEKTELEMENT), 
						getDate(row, BANF_POSITION_ANFORDERUNGSDATUM), 
						getString(row, MATERIAL_KENNUNG),
						"",
						getString(row, MATERIAL_MENGENEINHEIT), 
						getDouble(row, BANF_POSITION_MENGE),
						getDate(row, BANF_POSITION_GEWUENSCHTES_LIEFERDATUM), 
						getPersonByName(row, BANF_POSITION_TECHN_ANSPRECHPARTNER), 
						getString(row, BANF_POSITION_KURZTEXT),
						getString(row, BESTELLUNG_BELEG_KENNTUNG), 
						getInteger(row, BESTELLUNG_POSITION_POSITIONSNUMMER)
						);
			} else {
				getLogWriter().logError(getLogPraefix() + "Die Positions-Nummer der Bestellung fehlt oder konnte nicht konvertiert werden.");
			}
		}
		
		return null;
	}
	
	// Allgemeine und Hilfsmethoden ********************************************
	private void setLogPraefix(String praefix){
		this.logPraefix = praefix;
	}
	
	/**
	 * Returns "" before the first processRow call, so messages never start with "null".
	 */
	private String getLogPraefix(){
		if (logPraefix == null){
			return "";
		} else {
			return logPraefix;
		}
	}
	
	/**
	 * Turns null and empty cells into "", so callers can call isEmpty() without a null check.
	 */
	private String getString(List<String> row, int identifier) {

		// return, wenn Zeile gefüllt
		if (row.get(identifier) != null && (!row.get(identifier).isEmpty())) {
			return row.get(identifier).toString();
		} else {
			return "";
		}
	}

	/**
	 * Missing and unparseable values both give null. A parse error is only printed, so callers
	 * report both cases with the same "fehlt oder konnte nicht konvertiert werden" message.
	 */
	private Integer getInteger(List<String> row, int identifier) {
		// test auf != null
		if (getString(row, identifier).isEmpty()) {
			return null;
		}

		Integer value = null;
		try {
			value = ImportUtils.parseInt(getString(row, identifier));
			return value;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Double getDouble(List<String> row, int identifier) {
		// test auf != null
		if (getString(row, identifier).isEmpty()) {
			return null;
		}

		Double value = null;
		try {
			// Reads German number format: "1.234,56" loses its dots to become "1234,56", then the
			// comma becomes a dot, giving "1234.56". Every dot is treated as a thousands
			// separator, so "1.5" is read as 15.
			value = ImportUtils.parseDouble(getString(row, identifier).replace(".", "").replace(",", "."));
			return value;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	private DateUtil getDate(List<String> row, int identifier) {
		// test auf != null
		if (getString(row, identifier).isEmpty()) {
			return null;
		}

		String dateStr = getString(row, identifier);

		// Expects dd.mm.yyyy after trimming: characters 0–1 are the day, 3–4 the month and 6–9 the
		// year. The separator characters are not checked, and any other length gives null.
		if (dateStr != null && dateStr.trim().length() == 10) {
			// A ten-character value with non-digits in these positions throws
			// NumberFormatException here; the exception propagates to processRow's catch and ends
			// the row.
			final int day = Integer.parseInt(dateStr.trim().substring(0, 2).trim());
			final int month = Integer.parseInt(dateStr.trim().substring(3, 5).trim());
			final int year = Integer.parseInt(dateStr.trim().substring(6, 10).trim());
			
			return new DateUtil(year, month, day).getOnlyDate();
			
		} else {
			return null;
		}
	}

	private ProjektElement getProjektelement(List<String> row, int identifier) {
		// test auf != null
		if (getString(row, identifier).isEmpty()) {
			return null;
		}

		// The whole cell is passed as the full project number, so surrounding spaces in the cell
		// are not trimmed.
		return getDataServer().getPM().getProjektElementByProjektNummerFull(getString(row, identifier), false);
	}

	/**
	 * Expects the cell to be first name, one space, last name. It searches persons by last name
	 * under getCompanyEigeneErsteRoot and keeps the first hit whose first name matches, ignoring
	 * case.
	 */
	private Person getPersonByName(List<String> row, int identifier) {

		// test auf != null
		if (getString(row, identifier).isEmpty()) {
			return null;
		}

		List<Person> persons = Collections.emptyList();
		Person result = null;

		// Zelle der Person in Nachname und Vorname aufteilen
		List<String> vornameUndNachname = Arrays
				.asList(getString(row, identifier).split(" "));


		// Ermittelte Personen durchsuchen und ersten Treffer zurückgeben
		if (vornameUndNachname.size() == 2) {
			persons = getDataServer().getCompanyEigeneErsteRoot()
					.searchPersons(vornameUndNachname.get(1).trim());
		}

		for (Person person : persons) {
			if (person.getFirstname().equalsIgnoreCase(
					vornameUndNachname.get(0).trim())
					&& result == null) {
				result = person;
			}
		}

		// Wenn keine Person gefunden wurde, steht result auf null -> Warning

		if (result == null) {
			getLogWriter().logWarning(
					getLogPraefix() + "Der Name '" + getString(row, identifier) + "' ist nicht eindeutig oder wurde nicht gefunden.");
		}

		return result;
	}

	/**
	 * Expects "group,first last": the text before the comma is ignored, and the part after it is
	 * matched like getPersonByName. For example, "G1, First Last" searches for "Last" and then
	 * compares "First".
	 */
	private Person getPersonByEinkaeufergruppeAndName(List<String> row, int identifier) {

		// test auf != null
		if (getString(row, identifier).isEmpty()) {
			return null;
		}

		// Zelle einkaeufergruppe und Person in zwei Teile unterteilen
		List<String> gruppeUndPerson = Arrays.asList(getString(row, identifier).split(","));

		List<Person> persons = Collections.emptyList();
		Person result = null;

		/*
		 * Die Einkaeufergruppe wird nicht verwendet.
		 */

		// Zelle der Person in Nachname und Vorname aufteilen
		if (gruppeUndPerson.size() == 2) {
			List<String> vornameUndNachname = Arrays
					.asList(gruppeUndPerson.get(1).trim().split(" "));


			// Ermittelte Personen durchsuchen und ersten Treffer zurückgeben
			if (vornameUndNachname.size() == 2) {
				persons = getDataServer().getCompanyEigeneErsteRoot()
						.searchPersons(vornameUndNachname.get(1).trim());
			}

			for (Person person : persons) {
				if (person.getFirstname().equalsIgnoreCase(
						vornameUndNachname.get(0).trim())
						&& result == null) {
					result = person;
				}
			}
		}

		// Wenn keine Person gefunden wurde, steht result auf null -> Warning
		if (result == null) {
			getLogWriter().logWarning(
					getLogPraefix() + "Der Name '" + getString(row, identifier) + "' ist nicht eindeutig oder wurde nicht gefunden.");
		}

		return result;
	}

	/**
	 * Expects "number,name". It searches external companies by the number first and falls back to
	 * the name only when that finds nothing and a name part exists. The search must find exactly
	 * one company; zero or several hits log a warning and return null.
	 */
	private Company getFirma(List<String> row, int identifier) {

		// test auf != null
		if (getString(row, identifier).isEmpty()) {
			return null;
		}

		// Firmennummer und Name erhalten
		List<String> numberAndName = Arrays.asList(getString(row, identifier).split(","));
		List<Company> companies = null;


		// ermittelte Firmen durchsuchen und zurückgeben
		if (numberAndName.size() > 0) {
			
			//Zuerst wird nach der Firmennummer gesucht
			companies = getDataServer().getCompanyFremdeRoot().searchCompany(
					numberAndName.get(0).trim(), true);

			//Wenn nichts gefunden wurde, wird nach dem Namen gesucht
			if (companies.isEmpty() && numberAndName.size() > 1){
				companies = getDataServer().getCompanyFremdeRoot().searchCompany( numberAndName.get(1).trim(), false);
			}
		}

		if (companies.size() == 1) {
			return companies.get(0);
		} else {
			getLogWriter().logWarning(
					getLogPraefix() + "Die Firma '" + getString(row, identifier) + "' ist nicht eindeutig oder wurde nicht gefunden.");
			return null;
		}
	}

	/**
	 * Looked up again on every call; the currency does not depend on the row.
	 */
	private Waehrung getWaehrung() {
		return getDataServer().getWaehrungByKuerzel("EUR"); 
	}
	
	/**
	 * Looks up the project element twice, once for the null check and once to walk to its root
	 * element's root SDBeleg.
	 */
	private SDBeleg getSDBeleg(List<String> row, int identifier){
		if(getProjektelement(row, identifier) == null){
			return null;
		}
		
		return getProjektelement(row, identifier).getRootElement().getRootSDBeleg();
	}
	
}
