/*
 * Checks that the extra-data panel, given a tree element that is not a system copy and has no free
 * texts, holds exactly two child components afterwards. The launcher answers with a data server
 * that has no database and no system start time, a translator and a graphic. The translator is
 * passed to TranslatorTextePaam before the panel is built.
 */
package de.belnevex.emps.base.ui.paam.zusatzdatenPanelFuerBaumelementImAnm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

/**
 * The extra data of a tree element inside an installation show the validity panel only for a system copy.
 */
class ZusatzdatenPanelTest {

	@Test
	void gueltigkeitsPanelVerschwindetFuerElementOhneSystemkopie() {
		final Translator translator = new Translator();
		TranslatorTextePaam.getInstance(translator);
		final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class,
				Map.of("getDataserver", new DataServer(TestObjectStore.withoutDatabase()) {
					// Returns null, so no start time comes from the server while the panel works.
					@Override
					public DateUtil getSystemStartZeit() {
						return null;
					}
				}, "getTranslator", translator, "getGraphic", MeisGraphic.createGraphic(null))::get);
		final ZusatzdatenPanel panel = new ZusatzdatenPanel(launcher, TestStandIns.of(ModuleInterface.class));
		// An element that reports false for isSystemCopy and an empty list of free texts;
		// everything else is inherited.
		final PaamBaumelement element = new PaamBaumelement() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isSystemCopy() {
				return false;
			}

			@Override
			public List<IFreieTexte> getFreieTexte() {
				// An empty list, so no free text adds anything to the panel.
				return List.of();
			}
		};

		panel.setObject(element);

		// Counted right after setObject with this element, which is not a system copy.
		assertEquals(2, panel.getComponentCount());
	}
}
