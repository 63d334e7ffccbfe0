/*
 * Opens the module that manages a person's group and passes the person along. FLM-group persons go
 * to FLM, REM-group persons to REM, and all others, or no person at all, go to OGM. setPerson
 * updates the label, tooltip and icon together, and it enables the action only when a person is
 * set. The same mapping from group to module is repeated for the launched module, the icon, the
 * label and the module-image id, so a new group must be added in all four switches.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class SelectInOrgaModuleAction extends AbstractAction {

	private final LauncherInterface launcherInterface;
	private final MeisGraphic graphic;
	private final Translator translator;
	private Person person;

	public SelectInOrgaModuleAction(LauncherInterface launcherInterface){
		// Starting without a person leaves the action disabled, with the OGM label and icon.
		this(launcherInterface, null);
	}

	public SelectInOrgaModuleAction(LauncherInterface launcherInterface, Person p) {
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		this.graphic = launcherInterface.getGraphic();


		setPerson(p);
	}

	public void setPerson(Person p) {
		this.person = p;

		putValue(NAME, getSelectInOrgaModuleName(person));
		putValue(SHORT_DESCRIPTION, getSelectInOrgaModuleName(person));
		putValue(SMALL_ICON, getSelectInOrgaModuleIcon(person));

		setEnabled(this.person != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// OGM is the fallback when no person is set or the group is neither FLM nor REM.
		String module = "OGM";
		if (person != null) {
			switch (person.getPersonenGruppe()) {
				case FLM:
					module = "FLM";
					break;
				case REM:
					module = "REM";
					break;
				default:
					module = "OGM";
					break;
			}
		}
		Map<Integer, Object> attributes = new HashMap<Integer, Object>();
		// The person is passed as the module's object even when null, though the disabled state
		// keeps that case from the user.
		attributes.put(ModuleInterface.OBJECT, person);
		launcherInterface.launchModule(module, attributes);
	}

	private Icon getSelectInOrgaModuleIcon(Person person) {
		JxModulIcon ret = null;
		if (person != null) {
			switch (person.getPersonenGruppe()) {
				case FLM:
					ret = launcherInterface.getIconsForModul("FLM");
					break;
				case REM:
					ret = launcherInterface.getIconsForModul("REM");
					break;
				default:
					ret = launcherInterface.getIconsForModul("OGM");
					break;
			}
		} else {
			ret = launcherInterface.getIconsForModul("OGM");
		}
		// The icon is scaled to 16x16 pixels for menu and toolbar use.
		return ret.scaleIcon16x16();
	}

	private String getSelectInOrgaModuleName(Person person) {
		String ret;
		if (person != null) {
			switch (person.getPersonenGruppe()) {
				case FLM:
					// The translated pattern receives the module name. For example, "im %1s
					// selektieren" with the FLM name in place gives "im <FLM name> selektieren".
					ret = String.format(tr("im %1s selektieren"), launcherInterface.translateModul("FLM"));
					break;
				case REM:
					ret = String.format(tr("im %1s selektieren"), launcherInterface.translateModul("REM"));
					break;
				default:
					ret = String.format(tr("im %1s selektieren"), launcherInterface.translateModul("OGM"));
					break;
			}
		} else {
			ret = String.format(tr("im %1s selektieren"), launcherInterface.translateModul("OGM"));
		}
		return ret;
	}

	/**
	 * Returns the module token prefixed with "M_", following the same mapping as actionPerformed.
	 * For example, a REM person gives "M_REM", and no person gives "M_OGM".
	 */
	public String getEMPSModulabbildId() {
		String ret;
		if (person != null) {
			switch (person.getPersonenGruppe()) {
				case FLM:
					ret = "M_FLM";
					break;
				case REM:
					ret = "M_REM";
					break;
				default:
					ret = "M_OGM";
					break;
			}
		} else {
			ret = "M_OGM";
		}
		return ret;
	}

	private String tr(String string) {
		return translator.translate(string);
	}

}
