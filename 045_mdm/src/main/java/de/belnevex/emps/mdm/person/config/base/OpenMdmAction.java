/*
 * Swing action shared by the Yes and No radio buttons; an event from either button calls the
 * configuration dialog's setOpenMdm without passing on the event.
 */
package de.belnevex.emps.mdm.person.config.base;

import de.belnevex.emps.mdm.person.config.ConfigDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenMdmAction extends AbstractAction {
	
	private static final long serialVersionUID = -3293334064730766088L;
	private final ConfigDialog config;
	
	public OpenMdmAction(ConfigDialog c) {
		config = c;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		config.setOpenMdm();
	}
	
}
