/*
 * Checks that the school-duration category's getAllData still returns a list when one entry has no
 * duration, and that this entry comes first. A data server without a database hands back two fixed
 * entries. A launcher, built from a map keyed by getter names, supplies that server and a
 * translator to MleSchuldauer.
 */
package de.belnevex.emps.mle.data.om;

import static org.junit.jupiter.api.Assertions.assertSame;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.SchulDauer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The school durations of MLE: an entry may be created without a duration, and the list of the
 * category must still load.
 */
class MleSchuldauerTest {

	@Test
	void theListLoadsWithAnEntryWithoutDuration() {
		SchulDauer zweiJahre = schulDauer(2);
		SchulDauer ohneDauer = schulDauer(null);
		// addEMPSObjectListener returns true without keeping the listener, so building the
		// category registers nothing on this server.
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}

			@SuppressWarnings("unchecked")
			@Override
			public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String orderBy) {
				// The cast is unchecked but matches the SchulDauer request. The list puts the
				// two-year entry before the empty one, so the reversed order asserted below has to
				// come from getAllData.
				return (List<T>) new ArrayList<>(List.of(zweiJahre, ohneDauer));
			}
		};
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class,
				Map.of("getDataserver", dataServer, "getTranslator", new Translator())::get);

		List<SchulDauer> all = new MleSchuldauer(SchulDauer.class, launcher).getAllData();

		assertSame(ohneDauer, all.get(0));
		assertSame(zweiJahre, all.get(1));
	}

	private static SchulDauer schulDauer(Integer dauer) {
		return new SchulDauer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Integer getDauer() {
				return dauer;
			}
		};
	}
}
