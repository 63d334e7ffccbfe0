package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XPrivateransprechpartnerOrganisationselementperson;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface.ZUGRIFFS_TYP;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import org.junit.jupiter.api.Test;

/**
 * Who sees a contact in the contact trees of the contact management (KontaktKnotenOeffentlich,
 * KontaktKnotenPersoenlich, KontaktKnotenPrivat .isAvailableFor): in the public tree a contact with
 * a private release is hidden from everybody; otherwise a public contact is seen by all, other
 * contacts by system users and by those it is released to: the person named, or with a recursive
 * release everybody below the organisation element; the personal tree shows only personal contacts
 * on the same terms; the private tree only contacts privately released to the logged-on person; the
 * tree of a CRM area shows, below a company too, only contacts that the area releases.
 * The organisation and the releases are held in memory here.
 */
class KontaktKnotenOeffentlichTest {

	private static final AtomicLong IDS = new AtomicLong(31_000);

	private Person angemeldet;

	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public Person getRechtePersonFor(ThreadContext context) {
			return angemeldet;
		}
	};

	private final RootOeffentlich baum = new RootOeffentlich(server);

	private final T firma = new T(null);
	private final T vertrieb = new T(firma);
	private final T vertriebNord = new T(vertrieb);
	private final T einkauf = new T(firma);
	private final M mitarbeiterin = new M(vertriebNord, false);
	private final M kollege = new M(vertriebNord, false);
	private final M admin = new M(null, true);

	private static class T extends Team {
		final long id = IDS.incrementAndGet();
		final Team oben;

		T(Team oben) {
			this.oben = oben;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public OrganisationsElement getParent() {
			return oben;
		}
	}

	/** A user of the system, working in a team. */
	private static class M extends Person {
		final long id = IDS.incrementAndGet();
		final Team team;
		final boolean systemUser;

		M(Team team, boolean systemUser) {
			this.team = team;
			this.systemUser = systemUser;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public Team getTeam() {
			return team;
		}

		@Override
		public boolean isSystemUser() {
			return systemUser;
		}

		@Override
		public OrganisationsElement getCrmOrganisationsElementEbenenTrennung() {
			return null;
		}
	}

	/** A contact person with its access type and its releases. */
	private static class Kontakt extends Person {
		final long id = IDS.incrementAndGet();
		ZUGRIFFS_TYP zugriff = ZUGRIFFS_TYP.OEFFENTLICH;
		final List<KontaktOrganisationsElementFreigabe> freigaben = new ArrayList<>();
		final List<XPrivateransprechpartnerOrganisationselementperson> privat = new ArrayList<>();

		@Override
		public long getId() {
			return id;
		}

		@Override
		public ZUGRIFFS_TYP getZugriffsTypEnum() {
			return zugriff;
		}

		@Override
		public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
			return freigaben;
		}

		@Override
		public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
			return privat;
		}

		void freigeben(OrganisationsElement element, boolean rekursiv) {
			freigaben.add((KontaktOrganisationsElementFreigabe) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { KontaktOrganisationsElementFreigabe.class },
					(proxy, method, args) -> Map.of("getOrganisationsElement", element, "getRekursivOrganisationselement", rekursiv)
							.get(method.getName())));
		}

		void privatFuer(Person person) {
			privat.add(new XPrivateransprechpartnerOrganisationselementperson() {
				@Override
				public Person getOrganisationselementPerson() {
					return person;
				}
			});
		}
	}

	/** A company with its contact persons and sub-companies. */
	private static class Firma extends Company {
		final long id = IDS.incrementAndGet();
		final List<Person> kontakte = new ArrayList<>();
		final List<Company> toechter = new ArrayList<>();

		@Override
		public long getId() {
			return id;
		}

		@Override
		public List<Person> getAllKontakte() {
			return kontakte;
		}

		@Override
		public List<Company> getCompanys() {
			return toechter;
		}

		@Override
		public ZUGRIFFS_TYP getZugriffsTypEnum() {
			return ZUGRIFFS_TYP.OEFFENTLICH;
		}

		@Override
		public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
			return List.of();
		}
	}

	/** A CRM area that releases the contacts given. */
	private static class Bereich extends CrmBereich {
		final long id = IDS.incrementAndGet();
		final Set<KontaktInterface> freigegeben;

		Bereich(KontaktInterface... freigegeben) {
			this.freigegeben = Set.of(freigegeben);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public boolean hatFreigabeFuerKontakt(KontaktInterface kontakt, OrganisationsElement organisationsElementEbenenTrennung) {
			return freigegeben.contains(kontakt);
		}
	}

	private boolean oeffentlichSichtbar(Kontakt kontakt, Person fuer) {
		angemeldet = fuer;
		return KontaktKnotenOeffentlich.getInstance(server, kontakt, baum).isAvailableFor(null);
	}

	private boolean persoenlichSichtbar(Kontakt kontakt, Person fuer) {
		angemeldet = fuer;
		return KontaktKnotenPersoenlich.getInstance(server, kontakt, baum).isAvailableFor(null);
	}

	private boolean privatSichtbar(Kontakt kontakt, Person fuer) {
		angemeldet = fuer;
		return KontaktKnotenPrivat.getInstance(server, kontakt, baum).isAvailableFor(null);
	}

	@Test
	void aPublicContactIsSeenByAllUnlessItHasAPrivateRelease() {
		Kontakt kontakt = new Kontakt();

		assertTrue(oeffentlichSichtbar(kontakt, mitarbeiterin));

		kontakt.privatFuer(kollege);
		assertFalse(oeffentlichSichtbar(kontakt, mitarbeiterin));
		assertFalse(oeffentlichSichtbar(kontakt, kollege));
		assertFalse(oeffentlichSichtbar(kontakt, admin));
	}

	@Test
	void aPersonalContactIsSeenBySystemUsersAndThoseItIsReleasedTo() {
		Kontakt kontakt = new Kontakt();
		kontakt.zugriff = ZUGRIFFS_TYP.PERSOENLICH;

		assertFalse(oeffentlichSichtbar(kontakt, mitarbeiterin));
		assertTrue(oeffentlichSichtbar(kontakt, admin));

		// released to a colleague only
		kontakt.freigeben(kollege, false);
		assertFalse(oeffentlichSichtbar(kontakt, mitarbeiterin));
		assertTrue(oeffentlichSichtbar(kontakt, kollege));

		// released to another department and all below it
		kontakt.freigeben(einkauf, true);
		assertFalse(oeffentlichSichtbar(kontakt, mitarbeiterin));

		// released to the department above her team and all below it
		kontakt.freigeben(vertrieb, true);
		assertTrue(oeffentlichSichtbar(kontakt, mitarbeiterin));
	}

	@Test
	void thePersonalTreeShowsOnlyPersonalContactsReleasedToTheUser() {
		Kontakt oeffentlich = new Kontakt();
		Kontakt persoenlich = new Kontakt();
		persoenlich.zugriff = ZUGRIFFS_TYP.PERSOENLICH;
		persoenlich.freigeben(firma, true);

		assertFalse(persoenlichSichtbar(oeffentlich, mitarbeiterin));
		assertTrue(persoenlichSichtbar(persoenlich, mitarbeiterin));

		persoenlich.privatFuer(mitarbeiterin);
		assertFalse(persoenlichSichtbar(persoenlich, mitarbeiterin));
	}

	@Test
	void thePrivateTreeShowsOnlyContactsPrivatelyReleasedToTheUser() {
		Kontakt kontakt = new Kontakt();

		assertFalse(privatSichtbar(kontakt, mitarbeiterin));
		assertFalse(privatSichtbar(kontakt, admin));

		kontakt.privatFuer(kollege);
		assertFalse(privatSichtbar(kontakt, mitarbeiterin));
		assertTrue(privatSichtbar(kontakt, kollege));
		assertTrue(privatSichtbar(kontakt, admin));
	}

	@Test
	void theTreeOfACrmAreaShowsBelowACompanyOnlyTheContactsTheAreaReleases() {
		Firma firma = new Firma();
		Firma tochter = new Firma();
		Kontakt ansprechpartner = new Kontakt();
		firma.kontakte.add(ansprechpartner);
		firma.toechter.add(tochter);
		angemeldet = mitarbeiterin;

		// the area releases the company and its contact person, not its sub-company
		KontaktKnoten knoten = KontaktKnotenCrmBereich.getInstance(server, new Bereich(firma, ansprechpartner), firma, baum);

		List<KontaktInterface> sichtbar = new ArrayList<>();
		for (KtmTreeNode kind : knoten.getChildren()) {
			if (kind.isAvailableFor(null)) {
				sichtbar.add(((KontaktKnoten) kind).getKontakt());
			}
		}
		assertEquals(List.of(ansprechpartner), sichtbar);
		assertEquals(1, knoten.getNumberOfKontakte(null));
	}
}
