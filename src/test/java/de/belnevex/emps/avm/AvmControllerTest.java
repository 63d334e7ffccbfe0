package de.belnevex.emps.avm;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.avm.gui.AvmFrame;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.objectAuswahlPanel.ObjectAuswahlPanelFactory;
import de.belnevex.emps.server.base.TestStandIns;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The task module (AVM): its window is built with the module's element info (icons and names of
 * the tree elements) that its task dialogs show.
 */
class AvmControllerTest {

	@Test
	void frameIsBuiltWithTheElementInfoOfTheModule() {
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getTranslator", new Translator())::get);
		ModuleInterface module = TestStandIns.of(ModuleInterface.class, Map.of("getModuleName", "AVM")::get);
		Object[] infoBeimBau = new Object[1];
		AvmController controller = new AvmController(module, launcher) {
			/** Notes what the frame would be built with, and builds no window. */
			@Override
			public AvmFrame getAvmFrame() {
				try {
					Field info = AvmController.class.getDeclaredField("prmAdmileoController");
					info.setAccessible(true);
					infoBeimBau[0] = info.get(this);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
				throw new IllegalStateException("no window in this test");
			}
		};

		assertThrows(IllegalStateException.class, controller::init);
		// the first element info made becomes the default of the object choosers; leave none behind
		if (ObjectAuswahlPanelFactory.DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE == infoBeimBau[0]) {
			ObjectAuswahlPanelFactory.DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE = null;
		}

		assertNotNull(infoBeimBau[0]);
	}
}
