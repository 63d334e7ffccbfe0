// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.action.AscPasteAction (not available): pastes the text of the clipboard into a text component, within its character limit.
package de.belnevex.base.ui.editor.action;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.util.MaxZeichenImplementation;

public class AscPasteAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final JTextComponent textComponent;
	private final MaxZeichenImplementation maxZeichen;

	public AscPasteAction(JTextComponent textComponent, Translator translator, MaxZeichenImplementation maxZeichen, de.belnevex.images.ui.MeisGraphic graphic) {
		super(translator == null ? "Einfügen" : translator.translate("Einfügen"));
		this.textComponent = textComponent;
		this.maxZeichen = maxZeichen;
		if (graphic != null) {
			putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getTextEditor().getIconPaste());
		}
	}

	/** 0: the action works on the text as plain text. */
	public int getEditMode() {
		return 0;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!textComponent.isEnabled()) {
			return;
		}
		try {
			String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			int rest = maxZeichen == null ? -1 : maxZeichen.getRestZeichen();
			int selected = textComponent.getSelectionEnd() - textComponent.getSelectionStart();
			if (rest >= 0 && text.length() > rest + selected) {
				text = text.substring(0, rest + selected);
			}
			// through the document, as the pane it pastes into may be read-only (changed only by this action)
			((AbstractDocument) textComponent.getDocument()).replace(textComponent.getSelectionStart(), selected, text, null);
		} catch (UnsupportedFlavorException | IOException | IllegalStateException | BadLocationException ex) {
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
