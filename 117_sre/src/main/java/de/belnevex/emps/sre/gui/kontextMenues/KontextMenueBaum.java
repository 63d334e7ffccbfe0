/*
 * Builds the tree's context menu: two items that open or close a whole subtree, whose behaviour
 * comes from actions injected later through the two setters, plus a delete item and an
 * import/export item that only admins or developer mode get, placed in the inherited functions
 * submenu. Deleting asks for a yes/no confirmation and then removes the element at the tree's
 * current selection path from the system.
 */
package de.belnevex.emps.sre.gui.kontextMenues;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.sre.gui.TreePanel;
import de.belnevex.emps.sre.importExport.Ies;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.IconsNavigation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class KontextMenueBaum extends AbstractKontextMenueEMPS {

    private final JMABMenuItem jmiTeilbaumOeffnen;
    private final JMABMenuItem jmiTeilbaumSchliessen;
    private final JMABMenuItem jmiLoeschen;
    private final JMABMenuItem jmiImportExportModul;

    private final TreePanel treePanel;

    /**
     * The items are created once here and kontextMenue only adds them to the menu, so their
     * listeners are wired a single time.
     */
    public KontextMenueBaum(TreePanel treePanel, ModuleInterface modul, LauncherInterface launcher) {
        super(modul.getFrame(), modul, launcher);

        this.treePanel = treePanel;

        IconsNavigation in = launcher.getGraphic().getIconsForNavigation();
        // The open/close items start with just text and icon; the two setters replace that with a
        // Swing action, which then supplies the item's text, icon and behaviour.
        this.jmiTeilbaumOeffnen = new JMABMenuItem(this.launcher, TranslatorTexteSre.TEILBAUM_KOMPLETT_OEFFNEN(true), in.getArrowRight());
        this.jmiTeilbaumSchliessen = new JMABMenuItem(this.launcher, TranslatorTexteSre.TEILBAUM_KOMPLETT_SCHLIESSEN(true), in.getArrowLeft());

        this.jmiLoeschen = new JMABMenuItem(this.launcher, "Löschen", launcher.getGraphic().getIconsForNavigation().getDelete());
        this.jmiLoeschen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                loeschen();
            }
        });

        this.jmiImportExportModul = new JMABMenuItem(this.launcher, "Import & Export",
                launcher.getGraphic().getIconsForAnything().getFunction());
        this.jmiImportExportModul.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click creates a new import/export window and shows it.
                Ies ies = Ies.create(KontextMenueBaum.this.launcher, null);
                ies.getFrame().setVisible(true);
            }
        });
    }

    /**
     * The check is made each time the menu is built; without admin rights or developer mode only
     * the two subtree items are added.
     */
    protected void kontextMenue(Object currentPath, int x, int y) {
        add(this.jmiTeilbaumOeffnen);
        add(this.jmiTeilbaumSchliessen);

        if (launcher.getRechteUser().getIsAdmin() || launcher.getDeveloperMode()) {
            addSeparator();
            subMenuFunktionen.add(this.jmiLoeschen);
            subMenuFunktionen.add(this.jmiImportExportModul);
        }
    }

    /**
     * Only a YES answer deletes; NO or closing the dialog leaves everything as it is. The selected
     * node is cast to Oberflaechenelement, so the tree's nodes must be of that type.
     */
    private void loeschen() {
        int answer = JOptionPane.showConfirmDialog(treePanel, "Wirklich???", "LÖSCHEN", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
        if (answer == JOptionPane.YES_OPTION) {
            ((Oberflaechenelement) this.treePanel.getTreeSystemabbild().getSelectionPath().getLastPathComponent())
                    .removeFromSystem();
        }
    }

    public void setTeilBaumOeffnenAction(AbstractAction action) {
        this.jmiTeilbaumOeffnen.setAction(action);
    }

    public void setTeilBaumSchliessenAction(AbstractAction action) {
        this.jmiTeilbaumSchliessen.setAction(action);
    }
}
