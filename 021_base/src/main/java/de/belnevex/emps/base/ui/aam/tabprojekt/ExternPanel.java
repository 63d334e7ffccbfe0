/*
 * Shows project query overview rows for external processes in a table, on top of the waiting-data
 * panel base class. The table model and the table are each created lazily on first access. The
 * model is bound to the overview level given to the constructor. setData only replaces the model's
 * rows, while setEMPSModulAbbildId and setExcelExportHeader go to the table.
 */
package de.belnevex.emps.base.ui.aam.tabprojekt;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxWartenDatenPanel;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersicht;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersichtExtern;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableQueriesUebersicht;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.List;

public class ExternPanel extends JxWartenDatenPanel {

    private TableModelQueriesUebersichtExtern tableModelExtern;
    private final LauncherInterface launcher;
    private final ModuleInterface moduleInterface;
    private TableQueriesUebersicht dataPanel;
    private final TableModelQueriesUebersicht.UebersichtsEbene uebersichtsEbene;

    public ExternPanel(
            ModuleInterface mod,
            LauncherInterface lau,
            final TableModelQueriesUebersicht.UebersichtsEbene uebersichtsEbene) {
        super(lau);
        this.launcher = lau;
        this.moduleInterface = mod;
        this.uebersichtsEbene = uebersichtsEbene;

        // initGui is called only after launcher, moduleInterface and uebersichtsEbene are
        // assigned, so any lazy getter it reaches sees those fields set.
        initGui();
    }

    private TableModelQueriesUebersichtExtern getTableModel() {
        if (tableModelExtern == null) {
            tableModelExtern = new TableModelQueriesUebersichtExtern(launcher, uebersichtsEbene);
        }

        return tableModelExtern;
    }

    public void setData(List<ProjectQueryUebersichtDataCollection> dataCollections) {
        // Data goes only to the model; the table that getDataPanel builds over it uses that same
        // model instance.
        getTableModel().setData(dataCollections);
    }

    @Override
    public void setEMPSModulAbbildId(final String empsModulabbildId, ModulabbildArgs... objects) {
        super.setEMPSModulAbbildId(empsModulabbildId, objects);
        this.getDataPanel().setEMPSModulAbbildId(empsModulabbildId, objects);
    }

    public void setExcelExportHeader(ProjektElement projekt) {
        getDataPanel().setExcelExportHeader(projekt, false);
    }

    @Override
    protected TableQueriesUebersicht getDataPanel() {
        if (dataPanel == null) {
            // The table id joins the module name, the runtime class name and a fixed suffix. For
            // example, a module named M gives
            // M_de.belnevex.emps.base.ui.aam.tabprojekt.ExternPanel_UebersichtExterneVorgaenge. A
            // subclass gets a different id because getClass is used.
            final String tableId = moduleInterface.getModuleName() + "_" + this.getClass().getCanonicalName()
                    + "_UebersichtExterneVorgaenge";
            dataPanel = new TableQueriesUebersicht(moduleInterface, launcher, getTableModel(), tableId);
        }

        return dataPanel;
    }
}
