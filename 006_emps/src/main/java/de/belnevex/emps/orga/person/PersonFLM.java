/*
 * Builds a context-menu item that opens the given person in the module keyed "FLM". The label
 * fills the translated "im %1s öffnen" template with the module's translated name, and the icon is
 * the module icon scaled to 16x16. A click launches that module with the person passed under
 * ModuleInterface.OBJECT.
 */
package de.belnevex.emps.orga.person;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

public class PersonFLM extends JMABMenuItem {
	public PersonFLM(final AbstractKontextMenueEMPS abstractKontextMenueEMPS, final Person person) {
		super(abstractKontextMenueEMPS.getLauncher(), String.format(abstractKontextMenueEMPS.getDict().translate("im %1s öffnen"),
				abstractKontextMenueEMPS.getLauncher().translateModul("FLM")),
				abstractKontextMenueEMPS.getLauncher().getIconsForModul("FLM").scaleIcon16x16());
		setEMPSModulAbbildId("M_FLM", new ModulabbildArgs[0]);

		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new parameter map is built on each click, so the launch always carries the
				// person captured when the item was constructed.
				Map<Integer, Object> parameter = new HashMap<Integer, Object>();
				parameter.put(ModuleInterface.OBJECT, person);
				abstractKontextMenueEMPS.getLauncher().launchModule("FLM", parameter);
			}
		});

	}
}
