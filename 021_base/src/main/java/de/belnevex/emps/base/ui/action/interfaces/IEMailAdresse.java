/*
 * Contract for objects with an EMailAdresse string that can be read and set.
 */
package de.belnevex.emps.base.ui.action.interfaces;

public interface IEMailAdresse {
	public void setEMailAdresse(String value);
	public String getEMailAdresse();
}
