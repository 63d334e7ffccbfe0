/*
 * Checks that after setProjektelement switches MtaChartModel to another project element, only the
 * new element's milestones remain, both in the model's own keys and in its ratingMap. The server's
 * project management answers getMtaChartModelMap with a one-key map chosen by the element. So each
 * element has exactly one milestone of its own.
 */
package de.belnevex.emps.pjc.mta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import org.junit.jupiter.api.Test;

/**
 * The model of the milestone trend analysis (MTA) holds the milestones of the element shown last.
 */
class MtaChartModelTest {

	private final ProjektElement erstesElement = element(1);
	private final ProjektElement zweitesElement = element(2);
	private final Zeitmarke meilensteinDesErsten = meilenstein(11);
	private final Zeitmarke meilensteinDesZweiten = meilenstein(12);

	/**
	 * A server without a database. Its getPM always returns the same overridden project
	 * management, and listener registration is accepted without keeping the listener.
	 */
	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		private final Projektmanagement projektmanagement = new Projektmanagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> getMtaChartModelMap(ProjektElement elem) {
				HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> map = new HashMap<>();
				// Any element not equal to the first maps to the second element's milestone. The
				// value list is empty, so only the key matters to the assertions.
				map.put(elem.equals(erstesElement) ? meilensteinDesErsten : meilensteinDesZweiten, new ArrayList<>());
				return map;
			}
		};

		@Override
		public Projektmanagement getPM() {
			return projektmanagement;
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			return true;
		}
	};

	/**
	 * Every element gets the same real start and end, so the two elements differ only in id.
	 */
	private static ProjektElement element(long id) {
		return new ProjektElement() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return id;
			}

			@Override
			public DateUtil getRealDatumStart() {
				return new DateUtil(2024, 1, 1);
			}

			@Override
			public DateUtil getRealDatumEnde() {
				return new DateUtil(2024, 6, 30);
			}
		};
	}

	private static Zeitmarke meilenstein(long id) {
		return new Zeitmarke() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return id;
			}
		};
	}

	@Test
	void zeigtNachDemWechselNurDieMeilensteineDesNeuenElements() {
		MtaChartModel model = new MtaChartModel(server, erstesElement);

		model.setProjektelement(zweitesElement);

		// Had the first element's milestone been kept, either set would hold two keys instead of
		// one.
		assertEquals(Set.of(meilensteinDesZweiten), model.keySet());
		assertEquals(Set.of(meilensteinDesZweiten), model.ratingMap.keySet());
	}
}
