/*
 * Toolbar-sized button that pops up an OpenWithMenu for the current object directly below its
 * lower-left corner. The icon starts as the launcher's empty module icon 2 and switches to icon 0
 * for a Person. Non-Person objects leave the current icon in place.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class OpenWithButton extends JxButton {
	private final OpenWithMenu menu;
	private final LauncherInterface launcher;

	public OpenWithButton(ModuleInterface moduleInterface, final LauncherInterface launcher, PersistentEMPSObject object) {
		super(launcher, launcher.getEmptyModulIcon(2).scaleIcon16x16(), true);
		this.launcher = launcher;
		this.setPreferredSize(new Dimension(25, 25));
		this.setToolTipText(launcher.getTranslator().translate("Öffnen mit ..."));
		determineIcon(object);

		menu = new OpenWithMenu(moduleInterface, launcher);
		menu.kontextMenue(object, 0, 0);

		addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				menu.show(OpenWithButton.this, 0, OpenWithButton.this.getSize().height);
			}
		});
	}

	/**
	 * Rebuilds the menu for the new object; the button stays enabled only if the rebuilt menu has
	 * at least one visible entry, and null disables it.
	 */
	public void setObject(PersistentEMPSObject object) {
		determineIcon(object);
		if (object != null) {
			this.setEnabled(true);
			menu.kontextMenue(object, 0, 0);
			this.setEnabled(menu.getItemCount() > 0);
		}
		else {
			this.setEnabled(false);
		}
	}

	protected void determineIcon(PersistentEMPSObject object) {
		if (object instanceof Person) {
			setIcon(launcher.getEmptyModulIcon(0).scaleIcon16x16());
		}
	}

}
