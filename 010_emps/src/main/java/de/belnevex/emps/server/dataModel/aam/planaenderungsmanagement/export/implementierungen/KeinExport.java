/*
 * Export used when no automatic transfer applies: starting has no effect, no transfer ever counts
 * as started, and a change counts as transferred only once it already has a transfer date.
 */
package de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export.implementierungen;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export.IPlanaenderungsExport;

public class KeinExport implements IPlanaenderungsExport {

	private static KeinExport instance=null;
	@Deprecated
	public static KeinExport getOrCreateInstance(DataServer server) {
		if (instance == null)
		{
			instance=new KeinExport(server);
		}
		return instance;
	}
	
	private final DataServer dataServer;

	/**
	 * Singleton
	 *
	 * @param server
	 */
	private KeinExport(DataServer server) {
		super();
		this.dataServer = server;

	}

	@Override
	public boolean checkIsUebertragen(Kostenaenderung planaenderung) {
		return (planaenderung.getDatumUebertragen() != null);
	}
	@Override
	public boolean checkIsUebertragungStarted(Kostenaenderung planaenderung) {
		return false;
	}
	/**
	 * Reports KEINE_AUTOMATISCHE_UEBERTRAGUNG whichever configured type led the manager here;
	 * getExporter also routes KEINE_UEBERTRAGUNG_AUTO_FREIGABE and unmatched numbers to this
	 * class.
	 */
	@Override
	public PlanaenderungsManager.UebertragungsTyp getUebertragungsTyp() {
		return PlanaenderungsManager.UebertragungsTyp.KEINE_AUTOMATISCHE_UEBERTRAGUNG;
	}
	@Override
	public void startUebertragung(Kostenaenderung planaenderung) {
		;
	}
}
