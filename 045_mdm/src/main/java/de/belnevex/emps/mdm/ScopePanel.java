/*
 * Shows two radio buttons for the operational and archived views, coloured from the given Colors
 * and grouped so only one can be selected. Actions are attached afterwards, and setScope selects
 * the button matching a Scope without going through those actions. The module id given to the
 * panel is also passed to both buttons.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;

public class ScopePanel extends JMABPanel {

    private static final long serialVersionUID = -29210170138944609L;

    private final JMABRadioButton operativButton;
    private final JMABRadioButton archivButton;

    public ScopePanel(RRMHandler rrmHandler, Translator t, Colors c) {
        super(rrmHandler, new FlowLayout(FlowLayout.LEFT));

        operativButton = new JMABRadioButton(rrmHandler);
        operativButton.setForeground(c.getCMeldeOperativFarbe());
        archivButton = new JMABRadioButton(rrmHandler);
        archivButton.setForeground(c.getCMeldeArchivFarbe());

        // Grouping makes selecting one button deselect the other.
        ButtonGroup g = new ButtonGroup();
        g.add(operativButton);
        g.add(archivButton);

        add(operativButton);
        add(archivButton);
    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        operativButton.setEMPSModulAbbildId(id, args);
        archivButton.setEMPSModulAbbildId(id, args);
        super.setEMPSModulAbbildId(id, args);
    }

    public void setOperativViewAction(AbstractAction a) {
        operativButton.setAction(a);
        // Setting the action can change the button's size, so the preferred height is fixed at 12
        // pixels afterwards while keeping the width the action produced.
        operativButton.setPreferredSize(new Dimension(operativButton.getPreferredSize().width, 12));
    }

    public void setArchivViewAction(AbstractAction a) {
        archivButton.setAction(a);
        archivButton.setPreferredSize(new Dimension(archivButton.getPreferredSize().width, 12));
    }

    /**
     * Any value other than OPERATIV, including null, selects the archive button.
     */
    public void setScope(Scope scope) {
        if (scope == Scope.OPERATIV) {
            operativButton.setSelected(true);
        } else {
            archivButton.setSelected(true);
        }
    }

}
