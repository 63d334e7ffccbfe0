/*
 * Persistent node of a workflow graph. Each element has a type, subtype, status, position and
 * texts. WorkflowEdge rows link it to other elements, and the link tables
 * XWorkflowElementPersonRolle and XWorkflowElementObject attach recipients and reference objects.
 * Creation, deletion and removal invalidate the owning workflow's adjacency matrix and clear the
 * cached reference-object list, so graph and caches follow the rows. Status changes go through
 * setStatus, which stamps dates and notifies the data server, and completing an element via
 * setAbgeschlossen also runs its stored Groovy script. Server-only methods forward themselves with
 * executeOnServer when called on a client.
 */
package de.belnevex.emps.server.dataModel.workflow;

import com.google.common.base.Stopwatch;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.graph.EmpsGraph;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.beans.WorkflowElementBean;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.PlatzhalterErsetzerManager;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionWorkflowAamNachrichtAnPersonen;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.workflow.javacode.WorkflowElementVariables;
import de.belnevex.emps.server.dataModel.workflow.tasklisthandler.TaskListHandler;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.codehaus.groovy.control.CompilationFailedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements GraphNode so the element sits in its Workflow's EmpsGraph, and Meldequelle so Meldung
 * rows can name it as their source, which getMeldungen and getWorkflowElementFromMeldung rely on.
 */
public class WorkflowElement extends WorkflowElementBean
		implements GraphNode, Meldequelle {

	public static final Logger LOG = LoggerFactory.getLogger(WorkflowElement.class);
	/**
	 * Free-text type under which the subject (as name) and body (as description) of the 'message
	 * to persons' action are stored per language; all four getters and setters of that action use
	 * it.
	 */
	private static FreieTexte.FreieTexteTyp NACHRICHT_AN_PERSONEN_FREIE_TEXTE_TYP = FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;

	/**
	 * Status objects looked up by Java constant on first use and then reused by this instance, so
	 * the data server is asked at most once per instance unless a lookup returns null.
	 */
	private WorkflowElementStatus elementStatusAbgeschlossen;
	private WorkflowElementStatus elementStatusAktiv;
	/**
	 * Subtypes allowed for this element, computed on the first getPossibleSubTypes call and kept
	 * for the lifetime of the instance; nothing in this class resets it.
	 */
	private List<WorkflowElementSubtype> possibleSubTypes;
	/**
	 * Cached targets of this element's XWorkflowElementObject links, filled by
	 * getAllReferenceObjects on the server and set to null on create, delete, removeFromSystem,
	 * addReferenceObject and setNachrichtAnPersonenAdressaten so the next read rebuilds it.
	 */
	private ArrayList<PersistentEMPSObject> referenceObjects;

	/**
	 * Returns the data server of this object's store and the owning workflow as the objects to
	 * notify of creation; the workflow must already be set by then, otherwise the list holds null.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()),
				getWorkflow());
	}

	/**
	 * What needs to be done uppon a WfElement's creation
	 */
	@Override
	protected void fireObjectCreate() {
		// The super call runs first; after it, the new node means the workflow's cached adjacency
		// matrix no longer matches the graph, and any cached reference-object list is dropped.
		super.fireObjectCreate();

		// workflow adjacency matrix invalid
		getWorkflow().invalidateAdjacencyMatrix();

		// reset reference objects
		this.referenceObjects = null;
	}

	@Override
	public void delete() {
		// The workflow is read before super.delete() so onDelete still receives it; onDelete
		// tolerates null and skips a workflow that is itself already deleted.
		Workflow wf = getWorkflow();

		super.delete();

		// alles was wir sonst noch tun müssen
		onDelete(wf);
	}

	/**
	 * Shared cleanup for delete and removeFromSystem; it takes the workflow as a parameter because
	 * both callers read it before the element row goes away.
	 */
	private void onDelete(Workflow oldWorkflow) {
		// workflow adjacency matrix invalid
		if (oldWorkflow != null && !oldWorkflow.isDeleted()) {
			oldWorkflow.invalidateAdjacencyMatrix();
		}

		// reset reference objects
		this.referenceObjects = null;
	}

	/**
	 * Ein kleiner Wrapper um die generische, vererbte setter-Methode.
	 * 
	 * @param newWorkflow
	 */
	public void setWorkflow(Workflow newWorkflow) {
		super.setWorkflowId(newWorkflow);
	}

	/**
	 * Ein kleiner Wrapper um die generische, vererbte getter-Methode.
	 */
	public Workflow getWorkflow() {
		return (Workflow) super.getWorkflowId();
	}

	/**
	 * Ein kleiner Wrapper um die generische, vererbte getter-Methode. Liefert
	 * den Subtyp dieses WorkflowElements.
	 */
	public WorkflowElementSubtype getSubtype() {
		return (WorkflowElementSubtype) super.getAWorkflowElementSubtypeId();
	}

	/**
	 * Ein kleiner Wrapper um die generische, vererbte setter-Methode. Setzt den
	 * Subtyp dieses WorkflowElements.
	 * 
	 * @param subType
	 */
	public void setSubtype(WorkflowElementSubtype subType) {
		super.setAWorkflowElementSubtypeId(subType);
	}

	/**
	 * Message text as a Texte row; copies made by copyMe share the same row, which is why
	 * removeFromSystem deletes it only when no element references it any more.
	 */
	public Texte getMeldeText() {
		return (Texte) super.getTexteId();
	}

	public void setMeldeText(Texte text) {
		super.setTexteId(text);
	}

	/**
	 * Liefert alle eingehenden und ausgehenden Kanten des Elements.
	 * 
	 * @return
	 */
	public List<WorkflowEdge> getAllEdges() {
		// Incoming edges come first, then outgoing ones; the outgoing edges are appended to the
		// list returned by getIncommingEdges rather than to a new list.
		List<WorkflowEdge> ret = getIncommingEdges();

		ret.addAll(getOutgoingEdges());

		return ret;
	}

	/**
	 * Diese Methode liefert die zu diesem WorkflowElement-Typ erlaubten
	 * Unterarten. Beachtet den Workflow-Typ, für den die Unterarten gesammelt
	 * werden.
	 * 
	 * @return
	 */
	public List<WorkflowElementSubtype> getPossibleSubTypes() {
		// Computed once: the element type's subtypes filtered by retainAll against the list
		// allowed for the workflow type, so the type's order is kept and anything outside the
		// workflow-type list is dropped. Example: in an AAM_ANFRAGE workflow
		// ACTION_AEM_FREIGABE_PLANAENDERUNGEN is removed even if the element type offers it.
		if (this.possibleSubTypes == null) {
			this.possibleSubTypes = getType().getPossibleSubTypes();

			// nur die Unterarten behalten, die für den Workflow-Typ
			// erlaubt sind
			this.possibleSubTypes.retainAll(getSubTypesForWorkflowType());
		}

		return possibleSubTypes;
	}

	/**
	 * Liefert die zusätzlich für den WorkflowTyp möglichen WFElement-Spezial-
	 * Typen.
	 * 
	 * @return
	 */
	private List<WorkflowElementSubtype> getSubTypesForWorkflowType() {
		// Builds the allowed list from subtype rows looked up by Java constant: three simple
		// subtypes for every workflow type plus extras by type. Holiday, flextime and absence
		// types give 5, AAM_ANFRAGE and PROJEKT_ABSCHLUSS give 6, the other AAM types give 7
		// because they add plan-change approval, and any other type stays at 3.
		List<WorkflowElementSubtype> ret = new ArrayList<WorkflowElementSubtype>();

		// initial auf alle erstmal die Elemente
		// setzen, welche über alle WF-Typen
		// verfügbar sind
		ret.add(getDataServer().getObjectsByJavaConstant(
				WorkflowElementSubtype.class, WorkflowElementSubtype.SIMPLE_ACTION));
		ret.add(getDataServer().getObjectsByJavaConstant(
				WorkflowElementSubtype.class, WorkflowElementSubtype.SIMPLE_DECISION));
		ret.add(getDataServer().getObjectsByJavaConstant(
				WorkflowElementSubtype.class, WorkflowElementSubtype.SIMPLE_MESSAGE_ACTIVE));

		// weitere Unterarten abhängig vom Workflow-Typ
		switch ((int) getWorkflow().getType().getJavaConstant()) {
		case WorkflowType.URLAUB_PLANEN:
		case WorkflowType.URLAUB_BEANTRAGEN:
		case WorkflowType.URLAUB_STORNIEREN:
		case WorkflowType.GLEITZEIT_BEANTRAGEN:
		case WorkflowType.GLEITZEIT_STORNIEREN:
		case WorkflowType.ABWESENHEIT_BEANTRAGEN:
		case WorkflowType.ABWESENHEIT_STORNIEREN: {
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_HOLIDAY));
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.DECISION_HOLIDAY));
			break;
		}
		case WorkflowType.AAM_ANFRAGE: {
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_AEM_STATUSAENDERUNG));
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_AEM_NEU_VORGANGSTYP_NEU_WORKFLOW));
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_AEM_NACHRICHT_AN_PERSONEN));
			break;
		}
		case WorkflowType.AAM_MINDERUNG:
		case WorkflowType.AAM_MEHRUNG:
		case WorkflowType.AAM_CLAIM:
		case WorkflowType.AAM_COPQ:
		case WorkflowType.AAM_RISIKO:
		case WorkflowType.AAM_CHANCE:
		case WorkflowType.AAM_INTERN: {
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_AEM_STATUSAENDERUNG));
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_AEM_NEU_VORGANGSTYP_NEU_WORKFLOW));
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_AEM_FREIGABE_PLANAENDERUNGEN));
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_AEM_NACHRICHT_AN_PERSONEN));
			break;
		}
		case WorkflowType.PROJEKT_ABSCHLUSS: {
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_BEWERTUNG_MATERIAL_LIEFERANTEN));
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_BEWERTUNG_FLM_LIEFERANTEN));
			ret.add(getDataServer().getObjectsByJavaConstant(
					WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_BEWERTUNG_REM_LIEFERANTEN));
			break;
		}
		default:
			break;
		}

		return ret;
	}

	/**
	 * Liefert eine Liste von Adjazenzen, die auf dieses Objekt zulaufen.
	 * Vergleiche {@link #getDependants(Class)}.
	 * 
	 * @return
	 */
	public List<WorkflowEdge> getIncommingEdges() {
		// Incoming edges are the WorkflowEdge rows whose successor_id column points at this
		// element; getOutgoingEdges uses predecessor_id instead.
		return getLazyList(
				WorkflowEdge.class,
				getDependants(WorkflowEdge.class,
						"successor_id"));
	}

	/**
	 * Liefert eine Liste von Adjazenzen, die von diesem Objekt wegfuehren.
	 * Vergleiche {@link #getDependants(Class)}.
	 * 
	 * @return
	 */
	public List<WorkflowEdge> getOutgoingEdges() {
		return getLazyList(
				WorkflowEdge.class,
				getDependants(WorkflowEdge.class,
						"predecessor_id"));
	}

	/**
	 * Entfernt das Element samt Kanten, Empfängern, Referenzobjekten und
	 * nicht mehr verwendeten Texten.
	 */
	@Override
	public void removeFromSystem() {
		// Invalidated up front because the edges deleted next change the graph; onDelete
		// invalidates it once more at the end.
		getWorkflow().invalidateAdjacencyMatrix();

		// first delete all edges in this element
		for (WorkflowEdge edge : getAllEdges()) {
			if (edge != null) {
				edge.removeFromSystem();
			}
		}

		// the XWorkflowElementPersonRolles must be removed.
		for (XWorkflowElementPersonRolle x : getAllXWorkflowElementPersonRolle()) {
			x.removeFromSystem();
		}

		// alle Referenzobjekte müssen auch gelöscht werden
		for (Long id : getDependants(XWorkflowElementObject.class, "workflow_element_id")) {
			getObject(id.longValue()).removeFromSystem();
		}

		// jetzt die Texte weg.
		Texte meldeText = getMeldeText();
		Texte betreffTxt = getBetreff();

		// Loesche die TexteIds
		setMeldeText(null);
		setBetreff(null);

		// Read before super.removeFromSystem so onDelete can still invalidate this workflow's
		// matrix once the element row has been removed.
		Workflow oldWorkflow = getWorkflow();

		super.removeFromSystem();

		// alles was wir sonst noch tun müssen
		onDelete(oldWorkflow);

		// A text is removed only when no WorkflowElement still references it through the matching
		// column (texte_id for the message text, texte_id_betreff for the subject), so texts
		// shared with copies from copyMe survive.
		if (meldeText != null
				&& meldeText
						.getDependants(WorkflowElement.class,
								"texte_id").isEmpty()) {
			meldeText.removeFromSystem();
		}

		if (betreffTxt != null
				&& betreffTxt
						.getDependants(WorkflowElement.class,
								"texte_id_betreff")
						.isEmpty()) {
			betreffTxt.removeFromSystem();
		}
	}

	/**
	 * By definition, this node is a workflow element.
	 * 
	 */
	public WorkflowElementType getType() {
		return (WorkflowElementType) super.getAWorkflowElementTypeId();
	}

	/**
	 * Diese Funktion erzeugt eine Kante vom aktuellen Element zum übergebenen
	 * Element in diesem Workflow.
	 * 
	 * @param sucessor
	 * 
	 * @return
	 */
	public WorkflowEdge createEdgeTo(WorkflowElement sucessor) {
		// The edge row is created with this element as predecessor and the argument as successor;
		// createObject returns the new id and getObject loads the edge by that id.
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("predecessor_id", this);
		attr.put("successor_id", sucessor);

		return (WorkflowEdge) getObject(createObject(WorkflowEdge.class, attr));
	}

	/**
	 * Diese Methode setzt die graphische Position des Elements im Workflow. Die
	 * Koordinaten sind absolut relativ zum Zeichenbereich (der Koordinaten
	 * genauer: der obere, linke Eckpunkt des Elements.
	 * 
	 * 
	 * 
	 * @param xPos
	 * @param yPos
	 */
	public void setPosition(double xPos, double yPos) {
		super.setXPos(xPos);
		super.setYPos(yPos);
	}

	public void setPosition(Point p) {
		// The int coordinates of the Point widen to double without loss.
		setPosition((double) p.x, (double) p.y);
	}

	/**
	 * 
	 * 
	 * Diese Methode liefert die graphische Position des Elements im Workflow.
	 * Ergebnis ist ein Koordinatenpaar desselben Systems wie setPosition().
	 * 
	 * @return
	 */
	public Point getPosition() {
		// Stored coordinates are doubles and intValue truncates toward zero, so (12.7, -3.9)
		// becomes Point(12, -3), while a position set from a Point reads back unchanged.
		int xpos = new Double(getXPos()).intValue();
		int ypos = new Double(getYPos()).intValue();

		return new Point(xpos, ypos);
	}

	/**
	 * Recipient and neighbour limits are not stored on the element; these four getters read them
	 * from the element type.
	 */
	public int getMaxRecipients() {
		return getType().getMaxRecipients();
	}

	public int getMinRecipients() {
		return getType().getMinRecipients();
	}

	public int getMaxPredecessors() {
		return getType().getMaxPredecessors();
	}

	public int getMaxSucessors() {
		return getType().getMaxSucessors();
	}

	/**
	 * 
	 * 
	 * Liefert den aktuellen Status des Elements.
	 * 
	 * @return
	 */
	public WorkflowElementStatus getStatus() {
		return (WorkflowElementStatus) getAWorkflowElementStatusId();
	}

	/**
	 * 
	 * 
	 * Diese Methode setzt den aktuellen Status des Elements.
	 * 
	 * @param status
	 */
	public void setStatus(WorkflowElementStatus status) {
		// Compared by reference: setting the status object already held does nothing, so no date
		// is restamped and no notification is sent. On a real change an active status stamps the
		// activation date with server time, a completed one the completion date, any other status
		// neither, and the data server is notified in every case.
		if (this.getStatus() != status) {
			super.setAWorkflowElementStatusId(status);

			// update the activation or deactivation date if necessary
			if (status.isAktiv()) {
				setAktivierungsDatum(getServerDate());
			} else if (status.isAbgeschlossen()) {
				setAbgeschlossenDatum(getServerDate());
			}

			getDataServer().notifyWfElementStatusChanged(this, status);
		}
	}

	/**
	 * Diese Funktion arbeitet wie ein Konstruktor, der ein gleichwertiges
	 * Element zu diesem erzeugt.
	 * 
	 * @return
	 */
	public WorkflowElement copyMe() {
		WorkflowElement copy;
		// createElement builds the new element in the same workflow with the same type, subtype
		// and name; getName is the overridden one, so a completed interactive element passes its '
		// (person)' suffix on to the copy's name.
		copy = getWorkflow().createElement(getType(), getSubtype(), getName());
		copy.setDescription(getDescription());

		// setStatus on the copy stamps dates and notifies only when the copied status differs from
		// the one createElement gave it.
		copy.setStatus(getStatus());

		// The copy is placed 50 units right of and below the original: an element at (100, 40)
		// yields a copy at (150, 90).
		copy.setXPos(getXPos() + 50);
		copy.setYPos(getYPos() + 50);

		// Texts are not duplicated: the copy points at the same Texte rows for message and
		// subject, so a text edited in place through setTextObj shows on both elements. Edges,
		// recipients and reference objects are not copied.
		copy.setMeldeText(getMeldeText());
		copy.setBetreff(getBetreff());
		copy.setMeldePrioritaet(getMeldePrioritaet());
		copy.setGroovyCode(getGroovyCode());

		return copy;
	}

	/**
	 * This method is a necessary part of the implementation of GraphNode.
	 */
	public EmpsGraph<WorkflowElement, WorkflowEdge> getGraph() {
		// The owning Workflow serves as the graph that contains this node.
		return getWorkflow();
	}

	public boolean isInteractive() {
		return getType().isInteractive();
	}

	/**
	 * Setzt das Element auf den Status "Abgeschlossen" und notiert, welcher
	 * Benutzer dies durchgeführt hat.
	 * 
	 * @param personIn
	 *            Benutzer, der das Element abschließt.
	 */
	public void setAbgeschlossen(Person personIn) {
		// The person is stored before the status change, so it is already set when setStatus
		// stamps the completion date and notifies the data server; the Groovy script runs last. If
		// the same completed status object is already held, setStatus does nothing, but the person
		// is still overwritten and the script runs again.
		setHatAbgeschlossenPerson(personIn);
		setStatus(getElementStatusAbgeschlossen());
		executeGroovyCode();
	}

	/**
	 * Liefert für ein WFElement im Status 'Abgeschlossen' und für einen
	 * interaktiven Elementtyp den Benutzer, der das Element abgeschlossen hat.
	 * Andernfalls wird {@link de.belnevex.emps.server.dataModel.beans.WorkflowElementBean#getName()}
	 * zurückgegeben.
	 * 
	 * @return In folgenden Texteform: <Elementname>[( <Benutzer>)]
	 */
	@Override
	public String getName() {
		// The suffix is added only when all three hold: status completed, a closing person
		// recorded and an interactive type. Example: name 'Check' closed by a person named 'Admin'
		// gives 'Check (Admin)'; toString returns the same string.
		String name = super.getName();

		if (getStatus().isAbgeschlossen() && getHatAbgeschlossenPerson() != null
				&& isInteractive()) {
			name = name + " (" + getHatAbgeschlossenPerson().getName() + ")";
		}

		return name;
	}

	/**
	 * Diese Funktion entscheidet in Abhaengigkeit der Adjazenzliste und der
	 * Stati der Vorgaenger ob das Element abgeschlossen werden darf.
	 * 
	 * TODO Nicht alle Elementtypen werden behandelt!!
	 * 
	 * @return
	 */
	private boolean mayFinish() {
		// element muss aktiv sein
		if (!(getStatus().isAktiv())) {
			return false;
		}

		// element darf der richtigen Adjazenzliste folgen
		int typeConstant = new Long(getType().getJavaConstant()).intValue();
		WorkflowElement predecessor;
		WorkflowElementStatus predecessorStatus;

		switch (typeConstant) {
		case WorkflowElementType.START:
			return (true);
		case WorkflowElementType.ENDE:
		case WorkflowElementType.ODER_SAMMLER:
			// OR semantics: the first incoming edge whose predecessor is completed allows
			// finishing, except that an edge leaving a decision must also be the chosen one. With
			// no incoming edges the loop does not run and the result is false.
			for (WorkflowEdge edge : this.getIncommingEdges()) {

				predecessor = edge.getPredecessor();
				predecessorStatus = predecessor.getStatus();

				if (predecessor.getType().isEntscheidung()) {
					if (edge.getIsChosen() && predecessorStatus.isAbgeschlossen()) {
						// Der gewählte Pfad ist abgeschlossen
						return true;
					}
				} else {
					if (predecessorStatus.isAbgeschlossen()) {
						// Der Vorgänger ist abgeschlossen
						return true;
					}
				}
			}
			return false;
		case WorkflowElementType.NACHRICHT_PASSIV:
			return (true);
		case WorkflowElementType.NACHRICHT_AKTIV:
			return (false);
		case WorkflowElementType.AKTION:
			return (false);
		case WorkflowElementType.ENTSCHEIDUNG:
			return (false);
		case WorkflowElementType.VERTEILER:
			return (true);
		case WorkflowElementType.UND_SAMMLER:
			// AND semantics: every predecessor must be completed, and every edge leaving a
			// decision must be the chosen one. Example: a finished action plus a finished decision
			// whose edge here was not chosen gives false. With no incoming edges the result is
			// true.
			for (WorkflowEdge edge : this.getIncommingEdges()) {
				predecessor = edge.getPredecessor();
				predecessorStatus = predecessor.getStatus();

				if (!predecessorStatus.isAbgeschlossen()) {
					// Der Vorgänger ist noch nicht abgeschlossen
					return false;
				} else if (predecessor.getType().isEntscheidung()) {
					if (!edge.getIsChosen()) {
						return false;
					}
				}
			}
			return true;
		default:
			return false;
		}
	}

	// Getter der Stati
	private WorkflowElementStatus getElementStatusAbgeschlossen() {
		if (this.elementStatusAbgeschlossen == null) {
			this.elementStatusAbgeschlossen = getDataServer()
					.getObjectsByJavaConstant(
							WorkflowElementStatus.class, WorkflowElementStatus.ABGESCHLOSSEN);
		}
		return elementStatusAbgeschlossen;
	}

	private WorkflowElementStatus getElementStatusAktiv() {
		if (this.elementStatusAktiv == null) {
			this.elementStatusAktiv = getDataServer().getObjectsByJavaConstant(
					WorkflowElementStatus.class, WorkflowElementStatus.AKTIV);
		}
		return elementStatusAktiv;
	}

	/**
	 * Diese Methode liefert den formatierten Namen als String zurueck.
	 */
	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Diese Methode liefert alle Relationen zwischen Gruppen/Personen und
	 * Workflow-Elementen, die sich auf dieses Workflow-Element beziehen.
	 * 
	 * @return
	 */
	public List<XWorkflowElementPersonRolle> getAllXWorkflowElementPersonRolle() {
		// Loads every recipient link of this element, of any addressee type, as a lazy list;
		// removeFromSystem, removeRecipient and the recipient checks all iterate this list.
		return getLazyList(XWorkflowElementPersonRolle.class,
				getDependants(XWorkflowElementPersonRolle.class,
						Collections.EMPTY_LIST));
	}

	/**
	 * Diese Methode erlaubt spezielle Rückgabe-Werte der halb-offenen
	 * XWorkflowElementPersonRolle zu erhalten.
	 * 
	 * @param type
	 * @return
	 */
	private List<XWorkflowElementPersonRolle> getXWorkflowElementPersonRolle(
			AddresseeType type, Firmenrolle rolle, Person person) {
		// search for corresponding entries in assignment table
		StringBuffer search = new StringBuffer(
				"workflow_element_id");
		// Each non-null criterion appends an AND clause, so null acts as 'any'. Example: element
		// 42, type ROLE, role 7 and no person give workflow_element_id=42 AND typ='ROLE' AND
		// firmenrolle_id=7. The type is written by enum name in quotes, ids as plain numbers.
		search.append("=");
		search.append(getId());

		// check if type is given
		if (type != null) {
			search.append(" AND ");
			search.append("typ");
			search.append("='");
			search.append(type.name());
			search.append("'");

		}

		// check if role is given
		if (rolle != null) {
			search.append(" AND ");
			search.append("firmenrolle_id");
			search.append("=");
			search.append(rolle.getId());
		}

		// check if person is given
		if (person != null) {
			search.append(" AND ");
			search.append("person_id");
			search.append("=");
			search.append(person.getId());
		}

		return getAll(XWorkflowElementPersonRolle.class, search.toString(),
				null);
	}

	/**
	 * Diese Methode übernimmt das Einfügen von Personen als
	 * XWorkflowElementPersonRolle und dort auch vom Typ 'PERSON'.
	 * 
	 * @param person
	 * @return
	 */
	public XWorkflowElementPersonRolle addRecipient(Person person) {
		return addRecipient(AddresseeType.PERSON, null, person);
	}

	/**
	 * Diese Methode übernimmt das Einfügen von Rollen als
	 * XWorkflowElementPersonRolle vom Typ 'ROLE'.
	 * 
	 * @param rolle
	 * @return
	 */
	public XWorkflowElementPersonRolle addRecipient(Firmenrolle rolle) {
		return addRecipient(AddresseeType.ROLE, rolle, null);
	}

	/**
	 * Diese Methode übernimmt das Einfügen eines gruppierten Adressaten, der
	 * auf die übergebene Rolle gefilltert ist. Gibt es für die Person bereits
	 * einen Eintrag, so wird dieser zurückgegeben.
	 * 
	 * @param rolle
	 * @param person
	 * @return
	 */
	public XWorkflowElementPersonRolle addRecipient(Firmenrolle rolle,
			Person person) {
		// The lookup filters by person only, ignoring type and role, so any existing entry for
		// this person is returned, even a PERSON entry or one for another role. Only when none
		// exists is a ROLE entry created carrying both role and person. With a null person the
		// filter holds only the element id, so the first entry of any kind is returned.
		List<XWorkflowElementPersonRolle> empfaenger = getXWorkflowElementPersonRolle(
				null, null, person);

		if (empfaenger != null && !empfaenger.isEmpty()) {
			return empfaenger.get(0);
		} else {
			return addRecipient(AddresseeType.ROLE, rolle, person);
		}
	}

	/**
	 * Diese Methode vereingt alle Operationen zum Einfügen von Einträgen in die
	 * XWorkflowElementPersonRolle.
	 * 
	 * @param type
	 * @param rolle
	 * @param person
	 * @return
	 */
	public XWorkflowElementPersonRolle addRecipient(AddresseeType type,
			Firmenrolle rolle, Person person) {
		// Returns the first existing entry that matches, with a null role or person matching any
		// value; only otherwise is a row created, so repeated calls with the same arguments create
		// no duplicates.
		List<XWorkflowElementPersonRolle> empfaenger = getXWorkflowElementPersonRolle(
				type, rolle, person);
		if (empfaenger != null && !empfaenger.isEmpty()) {
			return empfaenger.get(0);
		} else {
			return createXWorkflowElementPersonRolle(type, rolle, person);
		}
	}

	/**
	 * Diese Methode erzeugt einen Eintrag in der Zwischentabelle zwischen
	 * 'X-WorkflowElement-Person-Rolle'. Je nachdem welcher Empfänger eingefügt
	 * wird (Person oder Rolle) wird das entsprechende Feld besetzt.
	 * 
	 * @param type
	 * @param rolle
	 * @param person
	 * @return
	 */
	private XWorkflowElementPersonRolle createXWorkflowElementPersonRolle(
			AddresseeType type, Firmenrolle rolle, Person person) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("workflow_element_id",
				this);
		// The type is stored by enum name, the same form the typ filter in
		// getXWorkflowElementPersonRolle compares against; whichever of role and person is null is
		// stored as null.
		attributes.put("typ", type.name());
		attributes.put("firmenrolle_id",
				rolle);
		attributes.put("person_id", person);

		return (XWorkflowElementPersonRolle) getObject(createObject(
				XWorkflowElementPersonRolle.class, attributes));
	}

	/**
	 * Alle Empfänger vom Typ AddresseeType.PERSON mit dem übergebenen person
	 * werden gelöscht.
	 * 
	 * @param person
	 */
	public void removeRecipient(final Person person) {
		removeRecipient(AddresseeType.PERSON, null, person);
	}

	/**
	 * Alle Empfänger vom Typ AddresseeType.ROLE mit der übergebenen rolle
	 * werden gelöscht.
	 * 
	 * @param rolle
	 */
	public void removeRecipient(final Firmenrolle rolle) {
		removeRecipient(AddresseeType.ROLE, rolle, null);
	}

	/**
	 * Alle Empfänger vom übergenen type werden gelöscht.
	 * 
	 * @param type
	 */
	public void removeRecipient(final AddresseeType type) {
		removeRecipient(type, null, null);
	}

	/**
	 * Jeder Empfänger in dem XWorkflowElementPersonRolleTable wird gelöscht,
	 * auf den die übergebenen Kriterien zutreffen.
	 */
	private void removeRecipient(final AddresseeType type, final Firmenrolle rolle, final Person person) {
		// The type must match exactly, while a null role or person is a wildcard and a non-null
		// one must equal the entry's value. Example: removeRecipient(ROLE) deletes every role
		// entry, including those that also carry a person; removeRecipient(person) deletes only
		// PERSON entries for that person.
		for (XWorkflowElementPersonRolle xwfp : getAllXWorkflowElementPersonRolle()) {
			if (xwfp.getAddresseeType().equals(type) && (rolle == null || (rolle != null && rolle.equals(xwfp.getFirmenrolle())))
					&& (person == null || (person != null && person.equals(xwfp.getPerson_2())))) {
				xwfp.removeFromSystem();
			}
		}
	}

	/**
	 * Diese Methode liefert alle Rollen, welche im XWorkflowElementPersonRolle-
	 * Table für dieses WorkflowElement zur Verfügung stehen.
	 * 
	 * @return
	 */
	public List<Firmenrolle> getRollenRecipients() {
		// A list, not a set: a role appears once per ROLE row, so rows created by
		// addRecipient(rolle, person) for several persons repeat the same role.
		List<Firmenrolle> ret = new LinkedList<Firmenrolle>();

		for (XWorkflowElementPersonRolle xwpr : getXWorkflowElementPersonRolle(
				AddresseeType.ROLE, null, null)) {
			ret.add(xwpr.getFirmenrolle());
		}

		return ret;
	}

	/**
	 * Diese Methode liefert alle Personen vom Typ 'PERSON', welche im
	 * XWorkflowElementPersonRolle-Table für dieses WorkflowElement zur
	 * Verfügung stehen.
	 * 
	 * @return
	 */
	public Set<Person> getPersonRecipients() {
		// Only PERSON-typed rows count; role entries that carry a person are left out, and the set
		// drops duplicate persons.
		Set<Person> ret = new HashSet<Person>();

		for (XWorkflowElementPersonRolle xwpr : getXWorkflowElementPersonRolle(
				AddresseeType.PERSON, null, null)) {
			ret.add(xwpr.getPerson_2());
		}

		return ret;
	}

	/**
	 * Diese Methode liefert alle Personen, welche im XWorkflowElementPersonRolle-
	 * Table für dieses WorkflowElement zur Vefügung stehen.
	 * 
	 * @return null bei abstrakten WF
	 */
	public Set<Person> getRecipientsAsPersons() {
		// Unlike getPersonRecipients, this takes rows of every addressee type and keeps each
		// non-null person, so persons entered under a role are included. Abstract workflows give
		// null, not an empty set.
		if (getWorkflow().isAbstractWorkflow()) {
			return null;
		} else {
			Set<Person> ret = new HashSet<Person>();

			for (XWorkflowElementPersonRolle xwpr : getAllXWorkflowElementPersonRolle()) {
				if (xwpr.getPerson_2() != null) {
					ret.add(xwpr.getPerson_2());
				}
			}

			return ret;
		}
	}

	/**
	 * 
	 * 
	 * Liefert die Person, welche das Element abgeschlossen hat oder null, wenn
	 * das Element noch nicht beendet ist.
	 * 
	 * @return
	 */
	public Person getHatAbgeschlossenPerson() {
		return (Person) super.getHatAbgeschlossenPersonId();
	}

	/**
	 * 
	 * 
	 * Diese Methode setzt die Person, welche das Element abgeschlossen hat oder
	 * null, wenns noch aktiv ist.
	 * 
	 * @param person
	 */
	protected void setHatAbgeschlossenPerson(Person person) {
		super.setHatAbgeschlossenPersonId(person);
	}

	/**
	 * Setzt den Betreff zu diesem WorkflowElement
	 * 
	 * @param betreff
	 */
	public void setBetreff(Texte betreff) {
		super.setTexteIdBetreff(betreff);
	}

	/**
	 * Liefert den Betreff zu diesem WorkflowElement
	 * 
	 * @return
	 */
	public Texte getBetreff() {
		return (Texte) super.getTexteIdBetreff();
	}

	/**
	 * Diese Methode dient als Setter für die Attribute der WorkflowElemente
	 * (Betreff bzw. Nachrichtentext).
	 * 
	 * @param text
	 * @param lang
	 * @param isBetreff
	 */
	private void setTextObj(String text, Sprachen lang, boolean isBetreff) {
		// The incoming text first passes through TaskListHandler.replaceAllTexteDurchKuerzel for
		// this element and language. A missing Texte row is created with text type mdtx and the
		// server date and then linked as subject or message text. setText then writes the given
		// language whether the row was new or already existed.
		DataServer dataServer = getDataServer();
		text = TaskListHandler.replaceAllTexteDurchKuerzel(text, this, lang);

		Texte currentText = isBetreff ? getBetreff() : getMeldeText();

		if (currentText == null) {
			currentText = dataServer.createText(
					lang,
					text,
					dataServer
							.getTextTyp("mdtx"),
					dataServer.getServerDate());

			if (isBetreff) {
				setBetreff(currentText);
			} else {
				setMeldeText(currentText);
			}
		}

		if (currentText != null) {
			currentText.setText(lang, text);
		}
	}

	/**
	 * Diese Funktion generiert den Meldungstext für die MDM-Action und den
	 * Server sowie für die Anzeige im Workflow-Element.
	 * 
	 * @param msgTxt
	 * @param lang
	 */
	public void setMeldungstext(String msgTxt, Sprachen lang) {
		setTextObj(msgTxt, lang, false);
	}

	/**
	 * Diese Funktion generiert den MeldungsBetreff für die MDM-Action und den
	 * Server sowie für die Anzeige im Workflow-Element.
	 * 
	 * @param betreff
	 * @param lang
	 */
	public void setBetrefftext(String betreff, Sprachen lang) {
		setTextObj(betreff, lang, true);
	}

	/**
	 * Erlaubt einem Workflow Element die Kante zu seinem Nachfolger zu suchen,
	 * die gewählt wurde.
	 * 
	 * @return Die gewählte Kante oder null.
	 */
	public WorkflowEdge getChosenEdge() {
		// Returns the first outgoing edge flagged as chosen, in lazy-list order, or null when none
		// is flagged.
		for (WorkflowEdge edge : getOutgoingEdges()) {
			if (edge.getIsChosen()) {
				return edge;
			}
		}

		return null;
	}

	/**
	 * Erlaubt die Generierung des Meldetextes für Nachrichtenempfänger.
	 * Bitte anmerken, dass hier für die erste Meldung nur der Text gesetzt wird
	 * und dies mit der Annahme, dass alle MeldungsTexte gleich bleiben.
	 * 
	 * @return Der Meldetext entsprechend der definierten Platzhalter oder im
	 *         Falle eines abstrakten Workflows null.
	 */
	public String getSentMeldeText(Translator translator) {
		// Null on every path where no text can be built: an abstract workflow, no Meldung with
		// this element as source, or a first Meldung without persons. Otherwise the first Meldung
		// in zeitstempel order and its first person go to the placeholder replacer.
		Workflow workflow = getWorkflow();

		if (workflow.isAbstractWorkflow()) {
			return null;
		} else {
			List<Meldung> meldungen = getMeldungen();
			if (meldungen == null || meldungen.isEmpty()) {
				return null;
			} else {
				Meldung meldung = meldungen.get(0);
				List<XMeldungPerson> personen = meldung.getPersonen();
				if (personen == null || personen.isEmpty()) {
					return null;
				} else {
					PlatzhalterErsetzerManager platzhalterErsetzerMngr = getDataServer()
							.getPlatzhalterErsetzerManager();

					return platzhalterErsetzerMngr.generatePersonMessage(
							personen.get(0), translator);
				}
			}
		}
	}

	/**
	 * Erlaubt die Generierung des Meldebetreffes für Nachrichtenempfänger.
	 * Bitte anmerken, dass hier für die erste Meldung nur der Text gesetzt wird
	 * und dies mit der Annahme, dass alle MeldungsTexte gleich bleiben.
	 * 
	 * @return Der Meldebetreff entsprechend der definierten Platzhalter oder im
	 *         Falle eines abstrakten Workflows null.
	 */
	public String getSentMeldeBetreff(Translator translator) {
		// Same selection as getSentMeldeText (first Meldung, first person, null for abstract
		// workflows or when nothing was sent), but the replacer builds the subject instead of the
		// body.
		Workflow workflow = getWorkflow();

		if (workflow.isAbstractWorkflow()) {
			return null;
		} else {
			List<Meldung> meldungen = getMeldungen();
			if (meldungen == null || meldungen.isEmpty()) {
				return null;
			} else {
				Meldung meldung = meldungen.get(0);
				List<XMeldungPerson> personen = meldung.getPersonen();
				if (personen == null || personen.isEmpty()) {
					return null;
				} else {
					PlatzhalterErsetzerManager platzhalterErsetzerMngr = getDataServer()
							.getPlatzhalterErsetzerManager();

					return platzhalterErsetzerMngr
							.generatePersonMessageBetreff(personen.get(0),
									translator);
				}
			}
		}
	}

	/**
	 * Erlaubt die Prüfung, ob für dieses Workflow bereits Meldungen verschickt
	 * wurden oder nicht.
	 * 
	 * @return Ja, das Workflow hat nicht-abstrakte Meldungen versendet, bzw.
	 *         nein.
	 */
	public boolean hasSentMeldungen() {
		// Abstract workflows always count as having sent nothing; for concrete ones any Meldung
		// with this element as source counts.
		return !getWorkflow().isAbstractWorkflow() && getMeldungen() != null
				&& !getMeldungen().isEmpty();
	}

	/**
	 * Groups the reference-object links by target, each mapped to the set of persons linked with
	 * it. Example: links (S, A), (S, B), (P, A) give {S=[A, B], P=[A]}.
	 * getNachrichtAnPersonenAddressaten reads the group whose key is the subtype.
	 */
	public Map<PersistentEMPSObject, Set<Person>> getRefereceObjectsWithPersons() {
		return getAllXWorkflowElementObject()
				.stream().collect(Collectors.groupingBy(
						XWorkflowElementObject::getReferenceObject,
						Collectors.mapping(XWorkflowElementObject::getPerson_2, Collectors.toSet())));
	}

	/**
	 * Diese Methode liefert zum WorkflowElement alle zugeordneten Klasseninstanzen.
	 * Auf dem Client wird der Aufruf an den Server weitergeleitet.
	 *
	 * @return Eine Liste von allen zugeordneten Klasseninstanzen.
	 */
	public List<PersistentEMPSObject> getAllReferenceObjects() {
		// On a client the call is forwarded to the server and the result is returned without
		// touching the cache. On the server the list is built once with one entry per link, so an
		// object linked twice appears twice, and it is reused until a method that resets
		// referenceObjects runs.
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer();
		}

		if (this.referenceObjects == null) {
			this.referenceObjects = new ArrayList<PersistentEMPSObject>();

			for (XWorkflowElementObject xwo : getAllXWorkflowElementObject()) {
				this.referenceObjects.add(xwo.getReferenceObject());
			}
		}
		return this.referenceObjects;
	}

	public List<XWorkflowElementObject> getAllXWorkflowElementObject() {
		final LazyList<XWorkflowElementObject> ret = getLazyList(
				XWorkflowElementObject.class,
				getDependants(XWorkflowElementObject.class));
		// A null lazy list becomes the shared empty list, so callers can stream or iterate without
		// a null check.
		return (ret != null) ? ret : Collections.EMPTY_LIST;
	}

	/**
	 * Diese Methode fuegt eine Verbindung von Workflow-Element zu einer Klasseninstanz ein.
	 * Auf dem Client wird der Aufruf an den Server weitergeleitet.
	 *
	 * @param referenceObject Das zu hinterlegende Objekt.
	 * @param person          Welche Person ist verantwortlich?
	 * @return Das neue Instanz-Objekt.
	 */
	public XWorkflowElementObject addReferenceObject(
			PersistentEMPSObject referenceObject, Person person) {
		// Client calls are forwarded with both arguments. The cache is dropped before the link row
		// for element, object and person is created, so the next getAllReferenceObjects includes
		// the new target. Existing links are not checked, so calling twice creates two rows.
		if (!isServer()) {
			return (XWorkflowElementObject) executeOnServer(referenceObject,
					person);
		}

		// reset reference objects
		this.referenceObjects = null;

		HashMap<String, Object> attribs = new HashMap<String, Object>();

		attribs.put("workflow_element_id", this);
		attribs.put("object_id", referenceObject);
		attribs.put("person_id", person);

		return (XWorkflowElementObject) getDataServer().getObject(
				getDataServer().createObject(XWorkflowElementObject.class,
						attribs));
	}

	/**
	 * Diese Methode liefert einen XWorkflowElementObject-Eintrag, sofern es einen Eintrag gibt,
	 * mit der referenceObject zum WorkflowElement.
	 *
	 * @param referenceObject
	 * @return Maximal ein XWorkflowElementObject
	 */
	public XWorkflowElementObject getXElementObject(PersistentEMPSObject referenceObject) {
		if (!isServer()) {
			return (XWorkflowElementObject) executeOnServer(referenceObject);
		}

		// Matches on element id and the reference object's id only, not on person; with several
		// links the first is returned, with none null.
		String selectExpr = "workflow_element_id = "
				+ getId() + " AND object_id = "
				+ referenceObject.getId();
		LazyList<XWorkflowElementObject> all = getAll(XWorkflowElementObject.class, selectExpr, null);

		if (all != null && !all.isEmpty()) {
			return all.get(0);
		}
		return null;
	}

	/**
	 * Diese Methode liefert zurück, ob ein Workflow-Element "optional" ist oder nicht.
	 * Optional ist ein nicht interaktives Element oder eine passive Nachricht
	 * ohne Nachfolger.
	 *
	 * @return "true", wenn das Element optional ist. Andernfalls "false".
	 */
	public boolean isOptional() {
		// Optional means a non-interactive type, or a passive message without successors in the
		// workflow; an interactive passive message with one successor is therefore not optional.
		return (!isInteractive() || (getWorkflow().getSucessors(this).length == 0 && getType().isPassiveNachricht()));
	}

	/**
	 * The Meldequelle methods below carry no data for a workflow element: each of them returns
	 * null.
	 */
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		return null;
	}

	@Override
	public Object getIstWert(int meldeTyp) {
		return null;
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return null;
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return null;
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(
			Firmenrolle empfaengerFrRolle) {
		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(
			Systemrolle empfaengerSrRolle) {
		return null;
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		return null;
	}

	/**
	 * Prüft, ob es einen Empfänger des übergebenen Adressatentyps gibt.
	 *
	 * @param type
	 * @return
	 */
	public boolean hasRecipientOfAddresseeType(AddresseeType type) {
		// True on the first link whose addressee type equals the given one; the deprecated
		// getSendMessage flags below are derived from this check.
		for (XWorkflowElementPersonRolle xwepr : getAllXWorkflowElementPersonRolle()) {
			if (xwepr.getAddresseeType().equals(type)) {
				return true;
			}
		}

		return false;
	}

	@Override
	@Deprecated
	public boolean getSendMessageAntragsteller() {
		return hasRecipientOfAddresseeType(AddresseeType.ANTRAGSTELLER);
	}

	/**
	 * The send-message flags are derived from recipient rows, so these setters have no effect; the
	 * flags change only when recipients of the matching addressee type are added or removed.
	 */
	@Override
	@Deprecated
	public void setSendMessageAntragsteller(boolean sendMessageAntragsteller) {
	}

	@Override
	@Deprecated
	public boolean getSendMessageInitiator() {
		return hasRecipientOfAddresseeType(AddresseeType.INITIATOR);
	}

	@Override
	@Deprecated
	public void setSendMessageInitiator(boolean sendMessageInitiator) {
	}

	@Override
	@Deprecated
	public boolean getSendMessageUrlaubsvertretung() {
		return hasRecipientOfAddresseeType(AddresseeType.URLAUBSVERTRETUNG);
	}

	@Override
	@Deprecated
	public void setSendMessageUrlaubsvertretung(boolean sendMessageUrlaubsvertretung) {
	}

	public List<Meldung> getMeldungen() {
		// Meldungen name their source in the quelle column; every row pointing at this element's
		// id is returned, ordered by zeitstempel.
		String searchExp = "quelle = " + getId();
		return getAll(Meldung.class, searchExp, Arrays.asList("zeitstempel"));
	}

	/**
	 * Erlaubt die Überprüfung, ob dieses WFE Empfänger hat oder nicht.
	 * Bei konkreten Workflows wird geprüft, ob es aufgelöste Empfänger gibt,
	 * bei abstrakten Workflows wird mit der Recipients-Tabelle abgeglichen.
	 *
	 * @return false Wenn es keine Empfänger gibt, dann true.
	 */
	public boolean hasRecipients() {
		// For concrete workflows the answer is whether any person is linked, under any addressee
		// type. For abstract ones a row counts when its addressee type is resolvable for the
		// workflow type, or when this element is optional and that type is active for the workflow
		// type.
		if (!getWorkflow().isAbstractWorkflow()) {
			return !getRecipientsAsPersons().isEmpty();
		} else {
			for (XWorkflowElementPersonRolle xwepr : getAllXWorkflowElementPersonRolle()) {
				if ((xwepr.getAddresseeType().isResolvable(getWorkflow().getType()))
						|| (isOptional() && xwepr.getAddresseeType().isActiveForWorkflowType(getWorkflow().getType()))) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Diese Methode wandelt die Meldung wieder in ein WF Element zurück.
	 *
	 * @param m Meldung
	 * @return Der Meldequelle
	 */
	public static WorkflowElement getWorkflowElementFromMeldung(Meldung m) {
		// instanceof is already false for null, so any Meldung whose source is missing or not a
		// workflow element gives null.
		final PersistentEMPSObject meldeQuelle = m.getMeldeQuelle();
		if (meldeQuelle == null || !(meldeQuelle instanceof WorkflowElement)) {
			return null;
		} else {
			return (WorkflowElement) meldeQuelle;
		}
	}

	/**
	 * Per-column deletion checks: subject text, message text, subtype, status, type and priority
	 * columns return an error entry with the default in-use message, while the closing-person and
	 * workflow columns return OK entries.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnHatAbgeschlossenPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "hat_abgeschlossen_person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementSubtypeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementStatusId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementTypeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Workflowelement");
	}

	/*
	 * Zum Nachrichten senden an Personen wird von diesem Workflowelement die Möglichkeit freie Texte zuzuweisen
	 * gleich mitverwendet
	 */
	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	/**
	 * Liefert den Betreff des WorkflowElementes der Aktion 'Nachricht an Personen'
	 *
	 * @param sprache
	 * @return
	 */
	public String getNachrichtAnPersonenBetreff(Sprachen sprache) {
		// Only an element whose subtype is the 'message to persons' action has this subject; any
		// other element gets an empty string. A null language falls back to the system language, a
		// missing free text also yields an empty string, and the subject is the free text's name.
		if ((getSubtype() == null) || !(getSubtype().isAktionNachrichtAnPersonen())) {
			return "";
		} else {
			if (sprache == null) {
				sprache = getDataServer().getSystemSprache();
			}

			IFreieTexte freieTexte = getFreieTexte(sprache, NACHRICHT_AN_PERSONEN_FREIE_TEXTE_TYP);
			if (freieTexte == null) {
				return "";
			} else {
				return freieTexte.getName();
			}
		}
	}

	/**
	 * Setzt den Betreff des WorkflowElementes der Aktion 'Nachricht an Personen'
	 *
	 * @param sprache
	 * @param betreff
	 */
	public void setNachrichtAnPersonenBetreff(Sprachen sprache, String betreff) {
		// Ignored without notice for other subtypes. The free text for the language is created on
		// first write, so setting subject or body alone creates the record the other setter later
		// reuses.
		if ((getSubtype() == null) || !(getSubtype().isAktionNachrichtAnPersonen())) {
			return;
		} else {
			if (sprache == null) {
				sprache = getDataServer().getSystemSprache();
			}

			IFreieTexte freieTexte = getFreieTexte(sprache, NACHRICHT_AN_PERSONEN_FREIE_TEXTE_TYP);
			if (freieTexte == null) {
				freieTexte = createFreierText(sprache, NACHRICHT_AN_PERSONEN_FREIE_TEXTE_TYP);
			}
			freieTexte.setName(betreff);
		}
	}

	/**
	 * Liefert den Nachrichtentext des WorkflowElementes der Aktion 'Nachricht an Personen'
	 *
	 * @param sprache
	 * @return
	 */
	public String getNachrichtAnPersonenText(Sprachen sprache) {
		// Same rules as the subject getter, but the body is read from the free text's description.
		if ((getSubtype() == null) || !(getSubtype().isAktionNachrichtAnPersonen())) {
			return "";
		} else {
			if (sprache == null) {
				sprache = getDataServer().getSystemSprache();
			}

			IFreieTexte freieTexte = getFreieTexte(sprache, NACHRICHT_AN_PERSONEN_FREIE_TEXTE_TYP);
			if (freieTexte == null) {
				return "";
			} else {
				return freieTexte.getBeschreibung();
			}
		}
	}

	/**
	 * Setzt den Nachrichtentext des WorkflowElementes der Aktion 'Nachricht an Personen'
	 *
	 * @param sprache
	 * @param text
	 */
	public void setNachrichtAnPersonenText(Sprachen sprache, String text) {
		// Mirrors setNachrichtAnPersonenBetreff, including the language fallback and on-demand
		// creation, but writes the description.
		if ((getSubtype() == null) || !(getSubtype().isAktionNachrichtAnPersonen())) {
			return;
		} else {
			if (sprache == null) {
				sprache = getDataServer().getSystemSprache();
			}

			IFreieTexte freieTexte = getFreieTexte(sprache, NACHRICHT_AN_PERSONEN_FREIE_TEXTE_TYP);
			if (freieTexte == null) {
				freieTexte = createFreierText(sprache, NACHRICHT_AN_PERSONEN_FREIE_TEXTE_TYP);
			}
			freieTexte.setBeschreibung(text);
		}
	}

	/**
	 * Liefert alle Adressaten
	 *
	 * @return
	 */
	public Set<Person> getNachrichtAnPersonenAddressaten() {
		// Addressees are stored as reference-object links whose target is the subtype itself, one
		// row per person; this returns the persons of that group, or an empty set when there are
		// none or the subtype does not match.
		if ((getSubtype() == null) || !(getSubtype().isAktionNachrichtAnPersonen())) {
			return Collections.emptySet();
		} else {
			return getRefereceObjectsWithPersons().getOrDefault(getSubtype(), Collections.emptySet());
		}
	}

	/**
	 * Setzt die Liste mit Referenzobjekten auf die angegebenen Personen.
	 *
	 * @param adressaten
	 */
	public void setNachrichtAnPersonenAdressaten(Set<Person> adressaten) {
		if ((getSubtype() == null) || !(getSubtype().isAktionNachrichtAnPersonen())) {
			return;
		} else {
			// Ersetzen der alten Liste mit den neuen Werten
			// Zuerst alle alten Werte entfernen.
			getAllXWorkflowElementObject().stream()
					.filter(elem -> Objects.equals(getSubtype(), elem.getReferenceObject()))
					.forEach(elem -> elem.removeFromSystem());

			// reset reference objects
			this.referenceObjects = null;

			// All links targeting the subtype were removed above and the cache was cleared, so a
			// null set leaves the element with no addressees. Otherwise addReferenceObject creates
			// one link per person and forwards each call to the server on a client. Example: {A,
			// B} ends as exactly two rows.
			if (adressaten == null) {
				return;
			}

			adressaten.stream()
					.forEach(person -> addReferenceObject(getSubtype(), person));
		}
	}

	/**
	 * Das erzeugen der Meldung darf nur das WF Element der Aktion Nachricht an Personen
	 * @param ausloeser Die Person, die die interaktive Aktion durchführte.
	 */
	public void generateNachrichtAnPersonenAam(Person ausloeser) {
		// The checks run before forwarding, so a client gets the exceptions itself: the subtype
		// must be the 'message to persons' action, and the workflow must be concrete and carry a
		// project query.
		if ((getSubtype() == null) || !(getSubtype().isAktionNachrichtAnPersonen())) {
			throw new UnsupportedOperationException("Es kann keine Meldung erzeugt werden.");
		}

		if (getWorkflow().isAbstractWorkflow() || getWorkflow().getProjectQuery() == null) {
			throw new UnsupportedOperationException("Eine Meldung kann nur für Aam-Workflows erzeugt werden.");
		}

		if (!isServer()) {
			executeOnServer(ausloeser);
			return;
		}

		// The message objects are registered by index: 0 this element, 1 the query's project
		// element, 2 the project query, 3 the triggering person. generateMeldung then builds the
		// Meldung from them.
		MdmActionWorkflowAamNachrichtAnPersonen mdmAction = new MdmActionWorkflowAamNachrichtAnPersonen(getDataServer());

		mdmAction.addMeldungsobjekte(0, this);
		mdmAction.addMeldungsobjekte(2, getWorkflow().getProjectQuery());
		mdmAction.addMeldungsobjekte(1, getWorkflow().getProjectQuery().getProjektElement());
		mdmAction.addMeldungsobjekte(3, ausloeser);

		mdmAction.generateMeldung();
	}

	public void executeGroovyCode() {
		// Runs only on the server; a client forwards the call and returns. A null or empty script
		// does nothing.
		if(!this.isServer()) {
			executeOnServer();
			return;
		}

		// Wenn kein Code vorhanden ist abbrechen
		String code = getGroovyCode();
		if (code == null || code.isEmpty()) {
			return;
		}

		// Binding mit den Variablen erzeugen und diese in dem Shell setzen
		Binding binding = new Binding();
		// Each WorkflowElementVariables constant adds one script variable, named by its identifier
		// and holding the object it derives from this element, so the script can use these as free
		// variables.
		Arrays.asList(WorkflowElementVariables.values())
				.stream()
				.map(WorkflowElementVariables::getWorkflowElementVariable)
				.forEach(elem -> binding.setVariable(elem.getObjectIdentifier(), elem.getObject(this)));
		GroovyShell shell = new GroovyShell(binding);

		LOG.info("Groovy Code wird ausgeführt...");
		Stopwatch stopwatch = Stopwatch.createStarted();
		// Only CompilationFailedException is caught and logged. Exceptions thrown while the script
		// runs reach the caller, including setAbgeschlossen, after the status is already
		// completed. The logged duration is in whole seconds, truncated, so a 1.8 s run logs 1.
		try {
			shell.evaluate(code);
			LOG.info("Groovy Code wurde ausgeführt in {} Sekunden", stopwatch.elapsed(TimeUnit.SECONDS));
		} catch (CompilationFailedException e) {
			LOG.error("Groovy Code wurde nicht ausgeführt", e);
		}
		stopwatch.stop();
	}

	@Override
	public java.util.List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The element names no logging targets and always returns an empty list.
		return Arrays.asList();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	public Meldeprioritaet getMeldePrioritaet() {
		return (Meldeprioritaet) super.getAMeldeprioritaetId();
	}

	public Meldeprioritaet getMeldePrioritaetOrDefault() {
		// A stored priority wins. Without one, a passive message gets the priority whose value is
		// 5 and every other type the one whose value is 3, both looked up through the message
		// management.
		Meldeprioritaet meldeprioritaet = getMeldePrioritaet();

		if (meldeprioritaet == null) {
			if (getType().isPassiveNachricht()) {
				meldeprioritaet = getDataServer().getMeldungsmanagement().getMeldeprioritaetByValue(5);
			} else {
				meldeprioritaet = getDataServer().getMeldungsmanagement().getMeldeprioritaetByValue(3);
			}
		}

		return meldeprioritaet;
	}

	public void setMeldePrioritaet(Meldeprioritaet meldeprioritaet) {
		super.setAMeldeprioritaetId(meldeprioritaet);
	}
}
