/*
 * Checks that column 4 of the ServiceTerminePanel table shows the German name of each date's
 * ServiceTerminTyp. The panel gets its launcher from an MsmInterface built from a map, and the
 * launcher supplies translator and graphic the same way. Rows are added straight to the table
 * model.
 */
package de.belnevex.emps.msm.old.view.base.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTerminTyp;

import org.junit.jupiter.api.Test;

/**
 * The table of the service dates of a machine (MSM) shows the reason of each date.
 */
class ServiceTerminePanelTest {

	private static ServiceTermin termin(ServiceTerminTyp typ) {
		return new ServiceTermin() {
			private static final long serialVersionUID = 1L;

			@Override
			public ServiceTerminTyp getServiceTerminTypEnum() {
				return typ;
			}
		};
	}

	@Test
	void dieSpalteGrundZeigtDenGrundJedesTermins() {
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class,
				Map.of("getTranslator", new Translator(), "getGraphic", MeisGraphic.createGraphic(null))::get);
		ServiceTerminePanel panel = new ServiceTerminePanel(TestStandIns.of(MsmInterface.class, Map.of("getLauncher", launcher)::get));
		panel.getTabelleModel().add(termin(ServiceTerminTyp.WARTUNG));
		panel.getTabelleModel().add(termin(ServiceTerminTyp.STOERUNG));

		// Rows keep the order in which they were added, so row 0 is the maintenance date and row 1
		// the fault. Each cell holds a FormattedString whose object is the text shown.
		assertEquals("Wartung", ((FormattedString) panel.getTabelleModel().getValueAt(0, 4)).getTheObject());
		assertEquals("Störung", ((FormattedString) panel.getTabelleModel().getValueAt(1, 4)).getTheObject());
	}
}
