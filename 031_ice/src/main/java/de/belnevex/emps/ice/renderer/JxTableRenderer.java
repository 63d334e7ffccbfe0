/*
 * Builds a fresh JLabel for each table cell. Strings become text, ImageIcons are centred, null
 * becomes an empty label, and any other type shows its class as text. For selected cells, the
 * label first fills its area light grey and draws a dark grey frame before painting its own
 * content.
 */
package de.belnevex.emps.ice.renderer;

import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JxTableRenderer extends ImageIcon implements TableCellRenderer
{
    private boolean sel=false;


	public JxTableRenderer(MeisGraphic gra) {}


	@Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The anonymous label reads this shared field at paint time instead of keeping its own
        // copy.
        sel=isSelected;
        JLabel label = new JLabel() {
    		@Override
    		public void paint(Graphics g)
            {
                if(sel)
                {
                    g.setColor(Color.LIGHT_GRAY);
                    g.fillRect(0,0,getBounds().width, getBounds().height);
                    g.setColor(Color.DARK_GRAY);
                    // The height is reduced by one so the bottom edge of the frame lies inside the
                    // label's bounds.
                    g.drawRect(0,0,getBounds().width, getBounds().height - 1);

                }
                // This runs after the fill so the text or icon is painted on top of the grey
                // background.
                super.paint(g);
            }
        };
        if(value != null) {
            if(value instanceof String) {
                label.setText(value.toString());
            } else if(value instanceof ImageIcon) {
                label.setIcon((ImageIcon) value);
                label.setHorizontalAlignment(JLabel.CENTER);
            } else {
                label.setText("kein Renderer: " + value.getClass());
            }
        } else label.setText("");

        return label;
   }
}
