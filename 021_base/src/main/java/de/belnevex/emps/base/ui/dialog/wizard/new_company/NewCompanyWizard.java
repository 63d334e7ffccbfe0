/*
 * Runs a wizard that collects a new external company's number, name and address. When a person is
 * given who has phone numbers or e-mails, it also asks which of those to copy. The constructor
 * picks the title and colour, builds the wizard, adds the panels and shows it. next() prefills the
 * address name from the entered company name. finished() creates the company from the panels,
 * attaches the address, links the person and copies the chosen contact data. The panels are
 * created lazily and cached, so the wizard and both callbacks share the same instances.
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

public class NewCompanyWizard implements UIKonstanten, AscWizardFinishedListener, AscWizardNextListener {
	final private LauncherInterface launcher;
	final private Company.TYP typ;

	protected Company company;
	final private AscWizard wizard;
	final private ModuleInterface moduleInterface;
	final private Person person;

	public NewCompanyWizard(final ModuleInterface moduleInterface, final LauncherInterface launcher, final Company.TYP typ, Person person) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.typ = typ;
		this.person = person;

		String title = null;

		// The title stays null for any TYP other than these five.
		if (typ == Company.TYP.KUNDE) {
			title = launcher.getTranslator().translate("Neuer Kunde");
		}
		else if (typ == Company.TYP.ANGEBOTSKUNDE) {
			title = launcher.getTranslator().translate("Neuer Potentieller Kunde");
		}
		else if (typ == Company.TYP.MATERIALLIEFERANT) {
			title = launcher.getTranslator().translate("Neuer Material-Lieferant");
		}
		else if (typ == Company.TYP.REM) {
			title = launcher.getTranslator().translate("Neuer Resümee-Lieferant");
		}
		else if (typ == Company.TYP.FLM) {
			title = launcher.getTranslator().translate("Neuer Fremdleistungs-Lieferant");
		}


		// dialog colour follows the colour type of the module
		AscWizard.DialogColor color = AscWizard.DialogColor.grau;
		// Any other colour type value, such as 2, leaves the dialog grey.
		switch (launcher.getFarbtypDesModuls(moduleInterface.getModuleName())) {
		case 0:
			color = AscWizard.DialogColor.gruen;
			break;
		case 1:
			color = AscWizard.DialogColor.rot;
			break;
		case 3:
			color = AscWizard.DialogColor.blau;
			break;
		case 4:
			color = AscWizard.DialogColor.gelb;
			break;
		}


		// The wizard must exist before the panel getters below run, because the number/name and
		// address panels take it as their parent window.
		wizard = new AscWizardBuilder(moduleInterface.getFrame(), launcher, launcher.getTranslator())
			.title(title)
			.size(new Dimension(500, 400))
			.modulColor(color)
			.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
			.useEventListener()
			.get();

		//add specific panels
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		wizardPanels.add( getWizardPanelNummerName());
		wizardPanels.add(getWizardPanelAdresse());
		// The copy panel is only added when the person has at least one phone number or e-mail;
		// otherwise it would show nothing.
		if(person != null) {
			final List<Telefonnummer> telefonNummern = person.getTelefonNummern();
			final List<Email> emailAdressen = person.getEmailAdressen();
			if(!telefonNummern.isEmpty() || !emailAdressen.isEmpty()) {
				wizardPanels.add(getWizardPanelRufnummerEmailKopieren());
			}
		}

		wizard.setPanels(wizardPanels);

		//register listeners
		wizard.addWizardFinishedListener(this);
		wizard.addWizardNextListener(this);

		// The wizard is shown only after its panels and listeners are set, so both callbacks are
		// wired before the user can act.
		wizard.setVisible(true);
	}

	/**
	 * Sends sendMeldungCompanyAngelegt each time an XObjectAdresse creation is reported on the
	 * company. It unregisters itself once a self-created address arrives, so later address
	 * creations no longer send the message.
	 */
	private final EMPSObjectListener adressCreatedListener = new EMPSObjectListener() {

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof XObjectAdresse) {
				XObjectAdresse unternehmenAdresse = (XObjectAdresse) theObject;
				if (unternehmenAdresse.isSelfCreated()) {
					company.removeEMPSObjectListener(adressCreatedListener);
				}

				company.sendMeldungCompanyAngelegt();
			}
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		}
	};

	private WizardPanelNummerName wizardPanelNummerName;
	private WizardPanelAdresse wizardPanelAdresse;

	/**
	 * Creates the panel once and returns the same instance on every later call, so next() and
	 * finished() read the values the user entered on the shown panel.
	 */
	private WizardPanelNummerName getWizardPanelNummerName() {
		if (wizardPanelNummerName == null) {
			wizardPanelNummerName = new WizardPanelNummerName(wizard, launcher, typ, person);
		}
		return wizardPanelNummerName;
	}

	private WizardPanelRufNummernEmailKopieren wizardPanelRufNummernEmailKopieren;
	public WizardPanelAdresse getWizardPanelAdresse() {
		if (wizardPanelAdresse == null) {
			wizardPanelAdresse = new WizardPanelAdresse(wizard, moduleInterface, launcher, person);
		}
		return wizardPanelAdresse;
	}

	/**
	 * If finished() calls this for a panel that was never added, because the person had no phone
	 * numbers or e-mails, the panel is built on demand from those empty lists and kopieren copies
	 * nothing.
	 */
	public WizardPanelRufNummernEmailKopieren getWizardPanelRufnummerEmailKopieren() {
		if(wizardPanelRufNummernEmailKopieren == null) {
			wizardPanelRufNummernEmailKopieren = new WizardPanelRufNummernEmailKopieren(launcher, person);
		}
		return wizardPanelRufNummernEmailKopieren;

	}

	@Override
	public void finished() {
		//create company objects
		company = getWizardPanelNummerName().createCompany();
		// The listener is registered before setAdresse, so an address object created while the
		// address is stored is reported to it.
		company.addEMPSObjectListener(adressCreatedListener);

		Adresse adresse = getWizardPanelAdresse().createAdresse();
		company.setAdresse(0, adresse);

		if(person != null) {
			company.addPerson(person, false, null);
			getWizardPanelRufnummerEmailKopieren().kopieren(company);
		}
	}

	@Override
	public void next(AscWizardPanel ascWizardPanel, boolean panelOK) {
		if (getWizardPanelNummerName().equals(ascWizardPanel) && panelOK && (getWizardPanelAdresse().getValueName1() == null || getWizardPanelAdresse().getValueName1().isEmpty())) {
			final String valueName = getWizardPanelNummerName().getValueName();

			getWizardPanelAdresse().setValueName1(valueName);
		}
	}
}
