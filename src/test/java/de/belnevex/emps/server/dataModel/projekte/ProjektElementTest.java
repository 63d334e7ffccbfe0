/*
 * Checks project element status rules against a tree of in-memory Pse nodes. Each node keeps its
 * stored fields in a map, its parent and children in fields, and its work packages in a list. A
 * reflective proxy stands in for the JDBC object store, and a DataServer subclass runs each
 * transaction inline. Queued notifications collect in meldungen and completed work packages in
 * erledigteAps, so each test reads the effects of setStatus from those two lists and from the node
 * maps. The bean's static index fields are reset around every test.
 */
package de.belnevex.emps.server.dataModel.projekte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SetProjektElementStatusIssue;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The status rules of a project element (ProjektElement on the server) that the project status
 * tab offers and applies: which status an element may take next (an operative project knows only
 * its three states, commercial closing and every change in a portfolio project only on the root),
 * and what setting a status does to the tree below (it goes down to all subelements, technical
 * closing passes guarantee elements by, closing stops bookings and completes the work packages,
 * commercial closing of the whole tree archives the project, and only the root's change is
 * announced). The tree and the stored fields are held in memory here.
 */
class ProjektElementTest {

	/**
	 * Shared by elements and work packages, so no two objects in a run share an id; the first id
	 * handed out is 1001, since incrementAndGet increments before it returns.
	 */
	private static final AtomicLong IDS = new AtomicLong(1000);
	private static final DateUtil HEUTE = new DateUtil(2024, 6, 14);
	/**
	 * The position in this list is the index getDataElement(int) resolves, e.g. 1 reads
	 * status_string; keys outside it, such as isbuchbar and status_date, still land in daten and
	 * are checked there directly.
	 */
	private static final List<String> FELDER = List.of("projekt_typ_str", "status_string", "isgarantie", "isarchiv");

	/** Work packages completed, notifications queued by the project elements. */
	private final List<Arbeitspaket> erledigteAps = new ArrayList<>();
	/**
	 * The proxy's invokeLater adds to this list and nothing runs the entries, so its size is the
	 * number of announcements made.
	 */
	private final List<Runnable> meldungen = new ArrayList<>();

	/**
	 * The single done status; the server hands out this instance, and each work package asserts it
	 * receives exactly this one.
	 */
	private final APStatus apErledigt = new APStatus() {
		@Override
		public long getId() {
			return 7;
		}
	};

	/**
	 * Every method of the store goes through this handler, so the store needs no database;
	 * hashCode and equals are answered here because the proxy would otherwise return 0 and null
	 * for them.
	 */
	private final JDBCObjectStore store = (JDBCObjectStore) Proxy.newProxyInstance(JDBCObjectStore.class.getClassLoader(),
			new Class<?>[] { JDBCObjectStore.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "isServer":
					return true;
				// Queued work is collected, not run, so a test sees how many notifications were
				// scheduled without their effects.
				case "invokeLater":
					meldungen.add((Runnable) args[0]);
					return null;
				case "hashCode":
					return 1;
				case "equals":
					return proxy == args[0];
				default:
					Class<?> type = method.getReturnType();
					// Any other method returns the default of its primitive type (a length-one
					// array holds it, e.g. 0 for long, false for boolean) or null; void is
					// excluded because Array.newInstance rejects void.class.
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				}
			});

	private final DataServer server = new DataServer(store) {
		@Override
		public boolean executeInTransaction(Runnable run) {
			// Runs the change at once on the calling thread; a RuntimeException is not rethrown
			// but turned into false for the caller.
			try {
				run.run();
				return true;
			} catch (RuntimeException e) {
				return false;
			}
		}

		@Override
		public DateUtil getServerDate() {
			// A fixed date, so status_date can be compared with HEUTE.
			return HEUTE;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant) {
			// Only the done work package status is known; any other lookup returns null.
			return type == APStatus.class && javaConstant == APStatus.ERLEDIGT ? (T) apErledigt : null;
		}
	};

	/** A project element whose place in the tree and whose stored fields are held in memory. */
	private class Pse extends ProjektElement {
		final long id = IDS.incrementAndGet();
		final Map<String, Object> daten = new HashMap<>();
		final List<ProjektElement> kinder = new ArrayList<>();
		final List<Arbeitspaket> aps = new ArrayList<>();
		/**
		 * Stays null on a root; unter sets it.
		 */
		Pse oben;

		/**
		 * Status and type are stored by enum name, as the bean reads them; a new element is
		 * bookable and not a guarantee, and has no isarchiv entry, so that field reads null until
		 * set.
		 */
		Pse(Projekttyp typ, ProjektElementStatus status) {
			daten.put("projekt_typ_str", typ.name());
			daten.put("status_string", status.name());
			daten.put("isbuchbar", true);
			daten.put("isgarantie", false);
		}

		/**
		 * Links both ways, so getParent and getChildren agree; returns this for chaining.
		 */
		Pse unter(Pse parent) {
			oben = parent;
			parent.kinder.add(this);
			return this;
		}

		Pse garantie() {
			daten.put("isgarantie", true);
			return this;
		}

		/**
		 * Each call adds one more work package with a fresh id.
		 */
		Pse mitAp() {
			aps.add(new Arbeitspaket() {
				final long apId = IDS.incrementAndGet();

				@Override
				public long getId() {
					return apId;
				}

				@Override
				public de.belnevex.emps.server.dataModel.projekte.Planwert setStatus(APStatus newStatus) {
					// Fails the test if any status other than done reaches a work package;
					// otherwise the package records itself in completion order.
					assertEquals(apErledigt, newStatus);
					erledigteAps.add(this);
					return null;
				}
			});
			return this;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public ObjectStore getObjectStore() {
			return store;
		}

		@Override
		public DataServer getDataServer() {
			return server;
		}

		/**
		 * Every write lands in the map; isLink is ignored.
		 */
		@Override
		public void setDataElement(String key, Object value, boolean isLink) {
			daten.put(key, value);
		}

		@Override
		public ProjektElement getParent() {
			return oben;
		}

		@Override
		public List<ProjektElement> getChildren() {
			return kinder;
		}

		@Override
		public List<Arbeitspaket> getArbeitspakete() {
			return aps;
		}

		@Override
		public List<String> getObjectKeys() {
			return FELDER;
		}

		@Override
		public Object getDataElement(int index) {
			// A negative index reads null instead of a field.
			return index < 0 ? null : daten.get(FELDER.get(index));
		}

		@Override
		public Collection<KostenBuchung> getKostenbuchungen() {
			return List.of();
		}

		@Override
		public boolean isDeleted() {
			return false;
		}
	}

	/**
	 * The bean keeps the column index of each field in a static field once it has looked it up;
	 * the fields here are looked up in FELDER, so the indexes are forgotten before and after.
	 */
	@BeforeEach
	@AfterEach
	void vergissSpaltenIndizes() throws IllegalAccessException {
		// Only static int fields of the bean whose names end in Index are touched.
		for (Field field : ProjektelementBean.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class && field.getName().endsWith("Index")) {
				// Needed because the fields need not be public; the null receiver works because
				// they are static.
				field.setAccessible(true);
				field.setInt(null, Integer.MAX_VALUE);
			}
		}
	}

	private Pse projekt(Projekttyp typ) {
		// Starts in its type's initial status, e.g. IN_PLANUNG for EXT_ZUK.
		return new Pse(typ, ProjektElementStatus.getInitialFor(typ));
	}

	@Test
	void anOperativeElementMayOnlyTakeItsOwnStatesAndOnlyTheRootIsClosedCommercially() {
		Pse wurzel = projekt(Projekttyp.EXT);
		Pse kind = projekt(Projekttyp.EXT).unter(wurzel);

		assertEquals(List.of(ProjektElementStatus.TECHN_ABGESCHLOSSEN, ProjektElementStatus.KAUFM_ABGESCHLOSSEN), wurzel.getNextAvailableStatus());
		assertEquals(List.of(ProjektElementStatus.TECHN_ABGESCHLOSSEN), kind.getNextAvailableStatus());
		assertEquals(List.of(SetProjektElementStatusIssue.NUR_AUF_WURZEL), kind.getStatusIssues(ProjektElementStatus.KAUFM_ABGESCHLOSSEN));
		assertEquals(List.of(SetProjektElementStatusIssue.KEIN_GUELTIGER_STATUS), wurzel.getStatusIssues(ProjektElementStatus.AKTIV));
		assertTrue(wurzel.canSetStatus(ProjektElementStatus.KAUFM_ABGESCHLOSSEN));
	}

	@Test
	void aSubelementOfACommerciallyClosedProjectCanNoLongerChange() {
		Pse wurzel = new Pse(Projekttyp.INT, ProjektElementStatus.KAUFM_ABGESCHLOSSEN);
		Pse kind = new Pse(Projekttyp.INT, ProjektElementStatus.KAUFM_ABGESCHLOSSEN).unter(wurzel);

		assertEquals(List.of(SetProjektElementStatusIssue.BEREITS_KAUFM_ABGESCHLOSSEN), kind.getStatusIssues(ProjektElementStatus.IN_BEARBEITUNG));
		assertTrue(kind.getNextAvailableStatus().isEmpty());
		// the root itself may be reopened
		assertTrue(wurzel.canSetStatus(ProjektElementStatus.IN_BEARBEITUNG));
	}

	@Test
	void inAPortfolioProjectOnlyTheRootChangesItsStatus() {
		Pse wurzel = projekt(Projekttyp.EXT_ZUK);
		Pse kind = projekt(Projekttyp.EXT_ZUK).unter(wurzel);

		assertEquals(ProjektElementStatus.IN_PLANUNG, wurzel.getStatus());
		assertEquals(List.of(ProjektElementStatus.AKTIV, ProjektElementStatus.RUHT, ProjektElementStatus.ERLEDIGT_GEWONNEN, ProjektElementStatus.ERLEDIGT_VERLOHREN),
				wurzel.getNextAvailableStatus());
		assertEquals(List.of(SetProjektElementStatusIssue.NUR_AUF_WURZEL), kind.getStatusIssues(ProjektElementStatus.AKTIV));
		assertTrue(kind.getNextAvailableStatus().isEmpty());
	}

	@Test
	void technicalClosingGoesDownTheTreeButPassesGuaranteeElementsBy() {
		Pse wurzel = projekt(Projekttyp.EXT).mitAp();
		Pse kind = projekt(Projekttyp.EXT).unter(wurzel).mitAp();
		Pse enkel = projekt(Projekttyp.EXT).unter(kind);
		Pse garantie = projekt(Projekttyp.EXT).unter(wurzel).garantie().mitAp();

		assertTrue(wurzel.setStatus(ProjektElementStatus.TECHN_ABGESCHLOSSEN));

		// Closing set the state on the whole chain below the root, stopped bookings and stamped
		// the server date.
		for (Pse pse : List.of(wurzel, kind, enkel)) {
			assertEquals(ProjektElementStatus.TECHN_ABGESCHLOSSEN, pse.getStatus());
			assertEquals(false, pse.daten.get("isbuchbar"));
			assertEquals(HEUTE, pse.daten.get("status_date"));
		}
		assertEquals(ProjektElementStatus.IN_BEARBEITUNG, garantie.getStatus());
		assertEquals(true, garantie.daten.get("isbuchbar"));
		// Only the root's and the child's packages were completed, in that order; the grandchild
		// has none and the guarantee element's package is left alone.
		assertEquals(List.of(wurzel.aps.get(0), kind.aps.get(0)), erledigteAps);
		// technically closed is not archived; only the root's change is announced
		assertEquals(false, wurzel.getIsarchiv());
		// One entry though three elements changed: the descent to the subelements queues nothing.
		assertEquals(1, meldungen.size());

		// a guarantee element is closed when the closing starts on it
		assertTrue(garantie.setStatus(ProjektElementStatus.TECHN_ABGESCHLOSSEN));
		assertEquals(ProjektElementStatus.TECHN_ABGESCHLOSSEN, garantie.getStatus());
		assertEquals(1, meldungen.size());
		assertEquals(false, wurzel.getIsarchiv());
	}

	@Test
	void commercialClosingOfTheWholeTreeArchivesTheProjectAndReopeningUnarchivesIt() {
		Pse wurzel = projekt(Projekttyp.INT);
		Pse kind = projekt(Projekttyp.INT).unter(wurzel);
		Pse garantie = projekt(Projekttyp.INT).unter(kind).garantie();

		assertTrue(wurzel.setStatus(ProjektElementStatus.KAUFM_ABGESCHLOSSEN));

		assertEquals(ProjektElementStatus.KAUFM_ABGESCHLOSSEN, kind.getStatus());
		assertEquals(ProjektElementStatus.KAUFM_ABGESCHLOSSEN, garantie.getStatus());
		assertEquals(true, wurzel.getIsarchiv());
		// The archive flag is written on the root only; the child's map never gets the key.
		assertNull(kind.daten.get("isarchiv"));

		assertTrue(wurzel.setStatus(ProjektElementStatus.IN_BEARBEITUNG));
		assertEquals(ProjektElementStatus.IN_BEARBEITUNG, garantie.getStatus());
		assertEquals(false, wurzel.getIsarchiv());
	}

	@Test
	void aStatusThatIsNotAllowedChangesNothing() {
		Pse wurzel = projekt(Projekttyp.EXT);
		Pse kind = projekt(Projekttyp.EXT).unter(wurzel).mitAp();

		// A child may not be closed commercially, so the call returns false and nothing below
		// changes.
		assertFalse(kind.setStatus(ProjektElementStatus.KAUFM_ABGESCHLOSSEN));

		assertEquals(ProjektElementStatus.IN_BEARBEITUNG, kind.getStatus());
		assertEquals(true, kind.daten.get("isbuchbar"));
		assertTrue(erledigteAps.isEmpty());
	}
}
