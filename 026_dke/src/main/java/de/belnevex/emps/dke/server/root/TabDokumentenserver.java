/*
 * Lists every document server in a sortable, auto-filtering table with columns for name, location,
 * released, active and online. The inner table model reads its rows from the data server's DM and
 * is registered with the data server as an EMPS object listener. A double left-click on a row asks
 * the controller to select that server in the tree. The table sits in a scroll pane that also
 * carries an Excel export button. Any module mapping key set on the panel is passed on to the
 * table and the scroll pane.
 */
package de.belnevex.emps.dke.server.root;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;

public class TabDokumentenserver extends JMABPanel implements UIKonstanten {
    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private final Translator translator;

    private final ScrollpaneWithButtons scrollPane;
    private final AscTable<DokumentenServer> table;
    private final DokumentenserverTableModel tableModel;
    private final DkeController controller;

    /**
     * A non-static inner class, so its columns and getData use the outer translator and
     * controller; the constructor must assign those fields before creating this model, as it does.
     */
    private class DokumentenserverTableModel extends PersistentEMPSObjectListTableModel<DokumentenServer> {
        private static final long serialVersionUID = 1L;

        public DokumentenserverTableModel() {
            addColumn(new ColumnDelegate<DokumentenServer>(String.class, translator.translate("Name"), new ColumnValue<DokumentenServer>() {
            	@Override
                public Object getValue(final DokumentenServer e) {
                    return e.getName();
                }
            }));

            addColumn(new ColumnDelegate<DokumentenServer>(String.class, translator.translate("Standort"), new ColumnValue<DokumentenServer>() {
            	@Override
                public Object getValue(final DokumentenServer e) {
                    // A server without a location gets an empty cell instead of a
                    // NullPointerException.
                    if (e.getLocation() != null) {
                        return e.getLocation().getName();
                    }
                    return null;
                }
            }));

            // The three Boolean columns pass the getter result straight through, so the table can
            // render them as boolean values.
            addColumn(new ColumnDelegate<DokumentenServer>(Boolean.class, translator.translate("Freigegeben"), new ColumnValue<DokumentenServer>() {
            	@Override
            	public Object getValue(DokumentenServer e) {
            		return e.getIsFreigegeben();
            	}
			}));

            addColumn(new ColumnDelegate<DokumentenServer>(Boolean.class, translator.translate("Aktiv"), new ColumnValue<DokumentenServer>() {
            	@Override
            	public Object getValue(DokumentenServer e) {
            		return e.getIsAktiviert();
            	}
			}));

            addColumn(new ColumnDelegate<DokumentenServer>(Boolean.class, translator.translate("Online"), new ColumnValue<DokumentenServer>() {
            	@Override
            	public Object getValue(DokumentenServer e) {
            		return e.getIsOnline();
            	}
			}));

        }

        /**
         * Returns the full document server list from the launcher's data server; nothing is
         * filtered here, and the table's auto filter handles narrowing.
         */
        protected List<? extends DokumentenServer> getData() {
            return controller.getLauncherInterface().getDataserver().getDM().getAllDokumentenServer();
        }
    }

    public TabDokumentenserver(DkeController controller) {
        super(controller.getLauncherInterface());
        this.controller = controller;
        launcher = controller.getLauncherInterface();
        translator = launcher.getTranslator();

        // A 3x3 grid with zero-sized outer rows and columns, so the centre cell "1,1" takes all
        // the space.
        setLayout(new JxTableLayout(new double[][] {
                { 0.0, TableLayout.FILL, 0.0 },
                { 0.0, TableLayout.FILL, 0.0 } }));

        tableModel = new DokumentenserverTableModel();

        // The model is registered with the data server as an EMPS object listener right after it
        // is built, before the table is created.
        launcher.getDataserver().addEMPSObjectListener(tableModel);

        // Table settings are kept in the properties of module "DKE", keyed by this class's
        // canonical name, so they are separate from those of other tables.
        table = new GenericTableBuilder<DokumentenServer>(launcher, translator).autoFilter().automaticColumnWidth().model(tableModel).sorted(true).settings(launcher.getPropertiesForModule("DKE"), TabDokumentenserver.class.getCanonicalName()).get();

        scrollPane = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(), null, table);

        // The export button is bound to this table through setTableOfInteresst before it is added
        // to the scroll pane.
        TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(controller.getFrame(), launcher);
        tableExcelExportButton.setTableOfInteresst(table);
        scrollPane.addButton(tableExcelExportButton);

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Accepts only left-button releases with an even click count of 2 or more: 2 and 4
                // pass, while 3 fails the modulo test.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2
                        && e.getClickCount() % 2 == 0) {
                    // Returns null when the point is not on a row, for example below the last row,
                    // and the null check skips that case.
                    DokumentenServer entry = table.getObject(e.getPoint());
                    if (entry != null) {
                        controller.selectObjectAtTree(entry);
                    }
                }
                // Calls the adapter's own handler after the check, so the release is passed on
                // whether or not a server was selected.
                super.mouseReleased(e);
            }
        });

        add(scrollPane, "1,1");
        // Runs only after table and scrollPane are assigned, because the overridden method below
        // uses both.
        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverBasis");
        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverBasis");
    }

    /**
     * Passes the key and args to the table and the scroll pane first, then to the panel's own base
     * implementation.
     */
    @Override
    public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
        table.setEMPSModulAbbildId(key, args);
        scrollPane.setEMPSModulAbbildId(key, args);
        super.setEMPSModulAbbildId(key, args);
    }
}
