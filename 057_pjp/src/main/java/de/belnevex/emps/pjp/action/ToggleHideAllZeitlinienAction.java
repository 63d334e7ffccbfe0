/*
 * Action labelled with the translated "Alle ausblenden" that delegates to the GUI's toggleHideZL;
 * it keeps no state of its own and never changes its enabled flag.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Diese Action blendet alle Zeitlinien aus oder ein.
 * 
 */
public class ToggleHideAllZeitlinienAction extends AbstractAction {

	private final PJPGui gui;
	
	public ToggleHideAllZeitlinienAction(PJPGui gui){
		super(gui.getLauncher().getTranslator().translate("Alle ausblenden"));
		this.gui = gui;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		gui.toggleHideZL();
	}

}
