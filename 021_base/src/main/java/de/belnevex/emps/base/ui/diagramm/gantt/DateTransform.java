package de.belnevex.emps.base.ui.diagramm.gantt;

import java.util.Date;

/**
 * Wandelt ein beim Verschieben ermitteltes Start- oder Enddatum um.
 */
public interface DateTransform
{

	/**
	 * Receives the date computed from the mouse position and returns the date to use instead; the
	 * result is then checked against the scheduling limits.
	 */
	public Date transform(Date date);
}
