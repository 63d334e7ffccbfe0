package de.belnevex.emps.base.ui.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * A table of persistent objects follows the objects deleted on the server.
 */
class JxEmpsTableModelTest {

	private static PersistentEMPSObject objekt() {
		return new PersistentEMPSObject() {
			private static final long serialVersionUID = 1L;

			@Override
			protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
				return null;
			}

			@Override
			public List<? extends PersistentEMPSObject> getLoggingTargets() {
				return null;
			}
		};
	}

	@Test
	void geloeschtesObjektEinerUnterklasseVerschwindetAusDerTabelle() {
		final LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
				new Class<?>[] { LauncherInterface.class }, (proxy, method, args) -> null);
		final PersistentEMPSObject geloescht = objekt();
		final List<PersistentEMPSObject> daten = new ArrayList<>(List.of(objekt(), geloescht));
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
		final int[] geaendert = { 0 };
		model.addTableModelListener(e -> geaendert[0]++);

		daten.remove(geloescht);
		model.objectDeleted(geloescht);

		assertEquals(1, geaendert[0]);
	}
}
