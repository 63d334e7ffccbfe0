/*
 * Switches the PJP view to the layout chosen at construction; gui.toggleKapa runs only when the
 * current isStandardView differs from the target, so repeating the action changes nothing.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowHideKapaAction extends AbstractAction {

	private final PJPGui gui;
	private final boolean isStandardView;
	
	public ShowHideKapaAction(PJPGui gui, boolean isStandardView) {
		super(gui.getLauncher().getTranslator().translate("Kapazitätsgraph"));
	
		this.gui = gui;
		this.isStandardView = isStandardView;
	}

	public void actionPerformed(ActionEvent e) {
		if (isStandardView != gui.isStandardView()) {
			gui.toggleKapa();
		}
	}

}
