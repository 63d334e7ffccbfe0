/*
 * Percentage combo box whose items are PercentValue objects, one for each whole number from
 * rangeStart through rangeEnd inclusive. Callers select and read values as a plain int or double,
 * which are wrapped into or unwrapped from PercentValue.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

/**
 * Prozentanzeige
 */

public class ProzentComboBoxPanel extends JxComboBoxPanel<PercentValue> {
	private static final long serialVersionUID = 5035249837477490604L;

	public ProzentComboBoxPanel(LauncherInterface controller, String title, Component focusCatcher) {
		// The default range 0 to 100 gives 101 items.
		this(controller, title, focusCatcher, 0, 100);
	}

	public ProzentComboBoxPanel(LauncherInterface controller, String title, Component focusCatcher, int rangeStart, int rangeEnd) {
		super(controller, title, getItems(rangeStart, rangeEnd), focusCatcher);
	}

	public void setSelectedItem(double value) {
		super.setSelectedItem(new PercentValue(value));
	}
	public void setSelectedItem(int value) {
		super.setSelectedItem(new PercentValue(value));
	}

	public Integer getSelectedItemAlsInt() {
		PercentValue selectedItem = getSelectedItem();
		// Null means nothing is selected, so callers must handle a null Integer rather than rely
		// on unboxing.
		if (selectedItem == null) return null;
		return selectedItem.getValueAsInt();
	}

	public Double getSelectedItemAlsDouble() {
		PercentValue selectedItem = getSelectedItem();
		if (selectedItem == null) return null;
		return selectedItem.getValue();
	}

	private static List<PercentValue> getItems(int rangeStart, int rangeEnd) {
		LinkedList<PercentValue> ret = new LinkedList<PercentValue>();

		// When rangeStart is greater than rangeEnd the loop never runs and the box is empty.
		for (Integer i = new Integer(rangeStart); i <= rangeEnd; i++) {
			ret.add(new PercentValue(i));
		}
		return ret;
	}
}
