/*
 * Renders a table cell holding a List of SPlankostenSpeicher. It uses the same text and tooltip as
 * the cell editor: names are joined with ", " and cut at the first separator after character 60,
 * and every name goes into an HTML list. The background depends on whether the cell is editable
 * and whether it is selected.
 */
package de.belnevex.emps.projectbase.einstellungen.plankostenSpeicher;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.ui.vererbung.helper.APropertiesTableCellRenderer;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher.SPlankostenSpeicher;

import java.awt.Component;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class PlankostenSpeicherTableCellRenderer extends APropertiesTableCellRenderer {
	@Override
	@SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// The default renderer is set up first for the base look, then its text, tooltip and
		// background are overwritten below.
		this.getDefaultRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		try {
			List<SPlankostenSpeicher> list = (List<SPlankostenSpeicher>) value;
			int zeichen = 60;
			String fullName = list.stream().map(obj -> { return obj.getName(); })
					.collect(Collectors.joining(", "));
			int splitIndex = fullName.indexOf(", ", zeichen);
			String name = splitIndex == -1 ? fullName : fullName.substring(0, splitIndex) + ", ...";

			String toolTip = null;

			if (!list.isEmpty()) {
				toolTip = "<html>" + getLauncher().getTranslator().translate("Plankosten-Speicher:") + "<ul>";
				toolTip += list.stream().map(obj -> { return "<li>" + obj.getName() + "</li>"; })
						.collect(Collectors.joining());
				toolTip += "</ul></html>";
			}

			this.getDefaultRenderer().setText(name);
			this.getDefaultRenderer().setToolTipText(toolTip);

			// Four cases: editable and selected gets the darker editable colour, editable gets the
			// editable colour, selected gets the selection colour, and anything else gets null.
			boolean editableCell = table.isCellEditable(row, column);
			if (editableCell && isSelected) {
				this.getDefaultRenderer().setBackground(Colors.BACKGROUND_EDITABLE.darker());
			} else if (editableCell) {
				this.getDefaultRenderer().setBackground(Colors.BACKGROUND_EDITABLE);
			} else if (isSelected) {
				this.getDefaultRenderer().setBackground(UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE);
			} else {
				this.getDefaultRenderer().setBackground(null);
			}
		} catch (Exception e) {
			// On a failed cast or a null list, the renderer is still returned, with whatever the
			// default call above set.
			e.printStackTrace();
		}

		return this.getDefaultRenderer();
	}
}
