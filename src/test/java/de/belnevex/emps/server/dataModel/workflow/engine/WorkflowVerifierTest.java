/*
 * Builds small workflow graphs in memory and checks what WorkflowVerifier and the static
 * WorkflowElementVerifier.checkSpecialAction report about them. Elem and Kante register themselves
 * in shared lists, from which the anonymous Workflow answers its elements, edges and elements by
 * type, while the anonymous DataServer hands out a fresh type object for any WorkflowElementType
 * constant. Each test builds its graph first, then creates a verifier through pruefe and reads its
 * flags and offender lists; the holiday test also compares the exact German message texts.
 */
package de.belnevex.emps.server.dataModel.workflow.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The check of a workflow in the workflow editor before it is released (WorkflowVerifier and
 * WorkflowElementVerifier): errors for a workflow without a way from start to end, for branches of
 * one decision that meet again in an AND-join (the join would wait forever) and for user steps
 * without recipients; warnings for elements not reachable from the start and user steps without a
 * message text; and for a holiday decision, which needs exactly one positive and one negative
 * successor, a message for every count that is off. Elements and edges are held in memory.
 */
class WorkflowVerifierTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	/**
	 * Runs once before all tests: saves the default locale and its DISPLAY and FORMAT values, then
	 * makes Germany the default.
	 */
	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		// Locale.setDefault(Locale) also sets the DISPLAY and FORMAT defaults, which is why both
		// categories were saved separately above.
		Locale.setDefault(Locale.GERMANY);
		// DateUtil is told of the new default here and again after the restore.
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		// The plain default goes back first, since setting it overwrites both categories; the
		// category values restored next then win.
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	/**
	 * Static counter shared by the workflow, elements and edges; ids keep rising across test
	 * instances.
	 */
	private static final AtomicLong IDS = new AtomicLong(9000);

	/**
	 * Passed to both the verifier and checkSpecialAction; the expected texts are the German ones
	 * it produces.
	 */
	private final Translator translator = new Translator();
	private final List<Elem> elemente = new ArrayList<>();
	private final List<Kante> kanten = new ArrayList<>();

	/**
	 * Asked for a WorkflowElementType by constant, returns a fresh type object carrying that
	 * constant; any other class gets null.
	 */
	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		@SuppressWarnings("unchecked")
		public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant) {
			return type == WorkflowElementType.class ? (T) typ(javaConstant) : null;
		}
	};

	/**
	 * JUnit makes a new instance per test, so each test starts with this workflow over empty
	 * element and edge lists.
	 */
	private final Workflow workflow = new Workflow() {
		final long id = IDS.incrementAndGet();

		@Override
		public long getId() {
			return id;
		}

		@Override
		public List<WorkflowElement> getElements() {
			return new ArrayList<>(elemente);
		}

		@Override
		public WorkflowEdge getEdgeBetween(WorkflowElement predecessor, WorkflowElement sucessor) {
			return kanten.stream().filter(k -> k.von == predecessor && k.nach == sucessor).findFirst().orElse(null);
		}

		@Override
		public List<WorkflowElement> getElementsByType(WorkflowElementType type) {
			// Compared by constant, not identity, because typ makes a new object on every call, so
			// the type asked for is never the same object as an element's.
			return new ArrayList<>(elemente.stream().filter(e -> e.getType().getJavaConstant() == type.getJavaConstant()).toList());
		}
	};

	private static WorkflowElementType typ(long konstante) {
		return new WorkflowElementType() {
			@Override
			public long getJavaConstant() {
				return konstante;
			}
		};
	}

	/** An element of the workflow with recipients and a message text unless told otherwise. */
	private class Elem extends WorkflowElement {
		final long id = IDS.incrementAndGet();
		final String name;
		final WorkflowElementType typ;
		/**
		 * By default every element has recipients and a non-null message text; tests switch these
		 * off to provoke errors or warnings.
		 */
		boolean empfaenger = true;
		Texte meldeText = new Texte();
		/**
		 * Null unless a test sets it; only the holiday test does.
		 */
		WorkflowElementSubtype untertyp;

		Elem(String name, int typKonstante) {
			this.name = name;
			this.typ = typ(typKonstante);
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
		public String toString() {
			// The name, so failing list comparisons show readable elements.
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
		public WorkflowElementSubtype getSubtype() {
			return untertyp;
		}

		@Override
		public boolean hasRecipients() {
			return empfaenger;
		}

		@Override
		public Texte getMeldeText() {
			return meldeText;
		}

		@Override
		public List<WorkflowEdge> getIncommingEdges() {
			return new ArrayList<>(kanten.stream().filter(k -> k.nach == this).toList());
		}

		@Override
		public List<WorkflowEdge> getOutgoingEdges() {
			return new ArrayList<>(kanten.stream().filter(k -> k.von == this).toList());
		}
	}

	private class Kante extends WorkflowEdge {
		final long id = IDS.incrementAndGet();
		final Elem von;
		final Elem nach;
		/**
		 * Three-valued: true is a positive edge, false a negative one and null a neutral one, as
		 * the holiday messages count them.
		 */
		final Boolean positiv;

		Kante(Elem von, Elem nach, Boolean positiv) {
			this.von = von;
			this.nach = nach;
			this.positiv = positiv;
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
		public Boolean getIsPositiv() {
			return positiv;
		}
	}

	/**
	 * A neutral edge, for places where no outcome is attached.
	 */
	private void kante(Elem von, Elem nach) {
		new Kante(von, nach, null);
	}

	/**
	 * A new verifier over the graph as it stands; tests call it only after all edges exist.
	 */
	private WorkflowVerifier pruefe() {
		return new WorkflowVerifier(workflow, server, translator);
	}

	@Test
	void aWellFormedWorkflowHasNoErrors() {
		Elem start = new Elem("Start", WorkflowElementType.START);
		Elem genehmigen = new Elem("Genehmigen?", WorkflowElementType.ENTSCHEIDUNG);
		Elem buchen = new Elem("Buchen", WorkflowElementType.AKTION);
		Elem absage = new Elem("Absage", WorkflowElementType.NACHRICHT_PASSIV);
		Elem oder = new Elem("Oder", WorkflowElementType.ODER_SAMMLER);
		Elem ende = new Elem("Ende", WorkflowElementType.ENDE);
		// The two branches of the decision meet in an OR-join, the one difference from the
		// AND-join error case below.
		kante(start, genehmigen);
		kante(genehmigen, buchen);
		kante(genehmigen, absage);
		kante(buchen, oder);
		kante(absage, oder);
		kante(oder, ende);

		WorkflowVerifier verifier = pruefe();

		assertFalse(verifier.hasErrors());
		assertFalse(verifier.isWarningUnreachableNodes());
		assertFalse(verifier.isWarningInteractiveNoText());
		assertFalse(verifier.isWarningSpecialActionProblem());
		// every way to the end runs through a step where a user acts
		assertFalse(verifier.isWarningNoUserInteraction());
	}

	@Test
	void aWayToTheEndWithoutAUserStepIsWarnedOf() {
		Elem start = new Elem("Start", WorkflowElementType.START);
		Elem genehmigen = new Elem("Genehmigen?", WorkflowElementType.ENTSCHEIDUNG);
		Elem verteiler = new Elem("Verteiler", WorkflowElementType.VERTEILER);
		Elem ende = new Elem("Ende", WorkflowElementType.ENDE);
		// Two ways to the end: through the decision, and through the distributor with no user
		// step.
		kante(start, genehmigen);
		kante(genehmigen, ende);
		kante(start, verteiler);
		kante(verteiler, ende);

		WorkflowVerifier verifier = pruefe();

		assertTrue(verifier.isWarningNoUserInteraction());
		// Only the way through the distributor is reported, node by node from start to end.
		assertEquals(List.of(start, verteiler, ende), verifier.getPathNoUserInteraction().getNodes());
	}

	@Test
	void branchesOfADecisionMeetingInAnAndJoinAreAnError() {
		Elem start = new Elem("Start", WorkflowElementType.START);
		Elem genehmigen = new Elem("Genehmigen?", WorkflowElementType.ENTSCHEIDUNG);
		Elem buchen = new Elem("Buchen", WorkflowElementType.AKTION);
		Elem absage = new Elem("Absage", WorkflowElementType.NACHRICHT_PASSIV);
		Elem und = new Elem("Und", WorkflowElementType.UND_SAMMLER);
		Elem ende = new Elem("Ende", WorkflowElementType.ENDE);
		// Same graph as the well-formed case except that the join is an AND-join.
		kante(start, genehmigen);
		kante(genehmigen, buchen);
		kante(genehmigen, absage);
		kante(buchen, und);
		kante(absage, und);
		kante(und, ende);

		WorkflowVerifier verifier = pruefe();

		assertTrue(verifier.isErrorAndJoinAfterDecision());
		assertTrue(verifier.hasErrors());
		// Both the decision and the join are named, in any order.
		assertEquals(Set.of(genehmigen, und), Set.copyOf(verifier.getDecisionAndJoinOffenders()));
		// A start-end path exists, so this error stands alone.
		assertFalse(verifier.isErrorNoStartEndPath());
	}

	@Test
	void aJoinReachedByOneBranchOnlyIsNoError() {
		Elem start = new Elem("Start", WorkflowElementType.START);
		Elem verteiler = new Elem("Verteiler", WorkflowElementType.VERTEILER);
		Elem genehmigen = new Elem("Genehmigen?", WorkflowElementType.ENTSCHEIDUNG);
		Elem buchen = new Elem("Buchen", WorkflowElementType.AKTION);
		Elem absage = new Elem("Absage", WorkflowElementType.NACHRICHT_PASSIV);
		Elem info = new Elem("Info", WorkflowElementType.NACHRICHT_PASSIV);
		Elem und = new Elem("Und", WorkflowElementType.UND_SAMMLER);
		Elem ende = new Elem("Ende", WorkflowElementType.ENDE);
		// The join gets one edge from a decision branch (buchen) and one from the distributor
		// branch (info); the decision's other branch (absage) bypasses the join to the end.
		kante(start, verteiler);
		kante(verteiler, genehmigen);
		kante(verteiler, info);
		kante(genehmigen, buchen);
		kante(genehmigen, absage);
		kante(buchen, und);
		kante(info, und);
		kante(und, ende);
		kante(absage, ende);

		WorkflowVerifier verifier = pruefe();

		assertFalse(verifier.isErrorAndJoinAfterDecision());
		assertTrue(verifier.getDecisionAndJoinOffenders().isEmpty());
	}

	@Test
	void missingWayToTheEndUnreachableElementsAndUserStepsWithoutRecipientOrTextAreReported() {
		Elem start = new Elem("Start", WorkflowElementType.START);
		Elem pruefen = new Elem("Prüfen", WorkflowElementType.AKTION);
		Elem info = new Elem("Info", WorkflowElementType.NACHRICHT_AKTIV);
		Elem ende = new Elem("Ende", WorkflowElementType.ENDE);
		Elem verteiler = new Elem("Verteiler", WorkflowElementType.VERTEILER);
		// Only two edges: start leads to pruefen, info to ende; nothing connects start to ende.
		kante(start, pruefen);
		kante(info, ende);
		pruefen.empfaenger = false;
		info.meldeText = null;
		// no recipients or text are needed where no user acts
		verteiler.empfaenger = false;
		verteiler.meldeText = null;

		WorkflowVerifier verifier = pruefe();

		assertTrue(verifier.isErrorNoStartEndPath());
		assertTrue(verifier.isErrorInteractiveNoRecipients());
		assertEquals(List.of(pruefen), verifier.getElementsInteractiveNoRecipients());
		assertTrue(verifier.isWarningInteractiveNoText());
		assertEquals(List.of(info), verifier.getElementsInteractiveNoText());
		assertTrue(verifier.isWarningUnreachableNodes());
		// Reachability counts from start: info, ende and verteiler have no way in from it, while
		// pruefen does.
		assertEquals(Set.of(info, ende, verteiler), Set.copyOf(verifier.getUnreachableElements()));
		assertTrue(verifier.hasErrors());
	}

	@Test
	void aHolidayDecisionNeedsExactlyOnePositiveAndOneNegativeSuccessor() {
		// A subtype carrying the holiday constant; its name is what the messages quote in bold.
		WorkflowElementSubtype urlaubsentscheidung = new WorkflowElementSubtype() {
			@Override
			public long getJavaConstant() {
				return WorkflowElementSubtype.DECISION_HOLIDAY;
			}

			@Override
			public String getName() {
				return "Urlaubsentscheidung";
			}

			@Override
			public WorkflowElementType getWorkflowElementType() {
				return typ(WorkflowElementType.ENTSCHEIDUNG);
			}
		};
		Elem antrag = new Elem("Antrag", WorkflowElementType.AKTION);
		Elem entscheidung = new Elem("Urlaub genehmigen?", WorkflowElementType.ENTSCHEIDUNG);
		Elem genehmigt = new Elem("Genehmigt", WorkflowElementType.NACHRICHT_PASSIV);
		Elem abgelehnt = new Elem("Abgelehnt", WorkflowElementType.NACHRICHT_PASSIV);
		entscheidung.untertyp = urlaubsentscheidung;
		kante(antrag, entscheidung);
		// One predecessor, one positive and one negative successor: every count is right.
		new Kante(entscheidung, genehmigt, true);
		Kante nein = new Kante(entscheidung, abgelehnt, false);

		// Null means no messages at all.
		assertNull(WorkflowElementVerifier.checkSpecialAction(entscheidung, translator));
		// an element without an action type has no such rule
		assertNull(WorkflowElementVerifier.checkSpecialAction(antrag, translator));

		// the negative edge made neutral
		kanten.remove(nein);
		// Now positive 1, negative 0, neutral 1: only the two wrong counts are reported, while the
		// right positive and total counts give no message.
		new Kante(entscheidung, abgelehnt, null);
		assertEquals(List.of(
				"Elemente des Aktionstyps <strong>Urlaubsentscheidung</strong> sollten genau 1 negativen Nachfolger haben. Dieses Element hat 0.",
				"Elemente des Aktionstyps <strong>Urlaubsentscheidung</strong> sollten genau 0 neutrale Nachfolger haben. Dieses Element hat 1."),
				WorkflowElementVerifier.checkSpecialAction(entscheidung, translator));

		// a third way out, and no way in
		kanten.removeIf(k -> k.nach == entscheidung);
		// Counts now: predecessors 0 after the edge from antrag was removed, successors 3
		// (genehmigt and Rückfrage positive, abgelehnt neutral), positive 2, negative 0, neutral
		// 1; the messages follow in that order.
		new Kante(entscheidung, new Elem("Rückfrage", WorkflowElementType.AKTION), true);
		assertEquals(List.of(
				"Elemente des Aktionstyps <strong>Urlaubsentscheidung</strong> sollten mindestens 1  Vorgänger haben. Dieses Element hat 0.",
				"Elemente des Aktionstyps <strong>Urlaubsentscheidung</strong> sollten genau 2  Nachfolger haben. Dieses Element hat 3.",
				"Elemente des Aktionstyps <strong>Urlaubsentscheidung</strong> sollten genau 1 positiven Nachfolger haben. Dieses Element hat 2.",
				"Elemente des Aktionstyps <strong>Urlaubsentscheidung</strong> sollten genau 1 negativen Nachfolger haben. Dieses Element hat 0.",
				"Elemente des Aktionstyps <strong>Urlaubsentscheidung</strong> sollten genau 0 neutrale Nachfolger haben. Dieses Element hat 1."),
				WorkflowElementVerifier.checkSpecialAction(entscheidung, translator));

		// The whole-workflow check collects the same problem as a warning keyed by element;
		// entscheidung is the only key, though Rückfrage and the others are in the graph too.
		WorkflowVerifier verifier = pruefe();
		assertTrue(verifier.isWarningSpecialActionProblem());
		assertEquals(Set.of(entscheidung), verifier.getElementsSubTypeWarnings().keySet());
	}
}
