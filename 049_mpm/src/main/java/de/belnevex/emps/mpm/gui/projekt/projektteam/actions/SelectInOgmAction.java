/*
 * Swing action that launches the OGM module with the chosen team member's person or team as the
 * object to select. One lazily created instance is shared, and createInstance swaps in the member
 * before handing it out. The label and the 16x16 icon are read from the launcher once, when that
 * instance is built.
 */
package de.belnevex.emps.mpm.gui.projekt.projektteam.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

public class SelectInOgmAction extends AbstractAction {

	private static Translator translator = Dispatcher.getInstance()
			.getTranslator();
	private static LauncherInterface launcher = Dispatcher.getInstance()
			.getLauncher();
	private ProjektTeamMember member;

	private static SelectInOgmAction instance;

	public static SelectInOgmAction createInstance(ProjektTeamMember member) {
		if (instance == null) {
			instance = new SelectInOgmAction();
		}
		instance.setCurrentElement(member);
		return instance;
	}

	private void setCurrentElement(ProjektTeamMember newMember) {
		this.member = newMember;
	}

	private SelectInOgmAction() {
		// The translated pattern takes the localized OGM module name as its first argument; the
		// caption is fixed when the shared instance is built.
		super(String.format(translator.translate("in %1$s selektieren"),
				launcher.translateModul("OGM")), launcher.getIconsForModul(
				"OGM").scaleIcon16x16());
	}

	public void actionPerformed(ActionEvent e) {
		if (member != null) {
			Map<Integer, Object> attributes = new HashMap<Integer, Object>();
			// A person takes precedence over a team. If both are null, the map stays empty and OGM
			// is still launched, with nothing to select.
			if (member.getThePerson() != null) {
				// OBJECT is the key the launched module reads for the object to select.
				attributes.put(ModuleInterface.OBJECT, member.getThePerson());
			} else if(member.getTheTeam() != null) {
				attributes.put(ModuleInterface.OBJECT, member.getTheTeam());
			}
			Dispatcher.getInstance().getLauncher()
					.launchModule("OGM", attributes);
		}
	}
}
