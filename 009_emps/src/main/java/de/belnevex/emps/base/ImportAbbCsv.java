package de.belnevex.emps.base;

import de.belnevex.base.util.Duration;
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

public abstract class ImportAbbCsv extends ImportFremdsystemeCsv
{

	private final static Logger log = LoggerFactory.getLogger (ImportAbbCsv.class);
	private boolean isNeuerKunde = false;

	public HashMap<String, Firmenrolle> hmFirmanrollen = new HashMap<String, Firmenrolle>();

	HashMap<String, Long> createdVk = new HashMap<String, Long>();
	HashMap<String, Long> createdKunden = new HashMap<String, Long>();
	HashMap<String, Long> createdGb = new HashMap<String, Long>();


	List<Long> validProjekt = new ArrayList<Long>();

	private ObjectStore objectStore;

	private Transaction transaction;

	private HashMap<String, Long> auftragsArtMap;
	private HashMap<String, Long> auftragsTypMap;
	private HashMap<String, Long> buCodeMap;
	private HashMap<String, Long> countryIdMap;

	private int rolecounter =0;
	public ImportAbbCsv(String server, int port, String benuzername, String passwort)
			throws ImportExportFremdsystemeException
	{
		super(server, port, benuzername, passwort);
		rolecounter = 0;
	}

	public ImportAbbCsv(DataServer dataServer) throws ImportExportFremdsystemeException
	{
		super(dataServer);
		rolecounter = 0;
	}

	/**
	 * The token-to-id maps below are filled once on first call from all objects of the table and
	 * then reused for the lifetime of this importer, so objects created later are not seen.
	 * Duplicate tokens keep the last id read.
	 */
	public Long getAuftragsArtId(String token)
	{
		if(auftragsArtMap == null)
		{
			auftragsArtMap = new HashMap<>();

			List<Long> all = getObjectStore(aDataServer).getAll("a_auftrags_art");
			for (Long id : all)
			{
				auftragsArtMap.put(((AuftragsArt) aDataServer.getObject(id)).getToken(), id);
			}
		}
		// Unlike the other lookups, a null token is passed to the map directly; HashMap returns
		// the entry stored under a null token, if any.
		return auftragsArtMap.get(token);
	}

	public Long getAuftragsTypId(String token)
	{
		if(auftragsTypMap == null)
		{
			auftragsTypMap = new HashMap<>();

			List<Long> all = getObjectStore(aDataServer).getAll("a_auftrags_typ");
			for (Long id : all)
			{
				auftragsTypMap.put(((AuftragsTyp) aDataServer.getObject(id)).getToken(), id);
			}
		}
		return token != null ? auftragsTypMap.get(token) : null;
	}

	public Long getCountryId(String token)
	{
		if(countryIdMap == null)
		{
			countryIdMap = new HashMap<>();

			List<Long> all = getObjectStore(aDataServer).getAll("a_country");
			for (Long id : all)
			{
				// Countries are keyed by getToken2, not getToken.
				countryIdMap.put(((Country) aDataServer.getObject(id)).getToken2(), id);
			}
		}
		return token != null ? countryIdMap.get(token) : null;
	}

	public Long getBuCodeId(String token)
	{
		if(buCodeMap == null)
		{
			buCodeMap = new HashMap<>();

			List<Long> all = getObjectStore(aDataServer).getAll("a_bu_code");
			for (Long id : all)
			{
				buCodeMap.put(((BuCode) aDataServer.getObject(id)).getToken(), id);
			}
		}
		return token != null ? buCodeMap.get(token) : null;
	}

	/**
	 * The store is fetched once from the first DataServer passed in; later calls ignore their
	 * argument.
	 */
	protected ObjectStore getObjectStore(DataServer dataServer)
	{
		if (objectStore == null)
		{
			objectStore = dataServer.getObjectStore();
		}
		return objectStore;
	}

	/**
	 * Prüft ob Kennzeichen H in der Menge gesetzt ist.
	 * @param splitZeile  Zeile aus der Importdatei
	 * @param pos  Position des Kennzeichens in der Zeile
	 * @return true falls H gesetzt
	 */
	protected boolean isMengenkennzeichenH(String[] splitZeile, int pos) throws LogInterrupt
	{
		// Only an exact upper-case "H" counts; surrounding whitespace makes it false.
		if (splitZeile[pos] == null || !splitZeile[pos].equals("H"))
		{
			return false;
		}
		else
		{
			return true;
		}


	}

	/**
	 * hole die Kontronummer aus der Datei
	 * @param splitZeile der String bestehend aus dem Inhalt
	 * @param pos die Arrayposition aus der der gültige Inhalt geholt werden soll
	 * @return der String in der die Kontonummer steht
	 */
	protected String holeKontoNummer(String[] splitZeile, int pos) throws LogInterrupt
	{
		// Parsing through long strips leading zeros, e.g. "0004711" becomes "4711"; a blank or
		// non-numeric field becomes LogInterrupt.
		String ret = null;
		long nummer = 0L;
		try
		{
			nummer = Long.parseLong(splitZeile[pos]);
		}
		catch (NumberFormatException e)
		{
			throw new LogInterrupt("Kontonummer hat das falsche Format");
		}

		ret = Long.toString(nummer);
		return ret;
	}

	/**
	 * Alle Projektnummern sollen in einer Liste zusammengefasst werden.
	 * Ist nur snr.projektnummer herausgelöst mit Punkt getrennt.
	 * B-1543-04.01.02.03 --------->  Liste mit den ProjektNummern für den Baum
	 * @param tz
	 * @param zeichen
	 * @param splitZeile
	 * @return
	 */
	protected List<String> makePNummerList(char tz, char[] zeichen, String[] splitZeile)
	{
		List<String> ret = new ArrayList<String>();

		int lastPoint = 0;

		// Every occurrence of the separator tz closes one segment; the text after the last
		// separator is added at the end, so a line without separators yields a one-element list.
		// zeichen is expected to hold the characters of splitZeile[0].
		for (int i = 0; i < zeichen.length ; i++)
		{
			if (zeichen[i] == tz)
			{
				// Indices come from zeichen but are applied to splitZeile[0]; both must have the same
				// length or substring fails.
				ret.add(splitZeile[0].substring(lastPoint, i));
				lastPoint = i+1;
			}
		}

		ret.add(splitZeile[0].substring(lastPoint, zeichen.length));

		return ret;
	}

	/**
	 * es wird der String um den Vater addiert
	 * @param li
	 * @return
	 */
	protected String makeVaterNummer(List <String> li)
	{
		String vater = "";

		if (li.size() == 1)
		{
			return li.get(0);
		}

		else
		{
			// The loop stops at index size-2 so that the last element is left out and no trailing
			// '.' is written.
			for (int i = 0; i <= li.size()-2; i++)
			{
				if (i != li.size()-2)
				{
					vater = vater + li.get(i) + ".";
				}
				else
				{
					vater = vater + li.get(i);
				}

			}
		}

		return vater;
	}

	/**
	 * Liefert das Projektelement anhand des Pfades <br/>
	 * Der pfad wird gesplittet und in seine Elemente aufgesplittet
	 * z.B. E-8000-00.01.02 ---> wird dann von rechts aufgelöst 02,01,E-8000-00
	 * Hierbei wird geschaut ob das Element ein Elternelement hat oder nicht.
	 * @param path
	 * @param aObjectStore
	 * @return
	 */
	protected long getProjektElementIdByPath(String path, ObjectStore aObjectStore)
	{
		long theId = -1;

		if (path!=null && path.length()>0)
		{
			String paths[] = path.trim().split("\\.");
			List<Long> searchResults = new ArrayList<Long>();

			int i = paths.length;

			// Resolves the path from its last segment towards the first, each step looking for a
			// child of the element found in the previous step; the first lookup (theId still -1)
			// only accepts elements with no parent. For "E-8000-00.01.02" the segments are
			// searched in the order 02, 01, E-8000-00.
			while( -- i >= 0)
			{
				// Hochkommas verdoppeln, damit die Projektnummer das SQL nicht verändert
				String projektnummer = paths[i].replace("'", "''");

				if (theId == -1)
				{
					searchResults = aObjectStore.getAll(aDataServer.getTableForType(ProjektElement.class),
							"projektnummer = '" + projektnummer + "' and projektelement_id IS NULL" , null);
				}
				else
				{
					searchResults =
							aObjectStore.getAll(
									aDataServer.getTableForType(ProjektElement.class),
									"projektnummer = '" + projektnummer + "'" + " AND projektelement_id = '" + theId + "'",
									null);
				}

				// A segment without a match stops the walk and the id of the last match is
				// returned, so a partly matching path yields an element id rather than -1; -1
				// means no segment matched at all, or the path was null or empty.
				if (searchResults.size() == 0)
				{
					break;
				}

				// Only the first search result is used when several elements share number and
				// parent.
				theId = searchResults.get(0);
			}
		}

		return theId;
	}

	/**
	 * hole die Stundenanzahl aus der Datei
	 * @param splitZeile der String bestehend aus dem Inhalt
	 * @param pos die Arrayposition aus der der gültige Inhalt geholt werden soll
	 * @return die Anzahl der Stunden in Millisekunden
	 */
	protected long holeStunden(String[] splitZeile, int pos) throws LogInterrupt
	{
		Duration d = Duration.ZERO_DURATION;

		StringBuffer buffer = new StringBuffer(splitZeile[pos].trim());

		try
		{

			// The German locale reads ',' as the decimal separator and '.' as the grouping
			// separator, e.g. "1.234,5" becomes 1234.5.
			NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
			double doubleValue = nf.parse("" + buffer).doubleValue();

			// A trailing minus marks a negative number, e.g. "12,5-" parses as 12.5 (the parser
			// stops at the '-') and is then negated to -12.5.
			if (buffer.substring(buffer.length() - 1, buffer.length()).equals("-"))
			{
				doubleValue = doubleValue * -1;
			}

			// Hours are converted with a unit of 3600 * 1000 ms, so 1,5 becomes 5,400,000 ms; the
			// total milliseconds keep the sign set above, so "2,0-" gives -7,200,000 ms.
			d = new Duration(doubleValue, 3600 * 1000L);

		}
		catch (Exception e)
		{
			throw new LogInterrupt("Stunden haben das falsche Format");
		}

		return d.getMilliSekundenAbsolut();
	}

	/**
	 * Hole Wert aus der Datei
	 * @param splitZeile der String bestehend aus dem Inhalt
	 * @param pos die Arrayposition aus der der gültige Inhalt geholt werden soll
	 * @return der gelesene Wert
	 */
	protected Double holeWert(String[] splitZeile, int pos) throws LogInterrupt
	{
		double doubleValue = 0.0;

		StringBuffer buffer = new StringBuffer(splitZeile[pos].trim());

		try
		{

			NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
			doubleValue = nf.parse("" + buffer).doubleValue();

			if (buffer.substring(buffer.length() - 1, buffer.length()).equals("-"))
			{
				doubleValue = doubleValue * -1;
			}

		}
		catch (Exception e)
		{
			throw new LogInterrupt("Stunden haben das falsche Format");
		}

		return doubleValue;
	}

	/**
	 * Turns German notation into a plain decimal: all '.' are removed, the first ',' becomes '.',
	 * all spaces are removed. "1.234,56 " becomes "1234.56". The buffer passed in is modified and
	 * returned.
	 */
	protected StringBuffer parseZahlen(StringBuffer buffer)
	{
		while (true)
		{
			if (buffer.indexOf(".") == -1)
			{
				break;
			}
			buffer.deleteCharAt(buffer.indexOf("."));
		}

		if ((buffer.indexOf(",")) != -1)
		{
			buffer.setCharAt(buffer.indexOf(","), '.');
		}

		while (true)
		{
			if (buffer.indexOf(" ") == -1)
			{
				break;
			}
			buffer.deleteCharAt(buffer.indexOf(" "));
		}
		return buffer;
	}

	/**
	 * die nachfolgende Methode liefert das ausgewählte Company Objekt zurück<br/>
	 * ist der String null oder leer wird null zurückgegeben<br/>
	 * liegt ein neues Objekt vor, wird dieses angelegt.
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected Company holeKunde(String[] splitZeile, int pos) throws LogInterrupt
	{
		Company ret = null;

		// An empty field means no customer; longer than 10 characters is rejected before parsing.
		if (splitZeile[pos] == null || (splitZeile[pos].length() == 0))
		{
			return null;
		}
		else if (splitZeile[pos].length() > 10)
		{
			throw new LogInterrupt("Kundennummer ist zu lang / nicht gültig");
		}
		try
		{
			long kNummer = Long.parseLong(splitZeile[pos]);

			ret = aDataServer.getKundeExtern(kNummer);
			// The new-customer flag is reset for each looked-up number and set only when a
			// customer is created here.
			setIsNeuerKunde(false);

			if (ret == null)
			{
				ret = aDataServer.getObjectsByJavaConstant(Company.class, Company.FREMDE)
				.createCompanyAsKunde(kNummer, false);
				setIsNeuerKunde(true);
			}
		}
		catch (NumberFormatException e)
		{
			throw new LogInterrupt("Kundenummer ist keine keine gültige Zahl");
		}

		return ret;
	}

	/**
	 * die nachfolgende Methode liefert die ausgewählte ObjektID des Company Objektes zurück<br/>
	 * ist der String null oder leer wird eine 0 zurückgegeben, falls das Objekt nicht gefunden wird<br/>
	 * liegt ein neues Objekt vor, wird dieses angelegt.
	 * @param splitZeile
	 * @param pos
	 * @param aObjectStore
	 * @return
	 * @throws LogInterrupt
	 */
	protected Long holeKundeId(String[] splitZeile, int pos, ObjectStore aObjectStore) throws LogInterrupt
	{
		// Returns 0 when the field is null or empty, otherwise the id of the existing or newly
		// created company.
		long companyId = 0;

		if (splitZeile[pos] == null || (splitZeile[pos].length() == 0))
		{
			return companyId;
		}
		else if (splitZeile[pos].length() > 10)
		{
			throw new LogInterrupt("Kundennummer ist zu lang / nicht gültig");
		}
		try
		{

			long kNummer = Long.parseLong(splitZeile[pos]);

			// Customers created earlier in this run are served from createdKunden, so the same
			// number is not created twice even if the query below does not yet see the new row. In
			// that case the new-customer flag keeps its previous value.
			if (createdKunden != null && createdKunden.containsKey(String.valueOf(kNummer))) {
				return createdKunden.get(String.valueOf(kNummer));
			}

			String select = "kundennummer = " + kNummer;
			List<Long> companyIdList = aObjectStore.getAll("company", select, null);

			if (companyIdList.size() > 0)
			{
				companyId = companyIdList.get(0);
				setIsNeuerKunde(false);
			}
			else
			{
				HashMap<String, Object> compAttrib = new HashMap<String, Object>();
				compAttrib.put("kundennummer", kNummer);

				Company fremdTyp =
						aDataServer.getObjectsByJavaConstant(
								Company.class,
								Company.FREMDE);
				// The new company is linked to the company returned by the java-constant lookup
				// for Company.FREMDE, the same one holeKunde uses to create customers.
				setValueOrNull(compAttrib, "company_id", fremdTyp, "getId");

				companyId = aObjectStore.createObject(aDataServer.getTableForType(Company.class),
						compAttrib, this);

				setIsNeuerKunde(true);

				createdKunden.put(String.valueOf(kNummer), companyId);
			}

		}
		catch (NumberFormatException e)
		{
			throw new LogInterrupt("Kundenummer ist keine keine gültige Zahl");
		}

		return companyId;
	}

	protected void setIsNeuerKunde(boolean b)
	{
		this.isNeuerKunde = b;
	}

	protected Object get(ObjectData objData, String key) throws Exception
	{
		// Reads only the first row. Its last column holds the type name used to look up the column
		// keys, and the value at the matching key position is returned; an unknown key throws
		// RuntimeException.
		List objectData = objData.getObjectData().get(0);

		if (objectData == null)
		{
			return null;
		}
		List<String> objectKeys = getObjectStore(aDataServer).getObjectKeys((String) objectData.get(objectData.size() - 1));
		for (int i = 0; i < objectKeys.size(); ++ i)
		{
			String string = objectKeys.get(i);
			if (string.equals(key))
			{
				return objectData.get(i);
			}
		}
		throw new RuntimeException(key + " not in list");
	}

	/**
	 *  Prüft ob Benutzer mit Personalnummer vorhanden ist
	 *  <br/> Kombination aus SAP-Import und TEC-Import
	 *
	 * @param splitZeile
	 * @param pos
	 * @return	Gefundene Person oder null
	 * @throws LogInterrupt
	 * @throws Exception
	 */
	protected Person holeTechnischePerson(String[] splitZeile, int pos, SapPersonalnummernKonverter spk) throws LogInterrupt, Exception
	{
		Person ret = null;


		if (splitZeile[pos] == null || (splitZeile[pos].length() == 0))
		{
			return null;
		}


		try
		{
			String personalnummer = spk.getTechAbbPersonalnummer(splitZeile[pos]);

			if (personalnummer != null)
			{
				ret = aDataServer.getPerson(Long.parseLong(personalnummer));
				if (ret == null)
					log.info("in Zeile: {} Personalnummer ist in admileo nicht vorhanden: {}", getZeileAnz(), personalnummer);

			}
		}
		catch (NumberFormatException e)
		{
			throw new LogInterrupt("techn. Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
		}

		// The length check runs after the lookup, so a too-long number is rejected only after a
		// person may already have been looked up.
		if (splitZeile[pos].length() > 8)
			throw new LogInterrupt("Personalnummer von Tech. Pers. ist länger als 8 Zeichen: " + splitZeile[pos]);

		return ret;
	}

	/**
	 *  Prüft ob Benutzer mit Personalnummer vorhanden ist
	 *  <br/> OSA-Import
	 *
	 * @param splitZeile
	 * @param pos
	 * @return	Gefundene Person oder null
	 * @throws LogInterrupt
	 * @throws Exception
	 */
	protected Person holeTechnischePersonOSA(String[] splitZeile, int pos) throws LogInterrupt, Exception
	{
		Person ret = null;

		try
		{
			String personalnummerOSA = splitZeile[pos];

			// A "0" field means no person; null or non-numeric input ends the row with
			// LogInterrupt.
			long persNumber = Long.parseLong(personalnummerOSA);
			if(persNumber == 0){
				return ret;
			}

			ret = aDataServer.getPerson(persNumber);
			if (ret == null)
				log.info("in Zeile: {} Personalnummer ist admileo nicht vorhanden: {}", getZeileAnz(), personalnummerOSA);

		}
		catch (NumberFormatException e)
		{
			throw new LogInterrupt("techn. Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
		}

		if (splitZeile[pos].length() > 8)
			throw new LogInterrupt("Personalnummer von Tech. Pers. ist länger als 8 Zeichen: " + splitZeile[pos]);

		return ret;
	}

	/**
	 *  Prüft ob Benutzer mit Personalnummer vorhanden ist
	 *  <br/> SAP-Import
	 *
	 * @param splitZeile
	 * @param pos
	 * @return	Gefundene Person oder null
	 * @throws LogInterrupt
	 * @throws Exception
	 */
	protected Person holeSapProjektKaufmann(String[] splitZeile, int pos, SapPersonalnummernKonverter spk) throws LogInterrupt, Exception
	{
		Person ret = null;

		if (splitZeile[pos] == null || (splitZeile[pos].length() == 0))
		{
			return null;
		}

		try
		{
			String thePersKuerz = splitZeile[pos].trim();

			if (!thePersKuerz.isEmpty())
			{
				String personalnummer = spk.getSapAbbPersonalnummer(thePersKuerz);

				if (personalnummer != null)
				{
					ret = aDataServer.getPerson(Long.parseLong(personalnummer));
					if (ret == null)
						log.info("in Zeile: {} Personalnummer ist nicht vorhanden: {}", getZeileAnz(), personalnummer);

				}
			}
		}
		catch (NumberFormatException e)
		{
			throw new LogInterrupt("Kaufm.  Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
		}

		return ret;
	}

	/**
	 * Prüft ob Benutzer mit Personalnummer vorhanden ist
	 * <br/> OSA-Import
	 *
	 * @param splitZeile
	 * @param pos
	 * @return	Gefundene Person oder null
	 * @throws LogInterrupt
	 * @throws Exception
	 */
	protected Person holeSapProjektKaufmannOSA(String[] splitZeile, int pos) throws LogInterrupt, Exception
	{
		Person ret = null;

		if(splitZeile[pos]!=null)
		{
			try
			{
				String personalnummerOSA = splitZeile[pos].trim();

				// "0", empty and non-positive numbers all mean no person.
				if(!personalnummerOSA.isEmpty() && !personalnummerOSA.equals("0")){

					long persNumber = Long.parseLong(personalnummerOSA);

					if(persNumber > 0){

						ret = aDataServer.getPerson(persNumber);
						if (ret == null)
							log.info("in Zeile: {} Personalnummer ist nicht vorhanden: {}", getZeileAnz(), personalnummerOSA);

					}

				}

			}
			catch (NumberFormatException e)
			{
				throw new LogInterrupt("kauf. Verantwortlicher ist keine Zahl: " + splitZeile[pos]);
			}
		}

		return ret;
	}

	/**
	 * hole die projektBezeichnung/ den Geschäftsbereich aus der Datei <br/>
	 * je nach dem ob es schon existiert. wird das ausgewählte Geschäftsbereichsobjekt zurückgegeben
	 * @param splitZeile der String bestehend aus dem Inhalt
	 * @param pos die Arrayposition aus der der gültige Inhalt geholt werden soll
	 * @return
	 */
	protected Geschaeftsbereich holeGeschaeftsBereich(String[] splitZeile, int pos) throws LogInterrupt,
	Exception
	{
		Geschaeftsbereich ret = null;

		// The length check reads the field before the null check, so a null field fails with
		// NullPointerException.
		if (splitZeile[pos].length() > 4)
		{
			throw new LogInterrupt("Geschäftsbereich hat mehr als 4 Zeichen");
		}
		else if (splitZeile[pos] == null || (splitZeile[pos].length() == 0))
		{
			return null;
		}

		ret = aDataServer.getGeschaeftsbereichByName(splitZeile[pos]);

		if (ret == null)
		{
			ret =
					aDataServer.createGeschaeftsbereich(splitZeile[pos],
							aDataServer.getCompanyEigeneErsteRoot());
		}

		return ret;
	}

	/**
	 * hole die projektBezeichnung/ den Geschäftsbereich aus der Datei <br/>
	 * je nach dem ob es schon existiert. wird das ausgewählte Geschäftsbereichsobjekt zurückgegeben
	 * @param splitZeile der String bestehend aus dem Inhalt
	 * @param pos die Arrayposition aus der der gültige Inhalt geholt werden soll
	 * @return
	 */
	protected long holeGeschaeftsBereichId(String[] splitZeile, int pos) throws LogInterrupt, Exception
	{
		long gbId = 0;

		if (splitZeile[pos].length() > 10)
		{
			throw new LogInterrupt("Geschäftsbereich hat mehr als 10 Zeichen");
		}
		else if (splitZeile[pos] == null || (splitZeile[pos].length() == 0))
		{
			return gbId;
		}

		String gb = splitZeile[pos];

		// Leading zeros are stripped so "0042" and "42" name the same Geschaeftsbereich; an
		// all-zero field is left unchanged.
		for (int i = 0; i < gb.length(); i++)
		{
			if (gb.charAt(i) != '0')
			{
				gb = gb.substring(i, gb.length());
				break;
			}
		}

		Geschaeftsbereich theGb = aDataServer.getGeschaeftsbereichByName(gb);

		HashMap<String, Object> gbAttrib = new HashMap<String, Object>();
		gbAttrib.put("name", gb);

		if (theGb != null)
		{
			gbId = theGb.getId();
		}
		else
		{
			// Geschaeftsbereiche created in this run are cached by name so repeated lines do not
			// create duplicates.
			if (createdGb != null && createdGb.containsKey(gb)) {
				return createdGb.get(gb);
			}

			gbId = getObjectStore(aDataServer).createObject(
					aDataServer.getTableForType(Geschaeftsbereich.class), gbAttrib, this);

			createdGb.put(gb, gbId);
		}

		return gbId;
	}

	protected boolean getIsNeuerKunde()
	{
		return isNeuerKunde;
	}

	/**
	 * Auftragsart aus der Datei holen, max. 4 Zeichen
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected String holeAuftragsart(String[] splitZeile, int pos) throws LogInterrupt
	{
		String art = null;

		if (splitZeile[pos] != null && splitZeile[pos].length() > 4)
		{
			throw new LogInterrupt("Auftragsart zu lang");
		}

		art = splitZeile[pos];

		return art;
	}

	/**
	 * hole das StartDatum aus der Datei
	 * @param splitZeile der String bestehend aus dem Inhalt
	 * @param pos die Arrayposition aus der der gültige Inhalt geholt werden soll
	 * @return das Date Objekt mit dem Datum
	 */
	protected Date holeStartDate(String[] splitZeile, int pos) throws LogInterrupt, Exception
	{
		Date ret = null;
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");

		if (splitZeile[pos] == null || splitZeile[pos].length() == 0)
		{
			// A missing or all-zero start date falls back to the current moment.
			return new Date();
		}
		else if (splitZeile[pos].equals("00000000"))
		{
			return new Date();
		}

		try
		{
			ret = simpleDateForm.parse(splitZeile[pos]);
		}
		catch (ParseException e)
		{
			throw new LogInterrupt("Startdatum hat das falsche Format");
		}
		return ret;
	}

	/**
	 * hole das EnDatum aus der Datei <br/>
	 * @param splitZeile der String bestehend aus dem Inhalt
	 * @param pos die Arrayposition aus der der gültige Inhalt geholt werden soll
	 * @return Date dem dazugehörigen Datum
	 */
	protected Date holeEndDate(String[] splitZeile, int pos) throws LogInterrupt, Exception
	{
		Date ret = null;
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat aktuellesJahr = new SimpleDateFormat("yyyy");


		try
		{
			if (splitZeile[pos] == null || splitZeile[pos].length() == 0)
			{

				return simpleDateForm.parse(aktuellesJahr.format(new Date()) + "1231");

			}
			else if (splitZeile[pos].length() > 10)
			{
				throw new LogInterrupt("Enddatum hat das falsche Format");
			}

			if (splitZeile[pos].equals("00000000"))
			{
				ret = simpleDateForm.parse(aktuellesJahr.format(new Date()) + "1231");
			}
			else
			{
				ret = simpleDateForm.parse(splitZeile[pos]);
			}
		}
		catch (ParseException e)
		{
			throw new LogInterrupt("Enddatum hat das falsche Format");
		}

		return ret;
	}

	/**
	 * Holt den Projektnamen aus der Datei, max. 40 Zeichen.
	 * @param splitZeile
	 * @param pos
	 * @return
	 */
	protected String holeProjektName(String[] splitZeile, int pos) throws LogInterrupt, Exception
	{
		if(splitZeile[pos].length() > 40)
		{
			throw new LogInterrupt("Projektname ist zu lang");
		}
		return splitZeile[pos];
	}

	/**
	 *  Prüft ob die Rolle gesetzt werden muss oder ob die Rolle schon vorhanden ist
	 * @param personId
	 * @param neueFirmenrolle
	 * @param aProjektelementId
	 * @param rollenAusSAP
	 * @throws Exception
	 */
	protected void anlegenAendernFirmenrolle(
			long personId,
			Firmenrolle neueFirmenrolle,
			long aProjektelementId,
			HashSet<Firmenrolle> rollenAusSAP)
					throws Exception
	{

		if (neueFirmenrolle != null)
		{
			ProjektElement projektElement =
					(ProjektElement) aDataServer.getObject(aProjektelementId);
			if (projektElement != null)
			{
				XProjektelementFirmenrollePerson xProFiroPersonToUse = null;

				for (XProjektelementFirmenrollePerson xProFiroPerson : projektElement
						.getRollen())
				{
					// If several assignments carry the same role, the last one found is used.
					if (xProFiroPerson.getFirmenrolle().equals(neueFirmenrolle))
					{
						xProFiroPersonToUse = xProFiroPerson;
					}
				}

				if (xProFiroPersonToUse != null)
				{
					// An existing role assignment is only rewritten when its person differs;
					// otherwise a new assignment is created, so each role has at most one entry
					// per element through this method.
					if (xProFiroPersonToUse.getPerson_2() == null || xProFiroPersonToUse.getPerson_2().getId() != personId)
					{
						// hier wird das Personenobjekt ausgetauscht

						log.info("Rolle Person getauscht: Projekt: {} Person alt: {} Person neu: {} Rolle: {}({})",
								aProjektelementId, (xProFiroPersonToUse.getPerson_2() != null ? xProFiroPersonToUse.getPerson_2().getId() : "-- null ---"), personId, neueFirmenrolle, rolecounter++);

						getObjectStore(aDataServer).changeAttribute(xProFiroPersonToUse.getId(), "person_id",
								personId);
					}
				}
				else
				{
					HashMap<String, Object> attributes = new HashMap<String, Object>();

					attributes.put("person_id", personId);
					attributes.put("firmenrolle_id", neueFirmenrolle.getId());
					attributes.put("projektelement_id", aProjektelementId);

					getObjectStore(aDataServer).createObject("x_projektelement_firmenrolle_person",
							attributes, null);
					log.info("Rolle angelegt: Projekt: {} Person: {} Rolle: {}",
							aProjektelementId, personId, neueFirmenrolle);
				}
			}
		}
	}

	@Override
	public abstract boolean importData(String path, String fileName, StmJob job)
			throws ImportExportFremdsystemeException;

	/**
	 *  Wenn Objectstore von Datenbank ist, wird Transaktion angelegt
	 *  ansonsten wird SyncMode aktiviert
	 *
	 * @return
	 */
	protected ObjectStore createTransaction()
	{
		ObjectStore os = null;
		// Opens at most one transaction at a time; a second call while one is open returns null.
		// For a network store sync mode is turned on instead and no transaction is held, so commit
		// and rollback then do nothing.
		if (transaction == null)
		{
			if(getObjectStore(aDataServer) instanceof JDBCObjectStore ){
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
	 * Committet die offene Transaktion und setzt sie danach auf null
	 */
	protected void commitTransaction()
	{
		log.info("commit");
		if (transaction != null)
		{
			try
			{
				transaction.commit();
				// Cleared on success; a failed commit is rolled back and cleared as well.
				transaction = null;
			}
			catch (SQLException e)
			{
				log.error("Caught Exception", e);
				rollbackTransaction();
				throw new IllegalStateException("Commit fehlgeschlagen", e);
			}
		}
	}

	/**
	 * Setzt die offene Transaktion zurück
	 */
	protected void rollbackTransaction()
	{
		if (transaction != null)
		{
			try
			{
				// The field is cleared after rollback, so a later createTransaction opens a new one.
				transaction.rollback();
			}
			catch (SQLException e)
			{
				log.error("Caught Exception", e);
			}
			transaction = null;
		}
	}

	/**
	 * Suchen nach der gewünschten Firmenrolle
	 * @param rolle Welche Rolle gesucht wird
	 * @return
	 */
	protected Firmenrolle searchFirmenrolle(String rolle )
	{
		// Only ERP roles with an exactly matching name are cached; a role that is not found is
		// searched again on every call.
		if (hmFirmanrollen.get(rolle) == null ){
			log.info("hole {}", rolle);
			List<Firmenrolle> firmenRolleList = aDataServer.getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
			for (Firmenrolle fRolle : firmenRolleList)
			{
				if (fRolle.getName().equals(rolle) && fRolle.getIsErpRolle())
				{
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
	 * Wir holen die VK-Gruppe aus dem übergebenen String
	 * @param splitZeile
	 * @return
	 * @throws LogInterrupt
	 */
	protected Vkgruppe holeVkgruppe(String[] splitZeile, int pos) throws LogInterrupt, Exception
	{
		Vkgruppe ret = null;

		if (splitZeile[pos] == null || (splitZeile[pos].length() == 0))
		{
			return null;
		}

		ret = aDataServer.getVkGruppeByName(splitZeile[pos]);

		if (ret == null)
		{
			ret = aDataServer.createVkGruppe(splitZeile[pos]);
		}

		// The length check comes after the lookup, so an over-long name may already have been
		// created before LogInterrupt is thrown.
		if (splitZeile[pos].length() > 3)
		{
			throw new LogInterrupt("VKGruppe hat mehr als 3 Zeichen");
		}

		return ret;
	}

	/**
	 * Wir holen die VK-Gruppen ID aus dem übergebenen String
	 * @param splitZeile
	 * @return
	 * @throws LogInterrupt
	 */
	protected long holeVkgruppeId(String[] splitZeile, int pos) throws LogInterrupt, Exception
	{
		long vkId = 0;


		if (splitZeile[pos] == null || (splitZeile[pos].length() == 0))
		{
			return vkId;
		}
		else if (splitZeile[pos].length() > 3)
		{
			throw new LogInterrupt("VKGruppe hat mehr als 3 Zeichen");
		}

		String vkname = splitZeile[pos];

		Vkgruppe theVk = aDataServer.getVkGruppeByName(vkname);

		if (theVk != null)
		{
			vkId = theVk.getId();
		}
		else
		{
			// VK groups created in this run are cached by name so later lines reuse the same id.
			if (createdVk.containsKey(vkname)) {
				return createdVk.get(vkname);
			}
			HashMap<String, Object> vkAttrib = new HashMap<String, Object>();
			vkAttrib.put("name", vkname);
			vkId = getObjectStore(aDataServer).createObject(aDataServer.getTableForType(Vkgruppe.class), vkAttrib,
					this);

			createdVk.put(vkname, vkId);
		}

		return vkId;
	}

	/**
	 * Wir holen die Waehrung aus dem Importstring
	 * @param splitZeile
	 * @return
	 * @throws LogInterrupt
	 */
	protected Waehrung holeWaehrung(String[] splitZeile, int pos) throws LogInterrupt
	{

		// An empty abbreviation is not rejected here; it fails only if no currency has that
		// abbreviation.
		if (splitZeile[pos] == null)
		{
			throw new LogInterrupt("Keine gültige Währung in der Datei gefunden");
		}

		String kuerzel = splitZeile[pos];

		Waehrung theWaehrung = aDataServer.getWaehrungByKuerzel(kuerzel);

		if (theWaehrung != null)
		{
			return theWaehrung;
		}
		else
		{
			throw new LogInterrupt("Keine gültige Währung in admileo gefunden");
		}
	}

}
