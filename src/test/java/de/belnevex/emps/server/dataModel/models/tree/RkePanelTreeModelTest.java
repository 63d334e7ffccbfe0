package de.belnevex.emps.server.dataModel.models.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.ValuePerObjectManager;
import de.belnevex.emps.server.base.tree.ServerTreeModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenOrganisationsElement;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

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
				// The id is checked as the Long 4711L under LINKED_OBJECT_ID.
				return 4711;
			}
		};
		RkePanelTreeModel model = new RkePanelTreeModel("rke_panel", dataServer);

		// One team with two classes: the class key follows the class handed to the node, not the
		// element's own class.
		for (Class<?> clazz : new Class<?>[] { Company.class, Person.class }) {
			var node = new VirtuellerKnotenOrganisationsElement(dataServer.getObjectStore(), team, clazz);
			assertEquals(clazz, model.getUserData(node).get(SimpleTreeNode.KEY.OBJECT_CLASS));
			assertEquals(4711L, model.getUserData(node).get(SimpleTreeNode.KEY.LINKED_OBJECT_ID));
		}
	}

	/**
	 * A team made on the separation level while RKE is open (the server has its "Firma" node's
	 * children cached) is listed below "Firma" at once: the server's hook for a new element on that
	 * level also refreshes RKE's tree.
	 */
	@Test
	void newElementOnTheSeparationLevelIsListedAtOnce() {
		ObjectStore ohneDatenbank = TestObjectStore.serverWithoutDatabase();
		ValuePerObjectManager<Object> listeners = new ValuePerObjectManager<>();
		// Only getListenerManager is answered with the test's own manager. Every other call goes
		// to the store without a database.
		ObjectStore store = (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class },
				(proxy, method, args) -> method.getName().equals("getListenerManager") ? listeners : method.invoke(ohneDatenbank, args));
		// The list is returned by reference, so adding to it later changes the level's elements.
		List<OrganisationsElement> ebene = new ArrayList<>();
		Company eigene = new Company() {
			@Override
			public List<OrganisationsElement> getAllOrganisationsElementeInEbene(int i) {
				return ebene;
			}
		};
		DataServer dataServer = new DataServer(store) {
			{
				// Registered in the initializer, so the tree model exists before the hook at the
				// end of the test runs.
				registerTreeModel("rke_panel", new RkePanelTreeModel("rke_panel", this));
			}

			@Override
			public long getId() {
				return 1;
			}

			@Override
			public Konfiguration getKonfig(String name, Object... defaultValue) {
				return new Konfiguration();
			}

			@Override
			public int getCrmEbenenTrennungZahl() {
				// The separation level is 2.
				return 2;
			}

			@Override
			public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant) {
				// Only the Company lookup resolves, always to this company; every other type gives
				// null.
				return type == Company.class ? type.cast(eigene) : null;
			}
		};
		ServerTreeModel rke = dataServer.getTreeModel("rke_panel");
		IAbstractPersistentEMPSObject firma = rke.getChildren(rke.getRoot()).get(0);
		// Asking for the children while the level is empty fills the cache with nothing.
		assertEquals(0, rke.getChildren(firma).size());

		ebene.add(new Team() {
			@Override
			public long getId() {
				return 4711;
			}
		});
		// Without this hook the cached empty children would still be returned.
		dataServer.registerTreeModelsOrganisationsElementEbenenTrennung();

		assertEquals(1, rke.getChildren(firma).size());
	}
}
