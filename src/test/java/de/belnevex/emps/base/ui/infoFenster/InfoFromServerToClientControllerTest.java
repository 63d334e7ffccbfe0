/*
 * Creates a controller rooted at a temporary folder that holds an empty subfolder "wartung". It
 * notes the update time of an info window that uses that folder and has no files into empty
 * properties. It then expects checkUpdateRequired to report false and the properties to store
 * without error.
 */
package de.belnevex.emps.base.ui.infoFenster;

import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client's copy of an info window: once its files are loaded and the update time noted, the
 * next check finds nothing to reload, and the noted times can be saved with the module properties.
 */
class InfoFromServerToClientControllerTest {

	/**
	 * JUnit creates this folder afresh for the test and removes it afterwards.
	 */
	@TempDir
	Path infoOrdner;

	private final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class);

	@Test
	void aNotedUpdateTimeIsReadBackAndSaved() throws Exception {
		// The info window names folder "wartung", a fixed last update and an empty file list, so
		// there is nothing to copy.
		InfoFenster infoFenster = new InfoFenster() {
			@Override
			public String getOrdner() {
				return "wartung";
			}

			@Override
			public DateUtil getLastUpdate() {
				return new DateUtil(2024, 5, 14);
			}

			@Override
			public String getName() {
				return "Wartung";
			}

			@Override
			public List<String> getAllInfoFensterDateiPfade() {
				return Collections.emptyList();
			}
		};
		// The subfolder is created under the same name that getOrdner returns.
		new File(infoOrdner.toFile(), "wartung").mkdir();
		InfoFromServerToClientController controller = InfoFromServerToClientController
				.createInfoFromServerToClientController(launcher, infoOrdner.toString());
		Properties properties = new Properties();

		// The noted time goes into this Properties object, and the check below reads it back from
		// the same object.
		controller.setLastUpdate(infoFenster, properties);

		assertFalse(controller.checkUpdateRequired(infoFenster, properties));
		// Properties.store throws ClassCastException for any key or value that is not a String, so
		// this checks what setLastUpdate put in.
		properties.store(new StringWriter(), null);
	}
}
