/*
 * Static helpers that build small Swing parts: a read-only labelled JxTextField and a fixed 5x5
 * pixel spacer.
 */
package de.belnevex.emps.aam.gui.common;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.ui.JxTextField;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

public class GenericComponentFactory {


    public static JxTextField createUneditableJxTextField(String title, Translator tr, RRMHandler rrm) {
        JxTextField ret = new JxTextField(rrm, title, tr, 40, 0);
        ret.setEditable(false);

        return ret;
    }

    public static Component createRigidArea5x5() {
        // Box.createRigidArea returns an invisible component of fixed size, here 5 by 5, used as a
        // gap in layouts.
        return Box.createRigidArea(new Dimension(5, 5));
    }


}
