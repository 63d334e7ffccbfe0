/*
 * Swing action that opens the module belonging to a person's group: persons in group FLM or REM go
 * to the module of the same code, any other group and a null person go to OGM. setPerson stores
 * the person and refreshes name, tooltip, icon and enabled state with the same mapping that
 * actionPerformed later uses to launch the module.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;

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

	public SelectInOrgaModuleAction(LauncherInterface launcherInterface) {
		this(launcherInterface, null);
	}

	public SelectInOrgaModuleAction(LauncherInterface launcherInterface, Person p) {
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		this.graphic = launcherInterface.getGraphic();
		this.setPerson(p);
	}

	/**
	 * Call this whenever the person changes so that label, icon and enabled state match what
	 * actionPerformed will launch; passing null disables the action.
	 */
	public void setPerson(Person p) {
		this.person = p;
		this.putValue(NAME, getSelectInOrgaModuleName(person));
		this.putValue(SHORT_DESCRIPTION, getSelectInOrgaModuleName(person));
		this.putValue(SMALL_ICON, getSelectInOrgaModuleIcon(person));
		this.setEnabled(person != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// This default also covers a null person, so a launch without a person still targets OGM.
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
		// The person travels to the launched module under attribute key 1; it is null when no
		// person is set.
		attributes.put(1, person);
		launcherInterface.launchModule(module, attributes);

	}

	private Icon getSelectInOrgaModuleIcon(Person person) {
		JxModulIcon ret;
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
		}
		else {
			ret = launcherInterface.getIconsForModul("OGM");
		}

		// The module icon is scaled to 16x16 because it is stored as SMALL_ICON.
		return ret.scaleIcon16x16();
	}

	private String getSelectInOrgaModuleName(Person person) {
		String ret;
		if (person != null) {
			switch (person.getPersonenGruppe()) {
			case FLM:
				// The translated template gets the translated module name inserted at %1s, so the
				// label names the target module.
				ret = String.format(tr("im %1s selektieren"),launcherInterface.translateModul("FLM"));
				break;
			case REM:
				ret = String.format(tr("im %1s selektieren"),launcherInterface.translateModul("REM"));
				break;
			default:
				ret = String.format(tr("im %1s selektieren"),launcherInterface.translateModul("OGM"));
				break;
			}
		}
		else {
			ret = String.format(tr("im %1s selektieren"),launcherInterface.translateModul("OGM"));
		}
		return ret;
	}

	/**
	 * This uses the same group mapping as actionPerformed with an "M_" prefix, so a REM person
	 * yields "M_REM".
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
		}
		else {
			ret = "M_OGM";
		}

		return ret;
	}

	private String tr(String string) {
		return translator.translate(string);
	}

}
