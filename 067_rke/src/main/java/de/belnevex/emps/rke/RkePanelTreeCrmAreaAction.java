/*
 * Menu listener that opens a CrmBereichAuswahlDialog for the GuiPanel fixed at construction,
 * passing the menu's module interface and launcher; the dialog is modal and shows itself when
 * constructed.
 */
package de.belnevex.emps.rke;

import de.belnevex.emps.rke.dialog.CrmBereichAuswahlDialog;
import de.belnevex.emps.server.dataModel.GuiPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RkePanelTreeCrmAreaAction implements ActionListener {
	
	final GuiPanel guiPanel;
	final RkePanelTreeMenu menu;
	
	RkePanelTreeCrmAreaAction(RkePanelTreeMenu menu, GuiPanel panel){
		this.menu = menu;
		this.guiPanel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){	
		new CrmBereichAuswahlDialog(menu.moduleInterface, menu.launcher, guiPanel);
	}
}
