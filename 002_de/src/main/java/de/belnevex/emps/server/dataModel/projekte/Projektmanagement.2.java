package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsManager;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknotenManager;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-side facade for project management queries and operations; methods that change shared
 * state forward themselves via executeOnServer when not running on the server.
 */
public class Projektmanagement extends PersistentAdmileoObject {

	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	private final transient DataServer server;

	/**
	 * Only "*" is translated to the SQL wildcard "%"; "%" and "_" already in the input are left as
	 * they are, so they also act as wildcards. For example, "12*" becomes "belegnummer like
	 * '12%'". A null input returns an empty list.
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
	 * Exact match on the document number; a null number returns an empty list rather than
	 * querying.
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
	 * Rebooks hours to zielknoten. The source work package and its status are taken from the first
	 * booking only, so all bookings in the list are expected to come from the same work package.
	 * An empty list rebooks nothing and leaves the status untouched.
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

			for (Stundenbuchung sb : originBuchungsList) {

				if (quellAP == null) {
					quellAP = sb.getZuordnung().getArbeitspaket();
					quellAPStatus =  quellAP.getStatus();
				}

				// This check runs after the source is captured but before any storno is created
				// for this booking, so an imported booking aborts the whole call. Stornos already
				// created for earlier bookings in the list stay in place.
				if (sb.getWurdeImportiert() != null)
					throw new RuntimeException("Es handelt sich um eine importierte Stundenbuchung.");
				
				if (sb.getWurdeUebertragen()) {
					sb.getPerson_2().createStornoBuchung(ausloesendePerson, sb, createStornoForTodayInsteadForBookingTime);
					isStorno = true;
				}

			}
			
			// Synchronize only when at least one storno was created, so that the stornos are
			// persisted before the rebooking reads the data.
			if (isStorno)
				getDataServer().synchronize();

			// A directly bookable target takes all bookings at once. A work package target is
			// split by person, with one call per person assignment.
			if (zielknoten instanceof IAbstractBuchbar) {
				server.umbuchen(originBuchungsList, (IAbstractBuchbar) zielknoten);	
				
			}
			else if (zielknoten instanceof Arbeitspaket) {
				Arbeitspaket zielAP = (Arbeitspaket) zielknoten;
				// Bookings whose person has no person assignment on the target work package are
				// never rebooked on this path.
				List<Stundenbuchung> todoList = new LinkedList<Stundenbuchung>();
				
				for (IAbstractAPZuordnung zielApz : zielAP.getZuordnungen()) {
					if (zielApz instanceof APZuordnungPerson) {
						APZuordnungPerson zielMap = (APZuordnungPerson) zielApz;
						
						Person p = zielMap.getPerson_2();
						for (Stundenbuchung stundenbuchung : originBuchungsList) {
							if (stundenbuchung.getPerson_2().equals(p))
								todoList.add(stundenbuchung);
						}
						
						server.umbuchen(todoList, zielMap);	
						// Start a fresh list instead of clearing this one, because the list just
						// handed to server.umbuchen must stay unchanged.
						todoList = new LinkedList<>();
					}
					
				}
			}
			
			// A finished source work package has its performed values reset and is briefly set to
			// status constant 1. The loop then waits until the status change is visible, and only
			// after that is the original status restored.
			if (quellAPStatus!= null && quellAPStatus.isErledigt()) {
				quellAP.resetGeleistet();
				
				quellAP.setStatus(getObjectsByJavaConstant(APStatus.class, 1));
				// This busy-waits in 100 ms steps with no upper bound. An interrupt is only
				// logged, and the wait goes on.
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
	 * Root of the default chart of accounts, meaning an element with no parent and isdefault =
	 * true. Returns null if there is none, and the first match if there are several.
	 */
	public KontoElement getKontenplanRootDefault() {
		List l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = true", null);
		return (l.size() == 0 ? null : (KontoElement) l.get(0));
	}

	/**
	 * Root of the user chart of accounts, meaning an element with no parent and isdefault = false.
	 * Returns null if there is none.
	 */
	public KontoElement getKontenplanRootUser() {
		List l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = false", null);
		return (l.size() == 0 ? null : (KontoElement) l.get(0));
	}

	/**
	 * Removes only the first user root found. Nothing happens if there is none.
	 */
	public void removeKontenPlanUser() {
		List l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = false", null);
		if (l.size() > 0)
			((KontoElement) l.get(0)).removeFromSystem();
	}

	/**
	 * A root is created as a grouping element (iskonto = false). Its parent stays unset, which is
	 * what the root queries above match on.
	 */
	public KontoElement createRootKontoElement(String nummer, String name, boolean isdefault) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("nummer", nummer);
		map.put("name", name);
		map.put("iskonto", false);
		map.put("isdefault", isdefault);

		return (KontoElement) getObject(createObject(KontoElement.class, map));
	}

	public List<KontoElement> getAllStundenKonten() {
		return getAll(KontoElement.class, "is_stundentraeger = TRUE", null);
	}

	public List<KontoElement> getAllKontenShowInOSB() {
		return getAllGreedy(KontoElement.class, "show_permanent=true", null);
	}

	/**
	 * Frees projects held in planning state by people who are no longer logged on. This runs in
	 * parallel over the projects.
	 */
	public void planungszustandZuruecksetzen() {
		getAllRootProjekteInPlanungszustand().parallelStream()
		.forEach(p -> {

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
	 * Rebuilds the project-cost account list whenever the configuration value changes. The false
	 * argument keeps the rebuild from attaching this listener a second time.
	 */
	EMPSObjectAdapter maxKontoKonfigListener = new EMPSObjectAdapter() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			initMaxKontoForProjektKosten(false);
		}
	};

	EMPSObjectAdapter sekKontoKonfigListener = new EMPSObjectAdapter() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			initMaxKontoForSEKKosten(false);
		}
	};

	KontoElement maxKontoProjektKosten;
	KontoElement sekKonto;
	List<KontoElement> alleZuBerechnendenKonten;
	List<KontoElement> alleZuBerechnendenKontenForSEK;
	StringBuffer       listeAllerZuBerechnendenKonten;
	StringBuffer       listeAllerZuBerechnendenKontenForSEK;

	/**
	 * Recomputes the highest account for the project cost view together with its subaccounts. All
	 * cached values are cleared first, so a missing or invalid configured id leaves them null
	 * rather than stale. Pass true only once, because each true call adds another listener to the
	 * configuration.
	 */
	public void initMaxKontoForProjektKosten(boolean putListenerOnKonfig) {

		if (!isServer()) {
			executeOnServer(Boolean.valueOf(putListenerOnKonfig));
		}
		else {

			PerformanceMeter m = new PerformanceMeter("initializeMaxKontoForProjektKosten");

			/** zunächst auf null setzen... */
			maxKontoProjektKosten = null;
			listeAllerZuBerechnendenKonten = null;
			alleZuBerechnendenKonten = null;

			Konfiguration konfig = DataServer.getInstance(getObjectStore()).getKonfig("apm.hoechstes_konto.fuer.projekt_kostenansicht", 
					Konfiguration.APM_HOECHSTES_KONTO_FUER_PROJEKTKOSTENANSICHT_DEFAULT);


			if (putListenerOnKonfig)
				konfig.addEMPSObjectListener(maxKontoKonfigListener);

			Long ktoId = konfig.getZahl();

			if (ktoId != null)
			{
				PersistentEMPSObject persObj = DataServer.getInstance(getObjectStore()).getObject(ktoId.longValue());

				if ((persObj != null) && (persObj instanceof KontoElement)) {
					maxKontoProjektKosten = (KontoElement) persObj;
				}


				if (maxKontoProjektKosten != null)
				{
					boolean appended = false;
					alleZuBerechnendenKonten = maxKontoProjektKosten.getAllKonten(null, false);

					listeAllerZuBerechnendenKonten = new StringBuffer();
					for (KontoElement kto : alleZuBerechnendenKonten) {
						listeAllerZuBerechnendenKonten.append(kto.getId() + ",");
						appended = true;
					}

					// Drop the trailing comma. For example, ids 5 and 7 give "5,7," and then
					// "5,7". With no accounts the buffer stays empty.
					if (appended)
						listeAllerZuBerechnendenKonten = new StringBuffer(listeAllerZuBerechnendenKonten.substring(0,listeAllerZuBerechnendenKonten.length()-1));
				}
			}

			m.finished(true);
		}
	}


	/**
	 * Same as initMaxKontoForProjektKosten, but for the account configured under "pm.sekkonto".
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


	/**
	 * May return null if init has not run or no valid account is configured.
	 */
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
	 * On a client this asks the server. The list getters above return only the local fields.
	 */
	public KontoElement getMaxKontoForProjektKosten() {

		if (!isServer()) 
			return (KontoElement) executeOnServer();
		else
			return maxKontoProjektKosten;	
	}

	/**
	 * The counter is incremented before submit and decremented at the end of run. It therefore
	 * reaches 0 only after every submitted node has finished, since children are counted before
	 * their parent decrements.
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

	@SuppressWarnings("unused")
	private void traverseOrdnungsbaum(Ordnungsknoten ok) {
		final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		final AtomicInteger shutdownCount = new AtomicInteger(0);

		traverseOrdnungsbaum(ok, pool, shutdownCount);
		try {
			while (shutdownCount.get() > 0)
				Thread.sleep(100);
			pool.shutdown();
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}
	}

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
	 * The first parentless node by id is the root. Returns null if there is none.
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
	 * Created lazily and only on the server. On a client this stays null.
	 */
	public OrdnungsManager getOrdnungsManager() {
		if (ordnungsManager == null && isServer())
			ordnungsManager = new OrdnungsManager(server);
		return ordnungsManager;
	}

	private PersoenlicherOrdnungsknotenManager persoenlicherOrdnungsknotenManager;

	public PersoenlicherOrdnungsknotenManager getPersoenlicherOrdnungsknotenManager() {
		if (persoenlicherOrdnungsknotenManager == null && isServer())
			persoenlicherOrdnungsknotenManager = new PersoenlicherOrdnungsknotenManager(server);
		return persoenlicherOrdnungsknotenManager;
	}

	private final Set<Long> projektUeberwachungTage = new HashSet<Long>();

	public void addToProjektUeberwachung(long tag) {
		projektUeberwachungTage.add(tag);
	}

	/**
	 * Runs at most once per day. The key is year*1000 + day of the year, so 12 March 2024 gives
	 * 2024*1000 + 72 = 2024072. The day is marked as done before the walk starts, so a failure
	 * during the walk is not retried that day.
	 */
	public void projektUeberwachung() {
		Calendar cal = Calendar.getInstance();
		long tag = (cal.get(Calendar.YEAR) * 1000) + (cal.get(Calendar.DAY_OF_YEAR));

		if (!projektUeberwachungTage.contains(tag)) {
			PerformanceMeter pm = new PerformanceMeter("projektUeberwachung");
			projektUeberwachungTage.add(tag);
			// A stack is used for an iterative depth-first walk over all nodes below the root
			// project elements.
			java.util.Stack<ProjektKnoten> allKnoten = new java.util.Stack<ProjektKnoten>();
			allKnoten.addAll(getRootProjektElemente());

			while (!allKnoten.isEmpty()) {
				ProjektKnoten current = allKnoten.pop();

				ProjektKnotenStatus status = current.getProjektKnotenStatus();
				if (status != null) {
					status.checkTerminVerletzung();
					status.checkPlanTerminVerletzung();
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

	private final Set<Date> zukunftsProjPufferGetestet = new HashSet<>();


	private ServerProjektCache kostenCache;

	private APZuordnungUtils apZuordnungUtils;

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
	 * Runs once per server day. Future root projects that are in planning or active are moved
	 * forward so they start no earlier than today plus their buffer time.
	 */
	public void zukunftsProjektPufferzeitTesten() {
		DateUtil jetzt = new DateUtil(getServerDate());
		jetzt.makeOnlyDate();

		if (!zukunftsProjPufferGetestet.contains(jetzt)) {

			zukunftsProjPufferGetestet.add(jetzt);
			for (ProjektElement element : getAllProjektElemente()) {
				if ((element.getParent() == null) && (element.isZukunftsProjekt())) {

					boolean checkForStatus = Arrays.asList(ProjektElementStatus.IN_PLANUNG, ProjektElementStatus.AKTIV).contains(element.getStatus());

					if (checkForStatus) {

						Integer pufferzeit   = element.getPufferzeit();
						Date realDatumStart  = element.getRealDatumStart();

						if (pufferzeit != null && (realDatumStart != null)) {

							// A fresh date is taken here because addDay below changes jetzt in
							// place. Reusing jetzt would add up the buffers across projects and
							// would also alter the set key stored above.
							jetzt = new DateUtil(getServerDate());

							// A negative result means the start lies before today plus the buffer.
							// For example, a buffer of 10 with a start in 4 days gives -6, and the
							// project moves by 6 days.
							long differenzInTag = DateUtil.differenzInTagNichtAbsolut(jetzt.addDay(pufferzeit), realDatumStart);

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
}
