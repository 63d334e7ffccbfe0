package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.LocalDateRange;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.projekte.richclient.projekte.RcProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.ProjektSearchResultEntry;
import de.belnevex.emps.server.admileoweb.search.data.query.AdmileoSearchQuery;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResult;
import de.belnevex.emps.server.admileoweb.search.richclient.SearchResult;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenTreeNode;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenValidator;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.ValidierteStundenbuchung;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject {
	
	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);
	
	
	
	
	public List<StundenbuchungInfo> getBuchungsInfoFor(final IAbstractPersistentEMPSObject obj, final LocalDateRange dateRange) {
		if(!isServer()) {
			return (List<StundenbuchungInfo>) executeOnServer(obj, dateRange);
		}
		
		// Stays empty for any object type not listed below, so an unknown type yields an empty,
		// sorted result rather than an error.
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
			// A null date range means all bookings of the person; otherwise only those between
			// start and end date.
			buchungen = getStundenbuchungen(person, dateRange);
			
		} else if(obj instanceof Team) {
			Team team = (Team) obj;
			// Collects the team itself plus all its sub-teams, skips hidden teams, and takes each
			// person only once via distinct, so a person assigned in several teams contributes
			// their bookings once.
			buchungen = Stream.concat(Stream.of(team), team.getTeamAllTeamsRekusiv().stream()).filter(t -> !t.getHidden())
				.map(Team::getWorkcontractEinsatzTeams).flatMap(Collection::stream)
				.map(Workcontract::getPerson_2).distinct()
				.map(person -> getStundenbuchungen(person, dateRange)).flatMap(Collection::stream).toList();
		} else if(obj instanceof Arbeitsgruppe) {
			Arbeitsgruppe arbeitsgruppe = (Arbeitsgruppe) obj;
			buchungen = arbeitsgruppe.getAllPersons().stream().map(person -> getStundenbuchungen(person, dateRange)).flatMap(Collection::stream)	.toList();
		}

		// The pool is created per call and shut down below; submitted tasks still run after
		// shutdown, and awaitTermination waits for all of them before the futures are read.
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
			// Effectively waits without a time limit; if interrupted or a task fails, the error is
			// logged and the method returns null instead of a list.
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
			ret = ListUtils.fromFutureList(future);
			
			// Orders the infos by booking date ascending; the difference of the millisecond values
			// is mapped to -1, 0 or 1 so the comparator never returns a truncated long as an int.
			Collections.sort(ret, (o1, o2) -> {long diff = o1.getDatum().getTime() - o2.getDatum().getTime();
            return diff<0 ? -1 : diff>0 ? 1 : 0;});
			
		 } catch (InterruptedException | ExecutionException e) {
			log.error("Caught Exception", e);
		} 
		
		return ret;
	}

	private List<Stundenbuchung> getStundenbuchungen(WebPerson person,LocalDateRange dateRange) {
		List<Stundenbuchung> buchungen;
		if(dateRange == null) {
			buchungen = person.getAllStundenbuchung();
		} else {
			buchungen = person.getStundenbuchungen(dateRange.getStartDate(),dateRange.getEndDate());
		}
		return buchungen;
	}
	
	public List<Object> getProjektKnotenMitBuchungslimitUndResultierendeDauer(Duration duration, ProjektKnoten buchbareAPZuordnung, boolean beruecksichtigtGetNochZuVerbuchen, Duration nochZuVerbuchen, DateUtil datum) {
		Duration dauer = null;
		ProjektKnoten projektKnotenMitBuchungslimit = null;
		
		// A given duration is used unchanged and the node in the result stays null, since no limit
		// lookup is done.
		if(duration != null) {
			dauer = duration;
		} else {
			ProjektKnoten projektKnotenMitBuchungslimitStunden = getProjektKnotenMitMinimumRestHlimitOn(buchbareAPZuordnung);
			
			ProjektKnoten projektKnotenMitMinimumRestHlimitOnKosten = getProjektKnotenMitMinimumRestHlimitOnKosten(buchbareAPZuordnung);
	
			// When both a hours limit and a cost limit exist on different nodes, the cost node is
			// taken only if the hours node is its parent; in every other case the hours node wins.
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
				// Remaining hours and remaining costs are both measured against the root element
				// of the assignment.
				Duration nochZuLeisten = getNochZuLeisten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
				Double nochZuLeistenKosten = getNochZuLeistenKosten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
				
				double stundensatz = 0d;
				if ( buchbareAPZuordnung instanceof IAbstractBuchbareAPZuordnung) {
					stundensatz = ((IAbstractBuchbareAPZuordnung) buchbareAPZuordnung).getStundensatz(datum);
				}
				
				// Without a positive hourly rate the cost limit cannot be turned into time, so
				// only the remaining hours apply; this also avoids dividing by zero.
				if(stundensatz > 0) {
					// remaining costs converted into minutes at the hourly rate
					Duration nochZuLeistenKostenDuration = new Duration((long) (nochZuLeistenKosten * 60 / stundensatz), 60 * 1000L);
					
					nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
				}
				
				if(beruecksichtigtGetNochZuVerbuchen) {
					// With both values available the smaller one limits the booking.
					dauer = Duration.min(nochZuVerbuchen, nochZuLeisten); 
				} else {
					dauer = nochZuLeisten;
				}
			} else if(beruecksichtigtGetNochZuVerbuchen) {
				dauer = nochZuVerbuchen;
			} else {
				// No limit and no pending amount: the caller gets a null duration.
				dauer = null;
			}
		}
		
		// [0] = node with the booking limit, [1] = resulting duration
		return Arrays.asList(projektKnotenMitBuchungslimit, dauer);
	}
	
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

	public KontoKlasse createKontoKlasse(String name, String beschreibung, Color color, ISprachen sprache) { //NOPMD
		// A null name is rejected before the server round trip, so no object is created without a
		// name.
		if (name == null) {
			return null;
		}
		
		if (!isServer()) {
			return (KontoKlasse) executeOnServer(name, beschreibung, color, sprache);
		}
		
		// The colour is stored as its packed RGB int in farbe_als_int.
		if(color == null) {
			color = KontoKlasse.getDefaultColor();
		}
		
		Map<String, Object> map = new HashMap<>();
		map.put("farbe_als_int", color.getRGB());
		
		KontoKlasse kontoKlasse = (KontoKlasse) super.getObject(super.createObject(KontoKlasse.class, map));
		
		if (sprache == null)
		{
			// Without a given language the text is created in the object's own language.
			sprache = kontoKlasse.getRealSprache();
		}

		kontoKlasse.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, false);

		return kontoKlasse;
	}
	
	public UmbuchenTreeNode getUmbuchenTreeNode(ProjektKnoten rootProjektKnoten) {
	    if (!isServer()) {
	        return (UmbuchenTreeNode) executeOnServer(rootProjektKnoten);
	    }
	    // Only nodes available in the current thread context are included; unavailable children
	    // are dropped together with their whole subtree.
	    if (rootProjektKnoten != null && rootProjektKnoten.isAvailableFor(getDataServer().getThreadContext())) {
	        UmbuchenTreeNode rootTreeNode = new UmbuchenTreeNode(rootProjektKnoten);
	        Stack<UmbuchenTreeNode> workStack = new Stack<UmbuchenTreeNode>();
			workStack.add(rootTreeNode);

			// Iterative depth-first walk with an explicit stack, so deep project trees do not grow
			// the call stack.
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
	
	
	public SearchResult<ProjektSearchResultEntry> searchProjektKnoten(String searchFor, int limit, Set<String> searchInFields,
			Ordnungsknoten belowOrdnungsknoten) {
		if (!isServer()) {
			return (SearchResult<ProjektSearchResultEntry>) executeOnServer(searchFor, limit, searchInFields, belowOrdnungsknoten);
		}

		// The search locale is taken from the system language's ISO code, not from the caller.
		Locale defaultLocale = new Locale(getDataServer().getSystemSprache().getIso1());

		AdmileoSearchQuery query = new AdmileoSearchQuery(
				searchFor, limit, new ArrayList<>(), searchInFields, AdmileoSearchQuery.AdmileoQueryType.SHORT_SEARCH_TERM_QUERY, defaultLocale);

		AdmileoSearchResult searchResult = getDataServer().getRcSearchFacade().query(RcProjekteSearchIndex.class, query);

		List<ProjektSearchResultEntry> result =  searchResult
				.getResults().stream()
				.map(resultWrapper -> (ProjektKnoten) getObject(Long.parseLong(resultWrapper.getId())))
				.filter(projektKnoten -> {
					// Keeps a hit only if the given ordering node appears somewhere in the parent
					// chain of its root element's ordering node, including that node itself.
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

		// The total reported is the index result size, which can be larger than the list once hits
		// are filtered out.
		return new SearchResult<>(result, searchResult.getResultSize());
	}


	/**
	 * prüft ob in der Konfiguration die SAP Bestellungen aktiv sind
	 * @return boolean
	 */
	public boolean isFetchSAPBestellungenActive()
	{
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
		// The configuration value holds the object id of the job; a missing entry, a null number
		// or an object of another type all give null.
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

	public void eliminatePlanKorrektur() {
		final PerformanceMeter pm = new PerformanceMeter("eliminatePlanKorrektur");
		// Only lowest-level elements with a non-zero plan correction are collected, outside the
		// transaction.
		final List<ProjektElement> elemente =
				getAllProjektElemente().parallelStream()
					.filter(p -> p.isUnterstesElement())
					.filter(p -> p.getPlanKorrektur() != null)
					.filter(p -> p.getPlanKorrektur() != 0)
					.collect(Collectors.toList());
		
		// All plan values and the clearing of corrections run in one transaction, so they are
		// written together.
		executeInTransaction(() -> {
			elemente.forEach(p -> {
				System.out.println(p);
				// The correction is in minutes; it is added to the planned hours and the sum
				// becomes a new plan value before the correction is cleared.
				final Duration plankorrektur = new Duration(ObjectUtils.coalesce(p.getPlanKorrektur(), 0L), 60000L);
				final Map<String, Object> pwa = p.getCreatePlanwertAttributes(p.getPlanStunden().plus(plankorrektur).getMinutenAbsolut(), true, false);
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
		// If no default project view exists, one is created on demand, so this call can write
		// data.
		if (defaultAnsicht == null) {
			defaultAnsicht = createProjektKostenAnsicht("Default-Projekt-Ansicht", ProjektUtils.getKontoRootUser(getDataServer()), true, true);
		}
		return defaultAnsicht;
	}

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
		// Same as the project view, but for the account view, which has projektansicht set to
		// false.
		if (defaultAnsicht == null) {
			defaultAnsicht = createProjektKostenAnsicht("Default-Konto-Ansicht", ProjektUtils.getKontoRootUser(getDataServer()), false, true);
		}
		return defaultAnsicht;
	}


	public ProjektkostenAnsicht getProjektkostenAnsichtCopqReport() {
		if (!isServer()) {
			return (ProjektkostenAnsicht) executeOnServer();
		}

		// Returns null when no view is marked as COPQ; nothing is created here.
		return getAllProjektKostenAnsicht().stream()
				.filter(ProjektkostenAnsicht::getCopq)
				.findFirst()
				.orElse(null);

	}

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

		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("kontoelement_id", kontoElement);
		attributes.put("projektansicht", projektansicht);
		attributes.put("default_ansicht", isDefault);
		// Visibility follows the default flag, so views made through the public overload start
		// hidden.
		attributes.put("visible", isDefault);

		ProjektkostenAnsicht ansicht = (ProjektkostenAnsicht) getObject(
				createObject(ProjektkostenAnsicht.class, attributes));

		ansicht.createFreierText(getDataServer().getSystemSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, bezeichnung, "",
				true);

		// The configuration is initialised only after the name text exists.
		ansicht.initAllProjektkostenAnsichtKonfiguration();

		return ansicht;
	}

 	
}
