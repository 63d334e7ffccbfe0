/*
 * Specialises Form for a skill class. The constructor passes a translated title, the field
 * captions, and the length and depth limits. refreshSubForm binds the multilingual name and
 * description field to the current skill, and the calendar and date-action hooks are left empty.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import javax.swing.AbstractAction;

public class SkillClassForm extends Form {

	public SkillClassForm(
			LauncherInterface launcherInterface,
			ModuleInterface moduleInterface, Translator dict, 
			View v, int nameLength, int descriptionLength,
			int maxDepth) {
		super(launcherInterface, moduleInterface, v, 
				dict.translate("Qualifikationsklasse"), 
				dict.translate("Zeichen"), dict.translate("Name"), 
				dict.translate("Beschreibung"), nameLength, 
				descriptionLength, maxDepth, true);
	}

	/**
	 * Runs on refresh and points text_Multilanguage at the skill held by lnkModel, then tags it
	 * with its id.
	 */
	@Override
	protected void refreshSubForm() {
		super.text_Multilanguage.setObject(lnkModel.getSkill());
		super.text_Multilanguage.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFNameBeschreibung");
	}

	@Override
	protected void refreshCalendar() {
		// Nothing to do here
	}

	@Override
	public void setStartDateAction(AbstractAction action) {
		// Nothing to do here
	}

	@Override
	public void setEndDateAction(AbstractAction action) {
		// Nothing to do here
	}
}
