/*
 * Action that only carries a display name, stored under NAME; actionPerformed does nothing and
 * hasEllipsis returns false.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.action;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;

import java.awt.event.ActionEvent;

public class MabActionAdapter extends AbstractMabAction {
	
	private static final long serialVersionUID = 1L;
	
	public MabActionAdapter(RRMHandler rrmHandler, String buttonName) {
		super(rrmHandler);
		putValue(NAME, buttonName);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	public boolean hasEllipsis() {
		return false;
	}
}
