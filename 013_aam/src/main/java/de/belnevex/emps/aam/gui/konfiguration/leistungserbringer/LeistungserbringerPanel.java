/*
 * Builds the configuration panel that lists team and Leistungsart-Kostenstelle pairings in a
 * filterable table. The constructor stores the controller and launcher before init() runs, because
 * init reads both to build the table model, the context menu and the export button. Rows come from
 * TableModelLeistungserbringer, which loads its data once when it is constructed. The table sits
 * in a ScrollpaneWithButtons that also carries an Excel export of the same table, and a
 * right-click on a row offers open-with actions for that row's team and Leistungsart.
 */
package de.belnevex.emps.aam.gui.konfiguration.leistungserbringer;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public class LeistungserbringerPanel extends JMABPanel implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private final AamController controller;

    public LeistungserbringerPanel(AamController controller) {
        super(controller.getLauncher());

        // Both fields must be set before init(), which reads launcher and controller to create
        // every child component.
        this.controller = controller;
        this.launcher = controller.getLauncher();

        init();
    }

    private void init() {
        // Column sizes are fill and preferred with zero-width borders, so cell (1,1) is
        // the fill column and the preferred-height row.
        final double[][] sizes = {{0.0, TableLayout.FILL, TableLayout.PREFERRED, 0.0}, // Columns
                {0.0, TableLayout.PREFERRED, TableLayout.FILL, 0.0}}; // Rows

        final TableLayout tableLayout = new JxTableLayout(sizes);
        setLayout(tableLayout);

        TableModelLeistungserbringer tableModelLeistungserbringer = new TableModelLeistungserbringer(launcher);
        // Rows are left unsorted so they keep the model's order. The Konto and Gültig columns
        // start hidden, found through the indices the model recorded when it added them, and the
        // auto-filter lets users narrow the rows per column.
        AscTable<TeamLeistungsartKostenstelle> tableLeistungserbringer = new GenericTableBuilder(launcher, launcher.getTranslator())
                .model(tableModelLeistungserbringer)
                .sorted(false)
                .automaticColumnWidth()
                .forColumn(tableModelLeistungserbringer.getColumnIndexKonto()).setVisible(false, false)
                .forColumn(tableModelLeistungserbringer.getColumnIndexGueltig()).setVisible(false, false)
                .autoFilter()
                .get();

        AbstractKontextMenueEMPS kontextmenue = new AbstractKontextMenueEMPS(controller.getAam().getFrame(), controller.getAam(), launcher) {
            private static final long serialVersionUID = -784584666778018773L;

            @Override
            protected void kontextMenue(Object obj, int x, int y) {
                // Rows that are not a TeamLeistungsartKostenstelle get no added items. For a
                // matching row, items are calculated twice: once for the team and once for the
                // Leistungsart reached through its Leistungsart-Kostenstelle link.
                if(obj instanceof TeamLeistungsartKostenstelle) {
                    TeamLeistungsartKostenstelle teamLeistungsartKostenstelle = (TeamLeistungsartKostenstelle)obj;
                    getKontextmenueErweiterungOeffnenMit().calculateAndAddMenuItems(teamLeistungsartKostenstelle.getTeam(), null);
                    getKontextmenueErweiterungOeffnenMit().calculateAndAddMenuItems(teamLeistungsartKostenstelle.getXLeistungsartKostenstelle().getLeistungsArt(), null);
                }
            }
        };
        kontextmenue.setParent(tableLeistungserbringer);
        ScrollpaneWithButtons scrollPane = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), null, tableLeistungserbringer);
        // The constraint reads column 1, row 1 to column 1, row 2, so the scroll pane spans both
        // the preferred-height row and the fill row of the first content column.
        add(scrollPane, "1, 1, 1, 2");

        TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(controller.getGui(), launcher);
        // Sheet name and file name share one translated label.
        tableExcelExportButton.setSheetname(launcher.getTranslator().translate("Leistungserbringer"));
        tableExcelExportButton.setFilename(launcher.getTranslator().translate("Leistungserbringer"));
        // The button is pointed at the displayed table instance and then placed in the scroll
        // pane's button bar.
        tableExcelExportButton.setTableOfInteresst(tableLeistungserbringer);
        scrollPane.addButton(tableExcelExportButton);
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValueOfTheAttribute) {}

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
}
