/*
 * Runs a wizard that creates a contact person and, depending on the company choice, also a new
 * address or a new company. createPanel builds the six panels and fixes their step order, and
 * prepare then binds them to the shared vPerson, vFirma and vAdresse objects, so it relies on
 * createPanel having filled the panel fields first. A single change listener on person and company
 * switches the company and address panels on or off as the access type and company choice change.
 * finished reads the same three objects back and turns the person into a contact person.
 */
package de.belnevex.emps.ktm.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AbstractWizardPerson;
import de.belnevex.emps.base.ui.model.VAdresse;
import de.belnevex.emps.base.ui.model.VFirma;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelAdressePrivat;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelDublettenCheck;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelFirmaAnlegen;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelFirmaAuswahl;
import de.belnevex.emps.base.ui.wizardPanel.WizardPanelPersonStammdaten;
import de.belnevex.emps.ktm.panel.WizardPanelKTMKontakttyp;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.util.LinkedList;

public class WizardPersonKTM extends AbstractWizardPerson {
    private WizardPanelPersonStammdaten wizardPanelPersonStammdaten;
    private WizardPanelKTMKontakttyp wizardPanelKTMKontakttyp;
    private WizardPanelAdressePrivat wizardPanelAdresse;
    private WizardPanelFirmaAuswahl wizardPanelFirmaAuswahl;
    private WizardPanelFirmaAnlegen wizardPanelFirmaAnlegen;

	/**
	 * Created once in the constructor, handed to the panels in prepare and read back in finished,
	 * so every panel edits the same three instances.
	 */
	private final VPerson vPerson;
    private final VFirma vFirma;
    private final VAdresse vAdresse;
	private WizardPanelDublettenCheck wizardPanelDublettenCheck;
    /**
     * Created lazily by getIVirtualObjectChangeListenerPerson, so both registrations in the
     * constructor receive the same listener instance.
     */
    private IVirtualObjectChangeListener listener;

    public WizardPersonKTM(LauncherInterface launcherInterface,
            ModuleInterface moduleInterface) {
        super(launcherInterface, moduleInterface);

        this.vPerson = new VPerson(launcherInterface);
        this.vFirma = new VFirma(launcherInterface);
        this.vAdresse = new VAdresse();

        // Registering on both objects means a change to the person's access type or to the company
        // choice re-evaluates which panels are active.
        this.vFirma.addIVirtualObjectChangeListener(getIVirtualObjectChangeListenerPerson());
        this.vPerson.addIVirtualObjectChangeListener(getIVirtualObjectChangeListenerPerson());
    }

    @Override
    public void finished() {
    	// With no company choice recorded, finished returns without creating an address, company
    	// or contact person.
    	if (this.vFirma.getAuswahl() == null) {
    		return;
    	}
    	switch (this.vFirma.getAuswahl()) {
            // Without a company, the person is attached straight to the newly created address.
            case OHNE:
                Adresse adresseOhne = vAdresse.create(launcherInterface);
                this.vPerson.toAnsprechpartnerKTM(adresseOhne);

                break;
            case NEU:
                // The address must exist before the company, because vFirma.create takes it as an
                // argument; the company also takes over the person's access type.
                Adresse adresseNeu = this.vAdresse.create(launcherInterface);
                Company company = this.vFirma.create(adresseNeu, this.vPerson.getZugriffsTyp());
                this.vPerson.toAnsprechpartnerKTM(company);

                break;
            case VORHANDEN:
                // Uses the company picked in the selection panel or set beforehand through
                // setCompany.
                this.vPerson.toAnsprechpartnerKTM(vFirma.getCompany());

                break;
            default:
        }
    }

    @Override
    protected void prepare() {
        wizardPanelPersonStammdaten.setVPerson(vPerson);
        wizardPanelDublettenCheck.setVPerson(vPerson);
        wizardPanelKTMKontakttyp.setVPerson(vPerson);
        wizardPanelFirmaAuswahl.setVFirma(vFirma);
        wizardPanelFirmaAnlegen.setVAdresse(vAdresse);
        wizardPanelAdresse.setVPerson(vPerson);
        wizardPanelAdresse.setVAdresse(vAdresse);
        
        // The duplicate check is limited to these three person groups.
        LinkedList<Person.PERSONEN_GRUPPE> personenGruppen = new LinkedList<Person.PERSONEN_GRUPPE>();
		personenGruppen.add(Person.PERSONEN_GRUPPE.KLM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.REM);
		personenGruppen.add(Person.PERSONEN_GRUPPE.BWM);
		wizardPanelDublettenCheck.setErlaubtePersonengruppen(personenGruppen);
    }

    @Override
    protected void createPanel() {
        wizardPanelPersonStammdaten = new WizardPanelPersonStammdaten(this.launcherInterface, false, false, false);
        wizardPanelDublettenCheck = new WizardPanelDublettenCheck(this.launcherInterface, this.moduleInterface);
        wizardPanelKTMKontakttyp = new WizardPanelKTMKontakttyp(this.launcherInterface);
        wizardPanelAdresse = new WizardPanelAdressePrivat(this.launcherInterface, this.moduleInterface, ascWizard, false);
        wizardPanelFirmaAuswahl = new WizardPanelFirmaAuswahl(this.launcherInterface, this.moduleInterface, ascWizard);
        wizardPanelFirmaAnlegen = new WizardPanelFirmaAnlegen(this.launcherInterface, this.moduleInterface);

        // The order of adding sets the step order: master data, duplicate check, contact type,
        // company choice, private address, new company.
        wizardPanels.add(wizardPanelPersonStammdaten);
        wizardPanels.add(wizardPanelDublettenCheck);
        wizardPanels.add(wizardPanelKTMKontakttyp);
        wizardPanels.add(wizardPanelFirmaAuswahl);
        wizardPanels.add(wizardPanelAdresse);
        wizardPanels.add(wizardPanelFirmaAnlegen);

        ascWizard.setPanels(wizardPanels);
    }

    /**
     * Preselects a company in vFirma before the wizard runs, for use by the VORHANDEN branch of
     * finished.
     */
    public void setCompany(Company company) {
    	this.vFirma.setCompany(company);
    }

    private IVirtualObjectChangeListener getIVirtualObjectChangeListenerPerson() {
        if (listener == null) {
            listener = new IVirtualObjectChangeListener() {
                @Override
                public void changed(VirtualObjectFeld feld) {
                    switch (vPerson.getZugriffsTyp()) {
                        // Public or personal contacts get the company choice step. The address
                        // step or the new-company step follows that choice. While no choice
                        // exists, both keep their previous active state.
                        case OEFFENTLICH:
                        case PERSOENLICH:
                            wizardPanelFirmaAuswahl.setActive(true);

                            if (vFirma.getAuswahl() != null) {
                                switch (vFirma.getAuswahl()) {
                                    case OHNE:
                                        wizardPanelAdresse.setActive(true);
                                        wizardPanelFirmaAnlegen.setActive(false);

                                        break;
                                    case NEU:
                                        wizardPanelAdresse.setActive(false);
                                        wizardPanelFirmaAnlegen.setActive(true);

                                        break;
                                    case VORHANDEN:
                                        wizardPanelAdresse.setActive(false);
                                        wizardPanelFirmaAnlegen.setActive(false);

                                        break;
                                    default:
                                }
                            }

                            break;
                        // Private contacts skip every company step and only enter a private
                        // address.
                        case PRIVAT:

                            wizardPanelFirmaAuswahl.setActive(false);
                            wizardPanelFirmaAnlegen.setActive(false);
                            wizardPanelAdresse.setActive(true);

                            break;
                        default:
                    }
                }
            };
        }

        return listener;
    }

}
