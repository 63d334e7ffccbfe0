/*
 * Renders planning strategy entries of a combo box as HTML text and hands the result to the base
 * list renderer. The closed box shows only the translated name, while each row of the opened list
 * shows the bold name above the translated description. Both versions sit in a div of width 350.
 * Values that are not strategies pass through unchanged.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;

public class PlanungsMethodeCellRenderer extends AscListCellRenderer  {

    private final Translator translator;

    public PlanungsMethodeCellRenderer(JComboBox comboBox, Translator translator) {
        super(comboBox);
        this.translator = translator;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if(value instanceof DLPlanungsStrategie) {
            final DLPlanungsStrategie strategie = (DLPlanungsStrategie)value;
            StringBuffer buffer = new StringBuffer();
            String description = strategie.getDescription(translator);
            int width = 350;
            // Swing passes index -1 when rendering the combo box's own display area, so the
            // description appears only in the opened list.
            if(index <0){
               buffer.append("<html>")
               .append("<div width=").append(width).append("><p>")
               .append(strategie.getName(translator))
               .append("</p></div></html>");
            }else {
                buffer.append("<html>")
                .append("<b>")
                .append(strategie.getName(translator))
                .append("</b>")
                .append("<div width=").append(width).append("><p>")
                .append(description)
                .append("</p></div></html>");
            }
            // The strategy object is replaced by its HTML string, so the superclass renders this
            // text instead of the object itself.
            value = buffer.toString();
        }
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }


}
