package de.belnevex.emps.sre.gui;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.action.module.OpenFreAction;
import de.belnevex.emps.base.ui.action.module.OpenSkeAction;
import de.belnevex.emps.sre.actions.OpenExcelExportDialogAction;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.MenuListener;

/**
 * Klasse, die die grafische Oberflaeche des {@link ModuleInterface} - SystemRollenEditor aufbaut. Zum Darstellen der
 * Baeume (system Abbild und Rollen) In weiterer Folge werden die einzelnen Bestandteile der Oberflaeche an versch.
 * Controller uebergeben (Menubar, Toolbar, Statusbar in dieser Klasse)
 */
public class SreGui extends JMABFrame {

    private static final int MINIMUN_WIDTH = 600;
    private static final int MINIMUN_HEIGTH = 600;
    /**
     * Each of three header rows is 55 pixels, plus 4. That gives 55 * 3 + 4 = 169.
     */
    public static final int TABLE_HEADER_HEIGHT = 55 * 3 + 4;

    private final LauncherInterface launcherInterface;
    private final SreMenubar sreMenubar;
    private final SreToolbar sreToolbar;
    private final JSplitPane jspBaumTabellenSplitter;
    private final TreePanel treePanel;
    private final TabbedPanePanel tabbedPanePanel;
    private final SreStatusbar sreStatusbar;
    private final Properties properties;

    /**
     * Erstellt ein neues Fenster fuer den SystemRollenEditor und baut dieses auf.
     *
     * @param launcherInterface
     *            Der jeweils aktuelle {@link LauncherInterface} fuer einige Abfragen
     * @param moduleInterface
     *            Das {@link ModuleInterface} des SystemRollenEditors
     */
    public SreGui(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
        setEMPSModulAbbildId("M_SRE");

        this.launcherInterface = launcherInterface;
        // This may be null. The window state is then neither restored nor saved.
        this.properties = this.launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());

        setTitle(this.launcherInterface.translateModul("SRE") + " - " + this.launcherInterface.getLoggedOnUserString());
        setIconImage(this.launcherInterface.getIconsForModul("SRE").getImage());
        this.setLayout(new BorderLayout());

        // The window does not close by itself. Closing only happens through the close action that
        // setCloseSreAction wires to windowClosing.
        setDefaultCloseOperation(JMABFrame.DO_NOTHING_ON_CLOSE);
        // The listener enforces a minimum of 600 x 600 after every resize.
        addComponentListener(new MinimumFrameSizeComponentListener(MINIMUN_WIDTH, MINIMUN_HEIGTH));

        // Menubar Erstellen und hinzufuegen
        sreMenubar = new SreMenubar(this.launcherInterface);
        this.setJMenuBar(sreMenubar);

        // Toolbar Erstellen
        this.sreToolbar = new SreToolbar(this.launcherInterface);

        // die beiden B&auml;ume inkl. des Splitters Erstellung
        jspBaumTabellenSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, null, null);
        // The tree panel is built with null as its second argument.
        treePanel = new TreePanel(this.launcherInterface, null, moduleInterface);
        tabbedPanePanel = new TabbedPanePanel(launcherInterface);

        // Statusbar erstellen
        sreStatusbar = new SreStatusbar(launcherInterface);

        // Elemente hinzufuegen
        this.add(sreToolbar, BorderLayout.NORTH);
        jspBaumTabellenSplitter.setLeftComponent(treePanel);
        jspBaumTabellenSplitter.setRightComponent(tabbedPanePanel);
        this.add(jspBaumTabellenSplitter, BorderLayout.CENTER);
        this.add(sreStatusbar, BorderLayout.SOUTH);

        // A stored window state takes precedence. Only when there is none is the default geometry
        // computed.
        WindowState windowState = null;

        if (this.getProperties() != null) {
            windowState = WindowState.create(this.getProperties());
        }


        if(windowState != null) {
            windowState.apply(this);
        } else {
            // Ohne gespeicherten Fensterzustand: 80% des Bildschirms, zentriert


            int frameBreite = this.getWidth();
            int frameHoehe = this.getHeight();
            int frameX = 0;
            int frameY = 0;

            int point = 330;


            Toolkit tk = Toolkit.getDefaultToolkit();

            double b = tk.getScreenSize().getWidth();
            double h = tk.getScreenSize().getHeight();

            // For example, a 1920 x 1080 screen gives a 1536 x 864 frame. Centering it puts it at
            // x 192, y 108.
            frameBreite = (int) (b / 10 * 8);
            frameHoehe = (int) (h / 10 * 8);
            frameX = (int) (b / 2 - frameBreite / 2.0);
            frameY = (int) (h / 2 - frameHoehe / 2.0);

            this.setBounds(frameX, frameY, frameBreite, frameHoehe);
            // The divider is set to 330 pixels only when no window state was stored. Otherwise the
            // divider is whatever apply restores.
            this.jspBaumTabellenSplitter.setDividerLocation(point);
        }
    }

    /**
     * Verbindet die vertikalen Scrollbars der Baeume und der Tabellen, d.h. wenn einer bewegt wird, wandert der andere
     * auch mit.
     */
    public void updateTreeTableScrollPane() {
        // Called after the table scroll pane changes. If there is no table yet, nothing is linked.
        final JxScrollPane treeScroller = getTreePanel().getScrollPane();
        final JxScrollPane tableScroller = getTabbedPanePanel().getScrollPane();
        if (tableScroller != null) {
            // The table is aligned to the tree's position first, because the next line replaces
            // the tree's model and its old value would be lost.
            tableScroller.getVerticalScrollBar().setValue(treeScroller.getVerticalScrollBar().getValue());
            // Both bars share one model from here on, so scrolling either one moves both. The
            // table's own bar is then hidden, which leaves the tree's bar as the only visible
            // control.
            treeScroller.getVerticalScrollBar().setModel(
                    tableScroller.getVerticalScrollBar().getModel());
            tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        }
    }

    /**
     * Gibt das {@link TreePanel} der {@link SreGui} zurueck.
     *
     * @return Das {@link TreePanel} der {@link SreGui}.
     */
    public TreePanel getTreePanel() {
        return treePanel;
    }

    /** Gibt das {@link TabbedPanePanel} zurueck. */
    public TabbedPanePanel getTabbedPanePanel() {
        return tabbedPanePanel;
    }

    /**
     * Fuegt dem DateiMenu die dazugehoerige Action hinzu.
     *
     * @param dateiAction
     *            Die dazugehoerige Action
     */
    public void setDateiAction(final AbstractAction dateiAction) {
        sreMenubar.setDateiAction(dateiAction);
    }

    /**
     * Fuegt dem DateiMenu die dazugehoerige close-Action hinzu
     *
     * @param closeAction
     *            Die dazugehoerige close-Action
     */
    public void setCloseSreAction(final AbstractAction closeAction) {
        // Each call adds another window listener. Calling it twice runs the close action twice per
        // close request.
        sreMenubar.setCloseAction(closeAction);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                // The event passed is null, so the close action must not read its ActionEvent.
                closeAction.actionPerformed(null);
            }
        });
    }

    /**
     * Fuegt dem SreMenu die dazugehoerige Action hinzu.
     *
     * @param sreAction
     *            Die dazugehoerige SreAktion
     */
    public void setSreAction(final AbstractAction sreAction) {
        sreMenubar.setSreAction(sreAction);
    }

    /**
     * Fuegt der Menuleiste und der Toolbar die {@link AbstractAction} hinzu, die den Dialog zum erstellen einer neuen
     * Systemrolle oeffnet.
     *
     * @param openSystemrolleAnlegenDialogAction
     */
    public void setOpenSystemrolleAnlegenDialogAction(final AbstractAction openSystemrolleAnlegenDialogAction) {
        sreMenubar.setOpenSystemrolleAnlegenDialogAction(openSystemrolleAnlegenDialogAction);
        sreToolbar.setOpenSystemrolleAnlegenDialogAction(openSystemrolleAnlegenDialogAction);
    }

    /**
     * Haengt die uebergebene {@link AbstractAction} der Menubar und der Toolbar an. Das dazu gehoerige Icon wird im
     * {@link SreToolbar} gesetzt.
     *
     * @param openSystemrolleBearbeitenDialogAction
     *            Die {@link AbstractAction} die der Toolbar und dem SreMenu angehaengt werden soll.
     */
    public void setOpenSystemrolleBearbeitenDialogAction(
            final AbstractAction openSystemrolleBearbeitenDialogAction) {
        sreMenubar.setOpenSystemrolleBearbeitenDialogAction(openSystemrolleBearbeitenDialogAction);
        sreToolbar.setOpenSystemrolleBearbeitenDialogAction(openSystemrolleBearbeitenDialogAction);

    }

    /**
     * Haengt die uebergebene {@link AbstractAction} der Menubar und der Toolbar an. Das dazu gehoerige Icon wird im
     * {@link SreToolbar} gesetzt.
     *
     * @param systemrolleDuplizierenAction
     *            Die {@link AbstractAction} die der Toolbar und dem SreMenu angehaengt werden soll.
     */
    public void setSystemrolleDuplizierenAction(final AbstractAction systemrolleDuplizierenAction) {
        sreMenubar.setSystemrolleDuplizierenAction(systemrolleDuplizierenAction);
        sreToolbar.setSystemrolleDuplizierenAction(systemrolleDuplizierenAction);
    }

    /**
     * Haengt die uebergebene {@link AbstractAction} der Menubar und der Toolbar an. Das dazu gehoerige Icon wird im
     * {@link SreToolbar} gesetzt.
     *
     * @param systemrolleLoeschenAction
     *            Die {@link AbstractAction} die der Toolbar und dem SreMenu angehaengt werden soll.
     */
    public void setSystemrolleLoeschenAction(final AbstractAction systemrolleLoeschenAction) {

        sreMenubar.setSystemrolleLoeschenAction(systemrolleLoeschenAction);
        sreToolbar.setSystemrolleLoeschenAction(systemrolleLoeschenAction);
    }

    /**
     * Fuegt der Menuleiste und der Toolbar die uebergebene {@link OpenExcelExportDialogAction} hinzu.
     *
     * @param openExcelExportAction
     *            Die {@link OpenExcelExportDialogAction}
     */
    public void setOpenExcelExportActin(final OpenExcelExportDialogAction openExcelExportAction) {
        sreMenubar.setOpenExcelExportActin(openExcelExportAction);
        sreToolbar.setOpenExcelExportActin(openExcelExportAction);
    }

    /**
     * Gibt die Action zum Oeffnen eines Teilbaums an das {@link TreePanel} weiter.
     *
     * @param teilBaumOeffnenAction
     */
    public void setTeilBaumOeffnenAction(final AbstractAction teilBaumOeffnenAction) {
        treePanel.setTeilBaumOeffnenAction(teilBaumOeffnenAction);
    }

    /**
     * Gibt die Action zum Schliessen eines Teilbaums an das {@link TreePanel} weiter.
     *
     * @param teilBaumSchliessenAction
     */
    public void setTeilBaumSchliessenAction(final AbstractAction teilBaumSchliessenAction) {
        treePanel.setTeilBaumSchliessenAction(teilBaumSchliessenAction);
    }

    /**
     * Setzt die {@link AbstractAction} des Rechte-Menues.
     *
     * @param rechteMenuAction
     *            Die {@link AbstractAction}
     */
    public void setRechteMenuAction(final AbstractAction rechteMenuAction) {
        sreMenubar.setRechteMenuAction(rechteMenuAction);
    }

    /**
     * Fuegt dem Rechte-Menue einen {@link MenuListener} hinzu.
     *
     * @param menuListener
     */
    public void addRechteMenuMenuListener(final MenuListener menuListener) {
        sreMenubar.addRechteMenuMenuListener(menuListener);
    }

    public void addMenuToRechteMenu(final JMABMenu jmSystemrolle) {
        sreMenubar.addMenuToRechteMenu(jmSystemrolle);
    }

    public void setOpenFreAction(final OpenFreAction openFreAction) {
        sreMenubar.setOpenFreAction(openFreAction);
        sreToolbar.setOpenFreAction(openFreAction);
    }

    public void setOpenSkeAction(final OpenSkeAction openSkeAction) {
        sreMenubar.setOpenSkeAction(openSkeAction);
        sreToolbar.setOpenSkeAction(openSkeAction);
    }

    public void setShowMabAction(final AbstractAction showMabAction) {
        sreMenubar.setShowMabAction(showMabAction);
    }

    public void setApplyMabAction(final AbstractAction applyMabAction) {
        this.sreMenubar.setApplyMabAction(applyMabAction);
    }

    /**
     * Gibt zurueck, ob im Namen gesucht werden soll.
     *
     * @return Flag ob in dem Namen gesucht werden soll.
     */
    public boolean isSearchInName() {
        return sreToolbar.isSearchInName();
    }

    /**
     * Gibt zurueck, ob in der Beschreibung gesucht werden soll.
     *
     * @return Flag ob in Beschreibung gesucht werden soll.
     */
    public boolean isSearchInBeschreibung() {
        return sreToolbar.isSearchInBeschreibung();
    }

    /**
     * Gibt zurueck, ob ueber alle Module gesucht werden soll.
     *
     * @return Flag ober ueber alle Module gesucht werden soll.
     */
    public boolean isSearchInAllModules() {
        return sreToolbar.isSearchInAllModules();
    }

    /**
     * Gibt der Toolbar die {@link AbstractAction} fuer das Menue der Suche.
     *
     * @param searchMenuAction
     *            Die Action welche das Suchmenue oeffnen soll
     */
    public void setSearchMenuAction(final AbstractAction searchMenuAction) {
        sreToolbar.setSearchMenuAction(searchMenuAction);
    }

    /**
     * Setzt den {@link TextChangedListener} am Suchfeld, wobei nun Texteingaben verfolgt werden.
     *
     * @param textChangedListener
     *            {@link TextChangedListener} am Suchfeld, wobei nun Texteingaben verfolgt werden
     */
    public void setSearchFieldListener(final TextChangedListener textChangedListener) {
        sreToolbar.setSearchFieldListener(textChangedListener);
    }

    /**
     *
     * @return Properties fuer die Persistenz
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Saves the current geometry only when module properties exist, matching the restore condition
     * in the constructor.
     */
    public void saveProperties() {
        if (getProperties() != null) {
            final WindowState windowState = WindowState.create(this);
            windowState.save(getProperties());
        }
    }
}
