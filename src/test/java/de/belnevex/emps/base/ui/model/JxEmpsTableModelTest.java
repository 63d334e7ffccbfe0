/*
 * Builds a table model over a list of two persistent objects, removes one from the list and
 * reports its deletion through objectDeleted. It then expects exactly one table model event.
 * getData returns the list itself, so the model sees the removal.
 */
package de.belnevex.emps.base.ui.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestStandIns;

/**
 * A table of persistent objects follows the objects deleted on the server.
 */
class JxEmpsTableModelTest {

	@Test
	void geloeschtesObjektEinerUnterklasseVerschwindetAusDerTabelle() {
		final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class);
		final PersistentEMPSObject geloescht = TestStandIns.persistentObject();
		final List<PersistentEMPSObject> daten = new ArrayList<>(List.of(TestStandIns.persistentObject(), geloescht));
		final JxEmpsTableModel<PersistentEMPSObject> model = new JxEmpsTableModel<PersistentEMPSObject>(PersistentEMPSObject.class, null, launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<PersistentEMPSObject> getData() {
				return daten;
			}

			@Override
			protected Object getValue(PersistentEMPSObject obj, int col) {
				return null;
			}
		};
		// A one-element array lets the listener lambda count, since captured locals must be
		// effectively final.
		final int[] geaendert = { 0 };
		model.addTableModelListener(e -> geaendert[0]++);

		// The list shrinks before objectDeleted is called, so the model's data already lacks the
		// object when it is told.
		daten.remove(geloescht);
		model.objectDeleted(geloescht);

		// Exactly one event: none would leave the deleted row shown, and two would mean a double
		// refresh.
		assertEquals(1, geaendert[0]);
	}
}
