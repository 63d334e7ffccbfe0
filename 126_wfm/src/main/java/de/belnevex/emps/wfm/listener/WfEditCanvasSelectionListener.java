/*
 * Callback that receives a WfSelectionEvent when a canvas selection changes.
 */
package de.belnevex.emps.wfm.listener;

import de.belnevex.emps.wfm.events.WfSelectionEvent;

public interface WfEditCanvasSelectionListener {
	
	public void selectionChanged(WfSelectionEvent e);

}
