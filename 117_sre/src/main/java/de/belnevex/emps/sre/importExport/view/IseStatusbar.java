/*
 * Status bar panel holding one left-aligned label whose text callers replace through
 * setStatusbarInfo.
 */
package de.belnevex.emps.sre.importExport.view;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.FlowLayout;

import javax.swing.JLabel;

public class IseStatusbar extends JMABPanel {

    // Objektvariablen----------------------
    private final JLabel jlFirstLabel;


    /**
     * Standardkonstruktor
     *
     * @param rrmHandler
     */
    public IseStatusbar(RRMHandler rrmHandler) {
        super(rrmHandler);
        setLayout(new FlowLayout(FlowLayout.LEFT));

        // Starting with a space instead of an empty string keeps the label, and with it the bar,
        // one text line high before any info is set.
        jlFirstLabel = new JLabel(" ");
        add(jlFirstLabel);

    }

    public void setStatusbarInfo(String infoText) {
        jlFirstLabel.setText(infoText);
    }


}
