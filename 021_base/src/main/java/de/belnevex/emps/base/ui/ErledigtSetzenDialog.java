/*
 * Two static confirmation prompts shown before something is set to "Erledigt": askUser for a
 * person assignment and askUserAP for a work package. Each shows a translated HTML warning that
 * lists the consequences, with a green attention icon and OK/Cancel buttons, and returns the
 * user's choice as a boolean.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;

import javax.swing.JOptionPane;

public class ErledigtSetzenDialog {

    public static boolean askUser(Window parent, Translator dict, MeisGraphic graphic) {
        String message = dict.translate("<html><p>Wenn Sie diese Personen-Zuordnung auf \"Erledigt\" setzen,<br>" +
                "werden folgende Aktionen ausgeführt:<ul><li>wenn keine Stunden geleistet sind, wird die Personen-Zuordnung gelöscht</li><li>" +
                "eventuell verfügbare Planstunden werden wieder frei gegeben</li>" +
                "<li>der Laufzeitstart der Personen-Zuordnung wird auf das erste Buchungsdatum gesetzt</li>" +
                "<li>das Laufzeitende der Personen-Zuordnung wird auf das letzte Buchungsdatum gesetzt</li>" +
                "<li>das Arbeitspaket wird aus der AZV-Lasche des Mitarbeiters entfernt</li>" +
                "<li>das Arbeitspaket wird auf \"Erledigt\" gesetzt wenn alle übrigen Zuordnungen \"Erledigt\" sind</li></ul><br>" +
                "Diese Aktion kann durch den AP-Verantwortlichen zurückgesetzt werden.</li><br><br>Wollen Sie die Personen-Zuordnung auf \"Erledigt\" setzen ?</p></html>");
        // OK_OPTION and YES_OPTION are both 0, so OK returns true; Cancel, or closing the dialog
        // with CLOSED_OPTION (-1), returns false.
        if (JOptionPane.showOptionDialog(parent, message, dict.translate("Auf erledigt setzen?"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, graphic.getIconsForNavigation().getAttentionGreen(), null, null) == JOptionPane.YES_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same prompt for a work package; this message has no item about setting the package to done
     * once all other assignments are done.
     */
    public static boolean askUserAP(Window parent, Translator dict, MeisGraphic graphic) {
        String message = dict.translate("<html><p>Wenn Sie dieses Arbeitspaket auf \"Erledigt\" setzen,<br>" +
                "werden folgende Aktionen ausgeführt:<ul><li>wenn keine Stunden geleistet sind, wird das Arbeitspaket gelöscht</li><li>eventuell verfügbare Planstunden werden wieder frei gegeben</li>" +
                "<li>der Laufzeitstart des Arbeitspaketes wird auf das erste Buchungsdatum gesetzt</li>" +
                "<li>das Laufzeitende des Arbeitspaketes wird auf das letzte Buchungsdatum gesetzt</li>" +
                "<li>das Arbeitspaket wird aus der AZV-Lasche der Mitarbeiter entfernt</li>" +
                "Diese Aktion kann durch den AP-Verantwortlichen zurückgesetzt werden.</li><br><br>Wollen Sie dieses Arbeitspaket auf \"Erledigt\" setzen ?</p></html>");
        // Same evaluation as askUser: only OK yields true.
        if (JOptionPane.showOptionDialog(parent, message, dict.translate("Auf erledigt setzen?"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, graphic.getIconsForNavigation().getAttentionGreen(), null, null) == JOptionPane.YES_OPTION) {
            return true;
        } else {
            return false;
        }
    }

}
