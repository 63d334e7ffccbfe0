package de.belnevex.emps.base.ui.paam;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.rrm.components.MabIdChangedListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenModuleAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kann verwendet werden um einheitlich eine Tabelle, Excelexportbutton, sowie Tabellenkonfigurationspanel auf einem Panel
 * anzuzeigen. Außerdem gibt es noch zusätzlich Actions hinzuzufügen. Dabei sind die angegebenen Actions zum einen als
 * Menüitem sowie zusätzlich als kleine Button neben dem Tabellenpanel erreichbar.
 *
 */
public abstract class AdmileoTablePanel extends AbstractDefaultForm
{
    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(AdmileoTablePanel.class);

    /**
     * Values accepted by setTabellenKonfigurationSaveMode. The setter does not check them.
     */
    public static final int SAVE_MODE_MULTI = 0;
    public static final int SAVE_MODE_SINGLE = 1;

    //Default Border des Panels. Zum Entfernen / Setzen der CaptionBorder.
    private final Border defaultBorder = getBorder();
    //Übersetzte Beschriftung die auf dem Panel gesetzte werden kann
    private String captionTranslated;

    //Panel für Tabellenkonfiguration
    private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
    //ScrollPane um die Tabelle
    private JMABScrollPane tableScrollPane;
    //Panel für Button neben der Tabelle
    private JMABPanel actionPanel;
    //Button für den Excelexport
    private TableExcelExportButton tableExcelExportButton;
    //PopupMenü für die Tabelle
    private AbstractKontextMenueEMPS popupMenu;

    //Optionen
    //Steuerung ob das Konfigurationspanel angezeigt werden soll
    private boolean tabellenKonfigurationAnzeigen;
    //Steuerung ob der Button zum Excelexport angezeigt werden soll
    private boolean tableExcelExportButtonAnzeigen;
    //Eigener Name für Excelexport
    private String tableExcelExportFilename;
    //Eigener Sheetname für Excelexport
    private String tableExcelExportSheetname;
    //Orientierung von Excelexport
    private Integer tableExcelExportOrientation;
    //SaveMode für die Tabellenkonfiguration
    private int tabellenKonfigurationSaveMode;
    //Liste der Actions
    private List<Action> actions;
    //Liste der Actions für die bei Leserecht auch Ausführrecht gelten soll
    private List<Action> actionsLeserechtGleichAusfuehrecht;

    public AdmileoTablePanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
    {
        super(parentWindow, moduleInterface, launcherInterface);
        // Defaults are single save mode, no configuration panel and no export button. Callers
        // change these before start().
        setTabellenKonfigurationSaveMode(SAVE_MODE_SINGLE);
        setTabellenKonfigurationAnzeigen(false);
        setTableExcelExportButtonAnzeigen(false);
    }

    /**
     * Builds the layout once all options are set, so the setters marked "Muss vor start()
     * aufgerufen werden" only take effect if they are called before this. If getTable() is null,
     * it logs and leaves the panel without layout or children.
     */
    public void start() {
        if(getTable() == null) {
            log.error("Die Tabelle ist null.");
            return;
        }

        //Breite der Button-Leiste rechts neben der Tabelle
        int buttonWidth = 0;
        if (!getActions().isEmpty() || isTableExcelExportButtonAnzeigen()) {
            buttonWidth = 23;
        }

        //Höhe der TabellenKonfiguration
        double tabellenKonfigurationshoehe = 0;
        if (isTabellenKonfigurationAnzeigen()) {
            // The configuration row takes the panel's preferred height. When the panel is not
            // shown, the row stays at 0 and the table takes the whole height.
            tabellenKonfigurationshoehe = TableLayout.PREFERRED;
        }

        // In TableLayout a size of 0 collapses a row or column. Example: with no actions and no
        // export button, the column is 0 wide; otherwise it is 23, which matches the 23x23 buttons.
        final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, buttonWidth },
            { tabellenKonfigurationshoehe, TableLayout.FILL } });
        tableLayout.setHGap(3);
        tableLayout.setVGap(3);
        setLayout(tableLayout);

        //Popup zuweisen und in die Table einfügen
        getAndAddPopupMenu();

        //Tabelle hinzufügen
        getTableScrollPane().setEMPSModulAbbildId(getTable().getEMPSModulAbbildId(), getTable().getEMPSModulAbbildArgs());
        // The scroll pane takes the table's module mapping id and args, so rights handling for the
        // scroll pane follows the table.
        add(getTableScrollPane(), "0,1");

        //Tabllenkonfiguration hinzufügen
        if (isTabellenKonfigurationAnzeigen()) {
            // "0,0,1,0" spans both columns of the top row, so the configuration panel also reaches
            // over the button column.
            add(getTabellenKonfigurationsPanel(), "0,0,1,0");
        }

        //Excelexportbutton
        if (isTableExcelExportButtonAnzeigen()) {
            // The export button is told which table to export before the action panel that
            // contains it is built below.
            getTableExcelExportButton().setTableOfInteresst(getTable());
        }

        // This is the same condition that set a non-zero button column width above. If they
        // differ, the panel lands in a 0-wide column, or a 23-wide column is left empty.
        if ((!getActions().isEmpty() || isTableExcelExportButtonAnzeigen()))
        {
            add(getActionPanel(), "1,1");
        }
    }

    public Border getDefaultBorder()
    {
        return defaultBorder;
    }

    public String getCaptionTranslated()
    {
        return captionTranslated;
    }

    /**
     * Setzt die übersetzte Beschriftung für das Panel
     * @param captionTranslated String
     */
    public void setCaptionTranslated(final String captionTranslated)
    {
        this.captionTranslated = captionTranslated;
        // Both null and "" reset the panel to the default border with no caption.
        if (getCaptionTranslated() != null && !getCaptionTranslated().isEmpty())
        {
            setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(getCaptionTranslated()), getDefaultBorder()));
        }
        else
        {
            setBorder(getDefaultBorder());
        }
    }

    /**
     * Gibt den ScrollPane der Tabelle zurück
     * @return TableScrollPane
     */
    protected JMABScrollPane getTableScrollPane()
    {
        if (tableScrollPane == null)
        {
            // Created on first use around whatever getTable() returns at that point. A later
            // different table is not picked up.
            tableScrollPane = new JMABScrollPane(super.getRRMHandler(), getTable());
        }
        return tableScrollPane;
    }

    /**
     * Gibt das Panel für die Tabellenkonfiguration zurück
     * @return TabellenKonfigurationsPanel
     */
    protected TabellenKonfigurationsPanel getTabellenKonfigurationsPanel()
    {
        if (tabellenKonfigurationsPanel == null)
        {
            // Created once per panel. The two null arguments are passed through unchanged.
            tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), super.getTranslator(), super.getLauncherInterface(), null, null);
            tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
        }
        return tabellenKonfigurationsPanel;
    }

    /**
     * Gibt den ExcelexportButton zurück
     * @return TableExcelExportButton
     */
    public TableExcelExportButton getTableExcelExportButton()
    {
        if (tableExcelExportButton == null)
        {
            tableExcelExportButton = new TableExcelExportButton(super.getParentWindow(), super.getLauncherInterface())
            {
                private static final long serialVersionUID = 70983543571505678L;

                @Override
                public String getFilename()
                {
                    // A null custom filename keeps the export button's own default. The sheet name
                    // and orientation below follow the same rule.
                    if (AdmileoTablePanel.this.getTableExcelExportFilename() == null)
                    {
                        return super.getFilename();
                    }
                    return AdmileoTablePanel.this.getTableExcelExportFilename();
                }

                @Override
                public String getSheetname()
                {
                    if (AdmileoTablePanel.this.getTableExcelExportSheetname() == null)
                    {
                        return super.getSheetname();
                    }
                    return AdmileoTablePanel.this.getTableExcelExportSheetname();
                }

                @Override
                public int getOrientation()
                {
                    if (AdmileoTablePanel.this.getTableExcelExportOrientation() == null)
                    {
                        return super.getOrientation();
                    }
                    return AdmileoTablePanel.this.getTableExcelExportOrientation();
                }
            };
            tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
        }
        return tableExcelExportButton;
    }

    /**
     * Gibt das Panel mit den Actions Zurück
     *
     * @return JMABPanel
     */
    protected JMABPanel getActionPanel()
    {
        if (actionPanel == null)
        {
            actionPanel = new JMABPanel(super.getRRMHandler());
            actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.PAGE_AXIS));

            // The export button comes first in the vertical bar, above all action buttons, in the
            // order the actions were added.
            if (isTableExcelExportButtonAnzeigen())
            {
                actionPanel.add(getTableExcelExportButton());
            }

            for (Action action : getActions())
            {
                JMABButton tempButton = null;
                // Actions marked with addAction(action, true) get a plain JMABButton. All others
                // get the LesendGleichKeinRecht variant.
                if (getActionsLeserechtGleichAusfuehrecht().contains(action))
                {
                    tempButton = new JMABButton(super.getRRMHandler(), action);
                }
                else
                {
                    tempButton = new JMABButtonLesendGleichKeinRecht(super.getRRMHandler(), action);
                }

                final JMABButton button = tempButton;

                if (action instanceof MabAction)
                {
                    MabAction mabAction = (MabAction) action;
                    // Sets the initial id with the action's args, then listens for later id
                    // changes so the button's rights mapping follows the action.
                    button.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId(), mabAction.getEMPSModulAbbildArgs());
                    mabAction.addMabIdChangedListener(new MabIdChangedListener()
                    {
                        @Override
                        public void stateChanged(final ChangeEvent e)
                        {
                            if (e.getSource() instanceof MabAction)
                            {
                                MabAction changedMabAction = (MabAction) e.getSource();
                                // When the id changes, the button gets the new id with empty args,
                                // not the args the action held before.
                                button.setEMPSModulAbbildId(changedMabAction.getEMPSModulAbbildId(), new ModulabbildArgs[] {});
                            }
                        }
                    });
                }
                button.setPreferredSize(new Dimension(23, 23));
                button.setHideActionText(true);
                actionPanel.add(button);
            }
        }
        return actionPanel;
    }

    /**
     * Erstellt ein Popupmenü für die Tabelle Freeze, Unfreeze, Excel ecxport, Actions
     * @return AbstractKontextMenueEMPS
     */
    private AbstractKontextMenueEMPS getAndAddPopupMenu()
    {
        // Returns null when there is no table. start() already checks this before calling, but
        // removeAction does not.
        if (getTable() == null) {
            log.error("Die Tabelle ist null.");
            return null;
        }
        if (popupMenu == null)
        {
            // Any popup menu already set on the table is removed first, so only this context menu
            // is attached through setParent.
            getTable().setComponentPopupMenu(null);
            popupMenu = new AbstractKontextMenueEMPS(getModuleInterface().getFrame(), super.getModuleInterface(),
                    super.getLauncherInterface())
            {
                private static final long serialVersionUID = 1L;

                @Override
                protected void kontextMenue(final Object obj, final int x, final int y)
                {
                    if (AdmileoTablePanel.this.getTable().isFreezable())
                    {
                        add(new JMABMenuItemLesendGleichKeinRecht(AdmileoTablePanel.this.getLauncherInterface(), new FreezeCellAction(AdmileoTablePanel.this.getTable(), AdmileoTablePanel.this.getTranslator(), getGraphic())));
                        add(new JMABMenuItemLesendGleichKeinRecht(AdmileoTablePanel.this.getLauncherInterface(), new ResetFreezeAction(AdmileoTablePanel.this.getTable(), AdmileoTablePanel.this.getTranslator(), getGraphic())));
                    }
                    // With export on, a separator always follows. With only actions, a separator
                    // is only added when freeze items were added above them. Without freeze items,
                    // the actions start the menu with no leading separator.
                    if (AdmileoTablePanel.this.isTableExcelExportButtonAnzeigen() || ((AdmileoTablePanel.this.getActions() != null && !AdmileoTablePanel.this.getActions().isEmpty()) && AdmileoTablePanel.this.getTable().isFreezable()))
                    {
                        addSeparator();
                    }

                    if (AdmileoTablePanel.this.isTableExcelExportButtonAnzeigen())
                    {
                        JMABMenuItemLesendGleichKeinRecht menuItem = new JMABMenuItemLesendGleichKeinRecht(AdmileoTablePanel.this.getLauncherInterface(), AdmileoTablePanel.this.getTableExcelExportButton().getAction());
                        add(menuItem);
                    }

                    for (Action action : AdmileoTablePanel.this.getActions())
                    {
                        JMABMenuItem tempMenuItem = null;
                        if (AdmileoTablePanel.this.getActionsLeserechtGleichAusfuehrecht().contains(action))
                        {
                            tempMenuItem = new JMABMenuItem(super.getRRMHandler(), action);
                        }
                        else
                        {
                            tempMenuItem = new JMABMenuItemLesendGleichKeinRecht(super.getRRMHandler(), action);
                        }
                        final JMABMenuItem menuItem = tempMenuItem;

                        if (action instanceof MabAction)
                        {
                            MabAction mabAction = (MabAction) action;
                            // When the args are null but the id is set, empty args are passed
                            // instead. When the id is null, nothing is set on the menu item.
                            if (mabAction.getEMPSModulAbbildId() != null && mabAction.getEMPSModulAbbildArgs() != null)
                            {
                                menuItem.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId(), mabAction.getEMPSModulAbbildArgs());
                            }
                            else if (mabAction.getEMPSModulAbbildId() != null)
                            {
                                menuItem.setEMPSModulAbbildId(mabAction.getEMPSModulAbbildId(), new ModulabbildArgs[] {});
                            }
                            mabAction.addMabIdChangedListener(new MabIdChangedListener()
                            {
                                @Override
                                public void stateChanged(final ChangeEvent e)
                                {
                                    if (e.getSource() instanceof MabAction)
                                    {
                                        MabAction changedMabAction = (MabAction) e.getSource();
                                        // As with the buttons, a changed id is applied with empty
                                        // ModulabbildArgs.
                                        menuItem.setEMPSModulAbbildId(changedMabAction.getEMPSModulAbbildId(), new ModulabbildArgs[] {});
                                    }
                                }
                            });
                        }

                        if (action instanceof OpenModuleAction)
                        {
                            OpenModuleAction openModuleAction = (OpenModuleAction) action;
                            // Open-module actions show their name in the menu, while the side
                            // buttons hide action text.
                            openModuleAction.setNameVisible(true);
                        }
                        add(menuItem);
                    }

                    addSeparator();
                }
            };
            popupMenu.setParent(getTable());
        }
        return popupMenu;
    }

    /**
     * Gibt die Tabelle für das Panel zurück
     * @return AscTable
     */
    public abstract AscTable<?> getTable();

    /**
     * Gibt das TableModel der Tabelle zurück
     * @return TableModel
     */
    public abstract TableModel getTableModel();

    @Override
    public void setObject(final IAbstractPersistentEMPSObject object)
    {
    }

    @Override
    public void removeAllEMPSObjectListener()
    {
    }

    /**
     * Gibt zurück ob das Konfigurationspanel der Tabelle angezeigt wird.
     * Default: false
     * @return boolean
     */
    public boolean isTabellenKonfigurationAnzeigen()
    {
        return tabellenKonfigurationAnzeigen;
    }

    /**
     * Steuerung ob das Tabllenkonfigurationspanel angezeigt werden soll.
     * Muss vor start() aufgerufen werden.
     * @param tabellenKonfigurationAnzeigen boolean
     */
    public void setTabellenKonfigurationAnzeigen(final boolean tabellenKonfigurationAnzeigen)
    {
        this.tabellenKonfigurationAnzeigen = tabellenKonfigurationAnzeigen;
    }

    /**
     * Gibt den SaveMode der Tabellenkonfiguration zurück. SAVE_MODE_MULTI oder SAVE_MODE_SINGLE
     * @return int
     */
    public int getTabellenKonfigurationSaveMode()
    {
        return tabellenKonfigurationSaveMode;
    }

    /**
     * Setzt den SaveMode der Tabellenkonfiguration.
     * Default: SAVE_MODE_SINGLE
     * @param tabellenKonfigurationSaveMode int
     */
    public void setTabellenKonfigurationSaveMode(final int tabellenKonfigurationSaveMode)
    {
        this.tabellenKonfigurationSaveMode = tabellenKonfigurationSaveMode;
    }

    /**
     * Gibt zurück ob der Button zum Excelexport in der Leiste neben der Tabelle angezeigt wird
     * Default: false
     * @return boolean
     */
    public boolean isTableExcelExportButtonAnzeigen()
    {
        return tableExcelExportButtonAnzeigen;
    }

    /**
     * Steuerung, ob der Button zum Excelexport in der Leiste neben der Tabelle angezeigt werden soll
     * Muss vor start() aufgerufen werden.
     * @param tableExcelExportButtonAnzeigen boolean
     */
    public void setTableExcelExportButtonAnzeigen(final boolean tableExcelExportButtonAnzeigen)
    {
        this.tableExcelExportButtonAnzeigen = tableExcelExportButtonAnzeigen;
    }

    /**
     * Der Dateiname für den Excelexport
     * @return String
     */
    public String getTableExcelExportFilename()
    {
        return tableExcelExportFilename;
    }

    /**
     * Übernimmt den Dateinamen für den Excelexport
     * @param tableExcelExportFilename String
     */
    public void setTableExcelExportFilename(final String tableExcelExportFilename)
    {
        this.tableExcelExportFilename = tableExcelExportFilename;
    }

    /**
     * Der Name des Sheets für den Excelexport
     * @return String
     */
    public String getTableExcelExportSheetname()
    {
        return tableExcelExportSheetname;
    }

    /**
     * Übernimmt den Namen des Sheets für den Excelexport
     * @param tableExcelExportSheetname String
     */
    public void setTableExcelExportSheetname(final String tableExcelExportSheetname)
    {
        this.tableExcelExportSheetname = tableExcelExportSheetname;
    }

    /**
     * Orientierung für den Excelexport
     * @return Integer
     */
    public Integer getTableExcelExportOrientation()
    {
        return tableExcelExportOrientation;
    }

    /**
     * Setzt die Orientierung für den Excelexport
     * @param tableExcelExportOrientation
     */
    public void setTableExcelExportOrientation(final Integer tableExcelExportOrientation)
    {
        this.tableExcelExportOrientation = tableExcelExportOrientation;
    }

    /**
     * Gibt die Liste mit Actions
     * @return Liste mit den Actions
     */
    private List<Action> getActions()
    {
        // Lazily created, so callers never see null and an empty list means no actions.
        if (actions == null)
        {
            actions = new ArrayList<>();
        }
        return actions;
    }

    /**
     * Fügt eine Action hinzu. Die Klasse unterscheidet bei den hinzugefügten Actions nicht zwischen Leserecht und Ausführrecht.
     * Das heißt die Actions werden bei Leserecht ausgeblendet.
     * Muss vor start() aufgerufen werden.
     * @param action
     */
    public void addAction(final Action action)
    {
        // Delegates with false, so read permission alone does not grant execution for this action.
        addAction(action, false);
    }

    /**
     * Gibt die Liste mit Actions, bei denen auch für Leserecht das Ausführrecht gelten soll
     * @return Liste mit Actions
     */
    private List<Action> getActionsLeserechtGleichAusfuehrecht()
    {
        if (actionsLeserechtGleichAusfuehrecht == null)
        {
            actionsLeserechtGleichAusfuehrecht = new ArrayList<>();
        }
        return actionsLeserechtGleichAusfuehrecht;
    }

    /**
     * Fügt eine Action hinzu.
     * Muss vor start() aufgerufen werden.
     * @param action
     * @param isLeserechtNichtGleichAusfuehrecht boolean steuert ob bei Leserecht auch das Ausführrecht gelten soll
     */
    public void addAction(final Action action, final boolean isLeserechtNichtGleichAusfuehrecht)
    {
        // A null action is rejected here. Otherwise it would fail later, on getValue or in the
        // button and menu loops.
        if (action == null) {
            throw new NullPointerException("Action is null");
        }
        getActions().add(action);
        // Actions added with true go into the second list. There they get plain JMABButton and
        // JMABMenuItem components instead of the LesendGleichKeinRecht variants. An action is
        // stored in both lists, so contains() (which uses equals) decides which variant is used.
        if (isLeserechtNichtGleichAusfuehrecht)
        {
            getActionsLeserechtGleichAusfuehrecht().add(action);
        }

        //Accelerator in Table eintragen
        Object name = action.getValue(Action.NAME);
        Object key = action.getValue(Action.ACCELERATOR_KEY);
        if (key instanceof KeyStroke && name != null)
        {
            // getInputMap() without an argument is the WHEN_FOCUSED map, so the accelerator only
            // fires while the table has focus. The action name is the binding key, so a later
            // action with the same NAME replaces the earlier ActionMap entry. Because getTable()
            // is used here, the table must already exist when addAction is called.
            getTable().getInputMap().put((KeyStroke)key, name.toString());
            getTable().getActionMap().put(name.toString(), action);
        }
    }

    /**
     * Entfernt eine bereits hinzugefügte Action.
     * Muss vor start() aufgerufen werden.
     * @param action
     */
    public void removeAction(final Action action)
    {
        getActions().remove(action);
        getActionsLeserechtGleichAusfuehrecht().remove(action);

        //Versuchen den Button der Action aus dem ActionPanel zu entfernen
        Component[] components = getActionPanel().getComponents();
        for (Component component : components)
        {
            if (component instanceof JMABButton)
            {
                JMABButton jmabButton = (JMABButton)component;
                if (jmabButton.getAction() != null && jmabButton.getAction().equals(action))
                {
                    getActionPanel().remove(jmabButton);
                    break;
                }
            }
        }

        // Clearing the field makes getAndAddPopupMenu build a new menu and attach it to the table
        // again, so the removed action disappears from the context menu as well.
        popupMenu = null;
        getAndAddPopupMenu();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
    }

    /**
     * Erzeugt eine Aktion die Zelle oder Zellen in die Zwischenablage ausschneidet.
     * Die zugehörige TransferHandler-Action wird dabei in die ActionMap der Tabelle eingetragen.
     *
     * @return Action
     */
    protected Action getCutAction()
    {
        // The Swing transfer actions call into the table's TransferHandler, so one must be present
        // before they run.
        checkForTransferHandler();
        // This registers the Swing cut action under its own name, which is the key doAction later
        // looks up. Without it, the returned action would find nothing and do nothing.
        getTable().getActionMap().put(TransferHandler.getCutAction().getValue(Action.NAME), TransferHandler.getCutAction());
        DefaultMabAction defaultMabAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface())
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e)
            {
                AdmileoTablePanel.this.doAction(e);
            }

            @Override
            public boolean hasEllipsis()
            {
                return false;
            }
        };
        // ACTION_COMMAND_KEY carries the TransferHandler action name for doAction. NAME is then
        // replaced by the translated label, so the two keys must stay different.
        defaultMabAction.putValue(Action.ACTION_COMMAND_KEY, TransferHandler.getCutAction().getValue(Action.NAME));
        defaultMabAction.putValue(Action.NAME, TranslatorTexteEditor.AUSSCHNEIDEN(true));
        defaultMabAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForEditor().getIEditorCut());
        defaultMabAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
        return defaultMabAction;
    }

    /**
     * Erzeugt eine Aktion die markierte Zelle oder Zellen in die Zwischenablage kopiert.
     * Die zugehörige TransferHandler-Action wird dabei in die ActionMap der Tabelle eingetragen.
     *
     * @return Action
     */
    protected Action getCopyAction()
    {
        checkForTransferHandler();
        getTable().getActionMap().put(TransferHandler.getCopyAction().getValue(Action.NAME), TransferHandler.getCopyAction());
        DefaultMabAction defaultMabAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface())
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e)
            {
                AdmileoTablePanel.this.doAction(e);
            }

            @Override
            public boolean hasEllipsis()
            {
                return false;
            }
        };
        defaultMabAction.putValue(Action.ACTION_COMMAND_KEY, TransferHandler.getCopyAction().getValue(Action.NAME));
        defaultMabAction.putValue(Action.NAME, TranslatorTexteEditor.KOPIEREN(true));
        defaultMabAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForEditor().getIEditorCopy());
        defaultMabAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
        return defaultMabAction;
    }

    /**
     * Erzeugt eine Aktion die den Inhalt der Zwischenablage in das Tabellenmodel einfügt.
     * Die zugehörige TransferHandler-Action wird dabei in die ActionMap der Tabelle eingetragen.
     *
     * @return Action
     */
    protected Action getPasteAction()
    {
        checkForTransferHandler();
        getTable().getActionMap().put(TransferHandler.getPasteAction().getValue(Action.NAME), TransferHandler.getPasteAction());
        DefaultMabAction defaultMabAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface())
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e)
            {
                AdmileoTablePanel.this.doAction(e);
            }

            @Override
            public boolean hasEllipsis()
            {
                return false;
            }
        };
        defaultMabAction.putValue(Action.ACTION_COMMAND_KEY, TransferHandler.getPasteAction().getValue(Action.NAME));
        defaultMabAction.putValue(Action.NAME, TranslatorTexteEditor.EINFUEGEN(true));
        defaultMabAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForEditor().getIEditorPaste());
        defaultMabAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
        return defaultMabAction;
    }

    //Führt die über das ActionCommand benannte Action aus der ActionMap der Tabelle aus
    private void doAction(final ActionEvent e)
    {
        String action = e.getActionCommand();
        // Logs the action command at info level on each invocation.
        log.info(action);
        // The lookup key is the action command. getCutAction, getCopyAction and getPasteAction set
        // it to the TransferHandler action name and register that action in the table's ActionMap
        // under the same name. If nothing is registered under the command, the call does nothing.
        Action a = getTable().getActionMap().get(action);
        if (a != null)
        {
            // The Swing TransferHandler cut, copy and paste actions work on the component that is
            // the source of the event. The new event therefore names the table as its source
            // rather than forwarding e, whose source is the button or menu item that was clicked.
            a.actionPerformed(new ActionEvent(getTable(), ActionEvent.ACTION_PERFORMED, null));
        }
    }

    private void checkForTransferHandler()
    {
        // An existing TransferHandler is kept. A TableTransferHandler is only installed when the
        // table has none.
        if (getTable().getTransferHandler() == null)
        {
            getTable().setTransferHandler(new TableTransferHandler("table_property"));
        }
    }

}
