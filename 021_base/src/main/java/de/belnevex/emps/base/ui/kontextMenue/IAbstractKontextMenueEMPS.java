package de.belnevex.emps.base.ui.kontextMenue;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 *
 * Interface für das KontextmenuObject.
 *
 *
 */
public interface IAbstractKontextMenueEMPS {

	/**
	 * Transformiert Objekte in andere Obj
	 */
	public Object transform(Object obj);

	/**
	 * Transformiert Objekte in andere Obj,
	 * zum Inspektieren
	 */
	public Object transformForInspect(Object obj);

	/**
	 * Transformiert Objekte in andere Obj,
	 * fuer das Logbuch
	 */
	public Object transformForLogbook(Object obj);

	/*
	 * Fügt ein Item der Liste der Menueeinträge an
	 */
	public JMenuItem add(Action a);


	/**
	 * Fügt ein Item der Liste der Menueeinträge an
	 */
	public JMenuItem add(JMenuItem menuItem);

	/**
	 * Lets extensions put a separator into the hosting menu.
	 */
	public void addSeparator();

}
