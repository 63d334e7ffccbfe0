/*
 * Action with no label or icon that passes a Date to Qfe as the object's valid-from value; it is
 * the counterpart of EndDateAction.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

public class StartDateAction extends AbstractAction {

	private static final long serialVersionUID = 5004255002845738406L;
	private final Qfe qfe;
	
	public StartDateAction(Qfe qfe, LauncherInterface l) {
		this.qfe = qfe;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only a Date delivered as the event source is applied, and other sources change nothing.
		if(e.getSource() instanceof Date)
			qfe.setObjectValidFrom((Date)e.getSource());
	}

}
