package de.belnevex.base.ui.comboBox.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** APM's priority box is filled with addAll and shows its first entry ("Keine") before it has a project. */
class ListComboBoxModelTest {

	@Test
	void addAllToAnEmptyModelSelectsTheFirstItemAsAddDoes() {
		ListComboBoxModel<Integer> model = new ListComboBoxModel<Integer>();
		model.addAll(Arrays.asList(0, 99, 98));

		// addAll selects the first item, 0, as add does on an empty model; 99 and 98 stay
		// unselected.
		assertEquals(0, model.getSelectedItem());
	}
}
