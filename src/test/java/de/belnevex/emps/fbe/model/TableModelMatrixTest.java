/*
 * Fills the colour matrix with the colour functions of a Colors object created with a null
 * argument, and ticks one cell. It then clears all connections and checks that reloading the same
 * data does not bring the tick back.
 */
package de.belnevex.emps.fbe.model;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Map;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.Farbe;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.fbe.utils.JColorRadioButton;
import de.belnevex.emps.server.base.TestStandIns;

import org.junit.jupiter.api.Test;

/**
 * The colour matrix of FBE keeps each row's chosen palette column while the user switches between
 * colour groups (setData).
 */
class TableModelMatrixTest {

	@Test
	void aConnectionTheUserClearedStaysClearedAfterAGroupSwitch() {
		Colors colors = Colors.createColor(null);
		TableModelMatrix matrix = new TableModelMatrix(TestStandIns.of(LauncherInterface.class, Map.of("getColors", colors)::get));
		List<Farbe> farben = colors.getFarbFunktionen();
		matrix.setData(farben);
		matrix.setValueAt(true, 0, 2);
		// This second setData acts as a group switch that keeps the tick. The one after
		// noVerbindungen must keep the cleared state instead.
		matrix.setData(farben);

		matrix.noVerbindungen();
		matrix.setData(farben);

		// Cells hold radio buttons, so the value is cast to read its selected state; row 0, column
		// 2 is the cell ticked above.
		assertFalse(((JColorRadioButton) matrix.getValueAt(0, 2)).isSelected());
	}
}
