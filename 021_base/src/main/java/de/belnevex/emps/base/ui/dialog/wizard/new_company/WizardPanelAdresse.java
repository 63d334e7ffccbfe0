/*
 * Wizard step that wraps an AdressPanel for the address type with java constant 0. It is prefilled
 * from the person's private address when a person is given, and the wizard reads the result
 * through createAdresse and the name1 accessors.
 */
package de.belnevex.emps.base.ui.dialog.wizard.new_company;

import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.company.AdressPanel;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.BorderLayout;
import java.awt.Window;

public class WizardPanelAdresse extends AscWizardPanel {

	private final LauncherInterface launcherInterface;
	private final AdressPanel adressPanel;


	public WizardPanelAdresse(final Window windowParent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final Person person) {
		super(launcherInterface, new BorderLayout(3, 3),launcherInterface.getTranslator().translate("Adresse"));
		this.launcherInterface = launcherInterface;

		// java constant 0: visiting address type
		final AdressTyp besuchsAdressTyp = launcherInterface.getDataserver().getObjectsByJavaConstant(AdressTyp.class, 0);
		this.adressPanel = new AdressPanel(moduleInterface, launcherInterface, person, besuchsAdressTyp, windowParent);

		// Without a person the address panel starts empty.
		if(person != null) {
			adressPanel.setAdresse(null, person.getPrivateAdress(), besuchsAdressTyp);
		}

		this.add( adressPanel, BorderLayout.CENTER);
	}


	@Override
	protected boolean getNextButtonEnabled() {
		return adressPanel.isComplete();
	}


	/**
	 * Returns what the AdressPanel's getAdressCopy yields; the wizard calls this once from
	 * finished().
	 */
	public Adresse createAdresse() {
		return adressPanel.getAdressCopy();
	}

	/**
	 * The wizard uses this to prefill name1 with the company name entered on the previous step.
	 */
	public void setValueName1(String valueName) {
		adressPanel.setName1(valueName);
	}


	public String getValueName1() {
		return adressPanel.getName1();
	}

}
