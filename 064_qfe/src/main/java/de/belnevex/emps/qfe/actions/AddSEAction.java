/*
 * Swing action that asks Qfe to add a new entry relative to its last skill and then selects it. It
 * differs from AddSkillsAction only in passing true rather than false to addSkills, and in using
 * the skill-class add icon.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AddSEAction extends AbstractAction {

	private static final long serialVersionUID = -3007938985658041215L;
	/**
	 * Qfe instance that every call is delegated to; it is set once in the constructor.
	 */
	private final Qfe lnkQfe;
	
	public AddSEAction(Qfe qfe, LauncherInterface l) {
		this.lnkQfe = qfe;
		Translator t = l.getTranslator();
		
		putValue(NAME, t.translate("Qualifikationsklasse"));
		putValue(SMALL_ICON, l.getGraphic().getIconsForPerson().getSkillClass().getIconAdd());
		putValue(SHORT_DESCRIPTION, t.translate("Hinzufügen einer Qualifikationsklasse"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The entry that addSkills returns is selected at once, so the selection moves onto the
		// new entry instead of staying on the skill it was added to.
		Skills skill = lnkQfe.addSkills(lnkQfe.getLastSkill(), true, "Neue Qualifikationsklasse");
		lnkQfe.setSelectedSkill(skill);
	}

}
