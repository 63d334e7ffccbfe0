/*
 * Chooses the ZfAbstractKomponente subclass that fits a given Swing component. It checks for a
 * combo box, text field, check box and AscSingleDatePanel in that order, and each wrapper gets the
 * field, tooltip, translator and manager.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ZfKomponenteFactory {

    public static ZfAbstractKomponente createZfKomponente(Component component,
            ZfeZusatzfeld zusatzfeld, String tooltip,
            Translator translator, ZfeManager zfeManager) {

        if (component instanceof JComboBox) {
            return new ZfComboBox((JComboBox) component, zusatzfeld, tooltip, translator, zfeManager);
        }

        else if (component instanceof JTextField) {
            return new ZfTextField((JTextField) component, zusatzfeld, tooltip, translator, zfeManager);
        }

        else if (component instanceof JCheckBox) {
            return new ZfCheckBox((JCheckBox) component, zusatzfeld, tooltip, translator, zfeManager);
        }

        else if (component instanceof AscSingleDatePanel) {
            // The date panel is handed over as JMABPanel, the type ZfDateField stores.
            return new ZfDateField((JMABPanel) component, zusatzfeld, tooltip, translator, zfeManager);
        }
        else {
            // Any other component gets no wrapper, so callers must handle null.
            return null;
        }

    }

}
