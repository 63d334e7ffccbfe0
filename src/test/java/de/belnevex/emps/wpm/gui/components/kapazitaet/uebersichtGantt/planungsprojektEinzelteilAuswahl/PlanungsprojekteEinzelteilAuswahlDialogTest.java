/*
 * Opens the dialog on the event dispatch thread with a launcher and a module built as dynamic
 * proxies, and records each setEnabledByCommand call. It then adds one row and selects it through
 * the selection model alone. The map keeps only the latest state per command, so the assertion
 * checks what OK was last set to after the selection, not whether it was enabled at some point.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt.planungsprojektEinzelteilAuswahl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.msm.wpm.Auslastungsobject;
import de.belnevex.images.ui.MeisGraphic;

import org.junit.jupiter.api.Test;

/** In the overview's project choice, OK can be used as soon as a row is selected, also by keyboard. */
class PlanungsprojekteEinzelteilAuswahlDialogTest {

	private final Translator translator = new Translator();

	private final LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
			new Class<?>[] { LauncherInterface.class }, (proxy, method, args) -> {
				if (method.getName().equals("getTranslator")) {
					return translator;
				}
				if (method.getName().equals("getGraphic")) {
					return MeisGraphic.createGraphic(null);
				}
				Class<?> type = method.getReturnType();
				// A one-element array of a primitive type holds that type's default, so int
				// methods give 0 and boolean ones false instead of a null that would fail
				// unboxing; void and object methods get null.
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});

	private final ModuleInterface module = (ModuleInterface) Proxy.newProxyInstance(ModuleInterface.class.getClassLoader(),
			new Class<?>[] { ModuleInterface.class }, (proxy, method, args) -> "getModuleName".equals(method.getName()) ? "WPM" : null);

	@Test
	void selectingARowInOneStepEnablesOk() throws Exception {
		TranslatorTexteAsm.getInstance(translator); // as WPM starts
		Map<CommandActions, Boolean> enabled = new HashMap<>();
		SwingUtilities.invokeAndWait(() -> {
			PlanungsprojekteEinzelteilAuswahlDialog dialog = new PlanungsprojekteEinzelteilAuswahlDialog(new JFrame(), module, launcher, "Planungsprojekte", true) {
				private static final long serialVersionUID = 1L;

				@Override
				public void setEnabledByCommand(CommandActions commandActions, boolean state) {
					enabled.put(commandActions, state);
					super.setEnabledByCommand(commandActions, state);
				}
			};
			dialog.getTableModel().add(new Auslastungsobject());

			// a keyboard step selects a row with one final (not adjusting) event
			dialog.getTable().getSelectionModel().setSelectionInterval(0, 0);
			// Disposed within the same task; the selection listeners have already run
			// synchronously during setSelectionInterval.
			dialog.dispose();
		});

		assertEquals(Boolean.TRUE, enabled.get(CommandActions.OK));
	}
}
