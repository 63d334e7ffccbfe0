// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.AscEditorPanel (not available): an HTML text editor with a toolbar (bold, italic, underline, inserted actions), caption, character limit and required-field mark.
package de.belnevex.base.ui.editor;

import java.awt.BorderLayout;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.editor.util.MaxZeichenImplementation;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

public class AscEditorPanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/** Where an inserted action is offered: in the toolbar or in its insert menu. */
	public enum ToolbarMenuEnum {
		TOOLBAR, INSERT
	}

	private final Translator translator;
	private final MeisGraphic graphic;
	private final AscTextPaneHtml editor;
	private final JToolBar toolBar = new JToolBar();
	private final JMenu insertMenu;
	private final JButton insertButton;
	private final JPopupMenu contextMenu = new JPopupMenu();
	private final Map<String, Action> toolbarActions = new LinkedHashMap<String, Action>();
	private final Map<String, Action> insertActions = new LinkedHashMap<String, Action>();
	private final List<EditorListener> editorListeners = new CopyOnWriteArrayList<EditorListener>();
	private final MaxZeichenImplementation maxZeichen;
	private String captionTranslated;
	private String cachedEditorText;
	private String textAtSet = "";
	private boolean isPflichtFeld;
	private boolean settingText;
	private final DocumentListener documentListener = new DocumentListener() {
		@Override
		public void insertUpdate(DocumentEvent e) {
			textChanged();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			textChanged();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			textChanged();
		}
	};

	public AscEditorPanel(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic) {
		super(rrmHandler, new BorderLayout());
		this.translator = translator;
		this.graphic = (MeisGraphic) graphic;
		this.editor = new AscTextPaneHtml(rrmHandler, translator) {
			private static final long serialVersionUID = 1L;

			@Override
			public void objectLinkPressed(String admileoObjectLink) {
				AscEditorPanel.this.objectLinkPressed(admileoObjectLink);
			}
		};
		editor.setEditable(true);
		maxZeichen = new MaxZeichenImplementation(rrmHandler, editor, translator);
		toolBar.setFloatable(false);
		toolbarActions.put("FONT_BOLD", named(new StyledEditorKit.BoldAction(), "B"));
		toolbarActions.put("FONT_ITALIC", named(new StyledEditorKit.ItalicAction(), "I"));
		toolbarActions.put("FONT_UNDERLINE", named(new StyledEditorKit.UnderlineAction(), "U"));
		insertMenu = new JMenu(tr("Einfügen"));
		insertButton = new JButton(tr("Einfügen"));
		insertButton.addActionListener(e -> insertMenu.getPopupMenu().show(insertButton, 0, insertButton.getHeight()));
		rebuildToolbar();
		contextMenu.add(named(new DefaultEditorKit.CutAction(), tr("Ausschneiden")));
		contextMenu.add(named(new DefaultEditorKit.CopyAction(), tr("Kopieren")));
		contextMenu.add(named(new DefaultEditorKit.PasteAction(), tr("Einfügen")));
		editor.setComponentPopupMenu(contextMenu);
		editor.getDocument().addDocumentListener(documentListener);
		editor.addPropertyChangeListener("document", e -> {
			if (e.getOldValue() instanceof Document) {
				((Document) e.getOldValue()).removeDocumentListener(documentListener);
			}
			if (e.getNewValue() instanceof Document) {
				((Document) e.getNewValue()).addDocumentListener(documentListener);
			}
		});
		add(toolBar, BorderLayout.NORTH);
		add(new JScrollPane(editor), BorderLayout.CENTER);
		cachedEditorText = editor.getText();
	}

	private static Action named(Action action, String name) {
		action.putValue(Action.NAME, name);
		return action;
	}

	protected String tr(String text) {
		return translator == null ? text : translator.translate(text);
	}

	public Translator getTranslator() {
		return translator;
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	public AscTextPaneHtml getEditor() {
		return editor;
	}

	/** An object link in the text was clicked; subclasses open the object. */
	public void objectLinkPressed(String admileoObjectLink) {
	}

	private void textChanged() {
		if (settingText) {
			return;
		}
		cachedEditorText = editor.getText();
		for (EditorListener listener : editorListeners) {
			listener.textChanged(cachedEditorText);
		}
	}

	// text

	public void setText(String text) {
		settingText = true;
		try {
			editor.setText(text == null ? "" : text);
			if (editor.getTextOrNull() == null) {
				// an empty body (e.g. "<body></body>") has no paragraph, so each Return would be a bare newline; give it one
				editor.setText("<p style=\"margin-top: 0\"></p>");
			}
		} finally {
			settingText = false;
		}
		cachedEditorText = editor.getText();
		textAtSet = getPlainText();
	}

	public boolean isTextPaneEmpty() {
		return editor.isTextPaneEmpty();
	}

	/** Whether the text (without markup) differs from the one last set. */
	public boolean isTextReallyChanged() {
		return !getPlainText().equals(textAtSet);
	}

	/** The text as HTML. */
	public String getText() {
		return editor.getText();
	}

	/** The text as HTML, or null when it holds no visible characters. */
	public String getTextOrNull() {
		return editor.getTextOrNull();
	}

	public String getTextAlsHtmlCode() {
		return editor.getText();
	}

	/** The HTML text on one line. */
	public String getTextEinzeilig() {
		return editor.getText().replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
	}

	/** The text without markup. */
	public String getPlainText() {
		try {
			return editor.getDocument().getText(0, editor.getDocument().getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	/** The text as of the last change (also readable outside the event thread). */
	public String getCachedEditorText() {
		return cachedEditorText;
	}

	/** Inserts the text at the caret. */
	public void insertText(String text) {
		editor.replaceSelection(text);
	}

	public Document getDocument() {
		return editor.getDocument();
	}

	public int getSelectionStart() {
		return editor.getSelectionStart();
	}

	public int getSelectionEnd() {
		return editor.getSelectionEnd();
	}

	// listeners

	public void addEditorListener(EditorListener listener) {
		editorListeners.add(listener);
	}

	public List<EditorListener> getEditorListenerList() {
		return new ArrayList<EditorListener>(editorListeners);
	}

	public void addDocumentListener(DocumentListener listener) {
		editor.getDocument().addDocumentListener(listener);
	}

	@Override
	public synchronized void addKeyListener(KeyListener l) {
		super.addKeyListener(l);
		if (editor != null) {
			editor.addKeyListener(l);
		}
	}

	@Override
	public synchronized void addFocusListener(FocusListener l) {
		super.addFocusListener(l);
	}

	// toolbar and menus

	public void setVisibleToolbar(boolean visible) {
		toolBar.setVisible(visible);
	}

	public boolean isVisibleToolbar() {
		return toolBar.isVisible();
	}

	/** Offers the action under its name in the toolbar or in the insert menu, at the position. */
	public void insertEditorAction(Action action, ToolbarMenuEnum toolbarMenuEnum, String actionName, int position) {
		Map<String, Action> target = toolbarMenuEnum == ToolbarMenuEnum.INSERT ? insertActions : toolbarActions;
		target.remove(actionName);
		List<Map.Entry<String, Action>> entries = new ArrayList<Map.Entry<String, Action>>(target.entrySet());
		entries.add(Math.max(0, Math.min(position, entries.size())), new java.util.AbstractMap.SimpleEntry<String, Action>(actionName, action));
		target.clear();
		for (Map.Entry<String, Action> entry : entries) {
			target.put(entry.getKey(), entry.getValue());
		}
		rebuildToolbar();
	}

	public void removeEditorAction(String actionName) {
		if (toolbarActions.remove(actionName) != null || insertActions.remove(actionName) != null) {
			rebuildToolbar();
		}
	}

	private void rebuildToolbar() {
		toolBar.removeAll();
		for (Action action : toolbarActions.values()) {
			JButton button = toolBar.add(action);
			button.setFocusable(false);
		}
		insertMenu.removeAll();
		for (Action action : insertActions.values()) {
			insertMenu.add(new JMenuItem(action));
		}
		if (!insertActions.isEmpty()) {
			toolBar.addSeparator();
			toolBar.add(insertButton);
		}
		toolBar.revalidate();
		toolBar.repaint();
	}

	/** Adds an entry to the editor's context menu. */
	public void addAditionalItemToContextMenu(JMenuItem item) {
		contextMenu.add(item);
	}

	// caption, limit, required field

	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;
		setBorder(captionTranslated == null ? null : new CaptionBorder(captionTranslated));
	}

	public String getCaptionTranslated() {
		return captionTranslated;
	}

	public void setToolTipText(String title, String text) {
		String body = text == null ? "" : text.replaceAll("(?i)</?html>", "");
		setToolTipText("<html><b>" + (title == null ? "" : title) + "</b><br>" + body + "</html>");
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		if (editor != null) {
			editor.setToolTipText(text);
		}
	}

	/** The highest number of characters of the text; -1 for no limit. */
	public void setMaxZeichen(int max) {
		maxZeichen.setMaxZeichen(max);
	}

	public int getMaxZeichen() {
		return maxZeichen.getMaxZeichen();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editor.setEditable(enabled);
		editor.setEnabled(enabled);
		for (java.awt.Component component : toolBar.getComponents()) {
			component.setEnabled(enabled);
		}
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isPflichtFeld;
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
		editor.setBackground(isPflichtFeld ? cPflichtFeld : UIManager.getColor("TextPane.background"));
	}

	@Override
	public boolean hasValue() {
		return getTextOrNull() != null;
	}
}
