/*
 * Asks the user, in a yes/no dialog, whether a person assignment may be booked with the person's
 * standard activity type. This happens when a selection rule would switch that type to a target
 * type that cannot be used here. The method first finds the person's cost centre number to show in
 * the message. It returns true without asking when the rule has no standard activity type.
 * Otherwise it returns the user's choice.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.JOptionPane;

public class ProjektUtilities {

	/**
	 * Fragt nach, ob die Personen-Zuordnung mit der Standard-Leistungsart der Person bebucht werden soll.
	 * Liefert nur dann false, wenn der Benutzer ablehnt.
	 */
	public static boolean askForStandardLeistungsart(
			Component frame,
			Translator translator,
			Person person,
			LeistungsartSelektionsvorschrift selektionsvorschrift,
			DateUtil from,
			DateUtil until) {

		// The contract valid at the period start is tried first; the contract at the period end is
		// only a fallback when the start yields no cost centre number.
		Workcontract workcontract = person.getWorkContract(from);

		String kostenstelle = null;

		if (workcontract != null && workcontract.getCostcentre() != null)
		{
			kostenstelle = workcontract.getCostcentre().getNummer();
		}

		// A cost centre number is still missing either when no contract exists at the start or
		// when that contract has no cost centre.
		if (kostenstelle == null)
		{
			workcontract = person.getWorkContract(until);

			if (workcontract != null && workcontract.getCostcentre() != null)
			{
				kostenstelle = workcontract.getCostcentre().getNummer();
			}
		}

		// If neither date gives a number, a translated placeholder in angle brackets is shown
		// instead of null, so the message still formats.
		if (kostenstelle == null)
		{
			kostenstelle = "<" + translator.translate("leer") + ">";
		}

		// Only rules with a standard activity type need the question; any other rule lets the
		// assignment through unchanged.
		if (selektionsvorschrift.getStandardLeistungsart() != null)
		{
			// The nine %s slots are filled in order: node name, standard type, target type twice,
			// short-format start and end dates, cost centre, person, and the person's current
			// activity name.
			String message = String.format(translator.translate("<html><p>Durch eine Selektionsvorschrift auf dem Ordnungsknoten <b>%s</b> ist das System so konfiguriert,"
					+ "<br>dass Zuordnungen von Personen, die standardmäßig mit der Leistungsart <b>%s</b> buchen, automatisch"
					+ "<br>auf die Leistungsart <b>%s</b> umgestellt werden.<br></p>"
					+ "<br><p>Die Leistungsart kann jedoch nicht auf <b>%s</b> umgestellt werden, da sie im Zeitraum <b>%s-%s</b> nicht der Kostenstelle"
					+ "<br><b>%s</b> zugewiesen ist, welcher die Person <b>%s</b> angehört. Daher kann die Personen-Zuordnung"
					+ "<br>nur erstellt werden, wenn sie mit der Standard-Leistungsart der Person bebucht wird.<br></p>"
					+ "<br><p>Wollen Sie, dass diese Personen-Zuordnung mit der Standard-Leistungsart <b>%s</b> der Person bebucht wird?<br></p><br></html>"),
					selektionsvorschrift.getOrdnungsknoten().getName(),
					selektionsvorschrift.getStandardLeistungsart().getName(),
					selektionsvorschrift.getZielLeistungsart().getName(),
					selektionsvorschrift.getZielLeistungsart().getName(),
					java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(from),
					java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(until),
					kostenstelle,
					person,
					person.getCurrentActivity().getName());


			int answer = JOptionPane.showConfirmDialog(frame, message, translator.translate("Fehler"), JOptionPane.YES_NO_OPTION);
			// Any answer other than NO counts as consent, so closing the dialog without choosing
			// also returns true.
			return answer != JOptionPane.NO_OPTION;
		}
		return true;
	}

}
