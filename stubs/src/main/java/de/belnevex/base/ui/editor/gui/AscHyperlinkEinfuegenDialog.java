// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog (not available): the kinds of hyperlinks and the contract of actions that insert or edit a hyperlink.
package de.belnevex.base.ui.editor.gui;

import javax.swing.JDialog;

public final class AscHyperlinkEinfuegenDialog {

	/** What a hyperlink points to. */
	public enum HyperlinkType {
		WEB_LINK, FILE_LINK, OBJECT_LINK
	}

	/** An action that inserts or edits a hyperlink with a dialog showing a HyperlinkEinfuegenPanel. */
	public interface HyperlinkEinfuegenDialogInterface {

		JDialog getAscHyperlinkEinfuegenDialog();

		HyperlinkEinfuegenPanel getHyperlinkEinfuegenPanel();

		void setHyperlinkEinfuegenPanel(HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel);

		/** Takes over what was entered in the panel. */
		void doIt();
	}

	private AscHyperlinkEinfuegenDialog() {
	}
}
