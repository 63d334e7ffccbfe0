package de.belnevex.emps.projectbase.logic;

import de.belnevex.emps.server.dataModel.projekte.InternPosition;

/**
 * The value of a cell in the rows of the internal positions (surcharges and discounts) of a cost table: the
 * position, and what the cell shows: a text, a number, or the panel to delete the position (true) or to set its
 * relative factor (false). Unused parts are null.
 */
public class IntPosPanelDataHolder {

	private final InternPosition intpos;
	private final String text;
	private final Double d;
	/**
	 * Null means the cell shows no panel.
	 */
	private final Boolean createAddDelPanel;

	public IntPosPanelDataHolder(InternPosition intpos, String text, Double d, Boolean createAddDelPanel) {
		this.intpos = intpos;
		this.text = text;
		this.d = d;
		this.createAddDelPanel = createAddDelPanel;
	}

	public InternPosition getIntpos() {
		return intpos;
	}

	public String getText() {
		return text;
	}

	public Double getD() {
		return d;
	}

	public Boolean getCreateAddDelPanel() {
		return createAddDelPanel;
	}

	@Override
	public String toString() {
		// Text comes before the number. A cell with neither, such as a panel cell, gives "". For
		// example, d = 2.5 gives "2.5".
		return text != null ? text : d != null ? String.valueOf(d) : "";
	}
}
