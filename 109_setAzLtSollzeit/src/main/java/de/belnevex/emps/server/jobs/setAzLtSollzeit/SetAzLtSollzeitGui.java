/*
 * Builds the Swing configuration panel for a scheduled job and keeps its settings in one
 * semicolon-separated string. The user sets either a date range or a number of days into the past,
 * may limit processing to a chosen list of teams, and keeps a separate list of excepted persons,
 * teams or companies. Each edit ends in geheListenerDurch, which serializes the current state
 * through getEinstellungenString and passes it to every registered StmListener.
 * setEinstellungenAsString does the reverse, parsing such a string back into the fields and
 * widgets while the isSetValues flag mutes those notifications. It relies on the widgets that
 * getKonfigurationsGUI creates, so the GUI must be built first.
 */
package de.belnevex.emps.server.jobs.setAzLtSollzeit;

import de.belnevex.adm_base.bean.IPerson3;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxPanelMultiDayDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SearchOrganisationselementPanel;
import de.belnevex.emps.base.ui.SearchTeamPanelNameKurzzeichen;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnValueCompany;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnValuePerson;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnValueTeam;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts both as the configuration GUI and, through createJobs, as the single job object it reports.
 */
public class SetAzLtSollzeitGui implements StmJobGuiInterface, UIKonstanten {

    private static final Logger log = LoggerFactory.getLogger(SetAzLtSollzeitGui.class);

    /**
     * Height of the gap row between the team search panel and the delete button in the team
     * selection layout.
     */
    private static final int GUI_SPACE = 3;
    /**
     * Shared preferred size for the team scroll pane and the exceptions scroll pane, both of which
     * sit in FILL rows of their layouts.
     */
    private static final Dimension scrollPanePrefSize = new Dimension(100, 100);

    /**
     * Created lazily by addChangeListener; each entry receives the full settings string on every
     * change.
     */
    private Collection<StmListener> listeners;

    private JxPanelMultiDayDate panelLaufzeit;
    /**
     * Start and end of the range, kept outside the date panel so they can be written to the
     * settings string and restored before the panel exists; picking a single day sets both to that
     * date.
     */
    private DateUtil startDate;
    private DateUtil endDate;

    private SearchTeamPanelNameKurzzeichen teamPanel;
    private JxTable<Team> teamTable;
    /**
     * The table and its model are built lazily in getTeamTable; the model reads teamList directly,
     * so every change to the list must be followed by fireTableDataChanged.
     */
    private TeamTablemodel modelTeamTable;
    /**
     * Selected teams in insertion order; both add paths check contains, so each team appears only
     * once.
     */
    private final List<Team> teamList = new LinkedList<>();
    private LauncherInterface launcher;
    private JButton buttonDeleteTeam;
    private JxCheckBox cbNichtAlleTeams;
    /**
     * Mirror of the checkbox value, kept so getEinstellungenString and the selection listener can
     * read it without going through the widget.
     */
    private boolean theNichtAlleTeams;
    /**
     * Optional day count; while it holds a value the date panel is disabled.
     */
    private AscTextField<Integer> textTage;

    private AscTable<OrganisationsElement> table;
    /**
     * Holds the exceptions shown in the table; any change to this model notifies the listeners.
     */
    private ListTableModel<OrganisationsElement> tablemodelAusnahmen;

    /**
     * Created lazily by their getters so the table selection listener and the scroll pane buttons
     * share one instance of each.
     */
    private ActionLoeschen actionLoeschen;
    private ActionZuweisen actionZuweisen;

    private Translator translator;
    private ModuleInterface moduleInterface;

    /*
     * Unterdrückt die Benachrichtigung der Listener während setEinstellungenAsString
     */
    private boolean isSetValues = false;

    /**
     * Creates the list on first use; a listener added twice is also notified twice.
     */
    @Override
    public void addChangeListener(final StmListener stmListener) {
        if (listeners == null) {
            listeners = new LinkedList<>();
        }
        listeners.add(stmListener);
    }

    /**
     * Builds and wires all widgets, then returns the root panel with five rows: date range, day
     * count, team checkbox, team selection and exceptions. Dates restored earlier by
     * setEinstellungenAsString are pushed into the new date panel.
     */
    @Override
    public Component getKonfigurationsGUI(@SuppressWarnings("hiding") final ModuleInterface moduleInterface,
            final LauncherInterface aLauncher,
            final StmJob aStmJob) {
        this.moduleInterface = moduleInterface;
        launcher = aLauncher;
        translator = launcher.getTranslator();
        final JMABPanel thePanel = new JMABPanel(launcher);
        final JMABPanel theSelectTeamPanel = new JMABPanel(launcher);
        theSelectTeamPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Wähle Teams")));
        JFrame frame = null;
        // Walks up the parent chain looking for an enclosing JFrame; a freshly created panel
        // usually has no parent yet, in which case the launcher frame below is used.
        for (Component component = thePanel; frame == null && component != null; component = component.getParent()) {
            if (component instanceof JFrame) {
                frame = ((JFrame) component);
            }
        }
        if (frame == null) {
            frame = launcher.getFrame();
        }

        panelLaufzeit = new JxPanelMultiDayDate(frame, translator.translate("Laufzeit von"), translator.translate("bis"),
                launcher.getGraphic(), launcher.getColors(), launcher.getDataserver().getLoggedOnUser().getWorkingDayModel(),
                launcher.getTranslator(), aLauncher);

        // Dates already restored from a settings string take priority; otherwise, if the panel has
        // no dates of its own, both ends default to the current day.
        if ((endDate != null) && (startDate != null)) {
            panelLaufzeit.setDate(startDate, endDate);
            panelLaufzeit.setDateFrom(startDate);
            panelLaufzeit.setDateTo(endDate);
        }
        else
            if ((panelLaufzeit.getEndDate() == null) && (panelLaufzeit.getStartDate() == null)) {
                panelLaufzeit.setDate(new DateUtil(), new DateUtil());
                endDate = new DateUtil();
                startDate = new DateUtil();
                panelLaufzeit.setDateFrom(startDate);
                panelLaufzeit.setDateTo(endDate);
            }
        panelLaufzeit.setEnabled(true);
        // Each selection writes the chosen dates back into the fields and the panel, then notifies
        // the listeners. Picking a single date gives a one-day range, with start and end both set
        // to that date.
        panelLaufzeit.addChangeListener(new DateListener() {

            @Override
            public void itemDateSelected(final DateUtil date) {
                startDate = date;
                endDate = date;

                panelLaufzeit.setDate(startDate, endDate);
                panelLaufzeit.setDateFrom(startDate);
                panelLaufzeit.setDateTo(endDate);
                geheListenerDurch();
            }

            @Override
            public void itemDateSelected(final DateUtil from, final DateUtil to) {
                startDate = from;
                endDate = to;

                panelLaufzeit.setDate(startDate, endDate);
                panelLaufzeit.setDateFrom(startDate);
                panelLaufzeit.setDateTo(endDate);
                geheListenerDurch();
            }
        });

        textTage = new TextFieldBuilderInteger(launcher, translator).caption(translator.translate("Tage in die Vergangenheit")).get();
        // A committed value disables the date range and an emptied field enables it again, so the
        // date panel is editable only while no day count is given.
        textTage.addCommitListener(new CommitListener<Integer>() {
            @Override
            public void valueCommited(final AscTextField<Integer> textField) {
                panelLaufzeit.setEnabled(textField.getValue() == null);
                geheListenerDurch();
            }
        });

        cbNichtAlleTeams = new JxCheckBox(launcher, translator.translate("nur Teams aus der Liste beachten"),
                launcher.getTranslator());
        // Updates theNichtAlleTeams before the settings string is built, because
        // getEinstellungenString reads the field and not the checkbox.
        cbNichtAlleTeams.addActionListener(l -> {
            theNichtAlleTeams = cbNichtAlleTeams.getValue();
            enableSelectTeamPanel(cbNichtAlleTeams.getValue());
            geheListenerDurch();
        });

        teamPanel = new SearchTeamPanelNameKurzzeichen(launcher.getFrame(), translator.translate("Team hinzufügen"),
                moduleInterface, launcher);
        // Picking a team that is already in the list is ignored and triggers no notification.
        teamPanel.addSearchListener(new SearchListener<Team>() {
            @Override
            public void objectChanged(final Team theTeam) {
                if (!teamList.contains(theTeam)) {
                    teamList.add(theTeam);
                    modelTeamTable.fireTableDataChanged();
                    geheListenerDurch();
                }
            }
        });

        final Icon icon = launcher.getGraphic().getIconsForNavigation().getDelete();
        buttonDeleteTeam = new JButton(translator.translate("Lösche Team aus Liste"), icon);
        // Does nothing when no row is selected; removing a team refreshes the table and
        // republishes the settings.
        buttonDeleteTeam.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (teamTable.getSelectedObject() != null) {
                    teamList.remove(teamTable.getSelectedObject());
                    modelTeamTable.fireTableDataChanged();
                    geheListenerDurch();
                }
            }
        });

        teamTable = getTeamTable();
        // The selection drives the delete button only while the team restriction is on, so a
        // disabled team panel keeps its button state.
        teamTable.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                if (theNichtAlleTeams) {
                    buttonDeleteTeam.setEnabled(teamTable.getSelectedObject() != null);
                }
            }
        });
        // Matches the button to the current selection, so it is disabled when nothing is selected.
        buttonDeleteTeam.setEnabled(teamTable.getSelectedObject() != null);

        // One column whose rows hold the team scroll pane (filling), the search panel, a GUI_SPACE
        // gap and the delete button, which match the "0,0", "0,1" and "0,3" constraints below.
        final double sizes2[][] = { { TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED, GUI_SPACE,
                TableLayout.PREFERRED } };
        theSelectTeamPanel.setLayout(new TableLayout(sizes2));
        final JMABScrollPane scrollPane = new JMABScrollPane(launcher, teamTable);
        scrollPane.setPreferredSize(scrollPanePrefSize);
        theSelectTeamPanel.add(scrollPane, "0,0");
        theSelectTeamPanel.add(teamPanel, "0,1");
        theSelectTeamPanel.add(buttonDeleteTeam, "0,3");

        // Five rows match the five components added below; the team selection and exceptions rows
        // share the remaining height.
        final double sizes[][] = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                TableLayout.FILL, TableLayout.FILL } };
        thePanel.setLayout(new JxTableLayout(sizes));
        thePanel.setBorder(
                BorderFactory.createTitledBorder(translator.translate("Erstelle Manuelle Buchungen lt. Sollzeit")));
        thePanel.add(panelLaufzeit, "0,0");
        thePanel.add(textTage, "0,1");
        thePanel.add(cbNichtAlleTeams, "0,2");
        thePanel.add(theSelectTeamPanel, "0,3");
        thePanel.add(getPanelAusnahmen(), "0,4");
        return thePanel;
    }

    /**
     * Wraps the exceptions table in a scroll pane whose add and delete buttons run ActionZuweisen
     * and ActionLoeschen. It also adds an Excel export button for the same table, whose sheet gets
     * the translated name "Personen".
     */
    private Component getPanelAusnahmen() {
        final JMABPanel panel = new JMABPanel(launcher);
        panel.setBorder(new TitledBorder(launcher.getTranslator().translate("Ausnahmen")));

        final ScrollpaneWithButtons scroll =
                new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(),
                        launcher.getTranslator().translate("Ausnahmen"), getTableAusnahmen());
        scroll.setPreferredSize(scrollPanePrefSize);
        scroll.setAction(ScrollpaneWithButtons.Button.ADD, getActionZuweisen());
        scroll.setAction(ScrollpaneWithButtons.Button.DELETE, getActionLoeschen());

        final TableExcelExportButton buttonExcel = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
        // getTableAusnahmen is lazy, so this call and the ones around it all get the same table
        // instance.
        buttonExcel.setTableOfInteresst(getTableAusnahmen());
        buttonExcel.setTableModelExcelCreator(new TableModelExcelCreator(getTableAusnahmen(), launcher,
                launcher.getTranslator().translate("Ausnahmen"), launcher.getTranslator().translate("Ausnahmen")));
        buttonExcel.setSheetname(launcher.getTranslator().translate("Personen"));
        scroll.addAction(buttonExcel.getAction());

        panel.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
        panel.add(scroll, "0,0");
        return panel;
    }

    /**
     * Lazily creates one shared instance; the exceptions table selection listener feeds it the
     * selected rows.
     */
    public ActionLoeschen getActionLoeschen() {
        if (actionLoeschen == null) {
            actionLoeschen = new ActionLoeschen(moduleInterface, launcher);
        }
        return actionLoeschen;
    }

    /**
     * Lazily creates one shared instance, which serves as the scroll pane's add button action.
     */
    public ActionZuweisen getActionZuweisen() {
        if (actionZuweisen == null) {
            actionZuweisen = new ActionZuweisen(moduleInterface, launcher);
        }
        return actionZuweisen;
    }

    /**
     * Builds the exceptions table on the first call and returns that same instance afterwards.
     */
    private AscTable<OrganisationsElement> getTableAusnahmen() {
        if (table == null) {
            table = new GenericTableBuilder(launcher, launcher.getTranslator()).model(getModelAusnahmen()).autoFilter().sorted(false)
                    .get();
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            // Each selection change hands the selected rows to the delete action, which enables
            // itself only when that selection is not empty.
            table.getSelectionModel()
                    .addListSelectionListener(e -> getActionLoeschen().setObjects((table.getSelectedObjects())));

            final AbstractKontextMenueEMPS<OrganisationsElement> kontextMenue =
                    new AbstractKontextMenueEMPS<OrganisationsElement>(moduleInterface.getFrame(), moduleInterface, launcher) {

                        @Override
                        protected void kontextMenue(final Object obj, final int x, final int y) {}
                    };
            kontextMenue.setParent(table);
        }
        return table;
    }

    /**
     * Builds the exceptions model once, with a Name column, a Typ column and a listener that
     * republishes the settings on every model change.
     */
    private ListTableModel<OrganisationsElement> getModelAusnahmen() {
        if (tablemodelAusnahmen == null) {
            tablemodelAusnahmen = new ListTableModel<>();
            tablemodelAusnahmen.addColumn(
                    new ColumnDelegate(FormattedString.class, translator.translate("Name"), new ColumnValue<OrganisationsElement>() {

                        @Override
                        public Object getValue(final OrganisationsElement e) {

                            // Picks the column helper by the element's runtime type and gives it
                            // the element itself through an identity accessor. An element that is
                            // not a Person, Team or Company shows no name.
                            if (e instanceof Person) {
                                final Person person = (Person) e;
                                final ColumnValuePerson<Person> columnValuePerson =
                                        new ColumnValuePerson<Person>() {
                                            @Override
                                            public IPerson3 getPerson(final Person e) {
                                                return e;
                                            }
                                        };
                                return columnValuePerson.getValue(person);
                            }
                            else
                                if (e instanceof Team) {
                                    final Team team = (Team) e;
                                    final ColumnValueTeam<Team> columnValueTeam = new ColumnValueTeam<Team>() {
                                        @Override
                                        public Team getTeam(final Team e) {
                                            return e;
                                        }
                                    };
                                    return columnValueTeam.getValue(team);
                                }
                                else
                                    if (e instanceof Company) {
                                        final Company company = (Company) e;
                                        final ColumnValueCompany<Company> columnValueCompany =
                                                new ColumnValueCompany<Company>() {
                                                    @Override
                                                    public Company getCompany(final Company e) {
                                                        return e;
                                                    }
                                                };
                                        return columnValueCompany.getValue(company);
                                    }
                            return null;
                        }

                        @Override
                        public String getTooltipText(final OrganisationsElement e) {
                            return super.getTooltipText(e);
                        }
                    }));

            tablemodelAusnahmen.addColumn(
                    new ColumnDelegate(String.class, translator.translate("Typ"), new ColumnValue<OrganisationsElement>() {
                        @Override
                        public Object getValue(final OrganisationsElement e) {
                            // The Typ column shows the element's getKlassenname as text.
                            return e.getKlassenname().toString();
                        }
                    }));
            // Fires for additions from the assign dialog, removals by the delete action and the
            // clear in setEinstellungenAsString; isSetValues mutes that last one.
            tablemodelAusnahmen.addTableModelListener(e -> geheListenerDurch());
        }
        return tablemodelAusnahmen;
    }

    /**
     * Sends the current settings string to each listener unless a restore is in progress. It
     * iterates listeners directly, so addChangeListener must have run before the first edit.
     */
    private void geheListenerDurch() {
        if (!isSetValues) {
            for (final StmListener listener : listeners) {
                listener.fireEinstellungChanged(getEinstellungenString());
            }
        }
    }

    /**
     * Public and lazy, so getKonfigurationsGUI and setEinstellungenAsString reach the same model
     * and table; the canonical class name passed last keys the table's configuration properties.
     */
    public JxTable<Team> getTeamTable() {
        if (modelTeamTable == null) {
            modelTeamTable = new TeamTablemodel(Team.class, null, launcher);
        }
        if (teamTable == null) {
            teamTable = new JxTable<>(launcher, modelTeamTable, false,
                    // Properties der Tabellenkonfiguration sind klassenspezifisch
                    SetAzLtSollzeitGui.class.getCanonicalName());
        }
        return teamTable;
    }

    /**
     * Enables or disables the team search panel and table together; the delete button changes only
     * when a row is selected, and otherwise keeps its state.
     */
    private void enableSelectTeamPanel(final boolean enabled) {
        teamPanel.setEnabled(enabled);
        teamTable.setEnabled(enabled);
        if (teamTable.getSelectedObject() != null) {
            buttonDeleteTeam.setEnabled(enabled);
        }
        teamPanel.setEnabled(enabled);
    }

    /**
     * Serializes the state as six fields, each followed by ';': day count, start time, end time,
     * team ids, the checkbox flag and exception ids, with each id followed by '-'. For example, 5
     * days, times 1000 and 2000, teams 7 and 9, flag true and exception 12 give
     * "5;1000;2000;7-9-;true;12-;". A missing value leaves its field empty, so the field positions
     * stay fixed.
     */
    private synchronized String getEinstellungenString() {
        final StringBuilder sb = new StringBuilder();

        if (textTage.getValue() != null) {
            sb.append(textTage.getValue().toString());
        }

        sb.append(";");
        if (startDate != null) {
            // Written as DateUtil's getTime value, which setEinstellungenAsString passes back to
            // the DateUtil(long) constructor.
            sb.append(startDate.getTime());
        }
        sb.append(";");
        if (endDate != null) {
            sb.append(endDate.getTime());
        }
        sb.append(";");
        if (!teamList.isEmpty()) {
            teamList.forEach(t -> sb.append(t.getId()).append("-"));
        }
        sb.append(";");
        sb.append(Boolean.toString(theNichtAlleTeams));
        sb.append(";");
        final ListTableModel<OrganisationsElement> modelAusnahmen = getModelAusnahmen();
        if (!modelAusnahmen.isEmpty()) {
            modelAusnahmen.forEach(o -> sb.append(o.getId()).append("-"));
        }
        sb.append(";");
        return sb.toString();
    }

    /**
     * Names SetAzLtSollzeitStart, by canonical name, as the job this configuration belongs to.
     */
    @Override
    public String getKonfigurationsJobName() {

        return SetAzLtSollzeitStart.class.getCanonicalName();
    }

    @Override
    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Parses a string in the format of getEinstellungenString back into the fields and widgets,
     * replacing the team and exception lists. Any exception, whether from an unparsable number or
     * from widgets not built yet, is logged and ends the restore early; fields parsed up to that
     * point keep their new values.
     */
    @Override
    public void setEinstellungenAsString(final String einstellungen) {
        isSetValues = true;
        try {
            if (einstellungen != null) {
                // String.split drops trailing empty fields, so ";1000;2000;;false;;" yields five
                // elements. The empty exceptions field is then missing, and the length checks
                // below treat it as absent.
                final String array[] = einstellungen.split(";");
                if (array != null) {

                    Integer tage = null;
                    // A blank first field means no day count.
                    if ((array.length >= 1) && (array[0] != null) && !array[0].trim().isEmpty()) {
                        tage = Integer.valueOf(array[0].trim());
                    }
                    else {
                        tage = null;
                    }

                    textTage.setValue(tage);
                    // Same rule as the commit listener: a day count disables the date range.
                    panelLaufzeit.setEnabled(tage == null);

                    // There is no blank check here, so an empty start or end field makes
                    // Long.valueOf throw, and the catch ends the restore.
                    if ((array.length >= 2) && (array[1] != null)) {
                        startDate = new DateUtil(Long.valueOf(array[1]).longValue());
                    }
                    else {
                        startDate = null;
                    }

                    if ((array.length >= 3) && (array[2] != null)) {
                        endDate = new DateUtil(Long.valueOf(array[2]).longValue());
                    }
                    else {
                        endDate = null;
                    }

                    // The panel receives the dates only when both ends are known.
                    if ((startDate != null) && (endDate != null)) {
                        panelLaufzeit.setDate(startDate, endDate);
                    }

                    // Clears and refreshes first, so a string without team ids leaves an empty
                    // list.
                    teamList.clear();
                    modelTeamTable.fireTableDataChanged();
                    if ((array.length >= 4) && (array[3] != null)) {
                        // Ids are separated by '-'; split drops the trailing empty entry, and the
                        // length check below skips any other empty entry.
                        final String teamIds[] = array[3].split("-");

                        if (launcher != null) {

                            final DataServer dataserver = launcher.getDataserver();
                            for (final String string : teamIds) {

                                if ((string != null) && (string.length() > 0)) {
                                    Team team = null;

                                    // Each id is resolved through the dataserver and cast to Team;
                                    // a repeated id is added only once.
                                    team = (Team) dataserver.getObject(Long.valueOf(string));

                                    if (!teamList.contains(team)) {
                                        teamList.add(team);
                                    }
                                }
                            }
                            modelTeamTable.fireTableDataChanged();
                        }
                    }

                    if ((array.length >= 5) && (array[4] != null)) {
                        // Boolean.valueOf returns true only for "true", ignoring case; any other
                        // text turns the restriction off.
                        theNichtAlleTeams = Boolean.valueOf(array[4]);
                    }
                    else {
                        theNichtAlleTeams = false;
                    }
                    // The checkbox and the team panel follow the restored flag, which is stored in
                    // the field before the widgets are updated.
                    cbNichtAlleTeams.setValue(theNichtAlleTeams);
                    enableSelectTeamPanel(theNichtAlleTeams);

                    // Exceptions are cleared before re-adding, like the team list above, so
                    // restoring replaces rather than merges.
                    getModelAusnahmen().clear();

                    /*
                     * Ausnahmen
                     */
                    if ((array.length >= 6) && (array[5] != null)) {
                        // Unlike teams, exception ids are added without a duplicate check.
                        final String ausnahmeIds[] = array[5].split("-");

                        if (launcher != null) {
                            final DataServer dataserver = launcher.getDataserver();
                            for (final String string : ausnahmeIds) {

                                if ((string != null) && (string.length() > 0)) {
                                    // Each id is resolved through the dataserver and cast to
                                    // OrganisationsElement.
                                    final OrganisationsElement organisationsElement =
                                            (OrganisationsElement) dataserver.getObject(Long.valueOf(string));

                                    getModelAusnahmen().add(organisationsElement);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (final Exception e) {
            log.error("Caught Exception", e);
        }
        // Reset after the catch, so a failed restore does not leave notifications muted.
        isSetValues = false;
    }

    /**
     * Returns this instance as the single job configuration.
     */
    @Override
    public Object[] createJobs() {
        final StmJobGuiInterface[] jobs = { this };
        return jobs;
    }

    /**
     * Team table model whose rows are the outer teamList itself.
     */
    class TeamTablemodel extends  JxEmpsTableModel<Team> {
        private static final long serialVersionUID = 1L;

        /**
         * Two columns: the team's short code, then its name.
         */
        public TeamTablemodel(final Class<Team> type, final IAbstractPersistentEMPSObject parent, final LauncherInterface launcher) {
            super(type, parent, launcher);
            addSpalte(dict.translate("Teamkurzzeichen"), null, Team.class);
            addSpalte(dict.translate("Teamname"), null, Team.class);
        }

        @Override
        protected List<Team> getData() {
            // Returns the live list, so edits made elsewhere show up after fireTableDataChanged.
            return teamList;
        }

        @Override
        protected Object getValue(final Team obj, final int col) {
            switch (col) {
                case 0:
                    return obj.getTeamKurzzeichen();
                case 1:
                    // Column 1 returns the Team object itself and leaves its display text to the
                    // table's rendering.
                    return obj;
                default:
                    return null;
            }
        }
    }

    /**
     * Add action of the exceptions scroll pane; each click opens a new dialog.
     */
    class ActionZuweisen extends DefaultMabAction {

        public ActionZuweisen(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
            super(moduleInterface.getFrame(), moduleInterface, launcher);
            final String title = translate("Organisationselement zuweisen");
            putValue(Action.NAME, title);
            putValue(Action.SMALL_ICON, getGraphic().getIconsForNavigation().getAdd());
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The Dialog constructor lays out the dialog, shows it and handles OK or cancel, so
            // nothing is kept here.
            new Dialog(getModuleInterface(), getLauncherInterface());
        }

        /**
         * Search dialog for one organisation element: OK adds the found element to the exceptions
         * model, while ESC and Abbrechen only close it.
         */
        class Dialog extends AdmileoDialog {

            private SearchOrganisationselementPanel searchPersonPanel;

            public Dialog(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
                super(moduleInterface.getFrame(), moduleInterface, launcher);
                setTitle(translate("Organisationselement zuweisen"));
                setSpaceArroundMainPanel(true);
                getMainPanel().add(getCenter(), BorderLayout.CENTER);
                setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
                addDoActionListenerList(new DoActionListener() {
                    @Override
                    public void doActionAndDispose(final CommandActions commandAction) {

                        switch (commandAction) {
                            case OK:
                                takeChanges();
                                dispose();
                                break;

                            case ESC:
                                dispose();
                                break;

                            case ABBRECHEN:
                                dispose();
                                break;

                            default:
                                break;
                        }
                    }
                });
                // Sets the OK button state from the search panel before the dialog is shown.
                setEnableStatusOkButton();
                pack();
                setVisible(true);
            }

            /**
             * Elements already in the exceptions model are passed as unwanted results, so the
             * search does not offer them again.
             */
            private Component getCenter() {
                final JMABPanel panel = new JMABPanel(getRRMHandler());
                searchPersonPanel =
                        new SearchOrganisationselementPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
                searchPersonPanel.setKtmElemente(false);
                searchPersonPanel.getSuchePersonKonfig().setArbeitnehmerueberlassung(null);
                searchPersonPanel.setIsPflichtFeld(true);
                // Each search change checks again whether OK may be pressed.
                searchPersonPanel.addSearchListener(p -> setEnableStatusOkButton());

                final Set<OrganisationsElement> bereitsZugewiesen = new HashSet<>(getModelAusnahmen());
                searchPersonPanel.setUnwantedResults(bereitsZugewiesen);

                final double[][] size = {
                        { TableLayout.PREFERRED }, // cols
                        { TableLayout.PREFERRED } }; // rows

                panel.setLayout(new JxTableLayout(size));
                panel.add(searchPersonPanel, "0,0");

                return panel;
            }

            /**
             * Adding to the model fires its listener, which republishes the settings.
             */
            private void takeChanges() {
                getModelAusnahmen().add(searchPersonPanel.getObject());
            }

            /**
             * OK is enabled only while the search panel holds a value, so takeChanges runs with a
             * chosen element.
             */
            protected void setEnableStatusOkButton() {
                setEnabledByCommand(CommandActions.OK, searchPersonPanel.hasValue());
            }

        }
    }

    /**
     * Delete action of the exceptions scroll pane; it removes the rows the table last reported as
     * selected.
     */
    class ActionLoeschen extends DefaultMabAction {

        /**
         * Latest selection from the exceptions table; while it is null or empty the action stays
         * disabled.
         */
        private List<OrganisationsElement> list;

        public ActionLoeschen(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
            super(moduleInterface.getFrame(), moduleInterface, SetAzLtSollzeitGui.this.launcher);
            final String title = translate("Organisationselement löschen");
            putValue(Action.NAME, title);
            putValue(Action.SMALL_ICON, getGraphic().getIconsForNavigation().getDelete());
            // Starts disabled until the table reports a selection.
            setObjects(null);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // Removing from the model fires its listener, so the settings are republished.
            getModelAusnahmen().removeAll(list);
        }

        /**
         * Called from the table's selection listener with the selected rows; enables the action
         * only for a non-empty list.
         */
        void setObjects(final List<OrganisationsElement> list) {
            this.list = list;
            setEnabled((list != null) && !list.isEmpty());
        }

    }
}
