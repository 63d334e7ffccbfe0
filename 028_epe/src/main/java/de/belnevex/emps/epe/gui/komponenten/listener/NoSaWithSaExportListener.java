package de.belnevex.emps.epe.gui.komponenten.listener;

/**
 * Base contract that all listener interfaces here extend; it only asks whether isNoSaWithSaExport
 * holds.
 */
public interface NoSaWithSaExportListener {
	boolean isNoSaWithSaExport(); 
}
