/*
 * Serves as the server-side service object for projects: it queries and creates project elements,
 * work packages, cost bookings, sub-types, accounts, cost views and Osb records, and registers the
 * tree models that the getTreeModel methods hand out. Many public methods run in two modes: a
 * client instance hands the call and its arguments to executeOnServer and casts the result, while
 * the server instance runs queries through getAll with SQL selection strings. One instance lives
 * in a static field set by create, and it keeps state that other methods read: on the client a
 * visibility map, on the server the account id lists rebuilt by configuration listeners, a cost
 * cache and lazily built managers. initializeObjectData drives startup in a fixed order, from
 * booked-hour totals and a parallel tree walk to default sub-types, account caches and cost views.
 * Booking and rebooking walk from an assignment up its parents to find the tightest hour or cost
 * limit before hour bookings are created or moved.
 */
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
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.Month;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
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
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg.MapDataTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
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
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcEintrag;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb.OsbTableTyp;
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
import de.belnevex.emps.server.exec.database.Transaction;
import de.belnevex.emps.server.search.result.SearchResult;
import de.belnevex.emps.server.search.result.projekt.ProjektSearchResultEntry;
import java.awt.Color;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds search, lookup and creation methods for project elements,
 * cost bookings, project sub-types and related data, some of which
 * run on the server only.
 */
public class Projektmanagement extends PersistentAdmileoObject
{
	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	public static final int MAX_SUCHERGEBNISSE_PROJEKTELEMENT = 250;

	/**
	 * Shared instance handed out by create; it is set on the first call and never replaced, so a
	 * DataServer passed to any later create call is ignored.
	 */
	private static Projektmanagement instance = null;
	/**
	 * Both fields are final and transient, so they are set only by the constructor and left out of
	 * Java serialization of this object.
	 */
	private final transient DataServer server;
	private final transient ObjectStore objectStore;

	/**
	 * Translatable HTML help text with two placeholders, %1s and %2s, which a caller has to fill
	 * by formatting before display.
	 */
	public final static TranslatableString STR_ERSATZPLAN_FUEHREND = new TranslatableString("<html>Die Summe der als führend gekennzeichneten Ersatzpläne. Der Ersatz-Plan ist ein im %1s eingebbarer temporärer Planwert. Er kann verwendet werden, falls in %2s noch kein Plan angegeben wurde.<br>Das Datum ist das Datum der letzten Änderung eines Ersatzplans.</html>");

	/**
	 * Client-side cache of the visibility map: null means not built yet, and the dummy map marks
	 * that the server answered null, so the server is asked at most once per instance.
	 */
	private Map<Long, ProjectVisibility> visibleProjektIDs;

	/**
	*construktor für projektmangement
	*/
	public Projektmanagement(DataServer server) {
		this.server = server;
		// The object store is fetched once here and getObjectStore returns this same store for the
		// object's lifetime.
		this.objectStore = server.getObjectStore();
	}

	/**
	 * Lazy factory: builds the instance from the first server given and returns that same object
	 * on every later call.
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
		// On the server the map is computed per call for the ClientConnection found in the thread
		// context; a thread without such a connection gets an empty immutable map.
		if (isServer()) {
			final Object ctx = getThreadContext();
			if (ctx instanceof ClientConnection) {
				return ProjektVisibilityManager.getInstance().getVisibleProjektIDsForUser((ClientConnection) ctx , getObjectStore());
			} else {
				return Collections.emptyMap();
			}
		} else {
			// Identity comparison with the sentinel: once the server has answered null, later
			// client calls return null at once instead of asking again.
			if (visibleProjektIDs == dummyVisibleProjektIDs) {
				return null;
			} else if (visibleProjektIDs == null) {
				// The server sends Short codes; each one is wrapped in a ProjectVisibility inside
				// a Trove long-keyed map, and the decorator lets that primitive map be used
				// through the Map<Long, ...> interface.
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
	 * Empty sentinel map used only for its identity; it is never filled, so it must stay a
	 * separate instance from any map built from real data.
	 */
	private final Map<Long, ProjectVisibility> dummyVisibleProjektIDs = new HashMap<>();

	/**
	 * Liefert Map mit allen für den aktuellen Client sichtbaren Projekten/Knoten zurück.
	 *
	 * @return
	 */
	public synchronized Map<Long, Short> getVisibleProjektIDsMap() {
		// The server side turns the visibility objects back into Short codes so a client can
		// rebuild them in getVisibleProjektIDs; each value passes through int and is narrowed to
		// short, keeping its low 16 bits.
		if (isServer()) {
			final Map<Long,ProjectVisibility> vpi = getVisibleProjektIDs();
			Map<Long, Short> ret = null;
			if (vpi != null) {
				ret = new HashMap<>();
				for (Map.Entry<Long, ProjectVisibility> entry : vpi.entrySet()) {
					ret.put(entry.getKey(), (short) (int) entry.getValue().getValue());
				}
			}
			return ret;
		} else {
			// The client fetches the map from the server, which runs the branch above.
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
		// Root templates only: is_template set and no parent element; the type enters the filter
		// by its enum name, and the list is ordered by full project number.
		return getAll(ProjektElement.class, "is_template is true and projektelement_id is null and projekt_typ_str = '"+projekttyp.name()+"'", Collections.singletonList("projektnummer_full"));
	}


	/**
	 * Gibt die Freien Geschäftsjahre zurück, für die das angegebene Team Kostenstellen zugewiesen bekommen hat
	 *
	 * @param team
	 * @return
	 */
	public HashMap<Geschaeftsjahr, List<Costcentre>> getFreieGeschaeftsJahreFuerKostenstellenProjekt(final Team team) {
		// As in many methods here, a client instance hands the call with its arguments to
		// executeOnServer and casts the returned value; everything below runs only on the server.
		if (!isServer()) {
			return (HashMap<Geschaeftsjahr, List<Costcentre>>) executeOnServer(team );
		}


		// Stays null when the team has no cost-centre assignments, so callers get null rather than
		// an empty map in that case.
		HashMap<Geschaeftsjahr, List<Costcentre>> retMap = null;

		final List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
		if(!allXTeamCostcentre.isEmpty()) {
			retMap = new HashMap<>();
			final Company company = team.getCurrentCompany();
			final List<Geschaeftsjahr> allGeschaeftsjahre = new ArrayList<>();
			// Only fiscal years that are not closed are offered.
			for (final Geschaeftsjahr geschaeftsjahr : company.getAllGeschaeftsjahre()) {
				if(!geschaeftsjahr.getIsAbgeschlossen()) {
					allGeschaeftsjahre.add(geschaeftsjahr);
				}
			}

			for (final Geschaeftsjahr gj : allGeschaeftsjahre) {
				// The set is rebuilt for each fiscal year because removeAll below changes it;
				// reusing one set would carry removals from one year into the next.
				final Set<Costcentre> kostenstellen = new HashSet<>();
				for (final XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
					kostenstellen.add(xTeamCostcentre.getCostcentre());
				}

				// The subquery finds cost centres already used by a root KST project whose run
				// time starts and ends exactly on this fiscal year's bounds. Example: a team
				// linked to cost centres A, B and C, with a KST project for B spanning the whole
				// fiscal year, maps that year to A and C; a project covering only part of the year
				// does not remove B.
				final List<Costcentre> usedCC = getAll(
						Costcentre.class," id in (select a_costcentre_id from projektelement where projektelement_id is null and projekt_typ_str = '"
						+ Projekttyp.KST.name() +"' and " + attributEqualsDate("laufzeit_start", gj.getBeginn()) + " and " + attributEqualsDate("laufzeit_ende",gj.getEnde()) + ")", null);
				kostenstellen.removeAll(usedCC);
				// The list order follows HashSet iteration and is not sorted.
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

		// The limit Integer.MAX_VALUE means no cut-off, and the filter keeps only index entries of
		// content class ProjektElementCls.
		AdmileoSearchQuery query = new AdmileoSearchQuery(searchFor, Integer.MAX_VALUE);
		query.addFilter("contentClass", "ProjektElementCls");
		query.addSearchFields(searchInFields);

		final AdmileoSearchResult result = getDataServer().getRcSearchFacade().query(RcProjekteSearchIndex.class, query);

		// Each hit is loaded by id and cast to ProjektElement, filtered by node, sorted by full
		// project number and wrapped; collecting a sorted parallel stream keeps the sorted order
		// in the result list.
		return result
				.getResults()
				.parallelStream()
				.map(o -> (ProjektElement) getObject(o.getId())).filter(pse ->
		{
			// A null node means no restriction.
			if (ordnungsknoten == null) {
				return true;
			}
			// An element matches when the given node appears in the list that
			// getAllToRootElement(true) returns for its root element's parent node, so nodes above
			// the element's own node match as well.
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
		// arrangeSearchString prepares the user pattern; single quotes are then doubled so the
		// value stays inside the SQL string literal.
		final String p = StringUtils.arrangeSearchString(pattern).replace("'", "''");

		// The same prepared pattern is matched in lower case against number, name and description;
		// a match in any one of them is enough.
		final String selectionExpression = " lower ( "+ "nummer" +" ) like '" + p + "' OR "
				+ " lower ( "+ "bezeichnung" +" ) like '" + p + "' OR "
				+ " lower ( "+ "beschreibung" +" ) like '" + p + "'";
		final LazyList<KostenBuchung> all = getAll(KostenBuchung.class,selectionExpression, Collections.singletonList("nummer"));
		// A booking is kept only if the project element of its project account is available for
		// the thread's connection; the number order of the query is kept.
		final ClientConnection con = getThreadContext();
		List<KostenBuchung> retList = new ArrayList<>();
		for(final KostenBuchung kb : all) {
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
		// No type check: an id that belongs to another object type makes the cast throw
		// ClassCastException.
		return (ProjektElement) getObject(id);
	}


	/**
	 * @param namePart
	 * @param rootOnly
	 * @return Liste entweder von allen Root-ProjektElementen, die den String namePart in ihrem Titel besitzen oder von allen Projektnummern, die den String namePart in ihrem Titel besitzen
	 */
	public List<ProjektElement> searchProjektElementByName(String namePart, boolean rootOnly) {
		// Asterisks become SQL wildcards and quotes are doubled; the pattern is lower-cased to
		// match lower(name). Example: "Bau*" becomes "bau%"; without a wildcard only names equal
		// to the input, ignoring case, match.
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
		// The initial value is replaced in both branches, so this overload returns either archived
		// or non-archived roots, never both; the overload without a flag returns both.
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
		// Unlike the name search for project elements, neither side is lower-cased, so whether
		// case matters depends on the database's LIKE.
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
		// Keys are column names, and the bezeichnung argument is stored in the beschreibung
		// column; createObject returns the new id, which getObject turns into the loaded object.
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
		// A null intern flag means activities are not filtered by internal or external account.
		if(!isServer()) {
			return (HashMap<XLeistungsartKostenstelle, XLeKoValidity>) executeOnServer(date,intern);
		}

		final HashMap<XLeistungsartKostenstelle, XLeKoValidity> retMap = new HashMap<XLeistungsartKostenstelle, XLeKoValidity>();
		for(final Activity activity : getDataServer().getAllActivities()) {
			// An activity counts when it is valid at the date and any of these holds: intern is
			// null, activities have no account mapping in this installation, the activity has no
			// account element, or that account's internal flag equals intern.
			if(activity.isGueltig(date) && (intern == null || !ProjektUtils.getLeistungsartenHabenKontozuordnungen(getDataServer()) || (activity.getKontoElement() == null || intern.equals(activity.getKontoElement().getIsIntern())))){
				for(final XLeistungsartKostenstelle xLeKo : activity.getXLeistungsartKostenstellen()) {
					// Validity is decided in a fixed order: an end date that is not after the date
					// comes first, then a mapping without hourly rates, then a first rate that
					// starts after the date; anything else stays VALID. Only the first entry of
					// getStundensaetze(false) is checked.
					XLeKoValidity valid = XLeKoValidity.VALID;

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
		// Asterisks become % and quotes are doubled; without a wildcard the number must match
		// exactly.
		final String searchString = nummer.replace('*', '%').replace("'", "''");

		return getAll(KostenBuchung.class, "nummer like '" + searchString + "'", null);
	}


	/**
	 * @return Root des Baums der gespeicherten Leistungsarten
	 */
	public LieferUndLeistungsart getLieferUndLeistungsArtRoot() {
		// With no sort order the returned root is whichever comes first in the result if several
		// exist; null when there is none.
		final List l = getAll(LieferUndLeistungsart.class, "liefer_und_leistungsart_id is NULL", null);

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
		// Passes no name or description, so the default name chosen by the overload below is used.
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

		// The type is stored by enum name, the same form the queries in this class filter on.
		attributes.put("projekt_typ_str", projekttyp.name());

		final ProjektUntertyp projektUntertyp = (ProjektUntertyp) getObject(createObject(ProjektUntertyp.class, attributes));

		// The default name depends on is_default; the text is created after the object because
		// createFreierText is called on the new object.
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
		// Returns null without any query when either argument is null.
		ProjektUntertyp ret = null;


		if(geschaeftsbereich != null && projektTyp != null) {
			// A type that has a pendant type uses the pendant's sub-types, so the lookup switches
			// to it; getProjektunterTypen does the same.
			final Projekttyp pendant = projektTyp.getPendantProjekttyp();
			if(pendant != null) {
				projektTyp = pendant;
			}

			List list = getAll(ProjektUntertyp.class, "projekt_typ_str = '" + projektTyp.name() + "' AND " +
					"a_geschaeftsbereich_id = " + geschaeftsbereich.getId() + " AND is_default = TRUE", null);

			// A missing default is created and logged on the spot, so this getter also ensures one
			// default per business area and type; initializeObjectData calls it for every pair at
			// startup. When several defaults exist, the first of the unsorted result is used.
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
		// synchronized, so concurrent calls on this instance run one after another and do not read
		// the same maximum position.
		if(!isServer()){
			return  (MtaTextfeld) executeOnServer(name,beschreibung,isMandatory);
		}
		// A null or empty name creates nothing and returns null.
		if(name != null && !name.isEmpty()) {

		        final Map<String, Object> map = new HashMap<String, Object>();

		        map.put("is_mandatory", isMandatory);



		        // Reads the highest position over all MTA text fields and places the new field
		        // right after it, e.g. maximum 7 gives position 8. If the evaluation does not
		        // return exactly one row, or its value is null, nothing is created and null is
		        // returned.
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

		        // Name and description are stored as free text in the field's real language.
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
		// Roots only, both cost-centre and service projects, as long as a planning person is set.
		return getAll(ProjektElement.class, "projektelement_id is null and planungszustand_person_id is not null", null);
	}

	/**
	 * @return Alle ProjektElemente, deren Buchung temporär gesperrt ist
	 */
	public List<ProjektElement> getAllProjekteBuchungTemporaerGesperrt() {
		// Not limited to roots: any element with a temporary booking lock person.
		return getAll(ProjektElement.class, "buchung_gesperrt_person_id is not null", null);
	}

	/**
	 * @return Die Arbeitspakete der nicht kaufmännisch abgeschlossenen Projekte, in denen das Umbuchen erlaubt ist
	 */
	public Collection<Arbeitspaket> getAllUmbuchungspflichtigeArbeitspakete() {
		if (!isServer()) {
			return (Collection<Arbeitspaket>)executeOnServer();
		}

		// Only settings that allow rebooking are read; their element is skipped when missing or
		// commercially closed, and the set merges work packages reached through more than one
		// setting. Objects.equals keeps a null status from throwing.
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
			// Days become milliseconds as x·24·60·60·1000 with long casts, since the int product
			// overflows from 25 days on; e.g. x = 30 gives 2,592,000,000 ms, above
			// Integer.MAX_VALUE. uebertragen_erp is compared as milliseconds against server time
			// minus that span.
			final long vorXTagen = millis - (long)x * (long)24 * (long)60*(long)60*(long)1000;
			return getAll(ProjektElement.class, "is_template is false and uebertragen_erp < " + vorXTagen, null);
		}
		// A null x selects non-template elements that were never transferred.
		return getAll(ProjektElement.class, "is_template is false and uebertragen_erp is null", null);
	}

	public List<ProjektUntertyp> getProjektUnterTypenForGbPtyp(Geschaeftsbereich gb, Projekttyp pTyp) {
		List<ProjektUntertyp> ret = new LinkedList<>();
		for (ProjektUntertyp projektUntertyp : getAllProjektUnterTypen()) {
			// Compares business area and type by reference, over every sub-type held in memory.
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
		// Unlike getDefaultProjektUnterTyp, the pendant is always used here, never typ itself.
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
		// TreeSet keeps business areas sorted by their natural order and drops duplicates found
		// through several nodes.
		final Set<Geschaeftsbereich> retSet = new TreeSet<>();
		// Selects nodes whose criterion is GB and whose project type is KST.
		final List<Ordnungsknoten> all = getAll(Ordnungsknoten.class, "ordnungsknotenkriterium_str" + " = '" + OrdnungsknotenKriterium.GB.name() + "' and " + "projekt_typ_str" + " = '" + Projekttyp.KST.name() + "'", null);

		// With no such node, every business area of the server is returned instead of an empty
		// list.
		if(all.isEmpty()) {
			return server.getAllgeschaeftsbereiche();
		}

		for(final Ordnungsknoten ordnungsknoten : all) {
		    // Takes the business areas of the first node with the GB criterion in the list from
		    // getAllToRootElement(false), then stops.
		    final List<Ordnungsknoten> allToRootElement = ordnungsknoten.getAllToRootElement(false);
		    for(final Ordnungsknoten ok : allToRootElement) {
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
		// The type is resolved from its Java constant and matched by id.
		APTyp typ = server.getApTypByJavaConstant(aptypKonstante);
		return getAll(Arbeitspaket.class, "aptyp_id=" + typ.getId(), null);
	}

	public Collection<SDBeleg> getAllSDBelege() {
		return getAll(SDBeleg.class);
	}

	public Collection<APZuordnungPerson> getAllAPZuordnungenPerson() {
		return getAll(APZuordnungPerson.class);
	}


    public Collection<APZuordnungTeam> getAllAPZuordnungenTeam()
	{
		return this.getAll(APZuordnungTeam.class);
	}


	public List<SDBeleg> searchSDBelegByNumber(String numberPart)
	{
		// A null input gives an empty immutable list without a query.
		List<SDBeleg> result = Collections.emptyList();
		if (numberPart != null)
		{
			// Asterisks become SQL wildcards, so a search for "45*" finds every document number
			// starting with 45.
			numberPart = numberPart.replace("*", "%");
			// Hochkommas maskieren, damit die Eingabe den SQL-Ausdruck nicht verlassen kann
			numberPart = numberPart.replace("'", "''");
			result = this.getAll(SDBeleg.class, "belegnummer like '" + numberPart + "'", null);
		}
		return result;
	}

	public List<SDBeleg> getSDBelegByNumber(String number)
	{
		// Exact match on the document number; null gives an empty immutable list.
		List<SDBeleg> result = Collections.emptyList();
		if (number != null)
		{
			// Hochkommas maskieren, damit die Eingabe den SQL-Ausdruck nicht verlassen kann
			number = number.replace("'", "''");
			result = this.getAll(SDBeleg.class, "belegnummer = '" + number + "'", null);
		}
		return result;
	}


	public Collection<Arbeitspaket> getAllArbeitspaketeNullName()
	{
		return this.getAllGreedy(Arbeitspaket.class, "name is null", null);
	}

	public void umbuchen(
			Person ausloesendePerson,
			List<Stundenbuchung> originBuchungsList,
			ProjektKnoten zielknoten,
			boolean createStornoForTodayInsteadForBookingTime)
					throws UmbuchenException
	{
		// On a client the whole move runs on the server, and the client call returns once
		// executeOnServer returns.
		if (!this.isServer())
		{
			this.executeOnServer(ausloesendePerson, originBuchungsList, zielknoten,
					createStornoForTodayInsteadForBookingTime);
		}
		else
		{
			log.info("Stundenbuchungen: {}", originBuchungsList.size());
			PerformanceMeter pmAlle = new PerformanceMeter("Umbuchen alle");
			Arbeitspaket quellAP = null;
			APStatus quellAPStatus = null;

			// The source work package and its status come from the first booking only, so the
			// status handling at the end applies to that package.
			for (Stundenbuchung sb : originBuchungsList)
			{
				if (quellAP == null)
				{
					quellAP = sb.getZuordnung().getArbeitspaket();

					quellAPStatus = quellAP.getStatus();
				}

				// An imported booking stops the move with a RuntimeException; the check runs
				// booking by booking, so storno bookings already created for earlier entries in
				// the list stay.
				if (sb.getWurdeImportiert() != null)
				{
					throw new RuntimeException("Es handelt sich um eine importierte Stundenbuchung.");
				}

				// A booking that was already transferred gets a storno booking through its person,
				// dated today or at the booking time depending on the flag.
				if (sb.getWurdeUebertragen())
				{
					sb.getPerson_2().createStornoBuchung(ausloesendePerson, sb, createStornoForTodayInsteadForBookingTime);
				}
			}

			// A bookable target takes all bookings in one server call.
			if (zielknoten instanceof IAbstractBuchbar)
			{
				server.umbuchen(originBuchungsList, (IAbstractBuchbar) zielknoten);
			}
			else if (zielknoten instanceof Arbeitspaket)
			{
				// For a work package target, each person assignment on it receives the bookings of
				// its person; bookings of persons with no assignment on the target are not moved
				// in this branch.
				Arbeitspaket zielAP = (Arbeitspaket) zielknoten;

				List<Stundenbuchung> todoList = new LinkedList<Stundenbuchung>();

				for (IAbstractAPZuordnung zielApz : zielAP.getZuordnungen())
				{
					if (zielApz instanceof APZuordnungPerson)
					{
						APZuordnungPerson zielMap = (APZuordnungPerson) zielApz;
						Person p = zielMap.getPerson_2();

						for (Stundenbuchung stundenbuchung : originBuchungsList)
						{
							if (stundenbuchung.getPerson_2().equals(p))
							{
								todoList.add(stundenbuchung);
							}
						}

						server.umbuchen(todoList, zielMap);
						// A fresh list per assignment keeps one person's bookings from being
						// passed to the next assignment.
						todoList = new LinkedList<Stundenbuchung>();
					}
				}
			}

			// When the source package was done, its booked total is reset and its status set to
			// the APStatus with Java constant 1; the loop polls every 100 ms until getStatus no
			// longer reports done, logging an interrupt and continuing, then the original status
			// is restored. With an empty list quellAPStatus stays null and this block is skipped.
			if (quellAPStatus != null && quellAPStatus.isErledigt())
			{
				quellAP.resetGeleistet();
				quellAP.setStatus(this.getObjectsByJavaConstant(
						APStatus.class, 1));
				while (quellAP.getStatus().isErledigt())
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						log.error("Caught Exception", e);
					}
				}
				quellAP.setStatus(quellAPStatus);
			}

			pmAlle.finished(true);
		}
	}

	public void convertAPsToAPTyp(List<Arbeitspaket> arbeitspaketeByAPTyp, APTyp apTyp)
	{
		if (! isServer())
		{
			executeOnServer(arbeitspaketeByAPTyp, apTyp);
		}
		else
		{
			// Sets the type on each package one by one; the old type is not checked.
			for (Arbeitspaket arbeitspaket : arbeitspaketeByAPTyp)
			{
				arbeitspaket.setTyp(apTyp);
			}
		}
	}

	public KontoElement getKontenplanRootDefault() {
		// Root of the default chart of accounts: no parent and isdefault set; null if none.
		List< ? > l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = true", null);
		return l.size() ==0?null:(KontoElement) l.get(0);
	}

	public KontoElement getKontenplanRootUser() {
		// Root of the user chart of accounts, told apart from the default one only by isdefault
		// being false.
		List< ? > l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = false", null);
		return l.size() ==0?null:(KontoElement) l.get(0);
	}

	public void removeKontenPlanUser() {
		List< ? > l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = false", null);
		// Removes only the first user root found.
		if (l.size() > 0) {
			((KontoElement) l.get(0)).removeFromSystem();
		}
	}

	public KontoElement createRootKontoElement(String nummer, String name, boolean isdefault) {
		// The parent column is left out of the map, so the new element is the kind the root
		// queries above look for; iskonto is false.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("nummer", nummer);
		map.put("name", name);
		map.put("iskonto", false);
		map.put("isdefault", isdefault);
        return (KontoElement)getObject(createObject(KontoElement.class, map));
	}

	public List<KontoElement> getAllStundenKonten() {
		return getAll(KontoElement.class, "is_stundentraeger = TRUE", null);
	}

	public List<KontoElement> getAllKontenShowInOSB() {
		return this.getAllGreedy(KontoElement.class, "show_permanent=true", null);
	}

	/**
	 * Setzt den Planungszustand für Projekte, welche in Planung sind zurück, wenn die verknüpfte
	 * Person nicht mehr eingeloggt ist.
	 */
	public void planungszustandZuruecksetzen()
	{
		// The query only returns roots with a planning person, so each element here has one; the
		// parallel stream clears it for every person that is no longer logged on.
		final List<ProjektElement> projekte = getAllRootProjekteInPlanungszustand();
		projekte.parallelStream().filter(p -> !p.getPlanungszustandPerson().isLoggedOn()).forEach(p ->
		{
			log.info("Setze Planungszustand zurück für Projekt {}, Planende Person: {}",
					p.getProjektNummerFull(), p.getPlanungszustandPerson());
			p.setPlanungszustandPerson(null);
		});
	}

    // Berechnet das höchste Konto neu, wenn sich die Konfiguration ändert
	EMPSObjectAdapter maxKontoKonfigListener = new EMPSObjectAdapter(){
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
		{
			initMaxKontoForProjektKosten(false);
		}
	};

    // Berechnet das SEK-Konto neu, wenn sich die Konfiguration ändert
	EMPSObjectAdapter sekKontoKonfigListener = new EMPSObjectAdapter(){
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
		{
			initMaxKontoForSEKKosten(false);
		}
	};

	// Höchstes Konto für die Projektkostenansicht
	KontoElement maxKontoProjektKosten;
    /**
     * Configured SEK account; null until initMaxKontoForSEKKosten finds a KontoElement for the
     * configured id, just as maxKontoProjektKosten is filled by initMaxKontoForProjektKosten.
     */
    KontoElement sekKonto;
	/**
	 * Holds the list from getAllKonten(null, false) for the configured highest account, and
	 * listeAllerZuBerechnendenKonten holds the same ids joined by commas with no trailing comma,
	 * e.g. accounts 11, 12 and 15 give "11,12,15".
	 */
	List<KontoElement> alleZuBerechnendenKonten;		// Cache Liste aller ermittelten Konten
	/**
	 * SEK counterparts of the list and id string, filled by initMaxKontoForSEKKosten.
	 */
	List<KontoElement> alleZuBerechnendenKontenForSEK;
	StringBuffer listeAllerZuBerechnendenKonten;
    StringBuffer listeAllerZuBerechnendenKontenForSEK;
	/**
	 * Both managers are built lazily and only on the server, so on a client their getters return
	 * null.
	 */
	private OrdnungsManager ordnungsManager;
	private PersoenlicherOrdnungsknotenManager persoenlicherOrdnungsknotenManager;

	public void initMaxKontoForProjektKosten(boolean putListenerOnKonfig)
	{
		if (!this.isServer())
		{
			executeOnServer(putListenerOnKonfig);
		}
		else
		{
			PerformanceMeter m = new PerformanceMeter("initializeMaxKontoForProjektKosten");
			// All three caches are cleared first, so a missing or unsuitable configuration leaves
			// them null rather than stale.
			maxKontoProjektKosten = null;
			listeAllerZuBerechnendenKonten = null;
			alleZuBerechnendenKonten = null;

			final Konfiguration konfig = DataServer.getInstance(getObjectStore()).getKonfig(
					"apm.hoechstes_konto.fuer.projekt_kostenansicht",
					Konfiguration.APM_HOECHSTES_KONTO_FUER_PROJEKTKOSTENANSICHT_DEFAULT);

			// initializeObjectData passes true once at startup and the listener itself passes
			// false, so the configuration carries one listener.
			if (putListenerOnKonfig)
			{
				konfig.addEMPSObjectListener(maxKontoKonfigListener);
			}

			// The configuration's number is the account id; an id of any other object type leaves
			// the caches empty.
			final Long ktoId = konfig.getZahl();
			if (ktoId != null)
			{
				final PersistentEMPSObject persObj = DataServer.getInstance(getObjectStore()).getObject(ktoId.longValue());
				if (persObj != null && persObj instanceof KontoElement)
				{
					maxKontoProjektKosten = (KontoElement)persObj;
				}

				if (maxKontoProjektKosten != null)
				{
					// appended guards the trim below: for an empty list the buffer stays empty,
					// where cutting the last character would call substring(0, -1) and throw.
					boolean appended=false;
					alleZuBerechnendenKonten = maxKontoProjektKosten.getAllKonten(null, false);
					listeAllerZuBerechnendenKonten = new StringBuffer();
					for (KontoElement kto : alleZuBerechnendenKonten){
						listeAllerZuBerechnendenKonten.append(kto.getId() + ",");
						appended=true;
					}
					if (appended){
						// Drops the trailing comma, e.g. "11,12,15," becomes "11,12,15".
						listeAllerZuBerechnendenKonten = new StringBuffer(listeAllerZuBerechnendenKonten.substring(0,listeAllerZuBerechnendenKonten.length()-1));
					}
				}
			}

			m.finished(true);
		}
    }

	/**
	 * Same flow as initMaxKontoForProjektKosten, driven by the SEK account configuration.
	 */
	public void initMaxKontoForSEKKosten(boolean putListenerOnKonfig)
	{
		if (!this.isServer())
		{
			executeOnServer(putListenerOnKonfig);
		}
		else
		{
			PerformanceMeter m = new PerformanceMeter("initializeSEKKontoForProjektKosten");
			sekKonto = null;
			listeAllerZuBerechnendenKontenForSEK = null;
			alleZuBerechnendenKontenForSEK = null;

			final Konfiguration konfig = DataServer.getInstance(getObjectStore()).getKonfig(
					"pm.sekkonto",
					Konfiguration.PM_SEKKONTO_DEFAULT);

			if (putListenerOnKonfig)
			{
				konfig.addEMPSObjectListener(sekKontoKonfigListener);
			}

			final Long ktoId = konfig.getZahl();
			if (ktoId != null)
			{
				final PersistentEMPSObject persObj = DataServer.getInstance(getObjectStore()).getObject(ktoId.longValue());
				if (persObj != null && persObj instanceof KontoElement)
				{
					sekKonto = (KontoElement)persObj;
				}

				if (sekKonto != null)
				{
					boolean appended=false;
					alleZuBerechnendenKontenForSEK = sekKonto.getAllKonten(null, false);
					listeAllerZuBerechnendenKontenForSEK = new StringBuffer();
					for (KontoElement kto : alleZuBerechnendenKontenForSEK){
						listeAllerZuBerechnendenKontenForSEK.append(kto.getId() + ",");
						appended=true;
					}
					if (appended){
						listeAllerZuBerechnendenKontenForSEK = new StringBuffer(listeAllerZuBerechnendenKontenForSEK.substring(0,listeAllerZuBerechnendenKontenForSEK.length()-1));
					}
				}
			}

			m.finished(true);
		}
    }

	/**
	 * These four getters do not forward to the server, unlike getMaxKontoForProjektKosten; on an
	 * instance where the init methods only forwarded, they return null.
	 */
	public StringBuffer getListeAllerZuBerechnendenKonten(){
		return listeAllerZuBerechnendenKonten;
	}

	public StringBuffer getListeAllerZuBerechnendenKontenForSEK(){
		return listeAllerZuBerechnendenKontenForSEK;
	}

	public List<KontoElement> getAlleZuBerechnendenKonten() {
		return alleZuBerechnendenKonten;
	}

	public List<KontoElement> getAlleZuBerechnendenKontenForSEK() {
		return alleZuBerechnendenKontenForSEK;
	}

	/**
	 * Forwards on a client, so it sees the server's cached account even where the getters above
	 * return null.
	 */
	public KontoElement getMaxKontoForProjektKosten()
	{
		if (!this.isServer())
			return (KontoElement)executeOnServer();
		else
			return maxKontoProjektKosten;
	}

	/**
	 * Each node becomes one pool task that touches its status and settings, whose results are not
	 * kept, and then submits a task for each child. The counter is raised before submitting and
	 * lowered only after all children were submitted, so it reaches zero only when no task is
	 * left.
	 */
	private void traverseOrdnungsbaum(final ProjektKnoten element, final ExecutorService pool,
			final AtomicInteger swallowedRunnables)
	{
		swallowedRunnables.incrementAndGet();
		pool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				element.getProjektKnotenStatus();
				if (element instanceof ProjektSettingsHolder)
				{
					((ProjektSettingsHolder) element).getSettings();
				}
				for (int i = 0; i < element.getChildKnotenCount(); i++)
				{
					traverseOrdnungsbaum(element.getChildKnotenAt(i), pool, swallowedRunnables);
				}
				swallowedRunnables.decrementAndGet();
			}
		});

	}

	/**
	 * Entry point: a fixed pool with one thread per processor walks the tree from the given node.
	 */
	private void traverseOrdnungsbaum(final Ordnungsknoten ok)
	{
		ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		AtomicInteger swallowedRunnables = new AtomicInteger(0);

		traverseOrdnungsbaum(ok, pool, swallowedRunnables);

		try
		{
			// The counter is polled every 100 ms before shutdown because running tasks keep
			// submitting children and a shut-down executor rejects new tasks; only at zero is it
			// safe to shut down and wait.
			while (swallowedRunnables.get() > 0)
			{
				Thread.sleep(100);
			}
			pool.shutdown();
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		}
		catch (InterruptedException e)
		{
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Node variant: loads settings, then submits each project element of the node and each child
	 * node. The catch makes sure the counter is lowered even when a node fails, which the waiting
	 * loop depends on.
	 */
	private void traverseOrdnungsbaum(final Ordnungsknoten ok, final ExecutorService pool, final AtomicInteger swallowedRunnables)
	{
		swallowedRunnables.incrementAndGet();
		pool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					ok.getSettings();
					for (ProjektElement pe : ok.getProjekte())
					{
						traverseOrdnungsbaum(pe, pool, swallowedRunnables);
					}
					for (Ordnungsknoten child : ok.getChildren())
					{
						traverseOrdnungsbaum(child, pool, swallowedRunnables);
					}
				}
				catch (Exception e)
				{
					log.error("Caught Exception", e);
				}
				swallowedRunnables.decrementAndGet();
			}
		});
	}

	/**
	 * The root is the parentless node with the lowest id; null when there are no nodes.
	 */
	public Ordnungsknoten getOrdnungsbaumWurzel()
	{
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		List<Ordnungsknoten> oks = this.getAll(Ordnungsknoten.class, "ordnungsknoten_id is null", sort);
		if (oks.size() > 0)
		{
			return oks.get(0);
		}
		return null;
	}

	public OrdnungsManager getOrdnungsManager()
	{
		// Created on the first server-side call; on a client it stays null.
		if (ordnungsManager == null && isServer())
		{
			this.ordnungsManager = new OrdnungsManager(server);
		}
		return ordnungsManager;
	}

	public PersoenlicherOrdnungsknotenManager getPersoenlicherOrdnungsknotenManager()
	{
		if (persoenlicherOrdnungsknotenManager == null && isServer())
		{
			this.persoenlicherOrdnungsknotenManager = new PersoenlicherOrdnungsknotenManager(server);
		}
		return persoenlicherOrdnungsknotenManager;
	}

	/**
	 * Days already checked by projektUeberwachung, keyed as year·1000 + day of year; e.g. day 45
	 * of year Y is Y·1000 + 45.
	 */
	private final Set<Long> projektUeberwachungTage = new HashSet<Long>();

	/**
	 * Marks a day as checked, so projektUeberwachung skips that day.
	 */
	public void addToProjektUeberwachung(long tag)
	{
		projektUeberwachungTage.add(tag);
	}

	public void projektUeberwachung()
	{
		// Uses the JVM's default Calendar, not the server date used elsewhere in this class.
		Calendar cal = Calendar.getInstance();
		long tag = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
		if (!projektUeberwachungTage.contains(tag))
		{
			PerformanceMeter pm = new PerformanceMeter("projektUeberwachung");
			// The day is recorded before the walk, so another call on the same day skips the work,
			// whether this one is still running or has failed.
			projektUeberwachungTage.add(tag);

			// Iterative depth-first walk with a stack over every root, archived or not, since the
			// overload without a flag is used.
			Stack<ProjektKnoten> allKnoten = new Stack<ProjektKnoten>();

			allKnoten.addAll(this.getRootProjektElemente());

			while (!allKnoten.isEmpty())
			{
				ProjektKnoten current = allKnoten.pop();

				ProjektKnotenStatus status = current.getProjektKnotenStatus();
				if (status != null)
				{
					status.checkTerminVerletzung();
					status.checkPlanTerminVerletzung();

					// Project elements reset their cost-overbooked state before the cost check so
					// it is computed afresh.
					if (current instanceof ProjektElement)
					{
						((ProjektElement) current).resetKostenUeberbucht();
						status.checkKostenVerletzung();
					}
				}

				for (int i = 0; i < current.getChildKnotenCount(); i++)
				{
					allKnoten.add(current.getChildKnotenAt(i));
				}
			}
			pm.finished(true);
		}
	}

	/**
	 * Date-only values for which zukunftsProjektPufferzeitTesten has already run.
	 */
	private final Set<Date> zukunftsProjPufferGetestet = new HashSet<Date>();

	/**
	 * Kostencache
	 */
	private ServerProjektCache kostenCache;

	/**
	 * Built on the first call of getAPZuordnungUtils, on either side.
	 */
	private APZuordnungUtils apZuordnungUtils;

    /**
     * Keys of the registered tree models; registerProjektTreeModels and the getTreeModel methods
     * use the same text as literals, so a changed value must be changed there as well.
     */
    public static final String TREEMODEL_CURRENT_OPERATIV = "ord_current_operativ";
    public static final String TREEMODEL_CURRENT_VORLAGEN = "ord_vorlagen";
    public static final String TREEMODEL_CURRENT_VORLAGEN_PFM = "ord_vorlagen_pfm";
    public static final String TREEMODEL_PERSOENLICHEORDNUNGSKNOTEN = "ord_poersoenliche_ordnungsknoten";
	public static final String TREEMODEL_CURRENT_OPERATIV_MIT_LLT = "ord_current_operativ_mit_llt";
	public static final String TREEMODEL_CURRENT_OPERATIV_OHNE_AP = "ord_current_operativ_ohne_ap";
	public static final String TREEMODEL_CURRENT_OPERATIV_FULL_PROJ_NUMBERS = "ord_current_operativ_full_proj_numbers";
	public static final String TREEMODEL_CURRENT_OPERATIV_OHNE_AP_MIT_AUFTRAG= "ord_current_operativ_ohne_ap_mit_auftrag";
	public static final String TREEMODEL_CURRENT_OPERATIV_OHNE_ZUORDNUNGEN = "ord_current_operativ_ohne_zuordnungen";
    public static final String TREEMODEL_CURRENT_OPERATIV_PLANKOSTEN = "ord_current_operativ_plankosten";
	public static final String TREEMODEL_CURRENT_OPERATIV_OHNE_PROJEKTE = "ord_current_operativ_ohne_projekte";
    public static final String TREEMODEL_CURRENT_ARCHIV = "ord_current_archiv";
    public static final String TREEMODEL_MPC_OPERATIV = "ord_mpc_operativ";
	public static final String TREEMODEL_RCM_OPERATIV = "ord_rcm_operativ";
	public static final String TREEMODEL_OPERATIV_KPI = "ord_kpi";
    public static final String TREEMODEL_MPC_ARCHIV = "ord_mpc_archiv";

	/**
	 * Keys for the project LLT tree and the two AAM trees, also used as literals when registering.
	 */
	public static final String
			TREEMODEL_PROJEKT_LLT = "projekt_llt",
			TREEMODEL_AAM_PROJECT = "aam_project",
			TREEMODEL_AAM_PERSOENLICH = "aam_persoenlich";

    /**
     * Moves top-level future projects whose start lies within their buffer time; runs at most once per day.
     */
    public void zukunftsProjektPufferzeitTesten() {
        // The date-only value is the key that limits the run to once per day.
        DateUtil jetzt = new DateUtil(getServerDate());
        jetzt.makeOnlyDate();
        if (!zukunftsProjPufferGetestet.contains(jetzt)) {
            zukunftsProjPufferGetestet.add(jetzt);
            // Only top-level future projects with status IN_PLANUNG or AKTIV and with both a
            // buffer time and a real start date are considered.
            for (final ProjektElement element : getAllProjektElemente()) {
                if (element.getParent() == null && element.isZukunftsProjekt()) {
                    final boolean checkForStatus = Arrays.asList(new ProjektElementStatus[] { ProjektElementStatus.IN_PLANUNG,
                            ProjektElementStatus.AKTIV }).contains(element.getStatus());
                    if (checkForStatus) {
                        final Integer pufferzeit = element.getPufferzeit();
                        final Date realDatumStart = element.getRealDatumStart();
                        if (pufferzeit != null && realDatumStart != null) {
                            // jetzt is rebuilt from the full server date for each element, so
                            // addDay always starts from now.
                            jetzt = new DateUtil(getServerDate());
                            // The buffer is added to now and compared with the real start; a
                            // negative difference moves the project by its magnitude, e.g. -3
                            // moves it by 3 days, while zero or a positive value leaves it.
                            final long differenzInTag = DateUtil.differenzInTagNichtAbsolut(jetzt.addDay(pufferzeit),
                                    realDatumStart);
                            if (differenzInTag < 0L) {
                                log.info("Verschiebe Projekt {} um {} Tag(e)", element, Long.valueOf(differenzInTag));
                                TerminHandler.move(getDataServer(), element, -differenzInTag, true);
                            }
                        }
                    }
                }
            }
        }
    }

    public Collection<ProjektElement> getPlanungszustandProjekte() {
        // Unlike getAllRootProjekteInPlanungszustand, non-root elements are included.
        return getAll(ProjektElement.class, "planungszustand_person_id is not null", null);
    }

    public void initKostenCache() {
        // Built once; later calls keep the first cache instance.
        if (kostenCache == null) {
            kostenCache = ServerProjektCache.getInstance(server);
        }
    }

    public void clearKostenCache() {
        if (!isServer()) {
            executeOnServer();
        } else if (this.getKostenCache() != null) {
            this.getKostenCache().clearCache();
        }
    }

    public void initPlanVerteilungsCache() {
        // Calls getInstance and drops the result.
        ServerPlanVerteilungsCache.getInstance();
    }

    /**
     * Null until initKostenCache has run; createOsb and createOsbvalue read it directly.
     */
    @Deprecated
    public ServerProjektCache getKostenCache() {
        return kostenCache;
    }

    public int getMaxOrdnungsbaumTiefe() {
        if (!isServer()) {
            return (Integer) executeOnServer();
        }
        int ret = 0;
        // Nodes with children are skipped, so only leaf levels enter the maximum; the result is 0
        // when no node exists.
        for (Ordnungsknoten ok : getAll(Ordnungsknoten.class)) {
            List<Ordnungsknoten> children = ok.getChildren();
            if (children != null && !children.isEmpty()) {
                continue;
            }
            ret = Math.max(ret, ok.getHierarchieLevel());
        }
        return ret;
    }

    public MpcHashMap getMpcHashMap(final Long persObjId) {
        if (!isServer()) {
            return (MpcHashMap) executeOnServer(persObjId);
        }
        // Collects the node's id and all ids below it, then fetches the MpcServer entries for all
        // of them at once.
        final List<Long> idsForOKAndProjektChildsRekursiv = getIdsForOKAndProjektChildsRekursiv(persObjId);
        final List<MpcEintrag> mpcEintraege = MpcServer.getInstance().getMpcEintraege(idsForOKAndProjektChildsRekursiv);
        return new MpcHashMap(mpcEintraege);
    }

    public MpcHashMap getMpcHashMap(final List<Long> persObjIds) {
        if (!isServer()) {
            return (MpcHashMap) executeOnServer(persObjIds);
        }
        final List<MpcEintrag> mpcEintraege = MpcServer.getInstance().getMpcEintraege(persObjIds);
        return new MpcHashMap(mpcEintraege);
    }

    /**
     * Recursive collection: the given id, then for a node the ids from each child node and each
     * personal node, followed by its project elements, which add only their own id. For an id that
     * is not a node the list holds just that id. Example: node N with child C holding project P
     * gives [N, C, P].
     */
    public List<Long> getIdsForOKAndProjektChildsRekursiv(final Long id) {
        if (!isServer()) {
            return (List<Long>) executeOnServer(id);
        }
        final List<Long> retList = new ArrayList<Long>();
        retList.add(id);
        final PersistentEMPSObject obj = getObject(id);
        if (obj instanceof Ordnungsknoten) {
            for (final Ordnungsknoten ok : ((Ordnungsknoten) obj).getChildren()) {
                retList.addAll(getIdsForOKAndProjektChildsRekursiv(ok.getId()));
            }
            for (final PersoenlicherOrdnungsknoten pk : ((Ordnungsknoten) obj).getPersoenlicheOrdnungsknoten()) {
                retList.addAll(getIdsForOKAndProjektChildsRekursiv(pk.getId()));
            }
            for (final ProjektElement elem : ((Ordnungsknoten) obj).getProjekte()) {
                retList.add(elem.getId());
            }
        }
        return retList;
    }

    public void createMissingProjektKnotenStatus(final List<Class> classes) {
        ObjectStore os = getObjectStore();
        Transaction transaction = null;
        // With a JDBC store the status rows are created in one transaction; other stores write
        // directly.
        if (os instanceof JDBCObjectStore) {
            final JDBCObjectStore jdbcOS = (JDBCObjectStore) os;
            transaction = jdbcOS.createTransaction();
            os = transaction.getObjectStore();
        }
        final List<String> tableNames = new ArrayList<String>();
        for (final Class clazz : classes) {
            tableNames.add(getTableForType(clazz));
        }
        ProjektKnotenStatus.createMissingProjektKnotenStatus(tableNames, os);
        // A failed commit is only logged; the caller is not told.
        if (transaction != null) {
            try {
                transaction.commit();
            } catch (final SQLException e) {
                log.error("Caught Exception", e);
            }
        }
    }

    /**
     * Sets up the intermediate buchungsdaten-blobs, and uses this to calculate the
     * geleistet for all the nodes and apzuordnungen.
     */
    public void initializeGeleistet() {
        // First stage: four tasks reset cached booking data and booked totals while a fifth reads
        // every hour-booking row; waiting for termination makes sure all resets are done before
        // the second stage adds up.
        try {
            ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    for (final ProjektElement p : getAllProjektElemente()) {
                        p.buchungsDaten = new BuchungsDaten(null, null, null, null);
                    }
                }
            });
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    for (final Arbeitspaket ap : getAllArbeitspakete()) {
                        ap.buchungsDaten = new BuchungsDaten(null, null, null, null);
                    }
                }
            });
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    for (final APZuordnungPerson apz : getAll(APZuordnungPerson.class)) {
                        apz.geleistet = Duration.ZERO_DURATION;
                    }
                }
            });
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    for (final APZuordnungTeam apz : getAll(APZuordnungTeam.class)) {
                        apz.geleistet = Duration.ZERO_DURATION;
                    }
                }
            });
            // Reads minutes, stand date, booking time and both assignment ids from every row; a
            // query failure surfaces as ExecutionException at result.get() and is only logged,
            // leaving the totals at their reset values.
            Future<List<Map>> result = pool.submit(new Callable<List<Map>>() {
                @Override
                public List<Map> call() throws Exception {
                    return getObjectStore().evaluate(
                            Arrays.asList("minuten", "stand_geleistet", "buchungszeit", "apzuordnung_person_id",
                                    "apzuordnung_team_id"),
                            Arrays.asList("stundenbuchung"), null);
                }
            });
            pool.shutdown();
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            for (final Map map : result.get()) {
                pool.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The team assignment id wins, otherwise the person assignment id; rows
                        // without either are skipped.
                        final Long apzID = (Long) ObjectUtils.coalesce(
                                new Long[] { (Long) map.get("apzuordnung_team_id"), (Long) map.get("apzuordnung_person_id") });
                        if (apzID != null) {
                            final Number minuten = (Number) map.get("minuten");
                            final Date standGeleistet = (Date) map.get("stand_geleistet");
                            final Date buchungszeit = (Date) map.get("buchungszeit");

                            IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) getObject(apzID.longValue());
                            ProjektKnoten pk = apz;
                            // Adds the booking to the assignment and every ancestor up to the
                            // root; each node is locked while updated because rows processed in
                            // parallel share parents. Example: 90 minutes on a person assignment
                            // under package AP, element P and root R reach all four.
                            while (pk != null) {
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
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
        } catch (final InterruptedException e) {
            log.error("Caught Exception", e);
        } catch (final ExecutionException e) {
            log.error("Caught Exception", e);
        }
    }

    public void initializeNoOfAPStatus() {
        // Counts each package's status on its element and on every ancestor element.
        for (final Arbeitspaket ap : getAllArbeitspakete()) {
            ProjektElement p = ap.getProjektElement();
            while (p != null) {
                p.cacheNoOfAPWithStatus(ap.getStatus());
                p = p.getParent();
            }
        }
    }

    /**
     * Each key is registered with its model; the boolean flags of OrdnungsTreeModel differ per
     * key, and the MPC model appears twice, with true under the operative key and false under the
     * archive key.
     */
    public void registerProjektTreeModels() {
        this.registerTreeModel("ord_current_operativ_ohne_ap",
                new OrdnungsTreeModel(server, false, false, true, false, false, false));
        this.registerTreeModel("ord_current_operativ",
                new OrdnungsTreeModel(server, false, false, true, true, false, false));
        this.registerTreeModel("ord_current_operativ_ohne_zuordnungen",
                new OrdnungsTreeModel(server, false, false, true, true, false, true, false, false));
        this.registerTreeModel("ord_current_operativ_plankosten",
                new OrdnungsTreeModelPlankosten(server, false, false, true, false, false, false));
        this.registerTreeModel("ord_current_operativ_ohne_projekte",
                new OrdnungsTreeModel(server, false, false, false, false, false, false, false, false));
        this.registerTreeModel("ord_current_operativ_mit_llt",
                new OrdnungsTreeModel(server, false, false, true, true, true, false));
        this.registerTreeModel("ord_current_archiv",
                new OrdnungsTreeModel(server, false, true, true, true, false, true));
        this.registerTreeModel("ord_vorlagen", new ProjektVorlagenTreeModel(server, false));
        this.registerTreeModel("ord_vorlagen_pfm", new ProjektVorlagenTreeModel(server, true));
        this.registerTreeModel("ord_poersoenliche_ordnungsknoten", new OrdnungsknotenTreeModelPersOK(server));
        this.registerTreeModel("ord_current_operativ_full_proj_numbers",
                new OrdnungsTreeModel(server, false, false, true, true, false, true, true, true, true));
        this.registerTreeModel("ord_current_operativ_ohne_ap_mit_auftrag", new OrdnungsTreeModelMitSDBelegen(server));
        this.registerTreeModel("ord_mpc_operativ", new OrdnungsTreeModelMPC(server, true));
        this.registerTreeModel("ord_rcm_operativ", new OrdnungsTreeModelRCM(server));
        this.registerTreeModel("ord_kpi", new OrdnungsTreeModelKpi(server));
        this.registerTreeModel("ord_mpc_archiv", new OrdnungsTreeModelMPC(server, false));
        this.registerTreeModel("projekt_llt", new ProjektLLTTreeModel(server));
        this.registerTreeModel("aam_project", new AamTreeModelProjekt(server));
        this.registerTreeModel("aam_persoenlich", new PersoenlichesVorgangsTreeModel(server));
    }

    /**
     * These getters wrap the root registered under a key in a fresh SimpleTreeModel; a null root
     * is passed on as is.
     */
    public SimpleTreeModel getTreeModelOrdnungsbaumOhneAP(final ProjektElement root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ_ohne_ap"));
    }

    public SimpleTreeModel getTreeModelOrdnungsTreeOhneAPMitAuftrag(final ProjektElement root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ_ohne_ap_mit_auftrag"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumArchiv() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_archiv"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumCurrentOhneProjekte() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_operativ_ohne_projekte"));
    }

    public SimpleTreeModel getTreeModelProjekt(final ProjektKnoten projektElement) {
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

    public SimpleTreeModel getTreeModelOrdnungsbaum(final ProjektElement root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumPlankosten(final LaufzeitKnoten root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ_plankosten"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumOhneZuordnungen(final ProjektElement root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ_ohne_zuordnungen"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaum(final Ordnungsknoten root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ"));
    }

    public SimpleTreeModel getTreeModelMPC(final PersistentEMPSObject obj, final boolean operativ) {
        return new SimpleTreeModel(getTreeModelRoot(obj, operativ ? "ord_mpc_operativ" : "ord_mpc_archiv"));
    }

    public SimpleTreeModel getTreeModelRCM(final PersistentEMPSObject obj) {
        return new SimpleTreeModel(getTreeModelRoot(obj, "ord_rcm_operativ"));
    }

    public SimpleTreeModel getTreeModelKpi(final PersistentEMPSObject obj) {
        return new SimpleTreeModel(getTreeModelRoot(obj, "ord_kpi"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumZPP(final ProjektElement projektElement) {
        return new SimpleTreeModel(getTreeModelRoot(projektElement, "ord_current_operativ_mit_llt"));
    }

    public SimpleTreeModel getTreeModelProjektLLT(final ProjektElement projektElement) {
        // Hides children whose icon key starts with "zukunftsprojekt"; both overrides rescan all
        // children on every call.
        return new SimpleTreeModel(getTreeModelRoot(projektElement, "projekt_llt")) {
            @Override
            public int getChildCount(final Object parent) {
                // Counts only the children that are shown.
                int count = 0;
                for (int i = 0; i < super.getChildCount(parent); i++) {
                    if (!isProjekt(super.getChild(parent, i))) {
                        count++;
                    }
                }
                return count;
            }

            private boolean isProjekt(final Object o) {
                if (o instanceof SimpleTreeNode) {
                    return ((SimpleTreeNode) o).getTreeNodeIconKey().startsWith("zukunftsprojekt");
                }
                return false;
            }

            @Override
            public Object getChild(final Object parent, int index) {
                Object ret = null;
                for (int i = 0; i < super.getChildCount(parent); i++) {
                    final Object child = super.getChild(parent, i);
                    if (!isProjekt(child)) {
                        index--;
                    }
                    if (index < 0) {
                        ret = child;
                        break;
                    }
                }
                return ret;
            }
        };
    }

    public SimpleTreeModel getTreeModelAAMProjekt(final PersistentEMPSObject rootElement) {
        IAbstractPersistentEMPSObject root = rootElement;
        // A null root falls back to the root of the order tree.
        if (root == null) {
            root = this.getOrdnungsbaumWurzel();
        }
        return new SimpleTreeModel(getTreeModelRoot(root, "aam_project"));
    }

    public SimpleTreeModel getTreeModelAAMPersoenlich() {
        return new SimpleTreeModel(getTreeModelRoot(null, "aam_persoenlich"));
    }

    public ABudgetAenderungsGrund getABudgetAenderungsGrund(final int typ) {
        // Looks up the reason by its Java constant.
        return getObjectsByJavaConstant(ABudgetAenderungsGrund.class, typ);
    }

    public List<ProjectQuery> searchProjectQuery(String pattern, final boolean searchByNumber,
            final List<ProjectQueryType> typesToFind) {
        if (isServer()) {
            // On a client the raw pattern goes to the server, which arranges it there.
            pattern = StringUtils.arrangeSearchString(pattern);
            // escape backslashes and single quotes for the SQL escape string literal
            if (pattern != null) {
                // Backslashes and quotes are escaped for the E'' string literal used below; ilike
                // compares without case.
                pattern = pattern.replace("\\", "\\\\").replace("'", "''");
            }
            final StringBuffer query = new StringBuffer();
            if (searchByNumber) {
                query.append("nummer ilike E'" + pattern + "'");
            } else {
                query.append("betreff ilike E'" + pattern + "'");
            }

            // Each type adds an id test, joined with OR inside parentheses. Example: types with
            // ids 4 and 7 add " AND (a_project_query_type = 4 OR a_project_query_type = 7)".
            if (typesToFind != null && !typesToFind.isEmpty()) {
                final StringBuffer typesString = new StringBuffer();
                for (final ProjectQueryType type : typesToFind) {
                    typesString.append("a_project_query_type = " + type.getId());
                    if (typesToFind.indexOf(type) < typesToFind.size() - 1) {
                        typesString.append(" OR ");
                    }
                }
                query.append(String.format(" AND (%s)", typesString.toString()));
            }

            return getAll(ProjectQuery.class, query.toString(), Arrays.asList("nummer"));
        } else {
            return (List) executeOnServer(pattern, searchByNumber, typesToFind);
        }
    }

	public List<SDBeleg> searchSDBeleg(String suchAusdruck, String sortCrit)
	{
		// suchAusdruck is used as the entire selection expression and sortCrit as the only sort
		// column.
		List<String> sort = new LinkedList<String>();
		sort.add(sortCrit);
		return getAll(SDBeleg.class, suchAusdruck, sort);
	}

	public List<ProjectQueryType> getAllProjectQueryTypes()
	{
		// All types, ordered by their Java constant.
		return getAll(ProjectQueryType.class, null, Arrays.asList(new String[] {"java_constant"}));
	}

	public boolean isProjectQueryNumberAvailable(String number)
	{
		if (!isServer())
		{
			return (Boolean) executeOnServer(number);
		}
		else
		{
			// A null number is searched as the empty string; true means no query number matches,
			// compared without case.
			if (number == null)
			{
				number = "";
			}
			LazyList<ProjectQuery> all = getAll(ProjectQuery.class, "nummer ilike '" + number.replace("'", "''") + "'", null);
			return (all == null || all.isEmpty()) ? true : false;
		}
	}

	public String generateProjectQueryNumber(String projektNummer)
	{
		if (!isServer())
		{
			return (String) executeOnServer(projektNummer);
		}
		else
		{
			// Numbers take the form projektNummer-NNN, the order number padded with '0' to three
			// characters by StringUtils.pad.
			int desiredNumLength = 3;
			char paddingChar = '0';
			int orderNum = 1;
			String ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
			// Finds query numbers starting with projektNummer, sorted by number text, and
			// continues from the last one.
			LazyList<ProjectQuery> all = getAll(ProjectQuery.class, "nummer ilike '" + String.valueOf(projektNummer).replace("'", "''") + "%'", Arrays.asList(new String[] { "nummer" }));
			if (all != null && !all.isEmpty())
			{
				String nummer = all.get(all.size() - 1).getNummer();
				// The last run of digits is the counter: "P100-012" splits into "", "100" and
				// "012", so 12 + 1 = 13 is tried next; a number without any digit gives an empty
				// array.
				String[] parts = nummer.split("[^0-9]");
				if (parts.length == 0)
				{
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					// Without digits the search starts again at 1 and counts up until a free
					// number is found.
					while (!isProjectQueryNumberAvailable(ret))
					{
						orderNum++;
						ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					}
				}
				else
				{
					String lastNum = parts[parts.length - 1];
					try
					{
						orderNum = Integer.parseInt(lastNum) + 1;
						ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
						while (!isProjectQueryNumberAvailable(ret))
						{
							orderNum++;
							ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
						}

					}
					catch (NumberFormatException e)
					{
						// If the digit run does not fit in an int, the order number becomes 2 and
						// that number is returned without the availability check.
						orderNum++;
						ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					}
				}
			}
			else
			{
				// No existing number: starts at 1 and counts up while the number is taken.
				while (!isProjectQueryNumberAvailable(ret))
				{
					orderNum++;
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
				}
			}
			return ret;
		}

	}

	public PlanaenderungsManager.UebertragungsTyp getPlanaenderungsManagerUebertragungstyp()
	{
		if (!isServer())
		{
			return (PlanaenderungsManager.UebertragungsTyp) executeOnServer();
		}
		else
		{
			// Reads the transfer type from the change manager, which getOrCreateInstance builds if
			// needed.
			return PlanaenderungsManager.getOrCreateInstance(server).getUeberTragungsTyp();
		}
	}

	public Planversion createAndGetPlanversion(String name, String beschreibung, int nummer, ISprachen sprache)
	{
		// A null or empty name returns null on both client and server without any call.
		if (name != null && !name.isEmpty())
		{
			if (!isServer())
			{
				return (Planversion) executeOnServer(name, beschreibung, Integer.valueOf(nummer), sprache);
			}
			else
			{
				HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("nummer", nummer);
				Planversion planversion = (Planversion) super.getObject(super.createObject(Planversion.class, attributes));
				// Without a language the object's real language is used for name and description.
				if (sprache == null)
				{
					sprache = planversion.getRealSprache();
				}
				planversion.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, name, beschreibung, true);
				return planversion;
			}
		}
		return null;
	}


	/**
	 * Checkt die StatusCodes aller angegebenen BLVs.
	 *
	 * @param blvIds
	 */
	public void checkBlvStatus(Collection<Long> blvIds)
	{
		if (!isServer())
		{
			executeOnServer(blvIds);
		}
		else
		{
			// Null ids are skipped and ids of other object types are ignored.
			for (Long id : blvIds)
			{
				if (id != null)
				{
					PersistentEMPSObject object = getObject(id.longValue());
					if (object instanceof BestellungLieferungVersand)
					{
						((BestellungLieferungVersand) object).checkBlvStatus();
					}
				}
			}
		}
	}

	public void initializeProjectmanagementDependencies(ExecutorService newCachedThreadPool)
	{
		// Submits twelve parent-child loading tasks to the caller's pool and returns at once
		// without waiting; each names the owning class, the dependent class and an optional sort.
		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, Arbeitspaket.class, Arrays.asList(new String[] {"nummer"}));
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{

			@Override
			public void run()
			{
				// Sub-elements of project elements, sorted by the expression
				// "%c.projektnummer_full" handed to initializeAllDependencies.
				initializeAllDependencies(ProjektElement.class, ProjektElement.class, Arrays.asList(new String[]{ "%c.projektnummer_full" }));
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, XProjektKonto.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(Arbeitspaket.class, APZuordnungPerson.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(Arbeitspaket.class, APZuordnungTeam.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(Arbeitspaket.class, APZuordnungSkills.class, null);
			}
		});


		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				// lpad to 20 characters sorts numbers stored as text by value: "9" and "10" become
				// space-padded strings in which the shorter number sorts first, as long as numbers
				// stay within 20 characters.
				initializeAllDependencies(ProjektElement.class, XProjektLieferLeistungsart.class, Arrays.asList(new String[] {"lpad(nummer::text,20)" }));
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, SDBeleg.class, null);
			}
		});


		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(XProjektKonto.class, Plankosten.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(ProjektElement.class, Planwert.class, null);
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				// Plan values of packages and person assignments are sorted by change time.
				initializeAllDependencies(Arbeitspaket.class, Planwert.class, Collections.singletonList("aenderungszeit"));
			}
		});

		newCachedThreadPool.submit(new Runnable()
		{
			@Override
			public void run()
			{
				initializeAllDependencies(APZuordnungPerson.class, Planwert.class, Collections.singletonList("aenderungszeit"));
			}
		});
	}



	/**
	 * Startup order matters: booked totals and status counts are cached first, the manager is
	 * built before the tree walk that warms status and settings, defaults and account caches
	 * follow, and cost views come last, after the cost and plan-distribution caches.
	 */
	public void initializeObjectData()
	{
		PerformanceMeter pm = new PerformanceMeter("initializeGeleistet");
		initializeGeleistet();
		pm.finished(true);

		pm = new PerformanceMeter("initializeNoOfAPStatus");
		initializeNoOfAPStatus();
		pm.finished(true);


		// Called only to create the OrdnungsManager before the tree walk.
		getOrdnungsManager();


		pm = new PerformanceMeter("Ordnungsbaum durchlaufen");
		traverseOrdnungsbaum(getOrdnungsbaumWurzel());
		pm.finished(true);

		getPersoenlicherOrdnungsknotenManager().init();


		pm = new PerformanceMeter("Default ProjektUnterTypen prüfen");
		// Checks every business area against every project type, creating any missing default
		// sub-type.
		for (final Geschaeftsbereich gb : server.getAllgeschaeftsbereiche())
		{

			for (final Projekttyp typ : Projekttyp.getAll())
			{
				getDefaultProjektUnterTyp(gb, typ);
			}
		}
		pm.finished(true);


		// true registers the configuration listeners, once, during startup.
		initMaxKontoForProjektKosten(true);
		initMaxKontoForSEKKosten(true);
		PerformanceMeter pmkc = new PerformanceMeter("Initialize Kostencache...");
		initKostenCache();
		pmkc.finished(true);

		PerformanceMeter pmpvm = new PerformanceMeter("Initialize Planverteilungs-Cache...");
		initPlanVerteilungsCache();
		pmpvm.finished(true);

		PerformanceMeter pmProjektKostenAnsicht = new PerformanceMeter("initializeProjektKostenAnsichten");
		initAllProjektKostenAnsicht();
		pmProjektKostenAnsicht.finished(true);

	}

	@Override
	public ObjectStore getObjectStore()
	{
		return this.objectStore;
	}

	@Override
	public boolean isMetaObject()
	{
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// No objects are notified when this one is created.
		return null;
	}

	/**
	 * Ermittelt den Knoten im Projektbaum, der beim Buchen den kleinsten Reststundenumfang bei aktiver Stundenbeschraenkung hat
	 *
	 * @param buchbareAPZuordnung
	 */
	public ProjektKnoten getProjektKnotenMitMinimumRestHlimitOn(ProjektKnoten buchbareAPZuordnung)
	{
		// Walks from the given node up through its parents. With the setting to respect hour
		// limits only on the first level, only the first three nodes (count 0 to 2) are checked,
		// otherwise all ancestors. Among nodes with an active hour limit, the one with the fewest
		// remaining hours wins; strict lessThan keeps the lower node on a tie.
		if (buchbareAPZuordnung != null)
		{
			ProjektElement rootElement = buchbareAPZuordnung.getRootElement();
			// A root that is not plannable disables the limit, so null is returned.
			if (!rootElement.getIsplanbar())
			{
				return null;
			}

			ProjektKnoten ret = null;
			Duration min = null;
			ProjektKnoten current = buchbareAPZuordnung;
			int count = 0;
			while (current != null)
			{
				if (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))
				{

					if (current instanceof ProjektSettingsHolder)
					{
						ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
						if (settingsHolder.isBuchungsBeschraenkungStunden())
						{
							// Example: assignment with 5 h left, its package with 3 h left and its
							// element with 8 h left, all limited, returns the package.
							if (min == null || (getNochZuLeisten(current).lessThan(min)))
							{
								min = getNochZuLeisten(current);
								ret = current;
							}
						}
					}
				}
				else
				{
					break;
				}

				current = current.getParent();
				count++;
			}
			return ret;
		}
		else
		{
			return null;
		}
	}


	/**
	 * Ermittelt den Knoten im Projektbaum, der beim Buchen das kleinste Restbudget bei aktiver Kostenbeschraenkung hat
	 *
	 * @param buchbareAPZuordnung
	 */
	public ProjektKnoten getProjektKnotenMitMinimumRestHlimitOnKosten(ProjektKnoten buchbareAPZuordnung)
	{
		// Same walk for cost limits; the three-level cut uses the same hour-limit setting, and the
		// remaining amount is plan costs minus actual costs.
		if (buchbareAPZuordnung != null)
		{
			ProjektElement rootElement = buchbareAPZuordnung.getRootElement();
			if (!rootElement.getIsplanbar())
			{
				return null;
			}

			ProjektKnoten ret = null;
			Double min = null;
			ProjektKnoten current = buchbareAPZuordnung;
			int count = 0;
			while (current != null)
			{
				if (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))
				{

					if (current instanceof ProjektSettingsHolder)
					{
						ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
						if (settingsHolder.isBuchungsBeschraenkungKosten())
						{
							if (min == null || (getNochZuLeistenKosten(current) < min))
							{
								min = getNochZuLeistenKosten(current);
								ret = current;
							}
						}
					}
				}
				else
				{
					break;

				}

				current = current.getParent();
				count++;
			}
			return ret;
		}
		else
		{
			return null;
		}
	}


	/**
	 * Berechnet die noch zu leistenden Stunden fuer einen Projektknoten
	 *
	 * @param elem
	 * @return die Planstunden abzueglich der Iststunden
	 */
	private Duration getNochZuLeisten(ProjektKnoten elem)
	{
		// Null plan or actual hours count as zero; the result goes negative on overbooking, e.g.
		// plan 10 h and actual 12 h give -2 h.
		if (elem != null)
		{
			Duration effPlan = elem.getPlanStunden();
			if (effPlan == null)
			{
				effPlan = Duration.ZERO_DURATION;
			}

			Duration geleistet = elem.getIstStunden();
			if (geleistet == null)
			{
				geleistet = Duration.ZERO_DURATION;
			}

			return effPlan.minus(geleistet);
		}

		return Duration.ZERO_DURATION;
	}

	/**
	 * Berechnet die noch zu leistenden Kosten fuer einen Projektknoten
	 *
	 * @param elem
	 * @return die Plankosten abzueglich der Istkosten
	 */
	private double getNochZuLeistenKosten(ProjektKnoten elem)
	{
		// Plan minus actual service costs, e.g. 1,000 planned and 1,250 actual give -250.
		if (elem != null)
		{
			double effPlan = elem.getPlanKostenDL();
			double geleistet = elem.getIstKostenDL();
			return effPlan - geleistet;
		}

		return 0.0;
	}


	/**
	 * Ermittelt die kleinsten noch zu leistenden Stunden der stundenbeschraenkten Knoten zwischen von und bis
	 *
	 * @param von
	 * @param bis
	 * @return das Minimum der Planstunden abzueglich der Iststunden
	 */
	public Duration getNochZuLeisten(ProjektKnoten von, ProjektKnoten bis)
	{
		// Starts at MAX_DURATION, so a chain without any hour limit yields MAX_DURATION.
		Duration min = Duration.MAX_DURATION;
		ProjektKnoten current = von;
		int count = 0;
		// bis itself is excluded from the loop and only looked at after it.
		while (current != null && current != bis)
		{
			if (count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server))
			{
				if (current instanceof ProjektSettingsHolder)
				{
					ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
					if (settingsHolder.isBuchungsBeschraenkungStunden())
					{
						if (min == null || (getNochZuLeisten(current).lessThan(min)))
						{
							min = getNochZuLeisten(current);
						}
					}
				}
			}
			else
			{
				break;
			}
			current = current.getParent();
			count++;
		}

		// After the loop current is bis or null, and bis is checked only when the first-level-only
		// setting is off; when the loop broke at the fourth node that setting is on, so this check
		// is skipped.
		if (!ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server) && current instanceof ProjektSettingsHolder)
		{
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
			if (settingsHolder.isBuchungsBeschraenkungStunden())
			{
				if (min == null || (getNochZuLeisten(current).lessThan(min)))
				{
					min = getNochZuLeisten(current);
				}
			}
		}
		return min;
	}

	/**
	 * Ermittelt die kleinsten noch zu leistenden Kosten der kostenbeschraenkten Knoten zwischen von und bis
	 *
	 * @param von
	 * @param bis
	 * @return das Minimum der Plankosten abzueglich der Istkosten, hoechstens 1000000
	 */
	public Double getNochZuLeistenKosten(ProjektKnoten von, ProjektKnoten bis)
	{
		// Starts at Double.MAX_VALUE; the result is capped at 1,000,000.
		Double min = Double.MAX_VALUE;
		ProjektKnoten current = von;
		int count = 0;
		while (current != null && current != bis)
		{
			if ((count < 3 || !ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server)))
			{
				if (current instanceof ProjektSettingsHolder)
				{
					ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
					if (settingsHolder.isBuchungsBeschraenkungKosten())
					{
						if (min == null || (getNochZuLeistenKosten(current) < min))
						{
							min = getNochZuLeistenKosten(current);
						}
					}
				}
			}
			else
			{
				break;
			}

			current = current.getParent();
			count++;
		}

		if (!ProjektUtils.getBeruecksichtigeStundenlimitNurErsteEbene(server) && current instanceof ProjektSettingsHolder)
		{
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
			if (settingsHolder.isBuchungsBeschraenkungKosten())
			{
				if (min == null || (getNochZuLeistenKosten(current) < min))
				{
					min = getNochZuLeistenKosten(current);
				}
			}
		}
		// Example: a remaining 1,500,000, or no cost limit at all, gives 1,000,000; at an hourly
		// rate of 100 that cap becomes 600,000 minutes in buchen.
		return Math.min(min.doubleValue(), 1000000);
	}


	public void buchen(
			Person person,
			String kommentar,
			List<DateUtil> ret,
			DateUtil datum,
			Duration zuVerbuchenStunden,
			IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung)
	{
		Duration dauer;
		boolean isBuchungslimit;
		// Both limit searches start at the assignment; their result only decides whether a limit
		// applies, and the remaining amount is then taken over the whole chain up to the root.
		ProjektKnoten projektKnotenMitBuchungslimitStunden = getProjektKnotenMitMinimumRestHlimitOn(abstractBuchbareAPZuordnung);
		ProjektKnoten projektKnotenMitMinimumRestHlimitOnKosten = getProjektKnotenMitMinimumRestHlimitOnKosten(abstractBuchbareAPZuordnung);

		ProjektKnoten projektKnotenMitBuchungslimit = null;
		if (projektKnotenMitBuchungslimitStunden != null && projektKnotenMitMinimumRestHlimitOnKosten != null)
		{
			// With both limits: the same node is used as is, a cost node lying below the hour node
			// wins, and otherwise the hour node is used.
			if (projektKnotenMitBuchungslimitStunden.equals(projektKnotenMitMinimumRestHlimitOnKosten))
			{
				projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
			}
			else
			{
				if (isParent(projektKnotenMitBuchungslimitStunden, projektKnotenMitMinimumRestHlimitOnKosten))
				{
					projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
				}
				else
				{
					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
				}
			}
		}
		else if (projektKnotenMitBuchungslimitStunden != null)
		{
			projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
		}
		else if (projektKnotenMitMinimumRestHlimitOnKosten != null)
		{
			projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
		}

		isBuchungslimit = projektKnotenMitBuchungslimit != null;
		if (isBuchungslimit)
		{
			Duration nochZuLeisten = getNochZuLeisten(abstractBuchbareAPZuordnung, abstractBuchbareAPZuordnung.getRootElement());
			Double nochZuLeistenKosten = getNochZuLeistenKosten(abstractBuchbareAPZuordnung, abstractBuchbareAPZuordnung.getRootElement());

			double stundensatz = abstractBuchbareAPZuordnung.getStundensatz(datum);
			// The remaining budget becomes minutes as amount·60 / hourly rate. Example: 450 left
			// at a rate of 90 gives 300 minutes; with 8 h left in hours the limit is 5 h, so
			// booking 6 h books 5 h and adds the date to ret. A rate of zero or below leaves the
			// cost limit out.
			if (stundensatz > 0)
			{
				// Restbudget in Minuten umrechnen
				Duration nochZuLeistenKostenDuration = new Duration((long) ((nochZuLeistenKosten * 60) / stundensatz), 60000L);
				nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
			}

			dauer = Duration.min(zuVerbuchenStunden, nochZuLeisten);
		}
		else
		{
			dauer = zuVerbuchenStunden;
		}

		// Nothing is booked when no time is left; the date goes to ret instead.
		if (dauer.greaterThan(Duration.ZERO_DURATION))
		{
			boolean anlegen = true;
			// A booking needs a valid activity for the person and date and, when activities carry
			// hourly rates, a rate at that date; otherwise the date goes to ret.
			Activity gueltigeLeistungsart = abstractBuchbareAPZuordnung.getGueltigeLeistungsart(person, datum);
			if (gueltigeLeistungsart == null)
			{
				anlegen = false;
			}
			else
			{
				Boolean leistungsartHatStundensatz = ProjektUtils.getLeistungsartenHabenStundensaetze(server);
				if (leistungsartHatStundensatz)
				{
					if (gueltigeLeistungsart.getStundensatzAtDate(datum, person) == null)
					{
						anlegen = false;
					}
				}
			}

			if (anlegen)
			{
				abstractBuchbareAPZuordnung.createBuchung(datum, dauer, person, gueltigeLeistungsart, kommentar);
			}
			else
			{
				ret.add(datum);
			}

			// A shortened booking also adds the date, so a date can appear twice when it was both
			// shortened and not created.
			if (dauer.lessThan(zuVerbuchenStunden))
			{
				ret.add(datum);
			}
		}
		else
		{
			ret.add(datum);
		}
	}


	// Prueft, ob k1 ein Vorfahre von k2 ist
	private static boolean isParent(ProjektKnoten k1, ProjektKnoten k2)
	{

		// k2 itself is not compared, only its ancestors, using equals.
		ProjektKnoten parent = k2.getParent();
		while (parent != null)
		{
			if (k1.equals(parent))
			{

				return true;
			}
			parent = parent.getParent();
		}
		return false;
	}


	public List<ProjectQuery> getAllVorgaengeFaelligkeitsdatumUeberschritten(int offsetDays)
	{
		if (!isServer())
		{
			return (List<ProjectQuery>) executeOnServer(Integer.valueOf(offsetDays));
		}
		else
		{
			List<ProjectQuery> ret = new ArrayList<ProjectQuery>();
			LazyList<ProjectQuery> all = getAll(ProjectQuery.class, null, Arrays.asList(new String[] {"id"}));
			for (ProjectQuery vorgang : all)
			{
				// Skips queries whose overdue notice was already sent; the offset in days goes to
				// the overdue check.
				if (!vorgang.getFaelligkeitsueberschreitungGemeldet() && vorgang.isFaelligkeitsdatumUeberschritten(offsetDays))
				{
					ret.add(vorgang);
				}
			}
			return ret;
		}
	}


	public List<HashMap<MapDataTyp, Object>> getAuftragBuchungsList(List<Long> sdbelegIds) {
		if (!isServer()){
			return (List<HashMap<MapDataTyp, Object>>) executeOnServer(sdbelegIds);
		} else {
			List<HashMap<MapDataTyp, Object>> retList = new ArrayList<HashMap<MapDataTyp,Object>>();
			for (Long sdbelegId : sdbelegIds) {
				// Every id must belong to an SDBeleg, or the cast throws.
				SDBeleg beleg = (SDBeleg) server.getObject(sdbelegId.longValue());

				// Credit notes are subtracted from payments and revenue, and the open values
				// follow from that. Example: net 1,000, credits 100, invoices 800, payments 500,
				// revenue 600 give adjusted payments 400, adjusted revenue 500, open payments 800
				// - 400 - 100 = 300 and open revenue 1,000 - 500 = 500.
				final double netto = beleg.getNettowert();
				final double gutschriften = beleg.getGutschriften();
				final double rechnungen = beleg.getEigeneRechnungen();
				final double eingangbereinigt = beleg.getZahlungsEingang() - gutschriften;
				final double erloesbereinigt = beleg.getErloese() - gutschriften;

				HashMap<MapDataTyp, Object> map = new HashMap<SDBeleg.MapDataTyp, Object>();
				map.put(MapDataTyp.NUMMER, beleg.getBelegnummer());
				map.put(MapDataTyp.NAME, beleg.getBezeichnung());
				map.put(MapDataTyp.NETTO, beleg.getNettowert());
				map.put(MapDataTyp.GUTSCHRIFT, beleg.getGutschriften());
				map.put(MapDataTyp.RECHNUNG, rechnungen);
				map.put(MapDataTyp.EINGANGBEREINIGT, eingangbereinigt);
				map.put(MapDataTyp.ERLOESBEREINIGT,erloesbereinigt);
				map.put(MapDataTyp.EINGANGOFFENBEREINIGT,rechnungen - eingangbereinigt - gutschriften);
				map.put(MapDataTyp.ERLOESOFFENBEREINIGT, netto - erloesbereinigt);

				retList.add(map);
			}
			return retList;
		}
	}

	public List<Stundenbuchung> retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(List<Stundenbuchung> sbList,
			DateUtil firstBookingDate) {
		if (!isServer()) {
			return (List<Stundenbuchung>) executeOnServer(sbList, firstBookingDate);
		} else {
			// Works on a copy, so the caller's list is left unchanged.
			List<Stundenbuchung> retList = new ArrayList<Stundenbuchung>(sbList);

			if (!sbList.isEmpty()) {
				Stundenbuchung tempSB = sbList.get(0);

				// The business area of the first booking's element is used for every booking in
				// the list.
				Geschaeftsbereich gb = tempSB.getZuordnung().getArbeitspaket()
						.getProjektElement().getGeschaeftsbereich();

				List<Geschaeftsjahr> offeneGeschaeftsJahre = gb
						.getOffeneGeschaeftsJahre();

				// When the business area returns no list of open years, nothing is removed, even
				// if a start date is given.
				if (offeneGeschaeftsJahre != null) {

					for (Iterator<Stundenbuchung> iter = retList.iterator(); iter
							.hasNext();) {
						boolean drin = false;
						Stundenbuchung sb = iter.next();
						if (firstBookingDate == null) {
							for (Geschaeftsjahr geschaeftsjahr : offeneGeschaeftsJahre) {
								// Bounds are widened by one day so bookings on the first and last
								// day of an open year are kept; a booking on the last day is
								// before end + 1.
								if (sb.getBuchungszeit().after(
										geschaeftsjahr.getBeginn().addDay(-1))
										&& sb.getBuchungszeit().before(
												geschaeftsjahr.getEnde()
														.addDay(1))) {
									drin = true;
									break;
								}
							}
						} else {
							// With a start date, bookings on or after that day are kept, whatever
							// their fiscal year.
							if (sb.getBuchungszeit().after(
									firstBookingDate.addDay(-1))) {
								drin = true;
							}
						}
						if (!drin) {
							iter.remove();
						}
					}
				}
			}

			return retList;
		}
	}

	public HashMap<XLeistungsartKostenstelle, Stundensatz> getValidXLeKos(){
		if(!isServer()){
			return (HashMap<XLeistungsartKostenstelle, Stundensatz>) executeOnServer();
		} else {
			// Maps every cost-centre mapping of each activity valid today to its rate today; the
			// value can be null when no rate applies.
			DateUtil today = getServerDate();
			HashMap<XLeistungsartKostenstelle, Stundensatz> retMap = new HashMap<XLeistungsartKostenstelle, Stundensatz>();
			for(Activity act : server.getAllActivities()){
				if(act.isGueltig(today)){
					for(XLeistungsartKostenstelle xleko : act.getXLeistungsartKostenstellen()){
						retMap.put(xleko, xleko.getStundensatzAtDate(today));
					} }
			}
			return retMap;
		}
	}

	public HashMap<Costcentre, Collection<Team>> getKostenstellenTeams(){
		if(!isServer()){
			return (HashMap<Costcentre, Collection<Team>>) executeOnServer();
		} else {
			HashMap<Costcentre, Collection<Team>> retMap = new HashMap<Costcentre, Collection<Team>>();
			for(Costcentre cc : server.getAllCostcentres()){
				Set<Team> teams = new HashSet<Team>();
				// Collects the teams of work contracts valid on the server date; the set drops a
				// team reached through several contracts.
				List<Workcontract> workcontracts = cc.getWorkcontractsInZeitraum(server.getServerDate(), server.getServerDate());
				for (Workcontract workcontract : workcontracts) {
					teams.add(workcontract.getTeam());
				}
				retMap.put(cc, teams);
			}
			return retMap;
		}
	}
	public List<ProjektElement> getOsbProjektElemente(ProjektElement elem, OsbTableTyp tableTyp){
		if(!isServer()){
			return (List<ProjektElement>) executeOnServer(elem, tableTyp);
		}else{
			// dl and hw are the children whose project number is "1" and "2"; the element is
			// expected to have both, since the DL, HW and H layouts call getChildren on them.
			ProjektElement dl = null;
			ProjektElement hw = null;
			List<ProjektElement> elems = new ArrayList<ProjektElement>();
			for (ProjektElement projektElement : elem.getChildren()) {
				if(projektElement.getProjektnummer().equals("1")){ dl = projektElement; }
				if(projektElement.getProjektnummer().equals("2")){ hw = projektElement; }
			}

			// U adds the element twice, once for each of its two lines, followed by dl and hw.
			if(tableTyp==OsbTableTyp.U){
				elems.add(elem);
				elems.add(elem); //2 mal, da jedes elem 2 zeilen hat.
				elems.add(dl); elems.add(hw);
			}else if(tableTyp==OsbTableTyp.DL){
				elems.add(dl); elems.addAll(dl.getChildren());
			}else if(tableTyp==OsbTableTyp.HW){
				elems.add(hw); elems.addAll(hw.getChildren());
			}else if(tableTyp==OsbTableTyp.H){
				elems.add(elem);
				elems.add(dl); elems.addAll(dl.getChildren());

				KostenDatenPSE kostenDatenPSE = new KostenDatenPSE((Map) elem.getKosten(CacheTyp.KDRPSE));
				List<ProjektElement> hwElems = new ArrayList<ProjektElement>();
				hwElems.add(hw); hwElems.addAll(hw.getChildren());
				for (ProjektElement projektElement : hwElems) {
					if(kostenDatenPSE.getAnzahlHForElem(projektElement) != 0){
						elems.add(projektElement);
					}
				} }
			return elems;
		}
	}

	public FutureWithProgress<Long> createOsb(ProjektElement elem, Person person, Konfiguration konfiguration) {
		if(!isServer()){
			// On a client the call runs asynchronously on the server and returns a future with
			// progress.
			return (FutureWithProgress<Long>) executeOnServerAsync(elem, person, konfiguration);
		}else {

			Osb previousOsb = null;

			// The newest earlier Osb is the last entry of getOsbs; its values seed the editable
			// columns.
			List<Osb> oldOsbs = elem.getOsbs();
			if(!oldOsbs.isEmpty()){
				previousOsb = oldOsbs.get(oldOsbs.size()-1);

			}

			HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>> previousOSBvaluesAsMap = new HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>>();
			if(previousOsb != null){
				previousOSBvaluesAsMap = previousOsb.getOsbValuesAsMap();
			}

			// All rows are written through the transaction's store, so a cancel or a failed commit
			// leaves no partial Osb.
			JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
			Transaction transaction = objectStore.createTransaction();


			ObjectStore os = transaction.getObjectStore();
			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("ersteller", server.getLoggedOnUser().getId());
			attrMap.put("projektelement_id", elem.getId());
			attrMap.put("verantwortlicher", person.getId());
			long osbID = os.createObject("osb", attrMap, null);


			List<ProjektElement> elems = new ArrayList<ProjektElement>();
			elems.addAll(getOsbProjektElemente(elem, OsbTableTyp.U));
			elems.addAll(getOsbProjektElemente(elem, OsbTableTyp.DL));
			elems.addAll(getOsbProjektElemente(elem, OsbTableTyp.HW));
			// H only decides which elements also get the H columns; its members are already in the
			// list through U, DL and HW.
			Set<ProjektElement> hElems = new HashSet<ProjektElement>(getOsbProjektElemente(elem, OsbTableTyp.H));


			int lineNumber = 1;
			ProjektElement previousElem = null;
			int counter = 0;
			boolean cancelled = false;
			for (ProjektElement projektElement : elems) {
				// After a cancel the loop keeps running but does no work, and the transaction is
				// rolled back below.
				if(!getAsync().isCancelled()){
					counter++;
					// Progress uses integer division before the conversion, e.g. element 7 of 30
					// gives 700 / 30 = 23 percent.
					getAsync().setProgress((int) new Double(100*counter/elems.size()).longValue());

					if(previousElem != null){
						if(previousElem.equals(projektElement)){
							lineNumber = 2;
						}else{
							lineNumber = 1;
						}
					}
					previousElem = projektElement;

					HashMap<OsbColumnKey, OsbValue> previousHashMap = new HashMap<OsbColumnKey, OsbValue>();
					if(previousOsb != null && previousOSBvaluesAsMap.get(projektElement) != null){
						previousHashMap = previousOSBvaluesAsMap.get(projektElement);
					}

					KostenDaten kd = new KostenDaten(server, projektElement, (Map) getKostenCache().get(projektElement, CacheTyp.KDR));
					PlanKostenDaten pkd = new PlanKostenDaten((Map) getKostenCache().get(projektElement, CacheTyp.PKD));


					Collection<OsbColumnKey> uKeys = OsbColumnKey.getUKeys();
					for (OsbColumnKey key : uKeys) {
						createOsbvalue(previousOsb, os, osbID, projektElement, previousHashMap, kd, pkd, key, lineNumber);
					}

					if(hElems.contains(projektElement)){
						for (OsbColumnKey key : OsbColumnKey.getHKeys()) {
							createOsbvalue(previousOsb, os, osbID, projektElement, previousHashMap, kd, pkd, key, lineNumber);
						}
					}

				}else{ cancelled = true; }
			}

			if(!cancelled){
				try {
					// On commit failure the transaction is rolled back and null is returned;
					// success returns the new Osb id wrapped for the future.
					transaction.commit();
					return getAsync().wrapResult(osbID);
				} catch (SQLException e) {
					try {
						transaction.rollback();
						log.warn("ROLLBACK - Fehler, kein OSB erzeugt");
					} catch (SQLException e1) {
						log.error("Caught Exception", e1);
					}
					log.error("Caught Exception", e);
				}
			}else{
				try {
					transaction.rollback();
					log.info("ROLLBACK - Nutzerabbruch");
				} catch (SQLException e1) {
					log.error("Caught Exception", e1);
				}
			}
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private void createOsbvalue(Osb previousOsb, ObjectStore os, long osbID, ProjektElement projektElement,
			HashMap<OsbColumnKey, OsbValue> previousOSBhashMap, KostenDaten kd, PlanKostenDaten pkd, OsbColumnKey key, int lineNumber) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("osb_id", osbID);
		map.put("projektelement_id", projektElement.getId());
		map.put("column_key_str", key.name());

		// All inputs are computed before the key is checked, using the OSB account from
		// ProjektUtils for actual, plan, obligo and stock obligo values.
		long geleistet = projektElement.getIstStunden().getStundenGerundet();
		long planStundenGerundet = new Duration(pkd.getStunden(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet();
		Duration effektiverPlan = projektElement.getPlanStunden();
		long planstundenEffektiv = effektiverPlan.getStundenGerundet();
		Double istKosten = kd.getKosten(ProjektUtils.getOSBKonto(server));
		Double planKosten = pkd.getPlanKosten(ProjektUtils.getOSBKonto(server));
		Double obligo = kd.getObligo(ProjektUtils.getOSBKonto(server));
		Double lagerObligo = kd.getLagerObligo(ProjektUtils.getOSBKonto(server));
		HashMap<ProjektElement, Double> offeneKostenaenderungen = projektElement.getOffeneKostenaenderungen();

		double kostenInklMgz = kd.getKosten(ProjektUtils.getOSBKonto(server));
		double mgzabsolut = kd.getKosten(ProjektUtils.getOSBMGZKonto(server));
		double mgzprozent;
		// Without costs on the OSB account the percentage comes from the ancestor chain: the loop
		// climbs while the parent is not the root. Example: element E under D under C under root R
		// ends with order D; for C itself order stays C. Number "2" gives 2.0, anything else 0.0.
		if(kostenInklMgz == 0.0){

			// Ohne Kosten wird die MGZ anhand des Elements unterhalb der obersten Projektebene bestimmt
			ProjektElement order = projektElement;
			ProjektElement parent = projektElement;

			while (parent != null && parent.getParent() != null && !parent.getParent().isRoot()) {
				order = parent;
				parent = parent.getParent();
			}

			if(order.getProjektnummer().equals("2")){
				mgzprozent = 2.0;
			}else{
				mgzprozent = 0.0;
			}
		}else{
			// Otherwise it is the share of that account in total costs, e.g. 50 of 1,000 gives 5.
			mgzprozent = mgzabsolut / kostenInklMgz * 100;
		}

		Duration ersatzplanAsDuration = projektElement.getErsatzplanStunden();

		if(lineNumber > 1){
			map.put("line_number", lineNumber);
		}

		//Wenn es sich um eine nicht editierbare Zelle handelt...
		if(!key.isEditable()){
			if( key == OsbColumnKey.P_NR){ map.put("kommentar", projektElement.getProjektNummerFull()); }

			//...erste Zeile: berechnete Spaltenwerte
			if(lineNumber == 1){
				if( key == OsbColumnKey.P_NAME){ map.put("kommentar", projektElement.getName()); }

				else if( key == OsbColumnKey.U_IST){ map.put("value", istKosten); }
				else if( key == OsbColumnKey.U_PLAN){ map.put("value", planKosten); }
				else if( key == OsbColumnKey.U_DELTA){
					// Previous forecast from the last Osb, 0 when missing, minus current plan
					// costs.
					Double value = null;
					OsbValue previousOSBval = previousOSBhashMap.get(OsbColumnKey.U_PROG);
					if(previousOSBval != null){
						value = previousOSBval.getValue();
					}
					if(value == null){
						value = 0.0;
					}
					map.put("value", value - planKosten);
				}
				else if( key == OsbColumnKey.U_OBL){
					map.put("value", obligo);
					// The second value is stored only when the stock obligo is not zero.
					if(lagerObligo != 0.0){
						map.put("value2", lagerObligo);
					}
				}
				else if( key == OsbColumnKey.U_MGZ){ map.put("value", mgzprozent); }
				else if( key == OsbColumnKey.U_QC){ map.put("value", offeneKostenaenderungen.get(projektElement)); }
				else if( key == OsbColumnKey.U_QC_LIST){
					projektElement.getQueriesMitOffenenKostenaenderungen(false);
					map.put("kommentar", getIDStringFromObjectList(projektElement.getQueriesMitOffenenKostenaenderungen(false), ","));
				}
				else if( key == OsbColumnKey.U_HSKVERF){ map.put("value", (planKosten - istKosten - (obligo + ((obligo*mgzprozent)/100)))*(1-mgzprozent/100)); }

				else if( key == OsbColumnKey.H_ERPPLAN){ map.put("value", planStundenGerundet); }
				else if( key == OsbColumnKey.H_ERSATZPLAN){ map.put("value",  ersatzplanAsDuration!= null ? ersatzplanAsDuration.getStundenGerundet() : null ); }
				else if( key == OsbColumnKey.H_PLANKORR){ map.put("value",  projektElement.getPlankorrekturAsDuration()!= null ? new Double(projektElement.getPlankorrekturAsDuration().getStundenGerundet()) : 0); }
				else if( key == OsbColumnKey.H_ERPPLAN_FUEHRT){ map.put("value",  projektElement.getPlanstundenVonKontenNurFuehrend()!= null ? new Double(projektElement.getPlanstundenVonKontenNurFuehrend().getStundenGerundet()) : 0); }
				else if( key == OsbColumnKey.H_ERSATZPLAN_FUEHRT){ map.put("value",  projektElement.getSummeErsatzplanStunden().getStundenGerundet()); }
				else if( key == OsbColumnKey.H_EFF_PLAN){ map.put("value", planstundenEffektiv); }

				else if( key == OsbColumnKey.H_ERP_IST){ map.put("value", istKosten); }
				else if( key == OsbColumnKey.H_ERP_IST_DL){ map.put("value", kd.getKosten(KostenDaten.KOSTENART.DL_EXT) + kd.getKosten(KostenDaten.KOSTENART.DL_INT)); }
				else if( key == OsbColumnKey.H_ERP){ map.put("value", new Duration(kd.getAnzahlHGeleistet(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet()); }
				else if( key == OsbColumnKey.H_ADMILEO){ map.put("value", geleistet); }
				else if( key == OsbColumnKey.H_DELTA_ERPPLAN_ADMILEO_GELEISTET){ map.put("value", new Duration(pkd.getStunden(ProjektUtils.getOSBKonto(server)), 1).getStundenGerundet() - geleistet); }
				else if( key == OsbColumnKey.H_FG){ map.put("value", geleistet * 100.0 / planstundenEffektiv); }

			}else{
				//...zweite Zeile: nicht auf die Kindelemente verteilte Differenz
				map.put("line_number", 2);
				double zuKlaeren;
				double elemSum = 0.0;
				double childSum = 0.0;

				if(key == OsbColumnKey.P_NAME){ map.put("kommentar", "SAP zu klären"); }
				else if(key == OsbColumnKey.U_IST){
					elemSum = kd.getKosten(ProjektUtils.getOSBKonto(server));
					for (ProjektElement elem : projektElement.getChildren()) {
						KostenDaten kostendaten = new KostenDaten(server, elem, (Map) getKostenCache().get(elem, CacheTyp.KDR));
						childSum += kostendaten.getKosten(ProjektUtils.getOSBKonto(server));
					}
				} else if(key == OsbColumnKey.U_OBL){
					elemSum = kd.getObligo(ProjektUtils.getOSBKonto(server));
					for (ProjektElement elem : projektElement.getChildren()) {
						KostenDaten kostendaten = new KostenDaten(server, elem, (Map) getKostenCache().get(elem, CacheTyp.KDR));
						childSum += kostendaten.getObligo(ProjektUtils.getOSBKonto(server));
					} }
				zuKlaeren = elemSum - childSum;
				// A difference that DoubleUtils.isNearNull accepts with the argument 50 is stored
				// as exactly 0.0.
				if(DoubleUtils.isNearNull(zuKlaeren, 50)){
					zuKlaeren = 0.0;
				}
				map.put("value", zuKlaeren);
			}

		}else{//Editierbare Werte werden aus dem vorigen OSB übernommen
			OsbValue osbValue = previousOSBhashMap.get(key);
			if(lineNumber == 1){
				if(previousOsb != null && osbValue != null){
					if(OsbColumnKey.getTextTypen().contains(key)){
						map.put("kommentar", osbValue.getKommentar());
					}else{
						map.put("value", osbValue.getValue());
					}
					if(osbValue.getTimestamp() != null){
						map.put("timestamp", osbValue.getTimestamp());
					}
					if(osbValue.getPerson_2() != null){
						map.put("person_id", osbValue.getPerson_2().getId());
					}
				}
			}
		}

		// One osb_value row per call, written through the store passed in.
		os.createObject("osb_value", map, null);
	}

	public OsbValue createOsbValue(Osb osb, ProjektElement elem, long personID, OsbColumnKey key) {
		if(!isServer()){
			return (OsbValue) executeOnServer(osb, elem, personID, key);
		}else{
			// Creates a single value row outside any Osb transaction, recording the given person
			// id.
			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("osb_id", osb.getId());
			attrMap.put("projektelement_id", elem.getId());
			attrMap.put("person_id", personID);
			attrMap.put("column_key_str", key.name());
			return (OsbValue) getObject(createObject(OsbValue.class, attrMap));
		}
	}

	public void createMtaJourfixe(Zeitlinie zeitlinie, List<VirtualMtaJourfixePerson> teilnehmer,
			List<VirtualMtaJourfixePerson> geplanteTeilnehmer,
			HashMap<VirtualMtaJourfixeZeitmarke, List<VirtualMtaTextfeldZeitmarkeJourfixe>> milestoneMap,
			DateUtil jourfixeDate, DateUtil nextJourfixeDate) {

		// All rows are gathered as TransactionElements and written together by execute; later rows
		// refer to earlier ones by passing their TransactionElement as the attribute value.
		TransactionHelper th = TransactionHelper.getInstance(getDataServer());
		List<TransactionElement> list = new ArrayList<TransactionElement>();
		HashMap<String, Object> attrMap = new HashMap<String, Object>();

		//erstelle Jourfixe
		attrMap.put("person", server.getLoggedOnUser().getId());
		attrMap.put("timestamp", jourfixeDate);
		attrMap.put("next_jourfixe_date", nextJourfixeDate);
		attrMap.put("zeitlinie_id", zeitlinie.getId());
		TransactionElement jourfixeId = th.createObject("mta_jourfixe", attrMap);
		list.add(jourfixeId);

		//erstelle beteiligte Personen
		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : teilnehmer) {
			// Attendees are stored with their presence flag.
			attrMap = new HashMap<String, Object>();
			attrMap.put("person_id", virtualMtaJourfixePerson.getPerson_2().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("is_anwesend", virtualMtaJourfixePerson.isAnwesend());
			list.add(th.createObject("x_mtajourfixe_person", attrMap));
		}

		//erstelle geplante Personen
		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : geplanteTeilnehmer) {
			// Planned attendees are stored as not present and flagged for the next jour fixe.
			attrMap = new HashMap<String, Object>();
			attrMap.put("person_id", virtualMtaJourfixePerson.getPerson_2().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("is_anwesend", false);
			attrMap.put("is_for_next_jourfixe", true);
			list.add(th.createObject("x_mtajourfixe_person", attrMap));
		}

		//erstelle zeitmarken
		for (VirtualMtaJourfixeZeitmarke virtualJourfixeZeitmarke : milestoneMap.keySet()) {
			// For each milestone: the link row with its date, one row per text field pointing to
			// that link, an update of the milestone's own date and, when finished, the finished
			// flag on the link row.
			attrMap = new HashMap<String, Object>();
			attrMap.put("zeitmarke_id", virtualJourfixeZeitmarke.getZeitMarke().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("datum_zeitmarke", virtualJourfixeZeitmarke.getDatum());
			TransactionElement xMtaJourfixeZeitmarkeId = th.createObject("x_mtajourfixe_zeitmarke", attrMap);
			list.add(xMtaJourfixeZeitmarkeId);

			//erstelle Textfelder (= T_Feld + Inhalt)
			for (VirtualMtaTextfeldZeitmarkeJourfixe virtualMtaTextfeldZeitmarkeJourfixe : milestoneMap
					.get(virtualJourfixeZeitmarke)) {
				attrMap = new HashMap<String, Object>();
				attrMap.put("mta_textfeld_id", virtualMtaTextfeldZeitmarkeJourfixe.getMtaTextfeld().getId());
				attrMap.put("x_mtajourfixe_zeitmarke_id", xMtaJourfixeZeitmarkeId);
				attrMap.put("inhalt", virtualMtaTextfeldZeitmarkeJourfixe.getInhalt());
				list.add(th.createObject("x_mtatextfeld_x_zeitmarkejourfixe", attrMap));
			}

			//update reales Datum an Zeitmarke
			list.add(th.changeAttribute(virtualJourfixeZeitmarke.getZeitMarke(), "date",
					virtualJourfixeZeitmarke.getDatum()));
			if (virtualJourfixeZeitmarke.isFinished()) {
				list.add(th.changeAttribute(xMtaJourfixeZeitmarkeId, "is_finished", true));
			}
		}
		th.execute(list);
	}

	public List<MtaJourfixe> getMtaJourfixes(MtaJourfixe jourfixe) {
		List<MtaJourfixe> jourFixes = jourfixe.getZeitlinie().getProjektElement().getJourFixes();
		// Sorts the list returned by getJourFixes in place by the natural order of MtaJourfixe.
		Collections.sort(jourFixes);
		return jourFixes;
	}

	@SuppressWarnings("unchecked")
	public HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> getMtaChartModelMap(ProjektElement elem) {
		if (!isServer()) {
			return (HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>>) executeOnServer(elem);
		}
		HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> retMap = new HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>>();
		// Maps each milestone of the element to its jour-fixe link rows.
		for (Zeitmarke zm : elem.getMilestones()) {
			retMap.put(zm, zm.getXMtaJourfixeZeitmarken());
		}
		return retMap;
	}

	public void clearPMVarCache() {
		// Clears local values first; a client then also clears the server's.
		ProjektUtils.clearAll();
		if (!isServer()) {
			executeOnServer();
		}
	}

	@SuppressWarnings("unchecked")
	public List<PersistentEMPSObject> getObjectsFromIdString(String idList, String delimiter) {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer(idList, delimiter);
		}

		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		if ((idList == null) || idList.isEmpty()) {
			return retList;
		}
		// String.split treats the delimiter as a regular expression: "," works as is, while "|"
		// must be passed as "\\|". A token that is not a number throws NumberFormatException, and
		// unknown ids are skipped.
		String[] split = idList.split(delimiter);
		for (String idString : split) {
			Long l = Long.valueOf(idString.trim());
			PersistentEMPSObject object = server.getObject(l);
			if (object != null) {
				retList.add(object);
			}
		}
		return retList;
	}

	public String getIDStringFromObjectList(List<? extends PersistentEMPSObject> objectList, String delimiter) {
		if (!isServer()) {
			return (String) executeOnServer(objectList, delimiter);
		}

		StringBuffer strBuff = new StringBuffer();
		boolean isFirst = true;
		// Null entries are skipped and no delimiter leads, e.g. objects 3, null and 9 with ","
		// give "3,9"; an empty list gives an empty string.
		for (PersistentEMPSObject persObj : objectList) {
			if (persObj != null) {
				if (!isFirst) {
					strBuff.append(delimiter);
				}
				strBuff.append(persObj.getId());
				isFirst = false;
			}
		}

		return strBuff.toString();
	}

	public KontoElement getDLKontoForNewActivity(boolean intern) {
		if (!isServer()) {
			return (KontoElement) executeOnServer(intern);
		}

		// Returns the hour-carrying account with the given internal flag only when exactly one
		// exists; zero or several give null.
		List<KontoElement> allEMPSObjects = server.getAllEMPSObjects(KontoElement.class,
				"is_stundentraeger = TRUE AND is_intern = " + String.valueOf(intern), null);
		return allEMPSObjects.size() == 1 ? allEMPSObjects.get(0) : null;
	}

	public List<Long> getFilteredIDs(OrdnungsKnotenWertebereich pkWb, OrdnungsknotenKriterium kriterium,
			List<Long> source) {
		// GELEISTET keeps elements whose absolute booked minutes lie within the range; a null
		// minimum keeps none, and a null maximum sets no upper bound. Example: minimum 600, no
		// maximum, 720 minutes booked: kept.
		if (kriterium == OrdnungsknotenKriterium.GELEISTET) {
			List<ProjektElement> objects = new LazyList<ProjektElement>(ProjektElement.class, source, this);
			source = new ArrayList<Long>();
			for (ProjektElement projektElement : objects) {
				final Duration geleistet = projektElement.getIstStunden();
				if (pkWb.getWertMin() != null && pkWb.getWertMin() <= geleistet.getMinutenAbsolut()
						&& (pkWb.getWertMax() == null || pkWb.getWertMax() >= geleistet.getMinutenAbsolut())) {
					source.add(projektElement.getId());
				}
			}
		} else if (kriterium == OrdnungsknotenKriterium.MAROLLE) {
			// MAROLLE keeps elements where the range's person holds the role in the element or any
			// descendant; other criteria return source unchanged.
			List<ProjektElement> objects = new LazyList<ProjektElement>(ProjektElement.class, source, this);
			source = new ArrayList<Long>();
			for (ProjektElement projektElement : objects) {
				if (hasRolleIn(projektElement, pkWb.getRolleId(), pkWb.getPerson_2())) {
					source.add(projektElement.getId());
				}
			}
		}
		return source;
	}

	private boolean hasRolleIn(ProjektElement pe, Long rolleID, Person person) {
		// A role matches by the firm role id or by the id of its system role, and the search goes
		// depth-first through the children until one matches.
		for (XProjektelementFirmenrollePerson x : pe.getRollen()) {
			if (ObjectUtils.equals(x.getPerson_2(), person)) {
				if (ObjectUtils.equals(rolleID, Long.valueOf(x.getFirmenrolle().getId()))
						|| ObjectUtils.equals(rolleID, Long.valueOf(x.getFirmenrolle().getSystemrolle().getId()))) {
					return true;
				}
			}
		}

		for (ProjektElement child : pe.getChildren()) {
			if (hasRolleIn(child, rolleID, person)) {
				return true;
			}
		}
		return false;
	}

	public void createXPersoenlicherOrdnungsknotenPersons(PersoenlicherOrdnungsknoten knoten, Collection<Person> neu) {
		for (Person person : neu) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", person.getId());
			map.put("persoenlicher_ordnungsknoten_id", knoten.getId());
			// Writes one link row per person straight to the object store.
			getObjectStore().createObject("x_persoenlicher_ordnungsknoten_person", map, null);
		}
	}

	public Set<PersoenlicherOrdnungsknoten> getPersoenlicheOrdnungsknotenForPerson(Person p) {
		Set<PersoenlicherOrdnungsknoten> retSet = new HashSet<PersoenlicherOrdnungsknoten>();

		// Nodes linked to the person plus the nodes the person created; the set merges a node
		// found both ways.
		LazyList<XPersoenlicherOrdnungsknotenPerson> greedyList = this.getGreedyList(
				XPersoenlicherOrdnungsknotenPerson.class,
				p.getDependants(XPersoenlicherOrdnungsknotenPerson.class, "person_id"));

		for (XPersoenlicherOrdnungsknotenPerson xFilterknotenPerson : greedyList) {
			retSet.add(xFilterknotenPerson.getPersoenlicherOrdnungsknoten());
		}

		// zusaetzlich die vom Benutzer selbst erstellten Knoten
		retSet.addAll(getAll(PersoenlicherOrdnungsknoten.class, "person_id_ersteller = " + p.getId(), null));

		return retSet;
	}

	public void getOkVisibilitySetForPersoenlicherOrdnungsknoten(Person p) {
		Set<Ordnungsknoten> retSet = new HashSet<Ordnungsknoten>();
		for (final PersoenlicherOrdnungsknoten fk : getPersoenlicheOrdnungsknotenForPerson(p)) {
			retSet.addAll(fk.getOrdnungsknotenPathToRoot());
		}
	}

	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAPsForExternalProjects(Ordnungsknoten knoten)
	{
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		}
		List<Arbeitspaket> retList = new ArrayList<Arbeitspaket>();
		// Only project elements attached directly to the node are read, and only external types
		// add their work packages.
		List<ProjektElement> projekte = knoten.getProjekte();

		for (ProjektElement projektElement : projekte) {
			if (projektElement.getProjektTyp().isExtern()) {
				retList.addAll(projektElement.getArbeitspakete());
			}
		}
		return retList;
	}

	@SuppressWarnings("unchecked")
	public HashMap<de.belnevex.base.util.TimeUnit, List<Integer>> getKpiValueMap(ProjektElement elem,
			Set<Arbeitspaket> aps) {
		if (!isServer()) {
			return (HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>) executeOnServer(elem, aps);
		}
		// TimeUnit here is the project's own utility type written out in full, not the concurrent
		// TimeUnit imported above.
		HashMap<de.belnevex.base.util.TimeUnit, List<Integer>> retMap = new HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>();
		DateUtil serverDate = server.getServerDate();

		// All packages of the element are read and only those in aps count; each is grouped by the
		// month of its real end, and only months before the server date are kept.
		List<Arbeitspaket> arbeitspakete = elem.getAllArbeitspakete();
		for (Arbeitspaket arbeitspaket : arbeitspakete) {
			if (aps.contains(arbeitspaket)) {
				final boolean erledigt = arbeitspaket.isErledigt();
				DateUtil realDatumEnde = arbeitspaket.getRealDatumEnde().getOnlyMonth();
				if (realDatumEnde.before(serverDate)) {
					if (!realDatumEnde.after(server.getServerDate())) {
						// The month is looked up with a new Month each time, so counts for a month
						// add up only if Month instances for the same month compare equal.
						List<Integer> ints = retMap.get(new Month(realDatumEnde));
						if (ints == null) {
							// A new row has one zero counter per KpiModel.ModelType, addressed by
							// ordinal.
							int length = KpiModel.ModelType.values().length;
							ints = new ArrayList<Integer>(length);
							for (int i = 0; i < length; i++) {
								ints.add(0);
							}
						}

						// Example: a done package past its due date with 12 booked hours adds 1 to
						// COUNT and COUNT_ONLY_COMPLETED, 12 to BOOKED_HOURS and
						// BOOKED_HOURS_COMPLETED, and 1 to OTD and OTD_ONLY_COMPLETED.
						ints.set(KpiModel.ModelType.COUNT.ordinal(), ints.get(KpiModel.ModelType.COUNT.ordinal()) + 1);
						if (erledigt) {
							ints.set(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal(),
									ints.get(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal()) + 1);
						}

						// Rounded hours are cast to int before summing.
						final int stundenGerundet = (int) arbeitspaket.getIstStunden().getStundenGerundet();

						ints.set(KpiModel.ModelType.BOOKED_HOURS.ordinal(), ints.get(KpiModel.ModelType.BOOKED_HOURS.ordinal()) + stundenGerundet);
						if (erledigt) {
							ints.set(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal(),
									ints.get(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal()) + stundenGerundet);
						}

						if (arbeitspaket.isDueDateExceeded()) {
							ints.set(KpiModel.ModelType.OTD.ordinal(), ints.get(KpiModel.ModelType.OTD.ordinal()) + 1);
							if (erledigt) {
								ints.set(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal()) + 1);
							}
						}

						if (arbeitspaket.isUeberbuchtStunden()) {
							ints.set(KpiModel.ModelType.EFFICIENCY.ordinal(), ints.get(KpiModel.ModelType.EFFICIENCY.ordinal()) + 1);
							if (erledigt) {
								ints.set(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal(),
										ints.get(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal()) + 1);
							}
						}

						retMap.put(new Month(realDatumEnde), ints);
					}
				}
			}
		}
		return retMap;
	}

	@SuppressWarnings("unchecked")
	public HashMap<KpiMapKey, HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>> getKpiModelMap(Team team,
			DateUtil start, DateUtil end) {
		if (!isServer()) {
			return (HashMap<KpiMapKey, HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>>) executeOnServer(team, start, end);
		}

		// Packages of the team in the period lead to their external root projects; each project's
		// monthly figures are merged into the project, every ancestor node and every personal node
		// holding the project.
		final KpiModel retModel = new KpiModel(server);
		final Set<Arbeitspaket> aps = getArbeitspaketeInZeitraum(team, start, end);
		final Set<ProjektElement> projekte = getProjekte(aps);

		final List<Ordnungsknoten> oks = new LinkedList<Ordnungsknoten>();
		for (ProjektElement elem : projekte) {

			HashMap<de.belnevex.base.util.TimeUnit, List<Integer>> kpiMap = getKpiValueMap(elem, aps);
			if (!kpiMap.isEmpty()) {
				retModel.merge(elem.getId(), kpiMap);
				retModel.raiseCount(elem.getId());

				Ordnungsknoten parentOK = elem.getParentOrdnungsknoten();
				while (parentOK != null) {
					oks.add(parentOK);
					retModel.merge(parentOK.getId(), kpiMap);
					parentOK = parentOK.getParent();
				}
				for (PersoenlicherOrdnungsknoten fk : getPersoenlicherOrdnungsknotenManager()
						.getPersoenlicheOrdnungsknotenForProject(elem)) {
					retModel.merge(fk.getId(), kpiMap);
				}
			}
		}
		// Counts: a project with figures raises its own count, every project raises its parent
		// node, and each collected ancestor raises its own parent once per occurrence. Example: P
		// under N1 under N0 gives P +1, N1 +1, N0 +1.
		for (ProjektElement elem : projekte) {
			retModel.raiseCount(elem.getParentOrdnungsknoten().getId());
		}
		for (Ordnungsknoten ordnungsknoten : oks) {
			final Ordnungsknoten parent = ordnungsknoten.getParent();
			if (parent != null) {
				retModel.raiseCount(parent.getId());
			}
		}
		return retModel.getMap();
	}

	public Set<ProjektElement> getProjekteInZeitraum(Team team, DateUtil start, DateUtil end) {
		if (!isServer()) {
			executeOnServer(team, start, end);
		}
		// Returns the external root projects of the team's packages in the period.
		return getProjekte(getArbeitspaketeInZeitraum(team, start, end));
	}

	@SuppressWarnings("unchecked")
	private Set<ProjektElement> getProjekte(Set<Arbeitspaket> aps) {
		if (!isServer()) {
			return (Set<ProjektElement>) executeOnServer(aps);
		}
		Set<ProjektElement> projekte = new HashSet<ProjektElement>();
		for (Arbeitspaket ap : aps) {
			// Only roots of type EXT are collected, so packages of other project types drop out.
			ProjektElement rootElement = ap.getProjektElement().getRootElement();
			if (rootElement.getProjektTyp() == Projekttyp.EXT) {
				projekte.add(rootElement);
			}
		}
		return projekte;
	}

	@SuppressWarnings("unchecked")
	public Set<Arbeitspaket> getArbeitspaketeInZeitraum(Team team, DateUtil start, DateUtil end) {
		if (!isServer()) {
			return (Set<Arbeitspaket>) executeOnServer(team, start, end);
		}
		Set<Arbeitspaket> aps = new HashSet<Arbeitspaket>();
		// Team assignments are taken from the team and all teams from getAllTeams regardless of
		// the period; only the persons are limited to start and end.
		Collection<Team> allTeams = team.getAllTeams();
		allTeams.add(team);
		for (Team team2 : allTeams) {
			List<APZuordnungTeam> apZuordnungen = team2.getAPZuordnungen();
			for (APZuordnungTeam apZuordnungTeam : apZuordnungen) {
				aps.add(apZuordnungTeam.getArbeitspaket());
			}
		}

		List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, end);
		log.info("anzahl personen für {} {}:  {}", start, end, personsInZeitraumRekursiv.size());

		for (Person person : personsInZeitraumRekursiv) {
			List<APZuordnungPerson> apZuordnungen = person.getAPZuordnungen();
			for (APZuordnungPerson apZuordnung : apZuordnungen) {
				aps.add(apZuordnung.getArbeitspaket());
			}
		}
		return aps;
	}

	@SuppressWarnings("unchecked")
	public List<PpmBewertungskriterium> getAllPpmBewertungsKriterien() {
		if (!isServer()) {
			return (List<PpmBewertungskriterium>) executeOnServer();
		}

		// Ordered by id.
		return getAll(PpmBewertungskriterium.class, null, Collections.singletonList("id"));
	}

	@SuppressWarnings("unchecked")
	public List<ProjektUntertyp> getAllPut(List<Geschaeftsbereich> gbs, Projekttyp pTyp) {
		if (!isServer()) {
			return (List<ProjektUntertyp>) executeOnServer(gbs, pTyp);
		}

		List<ProjektUntertyp> unterTypen = new LinkedList<ProjektUntertyp>();
		for (Geschaeftsbereich geschaeftsbereich : gbs) {
			// Concatenates the sub-types of each business area in list order.
			unterTypen.addAll(server.getPM().getProjektUnterTypenForGbPtyp(geschaeftsbereich, pTyp));
		}
		return unterTypen;
	}

	public KontoElement getErstbestesErloesKonto() {
		if (!isServer()) {
			return (KontoElement) executeOnServer();
		}
		// Searches all accounts with "*" and returns the first revenue account in that order, or
		// null.
		final List<KontoElement> allKontenDieGerechnetWerden = server.searchKontoElementByName("*");
		for (KontoElement kontoElement : allKontenDieGerechnetWerden) {
			if (kontoElement.getIsErloesKonto()) {
				return kontoElement;
			}
		}
		return null;
	}

    	public void clearServerTreeCacheAndOrdnungsmanager() {
    		if (!isServer()) {
    			executeOnServer();
    		}
    		else {
    			// Clears the server tree cache, the order manager's cache and the ProjektUtils
    			// values, in that order.
    			server.clearServerTreeCache();
    			server.getPM().getOrdnungsManager().clearCache();
    			ProjektUtils.clearAll();
    		}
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

    	public Collection<? extends AuftragsTyp> getAllAuftragsTypen() {
    		return getAll(AuftragsTyp.class);
    	}

    /**
    * Ändert die Teams in den Zuordnungen zu Arbeitspaketen. Dabei wird die alte Zuordnung auf erledigt gesetzt und eine neue 
    * mit dem neuen Team angelegt.
    * 
    * @param mapChangeTeam map : key ist eine ITeamressource( TeamZuordnungen(APZuordnungTeam) oder auch Lieferleistungsarten an einem Projekt(XTeamXProjektLieferLeistungsart)) 
    * 	und value ist das neue Team, das nun gesetzt werden soll
    */
    	public void changeTeam(final Map<ITeamressource, Team> mapChangeTeam) {
    
    		if (!isServer()) {
    			executeOnServer(mapChangeTeam);
    		}
    		else {
    			// The done status is resolved once for all entries.
    			final APStatus apStatusErledigt = getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
    
    			for (Map.Entry<ITeamressource, Team> entry : mapChangeTeam.entrySet()) {
    
    				ITeamressource teamressource = entry.getKey();
    				Team team = entry.getValue();
    
    				// Entries whose team is unchanged are skipped.
    				if (!teamressource.getTeam().equals(team)) {
    					// A team assignment is not edited: a new one for the new team is created
    					// with the same bookable flag, and the old one is set to done.
    					if (teamressource instanceof APZuordnungTeam) {
    						//get APZuordnungTeam
    						APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) teamressource;
    
    						//get arbeitspaket
    						Arbeitspaket arbeitspaket = apZuordnungTeam.getArbeitspaket();
    
    						//get buchbar
    						boolean istBuchbar = apZuordnungTeam.getIstBuchbar();
    
    						//get nochZuLeisten
    						apZuordnungTeam.getNochZuLeistenStunden();
    
    						//get startDate
    						DateUtil realLaufzeitStart = apZuordnungTeam.getRealLaufzeitStart();
    
    						//get endDate
    						DateUtil realLaufzeitEnde = apZuordnungTeam.getRealLaufzeitEnde();
    
    
    						//get APStatus
    						APStatus apStatus = apZuordnungTeam.getAPStatus();
    
    						//create new APZuordnungTeam
    						APZuordnungTeam createTeamZuordnung = arbeitspaket.createTeamZuordnung(team, istBuchbar);
    
    						//earliest validFrom of the team's workcontracts
    						DateUtil datumErstePersonGueltig = null;
    
    						// Finds the earliest start among the new team's work contracts,
    						// starting from null.
    						List<Workcontract> workcontracts = team.getWorkcontracts();
    						for (Workcontract workcontract : workcontracts) {
    							datumErstePersonGueltig = DateUtil.min(datumErstePersonGueltig, workcontract.getValidFrom());
    						}
    
    						DateUtil start;
    
    						// Without work contracts the old assignment's start is kept; otherwise
    						// the later of that earliest contract start and the package start.
    						// Example: contracts from day 10, package from day 5, old end day 30
    						// give start day 10.
    						if (datumErstePersonGueltig == null) {
    							start = realLaufzeitStart;
    						}
    						else {
    							start = DateUtil.max(datumErstePersonGueltig, arbeitspaket.getRealDatumStart());
    						}
    
    						// The start is capped at the old end, and the end stays the old end.
    						createTeamZuordnung.setAnfangstermin(DateUtil.min(start, realLaufzeitEnde), realLaufzeitEnde);
    
    						// A done status is not copied, so the new assignment keeps its initial
    						// status in that case.
    						if (!apStatus.equals(apStatusErledigt)) {
    							createTeamZuordnung.setStatus(apStatus);
    						}
    
    						createTeamZuordnung.setBuchungsBeschraenkungStunden(apZuordnungTeam.isBuchungsBeschraenkungStunden());
    
    
    						apZuordnungTeam.setStatus(apStatusErledigt);
    					}
    					else if (teamressource instanceof XTeamXProjektLieferLeistungsart) {
    						XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart)teamressource;
    
    						// Other team resources just get the new team.
    						xTeamXProjektLieferLeistungsart.setTeam(team);
    					}
    				}
    			}
    
    		}
    
    	}

    /**
    * Änderung der Stati an ABAPZuordnungen
    * @param mapChangeAPStatus map : key ist eine ABAPZuordnung und value ist der neue Status, welcher nun gesetzt werden soll
    */
    	public void changeStatus(final Map<IAbstractBuchbareAPZuordnung, APStatus> mapChangeAPStatus) {
    		if (!isServer()) {
    			executeOnServer(mapChangeAPStatus);
    		}
    		else {
    			// Sets each status in map iteration order; nothing else is changed.
    			for (Map.Entry<IAbstractBuchbareAPZuordnung, APStatus> entry : mapChangeAPStatus.entrySet()) {
    				IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = entry.getKey();
    				APStatus apStatus = entry.getValue();
    				abstractBuchbareAPZuordnung.setStatus(apStatus);
    			}
    		}
    	}

    /**
    * Liefert die Infos zu den Stundenbuchungen des Objekts, nach Datum sortiert.
    * 
    * @param obj
    * @return
    */
    	public List<StundenbuchungInfo> getBuchungsInfoFor( final IAbstractPersistentEMPSObject obj) {
    		if(! this.isServer()) {
    			final List<StundenbuchungInfo> ret = (List<StundenbuchungInfo>) executeOnServer(obj);
    			return ret;
    		}
    		List<Stundenbuchung> buchungen = Collections.emptyList();
    		// Supported owners are checked in order; any other object yields an empty list of
    		// bookings.
    		if(obj instanceof ProjektElement) {
    			buchungen = ((ProjektElement) obj).getAllBuchungen();
    		} else if(obj instanceof Arbeitspaket) {
    			buchungen = ((Arbeitspaket) obj).getBuchungen();
    		} else if(obj instanceof IAbstractBuchbareAPZuordnung) {
    			buchungen = ((IAbstractBuchbareAPZuordnung) obj).getBuchungen();
    		} else if(obj instanceof VirtuellesArbeitspaket) {
    			buchungen = ((VirtuellesArbeitspaket) obj).getBuchungen();
    		} else if(obj instanceof VirtuellesArbeitspaketGruppe) {
    			buchungen =((VirtuellesArbeitspaketGruppe) obj).getBuchungen();
    		} else if(obj instanceof PaamAufgabe) {
    		    buchungen = ((PaamAufgabe) obj).getBuchungen();
    		}
    		
    		// One task per booking builds its info in parallel; the pool is shut down and awaited
    		// before the futures are read.
    		final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    		final List<Future<StundenbuchungInfo>> future = new ArrayList<Future<StundenbuchungInfo>>();
    		for(final Stundenbuchung buchung : buchungen) {
    			future.add(pool.submit(new Callable<StundenbuchungInfo>() {
    				@Override public StundenbuchungInfo call() throws Exception {
    					return StundenbuchungInfo.createStundenbuchungInfo(buchung);
    				}
    			}));
    		}
    		// Stays null when waiting is interrupted or a task failed; the error is only logged.
    		List<StundenbuchungInfo> ret = null;
    		pool.shutdown();
    		try {
    			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
    			ret = ListUtils.fromFutureList(future);
    			Collections.sort(ret, new Comparator<StundenbuchungInfo>() {

    				@Override
    				public int compare(StundenbuchungInfo o1, StundenbuchungInfo o2) {
    					// Compares by the sign of the long difference, so large gaps cannot wrap
    					// as an int cast would; the result is oldest first.
    					long diff = (o1.getDatum().getTime() - o2.getDatum().getTime());
    					return (diff < 0 ? -1 : (diff > 0 ? 1 : 0));
    				}
    			});
    		} catch (InterruptedException e) {
    			log.error("Caught Exception", e);
    		} catch (ExecutionException e) {
    			log.error("Caught Exception", e);
    		}
    		
    		return ret;
    	}

    /**
    * Ermittelt den Projektknoten mit dem wirksamen Buchungslimit (Stunden oder Kosten) und die daraus
    * resultierende Dauer.
    * 
    * @param duration wenn nicht null, wird diese Dauer verwendet
    * @param buchbarAPZuordnung
    * @param teamZuordnungGetNochZuVerbuchen
    * @param nochZuVerbuchen
    * @param bookingDate Datum für den Stundensatz
    * @return Liste aus Projektknoten mit Buchungslimit und Dauer
    */
    	public List<Object> getProjektKnotenMitBuchungslimitUndResultierendeDauer(
    			Duration duration, ProjektKnoten buchbarAPZuordnung,
    			boolean teamZuordnungGetNochZuVerbuchen, Duration nochZuVerbuchen, DateUtil bookingDate)  {
    
    		// The result is a fixed-size two-element list: the limiting node or null, and the
    		// duration or null.
    		Duration dauer = null;
    		ProjektKnoten projektKnotenMitBuchungslimit = null;
    		// A given duration is returned as is, with no limit node.
    		if (duration != null) {
    			dauer = duration;
    		}
    		else {
    			ProjektKnoten projektKnotenMitBuchungslimitStunden = getProjektKnotenMitMinimumRestHlimitOn(buchbarAPZuordnung);
    			ProjektKnoten projektKnotenMitMinimumRestHlimitOnKosten = getProjektKnotenMitMinimumRestHlimitOnKosten(buchbarAPZuordnung);
    
    			// The node is chosen the same way as in buchen.
    			if (projektKnotenMitBuchungslimitStunden != null && projektKnotenMitMinimumRestHlimitOnKosten != null) {
    				if (projektKnotenMitBuchungslimitStunden.equals(projektKnotenMitMinimumRestHlimitOnKosten)) {
    					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
    				}
    				else if (isParent(projektKnotenMitBuchungslimitStunden, projektKnotenMitMinimumRestHlimitOnKosten)) {
    					projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
    				}
    				else {
    					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
    				}
    			}
    			else {
    				if (projektKnotenMitBuchungslimitStunden != null) {
    					projektKnotenMitBuchungslimit = projektKnotenMitBuchungslimitStunden;
    				}
    				else if (projektKnotenMitMinimumRestHlimitOnKosten != null) {
    					projektKnotenMitBuchungslimit = projektKnotenMitMinimumRestHlimitOnKosten;
    				}
    			}
    
    			boolean isBuchungslimit = (projektKnotenMitBuchungslimit != null);
    
    			if (isBuchungslimit) {
    
    				Duration nochZuLeisten = getNochZuLeisten(buchbarAPZuordnung, buchbarAPZuordnung.getRootElement() );
    				Double nochZuLeistenKosten = getNochZuLeistenKosten(buchbarAPZuordnung, buchbarAPZuordnung.getRootElement());
    
    				double stundensatz = 0;
    				// A rate is only read for bookable assignments; for any other node it stays 0
    				// and the cost limit is ignored.
    				if (buchbarAPZuordnung instanceof IAbstractBuchbareAPZuordnung) {
    					stundensatz = ((IAbstractBuchbareAPZuordnung) buchbarAPZuordnung).getStundensatz(bookingDate);
    				} 
    
    				if (stundensatz > 0) {
    
    					// Kostenrest in Minuten umgerechnet
    					Duration nochZuLeistenKostenDuration = new Duration((long)(nochZuLeistenKosten * 60.0d / stundensatz), 60000L);
    
    					nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
    
    				}
    
    				// With the flag set, the still-to-book duration caps the result; without it
    				// the remaining limit alone is returned, or null when there is no limit.
    				if (teamZuordnungGetNochZuVerbuchen) {
    					dauer = Duration.min(nochZuVerbuchen, nochZuLeisten);
    				}
    				else {
    					dauer = nochZuLeisten;
    				}
    			}
    			else {
    				if (teamZuordnungGetNochZuVerbuchen) {
    					dauer = nochZuVerbuchen;
    				}
    				else {
    					dauer = null;
    				}
    			}
    		}
    
    		return Arrays.asList(new Object[] { projektKnotenMitBuchungslimit, dauer });
    	}

    	@Override
    	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
    		// Always throws, so the deletion check never accepts this object.
    		throw new UnsupportedOperationException(
    				"Deletion of " + getClass() + " not allowed");
    	}

    /**
    * @return Liste der definierten Konto-Klassen
    */
    	public List<KontoKlasse> getAllKontoKlassen() {
    		if (!isServer()) {
    			return (List<KontoKlasse>) executeOnServer();
    		}
    		else {
    			return getAll(KontoKlasse.class);
    		}
    	}

    /**
    * Erzeuge eine neue Konto-Klasse
    * 
    * @param name
    * @param beschreibung
    * @param color Wenn null, wird {@link KontoKlasse#getDefaultColor()} verwendet
    * @param sprache Wenn null, wird die Realsprache verwendet.
    * 
    * @return <code>null</code> wenn name == null, sonst das neue KK-Objekt
    */
    	public KontoKlasse createKontoKlasse(String name, String beschreibung, Color color, ISprachen sprache) {
    		// A null name returns null before any server call; on the server a missing color
    		// defaults to KontoKlasse.getDefaultColor and is stored as the packed int from getRGB.
    		if (name == null) {
    			return null;
    		}
    		else if (!isServer() ) {
    			return (KontoKlasse) executeOnServer(name, beschreibung, color, sprache);
    		}
    		else {
    			if (color == null) {
    				color = KontoKlasse.getDefaultColor();
    			}
    			Map<String, Object> map = new HashMap<>();
    			map.put("farbe_als_int", color.getRGB());
    			KontoKlasse kontoKlasse = (KontoKlasse) super.getObject(super.createObject(KontoKlasse.class, map));
    			if (sprache == null) {
    				sprache = kontoKlasse.getRealSprache();
    			}
    			// Name and description go into the language given, or the object's real language.
    			kontoKlasse.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
    					name, beschreibung, false);
    			return kontoKlasse;
    		}
    	}

    /**
    * Baut den Baum zum Umbuchen auf.
    * 
    * @param rootProjektKnoten
    * @return UmbuchenTreeNode mit dem Knoten als Root und Teilbaum mit all seinen Unterknoten die der User gerade anschauen kann,
    * 	<code>null</code> wenn der Knoten null oder nicht verfügbar ist
    */
    	public UmbuchenTreeNode getUmbuchenTreeNode(ProjektKnoten rootProjektKnoten) {
    		if (!isServer()) {
    			return (UmbuchenTreeNode) executeOnServer(rootProjektKnoten);
    		}
    		else {
    			// A null root, or one not available for the thread's connection, gives null.
    			if (rootProjektKnoten != null
    					&& rootProjektKnoten.isAvailableFor(getDataServer()
    							.getThreadContext())) {
    				UmbuchenTreeNode rootTreeNode = new UmbuchenTreeNode(rootProjektKnoten);
    				Stack<UmbuchenTreeNode> workStack = new Stack<UmbuchenTreeNode>();
    				workStack.add(rootTreeNode);
    
    				// Depth-first with a stack; a child that is not available is left out together
    				// with its whole subtree, since it is never pushed.
    				while (!workStack.isEmpty()) {
    					final UmbuchenTreeNode next = workStack.pop();
    					IAbstractPersistentEMPSObject obj = next.getRealObject();
    					if (obj instanceof ProjektKnoten) {
    						ProjektKnoten projektKnoten = (ProjektKnoten) obj;
    
    						List<? extends ProjektKnoten> projektKnotenList = projektKnoten.getChildKnoten();
    
    						projektKnotenList.stream()
    								.forEach(
    										(ProjektKnoten knoten) -> {
    											if (knoten.isAvailableFor(getDataServer()
    													.getThreadContext())) {
    												UmbuchenTreeNode childTreeNode = new UmbuchenTreeNode(
    														knoten);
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
    	}

    /**
    * Prüft die Stundenbuchungen der Quellelemente für ein Umbuchen auf das Zielelement.
    * 
    * @param umbuchungsQuellElemente
    * @param umbuchungsZielElement
    * @return
    */
    	public List<ValidierteStundenbuchung> pruefeUmbuchenFuer(final Set<IAbstractBuchbareAPZuordnung> umbuchungsQuellElemente, final ProjektKnoten umbuchungsZielElement) {
    		if(!isServer()) {
    			return (List<ValidierteStundenbuchung>) executeOnServer(umbuchungsQuellElemente, umbuchungsZielElement);
    		}
    		// The validator gets all sources and the target and returns the validated bookings.
    		final UmbuchenValidator validiator = new UmbuchenValidator(getDataServer());
    		validiator.addSource(umbuchungsQuellElemente);
    		validiator.setTarget(umbuchungsZielElement);
    		return validiator.getValidierteStundenbuchungen();
    	}

    /**
    * Search for Projektknoten
    * 
    * @param belowOrdnungsknoten wenn nicht null, nur Knoten unterhalb dieses Ordnungsknotens
    * @return
    */
    	public SearchResult<ProjektSearchResultEntry> searchProjektKnoten(final String searchFor, final int limit, final Set<String> searchInFields, final Ordnungsknoten belowOrdnungsknoten) {
    		if (!isServer()) {
    			final SearchResult<ProjektSearchResultEntry> ret = (SearchResult<ProjektSearchResultEntry>) executeOnServer(searchFor, limit, searchInFields, belowOrdnungsknoten);
    			return ret;
    		}
    		// Unlike searchProjektElement, no content-class filter is set, so any project node
    		// type can be hit, and the limit comes from the caller.
    		AdmileoSearchQuery query = new AdmileoSearchQuery(searchFor, limit);
    		query.addSearchFields(searchInFields);
    
    		AdmileoSearchResult searchResult = getDataServer()
    				.getRcSearchFacade().query(RcProjekteSearchIndex.class, query);
    		Set<ProjektSearchResultEntry> result = searchResult
    				.getResults()
    				.stream()
    				.map((resultWrapper) -> (ProjektKnoten) this
    						.getObject(resultWrapper.getId()))
    				.filter((projektKnoten) -> {
    					// With a node given, a hit matches when that node lies on the parent chain
    					// of its root element's node.
    					if (belowOrdnungsknoten != null) {
    						Ordnungsknoten next = projektKnoten.getRootElement()
    								.getParentOrdnungsknoten();
    						while (next != null) {
    							if (next.equals(belowOrdnungsknoten)) {
    								return true;
    							}
    							next = next.getParent();
    						}
    						return false;
    					}
    					return true;
    				}).map(ProjektSearchResultEntry::new)
    				.collect(Collectors.toSet());
    		// Results are collected into a Set, so their order is not kept; the reported size is
    		// the index total, not the count left after filtering.
    		return new SearchResult<>(result, searchResult.getResultSize());
    	}

    /**
    * Checks whether a job for fetching the SAP-Bestellungen is configured.
    * 
    * @return
    */
    	public boolean isFetchSAPBestellungenActive() {
    		if (this.isServer()) {
    			// True when the configured job id resolves to an StmJob.
    			return (getFetchBestellungenJob() != null);
    		} else {
    			return (boolean) executeOnServer();
    		}
    	}

    /**
    * Gets the job configured for fetching the Bestellungen
    * 
    * @return
    */
    	public StmJob getFetchBestellungenJob() {
    		// Runs on either side; a missing configuration, a missing number or an object that is
    		// not a job all give null.
    		Konfiguration konfig = getDataServer().getKonfig("mpm.bestellungen.fetch_job");
    		StmJob fetchBestellungenJob = null;
    
    		if (konfig != null) {
    			final Long jobID = konfig.getZahl();
    			if (jobID != null) {
    				final PersistentEMPSObject obj = getObject(jobID);
    				if (obj instanceof StmJob) {
    					fetchBestellungenJob = (StmJob) obj;
    				}
    			}
    		}
    
    		return fetchBestellungenJob;
    	}

    /**
    * <ul>
    * <li>Collects all lowest ProjektElement instances whose PlanKorrektur is set and not 0.</li>
    * <li>For each of them a Planwert with the planned hours plus PlanKorrektur is created and the PlanKorrektur is cleared.
    * </li>
    * </ul>
    */
    	public void eliminatePlanKorrektur() {
    
    		final PerformanceMeter pm = new PerformanceMeter("eliminatePlanKorrektur");
    
    		// Selection runs outside the transaction: lowest elements with a set, non-zero plan
    		// correction.
    		final List<ProjektElement> elemente = getAllProjektElemente().parallelStream()
    		   .filter(p->p.isUnterstesElement())
    		   .filter(p -> p.getPlanKorrektur() != null)
    		   .filter(p -> p.getPlanKorrektur() != 0L).collect(Collectors.toList());
    
    		executeInTransaction(() -> {
    			elemente.forEach(p -> {
    				System.out.println(p);
    				// Inside one transaction each element gets a plan value of plan hours plus
    				// correction, in minutes, and the correction is then cleared. Example: plan
    				// 2,400 minutes and correction 120 give a plan value of 2,520 minutes.
    				final Duration plankorrektur = new Duration(ObjectUtils.coalesce(p.getPlanKorrektur(), 0L), 60000L);
    				final Map<String, Object> pwa = p.getCreatePlanwertAttributes(p.getPlanStunden().plus(plankorrektur).getMinutenAbsolut(), true, false);
    				// The plan value is recorded for the person returned by getPerson("sa").
    				pwa.put("person_id", getDataServer().getPerson("sa"));
    				createObject(Planwert.class, pwa);
    				p.setPlanKorrektur((Long) null);
    			});
    		});
    		pm.finished(true);
    	}

    	public List<KontoElement> getAllKontoElemente() {
    		return getAll(KontoElement.class);
    	}

    /**
    * Erzeuge ein neues BuCode-Objekt.
    * 
    * @param token Menschenlesbarer Bezeichner. Darf nicht null sein.
    * @param beschreibung Freie Beschreibung
    * @param isGueltig ob der BuCode gültig ist
    * 
    * @return <code>null</code> wenn token == null, sonst das neue Objekt.
    */
    	public BuCode createBuCode(final String token, final String beschreibung,
    			final boolean isGueltig) {
    		// A null token creates nothing and returns null.
    		if (token == null) {
    			return null;
    		}
    		final Map<String, Object> map = new HashMap<>();
    		map.put("token", token);
    		map.put("beschreibung", beschreibung);
    		map.put("is_gueltig", isGueltig);
    		return (BuCode) getObject(createObject(BuCode.class, map));
    	}

    /**
    * @return Liste aller Projektkostenansichten
    */
    	public List<ProjektkostenAnsicht> getAllProjektKostenAnsicht() {
    		if(! isServer()) {
    			return (List<ProjektkostenAnsicht>) executeOnServer();
    		} else {
    			return getAll(ProjektkostenAnsicht.class);
    		}
    	}

    /**
    * Liefert die Default-Projektansicht für das PSE.
    * Gibt es keine, so wird eine Default-Ansicht angelegt.
    * 
    * @return die existente Default-Ansicht, sonst eine neue Default-Ansicht.
    */
    	public ProjektkostenAnsicht getDefaultProjektkostenAnsichtPSE() {
    		if(! isServer()) {
    			return (ProjektkostenAnsicht) executeOnServer();
    		}
    		// The first view that is a project view and marked default; if none exists, one is
    		// created on the user account root, marked default and visible.
    		ProjektkostenAnsicht defaultAnsicht = getAllProjektKostenAnsicht().stream()
    			.filter(ansicht -> ansicht.getProjektansicht())
    			.filter(ansicht -> ansicht.getDefaultAnsicht())
    			.findFirst()
    			.orElse(null);
    		if(defaultAnsicht == null) {
    			defaultAnsicht = createProjektKostenAnsicht("Default-Projekt-Ansicht", ProjektUtils.getKontoRootUser(getDataServer()), true, true);
    		}
    		return defaultAnsicht;
    	}


	public ProjektkostenAnsicht getDefaultProjektkostenAnsichtKTO() {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer();
		} else {

			// Account-view counterpart: the default view that is not a project view, created on
			// demand the same way.
			ProjektkostenAnsicht defaultAnsicht = getAllProjektKostenAnsicht().stream()
					.filter(ansicht -> !ansicht.getProjektansicht())
					.filter(ansicht -> ansicht.getDefaultAnsicht())
					.findFirst()
					.orElse(null);

			if (defaultAnsicht == null) {
				defaultAnsicht = createProjektKostenAnsicht(
						"Default-Konto-Ansicht",
						ProjektUtils.getKontoRootUser(getDataServer()),
						false, true);
			}
			return defaultAnsicht;
		}
	}

	public ProjektkostenAnsicht getProjektkostenAnsichtCopqReport() {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer();
		} else {

			// Only returns an existing COPQ view; none is created.
			return getAllProjektKostenAnsicht().stream()
					.filter(ansicht -> ansicht.getCopq())
					.findFirst()
					.orElse(null);
		}
	}

	public ProjektkostenAnsicht createProjektKostenAnsicht(String bezeichnung, KontoElement kontoElement) {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer(bezeichnung, kontoElement);
		} else {
			// Public creation makes a non-default account view, which is also not visible, since
			// visible follows isDefault.
			return createProjektKostenAnsicht(bezeichnung, kontoElement, false, false);
		}
	}

	private ProjektkostenAnsicht createProjektKostenAnsicht(String bezeichnung, KontoElement kontoElement, boolean projektansicht, boolean isDefault) {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer(bezeichnung, kontoElement);
		} else {

			HashMap<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("kontoelement_id", kontoElement);
			attributes.put("projektansicht", projektansicht);
			attributes.put("default_ansicht", isDefault);
			// visible mirrors isDefault, so only default views start out visible.
			attributes.put("visible", isDefault);

			ProjektkostenAnsicht ansicht = getObject(createObject(ProjektkostenAnsicht.class, attributes));
			// The name is stored in the system language, and the account configurations are
			// initialized right after creation.
			ansicht.createFreierText(getDataServer().getSystemSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, bezeichnung, "", true);
			ansicht.initAllProjektkostenAnsichtKonfiguration();
			return ansicht;
		}
	}

	public void initAllProjektKostenAnsicht() {
		if (!isServer()) {
			executeOnServer();
		} else {

			// Initializes every view, then makes sure both default views exist; views created
			// there initialize themselves.
			getAllProjektKostenAnsicht().stream()
					.forEach(ansicht -> {
						ansicht.initAllProjektkostenAnsichtKonfiguration();
					});

			getDefaultProjektkostenAnsichtPSE();
			getDefaultProjektkostenAnsichtKTO();

		}
	}

	public List<ProjektkostenAnsichtKonfigurationDC> getAllProjektkostenAnsichtKonfigurationDC(KontoElement kontoElement) {
		if (!isServer()) {
			return (List<ProjektkostenAnsichtKonfigurationDC>) executeOnServer(kontoElement);
		} else {

			if (kontoElement == null) {
				return Collections.emptyList();
			}

			// Sorted by view position, lowest first; a null account gives an empty list.
			return kontoElement.getAllProjektkostenAnsichtKonfiguration().stream()
					.sorted((a, b) -> a.getProjektkostenAnsicht().getPos() - b.getProjektkostenAnsicht().getPos())
					.map(konf -> new ProjektkostenAnsichtKonfigurationDC(konf))
					.collect(Collectors.toList());
		}
	}

	public ProjektElement getProjektElementByProjektNummerFull(String projektnummerFull, boolean isTemplate) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(projektnummerFull, isTemplate);
		} else {

			// Keeps only templates or only non-templates and returns the first match or null.
			return getProjektElementByProjektNummerFull(Collections.singletonList(projektnummerFull)).stream()
					.filter(pse -> isTemplate ? pse.getIsTemplate() : !pse.getIsTemplate())
					.findFirst().orElse(null);
		}
	}

	public List<ProjektElement> getProjektElementByProjektNummerFull(String projektnummerFull) {
		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer(projektnummerFull);
		} else {

			return getProjektElementByProjektNummerFull(Collections.singletonList(projektnummerFull));
		}
	}

	public List<ProjektElement> getProjektElementByProjektNummerFull(Collection<String> projektnummerFullList) {
		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer(projektnummerFullList);
		} else {

			// Each number is quoted with its quotes doubled and joined into an IN list, e.g. "A-1"
			// and "B'2" give IN ('A-1', 'B''2'); a null entry becomes the text "null" through
			// String.valueOf.
			String inKriterium = projektnummerFullList.stream()
					.map(projektnummerFull -> "'" + String.valueOf(projektnummerFull).replace("'", "''") + "'")
					.collect(Collectors.joining(", "));

			return getAll(ProjektElement.class, "projektnummer_full IN (" + inKriterium + ")", null);
		}
	}

	public List<SetProjektnummerIssue> canCreateProjekt(Geschaeftsbereich geschaeftsbereich, Projekttyp projekttyp, String projektnummerFull, boolean template) {
		if (!isServer()) {
			return (List<SetProjektnummerIssue>) executeOnServer(geschaeftsbereich, projekttyp, projektnummerFull, template);
		} else {

			// No strategy for the business area and type yields the single issue KEINE_STRATEGIE;
			// an empty list means the number can be used.
			ProjektnummerStrategie strategie = ProjektnummerStrategie.getDefault(getDataServer(), geschaeftsbereich, projekttyp);
			if (strategie == null) {
				return Collections.singletonList(SetProjektnummerIssue.KEINE_STRATEGIE);
			}

			return strategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), null, projektnummerFull, template);
		}
	}

	public ProjektElement createProjekt(Projekttyp projekttyp, Geschaeftsbereich geschaeftsbereich, String projektnummerFull, String bezeichnung, String beschreibung, Date start, Date ende, Person ersteller, Person ansprechpartner, boolean template) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(projekttyp, geschaeftsbereich, projektnummerFull, bezeichnung, beschreibung, start, ende, ersteller, ansprechpartner, template);
		} else {

			// Conflicts stop creation: they are logged joined by " | " and null is returned.
			List<SetProjektnummerIssue> konflikte = canCreateProjekt(geschaeftsbereich, projekttyp, projektnummerFull, template);
			if (!konflikte.isEmpty()) {
				String konflikteAsString = konflikte.stream()
						.map(konflikt -> konflikt.toString())
						.collect(Collectors.joining(" | "));

				log.error("Projekt {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, konflikteAsString);
				return null;
			}

			// The initial status depends on the type; if it cannot be converted, its stack trace
			// is printed and the status column is left null.
			ProjektElementStatus status = ProjektElementStatus.getInitialFor(projekttyp);
			Object statusAsPGObject = null;
			if (status != null) {
				try {
					statusAsPGObject = status.asPGObject();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

			try {
				ProjektnummerStrategie strategie = ProjektnummerStrategie.getDefault(getDataServer(), geschaeftsbereich, projekttyp);

				// A root element: no parent, start and end used both as run time and as initial
				// dates, and the status date set to the server date.
				HashMap<String, Object> attributes = new HashMap<>();
				attributes.put("projekt_typ_str", projekttyp.name());
				attributes.put("a_geschaeftsbereich_id", geschaeftsbereich);
				attributes.put("projektelement_id", null);
				attributes.put("projektnummer_strategie_name", strategie.asPGObject());
				attributes.put("projektnummer_full", projektnummerFull);
				attributes.put("name", bezeichnung);
				attributes.put("laufzeit_start", start);
				attributes.put("laufzeit_ende", ende);
				attributes.put("anfangstermin_start", start);
				attributes.put("anfangstermin_ende", ende);
				attributes.put("ersteller_person_id", ersteller);
				attributes.put("proj_person_id", ansprechpartner);
				attributes.put("is_template", template);
				attributes.put("status_string", statusAsPGObject);
				attributes.put("status_date", getDataServer().getServerDate());

				return getObject(createObject(ProjektElement.class, attributes));
			} catch (Exception e) { //NOSONAR
				log.error("Projektelement {} kann nicht angelegt werden. Problem mit der Projektnummer-Strategie", projektnummerFull);
				return null;
			}
		}
	}

	public ProjektElement createKostenstellenProjekt(Geschaeftsbereich geschaeftsbereich, Costcentre kostenstelle, Geschaeftsjahr jahr, String bezeichnung, String beschreibung, Person ersteller, Person ansprechpartner) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(geschaeftsbereich, kostenstelle, jahr, bezeichnung, beschreibung, ersteller, ansprechpartner);
		} else {

			// The number comes from getProjektnummerFullForKostenstellenProjekt, the run time from
			// the fiscal year, and the cost centre is set after creation.
			String projektnummerFull = getProjektnummerFullForKostenstellenProjekt(geschaeftsbereich, kostenstelle, jahr);
			if (projektnummerFull == null) {
				log.error("Das Kostenstellen-Projekt kann nicht angelegt werden. Konflikt beim Erzeugen der Projektnummer");
				return null;
			}

			ProjektElement projekt = createProjekt(Projekttyp.KST, geschaeftsbereich, projektnummerFull, bezeichnung, beschreibung, jahr.getBeginn(), jahr.getEnde(), ersteller, ansprechpartner, false);
			if (projekt == null) {
				log.error("Das Kostenstellen-Projekt konnte nicht angelegt werden.");
			} else {
				projekt.setKostenstelle(kostenstelle);
			}
			return projekt;
		}
	}

	public ProjektElement getProjektElementBySapIdentifier(String sapIdentifier) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(sapIdentifier);
		} else {

			// First element whose identifier column equals the argument, quotes doubled; a null
			// argument is searched as the text "null", and no match gives null.
			List<ProjektElement> result = getAll(ProjektElement.class, "sap_identifier = '" + String.valueOf(sapIdentifier).replace("'", "''") + "'", null);
			return result.isEmpty() ? null : result.get(0);
		}
	}

	public String getProjektnummerFullForKostenstellenProjekt(Geschaeftsbereich geschaeftsbereich, Costcentre kostenstelle, Geschaeftsjahr jahr) {
		if (!isServer()) {
			return (String) executeOnServer(geschaeftsbereich, kostenstelle, jahr);
		} else {

			if (kostenstelle == null || jahr == null) {
				return null;
			}

			// Tries cost-centre number, year value and a counter from 1 to 999 and returns the
			// first number without conflict. It gives up with null on several conflicts, on any
			// single conflict other than PROJEKTNUMMER_BEREITS_VERGEBEN, or after 999 taken
			// numbers. Example: "4100-J-1" taken and "4100-J-2" free return "4100-J-2".
			for (int i = 1; i < 1000; i++) {
				String projektnummerFull = kostenstelle.getNummer() + "-" + jahr.getJahre() + "-" + i;

				List<SetProjektnummerIssue> konflikte = canCreateProjekt(geschaeftsbereich, Projekttyp.KST, projektnummerFull, false);
				if (konflikte.isEmpty()) {
					return projektnummerFull;
				} else if (konflikte.size() > 1) {
					return null;
				} else if (!SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN.equals(konflikte.get(0))) {
					return null;
				}
			}

			return null;
		}
	}

	public List<IGbEinstellungenEntry> getGbEinstellungenAAM(boolean einstellungenJeGeschaeftsbereich) {
		if (!isServer()) {
			return (List<IGbEinstellungenEntry>) executeOnServer(einstellungenJeGeschaeftsbereich);
		} else {

			List<ProjectQueryType> queryTypes = getDataServer().getAllEMPSObjects(ProjectQueryType.class, null);

			getDataServer().getAllEMPSObjects(XGeschaeftsbereichProjektphase.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichQueryProduct.class, null);
			getDataServer().getAllEMPSObjects(XGeschaeftsbereichRootCauseQueryType.class, null);

			// Knoten mit dem Kriterium GB sammeln; unterhalb davon wird nicht weiter abgestiegen
			List<Ordnungsknoten> ordnungsknoten = new ArrayList<Ordnungsknoten>();
			Stack<Ordnungsknoten> stack = new Stack<Ordnungsknoten>();
			stack.add(getOrdnungsbaumWurzel());

			while (!stack.isEmpty()) {
				Ordnungsknoten current = stack.pop();
				// Skips nodes that are not operative and have a type; a node with the GB criterion
				// is collected and its children are not searched.
				if (!current.isOperativKnoten() && current.getTyp() != null)
					continue;

				if (OrdnungsknotenKriterium.GB.equals(current.getOrdnungsknotenKriterium())) {
					ordnungsknoten.add(current);
				} else {
					stack.addAll(current.getChildren());
				}
			}

			if (einstellungenJeGeschaeftsbereich) {
				return getAllGeschaeftsbereiche()
						.stream()
						.map(gb -> {
							List<IGbEinstellungenEntry> resultForGeschaeftsbereich = new ArrayList<>();
							// Per business area: any one collected node containing it names the
							// group; an area without such a node yields nothing.
							Ordnungsknoten gruppe = ordnungsknoten
									.stream()
									.filter(ok -> ok.getGeschaeftsbereiche().contains(gb))
									.findAny()
									.orElse(null);

							if (gruppe == null) {
								return resultForGeschaeftsbereich;
							}

							// Entries per group: one per product, one per phase, and one per pair
							// of root cause and query type. Example: 3 products, 2 phases, 4
							// causes and 5 types give 3 + 2 + 20 = 25 entries.
							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null)
									.stream()
									.map(elem -> new GbEinstellungenEntryProdukt(elem, gruppe.getName(), gb))
									.collect(Collectors.toList()));

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(Projektphase.class, null)
									.stream()
									.map(elem -> new GbEinstellungenEntryProjektphase(elem, gruppe.getName(), gb))
									.collect(Collectors.toList()));

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null)
									.stream()
									.map(elem -> queryTypes
											.stream()
											.map(type -> new GbEinstellungenEntryGrund(elem, type, gruppe.getName(), gb))
											.collect(Collectors.toList()))
									.flatMap(Collection::stream)
									.collect(Collectors.toList()));
							return resultForGeschaeftsbereich;
						})
						.flatMap(Collection::stream)
						.collect(Collectors.toList());
			} else {
				// Per-node mode: one block of entries per collected node, carrying all its
				// business areas.
				return ordnungsknoten
						.stream()
						.map(ok -> {
							List<IGbEinstellungenEntry> resultForGeschaeftsbereich = new ArrayList<>();

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null)
									.stream()
									.map(elem -> new GbEinstellungenEntryProdukt(elem, ok.getName(), ok.getGeschaeftsbereiche()))
									.collect(Collectors.toList()));

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(Projektphase.class, null)
									.stream()
									.map(elem -> new GbEinstellungenEntryProjektphase(elem, ok.getName(), ok.getGeschaeftsbereiche()))
									.collect(Collectors.toList()));

							resultForGeschaeftsbereich.addAll(getDataServer().getAllEMPSObjects(ProjectQueryRootCause.class, null)
									.stream()
									.map(elem ->
											queryTypes
													.stream()
													.map(type -> new GbEinstellungenEntryGrund(elem, type, ok.getName(), ok.getGeschaeftsbereiche()))
													.collect(Collectors.toList()))
									.flatMap(Collection::stream)
									.collect(Collectors.toList())
							);

							return resultForGeschaeftsbereich;
						})
						.flatMap(Collection::stream)
						.collect(Collectors.toList());
			}
		}
	}

	public boolean saveGbEinstellungenAAM(List<IGbEinstellungenEntry> entries) {
		if (!isServer()) {
			return (boolean) executeOnServer(entries);
		} else {

			// Nothing to save counts as success, without a transaction.
			if (entries == null || entries.isEmpty()) {
				return true;
			}

			Runnable r = new Runnable() {
				public void run() {
					entries
							.stream()
							.filter(entity -> entity.isChanged())
							.forEach(entity -> {
								// Only changed entries are written; each is applied to every
								// business area id it carries, and an unknown entry type throws
								// inside the transaction.
								if (entity instanceof GbEinstellungenEntryProdukt) {
									GbEinstellungenEntryProdukt ent = (GbEinstellungenEntryProdukt) entity;
									ProjectQueryProduct projectQueryProduct = getObject(ent.getProjectQueryProductId());
									ent.getGeschaeftsbereichIds()
											.stream()
											.forEach(id -> {
												Geschaeftsbereich geschaeftsbereich = getObject(id);
												geschaeftsbereich.setProjectQueryProductEnabled(projectQueryProduct, ent.isSelected());
											});
								} else if (entity instanceof GbEinstellungenEntryProjektphase) {
									GbEinstellungenEntryProjektphase ent = (GbEinstellungenEntryProjektphase) entity;
									Projektphase projektphase = getObject(ent.getProjektphaseId());
									ent.getGeschaeftsbereichIds()
											.stream()
											.forEach(id -> {
												Geschaeftsbereich geschaeftsbereich = getObject(id);
												geschaeftsbereich.setProjektphaseEnabled(projektphase, ent.isSelected());
											});
								} else if (entity instanceof GbEinstellungenEntryGrund) {
									GbEinstellungenEntryGrund ent = (GbEinstellungenEntryGrund) entity;
									ProjectQueryRootCause projectQueryRootCause = getObject(ent.getProjectQueryRootCauseId());
									ProjectQueryType projectQueryType = getObject(ent.getProjectQueryTypeId());
									ent.getGeschaeftsbereichIds()
											.stream()
											.forEach(id -> {
												Geschaeftsbereich geschaeftsbereich = getObject(id);
												geschaeftsbereich.setProjectQueryRootCauseEnabled(projectQueryRootCause, projectQueryType, ent.isSelected());
											});
								} else {
									throw new RuntimeException("Unbekannter Typ");
								}
							});
				}
			};

			// The result of executeInTransaction is returned as the success flag.
			return getDataServer().executeInTransaction(r);
		}
	}

	public List<KontoElement> getAllKontenSortedByNumber(boolean withErloesKonto, boolean withRechenKonto, boolean onlyWirdGerechnet) {
		if (!isServer()) {
			return (List<KontoElement>) executeOnServer(withErloesKonto, withRechenKonto, onlyWirdGerechnet);
		} else {

			// Only real accounts pass, optionally without revenue or calculation accounts and
			// optionally only those counted in cost views; sorting compares numbers as text, so
			// "100" comes before "20".
			return getAllKontoElemente().stream()
					.filter(kElem -> kElem.getIskonto())
					.filter(kElem -> (withErloesKonto ? true : !kElem.getIsErloesKonto()))
					.filter(kElem -> (withRechenKonto ? true : !kElem.getIsRechenKonto()))
					.filter(kElem -> (onlyWirdGerechnet ? kElem.isWirdGerechnetInProjektkostenAnsicht() : true))
					.sorted((a, b) -> a.getNummer().compareTo(b.getNummer()))
					.collect(Collectors.toList());
		}
	}

	public APZuordnungUtils getAPZuordnungUtils()
	{
		// Built on the first call on either side and reused afterwards.
		if (apZuordnungUtils == null)
		{
			apZuordnungUtils = new APZuordnungUtils(server);
		}
		return apZuordnungUtils;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// No logging targets: an empty list.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
