/*
 * Renders each cell of a planning table: it first takes the default rendering, then hands the
 * value to a dedicated renderer when the value is one of the formatted wrapper types, applying the
 * wrapper's own background and darkening it on selection. Labels are then centred. Where the
 * renderer was built with showBaumstrukturMitIcon, the first column is rebuilt as a composite of
 * indentation, icon and number plus name. Finally every cell gets a light grey frame, thicker
 * along the table's outer edges, and a green top line where the row starts a new group compared
 * with the row above. Row objects are read through AscTable.getObjectAtRow, so the table must be
 * an AscTable whose rows are SimulationsPlanungsDataCollection objects.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.renderer.BoolRenderer;
import de.belnevex.base.ui.table.renderer.DateRenderer;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsDataCollection;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedIFertigungsverfahrenBeinhalter;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class SimulationTableRenderer2 extends DefaultRenderer {

	private static final long serialVersionUID = 6825497558669070971L;
	/**
	 * The delegate renderers are created once per instance and reused for every cell this renderer
	 * paints.
	 */
	private final BoolRenderer boolRenderer;
	private final DateRenderer dateRenderer;
	private final FormattedValueRenderer formattedValueRenderer;
	private final boolean showBaumstrukturMitIcon;

	public SimulationTableRenderer2(boolean showBaumstrukturMitIcon) {
		super();
		this.showBaumstrukturMitIcon = showBaumstrukturMitIcon;
		boolRenderer = new BoolRenderer();
		dateRenderer = new DateRenderer();
		formattedValueRenderer = new FormattedValueRenderer(new DefaultRenderer());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// This default rendering stays the result when the value matches none of the wrapper types
		// below, for example a plain String.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof FormattedBoolean) {
			FormattedBoolean formattedBoolean = (FormattedBoolean) value;
			// The unwrapped value is passed, not the wrapper, so the delegate renderer sees the
			// raw value.
			component = boolRenderer.getTableCellRendererComponent(table, formattedBoolean.getTheObject(), isSelected,
					hasFocus, row, column);
			if (formattedBoolean.getBackGround() != null) {
				component.setBackground(formattedBoolean.getBackGround());
				if (isSelected) {
					// On a selected row the wrapper's colour is darkened rather than replaced by
					// the table's selection colour.
					component.setBackground(formattedBoolean.getBackGround().darker());
				}
			}
		}
		else if (value instanceof FormattedDate) {
			FormattedDate formattedValue = (FormattedDate) value;
			component = dateRenderer.getTableCellRendererComponent(table,
					formattedValue.getTheObject(), isSelected, hasFocus, row, column);
			if (formattedValue.getBackGround() != null) {
				component.setBackground(formattedValue.getBackGround());
				if (isSelected) {
					component.setBackground(formattedValue.getBackGround().darker());
				}
			}
		}
		else if (value instanceof FormattedIFertigungsverfahrenBeinhalter) {
			FormattedIFertigungsverfahrenBeinhalter formattedFertigungsverfahren = (FormattedIFertigungsverfahrenBeinhalter) value;
			component = formattedValueRenderer.getTableCellRendererComponent(table,
					formattedFertigungsverfahren.getTheObject(), isSelected, hasFocus, row, column);
			value = formattedFertigungsverfahren.getTheObject();
			if (formattedFertigungsverfahren.getBackGround() != null) {
				component.setBackground(formattedFertigungsverfahren.getBackGround());
				if (isSelected) {
					component.setBackground(formattedFertigungsverfahren.getBackGround().darker());
				}
			}
		}
		else if (value instanceof FormattedValue) {
			// Here the wrapper itself is passed, because FormattedValueRenderer works on
			// FormattedValue objects.
			component = formattedValueRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);
		}
		// Only a JComponent can take a border, so any other result is returned as is, without
		// centring or borders.
		if (!(component instanceof JComponent)) {
			return component;
		}
		JComponent cellComponent = (JComponent) component;
		if (cellComponent instanceof JLabel) {
			JLabel jLabel = (JLabel) cellComponent;
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}

		// The cast fails with a ClassCastException unless the table is an AscTable holding
		// SimulationsPlanungsDataCollection rows.
		SimulationsPlanungsDataCollection object = (SimulationsPlanungsDataCollection) ((AscTable) table)
				.getObjectAtRow(row);

		// For the first row there is no previous row, so the group-boundary checks below cannot
		// fire there.
		SimulationsPlanungsDataCollection uebergeordnetesobject = null;
		if (row >= 1) {
			uebergeordnetesobject = (SimulationsPlanungsDataCollection) ((AscTable) table).getObjectAtRow(row - 1);
		}

		SimulationsPlanungsDataCollection untergeordnetesobject = null;
		if (row < table.getRowCount() - 1) {
			untergeordnetesobject = (SimulationsPlanungsDataCollection) ((AscTable) table).getObjectAtRow(row + 1);
		}

		// The composite cell is built only in the first column, only when the delegate produced a
		// JLabel, and only when the constructor flag is set.
		if (column == 0 && cellComponent instanceof JLabel && showBaumstrukturMitIcon) {
			final JLabel einrueckungLabel = new JLabel(object.getWerkzeugProjektelementEinreuckung());
			einrueckungLabel.setOpaque(false);

			final JLabel textLabel = new JLabel();
			textLabel.setOpaque(false);
			textLabel.setText("  " + object.getWerkzeugProjektelementNummer() + " "
					+ object.getWerkzeugProjektelementName());

			final JLabel iconLabel = new JLabel(
					(Icon) MeisGraphic.getIcons().get(object.getWerkzeugProjektelementIconKey()));
			iconLabel.setOpaque(false);

			JLabel panel = new JLabel();
			// A JLabel serves as the container. The columns are a 2-pixel gap followed by three
			// preferred-width cells for indentation, icon and text, and the single row fills the
			// cell height.
			panel.setLayout(new TableLayout(
					new double[][] { { 2, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED },
							{ TableLayout.FILL } }));
			panel.setOpaque(true);
			// The colours are copied from the delegate's result so that the composite keeps the
			// selection and background colours computed above.
			panel.setForeground(cellComponent.getForeground());
			panel.setBackground(cellComponent.getBackground());
			panel.setBorder(cellComponent.getBorder());
			panel.add(einrueckungLabel, "1,0");
			panel.add(iconLabel, "2,0");
			panel.add(textLabel, "3,0");

			cellComponent = panel;
		}

		boolean useMatteBorder = false;

		// Frame widths: a 1-pixel top line separates rows, and the outer table edges get 2 pixels.
		// In a 3x3 table the top-left cell gets top 2, left 2, bottom 0, right 0, while the centre
		// cell gets only top 1.
		int top = 1;
		int left = 0;
		int bottom = 0;
		int right = 0;

		if (column == 0) {
			left = 2;
		}

		if (column == table.getColumnCount() - 1) {
			right = 2;
		}

		if (row == 0) {
			top = 2;
		}

		if (row == table.getRowCount() - 1) {
			bottom = 2;
		}

		// A green line marks a switch between manufacturing-step rows and other rows in either
		// direction. It also marks two adjacent step rows with different process ids, except when
		// the current id is -1. For step rows with ids 5, 5, 7, only the third row gets the line.
		if (object.isFertigungschritt() && uebergeordnetesobject != null
				&& !uebergeordnetesobject.isFertigungschritt()) {
			useMatteBorder = true;
		}

		if (!object.isFertigungschritt() && uebergeordnetesobject != null
				&& uebergeordnetesobject.isFertigungschritt()) {
			useMatteBorder = true;
		}

		if (object.isFertigungschritt() && uebergeordnetesobject != null
				&& uebergeordnetesobject.isFertigungschritt()
				&& object.getWerkzeugProjektelementFertigungsverfahrenId() != -1
						&& object.getWerkzeugProjektelementFertigungsverfahrenId() != uebergeordnetesobject
						.getWerkzeugProjektelementFertigungsverfahrenId()) {
			useMatteBorder = true;
		}

		// The default inner border is 1 pixel of padding on all sides.
		Border insideBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

		Border outsideBorder = BorderFactory.createMatteBorder(top, left, bottom, right, Color.LIGHT_GRAY);
		cellComponent.setBorder(BorderFactory.createCompoundBorder(outsideBorder, insideBorder));

		if (useMatteBorder) {
			// When flagged, the padding is replaced by a 2-pixel dark green line on top only,
			// inside the same grey frame.
			insideBorder = BorderFactory.createMatteBorder(2, 0, 0, 0, Color.GREEN.darker());
			cellComponent.setBorder(BorderFactory.createCompoundBorder(outsideBorder, insideBorder));
		}

		return cellComponent;
	}

}
