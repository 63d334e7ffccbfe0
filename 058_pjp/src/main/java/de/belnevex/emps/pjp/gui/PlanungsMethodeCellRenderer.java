/*
 * Turns planning strategy entries into HTML labels for a combo box. Entries in the open list show
 * the translated name in bold, followed by the translated description in a fixed-width block. The
 * closed combo box shows only the name. Any other value goes to the parent renderer unchanged.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;

public class PlanungsMethodeCellRenderer extends AscListCellRenderer {

    private final Translator translator;

    public PlanungsMethodeCellRenderer(JComboBox comboBox, Translator translator) {
        super(comboBox);
        this.translator = translator;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (value instanceof DLPlanungsStrategie) {
            StringBuffer buffer = new StringBuffer();
            DLPlanungsStrategie strategie = (DLPlanungsStrategie) value;

            String description = strategie.getDescription(translator);
            // Width of the div in the HTML markup, which fixes how wide the name and description
            // text block is laid out.
            int width = 350;
            // Swing passes index -1 when it paints the selected value in the closed combo box, so
            // only the name is shown there.
            if (index < 0) {
                buffer.append("<html>")
                    .append("<div width=").append(width).append(">")
                    .append("<p>").append(strategie.getName(translator)).append("</p>")
                    .append("</div>")
                    .append("</html>");
            } else {
                buffer.append("<html>")
                    .append("<b>").append(strategie.getName(translator)).append("</b>")
                    .append("<div width=").append(width).append(">")
                    .append("<p>").append(description).append("</p>")
                    .append("</div>")
                    .append("</html>");
            }
            // The parent renderer receives the markup string in place of the strategy object and
            // lays it out as an ordinary text value.
            value = buffer.toString();
        }

        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
