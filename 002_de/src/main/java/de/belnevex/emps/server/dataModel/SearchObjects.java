/*
 * Runs the server's harder searches over persistent objects. It offers SQL searches by name,
 * attribute or free text, an in-memory REM candidate match, contact lookups by phone number, name
 * or phonetics, and a combined organisation search over persons, teams and companies. Entry points
 * that check isServer forward client calls with executeOnServer, so those methods do their work on
 * the server side. The SQL searches build a where-clause string and hand it to DataServer.search.
 * The in-memory searches spread work over a fixed thread pool sized to the processor count and
 * gather hits into a map under a lock, while a static cache of HTML-stripped texts is shared by
 * all instances and threads.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.tapi.TAPIEventNotification;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorPerson;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.base.tree.CachedServerTreeModel;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.Person.RemPersonStatus;
import de.belnevex.emps.server.dataModel.cti.ITelefonnummer;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface.KONTAKT_TYP;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;
import de.belnevex.emps.server.dataModel.ktm.dubletten.DublettenFinder;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche;
import de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Suchkriterium;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheFirmaKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.emps.server.dataModel.search.AttributeSearchContainer;
import de.belnevex.emps.server.dataModel.search.FilterSubset;
import de.belnevex.emps.server.dataModel.search.FreieTexteSearchContainer;
import de.belnevex.emps.server.dataModel.search.SearchSkill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eine Klasse, welche alle Suchmechanismen, welche sich nur schwer realisieren
 * lassen, implementiert
 */
public class SearchObjects extends PersistentEMPSObject {
	private static final Logger log = LoggerFactory.getLogger(SearchObjects.class);
	

	/**
	 * Chooses which contacts the name, phone number and phonetic contact searches look through:
	 * only companies, only persons of companies in the own company group, or every contact the
	 * contact management returns.
	 */
	public enum SUCHBEREICH {
		NUR_FIRMEN,
		NUR_MITARBEITER_DER_EIGENEN_FIRMENGRUPPE,
		ALLE_VORHANDENEN_KONTAKTE
	};

	/**
	 * Keys of the criteria map passed to searchRem. A key's presence requests the criterion, and
	 * its value is the search input, which searchRem casts per key: strings for text and number
	 * fields, and Country, Fuehrerschein, Person, a Set of Company or a List of SearchSkill for
	 * the others. REM, PSM, FLM and BWM select person groups; they are not conditions that must
	 * all hold.
	 */
	public static final String ANREDE = "anrede";
	public static final String TITEL = "titel";
	public static final String VORNAME = "vorname";
	public static final String NACHNAME = "nachname";
	public static final String NATIONALITAET = "nationalitaet";
	public static final String STRASSE = "strasse";
	public static final String PLZ = "plz";
	public static final String ORT = "ort";
	public static final String LAND = "land";
	public static final String EMAIL = "email";
	public static final String FUEHRERSCHEIN = "fuehrerschein";
	public static final String ALTER_VON = "alter_von";
	public static final String ALTER_BIS = "alter_bis";
	public static final String EINSATZLAND = "einsatzland";
	public static final String BERUF = "beruf";
	public static final String REM = "rem";
	public static final String PSM = "psm";
	public static final String FLM = "flm";
	public static final String BWM = "bwm";
	public static final String FAVORITEN = "favoriten";
	public static final String FIRMEN = "firmen";
	public static final String QUALIFIKATIONEN = "qualifikationen";
	public static final String SCHWERPUNKTE = "schwerpunkte";
	public static final String TAETIGKEIT = "taetigkeit";
	public static final String STUDIUM = "studium";
	public static final String AUSBILDUNG = "ausbildung";
	public static final String SCHULE = "schule";
	public static final String KOMM_NOTIZEN = "komm_notizen";

	/**
	 * Keys for the current REM rate criteria of searchRem. The numeric ones carry a string parsed
	 * as double. The PAUSCHAL, AUFWAND, ANTEIL and GARNICHT keys need no value and only test which
	 * form of travel, flight, accommodation or expense compensation the rate defines.
	 */
	public static final String STUNDENSATZ = "stundensatz";
	public static final String WOCHENSTUNDEN = "wochenstunden";
	public static final String UEBERSTUNDENZUSCHLAG = "ueberstundenzuschlag";
	public static final String FEIERTAGSZUSCHLAG = "feiertagszuschlag";
	public static final String SAMSTAGSZUSCHLAG = "samstagszuschlag";
	public static final String SONNTAGSZUSCHLAG = "sonntagszuschlag";
	public static final String AUSLANDSZUSCHLAG = "auslandszuschlag";
	public static final String GEFAHRENZUSCHLAG = "gefahrenzuschlag";
	public static final String NACHTZUSCHLAG = "nachtzuschlag";
	public static final String REISEPAUSCHAL = "reisepauschal";
	public static final String REISEPAUSCHALBETRAG = "reisepauschalbetrag";
	public static final String REISEAUFWAND = "reiseaufwand";
	public static final String REISEANTEIL = "reiseanteil";
	public static final String REISEANTEILPROZENT = "reiseanteilprozent";
	public static final String REISEGARNICHT = "reisegarnicht";
	public static final String FLUGKOSTENPAUSCHAL = "flugkostenpauschal";
	public static final String FLUGKOSTENPAUSCHALBETRAG = "flugkostenpauschalbetrag";
	public static final String FLUGKOSTENAUFWAND = "flugkostenaufwand";
	public static final String FLUGKOSTENANTEIL = "flugkostenanteil";
	public static final String FLUGKOSTENANTEILPROZENT = "flugkostenanteilprozent";
	public static final String FLUGKOSTENGARNICHT = "flugkostengarnicht";
	public static final String UEBERNACHTUNGSKOSTENPAUSCHAL = "uebernachtungskostenpauschal";
	public static final String UEBERNACHTUNGSKOSTENPAUSCHALBETRAG = "uebernachtungskostenpauschalbetrag";
	public static final String UEBERNACHTUNGSKOSTENAUFWAND = "uebernachtungskostenaufwand";
	public static final String UEBERNACHTUNGSKOSTENANTEIL = "uebernachtungskostenanteil";
	public static final String UEBERNACHTUNGSKOSTENANTEILPROZENT = "uebernachtungskostenanteilprozent";
	public static final String UEBERNACHTUNGSKOSTENGARNICHT = "uebernachtungskostengarnicht";
	public static final String SPESENPAUSCHAL = "spesenpauschal";
	public static final String SPESENPAUSCHALBETRAG = "spesenpauschalbetrag";
	public static final String SPESENAUFWAND = "spesenaufwand";
	public static final String SPESENANTEIL = "spesenanteil";
	public static final String SPESENANTEILPROZENT = "spesenanteilprozent";
	public static final String SPESENGARNICHT = "spesengarnicht";


	/** Speichert den Datenserver ab. */
	private final DataServer dataserver;

	/** Gibt an, ob die Objekte fuer die REM-Suche bereits vorgeladen wurden. */
	private boolean hasInitialized = false;

	/**
	 * Ein Konstruktor fuer ein neues SearchObjects -Objekt.
	 * 
	 * @param data
	 *            Der Datenserver
	 */
	public SearchObjects(DataServer data) {
		// The data server is the only collaborator for queries, the logged-on user and the object
		// store; getObjectStore and isServer both delegate to it, so it must not be null.
		this.dataserver = data;
	}

	/**
	 * Sucht in einem PersistentEMPSOBject nach einem bestimmten Namen.
	 * 
	 * @param theClass
	 *            Klasse
	 * @param searchString
	 *            String
	 * @param sort
	 *            List<String>
	 * @return List<T>
	 */
	public <T extends PersistentEMPSObject> List<T> search(
			Class<T> theClass, String searchString, List<String> sort) {
		// arrangeSearchString turns the user input into the LIKE pattern; both sides are lowered,
		// so the match on the name column ignores case.
		String sqlWildcard = StringUtils.arrangeSearchString(searchString);
		return dataserver.search(theClass, "lower (name) LIKE lower('"
				+ sqlWildcard + "')", sort);
	}

	/**
	 * Sucht in einem PersistentEMPSObject nach einem bestimmten Namen.
	 * 
	 * @param theClass
	 *            Klasse
	 * @param searchString
	 *            String
	 * @param attribut
	 *            String
	 * @param sort
	 *            List<String>
	 * @return List<T>
	 */
	public <T extends PersistentEMPSObject> List<T> search(
			Class<T> theClass, String searchString, String attribut,
			List<String> sort) {
		String sqlWildcard = StringUtils.arrangeSearchString(searchString);
		// Works like the name search but on a caller-given column; attribut is inserted into the
		// SQL as is, so it must be a valid column or expression of the searched class's table.
		return dataserver.search(theClass, "lower (" + attribut
				+ ") LIKE lower('" + sqlWildcard + "')", sort);
	}

	/**
	 * Sucht in einem PersistentEMPSObject nach einem bestimmten Namen.
	 * 
	 * @param companies
	 *            Parent
	 * @param selectedValue
	 *            String
	 * @param auchPassive
	 *            boolean
	 * @param ansprechpartnerVonKLMFirmen
	 * @return List<Person>
	 */
	@SuppressWarnings("unchecked")
	public List<Person> searchPersons(List<Company> companies,
			String selectedValue, boolean auchPassive,
			boolean ansprechpartnerVonKLMFirmen) {
		// On a client the call is forwarded unchanged to the server and its result is cast back;
		// the loop below only runs server-side.
		if (!isServer()) {
			return (List<Person>) executeOnServer(companies, selectedValue,
					auchPassive, ansprechpartnerVonKLMFirmen);
		}
		LinkedList<Person> ret = new LinkedList<Person>();

		// Each company's own search is called with the surname sort field and the KTM contact flag
		// fixed to true. Results are concatenated in company order without removing duplicates.
		boolean ktmKontakt = true;
		for (Company c : companies) {
			ret.addAll(c.searchPersons(selectedValue, auchPassive, "surname",
					ansprechpartnerVonKLMFirmen, ktmKontakt));
		}
		return ret;
	}

	/**
	 * Sucht in einem PersistentEMPSObject nach einem bestimmten Namen. Dabei
	 * muss bei den bergebenen Attributen, nur eines uebereinstimmen.
	 * 
	 * @param theClass
	 *            Klasse
	 * @param searchString
	 *            String
	 * @param attributs
	 *            List<String>
	 * @param sort
	 *            List<String>
	 * @return List <T>
	 */
	public <T extends PersistentEMPSObject> List<T> search(
			Class<T> theClass, String searchString, List<String> attributs,
			List<String> sort) {
		String sqlWildcard = StringUtils.arrangeSearchString(searchString);
		String selection = "";
		// Each column adds an OR term with the same pattern, so a row matches when any one column
		// matches; the leading " OR " of the first term is then removed. With an empty column list
		// the selection stays empty.
		for (String string : attributs) {
			selection += " OR lower (" + string + ") LIKE lower ('"
					+ sqlWildcard + "')";
		}
		selection = selection.replaceFirst(" OR ", "");
		return dataserver.search(theClass, selection, sort);
	}

	/**
	 * Runs the container search, whose rows must be PaamElement here, and maps each hit to its
	 * original tree element. Hits without one, or whose tree element is not available for the
	 * current thread context, are dropped. Several hits pointing to the same tree element each add
	 * it again.
	 */
	public List<PaamBaumelement> searchPaamBaumelement(String searchString,
			AttributeSearchContainer attributeSearchContainer,
			FreieTexteSearchContainer freieTexteSearchContainer) {
		List<PaamBaumelement> resultBaumelementList = new ArrayList<PaamBaumelement>();

		List<PaamElement> search = search(searchString,
				attributeSearchContainer, freieTexteSearchContainer, null);
		for (PaamElement paamElement : search) {
			PaamBaumelement originalPaamBaumelement = paamElement
					.getOriginalPaamBaumelement();
			if (originalPaamBaumelement != null
					&& originalPaamBaumelement
					.isAvailableFor(getThreadContext())) {
				resultBaumelementList.add(originalPaamBaumelement);
			}
		}

		return resultBaumelementList;
	}

	/**
	 * Sucht in einem PersistentEMPSObject nach einem bestimmten Namen. Dabei
	 * muss bei den bergebenen Attributen, nur eines uebereinstimmen.
	 * 
	 * @param searchString
	 *            String
	 * @param attributeSearchContainer
	 *            AttributeSearchContainer
	 * @param freieTexteSearchContainer
	 *            FreieTexteSearchContainer
	 * @param sort
	 *            List<String>
	 * @return List <T>
	 */
	@SuppressWarnings("unchecked")
	public <T extends PersistentEMPSObject> List<T> search(
			String searchString,
			AttributeSearchContainer attributeSearchContainer,
			FreieTexteSearchContainer freieTexteSearchContainer,
			List<String> sort) {
		// Builds the where-clause in two passes: first an OR group of free-text matches for
		// searchString, then AND conditions for each attribute with fixed values. Example:
		// attribute name (String, no values) and status (Integer, values [2]) give "(lower(name)
		// LIKE lower('p')) AND status = 2", with p the arranged pattern. Without a container no
		// query runs and an empty list comes back.
		if(attributeSearchContainer != null) {
			String sqlWildcard = StringUtils.arrangeSearchString(searchString);
			String selection = "";
			// Es werden alle Attribute abgearbeitet
			for (String attribute : attributeSearchContainer
					.getAttributes()) {
				List<Object> values = attributeSearchContainer
						.getValues(attribute);
				// fuer die listen gibt es spezielle suchen nach attributen die kein
				// string sind und kein int
				if (attributeSearchContainer
						.getTypeOfAttribute(attribute) != null
						&& (values == null || values.isEmpty())) {
					if (attributeSearchContainer
							.getTypeOfAttribute(attribute)
							.equals(String.class)) {
						// Der Wert der Spalte entspricht dem kompletten Attribut
						if (attributeSearchContainer
								.getReferenceTableNameOfAttribute(attribute) == null) {
							selection += " OR lower(" + attribute
									+ ") LIKE lower('" + sqlWildcard + "')";
						} else {
							// Der Wert der Spalte ist eine referenz auf ein Obejt
							selection += " OR id IN (SELECT "
									+ attributeSearchContainer
									.getReferenceColumnOfAttribute(attribute)
									+ " FROM "
									+ attributeSearchContainer
									.getReferenceTableNameOfAttribute(
											attribute)
											+ " WHERE lower(" + attribute
											+ ") LIKE lower('"
											+ sqlWildcard + "'))";
						}

					} else if (attributeSearchContainer
							.getTypeOfAttribute(attribute).equals(
									Integer.class)) {
						// Numeric columns only join the OR group when the whole search text parses
						// as that number type, e.g. "42" adds "OR attribute = 42" while "4a" adds
						// nothing.
						try {
							int parseInt = Integer.parseInt(searchString);
							selection += " OR " + attribute + " = "
									+ parseInt;
						} catch (Exception e) {
						}
					} else if (attributeSearchContainer
							.getTypeOfAttribute(attribute).equals(
									Long.class)) {
						try {
							long parseInt = Long.parseLong(searchString);
							selection += " OR " + attribute + " = "
									+ parseInt;
						} catch (Exception e) {
						}
					}

				}
			}
			// Free texts are matched in the logged-on user's language via the sprachen iso2 code,
			// tied by object_id to the id of the container's table. Name and abbreviation use the
			// pattern as arranged; the description pattern first goes through
			// StringUtils.convertUmlauteUswInBeschreibungPanelFaehigeZeichen. In these three terms
			// only the column side is lowered, not the pattern.
			if (freieTexteSearchContainer != null) {

				List<FreieTexteTyp> freieTexteTypList = freieTexteSearchContainer
						.getFreieTexteTypList();
				for (FreieTexteTyp freieTexteTyp : freieTexteTypList) {
					if (freieTexteSearchContainer.isInNameSuchen(freieTexteTyp)) {
						selection += " OR id IN (select object_id FROM freie_texte WHERE object_id = "
								+ freieTexteSearchContainer.getTableName()
								+ ".id"
								+ " AND sprachen_id = (SELECT id FROM sprachen WHERE iso2 LIKE '"
								+ dataserver.getLoggedOnUser()
								.getRealSprache().getIso2()
								+ "') AND lower(name) LIKE '"
								+ sqlWildcard + "')";

					}
					if (freieTexteSearchContainer
							.isInBeschreibungSuchen(freieTexteTyp)) {
						selection += " OR id IN (select object_id FROM freie_texte WHERE object_id = "
								+ freieTexteSearchContainer.getTableName()
								+ ".id"
								+ " AND sprachen_id = (SELECT id FROM sprachen WHERE iso2 LIKE '"
								+ dataserver.getLoggedOnUser()
								.getRealSprache().getIso2()
								+ "') AND lower(beschreibung) LIKE '"
								+ StringUtils
								.convertUmlauteUswInBeschreibungPanelFaehigeZeichen(sqlWildcard)
								+ "')";
					}
					if (freieTexteSearchContainer
							.isInKurzeichenSuchen(freieTexteTyp)) {
						selection += " OR id IN (select object_id FROM freie_texte WHERE object_id = "
								+ freieTexteSearchContainer.getTableName()
								+ ".id"
								+ " AND sprachen_id = (SELECT id FROM sprachen WHERE iso2 LIKE '"
								+ dataserver.getLoggedOnUser()
								.getRealSprache().getIso2()
								+ "') AND lower(kuerzel) LIKE '"
								+ sqlWildcard + "')";
					}
				}

			}
			// Drops the leading " OR ", then wraps the group in parentheses so its ORs cannot bind
			// with the AND terms appended next; an empty group stays empty.
			selection = selection.replaceFirst(" OR ", "");
			// hier werden mehrere suchen durhcgefuehrt die per 'AND'
			// verknuepft werden.
			selection = selection.isEmpty() ? "" : "(" + selection + ")";

			for (String attribute : attributeSearchContainer
					.getAttributes()) {
				List<Object> values = attributeSearchContainer
						.getValues(attribute);

				// AND pass: every value of every attribute adds its own condition, so an attribute
				// with two values requires both to hold. String values get doubled apostrophes and
				// are matched case-insensitively with LIKE.
				if (attributeSearchContainer
						.getTypeOfAttribute(attribute) != null && values!= null
						&& !values.isEmpty()) {
					if (attributeSearchContainer
							.getTypeOfAttribute(attribute)
							.equals(String.class)) {
						for (Object object : values) {
							selection += " AND lower(" + attribute
									+ ") LIKE lower('"
									+ escapeSqlLiteral(String.valueOf(object))
									+ "')";
						}

					} else if (attributeSearchContainer
							.getTypeOfAttribute(attribute).equals(
									Integer.class)) {
						// Values that do not parse as the attribute's number type are skipped
						// silently, which drops that condition. Boolean values never fail:
						// anything but "true", ignoring case, becomes false.
						for (Object object : values) {
							try {
								int parse = Integer.parseInt(object
										.toString());
								selection += " AND " + attribute
										+ " = " + parse;
							} catch (Exception e) {
							}
						}

					} else if (attributeSearchContainer
							.getTypeOfAttribute(attribute).equals(
									Long.class)) {
						for (Object object : values) {
							try {
								long parse = Long.parseLong(object
										.toString());
								selection += " AND " + attribute
										+ " = " + parse;
							} catch (Exception e) {
							}
						}

					} else if (attributeSearchContainer
							.getTypeOfAttribute(attribute).equals(
									Boolean.class)) {
						for (Object object : values) {
							try {
								boolean parse = Boolean
										.parseBoolean(object.toString());
								selection += " AND " + attribute
										+ " = " + parse;
							} catch (Exception e) {
							}
						}

					}

				}
			}

			// When the OR group was empty the clause starts with " AND ", which is removed here;
			// an entirely empty clause is passed on as is.
			if (selection.startsWith(" AND ")) {
				selection = selection.replaceFirst(" AND ", "");
			}
			// The query targets the table type the container names, not a caller class, so the
			// unchecked cast to T relies on the caller expecting that type.
			return (List<T>) dataserver.search(
					attributeSearchContainer.getTypeOfTabel(), selection, sort);
		}
		return Collections.emptyList();

	}

	/**
	 * Sucht in einem PersistentEMPSObject nach einem bestimmten Namen anhand
	 * eines Checkboxbaums.
	 * 
	 * @param theClass
	 *            Klasse
	 * @param searchStrings
	 *            String
	 * @param attribut
	 *            String
	 * @param sort
	 *            List<String>
	 * @return List<T>
	 */
	public <T extends PersistentEMPSObject> List<T> search(
			Class<T> theClass, String[] searchStrings, String attribut,
			List<String> sort) {
		// Each term is lowered in Java and matched with LIKE against the lowered attribute
		// expression. Terms are used as given, so callers supply any wildcards. The HashSet drops
		// duplicate terms, and the conditions are joined with AND, so every term must match the
		// same column value. An empty array leaves sql empty, and the substring call then throws.
		String[] sqlWildcard = searchStrings;

		Set<String> subSqls = new HashSet<String>();
		for (int i = 0; i < sqlWildcard.length; i++) {
			String string = sqlWildcard[i];
			string = "lower (" + attribut + ") LIKE lower('"
					+ string.toLowerCase() + "')";
			subSqls.add(string);
		}

		String sql = "";
		for (String string : subSqls) {
			sql += string + " AND ";
		}
		sql = sql.substring(0, sql.length() - " AND ".length());
		return dataserver.search(theClass, sql, sort);
	}

	/**
	 * Sucht in Teams nach einem bestimmten Namen.
	 * 
	 * @param searchString
	 *            String
	 * @return List<Team>
	 */
	public List<Team> searchTeamsName(String searchString) {

		// A null search text yields an empty list without a query; results are sorted by name.
		if (searchString == null) {
			return new ArrayList<Team>(0);
		}

		List<String> sort = new LinkedList<String>();
		sort.add("name");

		return search(Team.class, searchString, sort);
	}

	/**
	 * Filters on the name column and sorts by name, then by abbreviation; null input gives an
	 * empty list.
	 */
	public List<Stellenausschreibung> searchStelleName(String searchString) {

		if (searchString == null) {
			return new ArrayList<Stellenausschreibung>(0);
		}

		List<String> sort = new LinkedList<String>();
		sort.add("name");
		sort.add("kurzzeichen");

		return search(Stellenausschreibung.class, searchString, sort);
	}

	/**
	 * Uses the same name filter as searchStelleName; only the sort order differs, with the
	 * abbreviation first.
	 */
	public List<? extends PersistentEMPSObject> searchStelleToken(
			String searchString) {

		if (searchString == null) {
			return new ArrayList<Stellenausschreibung>(0);
		}

		List<String> sort = new LinkedList<String>();
		sort.add("kurzzeichen");
		sort.add("name");
		return search(Stellenausschreibung.class, searchString, sort);
	}

	public Set<Skills> searchQualifikationen(String searchText) {

		// Forwarded to the server on clients. searchText must not be null; it is split on single
		// spaces, and each word goes through arrangeSearchString to become its own pattern.
		if (!getObjectStore().isServer()) {
			return (Set<Skills>) executeOnServer(searchText);
		}

		String[] suchbegriffe = searchText.split(" ");
		for (int i = 0; i < suchbegriffe.length; i++) {
			String suchname = suchbegriffe[i];
			suchname = StringUtils.arrangeSearchString(suchname);
			suchbegriffe[i] = suchname;
		}

		List<String> sort = null;
		List<FreieTexte> allObjects = new LinkedList<FreieTexte>();

		// The column expressions strip tags with regexp_replace and replace numeric HTML entities
		// with the characters written next to them, so typed umlauts can match stored HTML. Name
		// and description are searched separately, so all words must occur within one of the two
		// columns of the same free text.
		String stringSuchName = "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(regexp_replace(name, '<[^>]*>', '', 'g'),'&#196;','Ä'),'&#228;','ä'),'&#214;','Ö'),'&#246;','ö'),'&#220;','Ü'),'&#252;','ü'),'&#223;','ß')";
		List<FreieTexte> searchFreieTexteName = search(FreieTexte.class,
				suchbegriffe, stringSuchName, sort);
		allObjects.addAll(searchFreieTexteName);

		String beschreibung = "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(regexp_replace(beschreibung, '<[^>]*>', '', 'g'),'&#196;','Ä'),'&#228;','ä'),'&#214;','Ö'),'&#246;','ö'),'&#220;','Ü'),'&#252;','ü'),'&#223;','ß')";
		List<FreieTexte> searchFreieTexteBeschreibung = search(FreieTexte.class,
				suchbegriffe, beschreibung, sort);
		allObjects.addAll(searchFreieTexteBeschreibung);

		Set<Skills> ret = new HashSet<Skills>();

		// Only free texts owned by a Skills object count; the HashSet merges skills found through
		// both columns or through several texts.
		for (FreieTexte freieTexte : allObjects) {
			PersistentEMPSObject object = freieTexte.getObject();
			if (object instanceof Skills) {
				Skills skills = (Skills) object;
				ret.add(skills);
			}
		}

		return ret;
	}

	/**
	 * Memoizes StringUtils.entferneHTML per input string in the static map shared by all instances
	 * and search threads. Entries are never removed, so the map grows with every distinct text
	 * passed in.
	 */
	private static String entferneHTML(String html) {
		String ret = htmlCache.get(html);
		if (ret == null) {
			ret = StringUtils.entferneHTML(html);
			htmlCache.put(html, ret);
		}
		return ret;
	}

	static final Map<String, String> htmlCache = new ConcurrentHashMap<String, String>();

	/**
	 * 
	 * @param kriterien
	 *            Die Sucheingaben. Welche Kriterien durchsucht werden dürfen,
	 *            in welches Tabellenelement gesucht werden darf etc. steht im
	 *            Scriptcontroller
	 * @param grobeSuche
	 *            true == grobe Suche, sprich einfache Suche nach Text false ==
	 *            feine Suche, sprich Qualifikation ist vorhanden oder nicht, es
	 *            wird nicht auf Text geprüft
	 * @return SortedMap<Person, Object>
	 */
	public SortedMap searchRem(final Map<String, Object> kriterien,
			final boolean grobeSuche) {

		// Fine search (grobeSuche false): every requested criterion except the person groups must
		// be met. Coarse search: each word of the BERUF text must be found under at least one text
		// criterion, and FIRMEN must match. In both modes at least one requested person group must
		// match. The result maps each hit person, ordered by ComparatorPerson, to a list of the
		// matched keys and related objects.
		if (!getObjectStore().isServer()) {
			return (SortedMap) executeOnServer(kriterien, grobeSuche);
		}

		// Personen, die auf der dunklen Seite der Macht sind
		Person loggedOnUser = dataserver.getLoggedOnUser();
		final Set<Person> personBlacklistedSet = new HashSet<Person>();
		List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = loggedOnUser
				.getXPersonPersonBlacklistedList();
		for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
			personBlacklistedSet.add(xPersonPersonBlacklisted
					.getPersonBlacklisted());
		}

		String suchBegriff = null;
		final String[] allSuchbegriffe;
		// Coarse search needs a BERUF string in kriterien; without it the split throws. The fine
		// search has no word list.
		if (grobeSuche) {
			suchBegriff = (String) kriterien.get(BERUF);
			allSuchbegriffe = suchBegriff.split(" ");
		} else {
			allSuchbegriffe = null;
		}

		// Bulk-loads the classes and dependencies the tasks read, once per SearchObjects instance.
		// The flag is set before loading, so a load that fails is not retried by a later call.
		if (!hasInitialized) {
			hasInitialized = true;
			this.initializeAllObjects(Arrays.asList(FreieTexte.class,
					Person.class, Skills.class, Lebenslauf.class));
			this.initializeAllDependencies(Skills.class, FreieTexte.class,
					"object_id", Arrays.asList("sprachen_id"));
			this.initializeAllDependencies(Lebenslauf.class, FreieTexte.class,
					"object_id", Arrays.asList("sprachen_id"));
			this.initializeAllDependencies(Person.class, FreieTexte.class,
					"object_id", Arrays.asList("%c.sprachen_id"));
			this.initializeAllDependencies(Person.class, Lebenslauf.class, null);
			this.initializeAllDependencies(Person.class, XFirmaPerson.class,
					Arrays.asList("(select name from company as blub where blub.id=company_id)"));
			this.initializeAllDependencies(Person.class, FreieTexte.class,
					"object_id", Arrays.asList("%c.sprachen_id"));
		}

		// One task per person released for REM runs on a pool sized to the processor count. Each
		// task keeps its matched criteria in local maps and touches the shared result only inside
		// synchronized(ret), since TreeMap is not thread-safe.
		ExecutorService th = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors());
		Collection<Person> allPersons = dataserver.getAllRemFreigabePersons();
		// ComparatorPerson decides both the order and the identity of keys; two persons it rates
		// equal would share one entry.
		final SortedMap<Person, Object> ret = new TreeMap<Person, Object>(
				new ComparatorPerson(true, true));
		for (final Person person : allPersons) {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					// Personen, die auf der dunklen Seite der Macht sind
					if (personBlacklistedSet.contains(person)) {
						return;
					}
					// Verstorbene Personen ausschließen
					if (person.getVerstorben()) {
						return;
					}

					// REM Status "Archiv", "BlackListed" oder "Verstorben"
					if (person.getRemPersonStatusEnum() != null
							&& (person.getRemPersonStatusEnum() == RemPersonStatus.ARCHIV
							|| person.getRemPersonStatusEnum() == RemPersonStatus.BLACKLISTED || person
							.getRemPersonStatusEnum() == RemPersonStatus.VERSTORBEN)) {
						return;
					}
					Map<String, Set<String>> erfolgreicheKriterien = new HashMap<String, Set<String>>();

					HashMap<FreieTexteTyp, List<Lebenslauf>> mapLebenslauf = new HashMap<FreieTexteTyp, List<Lebenslauf>>();
					List<Lebenslauf> allLebenslauf = person.getAllLebenslauf();
					// Groups the CV entries by kind, so the TAETIGKEIT, STUDIUM, AUSBILDUNG and
					// SCHULE checks and the activity-based skill check each read only their own
					// entries.
					allLebenslauf.forEach(lebenslaufEintrag -> {
						FreieTexteTyp zugehoerigkeitEnum = lebenslaufEintrag
								.getZugehoerigkeitEnum();

						final List<Lebenslauf> lebenslaufListe;

						if (mapLebenslauf.get(zugehoerigkeitEnum) != null) {
							lebenslaufListe = mapLebenslauf.get(zugehoerigkeitEnum);
						} else {
							lebenslaufListe = new LinkedList<>();
						}

						lebenslaufListe.add(lebenslaufEintrag);
						mapLebenslauf.put(zugehoerigkeitEnum, lebenslaufListe);
					});

					// Salutation, title, nationality, licence and the LAND check compare with ==,
					// so a criterion matches only when it is the very object the person refers to.
					if (kriterien.containsKey(ANREDE)
							&& person.getSalutation() == (kriterien
							.get(ANREDE))) {
						// A null value in erfolgreicheKriterien marks a criterion as met without
						// word tracking; the text checks store the set of words that matched
						// instead.
						erfolgreicheKriterien.put(ANREDE, null);
					}
					if (kriterien.containsKey(TITEL)
							&& person.getTitle() == (kriterien.get(TITEL))) {
						erfolgreicheKriterien.put(TITEL, null);
					}
					// Name checks record each word of the VORNAME or NACHNAME text that occurs in
					// the person's name; each word counts on its own.
					pruefeString(kriterien, VORNAME, person.getFirstname(),
							erfolgreicheKriterien);
					pruefeString(kriterien, NACHNAME, person.getSurname(),
							erfolgreicheKriterien);
					final Country nationalitaet = (Country) kriterien
							.get(NATIONALITAET);
					if (kriterien.containsKey(NATIONALITAET)
							&& person.getNationalitaet() == nationalitaet) {
						erfolgreicheKriterien.put(NATIONALITAET, null);
					}
					// STRASSE, PLZ, ORT and LAND look only at the private address, so a person
					// without one does not meet them. PLZ and ORT prefer the linked postcode
					// record and fall back to the free-text fields.
					Adresse privateAdress;
					if (kriterien.containsKey(STRASSE)) {
						privateAdress = person.getPrivateAdress();
						if (privateAdress != null) {
							pruefeString(kriterien, STRASSE,
									privateAdress.getStreet1(), erfolgreicheKriterien);
						}
					}
					if (kriterien.containsKey(PLZ)) {
						privateAdress = person.getPrivateAdress();
						if (privateAdress != null) {
							Plz plz = privateAdress.getPlz();
							if (plz != null) {
								pruefeString(kriterien, PLZ, plz.getPlz(),
										erfolgreicheKriterien);
							} else {
								pruefeString(kriterien, PLZ,
										privateAdress.getPlzText(),
										erfolgreicheKriterien);
							}
						}
					}
					if (kriterien.containsKey(ORT)) {
						privateAdress = person.getPrivateAdress();
						if (privateAdress != null) {
							Plz plz = privateAdress.getPlz();
							if (plz != null) {
								pruefeString(kriterien, ORT, plz.getCity(),
										erfolgreicheKriterien);
							} else {
								pruefeString(kriterien, ORT,
										privateAdress.getOrt(),
										erfolgreicheKriterien);
							}
						}
					}
					// The country comes from the postcode when it has one, else from the address;
					// without an address it stays null.
					if (kriterien.containsKey(LAND)) {
						privateAdress = person.getPrivateAdress();
						Country country = null;
						if (privateAdress != null) {
							Plz plz = privateAdress.getPlz();
							if (plz != null && plz.getCountry() != null) {
								country = plz.getCountry();
							} else {
								country = privateAdress.getCountry();
							}
						}
						Country land = (Country) kriterien.get(LAND);
						if (land == country) {
							erfolgreicheKriterien.put(LAND, null);
						}
					}
					// Both e-mail fields feed the same key, so a word found in either field
					// satisfies EMAIL.
					pruefeString(kriterien, EMAIL, person.getEmail(),
							erfolgreicheKriterien);
					pruefeString(kriterien, EMAIL, person.getPrivateEmail(),
							erfolgreicheKriterien);
					final Fuehrerschein fuehrerschein = (Fuehrerschein) kriterien
							.get(FUEHRERSCHEIN);
					if (kriterien.containsKey(FUEHRERSCHEIN)
							&& person.getFuehrerschein() == fuehrerschein) {
						erfolgreicheKriterien.put(FUEHRERSCHEIN, null);
					}
					// Age bounds are inclusive strings parsed as int: with "30" to "40", a person
					// aged 35 meets both. An unparsable bound or an unknown age leaves the
					// criterion unmet.
					if (kriterien.containsKey(ALTER_VON)) {
						String string = (String) kriterien.get(ALTER_VON);
						try {
							int alterVonJahre = Integer.parseInt(string);
							if (person.getAlter() != null) {
								int jahre = person.getAlter();
								if (alterVonJahre <= jahre) {
									erfolgreicheKriterien.put(ALTER_VON, null);
								}
							}
						} catch (NumberFormatException ex) {
						}
					}
					if (kriterien.containsKey(ALTER_BIS)) {
						String string = (String) kriterien.get(ALTER_BIS);
						try {
							int alterBisJahre = Integer.parseInt(string);
							if (person.getAlter() != null) {
								int jahre = person.getAlter();
								if (alterBisJahre >= jahre) {
									erfolgreicheKriterien.put(ALTER_BIS, null);
								}
							}
						} catch (Exception ex) {
						}
					}
					// EINSATZLAND is met when the requested country is among the person's
					// countries.
					final Country einsatzland = (Country) kriterien
							.get(EINSATZLAND);
					if (kriterien.containsKey(EINSATZLAND)
							&& person.getAllCountries().contains(einsatzland)) {
						erfolgreicheKriterien.put(EINSATZLAND, null);
					}
					// BERUF is checked against the name and description of every free text of the
					// profession, collecting the words that occur.
					if (kriterien.containsKey(BERUF) && person.getBeruf() != null) {
						List<IFreieTexte> freieTexte = person.getBeruf()
								.getFreieTexte();
						for (IFreieTexte freieText : freieTexte) {
							pruefeString(kriterien, BERUF, freieText.getName(),
									erfolgreicheKriterien);
							pruefeString(kriterien, BERUF,
									freieText.getBeschreibung(),
									erfolgreicheKriterien);
						}
					}
					// Group keys only record whether the person's group equals a requested one;
					// which groups suffice is decided after all checks.
					final Person.PERSONEN_GRUPPE personenGruppe = person
							.getPersonenGruppe();
					if (kriterien.containsKey(REM)
							&& personenGruppe == Person.PERSONEN_GRUPPE.REM) {
						erfolgreicheKriterien.put(REM, null);
					}
					if (kriterien.containsKey(PSM)
							&& personenGruppe == Person.PERSONEN_GRUPPE.PSM) {
						erfolgreicheKriterien.put(PSM, null);
					}
					if (kriterien.containsKey(FLM)
							&& personenGruppe == Person.PERSONEN_GRUPPE.FLM) {
						erfolgreicheKriterien.put(FLM, null);
					}
					if (kriterien.containsKey(BWM)
							&& personenGruppe == Person.PERSONEN_GRUPPE.BWM) {
						erfolgreicheKriterien.put(BWM, null);
					}
					// The FAVORITEN value is a person whose REM favourites are collected; the
					// searched person meets it when among them.
					Person favoritenPerson = (Person) kriterien.get(FAVORITEN);
					if (kriterien.containsKey(FAVORITEN)) {
						List<FavoritenREM> favoritenREM = favoritenPerson
								.getFavoritenREM();
						Set<Person> favoriten = new HashSet<Person>();
						for (FavoritenREM currentFavoritenREM : favoritenREM) {
							favoriten.add(currentFavoritenREM.getFavorite());
						}
						if (favoriten.contains(person)) {
							erfolgreicheKriterien.put(FAVORITEN, null);
						}
					}

					// FIRMEN holds a set of companies, and the person meets it when the company
					// from getBesiterFirma is in it. In coarse mode this criterion is mandatory.
					if (kriterien.containsKey(FIRMEN)) {
						@SuppressWarnings("unchecked")
						Set<Company> companies = (Set<Company>) kriterien
								.get(FIRMEN);

						if (companies.contains(person.getBesiterFirma())) {
							erfolgreicheKriterien.put(FIRMEN, null);
						}
					}
					// Maps each requested skill to its SearchSkill; two entries that resolve to
					// the same Skills make Collectors.toMap throw IllegalStateException. Each
					// skill of the person is then checked against this map.
					if (kriterien.containsKey(QUALIFIKATIONEN)) {
						final List<SearchSkill> searchSkills = (List<SearchSkill>) kriterien
								.get(QUALIFIKATIONEN);
						Map<Skills, SearchSkill> kriteriumSkillsMap = searchSkills
								.stream()
								.collect(
										Collectors
												.toMap(x -> x
														.getSkill(person
																.getDataServer()),
														Function.identity()));

						// noRating is fetched once per task and lets the fine check tell an
						// unrated request from a rated one.
						final Rating noRating = dataserver.getObjectsByJavaConstant(Rating.class, Rating.NO_RATING);

						Collection<XSkillsPerson> allSkillsFromCurrentPerson = person.getSkills();

						allSkillsFromCurrentPerson
								.stream()
								.map(XSkillsPerson::getSkills)
								.forEach(
										(Skills currentSkillFromPerson) -> {

											// Coarse mode: for a person skill that was requested,
											// each search word is looked for in the skill's
											// free-text names and descriptions. The raw lowered
											// text is tested first, and HTML is stripped only on a
											// hit. A confirmed hit adds the word to the
											// QUALIFIKATIONEN set and stops scanning texts for
											// that word.
											if (grobeSuche) {
												if (kriteriumSkillsMap
														.containsKey(currentSkillFromPerson)) {
													List<IFreieTexte> freieTexteFromCurrentSkillFromPerson = currentSkillFromPerson
															.getFreieTexte();
													for (int i = 0; i < allSuchbegriffe.length; i++) {
														String currentSuchbegriff = allSuchbegriffe[i];

														for (IFreieTexte texte : freieTexteFromCurrentSkillFromPerson) {
															String name = texte
																	.getName();
															if (name != null
																	&& name.toLowerCase()
																	.contains(
																			currentSuchbegriff.toLowerCase())) {
																name = entferneHTML(name);
																if (name.toLowerCase()
																		.contains(
																				currentSuchbegriff.toLowerCase())) {
																	Set<String> set = erfolgreicheKriterien
																			.get(QUALIFIKATIONEN);
																	if (set == null) {
																		set = new HashSet<String>();
																	}
																	set.add(currentSuchbegriff);
																	erfolgreicheKriterien.put(QUALIFIKATIONEN, set);
																	break;
																}
															}
															String beschreibung = texte
																	.getBeschreibung();
															if (beschreibung != null
																	&& beschreibung.toLowerCase()
																	.contains(
																			currentSuchbegriff.toLowerCase())) {
																beschreibung = entferneHTML(beschreibung);
																if (beschreibung.toLowerCase()
																		.contains(
																				currentSuchbegriff.toLowerCase())) {
																	Set<String> set = erfolgreicheKriterien
																			.get(QUALIFIKATIONEN);
																	if (set == null) {
																		set = new HashSet<String>();
																	}
																	set.add(currentSuchbegriff);
																	erfolgreicheKriterien.put(QUALIFIKATIONEN, set);
																	break;
																}
															}

														}
														if (erfolgreicheKriterien.get(QUALIFIKATIONEN) != null && erfolgreicheKriterien.get(QUALIFIKATIONEN).contains(currentSuchbegriff)) {
															continue;
														}
													}

												}
											} else { // feine suche

												// Fine mode removes each requested skill that the
												// person has at the required rating.
												entferneSkillVonKriteriumMapWennErfuellt(
														person, kriteriumSkillsMap, noRating,
														currentSkillFromPerson);

											}
										});

						// In fine mode, skills still open may also be met through the activity CV
						// entries.
						if (!grobeSuche) { // feine suche
							entferneErfuellteSkillsDurchTaetigkeitenVonKriteriumMap(
									person, mapLebenslauf, kriteriumSkillsMap);
						}

						// An emptied map means every requested skill was satisfied, and an empty
						// request list counts as met too. Coarse mode never shrinks the map, so
						// there this only happens for an empty list.
						if (kriteriumSkillsMap.isEmpty()) {
							erfolgreicheKriterien.put(QUALIFIKATIONEN, null);
						}
					}
					// The profile free texts feed SCHWERPUNKTE, and each CV group feeds its own
					// key, checking names and descriptions word by word.
					List<FreieTexte> freieTexteProfil = person
							.getFreieTexteProfil();
					for (FreieTexte freieTexte : freieTexteProfil) {
						pruefeString(kriterien, SCHWERPUNKTE,
								freieTexte.getName(), erfolgreicheKriterien);
						pruefeString(kriterien, SCHWERPUNKTE,
								freieTexte.getBeschreibung(),
								erfolgreicheKriterien);
					}

					// The CV lists come from the grouping above; a kind without entries yields an
					// empty list, so its key stays unmet.
					List<Lebenslauf> lebenslaufByArtTAETIGKEIT = getLebenslaufByArt(
							mapLebenslauf, FreieTexteTyp.TAETIGKEIT);
					for (Lebenslauf lebenslauf : lebenslaufByArtTAETIGKEIT) {
						List<IFreieTexte> freieTexte = lebenslauf
								.getFreieTexte();
						for (IFreieTexte freieText : freieTexte) {
							pruefeString(kriterien, TAETIGKEIT,
									freieText.getName(), erfolgreicheKriterien);
							pruefeString(kriterien, TAETIGKEIT,
									freieText.getBeschreibung(),
									erfolgreicheKriterien);
						}
					}

					List<Lebenslauf> lebenslaufByArtSTUDIUM = getLebenslaufByArt(
							mapLebenslauf, FreieTexteTyp.STUDIUM);
					for (Lebenslauf lebenslauf : lebenslaufByArtSTUDIUM) {
						List<IFreieTexte> freieTexte = lebenslauf
								.getFreieTexte();
						for (IFreieTexte freieText : freieTexte) {
							pruefeString(kriterien, STUDIUM,
									freieText.getName(), erfolgreicheKriterien);
							pruefeString(kriterien, STUDIUM,
									freieText.getBeschreibung(),
									erfolgreicheKriterien);
						}
					}

					List<Lebenslauf> lebenslaufByArtAUSBILDUNG = getLebenslaufByArt(
							mapLebenslauf, FreieTexteTyp.AUSBILDUNG);
					for (Lebenslauf lebenslauf : lebenslaufByArtAUSBILDUNG) {
						List<IFreieTexte> freieTexte = lebenslauf
								.getFreieTexte();
						for (IFreieTexte freieText : freieTexte) {
							pruefeString(kriterien, AUSBILDUNG,
									freieText.getName(), erfolgreicheKriterien);
							pruefeString(kriterien, AUSBILDUNG,
									freieText.getBeschreibung(),
									erfolgreicheKriterien);
						}
					}
					List<Lebenslauf> lebenslaufByArtSCHULE = getLebenslaufByArt(
							mapLebenslauf, FreieTexteTyp.SCHULE);
					for (Lebenslauf lebenslauf : lebenslaufByArtSCHULE) {
						List<IFreieTexte> freieTexte = lebenslauf
								.getFreieTexte();
						for (IFreieTexte freieText : freieTexte) {
							pruefeString(kriterien, SCHULE,
									freieText.getName(), erfolgreicheKriterien);
							pruefeString(kriterien, SCHULE,
									freieText.getBeschreibung(),
									erfolgreicheKriterien);
						}
					}
					// Notes of this activity type that belong to REM are searched in name and
					// description under KOMM_NOTIZEN.
					AktivitaetTyp kommNotiz = dataserver
							.getObjectsByJavaConstant(AktivitaetTyp.class,
									1);
					List<Aktivitaet> kommNotizen = person.getAktivitaeten(
							kommNotiz,
							AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM);
					for (Aktivitaet kommunkationsNotiz : kommNotizen) {
						pruefeString(kriterien, KOMM_NOTIZEN,
								kommunkationsNotiz.getName(),
								erfolgreicheKriterien);
						pruefeString(kriterien, KOMM_NOTIZEN,
								kommunkationsNotiz.getBeschreibung(),
								erfolgreicheKriterien);
					}

					// Rate limits use the person's current REM rate. The upper-limit checks pass
					// when the value is at most the limit or missing, so a person without a rate
					// passes them. WOCHENSTUNDEN needs a value of at least the given minimum.
					RemStundensatz currentRemStundensatz = person
							.getCurrentRemStundensatz();
					pruefeDoubleBis(kriterien, STUNDENSATZ,
							currentRemStundensatz == null ? null
									: currentRemStundensatz.getStundensatz(),
									erfolgreicheKriterien);
					pruefeDoubleMindestens(
							kriterien,
							WOCHENSTUNDEN,
							currentRemStundensatz == null ? null
									: currentRemStundensatz
									.getWochenstundenStandardStundensatz(),
									erfolgreicheKriterien);
					pruefeDoubleBis(
							kriterien,
							UEBERSTUNDENZUSCHLAG,
							currentRemStundensatz == null ? null
									: currentRemStundensatz
									.getUeberstundenzuschlag(),
									erfolgreicheKriterien);

					pruefeDoubleBis(
							kriterien,
							FEIERTAGSZUSCHLAG,
							currentRemStundensatz == null ? null
									: currentRemStundensatz
									.getFeiertagsZuschlag(),
									erfolgreicheKriterien);
					pruefeDoubleBis(
							kriterien,
							SAMSTAGSZUSCHLAG,
							currentRemStundensatz == null ? null
									: currentRemStundensatz
									.getSamstagsZuschlag(),
									erfolgreicheKriterien);

					pruefeDoubleBis(
							kriterien,
							SONNTAGSZUSCHLAG,
							currentRemStundensatz == null ? null
									: currentRemStundensatz
									.getSonntagsZuschlag(),
									erfolgreicheKriterien);

					pruefeDoubleBis(
							kriterien,
							AUSLANDSZUSCHLAG,
							currentRemStundensatz == null ? null
									: currentRemStundensatz
									.getAuslandsZuschlag(),
									erfolgreicheKriterien);

					pruefeDoubleBis(
							kriterien,
							GEFAHRENZUSCHLAG,
							currentRemStundensatz == null ? null
									: currentRemStundensatz.getGefahrenZuschlag(),
									erfolgreicheKriterien);

					pruefeDoubleBis(
							kriterien,
							NACHTZUSCHLAG,
							currentRemStundensatz == null ? null
									: currentRemStundensatz.getNachtZuschlag(),
									erfolgreicheKriterien);

					// The PAUSCHAL, AUFWAND and ANTEIL flags require a current rate that defines
					// that form of compensation. PAUSCHALBETRAG and ANTEILPROZENT compare its
					// amount against the limit and pass when it is absent.
					if (kriterien.containsKey(REISEPAUSCHAL)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getAnAbReisePauschal() != null) {
						erfolgreicheKriterien.put(REISEPAUSCHAL, null);
					}
					if (kriterien.containsKey(REISEPAUSCHALBETRAG)) {
						pruefeDoubleBis(
								kriterien,
								REISEPAUSCHALBETRAG,
								currentRemStundensatz == null ? null
										: currentRemStundensatz
										.getAnAbReisePauschal(),
										erfolgreicheKriterien);
					}
					if (kriterien.containsKey(REISEAUFWAND)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getAnAbReiseNachAufwand()) {
						erfolgreicheKriterien.put(REISEAUFWAND, null);
					}
					if (kriterien.containsKey(REISEANTEIL)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getAnAbReiseAnteil() != null) {
						erfolgreicheKriterien.put(REISEANTEIL, null);
					}
					if (kriterien.containsKey(REISEANTEILPROZENT)) {
						pruefeDoubleBis(
								kriterien,
								REISEANTEILPROZENT,
								currentRemStundensatz == null ? null
										: currentRemStundensatz
										.getAnAbReiseAnteil(),
										erfolgreicheKriterien);
					}
					// GARNICHT holds when the rate defines no flat amount, no reimbursement by
					// expense and no share; without a current rate it is not met.
					if (kriterien.containsKey(REISEGARNICHT)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getAnAbReisePauschal() == null
							&& !currentRemStundensatz.getAnAbReiseNachAufwand()
							&& currentRemStundensatz.getAnAbReiseAnteil() == null) {
						erfolgreicheKriterien.put(REISEGARNICHT, null);
					}
					if (kriterien.containsKey(FLUGKOSTENPAUSCHAL)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getFlugkostenPauschal() != null) {
						erfolgreicheKriterien.put(FLUGKOSTENPAUSCHAL, null);
					}
					if (kriterien.containsKey(FLUGKOSTENPAUSCHALBETRAG)) {
						pruefeDoubleBis(kriterien,
								FLUGKOSTENPAUSCHALBETRAG,
								currentRemStundensatz == null ? null
										: currentRemStundensatz
										.getFlugkostenPauschal(),
										erfolgreicheKriterien);
					}
					if (kriterien.containsKey(FLUGKOSTENAUFWAND)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getFlugkostenNachAufwand()) {
						erfolgreicheKriterien.put(FLUGKOSTENAUFWAND, null);
					}
					if (kriterien.containsKey(FLUGKOSTENANTEIL)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getFlugkostenAnteil() != null) {
						erfolgreicheKriterien.put(FLUGKOSTENANTEIL, null);
					}
					if (kriterien.containsKey(FLUGKOSTENANTEILPROZENT)) {
						pruefeDoubleBis(
								kriterien,
								FLUGKOSTENANTEILPROZENT,
								currentRemStundensatz == null ? null
										: currentRemStundensatz.getFlugkostenAnteil(),
										erfolgreicheKriterien);
					}
					if (kriterien.containsKey(FLUGKOSTENGARNICHT)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getFlugkostenPauschal() == null
							&& !currentRemStundensatz.getFlugkostenNachAufwand()
							&& currentRemStundensatz.getFlugkostenAnteil() == null) {
						erfolgreicheKriterien.put(FLUGKOSTENGARNICHT, null);
					}
					if (kriterien.containsKey(UEBERNACHTUNGSKOSTENPAUSCHAL)
							&& currentRemStundensatz != null
							&& currentRemStundensatz
							.getUebernachtungskostenPauschal() != null) {
						erfolgreicheKriterien.put(
								UEBERNACHTUNGSKOSTENPAUSCHAL, null);
					}
					if (kriterien.containsKey(UEBERNACHTUNGSKOSTENPAUSCHALBETRAG)) {
						pruefeDoubleBis(
								kriterien,
								UEBERNACHTUNGSKOSTENPAUSCHALBETRAG,
								currentRemStundensatz == null ? null
										: currentRemStundensatz
										.getUebernachtungskostenPauschal(),
										erfolgreicheKriterien);
					}
					if (kriterien.containsKey(UEBERNACHTUNGSKOSTENAUFWAND)
							&& currentRemStundensatz != null
							&& currentRemStundensatz
							.getUebernachtungskostenNachAufwand()) {
						erfolgreicheKriterien.put(
								UEBERNACHTUNGSKOSTENAUFWAND, null);
					}
					if (kriterien.containsKey(UEBERNACHTUNGSKOSTENANTEIL)
							&& currentRemStundensatz != null
							&& currentRemStundensatz
							.getUebernachtungskostenAnteil() != null) {
						erfolgreicheKriterien.put(
								UEBERNACHTUNGSKOSTENANTEIL, null);
					}
					if (kriterien.containsKey(UEBERNACHTUNGSKOSTENANTEILPROZENT)) {
						pruefeDoubleBis(
								kriterien,
								UEBERNACHTUNGSKOSTENANTEILPROZENT,
								currentRemStundensatz == null ? null
										: currentRemStundensatz
										.getUebernachtungskostenAnteil(),
										erfolgreicheKriterien);
					}
					if (kriterien.containsKey(UEBERNACHTUNGSKOSTENGARNICHT)
							&& currentRemStundensatz != null
							&& currentRemStundensatz
							.getUebernachtungskostenPauschal() == null
							&& !currentRemStundensatz
							.getUebernachtungskostenNachAufwand()
							&& currentRemStundensatz
							.getUebernachtungskostenAnteil() == null) {
						erfolgreicheKriterien.put(
								UEBERNACHTUNGSKOSTENGARNICHT, null);
					}
					if (kriterien.containsKey(SPESENPAUSCHAL)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getSpesenPauschal() != null) {
						erfolgreicheKriterien.put(SPESENPAUSCHAL, null);
					}
					if (kriterien.containsKey(SPESENPAUSCHALBETRAG)) {
						pruefeDoubleBis(kriterien,
								SPESENPAUSCHALBETRAG,
								currentRemStundensatz == null ? null
										: currentRemStundensatz.getSpesenPauschal(),
										erfolgreicheKriterien);
					}
					if (kriterien.containsKey(SPESENAUFWAND)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getSpesenNachAufwand()) {
						erfolgreicheKriterien.put(SPESENAUFWAND, null);
					}
					if (kriterien.containsKey(SPESENANTEIL)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getSpesenAnteil() != null) {
						erfolgreicheKriterien.put(SPESENANTEIL, null);
					}
					if (kriterien.containsKey(SPESENANTEILPROZENT)) {
						pruefeDoubleBis(
								kriterien,
								SPESENANTEILPROZENT,
								currentRemStundensatz == null ? null
										: currentRemStundensatz.getSpesenAnteil(),
										erfolgreicheKriterien);
					}
					if (kriterien.containsKey(SPESENGARNICHT)
							&& currentRemStundensatz != null
							&& currentRemStundensatz.getSpesenPauschal() == null
							&& !currentRemStundensatz.getSpesenNachAufwand()
							&& currentRemStundensatz.getSpesenAnteil() == null) {
						erfolgreicheKriterien.put(SPESENGARNICHT, null);
					}

					// Fine mode rejects the person at the first requested key that is not met. The
					// person-group keys are skipped here because they are checked separately
					// below.
					boolean fuegeHinzu = true;
					if (!grobeSuche) {

						for (Iterator iterator = kriterien.keySet()
								.iterator(); iterator.hasNext();) {
							String keys = (String) iterator.next();
							if (!erfolgreicheKriterien.containsKey(keys)
									&& !keys.equals(REM) && !keys.equals(PSM)
									&& !keys.equals(FLM) && !keys.equals(BWM)) {
								fuegeHinzu = false;
								break;
							}
						}
					} else {

						// Coarse mode marks each BERUF word false, then true for every word
						// recorded under any text criterion. The person passes only when all words
						// are true and FIRMEN matched. Example: BERUF "java sql" with
						// QUALIFIKATIONEN {java} and TAETIGKEIT {sql} sets both true.
						Map<String, Boolean> map = new HashMap<String, Boolean>();
						for (String suchbegriff : allSuchbegriffe) {
							map.put(suchbegriff, false);
						}
						setMap(erfolgreicheKriterien.get(BERUF), map);
						setMap(erfolgreicheKriterien.get(QUALIFIKATIONEN), map);
						setMap(erfolgreicheKriterien.get(AUSBILDUNG), map);
						setMap(erfolgreicheKriterien.get(SCHWERPUNKTE), map);
						setMap(erfolgreicheKriterien.get(SCHULE), map);
						setMap(erfolgreicheKriterien.get(TAETIGKEIT), map);
						setMap(erfolgreicheKriterien.get(STUDIUM), map);
						setMap(erfolgreicheKriterien.get(KOMM_NOTIZEN), map);
						for (Boolean b : map.values()) {
							fuegeHinzu = fuegeHinzu && b;
						}
						fuegeHinzu = fuegeHinzu
								&& erfolgreicheKriterien.containsKey(FIRMEN);

					}
					// At least one requested group must match the person's group; if kriterien
					// names no group, no person is ever added.
					boolean personengruppeErfolgreich = (kriterien
							.containsKey(REM) && erfolgreicheKriterien
							.containsKey(REM))
							|| (kriterien.containsKey(PSM) && erfolgreicheKriterien
							.containsKey(PSM))
							|| (kriterien.containsKey(FLM) && erfolgreicheKriterien
							.containsKey(FLM))
							|| (kriterien.containsKey(BWM) && erfolgreicheKriterien
							.containsKey(BWM));

					if (fuegeHinzu && personengruppeErfolgreich) {

						// The value list holds the set of matched keys first. Then come the
						// person's related objects: country and company links, access companies,
						// free texts, CV, rates, skills, valuations and the notes that belong to
						// REM.
						List<Object> list = new LinkedList<Object>();
						list.add(erfolgreicheKriterien.keySet());

						List<PersistentEMPSObject> nochZuholendeDaten = new LinkedList<PersistentEMPSObject>();
						List<XPersonCountry> allXPersonCountry = person
								.getAllXPersonCountry();
						if (allXPersonCountry != null) {
							nochZuholendeDaten.addAll(allXPersonCountry);
						}
						List<XFirmaPerson> allXFirmaPerson = person
								.getAllXFirmaPerson();
						if (allXFirmaPerson != null) {
							nochZuholendeDaten.addAll(allXFirmaPerson);
						}
						List<Company> zugriffsFirmen = person
								.getZugriffsFirmen();
						if (zugriffsFirmen != null) {
							nochZuholendeDaten.addAll(zugriffsFirmen);
						}
						List<FreieTexte> freieTexte = (List<FreieTexte>) (List) person.getFreieTexte();
						if (freieTexte != null) {
							nochZuholendeDaten.addAll(freieTexte);
						}
						List<Lebenslauf> lebenslauf = person.getAllLebenslauf();
						if (lebenslauf != null) {
							nochZuholendeDaten.addAll(lebenslauf);
						}
						List<RemStundensatz> allRemStundensatz = person
								.getAllRemStundensatz();
						if (allRemStundensatz != null) {
							nochZuholendeDaten.addAll(allRemStundensatz);
						}
						if (person.getSkills() != null) {
							nochZuholendeDaten.addAll(person.getSkills());
						}
						List<SkillsValuation> skillsValuation = person
								.getSkillsValuation();
						if (skillsValuation != null) {
							nochZuholendeDaten.addAll(skillsValuation);
						}
						List<Aktivitaet> remNotizen = new ArrayList<Aktivitaet>();
						final List<Aktivitaet> allNotizen = person.getAllNotizen();
						for (Aktivitaet notiz : allNotizen) {
							if (notiz.getAktivitaetTyp().isZugehoerig(AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM)) {
								remNotizen.add(notiz);
							}
						}
						
						nochZuholendeDaten.addAll(remNotizen);


						list.add(nochZuholendeDaten);
						synchronized (ret) {
							ret.put(person, list);
						}
					}
				}
			};
			th.submit(runnable);
		}

		// Waits up to five minutes for the tasks; an interrupt is only logged, and the map built
		// so far is returned.
		th.shutdown();
		try {
			th.awaitTermination(5, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}

		return ret;
	}

	/**
	 * Marks every word in the given set true in the coarse-search word map. A null set, meaning a
	 * criterion met without words or not met at all, changes nothing.
	 */
	private void setMap(Set<String> name, Map<String, Boolean> map) {
		if (name != null) {
			for (String string : name) {
				map.put(string, true);
			}
		}

	}

	/**
	 * Doubles apostrophes so a value can sit inside a single-quoted SQL literal, e.g. d'or becomes
	 * d''or.
	 */
	private static String escapeSqlLiteral(final String value) {
		return value.replace("'", "''");
	}

	/**
	 * Lowers only ASCII A to Z by adding the 32 code points between the cases; umlauts and all
	 * other characters stay unchanged, so comparisons using it ignore case only for ASCII letters.
	 */
	private static String myLowerCase(final String source) {
		final StringBuilder builder = new StringBuilder(source);
		char[] chars = new char[source.length()];
		source.getChars(0, source.length(), chars, 0);
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (c >= 65 && c <= 90) {
				builder.setCharAt(i, (char) (c - ('A' - 'a')));
			}
		}
		return builder.toString();
	}

	/**
	 * Splits the criterion text on single spaces and records, under the criterion's key, each word
	 * in its original spelling that is found in the target text. A word without stars, or with
	 * stars at both ends, may occur anywhere; *x must end the text and x* must begin it. A quick
	 * contains test on the raw lowered text comes first, and the wildcard test then runs on the
	 * result of entferneHTML. A lone "*", or an empty word from doubled spaces, matches any
	 * non-null text.
	 */
	private void pruefeString(Map<String, Object> kriterien, String kriterium,
			String zudurchsuchenHtml, Map<String, Set<String>> erfolgreicheKriterien) {
		if (kriterien.containsKey(kriterium) && zudurchsuchenHtml != null) {
			zudurchsuchenHtml = myLowerCase(zudurchsuchenHtml);
			String suchbegriff = (String) kriterien.get(kriterium);
			String[] array = suchbegriff.split(" ");
			for (String string : array) {
				String stringTmp = myLowerCase(string);
				if (zudurchsuchenHtml.contains(stringTmp.replace("*", ""))) {
					String zudurchsuchen = entferneHTML(zudurchsuchenHtml);
					if (stringTmp.startsWith("*") && stringTmp.endsWith("*")
							|| (!stringTmp.startsWith("*") && !stringTmp
							.endsWith("*"))) {
						if (zudurchsuchen.contains(stringTmp.replace("*", ""))) {
							Set<String> set = erfolgreicheKriterien.get(kriterium);
							if (set == null) {
								set = new HashSet<String>();
							}
							set.add(string);
							erfolgreicheKriterien.put(kriterium, set);
						}
					} else if (stringTmp.startsWith("*")) {
						if (zudurchsuchen
								.endsWith(stringTmp.substring(1))) {
							Set<String> set = erfolgreicheKriterien.get(kriterium);
							if (set == null) {
								set = new HashSet<String>();
							}
							set.add(string);
							erfolgreicheKriterien.put(kriterium, set);
						}
					} else if (stringTmp.endsWith("*")) {
						if (zudurchsuchen.startsWith(stringTmp.substring(0,
								stringTmp.length() - 1))) {
							Set<String> set = erfolgreicheKriterien.get(kriterium);
							if (set == null) {
								set = new HashSet<String>();
							}
							set.add(string);
							erfolgreicheKriterien.put(kriterium, set);
						}
					}
				}
			}
		}
	}

	/**
	 * Passes when the person's value is missing or at most the parsed limit: limit "80" passes
	 * 75.0 and null but not 90.0. An unparsable limit leaves the criterion unmet.
	 */
	private void pruefeDoubleBis(final Map<String, Object> kriterien,
			String kriterium, Double zudurchsuchen,
			Map<String, Set<String>> erfolgreicheKriterien) {
		if (kriterien.containsKey(kriterium)) {
			String string = (String) kriterien.get(kriterium);
			try {
				double bis = Double.parseDouble(string);
				if (zudurchsuchen == null || zudurchsuchen <= bis) {
					erfolgreicheKriterien.put(kriterium, null);
				}
			} catch (NumberFormatException ex) {
			}
		}
	}

	/**
	 * Unlike the upper-limit check, a missing value fails here; with minimum "38", a value of 40.0
	 * passes.
	 */
	private void pruefeDoubleMindestens(final Map<String, Object> kriterien,
			String kriterium, Double zudurchsuchen,
			Map<String, Set<String>> erfolgreicheKriterien) {
		if (kriterien.containsKey(kriterium) && zudurchsuchen != null) {
			String string = (String) kriterien.get(kriterium);
			try {
				double mindestens = Double.parseDouble(string);
				if (zudurchsuchen >= mindestens) {
					erfolgreicheKriterien.put(kriterium, null);
				}
			} catch (NumberFormatException ex) {
				// Die entsprechenden Zahlenfelder werden nur gesucht, wenn sie
				// einen bestimmten Wert erreichen oder übersteigen
			}
		}
	}

	/**
	 * 
	 * @param vorname
	 *            String
	 * @param name
	 *            String
	 * @param date
	 *            Date
	 * @return List<Person>
	 */
	public List<Person> searchBewerber(String vorname, String name, Date date) {
		// Applicants are the persons with a bewerber_status_id. Both names are lowered and used as
		// LIKE patterns, so callers may pass % or _ wildcards, and neither name may be null. A
		// date additionally requires that private birthday.
		List<String> sortAttr = Arrays.asList("surname", "firstname");
		String sel = null;
		if (date != null) {
			String nameLiteral = escapeSqlLiteral(name.toLowerCase());
			String vornameLiteral = escapeSqlLiteral(vorname.toLowerCase());
			sel = "bewerber_status_id NOTNULL and lower (surname) LIKE '"
					+ nameLiteral + "' and lower (firstname) LIKE '" + vornameLiteral + "' and private_birthday="
					+ DataServer.sqlDate(date);
		} else {
			sel = "bewerber_status_id NOTNULL and lower (surname) LIKE '"
					+ escapeSqlLiteral(name.toLowerCase()) + "' and lower (firstname) LIKE '"
					+ escapeSqlLiteral(vorname.toLowerCase()) + "'";
		}
		return dataserver.search(Person.class, sel, sortAttr);
	}

	/**
	 * 
	 * @param vorname
	 *            String
	 * @param name
	 *            String
	 * @param date
	 *            Date
	 * @return List<Person>
	 */
	public List<Person> searchPerson(String vorname, String name, Date date) {
		// Mirrors searchBewerber but keeps only persons without applicant status.
		List<String> sortAttr = Arrays.asList("surname", "firstname");
		String sel = null;
		if (date != null) {
			String nameLiteral = escapeSqlLiteral(name.toLowerCase());
			String vornameLiteral = escapeSqlLiteral(vorname.toLowerCase());
			sel = "bewerber_status_id ISNULL and lower (surname) LIKE '" + nameLiteral
					+ "' and lower (firstname) LIKE '" + vornameLiteral + "' and private_birthday="
					+ DataServer.sqlDate(date);
		} else {
			sel = "bewerber_status_id ISNULL and lower (surname) LIKE '"
					+ escapeSqlLiteral(name.toLowerCase()) + "' and lower (firstname) LIKE '"
					+ escapeSqlLiteral(vorname.toLowerCase()) + "'";
		}
		return dataserver.search(Person.class, sel, sortAttr);
	}

	@Deprecated
	public List<Person> getPersonByTelefonNumber(String number,
			String internPraefix) {
		// Logs the current stack frame together with the number. When the number's first character
		// starts with internPraefix, the rest must equal the phone column exactly; otherwise null
		// is returned.
		log.info("{} {}", new Throwable().getStackTrace()[0], number);
		if (number.substring(0, 1).startsWith(internPraefix)) {
			String sel;
			sel = "phone = '" + escapeSqlLiteral(number.substring(1, number.length())) + "'";
			List<Person> search = dataserver.search(Person.class, sel, null);
			return search;
		}
		return null;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Reports the creation of this object to the DataServer instance of the same object store.
		return Arrays.asList((PersistentEMPSObject) DataServer
				.getInstance(getObjectStore()));
	}

	@Override
	public ObjectStore getObjectStore() {
		return dataserver.getObjectStore();
	}

	@Override
	protected boolean isServer() {
		return getObjectStore().isServer();
	}

	private void fillPhoneNumberMap(long kontaktInterfaceID, String phoneNumber,
			Map<String, List<Long>> phoneNumberMap) {
		phoneNumber = phoneNumber.replace(" ", "");
		if (phoneNumber != "") {
			List<Long> ids = phoneNumberMap.get(phoneNumber);
			if (ids == null) {
				ids = new LinkedList<Long>();
			}
			ids.add(kontaktInterfaceID);
			phoneNumberMap.put(phoneNumber, ids);
		}
	}

	@Deprecated
	public List<KontaktInterface> searchKontaktByPhonenumber(
			final SUCHBEREICH suchbereich, String number,
			TAPIEventNotification.LineCallOrigin callOrigin, List<String> loginPhoneNumber) {
		// A null or empty number yields null, on clients too; a server result that is not a list
		// is also turned into null.
		if(number != null && !number.isEmpty()) {
			if (!isServer()) {
				Object object = executeOnServer(suchbereich, number, callOrigin, loginPhoneNumber);
				return object instanceof List ? (List<KontaktInterface>) object : null;
			}

			// Numbers containing a star, and calls of unknown origin, always go to the pattern
			// search of the default branch.
			if (callOrigin == null) {
				callOrigin = TAPIEventNotification.LineCallOrigin.LINECALLORIGIN_UNKNOWN;
			} else if (number.contains("*")) {
				callOrigin = TAPIEventNotification.LineCallOrigin.LINECALLORIGIN_UNKNOWN;
			}


			// Results are kept in a TreeSet ordered by name, so two contacts with equal names
			// count as one hit.
			Set<KontaktInterface> retSet = new TreeSet<KontaktInterface>(
					new Comparator<KontaktInterface>() {
						@Override
						public int compare(KontaktInterface o1,
								KontaktInterface o2) {
							return o1.getName().compareTo(o2.getName());
						}

					});

			switch (callOrigin) {
				// Internal calls: loginPhoneNumber must hold the country dial code followed by
				// three number parts for VirtualTelefonnummer, forming the caller's own number. A
				// business phone of a person of the own company matches when its extension equals
				// the dialled number and its NUMMER component equals the caller's.
				case LINECALLORIGIN_INTERNAL:
					String laenderVorwahlString = loginPhoneNumber.get(0);
					Country country = dataserver.getCountryByIntVorwahl(laenderVorwahlString);
					VirtualTelefonnummer virtualTelefonnummer = new VirtualTelefonnummer(country, loginPhoneNumber.get(1), loginPhoneNumber.get(2), loginPhoneNumber.get(3));
					Company emps =   dataserver.getObjectsByJavaConstant(Company.class, Company.EIGENE);
					for(Person person  : emps.getAllPersonen()){
						for (Telefonnummer telefonnummer : person.getAllTelefonTypNummern()){
							if(telefonnummer.getTelefonTyp().isTelefonGeschaeftlich()){
								if(telefonnummer.getDurchwahl().equals(number)){
									if(telefonnummer.isTelefonnummerIdentisch(virtualTelefonnummer, ITelefonnummer.Nummernbestandteil.NUMMER)){
										retSet.add(person);
									}
								}
							}
						}
					}
					// Ohne Treffer wird als unbekannte Nummer mit Platzhalter weitergesucht
					if(retSet.isEmpty()){
						// The retry sends "*" plus the number with unknown origin, so it reaches
						// the suffix branch: extension 123 then finds every stored number ending
						// in 123.
						return searchKontaktByPhonenumber(suchbereich, "*" + number, TAPIEventNotification.LineCallOrigin.LINECALLORIGIN_UNKNOWN, loginPhoneNumber);
					}
					break;
				default:
					// Builds a map from each full phone number, with spaces removed, to the ids of
					// the contacts that have it, over all contacts of the search area.
					Map<String, List<Long>> telefonNrMap = new HashMap<String, List<Long>>();

					List<KontaktInterface> list = new LinkedList<KontaktInterface>();
					final Collection<KontaktInterface> allSearchObjects = getAllSearchObjects(suchbereich);
					list.addAll(allSearchObjects);

					for (Iterator<KontaktInterface> iterator = list.iterator(); iterator
							.hasNext();) {
						KontaktInterface kontaktInterface = iterator.next();
						// Each contact is wrapped in a KontaktProxy to read all of its typed phone
						// numbers.
						KontaktProxy kontaktMapping = new KontaktProxy(
								kontaktInterface, dataserver);

						for (int i = 0; i < kontaktMapping.getAllTelefonTypNummern()
								.size(); i++) {
							String string = kontaktMapping.getAllTelefonTypNummern()
									.get(i).getTelefonKomplett();

							string = string.replace(" ", "");

							if (string != "") {
								List<Long> l = telefonNrMap.get(string);
								if (l == null) {
									l = new LinkedList<Long>();
								}
								l.add(kontaktInterface.getId());
								telefonNrMap.put(string, l);
							}
						}
					}

					// Quoted input matches a full number exactly. *x* matches numbers containing
					// x, *x numbers ending in x, x* numbers starting with x, and plain input is
					// again an exact key lookup. All stars are removed before comparing, so "*30*"
					// finds any number containing 30.
					if (number.startsWith("\"") && number.endsWith("\"")) {
						number = number.replace("\"", "");
						for (Iterator myIterator = telefonNrMap.keySet().iterator(); myIterator
								.hasNext();) {
							String key = (String) myIterator.next();
							if (key.equals(number)) {
								for (Long id : telefonNrMap.get(key)) {
									retSet.add((KontaktInterface) dataserver
											.getObject(id));
								}

							}
						}
						break;
					} else if ((number.startsWith("*") && number.endsWith("*"))) {
						number = number.replace("*", "");
						for (Iterator myIterator = telefonNrMap.keySet().iterator(); myIterator
								.hasNext();) {
							String key = (String) myIterator.next();
							if (key.contains(number)) {
								for (Long id : telefonNrMap.get(key)) {
									retSet.add((KontaktInterface) dataserver
											.getObject(id));
								}

							}
						}
						break;
					} else if ((number.startsWith("*") && !number.endsWith("*"))) {
						number = number.replace("*", "");
						for (Iterator myIterator = telefonNrMap.keySet().iterator(); myIterator
								.hasNext();) {
							String key = (String) myIterator.next();
							if (key.endsWith(number)) {
								for (Long id : telefonNrMap.get(key)) {
									retSet.add((KontaktInterface) dataserver
											.getObject(id));
								}

							}
						}
						break;
					} else if ((!number.startsWith("*") && number.endsWith("*"))) {
						number = number.replace("*", "");
						for (Iterator myIterator = telefonNrMap.keySet().iterator(); myIterator
								.hasNext();) {
							String key = (String) myIterator.next();
							if (key.startsWith(number)) {
								for (Long id : telefonNrMap.get(key)) {
									retSet.add((KontaktInterface) dataserver
											.getObject(id));
								}

							}
						}
					} else {
						if (telefonNrMap.containsKey(number)) {
							for (Long id : telefonNrMap.get(number)) {
								retSet.add((KontaktInterface) dataserver
										.getObject(id));
							}

						}
					}
					break;
			}
			// Copies the name-ordered set into the returned list.
			LinkedList<KontaktInterface> retList = new LinkedList<KontaktInterface>();

			retList.addAll(retSet);

			return retList;
		}
		else{
			return null;
		}
	}

	public List<KontaktInterface> searchKontaktByName(
			final SUCHBEREICH suchbereich, String searchString) {
		if (!isServer()) {
			return (List<KontaktInterface>) executeOnServer(suchbereich,
					searchString);
		}

		// Lowers the input, skips contacts without a name and compares lowered names. Quoted text
		// must match exactly; text without stars, or with stars on both sides, is a substring
		// match; *x is a suffix and x* a prefix match. All stars are removed before comparing, and
		// the HashSet removes duplicates, so the returned order is unspecified.
		searchString = searchString.toLowerCase();
		final Collection<KontaktInterface> allSearchObjects = getAllSearchObjects(suchbereich);

		final Set<KontaktInterface> searchObjects = new HashSet<KontaktInterface>();

		for (KontaktInterface obj : allSearchObjects) {
			// getName kann scheinbar null sein!
			if (obj.getName() == null) {
				continue;
			}

			String name = obj.getName().toLowerCase();

			if (searchString.startsWith("\"") && searchString.endsWith("\"")) {
				if (name.equals(searchString.substring(1,
						searchString.length() - 1))) {
					searchObjects.add(obj);
				}
			} else if ((!searchString.startsWith("*") && !searchString
					.endsWith("*"))) {
				if (name.contains(searchString)) {
					searchObjects.add(obj);
				}
			} else if ((searchString.startsWith("*") && searchString
					.endsWith("*"))) {
				if ((name.indexOf(searchString.replace("*", ""))) != -1) {
					searchObjects.add(obj);
				}
			} else if ((searchString.startsWith("*") && !searchString
					.endsWith("*"))) {
				if (name.endsWith(searchString.replace("*", ""))) {
					searchObjects.add(obj);
				}

			} else if ((!searchString.startsWith("*") && searchString
					.endsWith("*"))) {
				if (name.startsWith(searchString.replace("*", ""))) {
					searchObjects.add(obj);
				}
			}
		}
		return new LinkedList<KontaktInterface>(
				searchObjects);
	}

	public List<KontaktInterface> searchKontaktByPhonetik(
			SUCHBEREICH suchbereich, String vorname, String nachname,
			UnscharfeSucheEinstellungen einstellungen) {

		// Returns an empty list before any server call when both names are blank.
		if ((vorname == null || vorname.trim().isEmpty())
				&& (nachname == null || nachname.trim().isEmpty())) {
			return Collections.emptyList();
		}
		if (!isServer()) {
			return (List<KontaktInterface>) executeOnServer(suchbereich, vorname, nachname, einstellungen);
		}

		DublettenFinder dublettenFinder = new DublettenFinder(dataserver);
		List<KontaktInterface> result = new ArrayList<KontaktInterface>();

		// Companies are matched on the surname argument only. Own-group persons must also be
		// active and below the own company. Across all contacts, persons are added without
		// filtering after the companies.
		if (suchbereich == SUCHBEREICH.ALLE_VORHANDENEN_KONTAKTE
				|| suchbereich == SUCHBEREICH.NUR_FIRMEN) {
			List<Company> companies = dublettenFinder.unscharfeSucheCompany(nachname, einstellungen);

			result.addAll(companies);
		}

		if (suchbereich == SUCHBEREICH.NUR_MITARBEITER_DER_EIGENEN_FIRMENGRUPPE) {
			Company eigeneFirmengruppe = dataserver.getObjectsByJavaConstant(Company.class, Company.EIGENE);
			List<Person> personen = dublettenFinder.unscharfeSuchePerson(vorname, nachname, einstellungen);
			for (Person person : personen) {
				if (person.isAktiv() && person.isUnterhalbVon(eigeneFirmengruppe)) {
					result.add(person);
				}
			}
		}

		if (suchbereich == SUCHBEREICH.ALLE_VORHANDENEN_KONTAKTE) {
			List<Person> persond = dublettenFinder.unscharfeSuchePerson(vorname, nachname, einstellungen);

			result.addAll(persond);
		}

		return result;
	}

	/**
	 * Collects the contacts of the search area; a null area yields an empty list.
	 */
	private Collection<KontaktInterface> getAllSearchObjects(
			SUCHBEREICH suchbereich) {

		Collection<KontaktInterface> allSearchObjects = new LinkedList<KontaktInterface>();
		if (suchbereich == SUCHBEREICH.NUR_FIRMEN) {
			for (KontaktInterface tmpKontakt : dataserver.getGM()
					.getAllKontakte()) {
				if (tmpKontakt.getKontakt_typ() == KONTAKT_TYP.FIRMA) {
					allSearchObjects.add(tmpKontakt);
				}
			}

		} else if (suchbereich == SUCHBEREICH.NUR_MITARBEITER_DER_EIGENEN_FIRMENGRUPPE) {
			Company eigeneFirmengruppe = dataserver.getObjectsByJavaConstant(
					Company.class, Company.EIGENE);
			for (Company company : eigeneFirmengruppe.getAllCompanies()) {
				allSearchObjects.addAll(company.getAllPersonen());
			}
		} else if (suchbereich == SUCHBEREICH.ALLE_VORHANDENEN_KONTAKTE) {
			allSearchObjects = dataserver.getGM().getAllKontakte();
		}
		return allSearchObjects;
	}

	/**
	 * Wenn vorhanden, wird eine Liste mit Lebenslauf Eintrger zurueckgegeben.
	 * 
	 * @param zugehoerigkeit
	 *            ist z.B. Taetigkeit, Studium etc.
	 * @return Liste mit Lebenslaufeintrgen zu einer Art.
	 */
	public static List<Lebenslauf> getLebenslaufByArt(
			HashMap<FreieTexteTyp, List<Lebenslauf>> mapLebenslauf,
			FreieTexteTyp zugehoerigkeit) {
		// Returns the stored list for that kind, or an immutable empty list.
		if (mapLebenslauf.containsKey(zugehoerigkeit)) {
			return mapLebenslauf.get(zugehoerigkeit);
		}
		return Collections.emptyList();
	}

	public List<DataCollectionOrgaSuche> searchOrgansiosationsElemente(
			String suchText, boolean fremde, boolean eigene,
			boolean ktmElemente, boolean nurAktiv,
			SuchePersonKonfig suchePersonKonfig,
			SucheTeamKonfig sucheTeamKonfig, SucheFirmaKonfig sucheFirmaKonfig,
			Map<String, IAbstractPersistentEMPSObject> treemodelNamen,
			Set<? extends OrganisationsElement> unwantedResults,
			FilterSubset<OrganisationsElement> filterSubset,
			UnscharfeSucheEinstellungen unscharfeSucheEinstellungenFirma,
			UnscharfeSucheEinstellungen unscharfeSucheEinstellungenPerson) {

		// Searches persons, teams and companies in three pools run one after another, each only
		// when its config is non-null. Each element's DataCollectionOrgaSuche gathers every
		// Suchkriterium under which it was found. treemodelNamen restricts hits to given subtrees,
		// filterSubset restricts them to a set, and unwantedResults excludes elements. fremde and
		// eigene choose foreign and own elements, and ktmElemente admits KTM-module elements.
		if (!isServer()) {
			return (List<DataCollectionOrgaSuche>) executeOnServer(suchText,
					fremde, eigene, ktmElemente, nurAktiv, suchePersonKonfig,
					sucheTeamKonfig, sucheFirmaKonfig, treemodelNamen,
					unwantedResults, filterSubset,
					unscharfeSucheEinstellungenFirma,
					unscharfeSucheEinstellungenPerson);
		}

		PerformanceMeter pm = new PerformanceMeter(
				"searchOrgansiosationsElemente");

		boolean debug = true;
		Map<OrganisationsElement, DataCollectionOrgaSuche> retMap = new HashMap<OrganisationsElement, DataCollectionOrgaSuche>();

		// Personen, die auf der dunklen Seite der Macht sind
		Person loggedOnUser = dataserver.getLoggedOnUser();
		final Set<Person> personBlacklistedSet = new HashSet<Person>();
		List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = loggedOnUser
				.getXPersonPersonBlacklistedList();
		for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
			personBlacklistedSet.add(xPersonPersonBlacklisted
					.getPersonBlacklisted());
		}

		/**
		 * Enthält alle Elemente (Person und Firmen) die unterhalb von diesem
		 * Elementen sind, oder dieses sind
		 * 
		 */
		final Set<IAbstractPersistentEMPSObject> childrenRekursive;
		// When tree names are given, only the roots of those subtrees and the elements below them
		// can be found.
		if (treemodelNamen != null) {
			childrenRekursive = getChildrenRekursiv(treemodelNamen);
		} else {
			childrenRekursive = null;
		}

		pm.finished(2000L);

		final Set<? extends OrganisationsElement> filterSubsetCollection;
		// filterSubset is resolved once against the data server before any task starts, so every
		// task checks the same set.
		if (filterSubset != null) {
			filterSubsetCollection = filterSubset.getCollection(dataserver);
		} else {
			filterSubsetCollection = null;
		}
		if (suchePersonKonfig != null) {

			// Persons are found per criterion by getPersonen and then filtered in parallel; a
			// person found under several criteria gets one task per criterion.
			final List<Company> isUnterhalbVon = suchePersonKonfig
					.getIsUnterhalbVonFirma(dataserver);
			final Map<Suchkriterium, List<Person>> map = getPersonen(suchText, unscharfeSucheEinstellungenPerson);
			pm.finished(2000L);

			// The person, team and company pools each end with shutdown and a wait of up to five
			// minutes; an interrupt is only logged, and the next phase starts either way.
			ExecutorService th = Executors.newFixedThreadPool(Runtime
					.getRuntime().availableProcessors());

			for (final Suchkriterium suchkriterium : map.keySet()) {
				List<Person> list = map.get(suchkriterium);

				for (final Person p : list) {

					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							Person person = p;
							Thread.currentThread().setName(
									"searchOrgansiosationsElemente Person: "
											+ p.getName());

							// Drops hits outside the allowed subtrees or subset, explicitly
							// unwanted elements and system users, as well as persons whose group
							// the config does not request.
							if ((childrenRekursive != null && !childrenRekursive
									.contains(person))
									|| (filterSubsetCollection != null && !filterSubsetCollection
									.contains(person))
									|| (unwantedResults != null && unwantedResults
									.contains(person))) {
								return;
							}
							// Systemuser werden nicht zurückgegeben
							if (person.isSystemUser()) {
								return;
							}
							final Person.PERSONEN_GRUPPE personenGruppe = person
									.getPersonenGruppe();
							if (!suchePersonKonfig.getPersonengruppen().contains(
									personenGruppe)) {
								return;
							}
							if (nurAktiv && !person.isAktiv()) {
								return;
							}
							// Es wird nur nach aktiven gesucht? Dann muss der
							// Austrittstermin noch nicht erreicht sein
							boolean auchAusgetretene = suchePersonKonfig.isAuchAusgetretene();
							if (!auchAusgetretene) {
								Workcontract lastWorkContract = person.getLastWorkContract();
								if (lastWorkContract != null && lastWorkContract.getSeparationdate() != null
										&& lastWorkContract.getSeparationdate().beforeDate(getServerDate().getOnlyDate())) {
									return;
								}
							}

							// The temporary-agency filter applies only to persons who are FLM at
							// the server date: they need a current contract whose flag equals the
							// requested one.
							Boolean arbeitnehmerueberlassung = suchePersonKonfig
									.isArbeitnehmerueberlassung();
							if (arbeitnehmerueberlassung != null) {
								Workcontract currentWorkcontract = person
										.getCurrentWorkcontract();
								if (person.isFLM(getServerDate())) {
									if (currentWorkcontract == null) {
										return;
									}
									boolean isArbeitnehmerueberlassung = currentWorkcontract
											.getIsArbeitnehmerueberlassung();
									if (arbeitnehmerueberlassung != isArbeitnehmerueberlassung) {
										return;
									}
								}

							}
							// Booking-duty filter: any contract with an activity counts as booking
							// duty. With both flags set there is no filter, with one set only
							// matching persons stay, and with neither set everyone is excluded.
							final boolean buchungspflichtige = suchePersonKonfig
									.isBuchungspflichtige();
							final boolean nichtBuchungspflichtige = suchePersonKonfig
									.isNichtBuchungspflichtige();
							if (!(buchungspflichtige && nichtBuchungspflichtige) ) {
								final List<? extends Workcontract> allWorkContract = person
										.getAllWorkContract();
								boolean hatteMalBuchungspflicht = false;
								for (Workcontract workcontract : allWorkContract) {
									if (workcontract.getActivity() != null) {
										hatteMalBuchungspflicht = true;
										break;
									}
								}
								if (!buchungspflichtige
										&& nichtBuchungspflichtige) {
									if (hatteMalBuchungspflicht) {
										return;
									}
								} else if (buchungspflichtige
										&& !nichtBuchungspflichtige) {
									if (!hatteMalBuchungspflicht) {
										return;
									}
								} else if (!buchungspflichtige
										&& !nichtBuchungspflichtige) {
									return;
								}

							}

							// The person's company, deployment company and employing company are
							// intersected with the allowed companies; with a restriction and no
							// overlap, the person is dropped.
							Set<Company> parentCompanys = new HashSet<Company>();

							Company company = person.getCompany();
							if (company != null) {
								parentCompanys.add(company);
							}
							Company einsatzCompany = person.getEinsatzCompany();
							if (einsatzCompany != null) {
								parentCompanys.add(einsatzCompany);
							}
							Company angestelltCompany = person
									.getAngestelltCompany();
							if (angestelltCompany != null) {
								parentCompanys.add(angestelltCompany);
							}
							if (isUnterhalbVon != null) {
								parentCompanys.retainAll(isUnterhalbVon);
							}

							if (isUnterhalbVon != null
									&& parentCompanys.isEmpty()) {
								return;
							}

							DataCollectionOrgaSuche dataCollectionOrgaSuche;
							// retMap is shared by all tasks, so lookup, criterion recording and
							// insertion happen under one lock. An element is stored only when it
							// is foreign and fremde is set, or own and eigene is set. A KTM
							// element is also stored only when ktmElemente allows it.
							synchronized (retMap) {
								dataCollectionOrgaSuche = retMap
										.get(person);

								if (dataCollectionOrgaSuche == null) {
									dataCollectionOrgaSuche = new DataCollectionOrgaSuche(
											person, personBlacklistedSet,
											suchePersonKonfig);
								}

								dataCollectionOrgaSuche.getSuchkriterien().add(
										suchkriterium);

								// Whether an element counts as foreign, own or KTM is read from
								// the DataCollectionOrgaSuche built for it, which also receives
								// the blacklist and the person config.
								boolean anzeigekriteriumFremde = fremde
										&& dataCollectionOrgaSuche
										.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.FREMD);
								boolean anzeigekriteriumFremdeNichtFremde = eigene
										&& dataCollectionOrgaSuche
										.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.NICHT_FREMD);

								if (anzeigekriteriumFremde
										|| anzeigekriteriumFremdeNichtFremde) {
									if (ktmElemente
											|| !dataCollectionOrgaSuche
											.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.MODUL_KTM)) {
										retMap.put(person,
												dataCollectionOrgaSuche);
									}
								}
							}
						}
					};
					th.submit(runnable);
				}
			}
			th.shutdown();
			try {
				th.awaitTermination(5, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
		pm.finished(2000L);
		// Teams come from getTeams and pass the same subtree, subset, unwanted and active checks.
		// The team config's own isFremde and isEigene must also agree with the flags.
		if (sucheTeamKonfig != null) {
			final Map<Suchkriterium, List<Team>> map = getTeams(suchText);
			ExecutorService th = Executors.newFixedThreadPool(Runtime
					.getRuntime().availableProcessors());
			for (final Suchkriterium suchkriterium : map.keySet()) {
				List<Team> list = map.get(suchkriterium);

				for (final Team team : list) {

					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							Thread.currentThread().setName(
									"searchOrgansiosationsElemente Team: "
											+ team.getName());

							if ((childrenRekursive != null && !childrenRekursive
									.contains(team))
									|| (filterSubsetCollection != null && !filterSubsetCollection
									.contains(team))
									|| (unwantedResults != null && unwantedResults
									.contains(team))) {
								return;
							}
							if (nurAktiv && !team.isAktiv()) {
								return;
							}

							DataCollectionOrgaSuche dataCollectionOrgaSuche;
							synchronized (retMap) {
								dataCollectionOrgaSuche = retMap
										.get(team);

								if (dataCollectionOrgaSuche == null) {
									dataCollectionOrgaSuche = new DataCollectionOrgaSuche(
											team, personBlacklistedSet,
											suchePersonKonfig);
								}

								dataCollectionOrgaSuche.getSuchkriterien().add(
										suchkriterium);

								boolean anzeigekriteriumFremde = fremde
										&& sucheTeamKonfig.isFremde()
										&& dataCollectionOrgaSuche
										.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.FREMD);
								boolean anzeigekriteriumFremdeNichtFremde = eigene
										&& sucheTeamKonfig.isEigene()
										&& dataCollectionOrgaSuche
										.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.NICHT_FREMD);

								if (anzeigekriteriumFremde
										|| anzeigekriteriumFremdeNichtFremde) {
									if (ktmElemente
											|| !dataCollectionOrgaSuche
											.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.MODUL_KTM)) {
										retMap.put(team,
												dataCollectionOrgaSuche);
									}
								}
							}
						}
					};
					th.submit(runnable);
				}
			}
			th.shutdown();
			try {
				th.awaitTermination(5, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
		// Companies: when the KLM module is inactive, suppliers and customers are skipped, and a
		// company is stored only when its type is among the config's types.
		if (sucheFirmaKonfig != null) {
			final Map<Suchkriterium, List<Company>> map = getFirmen(suchText, unscharfeSucheEinstellungenFirma);
			ExecutorService th = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			for (final Suchkriterium suchkriterium : map.keySet()) {

				List<Company> list = map.get(suchkriterium);

				for (final Company company : list) {

					Runnable runnable = new Runnable() {

						@Override
						public void run() {

							Thread.currentThread().setName(
									"searchOrgansiosationsElemente Firma: "
											+ company.getName());

							if ((childrenRekursive != null && !childrenRekursive
									.contains(company))
									|| (filterSubsetCollection != null && !filterSubsetCollection
									.contains(company))
									|| (unwantedResults != null && unwantedResults
									.contains(company))) {
								return;
							}
							if (nurAktiv && !company.isAktiv()) {
								return;
							}

							if (!(dataserver
									.getRollenUndZugriffsrechteManagement()
									.isModuleKlmActive())
									&& (company.isLieferant() || company
									.isKunde())) {
								return;
							}

							DataCollectionOrgaSuche dataCollectionOrgaSuche;
							synchronized (retMap) {
								dataCollectionOrgaSuche = retMap
										.get(company);

								if (dataCollectionOrgaSuche == null) {
									dataCollectionOrgaSuche = new DataCollectionOrgaSuche(
											company, personBlacklistedSet,
											suchePersonKonfig);
								}

								dataCollectionOrgaSuche.getSuchkriterien().add(
										suchkriterium);

								boolean fremde2 = fremde;
								boolean anzeigekriteriumFremde = fremde2
										&& dataCollectionOrgaSuche
										.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.FREMD);
								boolean eigene2 = eigene;
								boolean anzeigekriteriumFremdeNichtFremde = eigene2
										&& dataCollectionOrgaSuche
										.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.NICHT_FREMD);

								if (anzeigekriteriumFremde
										|| anzeigekriteriumFremdeNichtFremde) {
									if (ktmElemente
											|| !dataCollectionOrgaSuche
											.contains(de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Anzeigekriterium.MODUL_KTM)) {
										if (sucheFirmaKonfig.getTypen()
												.contains(company.getTyp())) {
											retMap.put(company,
													dataCollectionOrgaSuche);
										}
									}
								}
							}

						}
					};
					th.submit(runnable);
				}
			}
			th.shutdown();
			try {
				th.awaitTermination(5, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
		// The values of retMap become the result; their order is unspecified.
		return new LinkedList<DataCollectionOrgaSuche>(retMap.values());
	}

	/**
	 * For each entry, the named tree model is looked up and unwrapped from its cache, and a null
	 * root means the tree's own root. The root and all real objects below it are added.
	 */
	public Set<IAbstractPersistentEMPSObject> getChildrenRekursiv(
			Map<String, IAbstractPersistentEMPSObject> treemodelNamen) {
		Set<IAbstractPersistentEMPSObject> childrenRekursive = new HashSet<IAbstractPersistentEMPSObject>();
		for (Map.Entry<String, IAbstractPersistentEMPSObject> entry : treemodelNamen
				.entrySet()) {
			String key = entry.getKey();

			IAbstractPersistentEMPSObject root = entry.getValue();
			CachedServerTreeModel cachedServerTreeModel = (CachedServerTreeModel) getTreeModel(key);
			AbstractServerTreeModel abstractServerTreeModel = (AbstractServerTreeModel) cachedServerTreeModel
					.getTarget();

			if (root == null) {
				root = abstractServerTreeModel.getRoot();
			}
			childrenRekursive.add(root);
			childrenRekursive.addAll(abstractServerTreeModel
					.getRealObjectsRekursiv(dataserver, root));
		}
		return childrenRekursive;
	}

	public Map<Suchkriterium, List<Company>> getFirmen(String suchText,
													   UnscharfeSucheEinstellungen unscharfeSucheEinstellungen) {
		// The pattern gets doubled apostrophes and is matched with ilike against the name and
		// against the customer and supplier numbers cast to text.
		String arrangeSearchString = escapeSqlLiteral(StringUtils
				.arrangeSearchString(suchText));

		Map<Suchkriterium, List<Company>> map = new HashMap<Suchkriterium, List<Company>>();

		// Each criterion runs its own query, so a company found by name and by number is reported
		// under both.
		map.put(Suchkriterium.NAME_FIRMA, dataserver.search(Company.class, "name ilike '" + arrangeSearchString + "'", null));
		map.put(Suchkriterium.KUNDENNUMMER, dataserver.search(Company.class, "kundennummer::text ilike '"
				+ arrangeSearchString + "'", null));
		map.put(Suchkriterium.LIEFERANTENNUMMER, dataserver.search(Company.class, "lieferantennummer::text ilike '"
				+ arrangeSearchString + "'", null));

		// Fuzzy company hits go under Suchkriterium.UNSCHARF_PERSON, the same key getPersonen
		// uses.
		if (unscharfeSucheEinstellungen != null) {
			DublettenFinder dublettenFinder = new DublettenFinder(dataserver);
			List<Company> unscharfeSucheObjekte = dublettenFinder.unscharfeSucheCompany(suchText, unscharfeSucheEinstellungen);
			map.put(Suchkriterium.UNSCHARF_PERSON, unscharfeSucheObjekte);
		}

		return map;
	}

	/**
	 * Teams match by name or abbreviation, or through a cost centre found by searchKostenstelle. A
	 * team linked to several matching cost centres appears more than once in that list.
	 */
	public Map<Suchkriterium, List<Team>> getTeams(String suchText) {
		String arrangeSearchString = StringUtils
				.arrangeSearchString(suchText);
		Map<Suchkriterium, List<Team>> map = new HashMap<Suchkriterium, List<Team>>();

		map.put(Suchkriterium.NAME_TEAM, dataserver.search(Team.class, "name ilike '" + arrangeSearchString + "'", null));
		map.put(Suchkriterium.KURZZEICHEN_TEAM, dataserver.search(Team.class, "team_kurzzeichen ilike '"
				+ arrangeSearchString + "'", null));

		List<Team> teamsMitKostenstelle = new LinkedList<Team>();
		List<Costcentre> searchKostenstelle = dataserver
				.searchKostenstelle(suchText);
		for (Costcentre costcentre : searchKostenstelle) {
			List<XTeamCostcentre> allXTeamCostcentre = costcentre
					.getAllXTeamCostcentre();
			for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
				teamsMitKostenstelle.add(xTeamCostcentre.getTeam());
			}
		}

		map.put(Suchkriterium.KOSTENSTELLE_TEAM, teamsMitKostenstelle);
		return map;
	}

	public Map<Suchkriterium, List<Person>> getPersonen(String suchText, UnscharfeSucheEinstellungen unscharfeSucheEinstellungen) {
		String arrangeSearchStringVorname = null;
		String vorname = null;
		String arrangeSearchStringNummer = null;
		String name;
		final String arrangeSearchString;

		// Input in the form "surname, first name": the text before the first comma is the surname,
		// and the trimmed rest becomes the first-name pattern if it is not empty. For "ab, cd" the
		// surname pattern is built from ab and the first-name pattern from cd. Personnel number,
		// login and token are also matched with the surname pattern.
		if (suchText.contains(",")) {
			int indexOfKomma = suchText.indexOf(",");

			name = suchText.substring(0, indexOfKomma).trim();
			arrangeSearchString = escapeSqlLiteral(StringUtils.arrangeSearchString(name));

			if (!suchText.substring(indexOfKomma + 1).trim().isEmpty()) {
				vorname = suchText.substring(indexOfKomma + 1).trim();
				arrangeSearchStringVorname = escapeSqlLiteral(StringUtils.arrangeSearchString(vorname));
			}

		} else {
			// Without a comma the whole text serves as first name, surname and phone pattern. The
			// phone pattern is prefixed with %, so the digits must end the number.
			name = suchText;
			arrangeSearchString = escapeSqlLiteral(StringUtils.arrangeSearchString(suchText));
			arrangeSearchStringVorname = escapeSqlLiteral(StringUtils.arrangeSearchString(suchText));
			arrangeSearchStringNummer = "%" + escapeSqlLiteral(suchText);

		}

		Map<Suchkriterium, List<Person>> map = new HashMap<Suchkriterium, List<Person>>();
		if (arrangeSearchStringVorname != null) {
			map.put(Suchkriterium.VORNAME,
					dataserver.search(
							Person.class,
							"firstname ilike '" + arrangeSearchStringVorname
									+ "'", null));
		}
		map.put(Suchkriterium.NACHNAME, dataserver.search(Person.class,
				"surname ilike '" + arrangeSearchString + "'", null));
		map.put(Suchkriterium.PERSONALNUMMER, dataserver.search(Person.class,
				"personelnumber ilike '" + arrangeSearchString + "'", null));
		map.put(Suchkriterium.LOGIN, dataserver.search(Person.class, "login ilike '"
				+ arrangeSearchString + "'", null));
		map.put(Suchkriterium.KURZZEICHEN_PERSON, dataserver.search(Person.class, "token ilike '"
				+ arrangeSearchString + "'", null));

		// E-mail hits come from a join of person and email rows linked by object_id. It returns
		// person ids, which are resolved to Person objects; a null result leaves the list empty.
		String where =
				"person.id = object_id and email ilike '"
				+ arrangeSearchString + "'";
		List<Map> result = getObjectStore().evaluate(Arrays.asList("person.id"), Arrays.asList("person", "email"), where);
		List<Person> foundElemns = new LinkedList<Person>();
		if (result != null) {
			for (Map resultMap : result) {
				foundElemns.add((Person) getObject((Long) resultMap.get("id")));
			}

		}
		map.put(Suchkriterium.EMAIL, foundElemns);

		if (arrangeSearchStringNummer != null) {
			// The concatenation of area code, number and extension must end with the input; 4711
			// matches whenever the joined parts end in 4711.
			String where1 =
					"person.id = object_id and CONCAT( orts_vorwahl, nummer, durchwahl) like '"
					+ arrangeSearchStringNummer + "'";
			List<Map> result1 = getObjectStore().evaluate(Arrays.asList("person.id"), Arrays.asList("person", "telefonnummer"), where1);
			List<Person> foundElemns1 = new LinkedList<Person>();
			if (result1 != null) {
				for (Map resultMap : result1) {
					foundElemns1.add((Person) getObject((Long) resultMap.get("id")));
				}

			}
			map.put(Suchkriterium.TELEFONNUMMER, foundElemns1);
		}

		// The fuzzy search gets the surname part and the first name, which is null when there is
		// no comma.
		if (unscharfeSucheEinstellungen != null) {
			DublettenFinder dublettenFinder = new DublettenFinder(dataserver);
			List<Person> unscharfeSucheObjekte = dublettenFinder.unscharfeSuchePerson(vorname, name, unscharfeSucheEinstellungen);
			map.put(Suchkriterium.UNSCHARF_PERSON, unscharfeSucheObjekte);
		}

		return map;
	}

	/**
	 * Entfernt die Skills aus der Kriterienmap, deren Name in den
	 * Taetigkeiten des Lebenslaufs vorkommt, sofern fuer den Skill auch in
	 * Taetigkeiten gesucht werden soll.
	 * 
	 * @param persistentEMPSObject
	 * @param mapLebenslauf
	 * @param kriteriumSkillsMap
	 */
	public static void entferneErfuellteSkillsDurchTaetigkeitenVonKriteriumMap(
			PersistentEMPSObject persistentEMPSObject,
			HashMap<FreieTexteTyp, List<Lebenslauf>> mapLebenslauf,
			Map<Skills, SearchSkill> kriteriumSkillsMap) {

		// Iterates over a copy of the values so skills can be removed from the map during the
		// loop. Only requested skills marked for activity search are tried. A skill is met when
		// any of its lowered free-text names occurs in the name or description of an activity CV
		// entry, tested first in the raw text and then after entferneHTML.
		Collection<SearchSkill> values = new LinkedList<SearchSkill>(
				kriteriumSkillsMap.values());
		for (SearchSkill searchSkill : values) {

			if (searchSkill.isSucheInTaetigkeiten()) {
				Skills skill = searchSkill.getSkill(persistentEMPSObject);
				List<IFreieTexte> freieTexteSkill = skill
						.getFreieTexte();
				for (IFreieTexte freieTextSkill : freieTexteSkill) {
					String nameSkill = myLowerCase(freieTextSkill.getName());
					// Lebensläufe durchsuchen
					List<Lebenslauf> lebenslaufByArtTAETIGKEIT = getLebenslaufByArt(
							mapLebenslauf, FreieTexteTyp.TAETIGKEIT);
					for (Lebenslauf lebenslauf : lebenslaufByArtTAETIGKEIT) {
						List<IFreieTexte> freieTexte = lebenslauf
								.getFreieTexte();
						for (IFreieTexte freieText : freieTexte) {
							/* Hat der Lebenslauf den skill als Text? */
							if ((freieText.getName() != null && myLowerCase(freieText.getName())
									.contains(nameSkill))
									|| (freieText.getBeschreibung() != null && myLowerCase(freieText.getBeschreibung())
									.contains(nameSkill))) {
								String entferneHTMLName = freieText.getName() == null ? null : entferneHTML(freieText
										.getName());
								String entferneHTMLBeschreibung = freieText.getBeschreibung() == null ? null : entferneHTML(freieText
										.getBeschreibung());

								if ((entferneHTMLName != null && myLowerCase(entferneHTMLName)
										.contains(nameSkill))
										|| (entferneHTMLBeschreibung != null && myLowerCase(
										entferneHTMLBeschreibung)
										.contains(nameSkill))) {
									/*
									 * Der Skill in der map wurde über die
									 * Lebenslaufeintraege gefunden, deshalb wird
									 * er entfernt
									 */
									kriteriumSkillsMap.remove(skill);
								}
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Vergleicht ob ein Skill welcher in der Person vorhanden ist, besser der
	 * gleich zu einem Skill in der Kriterienmap ist, wenn dies zutrifft so wird
	 * er aus der Kriterienmap gelöscht, da er erfüllt ist und somit der Skill
	 * nicht mehr für die weitere Suche relevant ist.
	 * 
	 * @param person
	 * @param kriteriumSkillsMap
	 * @param noRating
	 * @param currentSkillFromPerson
	 */
	public static void entferneSkillVonKriteriumMapWennErfuellt(Person person,
																Map<Skills, SearchSkill> kriteriumSkillsMap,
																Rating noRating, Skills currentSkillFromPerson) {
		// A person skill that was not requested, or requested without a rating or with the
		// no-rating value, is removed outright. Otherwise only the person's first valuation is
		// compared, and the skill is removed when that rating is better than or equal to the
		// requested one.
		SearchSkill searchSkill = kriteriumSkillsMap
				.get(currentSkillFromPerson);
		Rating searchRating = null;
		if (searchSkill != null) {
			searchRating = searchSkill.getRating(person);
		}

		if (searchRating == null || searchRating.equals(noRating)) {
			// Die Suche in der KriteriumMap sieht entweder kein Rating vor
			// oder ist exakt gleich zu noRating

			kriteriumSkillsMap.remove(currentSkillFromPerson);

		} else {
			List<XSkillsPersonRating> xSkillsPersonRating = person
					.getSkillValuations(currentSkillFromPerson);

			if (xSkillsPersonRating != null && xSkillsPersonRating.size() >= 1) {
				XSkillsPersonRating skillsPersonRating = xSkillsPersonRating.get(0);
				Rating personRating = skillsPersonRating.getRating();
				if (personRating.isBetterOrEqual(searchRating)) {
					kriteriumSkillsMap.remove(currentSkillFromPerson);
				}
			}
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no logging targets are reported.
		return Arrays.asList();
	}
}
