/*
 * Swing action that calls setDelay on the ConfigDialog given at construction when it fires; it
 * keeps no state besides that dialog.
 */
package de.belnevex.emps.mdm.object.config.base;

import de.belnevex.emps.mdm.object.config.ConfigDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DelayAction extends AbstractAction {

    private static final long serialVersionUID = -7977251113206748288L;

    private final ConfigDialog config;

    public DelayAction(ConfigDialog c) {
        config = c;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        config.setDelay();
    }
}
