/*
 * Provides the project-management operations of one DataServer: queries and factories for project
 * elements, sub-types, accounts, cost views and project queries, booking with hour and cost
 * limits, rebooking, OSB snapshots, jourfixe records and the tree models the UI asks for. Most
 * public methods first test isServer and, on a client instance, hand the same arguments to
 * executeOnServer, so the real work runs in the server branch. At server start
 * initializeObjectData resets and re-adds booked hours, warms the ordering tree on a thread pool,
 * ensures default sub-types and cost views, reads the configured accounts into fields and builds
 * the caches that later calls such as createOsb read. Instance state covers those account lists,
 * lazily created managers, a client-side visibility map and per-day guards for the monitoring
 * jobs.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.admileoweb.projekte.richclient.projekte.RcProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.search.data.AdmileoFilterCategoryOperator;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQueryFilter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ThreadContext;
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
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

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
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.LocalDateRange;
import de.belnevex.base.util.Month;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.TimeUnit;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.ProjektSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.richclient.SearchResult;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.PpmBewertungskriterium;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichProjektphase;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichQueryProduct;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichRootCauseQueryType;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.GbEinstellungenEntryGrund;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.GbEinstellungenEntryProdukt;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.GbEinstellungenEntryProjektphase;
import de.belnevex.emps.server.dataModel.aam.gbeinstellungen.IGbEinstellungenEntry;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaTextfeldZeitmarkeJourfixe;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelKpi;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelMPC;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelPlankosten;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsknotenTreeModelPersOK;
import de.belnevex.emps.server.dataModel.models.tree.ProjektLLTTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.ProjektVorlagenTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.aam.AamTreeModelProjekt;
import de.belnevex.emps.server.dataModel.models.tree.aam.PersoenlichesVorgangsTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrdnungsTreeModelMitSDBelegen;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsManager;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknotenManager;
import de.belnevex.emps.server.dataModel.projekte.kpi.KpiMapKey;
import de.belnevex.emps.server.dataModel.projekte.kpi.KpiModel;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbColumnKey;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbValue;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenTreeNode;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenValidator;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.ValidierteStundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.ServerPlanVerteilungsCache;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.transaction.TransactionElement;
import de.belnevex.emps.server.dataModel.transaction.TransactionHelper;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.awt.Color;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

/**
 * A meta object (isMetaObject returns true) that notifies no one of its creation, has no logging
 * targets and refuses deletion; besides the server connection its fields are caches filled by the
 * init methods and the lazy getters.
 */
public class Projektmanagement extends PersistentAdmileoObject
{
	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	public static final int MAX_SUCHERGEBNISSE_PROJEKTELEMENT = 250;
	/**
	 * The DataServer this instance was built for; the lazily created managers, caches and helpers
	 * receive this same server.
	 */
	private final transient DataServer server;

	/** Die Datenbankverbindung */
    private final transient ObjectStore objectStore;
    
	/**
	 * HTML help text with two positional placeholders, %1s and %2s, for the caller to fill; it is
	 * built with an empty argument array, so both placeholders remain in the text here.
	 */
	public static final TranslatableString STR_ERSATZPLAN_FUEHREND = new TranslatableString("<html>Die Summe der als führend gekennzeichneten Ersatzpläne. Der Ersatz-Plan ist ein im %1s eingebbarer temporärer Planwert. Er kann verwendet werden, falls in %2s noch kein Plan angegeben wurde.<br>Das Datum ist das Datum der letzten Änderung eines Ersatzplans.</html>",new Object[0]);

    /**
     * Reads the object store from the server once; getObjectStore returns this stored reference
     * instead of the inherited lookup.
     */
    public Projektmanagement(DataServer server)
    {
        this.server = server;
        this.objectStore = server.getObjectStore();
    }


    /**
     * Returns root-level templates only (no parent element) of the given type, sorted by
     * projektnummer_full; the type enters the condition through its enum name.
     */
    public List<ProjektElement> getAllTemplates(Projekttyp projekttyp){
    	return this.<ProjektElement>getAll(ProjektElement.class, "is_template is true and projektelement_id is null and projekt_typ_str = '"+projekttyp.name()+"'", Collections.singletonList("projektnummer_full"));
    }

    /**
     * For every fiscal year of the team's current company that is not closed, lists the team's
     * cost centres that do not yet have a root KST project running exactly over that year. Returns
     * null, not an empty map, when the team has no cost-centre links at all.
     */
    public HashMap<Geschaeftsjahr, List<Costcentre>> getFreieGeschaeftsJahreFuerKostenstellenProjekt(final Team team)
    {
    	if(!isServer())
    	{
    		return (HashMap<Geschaeftsjahr, List<Costcentre>>)executeOnServer(team);
    	}
    	// Stays null unless the team has at least one cost-centre link, which the caller sees as
    	// "no data" rather than an empty map.
    	HashMap<Geschaeftsjahr, List<Costcentre>> retMap = null;
    	List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
    	if (!allXTeamCostcentre.isEmpty())
    	{
    		retMap = new HashMap<Geschaeftsjahr, List<Costcentre>>();

    		Company company = team.getCurrentCompany();
    		// Closed fiscal years are dropped first, so they never appear as keys.
    		List<Geschaeftsjahr> allGeschaeftsjahre = new ArrayList<>();
    		for (Geschaeftsjahr geschaeftsjahr : company.getAllGeschaeftsjahre()) {
    			if(!geschaeftsjahr.getIsAbgeschlossen())
    				allGeschaeftsjahre.add(geschaeftsjahr);
    		}

    		for (Geschaeftsjahr gj : allGeschaeftsjahre)
    		{
    			// The set is rebuilt for each year because removeAll below shrinks it; sharing one
    			// set would carry a year's removals into the next. Several links to the same cost
    			// centre collapse into one entry here.
    			Set<Costcentre> kostenstellen = new HashSet<Costcentre>();
    			for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
    				kostenstellen.add(xTeamCostcentre.getCostcentre());
    			}

    			// The subquery selects cost centres already used by a root KST project whose
    			// laufzeit_start and laufzeit_ende equal this year's beginning and end; a KST
    			// project with any other dates does not block the cost centre.
    			// createKostenstellenProjekt produces exactly such matching dates.
    			List<Costcentre> usedCC = this.<Costcentre>getAll(Costcentre.class, " id in (select a_costcentre_id from projektelement where projektelement_id is null and projekt_typ_str = '"+Projekttyp.KST.name()+"' and "+attributEqualsDate("laufzeit_start", gj.getBeginn())+" and "+ attributEqualsDate("laufzeit_ende", gj.getEnde())+")", null) ;
    			kostenstellen.removeAll(usedCC);
    			// Example: links to cost centres A and B, and a KST project for A covering year 1
    			// exactly, give year 1 mapped to [B] and each other open year mapped to [A, B].
    			retMap.put(gj, new LinkedList<Costcentre>(kostenstellen));
        	}

		}
		return retMap;

    }

    /**
     * Runs a short-term full-text query on the project search index, restricted to project element
     * content, resolves each hit by id and, when an ordering node is given, keeps only hits whose
     * project root sits below that node. Hits are wrapped as ProjektSearchDataCollection in index
     * order.
     */
    public List<ProjektSearchDataCollection> searchProjektElement(String searchFor, Set<String> searchInFields, Ordnungsknoten ordnungsknoten){
    	if(!isServer()){
    		return (List<ProjektSearchDataCollection>) executeOnServer(searchFor, searchInFields, ordnungsknoten);
    	}

    	Locale defaultLocale = new Locale(getDataServer().getSystemSprache().getIso1());
    	List<AdmileoSearchQueryFilter> filters = new ArrayList<>();
    	filters.add(new AdmileoSearchQueryFilter("contentClass", AdmileoFilterCategoryOperator.OR, Collections.singleton("ProjektElementCls")));
    	// Integer.MAX_VALUE leaves the hit count uncapped, unlike searchProjektKnoten, which
    	// passes the caller's limit.
    	AdmileoSearchQuery query = new AdmileoSearchQuery(searchFor, Integer.MAX_VALUE, filters, searchInFields, AdmileoSearchQuery.AdmileoQueryType.SHORT_SEARCH_TERM_QUERY, defaultLocale);
    	AdmileoSearchResult result = getDataServer().getRcSearchFacade().query(RcProjekteSearchIndex.class, query);
    	// Each hit id is parsed as a long and resolved with getObject; the cast assumes the index
    	// holds only project elements, which the content-class filter above asks for.
    	List<ProjektElement> list = result.getResults().stream().map(o -> (ProjektElement) getObject(Long.parseLong(o.getId()))).filter(pse -> {
    		if (ordnungsknoten == null) {
    			return true;
    		}
    		// The test uses the ordering node of the root element, so a sub-element matches
    		// whenever its whole project lies below the given node.
    		Ordnungsknoten ok = pse.getRootElement().getParentOrdnungsknoten();
    		return ok.getAllToRootElement(true).contains(ordnungsknoten);
    	}).collect(Collectors.toList());

    	if (!list.isEmpty()) {
    		log.info("PROJEKTMANAGEMENT - result <173327797>: " + (list.get(0).getId() == 173327797L));
    	}
    	return list.stream().map(pse -> new ProjektSearchDataCollection(pse)).collect(Collectors.toList());
    }


    /**
     * Searches cost bookings by number, label or description and returns only those whose account
     * link leads to a project element the current thread context may see, in nummer order.
     */
    public List<KostenBuchung> searchKostenbuchung(String pattern){
    	if(!isServer()){
    		return (List<KostenBuchung>) executeOnServer(pattern);
    	}
    	String p = StringUtils.arrangeSearchString(pattern);
    	// Doubling single quotes keeps the user's text inside the SQL string literal.
    	p = p.replace("'", "''");

    	// The same pattern is tested against three lowercased columns joined by OR, so a match in
    	// any one column is enough.
    	String selectionExpression = " lower ( nummer ) like '" + p + "' OR  lower ( bezeichnung ) like '" + p + "' OR  lower ( beschreibung ) like '" + p + "'";

    	LazyList<KostenBuchung> all = this.<KostenBuchung>getAll(KostenBuchung.class, selectionExpression, Collections.singletonList("nummer"));

    	ThreadContext context = getThreadContext();
    	List<KostenBuchung> retList = new ArrayList<>();
    	for(KostenBuchung kb : all){
    		XProjektKonto xProjektKonto = kb.getXProjektKonto();
    		// Bookings whose account link has no project element are dropped, as are those on
    		// elements not available for the context read above.
    		Optional<ProjektElement> projektElement = xProjektKonto.getProjektElement();
			if(projektElement.isPresent() && projektElement.get().isAvailableFor(context)){
				retList.add(kb);
			}
    	}
    	return retList;
    }


    /**
     * The cast throws ClassCastException when the id belongs to an object of another type.
     */
    public ProjektElement getProjektElementById(long id){
    	return (ProjektElement) getObject(id);
    }

    /**
     * Case-insensitive name search: '*' becomes the SQL wildcard '%', quotes are doubled, and both
     * column and pattern are lowercased, so "Ab*" becomes "ab%". rootOnly limits the result to
     * elements without a parent.
     */
    public List<ProjektElement> searchProjektElementByName(String namePart, boolean rootOnly) {
        namePart = namePart.replace("*", "%");
        namePart = namePart.replace("'", "''");
        if (rootOnly) {
        	return getAll(ProjektElement.class, "projektelement_id is null AND lower (name) like '" + namePart.toLowerCase() + "'", null);
        }
        return getAll(ProjektElement.class, "lower (name) like '" + namePart.toLowerCase() + "'", null);
    }

	/**
	 * @return alle {@link ProjektElement}- Objekte
	 */
    public Collection<ProjektElement> getAllProjektElemente()
    {
       return getAll(ProjektElement.class);
    }

	/**
	 * @return alle {@link ProjektElement}- Objekte mit null-Vaterknoten
	 */
    public Collection<ProjektElement> getRootProjektElemente(boolean isarchiv)
    {
    	String gesuchteProjektelemente = "projektelement_id is null";
    	// Unlike the no-argument overload, this one never mixes operative and archived roots:
    	// false yields isarchiv = false roots, true yields isarchiv = true roots.
    	if(isarchiv == false)
    	{
    		gesuchteProjektelemente = "projektelement_id is null and isarchiv = false";
    	}
    	else
    	{
    		gesuchteProjektelemente = "projektelement_id is null and isarchiv = true";
    	}
    	return getAll(ProjektElement.class, gesuchteProjektelemente, null);
    }

	/**
	 * @return alle {@link ProjektElement}- Objekte mit null-Vaterknoten
	 */
    public Collection<ProjektElement> getRootProjektElemente()
    {
    	// Returns every root element, archived and operative alike.
    	return getAll(ProjektElement.class, "projektelement_id is null", null);
    }



    /**
     * Unlike the project element search, this comparison is case-sensitive; only '*' is turned
     * into '%' and quotes are doubled.
     */
    public List<LieferUndLeistungsart> searchLieferUndLeistungsArtByName(String namePart)
    {
        namePart = namePart.replace( "*", "%" );
        namePart = namePart.replace("'", "''");
        return getAll(LieferUndLeistungsart.class, "name like '" + namePart + "'", null);
    }

    /**
     * The attribute map is keyed by column names; createObject returns the new id, which getObject
     * resolves to the persistent object.
     */
    public LieferUndLeistungsart createLieferUndLeistungsArtElement(String name, String bezeichnung, boolean isLeaf)
    {
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("name", name);
    	// The bezeichnung parameter is stored in the beschreibung column.
    	map.put("beschreibung", bezeichnung);
    	map.put("is_leaf", isLeaf);
    	return (LieferUndLeistungsart) getObject(createObject(LieferUndLeistungsart.class, map));
    }

    /**
     *
     * @param date aktuelles Datum
     * @param intern Filter nach internen Leistungsarten, wenn null wird kein Filter angewendet
     * @return eine Karte mit Kostenstellen und deren Gültigkeitszustände, welche für Leistungsarten
     * zu Leistungsbuchung gültig sind
     */
    public HashMap<XLeistungsartKostenstelle, XLeKoValidity> getXLeKoValidityMap(DateUtil date, Boolean intern) {
        // Classifies each link between a valid activity and a cost centre for booking on the given
        // date; a link stays in the map even when it is not bookable, with the reason as its
        // value.
        if(!isServer()) return (HashMap<XLeistungsartKostenstelle, XLeKoValidity>) executeOnServer(date, intern);

        HashMap<XLeistungsartKostenstelle, XLeKoValidity> retMap = new HashMap<>();

        for(Activity activity : getDataServer().getAllActivities()) {
            // With intern null, every activity valid at the date is taken. With intern set, an
            // activity passes when the setting for activity account assignments is off or the
            // activity is flagged internal; a missing flag counts as not internal.
            if(activity.isGueltig(date) &&
                    (intern == null
                            || (!ProjektUtils.getLeistungsartenHabenKontozuordnungen(getDataServer()) || activity.isIntern().orElse(false))
                    )
            ) {
                for(XLeistungsartKostenstelle xLeKo : activity.getXLeistungsartKostenstellen()) {
                    // Checks run in a fixed order and the first failure wins: expiry of the link,
                    // then no hourly rate, then a first rate that starts after the date.
                    XLeKoValidity valid = XLeKoValidity.VALID;
                    // A link without gueltigBis never expires; one whose gueltigBis is not after
                    // the date is NOT_VALID_DATE.
                    if(xLeKo.getGueltigBis() != null && !xLeKo.getGueltigBis().afterDate(date))
                        valid = XLeKoValidity.NOT_VALID_DATE;
                    else {
                        // Only the first rate of the list is compared with the date. Example:
                        // rates present and the first one valid from next month gives
                        // NOT_VALID_STDSTZ_DATE; a first rate valid from last month leaves VALID.
                        List<Stundensatz> stundensaetze = xLeKo.getStundensaetze(false);
                        if( stundensaetze.isEmpty() ) {
                            valid = XLeKoValidity.NOT_VALID_NO_STDSTZ;
                        } else if(stundensaetze.get(0).getValidFrom().after(date)){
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
     * Number search with '*' as wildcard and doubled quotes; the comparison is case-sensitive.
     */
    public List<KostenBuchung> searchKostenBuchungByNummer(String nummer) {
        String searchString = nummer.replace('*','%');
        searchString = searchString.replace("'", "''");
        return this.getAll(KostenBuchung.class, "nummer like '" + searchString + "'", null);
    }

    /**
     * Takes the first row whose parent is null; no sort is given, so with several roots the store
     * decides which one is returned. An empty result gives null.
     */
    public LieferUndLeistungsart getLieferUndLeistungsArtRoot() {
        List l = getAll(LieferUndLeistungsart.class, "liefer_und_leistungsart_id is NULL", null);
        return l.size() == 0 ? null : (LieferUndLeistungsart) l.get(0);
    }

    /**
     * Shorthand without name and description, so the fallback names in the overload below apply.
     */
    public ProjektUntertyp createProjektUntertyp(Projekttyp projekttyp, Geschaeftsbereich geschaeftsbereich, boolean is_default)
    {
    	return createProjektUntertyp(projekttyp, null, null, geschaeftsbereich, is_default);
    }

    /**
     * Creates the sub-type row with its default flag, business area and type name, then attaches
     * its name and description as free text in the object's own language.
     */
    public ProjektUntertyp createProjektUntertyp(Projekttyp projekttyp, String name, String beschreibung, Geschaeftsbereich geschaeftsbereich, boolean is_default)
    {
    	final HashMap<String, Object> attributes = new HashMap<String, Object>();
    	attributes.put("is_default", is_default);
    	attributes.put("a_geschaeftsbereich_id", geschaeftsbereich);
    	attributes.put("projekt_typ_str", projekttyp.name());

    	ProjektUntertyp projektUntertyp = (ProjektUntertyp) getObject(createObject(ProjektUntertyp.class, attributes));
    	// A missing name falls back to "Standard Projektuntertyp" for default sub-types and
    	// "Projektuntertyp" otherwise.
    	if(name == null)
    	{
    		if(is_default)
    			name = "Standard Projektuntertyp";
    		else
    			name = "Projektuntertyp";
    	}
    	projektUntertyp.createFreierText(projektUntertyp.getRealSprache(), null, name, beschreibung, true);
    	return projektUntertyp;
    }

    /**
     * Returns the default sub-type for a business area and project type, creating one when none
     * exists; with either argument null it returns null and creates nothing. initializeObjectData
     * calls it for every pair to make sure defaults exist.
     */
    public ProjektUntertyp getDefaultProjektUnterTyp(Geschaeftsbereich geschaeftsbereich, Projekttyp projektTyp) {
    	ProjektUntertyp ret = null;
    	if (geschaeftsbereich != null && projektTyp != null) {
    		// A type with a pendant is looked up and created under that pendant, so both types of
    		// a pair share one default sub-type.
    		final Projekttyp pendant = projektTyp.getPendantProjekttyp();
        	if (pendant != null)
        	{
        		projektTyp = pendant;
        	}
        	List<ProjektUntertyp> list = this.<ProjektUntertyp>getAll(ProjektUntertyp.class, "projekt_typ_str = '" + projektTyp.name() + "' AND a_geschaeftsbereich_id = " + geschaeftsbereich.getId() + " AND is_default = TRUE", null);
            if(!list.isEmpty() && list.get(0) instanceof ProjektUntertyp)
            {
                ret = list.get(0);
            }
            else
            {
            	// Reached when no default row exists; the created sub-type gets the default flag
            	// and the fallback name "Standard Projektuntertyp".
            	log.info("Standard PUT erstellt für GB {} und P-Typ {}", geschaeftsbereich, projektTyp);
                ret = createProjektUntertyp(projektTyp, geschaeftsbereich, true);
            }
    	}
    	return ret;
    }

    /**
     * synchronized serializes calls on this instance, so reading the highest position and
     * inserting the next one do not interleave between two callers here.
     */
    public synchronized MtaTextfeld createMtaTextfeld(String name, String beschreibung, boolean isMandatory)
	{
    	if(!isServer()) return (MtaTextfeld)executeOnServer(name, beschreibung, isMandatory);

		// An empty or null name creates nothing and returns null.
		if(name == null || name.isEmpty()) return null;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("is_mandatory", isMandatory);

		// Reads max(position) over mta_textfeld as one row with column "value"; any other row
		// count makes the method return null.
		List<Map> evaluate = super.getDataServer().getObjectStore().evaluate(Arrays.asList(new String[]{"max(position) as value"}), Arrays.asList(new String[]{"mta_textfeld"}), null);
		if(evaluate == null || evaluate.size() != 1) return null;

		Integer value = (Integer) evaluate.get(0).get("value");
		// Example: a highest position of 4 gives the new field position 5. A null maximum, as on
		// an empty table, returns null without creating a field.
		if(value != null)
			map.put("position", value + 1);
		else
			return null;

		MtaTextfeld mtaTextfeld = (MtaTextfeld) super.getObject(super.createObject(MtaTextfeld.class, map));
		FreieTexte createFreierText = mtaTextfeld.createFreierText(mtaTextfeld.getRealSprache(), null, name, beschreibung, true);
		createFreierText.getName();
		return mtaTextfeld;
	}

    public List<ProjektElement> getAllRootProjekteInPlanungszustand()
    {
    	return this.<ProjektElement>getAll(ProjektElement.class, "projektelement_id is null and planungszustand_person_id is not null", null);
    }

    public List<ProjektElement> getAllProjekteBuchungTemporaerGesperrt()
    {
    	return this.<ProjektElement>getAll(ProjektElement.class, "buchung_gesperrt_person_id is not null", null);
    }

    /** Markiert auf dem Client, dass der Server keine Sichtbarkeitsliste geliefert hat */
    private final Map<Long, ProjectVisibility> dummyVisibleProjektIDs = new HashMap<>();
    /**
     * Transport form of the visibility map: each ProjectVisibility becomes a Short, so a client
     * can rebuild the map from plain values. A null map from the server stays null.
     */
    public synchronized Map<Long, Short> getVisibleProjektIDsMap() {
    	if (!isServer()) {
    		return (Map<Long, Short>) executeOnServer();
    	}
    	Map<Long, ProjectVisibility> vpi = getVisibleProjektIDs();
    	Map<Long, Short> ret = null;
    	if (vpi != null) {
    		ret = new HashMap<>();
    		for (Map.Entry<Long, ProjectVisibility> entry : vpi.entrySet()) {
    			// getValue is unboxed to int and then narrowed to short, so only values within the
    			// short range arrive unchanged.
    			ret.put(entry.getKey(), (short) (int) entry.getValue().getValue());
    		}
    	}
		return ret;
	}

    /**
     * Client-side cache of the visibility map: null means not fetched yet, the dummy map means the
     * server had no list, anything else is the decoded map. The server branch never stores into
     * it.
     */
    private Map<Long, ProjectVisibility> visibleProjektIDs;
    /**
     * On a client the map is fetched once and then reused; on the server it is computed on every
     * call for the current thread context.
     */
    public synchronized Map<Long, ProjectVisibility> getVisibleProjektIDs() {
    	if (!isServer()) {
    		// Identity check against the sentinel, so a server answer of null is remembered and
    		// not asked for again.
    		if (this.visibleProjektIDs == dummyVisibleProjektIDs) {
    			return null;
    		}
    		if (this.visibleProjektIDs == null) {
    			// Keys go into a primitive long map, which the decorator below presents as
    			// Map<Long, ProjectVisibility>.
    			TLongObjectHashMap<ProjectVisibility> theMap = new TLongObjectHashMap<>();

    			Map<Long, Short> visibleProjektIDsMap = getVisibleProjektIDsMap();
    			if (visibleProjektIDsMap != null) {
    				for (Map.Entry<Long, Short> entry : visibleProjektIDsMap.entrySet()) {
    					theMap.put(entry.getKey().longValue(),
    							new ProjectVisibility(entry.getValue().longValue()));
    				}
    				this.visibleProjektIDs = new TLongObjectMapDecorator<ProjectVisibility>(theMap);
    			} else {
    				// Remembers that the server returned null; later calls return null at once.
    				this.visibleProjektIDs = dummyVisibleProjektIDs;
    			}
    		}
    		return visibleProjektIDs;
    	}
    	// Computed per call from the caller's thread context, so each user gets their own
    	// visibility.
    	return ProjektVisibilityManager.getInstance().getVisibleProjektIDsForUser(this.getThreadContext(), this.getObjectStore());
	}

	/**
	 * Collects the work packages of every project whose settings allow rebooking, except projects
	 * that are commercially closed; the set removes duplicates when several settings reach the
	 * same packages.
	 */
	public Collection<Arbeitspaket> getAllUmbuchungspflichtigeArbeitspakete()
	{
		if(!isServer()) return (Collection<Arbeitspaket>)executeOnServer();

		List<ProjektSettings> all = getAll(ProjektSettings.class, "is_apv_umbuchen_erlaubt is true", null);
        Set<Arbeitspaket> ret = new HashSet<>();
        for (ProjektSettings projektSettings : all) {
        	ProjektElement p = projektSettings.getProjektElement();
        	// Settings without a project element are skipped; Objects.equals copes with a null
        	// status, which counts as not closed.
        	if(p != null && !Objects.equals(ProjektElementStatus.KAUFM_ABGESCHLOSSEN, p.getStatus()))
        		ret.addAll(p.getAllArbeitspakete());
        }
        return ret;
	}

	/**
	 * Lists non-template elements whose last ERP transfer time is older than x days, or, with x
	 * null, those never transferred.
	 */
	public List<ProjektElement> getProjektElementeNichtUebertragenSeitXTagen(Integer x)
	{
		if (x != null){
			long millis = getServerDate().getTime();
			// The 24L literal makes the product a long, so large day counts do not overflow int.
			// Example: x = 2 gives a cutoff of now minus 172,800,000 ms; rows with a null transfer
			// time do not satisfy the comparison.
			long vorXTagen =  millis - x * 24L*60*60*1000;
			return this.<ProjektElement>getAll(ProjektElement.class,"is_template is false and uebertragen_erp < " + vorXTagen , null);
		}
		else{
			// With no day count, only never-transferred elements are returned.
			return this.<ProjektElement>getAll(ProjektElement.class,"is_template is false and uebertragen_erp is null" , null);
		}
	}

	/**
	 * Filters the full sub-type list in memory; business area and type are compared by identity,
	 * and unlike getProjektunterTypen no pendant type is applied.
	 */
	public List<ProjektUntertyp> getProjektUnterTypenForGbPtyp(Geschaeftsbereich gb, Projekttyp pTyp){
			List<ProjektUntertyp> ret = new LinkedList<ProjektUntertyp>();
			for (ProjektUntertyp projektUntertyp : getAllProjektUnterTypen()) {
				// == relies on both sides being the same instances as those held by the server.
				if(projektUntertyp.getGeschaeftsbereich() == gb && projektUntertyp.getProjekttyp() == pTyp){
					ret.add(projektUntertyp);
				}
			}
			return ret;
	}

	public List<ProjektUntertyp> getProjektunterTypen(Projekttyp typ)
	{
		final Projekttyp pendant = typ.getPendantProjekttyp();
    	// This searches by the pendant type's name when one exists, otherwise by the name of the
    	// type that was passed in.
    	return this.<ProjektUntertyp>getAll(ProjektUntertyp.class, "projekt_typ_str = '" + (pendant != null ? pendant : typ).name() + "'", null);
	}

	public List<ProjektUntertyp> getAllProjektUnterTypen()
	{
		return this.<ProjektUntertyp>getAll(ProjektUntertyp.class);
	}

	/**
	 * Returns the business areas under which KST projects are ordered, found through ordering
	 * nodes with the GB criterion for KST, sorted and without duplicates. With no such node it
	 * returns every business area of the server.
	 */
	public List<Geschaeftsbereich> getAllGeschaeftsbereicheForKstProjekte(){
		if(!isServer()){
			return (List<Geschaeftsbereich>)executeOnServer();
		}
		Set<Geschaeftsbereich> retSet = new TreeSet<Geschaeftsbereich>();
		// Selects ordering nodes that carry the GB criterion and the KST project type.
		List<Ordnungsknoten> all = getAll(Ordnungsknoten.class, "ordnungsknotenkriterium_str = '" + OrdnungsknotenKriterium.GB.name() + "' and projekt_typ_str = '" + Projekttyp.KST.name() + "'", null);
		if(all.isEmpty()){

			return server.getAllgeschaeftsbereiche();
		}
		for (Ordnungsknoten ordnungsknoten : all) {
			// For each node the path toward the root is scanned and the business areas of the
			// first GB-criterion node on it are taken; break stops at that first one.
			List<Ordnungsknoten> allToRootElement = ordnungsknoten.getAllToRootElement(false);
			for (Ordnungsknoten ok : allToRootElement) {
				if(ok.getOrdnungsknotenKriterium() != null && ok.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.GB){
					retSet.addAll(ok.getGeschaeftsbereiche());
					break;
				}

			}
		}
		// The TreeSet sorts by the natural order of Geschaeftsbereich and drops repeats before the
		// list is built.
		return new LinkedList<Geschaeftsbereich>(retSet);
	}

	public Collection<Arbeitspaket> getAllArbeitspakete()
    {
        return getAll(Arbeitspaket.class);
    }

	/**
	 * Looks up the work-package type by its Java constant and filters on its id; an unknown
	 * constant yields a null type and getId then throws.
	 */
	public Collection<Arbeitspaket> getAllArbeitspakete(final int aptypKonstante)
	{
		APTyp typ = server.getApTypByJavaConstant(aptypKonstante);
		return getAll(Arbeitspaket.class, "aptyp_id=" + typ.getId(), null);
	}

	public Collection<SDBeleg> getAllSDBelege()
    {
        return getAll(SDBeleg.class);
    }

    public Collection<APZuordnungPerson> getAllAPZuordnungenPerson()
    {
        return getAll(APZuordnungPerson.class);
    }

    public Collection<APZuordnungTeam> getAllAPZuordnungenTeam()
    {
        return getAll(APZuordnungTeam.class);
    }

	/**
	 * Returns an empty list for a null pattern; otherwise '*' becomes '%' for a like search on the
	 * document number.
	 */
	public List<SDBeleg> searchSDBelegByNumber(String  numberPart) {
		if (numberPart != null) {
			// Einfache Anführungszeichen verdoppeln, damit die Eingabe ein SQL-Literal bleibt
			numberPart = numberPart.replace("*", "%").replace("'", "''");
			return  getAll(SDBeleg.class, "belegnummer like '"+numberPart+"'", null);
		}
		else
			return Collections.emptyList();
	}
	

	/**
	 * Exact match on the document number; a null number gives an empty list.
	 */
	public List<SDBeleg> getSDBelegByNumber(String number) {
		if (number != null)
			return getAll(SDBeleg.class, "belegnummer = '" + number.replace("'", "''")+"'", null);
		else
			return Collections.emptyList();		
	}
	public Collection<Arbeitspaket> getAllArbeitspaketeNullName()
	{
		return getAllGreedy(Arbeitspaket.class, "name is null", null);
	}

	/**
	 * Moves hour bookings to a target node. On the server it first cancels bookings already
	 * transferred, then rebooks either onto a bookable target as a whole or, for a work package,
	 * person by person onto its person assignments, and finally cycles a completed source package
	 * through the active status.
	 */
	public void umbuchen(Person ausloesendePerson, List<Stundenbuchung> originBuchungsList, ProjektKnoten zielknoten, boolean createStornoForTodayInsteadForBookingTime) throws UmbuchenException
	{
		if(!isServer()) {
			executeOnServer(ausloesendePerson, originBuchungsList, zielknoten,Boolean.valueOf(createStornoForTodayInsteadForBookingTime));
		}
		else {
			log.info("Stundenbuchungen: {}", originBuchungsList.size());
			PerformanceMeter pmAlle = new PerformanceMeter("Umbuchen alle");
			
			Arbeitspaket quellAP = null;
			APStatus quellAPStatus = null;
			boolean isStorno = false;

			// The source package and its status are taken from the first booking, so all bookings
			// in the list are expected to come from the same package.
			for (Stundenbuchung sb : originBuchungsList) {

				if (quellAP == null) {
					quellAP = sb.getZuordnung().getArbeitspaket();
					quellAPStatus =  quellAP.getStatus();
				}

				// The check runs inside the same loop that creates cancellations, so an imported
				// booking later in the list ends the call with an exception after earlier
				// cancellations were already made.
				if (sb.getWurdeImportiert() != null)
					throw new RuntimeException("Es handelt sich um eine importierte Stundenbuchung.");
				
				// A booking already transferred gets a cancellation booking through its person,
				// dated today or at the booking time as the flag says.
				if (sb.getWurdeUebertragen()) {
					sb.getPerson_2().createStornoBuchung(ausloesendePerson, sb, createStornoForTodayInsteadForBookingTime);
					isStorno = true;
				}

			}
			
			// The server is synchronized only when at least one cancellation was created.
			if (isStorno)
				getDataServer().synchronize();

			// The IAbstractBuchbar test comes first, so a target implementing it goes through this
			// branch whatever else it is.
			if (zielknoten instanceof IAbstractBuchbar) {
				server.umbuchen(originBuchungsList, (IAbstractBuchbar) zielknoten);	
				
			}
			else if (zielknoten instanceof Arbeitspaket) {
				Arbeitspaket zielAP = (Arbeitspaket) zielknoten;
				List<Stundenbuchung> todoList = new LinkedList<Stundenbuchung>();
				
				// Only person assignments of the target package receive bookings; team assignments
				// are skipped, and bookings of persons without an assignment there are not moved.
				for (IAbstractAPZuordnung zielApz : zielAP.getZuordnungen()) {
					if (zielApz instanceof APZuordnungPerson) {
						APZuordnungPerson zielMap = (APZuordnungPerson) zielApz;
						
						Person p = zielMap.getPerson_2();
						// Selects the bookings of this assignment's person from the whole list.
						for (Stundenbuchung stundenbuchung : originBuchungsList) {
							if (stundenbuchung.getPerson_2().equals(p))
								todoList.add(stundenbuchung);
						}
						
						server.umbuchen(todoList, zielMap);	
						// A new list is started after each hand-over, so the next person's batch
						// does not include the bookings just passed on.
						todoList = new LinkedList<>();
					}
					
				}
			}
			
			// Only a source package that was completed is reset: its booked hours are
			// recalculated, it is set to AKTIV, and once that status reads back as not completed
			// the original status is restored.
			if (quellAPStatus!= null && quellAPStatus.isErledigt()) {
				quellAP.resetGeleistet();
				
				quellAP.setStatus(getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
				// Polls every 100 ms until the status reads as not completed; there is no time
				// limit, and an interruption is logged while polling goes on.
				while (quellAP.getStatus().isErledigt()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}
				}
				
				quellAP.setStatus(quellAPStatus);
			}
			
			pmAlle.finished(true);
		}
	}

	/**
	 * Sets the given type on each listed package; on a client the list is forwarded as a whole.
	 */
	public void convertAPsToAPTyp(List<Arbeitspaket> arbeitspaketeByAPTyp, APTyp apTyp) {
		if (!isServer()) {
			executeOnServer(arbeitspaketeByAPTyp, apTyp);
		}
		else {
			for (Arbeitspaket arbeitspaket : arbeitspaketeByAPTyp) {
				arbeitspaket.setTyp(apTyp);
			}
		}
	}

	/**
	 * Root of the default chart of accounts: the first account element without a parent and with
	 * isdefault set, or null.
	 */
	public KontoElement getKontenplanRootDefault() {
		List l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = true", null);
		return (l.size() == 0 ? null : (KontoElement) l.get(0));
	}

	/**
	 * Root of the user chart of accounts, told apart from the default root by isdefault = false.
	 */
	public KontoElement getKontenplanRootUser() {
		List l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = false", null);
		return (l.size() == 0 ? null : (KontoElement) l.get(0));
	}

	/**
	 * Removes only the first user root found; with none, nothing happens.
	 */
	public void removeKontenPlanUser() {
		List l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = false", null);
		if (l.size() > 0)
			((KontoElement) l.get(0)).removeFromSystem();
	}

	/**
	 * Creates a parentless account element; iskonto is false, so the root is a grouping node
	 * rather than a bookable account.
	 */
	public KontoElement createRootKontoElement(String nummer, String name, boolean isdefault) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("nummer", nummer);
		map.put("name", name);
		map.put("iskonto", false);
		map.put("isdefault", isdefault);

		return (KontoElement) getObject(createObject(KontoElement.class, map));
	}

	/**
	 * Accounts marked as carriers of hours.
	 */
	public List<KontoElement> getAllStundenKonten() {
		return getAll(KontoElement.class, "is_stundentraeger = TRUE", null);
	}

	public List<KontoElement> getAllKontenShowInOSB() {
		return getAllGreedy(KontoElement.class, "show_permanent=true", null);
	}

	/**
	 * Clears the planning state of root projects whose planning person is no longer logged on;
	 * projects are handled in parallel.
	 */
	public void planungszustandZuruecksetzen() {
		getAllRootProjekteInPlanungszustand().parallelStream()
		.forEach(p -> {

			// The query already excludes rows without a planning person, so a null here means the
			// loaded object disagrees with the query and only an error is logged.
			if (p.getPlanungszustandPerson() != null) {
				if (!p.getPlanungszustandPerson().isLoggedOn()) {
					log.info("Setze Planungszustand zurück für Projekt {}, Planende Person: {}",p.getProjektNummerFull(), p.getPlanungszustandPerson());
					p.setPlanungszustandPerson(null);
				}
			}
			else
				log.error("Setze Planungszustand zurück. Inkonsitenter Zustand!!");

		});
	}

	/**
	 * Recomputes the project-cost accounts whenever an attribute of the watched configuration
	 * changes; it passes false so no second listener is added.
	 */
	EMPSObjectAdapter maxKontoKonfigListener = new EMPSObjectAdapter() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			initMaxKontoForProjektKosten(false);
		}
	};

	/**
	 * Same as above for the SEK account configuration.
	 */
	EMPSObjectAdapter sekKontoKonfigListener = new EMPSObjectAdapter() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			initMaxKontoForSEKKosten(false);
		}
	};

	/**
	 * Filled by initMaxKontoForProjektKosten and initMaxKontoForSEKKosten on the server; they stay
	 * null until those run or when the configuration names no account element.
	 */
	KontoElement maxKontoProjektKosten;
	KontoElement sekKonto;
	List<KontoElement> alleZuBerechnendenKonten;
	List<KontoElement> alleZuBerechnendenKontenForSEK;
	/**
	 * Comma-separated ids of the accounts in the matching list, with no trailing comma.
	 */
	StringBuffer       listeAllerZuBerechnendenKonten;
	StringBuffer       listeAllerZuBerechnendenKontenForSEK;

	/**
	 * Resolves the top account configured for the project-cost view and caches it, all accounts
	 * below it and their id list. Passing true also registers the change listener;
	 * initializeObjectData does this once, and the listener itself passes false.
	 */
	public void initMaxKontoForProjektKosten(boolean putListenerOnKonfig) {

		if (!isServer()) {
			executeOnServer(Boolean.valueOf(putListenerOnKonfig));
		}
		else {

			PerformanceMeter m = new PerformanceMeter("initializeMaxKontoForProjektKosten");

			/** zunächst auf null setzen... */
			maxKontoProjektKosten = null;
			// Fields are cleared before recomputation, so a reader in between sees null, and a
			// configuration that no longer names an account leaves them null.
			listeAllerZuBerechnendenKonten = null;
			alleZuBerechnendenKonten = null;

			// Reads the configuration entry, with the given default when it is missing.
			Konfiguration konfig = DataServer.getInstance(getObjectStore()).getKonfig("apm.hoechstes_konto.fuer.projekt_kostenansicht", 
					Konfiguration.APM_HOECHSTES_KONTO_FUER_PROJEKTKOSTENANSICHT_DEFAULT);


			// Registering only when asked keeps a single listener, since each recomputation
			// triggered by the listener calls this method again.
			if (putListenerOnKonfig)
				konfig.addEMPSObjectListener(maxKontoKonfigListener);

			Long ktoId = konfig.getZahl();

			if (ktoId != null)
			{
				PersistentEMPSObject persObj = DataServer.getInstance(getObjectStore()).getObject(ktoId.longValue());

				// An id that resolves to no object or to something other than an account element
				// leaves everything null.
				if ((persObj != null) && (persObj instanceof KontoElement)) {
					maxKontoProjektKosten = (KontoElement) persObj;
				}


				if (maxKontoProjektKosten != null)
				{
					boolean appended = false;
					// Collects the accounts returned by getAllKonten(null, false) on the
					// configured account, which form the list of accounts to compute.
					alleZuBerechnendenKonten = maxKontoProjektKosten.getAllKonten(null, false);

					listeAllerZuBerechnendenKonten = new StringBuffer();
					for (KontoElement kto : alleZuBerechnendenKonten) {
						listeAllerZuBerechnendenKonten.append(kto.getId() + ",");
						appended = true;
					}

					// Removes the trailing comma. Example: ids 10, 11, 12 give "10,11,12"; with no
					// accounts the buffer stays empty instead of null.
					if (appended)
						listeAllerZuBerechnendenKonten = new StringBuffer(listeAllerZuBerechnendenKonten.substring(0,listeAllerZuBerechnendenKonten.length()-1));
				}
			}

			m.finished(true);
		}
	}


	/**
	 * Same procedure as initMaxKontoForProjektKosten for the account configured under pm.sekkonto,
	 * filling the SEK fields.
	 */
	public void initMaxKontoForSEKKosten(boolean putListenerOnKonfig) {

		if (!isServer()) {
			executeOnServer(Boolean.valueOf(putListenerOnKonfig));
		}
		else {

			PerformanceMeter m = new PerformanceMeter("initializeSEKKontoForProjektKosten");

			/** zunächst auf null setzen... */
			sekKonto = null;
			listeAllerZuBerechnendenKontenForSEK = null;
			alleZuBerechnendenKontenForSEK = null;



				// Reads the SEK account configuration, with its default when missing.
				Konfiguration konfig = DataServer.getInstance(getObjectStore()).getKonfig("pm.sekkonto", Konfiguration.PM_SEKKONTO_DEFAULT);


				if (putListenerOnKonfig)
					konfig.addEMPSObjectListener(sekKontoKonfigListener);

				Long ktoId = konfig.getZahl();

				if (ktoId != null)
				{
					PersistentEMPSObject persObj = DataServer.getInstance(getObjectStore()).getObject(ktoId.longValue());

					if ((persObj != null) && (persObj instanceof KontoElement)) {
						sekKonto = (KontoElement) persObj;
					}


					if (sekKonto != null)
					{
						boolean appended = false;
						alleZuBerechnendenKontenForSEK = sekKonto.getAllKonten(null, false);

						listeAllerZuBerechnendenKontenForSEK = new StringBuffer();
						for (KontoElement kto : alleZuBerechnendenKontenForSEK) {
							listeAllerZuBerechnendenKontenForSEK.append(kto.getId() + ",");
							appended = true;
						}

						if (appended)
							listeAllerZuBerechnendenKontenForSEK = new StringBuffer(listeAllerZuBerechnendenKontenForSEK.substring(0,listeAllerZuBerechnendenKontenForSEK.length()-1));
					}
				}

			m.finished(true);
		}
	}


	public StringBuffer getListeAllerZuBerechnendenKonten() {
		return listeAllerZuBerechnendenKonten;
	}

	public StringBuffer getListeAllerZuBerechnendenKontenForSEK() {
		return listeAllerZuBerechnendenKontenForSEK;
	}

	public List<KontoElement> getAlleZuBerechnendenKonten() {
		return alleZuBerechnendenKonten;
	}
	public List<KontoElement> getAlleZuBerechnendenKontenForSEK() {
		return alleZuBerechnendenKontenForSEK;
	}

	/**
	 * Unlike the plain getters above, this one forwards on a client; the others return this
	 * instance's fields, which the init methods fill only on the server.
	 */
	public KontoElement getMaxKontoForProjektKosten() {

		if (!isServer()) 
			return (KontoElement) executeOnServer();
		else
			return maxKontoProjektKosten;	
	}

	/**
	 * Warm-up worker: each task touches the node's status and settings and submits one task per
	 * child. The counter is raised before a task is submitted and lowered at the end of its run,
	 * after its children were submitted, so it reaches zero only when no task can add more work.
	 */
	private void traverseOrdnungsbaum(final ProjektKnoten element, final ExecutorService pool,
			final AtomicInteger shutdownCount) {
		shutdownCount.incrementAndGet();
		pool.submit(new Runnable() {
			@Override
			public void run() {
				element.getProjektKnotenStatus();
				if (element instanceof ProjektSettingsHolder) {
					((ProjektSettingsHolder) element).getSettings();
				}
				for (int i = 0; i < element.getChildKnotenCount(); i++) {
					traverseOrdnungsbaum(element.getChildKnotenAt(i), pool, shutdownCount);
				}
				shutdownCount.decrementAndGet();
			}
		});
	}

	/**
	 * Loads the ordering tree and its projects in parallel on a pool sized to the processor count,
	 * then waits until the recursive submissions are done before shutting the pool down.
	 */
	@SuppressWarnings("unused")
	private void traverseOrdnungsbaum(Ordnungsknoten ok) {
		final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		final AtomicInteger shutdownCount = new AtomicInteger(0);

		traverseOrdnungsbaum(ok, pool, shutdownCount);
		try {
			// Waiting on the counter first is needed because running tasks still submit to the
			// pool; shutting it down earlier would make those later submissions fail.
			while (shutdownCount.get() > 0)
				Thread.sleep(100);
			// Once the counter is zero no task submits any more, so shutdown and the unbounded
			// wait only let queued work finish.
			pool.shutdown();
			pool.awaitTermination(Long.MAX_VALUE, java.util.concurrent.TimeUnit.DAYS);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Ordering-node variant: loads the node's settings, recurses into its projects and child
	 * nodes, and catches any exception so the counter is always lowered.
	 */
	private void traverseOrdnungsbaum(final Ordnungsknoten ok, final ExecutorService pool,
			final AtomicInteger shutdownCount) {
		shutdownCount.incrementAndGet();
		pool.submit(new Runnable() {
			@Override
			public void run() {
				try {
					ok.getSettings();
					for (ProjektElement pe : ok.getProjekte())
						traverseOrdnungsbaum(pe, pool, shutdownCount);
					for (Ordnungsknoten child : ok.getChildren())
						traverseOrdnungsbaum(child, pool, shutdownCount);
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
				shutdownCount.decrementAndGet();
			}
		});
	}

	/**
	 * Returns the parentless ordering node with the lowest id, or null when there is none.
	 */
	public Ordnungsknoten getOrdnungsbaumWurzel() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		List<Ordnungsknoten> oks = getAll(Ordnungsknoten.class, "ordnungsknoten_id is null", sort);
		if (oks.size() > 0)
			return oks.get(0);
		else
			return null;
	}

	private OrdnungsManager ordnungsManager;

	/**
	 * Created on first use and only on the server; on a client this returns null.
	 */
	public OrdnungsManager getOrdnungsManager() {
		if (ordnungsManager == null && isServer())
			ordnungsManager = new OrdnungsManager(server);
		return ordnungsManager;
	}

	private PersoenlicherOrdnungsknotenManager persoenlicherOrdnungsknotenManager;

	/**
	 * Same lazy, server-only creation as getOrdnungsManager.
	 */
	public PersoenlicherOrdnungsknotenManager getPersoenlicherOrdnungsknotenManager() {
		if (persoenlicherOrdnungsknotenManager == null && isServer())
			persoenlicherOrdnungsknotenManager = new PersoenlicherOrdnungsknotenManager(server);
		return persoenlicherOrdnungsknotenManager;
	}

	/**
	 * Days already handled by projektUeberwachung, keyed year * 1000 + day of year; day 33 of year
	 * Y gives Y * 1000 + 33.
	 */
	private final Set<Long> projektUeberwachungTage = new HashSet<Long>();

	/**
	 * Marking a day in advance makes projektUeberwachung skip it.
	 */
	public void addToProjektUeberwachung(long tag) {
		projektUeberwachungTage.add(tag);
	}

	/**
	 * At most once per day key, checks every project node below the root elements, archived ones
	 * included, for deadline, plan-deadline and cost violations.
	 */
	public void projektUeberwachung() {
		Calendar cal = Calendar.getInstance();
		// Uses the JVM's calendar in its default time zone, not the server date used by
		// zukunftsProjektPufferzeitTesten.
		long tag = (cal.get(Calendar.YEAR) * 1000) + (cal.get(Calendar.DAY_OF_YEAR));

		// The day is recorded before the walk starts, so a failure midway is not retried on that
		// day.
		if (!projektUeberwachungTage.contains(tag)) {
			PerformanceMeter pm = new PerformanceMeter("projektUeberwachung");
			projektUeberwachungTage.add(tag);
			// Depth-first walk with an explicit stack instead of recursion; each node pushes its
			// children after being checked.
			java.util.Stack<ProjektKnoten> allKnoten = new java.util.Stack<ProjektKnoten>();
			allKnoten.addAll(getRootProjektElemente());

			while (!allKnoten.isEmpty()) {
				ProjektKnoten current = allKnoten.pop();

				ProjektKnotenStatus status = current.getProjektKnotenStatus();
				if (status != null) {
					status.checkTerminVerletzung();
					status.checkPlanTerminVerletzung();
					// Project elements first reset their overbooked-cost flag so the cost check
					// recomputes it from scratch.
					if (current instanceof ProjektElement) {
						((ProjektElement) current).resetKostenUeberbucht();
						status.checkKostenVerletzung();
					}
				}
				for (int i = 0; i < current.getChildKnotenCount(); i++) {
					allKnoten.add(current.getChildKnotenAt(i));
				}
			}
			pm.finished(true);
		}
	}

	/**
	 * Dates on which zukunftsProjektPufferzeitTesten already ran, stored as date-only values.
	 */
	private final Set<Date> zukunftsProjPufferGetestet = new HashSet<>();


	/**
	 * Set by initKostenCache; createOsb and createOsbvalue read it and need it set first.
	 */
	private ServerProjektCache kostenCache;

	private APZuordnungUtils apZuordnungUtils;

	/**
	 * Keys under which registerProjektTreeModels stores its models; that method and the tree-model
	 * getters use the same string literals, so changing a value here means changing them too.
	 */
	public static final String TREEMODEL_CURRENT_OPERATIV = "ord_current_operativ";
	public static final String TREEMODEL_PJP_CURRENT_OPERATIV = "ord_pjp_current_operativ";
	public static final String TREEMODEL_CURRENT_VORLAGEN = "ord_vorlagen";
	public static final String TREEMODEL_CURRENT_VORLAGEN_PFM = "ord_vorlagen_pfm";
	public static final String TREEMODEL_PERSOENLICHEORDNUNGSKNOTEN = "ord_poersoenliche_ordnungsknoten";
	public static final String TREEMODEL_CURRENT_OPERATIV_MIT_LLT = "ord_current_operativ_mit_llt";
	public static final String TREEMODEL_CURRENT_OPERATIV_OHNE_AP = "ord_current_operativ_ohne_ap";
	public static final String TREEMODEL_CURRENT_OPERATIV_FULL_PROJ_NUMBERS = "ord_current_operativ_full_proj_numbers";
	public static final String TREEMODEL_CURRENT_OPERATIV_OHNE_AP_MIT_AUFTRAG = "ord_current_operativ_ohne_ap_mit_auftrag";
	public static final String TREEMODEL_CURRENT_OPERATIV_OHNE_ZUORDNUNGEN = "ord_current_operativ_ohne_zuordnungen";
	public static final String TREEMODEL_CURRENT_OPERATIV_PLANKOSTEN = "ord_current_operativ_plankosten";
	public static final String TREEMODEL_CURRENT_OPERATIV_OHNE_PROJEKTE = "ord_current_operativ_ohne_projekte";
	public static final String TREEMODEL_CURRENT_ARCHIV = "ord_current_archiv";
	public static final String TREEMODEL_MPC_OPERATIV = "ord_mpc_operativ";
	public static final String TREEMODEL_RCM_OPERATIV = "ord_rcm_operativ";
	public static final String TREEMODEL_OPERATIV_KPI = "ord_kpi";
	public static final String TREEMODEL_MPC_ARCHIV = "ord_mpc_archiv";
	public static final String TREEMODEL_PROJEKT_LLT = "projekt_llt";
	public static final String TREEMODEL_AAM_PROJECT = "aam_project";
	public static final String TREEMODEL_AAM_PERSOENLICH = "aam_persoenlich";

	/**
	 * Once per server date, pushes root future projects in planning or active state later when
	 * their start date falls inside the buffer time from now.
	 */
	public void zukunftsProjektPufferzeitTesten() {
		DateUtil jetzt = new DateUtil(getServerDate());
		// Cut to the date so that all calls on one day share one entry in the set.
		jetzt.makeOnlyDate();

		if (!zukunftsProjPufferGetestet.contains(jetzt)) {

			zukunftsProjPufferGetestet.add(jetzt);
			for (ProjektElement element : getAllProjektElemente()) {
				// Only root elements flagged as future projects are examined.
				if ((element.getParent() == null) && (element.isZukunftsProjekt())) {

					boolean checkForStatus = Arrays.asList(ProjektElementStatus.IN_PLANUNG, ProjektElementStatus.AKTIV).contains(element.getStatus());

					if (checkForStatus) {

						Integer pufferzeit   = element.getPufferzeit();
						Date realDatumStart  = element.getRealDatumStart();

						// Projects without a buffer time or without a real start date are left
						// alone.
						if (pufferzeit != null && (realDatumStart != null)) {

							// Rebuilt from the server date for each project, without makeOnlyDate.
							jetzt = new DateUtil(getServerDate());

							// Signed day difference between today plus the buffer days and the
							// project's real start.
							long differenzInTag = DateUtil.differenzInTagNichtAbsolut(jetzt.addDay(pufferzeit), realDatumStart);

							// A negative difference moves the project by its absolute value, so a
							// difference of -3 moves it 3 days.
							if (differenzInTag < 0) {
								log.info("Verschiebe Projekt {} um {} Tag(e)",element,differenzInTag);
								TerminHandler.move(getDataServer(), element, -differenzInTag, true);
							}
						}
					}
				}
			}
		}
	}

	public Collection<ProjektElement> getPlanungszustandProjekte() {
		return getAll(ProjektElement.class, "planungszustand_person_id is not null", null);
	}

	/**
	 * Fetches the cost-cache singleton once; later calls keep the first instance.
	 */
	public void initKostenCache()
	{
		if (kostenCache == null)
		{
			kostenCache = ServerProjektCache.getInstance(server);
		}
	}

	/**
	 * Clears the server's cost cache; if the cache was never initialized nothing happens.
	 */
	public void clearKostenCache()
	{
		if (!isServer()) {
			executeOnServer();
		}
		else if (getKostenCache() != null)
		{
			getKostenCache().clearCache();
		}
	}

	/**
	 * Called only so the plan-distribution cache singleton gets created.
	 */
	public void initPlanVerteilungsCache()
	{
		ServerPlanVerteilungsCache.getInstance();
	}

	@Deprecated
	public ServerProjektCache getKostenCache() {
		return kostenCache;
	}

	/**
	 * Deepest hierarchy level among leaf ordering nodes, found by scanning every node; 0 when
	 * there are none.
	 */
	public int getMaxOrdnungsbaumTiefe() {
        if (!isServer()) {
            return (Integer) executeOnServer();
        } else {
            int ret = 0;

            for (Ordnungsknoten ok : getAll(Ordnungsknoten.class)) {
                List<Ordnungsknoten> children = ok.getChildren();
                // Only nodes without children are compared, since a leaf is always at least as
                // deep as its ancestors.
                if (children == null || children.isEmpty()) {
                    ret = Math.max(ret, ok.getHierarchieLevel());
                }
            }

            return ret;
        }
    }

	@Deprecated
	public MpcHashMap getMpcHashMap(Long abteilungsId) {
		if (!isServer()) {
			return (MpcHashMap) executeOnServer(abteilungsId);
		}
		return new MpcHashMap(MpcServer.getInstance().getMpcEintraege(getIdsForOKAndProjektChildsRekursiv(abteilungsId)));
	}

	@Deprecated
	public MpcHashMap getMpcHashMap(List<Long> abteilungsId) {
		if (!isServer()) {
			return (MpcHashMap) executeOnServer(abteilungsId);
		}
		return new MpcHashMap(MpcServer.getInstance().getMpcEintraege(abteilungsId));
	}

    /**
     * Collects the given id, then recursively the ids below an ordering node: child nodes,
     * personal ordering nodes and the directly attached projects. Any other object contributes
     * only its own id.
     */
    @SuppressWarnings("unchecked")
    public List<Long> getIdsForOKAndProjektChildsRekursiv(Long id) {
        if (!isServer()) {
            return (List<Long>) executeOnServer(id);
        } else {
            List<Long> retList = new ArrayList<>();
            // The starting id is always first, so the list is never empty.
            retList.add(id);

            PersistentEMPSObject obj = getObject(id);
            if (obj instanceof Ordnungsknoten) {
                for (Ordnungsknoten ok : ((Ordnungsknoten)obj).getChildren()) {
                    retList.addAll(getIdsForOKAndProjektChildsRekursiv(ok.getId()));
                }

                for (PersoenlicherOrdnungsknoten pk : ((Ordnungsknoten)obj).getPersoenlicheOrdnungsknoten()) {
                    retList.addAll(getIdsForOKAndProjektChildsRekursiv(pk.getId()));
                }

                // Only the project elements attached to this node are added, not their
                // sub-elements.
                for (ProjektElement elem : ((Ordnungsknoten)obj).getProjekte()) {
                    retList.add(elem.getId());
                }
            }

            return retList;
        }
    }

	/**
	 * Creates missing status rows for the tables of the given classes; on a JDBC store this runs
	 * inside one transaction that is committed at the end.
	 */
	public void createMissingProjektKnotenStatus(List<Class> classes) throws SQLException
	{
		ObjectStore os = getObjectStore();
		if (os instanceof JDBCObjectStore jdbcObjectStore)
		{
			jdbcObjectStore.startTransaction();
		}

		List<String> tableNames = new ArrayList<>();
		for (Class clazz : classes)
		{
			tableNames.add(getTableForType(clazz));
		}
		// The class list is turned into table names first, so the status helper works on tables
		// only.
		ProjektKnotenStatus.createMissingProjektKnotenStatus(tableNames, os);

		if (os instanceof JDBCObjectStore jdbcObjectStore)
		{
			jdbcObjectStore.commitTransaction();
		}
	}

	/**
	 * Rebuilds the cached booked hours: phase one clears the caches of elements, packages and
	 * assignments while loading all hour-booking rows; phase two adds each row to its assignment
	 * and every ancestor. Phase two must wait for phase one, otherwise the clearing would wipe
	 * sums just added.
	 */
	public void initializeGeleistet()
	{
		try
		{
			// Zuerst alle gecachten Buchungsdaten zuruecksetzen und parallel die Stundenbuchungen laden
			ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			// The four clearing tasks and the row load run side by side, since they touch
			// different objects.
			pool.submit(new Runnable() {

				@Override
				public void run() {
					for (ProjektElement p : getAllProjektElemente()) {
						p.buchungsDaten = new BuchungsDaten(null, null, null, null);
					}
				}
			});
			pool.submit(new Runnable() {

				@Override
				public void run() {
					for (Arbeitspaket ap : getAllArbeitspakete()) {
						ap.buchungsDaten = new BuchungsDaten(null, null, null, null);
					}
				}
			});
			pool.submit(new Runnable() {

				@Override
				public void run() {
					for (APZuordnungPerson apz : getAll(APZuordnungPerson.class)) {
						apz.geleistet = Duration.ZERO_DURATION;
					}
				}
			});
			pool.submit(new Runnable() {

				@Override
				public void run() {
					for (APZuordnungTeam apz : getAll(APZuordnungTeam.class)) {
						apz.geleistet = Duration.ZERO_DURATION;
					}
				}
			});
			// Loads minutes, stand_geleistet, buchungszeit and both assignment ids of every hour
			// booking as plain rows.
			Future<List<Map>> result = pool.submit(new Callable<List<Map>>() {

				@Override
				public List<Map> call() throws Exception {
					return getObjectStore().evaluate(Arrays.asList("minuten", "stand_geleistet", "buchungszeit", "apzuordnung_person_id", "apzuordnung_team_id"), Arrays.asList("stundenbuchung"), null);
				}
			});
			// Waiting for termination ends phase one before any row is added below.
			pool.shutdown();
			pool.awaitTermination(Long.MAX_VALUE, java.util.concurrent.TimeUnit.DAYS);

			// Danach jede Stundenbuchung in der Zuordnung und allen Elternknoten aufsummieren
			pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			// One task per booking row; result.get() rethrows a failure of the load as
			// ExecutionException.
			for (Map map : result.get())
			{
				pool.submit(new Runnable() {

					@Override
					public void run() {
						// The team assignment id is taken first and the person id otherwise; rows
						// with neither are skipped.
						Long apzID = ObjectUtils.coalesce(new Long[]{(Long) map.get("apzuordnung_team_id"), (Long) map.get("apzuordnung_person_id")});
						if (apzID != null) {
							Number minuten = (Number) map.get("minuten");
							Date standGeleistet = (Date) map.get("stand_geleistet");
							Date buchungszeit = (Date) map.get("buchungszeit");
							IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) getObject(apzID.longValue());
							ProjektKnoten pk = apz;
							while (pk != null) {
								// Several rows can reach the same ancestor at once, so each node
								// is locked while its cache is updated; the lock covers one node
								// at a time, not the whole chain.
								synchronized (pk) {
									pk.cacheStundenbuchung(minuten.longValue(), standGeleistet, buchungszeit);
									pk = pk.getParent();
								}
							}
						}
					}
				});
			}
			pool.shutdown();
			pool.awaitTermination(Long.MAX_VALUE, java.util.concurrent.TimeUnit.DAYS);
		}
		catch (InterruptedException e)
		{
			log.error("Caught Exception", e);
		}
		catch (ExecutionException e)
		{
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Counts each work package's status on its project element and on every ancestor element.
	 * Example: a package under element 1.2, child of element 1, is counted on 1.2 and on 1.
	 */
	public void initializeNoOfAPStatus()
	{
		for (Arbeitspaket ap : getAllArbeitspakete())
		{
			for (ProjektElement p = ap.getProjektElement(); p != null; p = p.getParent())
			{
				p.cacheNoOfAPWithStatus(ap.getStatus());
			}
		}
	}

	/**
	 * Registers one tree model per key; the boolean arguments are passed positionally to the model
	 * constructors, which give them their meaning.
	 */
	public void registerProjektTreeModels()
	{
		registerTreeModel("ord_current_operativ_ohne_ap", new OrdnungsTreeModel(server, false, false, true, false, false, false));

		registerTreeModel("ord_current_operativ", new OrdnungsTreeModel(server, false, false, true, true, false, false));
		registerTreeModel("ord_pjp_current_operativ", new OrdnungsTreeModel(server, false, false, true, true, false, false, true, false, false, false, false));
		registerTreeModel("ord_current_operativ_ohne_zuordnungen", new OrdnungsTreeModel(server, false, false, true, true, false, true, false, false));
		registerTreeModel("ord_current_operativ_plankosten", new OrdnungsTreeModelPlankosten(server, false, false, true, false, false, false));
		registerTreeModel("ord_current_operativ_ohne_projekte", new OrdnungsTreeModel(server, false, false, false, false, false, false, false, false));

		registerTreeModel("ord_current_operativ_mit_llt", new OrdnungsTreeModel(server, false, false, true, true, true, false));
		// The archive model differs from the operative one in its second argument, which is true
		// only here.
		registerTreeModel("ord_current_archiv", new OrdnungsTreeModel(server, false, true, true, true, false, true));

		registerTreeModel("ord_vorlagen", new ProjektVorlagenTreeModel(server, false));
		registerTreeModel("ord_vorlagen_pfm", new ProjektVorlagenTreeModel(server, true));
		registerTreeModel("ord_poersoenliche_ordnungsknoten", new OrdnungsknotenTreeModelPersOK(server));
		registerTreeModel("ord_current_operativ_full_proj_numbers", new OrdnungsTreeModel(server, false, false, true, true, false, true, true, true, true));

		registerTreeModel("ord_current_operativ_ohne_ap_mit_auftrag", new OrdnungsTreeModelMitSDBelegen(server));

        // Tree Model für MPC
		registerTreeModel("ord_mpc_operativ", new OrdnungsTreeModelMPC(server, true));

        // Tree Model für RCM
        registerTreeModel("ord_rcm_operativ", new OrdnungsTreeModelRCM(server));

		// Tree Model für KPI-Modul
		registerTreeModel("ord_kpi", new OrdnungsTreeModelKpi(server));

		registerTreeModel("ord_mpc_archiv", new OrdnungsTreeModelMPC(server, false));

		registerTreeModel("projekt_llt", new ProjektLLTTreeModel(server));

		registerTreeModel("aam_project", new AamTreeModelProjekt(server));
		registerTreeModel("aam_persoenlich", new PersoenlichesVorgangsTreeModel(server));
	}

	/**
	 * Each getter wraps the root computed for its key; a null root element requests the whole tree
	 * for that model.
	 */
	public SimpleTreeModel getTreeModelOrdnungsbaumOhneAP(ProjektElement rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ_ohne_ap"));
	}

    public SimpleTreeModel getTreeModelOrdnungsTreeOhneAPMitAuftrag(ProjektElement rootElement) {
        return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ_ohne_ap_mit_auftrag"));
    }

	public SimpleTreeModel getTreeModelOrdnungsbaumArchiv() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_archiv"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumCurrentOhneProjekte() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_operativ_ohne_projekte"));
	}

	public SimpleTreeModel getTreeModelProjekt(ProjektKnoten projektElement){
		return new SimpleTreeModel(getTreeModelRoot(projektElement, "ord_current_operativ"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaum() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_operativ"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumWithFullProjectNumbers() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_operativ_full_proj_numbers"));
	}

    public SimpleTreeModel getTreeModelOrdnungsbaumVorlagen() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_vorlagen"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumVorlagenPfm() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_vorlagen_pfm"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumPersoenlicheOrdnungsknoten() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_poersoenliche_ordnungsknoten"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaum(ProjektElement rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumPJP(ProjektElement rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_pjp_current_operativ"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumPlankosten(LaufzeitKnoten rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ_plankosten"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumOhneZuordnungen(ProjektElement rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ_ohne_zuordnungen"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaum(Ordnungsknoten projektElement) {
		return new SimpleTreeModel(getTreeModelRoot(projektElement, "ord_current_operativ"));
	}

	public SimpleTreeModel getTreeModelMPC(PersistentEMPSObject obj, boolean operativ) {
        return new SimpleTreeModel(getTreeModelRoot(obj, operativ ? "ord_mpc_operativ" : "ord_mpc_archiv"));
    }

    public SimpleTreeModel getTreeModelRCM(PersistentEMPSObject obj) {
        return new SimpleTreeModel(getTreeModelRoot(obj, "ord_rcm_operativ"));
    }

	public SimpleTreeModel getTreeModelKpi(PersistentEMPSObject obj) {
		return new SimpleTreeModel(getTreeModelRoot(obj, "ord_kpi"));
	}
	public SimpleTreeModel getTreeModelOrdnungsbaumZPP(ProjektElement projektElement) {
		return new SimpleTreeModel(getTreeModelRoot(projektElement, "ord_current_operativ_mit_llt"));
	}

	/**
	 * Wraps the LLT model so that children whose icon key starts with "zukunftsprojekt" are hidden
	 * from the count and from index access.
	 */
	public SimpleTreeModel getTreeModelProjektLLT(ProjektElement projektElement) {
		return new SimpleTreeModel(getTreeModelRoot(projektElement, "projekt_llt")) {

			@Override
            public int getChildCount(Object parent) {
				// Counts only visible children, so this count and getChild below agree on indices.
				int count = 0;
				for (int i = 0; i < super.getChildCount(parent); i++) {
					if (!isProjekt(super.getChild(parent, i))) {
						count++;
					}
				}
				return count;
			}

			private boolean isProjekt(Object o) {
				if (o instanceof SimpleTreeNode) {
					return ((SimpleTreeNode) o).getTreeNodeIconKey().startsWith("zukunftsprojekt");
				}
				return false;
			}

			@Override
            public Object getChild(Object parent, int index) {
				// Maps a visible index to the underlying child: each visible child lowers index,
				// and the first one that takes it below zero is returned. Example: children [A,
				// hidden F, B] with index 1 lower it to 0 at A, leave it at F and reach -1 at B,
				// so B is returned.
				Object ret = null;

				for (int i = 0; i < super.getChildCount(parent); i++) {
					Object child = super.getChild(parent, i);
					if (!isProjekt(child)) {
						index--;
					}
					if (index < 0) {
						ret = child;
						break;
					}
				}
				// An index beyond the visible children returns null.
				return ret;
			}

		};
	}

	public SimpleTreeModel getTreeModelAAMProjekt(PersistentEMPSObject rootElement) {
		IAbstractPersistentEMPSObject root = rootElement;
		// Unlike the other getters, a null root is replaced by the ordering-tree root.
		if (root == null)
		{
            root = getOrdnungsbaumWurzel();
		}
		return new SimpleTreeModel(getTreeModelRoot(root, "aam_project"));
	}

	public SimpleTreeModel getTreeModelAAMPersoenlich() {
		return new SimpleTreeModel(getTreeModelRoot(null, "aam_persoenlich"));
	}

	public ABudgetAenderungsGrund getABudgetAenderungsGrund(int javaConstant) {
		return getObjectsByJavaConstant(ABudgetAenderungsGrund.class, javaConstant);
	}

	/**
	 * Finds project queries by number or by subject with a case-insensitive like, optionally
	 * limited to a set of query types, sorted by number.
	 */
	public List<ProjectQuery> searchProjectQuery(String pattern, boolean searchByNumber, List<ProjectQueryType> typesToFind)
	{
		if (isServer())
		{
			// The pattern is prepared only in this server branch, so a client forwards it raw and
			// it is prepared exactly once. String.valueOf turns a null result into the text
			// "null".
			pattern = String.valueOf(StringUtils.arrangeSearchString(pattern)).replace("'", "''");

			StringBuffer query = new StringBuffer();

			if (searchByNumber)
			{
				query.append("nummer ilike '" + pattern + "'");
			}
			else
			{
				query.append("betreff ilike '" + pattern + "'");
			}

			// A null or empty type list means no type filter.
			if (typesToFind != null && !typesToFind.isEmpty())
			{
				StringBuffer typesString = new StringBuffer();
				for (ProjectQueryType type : typesToFind)
				{
					typesString.append("a_project_query_type = " + type.getId());
					// Inserts " OR " between conditions, none after the last. Example: types with
					// ids 4 and 7 add " AND (a_project_query_type = 4 OR a_project_query_type =
					// 7)".
					if (typesToFind.indexOf(type) < (typesToFind.size() - 1))
					{
						typesString.append(" OR ");
					}
				}

				query.append(String.format(" AND (%s)", typesString.toString()));
			}

			return getAll(ProjectQuery.class, query.toString(), Arrays.asList("nummer"));
		}

		return (List<ProjectQuery>) executeOnServer(pattern, searchByNumber, typesToFind);

	}

	/**
	 * The search expression is passed through unchanged as the selection condition; sortCrit
	 * becomes the only sort key.
	 */
	public List<SDBeleg> searchSDBeleg(String suchAusdruck, String sortCrit)
	{
		List<String> sort = new LinkedList<String>();
		sort.add(sortCrit);

		return getAll(SDBeleg.class, suchAusdruck, sort);
	}

	/**
	 * Ordered by java_constant.
	 */
	public List<ProjectQueryType> getAllProjectQueryTypes() {
		return getAll(ProjectQueryType.class, null, Arrays.asList("java_constant"));
	}

	/**
	 * True when no project query has this number; a null number is checked as the empty string.
	 */
	public boolean isProjectQueryNumberAvailable(String number)
	{
		if (!isServer())
		{
			return (Boolean) executeOnServer(number);
		}

		if (number == null)
		{
			number = "";
		}

		// ilike makes the check case-insensitive, and any % or _ in the number acts as a wildcard.
		LazyList<ProjectQuery> all = getAll(ProjectQuery.class, "nummer ilike '" + number.replace("'", "''") + "'", null);

		return all == null || all.isEmpty();
	}

	/**
	 * Builds the next free query number as the project number, a dash and a counter padded with
	 * '0' to three characters.
	 */
	public String generateProjectQueryNumber(String projektNummer)
	{
		if (!isServer())
		{
			return (String) executeOnServer(projektNummer);
		}

		String ret;

		int desiredNumLength = 3;
		char paddingChar = '0';

		int orderNum = 1;
		// Starting value with counter 1, used when nothing better is found.
		ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);

		// Existing queries whose number starts with the project number, sorted by number, so the
		// last entry holds the highest number in text order.
		LazyList<ProjectQuery> all = getAll(ProjectQuery.class, "nummer ilike '" + String.valueOf(projektNummer).replace("'", "''") + "%'", Arrays.asList("nummer"));

		// Without existing queries the counter starts at 1 and rises until a free number is found.
		if (all == null || all.isEmpty())
		{
			while (!isProjectQueryNumberAvailable(ret))
			{
				orderNum++;
				ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
			}
		}
		else
		{
			//get oder der letzten Queryn um eins erhoehen und den ersten freien Platz nach der letzten Queryn suchen

			String nummer = all.get(all.size() - 1).getNummer();
			// Splits on every non-digit, leaving runs of digits (and empty strings). Example:
			// "P100-007" gives ["", "100", "007"].
			String[] parts = nummer.split("[^0-9]");
			// A number made only of non-digits yields no parts, and the search restarts from
			// counter 1.
			if (parts.length == 0)
			{
				ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
				while (!isProjectQueryNumberAvailable(ret))
				{
					orderNum++;
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
				}
			}
			else
			{
				// The last run of digits is taken as the counter. Example: "P100-007" gives 7, so
				// "P100-008" is tried first and later numbers until one is free.
				String lastNum = parts[parts.length - 1];
				try
				{
					orderNum = Integer.parseInt(lastNum);
					orderNum++;
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					while (!isProjectQueryNumberAvailable(ret))
					{
						orderNum++;
						ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					}
				}
				catch (NumberFormatException nfe)
				{
					//numerischer Teil passt nicht in einen int
					orderNum++;
					// Here orderNum is still 1, so the result uses counter 2 and is returned
					// without an availability check.
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
				}
			}
		}

		return ret;
	}

	public PlanaenderungsManager.UebertragungsTyp getPlanaenderungsManagerUebertragungstyp(){
		if(!isServer()){
			return executeOnServer();
		}
		return PlanaenderungsManager.getOrCreateInstance(server).getUeberTragungsTyp();
	}

	/**
	 * Erzeug ein Objekt der Klasse Planversion. Dabei wird der Name der Planversion
	 * (freier Text) gesetzt. Falls keine Sprache übergeben wird, wird die Objektsprache als Sprache genutzt
	 * @param name Der Name der Planversion
	 * @param beschreibung Die Beschreibung der Planversion
	 * @param nummer Die neue Nummer der Planversion
	 * @param sprache Die Sprache in der der Name (freier Text) der PLanversion gesetzt werden soll
	 * @return Die neu erstellte PLanversion
	 */
	public Planversion createAndGetPlanversion(String name, String beschreibung, int nummer, ISprachen sprache){
		// An empty or null name returns null before any server round trip.
		if ((name == null || name.isEmpty())) {
			return null;
		}
		if(!isServer()){
			return executeOnServer(name,beschreibung,nummer,sprache);
		}
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("nummer", nummer);
		Planversion planversion = (Planversion)(super.getObject(super.createObject(Planversion.class, attributes)));
		// Without a language the new object's own language is used for the name text.
		if(sprache == null){
			sprache = planversion.getRealSprache();
		}
		planversion.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, name,beschreibung, true);
		return planversion;
	}

	/**
	 * Startet die Statusaktualisierung für die übergebenen BLVs.
	 */
	public void checkBlvStatus(Collection<Long> blvIds) {
		// Triggers the status check of each listed BLV; null ids and ids of other object types are
		// skipped.
		if (!isServer()) {
			executeOnServer(blvIds);
		} else {
			for (Long id : blvIds) {
				if (id != null) {
					PersistentEMPSObject object = getObject(id);
					if (object instanceof BestellungLieferungVersand) {
						((BestellungLieferungVersand) object).checkBlvStatus();
					}
				}
			}
		}
	}

	/** startet die Initialisierung der Dependencies der verschiedenen Klassen.
	 */
	public void initializeProjectmanagementDependencies(ExecutorService executor) {
		// Submits twelve loading tasks that link parent objects with their dependants, each with
		// its own sort; the method returns without waiting, so the caller owns the executor and
		// waits for it.
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, Arbeitspaket.class, Arrays.asList("nummer"));
			}
		});
		// Baum
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// Loads the parent links between project elements, ordered by the full project
				// number of the child side.
				initializeAllDependencies(ProjektElement.class, ProjektElement.class, Arrays.asList("%c.projektnummer_full"));
			}
		});

		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, XProjektKonto.class, null);
			}
		});

		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(Arbeitspaket.class, APZuordnungPerson.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(Arbeitspaket.class, APZuordnungTeam.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(Arbeitspaket.class, APZuordnungSkills.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// lpad to 20 characters makes numbers sort by value as text: 9 becomes 19 spaces
				// then "9" and sorts before 10, which has 18 spaces.
				initializeAllDependencies(ProjektElement.class, XProjektLieferLeistungsart.class,
						Arrays.asList("lpad(nummer::text,20)"));
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, SDBeleg.class, null);
			}
		});

		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(XProjektKonto.class, Plankosten.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(ProjektElement.class, Planwert.class, null);
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(Arbeitspaket.class, Planwert.class, Collections.singletonList("aenderungszeit"));
			}
		});
		executor.submit(new Runnable() {
			@Override
			public void run() {
				initializeAllDependencies(APZuordnungPerson.class, Planwert.class, Collections.singletonList("aenderungszeit"));
			}
		});

	}

	/**
	 * Server start-up sequence; the order matters where later steps read what earlier ones built,
	 * such as the cost views that need the default sub-types and caches in place.
	 */
	public void initializeObjectData(){
		PerformanceMeter pm = new PerformanceMeter("initializeGeleistet");
		// Booked hours are rebuilt first, before any later step reads the booking caches.
		initializeGeleistet();
		pm.finished(true);


		pm = new PerformanceMeter("initializeNoOfAPStatus");
		initializeNoOfAPStatus();
		pm.finished(true);

		// Called only to create the ordering manager before the tree is walked.
		getOrdnungsManager();
		pm = new PerformanceMeter("Ordnungsbaum durchlaufen");
		// Assumes a root ordering node exists; the walk starts there.
		traverseOrdnungsbaum(getOrdnungsbaumWurzel());
		pm.finished(true);

		// getPersoenlicherOrdnungsknotenManager returns null on a client, so this sequence is for
		// the server instance.
		getPersoenlicherOrdnungsknotenManager().init();

		pm = new PerformanceMeter("Default ProjektUnterTypen pr\u00fcfen");
		// Ensures a default sub-type exists for every pair of business area and project type.
		for (Geschaeftsbereich gb : server.getAllgeschaeftsbereiche()) {
			for (Projekttyp typ : Projekttyp.getAll()) {
				getDefaultProjektUnterTyp(gb, typ);
			}
		}
		pm.finished(true);

		// true registers the configuration listeners, once, at start-up.
		initMaxKontoForProjektKosten(true);
		initMaxKontoForSEKKosten(true);

		PerformanceMeter pmkc = new PerformanceMeter("Initialize Kostencache...");
		initKostenCache();
		pmkc.finished(true);

		PerformanceMeter pmpvm = new PerformanceMeter("Initialize Planverteilungs-Cache...");
		initPlanVerteilungsCache();
		pmpvm.finished(true);

		PerformanceMeter pmProjektKostenAnsicht = new PerformanceMeter("initializeProjektKostenAnsichten");
		// Runs last; it initializes every cost view and creates the default views when missing.
		initAllProjektKostenAnsicht();
		pmProjektKostenAnsicht.finished(true);

	}

	/**
	 * Returns the store read once in the constructor.
	 */
	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	/**
	 * No objects are notified when this object is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * Liefert den Knoten mit Stundenlimit, auf dem die wenigsten Reststunden verbleiben.
	 *
	 * @param buchbareAPZuordnung
	 *            der Knoten
	 * @return der Knoten mit Limit
	 */
	public ProjektKnoten getProjektKnotenMitMinimumRestHlimitOn(ProjektKnoten buchbareAPZuordnung) {
		if (buchbareAPZuordnung != null) {
			ProjektElement rootElement = buchbareAPZuordnung.getRootElement();
			// Nodes of projects that are not plannable never impose a limit.
			if (!rootElement.getIsplanbar()) {
				return null;
			}
			ProjektKnoten ret = null;

			Duration min = null;
			ProjektKnoten current = buchbareAPZuordnung;
            int count = 0;

			// With the setting that considers only the first level, just the node and its two
			// nearest ancestors are examined (count below 3); otherwise the whole parent chain is.
			while (current != null &&
                    (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))) {
				if (current instanceof ProjektSettingsHolder
						&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungStunden()) {

					if (min == null) {
						min = getNochZuLeisten(current);
						ret = current;
					} else if (getNochZuLeisten(current).lessThan(min)) {
						min = getNochZuLeisten(current);
						ret = current;
					}
				}
				current = current.getParent();
				count++;
			}

			return ret;
		}
		return null;
	}

	/**
	 * Cost counterpart of getProjektKnotenMitMinimumRestHlimitOn: among nodes with a cost
	 * restriction, returns the one with the smallest remaining cost, under the same level rule.
	 */
	public ProjektKnoten getProjektKnotenMitMinimumRestHlimitOnKosten(ProjektKnoten buchbareAPZuordnung) {
		if (buchbareAPZuordnung != null) {
			ProjektElement rootElement = buchbareAPZuordnung.getRootElement();
			if (!rootElement.getIsplanbar()) {
				return null;
			}
			ProjektKnoten ret = null;

			Double min = null;
			ProjektKnoten current = buchbareAPZuordnung;
            int count = 0;

			// Same level rule as for hours: at most three nodes when only the first level counts.
			while (current != null
                    && (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))){
				if (current instanceof ProjektSettingsHolder
						&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungKosten()){

					if (min == null) {
						min = getNochZuLeistenKosten(current);
						ret = current;
					} else if (getNochZuLeistenKosten(current) < min) {
						min = getNochZuLeistenKosten(current);
						ret = current;
					}
				}
				current = current.getParent();
				count++;
			}

			return ret;
		}
		return null;
	}

	/**
	 * Remaining hours of a node as effective plan minus booked hours, with missing values taken as
	 * zero; the result is negative when overbooked. Example: plan 10 h and 12 h booked give -2 h.
	 */
	private Duration getNochZuLeisten(ProjektKnoten elem) {
		if (elem != null) {
			Duration effPlan = elem.getPlanStunden(); // Das ist die eff. Plan...
			if (effPlan == null) {
				effPlan = Duration.ZERO_DURATION;
			}
			Duration geleistet = elem.getIstStunden();
			if (geleistet == null) {
				geleistet = Duration.ZERO_DURATION;
			}
			return effPlan.minus(geleistet);
		}
		return Duration.ZERO_DURATION;

	}

	/**
	 * Remaining cost as planned minus actual service cost; a null node gives 0.
	 */
	private double getNochZuLeistenKosten(ProjektKnoten elem) {
		if (elem != null) {
			double effPlan = elem.getPlanKostenDL();


			double geleistet = elem.getIstKostenDL();


			return DoubleUtils.subtract(effPlan,geleistet);
		}
		return 0;
	}

	/**
	 * Smallest remaining hours over the hour-restricted nodes from von upward, stopping before bis
	 * or at the level limit; afterwards bis itself is also considered when the first-level setting
	 * is off.
	 */
	public Duration getNochZuLeisten(ProjektKnoten von, ProjektKnoten bis) {
		// min starts at MAX_DURATION, so the null branches never run and the result is
		// MAX_DURATION when no node restricts hours.
		Duration min = Duration.MAX_DURATION;
		ProjektKnoten current = von;
        int count = 0;
		while (current != null && current != bis &&
                (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))){
			if (current instanceof ProjektSettingsHolder
					&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungStunden()) {
				if (min == null) {
					min = getNochZuLeisten(current);
				} else if (getNochZuLeisten(current).lessThan(min)) {
					min = getNochZuLeisten(current);
				}
			}
			current = current.getParent();
			count++;
		}

		// With the first-level setting off the loop can only stop at null or at bis, so this adds
		// bis itself, the root element in buchen, to the minimum.
		if (!ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server) && 
                current instanceof ProjektSettingsHolder
				&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungStunden()) {
			if (min == null) {
				min = getNochZuLeisten(current);
			} else if (getNochZuLeisten(current).lessThan(min)) {
				min = getNochZuLeisten(current);
			}
		}
		return min;
	}

	/**
	 * Cost counterpart of the method above; the result is capped at 1,000,000.
	 */
	public Double getNochZuLeistenKosten(ProjektKnoten von, ProjektKnoten bis) {
		// Starts at Double.MAX_VALUE, so without any cost-restricted node the cap below returns
		// 1,000,000.0.
		Double min = Double.MAX_VALUE;
		ProjektKnoten current = von;
        int count = 0;
		while (current != null && current != bis
                && (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))){
			if (current instanceof ProjektSettingsHolder
					&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungKosten()) {
				if (min == null) {
					min = getNochZuLeistenKosten(current);
				} else if (getNochZuLeistenKosten(current) < min) {
					min = getNochZuLeistenKosten(current);
				}
			}
			current = current.getParent();
			count++;
		}

		if (!ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server) && 
                current instanceof ProjektSettingsHolder
				&& ((ProjektSettingsHolder) current).isBuchungsBeschraenkungKosten()) {
			if (min == null) {
				min = getNochZuLeistenKosten(current);
			} else if (getNochZuLeistenKosten(current) < min) {
				min = getNochZuLeistenKosten(current);
			}
		}
		return Math.min(min, 1000000.0);
	}

	/**
	 * Books up to the requested hours on an assignment for one date, cut to the remaining hour and
	 * cost limits. Dates not fully booked are added to ret, once when nothing is created and again
	 * when the duration was cut.
	 */
	public void buchen(Person person, String kommentar,
			List<DateUtil> ret, DateUtil datum,
			Duration zuVerbuchenStunden,
			IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung
			) {
		// Both searches return the node with the tightest hour or cost limit on the way up; the
		// choice only decides whether limits apply, since the amounts below come from the whole
		// chain up to the root.
		ProjektKnoten projektKnotenMitBuchungslimitStunden = getProjektKnotenMitMinimumRestHlimitOn(
				abstractBuchbareAPZuordnung);
		ProjektKnoten projektKnotenMitMinimumRestHlimitOnKosten = getProjektKnotenMitMinimumRestHlimitOnKosten(
				abstractBuchbareAPZuordnung);

		ProjektKnoten projektKnotenMitBuchungslimit = null;

		// Beide Limits sind gesetzt
		if (projektKnotenMitBuchungslimitStunden != null && projektKnotenMitMinimumRestHlimitOnKosten != null) {
			// When the hours node is an ancestor of the cost node, the cost node, on the smaller
			// subtree, is taken; otherwise the hours node.
			if (projektKnotenMitBuchungslimitStunden.equals(projektKnotenMitMinimumRestHlimitOnKosten)) {
				projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
			}

			else {
				// Kosten der kleinere Baum
				if (isParent(projektKnotenMitBuchungslimitStunden, projektKnotenMitMinimumRestHlimitOnKosten)) {
					projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
				} else {
					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
				}
			}
			// Nur Stunden
		} else if (projektKnotenMitBuchungslimitStunden != null) {
			projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
			// Nur Kosten
		} else if (projektKnotenMitMinimumRestHlimitOnKosten != null) {
			projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
		}
		boolean isBuchungslimit = projektKnotenMitBuchungslimit != null;

		Duration dauer;
		if (isBuchungslimit) {
			// Remaining hours and costs are measured from the assignment up to its root element.
			Duration nochZuLeisten = getNochZuLeisten(abstractBuchbareAPZuordnung,
					abstractBuchbareAPZuordnung.getRootElement());
			Double nochZuLeistenKosten = getNochZuLeistenKosten(abstractBuchbareAPZuordnung,
					abstractBuchbareAPZuordnung.getRootElement());

			// Rate of the assignment at the booking date, used to turn the remaining cost into
			// time.
			double stundensatz = abstractBuchbareAPZuordnung.getStundensatz(datum);

			if (stundensatz > 0) {
				// Remaining cost times 60 divided by the hourly rate gives minutes, with a unit of
				// 60,000 ms. Example: 300 left at 60 per hour allows 300 minutes, so a request of
				// 8 h becomes 5 h.
				Duration nochZuLeistenKostenDuration = new Duration((long) ((nochZuLeistenKosten * 60.0) / stundensatz),
						60 * 1000);
				nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
			}
			// With a limit, the booking is the smaller of the request and what remains; a rate of
			// 0 or less leaves the cost limit out.
			dauer = Duration.min(zuVerbuchenStunden, nochZuLeisten);

		} else {
			dauer = zuVerbuchenStunden;
		}

		// Nothing is booked when the limits leave no time; the date is reported instead.
		if (dauer.greaterThan(Duration.ZERO_DURATION)) {
			boolean anlegen = true;
			// Without an activity valid for the person and date no booking is created.
			Activity gueltigeLeistungsart = abstractBuchbareAPZuordnung.getGueltigeLeistungsart(person, datum);
			if(gueltigeLeistungsart == null){
				// ohne gültige Leistungsart für das Datum wird keine Buchung angelegt
				anlegen = false;
			} else {
				// When the setting requires activity rates, an activity without a rate at that
				// date also prevents the booking.
				Boolean leistungsartHatStundensatz = ProjektUtils.getLeistungsartenHabenStundensaetze(server);
				if (leistungsartHatStundensatz) {
					if (gueltigeLeistungsart.getStundensatzAtDate(datum, person) == null) {
						anlegen = false;
					}
				}
			}
			if (anlegen) {
				abstractBuchbareAPZuordnung.createBuchung(datum, dauer, person, gueltigeLeistungsart, kommentar);
			} else {
				ret.add(datum);
			}
			// A booking shorter than requested also reports the date, so it can appear in ret
			// twice.
			if (dauer.lessThan(zuVerbuchenStunden)) {
				ret.add(datum);
			}
		} else {
			ret.add(datum);
		}
	}

	/**
	 * True when k1 is a strict ancestor of k2; k2 itself does not count.
	 */
	private static boolean isParent(ProjektKnoten k1, ProjektKnoten k2) {
		ProjektKnoten parent = k2.getParent();
		while (parent != null) {
			if (k1.equals(parent)) {
				return true;
			}
			parent = parent.getParent();
		}
		return false;
	}

	/**
	 * Liefert eine Liste aller Vorgänge bei denen das Fälligkeitsdatum überschritten wurde und noch keine
	 * entsprechende Benachrichtigung abgeschickt wurde.
	 * @param offsetDays Anzahl der Tage, die als Reserve aufgebacht werden
	 * @return alle Vorgänge bei denen das Fälligkeitsdatum unter Berücksichtigung von {@code offsetDays} überschritten wurde
	 */
	public List<ProjectQuery> getAllVorgaengeFaelligkeitsdatumUeberschritten(int offsetDays) {
		// Scans every project query in id order and keeps those overdue by more than the offset
		// that were not reported yet.
		if (!isServer()) {
			return executeOnServer(offsetDays);
		} else {
			List<ProjectQuery> ret = new ArrayList<ProjectQuery>();
			for (ProjectQuery vorgang : getAll(ProjectQuery.class, null, Arrays.asList("id"))) {
				if (!vorgang.getFaelligkeitsueberschreitungGemeldet() && vorgang.isFaelligkeitsdatumUeberschritten(offsetDays)) {
					ret.add(vorgang);
				}
			}
			return ret;
		}
	}

	/**
	 * Builds one map of invoice and payment figures per SD document for display; all amounts net
	 * out credit notes.
	 */
	public List<HashMap<SDBeleg.MapDataTyp, Object>> getAuftragBuchungsList(List<Long> sdbelegIds) {
		if (!isServer()) {
			return executeOnServer(sdbelegIds);
		} else {
			List<HashMap<SDBeleg.MapDataTyp, Object>> retList = new ArrayList<HashMap<SDBeleg.MapDataTyp, Object>>();
			for (Long sdbelegId : sdbelegIds) {
				final SDBeleg beleg = (SDBeleg) server.getObject(sdbelegId);
				// An unknown id makes the whole result an empty list, dropping maps built for
				// earlier ids.
				if (beleg == null) {
					return Collections.emptyList();
				}
				// Example: net 1000, invoices 600, payments 500, credits 100 and revenues 700 give
				// adjusted payments 400, adjusted revenues 600, open payments 600 - 400 - 100 =
				// 100 and open revenue 1000 - 600 = 400.
				final double rechnungen = beleg.getEigeneRechnungen();
				final double eingangbereinigt = beleg.getZahlungsEingang() - beleg.getGutschriften();
				final double erloesbereinigt = beleg.getErloese() - beleg.getGutschriften();

				HashMap<SDBeleg.MapDataTyp, Object> map = new HashMap<SDBeleg.MapDataTyp, Object>();
				map.put(SDBeleg.MapDataTyp.NUMMER, beleg.getBelegnummer());
				map.put(SDBeleg.MapDataTyp.NAME, beleg.getBezeichnung());
				map.put(SDBeleg.MapDataTyp.NETTO, beleg.getNettowert());
				map.put(SDBeleg.MapDataTyp.GUTSCHRIFT, beleg.getGutschriften());
				map.put(SDBeleg.MapDataTyp.RECHNUNG, rechnungen);
				map.put(SDBeleg.MapDataTyp.EINGANGBEREINIGT, eingangbereinigt);
				map.put(SDBeleg.MapDataTyp.ERLOESBEREINIGT, erloesbereinigt);
				// The credit notes are subtracted here a second time, on top of the adjustment of
				// the payments.
				map.put(SDBeleg.MapDataTyp.EINGANGOFFENBEREINIGT, rechnungen - eingangbereinigt - beleg.getGutschriften());
				map.put(SDBeleg.MapDataTyp.ERLOESOFFENBEREINIGT, beleg.getNettowert() - erloesbereinigt);
				retList.add(map);
			}
			return retList;
		}
	}


	/**
	 * Liefert eine Kopie der übergebenen Liste ohne die Buchungen, die NICHT in einem für den betreffenden
	 * Geschäftsbereich offenen Geschäftsjahr liegen (falls {@code firstBookingDate} null ist) bzw. NICHT seit
	 * {@code firstBookingDate} gebucht wurden.
	 * @param sbList Eine Liste mit Buchungen
	 * @param firstBookingDate Datum, ab dem Buchungen behalten werden, oder null
	 * @return Eine gefilterte Liste aller Buchungen, die in einem offenen Geschäftsjahr liegen bzw.
	 * seit {@code firstBookingDate} gebucht wurden
	 */
	public List<Stundenbuchung> retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(
			List<Stundenbuchung> sbList, DateUtil firstBookingDate) {
		// Works on a copy, so the caller's list is left unchanged.
		if (!isServer()) {
			return executeOnServer(sbList, firstBookingDate);
		} else {
			List<Stundenbuchung> retList = new ArrayList<Stundenbuchung>(sbList);
			if (!sbList.isEmpty()) {
				// The business area comes from the first booking and is used for the whole list.
				final Geschaeftsbereich gb = sbList.get(0).getZuordnung().getArbeitspaket().getProjektElement()
						.getGeschaeftsbereich();
				final List<Geschaeftsjahr> offeneGeschaeftsJahre = gb.getOffeneGeschaeftsJahre();
				// With no list of open fiscal years nothing is filtered, even when
				// firstBookingDate is given.
				if (offeneGeschaeftsJahre != null) {
					for (Iterator<Stundenbuchung> iter = retList.iterator(); iter.hasNext();) {
						boolean drin = false;
						Stundenbuchung sb = iter.next();
						if (firstBookingDate == null) {
							for (Geschaeftsjahr geschaeftsjahr : offeneGeschaeftsJahre) {
								// Shifting the bounds by one day lets bookings dated on the first
								// or last day pass the strict after and before tests.
								if (sb.getBuchungszeit().after(geschaeftsjahr.getBeginn().addDay(-1))
										&& sb.getBuchungszeit().before(geschaeftsjahr.getEnde().addDay(1))) {
									// Punkt im Geschäftsjahr
									drin = true;
									break;
								}
							}
						} else if (sb.getBuchungszeit().after(firstBookingDate.addDay(-1))) {
							// Punkt nach firstBookingDate
							drin = true;
						}
						// Bookings outside every open year, or before firstBookingDate, are
						// removed through the iterator.
						if (!drin) {
							iter.remove();
						}
					}
				}
			}
			return retList;
		}
	}

	/**
	 * Maps each cost-centre link of activities valid today to its hourly rate today; the rate can
	 * be null.
	 */
	public HashMap<XLeistungsartKostenstelle, Stundensatz> getValidXLeKos() {
		if (!isServer()) {
			return executeOnServer();
		} else {
			DateUtil today = getServerDate();
			HashMap<XLeistungsartKostenstelle, Stundensatz> retMap = new HashMap<XLeistungsartKostenstelle, Stundensatz>();
			for (Activity act : server.getAllActivities()) {
				if (act.isGueltig(today)) {
					for (XLeistungsartKostenstelle xleko : act.getXLeistungsartKostenstellen()) {
						retMap.put(xleko, xleko.getStundensatzAtDate(today));
					}
				}
			}
			return retMap;
		}
	}

	/**
	 * Maps every cost centre to the teams of its work contracts valid on the server date; a cost
	 * centre without such contracts gets an empty set.
	 */
	public HashMap<Costcentre, Collection<Team>> getKostenstellenTeams() {
		if (!isServer()) {
			return (HashMap<Costcentre, Collection<Team>>) executeOnServer();
		} else {
			HashMap<Costcentre, Collection<Team>> retMap = new HashMap<Costcentre, Collection<Team>>();

			for (Costcentre cc : server.getAllCostcentres()) {
				Set<Team> teams = new HashSet<Team>();
				// Start and end are both the server date, so only contracts valid today count.
				List<Workcontract> workcontracts = cc.getWorkcontractsInZeitraum(server.getServerDate(),
						server.getServerDate());
				for (Workcontract workcontract : workcontracts) {
					teams.add(workcontract.getTeam());
				}
				retMap.put(cc, teams);
			}

			return retMap;
		}
	}

	/**
	 * Chooses the project elements shown in one OSB table, based on the children numbered "1" and
	 * "2" of the given element.
	 */
	public List<ProjektElement> getOsbProjektElemente(ProjektElement elem, Osb.OsbTableTyp tableTyp) {

		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer(elem, tableTyp);

		} else {

			ProjektElement dl = null;
			ProjektElement hw = null;
			List<ProjektElement> elems = new ArrayList<ProjektElement>();

			// Children with projektnummer "1" and "2" take the two roles; if several carry the
			// same number, the last one wins.
			for (ProjektElement projektElement : elem.getChildren()) {
				if (projektElement.getProjektnummer().equals("1")) {
					dl = projektElement;
				}
				if (projektElement.getProjektnummer().equals("2")) {
					hw = projektElement;
				}
			}

			// Table U lists the element twice so createOsb writes it as a first and a second line,
			// then the two role children. A missing role child adds null here, while the other
			// table types throw NullPointerException.
			if (tableTyp == Osb.OsbTableTyp.U) {
				elems.add(elem);
				elems.add(elem); // 2x
				elems.add(dl);
				elems.add(hw);

			} else if (tableTyp == Osb.OsbTableTyp.DL) {
				elems.add(dl);
				elems.addAll(dl.getChildren());

			} else if (tableTyp == Osb.OsbTableTyp.HW) {
				elems.add(hw);
				elems.addAll(hw.getChildren());

			} else if (tableTyp == Osb.OsbTableTyp.H) {

				elems.add(elem);
				elems.add(dl);
				elems.addAll(dl.getChildren());

				// For table H, children of the "2" branch are listed only when the cost data
				// records a non-zero hour count for them.
				KostenDatenPSE kostenDatenPSE = new KostenDatenPSE((Map) elem.getKosten(CacheTyp.KDRPSE));

				List<ProjektElement> hwElems = new ArrayList<ProjektElement>();
				hwElems.add(hw);
				hwElems.addAll(hw.getChildren());

				for (ProjektElement projektElement : hwElems) {
					if (kostenDatenPSE.getAnzahlHForElem(projektElement) != 0) {
						elems.add(projektElement);
					}
				}
			}

			return elems;
		}

	}

	/**
	 * Creates a new OSB snapshot for an element inside one database transaction, with progress and
	 * cancellation, and returns the new OSB id wrapped for the async caller. Editable values are
	 * carried over from the latest previous OSB.
	 */
	public FutureWithProgress<Long> createOsb(ProjektElement elem, Person person, Konfiguration konfiguration) {

		if (!isServer()) {
			return (FutureWithProgress<Long>) executeOnServerAsync(elem, person, konfiguration);

		} else {

			// The last entry of getOsbs is treated as the previous snapshot.
			Osb previousOsb = null;
			List<Osb> oldOsbs = elem.getOsbs();
			if (!oldOsbs.isEmpty()) {
				previousOsb = oldOsbs.get(oldOsbs.size() - 1);
			}

			HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>> previousOSBvaluesAsMap = new HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>>();
			if (previousOsb != null) {
				previousOSBvaluesAsMap = previousOsb.getOsbValuesAsMap();
			}

			try {
				// Requires a JDBC store for the explicit transaction; the cast fails on any other
				// store.
				JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
				os.startTransaction();

				HashMap<String, Object> attrMap = new HashMap<String, Object>();
				attrMap.put("ersteller", server.getLoggedOnUser().getId());
				attrMap.put("projektelement_id", elem.getId());
				attrMap.put("verantwortlicher", person.getId());
				// The OSB row is created first so that every value row can refer to its id.
				long osbID = os.createObject("osb", attrMap, null);

				List<ProjektElement> elems = new ArrayList<ProjektElement>();
				elems.addAll(getOsbProjektElemente(elem, Osb.OsbTableTyp.U));
				elems.addAll(getOsbProjektElemente(elem, Osb.OsbTableTyp.DL));
				elems.addAll(getOsbProjektElemente(elem, Osb.OsbTableTyp.HW));
				// A set, since this list only decides membership for the H columns.
				Set<ProjektElement> hElems = new HashSet<ProjektElement>(getOsbProjektElemente(elem, Osb.OsbTableTyp.H));

				// Elements are written in the order U, DL, HW.
				int lineNumber = 1;
				ProjektElement previousElem = null;
				int counter = 0;
				boolean cancelled = false;
				for (ProjektElement projektElement : elems) {

					// After a cancellation the remaining iterations only set the flag.
					if (!getAsync().isCancelled()) {
						counter++;
						// Percentage of elements processed. Example: 3 of 12 gives 25.
						getAsync().setProgress((int) new Double((double) 100 * counter / elems.size()).longValue());

						// Duplikate werden immer als 2. Zeile gespeichert
						if (previousElem != null) {
							if (previousElem.equals(projektElement)) {
								lineNumber = 2;
							} else {
								lineNumber = 1;
							}
						}

						previousElem = projektElement;

						HashMap<OsbColumnKey, OsbValue> previousHashMap = new HashMap<OsbColumnKey, OsbValue>();
						if (previousOsb != null && previousOSBvaluesAsMap.get(projektElement) != null) {
							previousHashMap = previousOSBvaluesAsMap.get(projektElement);
						}

						// Needs initKostenCache to have run, as initializeObjectData does.
						KostenDaten kd = new KostenDaten(server, projektElement, (Map) getKostenCache().get(projektElement, CacheTyp.KDR));
						PlanKostenDaten pkd = new PlanKostenDaten((Map) getKostenCache().get(projektElement, CacheTyp.PKD));

						Collection<OsbColumnKey> uKeys = OsbColumnKey.getUKeys();
						for (OsbColumnKey key : uKeys) {
							createOsbvalue(previousOsb, os, osbID, projektElement, previousHashMap, kd, pkd, key, lineNumber);
						}

						// H columns are written only for elements selected for table H.
						if (hElems.contains(projektElement)) {
							for (OsbColumnKey key : OsbColumnKey.getHKeys()) {
								createOsbvalue(previousOsb, os, osbID, projektElement, previousHashMap, kd, pkd, key, lineNumber);
							}
						}

					} else {
						cancelled = true;
					}
				}

				// ROLLBACK
				if (cancelled) {
					// A cancelled run rolls back everything written and returns null.
					try {
						os.rollbackTransaction();
						log.info("ROLLBACK - Nutzerabbruch");

					} catch (SQLException e1) {
						log.error("Caught Exception", e1);
					}
					return null;
				}

				// COMMIT / ROLLBACK:
				try {
					// On commit success the id is wrapped as the async result; on failure the
					// rollback below runs and the method ends with null.
					os.commitTransaction();
					return getAsync().wrapResult(osbID);

				} catch (SQLException e) {
					try {
						os.rollbackTransaction();
						log.warn("ROLLBACK - Fehler, kein OSB erzeugt");
					} catch (SQLException e1) {
						log.error("Caught Exception", e1);
					}
					log.error("Caught Exception", e);
				}

			} catch (SQLException e) {
				log.error("Caught Exception", e);
			} catch (RuntimeException e) {
				// Runtime failures roll the transaction back and are rethrown to the caller.
				try {
					((JDBCObjectStore) getObjectStore()).rollbackTransaction();
					log.warn("ROLLBACK - Fehler, kein OSB erzeugt");
				} catch (SQLException e1) {
					log.error("Caught Exception", e1);
				}
				throw e;
			}
		}
		return null;
	}

	private void createOsbvalue(Osb previousOsb, ObjectStore os, long osbID, ProjektElement projektElement, HashMap<OsbColumnKey, OsbValue> previousOSBhashMap, KostenDaten kd, PlanKostenDaten pkd, OsbColumnKey key, int lineNumber) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("osb_id", osbID);
		map.put("projektelement_id", projektElement.getId());
		map.put("column_key_str", key.name());

		// Hours below are whole rounded hours.
		long geleistet = projektElement.getIstStunden().getStundenGerundet();
		// Plan hours of the OSB account from the plan cost data, turned into a Duration with unit
		// 1 before rounding.
		long planStundenGerundet = new Duration(pkd.getStunden(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet();
		Duration effektiverPlan = projektElement.getPlanStunden();
		long planstundenEffektiv = effektiverPlan.getStundenGerundet();

		Double istKosten = kd.getKosten(ProjektUtils.getOSBKonto(server));
		Double planKosten = pkd.getPlanKosten(ProjektUtils.getOSBKonto(server));
		Double obligo = kd.getObligo(ProjektUtils.getOSBKonto(server));
		Double lagerObligo = kd.getLagerObligo(ProjektUtils.getOSBKonto(server));
		HashMap<ProjektElement, Double> offeneKostenaenderungen = projektElement.getOffeneKostenaenderungen();

		// MGZ-Werte
		double kostenInklMgz = kd.getKosten(ProjektUtils.getOSBKonto(server));
		double mgzabsolut = kd.getKosten(ProjektUtils.getOSBMGZKonto(server));
		double mgzprozent;

		// Without costs on the OSB account the MGZ share cannot be derived, so a fixed share is
		// chosen from the element's position instead.
		if (kostenInklMgz == 0) {
			ProjektElement order = projektElement;
			ProjektElement parent = projektElement;
			// Climbs while the parent's parent exists and is not the root. Example: chain root,
			// c1, c2, elem ends with order = c2, two levels below the root; an element higher up
			// stays order itself.
			while (parent != null && parent.getParent() != null && !parent.getParent().isRoot()) {
				order = parent;
				parent = parent.getParent();
			}

			// A projektnummer of "2" gives a share of 2, anything else 0.
			if (order.getProjektnummer().equals("2")) {
				mgzprozent = 2;
			} else {
				mgzprozent = 0;
			}
		} else {
			// Example: costs of 1000 including MGZ, with 50 on the MGZ account, give 5.
			mgzprozent = mgzabsolut / kostenInklMgz * 100;
		}

		Duration ersatzplanAsDuration = projektElement.getErsatzplanStunden();

		if (lineNumber > 1) {
			map.put("line_number", lineNumber);
		}

		// Nicht bearbeitbare Spalten werden aus den aktuellen Kosten- und Stundendaten berechnet
		if (!key.isEditable()) {

			if (key == OsbColumnKey.P_NR) {
				map.put("kommentar", projektElement.getProjektNummerFull());
			}

			if (lineNumber == 1) {

				if (key == OsbColumnKey.P_NAME) {
					map.put("kommentar", projektElement.getName());

				} else if (key == OsbColumnKey.U_IST) {
					map.put("value", istKosten);

				} else if (key == OsbColumnKey.U_PLAN) {
					map.put("value", planKosten);

				} else if (key == OsbColumnKey.U_DELTA) {
					// Delta is the previous OSB's prognosis minus the current plan, with a missing
					// prognosis taken as 0. Example: prognosis 1200 and plan 1000 give 200.
					Double value = null;
					OsbValue previousOSBval = previousOSBhashMap.get(OsbColumnKey.U_PROG);
					if (previousOSBval != null) {
						value = previousOSBval.getValue();
					}
					if (value == null) {
						value = 0D;
					}
					map.put("value", value - planKosten);

				} else if (key == OsbColumnKey.U_OBL) {
					map.put("value", obligo);
					// The stock obligo goes into value2 only when it is not zero.
					if (lagerObligo != 0) {
						map.put("value2", lagerObligo);
					}

				} else if (key == OsbColumnKey.U_MGZ) {
					map.put("value", mgzprozent);

				} else if (key == OsbColumnKey.U_QC) {
					map.put("value", offeneKostenaenderungen.get(projektElement));

				} else if (key == OsbColumnKey.U_QC_LIST) {
					// The first call's result is not used; the second one supplies the ids, joined
					// with commas.
					projektElement.getQueriesMitOffenenKostenaenderungen(false);
					map.put("kommentar", getIDStringFromObjectList(projektElement.getQueriesMitOffenenKostenaenderungen(false), ","));

				} else if (key == OsbColumnKey.U_HSKVERF) {
					// Example: plan 1000, actual 400, obligo 100 and MGZ 5 give (1000 - 400 - 105)
					// * 0.95 = 470.25.
					map.put("value", (planKosten - istKosten - (obligo + obligo * mgzprozent / 100)) * (1 - mgzprozent / 100));

				} else if (key == OsbColumnKey.H_ERPPLAN) {
					map.put("value", planStundenGerundet);

				} else if (key == OsbColumnKey.H_ERSATZPLAN) {
					map.put("value", ersatzplanAsDuration != null ? ersatzplanAsDuration.getStundenGerundet() : null);

				} else if (key == OsbColumnKey.H_PLANKORR) {
					map.put("value", projektElement.getPlankorrekturAsDuration() != null ? (double) projektElement.getPlankorrekturAsDuration().getStundenGerundet() : 0.0);

				} else if (key == OsbColumnKey.H_ERPPLAN_FUEHRT) {
					map.put("value", projektElement.getPlanstundenVonKontenNurFuehrend() != null ? (double) projektElement.getPlanstundenVonKontenNurFuehrend().getStundenGerundet() : 0.0);

				} else if (key == OsbColumnKey.H_ERSATZPLAN_FUEHRT) {
					map.put("value", projektElement.getSummeErsatzplanStunden().getStundenGerundet());

				} else if (key == OsbColumnKey.H_EFF_PLAN) {
					map.put("value", planstundenEffektiv);

				} else if (key == OsbColumnKey.H_ERP_IST) {
					map.put("value", istKosten);

				} else if (key == OsbColumnKey.H_ERP_IST_DL) {
					map.put("value", kd.getKosten(KostenDaten.KOSTENART.DL_EXT) + kd.getKosten(KostenDaten.KOSTENART.DL_INT));

				} else if (key == OsbColumnKey.H_ERP) {
					map.put("value", new Duration(kd.getAnzahlHGeleistet(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet());

				} else if (key == OsbColumnKey.H_ADMILEO) {
					map.put("value", geleistet);

				} else if (key == OsbColumnKey.H_DELTA_ERPPLAN_ADMILEO_GELEISTET) {
					map.put("value", new Duration(pkd.getStunden(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet() - geleistet);

				} else if (key == OsbColumnKey.H_FG) {
					// Double division, so a plan of 0 gives Infinity, or NaN when nothing was
					// booked either.
					map.put("value", geleistet * 100.0 / planstundenEffektiv);
				}

			} else { // lineNumber > 1
				map.put("line_number", 2);

				double elemSum = 0;
				double childSum = 0;

				if (key == OsbColumnKey.P_NAME) {
					map.put("kommentar", "SAP zu kl\u00e4ren");

				} else if (key == OsbColumnKey.U_IST) {
					elemSum = kd.getKosten(ProjektUtils.getOSBKonto(server));

					for (ProjektElement elem : projektElement.getChildren()) {
						KostenDaten kostendaten = new KostenDaten(server, elem, (Map) getKostenCache().get(elem, CacheTyp.KDR));
						childSum += kostendaten.getKosten(ProjektUtils.getOSBKonto(server));
					}

				} else if (key == OsbColumnKey.U_OBL) {
					elemSum = kd.getObligo(ProjektUtils.getOSBKonto(server));

					for (ProjektElement elem : projektElement.getChildren()) {
						KostenDaten kostendaten = new KostenDaten(server, elem, (Map) getKostenCache().get(elem, CacheTyp.KDR));
						childSum += kostendaten.getObligo(ProjektUtils.getOSBKonto(server));
					}
				}

				// The part of the element's own sum that its children do not explain.
				double zuKlaeren = elemSum - childSum;

				// Differences that isNearNull(…, 50) treats as near zero are written as 0.
				if (DoubleUtils.isNearNull(zuKlaeren, 50)) {
					zuKlaeren = 0;
				}

				map.put("value", zuKlaeren);
			}
			// editierbare Spalten werden aus dem vorherigen OSB uebernommen
		} else {

			OsbValue osbValue = previousOSBhashMap.get(key);
			if (lineNumber == 1 && previousOsb != null && osbValue != null) {
				// Text columns carry the comment, other editable columns the number; timestamp and
				// person of the original entry are kept.
				if (OsbColumnKey.getTextTypen().contains(key)) {
					map.put("kommentar", osbValue.getKommentar());
				} else {
					map.put("value", osbValue.getValue());
				}
				if (osbValue.getTimestamp() != null) {
					map.put("timestamp", osbValue.getTimestamp());
				}
				if (osbValue.getPerson_2() != null) {
					map.put("person_id", osbValue.getPerson_2().getId());
				}
			}
		}

		os.createObject("osb_value", map, null);
	}

	/**
	 * Creates one value row on an existing OSB for the given person and column.
	 */
	public OsbValue createOsbValue(Osb osb, ProjektElement elem, long personID, OsbColumnKey key) {
		if (!isServer()) {
			return (OsbValue) executeOnServer(osb, elem, personID, key);

		} else {
			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("osb_id", osb.getId());
			attrMap.put("projektelement_id", elem.getId());
			attrMap.put("person_id", personID);
			attrMap.put("column_key_str", key.name());
			return (OsbValue) getObject(createObject(OsbValue.class, attrMap));
		}
	}

	/**
	 * Records a jourfixe with its participants, planned participants, milestone dates and text
	 * fields as a list of transaction elements executed together. No client forwarding happens
	 * here.
	 */
	public void createMtaJourfixe(Zeitlinie zeitlinie, List<VirtualMtaJourfixePerson> teilnehmer, List<VirtualMtaJourfixePerson> geplanteTeilnehmer, HashMap<VirtualMtaJourfixeZeitmarke, List<VirtualMtaTextfeldZeitmarkeJourfixe>> milestoneMap, DateUtil jourfixeDate, DateUtil nextJourfixeDate) {
		final TransactionHelper th = TransactionHelper.getInstance(getDataServer());

		final List<TransactionElement> list = new ArrayList<TransactionElement>();

		HashMap<String, Object> attrMap = new HashMap<String, Object>();

		attrMap.put("person", server.getLoggedOnUser().getId());
		attrMap.put("timestamp", jourfixeDate);
		attrMap.put("next_jourfixe_date", nextJourfixeDate);
		attrMap.put("zeitlinie_id", zeitlinie.getId());

		// The element returned for the jourfixe is put as the value of the link attribute in later
		// entries of the same list.
		TransactionElement jourfixeId = th.createObject("mta_jourfixe", attrMap);
		list.add(jourfixeId);

		// Present participants store their attendance flag; planned participants below are stored
		// as absent and marked for the next jourfixe.
		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : teilnehmer) {
			attrMap = new HashMap<String, Object>();

			attrMap.put("person_id", virtualMtaJourfixePerson.getPerson_2().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("is_anwesend", virtualMtaJourfixePerson.isAnwesend());

			list.add(th.createObject("x_mtajourfixe_person", attrMap));
		}

		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : geplanteTeilnehmer) {
			attrMap = new HashMap<String, Object>();

			attrMap.put("person_id", virtualMtaJourfixePerson.getPerson_2().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("is_anwesend", false);
			attrMap.put("is_for_next_jourfixe", true);

			list.add(th.createObject("x_mtajourfixe_person", attrMap));
		}

		// Each milestone gets a link row first, then its text-field rows, which refer to that link
		// element.
		for (VirtualMtaJourfixeZeitmarke virtualJourfixeZeitmarke : milestoneMap.keySet()) {
			attrMap = new HashMap<String, Object>();

			attrMap.put("zeitmarke_id", virtualJourfixeZeitmarke.getZeitMarke().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("datum_zeitmarke", virtualJourfixeZeitmarke.getDatum());

			TransactionElement xMtaJourfixeZeitmarkeId = th.createObject("x_mtajourfixe_zeitmarke", attrMap);
			list.add(xMtaJourfixeZeitmarkeId);

			for (VirtualMtaTextfeldZeitmarkeJourfixe virtualMtaTextfeldZeitmarkeJourfixe : milestoneMap.get(virtualJourfixeZeitmarke)) {
				attrMap = new HashMap<String, Object>();
				attrMap.put("mta_textfeld_id", virtualMtaTextfeldZeitmarkeJourfixe.getMtaTextfeld().getId());
				attrMap.put("x_mtajourfixe_zeitmarke_id", xMtaJourfixeZeitmarkeId);
				attrMap.put("inhalt", virtualMtaTextfeldZeitmarkeJourfixe.getInhalt());

				list.add(th.createObject("x_mtatextfeld_x_zeitmarkejourfixe", attrMap));
			}

			// The milestone's own date is changed to the date recorded in this jourfixe.
			list.add(th.changeAttribute(virtualJourfixeZeitmarke.getZeitMarke(), "date", virtualJourfixeZeitmarke.getDatum()));

			// The finished flag is set on the link row, not on the milestone.
			if (virtualJourfixeZeitmarke.isFinished()) {
				list.add(th.changeAttribute(xMtaJourfixeZeitmarkeId, "is_finished", true));
			}
		}

		// Everything is handed over in insertion order, which places each row after the rows it
		// refers to.
		th.execute(list);
	}

	/**
	 * Returns every jourfixe of the same project element, sorted by the natural order of
	 * MtaJourfixe.
	 */
	public List<MtaJourfixe> getMtaJourfixes(MtaJourfixe jourfixe) {
		List<MtaJourfixe> jourFixes = jourfixe.getZeitlinie().getProjektElement().getJourFixes();
		// Sorts the list returned by the project element in place.
		Collections.sort(jourFixes);
		return jourFixes;

	}


	/**
	 * Maps each milestone of the element to its jourfixe link rows.
	 */
	public HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> getMtaChartModelMap(final ProjektElement elem) {
		if (!isServer())
			return (HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>>) executeOnServer(elem);

		final HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> retMap = new HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>>();
		for (Zeitmarke zm : elem.getMilestones())
			retMap.put(zm, zm.getXMtaJourfixeZeitmarken());
		return retMap;
	}



	/**
	 * Clears the local variable caches first and, on a client, also those of the server.
	 */
	public void clearPMVarCache() {
		ProjektUtils.clearAll(getDataServer());
		if (!isServer()) {
			executeOnServer();
		}
	}

	/**
	 * Parses a delimited id list into objects, skipping ids that resolve to nothing. Example: "12,
	 * 15" with "," yields objects 12 and 15.
	 */
	public List<PersistentEMPSObject> getObjectsFromIdString(String idList, String delimiter){
		if (!isServer())
			return (List<PersistentEMPSObject>) executeOnServer(idList, delimiter);

		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		if (idList!=null && !idList.isEmpty()){
			// String.split reads the delimiter as a regular expression, so characters such as "."
			// or "|" act as regex symbols.
			String[] split = idList.split(delimiter);
			for (String idString : split){
				// Each part is trimmed and parsed; a non-numeric part throws
				// NumberFormatException.
				Long l = Long.valueOf(idString.trim());
				PersistentEMPSObject object = server.getObject(l);
				if (object!=null){
					retList.add(object);
				}
			}
		}
		return retList;
	}

	/**
	 * Joins the ids of the non-null objects with the delimiter, none at the start or end; the
	 * inverse of getObjectsFromIdString.
	 */
	public String getIDStringFromObjectList(List<? extends PersistentEMPSObject> objectList, String delimiter){
		if (!isServer())
			return (String) executeOnServer(objectList, delimiter);

		StringBuffer strBuff = new StringBuffer();
		boolean isFirst = true;
		for (PersistentEMPSObject persObj: objectList){
			if (persObj!=null){
				if (!isFirst) strBuff.append(delimiter);
				strBuff.append(persObj.getId());
				isFirst = false;
			}
		}

		return strBuff.toString();
	}


	/**
	 * Returns the single hour-carrying account with the given internal flag, or null when there is
	 * not exactly one.
	 */
	public KontoElement getDLKontoForNewActivity(boolean intern) {
		if (!isServer())
			return (KontoElement) executeOnServer(intern);
		final List<KontoElement> allEMPSObjects = server
				.getAllEMPSObjects(KontoElement.class,
						"is_stundentraeger = TRUE AND is_intern = "
								+ String.valueOf(intern), null);
		return allEMPSObjects.size() == 1 ? allEMPSObjects.get(0) : null;
	}


	/**
	 * Filters project ids for the GELEISTET and MAROLLE criteria; any other criterion returns the
	 * source list itself.
	 */
	public List<Long> getFilteredIDs(final OrdnungsKnotenWertebereich pkWb,
			final OrdnungsknotenKriterium kriterium,
			final List<Long> source) {
		List<Long> retList = source;
		if (kriterium == OrdnungsknotenKriterium.GELEISTET){
			final List<ProjektElement> objects = new LazyList<ProjektElement>(
					ProjektElement.class, source, this);
			retList = new ArrayList<Long>();
			for (final ProjektElement projektElement : objects) {
				Duration geleistet = projektElement.getIstStunden();
				// Keeps projects whose booked minutes lie within the range, both ends included; a
				// missing minimum excludes every project, a missing maximum leaves no upper bound.
				// Example: range 600 to 1200 keeps a project with 900 minutes.
				if ((pkWb.getWertMin() != null && pkWb.getWertMin() <= geleistet.getMinutenAbsolut()) &&
						(pkWb.getWertMax() == null || pkWb.getWertMax() >= geleistet.getMinutenAbsolut())){
					retList.add(projektElement.getId());
				}
			}
		} else if (kriterium == OrdnungsknotenKriterium.MAROLLE){
			final List<ProjektElement> objects = new LazyList<ProjektElement>(
					ProjektElement.class, source, this);

			retList = new ArrayList<Long>();
			for (final ProjektElement projektElement : objects) {
				// Keeps projects where the person holds the role on the element or anywhere below
				// it.
				if (hasRolleIn(projektElement, pkWb.getRolleId(), pkWb.getPerson_2())){
					retList.add(projektElement.getId());
				}
			}
		}

		return retList;
	}

	/**
	 * Depth-first search for a role of the person on the element or any descendant.
	 */
	private boolean hasRolleIn(final ProjektElement pe, final Long rolleID, final Person person) {
		final List<XProjektelementFirmenrollePerson> rollen = pe.getRollen();
		for (final XProjektelementFirmenrollePerson x: rollen){
			// The role matches either the company role's id or the id of its system role.
			if (ObjectUtils.equals(x.getPerson_2(), person) && (ObjectUtils.equals(rolleID, Long.valueOf(x.getFirmenrolle().getId()))
					|| ObjectUtils.equals(rolleID, Long.valueOf(x.getFirmenrolle().getSystemrolle().getId())))){
				return true;
			}
		}
		for (final ProjektElement child: pe.getChildren()){
			if (hasRolleIn(child, rolleID, person)){
				return true;
			}
		}
		return false;
	}


	/**
	 * Creates one link row per person directly in the object store; existing links are not
	 * checked.
	 */
	public void createXPersoenlicherOrdnungsknotenPersons(final PersoenlicherOrdnungsknoten knoten, final Collection<Person> neu){
		for (final Person person: neu){
			final HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", person.getId());
			map.put("persoenlicher_ordnungsknoten_id", knoten.getId());

			getObjectStore().createObject("x_persoenlicher_ordnungsknoten_person", map, null);
		}
	}


	/**
	 * Personal ordering nodes shared with the person through link rows plus those the person
	 * created; the set merges nodes found both ways.
	 */
	public Set<PersoenlicherOrdnungsknoten> getPersoenlicheOrdnungsknotenForPerson(final Person p) {
		final Set<PersoenlicherOrdnungsknoten> retSet = new HashSet<PersoenlicherOrdnungsknoten>();
		final LazyList<XPersoenlicherOrdnungsknotenPerson> greedyList = getGreedyList(XPersoenlicherOrdnungsknotenPerson.class, p.getDependants(XPersoenlicherOrdnungsknotenPerson.class, "person_id"));
		for (final XPersoenlicherOrdnungsknotenPerson xFilterknotenPerson: greedyList){
			retSet.add(xFilterknotenPerson.getPersoenlicherOrdnungsknoten());
		}

		// Nodes created by the person are added even without a link row.
		retSet.addAll(getAll(PersoenlicherOrdnungsknoten.class, "person_id_ersteller = " + p.getId(), null));
		return retSet;
	}


	public void getOkVisibilitySetForPersoenlicherOrdnungsknoten(final Person p) {
		final Set<Ordnungsknoten> retSet = new HashSet<Ordnungsknoten>();
		for (final PersoenlicherOrdnungsknoten fk: getPersoenlicheOrdnungsknotenForPerson(p)){
			retSet.addAll(fk.getOrdnungsknotenPathToRoot());
		}
	}


	/**
	 * Work packages of the external projects attached directly to the node; child nodes are not
	 * visited.
	 */
	public List<Arbeitspaket> getAPsForExternalProjects(final Ordnungsknoten knoten) {
		if (!isServer())
			return (List<Arbeitspaket>) executeOnServer(knoten);

		final List<Arbeitspaket> retList = new ArrayList<Arbeitspaket>();
		final List<ProjektElement> projekte = knoten.getProjekte();
		for (final ProjektElement projektElement : projekte) {
			if (projektElement.getProjektTyp().isExtern()){
				retList.addAll(projektElement.getArbeitspakete());
			}
		}
		return retList;
	}


	/**
	 * Counts per end month the packages of the element that belong to aps and ended before the
	 * server date. Each month holds one counter per KPI model type, indexed by its ordinal.
	 */
	public HashMap<TimeUnit, List<Integer>> getKpiValueMap(final ProjektElement elem, final Set<Arbeitspaket> aps) {
		if (!isServer()) return (HashMap<TimeUnit, List<Integer>>) executeOnServer(elem, aps);

		final HashMap<TimeUnit, List<Integer>> retMap = new HashMap<TimeUnit, List<Integer>>();

		final DateUtil serverDate = server.getServerDate();

		final List<Arbeitspaket> arbeitspakete = elem.getAllArbeitspakete();

		// Only packages present in both the element and the given set are counted.
		for (final Arbeitspaket arbeitspaket : arbeitspakete) {
			if (aps.contains(arbeitspaket)){

				boolean erledigt = arbeitspaket.isErledigt();
				final DateUtil realDatumEnde = arbeitspaket.getRealDatumEnde().getOnlyMonth();

				// nur Arbeitspakete, deren Endmonat vor dem Serverdatum liegt
				if (realDatumEnde.before(serverDate) && !realDatumEnde.after(server.getServerDate())) {

					// Months are looked up by value, so a new Month object finds the existing
					// list; a missing month starts with zeros.
					List<Integer> ints = retMap.get(new Month(realDatumEnde));
					if (ints == null) {
						final int length = KpiModel.ModelType.values().length;
						ints = new ArrayList<Integer>(length);
						for (int i = 0; i < length; i++)
							ints.add(Integer.valueOf(0));
					}

					// Anzahl
					ints.set(KpiModel.ModelType.COUNT.ordinal(), ints.get(KpiModel.ModelType.COUNT.ordinal()) + 1);
					// Each counter exists twice, for all packages and for completed ones only.
					if (erledigt) {
						ints.set(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal()) + 1);
					}

					// Stunden absolut
					final int stundenGerundet = (int) arbeitspaket.getIstStunden().getStundenGerundet();
					// Booked hours are summed as rounded whole hours.
					ints.set(KpiModel.ModelType.BOOKED_HOURS.ordinal(), ints.get(KpiModel.ModelType.BOOKED_HOURS.ordinal()) + stundenGerundet);
					if (erledigt) {
						ints.set(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal()) + stundenGerundet);
					}



					// OTD
					if (arbeitspaket.isDueDateExceeded()){
						// Counts packages whose due date was exceeded.
						ints.set(KpiModel.ModelType.OTD.ordinal(), ints.get(KpiModel.ModelType.OTD.ordinal()) + 1);
						if (erledigt) {
							ints.set(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal()) + 1);
						}
					}

					// EFFICIENCY
					if (arbeitspaket.isUeberbuchtStunden()){
						// Counts packages overbooked in hours.
						ints.set(KpiModel.ModelType.EFFICIENCY.ordinal(), ints.get(KpiModel.ModelType.EFFICIENCY.ordinal()) + 1);
						if (erledigt) {
							ints.set(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal()) + 1);
						}
					}

					// The list is stored again under the month, which also records newly created
					// lists.
					retMap.put(new Month(realDatumEnde), ints);
				}
			}
		}

		return retMap;
	}


	/**
	 * Builds KPI values for a team and period: external root projects of the team's packages are
	 * evaluated and their values merged into the project, every ancestor ordering node and
	 * matching personal nodes, with counts raised along the way.
	 */
	public HashMap<KpiMapKey, HashMap<TimeUnit, List<Integer>>> getKpiModelMap(final Team team, final DateUtil start, final DateUtil end) {
		if (!isServer()) return (HashMap<KpiMapKey, HashMap<TimeUnit, List<Integer>>>) executeOnServer(team, start, end);

		KpiModel retModel = new KpiModel(server);

		// Packages come from the team's assignments and from persons active in the period, as
		// getArbeitspaketeInZeitraum collects them.
		final Set<Arbeitspaket> aps = getArbeitspaketeInZeitraum(team, start, end);
		final Set<ProjektElement> projekte = getProjekte(aps);
		List<Ordnungsknoten> oks = new LinkedList<Ordnungsknoten>();
		for (final ProjektElement elem: projekte){
			HashMap<TimeUnit, List<Integer>> kpiMap = getKpiValueMap(elem, aps);
			// Projects without KPI values are not merged, but their parent node is still counted
			// by the loop further down.
			if (!kpiMap.isEmpty()){
				retModel.merge(elem.getId(),  kpiMap);
				retModel.raiseCount(elem.getId());
				// Every ancestor node receives the values; oks collects these nodes once per
				// project that reached them.
				Ordnungsknoten parentOK = elem.getParentOrdnungsknoten();
				while (parentOK!=null){
					oks.add(parentOK);
					retModel.merge(parentOK.getId(), kpiMap);
					parentOK = parentOK.getParent();
				}

				for (final PersoenlicherOrdnungsknoten fk: getPersoenlicherOrdnungsknotenManager().getPersoenlicheOrdnungsknotenForProject(elem)){
					retModel.merge(fk.getId(), kpiMap);
				}

			}
		}

		// Each project raises the count of its own ordering node.
		for(final ProjektElement elem: projekte){
			retModel.raiseCount(elem.getParentOrdnungsknoten().getId());
		}

		// Raises the parent's count once per entry in oks, so a parent shared by several project
		// paths is raised several times.
		for (final Ordnungsknoten ordnungsknoten: oks){
			Ordnungsknoten parent = ordnungsknoten.getParent();
			if(parent != null){
				retModel.raiseCount(parent.getId());
			}
		}


		return retModel.getMap();
	}

	public Set<ProjektElement> getProjekteInZeitraum(Team team, DateUtil start, DateUtil end){
		if (!isServer())
			executeOnServer(team, start, end);

		return getProjekte(getArbeitspaketeInZeitraum(team, start, end));
	}


	/**
	 * Returns the distinct root projects of the packages, keeping only roots of type EXT.
	 */
	private Set<ProjektElement> getProjekte(Set<Arbeitspaket> aps){
		if (!isServer()) return (Set<ProjektElement>) executeOnServer(aps);

		Set<ProjektElement> projekte = new HashSet<ProjektElement>();
		for (Arbeitspaket ap: aps){
			ProjektElement rootElement = ap.getProjektElement().getRootElement();
			if (rootElement.getProjektTyp() == Projekttyp.EXT){
				projekte.add(rootElement);
			}
		}

		return projekte;
	}

	/**
	 * Collects work packages of the team and its sub-teams through team assignments, plus packages
	 * of persons in the team during the period through person assignments. The period limits only
	 * which persons count, not the team assignments.
	 */
	public Set<Arbeitspaket> getArbeitspaketeInZeitraum(final Team team, final DateUtil start, final DateUtil end) {
		if (!isServer())
			return (Set<Arbeitspaket>) executeOnServer(team, start, end);

		final Set<Arbeitspaket> aps = new HashSet<Arbeitspaket>();

		// The team itself is added to the collection of its sub-teams.
		Collection<Team> allTeams = team.getAllTeams();
		allTeams.add(team);
		for (Team team2 : allTeams){
			List<APZuordnungTeam> apZuordnungen = team2.getAPZuordnungen();
			for (APZuordnungTeam apZuordnungTeam : apZuordnungen){
				aps.add(apZuordnungTeam.getArbeitspaket());
			}
		}

		// Persons found recursively in the team and its sub-teams during the period.
		List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, end);
		log.info("anzahl personen für {} {}:  {}", start, end, personsInZeitraumRekursiv.size());
		for (Person person: personsInZeitraumRekursiv){
			List<APZuordnungPerson> apZuordnungen = person.getAPZuordnungen();
			for (APZuordnungPerson apZuordnung : apZuordnungen){
				aps.add(apZuordnung.getArbeitspaket());
			}
		}

		return aps;
	}

	public List<PpmBewertungskriterium> getAllPpmBewertungsKriterien() {
		if (!isServer())
			return (List<PpmBewertungskriterium>) executeOnServer();
		return getAll(PpmBewertungskriterium.class, null, Collections
				.singletonList("id"));
	}


	/**
	 * Concatenates the sub-types of each business area for the given type, in list order.
	 */
	public List<ProjektUntertyp> getAllPut(final List<Geschaeftsbereich> gbs, final Projekttyp pTyp) {
		if (!isServer())
			return (List<ProjektUntertyp>) executeOnServer(gbs, pTyp);

		final List<ProjektUntertyp> unterTypen = new LinkedList<ProjektUntertyp>();
		for (final Geschaeftsbereich geschaeftsbereich : gbs)
			unterTypen.addAll(server.getPM().getProjektUnterTypenForGbPtyp(
					geschaeftsbereich, pTyp));

		return unterTypen;
	}


	/**
	 * Returns the first revenue account among all accounts found by the "*" name search, or null.
	 */
	public KontoElement getErstbestesErloesKonto() {
		if (!isServer())
			return (KontoElement) executeOnServer();

		final List<KontoElement> allKontenDieGerechnetWerden = server.searchKontoElementByName("*");
		for (final KontoElement kontoElement : allKontenDieGerechnetWerden) {
			if (kontoElement.getIsErloesKonto()){
				return kontoElement;
			}
		}

		return null;
	}

	/**
	 * Clear Server TreeCache
	 */
	public void clearServerTreeCacheAndOrdnungsmanager() {
		// Clears the server's tree cache, the ordering manager's cache and the variable caches in
		// one server call.
		if (isServer()) {
			server.clearServerTreeCache();
			server.getPM().getOrdnungsManager().clearCache();
			ProjektUtils.clearAll(server);
		} else
			executeOnServer();

	}


	public List<Waehrung> getAllWaehrungen() {
		return getAll(Waehrung.class);
	}


	public List<Location> getAllLocations() {
		return getAll(Location.class);
	}


	public List<Geschaeftsbereich> getAllGeschaeftsbereiche() {
		return getAll(Geschaeftsbereich.class);
	}


	public List<BuCode> getAllProjektAttributA() {
		return getAll(BuCode.class);
	}

	public Collection<? extends AuftragsTyp> getAllAuftragsTypen(){
		return getAll(AuftragsTyp.class);
	}

	/**
	 * Moves team resources to new teams. For a team assignment a new assignment is created on the
	 * same package and the old one gets the status stored in apStatusErledigt; for an LLT team
	 * link the team is simply replaced.
	 */
	public void changeTeam(final Map<ITeamressource, Team> mapChangeTeam) {
		if (!isServer())
			executeOnServer(mapChangeTeam);
		else {
			// The status looked up by Java constant 2 is the one this method uses as completed.
			final APStatus apStatusErledigt = getDataServer().getObjectsByJavaConstant(APStatus.class,
					2);
			for (final Map.Entry entry : mapChangeTeam.entrySet()) {
				final ITeamressource teamressource = (ITeamressource) entry.getKey();
				final Team team = (Team) entry.getValue();

				// Entries whose team is unchanged are skipped.
				if (teamressource.getTeam().equals(team))
					continue;
				if (teamressource instanceof APZuordnungTeam) {
					final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) teamressource;
					final Arbeitspaket arbeitspaket = apZuordnungTeam.getArbeitspaket();
					final boolean istBuchbar = apZuordnungTeam.getIstBuchbar();
					apZuordnungTeam.getNochZuLeistenStunden();
					final DateUtil realLaufzeitStart = apZuordnungTeam.getRealLaufzeitStart();
					final DateUtil realLaufzeitEnde = apZuordnungTeam.getRealLaufzeitEnde();
					final APStatus apStatus = apZuordnungTeam.getAPStatus();

					// The new assignment keeps the old bookable flag; the runtime, status and
					// hour-limit flag are copied below.
					final APZuordnungTeam createTeamZuordnung = arbeitspaket.createTeamZuordnung(team, istBuchbar);

					// Folds the start dates of the new team's work contracts with DateUtil.min,
					// starting from null.
					DateUtil datumErstePersonGueltig = null;
					final List<Workcontract> workcontracts = team.getWorkcontracts();
					for (final Workcontract workcontract : workcontracts) {
						datumErstePersonGueltig = DateUtil.min(datumErstePersonGueltig,
						workcontract.getValidFrom());
					}
					DateUtil start;
					if (datumErstePersonGueltig == null) {
						start = realLaufzeitStart;
					} else {
						// The new start is the later of the team's first contract and the package
						// start. Example: first contract in month 3, package start in month 1 and
						// old end in month 10 give a runtime from month 3 to month 10.
						start = DateUtil.max(datumErstePersonGueltig, arbeitspaket.getRealDatumStart());
					}
					// The start is capped at the old end, so a start after it collapses to the end
					// date.
					createTeamZuordnung.setAnfangstermin(DateUtil.min(start, realLaufzeitEnde), realLaufzeitEnde);
					// The old status moves over unless it is the completed status, which the new
					// assignment does not inherit.
					if (!apStatus.equals(apStatusErledigt))
						createTeamZuordnung.setStatus(apStatus);
					createTeamZuordnung.setBuchungsBeschraenkungStunden(apZuordnungTeam.isBuchungsBeschraenkungStunden());
					// The old assignment is closed after the new one exists.
					apZuordnungTeam.setStatus(apStatusErledigt);
				} else if (teamressource instanceof XTeamXProjektLieferLeistungsart) {
					XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart) teamressource;
					xTeamXProjektLieferLeistungsart.setTeam(team);
				}
			}
		}
	}


	public void changeStatus(final Map<IAbstractBuchbareAPZuordnung, APStatus> mapChangeAPStatus) {
		if (!isServer())
			executeOnServer(mapChangeAPStatus);
		else {
			for (final Map.Entry entry : mapChangeAPStatus.entrySet()) {
				final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) entry.getKey();
				final APStatus apStatus = (APStatus) entry.getValue();
				abstractBuchbareAPZuordnung.setStatus(apStatus);
			}
		}
	}
	
	
	
	
	/**
	 * Collects the hour bookings of many kinds of objects, converts them to info objects in
	 * parallel and returns them sorted by date. Only persons, teams and work groups use dateRange;
	 * the other types return all their bookings.
	 */
	public List<StundenbuchungInfo> getBuchungsInfoFor(final IAbstractPersistentEMPSObject obj, final LocalDateRange dateRange) {
		if(!isServer()) {
			return (List<StundenbuchungInfo>) executeOnServer(obj, dateRange);
		}
		
		// An object of any type not listed below yields an empty result.
		List<Stundenbuchung> buchungen = Collections.emptyList();
		
		if(obj instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) obj;
			buchungen = projektElement.getAllBuchungen();
		} else if (obj instanceof Arbeitspaket) {
			Arbeitspaket arbeitspaket = (Arbeitspaket) obj;
			buchungen = arbeitspaket.getBuchungen();
		} else if (obj instanceof IAbstractBuchbareAPZuordnung) {
			IAbstractBuchbareAPZuordnung iAbstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) obj;
			buchungen = iAbstractBuchbareAPZuordnung.getBuchungen();
		} else if (obj instanceof VirtuellesArbeitspaket) {
			VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) obj;
			buchungen = virtuellesArbeitspaket.getBuchungen();
		} else if(obj instanceof VirtuellesArbeitspaketGruppe) {
			VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = (VirtuellesArbeitspaketGruppe) obj;
			buchungen = virtuellesArbeitspaketGruppe.getBuchungen();
		} else if(obj instanceof PaamAufgabe) {
			PaamAufgabe paamAufgabe = (PaamAufgabe) obj;
			buchungen = paamAufgabe.getBuchungen();
		
		} else if(obj instanceof PersoenlicheAufgabe) {
			PersoenlicheAufgabe persoenlicheAufgabe = (PersoenlicheAufgabe) obj;
			buchungen = persoenlicheAufgabe.getBuchungen();
		
		} else if(obj instanceof BearbeiterImpl) {
			BearbeiterImpl bearbeiterImpl = (BearbeiterImpl) obj;
			buchungen = bearbeiterImpl.getBuchungen();
			
		} else if(obj instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) obj;
			buchungen = workcontract.getBuchungen();
		
		} else if(obj instanceof XVorgangPerson) {
			XVorgangPerson xVorgangPerson = (XVorgangPerson) obj;
			buchungen = xVorgangPerson.getBuchungen();
			
		} else if(obj instanceof ProjektKopf) {
			ProjektKopf projektKopf = (ProjektKopf) obj;
			buchungen = projektKopf.getAllStundenbuchungen();
			
		} else if(obj instanceof Person) {
			Person person = (Person) obj;
			// Persons use the date range when one is given.
			buchungen = getStundenbuchungen(person, dateRange);
			
		} else if(obj instanceof Team) {
			Team team = (Team) obj;
			// Visits the team and its sub-teams, skips hidden ones, takes the persons of their
			// deployment contracts once each and gathers their bookings in the range.
			buchungen = Stream.concat(Stream.of(team), team.getTeamAllTeamsRekusiv().stream()).filter(t -> !t.getHidden())
				.map(Team::getWorkcontractEinsatzTeams).flatMap(Collection::stream)
				.map(Workcontract::getPerson_2).distinct()
				.map(person -> getStundenbuchungen(person, dateRange)).flatMap(Collection::stream).toList();
		} else if(obj instanceof Arbeitsgruppe) {
			Arbeitsgruppe arbeitsgruppe = (Arbeitsgruppe) obj;
			// Work groups gather the bookings of all their persons in the range.
			buchungen = arbeitsgruppe.getAllPersons().stream().map(person -> getStundenbuchungen(person, dateRange)).flatMap(Collection::stream)	.toList();
		}

		// A new pool per call, shut down below after all conversions are submitted.
		ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		List<Future<StundenbuchungInfo>> future = new ArrayList<Future<StundenbuchungInfo>>();
		
		for(Stundenbuchung buchung : buchungen) {
			future.add(pool.submit(new Callable<StundenbuchungInfo>() {

				@Override
				public StundenbuchungInfo call() throws Exception {
					return StundenbuchungInfo.createStundenbuchungInfo(buchung);
				}
			}));
		}
		
		List<StundenbuchungInfo> ret = null;
		pool.shutdown();
		try {
			// The pool is shut down first, so termination is reached once every conversion has
			// finished.
			pool.awaitTermination(Long.MAX_VALUE, java.util.concurrent.TimeUnit.DAYS);
			ret = ListUtils.fromFutureList(future);
			
			// The difference of two times is a long, so it is turned into -1, 0 or 1 instead of
			// being cast to int, which could flip its sign.
			Collections.sort(ret, (o1, o2) -> {long diff = o1.getDatum().getTime() - o2.getDatum().getTime();
            return diff<0 ? -1 : diff>0 ? 1 : 0;});
			
		 } catch (InterruptedException | ExecutionException e) {
			// On interruption or a failed conversion the error is logged and null is returned.
			log.error("Caught Exception", e);
		} 
		
		return ret;
	}

	/**
	 * A null range returns every booking of the person; otherwise only those between start and
	 * end.
	 */
	private List<Stundenbuchung> getStundenbuchungen(WebPerson person,LocalDateRange dateRange) {
		List<Stundenbuchung> buchungen;
		if(dateRange == null) {
			buchungen = person.getAllStundenbuchung();
		} else {
			buchungen = person.getStundenbuchungen(dateRange.getStartDate(),dateRange.getEndDate());
		}
		return buchungen;
	}
	
	/**
	 * Works out the node with the binding booking limit and the duration that may be booked, using
	 * the same choice rules as buchen. The result is a two-element list: the node and the
	 * duration.
	 */
	public List<Object> getProjektKnotenMitBuchungslimitUndResultierendeDauer(Duration duration, ProjektKnoten buchbareAPZuordnung, boolean beruecksichtigtGetNochZuVerbuchen, Duration nochZuVerbuchen, DateUtil datum) {
		Duration dauer = null;
		ProjektKnoten projektKnotenMitBuchungslimit = null;
		
		// A given duration is returned unchanged, together with a null node.
		if(duration != null) {
			dauer = duration;
		} else {
			ProjektKnoten projektKnotenMitBuchungslimitStunden = getProjektKnotenMitMinimumRestHlimitOn(buchbareAPZuordnung);
			
			ProjektKnoten projektKnotenMitMinimumRestHlimitOnKosten = getProjektKnotenMitMinimumRestHlimitOnKosten(buchbareAPZuordnung);
	
			// Same tie rule as in buchen: when the hours node is an ancestor of the cost node, the
			// cost node is taken.
			if(projektKnotenMitBuchungslimitStunden != null && projektKnotenMitMinimumRestHlimitOnKosten != null) {
				if(projektKnotenMitBuchungslimitStunden.equals(projektKnotenMitMinimumRestHlimitOnKosten)) {
					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
				} else if(isParent(projektKnotenMitBuchungslimitStunden, projektKnotenMitMinimumRestHlimitOnKosten)) {
					projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
				} else {
					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
				}				
			} else if(projektKnotenMitBuchungslimitStunden != null ) {
				projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
			} else if (projektKnotenMitMinimumRestHlimitOnKosten != null) {
				projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
			}
			
			final boolean isBuchungslimit = projektKnotenMitBuchungslimit != null;			
			
			if(isBuchungslimit) {
				Duration nochZuLeisten = getNochZuLeisten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
				Double nochZuLeistenKosten = getNochZuLeistenKosten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
				
				double stundensatz = 0d;
				// The hourly rate is read only for bookable assignments; for other nodes it stays
				// 0 and the cost limit is left out of the duration.
				if ( buchbareAPZuordnung instanceof IAbstractBuchbareAPZuordnung) {
					stundensatz = ((IAbstractBuchbareAPZuordnung) buchbareAPZuordnung).getStundensatz(datum);
				}
				
				if(stundensatz > 0) {
					// remaining costs converted into minutes at the hourly rate
					Duration nochZuLeistenKostenDuration = new Duration((long) (nochZuLeistenKosten * 60 / stundensatz), 60 * 1000L);
					
					nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
				}
				
				// Without the flag the full remaining time is returned; with it the time is also
				// cut to nochZuVerbuchen.
				if(beruecksichtigtGetNochZuVerbuchen) {
					dauer = Duration.min(nochZuVerbuchen, nochZuLeisten); 
				} else {
					dauer = nochZuLeisten;
				}
			} else if(beruecksichtigtGetNochZuVerbuchen) {
				dauer = nochZuVerbuchen;
			} else {
				// Without any limit and without the flag there is no duration.
				dauer = null;
			}
		}
		
		// [0] = node with the booking limit, [1] = resulting duration
		return Arrays.asList(projektKnotenMitBuchungslimit, dauer);
	}
	
	/**
	 * Always throws UnsupportedOperationException; this object cannot be deleted.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		// Not allowed
		throw new UnsupportedOperationException("Deletion of " + getClass() + " not allowed");

	}

	public List<KontoKlasse> getAllKontoKlassen() {
		if (!isServer())
		{
			return (List<KontoKlasse>) executeOnServer();
		}

		return getAll(KontoKlasse.class);
	}

	/**
	 * Creates an account class with a colour and its name as free text; a null name returns null
	 * before any server call.
	 */
	public KontoKlasse createKontoKlasse(String name, String beschreibung, Color color, ISprachen sprache) { //NOPMD
		if (name == null) {
			return null;
		}
		
		if (!isServer()) {
			return (KontoKlasse) executeOnServer(name, beschreibung, color, sprache);
		}
		
		// A missing colour falls back to the class's default colour.
		if(color == null) {
			color = KontoKlasse.getDefaultColor();
		}
		
		Map<String, Object> map = new HashMap<>();
		// Color.getRGB returns the ARGB value packed into one int, alpha in the high byte.
		map.put("farbe_als_int", color.getRGB());
		
		KontoKlasse kontoKlasse = (KontoKlasse) super.getObject(super.createObject(KontoKlasse.class, map));
		
		if (sprache == null)
		{
			sprache = kontoKlasse.getRealSprache();
		}

		kontoKlasse.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, false);

		return kontoKlasse;
	}
	
	/**
	 * Builds a rebooking tree from a root node, keeping only nodes available for the current
	 * thread context; a hidden node drops out together with its whole subtree. A null or hidden
	 * root gives null.
	 */
	public UmbuchenTreeNode getUmbuchenTreeNode(ProjektKnoten rootProjektKnoten) {
	    if (!isServer()) {
	        return (UmbuchenTreeNode) executeOnServer(rootProjektKnoten);
	    }
	    // Visibility is checked against the thread context of the server call.
	    if (rootProjektKnoten != null && rootProjektKnoten.isAvailableFor(getDataServer().getThreadContext())) {
	        UmbuchenTreeNode rootTreeNode = new UmbuchenTreeNode(rootProjektKnoten);
	        Stack<UmbuchenTreeNode> workStack = new Stack<UmbuchenTreeNode>();
			workStack.add(rootTreeNode);

			// Depth-first walk with an explicit stack; each visible child is attached to its tree
			// node and pushed to be expanded later.
			while (!workStack.isEmpty()) {
                UmbuchenTreeNode next = workStack.pop();
				IAbstractPersistentEMPSObject obj =  next.getRealObject();

                if (obj instanceof ProjektKnoten) {
                    ProjektKnoten projektKnoten = (ProjektKnoten) obj;
                    List<? extends ProjektKnoten> projektKnotenList = projektKnoten.getChildKnoten();
                    projektKnotenList.stream().forEach(knoten -> {
                        if (knoten.isAvailableFor(getDataServer().getThreadContext())) {
                            final UmbuchenTreeNode childTreeNode = new UmbuchenTreeNode(knoten);
                            next.addChildTreeNode(childTreeNode);
                            workStack.add(childTreeNode);
                        }
                    });
                }
            }

			return rootTreeNode;
		}

		return null;
	}
	
	/**
	 * Checks which hour bookings of the source assignments can be rebooked onto the target, using
	 * UmbuchenValidator.
	 */
	public List<ValidierteStundenbuchung> pruefeUmbuchenFuer(Set<IAbstractBuchbareAPZuordnung> umbuchungsQuellElemente,
            ProjektKnoten umbuchungsZielElement) {
        if (!isServer()) {
            return (List<ValidierteStundenbuchung>) executeOnServer(umbuchungsQuellElemente, umbuchungsZielElement);
        }

        UmbuchenValidator validiator = new UmbuchenValidator(getDataServer());
        validiator.addSource(umbuchungsQuellElemente);
        validiator.setTarget(umbuchungsZielElement);
    
        return validiator.getValidierteStundenbuchungen();
    }
	
	
	/**
	 * Runs a short-term full-text query with the given limit and no content filter, keeps hits
	 * whose project root lies below the given ordering node when one is set, and wraps them as
	 * result entries.
	 */
	public SearchResult<ProjektSearchResultEntry> searchProjektKnoten(String searchFor, int limit, Set<String> searchInFields,
			Ordnungsknoten belowOrdnungsknoten) {
		if (!isServer()) {
			return (SearchResult<ProjektSearchResultEntry>) executeOnServer(searchFor, limit, searchInFields, belowOrdnungsknoten);
		}

		Locale defaultLocale = new Locale(getDataServer().getSystemSprache().getIso1());

		// Unlike searchProjektElement, no content-class filter is set, so hits are resolved as any
		// project node.
		AdmileoSearchQuery query = new AdmileoSearchQuery(
				searchFor, limit, new ArrayList<>(), searchInFields, AdmileoSearchQuery.AdmileoQueryType.SHORT_SEARCH_TERM_QUERY, defaultLocale);

		AdmileoSearchResult searchResult = getDataServer().getRcSearchFacade().query(RcProjekteSearchIndex.class, query);

		// Each hit id is parsed and resolved, then filtered by walking up the ordering nodes.
		List<ProjektSearchResultEntry> result =  searchResult
				.getResults().stream()
				.map(resultWrapper -> (ProjektKnoten) getObject(Long.parseLong(resultWrapper.getId())))
				.filter(projektKnoten -> {
					if(belowOrdnungsknoten != null) {
						// walk up the parent chain of the root element's ordering node
						Ordnungsknoten next = projektKnoten.getRootElement().getParentOrdnungsknoten();
						while(next != null) {
							if(next.equals(belowOrdnungsknoten)) {
								return true;
							} else {
								next = next.getParent();
							}
						}
						
						return false;	
					} else {
						return true;
					}
				})
				.map(ProjektSearchResultEntry::new)
				.collect(Collectors.toList());

		// The reported size is the index's result size, taken before the ordering-node filter, so
		// it can exceed the number of entries.
		return new SearchResult<>(result, searchResult.getResultSize());
	}


	/**
	 * prüft ob in der Konfiguration die SAP Bestellungen aktiv sind
	 * @return boolean
	 */
	public boolean isFetchSAPBestellungenActive()
	{
		// Active means the configuration names an existing STM job; see getFetchBestellungenJob.
		if (!isServer())
		{
			return (boolean) executeOnServer();
		}

		return getFetchBestellungenJob() != null;
	}


	/**
	 * liefert den Fetch Job für die Bestellungen
	 * @return StmJob
	 */
	public StmJob getFetchBestellungenJob()
	{
		// Runs without client forwarding. A missing configuration, a missing number or an id that
		// is not an StmJob all give null.
		Konfiguration konfig = getDataServer().getKonfig("mpm.bestellungen.fetch_job");
		StmJob fetchBestellungenJob = null;
		if (konfig != null)
		{
			Long jobID = konfig.getZahl();
			if (jobID != null)
			{
				PersistentEMPSObject obj = getObject(jobID.longValue());
				if (obj instanceof StmJob) {
					fetchBestellungenJob = (StmJob) obj;
				}
			}
		}

		return fetchBestellungenJob;
	}

	/**
	 * Folds each non-zero plan correction of the lowest-level elements into a new plan value and
	 * clears the correction, all in one transaction.
	 */
	public void eliminatePlanKorrektur() {
		final PerformanceMeter pm = new PerformanceMeter("eliminatePlanKorrektur");
		// Candidates are chosen in parallel before the transaction starts; only lowest-level
		// elements with a non-null, non-zero correction qualify.
		final List<ProjektElement> elemente =
				getAllProjektElemente().parallelStream()
					.filter(p -> p.isUnterstesElement())
					.filter(p -> p.getPlanKorrektur() != null)
					.filter(p -> p.getPlanKorrektur() != 0)
					.collect(Collectors.toList());
		
		executeInTransaction(() -> {
			elemente.forEach(p -> {
				System.out.println(p);
				// The correction is read as minutes, the 60,000 ms unit.
				final Duration plankorrektur = new Duration(ObjectUtils.coalesce(p.getPlanKorrektur(), 0L), 60000L);
				// Example: plan 100 h (6000 minutes) and a correction of 600 give a new plan value
				// of 6600 minutes, 110 h.
				final Map<String, Object> pwa = p.getCreatePlanwertAttributes(p.getPlanStunden().plus(plankorrektur).getMinutenAbsolut(), true, false);
				pwa.put("person_id", getDataServer().getPerson("sa"));
				createObject(Planwert.class, pwa);
				
				// Cleared after the new plan value is written, in the same transaction.
				p.setPlanKorrektur((Long) null);
			});
		});
		
		pm.finished(true);
	}

	public List<KontoElement> getAllKontoElemente() {
		return getAll(KontoElement.class);
	}
	
	
	
	/**
	 * Creates a BU code with token, description and validity; a null token returns null. No client
	 * forwarding happens here.
	 */
	public BuCode createBuCode(final String token, final String beschreibung, final boolean isGueltig) {
		if (token == null) {
			return null;
		}

		final Map<String, Object> map = new HashMap<>();
		map.put("token", token);
		map.put("beschreibung", beschreibung);
		map.put("is_gueltig", isGueltig);

		return (BuCode) getObject(createObject(BuCode.class, map));
	}

	
	
	
	
	
	public List<ProjektkostenAnsicht> getAllProjektKostenAnsicht() {
		if (!isServer()) {
			return (List<ProjektkostenAnsicht>) executeOnServer();
		}

		return getAll(ProjektkostenAnsicht.class);
	}

	
	
	/**
	 * Returns the first view flagged as a project view and as default, creating
	 * "Default-Projekt-Ansicht" on the user chart-of-accounts root when none exists.
	 */
	public ProjektkostenAnsicht getDefaultProjektkostenAnsichtPSE() {
		if (!isServer())
		{
			return (ProjektkostenAnsicht) executeOnServer();
		}

		ProjektkostenAnsicht defaultAnsicht = getAllProjektKostenAnsicht().stream()
				.filter(ansicht -> ansicht.getProjektansicht())
				.filter(ansicht -> ansicht.getDefaultAnsicht())
				.findFirst()
				.orElse(null);
		// A created default view is visible, since visibility is set from the default flag.
		if (defaultAnsicht == null) {
			defaultAnsicht = createProjektKostenAnsicht("Default-Projekt-Ansicht", ProjektUtils.getKontoRootUser(getDataServer()), true, true);
		}
		return defaultAnsicht;
	}

	/**
	 * Same as the project variant for account views, those with the project flag off.
	 */
	public ProjektkostenAnsicht getDefaultProjektkostenAnsichtKTO() {
		if (!isServer())
		{
			return (ProjektkostenAnsicht) executeOnServer();
		}

		ProjektkostenAnsicht defaultAnsicht = getAllProjektKostenAnsicht().stream()
				.filter(ansicht -> !ansicht.getProjektansicht())
				.filter(ansicht -> ansicht.getDefaultAnsicht())
				.findFirst()
				.orElse(null);
		if (defaultAnsicht == null) {
			defaultAnsicht = createProjektKostenAnsicht("Default-Konto-Ansicht", ProjektUtils.getKontoRootUser(getDataServer()), false, true);
		}
		return defaultAnsicht;
	}


	/**
	 * Returns the first view flagged as COPQ, or null; nothing is created here.
	 */
	public ProjektkostenAnsicht getProjektkostenAnsichtCopqReport() {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer();
		}

		return getAllProjektKostenAnsicht().stream()
				.filter(ProjektkostenAnsicht::getCopq)
				.findFirst()
				.orElse(null);

	}

	/**
	 * Public creation always makes a non-default account view, which is therefore not visible.
	 */
	public ProjektkostenAnsicht createProjektKostenAnsicht(String bezeichnung, KontoElement kontoElement)
	{
		if (!isServer())
		{
			return (ProjektkostenAnsicht) executeOnServer(bezeichnung, kontoElement);
		}

		return createProjektKostenAnsicht(bezeichnung, kontoElement, false, false);
	}

	private ProjektkostenAnsicht createProjektKostenAnsicht(String bezeichnung, KontoElement kontoElement, boolean projektansicht, boolean isDefault)
	{
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer(bezeichnung, kontoElement);
		}

		// The account element is stored by object under its id column; visible takes the default
		// flag.
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("kontoelement_id", kontoElement);
		attributes.put("projektansicht", projektansicht);
		attributes.put("default_ansicht", isDefault);
		attributes.put("visible", isDefault);

		ProjektkostenAnsicht ansicht = (ProjektkostenAnsicht) getObject(
				createObject(ProjektkostenAnsicht.class, attributes));

		ansicht.createFreierText(getDataServer().getSystemSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, bezeichnung, "",
				true);

		// A new view gets its configuration initialized right away, so callers do not need to do
		// it.
		ansicht.initAllProjektkostenAnsichtKonfiguration();

		return ansicht;
	}

	public void initAllProjektKostenAnsicht()
	{
		// Initializes the configuration of every existing view, then makes sure both default views
		// exist.
		if (!isServer())
		{
			executeOnServer();
		}
		else
		{
			getAllProjektKostenAnsicht().stream().forEach(ansicht -> ansicht.initAllProjektkostenAnsichtKonfiguration());
			// Defaults are checked after the loop; a default created here is initialized inside
			// its creation.
			getDefaultProjektkostenAnsichtPSE();
			getDefaultProjektkostenAnsichtKTO();
		}
	}

	public List<ProjektkostenAnsichtKonfigurationDC> getAllProjektkostenAnsichtKonfigurationDC(KontoElement kontoElement)
	{
		// Returns the view configurations of an account as data objects, sorted by the position of
		// their view; a null account gives an empty list.
		if (!isServer())
		{
			return (List<ProjektkostenAnsichtKonfigurationDC>)executeOnServer(kontoElement);
		}
		else
		{
			if (kontoElement == null)
			{
				return Collections.emptyList();
			}
			return kontoElement.getAllProjektkostenAnsichtKonfiguration().stream()
					.sorted((a,b) -> a.getProjektkostenAnsicht().getPos() - b.getProjektkostenAnsicht().getPos())
					.map(konf -> new ProjektkostenAnsichtKonfigurationDC(konf))
					.collect(Collectors.toList());
		}
	}
	

	/**
	 * First element with the full number whose template flag matches isTemplate, or null.
	 */
	public ProjektElement getProjektElementByProjektNummerFull(String projektnummerFull, boolean isTemplate)
	{
		if (!isServer())
		{
			return (ProjektElement)executeOnServer(projektnummerFull, isTemplate);
		}
		else
		{
			return getProjektElementByProjektNummerFull(Collections.singletonList(projektnummerFull)).stream()
					.filter(pse -> isTemplate ? pse.getIsTemplate() : !pse.getIsTemplate())
					.findFirst()
					.orElse(null);
		}
	}

	public List<ProjektElement> getProjektElementByProjektNummerFull(String projektnummerFull)
	{
		if (!isServer())
		{
			return (List<ProjektElement>)executeOnServer(projektnummerFull);
		}
		else
		{
			return getProjektElementByProjektNummerFull(Collections.singletonList(projektnummerFull));
		}
	}

	/**
	 * Loads elements for several full numbers with one IN condition; duplicates in the input
	 * produce no duplicate rows.
	 */
	public List<ProjektElement> getProjektElementByProjektNummerFull(Collection<String> projektnummerFullList)
	{
		if (!isServer())
		{
			return (List<ProjektElement>)executeOnServer(projektnummerFullList);
		}
		else
		{
			// Hochkommata verdoppeln, damit die Nummern als SQL-Literale sicher sind
			String inKriterium = projektnummerFullList.stream()
					.map(projektnummerFull -> "'" + String.valueOf(projektnummerFull).replace("'", "''") + "'")
					.collect(Collectors.joining(", "));
			return getAll(ProjektElement.class, "projektnummer_full IN (" + inKriterium + ")", null);
		}
	}
	
	/**
	 * Asks the default number strategy of the business area and type whether a project with that
	 * full number may be created; an empty list means no conflict, and without a strategy the only
	 * issue is KEINE_STRATEGIE.
	 */
	public List<SetProjektnummerIssue> canCreateProjekt(Geschaeftsbereich geschaeftsbereich, Projekttyp projekttyp, String projektnummerFull, boolean template)
	{
		if (!isServer())
		{
			return (List<SetProjektnummerIssue>)executeOnServer(geschaeftsbereich, projekttyp, projektnummerFull, template);
		}
		else
		{
			ProjektnummerStrategie strategie = ProjektnummerStrategie.getDefault(getDataServer(), geschaeftsbereich, projekttyp);
			if (strategie == null)
			{
				return Collections.singletonList(SetProjektnummerIssue.KEINE_STRATEGIE);
			}
			
			return strategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), null, projektnummerFull, template);
		}
	}

	/**
	 * Creates a root project after the number strategy reported no conflicts; conflicts or any
	 * failure during creation are logged and return null.
	 */
	public ProjektElement createProjekt(Projekttyp projekttyp, Geschaeftsbereich geschaeftsbereich, String projektnummerFull, String bezeichnung, String beschreibung, Date start, Date ende,
			Person ersteller, Person ansprechpartner, boolean template)
	{
		if (!isServer())
		{
			return (ProjektElement)executeOnServer(projekttyp, geschaeftsbereich, projektnummerFull, bezeichnung, beschreibung, start, ende, ersteller, ansprechpartner, template);
		}
		else
		{
			// The strategy is asked before anything is written, so a conflicting number creates
			// nothing.
			List<SetProjektnummerIssue> konflikte = canCreateProjekt(geschaeftsbereich, projekttyp, projektnummerFull, template);
			if (!konflikte.isEmpty())
			{
				String konflikteAsString = konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
				log.error("Projekt {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, konflikteAsString);
				return null;
			}
			
			// Initial status for the type; a type without one stores a null status string.
			ProjektElementStatus status = ProjektElementStatus.getInitialFor(projekttyp);
			Object statusAsString = null;
			if (status != null)
			{
				statusAsString = status.name();
			}
			
			try
			{
				ProjektnummerStrategie strategie = ProjektnummerStrategie.getDefault(getDataServer(), geschaeftsbereich, projekttyp);
				HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("projekt_typ_str", projekttyp.name());
				attributes.put("a_geschaeftsbereich_id", geschaeftsbereich);
				// No parent, so the created element is a root project.
				attributes.put("projektelement_id", null);
				attributes.put("projektnummer_strategie_name", strategie.name());
				attributes.put("projektnummer_full", projektnummerFull);
				attributes.put("name", bezeichnung);
				// TODO: Beschreibung??
				attributes.put("laufzeit_start", start);
				attributes.put("laufzeit_ende", ende);
				attributes.put("anfangstermin_start", start);
				attributes.put("anfangstermin_ende", ende);
				attributes.put("ersteller_person_id", ersteller);
				attributes.put("proj_person_id", ansprechpartner);
				attributes.put("is_template", template);
				attributes.put("status_string", statusAsString);
				// The status date is the server date at creation.
				attributes.put("status_date", getDataServer().getServerDate());
	
				return (ProjektElement) getObject(createObject(ProjektElement.class, attributes));
			}
			catch(Exception e)
			{
				// Any exception while creating the element ends here with null; the exception
				// itself is not logged.
				log.error("Projektelement {} kann nicht angelegt werden. Problem mit der Projektnummer-Strategie", projektnummerFull);
				return null;
			}
		}
	}

	/**
	 * Creates a KST project for a cost centre and fiscal year, running from the year's beginning
	 * to its end, then links the cost centre. These dates are what
	 * getFreieGeschaeftsJahreFuerKostenstellenProjekt matches against.
	 */
	public ProjektElement createKostenstellenProjekt(Geschaeftsbereich geschaeftsbereich, Costcentre kostenstelle, Geschaeftsjahr jahr, String bezeichnung, String beschreibung, Person ersteller,
			Person ansprechpartner)
	{
		if (!isServer())
		{
			return (ProjektElement)executeOnServer(geschaeftsbereich, kostenstelle, jahr, bezeichnung, beschreibung, ersteller, ansprechpartner);
		}
		else
		{
			// A null number means no free number was found or another conflict occurred.
			String projektnummerFull = getProjektnummerFullForKostenstellenProjekt(geschaeftsbereich, kostenstelle, jahr);
			if (projektnummerFull == null)
			{
				log.error("Das Kostenstellen-Projekt kann nicht angelegt werden. Konflikt beim Erzeugen der Projektnummer");
				return null;
			}

			ProjektElement projekt = createProjekt(Projekttyp.KST, geschaeftsbereich, projektnummerFull, bezeichnung, beschreibung, jahr.getBeginn(), jahr.getEnde(), ersteller, ansprechpartner, false);
			if (projekt == null)
			{
				log.error("Das Kostenstellen-Projekt konnte nicht angelegt werden.");
			}
			else
			{
				// The cost centre is set only after the project was created.
				projekt.setKostenstelle(kostenstelle);
			}
			return projekt;
		}
	}

	/**
	 * First element with the given SAP identifier, or null.
	 */
	public ProjektElement getProjektElementBySapIdentifier(String sapIdentifier)
	{
		if (!isServer())
		{
			return (ProjektElement)executeOnServer(sapIdentifier);
		}
		else
		{
			// Hochkommata verdoppeln, damit der Identifier als SQL-Literal sicher ist
			List<ProjektElement> result = getAll(ProjektElement.class, "sap_identifier = '" + String.valueOf(sapIdentifier).replace("'", "''") + "'", null);
			return result.isEmpty() ? null : result.get(0);
		}
	}

	/**
	 * Tries the numbers cost centre number, fiscal year and counter 1 to 999 in order and returns
	 * the first one without conflicts. Example: "K10-<year>-1" taken and "-2" free yields "-2".
	 */
	public String getProjektnummerFullForKostenstellenProjekt(Geschaeftsbereich geschaeftsbereich, Costcentre kostenstelle, Geschaeftsjahr jahr)
	{
		if (!isServer())
		{
			return (String)executeOnServer(geschaeftsbereich, kostenstelle, jahr);
		}
		else
		{
			// Without cost centre or fiscal year there is no number.
			if (kostenstelle == null || jahr == null)
			{
				return null;
			}

			for (int i = 1; i < 1000; i++)
			{
				String projektnummerFull = kostenstelle.getNummer() + "-" + jahr.getJahre() + "-" + i;
				List<SetProjektnummerIssue> konflikte = canCreateProjekt(geschaeftsbereich, Projekttyp.KST, projektnummerFull, false);
				if (konflikte.isEmpty())
				{
					return projektnummerFull;
				}
				else if (konflikte.size() > 1 || !SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN.equals(konflikte.get(0)))
				{
					// Any conflict other than a single "number already taken" ends the search with
					// null, since the next counter would not help.
					return null;
				}
			}
			return null;
		}
	}

	/**
	 * Lists AAM settings entries for products, phases and root causes per query type, grouped
	 * either per business area or per GB ordering node. Example: 3 products, 4 phases, 2 root
	 * causes and 5 types give 3 + 4 + 10 = 17 entries per group.
	 */
	public List<IGbEinstellungenEntry> getGbEinstellungenAAM(boolean einstellungenJeGeschaeftsbereich)
	{
		if (!isServer())
		{
			return (List<IGbEinstellungenEntry>)executeOnServer(einstellungenJeGeschaeftsbereich);
		}
		else
		{
			// The query types are kept, since every root cause is paired with each of them.
			List<ProjectQueryType> queryTypes = getDataServer().getAllEMPSObjects(ProjectQueryType.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichProjektphase.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichQueryProduct.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichRootCauseQueryType.class, null);

			// Depth-first from the root: only operative or untyped nodes are entered, and a
			// GB-criterion node is collected without descending below it.
			List<Ordnungsknoten> ordnungsknoten = new ArrayList<>();
			Stack<Ordnungsknoten> stack = new Stack<>();
			stack.add(getOrdnungsbaumWurzel());
			while (!stack.isEmpty())
			{
				Ordnungsknoten current = stack.pop();
				if (current.isOperativKnoten() || current.getTyp() == null)
				{
					if (OrdnungsknotenKriterium.GB.equals(current.getOrdnungsknotenKriterium()))
					{
						ordnungsknoten.add(current);
					}
					else
					{
						stack.addAll(current.getChildren());
					}
				}
			}
			
			// true gives one group per business area, labelled with that area; false gives one
			// group per GB node with all its business areas.
			if (einstellungenJeGeschaeftsbereich)
			{
				return getAllGeschaeftsbereiche().stream().map(gb -> {
					List<IGbEinstellungenEntry> resultForGeschaeftsbereich = new ArrayList<>();
					// When several GB nodes contain the area, any one of them names the group.
					Ordnungsknoten gruppe = ordnungsknoten.stream()
							.filter(ok -> ok.getGeschaeftsbereiche().contains(gb))
							.findAny()
							.orElse(null);
					
					// A business area that no GB node contains gets no entries.
					if (gruppe == null)
					{
						return resultForGeschaeftsbereich;
					}
					
					// TODO: optimize
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null).stream()
							.map(elem -> new GbEinstellungenEntryProdukt(elem, gruppe.getName(), gb))
							.collect(Collectors.toList()));
					
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(Projektphase.class, null).stream()
							.map(elem -> new GbEinstellungenEntryProjektphase(elem, gruppe.getName(), gb))
							.collect(Collectors.toList()));
					
					// Each root cause yields one entry per query type.
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null).stream()
							.map(elem -> queryTypes.stream()
									.map(type -> new GbEinstellungenEntryGrund(elem, type, gruppe.getName(), gb))
									.collect(Collectors.toList()))
							.flatMap(Collection::stream)
							.collect(Collectors.toList()));
					
					return resultForGeschaeftsbereich;
				})
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
			}
			else
			{
				// Per-node entries carry the node's full list of business areas, so saving one
				// entry affects every one of them.
				return ordnungsknoten.stream().map(ok -> {
					List<IGbEinstellungenEntry> resultForGeschaeftsbereich = new ArrayList<>();
					
					// TODO: optimize
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null).stream()
							.map(elem -> new GbEinstellungenEntryProdukt(elem, ok.getName(), ok.getGeschaeftsbereiche()))
							.collect(Collectors.toList()));
					
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(Projektphase.class, null).stream()
							.map(elem -> new GbEinstellungenEntryProjektphase(elem, ok.getName(), ok.getGeschaeftsbereiche()))
							.collect(Collectors.toList()));
					
					resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null).stream()
							.map(elem -> queryTypes.stream()
									.map(type -> new GbEinstellungenEntryGrund(elem, type, ok.getName(), ok.getGeschaeftsbereiche()))
									.collect(Collectors.toList()))
							.flatMap(Collection::stream)
							.collect(Collectors.toList()));
					
					return resultForGeschaeftsbereich;
				})
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
			}
		}
	}

	/**
	 * Saves changed settings entries in one transaction by setting the enabled flag on every
	 * business area listed in each entry; an empty or null list returns true without a
	 * transaction.
	 */
	public boolean saveGbEinstellungenAAM(List<IGbEinstellungenEntry> entries)
	{
		if (!isServer())
		{
			return (Boolean)executeOnServer(entries);
		}
		else
		{
			if (entries != null && !entries.isEmpty())
			{
				return getDataServer().executeInTransaction(new Runnable()
				{
					@Override
					public void run()
					{
						// Unchanged entries are skipped.
						entries.stream()
							.filter(entity -> entity.isChanged())
							.forEach(entity -> {
								if (entity instanceof GbEinstellungenEntryProdukt)
								{
									GbEinstellungenEntryProdukt ent = (GbEinstellungenEntryProdukt)entity;
									ProjectQueryProduct projectQueryProduct = (ProjectQueryProduct) getObject(ent.getProjectQueryProductId());
									ent.getGeschaeftsbereichIds().stream().forEach(id -> {
										Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) getObject(id);
										geschaeftsbereich.setProjectQueryProductEnabled(projectQueryProduct, ent.isSelected());
									});
								}
								else if (entity instanceof GbEinstellungenEntryProjektphase)
								{
									GbEinstellungenEntryProjektphase ent = (GbEinstellungenEntryProjektphase)entity;
									Projektphase projektphase = (Projektphase) getObject(ent.getProjektphaseId());
									ent.getGeschaeftsbereichIds().stream().forEach(id -> {
										Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) getObject(id);
										geschaeftsbereich.setProjektphaseEnabled(projektphase, ent.isSelected());
									});
								}
								else if (entity instanceof GbEinstellungenEntryGrund)
								{
									GbEinstellungenEntryGrund ent = (GbEinstellungenEntryGrund)entity;
									ProjectQueryRootCause projectQueryRootCause = (ProjectQueryRootCause) getObject(ent.getProjectQueryRootCauseId());
									ProjectQueryType projectQueryType = (ProjectQueryType) getObject(ent.getProjectQueryTypeId());
									ent.getGeschaeftsbereichIds().stream().forEach(id -> {
										Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) getObject(id);
										geschaeftsbereich.setProjectQueryRootCauseEnabled(projectQueryRootCause, projectQueryType, ent.isSelected());
									});
								}
								else
								{
									// An entry of another type aborts the run inside the
									// transaction with an exception.
									throw new RuntimeException("Unbekannter Typ");
								}
							});
					}
				});
			}
			else
			{
				return true;
			}
		}
	}

	/**
	 * Lists bookable accounts only, optionally without revenue or calculation accounts or limited
	 * to those computed in the cost view, sorted by number.
	 */
	public List<KontoElement> getAllKontenSortedByNumber(boolean withErloesKonto, boolean withRechenKonto, boolean onlyWirdGerechnet)
	{
		if (!isServer())
		{
			return (List<KontoElement>)executeOnServer(withErloesKonto, withRechenKonto, onlyWirdGerechnet);
		}
		else
		{
			// Numbers are compared as text, so "10" sorts before "9".
			return getAllKontoElemente().stream()
					.filter(kElem -> kElem.getIskonto())
					.filter(kElem -> withErloesKonto ? true : !kElem.getIsErloesKonto())
					.filter(kElem -> withRechenKonto ? true : !kElem.getIsRechenKonto())
					.filter(kElem -> onlyWirdGerechnet ? kElem.isWirdGerechnetInProjektkostenAnsicht() : true )
					.sorted((a,b) -> a.getNummer().compareTo(b.getNummer()))
					.collect(Collectors.toList());
		}
	}

	/**
	 * Created on first use for the server, on server and client alike.
	 */
	public APZuordnungUtils getAPZuordnungUtils()
	{
		if (apZuordnungUtils == null)
		{
			apZuordnungUtils = new APZuordnungUtils(server);
		}
		return apZuordnungUtils;
	}

	/**
	 * An empty list: changes to this object have no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
