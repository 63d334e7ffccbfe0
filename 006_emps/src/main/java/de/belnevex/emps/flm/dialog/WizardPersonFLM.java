/*
 * Runs a wizard in which a person and a work contract are entered or edited through twelve panels,
 * and writes the result back as a Person. The constructor builds the shared view models (person,
 * work contract, private address, two e-mails and two phone numbers) and registers a listener that
 * refills the contact models whenever VPerson gets or loses its Person. createPanel builds the
 * wizard and its panels. prepare binds the shared models to those panels, so it needs createPanel
 * to have run first. finished turns the models into a Person and its work contract; setParent
 * presets the work contract's company or team.
 */
package de.belnevex.emps.flm.dialog;

import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AbstractWizardPerson;
import de.belnevex.emps.base.ui.model.VAdresse;
import de.belnevex.emps.base.ui.model.VEmail;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.base.ui.model.VWorkcontract;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelAdressePrivat;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelBeschreibung;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelDublettenCheck;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelKontaktdaten;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelPersonStammdaten;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelPersonaldaten;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractDaten;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractEintrittAustritt;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractGueltigkeit;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractTeam;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractZeiterfassung;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;

import java.util.LinkedList;

public class WizardPersonFLM extends AbstractWizardPerson {
	/**
	 * Shared with most panels; whether it holds an existing Person decides between the new and the
	 * edit path in prepare and finished.
	 */
	private final VPerson vPerson;
	private final VWorkcontract vWorkcontract;
	private final VAdresse vAdresse;
	/**
	 * Business e-mail model, marked standard and business in the constructor and bound to the
	 * business contact panel in prepare.
	 */
	private final VEmail vEmailGeschaeftlich;
	private final VEmail vEmailPrivat;
	/**
	 * Filled by the person listener from the loaded Person's default numbers; finished writes it
	 * only for a new person and only when its contact panel says to use the number.
	 */
	private final VirtualTelefonnummer vTelefonnummerGeschaeftlich;
	private final VirtualTelefonnummer vTelefonnummerPrivat;

	/**
	 * Panel fields stay null until createPanel assigns them.
	 */
	private WizardPanelPersonStammdaten wizardPanelPersonaldatenPersonStammdaten;
	private WizardPanelDublettenCheck wizardPanelDublettenCheck;

	private WizardPanelPersonaldaten wizardPanelPersonaldatenPersonaldaten;
	private WizardPanelKontaktdaten wizardPanelKontaktdatenGeschaeftlich;
	private WizardPanelKontaktdaten wizardPanelKontaktdatenPrivat;
	private WizardPanelAdressePrivat wizardPanelAdressePrivat;

	//Workcontract
	private WizardPanelWorkcontractEintrittAustritt wizardPanelWorkcontractEintrittAustritt;
	private WizardPanelWorkcontractGueltigkeit wizardPanelWorkcontractGueltigkeit;
	private WizardPanelWorkcontractTeam wizardPanelWorkcontractTeam;
	private WizardPanelWorkcontractDaten wizardPanelWorkcontractDaten;
	private WizardPanelWorkcontractZeiterfassung wizardPanelWorkcontractZeiterfassung;

	private WizardPanelBeschreibung wizardPanelBeschreibung;

	/**
	 * Created on first request and cached, so repeated calls return the same listener instance.
	 */
	private IVirtualObjectChangeListener listenerPerson;

	public WizardPersonFLM(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);

		vPerson = new VPerson(launcherInterface);
		vWorkcontract = new VWorkcontract();
		vAdresse = new VAdresse();

		// Default Email für Geschäftliche Emails anlegen
		vEmailGeschaeftlich = new VEmail();
		// The business e-mail is marked standard and business before it is attached to the person.
		vEmailGeschaeftlich.setStandard(true);
		vEmailGeschaeftlich.setGeschaeftlich(true);
		vPerson.setEmailGeschaeftlich(vEmailGeschaeftlich);

		// Default Email für private Emails anlegen
		vEmailPrivat = new VEmail();
		vEmailPrivat.setStandard(true);
		vPerson.setEmailPrivat(vEmailPrivat);

		// Default Telefonnummer für geschäftliche Telefonnummern
		vTelefonnummerGeschaeftlich = new VirtualTelefonnummer();
		// Default Telefonnummer für private Telefonnummern
		vTelefonnummerPrivat = new VirtualTelefonnummer();

		// From here on, every change of the Person inside vPerson refills or clears the address,
		// e-mail and phone models.
		vPerson.addIVirtualObjectChangeListener(getIVirtualObjectChangeListenerPerson());
	}

	/**
	 * The company is stored even when null; the title only changes for a non-null company, so null
	 * keeps the previous title.
	 */
	public void setParent(Company company) {
		vWorkcontract.setFLMCompany(company);

		if (company != null) {
			setTitle(company.getName());
		}
	}

	/**
	 * Same rule as the company overload: the team is always stored, and the title follows only a
	 * non-null team.
	 */
	public void setParent(Team team) {
		vWorkcontract.setAngestelltTeam(team);

		if (team != null) {
			setTitle(team.getName());
		}
	}

	@Override
	public void finished() {
		// Stays null for a new person; it is only read in the edit branch below.
		String quellmodul = null;

		if (vPerson.getPerson() != null) {
			quellmodul = vPerson.getPerson().getPersonenGruppe().getQuellmodul();
		}

		// Converts the view model into a Person on both paths; which path follows depends on
		// whether vPerson wrapped an existing Person.
		Person person = vPerson.toPerson();

		if (vPerson.getPerson() == null) {

			// New person: the work contract is always created, while each e-mail, phone number and
			// the address is attached only if its panel's use flag is set.
			vWorkcontract.create(person);

			if (wizardPanelKontaktdatenGeschaeftlich.verwendenEMail()) {
				vEmailGeschaeftlich.toEmail(person);
			}
			if (wizardPanelKontaktdatenGeschaeftlich.verwendenNummer()) {
				vTelefonnummerGeschaeftlich.toTelefonnummer(person);
			}

			if (wizardPanelKontaktdatenPrivat.verwendenEMail()) {
				vEmailPrivat.toEmail(person);
			}
			if (wizardPanelKontaktdatenPrivat.verwendenNummer()) {
				vTelefonnummerPrivat.toTelefonnummer(person);
			}

			if (wizardPanelAdressePrivat.verwenden()) {
				vAdresse.toAdresse(person);
			}
		}
		else {
			// Je nach Quellmodul der bestehenden Person
			if (quellmodul.equals("BWM")) {
				// Existing person: the work contract is only created for the five listed source
				// modules, and contact data is not written on this path. For BWM, the resume
				// release is set first, then the contract is created, then the applicant status is
				// set.
				person.setFreigabeResuemee(true);
				vWorkcontract.create(person);

				// The applicant status is fetched from the data server by the Java constant 5.
				BewerberStatus bewerberstatus = launcherInterface.getDataserver().getObjectsByJavaConstant(BewerberStatus.class, 5);
				person.setBewerberStatus(bewerberstatus);

			}
			else if(quellmodul.equals("PSM")){
				// For PSM, the personnel number is cleared before the contract is created.
				person.setPersonelnumber(null);
				vWorkcontract.create(person);
			}
			else if(quellmodul.equals("REM")){
				vWorkcontract.create(person);
			}
			else if(quellmodul.equals("KTM")){
				vWorkcontract.create(person);
				// For KTM, the free-contact flag is cleared after the contract is created.
				person.setFreierkontakt(false);
			}
			else if(quellmodul.equals("KLM")){
				// REM and KLM only get the work contract, with no change to the person.
				vWorkcontract.create(person);
			}
		}
	}

	@Override
	protected void prepare() {
		// The wizard title tells a new entry from an edit of an existing Person.
		if (vPerson.getPerson() == null) {
			ascWizard.setTitle(translator.translate(NEU));
		} else {
			ascWizard.setTitle(translator.translate(BEARBEITEN));
		}

		//Stammdaten
		wizardPanelPersonaldatenPersonStammdaten.setVPerson(vPerson);
		// The duplicate check gets the same VPerson, so a match it sets there reaches every other
		// panel and the person listener.
		wizardPanelDublettenCheck.setVPerson(vPerson);
		//Personaldaten
		wizardPanelPersonaldatenPersonaldaten.setVPerson(vPerson);

		//Geschäftliche Kontaktdaten
		wizardPanelKontaktdatenGeschaeftlich.setVPerson(vPerson);
		// The business panel edits exactly the instances that finished later writes to the person.
		wizardPanelKontaktdatenGeschaeftlich.setVEmail(vEmailGeschaeftlich);
		wizardPanelKontaktdatenGeschaeftlich.setVTelefonnummer(vTelefonnummerGeschaeftlich);
		//Private Kontaktdaten
		wizardPanelKontaktdatenPrivat.setVPerson(vPerson);
		wizardPanelKontaktdatenPrivat.setVEmail(vEmailPrivat);
		wizardPanelKontaktdatenPrivat.setVTelefonnummer(vTelefonnummerPrivat);
		//Private Adresse
		wizardPanelAdressePrivat.setVAdresse(vAdresse);
		wizardPanelAdressePrivat.setVPerson(vPerson);

		//Workcontract
		wizardPanelWorkcontractEintrittAustritt.setVWorkcontract(vWorkcontract);
		// All five work-contract panels share one VWorkcontract; the description panel below also
		// edits it as its IBeschreibung.
		wizardPanelWorkcontractGueltigkeit.setVWorkcontract(vWorkcontract);
		wizardPanelWorkcontractTeam.setVWorkcontract(vWorkcontract);
		wizardPanelWorkcontractDaten.setVWorkcontract(vWorkcontract);
		wizardPanelWorkcontractZeiterfassung.setVWorkcontract(vWorkcontract);

		//Beschreibung
		wizardPanelBeschreibung.setIBeschreibung(vWorkcontract);

		//Erlaubte Personengruppen für den DublettenCheck setzen
		LinkedList<Person.PERSONEN_GRUPPE> personenGruppen = new LinkedList<Person.PERSONEN_GRUPPE>();
		// Persons from these five groups are allowed by the duplicate check; they match the five
		// source modules finished handles.
		personenGruppen.add(Person.PERSONEN_GRUPPE.PSM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.KTM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.KLM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.REM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.BWM);
		wizardPanelDublettenCheck.setErlaubtePersonengruppen(personenGruppen);
	}

	@Override
	protected void createPanel() {
		// The wizard is built with the NEU title; prepare overwrites it for the edit case.
		ascWizard = new AscWizardBuilder(moduleInterface.getFrame(), launcherInterface, translator)
				.title(translator.translate(NEU))
				.modulColor(color)
				.pack()
				.get();

		// Personaldaten
		wizardPanelPersonaldatenPersonStammdaten = new WizardPanelPersonStammdaten(launcherInterface, false, true, true);
		// The business and private contact panels below also get the wizard itself, as do the
		// address, team and description panels.
		wizardPanelDublettenCheck = new WizardPanelDublettenCheck(launcherInterface, moduleInterface);
		wizardPanelPersonaldatenPersonaldaten = new WizardPanelPersonaldaten(launcherInterface);
		// Business and private contact panels differ in their boolean argument and KontaktTyp,
		// GESCHAEFTLICH_EMAIL_PFLICHT versus PRIVAT.
		wizardPanelKontaktdatenGeschaeftlich = new WizardPanelKontaktdaten(launcherInterface, moduleInterface, ascWizard, true, WizardPanelKontaktdaten.KontaktTyp.GESCHAEFTLICH_EMAIL_PFLICHT);
		wizardPanelKontaktdatenPrivat = new WizardPanelKontaktdaten(launcherInterface, moduleInterface, ascWizard, false, WizardPanelKontaktdaten.KontaktTyp.PRIVAT);
		wizardPanelAdressePrivat = new WizardPanelAdressePrivat(launcherInterface, moduleInterface, ascWizard);

		//Workcontract
		wizardPanelWorkcontractEintrittAustritt = new WizardPanelWorkcontractEintrittAustritt(launcherInterface, true);
		wizardPanelWorkcontractGueltigkeit = new WizardPanelWorkcontractGueltigkeit(launcherInterface);
		wizardPanelWorkcontractTeam = new WizardPanelWorkcontractTeam(launcherInterface, moduleInterface, true, false, true, ascWizard);
		wizardPanelWorkcontractDaten = new WizardPanelWorkcontractDaten(launcherInterface, true, false);
		wizardPanelWorkcontractZeiterfassung = new WizardPanelWorkcontractZeiterfassung(launcherInterface, true);

		wizardPanelBeschreibung = new WizardPanelBeschreibung(ascWizard, launcherInterface, moduleInterface);

		// Panels are added in this sequence and handed to the wizard as one list.
		wizardPanels.add(wizardPanelPersonaldatenPersonStammdaten);
		wizardPanels.add(wizardPanelDublettenCheck);
		wizardPanels.add(wizardPanelPersonaldatenPersonaldaten);
		wizardPanels.add(wizardPanelKontaktdatenGeschaeftlich);
		wizardPanels.add(wizardPanelKontaktdatenPrivat);
		wizardPanels.add(wizardPanelAdressePrivat);
		wizardPanels.add(wizardPanelWorkcontractEintrittAustritt);
		wizardPanels.add(wizardPanelWorkcontractGueltigkeit);
		wizardPanels.add(wizardPanelWorkcontractTeam);
		wizardPanels.add(wizardPanelWorkcontractDaten);
		wizardPanels.add(wizardPanelWorkcontractZeiterfassung);
		wizardPanels.add(wizardPanelBeschreibung);

		ascWizard.setPanels(wizardPanels);
	}

	private IVirtualObjectChangeListener getIVirtualObjectChangeListenerPerson() {
		if (listenerPerson == null) {
			listenerPerson = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					switch (feld) {
					// Only a change of the wrapped Person is handled; every other field change is
					// ignored.
					case VPERSON_PERSON:
						if (vPerson.getPerson() != null) {
							// Loading an existing person copies its private address, the person's
							// full name as first name line, its default e-mails (false for
							// private, true for business) and its private and default phone
							// numbers.
							vAdresse.setAdresse(vPerson.getPerson().getPrivateAdress());
							vAdresse.setName1(vPerson.getFullName());
							vEmailPrivat.setEmail(vPerson.getPerson().getDefaultEmail(false));
							vEmailGeschaeftlich.setEmail(vPerson.getPerson().getDefaultEmail(true));
							vTelefonnummerPrivat.setTelefonnummer(vPerson.getPerson().getPrivateDefaultTelefonnummer());
							vTelefonnummerGeschaeftlich.setTelefonnummer(vPerson.getPerson().getDefaultTelefonNummer());
						} else {
							// When the Person is removed, every contact model is emptied so no
							// data of the previous person remains.
							vAdresse.setAdresse(null);

							vEmailPrivat.setEmail(null);

							vEmailGeschaeftlich.setEmail(null);
							// Set again after clearing, so the business e-mail model stays marked
							// business as in the constructor.
							vEmailGeschaeftlich.setGeschaeftlich(true);

							vTelefonnummerPrivat.setTelefonnummer(null);
							vTelefonnummerGeschaeftlich.setTelefonnummer(null);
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
