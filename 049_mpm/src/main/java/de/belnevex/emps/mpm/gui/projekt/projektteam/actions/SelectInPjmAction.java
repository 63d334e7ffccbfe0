/*
 * Swing action that launches the MPM module focused on the top element of a project team member.
 * It uses the same shared-instance pattern as the other team actions: createInstance sets the
 * member on the one lazily built object and returns it. The caption uses the launcher's short
 * module name.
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

public class SelectInPjmAction extends AbstractAction {

	private static Translator translator = Dispatcher.getInstance()
			.getTranslator();
	private static LauncherInterface launcher = Dispatcher.getInstance()
			.getLauncher();
	private ProjektTeamMember member;
	private static SelectInPjmAction instance;

	public static SelectInPjmAction createInstance(ProjektTeamMember member) {
		if (instance == null) {
			instance = new SelectInPjmAction();
		}
		instance.setCurrentElement(member);
		// Callers such as the roles dialog's context menu call this per row, so the returned
		// action always acts on the last member passed in.
		return instance;
	}

	private void setCurrentElement(ProjektTeamMember newMember) {
		this.member = newMember;
	}

	private SelectInPjmAction() {
		super(String.format(
				translator.translate("im %1s selektieren"),
				launcher.translateModulKuerzel("MPM")),
				launcher.getIconsForModul("MPM").scaleIcon16x16());
	}

	public void actionPerformed(ActionEvent e) {
		if (member != null) {
			Map<Integer, Object> attributes = new HashMap<Integer, Object>();
			// Without a top element, MPM is launched with an empty attribute map, so no object is
			// selected.
			if (member.getTopElement() != null) {
				attributes.put(ModuleInterface.OBJECT, member.getTopElement());
			}
			Dispatcher.getInstance().getLauncher()
					.launchModule("MPM", attributes);
		}
	}
}
