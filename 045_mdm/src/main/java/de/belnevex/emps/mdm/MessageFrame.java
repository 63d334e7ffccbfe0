/*
 * Builds the message manager window for one object, in either object mode or person mode, and
 * forwards actions, scope, listeners and table models to its menu bar, toolbars, scope panel and
 * category tab pane. The content is a card layout that switches between the message view and a
 * notice shown when the user has no rights on the marked object. The message view splits
 * vertically into the category tabs on top and an optional read-only details pane below, whose
 * divider position is remembered while that pane is hidden. Callers wire behaviour through the
 * set...Action methods after construction, and selection changes arrive through messageSelected,
 * which fills the details pane.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.object.ObjectMessageTableModel;
import de.belnevex.emps.mdm.person.MessageTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MdmMeldung;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;

public class MessageFrame extends JMABFrame {

    private static final long serialVersionUID = 3407534160816281182L;

    private final MenuBar lnkMenuBar;
    private final ActionToolBar lnkActionToolBar;
    private final CategoryTabbedPane lnkCategoryTabbedPane;
    private final ScopePanel lnkScopePanel;
    private final AccessToolBar lnkAccessToolBar;
    /**
     * Not final because it is created on first use by getSplitPane; the shown code reads it only
     * through that method.
     */
    private JSplitPane splitPane;
    /**
     * Bound to the details action by setMessageDetailsAction; its selected state also decides
     * whether the resize listener may enlarge the details pane.
     */
    private final JMABCheckBox checkBox;
    /**
     * A check box despite its name; it carries the action passed to setAlwaysOnTopAction.
     */
    private final JMABCheckBox alwaysOnTopAction;
    /**
     * Read-only pane showing the text of the single selected message, or a prompt when zero or
     * several are selected.
     */
    private final AscTextPaneHtml textPane;
    private final JMABScrollPane textScrollPane;

    private final Translator t;
    private final LauncherInterface launcher;

    private final static String MESSAGE_PANEL = "messagePanel";
    private final static String NO_RIGHTS_PANEL = "noRightsPanel";
    /**
     * Holds messagePanel and noRightsPanel under the two card names above; updateMessageFrame
     * picks which one is visible.
     */
    private final JPanel cardPanel;
    private final JPanel messagePanel;
    private final JPanel noRightsPanel;

    /**
     * Kept only so that setReadWriteState can close the frame when read access is lost; the
     * toolbar does not receive it.
     */
    private AbstractAction closeAction;

    public ModulabbildArgs objectMap;

    /**
     * Chosen once in the constructor; it decides the title, icon, visibility option and how the
     * module id is registered.
     */
    private final boolean isObjektMdm;

    /**
     * Divider-Position, die gemerkt wird, solange die Meldungsdetails ausgeblendet sind
     */
    private int lastDividerLocation;

    /**
     * Both branches call object.getName(), so object must not be null.
     */
    public MessageFrame(LauncherInterface l, String title, boolean isObjektMdm, final PersistentEMPSObject object) {
        super("Meldungs-Manager - " + title);

        this.launcher = l;
        this.isObjektMdm = isObjektMdm;
        this.t = l.getTranslator();

        ModulabbildArgs modulabbildArg = null;
        // In object mode the frame's own module id is registered later on the event thread with no
        // arguments, and modulabbildArg stays null, so every child below receives a one-element
        // array holding null.
        if (this.isObjektMdm) {
            setTitle(this.launcher.translateModul("OMM") + " - " + object.getName());
            l.setVisibilityOption("$Modul_mdm", "M_MDM_PJM");
            setIconImage(l.getIconsForModul("OMM").getImage());
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    MessageFrame.this.setEMPSModulAbbildId("$Modul_mdm", new ModulabbildArgs[0]);

                }
            });
        } else {
            setTitle(this.launcher.translateModul("PMM") + " - " + object.getName());
            l.setVisibilityOption("$Modul_mdm", "M_MDM");
            setIconImage(l.getIconsForModul("PMM").getImage());
            // In person mode a single context built from the object is shared by the frame and
            // every child component.
            modulabbildArg = ModulabbildArgs.context(object);
            setEMPSModulAbbildId("$Modul_mdm", new ModulabbildArgs[] { modulabbildArg });
        }

        setLayout(new BorderLayout());

        lnkMenuBar = new MenuBar(l, objectMap);
        setJMenuBar(lnkMenuBar);

        // This panel is not added to the frame here; it is handed to the action toolbar at
        // construction.
        lnkScopePanel = new ScopePanel(l, l.getTranslator(), l.getColors());
        lnkScopePanel.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", modulabbildArg);

        // The tab pane gets a 500 ms timer created without a listener.
        lnkCategoryTabbedPane = new CategoryTabbedPane(l, new Timer(500, null), modulabbildArg);
        lnkCategoryTabbedPane.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", new ModulabbildArgs[] { modulabbildArg });

        final JMABPanel centerPanel = new JMABPanel(this.launcher, new BorderLayout());
        // Must run after lnkCategoryTabbedPane is assigned, because getSplitPane creates the split
        // pane on this first call and reads that field as its top component.
        centerPanel.add(getSplitPane(), BorderLayout.CENTER);

        checkBox = new JMABCheckBox(l);
        checkBox.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", new ModulabbildArgs[] { modulabbildArg });
        alwaysOnTopAction = new JMABCheckBox(l);
        alwaysOnTopAction.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", new ModulabbildArgs[] { modulabbildArg });
        final JMABPanel checkBoxPanel = new JMABPanel(this.launcher, new FlowLayout(FlowLayout.LEFT));
        // Width comes from the frame's preferred size at this point of construction; the height is
        // fixed at 25 pixels.
        checkBoxPanel.setPreferredSize(new Dimension(getPreferredSize().width, 25));
        checkBoxPanel.add(checkBox);
        checkBoxPanel.add(alwaysOnTopAction);
        checkBoxPanel.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", new ModulabbildArgs[] { modulabbildArg });
        centerPanel.add(checkBoxPanel, BorderLayout.SOUTH);
        centerPanel.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", new ModulabbildArgs[] { modulabbildArg });

        // One row with two columns of preferred width: the action toolbar goes into cell 0,0 and
        // the access toolbar into cell 1,0.
        double[][] layoutToolbar = new double[][]{{TableLayout.PREFERRED, TableLayout.PREFERRED}, // Columns
                {TableLayout.PREFERRED} // Rows
        };
        final JMABPanel toolBar = new JMABPanel(this.launcher, new TableLayout(layoutToolbar));
        lnkActionToolBar = new ActionToolBar(l, lnkScopePanel, checkBox, alwaysOnTopAction, objectMap);
        this.lnkAccessToolBar = new AccessToolBar(centerPanel, objectMap, l);
        toolBar.add(lnkActionToolBar, "0,0");
        toolBar.add(this.lnkAccessToolBar, "1,0");

        textPane = new AscTextPaneHtml(l, t);
        textPane.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", new ModulabbildArgs[] { modulabbildArg });
        textPane.setEditable(false);
        textPane.setBackgroundOverride(Color.WHITE);
        textScrollPane = new JMABScrollPane(this.launcher);
        textScrollPane.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", new ModulabbildArgs[] { modulabbildArg });
        textScrollPane.setViewportView(textPane);
        textScrollPane.setBorder(BorderFactory.createEmptyBorder());

        messagePanel = new JPanel(new BorderLayout());
        messagePanel.add(toolBar, BorderLayout.NORTH);
        messagePanel.add(centerPanel, BorderLayout.CENTER);

        // German notice telling the user that without read or write rights on the marked object no
        // messages are shown, and how to obtain them.
        final String htmlMessage = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">"
                + "<b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">F&#252;r das markierte Objekt haben Sie weder Lese- "
                + "n"
                + "och Schreibrechte, daher enth&#228;lt der Objekt-Meldungs-Manager keine Meldungen.</p><p style=\"margin-top: 0\" align=\"left\">"
                + "Es "
                + "gibt mehrere M&#246;glichkeiten, damit Sie Meldungen sehen:</p><ol><li><p style=\"margin-top: 0\" align=\"left\">"
                + "W&#228;hlen Sie ein Objekt an, auf das Sie mindestens Leserechte haben</p></li><li><p style=\"margin-top: 0\" align=\"left\">"
                + "Sprechen"
                + " Sie einen Verantwortlichen an, damit Sie auf das markierte Objekt mindestens Leserechte bekommen"
                + "</p><p style=\"margin-top: 0\" align=\"left\">(entsprechende Rollen auf das Projekt vergeben)</p></li>"
                + "</ol></body></html>";
        noRightsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 20));
        noRightsPanel.add(new JLabel(htmlMessage));

        cardPanel = new JPanel(new CardLayout());
        // These names must match MESSAGE_PANEL and NO_RIGHTS_PANEL used by updateMessageFrame;
        // CardLayout shows the first added card, so the message view is visible at start.
        cardPanel.add(messagePanel, "messagePanel");
        cardPanel.add(noRightsPanel, "noRightsPanel");

        add(cardPanel);

        // Adds a MinimumFrameSizeComponentListener created with 700 and 425.
        addComponentListener(new MinimumFrameSizeComponentListener(700, 425));

        // Puts the "please select a message" prompt into the details pane, since no message is
        // selected yet.
        clearMessageDetailsText();
    }

    /**
     * Creates the split pane on the first call with only the tab pane on top; the bottom stays
     * empty until setMessageDetailsEnabled(true).
     */
    public JSplitPane getSplitPane() {
        if (splitPane == null) {
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            splitPane.setTopComponent(lnkCategoryTabbedPane);
        }
        return splitPane;
    }

    /**
     * Shorthand that treats the source as readable.
     */
    public void updateMessageFrame(final PersistentEMPSObject quelle) {
        updateMessageFrame(quelle, true);
    }

    /**
     * When readable, shows the message card, refreshes the category tabs and resets the details
     * text; otherwise it only switches to the notice card and leaves the tabs unchanged.
     */
    public void updateMessageFrame(final PersistentEMPSObject quelle, boolean isReadable) {

        if (isReadable) {
            CardLayout cardLayout = (CardLayout) cardPanel.getLayout();
            cardLayout.show(cardPanel, MESSAGE_PANEL);
            lnkCategoryTabbedPane.updateCategoryTabbedPane();
            clearMessageDetailsText();
        } else {
            CardLayout cardLayout = (CardLayout) cardPanel.getLayout();
            cardLayout.show(cardPanel, NO_RIGHTS_PANEL);
        }

    }

    public void addMessageTable(final MessageTableModel model, final PersistentEMPSObject category, final PersistentEMPSObject status, final boolean select) {
        lnkCategoryTabbedPane.addMessageTable(model, category, status, select);
    }

    public void addObjectMessageTable(final ObjectMessageTableModel model, final PersistentEMPSObject category, final PersistentEMPSObject status, final boolean select) {
        lnkCategoryTabbedPane.addObjectMessageTable(model, category, status, select);
    }

    /**
     * Each set...Action method below binds the same action instance to the menu bar and the
     * toolbar, so enabling or disabling it affects both.
     */
    public void setConfigAction(final AbstractAction config) {
        lnkMenuBar.setConfigAction(config);
        lnkActionToolBar.setConfigAction(config);
    }

    /**
     * Only the menu bar gets the close action; the field keeps it for setReadWriteState.
     */
    public void setCloseAction(final AbstractAction close) {
        lnkMenuBar.setCloseAction(close);
        closeAction = close;
    }

    public void setAccessPerson(final Person p) {
        lnkAccessToolBar.setPerson(p);
    }

    public void setAccessAction(final AbstractAction a) {
        lnkAccessToolBar.setAccessAction(a);
    }

    public Person getSelectedAccessPerson() {
        return lnkAccessToolBar.getSelectedAccessPerson();
    }

    /**
     * While the details pane is hidden the split pane has no real divider position, so the value
     * remembered when the pane was hidden is returned instead.
     */
    public int getDividerLocation() {
        if (getSplitPane().getBottomComponent() != null) {
            return getSplitPane().getDividerLocation();
        } else {
            return lastDividerLocation;
        }
    }

    /**
     * Also stores the value, so a later hide-and-show of the details pane restores it.
     */
    public void setDividerLocation(final int loc) {
        lastDividerLocation = loc;
        getSplitPane().setDividerLocation(loc);
    }

    public void setMessageAction(final AbstractAction a) {
        lnkMenuBar.setMessageAction(a);
        lnkActionToolBar.setMessageAction(a);
    }

    public void setSourceAction(final AbstractAction a) {
        lnkMenuBar.setSourceAction(a);
        lnkActionToolBar.setSourceAction(a);
    }

    public void setParentSourceAction(final AbstractAction a) {
        lnkMenuBar.setParentSourceAction(a);
        lnkActionToolBar.setParentSourceAction(a);
    }

    public void setExtraObjectAction(final AbstractAction a) {
        lnkMenuBar.setExtraObjectAction(a);
        lnkActionToolBar.setExtraObjectAction(a);
    }

    public void setShiftGelesenAction(final AbstractAction a) {
        lnkMenuBar.setShiftGelesenAction(a);
        lnkActionToolBar.setShiftGelesenAction(a);
    }

    public void setShiftInArbeitAction(final AbstractAction a) {
        lnkMenuBar.setShiftInArbeitAction(a);
        lnkActionToolBar.setShiftInArbeitAction(a);
    }

    public void setStorageAction(final AbstractAction a) {
        lnkMenuBar.setStorageAction(a);
        lnkActionToolBar.setStorageAction(a);
    }

    public void setActivateAction(final AbstractAction a) {
        lnkMenuBar.setActivateAction(a);
        lnkActionToolBar.setActivateAction(a);
    }

    /**
     * Bound to the menu bar and the frame's own check box, not to the action toolbar.
     */
    public void setAlwaysOnTopAction(final AbstractAction a) {
        lnkMenuBar.setAlwaysOnTopAction(a);
        this.alwaysOnTopAction.setAction(a);
    }

    public void setDeleteMessageAction(final AbstractAction action) {
        lnkMenuBar.setDeleteMessageAction(action);
        lnkActionToolBar.setDeleteMessageAction(action);
    }

    /**
     * Flips the frame's always-on-top state, then copies the new state into the menu item and the
     * check box so all three agree.
     */
    public void changeAlwaysOnTopCheckerSelected() {
        setAlwaysOnTop(!isAlwaysOnTop());
        lnkMenuBar.setAlwaysOnTopSelected(isAlwaysOnTop());
        setAlwaysOnTopSelected(isAlwaysOnTop());
    }

    /**
     * Holds the action aside while setting the selection and puts it back afterwards, so only the
     * check mark changes and the action stays bound.
     */
    public void setAlwaysOnTopSelected(final boolean b) {
        final Action action = alwaysOnTopAction.getAction();
        alwaysOnTopAction.setAction(null);
        alwaysOnTopAction.setSelected(b);
        alwaysOnTopAction.setAction(action);
    }

    /**
     * An empty list sends messageSelected down its prompt branch.
     */
    public void clearMessageDetailsText() {
        messageSelected(new ArrayList<MdmMeldung>());
    }

    public void setMessageDetailsAction(final AbstractAction a) {
        checkBox.setAction(a);
        lnkMenuBar.setMessageDetailsAction(a);
    }

    /**
     * Enabling attaches the text pane, restores the remembered divider position (0 if none was set
     * yet) and starts the resize listener. Disabling does nothing if no bottom component is
     * present; otherwise it removes the listener, saves the divider position and detaches the
     * pane, in that order, so the saved value is the one actually shown.
     */
    public void setMessageDetailsEnabled(final boolean enabled) {
        checkBox.setSelected(enabled);
        lnkMenuBar.setMessageDetailsEnabled(enabled);
        if (enabled) {
            getSplitPane().setBottomComponent(textScrollPane);
            setDividerLocation(lastDividerLocation);
            getSplitPane().getBottomComponent().addComponentListener(splitPaneBottomComponentListener);
        } else {
            if (getSplitPane().getBottomComponent() != null) {
                getSplitPane().getBottomComponent().removeComponentListener(splitPaneBottomComponentListener);
                lastDividerLocation = getSplitPane().getDividerLocation();
                getSplitPane().setBottomComponent(null);
            }
        }

    }

    /**
     * Initialized before the constructor body runs, as instance field initializers are, so it
     * already exists when details are first enabled.
     */
    private final SplitPaneBottomComponentListener splitPaneBottomComponentListener = new SplitPaneBottomComponentListener();

    /**
     * Keeps the details pane between one third and two thirds of the split pane height. Example:
     * height 600 gives a third of 200; a bottom of 450 moves the divider to 200, and while details
     * are checked a bottom of 150 moves it to 400. Integer division rounds down, so height 100
     * uses 33 and 66.
     */
    class SplitPaneBottomComponentListener implements ComponentListener {
        @Override
        public void componentResized(ComponentEvent e) {
            int splitPaneHeight = getSplitPane().getHeight();
            int bottemHeight = getSplitPane().getBottomComponent().getHeight();
            if (bottemHeight > (2 * (splitPaneHeight / 3))) {
                getSplitPane().setDividerLocation(splitPaneHeight / 3);
            }
            if (checkBox.isSelected()) {
                if (bottemHeight < splitPaneHeight / 3) {
                    getSplitPane().setDividerLocation(2 * (splitPaneHeight / 3));
                }
            }
        }

        @Override
        public void componentShown(ComponentEvent e) {
        }

        @Override
        public void componentHidden(ComponentEvent e) {
        }

        @Override
        public void componentMoved(ComponentEvent e) {
        }
    }

    /**
     * oa drives the operational view and aa the archive view; each goes to both the scope panel
     * and the menu bar.
     */
    public void setScopeAction(final AbstractAction oa, final AbstractAction aa) {
        lnkScopePanel.setOperativViewAction(oa);
        lnkMenuBar.setOperativViewAction(oa);
        lnkScopePanel.setArchivViewAction(aa);
        lnkMenuBar.setArchivViewAction(aa);
    }

    /**
     * Only updates the radio buttons and menu selection; it does not fire the scope actions.
     */
    public void setScope(final Scope scope) {
        lnkScopePanel.setScope(scope);
        lnkMenuBar.setScope(scope);
    }

    public void addTabSelectionListener(final ChangeListener l) {
        lnkCategoryTabbedPane.addTabSelectionListener(l);
    }

    public void removeTabSelectionListener(final ChangeListener l) {
        lnkCategoryTabbedPane.removeTabSelectionListener(l);
    }

    public void addMessageTableListener(final MessageTableListener listener) {
        lnkCategoryTabbedPane.addMessageTableListener(listener);
    }

    public void removeMessageTableListener(final MessageTableListener listener) {
        lnkCategoryTabbedPane.removeMessageTableListener(listener);
    }

    public void tableChanged(final AbstractMessageTable table) {
        lnkCategoryTabbedPane.tableChanged(table);
    }

    /**
     * Exactly one message shows its text with the caret moved to the start so the view scrolls to
     * the top; several ask the user to pick only one; none asks the user to pick one. Both prompts
     * go through the translator.
     */
    public void messageSelected(final List<MdmMeldung> meldungsList) {
        if (!meldungsList.isEmpty()) {
            if (meldungsList.size() == 1) {
                textPane.setText(meldungsList.get(0).getMeldetext(t));
                textPane.setCaretPosition(0);
            } else {
                textPane.setText(t.translate("<html>Bitte w\u00e4hlen Sie <b>nur</b> eine Meldung an!</html>"));
            }
        } else {
            textPane.setText(t.translate("<html>Bitte w\u00e4hlen Sie eine Meldung an!</html>"));
        }
    }

    public CategoryTabbedPane getCategoryTabbedPane() {
        return lnkCategoryTabbedPane;
    }

    public List<AbstractMessageTable> getAllTable() {
        return lnkCategoryTabbedPane.getAllTables();
    }

    /**
     * When the new state is not readable and a close action exists, the frame is closed first,
     * passing a null event, before the state is handed to the superclass.
     */
    @Override
    public void setReadWriteState(ReadWriteState state) {
        if (!state.isReadable() && closeAction != null) {
            closeAction.actionPerformed(null);
        }
        super.setReadWriteState(state);
    }

    public ModulabbildArgs getObjectMap() {
        return objectMap;
    }

    public void clearSelection() {
        getCategoryTabbedPane().clearSelection();
    }

    public void setSelectedCategory(final PersistentEMPSObject category) {
        getCategoryTabbedPane().setSelectedCategory(category);
    }

    public ActionToolBar getToolbar() {
        return lnkActionToolBar;
    }

}
