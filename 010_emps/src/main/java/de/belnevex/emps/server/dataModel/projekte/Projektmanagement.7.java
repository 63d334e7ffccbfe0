package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.projekte.richclient.projekte.RcProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResult;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenTreeNode;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenValidator;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.ValidierteStundenbuchung;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.search.result.SearchResult;
import de.belnevex.emps.server.search.result.projekt.ProjektSearchResultEntry;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject {

	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);
    
    private final transient DataServer server;

    	public void clearServerTreeCacheAndOrdnungsmanager() {
    		// Off the server, the call is forwarded. On the server, the tree cache, the order
    		// manager cache and the project utility caches are all cleared together.
    		if (!isServer()) {
    			executeOnServer();
    		}
    		else {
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
    			// Status is looked up by its Java constant 2, which this method treats as the
    			// completed status.
    			final APStatus apStatusErledigt = getDataServer().getObjectsByJavaConstant(APStatus.class, 2);
    
    			for (Map.Entry<ITeamressource, Team> entry : mapChangeTeam.entrySet()) {
    
    				ITeamressource teamressource = entry.getKey();
    				Team team = entry.getValue();
    
    				// Entries whose team is unchanged are skipped, so no redundant assignment is
    				// created for them.
    				if (!teamressource.getTeam().equals(team)) {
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
    
    						List<Workcontract> workcontracts = team.getWorkcontracts();
    						for (Workcontract workcontract : workcontracts) {
    							datumErstePersonGueltig = DateUtil.min(datumErstePersonGueltig, workcontract.getValidFrom());
    						}
    
    						DateUtil start;
    
    						// If the team has no workcontracts, the old assignment's start is
    						// kept.
    						if (datumErstePersonGueltig == null) {
    							start = realLaufzeitStart;
    						}
    						else {
    							// The new assignment may not start before the earliest
    							// workcontract of the team, and not before the work package's real
    							// start.
    							start = DateUtil.max(datumErstePersonGueltig, arbeitspaket.getRealDatumStart());
    						}
    
    						// The start is clamped to the end date, so start never comes after
    						// end.
    						createTeamZuordnung.setAnfangstermin(DateUtil.min(start, realLaufzeitEnde), realLaufzeitEnde);
    
    						// A completed status is not copied over, so the replacement assignment
    						// stays open. Otherwise it inherits the old status.
    						if (!apStatus.equals(apStatusErledigt)) {
    							createTeamZuordnung.setStatus(apStatus);
    						}
    
    						createTeamZuordnung.setBuchungsBeschraenkungStunden(apZuordnungTeam.isBuchungsBeschraenkungStunden());
    
    
    						// The old assignment is closed only after its replacement is fully set
    						// up. Bookings stay on the old assignment.
    						apZuordnungTeam.setStatus(apStatusErledigt);
    					}
    					else if (teamressource instanceof XTeamXProjektLieferLeistungsart) {
    						XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart)teamressource;
    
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
    		// Any other object type yields an empty list of bookings, so the result is an empty
    		// list, not null.
    		List<Stundenbuchung> buchungen = Collections.emptyList();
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
    		
    		// A new pool is created per call, with one thread per processor, to build the infos in
    		// parallel. It is shut down before waiting, so no new tasks are accepted.
    		final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    		final List<Future<StundenbuchungInfo>> future = new ArrayList<Future<StundenbuchungInfo>>();
    		for(final Stundenbuchung buchung : buchungen) {
    			future.add(pool.submit(new Callable<StundenbuchungInfo>() {
    				@Override public StundenbuchungInfo call() throws Exception {
    					return StundenbuchungInfo.createStundenbuchungInfo(buchung);
    				}
    			}));
    		}
    		// If waiting is interrupted or a task fails, the error is only logged and null is
    		// returned instead of a list.
    		List<StundenbuchungInfo> ret = null;
    		pool.shutdown();
    		try {
    			// This waits without a practical time limit until every info has been built.
    			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
    			ret = ListUtils.fromFutureList(future);
    			Collections.sort(ret, new Comparator<StundenbuchungInfo>() {

    				@Override
    				public int compare(StundenbuchungInfo o1, StundenbuchungInfo o2) {
    					// The comparison is by sign of the difference rather than by casting the
    					// long to int, which would overflow for large time gaps.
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
    
    		// A non-null duration short-circuits the whole calculation, so the other arguments are
    		// ignored.
    		Duration dauer = null;
    		ProjektKnoten projektKnotenMitBuchungslimit = null;
    		if (duration != null) {
    			dauer = duration;
    		}
    		else {
    			ProjektKnoten projektKnotenMitBuchungslimitStunden = getProjektKnotenMitMinimumRestHlimitOn(buchbarAPZuordnung);
    			ProjektKnoten projektKnotenMitMinimumRestHlimitOnKosten = getProjektKnotenMitMinimumRestHlimitOnKosten(buchbarAPZuordnung);
    
    			// When both limits exist on different nodes, the cost node is taken only if
    			// isParent holds for the pair in this argument order. In every other case the
    			// hours node wins.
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
    
    			// With no limit anywhere, the result depends only on the flag. It is either the
    			// given remaining amount or null, which means no restriction on the duration.
    			boolean isBuchungslimit = (projektKnotenMitBuchungslimit != null);
    
    			if (isBuchungslimit) {
    
    				// Both remainders are measured against the root element of the assignment, not
    				// against the node that carries the limit.
    				Duration nochZuLeisten = getNochZuLeisten(buchbarAPZuordnung, buchbarAPZuordnung.getRootElement() );
    				Double nochZuLeistenKosten = getNochZuLeistenKosten(buchbarAPZuordnung, buchbarAPZuordnung.getRootElement());
    
    				double stundensatz = 0;
    				if (buchbarAPZuordnung instanceof IAbstractBuchbareAPZuordnung) {
    					stundensatz = ((IAbstractBuchbareAPZuordnung) buchbarAPZuordnung).getStundensatz(bookingDate);
    				} 
    
    				if (stundensatz > 0) {
    
    					// Kostenrest in Minuten umgerechnet
    					Duration nochZuLeistenKostenDuration = new Duration((long)(nochZuLeistenKosten * 60.0d / stundensatz), 60000L);
    
    					// The effective remainder is whichever limit runs out first, hours or
    					// cost.
    					nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
    
    				}
    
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
    
    		// The result is always a two-element list: first the node with the limit, then the
    		// duration. The node stays null whenever a duration was passed in, because no limit
    		// lookup is done then.
    		return Arrays.asList(new Object[] { projektKnotenMitBuchungslimit, dauer });
    	}

    	@Override
    	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
    		// Deletion of this object is always rejected.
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
    		// A null name returns null even on the client, without contacting the server.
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
    			// The color is stored as a packed RGB integer. It defaults first, so color is
    			// never null here.
    			map.put("farbe_als_int", color.getRGB());
    			KontoKlasse kontoKlasse = (KontoKlasse) super.getObject(super.createObject(KontoKlasse.class, map));
    			if (sprache == null) {
    				// The object has to exist before the language fallback, because the fallback
    				// is taken from the new object.
    				sprache = kontoKlasse.getRealSprache();
    			}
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
    			if (rootProjektKnoten != null
    					&& rootProjektKnoten.isAvailableFor(getDataServer()
    							.getThreadContext())) {
    				UmbuchenTreeNode rootTreeNode = new UmbuchenTreeNode(rootProjektKnoten);
    				// This is an iterative depth-first walk using an explicit stack, so deep
    				// project trees do not grow the call stack.
    				Stack<UmbuchenTreeNode> workStack = new Stack<UmbuchenTreeNode>();
    				workStack.add(rootTreeNode);
    
    				while (!workStack.isEmpty()) {
    					final UmbuchenTreeNode next = workStack.pop();
    					IAbstractPersistentEMPSObject obj = next.getRealObject();
    					if (obj instanceof ProjektKnoten) {
    						ProjektKnoten projektKnoten = (ProjektKnoten) obj;
    
    						List<? extends ProjektKnoten> projektKnotenList = projektKnoten.getChildKnoten();
    
    						projektKnotenList.stream()
    								.forEach(
    										(ProjektKnoten knoten) -> {
    											// An unavailable child is dropped together with its
    											// whole subtree, because it is never pushed onto the
    											// stack.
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
    					if (belowOrdnungsknoten != null) {
    						// The ancestry check starts at the root element's parent and walks
    						// upward. A node whose chain ends without a match is filtered out.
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
    		// The size reported is the index's total hit count, which may differ from the size of
    		// the filtered set.
    		return new SearchResult<>(result, searchResult.getResultSize());
    	}

    /**
    * Checks whether a job for fetching the SAP-Bestellungen is configured.
    * 
    * @return
    */
    	public boolean isFetchSAPBestellungenActive() {
    		// A job counts as configured only if the configuration entry exists, holds a number,
    		// and that number resolves to an StmJob.
    		if (this.isServer()) {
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
    
    		// Selection happens in parallel outside the transaction. Only the writes are done
    		// inside the transaction, so they commit or fail together.
    		final List<ProjektElement> elemente = getAllProjektElemente().parallelStream()
    		   .filter(p->p.isUnterstesElement())
    		   .filter(p -> p.getPlanKorrektur() != null)
    		   .filter(p -> p.getPlanKorrektur() != 0L).collect(Collectors.toList());
    
    		executeInTransaction(() -> {
    			elemente.forEach(p -> {
    				System.out.println(p);
    				// The zero fallback can't take effect here, because null corrections were
    				// already filtered out. The value is read as minutes.
    				final Duration plankorrektur = new Duration(ObjectUtils.coalesce(p.getPlanKorrektur(), 0L), 60000L);
    				// The new plan value is the old plan plus the correction, e.g. 600 planned
    				// minutes with a correction of -60 gives 540.
    				final Map<String, Object> pwa = p.getCreatePlanwertAttributes(p.getPlanStunden().plus(plankorrektur).getMinutenAbsolut(), true, false);
    				pwa.put("person_id", getDataServer().getPerson("sa"));
    				createObject(Planwert.class, pwa);
    				// The correction is cleared so it is not applied a second time on a later run.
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
    		// A null token returns null and nothing is created.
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
    		// A view has to be both a project view and the default view. If several match, the
    		// first one found is used.
    		ProjektkostenAnsicht defaultAnsicht = getAllProjektKostenAnsicht().stream()
    			.filter(ansicht -> ansicht.getProjektansicht())
    			.filter(ansicht -> ansicht.getDefaultAnsicht())
    			.findFirst()
    			.orElse(null);
    		// If no such view exists, one is created, so this method never returns null on the
    		// server.
    		if(defaultAnsicht == null) {
    			defaultAnsicht = createProjektKostenAnsicht("Default-Projekt-Ansicht", ProjektUtils.getKontoRootUser(getDataServer()), true, true);
    		}
    		return defaultAnsicht;
    	}

}
