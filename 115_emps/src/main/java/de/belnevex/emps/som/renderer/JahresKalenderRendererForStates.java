/*
 * Cell renderer for a state's year calendar. It lets the base renderer draw each day first. If a
 * holiday was set through setHolidayHighlighting, it then repaints the days inside that holiday
 * with the table's selection background.
 */
package de.belnevex.emps.som.renderer;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.base.ui.renderer.JahresKalenderRenderer;
import de.belnevex.emps.server.dataModel.Holiday;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Year calendar of a state; the days of one chosen holiday are shown in the selection colour of the
 * table.
 */
public class JahresKalenderRendererForStates extends JahresKalenderRenderer {

	private static final long serialVersionUID = 1L;

	private Holiday holidayHighlighting;

	public JahresKalenderRendererForStates(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher, moduleInterface);
	}

	/**
	 * The holiday whose days are highlighted; null highlights nothing.
	 */
	public void setHolidayHighlighting(Holiday holiday) {
		this.holidayHighlighting = holiday;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Only cells that hold a TagImJahr are days; any other value keeps the look the base
		// renderer gave it.
		if (holidayHighlighting != null && value instanceof TagImJahr) {
			DateUtil date = ((TagImJahr) value).getDate();
			DateUtil von = holidayHighlighting.getVon();
			DateUtil bis = holidayHighlighting.getBis();
			// Both ends are inclusive: for a holiday from day 1 to day 5, a date equal to von is
			// not before it and a date equal to bis is not after it, so days 1 and 5 are both
			// highlighted. If any of the three dates is null, the cell is left unchanged.
			if (date != null && von != null && bis != null && !date.before(von) && !date.after(bis)) {
				component.setBackground(table.getSelectionBackground());
			}
		}
		return component;
	}

}
