package de.belnevex.emps.use.view.guiComponents;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;
import de.belnevex.images.ui.JxImageIcon;

/**
 * Hauptverwendung bei Übersetzungen eines MenuItems
 *
 */

public class JUseMenuItem extends JMABMenuItem {

	private String text;
	private String toolTipText;

	/**
	 *  Parametrisierter Konstruktor.
	 * @param text Text bzw. Übersetzungsschlüssel des MenuItems
	 * @param rrmHandler RRMHandler vom Launcher
	 */
	public JUseMenuItem(RRMHandler rrmHandler, String text) {
		super(rrmHandler);
		
		// A text that maps to a translation key is stored as that key, so updateUI can translate
		// it again after a language change.
		String key =  TranslatorTexteUse.getTranslatorKey(text);

		if(key != null)
			this.text = key;
		else
			this.text = text;


		super.setText(TranslatorTexteUse.translate(this.text));
	}

	/**
	 * Parametrisierter Konstruktor, mit zusätzlichem Icon
	 * @param text Text bzw. Übersetzungsschlüssel des MenuItems
	 * @param rrmHandler RRMHandler vom Launcher
	 * @param icon Icon für den MenuItem
	 */
	public JUseMenuItem(RRMHandler rrmHandler, String text, JxImageIcon icon) {
		this(rrmHandler, text);
		this.setIcon(icon);
	}


	@Override
	public void setText(String newValue) {
		String key =  TranslatorTexteUse.getTranslatorKey(newValue);

		if(key != null)
			this.text = key;
		else
			this.text = newValue;


		super.setText(TranslatorTexteUse.translate(this.text));
	}

	@Override
	public void setToolTipText(String newValue) {
		String key =  TranslatorTexteUse.getTranslatorKey(newValue);

		if(key != null)
			this.toolTipText = key;
		else
			this.toolTipText = newValue;

		super.setToolTipText(TranslatorTexteUse.translate(this.toolTipText));
	}

	@Override
	public void updateUI() {

		// Empty or unset texts are skipped so they are not sent to the translator.
		if(this.text != null && !this.text.equals("")){
			super.setText(TranslatorTexteUse.translate(this.text));
		}
		if(this.toolTipText != null && !this.toolTipText.equals("")) {
			super.setToolTipText(TranslatorTexteUse.translate(this.toolTipText));
		}
		// Translation runs before the look-and-feel update so the refreshed item shows the current
		// language.
		super.updateUI();
	}

}
