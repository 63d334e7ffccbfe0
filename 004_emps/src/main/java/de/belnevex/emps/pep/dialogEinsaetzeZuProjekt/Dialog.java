/*
 * Window that lists the deployments belonging to one assignment within a date range and lets the
 * user change that range. The constructor builds the period panel and the table area, takes the
 * range from the Pep calendar, fills the table once and shows itself. Rows come from the
 * deployment data held by Pep. Both updateTable and the period listener filter that set by
 * assignment and by period, then synchronize the lazily created TableModel. A period change first
 * asks for more deployments for the new range on a background worker, then filters again when the
 * worker finishes.
 */
package de.belnevex.emps.pep.dialogEinsaetzeZuProjekt;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.tableEinsaetze.TableModel;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.RememberRemovedObjektsSet;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Dialog extends AdmileoDialog {

    /* Fachklassen */
    private final Pep pep;

    /* Oberflächenkomponenten */
    private AscTable<PersonaleinsatzSerializable> table;
    private TableModel tableModel;

    /**
     * Current range chosen in the period panel. It is set from the calendar at construction,
     * replaced on each period change, and read by the background worker.
     */
    private DateUtil start;
    private DateUtil ende;
    /**
     * Assignment whose deployments are listed. It is used for the title, the export file name and
     * the row filter.
     */
    private final IPersonalEinsatzZuordnung iPersonalEinsatzZuordnung;

    private AscDatePeriodPanel panelZeitraum;

    public Dialog(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcher, Pep pep,
            final IPersonalEinsatzZuordnung iPersonalEinsatzZuordnung, JxImageIcon icon) {
        super(parent, moduleInterface, launcher );
        this.pep = pep;
        this.iPersonalEinsatzZuordnung = iPersonalEinsatzZuordnung;

        setTitle(
                translate("Personaleinsätze"),
                String.format(translate("Projektumgebung: %s"), iPersonalEinsatzZuordnung.getName()));
        setIcon(icon);
        setEMPSModulAbbildId("M_PEP");
        setSpaceArroundMainPanel(true);

        // Both getters create their component on the first call, so this call also registers the
        // period listener.
        getMainPanel().add(getPanelZeitraum(), BorderLayout.NORTH);
        getMainPanel().add(getCenter(), BorderLayout.CENTER);

        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
        // Only OK, ESC and ABBRECHEN close the window. Any other command is ignored and the dialog
        // stays open.
        addDoActionListenerList(new DoActionListener() {
            @Override
            public void doActionAndDispose(final CommandActions commandAction) {
                switch (commandAction) {
                case OK:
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

        // The initial range is the Pep calendar's range. It is pushed into the period panel so the
        // panel shows the same dates the table is first filtered by.
        start = pep.getPanelKalender().getStart();
        ende = pep.getPanelKalender().getEnde();

        getPanelZeitraum().setVon(start);
        getPanelZeitraum().setBis(ende);

        updateTable();

        // Sizing and showing happen here, so creating the object is enough to display it.
        pack();
        setVisible(true);
    }

    /**
     * This filters with the Pep calendar's current range, not with the start and ende fields.
     * After the user changes the period in the panel, this method therefore still uses the
     * calendar's dates. It returns the rows it synchronized.
     */
    protected List<PersonaleinsatzSerializable> updateTable() {
        final RememberRemovedObjektsSet<PersonaleinsatzSerializable> list = pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze();
        final List<PersonaleinsatzSerializable> list2 = list.stream().filter(p -> p.equalsZuordnung(iPersonalEinsatzZuordnung))
                .filter(p -> DateUtil.zeitraumUeberlappend(p.getStartdatum(), p.getEnddatum(), pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde()))
                .collect(Collectors.toList());
        getTableModel().synchronize(list2, true);
        return list2;
    }

    private Component getCenter() {
        // The table is wrapped in a scroll pane that carries extra buttons; here the only one is
        // the Excel export.
        ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getLauncherInterface(), 1, getTranslator(), getGraphic(), translate("Virtuelle Projekte"), getTable());

        TableExcelExportButton exportButton = new TableExcelExportButton(this, getLauncherInterface());
        exportButton.setTableOfInteresst(getTable());
        // The exported file is named after the translated assignment name, and the sheet gets a
        // fixed translated title.
        exportButton.setFilename(translate(iPersonalEinsatzZuordnung.getName()));
        exportButton.setSheetname(translate("Personaleinsätze"));
        scrollpaneWithButtons.addButton(exportButton);

        return scrollpaneWithButtons;
    }

    private AscTable<PersonaleinsatzSerializable> getTable() {
        if (table == null) {
            // Column settings are stored in the module's properties under this class's canonical
            // name, so the column layout is saved. Rows are sortable and get an auto filter.
            table = new GenericTableBuilder(getLauncherInterface(), getTranslator())
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), this.getClass().getCanonicalName())
                    .model(getTableModel())
                    .sorted(true)
                    .saveColumns(true)
                    .autoFilter()
                    .get();
            // Several row ranges may be selected at once.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    table.getSelectedObjects();
                }
            });

            // Context menu for the table, attached by setParent. It maps a row to its server
            // object for inspection.
            new AbstractKontextMenueEMPS(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

                public Object transformForInspect(final Object obj) {
                    final PersonaleinsatzSerializable personaleinsatzSerializable = (PersonaleinsatzSerializable)obj;

                    // The rows are assignments. One without a server id gives null, so the
                    // inspector gets no server object for it.
                    return personaleinsatzSerializable.getPersonaleinsatz(Dialog.this.getDataServer());
                }

                protected void kontextMenue(final Object obj, final int x, final int y) {
                    Dialog.this.table.getSelectedObjects();
                }
            }.setParent(table);
        }
        return table;
    }

    /**
     * The model is created on first use and shared by the table builder and both refill paths, so
     * they all work on one model instance.
     */
    public TableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new TableModel(getLauncherInterface(), pep);
        }
        return tableModel;
    }

    private AscDatePeriodPanel getPanelZeitraum() {
        if (panelZeitraum == null) {
            // The panel is created only once, so the listener added below is registered a single
            // time.
            panelZeitraum = new AscDatePeriodPanel(getLauncherInterface(), getTranslator(), getGraphic(), getLauncherInterface().getColors(), false);

            panelZeitraum.setBorder(BorderFactory.createTitledBorder(translate("Zeitraum")));
            panelZeitraum.addDatePeriodListener(new DatePeriodListener() {

                @Override
                public void datePeriodChanged(final DateUtil von, final DateUtil bis) {

                    // The fields are updated before the worker starts, because doInBackground and
                    // done both read them.
                    start = von;
                    ende = bis;

                    new AscSwingWorker<PersonaleinsatzplanDaten, Void>(Dialog.this, getTranslator(), translate("Daten werden geholt"), getRootPane()) {

                        @Override
                        protected PersonaleinsatzplanDaten doInBackground() throws Exception {
                            // This runs off the Swing event thread. It asks Pep's deployment data
                            // for further deployments in the new range, using the current user's
                            // rights.
                            return pep.getPersonaleinsatzplanDaten().getMorePersonaleinsatzSerializable(getDataServer(), start, ende, getLauncherInterface().getRechteUser());
                        }

                        @Override
                        protected void done() {
                            try {
                                // get rethrows a failed load as ExecutionException. In that case
                                // the table keeps its previous rows.
                                final PersonaleinsatzplanDaten personaleinsatzplanDaten = get();
                                final RememberRemovedObjektsSet<PersonaleinsatzSerializable> list = pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze();
                                // Same filtering as updateTable, but against the range just chosen
                                // in the panel rather than the calendar's range.
                                final List<PersonaleinsatzSerializable> list2 = list.stream().filter(p -> p.equalsZuordnung(iPersonalEinsatzZuordnung))
                                        .filter(p -> DateUtil.zeitraumUeberlappend(p.getStartdatum(), p.getEnddatum(), start, ende))
                                        .collect(Collectors.toList());
                                getTableModel().synchronize(list2, true);

                                // beenden is reached only after a successful load and synchronize.
                                beenden();
                            } catch (ExecutionException | InterruptedException e) {
                            }

                        }
                    }.start();

                }
            });

        }
        return panelZeitraum;
    }
}
