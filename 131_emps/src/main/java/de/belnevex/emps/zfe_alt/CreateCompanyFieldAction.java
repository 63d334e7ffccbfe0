/*
 * Menu action that ignores its event and asks the owning ZfeTree context menu to open the
 * new-field dialog for Company objects.
 */
package de.belnevex.emps.zfe_alt;

import de.belnevex.emps.server.dataModel.Company;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateCompanyFieldAction implements ActionListener {
	final ZfeTree.ZfeKontextmenue contextMenu;

	CreateCompanyFieldAction(ZfeTree.ZfeKontextmenue contextMenu) {
		this.contextMenu = contextMenu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		contextMenu.createNeuerZusatzfelderDialog(Company.class);

	}
}
