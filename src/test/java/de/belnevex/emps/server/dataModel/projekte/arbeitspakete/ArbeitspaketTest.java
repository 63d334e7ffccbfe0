/*
 * Exercises Arbeitspaket.setStatus against fakes that record instead of persisting. The DataServer
 * subclass runs each transaction inline and gives the project management an APZuordnungUtils that
 * only notes each assignment's new status in zuordnungsStatus. Ap keeps stored values in its daten
 * map and its status through the status id, and it records each deletion in geloescht. Each test
 * builds a small Pse tree with Ap packages, calls setStatus and then reads these fields. The
 * bean's cached column indexes are reset before and after every test.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ArbeitspaketBean;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * What completing a work package does (Arbeitspaket.setStatus, as the project planning and the
 * status boxes call it): all its assignments are completed too; with hours booked the plan is cut
 * to them (unless the package is overbooked) and its run time to the first and last booking day,
 * and once all work packages of a project element are completed the element's run time becomes
 * their span (never the root's); without hours booked the package is deleted, unless it is a
 * contract for work or belongs to a placement project. Reopening leaves skill assignments alone
 * and team assignments that are not bookable. The package, its element and its assignments answer
 * from fields here.
 */
class ArbeitspaketTest {

	/**
	 * Static, so ids keep counting across tests; starting at 9000 keeps them apart from the fixed
	 * ids the statuses get.
	 */
	private static final AtomicLong IDS = new AtomicLong(9000);
	/**
	 * getDataElement reads through this list, so index 0 is the start and index 1 is the end of
	 * the run time.
	 */
	private static final List<String> FELDER = List.of("laufzeit_start", "laufzeit_ende");

	/**
	 * Only these two statuses exist here; setDataElement maps a stored status id back to one of
	 * them.
	 */
	private static final APStatus AKTIV = status(APStatus.AKTIV);
	private static final APStatus ERLEDIGT = status(APStatus.ERLEDIGT);

	/** The status each assignment was given, and the packages deleted. */
	private final Map<Object, APStatus> zuordnungsStatus = new LinkedHashMap<>();
	/**
	 * Filled by deleteIncludingDependants in the order the packages are deleted.
	 */
	private final List<Arbeitspaket> geloescht = new ArrayList<>();

	/**
	 * The id is 100 plus the constant, so AKTIV and ERLEDIGT get different ids, and setDataElement
	 * finds the status again from the id alone.
	 */
	private static APStatus status(int javaConstant) {
		return new APStatus() {
			@Override
			public int getJavaConstant() {
				return javaConstant;
			}

			@Override
			public long getId() {
				return 100 + javaConstant;
			}
		};
	}

	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();

	private final DataServer server = new DataServer(store) {
		private final APZuordnungUtils utils = new APZuordnungUtils(this) {
			@Override
			public Planwert setStatus(IAbstractAPZuordnung apz, APStatus status, boolean isFromAP) {
				// The assignment itself is left unchanged, so a proxy from zuordnung keeps
				// answering its original status afterwards; the Planwert result is null.
				zuordnungsStatus.put(apz, status);
				return null;
			}
		};

		private final Projektmanagement pm = new Projektmanagement(this) {
			@Override
			public APZuordnungUtils getAPZuordnungUtils() {
				return utils;
			}
		};

		@Override
		public Projektmanagement getPM() {
			return pm;
		}

		// Runs the work inline and reports success, so every change made inside is visible as soon
		// as setStatus returns.
		@Override
		public boolean executeInTransaction(Runnable run) {
			run.run();
			return true;
		}
	};

	/** A project element holding its work packages and the run time it was given. */
	private static class Pse extends ProjektElement {
		final List<Arbeitspaket> aps = new ArrayList<>();
		final Projekttyp typ;
		/**
		 * Null makes this element a root, as in the root test.
		 */
		ProjektElement oben;
		/**
		 * Stays null until setLaufzeit is called, so assertNull shows that the run time was never
		 * set.
		 */
		Date[] laufzeit;

		Pse(Projekttyp typ, ProjektElement oben) {
			this.typ = typ;
			this.oben = oben;
		}

		@Override
		public long getId() {
			// Each call returns a new number, so an element never reports the same id twice.
			return IDS.incrementAndGet();
		}

		@Override
		public ProjektElement getParent() {
			return oben;
		}

		@Override
		public String getProjektTypStr() {
			return typ.name();
		}

		@Override
		public List<Arbeitspaket> getArbeitspakete() {
			return aps;
		}

		@Override
		public void setLaufzeit(Date laufzeitStart, Date laufzeitEnde) {
			laufzeit = new Date[] { laufzeitStart, laufzeitEnde };
		}
	}

	/** A work package whose bookings, plan and stored fields are held in fields. */
	private class Ap extends Arbeitspaket {
		final long id = IDS.incrementAndGet();
		/**
		 * Written by setDataElement under any key and read by getDataElement only under the FELDER
		 * keys.
		 */
		final Map<String, Object> daten = new HashMap<>();
		final Pse pse;
		final List<IAbstractAPZuordnung> zuordnungen = new ArrayList<>();
		APStatus status = AKTIV;
		int typ = APTyp.PLANBAR;
		/**
		 * The constructor takes minutes, so the plan is 10 h: 420 minutes booked stay below it and
		 * 700 go over it.
		 */
		Duration plan = new Duration(600L);
		Duration ist = Duration.ZERO_DURATION;
		/**
		 * Null until setPlanStunden is called, so assertNull means the plan was left alone.
		 */
		Duration planGesetzt;
		DateUtil ersteBuchung;
		DateUtil letzteBuchung;

		Ap(Pse pse) {
			this.pse = pse;
			pse.aps.add(this);
		}

		Ap laufzeit(DateUtil start, DateUtil ende) {
			daten.put("laufzeit_start", start);
			daten.put("laufzeit_ende", ende);
			return this;
		}

		Ap gebucht(long minuten, DateUtil erste, DateUtil letzte) {
			ist = new Duration(minuten);
			ersteBuchung = erste;
			letzteBuchung = letzte;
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

		@Override
		public List<String> getObjectKeys() {
			return FELDER;
		}

		@Override
		public Object getDataElement(int index) {
			// A negative index gives null instead of the exception List.get would throw.
			return index < 0 ? null : daten.get(FELDER.get(index));
		}

		@Override
		public void setDataElement(String key, Object value, boolean isLink) {
			// The status is stored as its id; any id other than 101 or 102 style ids of the two
			// statuses makes orElseThrow fail.
			if (key.equals("a_apstatus_id")) {
				status = List.of(AKTIV, ERLEDIGT).stream().filter(s -> value.equals(s.getId())).findFirst().orElseThrow();
			} else {
				daten.put(key, value);
			}
		}

		@Override
		public ProjektElement getProjektElement() {
			return pse;
		}

		@Override
		public APStatus getStatus() {
			return status;
		}

		@Override
		public APTyp getTyp() {
			// isNichtPlanbar is false for every package here, so only the contract-for-work case
			// differs between them.
			return new APTyp() {
				@Override
				public boolean isPlanbarExternWerkvertrag() {
					return typ == PLANBAR_EXTERN_WERKVERTRAG;
				}

				@Override
				public boolean isNichtPlanbar() {
					return false;
				}
			};
		}

		@Override
		public List<IAbstractAPZuordnung> getZuordnungen() {
			return zuordnungen;
		}

		@Override
		public Duration getIstStunden() {
			return ist;
		}

		@Override
		public Duration getPlanStunden() {
			return plan;
		}

		@Override
		public Planwert setPlanStunden(Duration value, boolean check) {
			planGesetzt = value;
			return null;
		}

		@Override
		public Date getFirstBuchungstag() {
			return ersteBuchung;
		}

		@Override
		public Date getLastBuchungstag() {
			return letzteBuchung;
		}

		@Override
		public DeletionCheckResultEntry checkDeletion() {
			// Deletion is never blocked, so the package type and project type alone decide whether
			// a package is deleted.
			return new DeletionCheckResultEntryOK(this);
		}

		@Override
		public boolean deleteIncludingDependants() {
			// Taking the package out of its element's list keeps it out of any later look at that
			// element's packages.
			geloescht.add(this);
			pse.aps.remove(this);
			return true;
		}
	}

	private static IAbstractAPZuordnung zuordnung(APStatus status) {
		// Only getAPStatus is answered. Identity equals and hashCode let each proxy be its own key
		// in zuordnungsStatus, and every other method returns null.
		return (IAbstractAPZuordnung) Proxy.newProxyInstance(IAbstractAPZuordnung.class.getClassLoader(), new Class<?>[] { IAbstractAPZuordnung.class },
				(proxy, method, args) -> switch (method.getName()) {
				case "getAPStatus" -> status;
				case "hashCode" -> System.identityHashCode(proxy);
				case "equals" -> proxy == args[0];
				default -> null;
				});
	}

	/**
	 * The bean keeps the column index of each field in a static field once it has looked it up;
	 * the fields here are looked up in FELDER, so the indexes are forgotten before and after.
	 */
	@BeforeEach
	@AfterEach
	void vergissSpaltenIndizes() throws IllegalAccessException {
		// Only static int fields whose names end in Index are reset; setAccessible is needed
		// because they need not be public.
		for (Field field : ArbeitspaketBean.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class && field.getName().endsWith("Index")) {
				field.setAccessible(true);
				field.setInt(null, Integer.MAX_VALUE);
			}
		}
	}

	private static DateUtil tag(int monat, int tag) {
		// Every date falls in 2024, so a test only chooses month and day.
		return new DateUtil(2024, monat, tag);
	}

	@Test
	void completingAPackageCutsItsPlanAndRunTimeToItsBookingsAndCompletesItsAssignments() {
		// The element has a parent, so it is not a root and its run time may be set.
		Pse pse = new Pse(Projekttyp.EXT, new Pse(Projekttyp.EXT, null));
		// 420 minutes (7 h) fall below the 10 h plan, so the plan is cut to them, and the run time
		// shrinks from 1 Jan to 31 Dec down to 4 Mar to 17 May.
		Ap ap = new Ap(pse).laufzeit(tag(1, 1), tag(12, 31)).gebucht(420, tag(3, 4), tag(5, 17));
		IAbstractAPZuordnung offen = zuordnung(AKTIV);
		IAbstractAPZuordnung fertig = zuordnung(ERLEDIGT);
		// The already completed assignment is added too; only the open one's new status is
		// checked.
		ap.zuordnungen.addAll(List.of(offen, fertig));

		ap.setStatus(ERLEDIGT);

		assertEquals(ERLEDIGT, ap.getStatus());
		assertEquals(ERLEDIGT, zuordnungsStatus.get(offen));
		assertEquals(new Duration(420L), ap.planGesetzt);
		assertEquals(tag(3, 4), ap.daten.get("laufzeit_start"));
		assertEquals(tag(5, 17), ap.daten.get("laufzeit_ende"));
		// the only package of its element: the element now runs as long as it
		assertEquals(List.of(tag(3, 4), tag(5, 17)), List.of(pse.laufzeit));
		assertTrue(geloescht.isEmpty());
	}

	@Test
	void aPackageWithoutBookingsHasAllItsActualHoursStillToTransfer() {
		Ap ap = new Ap(new Pse(Projekttyp.INT, null)) {
			@Override
			public List<Stundenbuchung> getBuchungen() {
				return List.of();
			}
		}.gebucht(90, null, null);

		assertEquals(new Duration(90L), ap.getNochZuUebertragen());
	}

	@Test
	void anOverbookedPackageKeepsItsPlan() {
		// 700 minutes exceed the 600-minute plan, so the plan stays, but the run time still ends
		// on the last booking day.
		Ap ap = new Ap(new Pse(Projekttyp.INT, null)).gebucht(700, tag(2, 1), tag(2, 9));

		ap.setStatus(ERLEDIGT);

		assertNull(ap.planGesetzt);
		assertEquals(tag(2, 9), ap.daten.get("laufzeit_ende"));
	}

	@Test
	void theElementRunsFromTheFirstToTheLastOfItsPackagesOnceAllAreCompleted() {
		Pse pse = new Pse(Projekttyp.EXT, new Pse(Projekttyp.EXT, null));
		Ap ap = new Ap(pse).gebucht(60, tag(4, 2), tag(4, 30));
		Ap frueher = new Ap(pse).laufzeit(tag(2, 15), tag(3, 1));
		Ap spaeter = new Ap(pse).laufzeit(tag(5, 1), tag(9, 30));
		// The third package is still active, so the first completion must leave the element's run
		// time unset.
		frueher.status = ERLEDIGT;

		ap.setStatus(ERLEDIGT);
		assertNull(pse.laufzeit);

		spaeter.status = ERLEDIGT;
		// Reset by hand so that the second call is a change of status again.
		ap.status = AKTIV;
		ap.setStatus(ERLEDIGT);
		// 15 Feb comes from the earliest package and 30 Sep from the latest; the booked package's
		// 2 Apr to 30 Apr lies inside.
		assertEquals(List.of(tag(2, 15), tag(9, 30)), List.of(pse.laufzeit));
	}

	@Test
	void theRootsRunTimeIsNotChangedByItsPackages() {
		Pse wurzel = new Pse(Projekttyp.INT, null);
		Ap ap = new Ap(wurzel).gebucht(60, tag(4, 2), tag(4, 30));

		ap.setStatus(ERLEDIGT);

		assertEquals(tag(4, 30), ap.daten.get("laufzeit_ende"));
		assertNull(wurzel.laufzeit);
	}

	@Test
	void aCompletedPackageWithoutBookingsIsDeletedUnlessItIsAContractForWorkOrPlacement() {
		Pse pse = new Pse(Projekttyp.EXT, new Pse(Projekttyp.EXT, null));
		// No bookings and the default plannable type, so it is the one package expected to be
		// deleted.
		Ap leer = new Ap(pse);
		Ap werkvertrag = new Ap(pse);
		werkvertrag.typ = APTyp.PLANBAR_EXTERN_WERKVERTRAG;
		IAbstractAPZuordnung offen = zuordnung(AKTIV);
		werkvertrag.zuordnungen.add(offen);
		Pse vermittlungsprojekt = new Pse(Projekttyp.PV, null);
		// Both placement packages sit under elements whose parent is a root of type PV.
		Ap vermittlung = new Ap(new Pse(Projekttyp.PV, vermittlungsprojekt));
		Ap vermittlungGebucht = new Ap(new Pse(Projekttyp.PV, vermittlungsprojekt)).laufzeit(tag(1, 1), tag(6, 30)).gebucht(60, tag(2, 1), tag(2, 2));

		for (Ap ap : List.of(leer, werkvertrag, vermittlung, vermittlungGebucht)) {
			ap.setStatus(ERLEDIGT);
		}

		assertEquals(List.of(leer), geloescht);
		// The plan of the deleted package is not cut first.
		assertNull(leer.planGesetzt);
		assertEquals(ERLEDIGT, zuordnungsStatus.get(offen));
		// a placement package keeps its run time
		assertEquals(tag(1, 1), vermittlungGebucht.daten.get("laufzeit_start"));
		assertEquals(tag(6, 30), vermittlungGebucht.daten.get("laufzeit_ende"));
	}

	@Test
	void reopeningLeavesSkillAssignmentsAndTeamsThatCannotBookAlone() {
		Ap ap = new Ap(new Pse(Projekttyp.INT, null));
		// Set directly, so that no completion runs and no assignment is touched before the test.
		ap.status = ERLEDIGT;
		IAbstractAPZuordnung person = zuordnung(ERLEDIGT);
		APZuordnungSkills skills = new APZuordnungSkills() {
			@Override
			public long getId() {
				return 1;
			}
		};
		APZuordnungTeam buchbar = team(true);
		APZuordnungTeam nichtBuchbar = team(false);
		ap.zuordnungen.addAll(List.of(person, skills, buchbar, nichtBuchbar));

		// Asking for the status the package already has returns null and changes no assignment.
		assertNull(ap.setStatus(ERLEDIGT));
		assertTrue(zuordnungsStatus.isEmpty());

		ap.setStatus(AKTIV);

		// The map keeps insertion order, so this shows which assignments were reopened and in what
		// order.
		assertEquals(List.of(person, buchbar), new ArrayList<>(zuordnungsStatus.keySet()));
		assertFalse(zuordnungsStatus.containsValue(ERLEDIGT));
		assertTrue(geloescht.isEmpty());
	}

	private static APZuordnungTeam team(boolean buchbar) {
		return new APZuordnungTeam() {
			// Taken from IDS, so the two teams have different ids.
			final long id = IDS.incrementAndGet();

			@Override
			public long getId() {
				return id;
			}

			@Override
			public boolean getIstBuchbar() {
				return buchbar;
			}
		};
	}
}
