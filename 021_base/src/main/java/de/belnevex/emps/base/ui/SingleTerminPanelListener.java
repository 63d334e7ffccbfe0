/*
 * Callback for changes of a single date and of its open flag.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.DateUtil;

public interface SingleTerminPanelListener
{
	public void terminChanged(DateUtil newTermin);

	public void terminOffenChanged(boolean newTerminOffen);
}
