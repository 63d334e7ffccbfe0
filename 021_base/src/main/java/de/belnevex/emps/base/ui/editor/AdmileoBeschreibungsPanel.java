/*
 * Shows a description as read-only HTML inside a captioned panel, and sends all editing through a
 * separate editor dialog opened by double-click or by the small button beside the text. Text
 * changes flow through a list of EditorListener instances. The panel registers itself first, so
 * accepting the dialog with OK, or pasting over the content, calls textChanged on each listener
 * and writes the new text back into the pane. Components are built lazily by their getters.
 * Read/write state, enablement and tooltips are pushed down to the text pane, its scroller, the
 * button and the paste menu item.
 */
package de.belnevex.emps.base.ui.editor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.TextComponentMenuEventQueue;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.editor.action.AscPasteAction;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.editor.util.MaxZeichenImplementation;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own EditorListener so that dialog and paste results reach the text pane. The
 * mandatory-field state of IPflichtFeld is delegated entirely to the text pane.
 */
public class AdmileoBeschreibungsPanel extends AbstractDefaultForm implements EditorListener, IPflichtFeld {
    private static final long serialVersionUID = -1300806648540488352L;
    private static final Logger log = LoggerFactory.getLogger(AdmileoBeschreibungsPanel.class);

    /**
     * The constructor sets this to -1. The panel does not enforce it; it is only copied into each
     * new editor dialog in getEditorDialog.
     */
    private int maxZeichen;
    /**
     * Listeners are notified in the order they were added, and the panel itself is always the
     * first entry. Created lazily so that adding works even before the constructor body has run.
     */
    private List<EditorListener> editorListenerList;
    /**
     * This initializer runs after the super constructor but before the constructor body. It
     * creates captionPanel early through the lazy getter and records its border before any caption
     * is set. captionPanel has no initializer of its own, so that early instance is kept rather
     * than reset to null.
     */
    private final Border defaultBorder = getCaptionPanel().getBorder();
    private String captionTranslated;
    private JMABPanel captionPanel;
    private TableLayout tableLayout;
    private JMABScrollPane textPaneScroller;
    private AscTextPaneHtml textPane;
    private JMABButtonLesendGleichKeinRecht openEditorButton;
    private JMABMenuItemLesendGleichKeinRecht pasteMenuItem;
    private AbstractAction pasteAction;
    /**
     * Copied into each new editor dialog; the constructor sets it to true.
     */
    private boolean isVisibleToolbar;

    public AdmileoBeschreibungsPanel(Window parentWindow,
            ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);
        setMaxZeichen(-1);
        setVisibleToolbar(true);

        // The scroller spans both rows of the fill column. The button sits in the 23-pixel
        // top-right cell.
        getCaptionPanel().setLayout(getTableLayout());
        getCaptionPanel().add(getTextPaneScroller(),
                "0,0,0,1");
        getCaptionPanel().add(getOpenEditorButton(),
                "1,0");

        this.setLayout(new BorderLayout());
        this.add(getCaptionPanel(), BorderLayout.CENTER);

        // Self-registration is what makes OK in the editor dialog, and the paste action, update
        // this panel's own text pane.
        this.addBeschreibungsEditorListener(this);

        // Adds the paste item to the text pane's context menu. Through getPasteMenuItem, this also
        // builds the paste action and its Ctrl+V binding. setEnability later uses the
        // pasteMenuItem field directly and relies on it having been created here.
        TextComponentMenuEventQueue.addAditionalItem(getTextPane(), getPasteMenuItem());
    }

    public int getMaxZeichen() {
        return maxZeichen;
    }

    public void setMaxZeichen(int maxZeichen) {
        this.maxZeichen = maxZeichen;
    }

    public Border getDefaultBorder() {
        return defaultBorder;
    }

    public String getCaptionTranslated() {
        return captionTranslated;
    }

    /**
     * A null or empty caption restores the border captured at construction. Any other text
     * replaces the border with a CaptionBorder showing that text. For example, "" gives the
     * default border and "Notes" gives a captioned one.
     */
    public void setCaptionTranslated(String captionTranslated) {
        this.captionTranslated = captionTranslated;
        if(getCaptionTranslated() != null && !getCaptionTranslated().isEmpty()) {
            CaptionBorder captionBorder = new CaptionBorder(getCaptionTranslated());
            getCaptionPanel().setBorder(captionBorder);
        }
        else {
            getCaptionPanel().setBorder(getDefaultBorder());
        }
    }

    private JMABPanel getCaptionPanel() {
        if(captionPanel == null) {
            captionPanel = new JMABPanel(getRRMHandler());
        }
        return captionPanel;
    }

    private TableLayout getTableLayout() {
        if(tableLayout == null) {
            // Columns are {fill, 23} and rows are {23, fill}, so the button gets a 23x23 cell
            // beside the text, and the text takes all remaining space. There is a 3-pixel gap in
            // both directions.
            tableLayout = new TableLayout(new double[][] {
                {TableLayout.FILL, 23},
                {23, TableLayout.FILL,}});
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
    }

    protected AscTextPaneHtml getTextPane() {
        if(textPane == null) {
            textPane = new AscTextPaneHtml(getRRMHandler(), getTranslator()) {
                private static final long serialVersionUID = -3736465722496541669L;

                // A clicked object link opens a menu offering how to open the linked object, using
                // this form's module and launcher.
                public void objectLinkPressed(String admileoObjectLink) {
                    VerknuepfungKopierenAction.showOpenWithMenu(admileoObjectLink, getModuleInterface(), getLauncherInterface());
                }
            };
            textPane.addHyperlinkListener();

            textPane.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent me) {
                    // Opens the editor only on a left double-click, and only while the panel is
                    // enabled and its read/write state is writeable. Read-only panels just display
                    // the text.
                    if(me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me)
                            && isEnabled() && getReadWriteState().isWriteable()) {
                        openEditor();
                    }
                }
            });
            // The pane is never directly editable; text changes only through setText, the editor
            // dialog or the paste action.
            textPane.setEditable(false);
            textPane.setEnabled(true);
        }
        return textPane;
    }

    private JMABScrollPane getTextPaneScroller() {
        if(textPaneScroller == null) {
            textPaneScroller = new JMABScrollPane(getRRMHandler(),
                    getTextPane());
        }
        return textPaneScroller;
    }

    private JMABMenuItemLesendGleichKeinRecht getPasteMenuItem() {
        if(pasteMenuItem == null) {
            pasteMenuItem = new JMABMenuItemLesendGleichKeinRecht(getRRMHandler(), getPasteAction());
        }
        return pasteMenuItem;
    }

    /**
     * Builds two actions. The inner AscPasteAction does the actual insertion into the text pane,
     * with a length helper whose rebuildGui does nothing. The outer AbstractMabAction is the one
     * shown to the user: it adds a confirmation step and notifies the listeners.
     */
    private AbstractAction getPasteAction() {
        if(pasteAction == null) {
            final AscPasteAction action = new AscPasteAction(getTextPane(),
                    getTranslator(),
                    new MaxZeichenImplementation(getRRMHandler(), getTextPane(), getTranslator()) {
                public void rebuildGui() {}
                    }, getGraphic()) {
                        private static final long serialVersionUID = 1L;

                        public int getEditMode() {
                            return 0;
                        }
                    };
                    pasteAction = new AbstractMabAction(getRRMHandler(),
                            translate("Einfügen"),
                            getGraphic().getIconsForNavigation().getTextEditor().getIconPaste()) {
                        private static final long serialVersionUID = 1L;
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Asks for confirmation only when the pane already holds text; an
                            // empty pane is pasted into without a question. Any answer other than
                            // Yes aborts, and the existing text stays untouched.
                            if(getTextPane().getTextOrNull() != null) {
                                int result = JOptionPane.showConfirmDialog(getTextPane(),
                                        translate("Diese Aktion versucht das was sich in der Zwischenablage\n"
                                                + "befindet einzufügen. Der ggf. vorhandene Text wird komplett entfernt.\n\n"
                                                + "Wollen sie fortfahren?"),
                                        translate("Frage"),
                                        JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE);
                                if(result != JOptionPane.YES_OPTION) {
                                    return;
                                }
                            }
                            // Selecting the whole document first makes the paste replace all
                            // existing content instead of inserting at the caret.
                            getTextPane().setSelectionStart(0);
                            getTextPane().setSelectionEnd(getTextPane().getDocument().getLength());
                            action.actionPerformed(new ActionEvent(getTextPane(), ActionEvent.ACTION_PERFORMED, null));
                            // Listeners get the pane's text afterwards, in a task queued on the
                            // event thread. Because the panel itself is a listener, its text pane
                            // is set again to the text it already shows.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    for (EditorListener editorListener : getEditorListenerList()) {
                                        editorListener.textChanged(getText());
                                    }
                                }
                            });
                        }

                        public boolean hasEllipsis() {
                            return true;
                        }
                    };

                    // Ctrl+V is both shown as the accelerator of the menu item and bound on the
                    // text pane itself.
                    final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
                    pasteAction.putValue(Action.SHORT_DESCRIPTION,
                            "<html><b>" + translate("Einfügen") + "</b><br>"
                                    + translate("Fügt den Text aus der Zwischenablage ein.")
                                    + "<br><br>"
                                    + translate("Es muss sich ein Text in der Zwischenablage befinden.") + "</html>");
                    pasteAction.putValue(Action.ACCELERATOR_KEY, keyStroke);
                    // The input map and the action map are linked through the action's translated
                    // NAME value. Both maps must use the same key for Ctrl+V to reach pasteAction.
                    getTextPane().getInputMap().put(keyStroke, pasteAction.getValue(Action.NAME));
                    getTextPane().getActionMap().put(pasteAction.getValue(Action.NAME), pasteAction);
        }
        return pasteAction;
    }

    public String getText(){
        return getTextPane().getText();

    }

    public String getTextOrNull(){
        return getTextPane().getTextOrNull();
    }

    /**
     * Sets the text without notifying editor listeners. The caret reset is queued on the event
     * thread, so it runs after this call has returned and the view starts at the top of the text.
     */
    public void setText(String text){
        getTextPane().setText(text);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getTextPane().setCaretPosition(0);
            }
        });
    }

    public void setCaretPosition(int caretPosition) {
        getTextPane().setCaretPosition(caretPosition);
    }

    public boolean isTextPaneEmpty() {
        return getTextPane().isTextPaneEmpty();
    }

    @Override
    public void textChanged(String text) {
        getTextPane().setText(text);
    }

    public void addBeschreibungsEditorListener(EditorListener editorListener){
        getEditorListenerList().add(editorListener);
    }

    public void removeBeschreibungsEditorListener(EditorListener editorListener){
        getEditorListenerList().remove(editorListener);
    }

    /**
     * Returns the live list, not a copy. Listeners must not add or remove listeners inside
     * textChanged, because the notification loops iterate this list with for-each, and ArrayList
     * then throws ConcurrentModificationException.
     */
    public List<EditorListener> getEditorListenerList() {
        if (editorListenerList == null) {
            editorListenerList = new ArrayList<EditorListener>();
        }
        return editorListenerList;
    }

    public void setIsPflichtFeld(boolean isPflichtFeld) {
        getTextPane().setIsPflichtFeld(isPflichtFeld);
    }

    @Override
    public boolean getIsPflichtFeld() {
        return getTextPane().getIsPflichtFeld();
    }

    @Override
    public boolean hasValue() {
        return getTextPane().hasValue();
    }

    private JMABButtonLesendGleichKeinRecht getOpenEditorButton() {
        if(openEditorButton == null) {
            // With the action text hidden, the button shows only the editor icon, which fits the
            // 23-pixel cell.
            openEditorButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), new OpenEditorAction(getTranslator(), getGraphic()));
            openEditorButton.setHideActionText(true);
        }
        return openEditorButton;
    }

    /**
     * Action behind the button. It carries a translated name, tooltip and editor icon, and opens
     * the same dialog as a double-click.
     */
    private class OpenEditorAction extends AbstractAction {

        private static final long serialVersionUID = -5180906926153235212L;

        public OpenEditorAction(Translator translator, MeisGraphic meisGraphic) {
            putValue(NAME, translator.translate("Text bearbeiten"));
            putValue(SHORT_DESCRIPTION, translator.translate("Text bearbeiten"));
            putValue(SMALL_ICON, meisGraphic.getIconsForNavigation().getTextEditor());

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            openEditor();
        }

    }

    /**
     * Builds a fresh dialog on each call and fills it with the current text. Once setVisible
     * returns, it disposes the dialog and moves the caret back to the start. Results reach the
     * pane only through the OK listener added in getEditorDialog.
     */
    private void openEditor() {
        AdmileoEditorDialog editorDialog = getEditorDialog();
        editorDialog.setText(getText());
        editorDialog.setVisible(true);
        editorDialog.dispose();
        getTextPane().setCaretPosition(0);
    }

    /**
     * The dialog receives this panel's max character count and toolbar flag. On OK, each listener
     * gets the dialog text, but only if the editor reports the text as really changed. Cancel, or
     * OK with unchanged text, notifies nobody, and in every case the dialog is hidden and
     * disposed.
     */
    private AdmileoEditorDialog getEditorDialog() {
        final AdmileoEditorDialog editorDialog = new AdmileoEditorDialog(getParentWindow(), getLauncherInterface(), getModuleInterface());
        editorDialog.setMaxZeichen(getMaxZeichen());
        editorDialog.setVisibleToolbar(isVisibleToolbar());
        editorDialog.addDoActionListenerList(new DoActionListener() {
            @Override
            public void doActionAndDispose(CommandActions commandAction) {
                if(CommandActions.OK.equals(commandAction)) {
                    for (EditorListener editorListener : getEditorListenerList()) {
                        if(editorDialog.isTextReallyChanged()) {
                            editorListener.textChanged(editorDialog.getText());
                        }
                    }
                }
                editorDialog.setVisible(false);
                editorDialog.dispose();
            }
        });
        return editorDialog;
    }

    @Override
    public void setEnabled(boolean enabled) {
        getTextPaneScroller().setEnabled(enabled);
        getTextPane().setEnabled(enabled);
        getOpenEditorButton().setEnabled(enabled);
        setEnability(getReadWriteState(), enabled);

        getTextPane().setEnabled(enabled);
        getTextPane().setEditable(false);
        if(enabled && getReadWriteState().isWriteable()) {
            getTextPane().setBackground(Color.WHITE);
            getTextPane().setOpaque(true);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setToolTipText(String text) {
        getTextPaneScroller().setToolTipText(text);
        getTextPane().setToolTipText(text);
        super.setToolTipText(text);
    }

    @Override
    public void setToolTipText(String title, String text) {
        getTextPaneScroller().setToolTipText(title, text);
        getTextPane().setToolTipText(title,text);
        super.setToolTipText(title, text);
    }

    public void setToolTipTextButton(String tooltip) {
        getOpenEditorButton().setToolTipText(tooltip);
    }

    public void setBackgroundOverride(Color backgroundOverride) {
        getTextPane().setBackgroundOverride(backgroundOverride);
    }

    public Color getBackgroundOverride() {
        return getTextPane().getBackgroundOverride();
    }

    public boolean isVisibleToolbar() {
        return isVisibleToolbar;
    }

    public void setVisibleToolbar(boolean visibleToolbar) {
        this.isVisibleToolbar = visibleToolbar;
    }

    @Override
    public void setReadWriteState(ReadWriteState readWriteState) {
        super.setReadWriteState(readWriteState);
        getPasteMenuItem().setReadWriteState(readWriteState);
        getOpenEditorButton().setReadWriteState(readWriteState);
        getTextPane().setReadWriteState(readWriteState);
        getTextPaneScroller().setReadWriteState(readWriteState);

        setEnability(readWriteState, isEnabled());
    }

    /**
     * The paste item is enabled only when the state is writeable and isEnabled is true. For
     * example, a writeable state with isEnabled false leaves it disabled. The same condition
     * controls the white opaque background of the text pane.
     */
    private void setEnability(ReadWriteState readWriteState, boolean isEnabled) {
        pasteMenuItem.setEnabled(false);
        if( (readWriteState.isWriteable() && isEnabled )) {
            pasteMenuItem.setEnabled(true);
        }

        getTextPane().setReadWriteState(readWriteState);
        getTextPane().setEditable(false);
        if(readWriteState.isWriteable() && isEnabled ) {
            getTextPane().setBackground(Color.WHITE);
            getTextPane().setOpaque(true);
        }

    }

    /********************** Testmethode **********************************/

    public static void main(String[] args) {
        // Standalone test window with two panels. Failing to set the system look and feel is only
        // logged, and the frame still opens.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            log.error("Caught Exception", e);
        }

        JMABFrame frame = new JMABFrame();
        frame.setTitle("Beschreibungs-Editor-Test");
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setSize(new Dimension(500, 300));
        JMABPanel contentPane = new JMABPanel(new NullRRMHandler());
        // 3-pixel borders around one fill column and two fill rows, so the two panels in rows 1
        // and 2 share the height equally.
        TableLayout tableLayout = new TableLayout(new double[][]{{3, TableLayout.FILL, 3},
                {3, TableLayout.FILL, TableLayout.FILL, 3}});
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        contentPane.setLayout(tableLayout);
        frame.setContentPane(contentPane);

        AdmileoBeschreibungsPanel admileoBeschreibungsPanel = new AdmileoBeschreibungsPanel(frame, new TestModuleInterface(), new TestLauncherInterface());
        admileoBeschreibungsPanel.setText("Text...");
        contentPane.add(admileoBeschreibungsPanel,
                "1,1");
        AdmileoBeschreibungsPanel admileoBeschreibungsPanel2 = new AdmileoBeschreibungsPanel(frame, new TestModuleInterface(), new TestLauncherInterface());
        admileoBeschreibungsPanel2.setText("Text 2...");
        contentPane.add(admileoBeschreibungsPanel2,
                "1,2");

        frame.setVisible(true);
    }

    @Override
    @Deprecated
    public void setObject(IAbstractPersistentEMPSObject empsObject) {

    }

    @Override
    @Deprecated
    public void removeAllEMPSObjectListener() {

    }

    public void setVerticalScrollBarPolicyNever() {
        // Turns off the vertical scrollbar of the text area, so text beyond the visible height
        // cannot be scrolled to through a bar.
        getTextPaneScroller().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    }

}
