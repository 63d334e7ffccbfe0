// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMultiLineToolTip (not available): a tool tip that shows its text over several lines.
package de.belnevex.base.util.rrm.components;

import javax.swing.JToolTip;

public class JMultiLineToolTip extends JToolTip {

	public JMultiLineToolTip() {
		setUI(new MultiLineToolTipUI());
	}

	@Override
	public void setTipText(String tipText) {
		if (tipText != null && !tipText.startsWith("<html>") && tipText.contains("\n")) {
			tipText = "<html>" + MultiLineToolTipUI.toHtml(tipText) + "</html>";
		}
		super.setTipText(tipText);
	}
}
