/*
 * Swing action that asks Qfe to add a new skill relative to its last skill, passing flag false and
 * a default name, and then selects the entry it gets back.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AddSkillsAction extends AbstractAction {

	private static final long serialVersionUID = -1926189363404034663L;
	private final Qfe lnkQfe;
	
	public AddSkillsAction(Qfe qfe, LauncherInterface l) {
		this.lnkQfe = qfe;
		Translator t = l.getTranslator();
		
		putValue(NAME, t.translate("Qualifikation"));
		putValue(SMALL_ICON, l.getGraphic().getIconsForPerson().getSkill().getIconAdd());
		putValue(SHORT_DESCRIPTION, t.translate("Hinzufügen einer Qualifikation"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The new entry is selected, not the last skill it was created from, so later actions such
		// as delete or date changes work on the new entry.
		Skills skill = lnkQfe.addSkills(lnkQfe.getLastSkill(), false, "Neue Qualifikation");
		lnkQfe.setSelectedSkill(skill);
	}

}
