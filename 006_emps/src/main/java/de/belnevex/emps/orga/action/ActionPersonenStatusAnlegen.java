/*
 * Swing action that starts creating a new person status for the set person and picks the dialog by
 * module name. setObject decides whether the action is enabled: in REM only persons of group REM
 * qualify, in other modules any Person does. actionPerformed opens WizardPersonenstatus for PSM,
 * OGM and REM and the FLM CreatePersonenStatus dialog for FLM. For any other module name it does
 * nothing.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.flm.dialog.CreatePersonenStatus;
import de.belnevex.emps.orga.dialog.wizardPersonenstatus.WizardPersonenstatus;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Diese Action erzeugt einen neuen Personenstatus fuer die gesetzte Person.
 */
public class ActionPersonenStatusAnlegen extends AbstractAction {

	private static final long serialVersionUID = 1L;

	Person person;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	public ActionPersonenStatusAnlegen(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super();

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

		setEnabled(false);

		Translator dict = launcher.getTranslator();
		putValue(AbstractAction.NAME, dict.translate("Personenstatus anlegen"));
		putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPersonStatus().getIconAdd());
		// The tooltip title reuses the translated NAME value set two lines above, so this line
		// must come after that putValue.
		putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(AbstractAction.NAME), dict.translate("Legt einen neuen Personenstatus an.")));

		// Clears the person and keeps the action disabled until a selection arrives.
		setObject(null);
	}

	public void setObject(Object object) {
		if (object instanceof Person) {
			if (moduleInterface.getModuleName().equals("REM")) {
				// Any group other than REM clears the person and disables the action, even though
				// the object is a Person.
				switch (((Person) object).getPersonenGruppe()) {
				case REM:
					person = (Person) object;
					setEnabled(true);
					break;
				default:
					person = null;
					setEnabled(false);
				}
			} else {
				person = (Person) object;
				setEnabled(true);
			}
		} else {
			person = null;
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (moduleInterface.getModuleName().equals("PSM")
				|| moduleInterface.getModuleName().equals("OGM")) {
			WizardPersonenstatus wizardPersonenstatus = new WizardPersonenstatus(
					launcher, moduleInterface, person);
			wizardPersonenstatus.setVisible(true);
		} else if (moduleInterface.getModuleName().equals("FLM")) {
			CreatePersonenStatus npwc = new CreatePersonenStatus(
					launcher.getFrame(), moduleInterface, launcher, person);
			// Prefills the FLM dialog with the person's last work contract. The person must be
			// non-null here, which setObject ensures only while the action is enabled.
			npwc.setNewWorkContract(person.getLastWorkContract());
			npwc.setVisible(true);
		} else if (moduleInterface.getModuleName().equals("REM")) {
			WizardPersonenstatus wizardPersonenstatus = new WizardPersonenstatus(
					launcher, moduleInterface, person);
			wizardPersonenstatus.setVisible(true);
		}
	}
}
