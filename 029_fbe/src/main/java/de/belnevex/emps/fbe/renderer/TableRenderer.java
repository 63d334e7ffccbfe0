/*
 * Cell renderer for the color tables. It resets one shared label on every call and then styles it
 * by the type of the value. A JColorRadioButton is returned itself as the cell component. A Color
 * becomes a bordered swatch with an HTML tooltip comparing it to the palette color of the same
 * column. Null shows a delete icon on white with a tooltip naming only the palette color.
 */
package de.belnevex.emps.fbe.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.fbe.utils.JColorRadioButton;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableRenderer extends DefaultTableCellRenderer
{

	private final Translator dict;
	private final MeisGraphic graphic;
	private final Color[] defaultColors;

	public TableRenderer(LauncherInterface li)
	{
		super();
		dict = li.getTranslator();
		graphic = li.getGraphic();
		defaultColors = li.getColors().getFarbpalette();
	}


	public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// DefaultTableCellRenderer reuses this one component for every cell, so text, tooltip and
		// icon from the previous cell are cleared first.
		setText(null);
		setToolTipText(null);
		setIcon(null);
		setOpaque(true);
		if (value == null)	
		{
			setToolTipText(noColorToolTip(column));
			setBackground(new Color(255,255,255));
			setIcon(graphic.getIconsForNavigation().getDelete());
		}
		else
		{
			if(value instanceof JColorRadioButton)
			{
				// Returning the button bypasses the label entirely; its alignment is set again
				// each time it is drawn.
				JColorRadioButton rb = (JColorRadioButton)value;
				rb.setHorizontalAlignment(JColorRadioButton.CENTER);
				return rb; 
			}else
			{
				if(value instanceof Color)
				{
					setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
					setBackground((Color)value);
					setToolTipText(colorToolTip((Color)value,column));
				}else
				{
					setText("");
				}
			}
		}
		return this;
	}
	
	private String colorToolTip(Color value, int column)
	{
		String str = Colors.makeHexString(defaultColors[column]);
		
		// The translated texts are inserted before formatting, so translations must keep the
		// positional placeholders. %1$s and %3$s are the hex codes of the cell and palette colors,
		// used as swatch backgrounds, and %2$s and %4$s are their RGB strings.
		String defaultFarbeStr = dict.translate("Default Farbe (RGB = %4$s)");
		String eigeneFarbeStr = dict.translate("Eigene Farbe (RGB = %2$s)");
		
		return String.format(
				"<html>" +
				"<table border=\"0\">" +
				"<tr>" +
				"<td bgcolor=\"%3$s\">&nbsp&nbsp&nbsp&nbsp</td>" +
				"<td>" +
				 defaultFarbeStr +
				"</td>" +
				"</tr>" +
				"<tr>" +
				"<td bgcolor=\"%1$s\">&nbsp&nbsp&nbsp&nbsp</td>" +
				"<td>" +
				  eigeneFarbeStr +
				"</td>" +
				"</tr>" +
				"</table>" +
				"</html>"
				,Colors.makeHexString(value)
				,Colors.makeStringFromColor(value)
				,str
				, Colors.makeStringFromColor(defaultColors[column]));
	}

	private String noColorToolTip(int column)
	{
		String str = Colors.makeHexString(defaultColors[column]);
		// Here %1$s is the palette hex code for the swatch and %2$s its RGB string. The second row
		// has an empty swatch cell because no own color exists.
		String defaultFarbeStr = dict.translate("Default Farbe (RGB = %2$s)");
		String eigeneFarbeStr = dict.translate("Eigene Farbe (RGB = nicht definiert)");

		return String.format(
				"<html>" +
				"<table border=\"0\">" +
				"<tr>" +
				"<td bgcolor=\"%1$s\">&nbsp&nbsp&nbsp&nbsp</td>" +
				"<td>" +
				 defaultFarbeStr +
				"</td>" +
				"</tr>" +
				"<tr>" +
				"<td>&nbsp&nbsp&nbsp&nbsp</td>" +
				"<td>" +
				  " "+eigeneFarbeStr +
				"</td>" +
				"</tr>" +
				"</table>" +
				"</html>"
				,str
				, Colors.makeStringFromColor(defaultColors[column]));
	}
}
