package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

/**
 * Stellt Methoden zum Holen der ausgew\u00e4hlten Textpane und des
 * ausgew\u00e4hlten Infofensters zur Verf\u00fcgung.
 */
public interface TextPaneInterface {

	/**
	 * Text pane of the currently selected tab.
	 */
	public JMABTextPane getSelectedTextPane();
	/**
	 * Info window of the currently selected tab; the button panel reads the acknowledgement record
	 * from it.
	 */
	public InfoFenster getSelectedInfoFenster();
	public void repaintSelectedTextPane();
}
