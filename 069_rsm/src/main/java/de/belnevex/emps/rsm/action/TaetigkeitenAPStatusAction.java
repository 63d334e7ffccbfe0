/*
 * Menu action with a translated label that, when triggered, delegates to the GUI's
 * groupTaetigkeitenByAPStatus; it holds no state beyond the GUI reference.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.emps.rsm.gui.AbstractRSMGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TaetigkeitenAPStatusAction extends AbstractAction {

	private final AbstractRSMGui gui;

	public TaetigkeitenAPStatusAction(AbstractRSMGui gui){
		super(gui.getLauncher().getTranslator().translate("Tätigkeiten nach AP-Status gruppieren"));
		this.gui = gui;
	}

	public void actionPerformed(ActionEvent e) {
		gui.groupTaetigkeitenByAPStatus();
    }
}
