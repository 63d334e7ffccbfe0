/*
 * Builds the public contact tree on a server stub whose business management returns a copy of the
 * in-memory list kontakte. P and F add themselves to that list when made, so a contact becomes
 * part of what the tree reads as soon as it is constructed. The rights check reads the field
 * angemeldet on each call, so swapping it changes what the next count sees. Listener registration
 * is stubbed to do nothing, so tests deliver rename, create and delete events by calling each
 * folder's listener methods themselves.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPrivateransprechpartnerOrganisationselementperson;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.GeschaeftsManagement;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface.ZUGRIFFS_TYP;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The letter folders of the public contact tree (RootOeffentlich, AlphabetKnoten): every contact
 * lies in the folder of the first letter of its name, umlauts with their base letter, names that
 * do not start with a letter and contacts without a name in the folder "?"; the folders are sorted
 * by name and count only the contacts the user may see; a renamed, a new and a deleted contact
 * move, appear and disappear at once, and the tree is told. Names are ordered as the German
 * locale does (the folders compare by the default locale). The contacts are held in memory here.
 */
class AlphabetKnotenTest {

	/**
	 * Static, so ids stay unique across all persons, companies and users of every test instance.
	 */
	private static final AtomicLong IDS = new AtomicLong(32_000);

	private final List<KontaktInterface> kontakte = new ArrayList<>();
	/**
	 * Starts as a system user. One test swaps in a non-system user, which takes effect on the next
	 * rights check.
	 */
	private Person angemeldet = benutzer(true);

	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		private final GeschaeftsManagement gm = new GeschaeftsManagement(this) {
			@Override
			public List<KontaktInterface> getAllKontakte() {
				// Returns a copy, so removing a contact from kontakte later does not change a list
				// the tree already holds.
				return new ArrayList<>(kontakte);
			}
		};

		@Override
		public GeschaeftsManagement getGM() {
			return gm;
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			return true;
		}

		@Override
		public Person getRechtePersonFor(ThreadContext context) {
			return angemeldet;
		}
	};

	private final RootOeffentlich baum = new RootOeffentlich(server);

	/**
	 * Captured when the test instance is made and restored after each test.
	 */
	private final Locale vorher = Locale.getDefault();

	@BeforeEach
	void deutsch() {
		Locale.setDefault(Locale.GERMANY);
	}

	@AfterEach
	void zurueck() {
		Locale.setDefault(vorher);
	}

	/**
	 * In the tests, a system user also counts a contact marked PERSOENLICH, giving 3 rather than
	 * 2.
	 */
	private static Person benutzer(boolean systemUser) {
		return new Person() {
			final long id = IDS.incrementAndGet();

			@Override
			public long getId() {
				return id;
			}

			@Override
			public boolean isSystemUser() {
				return systemUser;
			}
		};
	}

	/** A contact person; their name is "surname, first name". */
	private class P extends Person {
		final long id = IDS.incrementAndGet();
		/**
		 * Not final, so a test can rename the contact and then send the change event.
		 */
		String name;
		ZUGRIFFS_TYP zugriff = ZUGRIFFS_TYP.OEFFENTLICH;

		P(String name) {
			this.name = name;
			kontakte.add(this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public ZUGRIFFS_TYP getZugriffsTypEnum() {
			return zugriff;
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			return true;
		}

		@Override
		public void removeEMPSObjectListener(EMPSObjectListener l) {
		}

		/**
		 * Empty approvals, private approvals and addresses leave the access type and the user as
		 * the only inputs the visibility checks get from this contact.
		 */
		@Override
		public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
			return List.of();
		}

		@Override
		public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
			return List.of();
		}

		@Override
		public List<Adresse> getAllAdressen() {
			return List.of();
		}
	}

	private class F extends Company {
		final long id = IDS.incrementAndGet();
		final String name;

		F(String name) {
			this.name = name;
			kontakte.add(this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public ZUGRIFFS_TYP getZugriffsTypEnum() {
			return ZUGRIFFS_TYP.OEFFENTLICH;
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			return true;
		}

		@Override
		public Adresse getBesuchsAdresse() {
			return null;
		}

		@Override
		public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
			return List.of();
		}

		@Override
		public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
			return List.of();
		}
	}

	/** The names in each folder that holds any, by the folder's name. */
	private Map<String, List<String>> ordner() {
		// assertEquals against Map.of compares maps, so the order of the folders is not checked.
		// The order of names inside each folder is checked.
		Map<String, List<String>> ret = new LinkedHashMap<>();
		for (AlphabetKnotenOeffentlich buchstabe : baum.getChildren()) {
			List<String> namen = new ArrayList<>();
			for (KtmTreeNode kontakt : buchstabe.getChildren()) {
				namen.add(String.valueOf(kontakt.getDisplayName()));
			}
			// Empty folders are left out, so the expected maps list only the folders that hold
			// contacts.
			if (!namen.isEmpty()) {
				ret.put(buchstabe.getDisplayName(), namen);
			}
		}
		return ret;
	}

	private AlphabetKnotenOeffentlich ordner(char buchstabe) {
		// Takes the child's index from the letter, such as 'w' - 'a' = 22. This works only while
		// the first 26 children are A to Z in order.
		return baum.getChildren().get(buchstabe - 'a');
	}

	@Test
	void everyContactLiesInTheFolderOfTheFirstLetterOfItsName() {
		new P("Becker, Jana");
		new F("Zeller AG");
		new F("ärger & Co");
		new P("Adler, Tom");
		new F("Ökobau");
		new P("Müller, Eva");
		new F("1&1 Netz");
		new P(null);

		// 26 letter folders plus "?".
		assertEquals(27, baum.getChildren().size());
		// The nameless contact shows as "null" through String.valueOf. In German order "ärger"
		// sorts with a and after "Adler", because d comes before r.
		assertEquals(Map.of(
				"A", List.of("Adler, Tom", "ärger & Co"),
				"B", List.of("Becker, Jana"),
				"M", List.of("Müller, Eva"),
				"O", List.of("Ökobau"),
				"Z", List.of("Zeller AG"),
				"?", List.of("null", "1&1 Netz")), ordner());
	}

	@Test
	void theFoldersCountOnlyTheContactsTheUserMaySee() {
		new P("Becker, Jana");
		new P("Berger, Udo").zugriff = ZUGRIFFS_TYP.PERSOENLICH;
		new F("Zeller AG");

		// The system user sees all three contacts, so both B contacts count.
		assertEquals(3, baum.getNumberOfKontakte(null));
		assertEquals(2, ordner('b').getNumberOfKontakte(null));

		angemeldet = benutzer(false);
		// The non-system user loses the personal contact: 2 in all, 1 in B.
		assertEquals(2, baum.getNumberOfKontakte(null));
		assertEquals(1, ordner('b').getNumberOfKontakte(null));
	}

	@Test
	void renamedNewAndDeletedContactsMoveAppearAndDisappear() {
		P becker = new P("Becker, Jana");
		new P("Weiß, Ole");
		assertEquals(Map.of("B", List.of("Becker, Jana"), "W", List.of("Weiß, Ole")), ordner());
		List<KtmTreeNode> geaendert = new ArrayList<>();
		ordner('w').addTreeNodeListener(new KtmTreeNode.KtmTreeNodeListener() {
			@Override
			public void treeNodeChanged(KtmTreeNode node) {
			}

			@Override
			public void treeStructureChanged(KtmTreeNode parent) {
				geaendert.add(parent);
			}
		});

		// after marriage
		becker.name = "Wagner, Jana";
		for (AlphabetKnotenOeffentlich buchstabe : baum.getChildren()) {
			// Every folder receives the event, so the old folder can drop the contact and the new
			// one take it in. getName already returns the new name.
			buchstabe.attributeChanged(becker, "surname", "Wagner");
		}
		assertEquals(Map.of("W", List.of("Wagner, Jana", "Weiß, Ole")), ordner());
		// Only the W folder has a listener, so the change in B is not recorded.
		assertEquals(List.of(ordner('w')), geaendert);

		// The constructor has already added the company to kontakte before the folders are told of
		// it.
		F neu = new F("Wendt KG");
		for (AlphabetKnotenOeffentlich buchstabe : baum.getChildren()) {
			buchstabe.objectCreated(neu);
		}
		assertEquals(Map.of("W", List.of("Wagner, Jana", "Weiß, Ole", "Wendt KG")), ordner());

		// Removed from the list first, so the tree no longer reads the contact when the delete
		// event arrives.
		kontakte.remove(becker);
		for (AlphabetKnotenOeffentlich buchstabe : baum.getChildren()) {
			buchstabe.objectDeleted(becker);
		}
		assertEquals(Map.of("W", List.of("Weiß, Ole", "Wendt KG")), ordner());
		// At least one change each for rename, creation and deletion on W. The check uses >=
		// because a folder may report a change more than once.
		assertTrue(geaendert.size() >= 3);
	}
}
