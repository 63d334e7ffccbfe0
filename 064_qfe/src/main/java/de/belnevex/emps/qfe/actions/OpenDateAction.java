/*
 * Checkbox action that switches the last skill between an open end date and a default end date.
 * The default is one year after the skill's first rating or, if it has none, one year after its
 * start date.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenDateAction extends AbstractAction {

	private static final long serialVersionUID = 6676687422002462378L;

	private final Qfe lnkQfe;

	public OpenDateAction(Qfe qfe, LauncherInterface l) {
		this.lnkQfe = qfe;

		Translator t = l.getTranslator();

		putValue(NAME, t.translate("Endtermin unbestimmt"));
		putValue(SHORT_DESCRIPTION, t.translate("Endtermin unbestimmt"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Events from any source other than a JMABCheckBox change nothing.
		if (e.getSource() instanceof JMABCheckBox) {
			JMABCheckBox box = (JMABCheckBox)e.getSource();
			Skills skill = lnkQfe.getLastSkill();
			// Skills whose getKlasse returns true keep their end date unchanged. The code expects
			// getLastSkill to return a skill, because it is used here without a null check.
			if(skill.getKlasse()) return;
			DateUtil date = null;
			if (box.isSelected()) {
				// A ticked box marks the end as open, which is stored as a null valid-to value.
				skill.setValidTo(null);
			} else {
				// default end date: one year after the first rating, otherwise after the start date
				if(skill.getFirstRating() != null){
					date = new DateUtil(skill.getFirstRating());
					// The code uses the DateUtil that addYear returns and assigns it back before
					// calling setValidTo.
					date = date.addYear(1);
					skill.setValidTo(date);
				}else{
					date = new DateUtil(skill.getValidFrom());
					date = date.addYear(1);
					skill.setValidTo(date);
				}
			}
		}
	}

}
