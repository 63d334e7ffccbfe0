package de.belnevex.emps.ktm.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.wizard.new_company.NewCompanyWizard;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the wizard that creates a new contact-management company (type FREIERKONTAKT). The rights
 * id is shared by all instances and set once through the static setter.
 */
public class KTMFirmaHinzufuegenAction extends AbstractAction {
	/**
	 * Kept at 1L; AbstractAction is serialisable.
	 */
	private static final long serialVersionUID = 1L;

	/** Rights id of the action. */
	public static final String MABID = "M_KTM.A_Aktionen.A_FirmaErzeugen";

	/**
	 * Static, so setEMPSModulAbbildId changes the rights check of every instance at once.
	 */
	private static String empsModulAbbildId = MABID;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	public KTMFirmaHinzufuegenAction(ModuleInterface moduleInterface, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		Translator translator = launcher.getTranslator();

		String name = translator.translate("Firma hinzufügen");
		putValue(NAME, name);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Legt eine neue Firma in der Kontaktverwaltung an.")));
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
		// Only the constructor is called. The wizard is not kept and its result is not read here.
		new NewCompanyWizard(moduleInterface, launcher, Company.TYP.FREIERKONTAKT, null);
	}
}
