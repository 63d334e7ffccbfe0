package de.belnevex.emps.sre.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.module.OpenFreAction;
import de.belnevex.emps.base.ui.action.module.OpenSkeAction;
import de.belnevex.emps.sre.actions.OpenExcelExportDialogAction;

import javax.swing.AbstractAction;
import javax.swing.JSeparator;
import javax.swing.event.MenuListener;

/**
 * Klasse, die das SystemRollenEditorMenue darstellt. Oertliche Controller sind hier noch nicht bekannt, diese sollen
 * von anderen Klassen den entsprechenden Menueeintraege zugefuegt werden.
 */
public class SreMenubar extends AscMenubar {

    private static final long serialVersionUID = -5818970706803183852L;
    private final JMABMenu jmDatei;
    private final JMABMenuItem jmiClose;
    private final JMABMenu jmSreActions;
    private final JMABMenuItem jmiOpenSystemrolleAnlegenDialog;
    private final JMABMenuItem jmiOpenSystemrolleBearbeitenDialog;
    private final JMABMenuItem jmiSystemrolleDuplizieren;
    private final JMABMenuItem jmiSystemrolleLoeschen;
    private final JMABMenuItem jmiOpenExcelExport;
    private final JMABMenuItem jmiOpenFre;
    private final JMABMenuItem jmiOpenSke;
    /** Das JMABMenuItem fuer die Anzeige des MAB */
    private final JMABMenuItem jmiShowMabAction;
    private final JMABMenuItem jmiApplyMabAction;
    private final JMABMenu rechteVergebenMenu;


    /**
     * Erstellt die Klasse SreMenubar und baut die zugehoerigen Menues auf.
     *
     * @param launcherInterface
     *            Der {@link LauncherInterface}
     */
    public SreMenubar(LauncherInterface launcherInterface) {
        // The super constructor sets up the standard menus from the launcher. The menus below are
        // added after those.
        super(launcherInterface, launcherInterface.getGraphic(), launcherInterface.getTranslator(), launcherInterface.getHelp(), launcherInterface.createWindowMenu(), launcherInterface.getLinkHilfeOfLoginPorsonOrDefault());
        jmDatei = new JMABMenu(launcherInterface);
        jmiClose = new JMABMenuItem(launcherInterface);
        jmSreActions = new JMABMenu(launcherInterface);
        // These ids tie each item to an entry in the module image, through which rights are
        // presumably applied per element. Open Fre and Open Ske take their ids from their actions
        // in the setters.
        jmSreActions.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN");
        jmiOpenSystemrolleAnlegenDialog = new JMABMenuItem(launcherInterface);
        jmiOpenSystemrolleAnlegenDialog.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Neu");
        jmiOpenSystemrolleBearbeitenDialog = new JMABMenuItem(launcherInterface);
        jmiOpenSystemrolleBearbeitenDialog.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Bearbeiten");
        jmiSystemrolleDuplizieren = new JMABMenuItem(launcherInterface);
        jmiSystemrolleDuplizieren.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Kopieren");
        jmiSystemrolleLoeschen = new JMABMenuItem(launcherInterface);
        jmiSystemrolleLoeschen.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_Loeschen");
        jmiOpenExcelExport = new JMABMenuItem(launcherInterface);
        jmiOpenExcelExport.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN.A_ExcelExport");
        jmiOpenFre = new JMABMenuItem(launcherInterface);
        jmiOpenSke = new JMABMenuItem(launcherInterface);
        jmiShowMabAction = new JMABMenuItem(launcherInterface);
        jmiApplyMabAction = new JMABMenuItem(launcherInterface);
        rechteVergebenMenu = new JMABMenu(launcherInterface);

        // hinzufuegen der einelnene Menuitems
        jmDatei.add(jmiClose);
        this.add(jmDatei);
        jmSreActions.add(jmiOpenFre);
        jmSreActions.add(jmiOpenSke);
        jmSreActions.add(new JSeparator());
        jmSreActions.add(jmiOpenSystemrolleAnlegenDialog);
        jmSreActions.add(jmiOpenSystemrolleBearbeitenDialog);
        jmSreActions.add(jmiSystemrolleDuplizieren);
        jmSreActions.add(jmiSystemrolleLoeschen);
        jmSreActions.add(new JSeparator());
        jmSreActions.add(jmiOpenExcelExport);
        // The MAB items are added only in developer mode or for admins. For other users the
        // setters still assign their actions, but the items are never shown.
        if (launcherInterface.getDeveloperMode() || launcherInterface.getRechteUser().getIsAdmin()) {
            jmSreActions.add(new JSeparator());
            jmSreActions.add(jmiShowMabAction);
            jmSreActions.add(jmiApplyMabAction);
        }
        this.add(jmSreActions);
        // The rights menu stays empty until menus are added through addMenuToRechteMenu or a menu
        // listener fills it.
        this.add(rechteVergebenMenu);
    }

    /**
     * Setzt die als Parameter uebergebene {@link AbstractAction} dem DateiMenu.
     *
     * @param dateiAction
     *            Die {@link AbstractAction}
     */
    public void setDateiAction(final AbstractAction dateiAction) {
        // Setting an action on a JMenu replaces its text and icon with those of the action.
        jmDatei.setAction(dateiAction);
    }

    /**
     * Setzt die uebergeben Parameter als Action auf den SREMenue Schliessen Button.
     *
     * @param closeAction
     *            Die entsprechende close-Action
     */
    public void setCloseAction(final AbstractAction closeAction) {
        jmiClose.setAction(closeAction);
    }

    /**
     * Setzt die als Parameter uebergebene Action im SreMenu
     *
     * @param sreAction
     *            Die entsprechende SreAction
     */
    public void setSreAction(final AbstractAction sreAction) {
        jmSreActions.setAction(sreAction);
    }

    /**
     * Fuegt der Menuleiste die {@link AbstractAction} hinzu, die den Dialog zum erstellen einer neuen Systemrolle
     * oeffnet.
     *
     * @param openSystemrolleAnlegenDialogAction
     */
    public void setOpenSystemrolleAnlegenDialogAction(final AbstractAction openSystemrolleAnlegenDialogAction) {
        jmiOpenSystemrolleAnlegenDialog.setAction(openSystemrolleAnlegenDialogAction);
    }

    /**
     * Haengt die uebergebene {@link AbstractAction} der Menubar an. <br>
     * Das dazu gehoerige Icon wird im {@link SreToolbar} gesetzt.
     *
     * @param openSystemrolleBearbeitenDialogAction
     *            Die {@link AbstractAction} die dem SreMenu angehaengt werden soll.
     */
    public void setOpenSystemrolleBearbeitenDialogAction(
            final AbstractAction openSystemrolleBearbeitenDialogAction) {
        jmiOpenSystemrolleBearbeitenDialog.setAction(openSystemrolleBearbeitenDialogAction);
    }

    /**
     * Haengt die uebergebene {@link AbstractAction} der Menubar an. <br>
     * Das dazu gehoerige Icon wird im {@link SreToolbar} gesetzt.
     *
     * @param systemrolleDuplizierenAction
     *            Die {@link AbstractAction} die dem SreMenu angehaengt werden soll.
     */
    public void setSystemrolleDuplizierenAction(final AbstractAction systemrolleDuplizierenAction) {
        jmiSystemrolleDuplizieren.setAction(systemrolleDuplizierenAction);
    }

    /**
     * Haengt die uebergebene {@link AbstractAction} der Menubar an. <br>
     * Das dazu gehoerige Icon wird im {@link SreToolbar} gesetzt.
     *
     * @param systemrolleLoeschenAction
     *            Die {@link AbstractAction} die dem SreMenu angehaengt werden soll.
     */
    public void setSystemrolleLoeschenAction(final AbstractAction systemrolleLoeschenAction) {
        jmiSystemrolleLoeschen.setAction(systemrolleLoeschenAction);
    }

    /**
     * Setzt die {@link AbstractAction} des Rechte-Menues.
     *
     * @param rechteMenuAction
     *            Die {@link AbstractAction}
     */
    public void setRechteMenuAction(final AbstractAction rechteMenuAction) {
        rechteVergebenMenu.setAction(rechteMenuAction);
    }

    /**
     * Fuegt dem Rechte-Menue einen {@link MenuListener} hinzu.
     *
     * @param menuListener
     */
    public void addRechteMenuMenuListener(final MenuListener menuListener) {
        rechteVergebenMenu.addMenuListener(menuListener);
    }

    public void addMenuToRechteMenu(final JMABMenu jmSystemrolle) {
        rechteVergebenMenu.add(jmSystemrolle);
    }

    public void setOpenFreAction(final OpenFreAction openFreAction) {
        // This changes the passed action itself, so any toolbar button sharing it will also show
        // the name.
        openFreAction.setNameVisible(true);
        jmiOpenFre.setAction(openFreAction);
        // The id is copied from the action, so openFreAction must not be null.
        jmiOpenFre.setEMPSModulAbbildId(openFreAction.getEMPSModulAbbildId());
    }

    public void setOpenSkeAction(final OpenSkeAction openSkeAction) {
        openSkeAction.setNameVisible(true);
        jmiOpenSke.setAction(openSkeAction);
        jmiOpenSke.setEMPSModulAbbildId(openSkeAction.getEMPSModulAbbildId());
    }

    public void setOpenExcelExportActin(final OpenExcelExportDialogAction openExcelExportAction) {
        jmiOpenExcelExport.setAction(openExcelExportAction);
    }

    public void setShowMabAction(final AbstractAction showMabAction) {
        jmiShowMabAction.setAction(showMabAction);
    }

    public void setApplyMabAction(final AbstractAction applyMabAction) {
        jmiApplyMabAction.setAction(applyMabAction);
    }

}
