package de.belnevex.emps.server.dataModel.workflow.engine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.graph.GraphHelper;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.base.util.graph.GraphPath;
import de.belnevex.base.util.graph.algorithms.BreadthFirstSearch;
import de.belnevex.base.util.graph.algorithms.Dijkstra;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Diese Klasse dient der Analyse einer Workflow-Instanz und liefert
 * Erkenntnisse über Fehler, Warnungen und Ungereimtheiten.
 */
public class WorkflowVerifier {

/** Error: Es gibt keinen Pfad vom Start zum Ende. */
public static int ERROR_NO_START_END_PATH = 0;

/** Error: Von einer Verzweigung aus führen mehrere Zweige in denselben AND-Join. */
public static int ERROR_AND_JOIN_AFTER_DECISION = 1;

/** Error: Wenn ein Element vorhanden ist, welches interaktiv ist, für das aber keine Empfänger angegeben sind. */
public static int ERROR_INTERACTIVE_NO_RECIPIENT = 2;

/** Warning: Es gibt einen Pfad ohne Benutzerinteraktion in diesem Workflow. */
public static int WARNING_NO_USER_INTERACTION = 3;

/** Warning: Es existieren Knoten, die von Start nicht erreicht werden. */
public static int WARNING_UNREACHABLE_NODES = 4;

/** Warning: Es existieren interaktive Elemente ohne MeldeText. */
public static int WARNING_INTERACTIVE_NO_TEXT = 5;

/** Warning: Es existieren Elemente, die einen Aktionstyp besitzen, dessen Spezifikation nicht mit der aktuellen Anzahl an Vorgänger/Nachfolgerknoten übereinstimmt. */
public static int WARNING_SPECIAL_ACTION_PROBLEM = 6;

/** Der Workflow, der geprueft werden soll. */
protected Workflow workflow;

/** Ein boolsches Array fuer das Vorhandensein von Fehlern. */
private final boolean[] errors;

/** Alle Elemente, die nicht vom Start ausgehend erreicht werden. */
private List<WorkflowElement> unreachableElements;

/** Die Menge an Elementen, die eine Entscheidung/AND-Join Problematik besitzen. */
private Collection<WorkflowElement> decisionJoinOffenders;

/** Pfad, der keine Benutzerinteraktion anbietet. */
private GraphPath<WorkflowElement> pathNoUserInteraction;

/** Der Dataserver. */
private final DataServer dataserver;

/** Zuständig für die spezielle Analyse von Verhaltensstrukturen von Elementen. */
private final WorkflowElementVerifier elementsWv;

/**
 * Konstruktor
 * @param workflow Der Workflow, der geprueft werden soll.
 * @param dataServer Der Dataserver.
 * @param translator Ein Uebersetzer.
 */
public WorkflowVerifier(final Workflow workflow, DataServer dataServer, Translator translator) {
	this.workflow = workflow;
	this.dataserver = dataServer;
	this.elementsWv = new WorkflowElementVerifier(this, translator);

	// One slot per ERROR_/WARNING_ index constant 0..6. A new constant needs a larger array, or
	// the assignment in verify() throws ArrayIndexOutOfBoundsException.
	this.errors = new boolean[7];

	// Every check runs immediately, so the getters hold results once the constructor returns. The
	// fields read by the getters are set only by verify().
	verify();
}

/**
 * Ueberprueft einen Workflow, indem er in Einzelteile aufgespalten wird.
 * Diese Einzelteile werden unabhaengig betrachtet und ihre Erfuellung/Nicht-Erfuellung festgehalten.
 */
public void verify() {

	/** Fehlersuche */
	this.errors[ERROR_NO_START_END_PATH] = checkStartEndPathError();
	// The checks are independent. Each reads only the workflow and fills its own result field, so
	// their order does not affect the outcome.
	this.errors[ERROR_AND_JOIN_AFTER_DECISION] = checkJoinAfterDecisionError();
	// This and the two other element checks append to lists that persist across calls. Calling
	// verify() again duplicates their entries, while the other checks rebuild their collections.
	this.errors[ERROR_INTERACTIVE_NO_RECIPIENT] = this.elementsWv.checkIntetactiveNoRecipients();

	/** Warning: Es gibt einen Pfad vom Start zum Ende ohne Benutzerinteraktion. */
	this.errors[WARNING_NO_USER_INTERACTION] = checkUserInteractionWarning();

	/** Warning: Es gibt Knoten, die nicht vom Start erreichbar sind. */
	this.errors[WARNING_UNREACHABLE_NODES] = checkNodesUnreachableWarning();

	/** Warning: Es gibt Benutzerinteraktion ohne MeldeText. */
	this.errors[WARNING_INTERACTIVE_NO_TEXT] = this.elementsWv.checkInteractiveNoText();

	/** Warning: Es gibt Elemente, die einen Aktionstyp haben, der Vorgänger/Nachfolger spezifiziert, die nicht erfüllt sind. */
	this.errors[WARNING_SPECIAL_ACTION_PROBLEM] = this.elementsWv.checkSpecialActions();

}

/**
 * Prueft WARNING_UNREACHABLE_NODES.
 * Es gibt Knoten, die nicht erreichbar sind.
 * @return true, wenn es zutrifft.
 */
private boolean checkNodesUnreachableWarning() {
	this.unreachableElements = new LinkedList<WorkflowElement>();

	// Reachability counts only from the start element. Any node the search does not visit,
	// including the end element, is reported as unreachable.
	BreadthFirstSearch bfs = new BreadthFirstSearch(this.workflow, this.workflow.getStartElement());
	List<GraphNode> traversedNodes = bfs.getVisitedNodes();
	for (GraphNode node : this.workflow.getNodes()) {
		if (!traversedNodes.contains(node)) {
			this.unreachableElements.add((WorkflowElement) node);
		}
	}
	return !this.unreachableElements.isEmpty();
}

/**
 * Liefert die Elemente dieses Workflows, die vom Start aus nicht erreichbar sind.
 * @return Liste mit unerreichbaren Elementen.
 */
public List<WorkflowElement> getUnreachableElements() {
	return this.unreachableElements;
}

/**
 * Prueft WARNING_NO_USER_INTERACTION.
 * Es existiert ein Pfad, der keine Benutzerinteraktion anbietet.
 * @return true, wenn es zutrifft.
 */
private boolean checkUserInteractionWarning() {
	Dijkstra<WorkflowElement> dijkstra = new Dijkstra<WorkflowElement>(this.workflow, this.workflow.getStartElement(), this.workflow.getEndElement());

	int dist = dijkstra.getDistance();

	/* Pfad befragen, um wirklich alles zu erfassen.*/
	GraphPath<WorkflowElement> path = dijkstra.getShortestPath(); // Problem, der kuerzeste Pfad muss nicht der mit den wenigsten Knoten sein
	// -1 when no path exists. Then numNodes-1 is -2, which cannot equal a distance, so no warning
	// is raised.
	int numNodes = (path != null) ? path.size() : -1;

	/* Für jedes Element muss sich ein über eine Kante erreichen lassen:
	 * dist: #Knoten = (n) und #Kanten = (n-1)
	 * */
	if (numNodes-1 == dist) {
		this.pathNoUserInteraction = path;
		return true;
	}
	return false;
}

/**
 * Der Pfad, wenn WARNING_NO_USER_INTERACTION true ist.
 * @return Pfad oder null.
 */
public GraphPath<WorkflowElement> getPathNoUserInteraction() {
	return this.pathNoUserInteraction;
}

/**
 * Testet auf Erreichbarkeit eines Elements n2 von n1 aus.
 * @param n1 Elem vorn.
 * @param n2 Elem hinten.
 * @return true, wenn ein Pfad zwischen n1 und n2 besteht.
 */
private boolean pathExists(GraphNode n1, GraphNode n2) {
	return GraphHelper.isPathBetween(this.workflow, n1, n2);
}

/**
 * Prueft ERROR_AND_JOIN_AFTER_DECISION.
 * Wenn eine Struktur vorhanden ist, in der von mehreren Zweigen einer
 * Entscheidung aus derselbe AND-Join erreichbar ist, so wird dieses Verhalten
 * als ERROR-Fall gemeldet.
 * @return true, wenn es zutrifft
 */
private boolean checkJoinAfterDecisionError() {
	this.decisionJoinOffenders = new HashSet<WorkflowElement>();
	boolean foundError = false;

	// Element types are looked up by fixed java constant values on the data server. One is used
	// for decisions, the other for AND-joins.
	WorkflowElementType typeDecision = this.dataserver.getObjectsByJavaConstant(WorkflowElementType.class, WorkflowElementType.ENTSCHEIDUNG);
	WorkflowElementType typeAndJoin = this.dataserver.getObjectsByJavaConstant(WorkflowElementType.class, WorkflowElementType.UND_SAMMLER);

	// ES GEHT NUR WENN ALLE OPTIONEN PFADE HABEN ALSO DIE KEINE SACKGASSEN

	List<WorkflowElement> allDecisions = this.workflow.getElementsByType(typeDecision);
	List<WorkflowElement> allAndJoin = this.workflow.getElementsByType(typeAndJoin);

	for (WorkflowElement decision : allDecisions) {
		for (WorkflowElement andJoin : allAndJoin) {
			boolean pathFound = false;
			// The error is recorded only from the second successor of a decision that reaches the
			// same AND-join. A single branch leading to the join is allowed.
			for (WorkflowElement option : this.workflow.getSucessors(decision)) {
				if (GraphHelper.isPathBetween(this.workflow, option, andJoin)) {
					if (pathFound) {
						foundError = true;
						// Both the decision and the join are recorded. The set removes duplicates
						// when several branch pairs hit the same pair.
						this.decisionJoinOffenders.add(decision);
						this.decisionJoinOffenders.add(andJoin);
					} else {
						pathFound = true;
					}
				}
			}
		}
	}

	return foundError;
}

/**
 * Die Menge an gefundenen Entscheidungen und AND-Joins, die ERROR_AND_JOIN_AFTER_DECISION verursachen.
 * @return Collection von Elementen.
 */
public Collection<WorkflowElement> getDecisionAndJoinOffenders() {
	return this.decisionJoinOffenders;
}

/**
 * Liefert eine Liste von Elementen, die Benutzerinteraktion anbieten, aber ohne Mitarbeiterangabe.
 * @return Liste mit Elementen.
 */
public List<WorkflowElement> getElementsInteractiveNoRecipients() {
	return this.elementsWv.getElementsInteractiveNoRecipients();
}

/**
 * Liefert eine Liste von Elementen, die Benutzerinteraktion anbieten, aber ohne MeldeText.
 * @return Liste mit Elementen.
 */
public List<WorkflowElement> getElementsInteractiveNoText() {
	return this.elementsWv.getElementsInteractiveNoText();
}

/**
 * Liefert je Element die Meldungen zu Abweichungen von dessen Aktionstyp.
 * @return Map von Elementen auf Meldungen.
 */
public Map<WorkflowElement, List<String>> getElementsSubTypeWarnings() {
	return this.elementsWv.getElementSubtypeWarnings();
}

/**
 * Prueft auf ERROR_NO_START_END_PATH.
 * Es besteht kein Pfad vom Workflow Start zum Ende.
 * @return true, wenn es der Fall ist.
 */
private boolean checkStartEndPathError() {
	Dijkstra<WorkflowElement> dijkstra = new Dijkstra<WorkflowElement>(this.workflow, this.workflow.getStartElement(), this.workflow.getEndElement());
	GraphPath<WorkflowElement> path = dijkstra.getShortestPath();
	// An empty path is treated the same as no path.
	if (path == null || path.isEmpty()) {
		return true;
	}
	return false;
}

/**
 * Liefert ein boolsches Array mit Informationen über gefundene Fehler, Warnungen, etc.
 * @return A boolean vector.
 */
public boolean[] getErrors() {
	return this.errors;
}

/**
 * Positivmerkmal <br>
 * Ja, es gibt keinen Pfad von Workflow Start zum Ende.
 * @return true , wenn es keinen Pfad gibt.
 */
public boolean isErrorNoStartEndPath() {
	return this.errors[ERROR_NO_START_END_PATH];
}

/**
 * Positivmerkmal <br>
 * Ja, Und/Join hinter Entscheidungen vorhanden
 * @return true, wenn das der Fall ist.
 */
public boolean isErrorAndJoinAfterDecision() {
	return this.errors[ERROR_AND_JOIN_AFTER_DECISION];
}

/**
 * Positivmerkmal <br>
 * Interaktive Elemente sind ohne Empfänger.
 * @return true, wenn das der Fall ist.
 */
public boolean isErrorInteractiveNoRecipients() {
	return this.errors[ERROR_INTERACTIVE_NO_RECIPIENT];
}

/**
 * Positivmerkmal <br>
 * Es gibt einen Pfad ohne Benutzerinteraktion in diesem Workflow.
 * @return true, wenn es von Start nach Ende einen Pfad ohne Benutzerinteraktion gibt
 */
public boolean isWarningNoUserInteraction() {
	return this.errors[WARNING_NO_USER_INTERACTION];
}

/**
 * Positivmerkmal <br>
 * Es existieren Knoten, die vom Workflowstart nicht erreichbar sind.
 * @return true, wenn Knoten vom Start nicht erreichbar sind.
 */
public boolean isWarningUnreachableNodes() {
	return this.errors[WARNING_UNREACHABLE_NODES];
}

/**
 * Positivmerkmal <br>
 * Es existieren interaktive Elemente, die keinen MeldeText haben.
 * @return true, wenn solche Elemente existieren.
 */
public boolean isWarningInteractiveNoText() {
	return this.errors[WARNING_INTERACTIVE_NO_TEXT];
}

/**
 * Positivmerkmal <br>
 * Es existieren Aktionen, bei der eine Diskrepanz zwischen dem Aktionstyp und der aktuellen Anzahl
 * der Vor/Nachfolgerknoten besteht.
 * @return true, wenn Aktionen einen konträren Aktionstyp besitzen.
 */
public boolean isWarningSpecialActionProblem() {
	return this.errors[WARNING_SPECIAL_ACTION_PROBLEM];
}

/**
 * Strukturfehler bei dem Workflow existieren (Workfloweigenschaften sind nicht erfuellt)
 * und behindern evtl. die Benutzerumgebung.
 * @return true, wenn solche Fehler vorliegen.
 */
public boolean hasWarnings() {
	// Only indices 3 to 6 are warnings. Indices 0 to 2 are checked in hasErrors, so each flag is
	// counted in exactly one of the two.
	return this.errors[WARNING_NO_USER_INTERACTION] ||
		this.errors[WARNING_UNREACHABLE_NODES] ||
		this.errors[WARNING_INTERACTIVE_NO_TEXT] ||
		this.errors[WARNING_SPECIAL_ACTION_PROBLEM];
}

/**
 * Architekturfehler bei dem Workflow existieren (Workfloweigenschaften sind nicht erfuellt)
 * und behindern evtl. die korrekte Ausfuehrung des Workflows.
 * @return true, wenn solche Fehler vorliegen.
 */
public boolean hasErrors() {
	return this.errors[ERROR_AND_JOIN_AFTER_DECISION] ||
		this.errors[ERROR_NO_START_END_PATH] ||
		this.errors[ERROR_INTERACTIVE_NO_RECIPIENT]
	;
}

}
