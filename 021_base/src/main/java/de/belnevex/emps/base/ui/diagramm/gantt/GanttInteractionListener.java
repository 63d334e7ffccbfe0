package de.belnevex.emps.base.ui.diagramm.gantt;

import java.awt.event.MouseEvent;
import java.util.Date;

/**
 * Mit diesem Listener werden Vorgänge im Gantt-Diagramm mitgeteilt.
 */
public interface GanttInteractionListener
{
	/**
	 * Tritt auf, während ein Start- oder Endtermin verschoben wird.
	 * 
	 * @param date
	 *            Gibt das neue Datum zurück. Es wird erst tatsächlich
	 *            geändert, wenn der Maus-Button losgelassen wird.
	 * @param isStartDate
	 *            Gibt an, ob das Startdatum verändert wird. Ist es false, wird
	 *            das Enddatum geändert.
	 * @param row
	 *            Gibt die Zeile des Gantt zurück, in der sich die Änderung
	 *            abspielt.
	 */
	void dateChanging(Date date, boolean isStartDate, int row);

	/**
	 * Wird aufgerufen, wenn ein Label in einem Gantt angeklickt wird.
	 * 
	 * @param row
	 *            Die angeklickte Zeile im Gantt.
	 */
	void labelInteraction(int row, MouseEvent e);
}
