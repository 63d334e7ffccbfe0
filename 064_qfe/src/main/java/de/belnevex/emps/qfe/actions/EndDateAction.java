/*
 * Action with no label or icon that forwards a Date to Qfe as the object's valid-to value.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

public class EndDateAction extends AbstractAction{

	private static final long serialVersionUID = 6241085147383824121L;
	private final Qfe qfe;
	
	public EndDateAction(Qfe qfe, LauncherInterface l) {
		this.qfe = qfe;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The Date arrives as the event source rather than as a component, and any other kind of
		// source is ignored.
		if(e.getSource() instanceof Date)
			qfe.setObjectValidTo((Date)e.getSource());
	}

}
