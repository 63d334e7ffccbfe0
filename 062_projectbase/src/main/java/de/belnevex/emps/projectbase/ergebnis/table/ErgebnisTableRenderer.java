/*
 * Renders each cell of a results table as a Swing component chosen by the type of the cell value.
 * Each call builds a fresh opaque JLabel and fills it from the value. Row data holders become
 * panels in the first two columns, and some strings become a separator line or the shared add
 * button. Numbers, revenue/credit pairs, coloured numbers and currencies become formatted text.
 * Panels and the button are returned early; every other component then gets right alignment for
 * columns 3 to 7 and a background marking the user-editable cells, which are columns 2 and 3 of
 * rows whose first cell holds a row data holder.
 */
package de.belnevex.emps.projectbase.ergebnis.table;

import de.belnevex.base.ui.LineLabel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.util.ColoredDouble;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.kosten.IntPosPanelDelPos;
import de.belnevex.emps.projectbase.kosten.IntPosPanelFaktorRelative;
import de.belnevex.emps.projectbase.logic.IntPosPanelDataHolder;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ErgebnisTableRenderer implements TableCellRenderer, FormatUtils
{
	/**
	 * A single button made in the constructor and returned for every cell whose value is the
	 * string "button", so all such cells paint this same component.
	 */
	private final JMABMenuItem badd;

	private final ModuleInterface modInterface;
	private final PlanungsZustandButton planungsZustandButton;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	/**
	 * Translated labels for the tooltip of revenue/credit cells, looked up once here rather than
	 * on every paint.
	 */
	private final Object strErloes;
	private final Object strGutschrift;

	@SuppressWarnings("serial")
	public ErgebnisTableRenderer(LauncherInterface launcher, ModuleInterface modInterface, PlanungsZustandButton planungsZustandButton)
	{
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.planungsZustandButton = planungsZustandButton;
		this.badd = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getAdd());
		this.badd.makeButtonView();
		this.badd.setBackground(Color.WHITE);

		strErloes = launcher.getTranslator().translate("Erlöse");
		strGutschrift = launcher.getTranslator().translate("Gutschriften");

	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A new label per call, so a foreground colour or tooltip set for one cell never carries
		// over to another.
		Component component = new JLabel();
		((JLabel) component).setOpaque(true);

		if (value instanceof IntPosPanelDataHolder)
		{
			IntPosPanelDataHolder ipPanelData = (IntPosPanelDataHolder) value;
			InternPosition intpos = ipPanelData.getIntpos();
			// Columns 0 and 1 return a panel at once and skip the alignment and background steps
			// below; the holder's flag picks the delete panel or the factor panel.
			if (column == 0 || column == 1)
			{
				if (ipPanelData.getCreateAddDelPanel())
				{
					return new IntPosPanelDelPos(launcher, modInterface, planungsZustandButton, intpos);
				}
				else
				{
					return new IntPosPanelFaktorRelative(launcher, modInterface, planungsZustandButton, intpos);
				}
			}
			else if (column == 2)
			{
				((JLabel) component).setText(ipPanelData.getText());
			}
			else if (column == 3)
			{
				((JLabel) component).setText(ipPanelData.getText());
			}
			else if (column == 5 || column == 6)
			{
				((JLabel) component).setText(DECIMAL_MIT_NKS.format(ipPanelData.getD()));
			}
		}
		if (value instanceof String)
		{
			if (value.equals("-----"))
			{
				component = new LineLabel(1);
			}
			else if (value.equals("button"))
			{
				return badd;
			}
			else
			{
				((JLabel) component).setText((String) value);
			}
		}
		if (value instanceof Double)
		{
			Double d = (Double) value;

			// Values within 0.0001 of zero are shown as zero, so a small residue such as -0.00004
			// is displayed as a plain zero.
			if (DoubleUtils.isNearNull(d, 0.0001))
			{
				d = 0.0D;
			}

			((JLabel) component).setText(DECIMAL_MIT_NKS.format(d));
		}
		// The cell shows revenue minus credit, and the tooltip lays this out as a small sum:
		// revenue 100 and credit 30 show 100, -30 and 70.
		if (value instanceof ErloeseUndGutschriften)
		{
			ErloeseUndGutschriften eug = (ErloeseUndGutschriften) value;
			((JLabel) component).setText(DECIMAL_MIT_NKS.format(eug.getErloes() - eug.getGutschrift()));

			((JLabel) component).setToolTipText(String.format(
					"<html><table cellpadding=\"0\"><tr><td>%1s</td><td align=\"right\">&nbsp;&nbsp;%2s</td></tr><tr><td>%3s</td><td align=\"right\">&nbsp;&nbsp;%4s</td></tr><tr><td><hr></td><td align=\"right\"><hr></td></tr><tr><td></td><td align=\"right\">&nbsp;&nbsp;%5s</td></tr></table></html>",
					strErloes, DECIMAL_MIT_NKS.format(eug.getErloes()), strGutschrift, DECIMAL_MIT_NKS.format(-eug.getGutschrift()), DECIMAL_MIT_NKS.format(eug.getErloes() - eug.getGutschrift())));

		}
		if (value instanceof ColoredDouble)
		{
			ColoredDouble cd = (ColoredDouble) value;

			Double d = ((ColoredDouble) value).getDouble();
			// NaN and infinity leave the text empty, but the colour below is still applied.
			if (d.isNaN() || d.isInfinite())
			{
				d = null;
			}
			else
			{
				// Negative zero is found by bit pattern because -0.0 == 0.0 is true in Java;
				// replacing it keeps a minus sign out of the text.
				if (Double.doubleToLongBits(d) == Double.doubleToLongBits(-0.0d)) d = 0D;
			}

			if (d != null)
			{
				((JLabel) component).setText(DECIMAL_MIT_NKS.format(d));
				if (cd.isProzent())
				{
					((JLabel) component).setText(((JLabel) component).getText() + "%");
				}
			}

			((JLabel) component).setForeground(cd.getColor());
		}

		if (value instanceof Waehrung)
		{
			((JLabel) component).setText(((Waehrung) value).getName());
		}

		if (column == 3 || column == 4 || column == 5 || column == 6 || column == 7)
		{
			((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
		}

		if (isSelected)
		{
			// Editability is judged from the row's first cell, not from this cell's value;
			// editable cells keep their default border and only darken when selected.
			if (table.getValueAt(row, 0) instanceof IntPosPanelDataHolder && column >= 2 && column <= 3)
			{
				// hier lässt sich editieren
				((JLabel) component).setBackground(launcher.getColors().getIsUserEditable().darker());
			}
			else
			{

				((JLabel) component).setBackground(Color.LIGHT_GRAY);
				((JLabel) component).setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
			}
		}
		else
		{
			if (table.getValueAt(row, 0) instanceof IntPosPanelDataHolder && column >= 2 && column <= 3)
			{
				// hier lässt sich editieren
				((JLabel) component).setBackground(launcher.getColors().getIsUserEditable());
			}
			else
			{
				((JLabel) component).setBackground(Color.WHITE);
				((JLabel) component).setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
			}
		}
		return component;
	}
}
