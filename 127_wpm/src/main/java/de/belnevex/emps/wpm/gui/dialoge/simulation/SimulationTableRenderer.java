/*
 * Draws the cells of the simulation planning table. Each cell is first rendered by type, with
 * formatted booleans, dates, Fertigungsverfahren holders and other formatted values handed to
 * dedicated renderers. Dates and holders can also set a background colour, which is darkened when
 * the cell is selected. Every cell then gets a black matte border: 3 px on the table's outer
 * edges, right of the last pre-column and above rows that hold a leading Fertigungsverfahren, and
 * 1 px above each other row. Werkzeug-Projektelement rows that share a parent with the selected
 * row also get a magenta inner line at top and bottom.
 */
package de.belnevex.emps.wpm.gui.dialoge.simulation;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.renderer.BoolRenderer;
import de.belnevex.base.ui.table.renderer.DateRenderer;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedIFertigungsverfahrenBeinhalter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;

public class SimulationTableRenderer extends DefaultRenderer {
	private static final long serialVersionUID = 6825497558669070971L;

	/**
	 * This sets which column gets a thick right edge. For example, with preColumnCount 3, column 2
	 * is drawn with a 3 px right line that separates the leading columns from the rest.
	 */
	private final int preColumnCount;
	private final BoolRenderer boolRenderer;
	private final DateRenderer dateRenderer;
	private final FormattedValueRenderer formattedValueRenderer;

	public SimulationTableRenderer(int preColumnCount) {
		this.preColumnCount = preColumnCount;

		boolRenderer = new BoolRenderer();
		dateRenderer = new DateRenderer();
		formattedValueRenderer = new FormattedValueRenderer(new DefaultRenderer());
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The base rendering is the result for any value that matches none of the wrapper types
		// below.
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof FormattedBoolean) {
			FormattedBoolean switchBool = (FormattedBoolean) value;
			c = boolRenderer.getTableCellRendererComponent(table, switchBool.getTheObject(), isSelected, hasFocus, row,
					column);
		} else if (value instanceof FormattedDate) {
			FormattedDate fmtDate = (FormattedDate) value;
			c = dateRenderer.getTableCellRendererComponent(table, fmtDate.getTheObject(), isSelected, hasFocus, row,
					column);

			// The wrapper's colour replaces the background only when it supplies one. When the
			// cell is selected, Color.darker() keeps the hue but still shows the selection.
			if (fmtDate.getBackGround() != null) {
				c.setBackground(fmtDate.getBackGround());
				if (isSelected) {
					c.setBackground(fmtDate.getBackGround().darker());
				}
			}
		} else if(value instanceof FormattedIFertigungsverfahrenBeinhalter) {
			FormattedIFertigungsverfahrenBeinhalter fmtValue = (FormattedIFertigungsverfahrenBeinhalter)value;
			// The formatted-value renderer gets the unwrapped object, while the background still
			// comes from the wrapper.
			c = formattedValueRenderer.getTableCellRendererComponent(table, fmtValue.getTheObject(), isSelected, hasFocus, row, column);
			value = fmtValue.getTheObject();

			if (fmtValue.getBackGround() != null) {
				c.setBackground(fmtValue.getBackGround());
				if (isSelected) {
					c.setBackground(fmtValue.getBackGround().darker());
				}
			}
		} else if (value instanceof FormattedValue) {
			c = formattedValueRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		// Only a JComponent can take a border, so any other component is returned without the
		// border handling.
		if (!(c instanceof JComponent)) {
			return c;
		}

		JComponent jc = (JComponent) c;



		SimulationsPlanungsObject so;
		boolean gemeinsamerParent = false;
		// The casts require the table to be an AscTable whose rows hold SimulationsPlanungsObject
		// instances.
		SimulationsPlanungsObject selectedObject = (SimulationsPlanungsObject)((AscTable) table).getSelectedObject();
		SimulationsPlanungsObject object = (SimulationsPlanungsObject)((AscTable) table).getObjectAtRow(row);
		// so holds the object of the row above, and is null for row 0, which has no row above it.
		if (row < 1) {
			so = null;
		} else {
			so = (SimulationsPlanungsObject)((AscTable) table).getObjectAtRow(row - 1);
		}
		// Highlighting needs both the selected row and this row to be Werkzeug-Projektelemente
		// whose parent ids compare equal with ==.
		if (selectedObject != null
				&& selectedObject.isWerkzeugProjektelement()
				&& object != null
				&& object.isWerkzeugProjektelement()
				&& selectedObject.getWerkzeugProjektelementParentId() == object.getWerkzeugProjektelementParentId()) {
			gemeinsamerParent = true;
		}


		// By default each cell gets a 1 px top line, which draws the thin separator between rows.
		// All other edges start at 0.
		int top = 1, left = 0, bottom = 0, right = 0;

		if (column == 0) {
			left = 3;
		}
		// For example, with 10 columns and preColumnCount 3, columns 2 and 9 get right = 3.
		if (column == table.getColumnCount() - 1 || column == preColumnCount - 1) {
			right = 3;
		}
		if (row == 0) {
			top = 3;
		} else {
			// A leading Fertigungsverfahren row gets a thick top line, which visually opens a new
			// block of rows.
			if (object.isFertigungsverfahren() && object.isFuehrend()) {
				top = 3;
			}
		}
		if (row == table.getRowCount() - 1) {
			bottom = 3;
		}

		// The 1 px empty inner border pads the content inside the black matte line.
		Border innerBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border border = BorderFactory.createMatteBorder(top, left, bottom, right, Color.BLACK);

		jc.setBorder(BorderFactory.createCompoundBorder(border, innerBorder));

		// Zeilen mit demselben Parent wie die Auswahl hervorheben
		if (gemeinsamerParent) {
			// The magenta border keeps the 1 px top and bottom inset but has no side padding, so
			// highlighted cells lose 1 px of inset on the left and right.
			innerBorder = BorderFactory.createMatteBorder(1, 0, 1, 0, Color.MAGENTA);
			jc.setBorder(BorderFactory.createCompoundBorder(border, innerBorder));
		}

		return jc;
	}
}
