package de.belnevex.emps.server.dataModel.models.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenOrganisationsElement;

import org.junit.jupiter.api.Test;

/**
 * The tab tree of RKE: a node of a separated organisation element tells the client which kind of tab
 * (company or person) it stands for as the class that the context menu compares with, and links the
 * element by its id.
 */
class RkePanelTreeModelTest {

	@Test
	void separatedElementNodeCarriesTheTabClassAndTheElement() {
		DataServer dataServer = new DataServer(TestObjectStore.serverWithoutDatabase()) {
			@Override
			public long getId() {
				return 1;
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}

			@Override
			public Konfiguration getKonfig(String name, Object... defaultValue) {
				return new Konfiguration();
			}
		};
		Team team = new Team() {
			@Override
			public long getId() {
				return 4711;
			}
		};
		RkePanelTreeModel model = new RkePanelTreeModel("rke_panel", dataServer);

		for (Class<?> clazz : new Class<?>[] { Company.class, Person.class }) {
			var node = new VirtuellerKnotenOrganisationsElement(dataServer.getObjectStore(), team, clazz);
			assertEquals(clazz, model.getUserData(node).get(SimpleTreeNode.KEY.OBJECT_CLASS));
			assertEquals(4711L, model.getUserData(node).get(SimpleTreeNode.KEY.LINKED_OBJECT_ID));
		}
	}
}
