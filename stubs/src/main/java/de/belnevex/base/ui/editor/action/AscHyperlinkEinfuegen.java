// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.action.AscHyperlinkEinfuegen (not available): the editor action that asks for a hyperlink in a dialog and inserts it at the caret.
package de.belnevex.base.ui.editor.action;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscHyperlinkController;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog;
import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog.HyperlinkType;
import de.belnevex.base.ui.editor.gui.HyperlinkEinfuegenPanel;
import de.belnevex.base.util.rrm.RRMHandler;

public abstract class AscHyperlinkEinfuegen extends AbstractAction implements AscHyperlinkEinfuegenDialog.HyperlinkEinfuegenDialogInterface {

	private static final long serialVersionUID = 1L;

	private final RRMHandler rrmHandler;
	private final Window parentWindow;
	private final AscEditorPanel editorPanel;
	private HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel;

	public AscHyperlinkEinfuegen(RRMHandler rrmHandler, Window parentWindow, Translator translator, de.belnevex.images.ui.MeisGraphic graphic, AscEditorPanel editorPanel) {
		super(translator == null ? "HYPERLINK_EINFUEGEN" : translator.translate("HYPERLINK_EINFUEGEN"));
		this.rrmHandler = rrmHandler;
		this.parentWindow = parentWindow;
		this.editorPanel = editorPanel;
		if (graphic != null) {
			putValue(Action.SMALL_ICON, graphic.getIconsForAnything().getBrowser().getIconAdd());
		}
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public AscEditorPanel getEditorPanel() {
		return editorPanel;
	}

	@Override
	public HyperlinkEinfuegenPanel getHyperlinkEinfuegenPanel() {
		return hyperlinkEinfuegenPanel;
	}

	@Override
	public void setHyperlinkEinfuegenPanel(HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel) {
		this.hyperlinkEinfuegenPanel = hyperlinkEinfuegenPanel;
	}

	@Override
	public abstract JDialog getAscHyperlinkEinfuegenDialog();

	/** Whether the dialog was closed with OK. */
	public abstract boolean getOkButtonPressed();

	@Override
	public void actionPerformed(ActionEvent e) {
		getAscHyperlinkEinfuegenDialog().setVisible(true);
	}

	/** Inserts the link entered in the panel at the caret, when the dialog was closed with OK. */
	@Override
	public void doIt() {
		if (!getOkButtonPressed() || hyperlinkEinfuegenPanel == null) {
			return;
		}
		String name = hyperlinkEinfuegenPanel.getNameOfLink();
		String address = hyperlinkEinfuegenPanel.getDocumentPath();
		if (address.isEmpty()) {
			return;
		}
		if (hyperlinkEinfuegenPanel.getHyperlinkType() == HyperlinkType.FILE_LINK && !address.startsWith("file:")) {
			address = "file://" + address;
		} else if (hyperlinkEinfuegenPanel.getHyperlinkType() == HyperlinkType.OBJECT_LINK && !address.startsWith(AscHyperlinkController.OBJECT_LINK_PREFIX)) {
			address = AscHyperlinkController.OBJECT_LINK_PREFIX + address;
		}
		String html = "<a href=\"" + address.replace("\"", "%22") + "\">" + (name.isEmpty() ? address : name).replace("<", "&lt;") + "</a>";
		javax.swing.JTextPane editor = editorPanel.getEditor();
		if (editor.getDocument() instanceof HTMLDocument && editor.getEditorKit() instanceof HTMLEditorKit) {
			try {
				((HTMLEditorKit) editor.getEditorKit()).insertHTML((HTMLDocument) editor.getDocument(), editor.getCaretPosition(), html, 0, 0, HTML.Tag.A);
			} catch (BadLocationException | java.io.IOException ex) {
				editor.replaceSelection(name.isEmpty() ? address : name);
			}
		} else {
			editor.replaceSelection(name.isEmpty() ? address : name);
		}
	}
}
