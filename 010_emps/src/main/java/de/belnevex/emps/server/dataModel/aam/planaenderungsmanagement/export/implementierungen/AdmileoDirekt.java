/*
 * Transfers an approved cost change by booking it directly as planned costs on its target project
 * element and account. startUebertragung puts the change in a queue. A worker thread, started by
 * the constructor, takes one queued change about every three seconds, creates the Plankosten and
 * flags the change as transferred. checkIsUebertragen later confirms the transfer by finding
 * planned costs with a matching amount on the same project element and account. The queue is
 * shared: the manager's thread adds to it and inspects it, and the worker removes from it.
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
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoDirekt implements IPlanaenderungsExport {

	private static final int DELAY_ADMILEO_UEBERTRAGE_MILLIS = 3 * 1000;

	private static final Logger log = LoggerFactory.getLogger(AdmileoDirekt.class);

	/**
	 * Reuses the first XProjektKonto for the target project element and account, or creates one
	 * when none exists. It then books the change's cost, hours, currency and approver as
	 * Plankosten in that project element's plan version, with a remark naming the change and the
	 * project number.
	 */
	public void createPlankostenForPlanAenderung(Kostenaenderung planaenderung) {
		PerformanceMeter pm = new PerformanceMeter("createPlankostenForPlanAenderung(" + planaenderung.getName() + ")");
		ProjektElement projektElementZiel = planaenderung.getProjektElementZiel();
		KontoElement kontoZiel = planaenderung.getKontoZiel();
		XProjektKonto xProKo=null;
		List<XProjektKonto> searchXProjektKonten = searchXProjektKonten(projektElementZiel, kontoZiel);
		if (searchXProjektKonten == null || searchXProjektKonten.isEmpty()) {
			HashMap<String, Object> attributes = new HashMap<>();
			attributes.put("projektelement_id", projektElementZiel);
			attributes.put("kontoelement_id", kontoZiel);
			// The created object is fetched back through getObject and cast, so the later steps
			// work on an XProjektKonto.
			xProKo = (XProjektKonto) dataServer.getObject(
					dataServer.createObject(XProjektKonto.class, attributes));
		} else
		{
			xProKo=searchXProjektKonten.get(0);
		}

		Duration wertStunden = planaenderung.getWertStundenAsDuration();
		// Missing cost is booked as 0, and checkIsUebertragen compares it the same way.
		double wertKosten = planaenderung.getWertKosten() == null ? 0D : planaenderung.getWertKosten();
		Person personHatFreigegeben = planaenderung.getFreigegebenVonPerson();
		Waehrung waehrung = planaenderung.getWaehrung();
		TranslatableString bemerkungZiel = new TranslatableString("Plankosten aus Kosten\u00e4nderung '%s' f\u00fcr Vorgang '%s'", planaenderung.getName(),
				planaenderung.getProjectQuery().getNummer());
		Planversion planversion = xProKo.getProjektElement().getPlanversion();
		xProKo.createPlankosten(waehrung, planversion, false, wertKosten, wertStunden, personHatFreigegeben, bemerkungZiel.toString());
		pm.finished(getIsDebug());
	}

	private boolean getIsDebug() {
		return false;
	};

	/**
	 * Holds the changes waiting for the worker thread. The queue is unbounded, so put never waits
	 * for space, and contains lets both start methods detect a change that is already waiting.
	 */
	private final LinkedBlockingQueue<Kostenaenderung> toBeApproved;

	@Override
	public boolean checkIsUebertragen(Kostenaenderung planaenderung) {
		ProjektElement projektElementZiel = planaenderung.getProjektElementZiel();
		KontoElement kontoZiel = planaenderung.getKontoZiel();
		// Missing cost is compared as 0, matching the value booked by
		// createPlankostenForPlanAenderung.
		double wertKosten = planaenderung.getWertKosten() == null ? 0D : planaenderung.getWertKosten();
		boolean zielOk = checkPlankosten(wertKosten, projektElementZiel, kontoZiel);
		return zielOk;
	}

	/**
	 * Succeeds as soon as any Plankosten on any matching XProjektKonto has an amount within
	 * tolerance; the match is by amount only. No matching account means not transferred.
	 */
	private boolean checkPlankosten(double wertKosten, ProjektElement projektElement, KontoElement konto) {

		List<XProjektKonto> xProjektKontenZiel = searchXProjektKonten(projektElement, konto);
		if (xProjektKontenZiel == null || xProjektKontenZiel.isEmpty()) {
			return false;
		} else {
			boolean zielGefunden = false;
			for (XProjektKonto projektKonto : xProjektKontenZiel) {
				for (Plankosten kosten : projektKonto.getAllPlankosten()) {
					if (comparePlankosten(wertKosten, kosten.getBetrag())) {
						zielGefunden = true;
						break;
					}
				}
			}
			return zielGefunden;
		}
	}

	/**
	 * The 0.05 tolerance absorbs rounding: 100.00 against 99.96 differs by 0.04 and matches, while
	 * 100.00 against 99.90 differs by 0.10 and does not.
	 */
	private boolean comparePlankosten(double k1, double k2) {
		double accuracy = 0.05;
		return (Math.abs(k1 - k2) <= accuracy);
	}

	private final DataServer dataServer;


	private static AdmileoDirekt instance=null;
	@Deprecated
	public static AdmileoDirekt getOrCreateInstance(DataServer server) {
		if (instance == null)
		{
			instance=new AdmileoDirekt(server);
		}
		return instance;
	}
	/**
	 * Singleton
	 *
	 * @param dataServer
	 */
	private AdmileoDirekt(DataServer dataServer) {
		super();
		this.dataServer = dataServer;
		this.toBeApproved = new LinkedBlockingQueue<Kostenaenderung>();
		// The worker thread starts together with the instance, so the queue is served from the
		// first getOrCreateInstance call on.
		new AdmileoUebertragungsThread().start();
	}
	private class AdmileoUebertragungsThread extends Thread {

		@Override
		public void run() {
			while (!this.isInterrupted())
			{
				if (getIsDebug())
				{ 
					log.debug("AdmileoUebertragungsThread läuft{}",dataServer.getServerDate());
				}
				// polling auf wartezustand
				Kostenaenderung planaenderung = toBeApproved.poll();
				// poll does not block and returns null on an empty queue. The sleep below paces
				// the loop, so at most one change is processed per pass.
				if (planaenderung != null)
				{
					try
					{
						createPlankostenForPlanAenderung(planaenderung);
						// Set only after the Plankosten exist; if creation throws, the flag stays
						// false and the thread continues with the next change.
						planaenderung.setIsUebertragen(true);
					} catch (RuntimeException e)
					{
						log.error("Caught Exception",e);
					}
				}

				try
				{
					Thread.sleep(DELAY_ADMILEO_UEBERTRAGE_MILLIS);
				} catch (InterruptedException e)
				{
					log.error("Caught Exception",e);
				}
			}
		}
	}
	@Override
	public boolean checkIsUebertragungStarted(Kostenaenderung planaenderung) {
		// True only while the change is still in the queue; once the worker has polled it, this
		// returns false.
		return toBeApproved.contains(planaenderung);
	}

	@Override
	public PlanaenderungsManager.UebertragungsTyp getUebertragungsTyp() {
		return PlanaenderungsManager.UebertragungsTyp.ADMILEO_DIREKT;
	}
	@Override
	public void startUebertragung(Kostenaenderung planaenderung) {
		try
		{
			// The contains check keeps the same change from being queued twice; a duplicate is
			// only logged.
			if (!toBeApproved.contains(planaenderung))
			{
				toBeApproved.put(planaenderung);
			}
			else
			{
				log.info("DOPPELT__--_-____{}", planaenderung);
			}
		} catch (InterruptedException e)
		{
			log.error("Caught Exception",e);
		}

	}


	private List<XProjektKonto> searchXProjektKonten(ProjektElement elem, KontoElement konto) {

		// Selects XProjektKonto rows by the ids of the project element and the account, so both
		// arguments must be non-null because their ids are read.
		String select = "projektelement_id" + " = " + elem.getId() + " AND " + "kontoelement_id" + " = "
				+ konto.getId();
		return dataServer.search(XProjektKonto.class, select,null);

	}
}
