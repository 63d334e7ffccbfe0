/*
 * Checks the leave decision handler with leaves, workflows and steps held in memory. Every lookup
 * of a workflow type by number, whether through the data server or through the leave, goes through
 * workflowTyp, so the handler and the test meet on one WorkflowType object per number. Each leave
 * keeps its states in a map that setDataElement writes into, so the getters read back what the
 * handler set. The absence's workflows name a person's workflow as their parent, and each step
 * records who closed it, which ways out were chosen and whether its message was done.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub.StornoZustand;
import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import org.junit.jupiter.api.Test;

/**
 * The decision on a leave request or on the cancellation of leave (AbwesenheitEntscheidenHandler,
 * behind Urlaub.beantragteAbwesenheitGenehmigen/-Ablehnen and beantragteStornierungGenehmigen/
 * -Ablehnen): approving a requested leave approves it, approving a planned one acknowledges it,
 * rejecting rejects it; the cancellation state becomes approved or rejected; and the absence's
 * active workflows of the matching type go on: their active decision steps choose the positive
 * (on approval) or negative (on rejection) ways out, ways out without sign are chosen either way,
 * every active step is closed by the deciding person and its messages are done. The workflows are
 * held in fields here.
 */
class AbwesenheitEntscheidenHandlerTest {

	/**
	 * Step kinds for Schritt: only ENTSCHEIDUNG makes getType().isEntscheidung() true, and any
	 * other value, such as AKTION, makes a plain step.
	 */
	private static final int ENTSCHEIDUNG = 1;
	private static final int AKTION = 2;
	/**
	 * Shared counter that gives workflow types and workflows distinct ids; the first id handed out
	 * is 1.
	 */
	private static final AtomicLong IDS = new AtomicLong();

	/**
	 * One type object per number, made on first request and kept, because workflowsDerPerson is
	 * keyed by the very object the handler will later look up.
	 */
	private final Map<Integer, WorkflowType> workflowTypen = new HashMap<>();
	private final Map<WorkflowType, Workflow> workflowsDerPerson = new HashMap<>();
	/**
	 * Every leave built in a test returns this same list as its workflows; the last test clears it
	 * to start over.
	 */
	private final List<Workflow> workflowsDerAbwesenheit = new ArrayList<>();

	private final Person entscheider = new Person();

	private final Person antragsteller = new Person() {
		@Override
		public Workflow getWorkflow(WorkflowType workflowType) {
			return workflowsDerPerson.get(workflowType);
		}
	};

	/**
	 * The assertSame fails the test if anything other than a workflow type is requested.
	 * computeIfAbsent makes repeated requests return the same object: the test's
	 * workflowTyp(WorkflowType.class, 1) and the handler's lookup of number 1 both get the
	 * instance that keys antragsWorkflow.
	 */
	private <T extends PersistentEMPSObject> T workflowTyp(Class<T> type, int javaConstant) {
		assertSame(WorkflowType.class, type);
		return type.cast(workflowTypen.computeIfAbsent(javaConstant, c -> new WorkflowType() {
			final long id = IDS.incrementAndGet();

			@Override
			public long getId() {
				return id;
			}
		}));
	}

	/**
	 * Runs without a database; its lookups by number answer from the same map as the leave's
	 * lookups.
	 */
	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant) {
			return workflowTyp(type, javaConstant);
		}
	};

	private final AbwesenheitEntscheidenHandler handler = new AbwesenheitEntscheidenHandler(dataServer);

	/** A leave whose stored states are held in a map. */
	private Urlaub urlaub(Zustand zustand, StornoZustand storno) {
		// Holds the states as enum names under "zustand" and "storno_zustand". Because
		// setDataElement puts any key here, a handler that writes "zustand" changes what
		// getZustand returns.
		Map<String, Object> daten = new HashMap<>();
		daten.put("zustand", zustand.name());
		daten.put("storno_zustand", storno.name());
		// The leave's absence type answers with the constant URLAUB.
		AbwesenheitsartAnTag urlaubsArt = new AbwesenheitsartAnTag() {
			@Override
			public Integer getJavaConstant() {
				return IAbwesenheitsartAnTag.URLAUB;
			}
		};
		return new Urlaub() {
			@Override
			public Person getPerson_2() {
				return antragsteller;
			}

			@Override
			public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
				return urlaubsArt;
			}

			@Override
			public String getZustand() {
				return (String) daten.get("zustand");
			}

			@Override
			public String getStornoZustand() {
				return (String) daten.get("storno_zustand");
			}

			@Override
			public void setDataElement(String key, Object value, boolean isLink) {
				daten.put(key, value);
			}

			@Override
			public List<Workflow> getWorkflow() {
				return workflowsDerAbwesenheit;
			}

			// The leave answers lookups by number from the same map as the data server, so both
			// paths give one type object per number.
			@Override
			public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant) {
				return workflowTyp(type, javaConstant);
			}
		};
	}

	/**
	 * Records that the handler marked its action as done.
	 */
	private static class Nachricht extends Meldung {
		boolean erledigt;

		@Override
		public void setMeldeAktionErledigt() {
			erledigt = true;
		}
	}

	private static class Ausgang extends WorkflowEdge {
		/**
		 * A null sign marks a way out that is to be chosen on approval and on rejection alike.
		 */
		final Boolean positiv;
		boolean gewaehlt;

		Ausgang(Boolean positiv) {
			this.positiv = positiv;
		}

		@Override
		public Boolean getIsPositiv() {
			return positiv;
		}

		@Override
		public void setIsChosen(boolean isChosen) {
			gewaehlt = isChosen;
		}
	}

	private static class Schritt extends WorkflowElement {
		final int typ;
		final boolean aktiv;
		final List<WorkflowEdge> ausgaenge;
		final Nachricht nachricht = new Nachricht();
		Person abgeschlossenVon;

		Schritt(int typ, boolean aktiv, WorkflowEdge... ausgaenge) {
			this.typ = typ;
			this.aktiv = aktiv;
			this.ausgaenge = List.of(ausgaenge);
		}

		@Override
		public WorkflowElementStatus getStatus() {
			// The status is built anew on each call but always reports the activity fixed in the
			// constructor.
			boolean istAktiv = aktiv;
			return new WorkflowElementStatus() {
				@Override
				public boolean isAktiv() {
					return istAktiv;
				}
			};
		}

		@Override
		public WorkflowElementType getType() {
			// Any kind other than ENTSCHEIDUNG is not a decision step; such a step, like the
			// AKTION one, has no ways out but is still closed.
			boolean istEntscheidung = typ == ENTSCHEIDUNG;
			return new WorkflowElementType() {
				@Override
				public boolean isEntscheidung() {
					return istEntscheidung;
				}
			};
		}

		@Override
		public List<WorkflowEdge> getOutgoingEdges() {
			return ausgaenge;
		}

		@Override
		public void setAbgeschlossen(Person person) {
			abgeschlossenVon = person;
		}

		@Override
		public List<Meldung> getMeldungen() {
			// Always the same Nachricht, so the test can read whether the handler marked it done.
			return List.of(nachricht);
		}
	}

	/** A workflow of the person. */
	private static Workflow workflowDerPerson() {
		// Carries only an id; it counts only as the parent object of the absence's workflows and
		// as a value in workflowsDerPerson.
		long id = IDS.incrementAndGet();
		return new Workflow() {
			@Override
			public long getId() {
				return id;
			}
		};
	}

	/** A workflow of the absence below the given parent, with the given steps. */
	private void workflow(Workflow parent, boolean aktiv, Schritt... schritte) {
		// Adds to the absence's workflow list. The parent ties it to a person's workflow, and
		// aktiv false makes it a finished workflow.
		long id = IDS.incrementAndGet();
		workflowsDerAbwesenheit.add(new Workflow() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public Workflow getParent() {
				return parent;
			}

			@Override
			public WorkflowStatus getStatus() {
				return new WorkflowStatus() {
					@Override
					public boolean isAktiv() {
						return aktiv;
					}
				};
			}

			@Override
			public List<WorkflowElement> getElements() {
				return List.of(schritte);
			}
		});
	}

	@Test
	void approvingARequestApprovesItApprovingAPlannedLeaveAcknowledgesItRejectingRejects() {
		// BEANTRAGT approved becomes GENEHMIGT, GEPLANT approved becomes ZURKENNTNIS, and GEPLANT
		// rejected becomes ABGELEHNT.
		Urlaub beantragt = urlaub(Zustand.BEANTRAGT, StornoZustand.KEIN);
		handler.beantragteAbwesenheitEntscheiden(entscheider, beantragt, true);
		assertEquals(Zustand.GENEHMIGT, beantragt.getZustandEnum());

		Urlaub geplant = urlaub(Zustand.GEPLANT, StornoZustand.KEIN);
		handler.beantragteAbwesenheitEntscheiden(entscheider, geplant, true);
		assertEquals(Zustand.ZURKENNTNIS, geplant.getZustandEnum());

		Urlaub abgelehnt = urlaub(Zustand.GEPLANT, StornoZustand.KEIN);
		handler.beantragteAbwesenheitEntscheiden(entscheider, abgelehnt, false);
		assertEquals(Zustand.ABGELEHNT, abgelehnt.getZustandEnum());

		// Approving a cancellation sets only the cancellation state; the leave state stays
		// GENEHMIGT, as the next assertion checks.
		Urlaub storno = urlaub(Zustand.GENEHMIGT, StornoZustand.BEANTRAGT);
		handler.beantragteStornierungEntscheiden(entscheider, storno, true);
		assertEquals(StornoZustand.GENEHMIGT, storno.getStornoZustandEnum());
		assertEquals(Zustand.GENEHMIGT, storno.getZustandEnum());

		Urlaub stornoAbgelehnt = urlaub(Zustand.GENEHMIGT, StornoZustand.BEANTRAGT);
		handler.beantragteStornierungEntscheiden(entscheider, stornoAbgelehnt, false);
		assertEquals(StornoZustand.ABGELEHNT, stornoAbgelehnt.getStornoZustandEnum());
	}

	@Test
	void approvalTakesThePositiveWayOutOfTheActiveWorkflowOfTheRequestAndClosesItsActiveSteps() {
		// the leave request workflow of the person (type 1) and another one
		Workflow antragsWorkflow = workflowDerPerson();
		Workflow andererWorkflow = workflowDerPerson();
		// Only number 1 gets a person's workflow; andererWorkflow is never put in the map, so the
		// absence workflow below it does not match the request's type.
		workflowsDerPerson.put(workflowTyp(WorkflowType.class, 1), antragsWorkflow);

		Ausgang ja = new Ausgang(true);
		Ausgang nein = new Ausgang(false);
		Ausgang immer = new Ausgang(null);
		Schritt entscheidung = new Schritt(ENTSCHEIDUNG, true, ja, nein, immer);
		Schritt aktion = new Schritt(AKTION, true);
		Ausgang spaeter = new Ausgang(true);
		Schritt wartend = new Schritt(ENTSCHEIDUNG, false, spaeter);
		// One active decision with three ways out, one active plain step and one inactive
		// decision, all in the active workflow of the request.
		workflow(antragsWorkflow, true, entscheidung, aktion, wartend);

		Ausgang fremd = new Ausgang(true);
		Schritt fremderSchritt = new Schritt(ENTSCHEIDUNG, true, fremd);
		workflow(andererWorkflow, true, fremderSchritt);
		Schritt beendeterSchritt = new Schritt(ENTSCHEIDUNG, true, new Ausgang(true));
		// Same parent as the request's workflow but inactive, so its step is left alone despite
		// being active.
		workflow(antragsWorkflow, false, beendeterSchritt);

		handler.beantragteAbwesenheitEntscheiden(entscheider, urlaub(Zustand.BEANTRAGT, StornoZustand.KEIN), true);

		// On approval the positive and the unsigned ways out are chosen and the negative one is
		// not.
		assertTrue(ja.gewaehlt);
		assertFalse(nein.gewaehlt);
		assertTrue(immer.gewaehlt);
		assertSame(entscheider, entscheidung.abgeschlossenVon);
		assertSame(entscheider, aktion.abgeschlossenVon);
		assertTrue(entscheidung.nachricht.erledigt);
		assertTrue(aktion.nachricht.erledigt);

		// a waiting step, a workflow of another type and a finished workflow stay as they are
		assertFalse(spaeter.gewaehlt);
		assertNull(wartend.abgeschlossenVon);
		assertFalse(wartend.nachricht.erledigt);
		assertFalse(fremd.gewaehlt);
		assertNull(fremderSchritt.abgeschlossenVon);
		assertNull(beendeterSchritt.abgeschlossenVon);
	}

	@Test
	void rejectingACancellationTakesTheNegativeWayOutOfTheCancellationWorkflow() {
		// the cancellation workflow of the person is of type 2
		Workflow stornoWorkflow = workflowDerPerson();
		// Number 2 ties the cancellation workflow of the person to the cancellation decision.
		workflowsDerPerson.put(workflowTyp(WorkflowType.class, 2), stornoWorkflow);
		Ausgang ja = new Ausgang(true);
		Ausgang nein = new Ausgang(false);
		Ausgang immer = new Ausgang(null);
		Schritt entscheidung = new Schritt(ENTSCHEIDUNG, true, ja, nein, immer);
		workflow(stornoWorkflow, true, entscheidung);

		handler.beantragteStornierungEntscheiden(entscheider, urlaub(Zustand.GENEHMIGT, StornoZustand.BEANTRAGT), false);

		// On rejection the negative and the unsigned ways out are chosen and the positive one is
		// not.
		assertFalse(ja.gewaehlt);
		assertTrue(nein.gewaehlt);
		assertTrue(immer.gewaehlt);
		assertSame(entscheider, entscheidung.abgeschlossenVon);
		assertTrue(entscheidung.nachricht.erledigt);

		// a cancellation that was not requested moves no workflow
		Schritt nochOffen = new Schritt(ENTSCHEIDUNG, true, new Ausgang(true));
		// Removes the workflow handled above so that only nochOffen is there. With
		// StornoZustand.KEIN the decision moves no workflow, so nochOffen stays unclosed.
		workflowsDerAbwesenheit.clear();
		workflow(stornoWorkflow, true, nochOffen);
		handler.beantragteStornierungEntscheiden(entscheider, urlaub(Zustand.GENEHMIGT, StornoZustand.KEIN), true);
		assertNull(nochOffen.abgeschlossenVon);
	}
}
