/*
 * Renders table cells by delegating to a JxTableRenderer. When the table is a JxTable, it also
 * decorates the returned label in two ways. It adds a translated HTML tooltip saying whether the
 * row's Dailymodel has been checked, and it gives selected cells a gray look. The label built by
 * the delegate is the component handed back, so each call starts from the state the delegate left
 * on it.
 */
package de.belnevex.emps.zem.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Dailymodel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableRenderer extends DefaultTableCellRenderer {
	private final JxTableRenderer jxTableRenderer;
	private JLabel label;

	private final Translator dict;

	public TableRenderer(LauncherInterface launcher, ModuleInterface moduleInterface) {
		this.dict = launcher.getTranslator();

		this.label = new JLabel();

		jxTableRenderer = new JxTableRenderer(launcher);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// The field is replaced by the delegate's component on every call, so the JLabel created
		// in the constructor is only held until the first render. All styling below lands on the
		// delegate's label.
		label = (JLabel) jxTableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (table instanceof JxTable) {
			JxTable<Dailymodel> myTable = (JxTable<Dailymodel>) table;

			Dailymodel dailymodel = myTable.getObjectAtRow(row);
			

			// A tooltip is set only when the row's model exists and all three breaks are non-null.
			// Otherwise the label keeps whatever tooltip it already carries.
			if (dailymodel != null && dailymodel.getBreak1() != null && dailymodel.getBreak2() != null && dailymodel.getBreak3() != null) {


				if (!dailymodel.getIsGeprueft()) {
					String tooltipText = String.format(dict.translate("<html>Das Tagesmodell <strong>%1$s</strong> wurde noch nicht geprüft</html>"), dailymodel.getName());
					label.setToolTipText(StringUtils.toolTipTextHMTL(tooltipText));
				} else {
					String tooltipText = String.format(dict.translate("<html>Das Tagesmodell <strong>%1$s</strong> wurde geprüft<hr> %2$s</html>"), dailymodel.getName(), dailymodel.getPruefText());
					label.setToolTipText(StringUtils.toolTipTextHMTL(tooltipText));

				}
			}

			// Selected cells get a light gray background, black text and a padded dark border in
			// place of the delegate's look. Unselected cells keep the delegate's styling.
			if (isSelected) {
				label.setBackground(Color.LIGHT_GRAY);
				label.setForeground(Color.BLACK);
				label.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
			}		
		}
		
		
		return label;
	}
}
