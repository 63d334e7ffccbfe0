/*
 * Runs a wizard that collects a new applicant's data and builds a Person from it when the wizard
 * finishes. The constructor creates four shared virtual objects (person, address, e-mail, phone)
 * once. prepare hands them to the panels that createPanel built, so every page edits the same
 * instances that finished reads. finished makes the applicant through vPerson.toBewerber and then
 * writes only the address, e-mail and phone whose panels say to use them. A listener on vPerson
 * refills or clears those three objects whenever its underlying person changes.
 */
package de.belnevex.emps.bwm.dialog;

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
import de.belnevex.emps.orga.dialog.wizardPanels.WizardPanelStellenzuweisung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;

import java.util.LinkedList;

/**
 * Wizard that takes up a new applicant (Bewerber) in the applicant management, optionally with an
 * application for a job posting. The chosen posting can be remembered for the next applicant.
 */
public class WizardPersonBWM extends AbstractWizardPerson {

	/**
	 * Panel fields stay null until createPanel runs, so prepare and finished both depend on
	 * createPanel having been called first.
	 */
	private WizardPanelPersonStammdaten wizardPanelPersonStammdaten;
	private WizardPanelDublettenCheck wizardPanelDublette;
	private WizardPanelPersonaldaten wizardPanelPersonaldaten;
	private WizardPanelAdressePrivat wizardPanelAdressePrivat;
	private WizardPanelKontaktdaten wizardPanelKontaktdaten;
	private WizardPanelStellenzuweisung wizardPanelStellenzuweisung;
	private WizardPanelSonstigesBWMREM wizardPanelSonstigesBWMREM;
	private WizardPanelFoto wizardPanelFoto;

	/**
	 * These objects are created once and only handed out by reference, so data entered on one page
	 * is what finished later writes.
	 */
	private final VPerson vPerson;
	private final VAdresse vAdresse;
	private final VEmail vEmail;
	private final VirtualTelefonnummer vTelefonnummer;

	/**
	 * Assigned only in finished, from vPerson.toBewerber.
	 */
	private Person person;
	/**
	 * Decided in finished: it holds the chosen posting only when the remember flag of the
	 * assignment panel is set.
	 */
	private Stellenausschreibung stellenausschreibungMerken;
	/**
	 * Created lazily by getIVirtualObjectChangeListenerPerson, so repeated calls return this one
	 * instance.
	 */
	private IVirtualObjectChangeListener listenerPerson;

	public WizardPersonBWM(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);

		vPerson = new VPerson(launcherInterface);
		vAdresse = new VAdresse();
		vEmail = new VEmail();
		// The e-mail is flagged as business and standard before it is attached to vPerson as its
		// business e-mail.
		vEmail.setGeschaeftlich(true);
		vEmail.setStandard(true);
		vPerson.setEmailGeschaeftlich(vEmail);
		vTelefonnummer = new VirtualTelefonnummer();
		// Registered in the constructor, so even the first change of vPerson's person updates
		// address, e-mail and phone.
		vPerson.addIVirtualObjectChangeListener(getIVirtualObjectChangeListenerPerson());
	}

	/**
	 * Creates the applicant, with an application when a posting was chosen, and writes the
	 * address, e-mail and phone the user chose to use.
	 */
	@Override
	public void finished() {
		// Stays null when no existing person was chosen or that person has no group; only the
		// value "KTM" changes the outcome below.
		String quellmodul = null;
		if (vPerson.getPerson() != null && vPerson.getPerson().getPersonenGruppe() != null) {
			quellmodul = vPerson.getPerson().getPersonenGruppe().getQuellmodul();
		}

		// The posting may be null, and toBewerber receives it either way.
		Stellenausschreibung stellenausschreibung = wizardPanelStellenzuweisung.getStellenausschreibung();
		person = vPerson.toBewerber(stellenausschreibung);
		// A contact taken over from the contact management is no longer a free contact.
		if ("KTM".equals(quellmodul)) {
			person.setFreierkontakt(false);
		}

		// Each of the three objects is written to the person only if its panel says to use it;
		// otherwise its data is dropped.
		if (wizardPanelAdressePrivat.verwenden()) {
			vAdresse.toAdresse(person);
		}
		if (wizardPanelKontaktdaten.verwendenEMail()) {
			vEmail.toEmail(person);
		}
		if (wizardPanelKontaktdaten.verwendenNummer()) {
			vTelefonnummer.toTelefonnummer(person);
		}

		// Example: with a posting chosen but remember unchecked, the field becomes null. The flag
		// is read before saveProperty stores the panel's setting.
		stellenausschreibungMerken = wizardPanelStellenzuweisung.getMerken() ? stellenausschreibung : null;
		wizardPanelStellenzuweisung.saveProperty();
	}

	@Override
	protected void prepare() {
		// The title depends on whether vPerson already wraps a person: NEU when it does not,
		// BEARBEITEN when it does.
		if (vPerson.getPerson() == null) {
			ascWizard.setTitle(translator.translate(NEU));
		} else {
			ascWizard.setTitle(translator.translate(BEARBEITEN));
		}

		// The panels receive the shared objects; the contact panel gets only the e-mail and phone
		// objects, not vPerson.
		wizardPanelPersonStammdaten.setVPerson(vPerson);
		wizardPanelDublette.setVPerson(vPerson);
		wizardPanelPersonaldaten.setVPerson(vPerson);
		wizardPanelFoto.setVPerson(vPerson);
		wizardPanelAdressePrivat.setVPerson(vPerson);
		wizardPanelAdressePrivat.setVAdresse(vAdresse);
		wizardPanelKontaktdaten.setVEmail(vEmail);
		wizardPanelKontaktdaten.setVTelefonnummer(vTelefonnummer);
		wizardPanelSonstigesBWMREM.setVPerson(vPerson);

		// Only contacts and customer persons may be taken over as applicants.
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
		wizardPanelStellenzuweisung = new WizardPanelStellenzuweisung(launcherInterface, moduleInterface);
		wizardPanelSonstigesBWMREM = new WizardPanelSonstigesBWMREM(launcherInterface);

		// The panels are added in this order and then passed to ascWizard as one list.
		wizardPanels.add(wizardPanelPersonStammdaten);
		wizardPanels.add(wizardPanelDublette);
		wizardPanels.add(wizardPanelPersonaldaten);
		wizardPanels.add(wizardPanelFoto);
		wizardPanels.add(wizardPanelAdressePrivat);
		wizardPanels.add(wizardPanelKontaktdaten);
		wizardPanels.add(wizardPanelStellenzuweisung);
		wizardPanels.add(wizardPanelSonstigesBWMREM);
		ascWizard.setPanels(wizardPanels);
	}

	/** The created applicant, or null when the wizard was cancelled. */
	public Person getPerson() {
		return person;
	}

	/** The posting to preselect for the next applicant, or null. */
	public Stellenausschreibung getStellenausschreibungMerken() {
		return stellenausschreibungMerken;
	}

	/**
	 * Keeps address, e-mail and phone in step when an existing person is chosen in the duplicate
	 * check.
	 */
	private IVirtualObjectChangeListener getIVirtualObjectChangeListenerPerson() {
		// The listener is built on the first call only, so the constructor always registers the
		// same instance this getter returns.
		if (listenerPerson == null) {
			listenerPerson = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					// Changes to any other field of vPerson are ignored.
					if (feld != VirtualObjectFeld.VPERSON_PERSON) {
						return;
					}
					// If a person is set, its private address, full name, default e-mail and
					// private default phone are copied in; otherwise address, e-mail and phone are
					// cleared so no earlier person's data stays behind.
					if (vPerson.getPerson() != null) {
						vAdresse.setAdresse(vPerson.getPerson().getPrivateAdress());
						vAdresse.setName1(vPerson.getFullName());
						vEmail.setEmail(vPerson.getPerson().getDefaultEmail(false));
						vTelefonnummer.setTelefonnummer(vPerson.getPerson().getPrivateDefaultTelefonnummer());
					} else {
						vAdresse.setAdresse(null);
						vEmail.setEmail(null);
						vTelefonnummer.setTelefonnummer(null);
					}
				}
			};
		}
		return listenerPerson;
	}
}
