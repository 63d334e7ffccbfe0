/*
 * Builds a tabbed form with one tab for each BerichtAufrufModul value, each tab holding its own
 * per-module options panel. The constructor triggers the lazy creation of the tabbed pane. While
 * the tabs are being filled, every panel that is created is also stored in a list. setObject and
 * removeAllEMPSObjectListener use that list to pass their call on to all tabs. Tabs are inserted
 * at the enum ordinal, so the tab order follows the enum's declaration order.
 */
package de.belnevex.emps.bwe.gui.form.bericht.aufrufoptionen;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.aufrufoptionen.AufrufoptionenForOneModulePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Panel für die Konfiguration des Berichtsaufrufs
 * in anderen Modulen.
 */
public class AufrufoptionenPanel extends AbstractDefaultForm
{
    private static final long serialVersionUID = 1L;
    private JxTabbedPane tabbedPane;
    /**
     * Filled only by createAufrufoptionenForOneModule while the tabbed pane is first built, so it
     * holds one panel per BerichtAufrufModul once the constructor has run.
     */
    private final List<AufrufoptionenForOneModulePanel> AufrufoptionenForOneModulePanelList = new ArrayList<AufrufoptionenForOneModulePanel>();

    public AufrufoptionenPanel(Window parentWindow,
            ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.setLayout(new BorderLayout());
        this.add(getTabbedPane());
    }

    public JxTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            // The loop runs only while tabbedPane is null, so panels are created and registered
            // exactly once and repeated getter calls add nothing to the list.
            tabbedPane = new JxTabbedPane(super.getRRMHandler());
            for (final BerichtAufrufModul berichtAufrufModul : BerichtAufrufModul.values()) {
                final String moduleId = berichtAufrufModul.getModuleId();
                // The tab shows the translated module name and a 16x16 icon. The tooltip is that
                // name with the module short code in parentheses, e.g. "Name (K)". The index is
                // the ordinal, and values() iterates in ordinal order, so each insert lands at the
                // end.
                tabbedPane.insertTab(super.getLauncherInterface().translateModul(moduleId),
                        super.getLauncherInterface().getIconsForModul(moduleId).scaleIcon16x16(),
                        createAufrufoptionenForOneModule(berichtAufrufModul),
                        super.getLauncherInterface().translateModul(moduleId) + " ("
                                + super.getLauncherInterface().translateModulKuerzel(moduleId) + ")",
                        berichtAufrufModul.ordinal());
            }
        }
        return tabbedPane;
    }

    private List<AufrufoptionenForOneModulePanel> getAufrufoptionenForOneModuleList() {
        return AufrufoptionenForOneModulePanelList;
    }

    /**
     * The BerichtAufrufModul passed in is accepted as a DatenknotenInterface, which is what each
     * per-module panel is configured with.
     */
    private AufrufoptionenForOneModulePanel createAufrufoptionenForOneModule(DatenknotenInterface datenknotenInterface) {
        final AufrufoptionenForOneModulePanel aufrufoptionenForOneModule = new AufrufoptionenForOneModulePanel(super.getParentWindow(),
                super.getModuleInterface(), super.getLauncherInterface(), datenknotenInterface);
        // Registering the panel here is what lets setObject and removeAllEMPSObjectListener reach
        // this tab later.
        getAufrufoptionenForOneModuleList().add(aufrufoptionenForOneModule);
        return aufrufoptionenForOneModule;
    }


    /**
     * Passes the same object to every tab without checking its type; each per-module panel decides
     * what to do with it.
     */
    public void setObject(IAbstractPersistentEMPSObject object) {
        for (AufrufoptionenForOneModulePanel aufrufoptionenForOneModule : getAufrufoptionenForOneModuleList()) {
            aufrufoptionenForOneModule.setObject(object);
        }
    }


    public void removeAllEMPSObjectListener() {
        for (final AufrufoptionenForOneModulePanel aufrufoptionenForOneModule : getAufrufoptionenForOneModuleList()) {
            aufrufoptionenForOneModule.removeAllEMPSObjectListener();
        }
    }
}
