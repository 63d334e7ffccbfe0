package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.admileoweb.projekte.richclient.projekte.RcProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektSearchDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle.XLeKoValidity;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import gnu.trove.decorator.TLongObjectMapDecorator;
import gnu.trove.map.hash.TLongObjectHashMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds search, lookup and creation methods for project elements,
 * cost bookings, project sub-types and related data, some of which
 * run on the server only.
 */
public class Projektmanagement extends PersistentAdmileoObject
{
	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	public static final int MAX_SUCHERGEBNISSE_PROJEKTELEMENT = 250;

	private static Projektmanagement instance = null;
	private final transient DataServer server;
	private final transient ObjectStore objectStore;

	public final static TranslatableString STR_ERSATZPLAN_FUEHREND = new TranslatableString("<html>Die Summe der als führend gekennzeichneten Ersatzpläne. Der Ersatz-Plan ist ein im %1s eingebbarer temporärer Planwert. Er kann verwendet werden, falls in %2s noch kein Plan angegeben wurde.<br>Das Datum ist das Datum der letzten Änderung eines Ersatzplans.</html>");

	private Map<Long, ProjectVisibility> visibleProjektIDs;

	/**
	*construktor für projektmangement
	*/
	private Projektmanagement(DataServer server) {
		this.server = server;
		this.objectStore = server.getObjectStore();
	}

	/**
	 * Keeps one instance per JVM; the server passed on later calls is ignored once the instance
	 * exists. The null check is not synchronized.
	 */
	public static Projektmanagement create(DataServer server) {
		if (instance == null) {
			instance = new Projektmanagement(server);
		}
		return instance;
	}

	/**
	 * Hält die Map mit allen für den aktuellen Client sichtbaren Projekten
	 * Klappt für Server und Client
	 *
	 * @return
	 */
	public synchronized Map<Long, ProjectVisibility> getVisibleProjektIDs() {
		if (isServer()) {
			final Object ctx = getThreadContext();
			if (ctx instanceof ClientConnection) {
				// On the server the visibility depends on the client connection bound to the
				// current thread, so nothing is cached here and each call asks the visibility
				// manager.
				return ProjektVisibilityManager.getInstance().getVisibleProjektIDsForUser((ClientConnection) ctx , getObjectStore());
			} else {
				// A server thread without a client connection, for example a background job, sees
				// no projects at all.
				return Collections.emptyMap();
			}
		} else {
			// The shared empty map marks "server returned null", so that outcome is cached: later
			// calls return null straight away instead of asking the server again. The check uses
			// identity, so it must come before the null check.
			if (visibleProjektIDs == dummyVisibleProjektIDs) {
				return null;
			} else if (visibleProjektIDs == null) {
				// Built only on the first client call and then cached for the lifetime of this
				// instance; the short values from the server are wrapped into ProjectVisibility
				// objects keyed by project id.
				TLongObjectHashMap<ProjectVisibility> theMap = new TLongObjectHashMap<>();
				Map<Long, Short> visibleProjektIDsMap = getVisibleProjektIDsMap();
				if (visibleProjektIDsMap != null) {
					for (Map.Entry<Long, Short> entry: visibleProjektIDsMap.entrySet()) {
						theMap.put(entry.getKey(), new ProjectVisibility(entry.getValue()));
					}
					visibleProjektIDs = new TLongObjectMapDecorator<>(theMap);
				} else {
					visibleProjektIDs = dummyVisibleProjektIDs;
				}
			}
			return visibleProjektIDs;
		}
	}

	/**
	 * Identity sentinel for getVisibleProjektIDs; its contents are never read, only compared by
	 * reference.
	 */
	private final Map<Long, ProjectVisibility> dummyVisibleProjektIDs = new HashMap<>();

	/**
	 * Liefert Map mit allen für den aktuellen Client sichtbaren Projekten/Knoten zurück.
	 *
	 * @return
	 */
	public synchronized Map<Long, Short> getVisibleProjektIDsMap() {
		if (isServer()) {
			final Map<Long,ProjectVisibility> vpi = getVisibleProjektIDs();
			Map<Long, Short> ret = null;
			if (vpi != null) {
				ret = new HashMap<>();
				for (Map.Entry<Long, ProjectVisibility> entry : vpi.entrySet()) {
					// The server-side visibility values are narrowed to short for transfer to the
					// client, where the loop above turns them back into ProjectVisibility objects.
					ret.put(entry.getKey(), (short) (int) entry.getValue().getValue());
				}
			}
			return ret;
		} else {
			return (Map<Long, Short>)executeOnServer();
		}
	}


	/**
	 * Liefert für einen Projekttyp die Vorgänge zurück, die als Vorlage dienen können
	 *
	 * @param projekttyp
	 * @return
	 */
	public List<ProjektElement> getAllTemplates(Projekttyp projekttyp) {
		return getAll(ProjektElement.class, "is_template is true and projektelement_id is null and projekt_typ_str = '"+projekttyp.name()+"'", Collections.singletonList("projektnummer_full"));
	}


	/**
	 * Gibt die Freien Geschäftsjahre zurück, für die das angegebene Team Kostenstellen zugewiesen bekommen hat
	 *
	 * @param team
	 * @return
	 */
	public HashMap<Geschaeftsjahr, List<Costcentre>> getFreieGeschaeftsJahreFuerKostenstellenProjekt(final Team team) {
		if (!isServer()) {
			return (HashMap<Geschaeftsjahr, List<Costcentre>>) executeOnServer(team );
		}


		// Stays null when the team has no cost-centre assignments; callers get null in that case,
		// not an empty map.
		HashMap<Geschaeftsjahr, List<Costcentre>> retMap = null;

		final List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
		if(!allXTeamCostcentre.isEmpty()) {
			retMap = new HashMap<>();
			final Company company = team.getCurrentCompany();
			final List<Geschaeftsjahr> allGeschaeftsjahre = new ArrayList<>();
			for (final Geschaeftsjahr geschaeftsjahr : company.getAllGeschaeftsjahre()) {
				if(!geschaeftsjahr.getIsAbgeschlossen()) {
					allGeschaeftsjahre.add(geschaeftsjahr);
				}
			}

			for (final Geschaeftsjahr gj : allGeschaeftsjahre) {
				// The team's cost centres are gathered anew for each open business year, because
				// removeAll below removes from this set.
				final Set<Costcentre> kostenstellen = new HashSet<>();
				for (final XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
					kostenstellen.add(xTeamCostcentre.getCostcentre());
				}

				// Cost centres that already have a root cost-centre project whose runtime starts
				// and ends exactly on this business year's bounds are taken out, so each year only
				// lists cost centres still free for such a project.
				final List<Costcentre> usedCC = getAll(
						Costcentre.class," id in (select a_costcentre_id from projektelement where projektelement_id is null and projekt_typ_str = '"
						+ Projekttyp.KST.name() +"' and " + attributEqualsDate("laufzeit_start", gj.getBeginn()) + " and " + attributEqualsDate("laufzeit_ende",gj.getEnde()) + ")", null);
				kostenstellen.removeAll(usedCC);
				retMap.put(gj, new LinkedList<>(kostenstellen));
			}
		}
		return retMap;
	}

	/**
	 * Sucht nach ProjektElement/Projektnummer passend zum Suchstring und dem Ordnungsknoten,
	 * in dem die Suche starten soll.
	 *
	 * @param searchFor Der Suchstring
	 * @param searchInFields Die Textfelder des ProjektElements, in denen gesucht werden soll.
	 * @param ordnungsknoten der Ordnungsknoten, ald bei dem die Suche starten soll
	 * @return
	 */
	public List<ProjektSearchDataCollection> searchProjektElement(final String searchFor, final Set<String> searchInFields, final Ordnungsknoten ordnungsknoten) {
		if(!isServer()) {
			return (List<ProjektSearchDataCollection>) executeOnServer(searchFor,searchInFields,ordnungsknoten);
		}

		// Integer.MAX_VALUE asks the index for every hit; the result is then narrowed in memory by
		// the start node.
		AdmileoSearchQuery query = new AdmileoSearchQuery(searchFor, Integer.MAX_VALUE);
		query.addFilter("contentClass", "ProjektElementCls");
		query.addSearchFields(searchInFields);

		final AdmileoSearchResult result = getDataServer().getRcSearchFacade().query(RcProjekteSearchIndex.class, query);

		return result
				.getResults()
				.parallelStream()
				.map(o -> (ProjektElement) getObject(o.getId())).filter(pse ->
		{
			if (ordnungsknoten == null) {
				return true;
			}
			// An element passes when the start node lies on the path from its root element's
			// parent node up to the tree root, with the parent node itself included.
			final Ordnungsknoten ok = pse.getRootElement().getParentOrdnungsknoten();
			return ok.getAllToRootElement(true).contains(ordnungsknoten);
		})
				.sorted((a, b) -> a.getProjektnummerFull().compareTo(b.getProjektnummerFull()))
				.map(pse -> new ProjektSearchDataCollection(pse)).collect(Collectors.toList());
	}

	/**
	 * Sucht die Kostenbuchungen, deren Nummer, Bezeichnung oder Beschreibung auf
	 * @param pattern passt und deren Projekt für den aktuellen Client verfügbar ist.
	 *
	 * @return
	 */
	public List<KostenBuchung> searchKostenbuchung(String pattern) {
		if (!isServer()) {
			return (List<KostenBuchung>) executeOnServer(pattern);
		}
		// Single quotes are doubled because the pattern is placed inside SQL string literals.
		final String p = StringUtils.arrangeSearchString(pattern).replace("'", "''");

		final String selectionExpression = " lower ( "+ "nummer" +" ) like '" + p + "' OR "
				+ " lower ( "+ "bezeichnung" +" ) like '" + p + "' OR "
				+ " lower ( "+ "beschreibung" +" ) like '" + p + "'";
		final LazyList<KostenBuchung> all = getAll(KostenBuchung.class,selectionExpression, Collections.singletonList("nummer"));
		final ClientConnection con = getThreadContext();
		List<KostenBuchung> retList = new ArrayList<>();
		for(final KostenBuchung kb : all) {
			// Bookings are filtered in memory by the visibility of their project for the calling
			// client connection.
			if(kb.getXProjektKonto().getProjektElement().isAvailableFor(con)) {
				retList.add(kb);
			}
		}
		return retList;
	}

	/**
	 * @param id
	 * @return ProjektElement mit angegebener ID.
	 */
	public ProjektElement getProjektElementById(long id) {
		return (ProjektElement) getObject(id);
	}


	/**
	 * @param namePart
	 * @param rootOnly
	 * @return Liste entweder von allen Root-ProjektElementen, die den String namePart in ihrem Titel besitzen oder von allen Projektnummern, die den String namePart in ihrem Titel besitzen
	 */
	public List<ProjektElement> searchProjektElementByName(String namePart, boolean rootOnly) {
		// "*" acts as the user wildcard and becomes SQL "%"; matching lowercases both the column
		// and the pattern, so it ignores case.
		namePart = namePart.replace("*", "%").replace("'", "''");

		if (rootOnly) {
			return getAll(ProjektElement.class, "projektelement_id is null AND lower (name) like '" + namePart.toLowerCase()  + "'", null);
		} else {
			return getAll(ProjektElement.class, "lower (name) like '" + namePart.toLowerCase()  + "'", null);
		}
	}

	/**
	 * @return Alle ProjektElemente im System.
	 */
	public Collection<ProjektElement> getAllProjektElemente() {
		return getAll(ProjektElement.class);
	}


	/**
	 * @param isarchiv
	 * @return Alle ProjektElemente, die Root sind.
	 */
	public Collection<ProjektElement> getRootProjektElemente(boolean isarchiv)
	{
		String gesuchteProjektelemente = "projektelement_id is null";;
		if(!isarchiv){
			gesuchteProjektelemente = "projektelement_id is null and isarchiv = false";
		}
		else{
			gesuchteProjektelemente = "projektelement_id is null and isarchiv = true";
		}
		return getAll(ProjektElement.class, gesuchteProjektelemente, null);
	}


	/**
	 * @return Alle ProjektElemente, die Root sind.
	 */
	public Collection<ProjektElement> getRootProjektElemente() {
		return getAll(ProjektElement.class, "projektelement_id is null", null);
	}

	/**
	 * @param namePart
	 * @return Liste von allen LieferUndLeistungsArten, die den String namePart in ihrem Namen besitzen
	 */
	public List<LieferUndLeistungsart> searchLieferUndLeistungsArtByName(final String namePart) {
		// Unlike the project name search, this comparison keeps case.
		return getAll(LieferUndLeistungsart.class, "name like '" + namePart.replace("*", "%").replace("'", "''") + "'", null);
	}

	/**
	 * Erzeugt ein neues LieferUndLeistungsArtElement.
	 *
	 * @param name
	 * @param bezeichnung
	 * @param isLeaf
	 * @return
	 */
	public LieferUndLeistungsart createLieferUndLeistungsArtElement(final String name, final String bezeichnung,
			final boolean isLeaf)
	{
		final HashMap<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("beschreibung", bezeichnung);
		map.put("is_leaf", isLeaf);

		return (LieferUndLeistungsart) getObject(createObject(LieferUndLeistungsart.class, map));
	}

	/**
	 * Liefert die Kostenstellenzuordnungen der gültigen Leistungsarten mit ihrer Gültigkeit.
	 *
	 * @param intern
	 *
	 * @return
	 */
	public HashMap<XLeistungsartKostenstelle, XLeKoValidity> getXLeKoValidityMap(final DateUtil date, final Boolean intern) {
		if(!isServer()) {
			return (HashMap<XLeistungsartKostenstelle, XLeKoValidity>) executeOnServer(date,intern);
		}

		final HashMap<XLeistungsartKostenstelle, XLeKoValidity> retMap = new HashMap<XLeistungsartKostenstelle, XLeKoValidity>();
		for(final Activity activity : getDataServer().getAllActivities()) {
			// The internal/external flag only narrows the result when one is given, activities
			// have account assignments at all, and this activity has an account element; otherwise
			// every activity valid on the date is taken.
			if(activity.isGueltig(date) && (intern == null || !ProjektUtils.getLeistungsartenHabenKontozuordnungen(getDataServer()) || (activity.getKontoElement() == null || intern.equals(activity.getKontoElement().getIsIntern())))){
				for(final XLeistungsartKostenstelle xLeKo : activity.getXLeistungsartKostenstellen()) {
					XLeKoValidity valid = XLeKoValidity.VALID;

					// An assignment whose end date is not after the date counts as expired; an end
					// date equal to the date already makes it invalid.
					if(xLeKo.getGueltigBis() != null && !xLeKo.getGueltigBis().afterDate(date)) {
						valid = XLeKoValidity.NOT_VALID_DATE;
					} else {
						final List<Stundensatz> stundensaetze = xLeKo.getStundensaetze(false);
						if(stundensaetze.isEmpty()) {
							valid = XLeKoValidity.NOT_VALID_NO_STDSTZ;
						} else if(stundensaetze.get(0).getValidFrom().after(date)) {
							valid = XLeKoValidity.NOT_VALID_STDSTZ_DATE;
						}
					}

					retMap.put(xLeKo, valid);
				}
			}
		}
		return retMap;
	}

	/**
	 * Gibt eine Liste von Kostenbuchungen zurück deren nummer die übergebene Buchungsnummer Enthält
	 *
	 * @param nummer
	 * @return Liste von Kostenbuchungen
	 */
	public List<KostenBuchung> searchKostenBuchungByNummer(final String nummer) {
		final String searchString = nummer.replace('*', '%').replace("'", "''");

		return getAll(KostenBuchung.class, "nummer like '" + searchString + "'", null);
	}


	/**
	 * @return Root des Baums der gespeicherten Leistungsarten
	 */
	public LieferUndLeistungsart getLieferUndLeistungsArtRoot() {
		final List l = getAll(LieferUndLeistungsart.class, "liefer_und_leistungsart_id is NULL", null);

		// When several top-level entries exist, the first one returned is taken.
		return l.size() == 0 ? null : (LieferUndLeistungsart) l.get(0);
	}

	/**
	 * Erzeugt einen Prokjektuntertyp ohne Bezeichnungen
	 *
	 * @param projekttyp
	 * @param geschaeftsbereich
	 * @param is_default
	 * @return
	 */
	public ProjektUntertyp createProjektUntertyp(final Projekttyp projekttyp, final Geschaeftsbereich geschaeftsbereich, final boolean is_default) {
		return createProjektUntertyp(projekttyp, null, null, geschaeftsbereich, is_default);
	}

	/**
	 * Legt einen neuen Projektuntertyp an.
	 *
	 * @param projekttyp
	 * @param name
	 * @param beschreibung
	 * @param geschaeftsbereich
	 * @param is_default
	 * @return
	 */
	public ProjektUntertyp createProjektUntertyp(final Projekttyp projekttyp, String name, final String beschreibung, final Geschaeftsbereich geschaeftsbereich ,final boolean is_default) {
		final HashMap<String, Object> attributes = new HashMap<>();

		attributes.put("is_default", is_default);
		attributes.put("a_geschaeftsbereich_id", geschaeftsbereich);

		attributes.put("projekt_typ_str", projekttyp.name());

		// The object is created before its name exists; the name and description go into a free
		// text in the object's own language.
		final ProjektUntertyp projektUntertyp = (ProjektUntertyp) getObject(createObject(ProjektUntertyp.class, attributes));

		if(name == null) {
			if(is_default) {
				name = "Standard Projektuntertyp";
			} else {
				name = "Projektuntertyp";
			}
		}

		projektUntertyp.createFreierText(projektUntertyp.getRealSprache(),null, name, beschreibung, true);

		return projektUntertyp;
	}


	/**
	 * Gibt den Standarduntertyp zurück.
	 *
	 * @return
	 */
	public ProjektUntertyp getDefaultProjektUnterTyp(final Geschaeftsbereich geschaeftsbereich, Projekttyp projektTyp){
		ProjektUntertyp ret = null;


		// With no business area or project type, null is returned and nothing is created.
		if(geschaeftsbereich != null && projektTyp != null) {
			// Default sub-types are kept under the paired project type when there is one, so both
			// types of a pair share the same default.
			final Projekttyp pendant = projektTyp.getPendantProjekttyp();
			if(pendant != null) {
				projektTyp = pendant;
			}

			List list = getAll(ProjektUntertyp.class, "projekt_typ_str = '" + projektTyp.name() + "' AND " +
					"a_geschaeftsbereich_id = " + geschaeftsbereich.getId() + " AND is_default = TRUE", null);

			// A missing default is created here as a side effect, so the read can write to the
			// database.
			if(list.isEmpty() || !(list.get(0) instanceof ProjektUntertyp)) {
				log.info("Standard PUT erstellt für GB {} und P-Typ {}", geschaeftsbereich,projektTyp);
				ret = createProjektUntertyp(projektTyp, geschaeftsbereich, true);
			} else {
				ret = (ProjektUntertyp) list.get(0);
			}
		}
		return ret;
	}

	/**
	 * Legt ein neues MTA Textfeld an.
	 *
	 * @param name
	 * @param beschreibung
	 * @param isMandatory
	 * @return
	 */
	public synchronized MtaTextfeld createMtaTextfeld(final String name, final String beschreibung, final boolean isMandatory) {
		if(!isServer()){
			return  (MtaTextfeld) executeOnServer(name,beschreibung,isMandatory);
		}
		// A null or empty name creates nothing and returns null.
		if(name != null && !name.isEmpty()) {

		        final Map<String, Object> map = new HashMap<String, Object>();

		        map.put("is_mandatory", isMandatory);



		        // The new text field goes after the current highest position. When there is no
		        // text field yet, max() gives null and nothing is created.
		        final List<Map> evaluate = super.getDataServer().getObjectStore().evaluate(Arrays.asList(new String[] {"max(position) as value"}), Arrays.asList(new String[] {"mta_textfeld"}), null);
				if((evaluate != null) && (evaluate.size() == 1)) {
					final Integer value = (Integer) evaluate.get(0).get("value");
					if(value == null) {
						return null;
					}
					// Das neue TF nach dem letzten Eintragen
					map.put("position", value+1);
		        } else {
		            return null;
		        }

				final de.belnevex.emps.server.dataModel.mta.MtaTextfeld mtaTextfeld = (de.belnevex.emps.server.dataModel.mta.MtaTextfeld) super.getObject(super.createObject(MtaTextfeld.class, map));

		        final FreieTexte createFreierText = mtaTextfeld.createFreierText(mtaTextfeld.getRealSprache(),null,name,beschreibung,true);

		        createFreierText.getName();

		        return mtaTextfeld;
		}
		return null;
	}

	/**
	 * @return Alle Projekte, die sich noch im Planungszustand können sowohl Kostenstellen- als auket Leistungsprojekte sein
	 */
	public List<ProjektElement> getAllRootProjekteInPlanungszustand() {
		return getAll(ProjektElement.class, "projektelement_id is null and planungszustand_person_id is not null", null);
	}

	/**
	 * @return Alle ProjektElemente, deren Buchung temporär gesperrt ist
	 */
	public List<ProjektElement> getAllProjekteBuchungTemporaerGesperrt() {
		return getAll(ProjektElement.class, "buchung_gesperrt_person_id is not null", null);
	}

	/**
	 * @return Die Arbeitspakete der nicht kaufmännisch abgeschlossenen Projekte, in denen das Umbuchen erlaubt ist
	 */
	public Collection<Arbeitspaket> getAllUmbuchungspflichtigeArbeitspakete() {
		if (!isServer()) {
			return (Collection<Arbeitspaket>)executeOnServer();
		}

		final List<ProjektSettings> all = getAll(ProjektSettings.class,"is_apv_umbuchen_erlaubt is true", null);
		final Set<Arbeitspaket> ret = new HashSet<>();
		for(final ProjektSettings projektSettings : all) {
			final ProjektElement p = projektSettings.getProjektElement();
			if(p != null && !Objects.equals(ProjektElementStatus.KAUFM_ABGESCHLOSSEN, p.getStatus())) {
				ret.addAll(p.getAllArbeitspakete());
			}
		}

		return ret;
	}

	/**
	 * Holt alle ProjektElemented die x Tage nicht mehr übertragen wurden.
	 * <br> Wenn x null, dann alle nicht übertragene Projekte!
	 */
	public List<ProjektElement> getProjektElementeNichtUebertragenSeitXTagen(final Integer x) {
		if(x != null) {
			final long millis = getServerDate().getTime();
			// Days are turned into milliseconds in long arithmetic so large values do not overflow
			// int; for example 2 days gives 2 * 86,400,000 = 172,800,000 ms before the server
			// time.
			final long vorXTagen = millis - (long)x * (long)24 * (long)60*(long)60*(long)1000;
			// Elements never transferred, where the column is null, do not match the less-than
			// comparison here; only the x == null branch returns those.
			return getAll(ProjektElement.class, "is_template is false and uebertragen_erp < " + vorXTagen, null);
		}
		return getAll(ProjektElement.class, "is_template is false and uebertragen_erp is null", null);
	}

	public List<ProjektUntertyp> getProjektUnterTypenForGbPtyp(Geschaeftsbereich gb, Projekttyp pTyp) {
		List<ProjektUntertyp> ret = new LinkedList<>();
		for (ProjektUntertyp projektUntertyp : getAllProjektUnterTypen()) {
			// Comparison is by reference, so it relies on the object store handing out one
			// instance per stored object.
			if (projektUntertyp.getGeschaeftsbereich() == gb && projektUntertyp.getProjekttyp() == pTyp) {
				ret.add(projektUntertyp);
			}
		}
		return ret;
	}

	/**
	 *
	 * @param typ
	 * @return
	 */
	public List<ProjektUntertyp> getProjektunterTypen(final Projekttyp typ) {
		// Lookup always uses the paired type, so getPendantProjekttyp must not return null for the
		// type given.
		final Projekttyp pendant = typ.getPendantProjekttyp();
		return getAll(ProjektUntertyp.class, "projekt_typ_str = '" + pendant.name() + "'", null);
	}

	/**
	 *
	 * @return
	 */
	public List<ProjektUntertyp> getAllProjektUnterTypen() {
		return getAll(ProjektUntertyp.class);
	}

	/**
	 * @return Alle Geschäftsbereiche, die allen Kostenstellenprojekten zugeordnet sind.
	 */
	public List<Geschaeftsbereich> getAllGeschaeftsbereicheForKstProjekte() {
		if(!isServer()) {
			return (List<Geschaeftsbereich>) executeOnServer();
		}
		// The TreeSet removes duplicates across nodes and gives a sorted result.
		final Set<Geschaeftsbereich> retSet = new TreeSet<>();
		final List<Ordnungsknoten> all = getAll(Ordnungsknoten.class, "ordnungsknotenkriterium_str" + " = '" + OrdnungsknotenKriterium.GB.name() + "' and " + "projekt_typ_str" + " = '" + Projekttyp.KST.name() + "'", null);

		// When no business-area node exists for cost-centre projects, every business area is
		// returned instead of an empty list.
		if(all.isEmpty()) {
			return server.getAllgeschaeftsbereiche();
		}

		for(final Ordnungsknoten ordnungsknoten : all) {
		    final List<Ordnungsknoten> allToRootElement = ordnungsknoten.getAllToRootElement(false);
		    for(final Ordnungsknoten ok : allToRootElement) {
		    	// Only the nearest business-area node on the way to the root adds its areas;
		    	// higher ones are skipped.
		    	if(ok.getOrdnungsknotenKriterium() != null && ok.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.GB) {
		    		retSet.addAll(ok.getGeschaeftsbereiche());
		    		break;
		    	}
		    }
		}

		return new LinkedList<>(retSet);
	}

	/**
	 * @return Alle Arbeitspakete
	 */
	public Collection<Arbeitspaket> getAllArbeitspakete() {
		return getAll(Arbeitspaket.class);
	}

	public Collection<Arbeitspaket> getAllArbeitspakete(final int aptypKonstante) {
		APTyp typ = server.getApTypByJavaConstant(aptypKonstante);
		// The constant must match a known work-package type, since its id is used in the query.
		return getAll(Arbeitspaket.class, "aptyp_id=" + typ.getId(), null);
	}

	public Collection<SDBeleg> getAllSDBelege() {
		return getAll(SDBeleg.class);
	}

	public Collection<APZuordnungPerson> getAllAPZuordnungenPerson() {
		return getAll(APZuordnungPerson.class);
	}


}
