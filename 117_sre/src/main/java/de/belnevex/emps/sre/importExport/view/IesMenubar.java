/*
 * Builds the module's menu bar with a file menu holding open and close items, and an actions menu
 * holding six items for export, import, tag checking, unlocking surface elements and the two GMR
 * operations. The items are created without behaviour. Each setter hands an AbstractAction to one
 * item or menu through Swing's setAction, which takes the text, enabled state and click handling
 * from the action. IesGui forwards its setters here, so an item stays blank until its action is
 * set.
 */
package de.belnevex.emps.sre.importExport.view;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.AbstractAction;

public class IesMenubar extends AscMenubar {

    /**
     * dient zur eindeutigen identifizierung
     */
    private static final long serialVersionUID = 3183968995426935818L;

    // Objektvariablen----------------------
    private final JMABMenu jmDatei;
    private final JMABMenuItem jmiDateiOeffnen;
    private final JMABMenuItem jmiClose;

    private final JMABMenu jmIseActions;
    private final JMABMenuItem jmiExport;
    private final JMABMenuItem jmiImport;
    private final JMABMenuItem jmiDateiAufUeberfluessigeTagsCheckenAction;
    private final JMABMenuItem jmiOberflaechenelementeEntsperren;
    private final JMABMenuItem jmiUnterschiedlicheGMRPruefen;
    private final JMABMenuItem jmiGMRImportierenAction;

    public IesMenubar(LauncherInterface launcherInterface) {
        // The graphic, translator, help, window menu and help link passed up all come from the
        // launcher, so launcherInterface must not be null.
        super(launcherInterface, launcherInterface.getGraphic(), launcherInterface.getTranslator(), launcherInterface.getHelp(), 
                launcherInterface.createWindowMenu(), launcherInterface.getLinkHilfeOfLoginPorsonOrDefault());

        jmDatei = new JMABMenu(launcherInterface);
        jmiDateiOeffnen = new JMABMenuItem(launcherInterface);
        jmiClose = new JMABMenuItem(launcherInterface);

        jmIseActions = new JMABMenu(launcherInterface);
        jmiExport = new JMABMenuItem(launcherInterface);
        jmiImport = new JMABMenuItem(launcherInterface);
        jmiDateiAufUeberfluessigeTagsCheckenAction = new JMABMenuItem(launcherInterface);
        jmiOberflaechenelementeEntsperren = new JMABMenuItem(launcherInterface);
        jmiUnterschiedlicheGMRPruefen = new JMABMenuItem(launcherInterface);
        jmiGMRImportierenAction = new JMABMenuItem(launcherInterface);

        // The order of the add calls fixes the order of the items within each menu and of the
        // menus in the bar.
        jmDatei.add(jmiDateiOeffnen);
        jmDatei.add(jmiClose);
        add(jmDatei);

        jmIseActions.add(jmiExport);
        jmIseActions.add(jmiImport);
        jmIseActions.add(jmiDateiAufUeberfluessigeTagsCheckenAction);
        jmIseActions.add(jmiOberflaechenelementeEntsperren);
        jmIseActions.add(jmiUnterschiedlicheGMRPruefen);
        jmIseActions.add(jmiGMRImportierenAction);
        add(jmIseActions);
    }

    /**
     * Sets the action on the menu itself rather than on an item, so the action supplies the menu's
     * title.
     */
    public void setDateiAction(AbstractAction action) {
        jmDatei.setAction(action);
    }

    public void setDateiOeffnenAction(AbstractAction action) {
        jmiDateiOeffnen.setAction(action);
    }

    public void setCloseAction(AbstractAction action) {
        jmiClose.setAction(action);
    }

    /**
     * Works like setDateiAction, but for the actions menu.
     */
    public void setIesAction(AbstractAction action) {
        jmIseActions.setAction(action);
    }

    /**
     * Each remaining setter replaces the action of exactly one item, and setting another action
     * later swaps both its text and its behaviour.
     */
    public void setExportAction(AbstractAction action) {
        jmiExport.setAction(action);
    }

    public void setImportAction(AbstractAction action) {
        jmiImport.setAction(action);
    }

    public void setDateiAufUeberfluessigeTagsCheckenAction(AbstractAction action) {
        jmiDateiAufUeberfluessigeTagsCheckenAction.setAction(action);
    }

    public void setOberflaechenelementeEntsperren(AbstractAction action) {
        jmiOberflaechenelementeEntsperren.setAction(action);
    }

    public void setUnterschiedlicheGMRPruefen(AbstractAction action) {
        jmiUnterschiedlicheGMRPruefen.setAction(action);
    }

    public void setGMRImportierenAction(AbstractAction action) {
        jmiGMRImportierenAction.setAction(action);
    }

}
