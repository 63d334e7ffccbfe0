package de.belnevex.emps.base.ui.mabFrameComponents.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.base.AscUIElement;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoDialogInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.event.AncestorEvent;

public class AdmileoDialogWindow implements AdmileoDialogInterface
{

    private final Window parentWindow;

    private final ModuleInterface moduleInterface;

    private final LauncherInterface launcherInterface;

    private final Window dialogWindow;

    private Object object;

    private List<DoActionListener> doActionListenerList;

    private JMABPanel panelFormular;

    private JMABPanel spaceArroundMainPanelPanel;

    private JxImageIcon icon;

    private JPanel headerPicturePanel;

    private String title;

    private String subtitle;

    private AdmileoDialogActionPanelInterface defaultDialogActionPanel;

    private WindowListener windowListener;

    private AncestorAdapter ancestorListenerForDefaultButton;

    private boolean isHeaderPictureWhite;

    private boolean isSetLocationRelativeToOnVisible;

    /**
     * sets the {@link AdmileoDialogWindow#parentWindow}, the dialog window, the {@link ModuleInterface}
     * and {@link LauncherInterface} and adds the {@link WindowListener}
     *
     * @param parentWindow
     * @param dialogWindow
     * @param moduleInterface
     * @param launcherInterface
     */
    public AdmileoDialogWindow(Window parentWindow, Window dialogWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface)
    {
        this.parentWindow = parentWindow;
        this.dialogWindow = dialogWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        // new BorderLayout
        getDialogWindow().setLayout(new BorderLayout());
        // add the window listener
        getDialogWindow().addWindowListener(getWindowListener());
        // set modality and DefaultCloseOperation DISPOSE_ON_CLOSE
        if (getDialogWindow() instanceof JDialog)
        {
            JDialog jDialog = (JDialog) getDialogWindow();
            // DOCUMENT_MODAL blocks only windows that share the same top-level document root, not
            // every window of the application.
            jDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
            jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        }
        else if (getDialogWindow() instanceof JFrame)
        {
            JFrame jFrame = (JFrame) getDialogWindow();
            jFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        }
        // add the header picture panel
        getDialogWindow().add(getHeaderPicturePanel(getModuleName()), BorderLayout.NORTH);
        // set space arround main panel
        setSpaceArroundMainPanel(false);
        // set cursor
        if (getParentWindow() != null)
        {
            // The wait cursor on the parent is reset to the default only in setVisible(true); if
            // the dialog is never shown, the parent keeps the wait cursor.
            getParentWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        // set is header picture white
        setHeaderPictureWhite(false);
        // set is setLocationRelativeToOnVisible
        setSetLocationRelativeToOnVisible(true);
    }

    /**
     * lazy load instance of window listener<br>
     * method {@link AdmileoDialogInterface doActionByCommand(...)} for close and disposed.
     *
     * @return
     */
    private WindowListener getWindowListener()
    {
        if (windowListener == null)
        {
            // Created once and reused so that dispose can remove the same instance that the
            // constructor added.
            windowListener = new WindowAdapter()
            {

                @Override
                public void windowClosing(WindowEvent e)
                {
                    // WINDOW_CLOSING fires before disposal; WINDOW_CLOSED fires after
                    // DISPOSE_ON_CLOSE has disposed the window.
                    doActionByCommand(CommandActions.WINDOW_CLOSING);
                    super.windowClosing(e);
                }

                @Override
                public void windowClosed(WindowEvent e)
                {
                    doActionByCommand(CommandActions.WINDOW_CLOSED);
                    super.windowClosed(e);
                }
            };
        }
        return windowListener;
    }

    /**
     * @return {@link ModuleInterface moduleInterface}.getModuleName() if moduleInterface != null
     * else null
     */
    private String getModuleName()
    {
        if (getModuleInterface() != null)
        {
            return getModuleInterface().getModuleName();
        }
        return null;
    }

    /**
     * @return {@link AdmileoDialogWindow#parentWindow}
     */
    public Window getParentWindow()
    {
        return parentWindow;
    }

    /**
     * @return {@link AdmileoDialogWindow#dialogWindow}
     */
    public Window getDialogWindow()
    {
        return dialogWindow;
    }

    /**
     * @return {@link AdmileoDialogWindow#moduleInterface}
     */
    public ModuleInterface getModuleInterface()
    {
        return moduleInterface;
    }

    /**
     * @return {@link AdmileoDialogWindow#launcherInterface}
     */
    public LauncherInterface getLauncherInterface()
    {
        return launcherInterface;
    }

    /**
     * @return {@link AdmileoDialogWindow#launcherInterface}{@link LauncherInterface getGraphic()}
     */
    public MeisGraphic getGraphic()
    {
        // Requires a non-null launcher interface, as do all methods that use it.
        return getLauncherInterface().getGraphic();
    }

    /**
     * @return {@link LauncherInterface#getTranslator()}
     */
    public Translator getTranslator()
    {
        return getLauncherInterface().getTranslator();
    }

    /**
     * @return {@link LauncherInterface#getPropertiesForModule(String)} with this modul name
     */
    public Properties getProperties()
    {
        // A null module name is passed through when there is no module interface.
        return getLauncherInterface().getPropertiesForModule(getModuleName());
    }

    /**
     * all scopes will be translated via 'global' translator of the {@link LauncherInterface}
     *
     * @return translated defaultText
     * @see Translator#translate(String)
     */
    public String translate(String text)
    {
        return getLauncherInterface().getTranslator().translate(text);
    }

    /**
     * lazy load instance of {@link DoActionListener} list
     *
     * @return
     */
    public List<DoActionListener> getDoActionListenerList()
    {
        if (doActionListenerList == null)
        {
            doActionListenerList = new ArrayList<DoActionListener>();
        }
        return doActionListenerList;
    }

    /**
     * adds the {@link DoActionListener} if not added
     *
     * @param listener to add
     */
    public void addDoActionListenerList(DoActionListener listener)
    {
        // Uses equals, so a listener equal to one already registered is not added twice.
        if (!getDoActionListenerList().contains(listener))
        {
            getDoActionListenerList().add(listener);
        }
    }

    /**
     * removes the {@link DoActionListener} if added
     *
     * @param listener to remove
     */
    public void removeDoActionListenerList(DoActionListener listener)
    {

        getDoActionListenerList().remove(listener);
    }

    /**
     * fires this command to every {@link DoActionListener} and allows only without error an
     * actionPerformed
     *
     * @param actionCommand
     */
    public void doActionByCommand(CommandActions actionCommand)
    {
        //fire command doAction and dispose if no errors
        List<DoActionListener> doActionListenerList = getDoActionListenerList();
        // Listeners are called in registration order; a listener that adds or removes listeners
        // during this loop makes the ArrayList iterator throw ConcurrentModificationException.
        for (DoActionListener doActionListener : doActionListenerList)
        {
            doActionListener.doActionAndDispose(actionCommand);
        }
    }

    @Override
    public void setVisible(boolean visible)
    {
        // setVisible(false) does nothing here, and even with true this method does not show the
        // window; it only restores the parent cursor and positions the window.
        if (visible)
        {
            // set cursor of parent window to default
            if (getParentWindow() != null)
            {
                getParentWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            // set location relative to
            if(isSetLocationRelativeToOnVisible())
            {
                // With a null parent, setLocationRelativeTo centres the window on the screen.
                getDialogWindow().setLocationRelativeTo(getParentWindow());
            }
        }
    }

    @Override
    public boolean isVisible()
    {
        // Always reports false, independent of the real window state.
        return false;
    }

    @Override
    public void dispose()
    {
        // remove window listener
        getDialogWindow().removeWindowListener(getWindowListener());
    }

    @Override
    public boolean isSetLocationRelativeToOnVisible()
    {
        return isSetLocationRelativeToOnVisible;
    }

    @Override
    public void setSetLocationRelativeToOnVisible(boolean setLocationRelativeToOnVisible)
    {
        isSetLocationRelativeToOnVisible = setLocationRelativeToOnVisible;
    }

    @Override
    public Object getObject()
    {
        return object;
    }

    @Override
    public void setObject(Object object)
    {
        this.object = object;
    }

    @Override
    public JMABPanel getMainPanel()
    {
        if (panelFormular == null)
        {
            panelFormular = new JMABPanel(getLauncherInterface(), new BorderLayout());
        }
        return panelFormular;
    }

    private JMABPanel getSpaceArroundMainPanelPanel()
    {
        if (spaceArroundMainPanelPanel == null)
        {
            //
            //                                  x
            //                               0 1 2
            //                              - - -
            //                       y 0 - 3 3 3
            //                           1 - 3 * 3
            //                           2 - 3 3 3
            //                              - - -
            double space = 3;
            double fill = TableLayout.FILL;
            // Columns and rows of 3 pixels frame one cell that takes the remaining space, e.g. a
            // 400 pixel wide dialog leaves 394 pixels for the main panel.
            double[][] alleFormen = { { space, fill, space, }, // Spalten
                    { space, fill, space, } }; // Zeilen

            TableLayout tableLayout = new TableLayout(alleFormen);
            spaceArroundMainPanelPanel = new JMABPanel(getLauncherInterface(), tableLayout);
        }
        return spaceArroundMainPanelPanel;
    }

    @Override
    public void setSpaceArroundMainPanel(boolean isSpaceArroundMainPanel)
    {
        // All three removals run before the re-add so the main panel ends up in exactly one
        // container whichever mode was active; Component.remove on a child that is not present
        // does nothing, so the first call in the constructor is harmless.
        getDialogWindow().remove(getMainPanel());
        getSpaceArroundMainPanelPanel().remove(getMainPanel());
        getDialogWindow().remove(getSpaceArroundMainPanelPanel());
        if (isSpaceArroundMainPanel)
        {
            // "1,1" is the centre cell of the 3x3 table, so the main panel gets the fill cell and
            // a 3 pixel margin on every side.
            getSpaceArroundMainPanelPanel().add(getMainPanel(), "1,1");
            getDialogWindow().add(getSpaceArroundMainPanelPanel(), BorderLayout.CENTER);
        }
        else
        {
            getDialogWindow().add(getMainPanel(), BorderLayout.CENTER);
        }

    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getSubtitle()
    {
        return subtitle;
    }

    protected void setTitle(String title)
    {
        setTitle(title, null);
    }

    protected void setTitle(String title, String subtitle)
    {
        this.title = title;
        this.subtitle = subtitle;
        updateHeaderPicturePanel();
    }

    @Override
    public JxImageIcon getIcon()
    {
        return icon;
    }

    @Override
    public void setIcon(JxImageIcon icon)
    {
        this.icon = icon;
        updateHeaderPicturePanel();
        if (getDialogWindow() != null)
        {
            // icon is dereferenced here, so passing null makes this throw after the header has
            // already been rebuilt.
            getDialogWindow().setIconImage(this.icon.getImage());
        }

    }

    private void updateHeaderPicturePanel()
    {
        // remove header picture panel
        getDialogWindow().remove(getHeaderPicturePanel(getModuleName()));
        // Invalidated after each structural change so the next layout pass picks up the replaced
        // NORTH component.
        getDialogWindow().invalidate();
        // force new instance
        headerPicturePanel = null;
        // add new instance
        getDialogWindow().add(getHeaderPicturePanel(getModuleName()), BorderLayout.NORTH);
        getDialogWindow().invalidate();
    }

    /**
     * the header picture panel can be white or colored picture <br>
     * sets the {@link AdmileoDialogWindow#headerPicturePanel} as this {@link JPanel} from
     * {@link LauncherInterface} GraphicsDialog("header panel",form,modulName,ToEscapeTitle(String),ToEscapeSubTitle(String),int)
     * <p>
     * by default this {@link JPanel} is colored not white use {@link AdmileoDialogWindow
     * setHeaderPictureWhite(...)} to use a white {@link JPanel}
     *
     * @return {#headerPicturePanel} header picture panel to lazy loading from
     * {@link LauncherInterface}
     * @see GraphicsDialog#getHeaderDialogPanelByRandom(JxImageIcon, Dimension,String, String,
     * int)
     */
    protected JPanel getHeaderPicturePanel(String untranslatedModulToken)
    {
        if (headerPicturePanel == null)
        {
            // May still be null before setIcon is called; it is passed to the graphics dialog as
            // is.
            JxImageIcon icon = getIcon();
            // white header
            if (isHeaderPictureWhite())
            {
                headerPicturePanel = getLauncherInterface().getGraphic().getGraphicsDialog()
                        .getHeaderDialogPanelByRandom(icon, new Dimension(400, 70), getTitle(), getSubtitle(), 5);
            }
            // header colored by the module
            else
            {
                headerPicturePanel = getLauncherInterface().getGraphic().getGraphicsDialog()
                        .getHeaderDialogPanelByRandom(icon, new Dimension(400, 70), getTitle(), getSubtitle(),
                                getLauncherInterface().getFarbtypDesModuls(untranslatedModulToken));
            }
        }

        return headerPicturePanel;
    }

    @Override
    public boolean isHeaderPictureWhite()
    {
        return isHeaderPictureWhite;
    }

    /**
     * if isHeaderPictureWhite<br>
     * sets the header picture {@link JPanel} to white of {@link AdmileoDialogInterface}<br>
     * else the header picture uses the colour type of the module
     *
     * @param isHeaderPictureWhite
     */
    public void setHeaderPictureWhite(boolean isHeaderPictureWhite)
    {
        this.isHeaderPictureWhite = isHeaderPictureWhite;
    }

    public void registerPanelForDefaultButtonAndESC(JPanel panel)
    {
        // Every call adds the same listener instance again, so repeated registrations notify it
        // once per addition.
        panel.addAncestorListener(getAncestorListenerForDefaultButton());
        // if panel has RootPane
        if (panel.getRootPane() != null)
        {
            panel.getRootPane().registerKeyboardAction(new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Uses the dialog window's focus owner, not the panel's window, so ESC is
                    // judged by the component focused in this dialog.
                    Component focusOwner = dialogWindow.getFocusOwner();
                    // dirty flag
                    boolean doEscapeAction = true;
                    // if focus Owner is dirty
                    if (focusOwner instanceof AscUIElement)
                    {
                        AscUIElement ascUIElement = ((AscUIElement) focusOwner);
                        // ESC is ignored while the focused AscUIElement is dirty, so unsaved input
                        // in that field is not discarded by the key.
                        doEscapeAction = !ascUIElement.isDirty();
                    }
                    // do action and dispose if dirty flag false
                    if (doEscapeAction)
                    {
                        doActionByCommand(CommandActions.ESC);
                    }
                }
            }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    /**
     * it sets the defaultButton of the {@link AdmileoDialogWindow#panelFormular} after it is added
     *
     * @return ancestorListenerForDefaultButton
     */
    private AncestorAdapter getAncestorListenerForDefaultButton()
    {
        if (ancestorListenerForDefaultButton == null)
        {
            ancestorListenerForDefaultButton = new AncestorAdapter()
            {

                @Override
                public void ancestorAdded(AncestorEvent event)
                {
                    // if ancestor is instance of JFrame, JDialog or JInternalFrame
                    if (event.getAncestor() instanceof RootPaneContainer)
                    {
                        ((RootPaneContainer) event.getAncestor()).getRootPane()
                                .setDefaultButton(getDefaultButton());
                    }
                }
            };
        }
        return ancestorListenerForDefaultButton;
    }

    private AdmileoDialogActionPanelInterface getAdmileoDialogActionPanel()
    {
        return defaultDialogActionPanel;
    }

    /**
     * this {@link AdmileoDialogActionPanelInterface} is added to {@link BorderLayout#SOUTH} <br>
     * while if admileoDialogActionPanel is set {@link BorderLayout#SOUTH} is removed at this
     * {@link JComponent}<br>
     * and registered for default button {@link AdmileoDialogWindow#registerPanelForDefaultButtonAndESC(JPanel)}<br>
     *
     */
    @Override
    public void setAdmileoDialogActionPanel(AdmileoDialogActionPanelInterface admileoDialogActionPanelInterface)
    {
        // if new panel equals the current one
        if (ObjectUtils.equals(admileoDialogActionPanelInterface, defaultDialogActionPanel))
        {
            return;
        }
        // if defaultDialogActionPanel is null
        if (defaultDialogActionPanel == null)
        {
            // set
            defaultDialogActionPanel = admileoDialogActionPanelInterface;
            getDialogWindow().add((Component) defaultDialogActionPanel, BorderLayout.SOUTH);
            registerPanelForDefaultButtonAndESC(getMainPanel());
        }
        // if defaultDialogActionPanel not null
        else
        {
            // remove old
            getDialogWindow().remove((Component) defaultDialogActionPanel);
            // set
            defaultDialogActionPanel = admileoDialogActionPanelInterface;
            getDialogWindow().add((Component) defaultDialogActionPanel, BorderLayout.SOUTH);
            // Registers on the main panel again, adding another ancestor listener and, if the root
            // pane exists, another ESC binding each time the panel changes.
            registerPanelForDefaultButtonAndESC(getMainPanel());
        }
    }

    @Override
    public void setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType admileoDialogActionPanelType)
    {
        // set the action panel by type
        setAdmileoDialogActionPanel(admileoDialogActionPanelType.getPanel(getLauncherInterface(), this));
    }

    @Override
    public void setEnabledByCommand(CommandActions commandAction, boolean enabled)
    {
        // Like every delegating command method below, this requires an action panel to be set
        // first, otherwise it throws a NullPointerException.
        getAdmileoDialogActionPanel().setEnabledByCommand(commandAction, enabled);
    }

    @Override
    public void setNameByCommand(CommandActions commandAction, String newNameOfCommandAction)
    {
        getAdmileoDialogActionPanel().setNameByCommand(commandAction, newNameOfCommandAction);
    }

    @Override
    public void setTooltipByCommand(CommandActions commandAction, String newTooltipOfCommandAction)
    {
        getAdmileoDialogActionPanel().setTooltipByCommand(commandAction, newTooltipOfCommandAction);
    }

    @Override
    public void setEnabledAndTooltipByCommand(CommandActions commandAction, boolean enabled,
            String newTooltipOfCommandAction)
    {
        setEnabledByCommand(commandAction, enabled);
        setTooltipByCommand(commandAction, newTooltipOfCommandAction);
    }

    @Override
    public void setVerifyInputWhenFocusTargetByCommand(CommandActions commandAction, boolean isVerify)
    {
        getAdmileoDialogActionPanel().setVerifyInputWhenFocusTargetByCommand(commandAction, isVerify);
    }

    @Override
    public JButton getDefaultButton()
    {
        return getAdmileoDialogActionPanel().getDefaultButton();
    }

    /**
     * call this method if panelFormular was created or is not added as ancestor listener for
     * default button
     */
    @Override
    public void registerDefaultButton()
    {
        getMainPanel().addAncestorListener(getAncestorListenerForDefaultButton());
    }

    /**
     * removes the ancestor listener for the default button from panelFormular and discards it
     */
    @Override
    public void removeDefaultButton()
    {
        //remove this listener
        getMainPanel().removeAncestorListener(getAncestorListenerForDefaultButton());
        // Cleared so that a later registerDefaultButton creates and adds a fresh listener
        // instance.
        ancestorListenerForDefaultButton = null;
    }

    @Override
    public boolean isDisableActionBeforeExecute()
    {
        return getAdmileoDialogActionPanel().isDisableActionBeforeExecute();
    }

    @Override
    public void setDisableActionBeforeExecute(boolean isDisableActionBeforeExecute)
    {
        getAdmileoDialogActionPanel().setDisableActionBeforeExecute(isDisableActionBeforeExecute);
    }
}
