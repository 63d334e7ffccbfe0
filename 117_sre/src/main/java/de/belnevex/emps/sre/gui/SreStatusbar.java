package de.belnevex.emps.sre.gui;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.FlowLayout;

import javax.swing.JLabel;

/**
 * Klasse, die die Statusleiste des SystemRollenEditor erzeugt. Da diese zur Zeit nicht belegt ist, kann man sie
 * entfernen.
 */
public class SreStatusbar extends JMABPanel {

    /**
     * Placeholder bar holding a single blank label.
     */
    private static final long serialVersionUID = 3221562416005177407L;
    private final JLabel jlFirstLabel;

    /**
     * Erzeugt eine neue {@link SreStatusbar}.
     *
     * @param rrmHandler
     *            Der {@link RRMHandler}.
     */
    public SreStatusbar(final RRMHandler rrmHandler) {
        super(rrmHandler);
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The text is a space rather than empty, so the label keeps the height of a text line and
        // the bar does not collapse.
        jlFirstLabel = new JLabel(" ");
        this.add(jlFirstLabel);
    }
}
