/*
 * A document-modal dialog that lists a project's assignments which need an information mail that
 * has not yet been sent. Buttons can send or acknowledge the mail, or select the assignment in the
 * planner. The dialog registers itself as a listener on every listed assignment. When one of three
 * mail-related attributes changes, it reloads the whole list from the project. Listeners are
 * removed before each reload and on close. The panel, table, model and icons are built lazily on
 * first use.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.icons.IconsForProjects;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.pjp.action.InfoMailGui;
import de.belnevex.emps.pjp.action.QuitInformationsMailAction;
import de.belnevex.emps.pjp.action.SendInformationsMailAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

public class OffeneInfopflichtZuordnungen extends AdmileoDialog implements EMPSObjectListener {

    private ScrollpaneWithButtons tablePanel;
    private AscTable<IAbstractAPZuordnung> table;
    private ListTableModel<IAbstractAPZuordnung> tableModel;
    private IconsForProjects iconsForProjects;

    private final PJPGui gui;

    /**
     * The project being shown. attributeChanged uses it to reload the list.
     */
    private ProjektElement projekt;

    public OffeneInfopflichtZuordnungen(PJPGui gui, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
            ProjektElement projekt) {
        super(gui, moduleInterface, launcherInterface);
        this.gui = gui;
        getMainPanel().setLayout(new BorderLayout());
        // The template is translated before formatting, so a translation must keep the %s
        // placeholder. The placeholder receives the full project number and name.
        JLabel infoLabel =
                new JLabel(
                        String.format(translate(
                                "<html>Im Projekt <b>%s</b> sind informationspflichtige<br>Ressourcenzuordnungen vorhanden, für die noch keine Informations-<br>meldung versendet wurde.</html>"),
                                projekt.getProjektNummerFull() + " " + projekt.getName()));
        infoLabel.setBorder(UIKonstanten.SPACE_BORDER);
        this.getMainPanel().add(infoLabel, BorderLayout.NORTH);
        this.getMainPanel().add(getTablePanel(), BorderLayout.CENTER);

        this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
        this.addDoActionListenerList((commandAction) -> {
            // Every listed assignment is detached before dispose, so none of them keeps calling
            // back into the closed dialog.
            getTableModel().forEach(z -> z.removeEMPSObjectListener(this));
            dispose();
        });

        // DOCUMENT_MODAL blocks only the windows of the owner's document hierarchy, not the whole
        // application.
        this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

        setProjektElement(projekt);

        this.pack();
        // The fixed 500x400 size replaces the size computed by pack.
        setSize(new Dimension(500, 400));
    }

    /**
     * The order of steps matters. Listeners come off the old rows before the clear, the new rows
     * are loaded, and only then are listeners attached. Reversing the first two steps would leave
     * the old rows still calling back.
     */
    public void setProjektElement(ProjektElement projekt) {
        this.projekt = projekt;
        this.setTitle(translate("Offene informationspflichtige Ressourcen-Zuordnungen"),
                projekt.getProjektNummerFull() + " " + projekt.getName());
        getTableModel().forEach(z -> z.removeEMPSObjectListener(this));
        getTableModel().clear();
        getTableModel().addAll(projekt.getAllOffeneInfopflichtigeZuordnungen());
        getTableModel().forEach(z -> z.addEMPSObjectListener(this));

    }

    private Component getTablePanel() {
        if (tablePanel == null) {
            // The panel is built only once. Later calls return the same instance with its actions
            // already attached.
            tablePanel = new ScrollpaneWithButtons(getRRMHandler(), 1,
                    getTranslator(), getGraphic(), translate("Zuordnung"), getTable());
            // Each mail action receives an adapter that reports the table's current selection,
            // uses this dialog as the parent window, and maps its selection hook onto the table's
            // list selection.
            tablePanel.addAction(new SendInformationsMailAction(new InfoMailGui() {

                @Override
                public List<IAbstractAPZuordnung> getSelectedZuordnungen() {
                    return getTable().getSelectedObjects();
                }

                @Override
                public Window getParentWindow() {
                    return OffeneInfopflichtZuordnungen.this;
                }

                @Override
                public ModuleInterface getModuleInterface() {
                    return OffeneInfopflichtZuordnungen.this.getModuleInterface();
                }

                @Override
                public LauncherInterface getLauncher() {
                    return OffeneInfopflichtZuordnungen.this.getLauncherInterface();
                }

                @Override
                public void addTreeSelectionListener(Runnable runnable) {
                    // The runnable runs on every list selection event, including intermediate
                    // adjusting events.
                    getTable().getSelectionModel().addListSelectionListener(e -> runnable.run());
                }
            }));
            tablePanel.addAction(new QuitInformationsMailAction(new InfoMailGui() {

                @Override
                public List<IAbstractAPZuordnung> getSelectedZuordnungen() {
                    return getTable().getSelectedObjects();
                }

                @Override
                public Window getParentWindow() {
                    return OffeneInfopflichtZuordnungen.this;
                }

                @Override
                public ModuleInterface getModuleInterface() {
                    return OffeneInfopflichtZuordnungen.this.getModuleInterface();
                }

                @Override
                public LauncherInterface getLauncher() {
                    return OffeneInfopflichtZuordnungen.this.getLauncherInterface();
                }

                @Override
                public void addTreeSelectionListener(Runnable runnable) {
                    getTable().getSelectionModel().addListSelectionListener(e -> runnable.run());
                }
            }));
            AbstractAction selectAction = new AbstractAction(
                    "", getLauncherInterface().getIconsForModul("PJP").scaleIcon16x16()) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    selectInPJP();
                }
            };
            selectAction.putValue(AbstractAction.SHORT_DESCRIPTION, translate("Im Projekt-Planer selektieren"));

            tablePanel.addAction(selectAction);

            ListSelectionListener listener = e -> {
                // The action is enabled only when exactly one row is selected. The direct call
                // with null sets the starting state, and the lambda ignores the event, so null is
                // acceptable here.
                selectAction.setEnabled(getTable().getSelectedRowCount() == 1);
            };
            getTable().getSelectionModel().addListSelectionListener(listener);
            listener.valueChanged(null);

        }
        return tablePanel;
    }

    private AscTable<IAbstractAPZuordnung> getTable() {
        if (table == null) {
            table = new GenericTableBuilder<IAbstractAPZuordnung>(getRRMHandler(), getTranslator()).sorted(false)
                    .autoFilter().model(getTableModel()).get();

            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A left double-click does the same as the select button, but it does not
                    // check how many rows are selected.
                    if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                        selectInPJP();
                    }
                }

            });
        }
        return table;
    }

    private ListTableModel<IAbstractAPZuordnung> getTableModel() {
        if (tableModel == null) {
            tableModel = new ListTableModel<>();
            // There are five columns: work package icon, number, name, resource and planned hours.
            // Each value is read afresh from the assignment whenever a cell is requested.
            tableModel.addColumn(new ColumnDelegate<IAbstractAPZuordnung>(Icon.class, "", new ColumnValue<IAbstractAPZuordnung>() {

                @Override
                public Object getValue(IAbstractAPZuordnung e) {
                    return getIcons().getIconFor(e.getArbeitspaket());
                }

            }));

            tableModel.addColumn(new ColumnDelegate<IAbstractAPZuordnung>(String.class, translate("AP-Nummer"),
                    new ColumnValue<IAbstractAPZuordnung>() {

                        @Override
                        public Object getValue(IAbstractAPZuordnung e) {
                            return e.getArbeitspaket().getNummerFull();
                        }

                    }));
            tableModel.addColumn(new ColumnDelegate<IAbstractAPZuordnung>(String.class, translate("AP-Name"),
                    new ColumnValue<IAbstractAPZuordnung>() {

                        @Override
                        public Object getValue(IAbstractAPZuordnung e) {
                            return e.getArbeitspaket().getName();
                        }

                    }));
            tableModel.addColumn(new ColumnDelegate<IAbstractAPZuordnung>(String.class, translate("Ressource"),
                    new ColumnValue<IAbstractAPZuordnung>() {

                        @Override
                        public Object getValue(IAbstractAPZuordnung e) {
                            return getRessourcenName(e.getZugewieseneRessource());
                        }

                    }));
            tableModel.addColumn(new ColumnDelegate<IAbstractAPZuordnung>(Duration.class, translate("Planstunden"),
                    new ColumnValue<IAbstractAPZuordnung>() {

                        @Override
                        public Object getValue(IAbstractAPZuordnung e) {
                            return e.getPlanStunden();
                        }

                    }));
        }
        return tableModel;
    }

    /**
     * Gibt den Namen zurueck, bei Teams noch davor das Kuerzel
     */
    protected String getRessourcenName(OrganisationsElement element) {
        // For a team, the short code comes before the name: code "QA" and name "Test" give "QA
        // Test". Other elements return only their name.
        if (element instanceof Team) {
            Team team = (Team) element;
            return team.getTeamKurzzeichen() + " " + team.getName();
        } else {
            return element.getName();
        }
    }

    private IconsForProjects getIcons() {
        if (iconsForProjects == null) {
            iconsForProjects = new IconsForProjects(getDataServer(), getGraphic());
        }
        return iconsForProjects;
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        // Only the mail-sent date, the information-required flag and the acknowledgement trigger a
        // reload. The reload queries the project again, so assignments that are no longer open
        // drop out of the list.
        if (Arrays.asList("informations_mail_gesendet_datum", "informationspflichtig",
                "informations_mail_quittiert").contains(attribute)) {
            setProjektElement(projekt);
        }
    }

    /**
     * Creation and deletion events are ignored. New open assignments appear only after a reload
     * triggered by an attribute change.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {

    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

    }

    private void selectInPJP() {
        // The planner tree selects the object that the table reports as selected.
        gui.getProjektTree().selectObject(getTable().getSelectedObject());
    }
}
