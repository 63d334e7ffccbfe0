/*
 * Swing action that, when fired, sets the gui's period to the start and end fixed at construction;
 * no label is passed to the superclass.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.rsm.gui.RSMGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ChangeLaufzeitAction extends AbstractAction {
	private final RSMGui gui;
	private final DateUtil start;
	private final DateUtil end;
	
	public ChangeLaufzeitAction(RSMGui gui, DateUtil start, DateUtil end) {
		this.gui = gui;
		this.start = start;
		this.end = end;
	}

	public void actionPerformed(ActionEvent e) {
		gui.setLaufzeit(start, end);
	}
}
