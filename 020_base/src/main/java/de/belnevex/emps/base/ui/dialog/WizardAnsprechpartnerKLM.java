/*
 * Wizard that records a contact person for a company. Six panels share one VPerson, VEmail,
 * VirtualTelefonnummer and VFirmaFunktion, which prepare() hands to them and which they fill as
 * the user steps through the pages. When the duplicate check links an existing person, a change
 * listener on vPerson copies that person's default email and phone number into the shared email
 * and phone objects. finished() turns vPerson into a contact of the stored company and adjusts it
 * by the module the linked person came from. It then writes email, phone, company function and the
 * two flags of the last panel.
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
	 * Shared by the company-function panel and the description panel, so input from both lands on
	 * the one object that finished() writes to the person.
	 */
	private final VFirmaFunktion vFirmaFunktion = new VFirmaFunktion();
	private final VPerson vPerson;
	private final VEmail vEmail;
	private final VirtualTelefonnummer vTelefonnummer;

	private IVirtualObjectChangeListener listenerPerson;

	/**
	 * The email is marked as business and standard and attached to vPerson before any panel sees
	 * it. The listener is registered here so that a person picked later in the wizard refreshes
	 * email and phone.
	 */
	public WizardAnsprechpartnerKLM(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);
		vPerson = new VPerson(launcherInterface);
		vEmail = new VEmail();
		vEmail.setGeschaeftlich(true);
		vEmail.setStandard(true);
		vPerson.setEmailGeschaeftlich(vEmail);
		vTelefonnummer = new VirtualTelefonnummer();
		vPerson.addIVirtualObjectChangeListener(getIVirtualObjectChangeListenerPerson());
	}

	public void finished() {

		// Read from the linked existing person before the conversion below. It stays null when a
		// new person is entered, and every use is behind the same null check.
		String quellmodul = null;

		if (vPerson.getPerson() != null) {
			quellmodul = vPerson.getPerson().getPersonenGruppe().getQuellmodul();
		}

		Person createdPerson = vPerson.toAnsprechpartner(company);

		if (vPerson.getPerson() != null) {
			// Only linked persons are adjusted. PSM and FLM end an existing current work contract:
			// separation date and validity are both set to the server date minus one day. KTM
			// clears the free-contact flag, REM leaves the person as it is, and BWM sets the
			// applicant status stored under Java constant 5.
			if (quellmodul.equals("PSM")) {
				if (createdPerson.getCurrentWorkcontract() != null) {
					createdPerson.getCurrentWorkcontract().setSeparationdate(
					launcherInterface.getDataserver().getServerDate().addDay(-1));
					createdPerson.getCurrentWorkcontract().setValidTo(
					launcherInterface.getDataserver().getServerDate().addDay(-1));
				}
			}
			else if (quellmodul.equals("FLM")) {
				if (createdPerson.getCurrentWorkcontract() != null) {
					createdPerson.getCurrentWorkcontract().setSeparationdate(
					launcherInterface.getDataserver().getServerDate().addDay(-1));
					createdPerson.getCurrentWorkcontract().setValidTo(
					launcherInterface.getDataserver().getServerDate().addDay(-1));
				}
			}

			else if (quellmodul.equals("KTM")) {
				createdPerson.setFreierkontakt(false);
			}

			else if (quellmodul.equals("REM")) {

			}

			else if (quellmodul.equals("BWM")) {

				BewerberStatus bewerberstatus = launcherInterface.getDataserver().getObjectsByJavaConstant(
				BewerberStatus.class, 5);

				createdPerson.setBewerberStatus(bewerberstatus);
			}
		}

		// Runs for new and linked persons alike.
		bearbeiteRestlicheDaten(createdPerson);
	}

	/**
	 * Email and phone are written only when the contact-data panel says to use them. The company
	 * function and the two flags are written every time.
	 */
	private void bearbeiteRestlicheDaten(Person person) {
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

		// Needs the panels built by createPanel. The company set earlier through setCompany is
		// passed on here.
		wizardPanelFirmaFunktion.setCompany(company);

		wizardPanelPersonStammdaten.setVPerson(vPerson);
		wizardPanelDublettenCheck.setVPerson(vPerson);
		wizardPanelKontaktdaten.setVPerson(vPerson);
		wizardPanelKontaktdaten.setVEmail(vEmail);
		wizardPanelKontaktdaten.setVTelefonnummer(vTelefonnummer);
		wizardPanelFirmaFunktion.setVFirmaFunktion(vFirmaFunktion);
		wizardPanelBeschreibung.setIBeschreibung(vFirmaFunktion);

		// Groups from which the duplicate check may take over a person. They match the five module
		// codes that finished() branches on.
		LinkedList<Person.PERSONEN_GRUPPE> personenGruppen = new LinkedList<Person.PERSONEN_GRUPPE>();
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
		wizardPanelKontaktdaten = new WizardPanelKontaktdaten(launcherInterface, moduleInterface,
		ascWizard, true, WizardPanelKontaktdaten.KontaktTyp.GESCHAEFTLICH_EMAIL_KEINE_PFLICHT);
		wizardPanelFirmaFunktion = new WizardPanelFirmaFunktion(launcherInterface);
		wizardPanelBeschreibung = new WizardPanelBeschreibung(ascWizard, launcherInterface, moduleInterface);
		wizardPanelSonstigesKLM = new WizardPanelSonstigesKLM(launcherInterface);

		// The order in which panels are added is the page order of the wizard.
		wizardPanels.add(wizardPanelPersonStammdaten);
		wizardPanels.add(wizardPanelDublettenCheck);
		wizardPanels.add(wizardPanelKontaktdaten);
		wizardPanels.add(wizardPanelFirmaFunktion);
		wizardPanels.add(wizardPanelBeschreibung);
		wizardPanels.add(wizardPanelSonstigesKLM);

		ascWizard.setPanels(wizardPanels);
	}

	/**
	 * May be called before the panels exist. In that case only the field is set, and prepare()
	 * passes the company to the panel later.
	 */
	public void setCompany(Company company) {
		this.company = company;
		if (wizardPanelFirmaFunktion != null) {
			wizardPanelFirmaFunktion.setCompany(company);
		}
	}

	/**
	 * Created lazily once, so repeated calls return the same listener instance.
	 */
	private IVirtualObjectChangeListener getIVirtualObjectChangeListenerPerson() {
		if (listenerPerson == null) {
			listenerPerson = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					// Only a change of the linked person reacts. A selected person supplies its
					// default email and phone; clearing the link resets both to null, so no data
					// of a previously chosen person stays in the wizard.
					switch (feld) {
					case VPERSON_PERSON: {
						if (vPerson.getPerson() != null) {
							vEmail.setEmail(vPerson.getPerson().getDefaultEmail(true));
							vTelefonnummer.setTelefonnummer(vPerson.getPerson().getDefaultTelefonNummer());
						}
						else {
							vEmail.setEmail(null);
							vTelefonnummer.setTelefonnummer(null);
						}
					}
					default:
						break;
					}
				}
			};
		}
		return listenerPerson;
	}

}
