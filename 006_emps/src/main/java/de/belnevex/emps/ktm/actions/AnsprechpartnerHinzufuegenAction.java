package de.belnevex.emps.ktm.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.ktm.dialoge.WizardPersonKTM;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the wizard that creates a new contact person (Ansprechpartner) in the contact management.
 * The rights id is shared by all instances and set once through the static setter.
 */
public class AnsprechpartnerHinzufuegenAction extends AbstractAction {
	/**
	 * Kept at 1L; AbstractAction is serialisable.
	 */
	private static final long serialVersionUID = 1L;

	/** Rights id of the action. */
	public static final String MABID = "M_KTM.A_Aktionen.A_PersonErzeugen";

	/**
	 * Static, so setEMPSModulAbbildId changes the rights check of every instance at once.
	 */
	private static String empsModulAbbildId = MABID;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	public AnsprechpartnerHinzufuegenAction(ModuleInterface moduleInterface, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		Translator translator = launcher.getTranslator();

		// The action text is built from the translated name of the KTM person group. For example,
		// a group name "Ansprechpartner" fills %1$s in "%1$s hinzufügen".
		String personContactName = Person.PERSONEN_GRUPPE.KTM.getTranslatableString().toString();
		String name = String.format(translator.translate("%1$s hinzufügen"), personContactName);
		putValue(NAME, name);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPerson().getIconAdd());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, String.format(translator.translate("Legt einen neuen %1$s an."), personContactName)));
	}

	public static void setEMPSModulAbbildId(String id) {
		empsModulAbbildId = id;
	}

	public static String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	/** Enabled only while the login user may write the action's rights id. */
	@Override
	public boolean isEnabled() {
		if (!super.isEnabled()) {
			return false;
		}
		// A null id turns the rights check off, and the plain enabled flag alone decides.
		if (empsModulAbbildId == null) {
			return true;
		}
		// The id is looked up in lower case. No state for it means no restriction.
		ReadWriteState state = launcher.getRechtForOberflaechenElement(empsModulAbbildId.toLowerCase(), null, null);
		return state == null || state.isWriteable();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each click builds a fresh wizard bound to the calling module.
		WizardPersonKTM wizardPersonKTM = new WizardPersonKTM(launcher, moduleInterface);
		wizardPersonKTM.getWizard().setVisible(true);
	}
}
