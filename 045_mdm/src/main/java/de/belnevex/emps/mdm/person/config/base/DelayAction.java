/*
 * Swing action bound to the delay combo box; every event calls the configuration dialog's setDelay
 * without passing on the event.
 */
package de.belnevex.emps.mdm.person.config.base;

import de.belnevex.emps.mdm.person.config.ConfigDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DelayAction extends AbstractAction {
	
	private static final long serialVersionUID = -7977251113206748288L;
	private final ConfigDialog config;
	
	public DelayAction(ConfigDialog c) {
		config = c;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		config.setDelay();
	}
	
}
