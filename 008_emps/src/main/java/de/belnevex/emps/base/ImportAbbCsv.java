/*
 * Supplies the shared parsing and lookup steps for CSV imports from an external system; a subclass
 * implements importData and calls these helpers on each split row. Most helpers take the row array
 * and a column index, and reject a bad field by throwing LogInterrupt with a German message.
 * Lookup tables for order kinds, order types, business codes, countries and company roles are
 * loaded on first use and then kept for the instance's lifetime. Ids of customers and sales groups
 * created during the run are also kept, so that later rows reuse them instead of creating
 * duplicates. createTransaction, commitTransaction and rollbackTransaction share one flag, so a
 * second start without a commit or rollback in between does nothing.
 */
package de.belnevex.emps.base;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.AuftragsArt;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.StmJob;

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

public abstract class ImportAbbCsv extends ImportFremdsystemeCsv {

	private final static Logger log = LoggerFactory.getLogger(ImportAbbCsv.class);

	/**
	 * Set by holeKunde and holeKundeId: true when the latest lookup had to create the customer. It
	 * reflects only the most recent call that set it.
	 */
	private boolean isNeuerKunde = false;

	/**
	 * Map mit Firmenrollen Namen = Firmenrolle
	 */
	public HashMap<String, Firmenrolle> hmFirmanrollen = new HashMap<String, Firmenrolle>();

	/**
	 * Maps a sales group name to the id of the group created by holeVkgruppeId during this run.
	 */
	HashMap<String, Long> createdVk = new HashMap<String, Long>();
	/**
	 * Maps a customer number, as the decimal text of the parsed long, to the id created by
	 * holeKundeId; "00123" and "123" therefore share the key "123".
	 */
	HashMap<String, Long> createdKunden = new HashMap<String, Long>();
	HashMap<String, Long> createdGb = new HashMap<String, Long>();
	List<Long> validProjekt = new ArrayList<Long>();
	private ObjectStore objectStore;
	
	/**
	 * The four lookup caches stay null until their getter is first called, and are never reloaded,
	 * so rows added to the store later are not seen.
	 */
	private HashMap<String, Long> auftragsArtMap;
	private HashMap<String, Long> auftragsTypMap;
	private HashMap<String, Long> buCodeMap;
	private HashMap<String, Long> countryIdMap;
	
	/**
	 * Counts person replacements in anlegenAendernFirmenrolle and is used only in the log message.
	 */
	private int rolecounter = 0;


	/**
	 * True between createTransaction and the next commitTransaction or rollbackTransaction.
	 */
	private boolean isInTransaction = false;
	public ImportAbbCsv(String server, int port, String benuzername,
			String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
		rolecounter = 0;
	}


	public ImportAbbCsv(DataServer dataServer)
			throws ImportExportFremdsystemeException {
		super(dataServer);
		rolecounter = 0;
	}
	
	/**
	 * Liefert die ObjectId zur AuftragsArt
	 * Falls keine gefunden wird null zurück gegeben
	 */
	public Long getAuftragsArtId(String token) {
	    // The first call loads every a_auftrags_art row, keyed by its token; if two rows share a
	    // token, the later id wins. An unknown token gives null, and unlike the other three
	    // getters a null token goes straight to the map.
	    if (auftragsArtMap == null) {
	        auftragsArtMap = new HashMap<String, Long>();
	        List<Long> all = aDataServer.getObjectStore().getAll("a_auftrags_art");
	        for (Long id : all) {
	            auftragsArtMap.put(((AuftragsArt) aDataServer.getObject(id)).getToken(), id);
	        }
	    }
	    return auftragsArtMap.get(token);
	}
	
  public Long getAuftragsTypId(String token) {
      if (auftragsTypMap == null) {
          auftragsTypMap = new HashMap<String, Long>();
          List<Long> all = aDataServer.getObjectStore().getAll("a_auftrags_typ");
          for (Long id : all) {
              auftragsTypMap.put(((AuftragsTyp) aDataServer.getObject(id)).getToken(), id);
          }
      }
      // Returns null for a null token without consulting the map.
      return token != null ? auftragsTypMap.get(token) : null;
  }
  
  public Long getCountryId(String token) {
      if (countryIdMap == null) {
          countryIdMap = new HashMap<String, Long>();
          List<Long> all = aDataServer.getObjectStore().getAll("a_country");
          for (Long id : all) {
              // Countries are keyed by getToken2, not getToken, so callers must pass that code.
              countryIdMap.put(((Country) aDataServer.getObject(id)).getToken2(), id);
          }
      }
      return token != null ? countryIdMap.get(token) : null;
  }
  
  public Long getBuCodeId(String token) {
      if (buCodeMap == null) {
          buCodeMap = new HashMap<String, Long>();
          List<Long> all = aDataServer.getObjectStore().getAll("a_bu_code");
          for (Long id : all) {
              buCodeMap.put(((BuCode) aDataServer.getObject(id)).getToken(), id);
          }
      }
      return token != null ? buCodeMap.get(token) : null;
  }
  
	protected boolean isMengenkennzeichenH(String[] splitZeile, int pos)
			throws LogInterrupt {
		// True only for exactly "H"; "h" or " H" give false.
		if (splitZeile[pos] != null
				&& splitZeile[pos].equals("H") ) {
			return true;
		}
		return false;
	}

	protected String holeKontoNummer(String[] splitZeile, int pos)
			throws LogInterrupt {
		String ret = null;
		long nummer =0;

		try {
			// Parsing and printing again normalises the number, e.g. "000123" becomes "123".
			// Non-digit text and a null field both raise NumberFormatException, which becomes
			// LogInterrupt.
			nummer = Long.parseLong(splitZeile[pos]);
			ret = Long.toString(nummer);
		} catch (NumberFormatException e) {
			throw new LogInterrupt("Kontonummer hat das falsche Format");
		}

		return ret;
	}

	/**
	 * Splits the text of splitZeile[0] at every tz character; zeichen must be the char array of that
	 * same text or the substring indexes will not match. Example: "A.1.2" with '.' gives [A, 1,
	 * 2]; a trailing separator adds an empty last element.
	 */
	protected List<String> makePNummerList(char tz, char[] zeichen,
			String[] splitZeile) {

		List<String> ret = new ArrayList<String>();
		int lastPoint = 0;
		for (int i = 0; i < zeichen.length; i++) {
			if (zeichen[i] == tz) {
				ret.add(splitZeile[0].substring(lastPoint, i));
				lastPoint = i + 1;
			}
		}

		// Adds the part after the last separator, or the whole text when no separator occurs.
		ret.add(splitZeile[0].substring(lastPoint, zeichen.length));

		return ret;
	}

	/**
	 * Joins all elements except the last with "." to get the parent number, e.g. [A, 1, 2] gives
	 * "A.1" and [A, 1] gives "A". A single element is returned itself, and an empty list gives "".
	 */
	protected String makeVaterNummer(List<String> li) {
		String vater = "";
		if (li.size() == 1) {
			return li.get(0);
		}

		for (int i = 0; i <= li.size() - 2; i++) {
			if (i != li.size() - 2) {
				vater = vater + li.get(i) + ".";
			} else {
				vater = vater + li.get(i);
			}
		}

		return vater;
	}

	protected long holeStunden(String[] splitZeile, int pos)
			throws LogInterrupt {
		Duration d = Duration.ZERO_DURATION;
		StringBuffer buffer = new StringBuffer(splitZeile[pos].trim());

		try {

			// With the German locale, "." groups digits and "," is the decimal mark, so "1.234,5"
			// parses as 1234.5. Parsing stops at a trailing "-", which is handled below.
			NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);

			double doubleValue = nf.parse(buffer + "").doubleValue();

			// An empty field fails in nf.parse before this substring is reached, so the substring
			// always has at least one character here.
			if (buffer.substring(buffer.length() - 1, 
					buffer.length()).equals("-")) {
				doubleValue = doubleValue * -1;
			}

			// Converts hours to a Duration with one unit being 3600000 ms. The total milliseconds
			// keep the sign, so a negative value such as "2,0-" yields -7200000.
			d = new Duration(doubleValue, 3600000L);

		} catch (Exception e) {
			throw new LogInterrupt("Stunden haben das falsche Format");
		}
		return d.getMilliSekundenAbsolut();
	}

	protected Double holeWert(String[] splitZeile, int pos)
			throws LogInterrupt {
		// Uses the same German parsing and trailing-minus rule as holeStunden but returns the
		// plain number, e.g. "1.234,50-" gives -1234.5.
		StringBuffer buffer = new StringBuffer(splitZeile[pos].trim());
		double doubleValue = 0.0;
		try {
			NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
			doubleValue = nf.parse(buffer + "").doubleValue();

			if (buffer.substring(buffer.length() - 1, 
					buffer.length()).equals("-")) {
				doubleValue = doubleValue * -1;
			}

		} catch (Exception e) {
			throw new LogInterrupt("Stunden haben das falsche Format");
		}
		return doubleValue;
	}

	/**
	 * Converts German number text in place to dot-decimal form: every "." is removed, the first
	 * "," becomes ".", and spaces are removed, so "1.234,5 " becomes "1234.5". The same buffer is
	 * returned.
	 */
	protected StringBuffer parseZahlen(StringBuffer buffer) {
		while (buffer.indexOf(".") != -1) {
			buffer.deleteCharAt(buffer.indexOf("."));
		}

		if (buffer.indexOf(",") != -1) {
			buffer.setCharAt(buffer.indexOf(","), '.');
		}

		while (buffer.indexOf(" ") != -1) {
			buffer.deleteCharAt(buffer.indexOf(" "));
		}
		return buffer;
	}

	protected Company holeKunde(String[] splitZeile, int pos)
			throws LogInterrupt {
		Company ret = null;
		long kNummer;

		// An empty or null field means no customer; isNeuerKunde keeps its previous value in that
		// case.
		if (splitZeile[pos] == null || splitZeile[pos].length() == 0) {
			return null;
		}

		// The length limit of ten characters runs before parsing, so any accepted number fits in a
		// long.
		if (splitZeile[pos].length() > 10) {
			throw new LogInterrupt("Kundennummer ist zu lang / nicht gültig");
		}

		try {
			kNummer = Long.parseLong(splitZeile[pos]);

			ret = aDataServer.getKundeExtern(kNummer);

			setIsNeuerKunde(false);

			if (ret == null) {
			    // A missing customer is created under the company returned for Company.FREMDE and
			    // flagged as new.
			    Company fremdTyp = aDataServer.getObjectsByJavaConstant(Company.class, Company.FREMDE);
				ret = fremdTyp.createCompanyAsKunde(kNummer, false);
				setIsNeuerKunde(true);
			}

		} catch (NumberFormatException e) {
			throw new LogInterrupt("Kundenummer ist keine keine gültige Zahl");
		}

		return ret;
	}
	
	/**
	 * Returns 0 rather than null for an empty field. The order of steps is: ids created earlier in
	 * this run, then a store query on kundennummer, then creation of a new company.
	 */
	protected Long holeKundeId(String[] splitZeile, int pos, ObjectStore aObjectStore)
			throws LogInterrupt {
		long companyId = 0;
		
		if (splitZeile[pos] == null || splitZeile[pos].length() == 0) {
			return companyId;
		}

		if (splitZeile[pos].length() > 10) {
			throw new LogInterrupt("Kundennummer ist zu lang / nicht gültig");
		}

		try {
			long kNummer = Long.parseLong(splitZeile[pos]);
			
			if (createdKunden != null) {
				// On a hit in createdKunden, isNeuerKunde is not updated and keeps the value from
				// the previous call.
				if (createdKunden.containsKey(String.valueOf(kNummer))) {
					return createdKunden.get(String.valueOf(kNummer));
				} 
			}

			// The select text is built from the parsed long, so only digits and a minus sign can
			// appear in it.
			String select = "kundennummer = " + kNummer;
			List<Long> companyIdList = aObjectStore.getAll("company", select, null);
			
			if(companyIdList.size() > 0) {
				setIsNeuerKunde(false);
				// When several companies share the number, the first id the store returns is used.
				companyId = companyIdList.get(0);
			} else {
				final HashMap<String, Object> compAttrib = new HashMap<String, Object>();
				compAttrib.put("kundennummer",kNummer);
				Company fremdTyp = aDataServer.getObjectsByJavaConstant(Company.class, Company.FREMDE);
				setValueOrNull(compAttrib, "company_id", fremdTyp, "getId");
				companyId = aObjectStore.createObject(aDataServer.getTableForType(Company.class), compAttrib, this);
				setIsNeuerKunde(true);

				createdKunden.put(String.valueOf(kNummer), companyId);
			}

		} catch (NumberFormatException e) {
			throw new LogInterrupt("Kundenummer ist keine keine gültige Zahl");
		}

		return companyId;
	}

	protected void setIsNeuerKunde(boolean neuerKunde) {
		this.isNeuerKunde = neuerKunde;
	}
	
	protected Object get(final ObjectData objData, final String key) throws Exception {
        // Takes the first element of the object data as a list of values whose last element is a
        // String passed to getObjectKeys; the key's position in that key list selects the value. A
        // key that is not listed throws RuntimeException, and a null first element returns null.
        final List objectData = (List) objData.getObjectData().get(0);

        if (objectData != null) {
            final List<String> objectKeys = aDataServer.getObjectStore().getObjectKeys((String) objectData.get(objectData.size() - 1));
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

	protected Person holeTechnischePerson(String[] splitZeile, int pos, SapPersonalnummernKonverter spk)
			throws LogInterrupt, Exception {

		Person ret = null;
		if (splitZeile[pos] == null || splitZeile[pos].length() == 0) {
			return null;
		}

		try {
			// The raw field is mapped through the converter first; a null mapping yields no person
			// without an error.
			String personalnummer = spk.getTechAbbPersonalnummer(splitZeile[pos]);

			if(personalnummer != null) {
				ret = aDataServer.getPerson(Long.parseLong(personalnummer));

				// A number with no matching person is only logged, and null is returned.
				if(ret == null) {
					log.info("in Zeile: {} Personalnummer ist in admileo nicht vorhanden: {}", getZeileAnz(), personalnummer);
				}
			}

		} catch (NumberFormatException e) {
			throw new LogInterrupt("techn. Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
		}

		// The length check runs after the lookup, so a field longer than eight characters is
		// rejected even when a person was found.
		if(splitZeile[pos].length() > 8) {
			throw new LogInterrupt("Personalnummer von Tech. Pers. ist länger als 8 Zeichen: " + splitZeile[pos]);
		}

		return ret;
	}

	protected Person holeTechnischePersonOSA(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {

		Person ret = null;

		try {
			String personalnummerOSA = splitZeile[pos];

			// A value of 0 means no person; a null or non-numeric field ends the row with
			// LogInterrupt.
			long persNumber = Long.parseLong(personalnummerOSA);
			if(persNumber == 0)
			{
				return ret;
			}

			ret = aDataServer.getPerson(persNumber);

			if(ret == null) {
				log.info("in Zeile: {} Personalnummer ist admileo nicht vorhanden: {}", getZeileAnz(), personalnummerOSA);
			}

		} catch (NumberFormatException e) {
			throw new LogInterrupt("techn. Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
		}

		// As in holeTechnischePerson, the length limit is checked only after the lookup.
		if(splitZeile[pos].length() > 8) {
			throw new LogInterrupt("Personalnummer von Tech. Pers. ist länger als 8 Zeichen: " + splitZeile[pos]);
		}


		return ret;
	}


	protected Person holeSapProjektKaufmann(String[] splitZeile, int pos, SapPersonalnummernKonverter spk)
			throws LogInterrupt, Exception {

		Person ret = null;
		if (splitZeile[pos] == null || splitZeile[pos].length() == 0) {
			return null;
		}

		try {

			// A whitespace-only field is trimmed to empty and gives null; this method applies no
			// length limit.
			String thePersKuerz = splitZeile[pos].trim();

			if(!thePersKuerz.isEmpty()) {
				String personalnummer = spk.getSapAbbPersonalnummer(thePersKuerz);

				if(personalnummer != null) {
					ret = aDataServer.getPerson(Long.parseLong(personalnummer));
					if(ret == null)	{
						log.info("in Zeile: {} Personalnummer ist nicht vorhanden: {}", getZeileAnz(), personalnummer);
					}
				}
			}

		} catch (NumberFormatException e) {
			// Reached when the number returned by the converter is not numeric; the message shows
			// the raw field.
			throw new LogInterrupt("Kaufm.  Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
		}

		return ret;
	}

	protected Person holeSapProjektKaufmannOSA(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {

		Person ret = null;
		if (splitZeile[pos] != null) {
			try {
				String personalnummerOSA = splitZeile[pos].trim();

				// Empty, "0" and negative numbers all give null, e.g. "-5" parses but fails the
				// check below. Only non-numeric text raises LogInterrupt.
				if(!personalnummerOSA.isEmpty() && !personalnummerOSA.equals("0")) {
					long persNumber = Long.parseLong(personalnummerOSA); 
					if(persNumber > 0) {
						ret = aDataServer.getPerson(persNumber);
						if(ret  == null) {
							log.info("in Zeile: {} Personalnummer ist nicht vorhanden: {}", getZeileAnz(), personalnummerOSA);
						}
					}
				}

			} catch (NumberFormatException e) {
				throw new LogInterrupt("kauf. Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
			}
		}

		return ret;
	}

	protected boolean getIsNeuerKunde() {
		return isNeuerKunde;
	}

	protected String holeAuftragsart(String[] splitZeile, int pos) throws LogInterrupt {
		String art = null;
		// Returns the field unchanged, null included, when it has at most four characters.
		if (splitZeile[pos] != null && splitZeile[pos].length() >4) {
			throw new LogInterrupt("Auftragsart zu lang");
		} 
		art = splitZeile[pos];
		return art;
	}

	protected Date holeStartDate(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {
		Date ret = null;
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");

		// An empty field or "00000000" yields the current date and time, not midnight.
		if (splitZeile[pos] == null || splitZeile[pos].length() == 0) {
			return new Date();
		}

		if(splitZeile[pos].equals("00000000")) {
			return new Date();
		}


		try {
			// SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
			// instead of failing, and any text after the eight digits is ignored.
			ret = simpleDateForm.parse(splitZeile[pos]);
		} catch (ParseException e) {
			throw new LogInterrupt("Startdatum hat das falsche Format");
		}
		return ret;
	}

	protected Date holeEndDate(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {
		Date ret = null;
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat aktuellesJahr = new SimpleDateFormat("yyyy");


		try {
			if (splitZeile[pos] == null
					|| splitZeile[pos].length() == 0) {

				// An empty field defaults to December 31 of the current year at midnight;
				// "00000000" below gives the same value.
				return simpleDateForm.parse(aktuellesJahr.format(new Date())+"1231");
			}

			if (splitZeile[pos].length() > 10) {
				// LogInterrupt is not a ParseException, so this throw passes the catch below
				// unchanged.
				throw new LogInterrupt("Enddatum hat das falsche Format");
			}

			if (splitZeile[pos].equals("00000000")) {

				ret = simpleDateForm.parse(aktuellesJahr.format(new Date())+"1231");
			} else {
				ret = simpleDateForm.parse(splitZeile[pos]);
			}

		} catch (ParseException e) {
			throw new LogInterrupt("Enddatum hat das falsche Format");
		}
		return ret;
	}

	protected String holeProjektName(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {
		String ret = null;

		// Longer than 40 characters is rejected; otherwise the field is returned as is.
		if (splitZeile[pos].length() > 40) {
			throw new LogInterrupt("Projektname ist zu lang");
		}

		ret = splitZeile[pos];
		return ret;
	}

	protected void anlegenAendernFirmenrolle(long personId, Firmenrolle neueFirmenrolle, long aProjektelementId, HashSet<Firmenrolle> rollenAusSAP) throws Exception {

		if(neueFirmenrolle != null) {
			// Nothing happens when the role is null or no object is found for the id.
			ProjektElement projektElement = (ProjektElement) aDataServer.getObject(aProjektelementId);

			if (projektElement != null )
			{
				XProjektelementFirmenrollePerson xProFiroPersonToUse = null;
				// When several assignments carry the same role, the last one in getRollen is used.
				for (XProjektelementFirmenrollePerson xProFiroPerson : projektElement.getRollen() ) {
					if (xProFiroPerson.getFirmenrolle().equals(neueFirmenrolle)) {
						xProFiroPersonToUse = xProFiroPerson;
					}
				}
				
	            if (xProFiroPersonToUse != null) {
	                // Person hat sich geadert? 
	                // Dann aendere die Person
	                if (xProFiroPersonToUse.getPerson() == null || xProFiroPersonToUse.getPerson().getId() != personId) 
	                {
	                    log.info("Rolle Person getauscht: Projekt: {} Person alt: {} Person neu: {} Rolle: {}({})", aProjektelementId, xProFiroPersonToUse.getPerson() != null ? xProFiroPersonToUse.getPerson().getId() : "-- null ---", personId, neueFirmenrolle, rolecounter++);

	                    aDataServer.getObjectStore().changeAttribute(xProFiroPersonToUse.getId(), "person_id", personId);
	                }
	            } else {
                    // No assignment for this role exists yet, so a new link row for project
                    // element, role and person is created.
                    final HashMap<String, Object> attributes = new HashMap<String, Object>();
                    attributes.put("person_id", personId);
                    attributes.put("firmenrolle_id", neueFirmenrolle.getId());
                    attributes.put("projektelement_id", aProjektelementId);

                    aDataServer.getObjectStore().createObject("x_projektelement_firmenrolle_person", attributes, null);
                    log.info("Rolle angelegt: Projekt: {} Person: {} Rolle: {}", aProjektelementId, personId, neueFirmenrolle );
                }
			}// projektelement
		}// neueFirmenrolle != null
	}// anlegenAendernFirmenrolle

	
	protected void createTransaction() throws SQLException {
		// A call while already in a transaction is ignored, so nested helpers can all call this
		// safely in sequence.
		if (!isInTransaction) {
			aDataServer.getObjectStore().startTransaction();
			isInTransaction = true;
		}
	}

	protected void commitTransaction() {
		log.info("commit");
		if (isInTransaction) {
			try {
				// A failed commit is only logged; the flag is still cleared so the next
				// createTransaction starts a new transaction.
				aDataServer.getObjectStore().commitTransaction();
			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}
			isInTransaction = false;
		}
	}

	protected void rollbackTransaction() {
		log.info("rollback");
		if (isInTransaction) {
			try {
				// As with commit, a failed rollback is logged and the flag is cleared anyway.
				aDataServer.getObjectStore().rollbackTransaction();
			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}
			isInTransaction = false;
		}
	}	


	protected Firmenrolle searchFirmenrolle(String rolle) {
		List<Firmenrolle> firmenRolleList = null;
		// Only roles whose getIsErpRolle is true are matched, and the first one with the same name
		// is cached. A name with no match is not cached, so each later call reloads the full role
		// list.
		if(hmFirmanrollen.get(rolle) == null) {
			log.info("hole {}", rolle);
			firmenRolleList = aDataServer.getRollenUndZugriffsrechteManagement().getAllFirmenrollen();

			for(Firmenrolle fRolle: firmenRolleList){
				if(fRolle.getName().equals(rolle) && fRolle.getIsErpRolle()) {
					hmFirmanrollen.put(rolle, fRolle);
					return fRolle;
				}
			}
			return null;
		}
		return hmFirmanrollen.get(rolle);
	}
	
	protected Vkgruppe holeVkgruppe(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {
		Vkgruppe ret = null;
		if (splitZeile[pos] == null || splitZeile[pos].length() == 0) {
			return null;
		}

		// The group is looked up by name and created when missing; the length check comes only
		// after this, so a name longer than three characters is created before LogInterrupt is
		// thrown.
		ret = aDataServer.getVkGruppeByName(splitZeile[pos]);
		if (ret == null) {
			ret = aDataServer.createVkGruppe(splitZeile[pos]);			
		}

		if (splitZeile[pos].length() > 3) {
			throw new LogInterrupt("VKGruppe hat mehr als 3 Zeichen");
		} 		
		return ret;
	}
	
	protected long holeVkgruppeId(String[] splitZeile, int pos)
			throws LogInterrupt, Exception {
		long vkId =  0;
		Vkgruppe theVk;
		// Returns 0 for an empty field; the length limit is checked before any lookup or creation,
		// unlike holeVkgruppe.
		if (splitZeile[pos] == null || splitZeile[pos].length() == 0) {
			return vkId;
		}
		
		if (splitZeile[pos].length() > 3) {
			throw new LogInterrupt("VKGruppe hat mehr als 3 Zeichen"); 
		}
		
		String vkname = splitZeile[pos];
		theVk = aDataServer.getVkGruppeByName(vkname);
		if(theVk != null) {
			vkId = theVk.getId();
		} else {
			// A group created earlier in this run is reused by its name, so repeated rows create
			// it only once.
			if (createdVk.containsKey(vkname)){
				return createdVk.get(vkname);
			}
			
			final HashMap<String, Object> vkAttrib = new HashMap<String, Object>();
			vkAttrib.put("name",vkname);
			vkId = aDataServer.getObjectStore().createObject(aDataServer.getTableForType(Vkgruppe.class), vkAttrib, this);
			
			createdVk.put(vkname, vkId);
		}
        return vkId;
    }
	
	protected Waehrung holeWaehrung(String[] splitZeile, int pos) throws LogInterrupt {
        // The currency code is used untrimmed; a null field or an unknown code both raise
        // LogInterrupt.
        if (splitZeile[pos] == null) {
            throw new LogInterrupt("Keine gültige Währung in der Datei gefunden");
        }
        String kuerzel = splitZeile[pos];
        Waehrung theWaehrung = aDataServer.getWaehrungByKuerzel(kuerzel);
        if (theWaehrung != null) {
            return theWaehrung;
        }
        throw new LogInterrupt("Keine gültige Währung in admileo gefunden");
    }

	/**
	 * Implemented by each concrete import; it reads the file and drives the helpers and
	 * transaction methods above.
	 */
	@Override
	public abstract boolean importData(String anwendung, String importTyp, StmJob stmJob) throws ImportExportFremdsystemeException, SQLException;

}
