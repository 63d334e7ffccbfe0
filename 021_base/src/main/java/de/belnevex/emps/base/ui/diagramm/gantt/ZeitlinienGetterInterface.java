package de.belnevex.emps.base.ui.diagramm.gantt;

import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.util.Collection;

/**
 * Source of the time lines to draw in the Gantt chart.
 */
public interface ZeitlinienGetterInterface {
	
	/**
	 * Diese Methode liefert aktuell angezeigte Zeitlinien, welche im Gantt angezeigt werden sollen
	 * @return die anzuzeigenden Zeitlinien
	 */
	public Collection<Zeitlinie> getZeitlinien();

}
