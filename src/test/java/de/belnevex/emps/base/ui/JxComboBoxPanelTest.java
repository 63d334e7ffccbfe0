package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.belnevex.emps.base.launcher.LauncherInterface;

import org.junit.jupiter.api.Test;

/** A list module (LTE) selects the first entry of its lists; with no lists yet nothing is selected. */
class JxComboBoxPanelTest {

	private final LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
			new Class<?>[] { LauncherInterface.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});

	@Test
	void selectingTheFirstEntryOfAnEmptyListSelectsNothing() {
		// An empty list has no index 0, so selecting it gives null instead of failing.
		JxComboBoxPanel<Object> panel = new JxComboBoxPanel<>(launcher, null, new ArrayList<>(), null);

		panel.setSelectedIndex(0);

		assertNull(panel.getSelectedItem());
	}

	/** A project's plannability (index 0 "planbar", 1 "nicht planbar") is shown without asking the user anything. */
	@Test
	void selectingByIndexShowsTheEntryAtThatPlaceWithoutTellingTheListeners() {
		JxComboBoxPanel<String> panel = new JxComboBoxPanel<>(launcher, null, Arrays.asList("planbar", "nicht planbar"), null);
		List<Object> told = new ArrayList<>();
		panel.addSelectionListener(told::add);

		// A selection by index is only shown; no listener hears of it.
		panel.setSelectedIndex(1);

		assertEquals("nicht planbar", panel.getSelectedItem());
		assertEquals(List.of(), told);
	}

	/** EPE's "bis" level box keeps its level while the list is rebuilt, so it must hold one from the start. */
	@Test
	void anItemListStartsWithItsFirstItemSelected() {
		// No selection call is made, so the first item must be selected by the constructor.
		JxComboBoxPanel<String> panel = new JxComboBoxPanel<>(launcher, null, Arrays.asList("Ebene 1", "Ebene 2"), null);

		assertEquals("Ebene 1", panel.getSelectedItem());
	}
}
