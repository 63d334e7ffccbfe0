/*
 * Declares one call that switches an implementing view to its notes tab.
 */
package de.belnevex.emps.mpm.gui.ap.nichtplanbar;

public interface ISelectNotizTab {

	void selectNotizTab();
}
