/*
 * Fills a tree context menu for ZPM project elements. The items are built once in the constructor,
 * and kontextMenue places them into the menu on each call, but only when the clicked object is a
 * ProjektElement. New, delete, template import and export and PENDANT_APM take their actions from
 * zpmGui.getAction. The two subtree items call the tree from zpmGui directly.
 */
package de.belnevex.emps.zpm.tree;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.zpm.ZpmGui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ZpmProjektTreeKontextMenu extends AbstractKontextMenueEMPS {
    private static final long serialVersionUID = -8272750879654388771L;

    private final JMABMenuItem projektElementNeu;
    private final JMABMenuItem loeschen;
    private final JMABMenuItem menuBaumAusklappen;
    private final JMenuItem menuBaumEinklappen;
    private final JMABMenuItem importTemplate;
    private final JMABMenuItem menuExportAsTemplate;
    private final JMABMenuItem menuDependant;

    public ZpmProjektTreeKontextMenu(final ZpmGui zpmGui, final LauncherInterface launcher, final ProjektTree projektTree) {
        super(zpmGui.getZpm(), zpmGui.getZpm(), launcher);
        this.projektElementNeu = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.NEW_ELEM));
        this.loeschen = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.DEL_ELEM));
        // Unlike the action-based items, this one gets its text and icon here and its behaviour
        // from the listener below.
        this.menuBaumAusklappen = new JMABMenuItem(launcher, tr("Teilbaum komplett öffnen"), graphic.getIconsForNavigation().getArrowRight());
        menuBaumAusklappen.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the tree and its selection path from zpmGui at click time, so it opens the
                // subtree selected when clicked.
                zpmGui.getProjektTree().oeffneTeilbaumKomplett(zpmGui.getProjektTree().getSelectionPath());
            }
        });
        this.menuBaumEinklappen = new JMenuItem(tr("Teilbaum komplett schließen"), graphic.getIconsForNavigation().getArrowLeft());
        menuBaumEinklappen.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Mirrors the expand item: closes the whole subtree under the selection path
                // current at click time.
                zpmGui.getProjektTree().schliesseTeilbaumKomplett(zpmGui.getProjektTree().getSelectionPath());
            }
        });

        this.importTemplate = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.IMPORT_TEMPL));

        this.menuExportAsTemplate = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.EXPORT_TEMPL));
        this.menuDependant = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.PENDANT_APM));
    }

    @Override
    protected void kontextMenue(Object obj, int x, int y) {
        // For null or any other type nothing is added, because instanceof is false for null.
        if (obj instanceof ProjektElement) {
            add(menuBaumAusklappen);
            add(menuBaumEinklappen);
            // Expand, collapse and delete go on the top level of the menu. New goes into the
            // inherited subMenuNeu, and the template and PENDANT_APM items go after a separator in
            // the inherited subMenuFunktionen.
            add(loeschen);
            subMenuNeu.add(projektElementNeu);
            subMenuFunktionen.addSeparator();
            subMenuFunktionen.add(importTemplate);
            subMenuFunktionen.add(menuExportAsTemplate);
            subMenuFunktionen.add(menuDependant);
        }
    }
}
