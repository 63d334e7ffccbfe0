/*
 * Callbacks for program text and plugin-folder changes, plus a second flag query next to the
 * inherited one.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

public interface ProgrammPanelListener extends NoSaWithSaExportListener {
	
	boolean isNoSaWithNoSaExport();
	
    void pluginFolderChanged(boolean pluginFolder);


	void programChanged(final String text);
    
    
    
}
