/*
 * Menu listener that asks, in a translated yes/no dialog over the module frame, whether the
 * captured XGuiPanelCrmBereich should be deleted, and calls removeFromSystem on it only for Yes.
 */
package de.belnevex.emps.rke;

import de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class RkePanelTreeDeleteCrmAreaAction implements ActionListener {
	
	final XGuiPanelCrmBereich xGuiPanelCrmBereich;
	final RkePanelTreeMenu menu;
	
	RkePanelTreeDeleteCrmAreaAction(RkePanelTreeMenu menu, XGuiPanelCrmBereich bereich){
		this.menu = menu;
		this.xGuiPanelCrmBereich = bereich;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){	
		// Translation runs before formatting, so the translated text must keep the %1$s
		// placeholder that then receives the area.
		String strText = menu.dict.translate("Möchten sie den CRM-Bereich %1$s wirklich löschen?");
		strText = String.format(strText, xGuiPanelCrmBereich.getCrmBereich());
		int userChoice = JOptionPane.showConfirmDialog(menu.moduleInterface.getFrame() , strText, menu.dict.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);
		if (userChoice == JOptionPane.YES_OPTION) {
			xGuiPanelCrmBereich.removeFromSystem();
		}
	}
}
