// Replacement for the maker's UI library class de.belnevex.base.ui.AscCheckBox (not available): a check box with an optional caption above it, like the captions of the Asc text fields.
package de.belnevex.base.ui;

import javax.swing.Action;
import javax.swing.BorderFactory;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;

public class AscCheckBox extends JMABCheckBox {
	private static final long serialVersionUID = 1L;
	private String caption;

	public AscCheckBox(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public AscCheckBox(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
	}

	public AscCheckBox(RRMHandler rrmHandler, Action action) {
		super(rrmHandler, action);
	}

	public String getCaption() {
		return caption;
	}

	/** The caption shows above the check box. */
	public void setCaption(String caption) {
		this.caption = caption;
		if (caption == null) {
			setBorder(BorderFactory.createEmptyBorder());
			setBorderPainted(false);
		} else {
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), caption));
			setBorderPainted(true);
		}
	}

	/** A tooltip with a bold title line. */
	public void setToolTipText(String title, String text) {
		String body = text == null ? "" : text.replaceAll("(?i)</?html>", "");
		setToolTipText("<html><b>" + (title == null ? "" : title) + "</b><br>" + body + "</html>");
	}
}
