/*
 * A compact, read-only HTML text view with a small button beside it. Both a double-click on the
 * text and the button open a fresh AdmileoEditorDialog seeded with the current text. When the
 * dialog is confirmed with OK and the text really changed, every registered EditorListener
 * receives the new text. The panel registers itself as the first listener, so its own textChanged
 * writes the result back into the pane. A context-menu and Ctrl+V paste action replaces the whole
 * text from the clipboard and then notifies the same listeners. The enabled flag and the
 * ReadWriteState together decide whether paste is available and whether the pane gets a white
 * opaque background.
 */
package de.belnevex.emps.base.ui.editor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.images.ui.MeisGraphic;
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
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A multi line text view/edit widget with fixed size. When users click on the
 * button near the text field, a new edit dialog is opened.
 *
 */
public class AdmileoBeschreibungsPanel extends AbstractDefaultForm implements EditorListener, IPflichtFeld {

	private static final long serialVersionUID = -1300806648540488352L;
	private final static Logger log = LoggerFactory.getLogger(AdmileoBeschreibungsPanel.class);

	/**
	 * Set to -1 by the constructor and handed unchanged to each editor dialog created in
	 * getEditorDialog.
	 */
	private int maxZeichen;
	private List<EditorListener> editorListenerList;
	/**
	 * This initializer runs after the super constructor but before the constructor body, and it
	 * creates captionPanel lazily. Because the captionPanel field has no initializer, that
	 * instance survives. Its original border is kept here so setCaptionTranslated can restore it
	 * when the caption is cleared.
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
	 * Copied into every new editor dialog; it has no effect on this panel's own display.
	 */
	private boolean isVisibleToolbar;

	public AdmileoBeschreibungsPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setMaxZeichen(-1);
		setVisibleToolbar(true);

		// The scroller spans column 0 over both rows, while the button takes only the 23-pixel
		// cell at column 1, row 0, so it stays square at the top right.
		getCaptionPanel().setLayout(getTableLayout());
		getCaptionPanel().add(getTextPaneScroller(), "0,0,0,1");
        getCaptionPanel().add(getOpenEditorButton(), "1,0");

		setLayout(new BorderLayout());
		add(getCaptionPanel(), BorderLayout.CENTER);

		// Registering this panel as a listener is what makes an OK in the dialog, or a paste,
		// update the visible text. Without it, only external listeners would see the change.
		addBeschreibungsEditorListener(this);

		// Adds the paste item to the pane's context menu. Creating it here also builds
		// pasteAction, which binds Ctrl+V; setEnability later reads the pasteMenuItem field
		// directly.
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

	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;

		// A null or empty caption falls back to the border captured at construction time instead
		// of drawing an empty CaptionBorder.
		if(getCaptionTranslated() != null && !getCaptionTranslated().isEmpty()) {
			final CaptionBorder captionBorder = new CaptionBorder(getCaptionTranslated());
			getCaptionPanel().setBorder(captionBorder);
		}
		else{
			getCaptionPanel().setBorder(getDefaultBorder());
		}
	}

	private JMABPanel getCaptionPanel() {
		if (captionPanel == null) {
			captionPanel = new JMABPanel(getRRMHandler());
		}
		return captionPanel;
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
            // Column widths are FILL and 23, and row heights are 23 and FILL, with 3-pixel gaps.
            // In a 500-pixel-wide panel, the text column gets 500 - 23 - 3 = 474 pixels.
            tableLayout = new TableLayout(new double[][] {
                    { TableLayout.FILL, 23 },
                    { 23, TableLayout.FILL } });
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	protected AscTextPaneHtml getTextPane() {
		if (textPane == null) {
			textPane = new AscTextPaneHtml(getRRMHandler(), getTranslator()) {

				private static final long serialVersionUID = -3736465722496541669L;

				@Override
				public void objectLinkPressed(String admileoObjectLink) {
					VerknuepfungKopierenAction.showOpenWithMenu(admileoObjectLink, getModuleInterface(), getLauncherInterface());
				}
			};
			textPane.addHyperlinkListener();
			textPane.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent me) {
					// The editor opens only on a left double-click while the panel is enabled and
					// writeable, so read-only panels ignore the gesture.
					if(me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me) && isEnabled() && getReadWriteState().isWriteable()) {
						openEditor();
					}
				}
			});
			// The pane is never edited in place; text changes go only through the dialog, paste or
			// setText/textChanged.
			textPane.setEditable(false);
			textPane.setEnabled(true);
		}
		return textPane;
	}

	private JMABScrollPane getTextPaneScroller() {
		if (textPaneScroller == null) {
			textPaneScroller = new JMABScrollPane(getRRMHandler(), getTextPane());
		}
		return textPaneScroller;
	}

	private JMABMenuItemLesendGleichKeinRecht getPasteMenuItem() {
		if (pasteMenuItem == null) {
			pasteMenuItem = new JMABMenuItemLesendGleichKeinRecht(getRRMHandler(), getPasteAction());
		}
		return pasteMenuItem;
	}

	/**
	 * Builds the paste action in two layers. The inner AscPasteAction, with a no-op rebuildGui and
	 * edit mode 0, does the actual insertion into the pane. The outer AbstractMabAction adds a
	 * confirmation, select-all and the listener notification.
	 */
	private AbstractAction getPasteAction() {
		if (pasteAction == null) {
			final AscPasteAction action = new AscPasteAction(getTextPane(), getTranslator(),
					new MaxZeichenImplementation(getRRMHandler(), getTextPane(), getTranslator()) {
						@Override
						public void rebuildGui() {
						}
					}, getGraphic()) {
				private static final long serialVersionUID = 1L;

				@Override
				public int getEditMode() {
					return 0;
				}
			};

			pasteAction = new AbstractMabAction(getRRMHandler(), translate("Einfügen"), getGraphic().getIconsForNavigation().getTextEditor().getIconPaste()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Confirmation is asked only when the pane already holds text (getTextOrNull
					// is not null). If the user answers anything but Yes, nothing changes.
					if (getTextPane().getTextOrNull() != null) {
						int result = JOptionPane.showConfirmDialog(getTextPane(),
								translate("Diese Aktion versucht das was sich in der Zwischenablage\n" + "befindet einzufügen. Der ggf. vorhandene Text wird komplett entfernt.\n\nWollen sie fortfahren?"),
								translate("Frage"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

						if (result != JOptionPane.YES_OPTION) {
							return;
						}
					}

					// Selecting the whole document first makes the inner paste replace all
					// existing text instead of inserting at the caret.
					getTextPane().setSelectionStart(0);
					getTextPane().setSelectionEnd(getTextPane().getDocument().getLength());

					action.actionPerformed(new ActionEvent(getTextPane(), ActionEvent.ACTION_PERFORMED, null));

					// Notification is deferred to a later event on the Swing thread. Each
					// listener, including this panel, receives getText() as read at that moment.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							for (EditorListener listener : getEditorListenerList()) {
								listener.textChanged(getText());
							}
						}
					});
				}

				@Override
				public boolean hasEllipsis() {
					return true;
				}
			};
			// Ctrl+V is mapped in the pane's own InputMap and ActionMap under the action's name,
			// so the shortcut inside the pane runs this wrapper with its confirmation.
			KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);

			pasteAction.putValue(Action.SHORT_DESCRIPTION, "<html><b>" + translate("Einfügen") + "</b><br>" + translate("Fügt den Text aus der Zwischenablage ein.")
					+ "<br><br>" + translate("Es muss sich ein Text in der Zwischenablage befinden.") + "</html>");
			pasteAction.putValue(Action.ACCELERATOR_KEY, keyStroke);
			getTextPane().getInputMap().put(keyStroke, pasteAction.getValue(Action.NAME));
			getTextPane().getActionMap().put(pasteAction.getValue(Action.NAME), pasteAction);
		}
		return pasteAction;
	}

	/**
	 * Liefert IMMER den Text (auch ohne Value!!!)
	 */
	public String getText() {
		// getText returns the pane's text even when there is no value, whereas getTextOrNull below
		// returns null in that case.
		return getTextPane().getText();
	}

	/**
	 * Liefert den Text oder NULL
	 *
	 * @return text or null
	 */
	public String getTextOrNull() {
		return getTextPane().getTextOrNull();
	}

	public void setText(String text) {
		getTextPane().setText(text);

		// The caret reset is queued so it runs after the text change has been processed, leaving
		// the view scrolled to the start of the text.
		SwingUtilities.invokeLater(new Runnable() {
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
		// Listener callback for the dialog and paste results: it only replaces the displayed text
		// and does not notify other listeners again.
		getTextPane().setText(text);
	}

	public void addBeschreibungsEditorListener(EditorListener listener) {
		// Listeners are notified in the order they were added. The ArrayList accepts the same
		// listener twice, which makes it receive each change twice.
		getEditorListenerList().add(listener);
	}

	public void removeBeschreibungsEditorListener(EditorListener listener) {
		getEditorListenerList().remove(listener);
	}

	/**
	 * The list is created lazily on first access, so adding, removing and notifying all work
	 * before any listener exists.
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

	/* Edit-Dialog-Öffnen-Button */

	private JMABButtonLesendGleichKeinRecht getOpenEditorButton() {
        if (openEditorButton == null) {
            openEditorButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(),
            		new OpenEditorAction(getTranslator(), getGraphic()));
            openEditorButton.setHideActionText(true);
        }
        return openEditorButton;
    }

	private class OpenEditorAction extends AbstractAction {

		private static final long serialVersionUID = -5180906926153235212L;

		public OpenEditorAction(Translator translator, MeisGraphic meisGraphic) {
            putValue(Action.NAME,translator.translate("Text bearbeiten"));
            putValue(Action.SHORT_DESCRIPTION,translator.translate("Text bearbeiten"));
            putValue(Action.SMALL_ICON, meisGraphic.getIconsForNavigation().getTextEditor());
        }

		@Override
		public void actionPerformed(ActionEvent e) {
			openEditor();
		}
	}

	/**
	 * The dialog is disposed once setVisible returns, and its DoActionListener also hides and
	 * disposes it. The caret is then moved back to the start of the possibly new text.
	 */
	private void openEditor() {
		final AdmileoEditorDialog editorDialog = getEditorDialog();
        editorDialog.setText(getText());
        editorDialog.setVisible(true);
        editorDialog.dispose();
        getTextPane().setCaretPosition(0);
	}

	private AdmileoEditorDialog getEditorDialog() {
		// A new dialog is built for each opening, taking the current maxZeichen and toolbar flag
		// at that moment.
		final AdmileoEditorDialog editorDialog = new AdmileoEditorDialog(getParentWindow(), getLauncherInterface(), getModuleInterface());
		editorDialog.setMaxZeichen(getMaxZeichen());
		editorDialog.setVisibleToolbar(isVisibleToolbar());
		editorDialog.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK propagates text; any other command just closes the dialog.
				// isTextReallyChanged is checked for each listener, so an unchanged text reaches
				// no one.
				if (CommandActions.OK.equals(commandAction)) {
					for (EditorListener listener : getEditorListenerList()) {
						if (editorDialog.isTextReallyChanged()) {
							listener.textChanged(editorDialog.getText());
						}
					}
				}
				editorDialog.setVisible(false);
				editorDialog.dispose();
			}
		});
		return editorDialog;
	}

	/* Eigene Methoden */

	@Override
	public void setEnabled(boolean enabled) {
		// Children are enabled first, then paste availability and background are recomputed from
		// the current ReadWriteState. setEditable(false) is reapplied because enabling must not
		// make the pane editable.
		getTextPaneScroller().setEnabled(enabled);
		getTextPane().setEnabled(enabled);
		getOpenEditorButton().setEnabled(enabled);
		setEnability(getReadWriteState(), enabled);
		getTextPane().setEnabled(enabled);
		getTextPane().setEditable(false);

		// White opaque background marks an enabled, writeable field. In other cases the background
		// is left as it was.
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
		getTextPane().setToolTipText(title, text);
		super.setToolTipText(title, text);
	}

	public void setToolTipTextButton(String tooltip) {
		getOpenEditorButton().setToolTipText(tooltip);
	}

	@Override
	@Deprecated
	public void setObject(IAbstractPersistentEMPSObject object) {
	}

	public void setBackgroundOverride(Color backgroundOverride) {
		getTextPane().setBackgroundOverride(backgroundOverride);
	}

	public Color getBackgroundOverride() {
		return getTextPane().getBackgroundOverride();
	}

	@Override
	@Deprecated
	public void removeAllEMPSObjectListener() {
	}

	public boolean isVisibleToolbar() {
		return isVisibleToolbar;
	}

	public void setVisibleToolbar(boolean visible) {
		this.isVisibleToolbar = visible;
	}

	@Override
	public void setReadWriteState(ReadWriteState newRwState) {
		// The new state is pushed to the form and to each child, and then enablement is recomputed
		// with the current isEnabled().
		super.setReadWriteState(newRwState);
		getPasteMenuItem().setReadWriteState(newRwState);
		getOpenEditorButton().setReadWriteState(newRwState);
		getTextPane().setReadWriteState(newRwState);
		getTextPaneScroller().setReadWriteState(newRwState);

		setEnability(newRwState, isEnabled());
	}

	/**
	 * Paste is enabled only when the state is writeable and the panel is enabled; for example,
	 * writeable but disabled leaves it disabled. The pane is set non-editable in every case.
	 */
	private void setEnability(ReadWriteState newRwState, boolean isEnabled) {

		pasteMenuItem.setEnabled(false);
		if (newRwState.isWriteable() && isEnabled) {
			pasteMenuItem.setEnabled(true);
		}

		getTextPane().setReadWriteState(newRwState);
		getTextPane().setEditable(false);

		if (newRwState.isWriteable() && isEnabled) {
			getTextPane().setBackground(Color.WHITE);
			getTextPane().setOpaque(true);
		}
	}

	/* static main */

	public static void main(String[] args) {
		try {
			// A failure to set the system look and feel is only logged, and the demo continues
			// with the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) {
            log.error("Caught Exception", e);
        }

        final JMABFrame frame = new JMABFrame();
        frame.setTitle("Beschreibungs-Editor-Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(new Dimension(500, 300));

        final JMABPanel contentPane = new JMABPanel(new NullRRMHandler());
        final TableLayout tableLayout = new TableLayout(new double[][] {
                { 3, TableLayout.FILL, 3 },
                { 3, TableLayout.FILL, TableLayout.FILL, 3 } });
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        contentPane.setLayout(tableLayout);
        frame.setContentPane(contentPane);
        final AdmileoBeschreibungsPanel admileoBeschreibungsPanel = new AdmileoBeschreibungsPanel(frame, new TestModuleInterface(), new TestLauncherInterface());
        admileoBeschreibungsPanel.setText("Text...");
        contentPane.add(admileoBeschreibungsPanel, "1,1");

        final AdmileoBeschreibungsPanel admileoBeschreibungsPanel2 = new AdmileoBeschreibungsPanel(frame, new TestModuleInterface(), new TestLauncherInterface());
        admileoBeschreibungsPanel2.setText("Text 2...");
        contentPane.add(admileoBeschreibungsPanel2, "1,2");

        frame.setVisible(true);
	}

	/**
	 * Removes the vertical scroll bar, so text beyond the visible height can no longer be scrolled
	 * to with it.
	 */
	public void setVerticalScrollBarPolicyNever() {
		getTextPaneScroller().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	}
}
