/*
 * Contract for objects with a Beschreibung string that can be read and set.
 */
package de.belnevex.emps.base.ui.action.interfaces;

public interface IBeschreibung {
	public void setBeschreibung(String value);
	public String getBeschreibung();
}
