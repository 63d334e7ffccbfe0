/*
 * Holds the label of the open button on a start panel.
 */
package de.belnevex.emps.base.catia.cadViewer.interfaces;

public interface IStartPanelButton {
	
	public static final String OPEN_BUTTON = "Öffnen";

}
