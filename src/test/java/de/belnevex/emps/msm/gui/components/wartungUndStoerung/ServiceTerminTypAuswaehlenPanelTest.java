/*
 * Checks that ServiceTerminTypAuswaehlenPanel ignores a change reported for an appointment it no
 * longer shows, instead of throwing. The panel is shown an appointment and then cleared with null.
 * The appointment has no type and accepts listener registration without keeping the listener, so
 * the test calls attributeChanged directly to deliver the report.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTerminTyp;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The type of a service appointment: a change of an appointment no longer shown leaves the emptied panel alone. */
class ServiceTerminTypAuswaehlenPanelTest {

	@Test
	void changeOfAnEarlierAppointmentAfterClearingIsIgnored() throws Exception {
		Translator translator = new Translator();
		TranslatorTexteMsm.getInstance(translator);
		TestLauncherInterface launcher = new TestLauncherInterface() {
			@Override
			public Translator getTranslator() {
				return translator;
			}
		};
		ServiceTermin termin = new ServiceTermin() {
			@Override
			public ServiceTerminTyp getServiceTerminTypEnum() {
				return null;
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener l) {
				return true;
			}
		};
		// Building the panel and both setObject calls run on the event thread. The clearing must
		// come before the reported change, or the case under test never arises.
		SwingUtilities.invokeAndWait(() -> {
			ServiceTerminTypAuswaehlenPanel panel = new ServiceTerminTypAuswaehlenPanel(null, TestStandIns.of(ModuleInterface.class), launcher);
			panel.setObject(termin);
			panel.setObject(null);
			// the appointment shown before still has the panel as listener and reports a change
			assertDoesNotThrow(() -> panel.attributeChanged(termin, "service_termin_typ", null));
		});
	}
}
