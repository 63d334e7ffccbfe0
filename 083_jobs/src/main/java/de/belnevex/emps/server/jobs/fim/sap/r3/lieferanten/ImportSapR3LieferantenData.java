/*
 * Imports SAP supplier rows from a CSV file into company and address objects inside one
 * transaction. The constructor drives the steps in order: base setup and transaction start, parser
 * and lookup preparation, the line loop, and then cleanup and commit. For each row,
 * importLineAsCompany uses the GEAENDERT_AM date and the DATEALL, LASTSUCCESS and DATEFIX flags to
 * decide whether to import it. A supplier number with no matching company creates company, address
 * and link rows; otherwise each attribute is changed with a log entry. Country ids are cached in
 * lcMap, with DE as the fallback.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.lieferanten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.LineParser;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jobs.fim.ImportJob;

import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3LieferantenData extends ImportJob {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3LieferantenData.class);

	/**
	 * Current CSV row: set by importData and handed to lineParser in importLineAsCompany.
	 */
	private String[] lineArray;

	/**
	 * Wird vom LineParser benötigt.
	 */
	public static enum Attribute {
		LIEFERANTENNUMMER,
		NAME1,
		NAME2,
		NAME3,
		STRASSE,
		ORT,
		ORT2,
		PLZ,
		POSTFACH,
		LAENDERCODE,
		PHONE,
		FAX,
		EMAIL,
		ANGELEGT_AM,
		GEAENDERT_AM
	};

	/**
	 * Caches country code to a_country id, including null results, so each code is queried at most
	 * once per run.
	 */
	private final HashMap<String, Long> lcMap = new HashMap<String, Long>();
	/**
	 * First a_adresse_typ with java_constant=0; used as the type of each link row created for a
	 * new supplier.
	 */
	private Long adressTypId;
	private LineParser lineParser;
	/**
	 * First company with java_constant=2; written as company_id of every imported supplier.
	 */
	private Long fremdeFirmenId;
	/**
	 * Both counters are reported in one log entry after the loop.
	 */
	private int newCompCounter = 0;
	private int changeCompCounter = 0;
	private Properties props;
	private boolean konfigDateFix;
	private boolean konfigDebug;
	private Date konfigDate;
	private boolean konfigDateAll;
	private boolean konfigLastSuccess;
	/** Datum des letzten erfolgreichen Laufs */
	private DateUtil dateLastSuccess;

	public ImportSapR3LieferantenData(final DataServer dataServer, final String importPath, final String importFileName, final StmJob stmJob)
		throws SQLException {
		super(dataServer, importPath, importFileName, stmJob);
		// The transaction must be open before any object is created. An SQLException thrown later
		// propagates out of the constructor before commitTransaction is reached.
		super.initTransaction();

		initLineParser();
		initPrerequisites();

		log.info("JOB --==-- {} start", getClass().getCanonicalName());

		importData();

		log.info("JOB --==-- {} end", getClass().getCanonicalName());

		super.cleanUp();
		super.commitTransaction();
	}

	private void initPrerequisites() throws SQLException {
		// "DE" is cached first because getCountryId falls back to it for unknown codes; if "DE"
		// itself is missing the lookup yields null.
		lcMap.put("DE", getCountryId("DE"));

		// Takes the first id found, or null if none exists.
		List<Long> adressTypIds = getObjectStore().getAll("a_adresse_typ", "java_constant=0", null);
		adressTypId = !adressTypIds.isEmpty() ? adressTypIds.get(0) : null;

		List<Long> fremdeFirmenIds = getObjectStore().getAll("company", "java_constant=2", null);
		fremdeFirmenId = !fremdeFirmenIds.isEmpty() ? fremdeFirmenIds.get(0) : null;

		// Parameters are parsed again from the job rather than taken from ImportSapR3Lieferanten.
		props = new Properties();
		try {
			props.load(new StringReader(super.getStmJob().getParameter()));
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}

		// Boolean.parseBoolean yields false for a missing key or for any text other than "true",
		// ignoring case.
		konfigDateAll = Boolean.parseBoolean(props.getProperty(ImportSapR3Lieferanten.KONFIG.DATEALL.toString()));
		konfigLastSuccess = Boolean.parseBoolean(props.getProperty(ImportSapR3Lieferanten.KONFIG.LASTSUCCESS.toString()));
		konfigDateFix = Boolean.parseBoolean(props.getProperty(ImportSapR3Lieferanten.KONFIG.DATEFIX.toString()));
		konfigDebug = Boolean.parseBoolean(props.getProperty(ImportSapR3Lieferanten.KONFIG.DEBUG.toString()));
		dateLastSuccess = getStmJob().getStatusDatumSuccess();
		if (dateLastSuccess == null) {
			dateLastSuccess = new DateUtil(0L);
		}

		try {
			// A missing or unparsable DATE leaves konfigDate null. This is only marked fatal when
			// DATEFIX is set, because only that branch compares against it.
			konfigDate = FormatUtils.DATE_FORMAT_YYYYMMDD.parse(props.getProperty(ImportSapR3Lieferanten.KONFIG.DATE.toString(), ""));
		}
		catch (ParseException e) {
			if (konfigDateFix) {
				super.getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			}
		}
	}

	/**
	 * Reads rows until the reader returns null or the job status says user abort or critical
	 * error, then logs the counters.
	 */
	private void importData() throws SQLException {
		while ((lineArray = super.getCsvReader().getNextLineArray()) != null) {
			boolean doIt = true;
			// The status is checked per row, so an abort or a critical error set during the run
			// stops processing before the next row.
			if (super.getStmJob().getStatus() != null && (super.getStmJob().getStatus().equals(StmJobInterface.StmStatus.BENUTZER_ABBRUCH.toString())
					|| super.getStmJob().getStatus().equals(StmJobInterface.StmStatus.KRITISCHER_FEHLER.toString()))) {
				doIt = false;
			}
			if (doIt) {
				importLineAsCompany();
			}
			else {
				break;
			}
		}
		super.getLogWriter().addLogEntry(null, "Neu angelegt: " + newCompCounter + " Geändert: " + changeCompCounter);
	}

	/**
	 * Parses the current row and either creates a new supplier, updates an existing one, or skips
	 * the row based on its change date.
	 */
	private void importLineAsCompany() throws SQLException {
		lineParser.setLineArray(lineArray);
		try {
			Date geaendertAm = lineParser.getDateUtil(Attribute.GEAENDERT_AM, FormatUtils.DATE_FORMAT_YYYYMMDD);
			debug("Prüfe Datum " + geaendertAm);
			boolean doIt = false;

			// The first matching branch decides. With DATEALL, every row is imported. With
			// LASTSUCCESS, a row changed on the same calendar day as the last success is still
			// imported, because only dates strictly before it are skipped. With all flags false,
			// every row is skipped.
			if (konfigDateAll) {
				doIt = true;
			}
			else if (konfigLastSuccess && dateLastSuccess == null) {
				doIt = true;
			}
			else if (konfigLastSuccess && !geaendertAm.before(dateLastSuccess.getOnlyDate())) {
				doIt = true;
			}
			else if (konfigDateFix && !geaendertAm.before(konfigDate)) {
				doIt = true;
			}
			if (doIt) {
				Long lieferantenNummer = lineParser.getLong(Attribute.LIEFERANTENNUMMER);
				debug("Prüfe Lieferantennummer " + lieferantenNummer);
				Long companyId = getCompanyId(lieferantenNummer);
				// Both maps read the same row. A parse error inside them is logged and makes that
				// map null.
				HashMap<String, Object> companyMap = getCompanyMap(lieferantenNummer);
				HashMap<String, Object> adressMap = getAdressMap();
				if (companyId == null) {
					newCompCounter++;
					debug("Erzeuge Lieferanten");
					// Company, address and link row are created in that order, because the link
					// needs both new ids.
					companyId = getObjectStore().createObject("company", companyMap, this);
					Long adressId = getObjectStore().createObject("adresse", adressMap, this);
					HashMap<String, Object> xobjAdrMap = new HashMap<String, Object>();
					xobjAdrMap.put("a_adresse_typ_id", adressTypId);
					xobjAdrMap.put("object_id", companyId);
					xobjAdrMap.put("adresse_id", adressId);
					getObjectStore().createObject("x_object_adresse", xobjAdrMap, this);
				}
				else {
					changeCompCounter++;
					debug("Ändere Lieferanten");
					ObjectData objDataCompanyOld = getObjectStore().getObjectData(companyId.longValue());
					for (String attributeName : companyMap.keySet()) {
						// id and company_id are never overwritten on an existing company.
						if (!attributeName.equals("id") && !attributeName.equals("company_id")) {
							Object newVal = companyMap.get(attributeName);
							Object oldVal = null;
							try {
								// A failure reading the old value only adds a warning; the change
								// still runs, with the old value logged as "-".
								oldVal = PersistentEMPSObject.get(getObjectStore(), objDataCompanyOld, attributeName);
							}
							catch (Exception e) {
								if (super.getLogWriter() != null) {
									super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, "Fehler bei Company-Änderung");
								}
							}
							String oldValString = oldVal != null ? oldVal.toString() : "-";
							String newValString = newVal != null ? newVal.toString() : "-";
							// Called for each attribute in the map, whether or not the value
							// differs.
							getObjectStore().changeAttributeAndLog(companyId, "company", attributeName, newVal, oldValString, newValString, "Lieferantenimport", false);
						}
					}
					Long adressId = null;
					// Finds the address through the x_object_adresse link row of this company.
					List<Long> adressIds = getObjectStore()
							.getAll("adresse", "id = (select adresse_id from x_object_adresse where object_id = " + companyId + ")", null);
					if (adressIds != null && !adressIds.isEmpty()) {
						adressId = adressIds.get(0);
					}
					if (adressId != null) {
						ObjectData objDataOld = getObjectStore().getObjectData(adressIds);
						for (String attributeName : adressMap.keySet()) {
							Object newVal = adressMap.get(attributeName);
							Object oldVal = null;
							try {
								oldVal = PersistentEMPSObject.get(getObjectStore(), objDataOld, attributeName);
							}
							catch (Exception e) {
								if (super.getLogWriter() != null) {
									super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, "Fehler bei Adressänderung");
								}
							}
							String oldValString = oldVal != null ? oldVal.toString() : "-";
							String newValString = newVal != null ? newVal.toString() : "-";
							getObjectStore().changeAttributeAndLog(adressId, "adresse", attributeName, newVal, oldValString, newValString, "Lieferantenimport", false);
						}
					}
					else {
						debug("Kann Adresse nicht ändern, wurde nicht gefunden");
						// The company change is kept even though its address could not be updated.
						super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, "Adresse nicht gefunden");
					}
				}
			}
			else {
				debug("Überspringe Datum " + geaendertAm);
			}
		}
		catch (LineParser.LineParseException e) {
			// A row with an unparsable date or supplier number is skipped with a warning, and the
			// loop continues.
			super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, e.getError() + " Parse-Error");
		}
	}

	/**
	 * A non-empty POSTFACH makes this a post-box address: PLZ and ORT go to postfach_plz and
	 * postfach_ort. Otherwise they fill plz_text and ort.
	 */
	private HashMap<String, Object> getAdressMap() throws SQLException {
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		try {
			retMap.put("name2", lineParser.getString(Attribute.NAME2));
			retMap.put("name3", lineParser.getString(Attribute.NAME3));
			retMap.put("street1", lineParser.getString(Attribute.STRASSE));
			// Unknown country codes fall back to the id of DE through getCountryId.
			retMap.put("a_country_id", getCountryId(lineParser.getString(Attribute.LAENDERCODE)));
			String postFach = lineParser.getString(Attribute.POSTFACH);
			String ort = lineParser.getString(Attribute.ORT);
			String plz = lineParser.getString(Attribute.PLZ);
			if (!postFach.equals("")) {
				retMap.put("is_postfach_adresse", true);
				retMap.put("postfach", postFach);
				retMap.put("postfach_plz", plz);
				retMap.put("postfach_ort", ort);
			}
			else {
				retMap.put("plz_text", plz);
				retMap.put("ort", ort);
			}

		}
		catch (LineParser.LineParseException e) {
			if (super.getLogWriter() != null) {
				super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, e.getError() + " Parse-Error");
			}
			return null;
		}
		return retMap;
	}

	/**
	 * Builds company attributes and stamps letzter_import with the server date. PHONE "123" and
	 * FAX "456" give the beschreibung "<html>fon: 123<br>fax: 456</html>".
	 */
	private HashMap<String, Object> getCompanyMap(Long lieferantenNummer) {
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		try {
			retMap.put("letzter_import", getServer().getServerDate());
			retMap.put("lieferantennummer", lieferantenNummer);
			retMap.put("company_id", fremdeFirmenId);
			retMap.put("name", lineParser.getString(Attribute.NAME1));
			String beschreibung = "<html>fon: " + lineParser.getString(Attribute.PHONE) + "<br>fax: " + lineParser.getString(Attribute.FAX) + "</html>";
			retMap.put("beschreibung", beschreibung);
		}
		catch (LineParser.LineParseException e) {
			if (super.getLogWriter() != null) {
				super.getLogWriter().addLogEntry(StmJobInterface.StmStatus.WARNUNG, e.getError() + " Parse-Error");
			}
			return null;
		}
		return retMap;
	}

	/**
	 * Liefert die ID von der Firma, deren Lieferantennr mit der angegebenen
	 * Lieferantennummer übereinstimmt.
	 * 
	 * @param nummer Die Lieferantennummer
	 * @return ID, bzw null, wenn es die Firma nicht gibt
	 * 
	 * @throws SQLException
	 */
	public Long getCompanyId(long nummer) throws SQLException {
		// The number is a long, so only digits reach the query text. When several companies match,
		// the first id is returned.
		List<Long> all = getObjectStore().getAll("company", "lieferantennummer=" + nummer, null);

		return !all.isEmpty() ? all.get(0) : null;
	}

	/**
	 * Liefert die ID des Landes zum Ländercode, ersatzweise die von "DE".
	 */
	public Long getCountryId(String token) throws SQLException {
		Long retLong = null;
		if (lcMap.keySet().contains(token)) {
			retLong = lcMap.get(token);
		}
		else {
			// Hochkommas maskieren, der Ländercode stammt aus der Importdatei
			String escapedToken = token != null ? token.replace("'", "''") : null;
			List<Long> all = getObjectStore().getAll("a_country", "token2='" + escapedToken + "'", null);
			retLong = !all.isEmpty() ? all.get(0) : null;
			lcMap.put(token, retLong);
		}

		// A null result for any code other than DE is replaced by DE's id; DE itself stops the
		// recursion.
		if (retLong == null && !"DE".equals(token)) {
			// Recursion ends at "DE"; if no "DE" country exists the result is null.
			retLong = getCountryId("DE");
		}
		return retLong;
	}

	private void initLineParser() {
		lineParser = new LineParser();
	}

	/**
	 * Writes the message only when the DEBUG parameter is true and a log writer exists.
	 */
	public void debug(String message) {
		if (konfigDebug) {
			if (super.getLogWriter() != null) {
				super.getLogWriter().addLogEntry(null, message);
			}
		}
	}
}
