/*
 * Checks that KalkulationsTableModelTeam, once setCompareView switches it to comparing two
 * snapshots, has 17 rows with the utilisation row last. A SummenEntry of nineteen zero durations
 * is enough, since only the row layout is tested.
 */
package de.belnevex.emps.rsm.model.kalkulationsTabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JFrame;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntry;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;

import org.junit.jupiter.api.Test;

/**
 * The calculation table of the resource manager (RSM) for a team, as the comparison of two
 * snapshots shows it: left, right and delta, down to the utilisation row.
 */
class KalkulationsTableModelTeamTest {

	@Test
	void theComparisonOfTwoSnapshotsShowsTheUtilisationRow() {
		Translator translator = new Translator();
		// The launcher answers getTranslator with the translator and everything else with null.
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, methode -> "getTranslator".equals(methode) ? translator : null);
		KalkulationsTableModelTeam model = new KalkulationsTableModelTeam(new JFrame(), launcher, null, null);
		Duration nichts = Duration.ZERO_DURATION;

		model.setCompareView(new SummenEntry(nichts, nichts, nichts, nichts, nichts, nichts, nichts, nichts, nichts, nichts, nichts, nichts, nichts, nichts,
				nichts, nichts, nichts, nichts, nichts), "Stand 1", "Stand 2");

		assertEquals(17, model.getRowCount());
		// Row 16 is the last of the 17 rows. Its first cell holds a KalkulationsTableEntry whose
		// value is the row label.
		assertEquals("Auslastungsgrad", ((KalkulationsTableEntry) model.getValueAt(16, 0)).getValue());
	}
}
