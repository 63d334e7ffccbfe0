/*
 * Renders role table cells through the base renderer, then sets column 0 in bold. When column 0
 * holds null or a List, the label instead shows a translated italic placeholder in normal weight.
 * The translator dict is inherited from the superclass.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;

import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

public class RollenTableRenderer extends JxTableRenderer {

	public RollenTableRenderer(LauncherInterface launcher) {
		super(launcher);
	}


	@Override
           public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
               Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
               // Bold is the default for the first column; the two placeholder branches below turn
               // it off again.
               boolean makeBold = column == 0;
               if (ret instanceof JLabel && column == 0) {
                   // A null value gets the "nothing selected" text. A List in column 0 gets the
                   // "no roles" text instead of the value the superclass rendered.
                   if (value == null) {
                       ((JLabel) ret).setText(dict.translate("<html><p><i>Kein Element ausgewählt...</i></p></html>"));
                       makeBold = false;
                   } else if (value instanceof List) {
                       ((JLabel) ret).setText(dict.translate("<html><p><i>Keine Rollen zum anzeigen...</i></p></html>"));
                       makeBold = false;
                   }
               }
               if (makeBold) {
                   // deriveFont builds a bold copy of the component's current font, so size and
                   // family stay unchanged.
                   ret.setFont(ret.getFont().deriveFont(Font.BOLD));
               }
               return ret;
           }

}
