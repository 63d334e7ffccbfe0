/*
 * Imports SAP R3 cost and hour lines from a CSV file as cost_booking objects; the constructor does
 * all the work and, when the base class supplies a CSV reader, opens a transaction, runs
 * importData, commits and cleans up. importData turns each line into project and account ids
 * through two lazy caches, gets or creates the x_projekt_konto link between them, may widen the
 * project's runtime, deletes older bookings of the project or period, then creates one booking.
 * The foreign key cost_booking_fk2 is dropped before the loop and recreated after it. A user
 * cancel or an unexpected exception rolls back and ends the loop.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kosten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.LineParser;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.jobs.fim.ImportJob;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3KostenData extends ImportJob {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3KostenData.class);
    /**
     * Maps an account number, trimmed and without leading zeros, to its account id; created on the
     * first getKontoID call.
     */
    private HashMap<String, Long> kontoCacheMap;
    /**
     * Maps a full project number to its id, or to -1 when no project matches, so each unknown
     * number is looked up only once.
     */
    private HashMap<String, Long> projektCacheMap;
    private final long waehrungId;
    private final DateUtil dateToday;
    private Long importPersonId = null;
    private final boolean loescheSelektiv;
    /**
     * Projects whose period bookings were already deleted in selective mode; a project is cleared
     * only for the month and year of its first line.
     */
    private TreeSet<Long> projektIdsDeleted;
    /**
     * Projects whose obligo and stock obligo bookings were already deleted.
     */
    private TreeSet<Long> projektIdsObligoDeleted;
    /**
     * Set after the one non-selective delete, so that delete uses the month and year of the first
     * line that reaches handleDeletion.
     */
    private boolean allDeleted = false;
    private final boolean debug;
    private boolean deletionLogged = false;
    private final boolean abgebrochen = false;
    /**
     * Ids of the hour-bearing accounts as loaded in the constructor; hours are booked only for
     * accounts in this list.
     */
    private final List<Long> dlKontenIds;
    private final ImportSapR3KostenStart importSapR3KostenStart;
    
    public static enum KONFIG{
        PATH,
        FILENAME_PREFIX,
        FILENAME_SUFFIX,
        MONTHSINPAST,
        LOESCHESELEKTIV,
        MONTH_START,
        MONTH_END,
        YEAR,
        IMPORTSPECIALMONTHS,
        DEBUG, // generiert logausgaben
        IMPORT_VOM_VORTAG
    } 
    
    public static enum Attribute {
        MANDANT,
	BUCHUNGSKREIS,
        PROJEKTNUMMER,
        JAHR,
        MONAT,
        KOSTENART,
        MENGE,
        MENGENEINHEIT, //H=Stunden, ansonsten Kosten
        WERT,
        WAEHRUNG,
        OBLIGO, //X=Obligo
    }
            
    public ImportSapR3KostenData(
		DataServer server,
		String importPath,
		String importFileName,
		boolean loescheSelektiv,
		boolean debug,
        ImportSapR3KostenStart importSapR3KostenStart
		) {
	super(server, importPath, importFileName, importSapR3KostenStart.getStmJob());
	this.loescheSelektiv = loescheSelektiv;
	this.debug = debug;
	this.importSapR3KostenStart = importSapR3KostenStart;

	// The system currency is stamped on every booking, and the server date fixed here becomes
	// letzte_erp_kommunikation.
	waehrungId = ProjektUtils.getSystemWaehrung(server).getId();
	dateToday = server.getServerDate();

	// The person with id -1 is recorded as creator of each booking; importPersonId stays null if
	// that person is absent.
	Person person = server.getPerson(-1L);
	if (person != null) {
	    importPersonId = person.getId();
	}
	kontoCacheMap = null;
	projektCacheMap = null;
	projektIdsDeleted = null;
	projektIdsObligoDeleted = null;
	deletionLogged = false;

	dlKontenIds = new ArrayList<Long>();
	for (KontoElement kto : server.getPM().getAllStundenKonten()) {
	    dlKontenIds.add(kto.getId());
	}
	
	log.info("JOB --==-- {} start", new Object[] {getClass().getCanonicalName()});
	
	// Without a CSV reader nothing is imported and only the start and end log lines are written.
	if(super.getCsvReader() != null) {
	    super.initTransaction();
	    
	    importData();
	    
	    super.commitTransaction();
	    super.cleanUp();
	}
	
	log.info("JOB --==-- {} end", new Object[] {getClass().getCanonicalName()});
    }
    
    /**
     * Always returns true; cancel, parse errors and other failures are reported only through the
     * log writer.
     */
    boolean importData() {
	super.getStmJob().setFortschrittText(super.getCsvReader().getFileName());
	// The key is dropped only on a JDBC store and is recreated after the loop.
	if (super.getObjectStore() instanceof de.belnevex.emps.server.exec.database.JDBCObjectStore) {
	    ((de.belnevex.emps.server.exec.database.JDBCObjectStore) super.getObjectStore()).dropForeignKey("cost_booking", "cost_booking_fk2");
	}

	LineParser lineParser = new LineParser();
	String[] lineArray;
	while ((lineArray = super.getCsvReader().getNextLineArray()) != null) {
	    try {
		if (!importSapR3KostenStart.wurdeAbgebrochen()) {
		    lineParser.setLineArray(lineArray);

		    // Projektnummer bestimmen
		    String projektNr = lineParser.getString(Attribute.PROJEKTNUMMER);
		    Long projektID = getProjektId(projektNr);
		    // Lines for unknown projects are skipped before getKontoID runs, so they never create
		    // an account.
		    if (projektID == -1) {
			if (debug)
				super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, String.format("Projektelement %1s nicht vorhanden", projektNr));
			continue;
		    }

		    // Konto bestimmen
		    String kontonummer = lineParser.getString(Attribute.KOSTENART);
		    // May create a new account; such an account is not in dlKontenIds, so hour lines on it
		    // in the same run are warned about and booked without hours.
		    Long kontoID = getKontoID(kontonummer);

		    // Stunden erzeugen
			String mengeneinheit = lineParser.getString(Attribute.MENGENEINHEIT);
		    
			Duration stundenDuration;
		    // Hours are kept only for unit H on an hour-bearing account; in every other case
		    // stundenDuration stays null and only the amount is booked.
		    if ("H".equalsIgnoreCase(mengeneinheit)) {
				if (debug)
					super.getLogWriter().addLogEntry(String.format("Pr\u00fcfe Konto " + kontonummer + " auf DL Flag:"));
				if (dlKontenIds.contains(kontoID)){
					if (debug)
						super.getLogWriter().addLogEntry(String.format("DL Flag ok"));
					// Parsed in German number format, so "7,5" means seven and a half hours;
					// 3600000 is the length of one hour in milliseconds.
					Double stunden = lineParser.getDouble(Attribute.MENGE, NumberFormat.getInstance(Locale.GERMANY));
					stundenDuration = new Duration(stunden.doubleValue(), 3600000L);
				}else{
					stundenDuration = null;
					if (debug)
						super.getLogWriter().addLogEntry(String.format("DL Flag not ok"));
					super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, "Stunden geliefert aber Kontoelement ist kein Stundentr\u00e4ger - Kontonr: " + kontonummer);
				}
		    } else {
		    	stundenDuration = null;
		    }

		    // Kosten erzeugen
		    Double kosten = lineParser.getDouble(Attribute.WERT, NumberFormat.getInstance(Locale.GERMANY));

		    String obligo = lineParser.getString(Attribute.OBLIGO);
		    
		    // X marks an obligo and L a stock obligo; any other value gives a normal invoiced
		    // booking.
		    boolean isObligo = obligo.equalsIgnoreCase("X");
		    boolean isLagerObligo = obligo.equalsIgnoreCase("L");
		    
		    // X Projekt-Konto anlegen
		    Long xProKoID = getXProjektKonto(kontoID, projektID);

		    int monat = lineParser.getLong(Attribute.MONAT).intValue();
		    int jahr = lineParser.getLong(Attribute.JAHR).intValue();
		    // A MONAT above 12 maps to 1 December, the others to the last day of their month; for
		    // example MONAT 3 gives 31 March, and MONAT 13 gives 1 December.
		    DateUtil rechnungsDatum = monat <= 12 ? DateUtil.getLetzteTagImMonat(jahr, monat - 1) : new DateUtil(jahr, 12, 1);

		    // --> Wenn nur ein Obligo vorhanden ist, soll keine Anpassung gemacht werden.
		    if (	(kosten != null && kosten != 0 || stundenDuration != null && !stundenDuration.equals(Duration.ZERO_DURATION)) 
		    		&& (!isObligo && !isLagerObligo))
		    {
		    	// Laufzeit des Projekts ggf. anpassen
		    	if (monat <= 12) {
					// Runtime is widened only for normal bookings with a nonzero amount or nonzero
					// hours and only for months 1 to 12.
					adjustProjektLaufzeit(projektID, monat, jahr, getObjectStore());
				}
			}

                    // Buchungen der Periode loeschen
                    handleDeletion(projektID, monat, jahr);

                    // Buchung anlegen
                    createKostenBuchung(xProKoID, "16", stundenDuration, kosten, jahr, monat, rechnungsDatum, isObligo, isLagerObligo);
		} else {
			// A cancel rolls back everything done so far in the transaction; the constructor still
			// calls commitTransaction afterwards.
			rollbackTransaction();
			super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, "Benutzerabbruch");
			break;
		}
	    } catch (LineParser.LineParseException e) {
		// A parse error ends the loop without a rollback, so lines before it stay in the
		// transaction and are committed, unlike the general exception below.
		super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, e);
		break;
	    } catch (Exception e) {
			super.rollbackTransaction();
			super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.KRITISCHER_FEHLER, e);
			break;
	    }
	}
	
	// Any failure here, including a cast failure on a non-JDBC store, is swallowed by the empty
	// catch.
	try {
	    ((de.belnevex.emps.server.exec.database.JDBCObjectStore) super.getObjectStore()).createForeignKey("cost_booking_fk2", "cost_booking", "cost_booking", "x_cost_booking_id", "id");
	} catch (Exception e) {
	}
	    
	log.info("JOB --==-- {} end", new Object[] {getClass().getCanonicalName()});
	return true;
    }

    /**
     * Walks from the element up through projektelement_id parents until a warranty element has
     * been handled or there is no parent; each element with both dates set is stretched to touch
     * the booking month. For month 3 of 2024 the range is 1 to 31 March: a start of 15 April moves
     * to 31 March, and an end of 28 February moves to 1 March.
     */
    private void adjustProjektLaufzeit(Long projektID, int monat, int jahr, ObjectStore objectStore) {
	DateUtil earliestBuchungsDatum = new DateUtil(jahr, monat, 1);
	DateUtil latestBuchungsDatum = new DateUtil(earliestBuchungsDatum);
	latestBuchungsDatum.set(Calendar.DAY_OF_MONTH, latestBuchungsDatum.getActualMaximum(Calendar.DAY_OF_MONTH));

	while(projektID != null) {
	    ObjectData projektData = objectStore.getObjectData(projektID);
	    Date startDate = (Date) get(projektData, "laufzeit_start");
	    Date endDate = (Date) get(projektData, "laufzeit_ende");

	    if (startDate != null && endDate != null) {
		String projektnummerFull = get(projektData, "projektnummer_full").toString();

		if(latestBuchungsDatum.beforeDate(startDate)) {
		    super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.OK, String.format("Buchung am %s ausserhalb der Projektlaufzeit von %s, verschiebe Startdatum.", DateFormat.getDateInstance().format(latestBuchungsDatum), projektnummerFull));
		    getObjectStore().changeAttributeAndLog(projektID, "projektelement", "laufzeit_start", latestBuchungsDatum, startDate.toString(), latestBuchungsDatum.toString(), getClass().getSimpleName(), false);
		}
		if(earliestBuchungsDatum.afterDate(endDate)) {
		    super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.OK, String.format("Buchung am %s ausserhalb der Projektlaufzeit von %s, verschiebe Enddatum.", DateFormat.getDateInstance().format(earliestBuchungsDatum), projektnummerFull));
		    getObjectStore().changeAttributeAndLog(projektID, "projektelement", "laufzeit_ende", earliestBuchungsDatum, endDate.toString(), earliestBuchungsDatum.toString(), getClass().getSimpleName(), false);
		}
	    }

	    // A warranty element is itself adjusted, but its parents are not.
	    if (Boolean.TRUE.equals(get(projektData,"isgarantie")))
		break;
	    else
		projektID = (Long) get(projektData, "projektelement_id");
	}
    }

    /**
     * Obligo and stock obligo bookings carry the amount in betrag_obligo with zero invoice and no
     * period or year, so the period deletes in handleDeletion never match them; normal bookings
     * carry the invoice amount and optional hours in absolute milliseconds. The caller always
     * passes "16" as the number.
     */
    private void createKostenBuchung(long xProjektKontoId, String aNummer, Duration stunden, Double aBetrag_Rechnung, int aJahr, int monat, Date rechDatum, Boolean isObligo, Boolean isLagerobligo)
		{
			HashMap<String, Object> attributes = new HashMap<String, Object>();
		
			if ((isObligo) || (isLagerobligo)){
				attributes.put("isabgeschlossen", false);
				attributes.put("betrag_obligo", aBetrag_Rechnung);
				attributes.put("betrag_rechnung", 0D);
			}else{
				attributes.put("isendrechnung", true);
				attributes.put("betrag_rechnung", aBetrag_Rechnung);
	        	if (stunden != null)
	        		attributes.put("betrag_stunden", stunden.getMilliSekundenAbsolut());
			}
			// Fields from here on are set for every kind of booking.
			attributes.put("x_projekt_konto_id", xProjektKontoId);
			attributes.put("person_id_angelegt", importPersonId);
			attributes.put("nummer", aNummer);
			
			if ((!isObligo)&&(!isLagerobligo)){
				attributes.put("buchungs_periode", monat);
				attributes.put("buchungs_jahr", aJahr);
			}
				
			attributes.put("isobligo", isObligo);
			attributes.put("is_lager_obligo", isLagerobligo);
			attributes.put("datumdokument", rechDatum);
			attributes.put("a_waehrung_id", waehrungId);
			
		    attributes.put("letzte_erp_kommunikation", dateToday);

		    if (debug) {
				// DEBUG
				StringBuffer strBuff = new StringBuffer();
				for (Map.Entry<String, Object> entry : attributes.entrySet()) {
				    strBuff.append(entry.getKey()).append("=").append(entry.getValue()).append(" | ");
				}
				super.getLogWriter().addLogEntry("DEBUG: erzeuge Buchung: " + strBuff);
		    }
		    super.getObjectStore().createObject("cost_booking", attributes, this);
		}

    /**
     * Reads the first row of the object data, whose last element names the object type; the type's
     * key list gives the position of key in that row. Returns null when the row is null or the key
     * is not in the list.
     */
    protected Object get(ObjectData objData, String key) {
	List objectData = objData.getObjectData().get(0);
	if (objectData != null) {
	    List<String> objectKeys = getObjectStore().getObjectKeys((String) objectData.get(objectData.size() - 1));
	    for (int i = 0; i < objectKeys.size(); i++) {
		String string = objectKeys.get(i);
		if (string.equals(key)) {
		    return objectData.get(i);
		}
	    }
	}
	return null;
    }

    /**
     * Must run before createKostenBuchung for the line, or the booking just created could be
     * deleted again. Obligo bookings of a project are deleted once per run whatever the period.
     * Without selective mode one delete clears all bookings of every project for the first line's
     * month and year where x_cost_booking_id is null. In selective mode each project is cleared
     * once, for the period of its first line only; with lines for 3/2024 and then 4/2024, only
     * 3/2024 is cleared.
     */
    private void handleDeletion(long projektID, int monat, int jahr) {
	if (projektIdsObligoDeleted == null)
	    projektIdsObligoDeleted = new TreeSet<Long>();
	
	if (!projektIdsObligoDeleted.contains(projektID)) {
	    super.getObjectStore().deleteAll("cost_booking", "(isobligo is true or is_lager_obligo is true) and x_projekt_konto_id in (select id from x_projekt_konto where projektelement_id = " + projektID + ")");
	    projektIdsObligoDeleted.add(projektID);
	    if(debug) super.getLogWriter().addLogEntry("L\u00f6sche alle Obligo-Buchungen f\u00fcr Projektid " + projektID);
	}

	if (!loescheSelektiv) {
	    if (!allDeleted) {
		super.getObjectStore().deleteAll("cost_booking", "buchungs_periode" + " = " + monat
			+ " and " + "buchungs_jahr" + " = " + jahr
			+ " and " + "x_cost_booking_id" + " is null");
		super.getLogWriter().addLogEntry("L\u00f6sche alle Buchungen aller Projekte f\u00fcr " + monat + "/" + jahr);
		allDeleted = true;
	    }
	} else {
	    if (projektIdsDeleted == null)
		projektIdsDeleted = new TreeSet<Long>();

	    if (!projektIdsDeleted.contains(projektID)) {
		super.getObjectStore().deleteAll("cost_booking", "x_projekt_konto_id in (select id from x_projekt_konto where projektelement_id = " + projektID + ") and " + "buchungs_periode" + " = " + monat + " and " + "buchungs_jahr" + " = " + jahr);
		projektIdsDeleted.add(projektID);
		if(debug) super.getLogWriter().addLogEntry("L\u00f6sche Buchungen f\u00fcr Projekt ID " + projektID +" " + monat + "/" + jahr);
	    }
	}
    }

    private Long getKontoID(String kontonummer) {
	if (kontoCacheMap == null)
	    kontoCacheMap = new HashMap<String, Long>();

	// Strip leading zeros
	kontonummer = Long.toString(Long.parseLong(kontonummer.trim()));
	Long retLong = kontoCacheMap.get(kontonummer);
	if (retLong == null) {
	    // With several matches the first is used; an unknown number creates an imported,
	    // hour-bearing account under the user root account group and logs a warning.
	    List<KontoElement> kontoList = super.getServer().searchKontoElementByNummer(kontonummer);
	    if (!kontoList.isEmpty()) {
		retLong = kontoList.get(0).getId();
	    } else {
		KontoElement rootKontoGruppe = ProjektUtils.getKontoRootUser(getServer());
		KontoElement konto = rootKontoGruppe.createKonto(kontonummer, "Angelegt vom Import");
		konto.setIsImportiert(true);
		konto.setIsStundentraeger(true);
		retLong = konto.getId();
		super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, String.format("Konto %1s angelegt", kontonummer));
	    }
	    kontoCacheMap.put(kontonummer, retLong);
	}
	return retLong;
    }

    private Long getProjektId(String projektnummer) {
	if (projektCacheMap == null)
	    projektCacheMap = new HashMap<String, Long>();

	Long retLong = projektCacheMap.get(projektnummer);
	if (retLong == null) {
	    ProjektElement elem = super.getServer().getPM().getProjektElementByProjektNummerFull(projektnummer, false);
	    if (elem != null) {
		retLong = elem.getId();
	    } else {
		// The -1 is cached as well and is what importData checks to skip the line.
		retLong = Long.valueOf(-1L);
	    }
	    projektCacheMap.put(projektnummer, retLong);
	}
	return retLong;
    }

    /**
     * Not cached, so each line queries the store; the first matching link is used, otherwise a new
     * link is created and its id returned.
     */
    private long getXProjektKonto(long kontoID, long projektElementId) {
	List<Long> xProKoList = super.getObjectStore().getAll(
		"x_projekt_konto",
		"kontoelement_id" + " = " + kontoID + " and " + "projektelement_id" + " = "
			+ projektElementId, null);
	Long retLong = null;
	if (!xProKoList.isEmpty()) {
	    retLong = xProKoList.get(0);
	} else {
	    HashMap<String, Object> attrib = new HashMap<String, Object>();
	    attrib.put("kontoelement_id", kontoID);
	    attrib.put("projektelement_id", projektElementId);
	    retLong = super.getObjectStore().createObject("x_projekt_konto", attrib, this);
	}
	return retLong;
    }
    
}
