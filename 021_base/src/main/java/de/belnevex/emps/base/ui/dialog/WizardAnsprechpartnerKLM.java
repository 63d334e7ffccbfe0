/*
 * Drives a six-step wizard that records a contact person for a company. createPanel builds and
 * registers the panels, prepare hands them the shared vPerson, vEmail, vTelefonnummer and
 * vFirmaFunktion objects, and finished turns the collected data into a Person. prepare
 * dereferences every panel field, so it depends on createPanel having run first. A listener
 * registered in the constructor keeps the email and phone objects in step with whatever person is
 * set on vPerson. When an existing person was chosen, finished adjusts the result by that person
 * group's source module before the contact data, company function and the two flags are written.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.VEmail;
import de.belnevex.emps.base.ui.model.VFirmaFunktion;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelBeschreibung;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelDublettenCheck;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelFirmaFunktion;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelKontaktdaten;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelPersonStammdaten;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelSonstigesKLM;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;

import java.util.LinkedList;

public class WizardAnsprechpartnerKLM extends AbstractWizardPerson {
	private WizardPanelPersonStammdaten wizardPanelPersonStammdaten;
	private WizardPanelDublettenCheck wizardPanelDublettenCheck;
	private WizardPanelKontaktdaten wizardPanelKontaktdaten;
	private WizardPanelFirmaFunktion wizardPanelFirmaFunktion;
	private WizardPanelBeschreibung wizardPanelBeschreibung;
	private WizardPanelSonstigesKLM wizardPanelSonstigesKLM;

	private Company company;

	/**
	 * Shared by two panels: it holds the company function and also serves as the description
	 * object of the description panel, so both steps write into one object.
	 */
	private final VFirmaFunktion vFirmaFunktion = new VFirmaFunktion();
	private final VPerson vPerson;
	private final VEmail vEmail;
	private final VirtualTelefonnummer vTelefonnummer;

	private IVirtualObjectChangeListener listenerPerson;

	public WizardAnsprechpartnerKLM(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);

		vPerson = new VPerson(launcherInterface);
		vEmail = new VEmail();
		// Marks the mail as business and standard before it is attached to the person; the
		// listener calls initMail again to restore these defaults after clearing the mail.
		initMail();
		vPerson.setEmailGeschaeftlich(vEmail);
		vTelefonnummer = new VirtualTelefonnummer();
		vTelefonnummer.setDefaultTelefonnummer(true);

		// Registered once here, so every later change of the person on vPerson reaches the
		// listener for the whole life of the wizard.
		vPerson.addIVirtualObjectChangeListener(getIVirtualObjectChangeListenerPerson());
	}

	public void initMail() {
		vEmail.setGeschaeftlich(true);
		vEmail.setStandard(true);
	}

	public void finished() {
		// Stays null when no existing person was picked, which is why the module branches below
		// sit behind the same null check.
		String quellmodul = null;
		if (vPerson.getPerson() != null) {
			quellmodul = vPerson.getPerson().getPersonenGruppe().getQuellmodul();
		}
		// The conversion runs for new and existing persons alike; the branches below only adjust
		// the returned Person.
		Person createdPerson = vPerson.toAnsprechpartner(company);
		if (vPerson.getPerson() != null) {
			//Wenn der gefundene Kontakt schon in einem anderen Modul erfasst wurde
			if (quellmodul.equals("PSM")) {
				//aktuellen Arbeitsvertrag zum Vortag beenden
				if (createdPerson.getCurrentWorkcontract() != null) {
					// Both the separation date and the validity end become the day before the
					// server date, so the contract ends just before the person becomes a contact.
					createdPerson.getCurrentWorkcontract().setSeparationdate(launcherInterface.getDataserver().getServerDate().addDay(-1));
					createdPerson.getCurrentWorkcontract().setValidTo(launcherInterface.getDataserver().getServerDate().addDay(-1));
				}
			} else if (quellmodul.equals("FLM")) {
				//aktuellen Arbeitsvertrag zum Vortag beenden
				if (createdPerson.getCurrentWorkcontract() != null) {
					createdPerson.getCurrentWorkcontract().setSeparationdate(launcherInterface.getDataserver().getServerDate().addDay(-1));
					createdPerson.getCurrentWorkcontract().setValidTo(launcherInterface.getDataserver().getServerDate().addDay(-1));
				}
			} else if (quellmodul.equals("KTM")) {
				//der Kontakt ist nun kein freier Kontakt mehr
				createdPerson.setFreierkontakt(false);
			} else if (quellmodul.equals("BWM")) {
				//es ist ein ehemaliger bewerber
				BewerberStatus bewerberstatus = launcherInterface.getDataserver().getObjectsByJavaConstant(BewerberStatus.class, 5);
				createdPerson.setBewerberStatus(bewerberstatus);
			}

		}

		// Runs on every path, so contact data, function and flags are written even when no module
		// branch matched.
		bearbeiteRestlicheDaten(createdPerson);
	}

	private void bearbeiteRestlicheDaten(Person person) {
		// Mail and phone are written only when the contact panel reports that they should be used;
		// otherwise the prefilled objects are ignored.
		if (wizardPanelKontaktdaten.verwendenEMail()) {
			vEmail.toEmail(person);
		}

		if (wizardPanelKontaktdaten.verwendenNummer()) {
			vTelefonnummer.toTelefonnummer(person);
		}
		vFirmaFunktion.create(person);
		person.setBool1(wizardPanelSonstigesKLM.getBool1());
		person.setBool2(wizardPanelSonstigesKLM.getBool2());
	}

	@Override
	protected void prepare() {
		// Passes the company again, because setCompany may have run before this panel existed.
		wizardPanelFirmaFunktion.setCompany(company);
		wizardPanelPersonStammdaten.setVPerson(vPerson);
		wizardPanelDublettenCheck.setVPerson(vPerson);

		wizardPanelKontaktdaten.setVPerson(vPerson);
		wizardPanelKontaktdaten.setVEmail(vEmail);
		wizardPanelKontaktdaten.setVTelefonnummer(vTelefonnummer);
		wizardPanelFirmaFunktion.setVFirmaFunktion(vFirmaFunktion);
		wizardPanelBeschreibung.setIBeschreibung(vFirmaFunktion);

		
		// Only persons from these five groups are accepted by the duplicate check; other groups
		// cannot be picked as an existing person.
		LinkedList<de.belnevex.emps.server.dataModel.Person.PERSONEN_GRUPPE> personenGruppen = new LinkedList<>();
		personenGruppen.add(Person.PERSONEN_GRUPPE.PSM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.FLM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.KTM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.REM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.BWM);
		wizardPanelDublettenCheck.setErlaubtePersonengruppen(personenGruppen);
	}

	@Override
	protected void createPanel() {
		wizardPanelPersonStammdaten = new WizardPanelPersonStammdaten(launcherInterface, false, true, false);
		wizardPanelDublettenCheck = new WizardPanelDublettenCheck(launcherInterface, moduleInterface);
		wizardPanelKontaktdaten = new WizardPanelKontaktdaten(launcherInterface, moduleInterface, ascWizard, true, WizardPanelKontaktdaten.KontaktTyp.GESCHAEFTLICH_EMAIL_KEINE_PFLICHT);
		wizardPanelFirmaFunktion = new WizardPanelFirmaFunktion(launcherInterface);
		wizardPanelBeschreibung = new WizardPanelBeschreibung(ascWizard, launcherInterface, moduleInterface);
		wizardPanelSonstigesKLM = new WizardPanelSonstigesKLM(launcherInterface);

		// The panels go into the list in this order, and the list is then handed to ascWizard.
		wizardPanels.add(wizardPanelPersonStammdaten);
		wizardPanels.add(wizardPanelDublettenCheck);
		wizardPanels.add(wizardPanelKontaktdaten);
		wizardPanels.add(wizardPanelFirmaFunktion);
		wizardPanels.add(wizardPanelBeschreibung);
		wizardPanels.add(wizardPanelSonstigesKLM);

		ascWizard.setPanels(wizardPanels);
	}

	public void setCompany(Company company) {
		this.company = company;
		// The panel is still null if this runs before createPanel; prepare then supplies the
		// stored company.
		if (wizardPanelFirmaFunktion != null) {
			wizardPanelFirmaFunktion.setCompany(company);
		}
	}

	/**
	 * Built lazily and kept in a field, so repeated calls return the same listener instance.
	 */
	private IVirtualObjectChangeListener getIVirtualObjectChangeListenerPerson() {
		if (listenerPerson == null) {
			listenerPerson = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					switch (feld) {
					case VPERSON_PERSON:
						// A found person fills mail and phone from its default entries; with no
						// person, both are cleared and their default flags (business, standard,
						// default number) are set again.
						if (vPerson.getPerson() != null) {
							vEmail.setEmail(vPerson.getPerson().getDefaultEmail(true));

							vTelefonnummer.setTelefonnummer(vPerson.getPerson().getDefaultTelefonNummer());
						} else {
							vEmail.setEmail(null);
							initMail();

							vTelefonnummer.setTelefonnummer(null);
							vTelefonnummer.setDefaultTelefonnummer(true);
						}
						break;
					default:
						break;
					}
				}
			};
		}
		return listenerPerson;
	}

}
