/*
 * Checks that the cached table model returns a changed value after attributeChanged for its
 * object. The one-row model's getValue reads a shared array, so the test can change the source
 * value and then report the change.
 */
package de.belnevex.emps.base.ui.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestStandIns;

/**
 * A table with a column cache shows the values of its objects as they are now.
 */
class JxEmpsTableModelCachedTest {

	@Test
	void geaendertesAttributZeigtDenNeuenWert() {
		final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class);
		final PersistentEMPSObject objekt = TestStandIns.persistentObject();
		final String[] bezeichnung = { "alt" };
		final JxEmpsTableModelCached<PersistentEMPSObject> model = new JxEmpsTableModelCached<PersistentEMPSObject>(PersistentEMPSObject.class, null, launcher, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<PersistentEMPSObject> refreshData() {
				return List.of(objekt);
			}

			@Override
			protected Object getValue(PersistentEMPSObject obj, int col) {
				return bezeichnung[0];
			}
		};
		// The first read gives "alt"; a cache that ignored the change would keep returning it.
		assertEquals("alt", model.getValueAt(0, 0));

		bezeichnung[0] = "neu";
		// Reports the attribute change with its name and new value; the next read must reflect the
		// value getValue now gives.
		model.attributeChanged(objekt, "bezeichnung", "neu");

		assertEquals("neu", model.getValueAt(0, 0));
	}
}
