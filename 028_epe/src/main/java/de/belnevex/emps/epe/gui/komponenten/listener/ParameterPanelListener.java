/*
 * Single callback that passes the edited parameter text to the owner.
 */
package de.belnevex.emps.epe.gui.komponenten.listener;

public interface ParameterPanelListener extends NoSaWithSaExportListener   {
	
	void parameterChanged(final String text);
}
