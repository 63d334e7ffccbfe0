/*
 * Switches the histogram time axis to the monthly view when triggered; label and tooltip are
 * translated, the icon comes from the navigation icon set.
 */
package de.belnevex.emps.base.ui.diagramm.histogram.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MonatsansichtAction extends AbstractAction {
	private final Zeitachse achse;
	
	public MonatsansichtAction(Zeitachse achse, final Translator translator, MeisGraphic meisGraphic) {
		super(
			translator.translate(translator.translate("Monatsansicht")), 
			meisGraphic.getIconsForNavigation().getCalendar_Quarter()
		);
		
		this.achse = achse;
		
		putValue(SHORT_DESCRIPTION, translator.translate("<html>Umschalten in die Monatsansicht</html>"));
	}
	
	/**
	 * Delegates straight to the axis, whatever view it currently shows.
	 */
	public void actionPerformed(ActionEvent e) {
		achse.monatsAnsicht();
	}
}
