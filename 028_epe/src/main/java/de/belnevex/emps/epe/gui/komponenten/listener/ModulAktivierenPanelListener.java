/*
 * Callbacks that read and set a module's active flag by its modulKuerzel and report a selection
 * change on it.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

public interface ModulAktivierenPanelListener extends NoSaWithSaExportListener {

	boolean getIsModulActive(String modulkuerzel);

	void setMudulActive(String modulKuerzel, boolean aktiv);

	void moduleActiveChanged(String modulKuerzel, boolean selected);

}
