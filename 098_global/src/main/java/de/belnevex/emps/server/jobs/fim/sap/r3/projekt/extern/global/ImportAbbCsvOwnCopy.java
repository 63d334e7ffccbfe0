/*
 * Abstract base for CSV imports that bring project data from an external system into the data
 * server. Subclasses implement importData and call the protected hole* helpers, each of which
 * reads one field splitZeile[pos] of a split line, checks its length or format, and throws
 * LogInterrupt on bad input. Some helpers find or create customers, sales groups and business
 * areas, and remember the ids they create so later rows in the same import reuse them. Lookup maps
 * for order kinds, order types, countries and BU codes are filled on first use. The shared
 * transaction field is opened by createTransaction and closed by commitTransaction or
 * rollbackTransaction.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ImportFremdsystemeCsv;
import de.belnevex.emps.base.SapPersonalnummernKonverter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.AuftragsArt;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;

import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper Klasse um ImportExportFremdsysteme.
 * Zugriff auf bestimmte Methoden.
 */
public abstract class ImportAbbCsvOwnCopy extends ImportFremdsystemeCsv {

	private static final Logger log = LoggerFactory.getLogger(ImportAbbCsvOwnCopy.class);
	/**
	 * Set by holeKunde and holeKundeId for the customer they just resolved, so getIsNeuerKunde
	 * must be read right after that call.
	 */
	private boolean isNeuerKunde = false;
	/**
	 * Cache of company roles by name, filled by searchFirmenrolle; only names that were found are
	 * stored.
	 */
	public HashMap<String, Firmenrolle> hmFirmanrollen = new HashMap<String, Firmenrolle>();
	/**
	 * Ids of sales groups created during this import, keyed by name, so a group created for an
	 * earlier row is not created again.
	 */
	HashMap<String, Long> createdVk = new HashMap<String, Long>();
	/**
	 * Ids of customers created during this import, keyed by the parsed customer number as a
	 * decimal string, so "000123" and "123" share one entry.
	 */
	HashMap<String, Long> createdKunden = new HashMap<String, Long>();
	HashMap<String, Long> createdGb = new HashMap<String, Long>();
	List<Long> validProjekt = new ArrayList<Long>();


    /**
     * Taken from the data server on the first getObjectStore call and reused from then on.
     */
    private ObjectStore objectStore;

    /**
     * Non-null only between createTransaction on a JDBC store and the following commit or
     * rollback.
     */
    private Transaction transaction;

    /**
     * Token-to-id maps, null until the first lookup of their kind; each is built once per
     * instance, so reference rows added later in the run are not seen.
     */
    private HashMap<String, Long> auftragsArtMap;
    private HashMap<String, Long> auftragsTypMap;
    private HashMap<String, Long> buCodeMap;
    private HashMap<String, Long> countryIdMap;

    /**
     * Only used to number the role-swap log messages in anlegenAendernFirmenrolle.
     */
    private int rolecounter = 0;
    /**
     * Project element id mapped to the ids of roles already handled for it in this import, used to
     * skip a second assignment of the same role.
     */
    private final HashMap<Long, List<Long>> schonAngelegtMap;

	/**
	 * Connects through the superclass with server, port and credentials; rolecounter and the
	 * handled-roles map start empty.
	 */
	public ImportAbbCsvOwnCopy(String server, int port, String benuzername, String passwort)
	throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
		this.rolecounter = 0;
		schonAngelegtMap = new HashMap<Long, List<Long>>();
	}

	/**
	 * Builds on an existing data server instead of opening a connection.
	 */
	public ImportAbbCsvOwnCopy(DataServer dataServer) throws ImportExportFremdsystemeException {
		super(dataServer);

		this.rolecounter = 0;
		schonAngelegtMap = new HashMap<Long, List<Long>>();
	}

    /**
     * The first call loads every a_auftrags_art row and maps its token to its id; later calls only
     * read the map. Unlike the three lookups below, the key is handed to the map even when null.
     */
    public Long getAuftragsArtId(final String key){
        if(auftragsArtMap == null){
            auftragsArtMap = new HashMap<String, Long>();
            final List<Long> all = getObjectStore(aDataServer).getAll("a_auftrags_art");

            for(final Long id : all){
                // If two rows share a token, the one later in the returned list wins.
                auftragsArtMap.put(((AuftragsArt) aDataServer.getObject(id)).getToken(), id);
            }
        }
        return auftragsArtMap.get(key);
    }

    public Long getAuftragsTypId(final String key){
        if(auftragsTypMap == null){
            auftragsTypMap = new HashMap<String, Long>();
            final List<Long> all = getObjectStore(aDataServer).getAll("a_auftrags_typ");

            for(final Long id : all){
                auftragsTypMap.put(((AuftragsTyp) aDataServer.getObject(id)).getToken(), id);
            }
        }
        // A null key returns null without touching the map.
        return key != null ? auftragsTypMap.get(key) : null ;
    }

    public Long getCountryId(final String key){
        if(countryIdMap == null){
            countryIdMap = new HashMap<String, Long>();
            final List<Long> all = getObjectStore(aDataServer).getAll("a_country");

            for(final Long id : all){
                // Countries are keyed by getToken2, not getToken, so callers must pass that code.
                countryIdMap.put(((Country) aDataServer.getObject(id)).getToken2(), id);
            }
        }
        return key != null ? countryIdMap.get(key) : null ;
    }

    public Long getBuCodeId(final String key){
        if(buCodeMap == null){
            buCodeMap = new HashMap<String, Long>();
            final List<Long> all = getObjectStore(aDataServer).getAll("a_bu_code");

            for(final Long id : all){
                buCodeMap.put(((BuCode) aDataServer.getObject(id)).getToken(), id);
            }
        }
        return key != null ? buCodeMap.get(key) : null ;
    }

    /**
     * The argument is used only on the first call; later calls return the stored store whatever
     * data server is passed.
     */
    protected ObjectStore getObjectStore(final DataServer dataServer){
        if(objectStore == null){
            objectStore = dataServer.getObjectStore();
        }
        return objectStore;
    }



	/**
	 * Prueft die Mengenkennzeichen ( sollen nur H und leere Zeichen enthalten )
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected boolean isMengenkennzeichenH(String[] splitZeile, int pos)
	throws LogInterrupt {
		// True only for exactly "H"; an empty or null field, "h" or " H" all give false.
		if (splitZeile[pos] != null && splitZeile[pos].equals("H")) {
			return true;
		}
		return false;
	}

	/**
	 * Holt die Kontonummer
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected String holeKontoNummer(String[] splitZeile, int pos)
	throws LogInterrupt {
		// Parsing and reformatting normalizes the number, e.g. "000456" becomes "456" and "+7"
		// becomes "7".
		String ret = null;
		long nummer = 0;
		try {
			nummer = Long.parseLong(splitZeile[pos]);
			ret = Long.toString(nummer);
		} catch (NumberFormatException e) {
			// A null field, letters, an empty string or a value beyond the long range all end up
			// here.
			throw new LogInterrupt("Kontonummer hat das falsche Format");
		}
		return ret;
	}

	/**
	 * Zerlegt den String der technischen Personalnummer an den Punkten in einzelne Zahlen
	 *
	 * @param tz
	 * @param temp
	 * @param splitZeile
	 * @return
	 */
	protected List<String> makePNummerList(char tz, char[] temp,
			String[] splitZeile) {
		// Splits splitZeile[0] (not a position from the caller) at each tz character, using
		// indexes from temp, so temp must hold that same string's characters. With tz '.',
		// "12.3.45" gives ["12", "3", "45"]; two separators in a row or a trailing separator yield
		// empty strings.
		List<String> ret = new ArrayList<String>();
		int lastPoint = 0;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == tz) {
				ret.add(splitZeile[0].substring(lastPoint, i));
				lastPoint = i + 1;
			}
		}
		ret.add(splitZeile[0].substring(lastPoint, temp.length));
		return ret;
	}

	/**
	 * Erzeugt aus einer gegebenen Aufstellung von Personalnummern den String der Vaternummer
	 *
	 * @param li
	 * @return
	 */
	protected String makeVaterNummer(List<String> li) {
		// Drops the last element and joins the rest with dots: ["12", "3", "45"] gives "12.3",
		// ["12", "3"] gives "12", a single element is returned as is, and an empty list gives "".
		String vater = "";
		if (li.size() == 1) {
			return li.get(0);
		}
		for (int i = 0; i <= li.size() - 2; i++) {
			if (i != li.size() - 2) {
				vater += li.get(i) + ".";
			} else {
				vater += li.get(i);
			}
		}
		return vater;
	}

	/**
	 * Holt die Stunden
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected long holeStunden(String[] splitZeile, int pos)
	throws LogInterrupt {
		// Parses German number format, where "," is the decimal mark and "." groups thousands, so
		// "1.234,5" is 1234.5. The result is a Duration built with 3600 * 1000 milliseconds per
		// unit, so the input counts hours.
		Duration d = Duration.ZERO_DURATION;
		StringBuffer buffer = new StringBuffer(splitZeile[pos].trim());
		double doubleValue;
		try {
			NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
			// NumberFormat.parse stops at the first character it cannot read, so a trailing "-" is
			// ignored here and handled by the sign check below.
			doubleValue = nf.parse("" + buffer).doubleValue();


			// A trailing minus negates the value: "7,5-" gives -7.5 hours. An empty field fails in
			// parse before this check.
			if (buffer.substring(buffer.length() - 1, buffer.length()).equals(
					"-")) {
				doubleValue *= -1;
			}
			d = new Duration(doubleValue, 3600 * 1000);
		} catch (Exception e) {
			// Any failure, including a null field or an empty string, is turned into LogInterrupt.
			throw new LogInterrupt("Stunden haben das falsche Format");
		}
		return d.getMilliSekundenAbsolut();
	}

	/**
	 * Holt die Wert
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Double holeWert(String[] splitZeile, int pos)
	throws LogInterrupt {
		// Same parsing as holeStunden but returns the plain number: "1.234,56-" gives -1234.56.
		StringBuffer buffer = new StringBuffer(splitZeile[pos].trim());
		double doubleValue = 0.;
		try {
			NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
			doubleValue = nf.parse("" + buffer).doubleValue();
			if (buffer.substring(buffer.length() - 1, buffer.length()).equals(
					"-")) {
				doubleValue *= -1;
			}
		} catch (Exception e) {
			throw new LogInterrupt("Stunden haben das falsche Format");
		}
		return doubleValue;
	}

	/**
	 * Konvertiert Zahlen ins amerikanische Format ( . statt , )
	 *
	 * @param buffer
	 * @return
	 */
	 protected StringBuffer parseZahlen(StringBuffer buffer) {
	 //Keine tausender Punkte
	 while (buffer.indexOf(".") != -1) {
	 buffer.deleteCharAt(buffer.indexOf("."));
	 }
	 //Komma wird wieder zu einem Punkt
	 if (buffer.indexOf(",") != -1) {
	 // Only the first comma is replaced; with dots removed first, "1.234,5" becomes "1234.5". The
	 // buffer passed in is changed and returned as the same instance.
	 buffer.setCharAt(buffer.indexOf(","), '.');
	 }
	 //Keine Leerzeichen mehr
	 while (buffer.indexOf(" ") != -1) {
	 buffer.deleteCharAt(buffer.indexOf(" "));
	 }
	 return buffer;
	 }

	/**
	 * Holt eine Company. Eine neue wird angelegtm, wenn sie noch nicht existiert
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Company holeKunde(String[] splitZeile, int pos)
	throws LogInterrupt {
		// An empty or null field returns null and leaves the new-customer flag untouched. More
		// than 10 characters throws before parsing.
		Company ret = null;
		if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			if (splitZeile[pos].length() > 10) {
				throw new LogInterrupt("Kundennummer ist zu lang / nicht gültig");
			} else {
				try {
					long kNummer = Long.parseLong(splitZeile[pos]);
					// Looks up the customer by its external number and, if absent, creates it
					// through the company object returned by
					// getObjectsByJavaConstant(Company.class, 2).
					ret = aDataServer.getKundeExtern(kNummer);
					// Reset on each successful parse so the flag only reports this call; it
					// becomes true only when the customer was created.
					setIsNeuerKunde(false);
					//wenn er Kunde noch nicht existiert, wird er erstellt
					if (ret == null) {
						ret = aDataServer.<Company>getObjectsByJavaConstant(
								Company.class,
								2)
								.createCompanyAsKunde(kNummer, false);
						setIsNeuerKunde(true);
					}
					return ret;
				} catch (NumberFormatException e) {
					throw new LogInterrupt("Kundenummer ist keine keine gültige Zahl");
				}
			}
		}
		return null;
	}

	/**
	 * Returns the company id for the customer number, or null for an empty field. Order: the
	 * createdKunden cache, then a query on kundennummer, then creating a new company row. A cache
	 * hit returns early and leaves the new-customer flag as the previous call set it.
	 */
	protected Long holeKundeId(final String[] splitZeile, final int pos, final ObjectStore aObjectStore)
	throws LogInterrupt {
		long companyId = 0L;

		if(splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			if(splitZeile[pos].length() > 10) {
				throw new LogInterrupt("Kundennummer ist zu lang / nicht gültig");
			} else {
				try {
					long kNummer = Long.parseLong(splitZeile[pos]);

					if(createdKunden != null && createdKunden.containsKey(String.valueOf(kNummer))){
						return createdKunden.get(String.valueOf(kNummer));
					}

					// kNummer is a parsed long, so only a number reaches this filter.
					final String select = "kundennummer = " + kNummer;
					final List<Long> companyIdList = aObjectStore.getAll("company", select, null);

					if(companyIdList.size() > 0){
						// If several companies share the number, the first id in the returned list
						// is used.
						companyId = companyIdList.get(0);
						setIsNeuerKunde(false);
					}else{
						final HashMap<String, Object> compAttrib = new HashMap<String, Object>();

						compAttrib.put("kundennummer", kNummer);
						// A new customer gets its number as its name as well.
						compAttrib.put("name", kNummer);

						final Company fremdTyp = aDataServer.<Company>getObjectsByJavaConstant(Company.class,
								2);
						setValueOrNull(compAttrib, "company_id", fremdTyp, "getId");

						companyId = aObjectStore
							.createObject(aDataServer.getTableForType(Company.class), compAttrib, this);
						setIsNeuerKunde(true);

						// Only created customers are cached; found ones are queried again for each
						// row.
						createdKunden.put(String.valueOf(kNummer), companyId);
					}
				} catch (NumberFormatException e) {
					throw new LogInterrupt("Kundenummer ist keine keine gültige Zahl");
				}
				return companyId;
			}
		}
		return null;
	}

	protected void setIsNeuerKunde(boolean b) {
		this.isNeuerKunde = b;
	}

	/**
	 * Reads the first row of objData, whose last element is the table name given to getObjectKeys.
	 * Position i in the key list matches element i of the row, so the value at the key's position
	 * is returned. A null row gives null; a key not in the list throws RuntimeException.
	 */
	protected Object get(ObjectData objData, String key)
	throws Exception {
		List objectData = objData.getObjectData().get(0);

		if (objectData != null) {
			List<String> objectKeys = getObjectStore(aDataServer).getObjectKeys((String) objectData.get(objectData.size() -1));

			for (int i = 0; i < objectKeys.size(); i++) {
				String string = objectKeys.get(i);
				if (string.equals(key)) {
					return objectData.get(i);
				}
			}
			throw new RuntimeException(key + " not in list");

		}
		return null;
	}

	/**
	 * Holt die technische Person
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Person holeTechnischePerson(String[] splitZeile, int pos, SapPersonalnummernKonverter spk)
	throws LogInterrupt, Exception {
		// The converter maps the field to a personnel number; a null result gives a null person
		// without lookup. A number unknown to the data server only logs a warning with the current
		// line count and returns null, while a non-numeric converted number throws LogInterrupt.
		Person ret = null;
		if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			try {
				String personalnummer = spk.getTechAbbPersonalnummer(splitZeile[pos]);
				if (personalnummer != null) {
					ret = aDataServer.getPerson(Long
							.parseLong(personalnummer));
					if (ret == null) {
						log.warn("in Zeile: {} Personalnummer ist in admileo nicht vorhanden: {}", getZeileAnz(), personalnummer);
					}
				}
			} catch (NumberFormatException e) {
				throw new LogInterrupt(
						"techn. Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
			}
			// The 8-character limit is checked after the lookup, on the raw field.
			if (splitZeile[pos].length() > 8) {
				throw new LogInterrupt(
						"Personalnummer von Tech. Pers. ist länger als 8 Zeichen: " + splitZeile[pos]);
			}
			return ret;
		}
		return null;
	}

	protected Person holeTechnischePersonOSA(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {
		Person ret = null;
			if (splitZeile[pos] != null) {
				try {
					// No converter here: the field itself is the personnel number, trimmed and
					// parsed directly, so an empty string throws LogInterrupt.
					String personalnummerOSA = splitZeile[pos].trim();
					// "0" means no person and returns null without a lookup.
					if (Long.parseLong(personalnummerOSA) != 0) {
						ret = aDataServer.getPerson(Long
								.parseLong(personalnummerOSA));
						if (ret == null) {
							log.warn("in Zeile: {} Personalnummer ist admileo nicht vorhanden: {}", getZeileAnz(), personalnummerOSA);
						}
					} else {
						return ret;
					}
				} catch (NumberFormatException e) {
					throw new LogInterrupt(
							"techn. Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
				}
			}

			// A null field skips the length check and returns null.
			if (splitZeile[pos] != null && splitZeile[pos].length() > 8) {
				throw new LogInterrupt(
						"Personalnummer von Tech. Pers. ist länger als 8 Zeichen: " + splitZeile[pos]);
			}
			return ret;

	}

	/**
	 * Holt die Kaufmännische/Projektverantwortliche Person
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Person holeSapProjektKaufmann(String[] splitZeile, int pos, SapPersonalnummernKonverter spk)
	throws LogInterrupt, Exception {
		// Unlike holeTechnischePerson, a non-numeric personnel number is swallowed and gives null,
		// and there is no length limit.
		Person ret = null;
		if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			try {
				String thePersKuerz = splitZeile[pos].trim();
				if (thePersKuerz != "") {
                    // The converter maps the trimmed field to a personnel number; null means no
                    // person.
                    String personalnummer = spk.getSapAbbPersonalnummer(thePersKuerz);

					if (personalnummer != null) {
						ret = aDataServer.getPerson(Long
								.parseLong(personalnummer));
						if (ret == null) {
							log.warn("in Zeile: {} Personalnummer ist nicht vorhanden: {}", getZeileAnz(), personalnummer);
						}
					}
				}
			} catch (NumberFormatException e) {
				//keine Zahl dann nicht zurückgeben
			}
			return ret;
		}
		return null;
	}

	/**
	 * Takes the trimmed field as the personnel number; non-numeric values, including an empty
	 * field, give null without an error.
	 */
	protected Person holeSapProjektKaufmannOSA(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {
		Person ret = null;
			if (splitZeile[pos] != null) {
				try {
					String personalnummerOSA = splitZeile[pos].trim();
					if (personalnummerOSA != "" && personalnummerOSA != "0") {
						long persNumber = Long.parseLong(personalnummerOSA);
						// Zero and negative numbers give null; only numbers above zero are looked
						// up.
						if (persNumber > 0) {
							ret = aDataServer.getPerson(persNumber);
							if (ret == null) {
								log.warn("in Zeile: {} Personalnummer ist nicht vorhanden: {}", getZeileAnz(), personalnummerOSA);
							}
						}
					}
				} catch (NumberFormatException e) {
					//keine Zahl dann nicht zurückgeben
				}
		    }
			return ret;
	}

	/**
	 * Holt den Geschäftsbereich, wenn er nicht da ist, wird er erzeugt
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Geschaeftsbereich holeGeschaeftsBereich(String[] splitZeile, int pos)
	throws LogInterrupt, Exception {
		// Finds the business area by name, creating it under getCompanyEigeneErsteRoot when
		// absent; more than 4 characters throws LogInterrupt and an empty field gives null.
		Geschaeftsbereich ret = null;
		if (splitZeile[pos].length() > 4) {
			throw new LogInterrupt("Geschäftsbereich hat mehr als 4 Zeichen");
		} else {
			if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
				ret = aDataServer.getGeschaeftsbereichByName(splitZeile[pos]);
				if (ret == null) {
					ret = aDataServer.createGeschaeftsbereich(splitZeile[pos], aDataServer.getCompanyEigeneErsteRoot());
				}
				return ret;
			}
		}
		return null;


	}
	/**
	 * Only looks business areas up and never creates them: an unknown name, empty field or null
	 * field gives 0. Up to 10 characters are allowed.
	 */
	protected long holeGeschaeftsBereichId(String[] splitZeile, int pos)
	throws LogInterrupt, Exception {
		long gbId = 0;
		if (splitZeile[pos].length() > 10) {
			throw new LogInterrupt("Geschäftsbereich hat mehr als 10 Zeichen");
		} else {
			if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {

				//führende Nullen sollen nicht berücksichtigt werden
				String gb = splitZeile[pos];
				// Strips leading zeros: "0042" becomes "42". A field of zeros only, such as "000",
				// has no non-zero character and stays unchanged.
				for (int i = 0; i < gb.length(); i++) {
					if (gb.charAt(i) != '0') {
						gb = gb.substring(i, gb.length());
						break;
					}
				}

				Geschaeftsbereich theGb = aDataServer.getGeschaeftsbereichByName(gb);
				HashMap<String, Object> gbAttrib = new HashMap<String, Object>();
				gbAttrib.put("name", gb);
				if(theGb!=null)
					gbId = theGb.getId();
				return gbId;
			}
		}
		return gbId;


	}

	protected boolean getIsNeuerKunde() {
		return isNeuerKunde ;
	}


	/**
	 * Holt die Auftragsart
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected String holeAuftragsart(String[] splitZeile, int pos)
	throws LogInterrupt {
		// Returns the raw field untrimmed; a null field passes through as null, and more than 4
		// characters throws LogInterrupt.
		String art = null;
		if (splitZeile[pos] != null && splitZeile[pos].length() > 4) {
			throw new LogInterrupt("Auftragsart zu lang");
		}
		art = splitZeile[pos];

		return art;
	}

	/**
	 * Holt und konvertiert das Startdatum, wenn es nicht existiert, wird das aktuelle Datum genommen
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Date holeStartDate(String[] splitZeile, int pos)
	throws LogInterrupt, Exception {
		// Parses an eight-digit year-month-day string. An empty or null field, or "00000000",
		// gives the current date and time instead. SimpleDateFormat is lenient by default, so an
		// out-of-range month or day rolls over rather than failing.
		Date ret = null;
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");
		if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			if (splitZeile[pos].equals("00000000")) {
				return new Date();
			} else {
				try {
					ret = simpleDateForm.parse(splitZeile[pos]);
				} catch (ParseException e) {
					throw new LogInterrupt("Startdatum hat das falsche Format");
				}
				return ret;
			}
		}
		return new Date();
	}

	/**
	 * Holt und konvertiert das Enddatum, wenn es nicht existiert, wird der 31.12. des aktuellen Jahres genommen
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Date holeEndDate(String[] splitZeile, int pos)
	throws LogInterrupt, Exception {
		Date ret = null;
		// Parses an eight-digit year-month-day string. An empty or null field, or "00000000",
		// gives midnight on 31 December of the current year, built by formatting the current year
		// and appending "1231".
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat aktuellesJahr = new SimpleDateFormat("yyyy");
		try {
			if (splitZeile[pos] == null || splitZeile[pos].length() == 0) {

				return simpleDateForm.parse(aktuellesJahr.format(new Date())
						+ "1231");
			} else {
				if (splitZeile[pos].length() > 10) {
					// More than 10 characters throws here; this LogInterrupt is not a
					// ParseException, so it leaves the method as thrown.
					throw new LogInterrupt("Enddatum hat das falsche Format");
				} else {
					if (splitZeile[pos].equals("00000000")) {
						ret = simpleDateForm.parse(aktuellesJahr
								.format(new Date())
								+ "1231");
					} else {
						ret = simpleDateForm.parse(splitZeile[pos]);
					}
				}
				return ret;
			}
		} catch (ParseException e) {
			throw new LogInterrupt("Enddatum hat das falsche Format");
		}
	}

	/**
	 * Holt und prüft den Namen des Projektes
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected String holeProjektName(String[] splitZeile, int pos)
	throws LogInterrupt, Exception {
		// More than 40 characters throws LogInterrupt; otherwise the field is returned untrimmed.
		if (splitZeile[pos].length() > 40) {
			throw new LogInterrupt("Projektname ist zu lang");
		} else {
			return splitZeile[pos];
		}
	}

    /**
     * Wird die jemals benutzt?
     * @deprecated
     *
     * @param personId
     * @param neueFirmenrolle
     * @param aProjektelementId
     * @param rollenAusSAP
     * @throws Exception
     */
    @Deprecated
	protected void anlegenAendernFirmenrolle(final long personId,
            final Firmenrolle neueFirmenrolle,
			final long aProjektelementId,
			@SuppressWarnings("unused") final HashSet<Firmenrolle> rollenAusSAP) throws Exception {
		// Assigns personId to neueFirmenrolle on the project element. A null role or a missing
		// element does nothing. A role already handled for this element in this import, or a
		// matching entry that already has this person, leaves the data unchanged. Otherwise an
		// existing entry for the role gets the new person, or a new link row is created.
		if (neueFirmenrolle != null) {
			final ProjektElement projektElement = (ProjektElement) aDataServer.getObject(aProjektelementId);
			if (projektElement != null) {
			    boolean doIt = true;

			    // Records the element and role pair on the first call so a later call for the same
			    // pair only logs a warning.
			    List<Long> rollenids = schonAngelegtMap.get(aProjektelementId);
			    if(rollenids != null){
			        for(final Long long1 : rollenids) {
			            if(long1.equals(neueFirmenrolle.getId())) {
			                log.warn("Bei Projekt {} Rolle {} schon mal bearbeitet", aProjektelementId, neueFirmenrolle.getId());
			                doIt = false;
			            }
			        }

			    }

			    if(doIt) {
			        if(rollenids == null){
			            rollenids = new ArrayList<Long>();
			        }
			        rollenids.add(neueFirmenrolle.getId());
			        schonAngelegtMap.put(aProjektelementId, rollenids);
			    }

				XProjektelementFirmenrollePerson xProFiroPersonToUse = null;
				final List<XProjektelementFirmenrollePerson> xproFiroList = new ArrayList<XProjektelementFirmenrollePerson>();

				// gehe alle firmenrollen-rechte dieses projektelements durch
				for (final XProjektelementFirmenrollePerson xProFiroPerson : projektElement.getRollen()) {

					// suche fuer eine firmenrolle einen eintrag
					if (xProFiroPerson.getFirmenrolle().equals(neueFirmenrolle)) {

						// When several entries carry this role, the last one in getRollen order is
						// the one changed below.
						xProFiroPersonToUse = xProFiroPerson;
						xproFiroList.add(xProFiroPerson);
					}
				}


				for (final XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : xproFiroList) {
					if (xProjektelementFirmenrollePerson.getPerson_2() != null && xProjektelementFirmenrollePerson.getPerson_2().getId() == personId){
						doIt = false;
						log.warn("Mehrere Rollen, Person schon einmal zugewiesen: Projekt {} Person {} Rolle {}", new Object[]{aProjektelementId, personId, neueFirmenrolle} );
					}
				}

				if (xProFiroPersonToUse != null) {

						// Changes only when that entry's person differs from personId and no
						// earlier check cleared doIt.
						if ((xProFiroPersonToUse.getPerson_2() == null || xProFiroPersonToUse.getPerson_2().getId() != personId) && doIt) {
							log.info("--Rolle Person wird getauscht: Projekt: {} Person alt: {} Person neu: {} Rolle: {}({})"
									,new Object[] {aProjektelementId, xProFiroPersonToUse.getPerson_2() != null ? xProFiroPersonToUse.getPerson_2().getId() : "-- null ---", personId, neueFirmenrolle, rolecounter++});

							getObjectStore(aDataServer).changeAttribute(xProFiroPersonToUse.getId(), "person_id", personId);
						}


				} else {
					// neueFirmenrolle scheint nicht in den existierenden
					// xProFiroRollen auf,
					// das projekt hatte diese rolle noch nie und muss neu
					// eingetragen werden.

					if (doIt) {

						// No entry carries this role yet, so a new link row joins person, role and
						// project element.
						log.info("--Rolle wird angelegt: Projekt: {} Person: {} Rolle: {}",
								new Object[] {aProjektelementId, personId, neueFirmenrolle});
						final HashMap<String, Object> attributes = new HashMap<String, Object>();
						attributes.put("person_id", personId);
						attributes.put("firmenrolle_id", neueFirmenrolle.getId());
						attributes.put("projektelement_id", aProjektelementId);
						getObjectStore(aDataServer)
							.createObject("x_projektelement_firmenrolle_person", attributes, null);

					}
				}
			}
		}
	}

	/**
	 * Acts only when no transaction is open. A JDBC store opens a transaction and returns the
	 * store. A network store is switched to sync mode and returned, with no transaction kept, so
	 * commit and rollback then do nothing. Any other store, or an already open transaction,
	 * returns null.
	 */
	protected ObjectStore createTransaction(){
	    ObjectStore os = null;
        if(transaction == null){

            if(getObjectStore(aDataServer) instanceof JDBCObjectStore){
                os = aDataServer.getObjectStore();
                transaction = ((JDBCObjectStore) os).createTransaction();
            }else if(getObjectStore(aDataServer) instanceof NetworkObjectStore){
                os = getObjectStore(aDataServer);
                ((NetworkObjectStore) os).setSyncMode(true);
            }
        }

        return os;
	}

	/**
	 * Does nothing without an open transaction. A failed commit is logged, rolled back and
	 * rethrown as IllegalStateException.
	 */
	protected void commitTransaction(){
	    log.info("commit");
	    if(transaction != null){
	        try {
                transaction.commit();
                // Cleared on success; a failed commit is rolled back and cleared as well.
                transaction = null;
            } catch (final SQLException e) {
                log.error("Caught Exception", e);
                rollbackTransaction();
                throw new IllegalStateException("Commit fehlgeschlagen", e);
            }
	    }
	}

	protected void rollbackTransaction(){
	    if(transaction != null){
	        try {
                // The transaction is cleared after rollback, so the next createTransaction opens a
                // new one.
                transaction.rollback();
            } catch (final SQLException e) {
                // A rollback failure is logged only, not rethrown.
                log.error("Caught Exception", e);
            }
            transaction = null;
	    }
	}

	/**
	 * Searches all company roles for an exact name match that is also marked as an ERP role and
	 * caches the first hit. A name with no match returns null and is not cached, so each such call
	 * scans the full list again.
	 */
	protected Firmenrolle searchFirmenrolle(final String rolle){
		if (hmFirmanrollen.get(rolle) == null) {
			log.info("hole {}", rolle);

			final List<Firmenrolle> firmenRolleList = aDataServer.getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
			for (final Firmenrolle fRolle : firmenRolleList) {
				if (fRolle.getName().equals(rolle) && fRolle.getIsErpRolle()) {
					hmFirmanrollen.put(rolle, fRolle);
					return fRolle;
				}
			}
		}else{
			return hmFirmanrollen.get(rolle);
		}
		return null;
	}

	/**
	 * Holt und erzeugt ggf. eine Vk-Gruppe
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Vkgruppe holeVkgruppe(String[] splitZeile, int pos)
	throws LogInterrupt, Exception {
		// Finds the sales group by name or creates it; an empty or null field gives null, and
		// names over 3 characters throw LogInterrupt.
		Vkgruppe ret = null;
		if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			ret = aDataServer.getVkGruppeByName(splitZeile[pos]);
			if (ret == null) {
				ret = aDataServer.createVkGruppe(splitZeile[pos]);
			}
			if (splitZeile[pos].length() > 3) {
				throw new LogInterrupt("VKGruppe hat mehr als 3 Zeichen");
			} else {
				return ret;
			}
		}
		return null;
	}

	/**
	 * Returns the sales group id for the field, or 0 for an empty or null field. Names over 3
	 * characters throw before any lookup. An unknown name is created once through the object store
	 * and its id kept in createdVk.
	 */
	protected long holeVkgruppeId(String[] splitZeile, int pos)
	throws LogInterrupt, Exception {
		long vkId = 0;

		if (splitZeile[pos] != null && splitZeile[pos].length() != 0) {
			if (splitZeile[pos].length() > 3) {
				throw new LogInterrupt("VKGruppe hat mehr als 3 Zeichen");
			} else {
				String vkname = splitZeile[pos];
				Vkgruppe theVk = aDataServer.getVkGruppeByName(vkname);
				if (theVk != null) {
					vkId = theVk.getId();
				} else {
					// A group created for an earlier row is reused from createdVk instead of being
					// created twice.
					if(createdVk.containsKey(vkname)){
						return createdVk.get(vkname);
					}

					HashMap<String, Object> vkAttrib = new HashMap<String, Object>();
					vkAttrib.put("name", vkname);
					vkId = getObjectStore(aDataServer)
						.createObject(aDataServer.getTableForType(Vkgruppe.class), vkAttrib, this);
					createdVk.put(vkname, vkId);
				}
				return vkId;
			}
		}
		return vkId;
	}

	/**
	 * Holt die Waehrung nach ihrem Kuerzel.
	 * Wenn sie nicht übergeben wird oder nicht gefunden wird, wird ein LogInterrupt geworfen
	 *
	 * @param splitZeile
	 * @param pos
	 * @return Waehrung
	 * @throws LogInterrupt
	 */
	protected Waehrung holeWaehrung(String[] splitZeile, int pos)
									throws LogInterrupt
	{
		// Looks the currency up by the untrimmed code; a null field or an unknown code throws
		// LogInterrupt, so the method never returns null.
		if (splitZeile[pos] == null) {
			throw new LogInterrupt("Keine gültige Währung in der Datei gefunden");
		} else {
			String kuerzel = splitZeile[pos];
			Waehrung theWaehrung = aDataServer.getWaehrungByKuerzel(kuerzel);
			if(theWaehrung != null) {
				return theWaehrung;
			} else {
				throw new LogInterrupt("Keine gültige Währung in admileo gefunden");
			}

		}
	}


    /**
     * Subclasses read the file dateiname, split each line by trennzeichen and run the import for
     * job, returning their success flag.
     */
    @Override
    public abstract boolean importData(String dateiname, String trennzeichen,StmJob job)
        throws ImportExportFremdsystemeException;
}
