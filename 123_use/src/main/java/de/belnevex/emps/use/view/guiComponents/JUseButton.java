/*
 * Wraps the button so its label and tooltip are kept as translator keys and shown translated. The
 * text constructor and both setters store the key, or the raw text when no key is found, and
 * updateUI translates the stored values again.
 */
package de.belnevex.emps.use.view.guiComponents;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;

public class JUseButton extends JMABButton {

	private String text;
	private String toolTipText;

	/**
	 * Leaves text unset, so updateUI changes no label until setText is called.
	 */
	public JUseButton(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public JUseButton(RRMHandler rrmHandler, String text) {
		super(rrmHandler);
		String key = TranslatorTexteUse.getTranslatorKey(text);
		if (key != null)
			this.text = key;
		else
			this.text = text;
		super.setText(TranslatorTexteUse.translate(this.text));
	}

	@Override
	public void setText(String text) {
		String key = TranslatorTexteUse.getTranslatorKey(text);
		if (key != null)
			this.text = key;
		else
			this.text = text;
		super.setText(TranslatorTexteUse.translate(this.text));
	}

	@Override
	public void setToolTipText(String toolTipText) {
		String key = TranslatorTexteUse.getTranslatorKey(toolTipText);
		if (key != null)
			this.toolTipText = key;
		else
			this.toolTipText = toolTipText;
		super.setToolTipText(TranslatorTexteUse.translate(this.toolTipText));
	}

	@Override
	public void updateUI() {
		// The null and empty checks skip values never set; super.setText is used so the stored key
		// is not overwritten by its own translation.
		if ((text != null) && !(text.equals("")))
			super.setText(TranslatorTexteUse.translate(text));

		if ((toolTipText != null) && !(toolTipText.equals("")))
			super.setToolTipText(TranslatorTexteUse.translate(toolTipText));

		super.updateUI();
	}
}
