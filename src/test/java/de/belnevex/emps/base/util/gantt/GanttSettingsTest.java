/*
 * Checks that an accounting unit written through one settings object is read back by a second
 * object built on the same launcher. That launcher hands out one shared Properties instance for
 * its module properties. The constructor is reached by reflection with access opened.
 */
package de.belnevex.emps.base.util.gantt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestStandIns;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The Gantt settings of the PROJEKTplaner, kept in the module properties. */
class GanttSettingsTest {

	@Test
	void savedUnitIsReadBackAfterRestart() throws Exception {
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getPropertiesForModule", new Properties())::get);
		Constructor<GanttSettings> constructor = GanttSettings.class.getDeclaredConstructor(LauncherInterface.class);
		constructor.setAccessible(true);

		// Eight hours in milliseconds: 8 × 60 × 60 × 1000 = 28,800,000; the long literal 8L keeps
		// the product in long arithmetic.
		constructor.newInstance(launcher).setAbrechnungsEinheit(new MyAbrechnungsEinheit("Tage", "d", 8L * 60 * 60 * 1000));

		// A fresh instance on the same properties stands for a restart; only the short name "d" is
		// compared.
		assertEquals("d", constructor.newInstance(launcher).getAbrechnungsEinheit().getKurzBezeichnung());
	}
}
