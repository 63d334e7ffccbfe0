/*
 * Collects a résumé person in a seven-step wizard and builds a Person from the entered data when
 * it is finished. The constructor creates shared virtual objects for the person, address, e-mail
 * and phone number. createPanel builds the steps in display order, and prepare hands each panel
 * the virtual objects it edits, so prepare relies on createPanel having run first. finished
 * converts the virtual person, adjusts persons taken over from KTM or KLM, and then copies
 * address, e-mail and phone only where the panels ask for it. A change listener keeps address,
 * e-mail and phone in step with the underlying person.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AbstractWizardPerson;
import de.belnevex.emps.base.ui.model.VAdresse;
import de.belnevex.emps.base.ui.model.VEmail;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelAdressePrivat;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelDublettenCheck;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelFoto;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelKontaktdaten;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelPersonStammdaten;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelPersonaldaten;
import de.belnevex.emps.orga.dialog.wizardPanels.WizardPanelSonstigesBWMREM;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;

import java.util.LinkedList;

/**
 * Ein Wizard Dialog zum Erfassen von Resumeepersonen.
 */
public class WizardPersonREM extends AbstractWizardPerson {

	private WizardPanelPersonStammdaten wizardPanelPersonStammdaten;
	private WizardPanelDublettenCheck wizardPanelDublette;
	private WizardPanelPersonaldaten wizardPanelPersonaldaten;
	private WizardPanelAdressePrivat wizardPanelAdressePrivat;
	private WizardPanelKontaktdaten wizardPanelKontaktdaten;
	private WizardPanelSonstigesBWMREM wizardPanelSonstigesBWMREM;
	private WizardPanelFoto wizardPanelFoto;

	private final VPerson vPerson;
	private final VAdresse vAdresse;
	private final VEmail vEmail;
	private final VirtualTelefonnummer vTelefonnummer;

	private Person person;
	private IVirtualObjectChangeListener listenerPerson;

	public WizardPersonREM(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);

		vPerson = new VPerson(launcherInterface);
		vAdresse = new VAdresse();
		vEmail = new VEmail();
		// The e-mail is marked as business and standard and is attached to the virtual person as
		// its business e-mail.
		vEmail.setGeschaeftlich(true);
		vEmail.setStandard(true);
		vPerson.setEmailGeschaeftlich(vEmail);
		vTelefonnummer = new VirtualTelefonnummer();
		vPerson.addIVirtualObjectChangeListener(getIVirtualObjectChangeListenerPerson());
		vPerson.setFreigabeResumee(true);
	}


	@Override
	public void finished() {
		// The source module is read before the conversion, from the person the virtual object
		// refers to; for a new person it stays null and is never used.
		String quellmodul = null;
		if(vPerson.getPerson() != null) {
			quellmodul = vPerson.getPerson().getPersonenGruppe().getQuellmodul();
		}

		person = vPerson.toResumeeperson();
		if(vPerson.getPerson() != null) {
			// A person taken over from KTM loses the free-contact flag. One from KLM whose company
			// is an offer customer or a customer is detached from that company, while any other
			// company type keeps it.
			if(quellmodul.equals("KTM")) {
				person.setFreierkontakt(false);
			}
			else if(quellmodul.equals("KLM")) {
				switch (person.getCompany().getCompanyTyp()) {
				case ANGEBOTSKUNDE:
					person.setCompany(null);
					break;
				case KUNDE:
					person.setCompany(null);
					break;
				default:
					break;
				}
			}
		}

		// Runs after the conversion because address, e-mail and phone are attached to the
		// resulting person.
		bearbeiteRestlicheDaten(person);
	}

	private void bearbeiteRestlicheDaten(Person person) {
		// Each part is copied only when its panel reports that it should be used, so skipped steps
		// add nothing to the person.
		if (wizardPanelAdressePrivat.verwenden()) {
			vAdresse.toAdresse(person);
		}

		if (wizardPanelKontaktdaten.verwendenEMail()) {
			vEmail.toEmail(person);
		}

		if (wizardPanelKontaktdaten.verwendenNummer()) {
			vTelefonnummer.toTelefonnummer(person);
		}
	}

	@Override
	protected void prepare() {
	    // The title depends on whether the virtual person refers to an existing person.
	    if(vPerson.getPerson() == null){
	        ascWizard.setTitle(translator.translate(NEU));
	    } else {
	        ascWizard.setTitle(translator.translate(BEARBEITEN));
	    }

		wizardPanelPersonStammdaten.setVPerson(vPerson);
		wizardPanelDublette.setVPerson(vPerson);
		wizardPanelPersonaldaten.setVPerson(vPerson);
		wizardPanelFoto.setVPerson(vPerson);
		wizardPanelAdressePrivat.setVPerson(vPerson);
		wizardPanelAdressePrivat.setVAdresse(vAdresse);
		wizardPanelKontaktdaten.setVEmail(vEmail);
		wizardPanelKontaktdaten.setVTelefonnummer(vTelefonnummer);
		wizardPanelSonstigesBWMREM.setVPerson(vPerson);

		// The duplicate panel accepts only the KTM and KLM groups, the same two source modules
		// that finished handles.
		final LinkedList<Person.PERSONEN_GRUPPE> personenGruppen = new LinkedList<Person.PERSONEN_GRUPPE>();
		personenGruppen.add(Person.PERSONEN_GRUPPE.KTM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.KLM);
		wizardPanelDublette.setErlaubtePersonengruppen(personenGruppen);
	}

	@Override
	protected void createPanel() {
		wizardPanelPersonStammdaten = new WizardPanelPersonStammdaten(launcherInterface, false, true, false);
		wizardPanelDublette = new WizardPanelDublettenCheck(launcherInterface, moduleInterface);
		wizardPanelPersonaldaten = new WizardPanelPersonaldaten(launcherInterface);
		wizardPanelFoto = new WizardPanelFoto(launcherInterface, moduleInterface);
		wizardPanelAdressePrivat = new WizardPanelAdressePrivat(launcherInterface, moduleInterface, ascWizard);
		wizardPanelKontaktdaten = new WizardPanelKontaktdaten(launcherInterface, moduleInterface, ascWizard, false, WizardPanelKontaktdaten.KontaktTyp.PRIVAT);
		wizardPanelSonstigesBWMREM = new WizardPanelSonstigesBWMREM(launcherInterface);

		// The add order is the step order handed to setPanels.
		wizardPanels.add(wizardPanelPersonStammdaten);
		wizardPanels.add(wizardPanelDublette);
		wizardPanels.add(wizardPanelPersonaldaten);
		wizardPanels.add(wizardPanelFoto);
		wizardPanels.add(wizardPanelAdressePrivat);
		wizardPanels.add(wizardPanelKontaktdaten);
		wizardPanels.add(wizardPanelSonstigesBWMREM);
		ascWizard.setPanels(wizardPanels);
	}

	public Person getPerson() {
		return person;
	}


	/**
	 * Created once and then reused, so the constructor registers a single instance.
	 */
	private IVirtualObjectChangeListener getIVirtualObjectChangeListenerPerson() {
		if(listenerPerson == null) {
			listenerPerson = new IVirtualObjectChangeListener() {

				@Override
				public void changed(VirtualObjectFeld feld) {
					switch (feld) {
					case VPERSON_PERSON:
						// When an existing person is set, its private address, non-business
						// default e-mail and private default phone fill the virtual objects, and
						// the address name takes the full name.
						if(vPerson.getPerson() != null) {
							vAdresse.setAdresse(vPerson.getPerson().getPrivateAdress());
							vAdresse.setName1(vPerson.getFullName());
							vEmail.setEmail(vPerson.getPerson().getDefaultEmail(false));
							vTelefonnummer.setTelefonnummer(vPerson.getPerson().getPrivateDefaultTelefonnummer());
						}
						else {
							vAdresse.setAdresse(null);
							vEmail.setEmail(null);
							vTelefonnummer.setTelefonnummer(null);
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
