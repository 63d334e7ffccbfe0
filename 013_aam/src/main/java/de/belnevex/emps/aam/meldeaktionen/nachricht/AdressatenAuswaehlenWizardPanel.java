/*
 * Wizard step where the user builds a list of message recipients in a one-column table. A vertical
 * button strip can add a person through a search dialog, add persons chosen from the project team,
 * or remove the selected rows. The ListTableModel is the shared state: every add path checks
 * contains first, so each person appears once. A model listener re-evaluates the wizard's next
 * button, which is enabled only while at least one recipient is listed. Components and actions are
 * built lazily by their getters.
 */
package de.belnevex.emps.aam.meldeaktionen.nachricht;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.suche.SuchePersonDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamModel;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AdressatenAuswaehlenWizardPanel extends AscWizardPanel {

    private final LauncherInterface launcher;
    private final ModuleInterface module;

    private AscTable<Person> adressatenTable;
    private ListTableModel<Person> adressatenListTableModel;

    private JMABPanel actionPanel;
    private AddPersonAction addPersonAction;
    private AddProjektTeamPersonAction addProjektTeamPersonAction;
    private RemoveAction removeAction;

    private ProjektTeamModel projektTeamModel;

    public AdressatenAuswaehlenWizardPanel(LauncherInterface launcher, ModuleInterface module) {
        super(launcher, launcher.getTranslator().translate("Adressaten wählen"));
        this.launcher = launcher;
        this.module = module;
        initLayout();
    }

    private void initLayout() {
        // Two columns, a table that fills the width and a 23-pixel button strip, in a single row
        // that fills the height.
        setLayout(new JxTableLayout(
                new double[][]{
                        {JxTableLayout.FILL, 23.0},
                        {JxTableLayout.FILL}
                }
        ));

        add(new JMABScrollPane(launcher, getAdressatenTable()), "0,0");

        add(getActionPanel(), "1,0");

        // The model starts empty, so the next button begins disabled.
        updateNextButton();
    }

    private void updateNextButton() {
        setNextButtonEnabled(!getAdressatenListTableModel().isEmpty());
    }

    /**
     * Re-evaluates the next button each time the step is shown, not only when the model changes.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        updateNextButton();
    }

    /**
     * The field is assigned before getRemoveAction runs. RemoveAction's constructor calls back
     * into this getter through handleEnabled, and the assignment makes that call return the new
     * table instead of recursing.
     */
    private AscTable<Person> getAdressatenTable() {
        if(adressatenTable == null) {
            adressatenTable = new GenericTableBuilder<Person>(launcher, launcher.getTranslator())
                    .model(getAdressatenListTableModel()).get();
            // The remove action is also the selection listener, so it enables itself only while
            // rows are selected.
            adressatenTable.getSelectionModel().addListSelectionListener(getRemoveAction());
        }
        return adressatenTable;
    }

    /**
     * A single "Adressat" column shows each person's name. The listener fires on every change to
     * the model, whether an add or a removal, and toggles the next button.
     */
    public ListTableModel<Person> getAdressatenListTableModel() {
        if(adressatenListTableModel == null) {
            adressatenListTableModel = new ListTableModel<>();
            adressatenListTableModel.addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate("Adressat"), new ColumnValue<Person>() {
                @Override
                public Object getValue(Person e) {
                    return new FormattedString(e.getName());
                }
            }));

            adressatenListTableModel.addTableModelListener(tableModelEvent -> updateNextButton());
        }
        return adressatenListTableModel;
    }

    private JMABPanel getActionPanel() {
        if(actionPanel == null) {
            actionPanel = new JMABPanel(launcher);
            actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.PAGE_AXIS));
            actionPanel.add(createButton(getAddPersonAction()));
            actionPanel.add(createButton(getAddProjektTeamPersonAction()));
            actionPanel.add(createButton(getRemoveAction()));
        }
        return actionPanel;
    }

    /**
     * Hides the action text so only the icon shows, and fixes the size to
     * UIKonstanten.BUTTON_DIMENSION.
     */
    private JMABButton createButton(Action action) {
        JMABButton button = new JMABButton(launcher, action);
        button.setHideActionText(true);
        button.setSize(UIKonstanten.BUTTON_DIMENSION);
        return button;
    }

    public AddPersonAction getAddPersonAction() {
        if(addPersonAction == null) {
            addPersonAction = new AddPersonAction();
        }
        return addPersonAction;
    }

    private class AddPersonAction extends AbstractMabAction {

        public AddPersonAction() {
            super(launcher);
            String title = launcher.getTranslator().translate("Person hinzufügen");
            putValue(Action.NAME, title);
            putValue(Action.SHORT_DESCRIPTION, title);
            putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
        }

        @Override
        public boolean hasEllipsis() {
            return false;
        }

        /**
         * The search result is read right after the dialog is constructed. A null result adds
         * nothing, and a person already in the list is skipped.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            SuchePersonDialog dialog = new SuchePersonDialog(launcher, module, getWizard(), true);
            if (dialog.getSuchergebnis() != null) {
                if (!getAdressatenListTableModel().contains(dialog.getSuchergebnis())) {
                    getAdressatenListTableModel().add(dialog.getSuchergebnis());
                }
            }
        }
    }

    public AddProjektTeamPersonAction getAddProjektTeamPersonAction() {
        if(addProjektTeamPersonAction == null) {
            addProjektTeamPersonAction = new AddProjektTeamPersonAction();
        }
        return addProjektTeamPersonAction;
    }

    private class AddProjektTeamPersonAction extends AbstractMabAction {

        public AddProjektTeamPersonAction() {
            super(launcher);
            String title = launcher.getTranslator().translate("Person aus Projektteam hinzufügen");
            putValue(Action.NAME, title);
            putValue(Action.SHORT_DESCRIPTION, title);
            putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getTeamExtern());
        }

        @Override
        public boolean hasEllipsis() {
            return false;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The table is sortable and auto-filtered. Its settings are stored in the module's
            // properties under this action's canonical class name, and its column layout is not
            // saved.
            AscTable<ProjektTeamMember> table = new GenericTableBuilder<ProjektTeamMember>(launcher, launcher.getTranslator())
                    .model(getProjektTeamModel()).sorted(true).autoFilter()
                    .settings(launcher.getPropertiesForModule(module.getModuleName()), getClass().getCanonicalName())
                    .saveColumns(false).get();

            AdmileoDialog dialog = new AdmileoDialog(getWizard(), module, launcher);
            dialog.setTitle("Team-Mitglieder selektieren");
            dialog.setIcon(launcher.getGraphic().getIconsForPerson().getTeamExtern());
            dialog.setPreferredSize(new Dimension(800, 500));
            dialog.getMainPanel().setLayout(new BorderLayout());
            dialog.getMainPanel().add(new JMABScrollPane(launcher, table), BorderLayout.CENTER);
            dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
            // Any command closes the dialog, but only OK copies the selected members' persons into
            // the list, skipping those already present.
            dialog.addDoActionListenerList(commandAction -> {
                if(CommandActions.OK.equals(commandAction)) {
                    getPersons(table.getSelectedObjects())
                            .stream()
                            .distinct()
                            .filter(person -> !getAdressatenListTableModel().contains(person))
                            .forEach(person -> getAdressatenListTableModel().add(person));
                }
                dialog.setVisible(false);
                dialog.dispose();
            });

            // A double-click acts like OK: it adds the current selection and closes the dialog
            // without the button.
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if(e.getClickCount() == 2) {
                        getPersons(table.getSelectedObjects())
                                .stream()
                                .distinct()
                                .filter(person -> !getAdressatenListTableModel().contains(person))
                                .forEach(person -> getAdressatenListTableModel().add(person));
                        dialog.setVisible(false);
                        dialog.dispose();
                    }
                }
            });

            dialog.pack();
            dialog.setVisible(true);
        }
    }

    /**
     * Each team member expands to its own person if set, otherwise to all persons of its team,
     * otherwise to nothing. The results are flattened, duplicates are dropped, and persons already
     * listed are filtered out. Example: member A as a person plus a team {A, B}, with B already
     * listed, gives [A].
     */
    private List<Person> getPersons(List<ProjektTeamMember> projektTeamMembers) {
        return projektTeamMembers.stream()
                .map(teamMember -> {
                    List<Person> res = Collections.emptyList();
                    if(teamMember.getThePerson() != null) {
                        res = Collections.singletonList(teamMember.getThePerson());
                    } else if(teamMember.getTheTeam() != null) {
                        res = teamMember.getTheTeam().getAllPersonen();
                    }
                    return res;
                }).flatMap(Collection::stream)
                .distinct()
                .filter(person -> !getAdressatenListTableModel().contains(person))
                .collect(Collectors.toList());
    }

    private RemoveAction getRemoveAction() {
        if(removeAction == null) {
            removeAction = new RemoveAction();
        }
        return removeAction;
    }

    /**
     * One object serves as both the button action and the table's selection listener, keeping the
     * enabled state tied to the selection.
     */
    private class RemoveAction extends AbstractMabAction implements ListSelectionListener {

        public RemoveAction() {
            super(launcher);
            String title = launcher.getTranslator().translate("Selektierte Adressaten löschen");
            putValue(Action.NAME, title);
            putValue(Action.SHORT_DESCRIPTION, title);
            putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());

            handleEnabled();
        }

        private void handleEnabled() {
            setEnabled(!getAdressatenTable().getSelectedObjects().isEmpty());
        }

        @Override
        public boolean hasEllipsis() {
            return false;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Removes every selected person in one call. The model listener then updates the next
            // button, so removing the last recipient disables it.
            getAdressatenListTableModel().removeAll(getAdressatenTable().getSelectedObjects());
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            handleEnabled();
        }

    }

    /**
     * Created once and reused across openings of the team dialog. Columns are added in the order
     * name, team, element icon, element number, role, phone.
     */
    public ProjektTeamModel getProjektTeamModel() {
        if (projektTeamModel == null) {
            projektTeamModel = new ProjektTeamModel(launcher, 4, false);

            projektTeamModel.addColumn(projektTeamModel.getColumnDelegateName());
            projektTeamModel.addColumn(projektTeamModel.getColumnDelegateTeam());
            projektTeamModel.addColumn(projektTeamModel.getColumnDelegateElementIcon());
            projektTeamModel.addColumn(projektTeamModel.getColumnDelegateElementNummer());
            projektTeamModel.addColumn(projektTeamModel.getColumnDelegateRolle());
            projektTeamModel.addColumn(projektTeamModel.getColumnDelegateTelefon());
        }

        return projektTeamModel;
    }
}
