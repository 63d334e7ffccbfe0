package de.belnevex.emps.base.ui.diagramm.histogram;

import java.awt.Dialog;
import java.awt.event.ActionListener;

/**
 * Verteilkurve einer verteilbaren Datenquelle; ihr Konfigurationsdialog meldet die Uebernahme der
 * Einstellungen ueber den uebergebenen ActionListener.
 */
public interface VerteilKurve {

	/**
	 * Liefert den Dialog zum Einstellen der Kurve, oder null, wenn es nichts einzustellen gibt.
	 */
	public Dialog getConfigurationPanel(ActionListener okListener);
}
