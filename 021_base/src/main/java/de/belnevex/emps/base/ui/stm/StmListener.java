/*
 * Callback that receives a job's changed settings as a string.
 */
package de.belnevex.emps.base.ui.stm;

public interface StmListener {
	public void fireEinstellungChanged(String einstellungen);
}
