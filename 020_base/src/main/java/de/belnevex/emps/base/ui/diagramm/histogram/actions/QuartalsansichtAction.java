/*
 * Switches the histogram time axis to the quarterly view when triggered; label and tooltip are
 * translated, the icon comes from the navigation icon set.
 */
package de.belnevex.emps.base.ui.diagramm.histogram.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class QuartalsansichtAction extends AbstractAction {
	private final Zeitachse achse;
	
	public QuartalsansichtAction(Zeitachse achse, final Translator translator, MeisGraphic meisGraphic) {
		super(
			translator.translate("Quartalsansicht"), 
			meisGraphic.getIconsForNavigation().getCalendar_Year()
		);
		
		this.achse = achse;
		
		putValue(SHORT_DESCRIPTION, translator.translate("<html>Umschalten in die Quartalsansicht</html>"));
	}
	
	/**
	 * Delegates straight to the axis, whatever view it currently shows.
	 */
	public void actionPerformed(ActionEvent e) {
		achse.quartalsAnsicht();
	}
}
