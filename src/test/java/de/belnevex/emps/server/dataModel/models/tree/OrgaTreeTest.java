/*
 * Builds OrgaTreePep trees on a DataServer stub whose lookups all return empty lists and whose
 * listener registration does nothing, so a tree can be built without a database. The tests read
 * the user data a tree gives for a node, keyed by SimpleTreeNode.KEY. For a deleted work contract,
 * they check which parents are reported as structurally changed through the tree's model listener.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.tree.ServerTreeModelListener;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.models.tree.aam.KnotenWurzel;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAustritte;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAustrittsJahr;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenPassive;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import org.junit.jupiter.api.Test;

/**
 * The organisation tree tells the client the class of a node, which the client's readers (the PSM
 * tree, PEP, BWM, REM, AAM) take as a Class; a PEP tree is also built below a PEP group.
 */
class OrgaTreeTest {

	/**
	 * Server id 1; a listener is accepted but not kept, so the tree gets no object events from
	 * this server, and the deletion below is sent to the tree directly.
	 */
	private final DataServer dataServer = new DataServer(TestObjectStore.serverWithoutDatabase()) {
		@Override
		public long getId() {
			return 1;
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener listener) {
			return true;
		}

		@Override
		public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String condition, String orderBy) {
			return Collections.emptyList();
		}

		@Override
		public List<Workcontract> getAllWorkcontracts() {
			return Collections.emptyList();
		}

		@Override
		public List<Team> getAllTeams(Boolean mitVersteckten) {
			return Collections.emptyList();
		}

		@Override
		public RollenUndZugriffsrechteManagement getRollenUndZugriffsrechteManagement() {
			// A new rights object on each call, with the BWM module reported as inactive.
			return new RollenUndZugriffsrechteManagement(this) {
				@Override
				public boolean isModulBWMActive() {
					return false;
				}
			};
		}
	};

	/**
	 * The boolean arguments are positional; only the tenth is true, here and in the tree built for
	 * the deletion.
	 */
	private OrgaTree tree(PersistentEMPSObject root) {
		return new OrgaTreePep("orga", dataServer, root, false, false, false, false, false, false, false, false, false, true,
				false, false, false, false, false, false, false);
	}

	@Test
	void virtualNodesOfTheCompanyCarryTheirClass() {
		// A named company with an empty map of persons by exit year.
		Company company = new Company() {
			@Override
			public String getName() {
				return "Muster";
			}

			@Override
			public TreeMap<Integer, Collection<Person>> getPersonsWithAustrittOnYear() {
				return new TreeMap<>();
			}
		};
		OrgaTree tree = tree(null);

		for (IAbstractPersistentEMPSObject node : new IAbstractPersistentEMPSObject[] { new VirtuellerKnotenPassive(company), new VirtuellerKnotenAustritte(company),
				new VirtuellerKnotenAustrittsJahr(2025, company) }) {
			// The entry must be the node's own runtime class, e.g.
			// VirtuellerKnotenAustrittsJahr.class, not a name.
			assertEquals(node.getClass(), tree.getUserData(node).get(SimpleTreeNode.KEY.OBJECT_CLASS));
		}
		// The root node reports Person.class by itself, without any tree.
		assertEquals(Person.class, new KnotenWurzel(dataServer).getUserData().get(SimpleTreeNode.KEY.OBJECT_CLASS), "AAM's personal root");
	}

	@Test
	void pepGroupIsTheRootOfItsPepTree() {
		PepGruppe gruppe = new PepGruppe();

		// For a PEP group used as the root, the MISCELLANEOUS entry is an empty map, not null.
		assertEquals(Collections.emptyMap(), tree(gruppe).getUserData(gruppe).get(SimpleTreeNode.KEY.MISCELLANEOUS));
	}

	@Test
	void deletingTheContractOfAPersonWithoutTeamRefreshesTheCompanysPassiveNodes() {
		Company company = new Company();
		// A hidden person without a team whose employing company is the one whose passive nodes
		// must react.
		Person person = new Person() {
			@Override
			public boolean getHidden() {
				return true;
			}

			@Override
			public Team getTeam() {
				return null;
			}

			@Override
			public Company getAngestelltCompany() {
				return company;
			}
		};
		// The contract names no team, no employing team and no absence type, so the company is the
		// only place left where the change can show.
		Workcontract vertrag = new Workcontract() {
			@Override
			public Person getPerson_2() {
				return person;
			}

			@Override
			public AbwesenheitsartImVertrag getAbwesenheitsart() {
				return null;
			}

			@Override
			public Team getTeam() {
				return null;
			}

			@Override
			public Team getAngestelltTeam() {
				return null;
			}

			@Override
			public Boolean isVerleihStatus() {
				return false;
			}
		};
		// No children are listed, so refreshing a node queries nothing.
		OrgaTree tree = new OrgaTreePep("orga", dataServer, null, false, false, false, false, false, false, false, false, false, true,
				false, false, false, false, false, false, false) {
			@Override
			public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
				return Collections.emptyList();
			}
		};
		// Collects every parent reported through structureChanged; objectChanged is ignored.
		List<IAbstractPersistentEMPSObject> neuGezeichnet = new ArrayList<>();
		tree.addTreeModelListener(new ServerTreeModelListener() {
			@Override
			public void structureChanged(IAbstractPersistentEMPSObject parent) {
				neuGezeichnet.add(parent);
			}

			@Override
			public void objectChanged(IAbstractPersistentEMPSObject changedObject) {
			}
		});

		tree.objectDeleted(vertrag);

		// contains rather than an exact list, since other parents may be reported as well.
		assertTrue(neuGezeichnet.contains(company), "the passive nodes of the employing company are redrawn");
	}
}
