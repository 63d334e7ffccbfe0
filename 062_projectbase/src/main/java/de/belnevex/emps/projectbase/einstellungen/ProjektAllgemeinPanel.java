/*
 * Places two settings sub-panels side by side and forwards the module binding and the current
 * project element to both. Each sub-panel is created lazily by its getter, and the constructor
 * calls both getters while it builds the layout. The same element, or null, goes to both panels in
 * one setProjektElement call.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class ProjektAllgemeinPanel extends JMABPanel {

    private final LauncherInterface launcher;
    private final ModuleInterface module;

    private UmbuchenApVerantwortlicherPanel umbuchenApVerantwortlicherPanel;
    private ProjektnummerStrategiePanel projektnummerStrategiePanel;

    public ProjektAllgemeinPanel(LauncherInterface launcher, ModuleInterface module) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;

        // Two columns at preferred width in a single row, one for each sub-panel.
        this.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED}}));
        this.add(getUmbuchenApVerantwortlicherPanel(), "0,0");
        this.add(getProjektnummerStrategiePanel(), "1,0");
    }

    /**
     * Binds the children before calling the superclass, passing the same key and args to each
     * child.
     */
    @Override
    public void setEMPSModulAbbildId(String sModulId, ModulabbildArgs... bindes) {
        getUmbuchenApVerantwortlicherPanel().setEMPSModulAbbildId(sModulId, bindes);
        getProjektnummerStrategiePanel().setEMPSModulAbbildId(sModulId, bindes);
        super.setEMPSModulAbbildId(sModulId, bindes);
    }

    /**
     * Passes the element to one panel as its settings holder and to the other as its current
     * element. A null value is passed on unchanged.
     */
    public void setProjektElement(ProjektElement projektElement) {
        getUmbuchenApVerantwortlicherPanel().setProjektSettingsHolder(projektElement);
        getProjektnummerStrategiePanel().setCurrentProjektElement(projektElement);
    }

    public UmbuchenApVerantwortlicherPanel getUmbuchenApVerantwortlicherPanel() {
        if (umbuchenApVerantwortlicherPanel == null) {
            umbuchenApVerantwortlicherPanel = new UmbuchenApVerantwortlicherPanel(launcher, module);
        }
        return umbuchenApVerantwortlicherPanel;
    }

    public ProjektnummerStrategiePanel getProjektnummerStrategiePanel() {
        if (projektnummerStrategiePanel == null) {
            // Unlike the other sub-panel, this one also receives the module's frame.
            projektnummerStrategiePanel = new ProjektnummerStrategiePanel(launcher, module, module.getFrame());
        }
        return projektnummerStrategiePanel;
    }

}
