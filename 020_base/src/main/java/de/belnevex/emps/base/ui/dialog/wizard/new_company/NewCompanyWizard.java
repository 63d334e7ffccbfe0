/*
 * Runs a wizard that creates a company of the given type. It builds an AscWizard whose title
 * depends on the type and whose colour depends on the module, with panels for number and name, for
 * the address, and for copying a person's phone numbers and emails when there are any. Once the
 * first step is accepted, next() fills the address name from the company name. finished() creates
 * the company, attaches a listener, sets the address and links the person. When the listener sees
 * an XObjectAdresse being created, it sends the company-created notice.
 */
package de.belnevex.emps.base.ui.dialog.wizard.new_company;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardFinishedListener;
import de.belnevex.base.ui.wizard.AscWizardNextListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.XObjectAdresse;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class NewCompanyWizard
implements UIKonstanten, AscWizardFinishedListener, AscWizardNextListener{

	private final LauncherInterface launcher;
	private final Company.TYP typ;
	private final AscWizard wizard;
	private final Person person;
	/**
	 * Is registered in finished() before the address is set, so the XObjectAdresse that setAdresse
	 * creates reaches objectCreated. Every such creation sends the company-created notice. The
	 * listener removes itself only when the address object reports isSelfCreated.
	 */
	private final EMPSObjectListener adressCreatedListener = new EMPSObjectListener() {

		@Override
		public void attributeChanged(
				IAbstractPersistentEMPSObject theObject, String attribute,
				Object obj) {
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof XObjectAdresse) {
				XObjectAdresse xObjectAdresse = (XObjectAdresse)theObject;
				if(xObjectAdresse.isSelfCreated()) {
					company.removeEMPSObjectListener(adressCreatedListener);
				}
				company.sendMeldungCompanyAngelegt();
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		}
	};

	/**
	 * Stays null until finished() runs; the listener reads it, which works because it is only
	 * registered after the assignment.
	 */
	protected Company company;
	private final ModuleInterface moduleInterface;
	/**
	 * The three panels are created lazily by their getters, so the constructor, next() and
	 * finished() all share one instance. The getters pass the wizard along, so they must only be
	 * called after the wizard field is assigned.
	 */
	private WizardPanelRufNummernEmailKopieren wizardPanelRufNummernEmailKopieren;
	private WizardPanelAdresse wizardPanelAdresse;
	private WizardPanelNummerName wizardPanelNummerName;

	public NewCompanyWizard(ModuleInterface moduleInterface, LauncherInterface launcher, Company.TYP typ, Person person) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.typ = typ;
		this.person = person;
		// For any type not listed below, the title stays null.
		String title = null;
		if (typ == Company.TYP.KUNDE) {
			title = launcher.getTranslator().translate("Neuer Kunde");
		} else if (typ == Company.TYP.ANGEBOTSKUNDE) {
			title = launcher.getTranslator().translate("Neuer Potentieller Kunde");
		} else if (typ == Company.TYP.MATERIALLIEFERANT) {
			title = launcher.getTranslator().translate("Neuer Material-Lieferant");
		} else if (typ == Company.TYP.REM) {
			title = launcher.getTranslator().translate("Neuer Res\u00fcmee-Lieferant");
		} else if (typ == Company.TYP.FLM) {
			title = launcher.getTranslator().translate("Neuer Fremdleistungs-Lieferant");
		}

		AscWizard.DialogColor color = AscWizard.DialogColor.grau;
		// Maps the module's colour code to a dialog colour; codes other than 0, 4, 1 and 3 keep
		// grau.
		switch (launcher.getFarbtypDesModuls(moduleInterface.getModuleName())) {

            case 0:
                color = AscWizard.DialogColor.gruen;
                break;

            case 4:
                color = AscWizard.DialogColor.gelb;
                break;

            case 1:
                color = AscWizard.DialogColor.rot;
                break;

            case 3:
                color = AscWizard.DialogColor.blau;
                break;

        }

		wizard = new AscWizardBuilder(moduleInterface.getFrame(), launcher, launcher.getTranslator())
		.title(title)
		.size(new Dimension(500, 400))
		.modulColor(color)
		.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
		.useEventListener()
		.get();



		// The order of this list is the order of the wizard steps.
		final List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		wizardPanels.add(getWizardPanelNummerName());
		wizardPanels.add(getWizardPanelAdresse());


		// The copy step is added only when a person is given and has at least one phone number or
		// email address.
		if(person != null) {
			List<Telefonnummer> telefonNummern = person.getTelefonNummern();
			List<Email> emailAdressen = person.getEmailAdressen();
			if(!telefonNummern.isEmpty() || !emailAdressen.isEmpty()) {
				wizardPanels.add(getWizardPanelRufnummerEmailKopieren());
			}
		}
		wizard.setPanels(wizardPanels);
		// The listeners are attached before the dialog is shown, so finish and next events reach
		// this object.
		wizard.addWizardFinishedListener(this);
		wizard.addWizardNextListener(this);
		wizard.setVisible(true);
	}

	private WizardPanelNummerName getWizardPanelNummerName() {
		if(wizardPanelNummerName == null) {
			wizardPanelNummerName = new WizardPanelNummerName(wizard,launcher, typ, person);
		}
		return wizardPanelNummerName;
	}

	public WizardPanelAdresse getWizardPanelAdresse() {
		if(wizardPanelAdresse == null) {
			wizardPanelAdresse = new WizardPanelAdresse(wizard,moduleInterface, launcher, person);
		}
		return wizardPanelAdresse;
	}

	public WizardPanelRufNummernEmailKopieren getWizardPanelRufnummerEmailKopieren() {
		if(wizardPanelRufNummernEmailKopieren == null) {
			wizardPanelRufNummernEmailKopieren = new WizardPanelRufNummernEmailKopieren(launcher, person);
		}
		return wizardPanelRufNummernEmailKopieren;
	}

	@Override
	public void finished() {

		// The order matters: the company must exist and have the listener attached before
		// setAdresse, so the address-link creation is observed.
		company = getWizardPanelNummerName().createCompany();
		company.addEMPSObjectListener(adressCreatedListener);
		Adresse adresse = getWizardPanelAdresse().createAdresse();
		company.setAdresse(0, adresse);

		if(person != null) {
			// This getter creates the copy panel on demand even if it was never added as a step,
			// because the person had no numbers or emails.
			company.addPerson(person, false, null);
			getWizardPanelRufnummerEmailKopieren().kopieren(company);
		}

	}

	@Override
	public void next(AscWizardPanel ascWizardPanel, boolean panelOK) {

		// After the number/name step is accepted, the company name is copied into the address
		// Name1 field, but only when that field is null or empty, so a name the user already typed
		// is kept.
		if (getWizardPanelNummerName().equals(ascWizardPanel) && panelOK) {
			if(getWizardPanelAdresse().getValueName1()==null || getWizardPanelAdresse().getValueName1().isEmpty()) {
				String valueName = getWizardPanelNummerName().getValueName();
				getWizardPanelAdresse().setValueName1(valueName);
			}
		}
	}
}
