/*
 * Menu action that ignores its event and asks the owning ZfeTree context menu to open the
 * new-field dialog for Person objects.
 */
package de.belnevex.emps.zfe_alt;

import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreatePersonFieldAction implements ActionListener {
	final ZfeTree.ZfeKontextmenue contextMenu;

	CreatePersonFieldAction(ZfeTree.ZfeKontextmenue contextMenu) {
		this.contextMenu = contextMenu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		contextMenu.createNeuerZusatzfelderDialog(Person.class);

	}
}
