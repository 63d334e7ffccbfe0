/*
 * Checks that the contact table model of a plant shows one row for the plant's single contact and
 * becomes empty when its object is set to null. The plant accepts listener registration without
 * doing anything.
 */
package de.belnevex.emps.anm.gui.form.komponenten.ansprechpartner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlagenAnsprechpartner;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The contact table of a plant (ANM): when no plant is set any more, the table is empty.
 */
class AnsprechpartnerTableModelTest {

	@Test
	void noPlantEmptiesTheTable() {
		TranslatorTexteAnm.getInstance(new Translator());
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class);
		PaamAnlagenAnsprechpartner kontakt = new PaamAnlagenAnsprechpartner();
		PaamAnlage anlage = new PaamAnlage() {
			@Override
			public List<PaamAnlagenAnsprechpartner> getAllPrmAnlagenAnsprechpartner() {
				// An immutable one-element list, so the model sees exactly one contact.
				return List.of(kontakt);
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}
		};
		AnsprechpartnerTableModel model = new AnsprechpartnerTableModel(launcher);
		model.setObject(anlage);
		// Filling one row first shows that the zero afterwards comes from clearing the object, not
		// from a table that never filled.
		assertEquals(1, model.getRowCount());

		model.setObject(null);

		assertEquals(0, model.getRowCount());
	}
}
