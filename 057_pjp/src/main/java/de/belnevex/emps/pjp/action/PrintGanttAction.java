/*
 * Swing action named with the translated print label, keeping the PJPGui it was built for.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PrintGanttAction extends AbstractAction {

	private final PJPGui gui;

	public PrintGanttAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("Drucken"));
		this.gui = gui;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
