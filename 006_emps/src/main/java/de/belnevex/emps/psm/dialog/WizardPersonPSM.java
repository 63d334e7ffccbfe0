/*
 * Runs a wizard that creates a person, or completes an existing one, together with a work
 * contract, business and private contact data and a private address. The constructor builds the
 * shared virtual models and registers a person listener that refills the address, e-mail and phone
 * models whenever the wrapped person is replaced. createPanel builds the pages and hands them to
 * the wizard, prepare sets the title and binds every page to the shared models, and finished
 * writes the collected data onto a Person. prepare and finished dereference the panel fields, so
 * createPanel must run before either of them.
 */
package de.belnevex.emps.psm.dialog;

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
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;

import java.util.LinkedList;

/**
 * Wizard variant whose duplicate check admits persons from the FLM, KTM, KLM, REM and BWM groups
 * and whose save step depends on the source module of an existing person.
 */
public class WizardPersonPSM extends AbstractWizardPerson {

	/**
	 * Work contract model shared by the five work contract pages and the description page;
	 * finished creates the real contract from it.
	 */
	private final VWorkcontract vWorkcontract;
	/**
	 * Central person model; replacing its wrapped Person fires VPERSON_PERSON, which reloads all
	 * contact models below.
	 */
	private final VPerson vPerson;

	/**
	 * Private address model, written to the person only if the address page says it should be
	 * used.
	 */
	private final VAdresse vAdresse;

	// ##Email
	private final VEmail vEmailGeschaeftlich;
	/**
	 * Both e-mail models are flagged as standard; only the business one is flagged geschaeftlich
	 * at construction, and the listener re-sets both flags on every person change.
	 */
	private final VEmail vEmailPrivat;

	// ##Telefon
	private final VirtualTelefonnummer vTelefonnummerGeschaeftlich;
	/**
	 * Phone models filled by the listener and written by bearbeiteRestlicheDaten only when the
	 * matching contact page opts in.
	 */
	private final VirtualTelefonnummer vTelefonnummerPrivat;

	// ##Panels
	private WizardPanelPersonStammdaten wizardPanelPersonStammdaten;
	/**
	 * Page fields stay null until createPanel runs.
	 */
	private WizardPanelDublettenCheck wizardPanelDublette;
	private WizardPanelPersonaldaten wizardPanelPersonaldaten;
	private WizardPanelWorkcontractEintrittAustritt wizardPanelWorkcontractEintrittAustritt;
	private WizardPanelWorkcontractGueltigkeit wizardPanelWorkcontractGueltigkeit;
	private WizardPanelWorkcontractTeam wizardPanelWorkcontractTeam;
	private WizardPanelWorkcontractDaten wizardPanelWorkcontractDaten;
	private WizardPanelWorkcontractZeiterfassung wizardPanelWorkcontractZeiterfassung;
	private WizardPanelBeschreibung wizardPanelBeschreibung;
	private WizardPanelKontaktdaten wizardPanelKontaktdatenGeschaeftlich;
	private WizardPanelKontaktdaten wizardPanelKontaktdatenPrivat;
	private WizardPanelAdressePrivat wizardPanelAdressePrivat;

	// ##Listener
	private IVirtualObjectChangeListener listenerPerson;

	/**
	 * Models are built and wired here, before any page exists.
	 */
	public WizardPersonPSM(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);

		this.vPerson = new VPerson(launcherInterface);
		this.vWorkcontract = new VWorkcontract();

		this.vAdresse = new VAdresse();

		this.vEmailGeschaeftlich = new VEmail();
		this.vEmailGeschaeftlich.setStandard(true);
		this.vEmailGeschaeftlich.setGeschaeftlich(true);
		// Attaching the e-mail models to vPerson links them to the person model from the start.
		this.vPerson.setEmailGeschaeftlich(this.vEmailGeschaeftlich);

		this.vEmailPrivat = new VEmail();
		this.vEmailPrivat.setStandard(true);
		this.vPerson.setEmailPrivat(this.vEmailPrivat);

		this.vTelefonnummerGeschaeftlich = new VirtualTelefonnummer();
		this.vTelefonnummerPrivat = new VirtualTelefonnummer();

		// Registered after the e-mail and phone fields are assigned, because the listener writes
		// to them when it fires.
		this.vPerson.addIVirtualObjectChangeListener(getIVirtualObjectChangeListenerPerson());
		this.vPerson.setFreigabeResumee(true);
	}

	/**
	 * Sets the same team as employing and deployment team of the contract; a null team clears both
	 * but leaves the title unchanged.
	 */
	public void setTeam(Team team) {
		this.vWorkcontract.setAngestelltTeam(team);
		this.vWorkcontract.setEinsatzTeam(team);

		if (team != null) {
			setTitle(team.getName());
		}
	}

	@Override
	public void finished() {
		// Stays null for a new person; it is only read in the branches that handle an existing
		// person.
		String quellmodul = null;

		if(this.vPerson.getPerson() != null) {
			quellmodul = this.vPerson.getPerson().getPersonenGruppe().getQuellmodul();
		}

		// Built before any branch so that the contract and contact data can be attached to it.
		Person person = vPerson.toPerson();

		// New person: contract plus opted-in contact data, with no source module handling.
		if (this.vPerson.getPerson() == null) {
			this.vWorkcontract.create(person);
			bearbeiteRestlicheDaten(person);
		} else if (quellmodul.equals("BWM")) {
			person.setFreigabeResuemee(true);
			this.vWorkcontract.create(person);

			// Loads the BewerberStatus registered under Java constant 5 from the data server and
			// sets it on the person.
			BewerberStatus bewerberstatus = launcherInterface.getDataserver().getObjectsByJavaConstant(BewerberStatus.class, 5);
			person.setBewerberStatus(bewerberstatus);

			bearbeiteRestlicheDaten(person);
		} else if (quellmodul.equals("FLM")) {
			this.vWorkcontract.create(person);
			bearbeiteRestlicheDaten(person);
		} else if (quellmodul.equals("REM")) {
			this.vWorkcontract.create(person);
			bearbeiteRestlicheDaten(person);
		} else if (quellmodul.equals("KTM")) {
			this.vWorkcontract.create(person);
			person.setFreierkontakt(false);
			bearbeiteRestlicheDaten(person);
		} else if (quellmodul.equals("KLM")) {
			this.vWorkcontract.create(person);
			bearbeiteRestlicheDaten(person);
		}
	}

	/**
	 * Writes each contact item only when its page's use flag is set, so an unticked item is not
	 * written even if its model holds a value.
	 */
	private void bearbeiteRestlicheDaten(Person person) {
		if (wizardPanelKontaktdatenGeschaeftlich.verwendenEMail()) {
			this.vEmailGeschaeftlich.toEmail(person);
		}

		if (wizardPanelKontaktdatenGeschaeftlich.verwendenNummer()) {
			this.vTelefonnummerGeschaeftlich.toTelefonnummer(person);
		}

		if (wizardPanelKontaktdatenPrivat.verwendenEMail()) {
			this.vEmailPrivat.toEmail(person);
		}

		if (wizardPanelKontaktdatenPrivat.verwendenNummer()) {
			this.vTelefonnummerPrivat.toTelefonnummer(person);
		}

		if (wizardPanelAdressePrivat.verwenden()) {
			this.vAdresse.toAdresse(person);
		}
	}

	/**
	 * Called after createPanel; the title uses NEU when vPerson wraps no Person yet, otherwise
	 * BEARBEITEN.
	 */
	@Override
	protected void prepare() {
		if (vPerson.getPerson() == null) {
			ascWizard.setTitle(translator.translate(AbstractWizardPerson.NEU));
		} else {
			ascWizard.setTitle(translator.translate(AbstractWizardPerson.BEARBEITEN));
		}

		// The pages receive the same model instances the constructor built, so edits on one page
		// are visible to the listener and to finished.
		this.wizardPanelPersonStammdaten.setVPerson(vPerson);

		this.wizardPanelDublette.setVPerson(vPerson);

		this.wizardPanelPersonaldaten.setVPerson(vPerson);

		this.wizardPanelKontaktdatenGeschaeftlich.setVPerson(vPerson);

		this.wizardPanelKontaktdatenGeschaeftlich.setVEmail(vEmailGeschaeftlich);

		this.wizardPanelKontaktdatenGeschaeftlich.setVTelefonnummer(vTelefonnummerGeschaeftlich);

		this.wizardPanelKontaktdatenPrivat.setVPerson(vPerson);

		this.wizardPanelKontaktdatenPrivat.setVEmail(vEmailPrivat);

		this.wizardPanelKontaktdatenPrivat.setVTelefonnummer(vTelefonnummerPrivat);

		this.wizardPanelAdressePrivat.setVAdresse(vAdresse);
		this.wizardPanelAdressePrivat.setVPerson(vPerson);

		this.wizardPanelWorkcontractEintrittAustritt.setVWorkcontract(vWorkcontract);
		this.wizardPanelWorkcontractGueltigkeit.setVWorkcontract(vWorkcontract);
		this.wizardPanelWorkcontractTeam.setVWorkcontract(vWorkcontract);
		this.wizardPanelWorkcontractDaten.setVWorkcontract(vWorkcontract);
		this.wizardPanelWorkcontractZeiterfassung.setVWorkcontract(vWorkcontract);
		// The description page edits the work contract through its IBeschreibung view.
		this.wizardPanelBeschreibung.setIBeschreibung(vWorkcontract);

		// Duplicate check accepts matches only from these five groups, which are the same five
		// source modules that finished handles.
		LinkedList<Person.PERSONEN_GRUPPE> personenGruppen = new LinkedList<Person.PERSONEN_GRUPPE>();
		personenGruppen.add(Person.PERSONEN_GRUPPE.FLM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.KTM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.KLM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.REM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.BWM);
		this.wizardPanelDublette.setErlaubtePersonengruppen(personenGruppen);
	}

	/**
	 * Builds each page once and registers the list with the wizard; the fields set here are what
	 * prepare and finished rely on.
	 */
	@Override
	protected void createPanel() {
		wizardPanelPersonStammdaten = new WizardPanelPersonStammdaten(launcherInterface, true, true, true);
		wizardPanelDublette = new WizardPanelDublettenCheck(launcherInterface, moduleInterface);
		wizardPanelPersonaldaten = new WizardPanelPersonaldaten(launcherInterface);
		// The business contact page uses KontaktTyp GESCHAEFTLICH_EMAIL_PFLICHT, the private one
		// KontaktTyp.PRIVAT; both get ascWizard.
		wizardPanelKontaktdatenGeschaeftlich = new WizardPanelKontaktdaten(launcherInterface, moduleInterface, ascWizard, true, WizardPanelKontaktdaten.KontaktTyp.GESCHAEFTLICH_EMAIL_PFLICHT);
		wizardPanelKontaktdatenPrivat = new WizardPanelKontaktdaten(launcherInterface, moduleInterface, ascWizard, false, WizardPanelKontaktdaten.KontaktTyp.PRIVAT);
		wizardPanelAdressePrivat = new WizardPanelAdressePrivat(launcherInterface, moduleInterface, ascWizard);
		wizardPanelWorkcontractEintrittAustritt = new WizardPanelWorkcontractEintrittAustritt(launcherInterface, false);
		wizardPanelWorkcontractGueltigkeit = new WizardPanelWorkcontractGueltigkeit(launcherInterface);
		wizardPanelWorkcontractTeam = new WizardPanelWorkcontractTeam(launcherInterface, moduleInterface, false, false, true, ascWizard);
		wizardPanelWorkcontractDaten = new WizardPanelWorkcontractDaten(launcherInterface, false, false);
		wizardPanelWorkcontractZeiterfassung = new WizardPanelWorkcontractZeiterfassung(launcherInterface, false);
		wizardPanelBeschreibung = new WizardPanelBeschreibung(ascWizard, launcherInterface, moduleInterface);

		// The list is passed to setPanels in exactly this insertion order, person data first and
		// description last.
		wizardPanels.add(wizardPanelPersonStammdaten);
		wizardPanels.add(wizardPanelDublette);
		wizardPanels.add(wizardPanelPersonaldaten);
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

	/**
	 * Creates the listener on first call and returns the cached instance afterwards, so repeated
	 * calls yield the same object.
	 */
	private IVirtualObjectChangeListener getIVirtualObjectChangeListenerPerson() {
		if (this.listenerPerson == null) {
			this.listenerPerson = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					switch (feld) {
					// Only a change of the wrapped Person is handled; all other fields fall
					// through to default.
					case VPERSON_PERSON:
						// No person (for example after clearing a duplicate choice) empties every
						// contact model so no stale data survives into finished.
						if(WizardPersonPSM.this.vPerson.getPerson() == null) {
							WizardPersonPSM.this.vAdresse.setAdresse(null);
							WizardPersonPSM.this.vEmailPrivat.setEmail(null);
							// The geschaeftlich flags are re-applied after each reset so each
							// model keeps its role.
							WizardPersonPSM.this.vEmailPrivat.setGeschaeftlich(false);
							WizardPersonPSM.this.vEmailGeschaeftlich.setEmail(null);
							WizardPersonPSM.this.vEmailGeschaeftlich.setGeschaeftlich(true);
							WizardPersonPSM.this.vTelefonnummerPrivat.setTelefonnummer(null);
							WizardPersonPSM.this.vTelefonnummerGeschaeftlich.setTelefonnummer(null);
						} else {
							// The address model takes the person's private address and uses the
							// person's full name as name1.
							WizardPersonPSM.this.vAdresse.setAdresse(WizardPersonPSM.this.vPerson.getPerson().getPrivateAdress());
							WizardPersonPSM.this.vAdresse.setName1(WizardPersonPSM.this.vPerson.getFullName());

							// getDefaultEmail(false) fills the private model and
							// getDefaultEmail(true) the business model.
							WizardPersonPSM.this.vEmailPrivat.setEmail(WizardPersonPSM.this.vPerson.getPerson().getDefaultEmail(false));
							WizardPersonPSM.this.vEmailPrivat.setGeschaeftlich(false);
							WizardPersonPSM.this.vEmailGeschaeftlich.setEmail(WizardPersonPSM.this.vPerson.getPerson().getDefaultEmail(true));
							WizardPersonPSM.this.vEmailGeschaeftlich.setGeschaeftlich(true);

							// The private phone comes from getPrivateDefaultTelefonnummer, the
							// business phone from getDefaultTelefonNummer.
							WizardPersonPSM.this.vTelefonnummerPrivat.setTelefonnummer(WizardPersonPSM.this.vPerson.getPerson().getPrivateDefaultTelefonnummer());
							WizardPersonPSM.this.vTelefonnummerGeschaeftlich.setTelefonnummer(WizardPersonPSM.this.vPerson.getPerson().getDefaultTelefonNummer());
						}
						break;
					// Other VirtualObjectFeld changes do not touch the contact models.
					default:
						break;
					}
				}
			};
		}

		return this.listenerPerson;
	}
}
