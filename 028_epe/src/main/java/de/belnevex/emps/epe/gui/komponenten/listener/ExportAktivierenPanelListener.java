/*
 * Single callback that reports the new on/off state of an export toggle to the owner.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

public interface ExportAktivierenPanelListener extends NoSaWithSaExportListener  {
	
	public void exportActivChanged(boolean b);
}
