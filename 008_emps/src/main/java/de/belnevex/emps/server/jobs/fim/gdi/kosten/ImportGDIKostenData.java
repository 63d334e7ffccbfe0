/*
 * Imports cost and revenue bookings from a CSV file into cost_booking records, replacing every
 * existing booking and its dependent records inside one transaction. The constructor drives the
 * run: it prepares the parser and transaction, loads lookups (account ids, system currency, import
 * person, date range), then calls importData. importData deletes the old data, feeds each line
 * through importLineAsCostbooking, and afterwards turns the buffered account-5 lines into revenue
 * bookings in importErloesBuchungen. The lineParser's current line is shared state: getXProKoID
 * reads the account from it, so it must be set before that call. A user abort or critical job
 * status stops reading and skips the revenue step, yet importData still returns normally, so the
 * deletions and any bookings already made are committed.
 */
package de.belnevex.emps.server.jobs.fim.gdi.kosten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.LineParser.LineParseException;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.base.LogWriter;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportGDIKostenData extends ImportGDIKostenAbstractInit {
	private static final Logger log = LoggerFactory.getLogger(ImportGDIKostenData.class);

	/**
	 * Current CSV line, set by the read loop in importData and parsed by importLineAsCostbooking;
	 * it is also the array stored into belegMap for account-5 lines.
	 */
	private String[] lineArray;
	/**
	 * Parser whose current array decides which line every getX call reads, including the account
	 * lookup inside getXProKoID.
	 */
	private LineParser lineParser;
	/**
	 * Account number ("0" to "5") to kontoelement id, or null when no account with that number
	 * exists.
	 */
	private HashMap<String, Long> ktoMap;
	private long waehrungId;
	/**
	 * Filled only from account-5 lines; the TreeMap keeps positions sorted, so the lowest position
	 * number of a document is processed first. A repeated position number within one document
	 * replaces the earlier line.
	 */
	private HashMap<Long, TreeMap<Long, String[]>> belegMap; // map<belegNr, map<posNr, Zeile>>

	/**
	 * Field selectors handed to LineParser for reading a column of the current line.
	 */
	private enum Attribute {
		NOTUSED,
		BELEGART,
		BELEGNUMMER,
		LIEFERANTENNUMMER,
		DATUM_DOKUMENT,
		POSITIONSNUMMER,
		ARTIKELNUMMER,
		MENGE,
		EINZELPREIS,
		GESAMTPREIS,
		PROJEKTNUMMER,
		SAMMELKONTO,
		WAEHRUNG,
		AUBE,
		AUBEDATUM,
		LIEFERSCHEINNUMMER,
		LIEFERSCHEINDATUM,
		POSITIONSTEXT,
		PERSONBANF,
		BEMERKUNG,
		WARENWERT,
		LIEFERUNG,
		OP,
		STEUERSATZ
	}
	
	/**
	 * Parsed with valueOf from the BELEGART column; any other value throws
	 * IllegalArgumentException, which is not a LineParseException and so escapes the per-line
	 * handlers up to the constructor, rolling back the whole import.
	 */
	private enum BelegArt {
			RE, // Rechnung == Erloes! 
			BE, // Bestellung
			LI, // Lieferschein 
			GU // Gutschrift
	}

	private Long importPersonId = null;
	private DateUtil systemStartzeit;
	private DateUtil heute;
	/**
	 * Lazily created cache of person ids per company id, filled by getPersonsByLieferant.
	 */
	private HashMap<Long, List<Long>> companyPersonMap;
	private Set<String> fehlendeKunden;
	private static final boolean MAKEHOURS = false;
		
	/**
	 * Without a new import file the constructor returns at once, skipping transaction handling and
	 * cleanUp. Otherwise the order matters: the parser and lookups must exist before importData,
	 * and any exception rolls back everything, including the deletions.
	 */
	public ImportGDIKostenData(DataServer dataServer, String logPath, StmJob stmJob) {
		super(dataServer, stmJob);
		log.info("JOB --==-- {} called", this.getClass().getCanonicalName());
		if (!newImportFileExists) {
			return; // hart abbrechen.
		}

		try {
			initLineParser();
			initTransaction();
			initPrerequisites();

			log.info("JOB --==-- {} start", this.getClass().getCanonicalName());
			importData();
			log.info("JOB --==-- {} end", this.getClass().getCanonicalName());
			commitTransaction();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			if(logWriter != null) {
				// schreibe Fehlergrund ins Log
				logWriter.addLogEntry(StmJobInterface.StmStatus.KRITISCHER_FEHLER, LogWriter.getStringFromException(e));
			}
			rollbackTransaction();
		}

		cleanUp();
	}

	/**
	 * Errors here are only logged, so the import may go on with missing accounts, currency or
	 * import person.
	 */
	private void initPrerequisites() {
		try {
			ktoMap = new HashMap<>();
			// Quoted numbers are passed straight into the where clause; the quotes are stripped
			// for the map key, so "'5'" is stored under "5".
			for (String quotedNummer : new String[] { "'0'", "'1'", "'2'", "'3'", "'4'", "'5'" }) {
				List<Long> ktoIds = getObjectStore().getAll("kontoelement", "nummer = " + quotedNummer, null);
				Long ktoId = (ktoIds == null || ktoIds.isEmpty() ? null : ktoIds.get(0));
				ktoMap.put(quotedNummer.replace("'", ""), ktoId);
			}

			waehrungId = ProjektUtils.getSystemWaehrung(this.dataServer).getId();

			// Import-Person ermitteln
			Person importPerson = dataServer.getPerson("-2");
			if(importPerson!=null) {
				importPersonId = importPerson.getId();
			}
			
		    systemStartzeit = this.dataServer.getSystemStartZeit();
		    // Falls back to the epoch so later person range queries still have a start date.
		    if (systemStartzeit == null) {
		    	systemStartzeit = new DateUtil(0L);
		    }
		    heute = this.dataServer.getServerDate();
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Deletes all bookings and their dependent tables before importing, then reads the file line
	 * by line. The foreign key on cost_booking is dropped around the cost_booking delete and
	 * recreated afterwards as a self-reference from x_cost_booking_id to id.
	 */
	void importData() {
		String old = stmJob.getFortschrittText(); //$NON-NLS-1$
		belegMap = new HashMap<>();
		
		// Vorher alle abhaengigen Buchungen raushauen: 
		stmJob.setFortschrittText("Deleting old costbookings...");
		((JDBCObjectStore) getObjectStore()).dropForeignKey("cost_booking", "cost_booking_fk2");
		
		// Link and position tables are cleared before the tables they point to.
		getObjectStore().deleteAll("x_lieferschein_blv_position", null);
		getObjectStore().deleteAll("lieferschein", null);
		getObjectStore().deleteAll("x_rechnung_blv_position", null);
		getObjectStore().deleteAll("blv_position", null);
		getObjectStore().deleteAll("bestellung_lieferung_versand", null);
		getObjectStore().deleteAll("x_cost_booking_person", null);		
		
		getObjectStore().deleteAll("cost_booking", null);
		
		((JDBCObjectStore) getObjectStore()).createForeignKey("cost_booking_fk2", "cost_booking", "cost_booking", "x_cost_booking_id", "id");
		
		stmJob.setFortschrittText(old); //$NON-NLS-1$

		// Status is checked before each line; once an abort or critical error is seen, reading
		// stops and revenue bookings and cache clearing are skipped.
		boolean doIt = true;
		while ((lineArray = csvReader.getNextLineArray()) != null) {
			if (stmJob.getStatus() != null && (stmJob.getStatus().equals(StmJobInterface.StmStatus.BENUTZER_ABBRUCH.toString()) || stmJob.getStatus().equals(StmJobInterface.StmStatus.KRITISCHER_FEHLER.toString()))) {
				doIt = false;
			}

			if (!doIt) {
				break;
			}
			importLineAsCostbooking();
		}
		if(doIt) {
			importErloesBuchungen();
			int clearCacheCount = dataServer.getPM().getKostenCache().clearCache();
		    debug(StmStatus.OK, "Cache gelöscht für " + clearCacheCount + " Objekte"); 
		}
		
		// Die Liste der fehlenden Kunden ausgeben:
        String fehlendeKundenAsString = getFehlendeKunden().stream().collect(Collectors.joining(", "));
        this.logWriter.addLogEntry(StmStatus.WARNUNG,"Übersicht fehlender Kunden in admileo: " + fehlendeKundenAsString, false);
		// Cleared so a later run on the same instance starts empty.
		getFehlendeKunden().clear();
		belegMap.clear();
	}

	/**
	 * Lazily creates the set of customer numbers that could not be resolved during the revenue
	 * step.
	 */
	private Set<String> getFehlendeKunden() {
		if(this.fehlendeKunden == null) {
			this.fehlendeKunden = new HashSet<>();
		}
		return fehlendeKunden;
	}

	/**
	 * Lines without a known project, or whose account has no kontoelement, are skipped silently.
	 * Account-5 lines are only buffered; every other line becomes one cost_booking and may widen
	 * the runtime of its project chain.
	 */
	private void importLineAsCostbooking() {
		lineParser.setLineArray(lineArray);

		String projektNummer = null;
		try {
			projektNummer = lineParser.getString(Attribute.PROJEKTNUMMER);
		} catch (LineParseException e1) {
			this.logWriter.addLogEntry(StmStatus.WARNUNG, e1.getError());
		}
		// A parse failure on the project number leaves it null, so the line is dropped here.
		Object[] idAndElem = getProjektIDandElem(projektNummer);
		Long projektID = (Long) idAndElem[0];
		ProjektElement projektElement = (ProjektElement) idAndElem[1];
		
		if (projektID != null) {
			// Reads SAMMELKONTO from the line set just above and may create the project-account
			// link on the fly.
			Long xprokoID = getXProKoID(projektID);
			if (xprokoID != null) {
				try {
					// Buchungen im Konto 5 sollen als Ertrag der Hauptrechnung gelten. Merken und separat bearbeiten.
					Long belegNummer = lineParser.getLong(Attribute.BELEGNUMMER);
					Long positionsNummer = lineParser.getLong(Attribute.POSITIONSNUMMER);
					
					if (lineParser.getString(Attribute.SAMMELKONTO).equals("5")) {
						
						Double warenWert = lineParser.getDouble(Attribute.WARENWERT, null);
						Double offenePosten = lineParser.getDouble(Attribute.OP, null);
						
						TreeMap<Long, String[]> tempMap = belegMap.get(belegNummer);
						if (tempMap == null) {
							tempMap = new TreeMap<>();
						}
						tempMap.put(positionsNummer, this.lineArray);
						belegMap.put(belegNummer, tempMap);
					} else {
						String artikelNummer = lineParser.getString(Attribute.ARTIKELNUMMER);
						String lieferantenNummer = lineParser.getString(Attribute.LIEFERANTENNUMMER);
						DateUtil datumDokument = lineParser.getDateUtil(Attribute.DATUM_DOKUMENT, FormatUtils.DATE_FORMAT_DMY);
		                Double gesamtPreis  = lineParser.getDouble(Attribute.GESAMTPREIS, null);
		                String positionsText = lineParser.getString(Attribute.POSITIONSTEXT);
						String bemerkung = lineParser.getString(Attribute.BEMERKUNG);

						HashMap<String, Object> attrMap = new HashMap<>();
						attrMap.put("a_waehrung_id", waehrungId);
						attrMap.put("beschreibung", positionsText + " --- " + bemerkung);
						attrMap.put("datumdokument", datumDokument);
						// The month from getMonth() is shifted by one before being stored as the
						// booking period.
						attrMap.put("buchungs_periode", datumDokument.getMonth() + 1);
						attrMap.put("buchungs_jahr", datumDokument.getYear());
						attrMap.put("bezeichnung", artikelNummer);
						// Document and position are joined with a dot, e.g. 4711 and 3 give
						// "4711.3".
						attrMap.put("nummer", belegNummer + "." + positionsNummer);
						attrMap.put("x_projekt_konto_id", xprokoID);
						attrMap.put("isendrechnung", Boolean.TRUE);
						attrMap.put("is_gutschrift", Boolean.FALSE);
						attrMap.put("isobligo", Boolean.FALSE);
						attrMap.put("person_id_angelegt", importPersonId);
						
						BelegArt belegArt = BelegArt.valueOf(lineParser.getString(Attribute.BELEGART));
						if (lineParser.getString(Attribute.SAMMELKONTO).equals("2")) {
						}
						attrMap.put("isendrechnung", Boolean.TRUE);
						
						// Looked up by supplier number without the show_in_flm filter; an unknown
						// supplier leaves lieferant_id null.
						Long lieferantID = getLieferantId(lieferantenNummer, false);
						attrMap.put("lieferant_id", lieferantID);

						// Credit notes are stored with a negative amount, so 120.0 becomes -120.0.
						// A missing total price is stored as it is, without negation.
						if (belegArt == BelegArt.GU && gesamtPreis != null) {
							gesamtPreis = -gesamtPreis;
						}

						attrMap.put("betrag_rechnung", gesamtPreis);
						getObjectStore().createObject("cost_booking", attrMap, null);
						
						// Runs only after the booking is created; passes the store so the PV check
						// and parent walk use it.
						adjustProjektLaufzeit(projektID, datumDokument, getObjectStore());
					}
				} catch (LineParseException e) {
					this.logWriter.addLogEntry(StmStatus.WARNUNG, e.getError());
				}
			}
		}
	}
    
	/**
	 * Skipped for projects whose root is of type PV. Otherwise walks from the booked element up
	 * through every parent and extends any element that has both dates so the booking date fits,
	 * e.g. start 1 March and a booking on 15 February moves the start to 15 February.
	 */
	private void adjustProjektLaufzeit(Long projektID, DateUtil datumDokument, ObjectStore objectStore) {
		if (!isPVProjekt(projektID, objectStore)) {
    		while (projektID != null) {
    			final ObjectData projektData = objectStore.getObjectData(projektID);
    			final Date startDate = (Date) get(projektData, "laufzeit_start");
    			final Date endDate = (Date) get(projektData, "laufzeit_ende");
    			
    			if(startDate != null && endDate != null) {
	    			final String projektnummerFull = get(projektData, "projektnummer_full").toString();
	
	    			// Start and end are checked separately, so a date outside on one side changes
	    			// only that bound.
	    			if (datumDokument.beforeDate(startDate)) {
	    				this.logWriter.addLogEntry(StmStatus.OK, String.format("Buchung am %s ausserhalb der Projektlaufzeit von %s, verschiebe Startdatum.", DateFormat.getDateInstance().format(datumDokument), projektnummerFull));
	    				getObjectStore().changeAttributeAndLog(projektID, "projektelement", "laufzeit_start", datumDokument, startDate.toString(), datumDokument.toString(), this.getClass().getSimpleName(), false);
	    			}
	    			
	    			if (datumDokument.afterDate(endDate)) {
	    				this.logWriter.addLogEntry(StmStatus.OK, String.format("Buchung am %s ausserhalb der Projektlaufzeit von %s, verschiebe Enddatum.", DateFormat.getDateInstance().format(datumDokument), projektnummerFull));
	    				getObjectStore().changeAttributeAndLog(projektID, "projektelement", "laufzeit_ende", datumDokument, endDate.toString(), datumDokument.toString(), this.getClass().getSimpleName(), false);
	    			}
    			}
	    		// A null parent id ends the walk after the root element.
	    		projektID = (Long) get(projektData, "projektelement_id");
	        }
    	}
	}

	/**
	 * Compares the root element's type string case-insensitively, so "pv" also counts.
	 */
	private boolean isPVProjekt(Long projektID, ObjectStore objectStore) {
		String projektTyp = (String) get(objectStore.getObjectData(getRootID(projektID, objectStore)), "projekt_typ_str");
		return "PV".equalsIgnoreCase(projektTyp);
	}

	/**
	 * Follows projektelement_id until it is null and returns the last id reached; a null input
	 * returns null.
	 */
	private Long getRootID(Long projektID, ObjectStore objectStore) {
		Long rootID = null;
		while (projektID != null) {
			final ObjectData projektData = objectStore.getObjectData(projektID);
	    	rootID = projektID;
	    	projektID = (Long) get(projektData, "projektelement_id");
        }
		return rootID;
	}

	/**
	 * Loads each company's persons for the period systemStartzeit to heute once and caches their
	 * ids. An unknown company is not cached and yields null.
	 */
	private List<Long> getPersonsByLieferant(long lieferantId) {
		
		if(companyPersonMap == null) {
			companyPersonMap = new HashMap<>();
		}

		// Only a missing entry triggers loading; a cached empty list is returned as it is.
		if (companyPersonMap.get(lieferantId) == null) {
			Company lieferant = (Company) dataServer.getObject(lieferantId);
			if (lieferant != null) {
				List<Person> personList = lieferant.getPersonsInZeitraumRekursiv(systemStartzeit, heute);
				List<Long> idList = new LinkedList<>();
				for (Person person : personList) {
					idList.add(person.getId());
				}
				companyPersonMap.put(lieferantId, idList);
			}
		} 
		
		return companyPersonMap.get(lieferantId);
	}
	
	/**
	 * Turns each buffered document into revenue bookings. Header data comes from the lowest
	 * position; every position adds an HTML list item to the description. Bookings are created
	 * only when both project and root sales document are found.
	 */
	private void importErloesBuchungen() {
		long count = belegMap.keySet().size();
		long current = 0;
		for (Entry<Long,TreeMap<Long,String[]>> entry : belegMap.entrySet()) {
			current++;
			Long belegNr = entry.getKey();
			// Percentage of documents done, e.g. document 3 of 8 gives 37.5, rounded to 38.
			stmJob.setFortschrittStatus(Long.valueOf(Math.round(((current/new Double(count))*100))).intValue());
			stmJob.setFortschrittText("Creating Revenues (" + belegNr + ")...");
			HashMap<String,Object> attrMap;
			TreeMap<Long, String[]> posMap = entry.getValue();
						
			// Header data is read once per document, even if parsing fails partway; fields after
			// the failing one keep their defaults such as 0.0 amounts.
			boolean initHauptBelegData = true;
			Double warenWert = 0.0;
			Double offenePosten = 0.0;
			Double delta = 0.0;
			
			Long projektId = null;
			Long sdBelegId = null;
			Long kundenId = null;
			Long xprokoID = null;
			
			
			DateUtil datumDokument = null;
			String text = "";
			BelegArt belegArt = null;
			String belegBeschreibung = "";
			
			initHauptBelegData = true;
			
			for (Entry<Long, String[]> posEntry : posMap.entrySet()) {
				String posAsString = Arrays.asList(posEntry.getValue()).stream().collect(Collectors.joining(" "));
				lineParser.setLineArray(posEntry.getValue());
				if (initHauptBelegData) {
					try {
						belegArt = BelegArt.valueOf(lineParser.getString(Attribute.BELEGART));
						
						String projektNummer = lineParser.getString(Attribute.PROJEKTNUMMER);
		                Object[] projektIdAndElem = getProjektIDandElem(projektNummer);
						projektId = (Long) projektIdAndElem[0];
			            
			            if (projektId == null) {
		            		this.logWriter.addLogEntry(StmStatus.WARNUNG, "Projekt (" + projektNummer + ")konnte für die Erlösbuchung nicht gefunden werden:\n" + posAsString + "\n", false);
		            	}
						if (projektId != null) {
							xprokoID = getXProKoID(projektId);
							sdBelegId = getSDBelegId(projektId);
						}
			            if (sdBelegId == null) {
		            		this.logWriter.addLogEntry(StmStatus.WARNUNG, "Hauptauftrag des Projekts (" + projektNummer + ")konnte für die Erlösbuchung nicht gefunden werden:\n" + posAsString + "\n", false);
		            	} else {
		            		ObjectData belegData = getObjectStore().getObjectData(sdBelegId);
		            		if (belegData != null  && get(belegData, "erloes_konto_id") == null) {
		            			// A root sales document without revenue account gets account 5 so
		            			// the revenue booking has one.
		            			getObjectStore().changeAttribute(sdBelegId, "erloes_konto_id", ktoMap.get("5"));
		            			this.logWriter.addLogEntry(StmStatus.OK, "Erlöskonto zugewiesen, BelegID: " + sdBelegId, false);
		            		}
		            	}
			            String kundenNummer = lineParser.getString(Attribute.LIEFERANTENNUMMER);
		            	kundenId = getKundenId(kundenNummer);
		            
		            	if (kundenId == null) {
		            		getFehlendeKunden().add(kundenNummer);
		            		this.logWriter.addLogEntry(StmStatus.WARNUNG, "Kunde (" + kundenNummer + ") konnte für die Erlösbuchung nicht gefunden werden:\n" + posAsString + "\n", false);
		            	}
		            	
		            	datumDokument = lineParser.getDateUtil(Attribute.DATUM_DOKUMENT, FormatUtils.DATE_FORMAT_DMY);
						warenWert = lineParser.getDouble(Attribute.WARENWERT, null);
						offenePosten = lineParser.getDouble(Attribute.OP, null);
						if (warenWert == null) {
							warenWert = 0.0;
						}
						if (offenePosten == null) {
							offenePosten = 0.0;
						}

						// Converts the open amount to net: with 119.0 open and rate 19, it becomes
						// 119.0 / 1.19 = 100.0.
						Long steuersatz = lineParser.getLong(Attribute.STEUERSATZ);
						if (steuersatz != null) {
							offenePosten = offenePosten / ((100.0 + steuersatz)/100);
						}

			            text = lineParser.getString(Attribute.POSITIONSTEXT);
			            // Paid part of the goods value, e.g. goods value 500.0 and net open 100.0
			            // give a delta of 400.0.
			            delta = warenWert - offenePosten;
					} catch (LineParseException e) {
						this.logWriter.addLogEntry(StmStatus.WARNUNG, "Fehler beim parsen der Zeile:\n" + posAsString + "\n", false);
					}
					
					initHauptBelegData = false;
				}
				
				try {
					String posBeschreibung = "";
		            Long positionsNummer = posEntry.getKey();
		            posBeschreibung += "<b>" + positionsNummer;
		            posBeschreibung += "  " + lineParser.getString(Attribute.ARTIKELNUMMER);
		            posBeschreibung += "  " + lineParser.getDouble(Attribute.MENGE, null);
		            posBeschreibung += "  " + lineParser.getDouble(Attribute.EINZELPREIS, null);
		            posBeschreibung += lineParser.getString(Attribute.WAEHRUNG);
		            posBeschreibung += " / " + lineParser.getDouble(Attribute.GESAMTPREIS, null);
		            posBeschreibung += lineParser.getString(Attribute.WAEHRUNG) + "</b><br>";
		            posBeschreibung += " " + lineParser.getString(Attribute.POSITIONSTEXT) + "<br>";
					belegBeschreibung += "<li>" + posBeschreibung + "</li>";
				} catch (LineParseException e) {
					this.logWriter.addLogEntry(StmStatus.WARNUNG, "Fehler beim parsen der Zeile (Beschreibung):\n" + posAsString + "\n", false);
				}
			}
			belegBeschreibung = "<html><ul>" + belegBeschreibung + "</ul></html>";
			
			// Without project or sales document the whole document is dropped after its warnings.
			if (projektId != null && sdBelegId != null) {
				BelegArt art = belegArt; // Rechnung (RE), Bestellung (BE), Lieferschein (LI), Gutschrift (GU)
				// A null belegArt, left by a failed header parse, throws here and aborts the
				// import.
				boolean isGutschrift = belegArt.equals(BelegArt.GU) ;
                
				attrMap = new HashMap<>();
				attrMap.put("sd_beleg_id", sdBelegId);
				attrMap.put("person_id_angelegt", importPersonId);
				attrMap.put("lieferant_id", kundenId);
				attrMap.put("a_waehrung_id", waehrungId);
				attrMap.put("beschreibung", belegBeschreibung);
				attrMap.put("datumdokument", datumDokument);
				attrMap.put("buchungs_periode", datumDokument.getMonth() + 1);
				attrMap.put("buchungs_jahr", datumDokument.getYear());
				attrMap.put("bezeichnung", text);
				attrMap.put("nummer", belegNr);
				attrMap.put("x_projekt_konto_id", xprokoID);
				attrMap.put("is_gutschrift", isGutschrift);
				attrMap.put("isobligo", !isGutschrift);
				// A non-credit main booking is an obligo, not an end invoice; the pseudo payment
				// below carries the invoiced part.
				attrMap.put("isendrechnung", isGutschrift);

				if (!isGutschrift) {
					attrMap.put("betrag_obligo", -warenWert); // Obligo bildet das Obligo (AUFTRAGSSUMME) ab.
					attrMap.put("betrag_rechnung", -delta); // l_rechnung ist nur fuer die wirklich beglichenen Rechnungen / Deltas.
				} else {
					attrMap.put("betrag_rechnung", delta); // Gutschriften reduzieren kein Obligo, aber die offenen rechnungen!
				}

				// Marks the document as closed when DoubleUtils.isNearNull reports the net open
				// amount as near zero.
				if (DoubleUtils.isNearNull(offenePosten, 2.0)) {
					attrMap.put("isabgeschlossen", true);
				} else {
					attrMap.put("isabgeschlossen", false);
				}

				// The returned id links the pseudo payment below to this booking.
				long hauptBelegId = getObjectStore().createObject("cost_booking", attrMap, "MegaCreator");

				// Credit notes get no pseudo payment; for others a second booking with the negated
				// paid delta, e.g. -400.0 for the example above, is tied to the main booking
				// through x_cost_booking_id.
				if (!isGutschrift) {
					attrMap = new HashMap<>();
					attrMap.put("person_id_angelegt", importPersonId);
					attrMap.put("sd_beleg_id", sdBelegId);
					attrMap.put("x_cost_booking_id", hauptBelegId);
					attrMap.put("lieferant_id", kundenId);
					attrMap.put("a_waehrung_id", waehrungId);
					attrMap.put("beschreibung", "Automatisch angelegter Pseudozahlungseingang");
					attrMap.put("datumdokument", datumDokument);
					attrMap.put("buchungs_periode", datumDokument.getMonth() + 1);
					attrMap.put("buchungs_jahr", datumDokument.getYear());
					attrMap.put("bezeichnung", "Automatisch angelegter Pseudozahlungseingang");
					attrMap.put("nummer", belegNr + "-pseudo");
					attrMap.put("is_gutschrift", false);
					attrMap.put("isobligo", false);
					attrMap.put("isendrechnung", true);
					attrMap.put("betrag_rechnung", -delta);

					getObjectStore().createObject("cost_booking", attrMap, "MegaCreator");
				}
			}
		}
	}
	

	/**
	 * Asks the database function get_root_projektelement for the root element, then returns the
	 * first sales document there flagged as root, or null.
	 */
	private Long getSDBelegId(long projektId) {
		Long retLong = null;
		
		final List<Map> evaluate = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_root_projektelement(" + projektId + ")"), null);

		if(evaluate != null && !evaluate.isEmpty()) {
			Long psId = (Long) evaluate.get(0).get("id");
			
			if (psId != null) {
				List<Long> belegIds = getObjectStore().getAll("sd_beleg", "projektelement_id = " + psId + " and isrootbeleg is true", null);
				if (!belegIds.isEmpty()) {
					retLong = belegIds.get(0);
				}
			}
		}
		return retLong;
	}


	/**
	 * Matches the person id against each assigned object id of the element.
	 */
	private boolean isPersonInProjektTeam(ProjektElement projektElem, Long personId) {
		for (PersistentEMPSObject aPObject : projektElem.getProjektAPZuordnungen()) {
			if (aPObject.getId() == personId.longValue()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the person's first work contract and returns its activity id only if an a_activity row
	 * with that id exists.
	 */
	private Long getActivityByPerson(Long aPersonId) {
		Long retLong = null;
				
		List<Long> workContractIdList = getObjectStore().getAll("workcontract", "person_id = " + aPersonId, null);
		
		if (!workContractIdList.isEmpty()) {
			long workContractId = workContractIdList.get(0);
			ObjectData workContractData = getObjectStore().getObjectData(workContractId);
			
			if (workContractData != null && get(workContractData, "activity_id") != null) {
				long activityToFind = (Long) get(workContractData, "activity_id");
				List<Long> activityIdList = getObjectStore().getAll("a_activity", "id = " + activityToFind, null);
				
				if (!activityIdList.isEmpty()) {
					retLong = activityIdList.get(0);
				}
			}
		}
		
		return retLong;
	}
	
	
	/**
	 * Returns the ids of persons employed, recursively, by the company from systemStartzeit to
	 * heute; a null company gives an empty list.
	 */
	private List<Long> getFLMPersons(Long companyID, DateUtil datumDokument) {
		List<Long> retList = new LinkedList<>();
		if (companyID != null) {
			Company comp = (Company) dataServer.getObject(companyID);
			List<Person> tempList = comp.getPersonsInZeitraumAngestelltRekursiv(systemStartzeit, heute);
			for (Person person : tempList) {
				retList.add(person.getId());
			}
		}
		return retList;
	}

	/**
	 * First company with this supplier number; with findOnlyFLM the query also requires
	 * show_in_flm.
	 */
	private Long getLieferantId(String lieferantenNummer, boolean findOnlyFLM) {
		Long lieferantID = null;
		String flmString = (findOnlyFLM ? " and show_in_flm is true " : "");
		if (lieferantenNummer != null) {
			List<Long> tempids = getObjectStore().getAll("company", "lieferantennummer  = " + toSqlLiteral(lieferantenNummer) + flmString, null);
			if(!tempids.isEmpty()) {
				lieferantID = tempids.get(0);
	        }
		}
		return lieferantID;
	}
	
	/**
	 * First company with this customer number, or null when none matches or the number is null.
	 */
	private Long getKundenId(String kundenNummer) {
		Long lieferantID = null;
		if (kundenNummer != null) {
			List<Long> tempids = getObjectStore().getAll("company", "kundennummer  = " + toSqlLiteral(kundenNummer), null);
			if(!tempids.isEmpty()) {
				lieferantID = tempids.get(0);
	        }
		}
		return lieferantID;
	}
	

	/**
	 * Returns a two-slot array of id and element, both null when the number is null or unknown.
	 */
	private Object[] getProjektIDandElem(String projektNummer) {
		ProjektElement projektElem = null;
		Long psID = null;
		
		if(projektNummer != null) {
			// Korrigiere kaputte Projektnummern
			if(projektNummer.endsWith(".00")) {
				// Strips the ".00" ending, so "4711.00" is looked up as "4711".
				projektNummer = projektNummer.replace(".00" , "");
			}
			projektElem = dataServer.getPM().getProjektElementByProjektNummerFull(projektNummer, false); 
			if(projektElem != null ) {
				psID = projektElem.getId();
			}
		}
		
		return new Object[] {psID, projektElem};
	}

	/**
	 * Finds the link between the element and the account named in the current line, creating it if
	 * missing. Returns null when the account column cannot be parsed or has no kontoelement.
	 */
	private Long getXProKoID(Long psID) {
		Long xProkoID = null;
		
		String sammelKonto = null;
		try {
			sammelKonto = lineParser.getString(Attribute.SAMMELKONTO);
		} catch (LineParseException e) {
			this.logWriter.addLogEntry(StmStatus.WARNUNG, "Fehler beim Parsen des Kontos");
		}
		if (sammelKonto != null) {
			Long ktoID = ktoMap.get(sammelKonto);
			if (ktoID != null) {
				List<Long> tempIds = getObjectStore().getAll("x_projekt_konto", "projektelement_id = " + psID + " and kontoelement_id = " + ktoID, null);
				if(!tempIds.isEmpty()) {
					xProkoID = tempIds.get(0);
		        } else {
		        	HashMap<String, Object> attrMap = new HashMap<>();
		        	attrMap.put("kontoelement_id", ktoID);
		        	attrMap.put("projektelement_id", psID);
		        	xProkoID = getObjectStore().createObject("x_projekt_konto", attrMap, null);
		        }
			}
		}
		
		return xProkoID;
	}
	
	private void initLineParser() {
		lineParser = new LineParser();
	}

	/**
	 * Doubles embedded single quotes and wraps the value, so a'b becomes 'a''b'.
	 */
	private static String toSqlLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Writes the entry only when konfigDebug is set.
	 */
	private void debug(StmStatus status, String message) {
		if (this.konfigDebug) {
			addLogEntry(status, message);
		}
	}
}
