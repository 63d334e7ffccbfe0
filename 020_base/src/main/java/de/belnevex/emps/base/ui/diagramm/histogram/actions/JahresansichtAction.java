/*
 * Switches the histogram time axis to the yearly view when triggered; the label and tooltip come
 * from the translator and the icon from the navigation icon set.
 */
package de.belnevex.emps.base.ui.diagramm.histogram.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class JahresansichtAction extends AbstractAction {
	private final Zeitachse achse;
	
	public JahresansichtAction(Zeitachse achse, final Translator translator, MeisGraphic meisGraphic) {
		super(
			translator.translate(translator.translate("Jahresansicht")), 
			meisGraphic.getIconsForNavigation().getCalendar_Year()
		);
		
		this.achse = achse;
		
		putValue(SHORT_DESCRIPTION, translator.translate("<html>Umschalten in die Jahresansicht</html>"));
	}
	
	/**
	 * Delegates straight to the axis, whatever view it currently shows.
	 */
	public void actionPerformed(ActionEvent e) {
		achse.jahresAnsicht();
	}
}
