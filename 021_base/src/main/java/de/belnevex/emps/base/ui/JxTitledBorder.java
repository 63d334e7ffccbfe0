/*
 * Draws a TitledBorder whose title is the given text after four leading spaces. It paints an
 * optional icon over that gap at fixed coordinates (5,0), not offset by x or y. On each paint it
 * copies the stored tooltip object's text to the component when that component is a JPanel.
 */
package de.belnevex.emps.base.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class JxTitledBorder extends TitledBorder implements ShowsExternInfo {
    private Icon icon = null;
    private final String string;
    private Object tooltip;

    public JxTitledBorder(String string, Icon i) {
        super("    " + string);
        icon = i;
        this.string = string;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        super.paintBorder(c, g, x, y, width, height);
        if (icon != null) {
            icon.paintIcon(c, g, 5, 0);
        }
        // Reapplied after painting, so a title set from outside is replaced on the next paint.
        super.setTitle("    " + string);
        if ((c instanceof JPanel) && (tooltip != null)) {
            ((JPanel)c).setToolTipText(tooltip.toString());
        }
    }

    public void setIcon(Icon i) {
        icon = i;
    }

    /**
     * Intentionally empty here; the icon comes only from the constructor or setIcon.
     */
    @Override
    public void enableInfoIcon(Icon source1, Icon source2) {
    }

    @Override
    public void setToolTipContent(Object object) {
        tooltip = object;
    }

    @Override
    public void disableInfoIcon() {
        // Removes the icon until setIcon supplies a new one; the four-space gap in the title
        // stays.
        icon = null;
    }
}
