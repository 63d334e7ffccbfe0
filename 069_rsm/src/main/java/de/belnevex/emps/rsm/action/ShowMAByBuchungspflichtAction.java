/*
 * Action that sets which employees the RSMGui shows according to Buchungspflicht. When triggered
 * it passes both of its flags to the GUI, and its label is chosen once at construction from the
 * same flags.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.rsm.gui.RSMGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowMAByBuchungspflichtAction extends AbstractAction {
	private final RSMGui gui;
	private final boolean showNichtBuchungspflichtig;
	private final boolean showBuchungspflichtig;
	
	public ShowMAByBuchungspflichtAction(RSMGui gui, boolean showBuchungspflichtig, boolean showNichtBuchungspflichtig) {
		super(getTextForBuchungspflicht(gui.getLauncher().getTranslator(), showBuchungspflichtig, showNichtBuchungspflichtig));
		this.gui = gui;
		this.showBuchungspflichtig = showBuchungspflichtig;
		this.showNichtBuchungspflichtig = showNichtBuchungspflichtig;
	}

	/**
	 * Picks the translated label from the flags. Both true gives the show-all text.
	 * showBuchungspflichtig false gives the only-not-buchungspflichtig text, whatever the other
	 * flag is. True with false gives the only-buchungspflichtig text.
	 */
	private static String getTextForBuchungspflicht(Translator translator, boolean showBuchungspflichtig, boolean showNichtBuchungspflichtig) {
		if (showBuchungspflichtig && showNichtBuchungspflichtig) {
			return translator.translate("Alle Mitarbeiter anzeigen");
		} else if (!showBuchungspflichtig) {
			return translator.translate("Nur nicht buchungspflichtige Mitarbeiter anzeigen");
		} else if (!showNichtBuchungspflichtig) {
			return translator.translate("Nur buchungspflichtige Mitarbeiter anzeigen");
		} else {
			return translator.translate("Keine anzeigen");
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both flags are passed every time, so the action sets the GUI's whole filter state rather
		// than one side of it.
		gui.setShowBuchungspflichtige(showBuchungspflichtig);
		gui.setShowNichtBuchungspflichtige(showNichtBuchungspflichtig);
	}
}
