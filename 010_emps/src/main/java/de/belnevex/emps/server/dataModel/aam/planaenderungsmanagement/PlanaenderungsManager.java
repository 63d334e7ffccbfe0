/*
 * Runs a background loop that moves approved cost changes through the transfer chosen by
 * configuration. The singleton is built by getOrCreateInstance, whose constructor starts the loop
 * thread, and getInstance returns null until then. Every 30 seconds the loop first hands each
 * approved, not yet flagged change to the exporter unless a transfer is already under way. It then
 * asks the exporter whether each flagged but undated change has arrived, and stamps the server
 * date on the ones that have. The exporter is looked up again on each call from the configured
 * type, so a configuration change applies on the next call.
 */
package de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export.IPlanaenderungsExport;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export.implementierungen.AdmileoDirekt;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export.implementierungen.ExportSap;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export.implementierungen.KeinExport;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Überträgt freigegebene Planänderungen über den konfigurierten Export
 *
 */
public class PlanaenderungsManager {
	/**
	 * 30 000 ms is the pause between two passes of the check loop.
	 */
	private static final int DELAY_CHECK_PENDING_MILLIS = 30 * 1000;

	private boolean getIsDebug() {
		return false;
	};

	private final static Logger log = LoggerFactory.getLogger(PlanaenderungsManager.class);

	public static PlanaenderungsManager getInstance() {
		return instance;
	}

	public static PlanaenderungsManager getOrCreateInstance(DataServer server) {
		if (instance == null)
		{
			instance=new PlanaenderungsManager(server);
		}
		return instance;
	}

	/**
	 * Singleton
	 *
	 * @param dataServer
	 */
	private PlanaenderungsManager(DataServer dataServer) {
		super();
		this.dataServer = dataServer;
		init();
	}

	private void init() {
		new CheckPendingPlanaenderungenThread().start();
	};
	private class CheckPendingPlanaenderungenThread extends Thread {

		@Override
		public void run() {
			while (!this.isInterrupted())
			{
				if (getIsDebug())
				{ 
					log.debug("CheckPendingPlanaenderungenThread läuft{}",dataServer.getServerDate());
				}
				// Each change gets its own try block, so a runtime error in one is logged and the
				// remaining changes are still processed in the same pass.
				for (Kostenaenderung planaenderung : getPlanaenderungenFreigegebenNichtUebertragen())
				{
					try
					{
						if (!checkIsUebertragungStarted(planaenderung))
						{
							startUebertragung(planaenderung);
						}
					} catch (RuntimeException e)
					{
						log.error("Caught Exception",e);
					}
				}
				// Confirmation pass: setting the transfer date removes the change from the result
				// of getPlanaenderungenUebertragenNichtBestaetigt, so it is not checked again.
				for (Kostenaenderung planaenderung : getPlanaenderungenUebertragenNichtBestaetigt())
				{
					try
					{
						if (checkIsUebertragen(planaenderung))
						{
							planaenderung.setDatumUebertragen((dataServer.getServerDate()));
						}
					} catch (RuntimeException e)
					{
						log.error("Caught Exception",e);
					}
				}
				try
				{
					Thread.sleep(DELAY_CHECK_PENDING_MILLIS);
				} catch (InterruptedException e)
				{
					log.error("Caught Exception",e);
				}
			}
		}
	}

	/**
	 * Constants are matched by ordinal against the stored configuration number, so their order
	 * fixes what stored values mean: 0 ADMILEO_DIREKT, 1 KEINE_AUTOMATISCHE_UEBERTRAGUNG, 2
	 * KEINE_UEBERTRAGUNG_AUTO_FREIGABE, 3 EXPORT_SAP.
	 */
	public enum UebertragungsTyp {
		ADMILEO_DIREKT, KEINE_AUTOMATISCHE_UEBERTRAGUNG,KEINE_UEBERTRAGUNG_AUTO_FREIGABE, EXPORT_SAP
	}

	/**
	 * Compares the configured number with the first three ordinals, and a number that matches none
	 * of the three checks yields KEINE_AUTOMATISCHE_UEBERTRAGUNG. Example: a stored 2 gives
	 * KEINE_UEBERTRAGUNG_AUTO_FREIGABE, which getExporter then routes to KeinExport.
	 */
	public UebertragungsTyp getUeberTragungsTyp() {
		final Konfiguration konfig = dataServer.getKonfig("aem.planaenderungUebertragungsTyp", Konfiguration.AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT);
		if (konfig.getZahl() == UebertragungsTyp.ADMILEO_DIREKT.ordinal())
		{
			return UebertragungsTyp.ADMILEO_DIREKT;
		} else if (konfig.getZahl() == UebertragungsTyp.KEINE_AUTOMATISCHE_UEBERTRAGUNG.ordinal())
		{
			return UebertragungsTyp.KEINE_AUTOMATISCHE_UEBERTRAGUNG;
		} else if (konfig.getZahl() == UebertragungsTyp.KEINE_UEBERTRAGUNG_AUTO_FREIGABE.ordinal())
		{
			return UebertragungsTyp.KEINE_UEBERTRAGUNG_AUTO_FREIGABE;
		}

		return UebertragungsTyp.KEINE_AUTOMATISCHE_UEBERTRAGUNG;
	}
	/**
	 * Static, so callers without an instance can ask. It is true only when the configured number
	 * equals 2, the ordinal of KEINE_UEBERTRAGUNG_AUTO_FREIGABE.
	 */
	public static boolean isUebertragungstypAutoFreigabeAktiv(DataServer dataServer) {
		final Konfiguration konfig = dataServer.getKonfig("aem.planaenderungUebertragungsTyp", Konfiguration.AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT);
		return (konfig.getZahl() == UebertragungsTyp.KEINE_UEBERTRAGUNG_AUTO_FREIGABE.ordinal());
	}

	/**
	 * Picks the singleton exporter for the current type. Types without their own case, such as
	 * KEINE_UEBERTRAGUNG_AUTO_FREIGABE, go to KeinExport, which transfers nothing.
	 */
	private IPlanaenderungsExport getExporter() {
		switch (getUeberTragungsTyp()) {
		case ADMILEO_DIREKT:
			return AdmileoDirekt.getOrCreateInstance(dataServer);
		case EXPORT_SAP:
			return ExportSap.getOrCreateInstance(dataServer);
		default:
			return KeinExport.getOrCreateInstance(dataServer);
		}
	}


	private final DataServer dataServer;

	private static PlanaenderungsManager instance;


	/**
	 * Returns approved changes that are not yet flagged as transferred; these are the candidates
	 * for startUebertragung.
	 */
	public List<Kostenaenderung> getPlanaenderungenFreigegebenNichtUebertragen() {
		String select = "is_freigegeben = true" + " AND " + "is_uebertragen = false";

		return dataServer.search(Kostenaenderung.class, select,null);
	}

	/**
	 * Returns changes flagged as transferred whose transfer date is still empty, that is, the ones
	 * awaiting confirmation.
	 */
	public List<Kostenaenderung> getPlanaenderungenUebertragenNichtBestaetigt() {
		String select = "is_freigegeben = true" + " AND " + "is_uebertragen = true" + " AND "
				+ "datum_uebertragen is null";

		return dataServer.search(Kostenaenderung.class, select,null);
	}

	private boolean checkIsUebertragungStarted(Kostenaenderung planaenderung) {
		// A change that is already flagged counts as started without asking the exporter.
		if (planaenderung.getIsUebertragen())
		{
			return true;
		}
		return getExporter().checkIsUebertragungStarted(planaenderung);
	}
	private void startUebertragung(Kostenaenderung planaenderung) {
		getExporter().startUebertragung(planaenderung);
	}
	private boolean checkIsUebertragen(Kostenaenderung planaenderung) {
		// Times the exporter's check; the measurement is finished with getIsDebug(), which returns
		// false here.
		PerformanceMeter pm = new PerformanceMeter("checkIsUebertragen(" + planaenderung.getName() + ")");
		boolean ret = getExporter().checkIsUebertragen(planaenderung);
		pm.finished(getIsDebug());
		return ret;
	}

}
