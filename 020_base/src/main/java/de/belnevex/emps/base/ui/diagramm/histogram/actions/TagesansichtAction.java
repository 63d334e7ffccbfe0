/*
 * Switches the histogram time axis to the daily view when triggered; label and tooltip are
 * translated, the icon comes from the navigation icon set.
 */
package de.belnevex.emps.base.ui.diagramm.histogram.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TagesansichtAction extends AbstractAction {
	private final Zeitachse achse;
		
	public TagesansichtAction(Zeitachse achse, final Translator translator, MeisGraphic meisGraphic) {
		super(
			translator.translate(translator.translate("Tagesansicht")),
			meisGraphic.getIconsForNavigation().getCalendar_Week()
		);
		
		this.achse = achse;
		
		putValue(SHORT_DESCRIPTION, translator.translate("<html>Umschalten in die Tagesansicht</html>"));
	}
	
	/**
	 * Delegates straight to the axis, whatever view it currently shows.
	 */
	public void actionPerformed(ActionEvent e) {
		achse.tagesAnsicht();
	}
}
