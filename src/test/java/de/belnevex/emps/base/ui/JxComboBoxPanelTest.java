package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import de.belnevex.emps.base.launcher.LauncherInterface;

import org.junit.jupiter.api.Test;

/** A list module (LTE) selects the first entry of its lists; with no lists yet nothing is selected. */
class JxComboBoxPanelTest {

	@Test
	void selectingTheFirstEntryOfAnEmptyListSelectsNothing() {
		LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
				new Class<?>[] { LauncherInterface.class }, (proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});
		JxComboBoxPanel<Object> panel = new JxComboBoxPanel<>(launcher, null, new ArrayList<>(), null);

		panel.setSelectedIndex(0);

		assertNull(panel.getSelectedItem());
	}
}
