/*
 * Callback that receives placeholder text to insert, called by PlatzhalterEinfuegenPanel and
 * PlatzhalterMenu.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel;

public interface PlatzhalterEinfuegenListener
{
	public void platzhalterEinfuegen(String platzhalterView);
}
