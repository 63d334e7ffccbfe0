/*
 * Shows one of two confirmation dialogs: one for a person assignment and one for a work package.
 * Each explains in translated HTML what setting the item to "Erledigt" will do and returns true
 * only when the user confirms with OK.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Window;

import javax.swing.JOptionPane;

public class ErledigtSetzenDialog
{
	/**
	 * The whole HTML text, markup included, is translated as one key, so any change to the text
	 * also changes the lookup key.
	 */
	public static boolean askUser(Window parent, Translator dict, MeisGraphic graphic)
	{
		String message = dict.translate("<html><p>Wenn Sie diese Personen-Zuordnung auf \"Erledigt\" setzen,<br>" +
				"werden folgende Aktionen ausgeführt:<ul>" +
				"<li>wenn keine Stunden geleistet sind, wird die Personen-Zuordnung gelöscht</li>" +
				"<li>eventuell verfügbare Planstunden werden wieder frei gegeben</li>" +
				"<li>der Laufzeitstart der Personen-Zuordnung wird auf das erste Buchungsdatum gesetzt</li>" +
				"<li>das Laufzeitende der Personen-Zuordnung wird auf das letzte Buchungsdatum gesetzt</li>" +
				"<li>das Arbeitspaket wird aus der AZV-Lasche des Mitarbeiters entfernt</li>" +
				"<li>das Arbeitspaket wird auf \"Erledigt\" gesetzt wenn alle übrigen Zuordnungen \"Erledigt\" sind</li>" +
				"</ul>" +
				"<br>Diese Aktion kann durch den AP-Verantwortlichen zurückgesetzt werden.</li>"
				+ "<br><br>Wollen Sie die Personen-Zuordnung auf \"Erledigt\" setzen ?</p></html>");

		// With no options array, showOptionDialog returns 0 (OK_OPTION) for OK; Cancel returns 2
		// and closing the window returns -1, so both give false.
		return JOptionPane.showOptionDialog(parent
				, message
				, dict.translate("Auf erledigt setzen?")
				, JOptionPane.OK_CANCEL_OPTION
				, JOptionPane.WARNING_MESSAGE
				, graphic.getIconsForNavigation().getAttentionGreen()
				, null, null) == 0;
	}
	
	/**
	 * Same dialog and result as askUser, worded for a work package instead of a person assignment,
	 * and without the final step about marking the work package done.
	 */
	public static boolean askUserAP(Window parent, Translator dict, MeisGraphic graphic)
	{
		String message = dict.translate("<html><p>Wenn Sie dieses Arbeitspaket auf \"Erledigt\" setzen,<br>" +
				"werden folgende Aktionen ausgeführt:<ul>" +
				"<li>wenn keine Stunden geleistet sind, wird das Arbeitspaket gelöscht</li>" +
				"<li>eventuell verfügbare Planstunden werden wieder frei gegeben</li>" +
				"<li>der Laufzeitstart des Arbeitspaketes wird auf das erste Buchungsdatum gesetzt</li>" +
				"<li>das Laufzeitende des Arbeitspaketes wird auf das letzte Buchungsdatum gesetzt</li>" +
				"<li>das Arbeitspaket wird aus der AZV-Lasche der Mitarbeiter entfernt</li>" + 
				"Diese Aktion kann durch den AP-Verantwortlichen zurückgesetzt werden.</li>" +
				"<br><br>Wollen Sie dieses Arbeitspaket auf \"Erledigt\" setzen ?</p></html>");

		return JOptionPane.showOptionDialog(parent
				, message
				, dict.translate("Auf erledigt setzen?")
				, JOptionPane.OK_CANCEL_OPTION
				, JOptionPane.WARNING_MESSAGE
				, graphic.getIconsForNavigation().getAttentionGreen()
				, null, null) == 0;
	}
}
