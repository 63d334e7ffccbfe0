/*
 * Wizard page for the name, description and assigned resource of the new assignment. The resource
 * search is preselected from the context the wizard was opened with. It is also restricted by a
 * filter built from the plan and the calendar's shown period. On leaving the page, the chosen
 * resource is stored in the shared DataModel so later pages can react to whether it is a person.
 * write later copies all three values into the assignment.
 */
package de.belnevex.emps.pep.wizardNeuerEinsatz;

import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.treeTable.TreeNodeTeam;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.FilterSubsetPepOrganisationselementSchreibrecht;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;

import java.awt.Window;

public class WizardPanelPersonaleinsatzBasisdaten extends AscWizardPanel {

    private final AscTextField<String> textName;
    private final AscEditorPanel editorBeschreibung;
    private final AbstractSearchOrganisationselementPanel searchRessource;
    private final LauncherInterface launcher;
    private final DataModel dataModel;


    public WizardPanelPersonaleinsatzBasisdaten(Window parentWindow, ModuleInterface moduleInterface,
                                                LauncherInterface launcher, Pep pep, Object kontext, final DataModel dataModel) {
        super(launcher, launcher.getTranslator().translate("Basisdaten"));
        this.launcher = launcher;
        this.dataModel = dataModel;


        textName = new TextFieldBuilderText(launcher, launcher.getTranslator())
                .caption(launcher.getTranslator().translate("Name des Personaleinsatzes")).get();
        textName.setIsPflichtFeld(true);

        editorBeschreibung = new AscEditorPanel(launcher, launcher.getTranslator(), launcher.getGraphic());

        // Anonymous search panel whose person and team search configurations are created on first
        // request and then reused for every later search.
        searchRessource = new AbstractSearchOrganisationselementPanel(parentWindow, moduleInterface,
                launcher, true) {

            private SuchePersonKonfig personKonfig;
            private SucheTeamKonfig teamKonfig;

            protected String getTextPresentation(OrganisationsElement element2) {
                return element2.getName();
            }

            protected SuchePersonKonfig getSuchePersonKonfig() {
                if (personKonfig == null) {
                    personKonfig = new SuchePersonKonfig();
                    personKonfig.setArbeitnehmerueberlassung(null);
                }
                return personKonfig;
            }

            protected SucheTeamKonfig getSucheTeamKonfig() {
                if (teamKonfig == null) {
                    teamKonfig = new SucheTeamKonfig();
                }
                return teamKonfig;
            }
        };
        searchRessource
                .setCaption(launcher.getTranslator().translate("Ressource, die dem Einsatz zugewiesen wird"));
        searchRessource.setIsPflichtFeld(true);

        PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();

        // Limits the selectable elements to the subset defined by the plan's team id, the module
        // key M_PEP, the calendar's start and end, and the rights user's id. These values are
        // captured once at construction, so a later calendar change does not alter the filter.
        searchRessource
                .setFilterSubset(new FilterSubsetPepOrganisationselementSchreibrecht(
                        personaleinsatzplanDaten.getTeamId(), "M_PEP", pep.getPanelKalender().getStart(),
                        pep.getPanelKalender().getEnde(), launcher.getRechteUser().getId()));

        // Preselection works as follows: a team node yields its team, a person context yields that
        // person, and anything else, including null, falls back to the Pep's team.
        if (kontext instanceof TreeNodeTeam) {
            TreeNodeTeam treeNodeTeam = (TreeNodeTeam) kontext;
            Team team = (Team) treeNodeTeam.getUserObject().getRealObject();
            searchRessource.setObject(team);
        } else if (kontext instanceof IPepPerson) {
            IPepPerson iPepPerson = (IPepPerson) kontext;
            Person person = iPepPerson.getPerson();
            searchRessource.setObject(person);
        } else {
            searchRessource.setObject(pep.getTeam());
        }

        // The layout has one column: the name and search rows take their preferred height, while
        // the description editor fills the remaining space.
        double[][] size = { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED } };

        setLayout(new JxTableLayout(size));

        add(textName, "0,0");
        add(editorBeschreibung, "0,1");
        add(searchRessource, "0,2");
    }

    @Override
    public void onActivate() {
        super.onActivate();

        UiUtils.addListenerOnPflichtfelder(this,
                () -> setNextButtonEnabled(getNextButtonEnabled()));
    }

    public void write(PersonaleinsatzSerializable personaleinsatzSerializable){
        personaleinsatzSerializable.setName(textName.getValue());
        personaleinsatzSerializable.setBeschreibung(editorBeschreibung.getTextOrNull());
        // getObject returns a plain object, which must implement IPersonalEinsatzRessource or the
        // cast throws a ClassCastException.
        personaleinsatzSerializable.setRessource((IPersonalEinsatzRessource) searchRessource.getObject());
    }

    /**
     * Recomputes whether every mandatory field, here the name and the resource, has a value,
     * applies the result to the next button and returns it.
     */
    protected boolean getNextButtonEnabled() {
        boolean haveAllPflichtfelderAValue = UiUtils.haveAllPflichtfelderAValue(this);
        setNextButtonEnabled(haveAllPflichtfelderAValue);
        return haveAllPflichtfelderAValue;
    }

    @Override
    public boolean nextButtonTriggered() {
        // The resource is stored before the base check runs, so the DataModel holds the current
        // choice even when that check refuses to advance. The period page reads it to decide
        // whether percentage effort is allowed.
        dataModel.setPersonalEinsatzRessource((IPersonalEinsatzRessource) searchRessource.getObject());
        return super.nextButtonTriggered();
    }
}
