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

public class Projektmanagement extends PersistentAdmileoObject
{
	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	public static final int MAX_SUCHERGEBNISSE_PROJEKTELEMENT = 250;
	private final transient DataServer server;

	/** Die Datenbankverbindung */
    private final transient ObjectStore objectStore;
    
	public static final TranslatableString STR_ERSATZPLAN_FUEHREND = new TranslatableString("<html>Die Summe der als führend gekennzeichneten Ersatzpläne. Der Ersatz-Plan ist ein im %1s eingebbarer temporärer Planwert. Er kann verwendet werden, falls in %2s noch kein Plan angegeben wurde.<br>Das Datum ist das Datum der letzten Änderung eines Ersatzplans.</html>",new Object[0]);

    public Projektmanagement(DataServer server)
    {
        this.server = server;
        this.objectStore = server.getObjectStore();
    }


    public List<ProjektElement> getAllTemplates(Projekttyp projekttyp){
    	return this.<ProjektElement>getAll(ProjektElement.class, "is_template is true and projektelement_id is null and projekt_typ_str = '"+projekttyp.name()+"'", Collections.singletonList("projektnummer_full"));
    }

    public HashMap<Geschaeftsjahr, List<Costcentre>> getFreieGeschaeftsJahreFuerKostenstellenProjekt(final Team team)
    {
    	// On a client the call is forwarded with the same arguments, and the server's result is
    	// returned unchanged. The server branch below does the actual work.
    	if(!isServer())
    	{
    		return (HashMap<Geschaeftsjahr, List<Costcentre>>)executeOnServer(team);
    	}
    	// Stays null when the team has no cost centre assignments, so callers see null rather than
    	// an empty map in that case.
    	HashMap<Geschaeftsjahr, List<Costcentre>> retMap = null;
    	List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
    	if (!allXTeamCostcentre.isEmpty())
    	{
    		retMap = new HashMap<Geschaeftsjahr, List<Costcentre>>();

    		Company company = team.getCurrentCompany();
    		List<Geschaeftsjahr> allGeschaeftsjahre = new ArrayList<>();
    		for (Geschaeftsjahr geschaeftsjahr : company.getAllGeschaeftsjahre()) {
    			// Closed fiscal years are skipped, so they never appear as keys.
    			if(!geschaeftsjahr.getIsAbgeschlossen())
    				allGeschaeftsjahre.add(geschaeftsjahr);
    		}

    		for (Geschaeftsjahr gj : allGeschaeftsjahre)
    		{
    			// The set is rebuilt for every fiscal year because removeAll below changes it, and
    			// each year must start from the team's full set of cost centres.
    			Set<Costcentre> kostenstellen = new HashSet<Costcentre>();
    			for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
    				kostenstellen.add(xTeamCostcentre.getCostcentre());
    			}

    			// A cost centre counts as taken for a year only if some root KST project uses it
    			// with a start equal to the year's beginning and an end equal to the year's end.
    			// Projects with any other date range do not remove it.
    			List<Costcentre> usedCC = this.<Costcentre>getAll(Costcentre.class, " id in (select a_costcentre_id from projektelement where projektelement_id is null and projekt_typ_str = '"+Projekttyp.KST.name()+"' and "+attributEqualsDate("laufzeit_start", gj.getBeginn())+" and "+ attributEqualsDate("laufzeit_ende", gj.getEnde())+")", null) ;
    			kostenstellen.removeAll(usedCC);
    			// What remains for each year are the cost centres still free for a new cost centre
    			// project.
    			retMap.put(gj, new LinkedList<Costcentre>(kostenstellen));
        	}

		}
		return retMap;

    }

    public List<ProjektSearchDataCollection> searchProjektElement(String searchFor, Set<String> searchInFields, Ordnungsknoten ordnungsknoten){
    	if(!isServer()){
    		return (List<ProjektSearchDataCollection>) executeOnServer(searchFor, searchInFields, ordnungsknoten);
    	}

    	Locale defaultLocale = new Locale(getDataServer().getSystemSprache().getIso1());
    	List<AdmileoSearchQueryFilter> filters = new ArrayList<>();
    	filters.add(new AdmileoSearchQueryFilter("contentClass", AdmileoFilterCategoryOperator.OR, Collections.singleton("ProjektElementCls")));
    	// Integer.MAX_VALUE means the search result count is not capped here. The only narrowing
    	// is the Ordnungsknoten filter below.
    	AdmileoSearchQuery query = new AdmileoSearchQuery(searchFor, Integer.MAX_VALUE, filters, searchInFields, AdmileoSearchQuery.AdmileoQueryType.SHORT_SEARCH_TERM_QUERY, defaultLocale);
    	AdmileoSearchResult result = getDataServer().getRcSearchFacade().query(RcProjekteSearchIndex.class, query);
    	List<ProjektElement> list = result.getResults().stream().map(o -> (ProjektElement) getObject(Long.parseLong(o.getId()))).filter(pse -> {
    		// Without an Ordnungsknoten every hit is kept. Otherwise a hit is kept only if the
    		// given node lies on the path from its root element's parent node up to the root.
    		if (ordnungsknoten == null) {
    			return true;
    		}
    		Ordnungsknoten ok = pse.getRootElement().getParentOrdnungsknoten();
    		return ok.getAllToRootElement(true).contains(ordnungsknoten);
    	}).collect(Collectors.toList());

    	if (!list.isEmpty()) {
    		log.info("PROJEKTMANAGEMENT - result <173327797>: " + (list.get(0).getId() == 173327797L));
    	}
    	return list.stream().map(pse -> new ProjektSearchDataCollection(pse)).collect(Collectors.toList());
    }


    public List<KostenBuchung> searchKostenbuchung(String pattern){
    	if(!isServer()){
    		return (List<KostenBuchung>) executeOnServer(pattern);
    	}
    	String p = StringUtils.arrangeSearchString(pattern);
    	// Single quotes are doubled because the pattern is placed inside a quoted SQL literal.
    	p = p.replace("'", "''");

    	String selectionExpression = " lower ( nummer ) like '" + p + "' OR  lower ( bezeichnung ) like '" + p + "' OR  lower ( beschreibung ) like '" + p + "'";

    	LazyList<KostenBuchung> all = this.<KostenBuchung>getAll(KostenBuchung.class, selectionExpression, Collections.singletonList("nummer"));

    	ThreadContext context = getThreadContext();
    	List<KostenBuchung> retList = new ArrayList<>();
    	for(KostenBuchung kb : all){
    		XProjektKonto xProjektKonto = kb.getXProjektKonto();
    		Optional<ProjektElement> projektElement = xProjektKonto.getProjektElement();
			// Bookings whose account has no project element, or whose project element is not
			// available to the current thread context, are dropped.
			if(projektElement.isPresent() && projektElement.get().isAvailableFor(context)){
				retList.add(kb);
			}
    	}
    	return retList;
    }


    public ProjektElement getProjektElementById(long id){
    	return (ProjektElement) getObject(id);
    }

    public List<ProjektElement> searchProjektElementByName(String namePart, boolean rootOnly) {
        // A user's "*" wildcard becomes the SQL "%". The name is compared lower-cased, so matching
        // ignores case.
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
    	return getAll(ProjektElement.class, "projektelement_id is null", null);
    }



    public List<LieferUndLeistungsart> searchLieferUndLeistungsArtByName(String namePart)
    {
        namePart = namePart.replace( "*", "%" );
        namePart = namePart.replace("'", "''");
        // Unlike the name search for project elements, this comparison does not lower-case, so it
        // depends on case.
        return getAll(LieferUndLeistungsart.class, "name like '" + namePart + "'", null);
    }

    public LieferUndLeistungsart createLieferUndLeistungsArtElement(String name, String bezeichnung, boolean isLeaf)
    {
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("name", name);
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
        if(!isServer()) return (HashMap<XLeistungsartKostenstelle, XLeKoValidity>) executeOnServer(date, intern);

        HashMap<XLeistungsartKostenstelle, XLeKoValidity> retMap = new HashMap<>();

        for(Activity activity : getDataServer().getAllActivities()) {
            // With intern null every valid activity is taken. With intern set to either value, all
            // activities are still taken when Leistungsarten have no account assignments.
            // Otherwise only activities marked internal are taken, and a missing flag counts as
            // not internal.
            if(activity.isGueltig(date) &&
                    (intern == null
                            || (!ProjektUtils.getLeistungsartenHabenKontozuordnungen(getDataServer()) || activity.isIntern().orElse(false))
                    )
            ) {
                for(XLeistungsartKostenstelle xLeKo : activity.getXLeistungsartKostenstellen()) {
                    XLeKoValidity valid = XLeKoValidity.VALID;
                    // A validity end that is not after the date, including one equal to it, marks
                    // the entry as expired. The hourly rates are then not checked.
                    if(xLeKo.getGueltigBis() != null && !xLeKo.getGueltigBis().afterDate(date))
                        valid = XLeKoValidity.NOT_VALID_DATE;
                    else {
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


    public List<KostenBuchung> searchKostenBuchungByNummer(String nummer) {
        String searchString = nummer.replace('*','%');
        searchString = searchString.replace("'", "''");
        return this.getAll(KostenBuchung.class, "nummer like '" + searchString + "'", null);
    }

    public LieferUndLeistungsart getLieferUndLeistungsArtRoot() {
        List l = getAll(LieferUndLeistungsart.class, "liefer_und_leistungsart_id is NULL", null);
        // When several root entries exist, the first one returned is used. When none exist, the
        // result is null.
        return l.size() == 0 ? null : (LieferUndLeistungsart) l.get(0);
    }

    public ProjektUntertyp createProjektUntertyp(Projekttyp projekttyp, Geschaeftsbereich geschaeftsbereich, boolean is_default)
    {
    	return createProjektUntertyp(projekttyp, null, null, geschaeftsbereich, is_default);
    }

    public ProjektUntertyp createProjektUntertyp(Projekttyp projekttyp, String name, String beschreibung, Geschaeftsbereich geschaeftsbereich, boolean is_default)
    {
    	final HashMap<String, Object> attributes = new HashMap<String, Object>();
    	attributes.put("is_default", is_default);
    	attributes.put("a_geschaeftsbereich_id", geschaeftsbereich);
    	attributes.put("projekt_typ_str", projekttyp.name());

    	ProjektUntertyp projektUntertyp = (ProjektUntertyp) getObject(createObject(ProjektUntertyp.class, attributes));
    	if(name == null)
    	{
    		// A missing name gets a default text, chosen by whether the subtype is the default
    		// one.
    		if(is_default)
    			name = "Standard Projektuntertyp";
    		else
    			name = "Projektuntertyp";
    	}
    	projektUntertyp.createFreierText(projektUntertyp.getRealSprache(), null, name, beschreibung, true);
    	return projektUntertyp;
    }

    public ProjektUntertyp getDefaultProjektUnterTyp(Geschaeftsbereich geschaeftsbereich, Projekttyp projektTyp) {
    	ProjektUntertyp ret = null;
    	if (geschaeftsbereich != null && projektTyp != null) {
    		// The subtype is looked up, and created if needed, under the pendant project type when
    		// one exists. So both types of a pair share one default subtype.
    		final Projekttyp pendant = projektTyp.getPendantProjekttyp();
        	if (pendant != null)
        	{
        		projektTyp = pendant;
        	}
        	List<ProjektUntertyp> list = this.<ProjektUntertyp>getAll(ProjektUntertyp.class, "projekt_typ_str = '" + projektTyp.name() + "' AND a_geschaeftsbereich_id = " + geschaeftsbereich.getId() + " AND is_default = TRUE", null);
            if(!list.isEmpty() && list.get(0) instanceof ProjektUntertyp)
            {
                ret = (ProjektUntertyp)list.get(0);
            }
            else
            {
            	// Side effect: a missing default subtype is created and persisted here. Repeated
            	// calls therefore return the same object afterwards.
            	log.info("Standard PUT erstellt für GB {} und P-Typ {}", geschaeftsbereich, projektTyp);
                ret = createProjektUntertyp(projektTyp, geschaeftsbereich, true);
            }
    	}
    	return ret;
    }

    /**
     * Synchronized so that two calls on this instance cannot read the same maximum position and
     * create fields with equal positions.
     */
    public synchronized MtaTextfeld createMtaTextfeld(String name, String beschreibung, boolean isMandatory)
	{
    	if(!isServer()) return (MtaTextfeld)executeOnServer(name, beschreibung, isMandatory);

		// An empty or null name creates nothing and yields null.
		if(name == null || name.isEmpty()) return null;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("is_mandatory", isMandatory);

		// The new field takes position max(position) + 1. For example, with an existing maximum of
		// 7 it gets 8.
		List<Map> evaluate = super.getDataServer().getObjectStore().evaluate(Arrays.asList(new String[]{"max(position) as value"}), Arrays.asList(new String[]{"mta_textfeld"}), null);
		if(evaluate == null || evaluate.size() != 1) return null;

		Integer value = (Integer) evaluate.get(0).get("value");
		// If the table holds no text fields yet, max is null. Then nothing is created and null is
		// returned, so the first field cannot be created through this method.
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
     * The visibility values are narrowed to short for transport to the client. The client widens
     * them back in getVisibleProjektIDs.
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
    			ret.put(entry.getKey(), (short) (int) entry.getValue().getValue());
    		}
    	}
		return ret;
	}

    private Map<Long, ProjectVisibility> visibleProjektIDs;
    /**
     * On the server the map is computed on every call for the current thread context. On a client
     * it is fetched once and cached in this instance for all later calls.
     */
    public synchronized Map<Long, ProjectVisibility> getVisibleProjektIDs() {
    	if (!isServer()) {
    		// The dummy map is compared by identity. It records that the server sent null, so the
    		// client returns null again without asking the server a second time.
    		if (this.visibleProjektIDs == dummyVisibleProjektIDs) {
    			return null;
    		}
    		if (this.visibleProjektIDs == null) {
    			TLongObjectHashMap<ProjectVisibility> theMap = new TLongObjectHashMap<>();

    			Map<Long, Short> visibleProjektIDsMap = getVisibleProjektIDsMap();
    			if (visibleProjektIDsMap != null) {
    				for (Map.Entry<Long, Short> entry : visibleProjektIDsMap.entrySet()) {
    					theMap.put(entry.getKey().longValue(),
    							new ProjectVisibility(entry.getValue().longValue()));
    				}
    				// The Trove map stores primitive long keys, and the decorator exposes it as a
    				// Map<Long, ProjectVisibility>.
    				this.visibleProjektIDs = new TLongObjectMapDecorator<ProjectVisibility>(theMap);
    			} else {
    				this.visibleProjektIDs = dummyVisibleProjektIDs;
    			}
    		}
    		return visibleProjektIDs;
    	}
    	return ProjektVisibilityManager.getInstance().getVisibleProjektIDsForUser(this.getThreadContext(), this.getObjectStore());
	}

	public Collection<Arbeitspaket> getAllUmbuchungspflichtigeArbeitspakete()
	{
		if(!isServer()) return (Collection<Arbeitspaket>)executeOnServer();

		// Only elements whose settings allow rebooking are considered. Elements that are
		// commercially closed are skipped.
		List<ProjektSettings> all = getAll(ProjektSettings.class, "is_apv_umbuchen_erlaubt is true", null);
        // A set is used so that a work package reached through several settings is returned only
        // once.
        Set<Arbeitspaket> ret = new HashSet<>();
        for (ProjektSettings projektSettings : all) {
        	ProjektElement p = projektSettings.getProjektElement();
        	if(p != null && !Objects.equals(ProjektElementStatus.KAUFM_ABGESCHLOSSEN, p.getStatus()))
        		ret.addAll(p.getAllArbeitspakete());
        }
        return ret;
	}

	public List<ProjektElement> getProjektElementeNichtUebertragenSeitXTagen(Integer x)
	{
		if (x != null){
			long millis = getServerDate().getTime();
			// The 24L makes the product a long, so large day counts do not overflow int. For
			// example, x = 3 gives 3 * 86,400,000 = 259,200,000 ms before the server time.
			long vorXTagen =  millis - x * 24L*60*60*1000;
			return this.<ProjektElement>getAll(ProjektElement.class,"is_template is false and uebertragen_erp < " + vorXTagen , null);
		}
		else{
			// A null day count selects the non-template elements that were never transferred at
			// all.
			return this.<ProjektElement>getAll(ProjektElement.class,"is_template is false and uebertragen_erp is null" , null);
		}
	}

	public List<ProjektUntertyp> getProjektUnterTypenForGbPtyp(Geschaeftsbereich gb, Projekttyp pTyp){
			List<ProjektUntertyp> ret = new LinkedList<ProjektUntertyp>();
			for (ProjektUntertyp projektUntertyp : getAllProjektUnterTypen()) {
				// Business area and project type are compared by reference, not by equals.
				if(projektUntertyp.getGeschaeftsbereich() == gb && projektUntertyp.getProjekttyp() == pTyp){
					ret.add(projektUntertyp);
				}
			}
			return ret;
	}

	public List<ProjektUntertyp> getProjektunterTypen(Projekttyp typ)
	{
		final Projekttyp pendant = typ.getPendantProjekttyp();
    	// This searches by the pendant type's name, not by the name of the type that was passed
    	// in.
    	return this.<ProjektUntertyp>getAll(ProjektUntertyp.class, "projekt_typ_str = '" + pendant.name() + "'", null);
	}

	public List<ProjektUntertyp> getAllProjektUnterTypen()
	{
		return this.<ProjektUntertyp>getAll(ProjektUntertyp.class);
	}

	public List<Geschaeftsbereich> getAllGeschaeftsbereicheForKstProjekte(){
		if(!isServer()){
			return (List<Geschaeftsbereich>)executeOnServer();
		}
		// The TreeSet removes duplicate business areas and returns them in their natural order.
		Set<Geschaeftsbereich> retSet = new TreeSet<Geschaeftsbereich>();
		List<Ordnungsknoten> all = getAll(Ordnungsknoten.class, "ordnungsknotenkriterium_str = '" + OrdnungsknotenKriterium.GB.name() + "' and projekt_typ_str = '" + Projekttyp.KST.name() + "'", null);
		// When no GB node exists for KST projects, all business areas are returned unfiltered.
		if(all.isEmpty()){

			return server.getAllgeschaeftsbereiche();
		}
		for (Ordnungsknoten ordnungsknoten : all) {
			List<Ordnungsknoten> allToRootElement = ordnungsknoten.getAllToRootElement(false);
			for (Ordnungsknoten ok : allToRootElement) {
				// Walking from the node toward the root, only the first node with criterion GB
				// contributes its business areas. Nodes further up are ignored.
				if(ok.getOrdnungsknotenKriterium() != null && ok.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.GB){
					retSet.addAll(ok.getGeschaeftsbereiche());
					break;
				}

			}
		}
		return new LinkedList<Geschaeftsbereich>(retSet);
	}

	public Collection<Arbeitspaket> getAllArbeitspakete()
    {
        return getAll(Arbeitspaket.class);
    }

	public Collection<Arbeitspaket> getAllArbeitspakete(final int aptypKonstante)
	{
		APTyp typ = server.getApTypByJavaConstant(aptypKonstante);
		// The Java constant is first resolved to its work package type, and the packages are then
		// selected by that type's id.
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

}
