/*
 * Queues cost changes and books each one as planned costs on the row that links its target project
 * element to its target account. startUebertragung adds a change to a queue unless it is already
 * there. A background thread, started by the constructor, takes one change per pass, books it and
 * marks it as transferred, then sleeps three seconds. checkIsUebertragen reads the booked data and
 * looks for a matching amount, while checkIsUebertragungStarted only checks whether the change is
 * still in the queue. One instance is held in a static field.
 */
package de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export.implementierungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export.IPlanaenderungsExport;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse überträgt Kostenänderungen direkt als Plankosten in ADMILEO.
 */
public class AdmileoDirekt implements IPlanaenderungsExport
{
	/**
	 * Pause after every pass of the worker loop, whether or not a change was taken, so at most one
	 * change is booked about every three seconds.
	 */
	private static final int DELAY_ADMILEO_UEBERTRAGE_MILLIS = 3000;

	private static final Logger log = LoggerFactory.getLogger(AdmileoDirekt.class);

	/**
	 * Shared between callers of startUebertragung and the worker thread; a change leaves it as
	 * soon as the worker polls it, before it is booked.
	 */
	private final LinkedBlockingQueue<Kostenaenderung> toBeApproved;
	private final DataServer dataServer;

	private static AdmileoDirekt instance = null;

	/**
	 * Returns the stored instance and creates it, with its worker thread, on the first call; later
	 * calls ignore the server argument.
	 */
	@Deprecated
	public static AdmileoDirekt getOrCreateInstance(DataServer server)
	{
		if (instance == null)
			instance = new AdmileoDirekt(server);
		return instance;
	}

	private AdmileoDirekt(DataServer server)
	{
		this.dataServer = server;
		// Both fields are set before the thread starts, so the worker sees them when it first
		// runs.
		toBeApproved = new LinkedBlockingQueue<Kostenaenderung>();

		AdmileoUebertragungsThread admileoUebertragungsThread = new AdmileoUebertragungsThread();
		admileoUebertragungsThread.start();
	}

	/**
	 * Judges the transfer from the stored plan costs, not from the transferred flag, so a change
	 * counts as transferred if any matching amount exists on the target account.
	 */
	@Override
	public boolean checkIsUebertragen(Kostenaenderung planaenderung)
	{
		// Ziel in Projektstruktur suchen
		ProjektElement projektElementZiel = planaenderung.getProjektElementZiel();
		KontoElement kontoZiel = planaenderung.getKontoZiel();
		// A missing cost value is compared as 0, the same way it is booked.
		double wertKosten = planaenderung.getWertKosten() == null ? 0 : planaenderung.getWertKosten().doubleValue();
		return checkPlankosten(wertKosten, projektElementZiel, kontoZiel);
	}

	@Override
	public boolean checkIsUebertragungStarted(Kostenaenderung planaenderung)
	{
		return toBeApproved.contains(planaenderung);
	}

	@Override
	public PlanaenderungsManager.UebertragungsTyp getUebertragungsTyp()
	{
		return PlanaenderungsManager.UebertragungsTyp.ADMILEO_DIREKT;
	}

	@Override
	public void startUebertragung(Kostenaenderung planaenderung)
	{
		try
		{
			// A change that is already queued is only logged, so it is not booked twice from the
			// queue; the queue is unbounded, so put does not wait for space.
			if (!toBeApproved.contains(planaenderung))
				toBeApproved.put(planaenderung);
			else
			{
				log.info("DOPPELT__--_-____{}", planaenderung);
			}

		} catch (InterruptedException e)
		{
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Always false, so the worker loop's debug log never runs and PerformanceMeter.finished always
	 * receives false.
	 */
	private boolean getIsDebug()
	{
		return false;
	}

	/**
	 * Returns true if any plan cost on any link row for the element and account lies within the
	 * tolerance; a null or empty search result gives false. The break leaves only the inner loop,
	 * but once the flag is true it stays true.
	 */
	private boolean checkPlankosten(double wertKosten, ProjektElement projektElement, KontoElement konto)
	{
		List<XProjektKonto> xProjektKontenZiel = searchXProjektKonten(projektElement, konto);
		if (xProjektKontenZiel != null && !xProjektKontenZiel.isEmpty())
		{
			boolean zielGefunden = false;
			for (XProjektKonto projektKonto : xProjektKontenZiel)
			{
				for (Plankosten kosten : projektKonto.getAllPlankosten())
				{
					if (comparePlankosten(wertKosten, kosten.getBetrag()))
					{
						zielGefunden = true;
						break;
					}
				}
			}

			return zielGefunden;
		}

		return false;
	}

	/**
	 * Treats two amounts as equal within 0.05, so 100.00 matches 100.03 but not 100.10.
	 */
	private boolean comparePlankosten(double k1, double k2)
	{
		double accuracy = 0.05;
		return Math.abs(k1-k2) <= accuracy;
	}

	/**
	 * Uses the first existing link row for the target element and account, or creates one when the
	 * search finds none, then adds one plan cost entry. The worker loop calls it for each polled
	 * change.
	 */
	public void createPlankostenForPlanAenderung(Kostenaenderung planaenderung)
	{
		PerformanceMeter pm = new PerformanceMeter("createPlankostenForPlanAenderung(" + planaenderung.getName() + ")");

		ProjektElement projektElementZiel = planaenderung.getProjektElementZiel();
		KontoElement kontoZiel = planaenderung.getKontoZiel();

		XProjektKonto xProKo = null;

		// Wenn das XProjektKonto existiert, dann nicht erstellen
		List<XProjektKonto> searchXProjektKonten = searchXProjektKonten(projektElementZiel, kontoZiel);
		if (searchXProjektKonten == null || searchXProjektKonten.isEmpty())
		{
			HashMap<String, Object> attributes = new HashMap<>();
			attributes.put("projektelement_id", projektElementZiel);
			attributes.put("kontoelement_id", kontoZiel);
			// createObject receives the two ids as attributes; its result is passed to getObject
			// to load the new row, which is then cast.
			xProKo = (XProjektKonto) dataServer.getObject(dataServer.createObject(XProjektKonto.class, attributes));
		}
		else
		{
			xProKo = searchXProjektKonten.get(0);
		}

		Duration wertStunden = planaenderung.getWertStundenAsDuration();
		// A missing cost value is booked as 0, matching how checkIsUebertragen compares it.
		double wertKosten = planaenderung.getWertKosten() == null ? 0 : planaenderung.getWertKosten().doubleValue();
		Person personHatFreigegeben = planaenderung.getFreigegebenVonPerson();
		Waehrung waehrung = planaenderung.getWaehrung();

		TranslatableString bemerkungZiel = new TranslatableString("Plankosten aus Kostenänderung '%s' für Vorgang '%s'",
				new Object[] { planaenderung.getName(), planaenderung.getProjectQuery().getNummer() });

		Planversion planversion = null;
		Optional<ProjektElement> projektElement = xProKo.getProjektElement();
		// With no project element on the link row, the plan version stays null and is passed to
		// createPlankosten as null.
		if(projektElement.isPresent()) {
			planversion = projektElement.get().getPlanversion();
		}
		xProKo.createPlankosten(waehrung, planversion, false, wertKosten, wertStunden, personHatFreigegeben, bemerkungZiel.toString());
		pm.finished(getIsDebug());
	}

	/**
	 * Builds the search condition from the two ids; callers handle a null or an empty result the
	 * same way.
	 */
	private List<XProjektKonto> searchXProjektKonten(ProjektElement elem, KontoElement konto)
	{
		String select = "projektelement_id = " + elem.getId() + " AND kontoelement_id = " + konto.getId();
		return dataServer.search(XProjektKonto.class, select, null);
	}

	private class AdmileoUebertragungsThread extends Thread
	{
		@Override
		public void run()
		{
			while (!isInterrupted())
			{
				if (getIsDebug())
					log.debug("AdmileoUebertragungsThread läuft{}", dataServer.getServerDate());

				// poll does not block and returns null when the queue is empty, so an idle pass
				// only sleeps.
				Kostenaenderung planaenderung = toBeApproved.poll();
				if (planaenderung != null)
				{
					// An exception thrown here is logged, and the change stays unmarked.
					try
					{
						createPlankostenForPlanAenderung(planaenderung);
						// The flag is set only after the plan costs are created, so a failed
						// booking leaves the flag unset.
						planaenderung.setIsUebertragen(true);
					} catch (RuntimeException e)
					{
						log.error("Caught Exception", e);
					}
				}

				try
				{
					Thread.sleep(DELAY_ADMILEO_UEBERTRAGE_MILLIS);
				} catch (InterruptedException e)
				{
					log.error("Caught Exception", e);
					// Unterbrechung erhalten, damit die Schleife endet
					interrupt();
				}
			}
		}
	}

}
