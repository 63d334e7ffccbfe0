package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.ui.PerformanceMeter;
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
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsManager;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknotenManager;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject
{
	private final static Logger log = LoggerFactory
			.getLogger(Projektmanagement.class);

	private final transient DataServer server;


    public Collection<APZuordnungTeam> getAllAPZuordnungenTeam()
	{
		return this.getAll(APZuordnungTeam.class);
	}


	public List<SDBeleg> searchSDBelegByNumber(String numberPart)
	{
		List<SDBeleg> result = Collections.emptyList();
		if (numberPart != null)
		{
			numberPart = numberPart.replace("*", "%");
			// Hochkommas maskieren, damit die Eingabe den SQL-Ausdruck nicht verlassen kann
			numberPart = numberPart.replace("'", "''");
			result = this.getAll(SDBeleg.class, "belegnummer like '" + numberPart + "'", null);
		}
		return result;
	}

	public List<SDBeleg> getSDBelegByNumber(String number)
	{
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

			for (Stundenbuchung sb : originBuchungsList)
			{
				if (quellAP == null)
				{
					quellAP = sb.getZuordnung().getArbeitspaket();

					quellAPStatus = quellAP.getStatus();
				}

				if (sb.getWurdeImportiert() != null)
				{
					throw new RuntimeException("Es handelt sich um eine importierte Stundenbuchung.");
				}

				if (sb.getWurdeUebertragen())
				{
					sb.getPerson_2().createStornoBuchung(ausloesendePerson, sb, createStornoForTodayInsteadForBookingTime);
				}
			}

			if (zielknoten instanceof IAbstractBuchbar)
			{
				server.umbuchen(originBuchungsList, (IAbstractBuchbar) zielknoten);
			}
			else if (zielknoten instanceof Arbeitspaket)
			{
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
						todoList = new LinkedList<Stundenbuchung>();
					}
				}
			}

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
			for (Arbeitspaket arbeitspaket : arbeitspaketeByAPTyp)
			{
				arbeitspaket.setTyp(apTyp);
			}
		}
	}

	public KontoElement getKontenplanRootDefault() {
		List< ? > l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = true", null);
		return l.size() ==0?null:(KontoElement) l.get(0);
	}

	public KontoElement getKontenplanRootUser() {
		List< ? > l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = false", null);
		return l.size() ==0?null:(KontoElement) l.get(0);
	}

	public void removeKontenPlanUser() {
		List< ? > l = getAll(KontoElement.class, "kontoelement_id is NULL and isdefault = false", null);
		if (l.size() > 0) {
			((KontoElement) l.get(0)).removeFromSystem();
		}
	}

	public KontoElement createRootKontoElement(String nummer, String name, boolean isdefault) {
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
    KontoElement sekKonto;
	List<KontoElement> alleZuBerechnendenKonten;		// Cache Liste aller ermittelten Konten
	List<KontoElement> alleZuBerechnendenKontenForSEK;
	StringBuffer listeAllerZuBerechnendenKonten;
    StringBuffer listeAllerZuBerechnendenKontenForSEK;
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
			maxKontoProjektKosten = null;
			listeAllerZuBerechnendenKonten = null;
			alleZuBerechnendenKonten = null;

			final Konfiguration konfig = DataServer.getInstance(getObjectStore()).getKonfig(
					"apm.hoechstes_konto.fuer.projekt_kostenansicht",
					Konfiguration.APM_HOECHSTES_KONTO_FUER_PROJEKTKOSTENANSICHT_DEFAULT);

			if (putListenerOnKonfig)
			{
				konfig.addEMPSObjectListener(maxKontoKonfigListener);
			}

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
					boolean appended=false;
					alleZuBerechnendenKonten = maxKontoProjektKosten.getAllKonten(null, false);
					listeAllerZuBerechnendenKonten = new StringBuffer();
					for (KontoElement kto : alleZuBerechnendenKonten){
						listeAllerZuBerechnendenKonten.append(kto.getId() + ",");
						appended=true;
					}
					if (appended){
						listeAllerZuBerechnendenKonten = new StringBuffer(listeAllerZuBerechnendenKonten.substring(0,listeAllerZuBerechnendenKonten.length()-1));
					}
				}
			}

			m.finished(true);
		}
    }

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

	public KontoElement getMaxKontoForProjektKosten()
	{
		if (!this.isServer())
			return (KontoElement)executeOnServer();
		else
			return maxKontoProjektKosten;
	}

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

	private void traverseOrdnungsbaum(final Ordnungsknoten ok)
	{
		ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		AtomicInteger swallowedRunnables = new AtomicInteger(0);

		traverseOrdnungsbaum(ok, pool, swallowedRunnables);

		try
		{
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

	private final Set<Long> projektUeberwachungTage = new HashSet<Long>();

	public void addToProjektUeberwachung(long tag)
	{
		projektUeberwachungTage.add(tag);
	}

	public void projektUeberwachung()
	{
		Calendar cal = Calendar.getInstance();
		long tag = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
		if (!projektUeberwachungTage.contains(tag))
		{
			PerformanceMeter pm = new PerformanceMeter("projektUeberwachung");
			projektUeberwachungTage.add(tag);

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

	private final Set<Date> zukunftsProjPufferGetestet = new HashSet<Date>();

	/**
	 * Kostencache
	 */
	private ServerProjektCache kostenCache;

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

	public static final String
			TREEMODEL_PROJEKT_LLT = "projekt_llt",
			TREEMODEL_AAM_PROJECT = "aam_project",
			TREEMODEL_AAM_PERSOENLICH = "aam_persoenlich";
}
