/*
 * Builds a toolbar: a left-packed menu bar of button-style items in the centre and the planning
 * state button from ZpmGui at the east edge. Which items appear is fixed once, from whether the
 * element the module was opened with is a template. Templates get new and delete template element;
 * other elements get new and delete element and OPEN_MPM. Both kinds get OPEN_LLE. Two cache
 * buttons are added only for the login person with personnel number "sa".
 */
package de.belnevex.emps.zpm;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.SeparatorLabel;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuBar;

public class ZpmToolBar extends EMPSPanel {

    private static final long serialVersionUID = 1L;
    private JMABMenuItem mProjektElementNeu;
    private JMABMenuItem mLoescheProjekt;
    private JMenuBar menuBar = new JMenuBar();
    private JMABMenuItem clearCacheItem;
    private JMABMenuItem refreshCacheItem;
    private JMABMenuItem mOeffnePjm;
    private JMABMenuItem mOeffneLLE;
    private JMABMenuItem mTemplateElementDel;
    private JMABMenuItem mTemplateElementNeu;

    public ZpmToolBar(final LauncherInterface launcher, final ZpmGui zpmGui, final ProjektTree tree,
            JxHistoryMenu2 mHistory) {
        super(launcher);
        menuBar.setOpaque(true);
        // LEADING with zero gaps packs the buttons against the start edge with no space between
        // them.
        FlowLayout f = new FlowLayout(FlowLayout.LEADING, 0, 0);
        menuBar.setLayout(f);

        // Read only here, so the set of items never changes after construction, whatever element
        // is shown later.
        Boolean isTemplate = zpmGui.getZpm().getElemToOpenWith().getIsTemplate();

        setLayout(new BorderLayout(3, 3));

        // Only this branch's items are created and the others stay null; the block below tests the
        // same isTemplate, so it never adds a null item.
        if (isTemplate) {
            mTemplateElementNeu = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.NEW_TEMPL_ELEM));
            mTemplateElementDel = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.DEL_TEMPL_ELEM));
        }
        else {
            mProjektElementNeu = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.NEW_ELEM));
            mLoescheProjekt = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.DEL_ELEM));
            mOeffnePjm = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.OPEN_MPM));
        }
        mOeffneLLE = new JMABMenuItem(launcher, zpmGui.getAction(ZpmGui.ZpmAction.OPEN_LLE));

        // Overriding getPreferredSize fixes the button at 23 by 23 pixels. Both cache buttons use
        // the same refresh icon and differ only in tooltip and action.
        clearCacheItem = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh()) {
            private static final long serialVersionUID = 1L;

            @Override
            public Dimension getPreferredSize() {
                return new Dimension(23, 23);
            }
        }.makeButtonView();
        clearCacheItem.setToolTipText("Kostencache leeren (vollständig). Nur für SA sichtbar.");
        clearCacheItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Empties the launcher's whole project cache, not just entries for the selected
                // element.
                launcher.getProjektCache().clearCache();
            }
        });

        refreshCacheItem = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh()) {
            private static final long serialVersionUID = 1L;

            @Override
            public Dimension getPreferredSize() {
                return new Dimension(23, 23);
            }
        }.makeButtonView();
        refreshCacheItem.setToolTipText("Objektcache leeren (Membervariablen). Nur für SA sichtbar.");
        refreshCacheItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Works on the tree's selection at click time; with nothing selected or a
                // non-ProjektElement selected, the click does nothing.
                PersistentEMPSObject selectedObject = tree.getSelectedObject();
                if (selectedObject != null && selectedObject instanceof ProjektElement) {
                    ((ProjektElement) selectedObject).clearCacheFields();
                }
            }
        });

        if (mHistory != null) {
            mHistory = mHistory.makeButtonView();
            mHistory.addHistoryElement(tree.getSelectedProjektElement());
        }

        {
            if (isTemplate) {
                menuBar.add(mTemplateElementNeu.makeButtonView());
                menuBar.add(mTemplateElementDel.makeButtonView());
            }
            else {
                menuBar.add(mProjektElementNeu.makeButtonView());
                menuBar.add(mLoescheProjekt.makeButtonView());
                menuBar.add(new SeparatorLabel());
                menuBar.add(mOeffnePjm.makeButtonView());

                menuBar.add(new SeparatorLabel());
            }
            menuBar.add(mOeffneLLE.makeButtonView());

            // The match ignores case, so "SA" qualifies too; the two separators around the cache
            // buttons are added only with them.
            if (launcher.getLoginPerson().getPersonelnumber().equalsIgnoreCase("sa")) {
                menuBar.add(new SeparatorLabel());
                menuBar.add(clearCacheItem);
                menuBar.add(refreshCacheItem);
                menuBar.add(new SeparatorLabel());
            }
        }
        add(menuBar, BorderLayout.CENTER);
        // The BorderLayout(3, 3) set above leaves a 3-pixel gap between the menu bar and this
        // button.
        add(zpmGui.getPlanungszustandButton(), BorderLayout.EAST);
    }

}
