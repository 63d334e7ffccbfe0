/*
 * Action that forwards to the controller's firmenrolleInfo, which FreGui handles. Its label,
 * search icon and tooltip come from TranslatorTexteFre and the person-role icon set, and the
 * controller enables it only while a table row is selected.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FirmenrolleInfoAction extends AbstractAction {
	private final FreController freController;
	
	
	public FirmenrolleInfoAction(FreController freController, MeisGraphic meisGraphic) {
		this.freController = freController;
		putValue(NAME, TranslatorTexteFre.INFORMATION(true));
		putValue(SMALL_ICON, meisGraphic.getIconsForPerson().getPersonRol().getIconSearch());
		putValue(SHORT_DESCRIPTION, TranslatorTexteFre.ZEIGT_AN_WELCHE_PERSONEN_DIESE_FIRMENROLLE_HABEN(true));
	}
	
	public void actionPerformed(ActionEvent e) {
		freController.firmenrolleInfo();
	}
}
