/*
 * Contract for objects with a PersonalNummer string that can be read and set.
 */
package de.belnevex.emps.base.ui.action.interfaces;

public interface IPersonalNummer {
	public void setPersonalNummer(String value);
	public String getPersonalNummer();
}
