package de.belnevex.emps.aam.gui.common;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

/**
 * The person picker of the AAM's responsible and "information to" fields: closing it with the
 * window's close button is a cancel, so the person picked before is not taken over.
 */
class SelectProjektPersonDialogTest {

	/** A project element without contact persons and without role assignments. */
	private static class OhneRollen extends ProjektElement {
		@Override
		public Person getProjAnsprechpartner() {
			return null;
		}

		@Override
		public Person getKaufmAnsprechpartner() {
			return null;
		}

		@Override
		public Person getTechnAnsprechpartner() {
			return null;
		}

		@Override
		public List<Map<Integer, Object>> getRollenDataMaps() {
			return Collections.emptyList();
		}
	}

	@Test
	void closingTheWindowReturnsNoPerson() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		SwingUtilities.invokeAndWait(() -> {
			// The role table reads its column widths from the launcher's settings, here empty.
			TestLauncherInterface launcher = new TestLauncherInterface() {
				@Override
				public Properties getPropertiesForModule(String moduleKey) {
					return new Properties();
				}
			};
			SelectProjektPersonDialog dialog = new SelectProjektPersonDialog(null, null, launcher, new OhneRollen());
			try {
				Field gewaehlt = SelectProjektPersonDialog.class.getDeclaredField("selectedPerson");
				gewaehlt.setAccessible(true);
				gewaehlt.set(dialog, new Person());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));

			assertNull(dialog.getPerson());
			dialog.dispose();
		});
	}
}
