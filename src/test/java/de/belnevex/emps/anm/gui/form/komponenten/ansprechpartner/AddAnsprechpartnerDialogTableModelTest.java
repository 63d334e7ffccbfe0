/*
 * Checks that the model of candidate contacts for a plant empties when its object is set to null.
 * The plant's top-level customer offers one person, and the plant has no existing contacts. So
 * after setObject the table has one row, and setting null must then drop it.
 */
package de.belnevex.emps.anm.gui.form.komponenten.ansprechpartner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlagenAnsprechpartner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The candidate table of the dialog that adds contacts to a plant (ANM): when no plant is set any
 * more, the table is empty.
 */
class AddAnsprechpartnerDialogTableModelTest {

	@Test
	void noPlantEmptiesTheTable() {
		// getInstance is called only for its side effect of setting up the ANM translator before
		// any model is built; its return value is unused.
		TranslatorTexteAnm.getInstance(new Translator());
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class);
		Person kandidat = new Person();
		Company kunde = new Company() {
			@Override
			public List<Person> getAnsprechpartner(Adresse adresse, boolean auchFreieKontakte) {
				// Each call returns a new ArrayList rather than the immutable List.of, so a caller
				// that changes the list gets no UnsupportedOperationException.
				return new ArrayList<>(List.of(kandidat));
			}
		};
		PaamAnlage anlage = new PaamAnlage() {
			@Override
			public Company getFirstKundenUebergeordnet() {
				return kunde;
			}

			@Override
			public List<PaamAnlagenAnsprechpartner> getAllPrmAnlagenAnsprechpartner() {
				return Collections.emptyList();
			}

			// Listener registration only reports success, so the plant can be set on the model
			// with no further effect.
			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}

			@Override
			public void removeEMPSObjectListener(EMPSObjectListener listener) {
			}
		};
		AddAnsprechpartnerDialogTableModel model = new AddAnsprechpartnerDialogTableModel(launcher);
		model.setObject(anlage);
		// The one row is the precondition; it makes the later drop to zero a real change.
		assertEquals(1, model.getRowCount());

		model.setObject(null);

		assertEquals(0, model.getRowCount());
	}
}
