// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.util.MaxZeichenImplementation (not available): limits the number of characters of a text component.
package de.belnevex.base.ui.editor.util;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class MaxZeichenImplementation {

	private final RRMHandler rrmHandler;
	private final JTextComponent textComponent;
	private final Translator translator;
	private int maxZeichen = -1;

	public MaxZeichenImplementation(RRMHandler rrmHandler, JTextComponent textComponent, Translator translator) {
		this.rrmHandler = rrmHandler;
		this.textComponent = textComponent;
		this.translator = translator;
		installFilter();
		textComponent.addPropertyChangeListener("document", e -> installFilter());
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public Translator getTranslator() {
		return translator;
	}

	private void installFilter() {
		if (textComponent.getDocument() instanceof AbstractDocument) {
			((AbstractDocument) textComponent.getDocument()).setDocumentFilter(new DocumentFilter() {
				@Override
				public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
					super.insertString(fb, offset, cut(string, 0), attr);
				}

				@Override
				public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
					super.replace(fb, offset, length, cut(text, length), attrs);
				}
			});
		}
	}

	private String cut(String text, int replaced) {
		if (text == null || maxZeichen < 0) {
			return text;
		}
		int free = maxZeichen - (textComponent.getDocument().getLength() - replaced);
		if (text.length() <= free) {
			return text;
		}
		Toolkit.getDefaultToolkit().beep();
		return text.substring(0, Math.max(0, free));
	}

	/** The highest number of characters; -1 for no limit. */
	public void setMaxZeichen(int maxZeichen) {
		this.maxZeichen = maxZeichen;
		rebuildGui();
	}

	public int getMaxZeichen() {
		return maxZeichen;
	}

	/** How many characters may still be entered, or -1 without a limit. */
	public int getRestZeichen() {
		return maxZeichen < 0 ? -1 : Math.max(0, maxZeichen - textComponent.getDocument().getLength());
	}

	/** Lays the component out again after the limit changed. */
	public void rebuildGui() {
		textComponent.revalidate();
		textComponent.repaint();
	}
}
