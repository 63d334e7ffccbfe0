/*
 * Menu action bound to one field: when fired it builds a translated question naming that field,
 * shows a yes/no dialog over the module frame, and removes the field from the system only when Yes
 * is chosen.
 */
package de.belnevex.emps.zfe_alt;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class DeleteFieldAction  implements ActionListener {
	final ZusatzfeldImpl kontaktZusatzfelder;
	final ZfeTree.ZfeKontextmenue contextMenu;

	DeleteFieldAction(ZfeTree.ZfeKontextmenue contextMenu, ZusatzfeldImpl kontaktZusatzfelder) {
		this.contextMenu = contextMenu;
		this.kontaktZusatzfelder = kontaktZusatzfelder;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final String MSG_KONTAKTZUSATZFELDER_DEL = "M\u00f6chten Sie das Feld %1$s wirklich l\u00f6schen?";
		final String MSG_CONFIRM_DEL = "Best\u00e4tigung";
		// The pattern is translated before formatting, so any translation must keep the %1$s
		// placeholder for the field name.
		String strText = String.format(
				contextMenu.dict.translate(MSG_KONTAKTZUSATZFELDER_DEL), kontaktZusatzfelder.getName());
		int userChoice = JOptionPane.showConfirmDialog(
				contextMenu.moduleInterface.getFrame(), strText, contextMenu.dict.translate(MSG_CONFIRM_DEL),
				JOptionPane.YES_NO_OPTION);
		// No and closing the dialog both leave the field untouched.
		if (userChoice == JOptionPane.YES_OPTION) {
			kontaktZusatzfelder.removeFromSystem();
		}

	}

}
