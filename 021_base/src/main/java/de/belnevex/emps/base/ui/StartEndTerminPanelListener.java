/*
 * Callback for start and end date changes and for the open flags of both dates, each through its
 * own method.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.DateUtil;

public interface StartEndTerminPanelListener
{
	public void startTerminChanged(DateUtil newStartTermin);

	public void endTerminChanged(DateUtil newEndTermin);

	public void startTerminOffenChanged(boolean newStartTerminOffen);

	public void endTerminOffenChanged(boolean newEndTerminOffen);
}
