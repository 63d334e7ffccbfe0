/*
 * Drives WfEngine through in-memory workflows. A test builds Elem and Kante objects, which
 * register themselves in shared lists, sets the status of already running elements directly in the
 * field, then finishes one element through setAbgeschlossen. An element's status can only change
 * through Elem.setStatus, which reports every change to the engine, so the assertions read the
 * statuses the engine left behind and the set of persons whose createMeldung was called. The
 * anonymous DataServer answers status lookups from six status objects made per test instance and
 * reports no workflows by status.
 */
package de.belnevex.emps.server.dataModel.workflow.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;

import org.junit.jupiter.api.Test;

/**
 * How the workflow engine (WfEngine) carries a running workflow forward when an element is
 * finished: successors become active and their recipients get the task; from a decision only the
 * chosen edge leads on; an AND-join waits for all its predecessors; elements without user action
 * finish by themselves; finishing the end element finishes the workflow; templates never run; a
 * workflow is only instantiated from a template. Workflow, elements, edges and status rows are held
 * in memory here; the engine is told of every status change as the data server does.
 */
class WfEngineTest {

	/**
	 * Static, so ids keep counting across test instances and every status, workflow, element, edge
	 * and person gets its own id.
	 */
	private static final AtomicLong IDS = new AtomicLong(1000);

	/**
	 * Filled by the Elem and Kante constructors; every Ablauf reads these lists, so each element
	 * built in a test belongs to the element list of every Ablauf of that instance.
	 */
	private final List<Elem> elemente = new ArrayList<>();
	private final List<Kante> kanten = new ArrayList<>();
	/**
	 * Persons whose createMeldung was called, that is, who received an element's task.
	 */
	private final Set<Person> benachrichtigt = new HashSet<>();

	/**
	 * Assertions compare statuses by identity with these fields; this works because the server
	 * hands out exactly these objects.
	 */
	private final WorkflowStatus wfNeu = wfStatus(WorkflowStatus.NEU);
	private final WorkflowStatus wfAktiv = wfStatus(WorkflowStatus.AKTIV);
	private final WorkflowStatus wfAbgeschlossen = wfStatus(WorkflowStatus.ABGESCHLOSSEN);
	private final WorkflowElementStatus neu = elemStatus(WorkflowElementStatus.NEU);
	private final WorkflowElementStatus aktiv = elemStatus(WorkflowElementStatus.AKTIV);
	private final WorkflowElementStatus abgeschlossen = elemStatus(WorkflowElementStatus.ABGESCHLOSSEN);

	/**
	 * The isInstance check keeps workflow and element statuses apart, so asking for WorkflowStatus
	 * with NEU yields wfNeu, never the element status neu; any other type or constant yields null.
	 */
	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		@SuppressWarnings("unchecked")
		public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant) {
			List<PersistentEMPSObject> alle = List.of(wfNeu, wfAktiv, wfAbgeschlossen, neu, aktiv, abgeschlossen);
			for (PersistentEMPSObject o : alle) {
				// The cast holds because all six objects come from wfStatus or elemStatus, whose
				// local classes implement Konstante.
				if (type.isInstance(o) && ((Konstante) o).konstante() == javaConstant) {
					return (T) o;
				}
			}
			return null;
		}

		@Override
		public List<Workflow> getAllWorkflowsByStatus(WorkflowStatus status) {
			// A fresh empty list on every call, so no other workflow reaches the engine from here.
			return new ArrayList<>();
		}
	};

	/**
	 * Fields initialise in declaration order, so the server must be declared above; moved higher,
	 * this line would pass null.
	 */
	private final WfEngine engine = new WfEngine(server);

	/**
	 * Not a template, and its status starts as wfAktiv.
	 */
	private final Ablauf ablauf = new Ablauf(false);

	private interface Konstante {
		long konstante();
	}

	/**
	 * Each call builds a new instance with a fresh id whose getJavaConstant returns the given
	 * constant; toString prints superclass name and constant, so failed assertions show which
	 * status appeared.
	 */
	private static WorkflowStatus wfStatus(int konstante) {
		class S extends WorkflowStatus implements Konstante {
			final long id = IDS.incrementAndGet();

			@Override
			public long getId() {
				return id;
			}

			@Override
			public long getJavaConstant() {
				return konstante;
			}

			@Override
			public long konstante() {
				return konstante;
			}

			@Override
			public String toString() {
				return getClass().getSuperclass().getSimpleName() + " " + konstante;
			}
		}
		return new S();
	}

	/**
	 * Same construction as wfStatus; the two local classes extend different base types, hence two
	 * methods.
	 */
	private static WorkflowElementStatus elemStatus(int konstante) {
		class S extends WorkflowElementStatus implements Konstante {
			final long id = IDS.incrementAndGet();

			@Override
			public long getId() {
				return id;
			}

			@Override
			public long getJavaConstant() {
				return konstante;
			}

			@Override
			public long konstante() {
				return konstante;
			}

			@Override
			public String toString() {
				return getClass().getSuperclass().getSimpleName() + " " + konstante;
			}
		}
		return new S();
	}

	/**
	 * A new object on each call carrying only the constant, so two elements of one type hold
	 * different type objects that agree only in getJavaConstant.
	 */
	private static WorkflowElementType typ(int konstante) {
		return new WorkflowElementType() {
			@Override
			public long getJavaConstant() {
				return konstante;
			}
		};
	}

	/** A workflow (a running instance, or a template) whose elements and edges are the fields above. */
	private class Ablauf extends Workflow {
		final long id = IDS.incrementAndGet();
		final boolean vorlage;
		WorkflowStatus status = wfAktiv;

		Ablauf(boolean vorlage) {
			this.vorlage = vorlage;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public boolean isAbstractWorkflow() {
			return vorlage;
		}

		@Override
		public List<WorkflowElement> getElements() {
			// A copy holding every element of the test instance, not only those whose workflow is
			// this one.
			return new ArrayList<>(elemente);
		}

		@Override
		public WorkflowStatus getStatus() {
			return status;
		}

		@Override
		public void setStatus(WorkflowStatus newStatus) {
			status = newStatus;
		}

		@Override
		public WorkflowEdge getEdgeBetween(WorkflowElement predecessor, WorkflowElement sucessor) {
			// Edges match by identity; with no such edge the result is null, with several the
			// first created wins.
			return kanten.stream().filter(k -> k.von == predecessor && k.nach == sucessor).findFirst().orElse(null);
		}
	}

	/** An element whose status change is reported to the engine, as the data server does. */
	private class Elem extends WorkflowElement {
		final long id = IDS.incrementAndGet();
		final String name;
		final WorkflowElementType typ;
		final Workflow workflow;
		/**
		 * Elements start as neu; tests that need a running element assign the field directly,
		 * which bypasses the engine.
		 */
		WorkflowElementStatus status = neu;
		final List<XWorkflowElementPersonRolle> rollen = new ArrayList<>();

		Elem(String name, int typKonstante, Workflow workflow) {
			this.name = name;
			this.typ = typ(typKonstante);
			this.workflow = workflow;
			elemente.add(this);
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
		public WorkflowElementType getType() {
			return typ;
		}

		@Override
		public Workflow getWorkflow() {
			return workflow;
		}

		@Override
		public WorkflowElementStatus getStatus() {
			return status;
		}

		@Override
		public void setStatus(WorkflowElementStatus neuerStatus) {
			// Setting the current status again does nothing. A status the engine sets on another
			// element also comes through here and is reported in turn, so one call can carry
			// through a chain of successors.
			if (status != neuerStatus) {
				status = neuerStatus;
				engine.elementStatusChanged(this, neuerStatus);
			}
		}

		@Override
		public void setAbgeschlossen(Person personIn) {
			setStatus(abgeschlossen);
		}

		@Override
		public List<WorkflowEdge> getIncommingEdges() {
			// Fresh list of the edges ending here, in creation order.
			return new ArrayList<>(kanten.stream().filter(k -> k.nach == this).toList());
		}

		@Override
		public List<WorkflowEdge> getOutgoingEdges() {
			return new ArrayList<>(kanten.stream().filter(k -> k.von == this).toList());
		}

		@Override
		public List<XWorkflowElementPersonRolle> getAllXWorkflowElementPersonRolle() {
			return rollen;
		}

		@Override
		public List<Meldung> getMeldungen() {
			// the task of the element exists already and has not been sent to anybody
			return List.of(new Meldung() {
				@Override
				public List<XMeldungPerson> getPersonen() {
					return List.of();
				}
			});
		}

		/** A person who is to receive the task of this element. */
		Person empfaenger(String name) {
			// Its createMeldung only records the person in benachrichtigt and returns null, so a
			// notification shows up as membership in that set.
			Person person = new Person() {
				final long pid = IDS.incrementAndGet();

				@Override
				public long getId() {
					return pid;
				}

				@Override
				public XMeldungPerson createMeldung(Meldung meldung, boolean isArchiviert) {
					benachrichtigt.add(this);
					return null;
				}

				@Override
				public String toString() {
					return name;
				}
			};
			rollen.add(new XWorkflowElementPersonRolle() {
				@Override
				public Person getPerson_2() {
					return person;
				}
			});
			return person;
		}
	}

	private class Kante extends WorkflowEdge {
		final long id = IDS.incrementAndGet();
		final Elem von;
		final Elem nach;
		/**
		 * Whether a decision chose this edge; only the decision tests pass true.
		 */
		final boolean gewaehlt;

		Kante(Elem von, Elem nach, boolean gewaehlt) {
			this.von = von;
			this.nach = nach;
			this.gewaehlt = gewaehlt;
			kanten.add(this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public WorkflowElement getPredecessor() {
			return von;
		}

		@Override
		public WorkflowElement getSucessor() {
			return nach;
		}

		@Override
		public boolean getIsChosen() {
			return gewaehlt;
		}
	}

	/**
	 * An edge that is not chosen, for places where no decision precedes it.
	 */
	private Kante kante(Elem von, Elem nach) {
		return new Kante(von, nach, false);
	}

	@Test
	void aDecisionLeadsOnOnlyAlongTheChosenEdgeAndTheTaskGoesToTheRecipients() {
		Elem entscheidung = new Elem("Genehmigen?", WorkflowElementType.ENTSCHEIDUNG, ablauf);
		Elem buchen = new Elem("Buchen", WorkflowElementType.AKTION, ablauf);
		Elem ablehnen = new Elem("Absage schreiben", WorkflowElementType.AKTION, ablauf);
		// Only this edge is chosen, so finishing the decision should lead to buchen alone.
		new Kante(entscheidung, buchen, true);
		new Kante(entscheidung, ablehnen, false);
		Person buchhaltung = buchen.empfaenger("Buchhaltung");
		Person sekretariat = ablehnen.empfaenger("Sekretariat");
		// Assigned directly so the engine is not told; the decision counts as reached before the
		// test.
		entscheidung.status = aktiv;

		// The assertions right after it expect the engine to have reacted before this call
		// returns.
		entscheidung.setAbgeschlossen(null);

		// an action waits for its user, so it stays active
		assertEquals(aktiv, buchen.getStatus());
		// Set equality: exactly buchhaltung was notified, nobody else.
		assertEquals(Set.of(buchhaltung), benachrichtigt);
		assertEquals(neu, ablehnen.getStatus());
		assertFalse(benachrichtigt.contains(sekretariat));
	}

	@Test
	void anAndJoinWaitsForAllPredecessorsAndTheEndFinishesTheWorkflow() {
		Elem start = new Elem("Start", WorkflowElementType.START, ablauf);
		Elem verteiler = new Elem("Verteiler", WorkflowElementType.VERTEILER, ablauf);
		Elem pruefen = new Elem("Prüfen", WorkflowElementType.AKTION, ablauf);
		Elem info = new Elem("Info an Leitung", WorkflowElementType.NACHRICHT_PASSIV, ablauf);
		Elem sammler = new Elem("Und", WorkflowElementType.UND_SAMMLER, ablauf);
		Elem ende = new Elem("Ende", WorkflowElementType.ENDE, ablauf);
		// Start fans out through the distributor into two branches that meet in the AND-join
		// before the end.
		kante(start, verteiler);
		kante(verteiler, pruefen);
		kante(verteiler, info);
		kante(pruefen, sammler);
		kante(info, sammler);
		kante(sammler, ende);
		Person leitung = info.empfaenger("Leitung");

		start.setAbgeschlossen(null);

		// the distributor and the passive message need nobody and finish by themselves
		assertEquals(abgeschlossen, verteiler.getStatus());
		assertEquals(abgeschlossen, info.getStatus());
		assertTrue(benachrichtigt.contains(leitung));
		assertEquals(aktiv, pruefen.getStatus());
		// the join is reached by one branch only: it waits
		assertEquals(aktiv, sammler.getStatus());
		assertEquals(neu, ende.getStatus());
		assertEquals(wfAktiv, ablauf.getStatus());

		// Finishing the second branch should complete the join, then the end, then the workflow.
		pruefen.setAbgeschlossen(null);

		assertEquals(abgeschlossen, sammler.getStatus());
		assertEquals(abgeschlossen, ende.getStatus());
		assertEquals(wfAbgeschlossen, ablauf.getStatus());
	}

	@Test
	void anAndJoinBehindADecisionCountsTheDecisionOnlyOverItsChosenEdge() {
		// Two separate set-ups in one workflow: the first join gets an unchosen decision edge, the
		// second a chosen one; each join also has an action as predecessor.
		Elem abgelehnt = new Elem("Freigabe?", WorkflowElementType.ENTSCHEIDUNG, ablauf);
		Elem pruefen = new Elem("Prüfen", WorkflowElementType.AKTION, ablauf);
		Elem sammler = new Elem("Und", WorkflowElementType.UND_SAMMLER, ablauf);
		kante(pruefen, sammler);
		new Kante(abgelehnt, sammler, false);

		Elem gewaehlt = new Elem("Freigabe?", WorkflowElementType.ENTSCHEIDUNG, ablauf);
		Elem pruefen2 = new Elem("Prüfen", WorkflowElementType.AKTION, ablauf);
		Elem sammler2 = new Elem("Und", WorkflowElementType.UND_SAMMLER, ablauf);
		kante(pruefen2, sammler2);
		new Kante(gewaehlt, sammler2, true);

		// All four predecessors start active without informing the engine; both decisions then
		// finish before either action.
		abgelehnt.status = aktiv;
		gewaehlt.status = aktiv;
		pruefen.status = aktiv;
		pruefen2.status = aktiv;

		abgelehnt.setAbgeschlossen(null);
		gewaehlt.setAbgeschlossen(null);

		// the edge from the first decision was not chosen: its join is not activated by it
		assertEquals(neu, sammler.getStatus());
		// Reached over a chosen edge, the second join becomes active.
		assertEquals(aktiv, sammler2.getStatus());

		pruefen.setAbgeschlossen(null);
		pruefen2.setAbgeschlossen(null);

		// all predecessors are finished, but the first join has not been chosen by its decision
		assertEquals(aktiv, sammler.getStatus());
		// Every predecessor finished and its decision edge chosen, so the second join completes.
		assertEquals(abgeschlossen, sammler2.getStatus());
	}

	@Test
	void elementsOfATemplateNeverRun() {
		// isAbstractWorkflow returns true; its elements also sit in the shared list like all
		// others.
		Ablauf vorlage = new Ablauf(true);
		Elem start = new Elem("Start", WorkflowElementType.START, vorlage);
		Elem ende = new Elem("Ende", WorkflowElementType.ENDE, vorlage);
		kante(start, ende);

		start.setAbgeschlossen(null);

		assertEquals(neu, ende.getStatus());
		// Still the default wfAktiv: finishing a template's element does not end it either.
		assertEquals(wfAktiv, vorlage.getStatus());
	}

	@Test
	void onlyATemplateWithAnInitiatorCanBeInstantiated() {
		HashMap<Integer, Object> attribute = new HashMap<>();
		// An initiator is supplied so the first call differs from a valid one only in ablauf not
		// being a template.
		attribute.put(Workflow.KEY_INITIATOR, new Person());

		RuntimeException instanz = assertThrows(RuntimeException.class, () -> engine.instantiateWorkflow(ablauf, attribute));
		assertTrue(instanz.getMessage().contains("abstract wf only"));

		RuntimeException ohneInitiator = assertThrows(RuntimeException.class,
				() -> engine.instantiateWorkflow(new Ablauf(true), new HashMap<>()));
		assertTrue(ohneInitiator.getMessage().contains("KEY_INITIATOR"));
	}
}
