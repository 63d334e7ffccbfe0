/*
 * Menu listener that confirms deletion of the captured GuiPanel by name in a translated yes/no
 * dialog, then removes it from the system and passes null to the tree's selectObject.
 */
package de.belnevex.emps.rke;

import de.belnevex.emps.server.dataModel.GuiPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class RkePanelTreeDeleteGuiPanelAction implements ActionListener{
	
	final GuiPanel guiPanel;
	final RkePanelTreeMenu menu;
	
	RkePanelTreeDeleteGuiPanelAction(RkePanelTreeMenu menu, GuiPanel panel){
		this.menu = menu;
		this.guiPanel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String strText = String.format(menu.dict.translate("Möchten sie die Registerkarte %1$s wirklich löschen?"), guiPanel.getName());
		int userChoice = JOptionPane.showConfirmDialog(menu.moduleInterface.getFrame() , strText, menu.dict.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);
		// Closing the dialog or choosing No returns a value other than YES_OPTION, so nothing is
		// removed.
		if (userChoice == JOptionPane.YES_OPTION) {
			guiPanel.removeFromSystem();
			menu.tree.selectObject(null);
		}
	}	
}
