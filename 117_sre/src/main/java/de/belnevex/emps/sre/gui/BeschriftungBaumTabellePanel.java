/*
 * Builds the white header block that sits above the tree and table, as a two-by-two TableLayout
 * grid. A vertical label names the system roles, a bold label names the interface elements, and
 * two diagonal-line labels fill the other two cells. addDeselectionMouseListener attaches one
 * listener to all four cells, so a click anywhere on the header reaches it.
 */
package de.belnevex.emps.sre.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.emps.sre.util.specialLabels.DiagonaleLinieLabel;
import de.belnevex.emps.sre.util.specialLabels.VertikalesLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseListener;

import javax.swing.SwingConstants;

public class BeschriftungBaumTabellePanel extends JMABPanel {

    private static final long serialVersionUID = -1607406079154869237L;
    private final JMABLabel jlSystemrolle;
    private final JMABLabel jlOberflaechenelement;
    private final DiagonaleLinieLabel jlDiagonaleLinieGross;
    private final DiagonaleLinieLabel jlDiagonaleLinieKlein;

    public BeschriftungBaumTabellePanel(RRMHandler rrmHandler) {
        super(rrmHandler);

        jlDiagonaleLinieGross = new DiagonaleLinieLabel(rrmHandler);
        jlDiagonaleLinieGross.setBackground(Color.WHITE);
        // Labels are not opaque by default in Swing, so without setOpaque(true) the white
        // background would not be painted.
        jlDiagonaleLinieGross.setOpaque(true);

        jlDiagonaleLinieKlein = new DiagonaleLinieLabel(rrmHandler);
        jlDiagonaleLinieKlein.setBackground(Color.WHITE);
        jlDiagonaleLinieKlein.setOpaque(true);

        jlSystemrolle = new VertikalesLabel(rrmHandler, TranslatorTexteSre.SYSTEMROLLEN(true));
        jlSystemrolle.setBackground(Color.WHITE);
        jlSystemrolle.setOpaque(true);
        // The label is 30 pixels wide, so it sits inside the fixed 35-pixel right column.
        jlSystemrolle.setPreferredSize(new Dimension(30, 220));

        // &#160 places a non-breaking space before the bold text, so it keeps a gap from the left
        // edge.
        jlOberflaechenelement = new JMABLabel(rrmHandler, "<html><b>&#160" + TranslatorTexteSre.OBERFLAECHENELEMENTE(true) + "</b></html>");
        // The font family is taken from the panel's current font, and only the style and size
        // (bold, 16) are changed.
        jlOberflaechenelement.setFont(new Font(getFont().getFontName(), Font.BOLD, 16));
        jlOberflaechenelement.setHorizontalAlignment(SwingConstants.LEFT);
        jlOberflaechenelement.setVerticalAlignment(SwingConstants.CENTER);
        jlOberflaechenelement.setBackground(Color.WHITE);
        jlOberflaechenelement.setOpaque(true);

        // 35 is a fixed size in pixels: row 0 and column 0 grow, and the last row and column
        // stay 35 wide.
        final double[][] ueberschriftTreeTable = {{TableLayout.FILL, 35}, {TableLayout.FILL, 35}};
        setLayout(new TableLayout(ueberschriftTreeTable));

        // TableLayout constraints read column,row. The large diagonal takes the growing top-left
        // cell and the heading takes the 35-pixel bottom row. The vertical label takes the
        // 35-pixel right column, and the small diagonal fills the 35 by 35 corner.
        add(jlDiagonaleLinieGross, "0,0");
        add(jlOberflaechenelement, "0,1");
        add(jlSystemrolle, "1,0");
        add(jlDiagonaleLinieKlein, "1,1");
    }

    /**
     * The same listener instance is added to each of the four labels. Calling this twice registers
     * it twice, so each click would be reported twice.
     */
    public void addDeselectionMouseListener(MouseListener mouseListener) {
        jlDiagonaleLinieGross.addMouseListener(mouseListener);
        jlOberflaechenelement.addMouseListener(mouseListener);
        jlSystemrolle.addMouseListener(mouseListener);
        jlDiagonaleLinieKlein.addMouseListener(mouseListener);
    }
}
