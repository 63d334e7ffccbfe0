/*
 * Models a stored workflow as a directed graph of elements joined by edges, and manages how it is
 * versioned and deleted. A workflow with no parent is an abstract template, and its children are
 * the instances that point back to it. Templates form a chain of versions through the successor
 * reference, with validity dates that are kept from overlapping. A plan version is a copy of a
 * template's elements and edges, and switchToPlanversion later moves those elements into the
 * template itself. Many operations check isServer() first; on a client they forward the call
 * through executeOnServer and only do the work in the server branch. Graph queries use an
 * AdjacencyMatrix and a WorkflowVerifier that are cached on the instance and dropped by
 * invalidateAdjacencyMatrix.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.base.util.graph.EmpsGraph;
import de.belnevex.base.util.graph.GraphHelper;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XCompanyWorkflow;
import de.belnevex.emps.server.dataModel.XPersonWorkflow;
import de.belnevex.emps.server.dataModel.XTeamWorkflow;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.beans.WorkflowBean;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.workflow.engine.WfEngine;
import de.belnevex.emps.server.dataModel.workflow.engine.WorkflowVerifier;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageWorkflow;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements EmpsGraph with WorkflowElement as node type and WorkflowEdge as edge type, so
 * AdjacencyMatrix and GraphHelper can run on a workflow directly.
 */
public class Workflow extends WorkflowBean implements EmpsGraph<WorkflowElement, WorkflowEdge> {
	private static final Logger log = LoggerFactory.getLogger(Workflow.class);

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps null entries, so each reference that is unset (for example no
		// vacation or no query) adds a null to the returned list.
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getParent(),
				getWorkflowNachfolger(), getUrlaub(), (PersistentEMPSObject) getAbstractapzuordnung(),
				getArbeitspaket(), getProjektElement(), getProjectQuery(), getType());
	}


	public Workflow getParent() {
		// The parent is read from the workflow_id reference. isAbstractWorkflow treats a null
		// parent as a template, and getChildren lists the workflows that refer back to this one.
		return (Workflow)super.getWorkflowId();
	}

	public ProjectQuery getProjectQuery() {
		return (ProjectQuery)super.getProjectQueryId();
	}
	
	public void setProjectQuery(ProjectQuery query) {
		super.setProjectQueryId(query);
	}

	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket)super.getArbeitspaketId();
	}

	public void setArbeitspaket(Arbeitspaket workflow) {
		super.setArbeitspaketId(workflow);
	}

	public Urlaub getUrlaub() {
		return (Urlaub) super.getUrlaubId();
	}

	public void setUrlaub(Urlaub urlaub) {
		super.setUrlaubId(urlaub);
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public void setProjektEelement(ProjektElement pe) {
		super.setProjektelementId(pe);
	}

	public IAbstractAPZuordnung getAbstractapzuordnung() {
			return (IAbstractAPZuordnung) ObjectUtils.coalesce(super.getApzuordnungPersonId(), super.getApzuordnungTeamId());
		}

	/**
	 * Only the column that matches the concrete type is written, and the other column is left
	 * unchanged. Passing null or any other implementation changes nothing, so this setter cannot
	 * clear an assignment.
	 */
	public void setAbstractapzuordnung(IAbstractAPZuordnung apz) {
		if (apz instanceof APZuordnungPerson) {
			super.setApzuordnungPersonId((PersistentEMPSObject)apz);
		} else if (apz instanceof APZuordnungTeam) {
			super.setApzuordnungTeamId((PersistentEMPSObject)apz);
		}
	}

	public boolean isAbstractWorkflow() {
		return getParent() == null;
	}

	public List<WorkflowElement> getElements() {
		// Resolves the ids of all WorkflowElement rows that depend on this workflow into a lazily
		// loaded list. Every graph method below starts from this list.
		return getLazyList(WorkflowElement.class, getDependants(WorkflowElement.class));
	}

	public List<WorkflowEdge> getEdges() {
		// Edges are collected through every element, and the set drops an edge that more than one
		// element returns. The result order is unspecified because it comes from a HashSet.
		Set<WorkflowEdge> uniqueSet = new HashSet<>();
		for(WorkflowElement elem: getElements()) {
			uniqueSet.addAll(elem.getAllEdges());
		}
		return new LinkedList<>(uniqueSet);
	}

	public WorkflowElement createElement(WorkflowElementType type, WorkflowElementSubtype subtype, String name) {
		// The map keys are database column names. createObject stores the row and returns its id,
		// and getObject turns that id back into the element.
		HashMap<String, Object> attrib = new HashMap<>();
		attrib.put("name", name);
		attrib.put("workflow_id", this);
		attrib.put("a_workflow_element_type_id", type);
		attrib.put("a_workflow_element_subtype_id", subtype);
		// neue Elemente bekommen den Status mit der Java-Konstante 0
		attrib.put("a_workflow_element_status_id", getObjectsByJavaConstant(WorkflowElementStatus.class, WorkflowElementStatus.NEU));
		return (WorkflowElement)getObject(createObject(WorkflowElement.class, attrib));
	}

	public WorkflowElement getEndElement() {
		// Returns the first element in list order whose type is an end element, or null when the
		// workflow has none.
		WorkflowElement ret = null;
		for(WorkflowElement elem: getElements()) {
			if(elem.getType().isEndElement()) {
				ret = elem;
				break;
			}
		}
		return ret;
	}

	public WorkflowElement getStartElement() {
		// Returns the first element in list order whose type is a start element, or null when
		// there is none.
		WorkflowElement ret = null;
		for(WorkflowElement elem: getElements()) {
			if(elem.getType().isStartElement()) {
				ret = elem;
				break;
			}
		}
		return ret;
	}

	public WorkflowType getType() {
		return (WorkflowType) super.getAWorkflowTypeId();
	}

	public WorkflowStatus getStatus() {
		return (WorkflowStatus) super.getAWorkflowStatusId();
	}

	public List<Workflow> getChildren() {
		// Lists the workflows whose parent is this one, meaning the instances of a template.
		return getLazyList(Workflow.class, getDependants(Workflow.class));
	}
	
	@Override
	public void setGueltigVon(Date gueltigVon) {
		// Keeps the predecessor's range from overlapping. If the predecessor ends on day 20 and
		// this version now starts on day 10, the predecessor's end becomes day 10. gueltigVon must
		// be non-null here, because Date.after is called with it.
		if(getWorkflowVorgaenger() !=null) {
			Date gueltigBis = getWorkflowVorgaenger().getGueltigBis();
			if(gueltigBis != null) {
				if(gueltigBis.after(gueltigVon)) {
					getWorkflowVorgaenger().setGueltigBis(gueltigVon);
				}
			}
		}
		super.setGueltigVon(gueltigVon);
	}
	
	public Date getEffectiveGueltigBis() {
		// An open end (null) falls back to the successor's start date. It stays null when there is
		// no successor either.
		Date date = super.getGueltigBis();
		if(date == null && getWorkflowNachfolger() != null) {
			date = getWorkflowNachfolger().getGueltigVon();
		}
		return date;
	}

	@Override
	public void removeFromSystem() {
		// On a client the whole deletion is forwarded to the server, and no local step runs.
		if(!isServer()) {
			executeOnServer();
		} else {
			// Deleting an instance that has left the new status is allowed and only logged.
			if(!isAbstractWorkflow() && !getStatus().isNeu()) {
				log.info("Achtung, wf-instanz wird gelöscht (ist ungewöhnlich, muss aber nicht schlimm sein)");
			}
			// getStatus() must be non-null here. A workflow with instances may only be deleted
			// while its status is new.
			if(!getChildren().isEmpty() && !getStatus().isNeu()) {
				throw new RuntimeException("Cannot delete workflow which is in use");
			}
			Workflow workflowVorgaenger = getWorkflowVorgaenger();
			// The predecessor stores the link to this workflow, so its successor reference is
			// cleared before this row disappears.
			if(workflowVorgaenger != null) {
				workflowVorgaenger.setWorkflowNachfolger(null);
			}
			Workflow workflowNachfolger = getWorkflowNachfolger();
			// Deleting the successor recurses along the chain. The successor's own call looks up
			// this workflow as its predecessor and clears that link again, and then it deletes its
			// own successor in turn.
			if(workflowNachfolger != null) {
				workflowNachfolger.removeFromSystem();
			}
			for(WorkflowElement elem: getElements()) {
				elem.removeFromSystem();
			}
			for(XWorklowPlatzhalterTexte x: getXWorklowPlatzhalterTexte()) {
				x.removeFromSystem();
			}
			// Ids from all three link tables are collected first and removed afterwards, so no
			// dependant list is changed while it is being read.
			List<Long> toBeRemoved = new LinkedList<>();
			for(Long id: getDependants(XTeamWorkflow.class, "workflow_id")){
				toBeRemoved.add(id);
			}
			for(Long id: getDependants(XPersonWorkflow.class, "workflow_id")){
				toBeRemoved.add(id);
			}
			for(Long id: getDependants(XCompanyWorkflow.class, "workflow_id")){
				toBeRemoved.add(id);
			}
			for(Long id: toBeRemoved) {
				getObject(id).removeFromSystem();
			}

			// Workflow aus den Projekteinstellungen entfernen
			LazyList<ProjektSettings> settings = getGreedyList(ProjektSettings.class, 
					getDependants(ProjektSettings.class, "workflow_projektabschluss_id"));
			// The settings are found only through the workflow_projektabschluss_id column. On each
			// one found, every workflow reference listed below is set to null.
			for (ProjektSettings setting : settings) {
				setting.setWorkflowProjektAbschluss(null);
				setting.setWorkflowAemAnfrage(null);
				setting.setWorkflowAemChance(null);
				setting.setWorkflowAemClaim(null);
				setting.setWorkflowAemInterneAenderung(null);
				setting.setWorkflowAemMehrung(null);
				setting.setWorkflowAemMinderung(null);
				setting.setWorkflowAemQualitaet(null);
				setting.setWorkflowAemRisiko(null);
			}

			// The superclass deletes the workflow row itself, after all dependants and links have
			// been handled.
			super.removeFromSystem();
		}
	}

	public List<XWorklowPlatzhalterTexte> getXWorklowPlatzhalterTexte() {
		return getLazyList(XWorklowPlatzhalterTexte.class, getDependants(XWorklowPlatzhalterTexte.class));
	}

	//
	//
	// Graph methods
	//
	//

	public int getOrder() {
		// The node count is the number of elements, read fresh on every call.
		return getElements().size();
	}

	public int getSize() {
		// The edge count rebuilds the de-duplicated edge set each time, so each call walks all
		// elements.
		return getEdges().size();
	}

	@Override
	public boolean isConnected(WorkflowElement node1, WorkflowElement node2) {
		// Uses the cached matrix. Results reflect the graph as it was when the matrix was built,
		// until invalidateAdjacencyMatrix is called.
		return getAdjacencyMatrix().isConnected(node1, node2);
	}

	@Override
	public List<WorkflowElement> getNodes() {
		return getElements();
	}

	// ////////////////////////////////////////////////////////
	// Operations for workflow copies
	// ////////////////////////////////////////////////////////

	public Workflow getWorkflowNachfolger() {
		return (Workflow)super.getWorkflowNachfolgerId();
	}

	public Workflow getWorkflowVorgaenger() {
		// The predecessor is not stored on this row. It is the workflow whose
		// workflow_nachfolger_id points here, and index 0 takes the first such workflow.
		return (Workflow) getDependant(0, Workflow.class, "workflow_nachfolger_id");
	}

	/**
	 * @return <code>true</code>, wenn das WF nicht aktiv ist <b>UND</b> auch nicht mehr benutzt wird,
	 * <code>false</code> wenn jetzt oder zukünftig noch das Workflow benutzt werden wird.
	 */
	public boolean isOldWorkflow() {
		if(!isServer()) {
			return (boolean)executeOnServer();
		} else {
			// True only when the workflow is not active now and is not flagged as a plan version.
			// Instances are never active, so every instance without the flag counts as old.
			return !isCurrentlyActive() && getIsPlanversion() == false;
		}
	}

	@Override
	public Boolean getIsPlanversion() {
		// A missing flag in storage is reported as false, so callers can unbox the result without
		// a null check.
		return super.getIsPlanversion() != null ? super.getIsPlanversion().booleanValue() : false;
	}

	@Deprecated
	public boolean isPlanversion() {
		if(!isServer()) {
			Boolean ret = (Boolean)executeOnServer();
			return ret != null ? ret.booleanValue() : false;
		} else {
			// Derives the flag from state instead of the stored column: an abstract workflow that
			// is not active now and has no successor.
			return isAbstractWorkflow() && !isCurrentlyActive() && getWorkflowNachfolger() == null;
		}
	}
	
	public boolean isCurrentlyActive() {
		if(!isServer()) {
			return (boolean)executeOnServer();
		} else {
			// Only templates can be active. The checks are strict, so a template whose start
			// equals the server time is not yet active, a null start is never active, and a null
			// end leaves the range open.
			if(!isAbstractWorkflow()) {
				return false;
			} else {
				Date von = getGueltigVon();
				Date bis = getGueltigBis();
				Date now = getServerDate();

				return von != null && now.after(von)
						&& (bis == null || now.before(bis));
			}
		}
	}


	// ////////////////////////////////////////////////////////
	// Operations for adjacency matrix and verifier
	// ////////////////////////////////////////////////////////

	private AdjacencyMatrix adjacencyMatrix;
	/**
	 * Both caches are built on first use and kept until invalidateAdjacencyMatrix drops them.
	 */
	private WorkflowVerifier verifier;

	public AdjacencyMatrix getAdjacencyMatrix() {
		// Built from this graph only once. Elements or edges added later do not show up until the
		// cache is dropped.
		if(adjacencyMatrix == null) {
			adjacencyMatrix = new AdjacencyMatrix(this);
		}
		return adjacencyMatrix;
	}

	public WorkflowVerifier getVerifier(Translator translator) {
		// The translator is used only when the verifier is first created. Later calls get the
		// cached verifier even if they pass a different translator.
		if(verifier == null) {
			verifier = new WorkflowVerifier(this, DataServer.getInstance(getObjectStore()), translator);
		}
		return verifier;
	}

	// ////////////////////////////////////////////////////////
	// Operations for plan version
	// ////////////////////////////////////////////////////////

	public Workflow createOrGetWorkflowNachfolger() {
		if(!isServer()) {
			return (Workflow)executeOnServer();
		} else {
			// Instances and workflows already flagged as plan versions cannot get a successor, and
			// the method returns null for them.
			if(!isAbstractWorkflow()||getIsPlanversion()) {
				log.info("Eine Workflow- Nachfolger (Planversion) kann nur für abstrakte Workflows erstellt werden!");
				return null;
			} else {
				Workflow newWorkflow = this.getWorkflowNachfolger();
				// An existing successor is reused and flagged as a plan version, and nothing is
				// copied again.
				if(newWorkflow != null) {
					newWorkflow.setIsPlanversion(true);
					return newWorkflow;
				}
				// Workflow erzeugen:
				newWorkflow = getDataServer().createAndGetWorkflow(
						this.getName(), this.getDescription(), this.getType(), null, null, null, null, null, null, null, false);
				// The copy starts where this version ends, or has a null start if this version has
				// no end. This runs before the successor link is set, so the override of
				// setGueltigVon finds no predecessor yet and shortens nothing.
				newWorkflow.setGueltigVon(this.getGueltigBis());
				this.setWorkflowNachfolger(newWorkflow);

				// Elements erzeugen & alt -> neu Map anlegen
				Map<WorkflowElement, WorkflowElement> old2new = new HashMap<>();
				for(WorkflowElement oldElement: getElements()) {
					HashMap<String, Object> map = new HashMap<>();
					map.put("name", oldElement.getName());
					map.put("description", oldElement.getDescription());
					map.put("workflow_id", newWorkflow);
					map.put("a_workflow_element_type_id", oldElement.getType());
					// Unlike createElement, the copy keeps the original element's status instead
					// of starting as new.
					map.put("a_workflow_element_status_id", oldElement.getStatus());
					map.put("x_pos", oldElement.getXPos());
					map.put("y_pos", oldElement.getYPos());
					map.put("texte_id", oldElement.getMeldeText());
					map.put("texte_id_betreff", oldElement.getBetreff());
					map.put("a_workflow_element_subtype_id", oldElement.getSubtype());
					map.put("korrigiereadressat", oldElement.getKorrigiereadressat());
					map.put("groovy_code", oldElement.getGroovyCode());
					map.put("a_meldeprioritaet_id", oldElement.getMeldePrioritaet());

					WorkflowElement newElement = (WorkflowElement)getObject(createObject(WorkflowElement.class, map));

					// Per-language subject and text exist only for elements that send messages to
					// persons. They are copied for each language that getSprachenFreigegeben
					// returns.
					if (newElement.getSubtype()!=null 
							&& newElement.getSubtype().isAktionNachrichtAnPersonen()) {
						getDataServer().getSprachenFreigegeben().stream()
							.forEach(sprache -> {
								String betreff = oldElement.getNachrichtAnPersonenBetreff(sprache);
								newElement.setNachrichtAnPersonenBetreff(sprache, betreff);
							
								String text = oldElement.getNachrichtAnPersonenText(sprache);
								newElement.setNachrichtAnPersonenText(sprache, text);
							});
					}

					// Clone the X_Addressees
					for(XWorkflowElementPersonRolle xElemPersRolle: oldElement.getAllXWorkflowElementPersonRolle()) {
						HashMap<String, Object> attribs = new HashMap<>();
						// The addressee type is stored by its enum name, and the company role and
						// person are carried over unchanged.
						attribs.put("typ", xElemPersRolle.getAddresseeType().name());
						attribs.put("firmenrolle_id", xElemPersRolle.getFirmenrolle());
						attribs.put("person_id", xElemPersRolle.getPerson_2());
						attribs.put("workflow_element_id", newElement);
						
						createObject(XWorkflowElementPersonRolle.class, attribs);
					}

					old2new.put(oldElement, newElement);
				}

				// Edges erzeugen
				for(WorkflowEdge oldEdge: this.getEdges()) {
					// Each edge is rebuilt between the mapped copies. The choice sort index is
					// narrowed from Long to Integer, so 3L becomes 3 and null stays null.
					WorkflowElement oldSucessor =  oldEdge.getSucessor();
					WorkflowElement oldPredecessor = oldEdge.getPredecessor();
					WorkflowElement newPredecessor = old2new.get(oldPredecessor);
					WorkflowElement newSucessor = old2new.get(oldSucessor);
					Long choiceSortIndex = oldEdge.getChoiceSortIndex();
					Integer choiceIndex = choiceSortIndex == null ? null : choiceSortIndex.intValue();
					getDataServer().createAndGetWorkflowEdge(newPredecessor, newSucessor, oldEdge.getChoiceName(),
							oldEdge.getChoiceDescription(), choiceIndex, oldEdge.getIsPositiv());
				}

				// Adjacency Matrix updaten
				newWorkflow.invalidateAdjacencyMatrix();

				newWorkflow.setIsPlanversion(true);
				return newWorkflow;
			}
		}
	}

	public void setWorkflowNachfolger(Workflow workflow) {
		super.setWorkflowNachfolgerId(workflow);
	}

	// ////////////////////////////////////////////////////////
	// Operations for initiator
	// ////////////////////////////////////////////////////////

	public void setInitiator(Person initiator) {
		super.setInitiatorPersonId(initiator);
	}

	public Person getInitiator() {
		return (Person)super.getInitiatorPersonId();
	}

	/**
	 * Sucht den Antragsteller dynamisch
	 */
	public Person getAntragsteller() {
		return getAntragsteller(getType(), getReferenzObjekt());
	}

	/**
	 * Sucht den Antragsteller dynamisch
	 */
	public static Person getAntragsteller(WorkflowType typ, PersistentEMPSObject referenzobjekt) {
		// typ must be non-null. Its Java constant is cast to int to pick a case.
		int typeConst = (int)typ.getJavaConstant();
		switch (typeConst) {

			case WorkflowType.URLAUB_PLANEN:
			case WorkflowType.URLAUB_BEANTRAGEN:
			case WorkflowType.URLAUB_STORNIEREN:
			case WorkflowType.ABWESENHEIT_HINZUFUEGEN:
			case WorkflowType.GLEITZEIT_BEANTRAGEN:
			case WorkflowType.GLEITZEIT_STORNIEREN:
			case WorkflowType.ABWESENHEIT_LOESCHEN:
			case WorkflowType.ABWESENHEIT_BEANTRAGEN:
			case WorkflowType.ABWESENHEIT_STORNIEREN:
				// There is no break here. An absence-type case whose reference object is not an
				// Urlaub continues into the query cases, returns the responsible person if the
				// object is a ProjectQuery, and otherwise returns null.
				if(referenzobjekt instanceof Urlaub) {
					return ((Urlaub)referenzobjekt).getPerson_2();
				}
			case WorkflowType.AAM_ANFRAGE:
			case WorkflowType.AAM_MINDERUNG:
			case WorkflowType.AAM_MEHRUNG:
			case WorkflowType.AAM_CLAIM:
			case WorkflowType.AAM_COPQ:
			case WorkflowType.AAM_RISIKO:
			case WorkflowType.AAM_CHANCE:
			case WorkflowType.AAM_INTERN:
				if(referenzobjekt instanceof ProjectQuery) {
					return ((ProjectQuery)referenzobjekt).getPersonVerantwortlich();
				}
				break;
			default:
				break;
		}
		return null;
	}

	/**
	 * @return Das Objekt, das den eigentlichen Workflow ausgelöst hat.
	 */
	public PersistentAdmileoObject getReferenzObjekt() {
	// Picks the referenced object by workflow type: the vacation, the project query or the project
	// element. Types with no case return null.
	int typeConst = (int)getType().getJavaConstant();
	switch (typeConst) {
			
			case WorkflowType.URLAUB_PLANEN:
			case WorkflowType.URLAUB_BEANTRAGEN:
			case WorkflowType.URLAUB_STORNIEREN:
			case WorkflowType.ABWESENHEIT_HINZUFUEGEN:
			case WorkflowType.GLEITZEIT_BEANTRAGEN:
			case WorkflowType.GLEITZEIT_STORNIEREN:
			case WorkflowType.ABWESENHEIT_LOESCHEN:
			case WorkflowType.ABWESENHEIT_BEANTRAGEN:
			case WorkflowType.ABWESENHEIT_STORNIEREN:
				return getUrlaub();
			case WorkflowType.AAM_ANFRAGE:
			case WorkflowType.AAM_MINDERUNG:
			case WorkflowType.AAM_MEHRUNG:
			case WorkflowType.AAM_CLAIM:
			case WorkflowType.AAM_COPQ:
			case WorkflowType.AAM_RISIKO:
			case WorkflowType.AAM_CHANCE:
			case WorkflowType.AAM_INTERN:
				return getProjectQuery();
			case WorkflowType.PROJEKT_ABSCHLUSS:
				return this.getProjektElement();
		}
		return null;
	}

	/**
	 * Verwirft die zwischengespeicherte AdjacencyMatrix und den Verifier
	 */
	public void invalidateAdjacencyMatrix() {
		// Drops the local caches. On a client it also calls the server so that the server-side
		// instance rebuilds its caches as well.
		adjacencyMatrix = null;
		verifier = null;
		if(!isServer()) {
			executeOnServer();
		}
	}

	public List<WorkflowElement> getElementsByStatus(WorkflowElementStatus status) {
		long statusId = status.getId();
		// The search expression is built from numeric ids, so no quoting is needed.
		String searchexpr = "workflow_id=" + getId() + " AND a_workflow_element_status_id=" + statusId;
		return getAll(WorkflowElement.class, searchexpr, null);
	}

	public List<WorkflowElement> getElementsByType(WorkflowElementType type) {
		long typeId = type.getId();
		String searchexpr = "workflow_id=" + getId() + " AND a_workflow_element_type_id=" + typeId;
		return getAll(WorkflowElement.class, searchexpr, null);
	}

	public boolean isElementStillReachable(WorkflowElement elem) {
		DataServer dataserver = DataServer.getInstance(getObjectStore());
		// aktiver Elementstatus hat die Java-Konstante 2
		WorkflowElementStatus statusAktiv = dataserver.getObjectsByJavaConstant(WorkflowElementStatus.class, WorkflowElementStatus.AKTIV);
		List<WorkflowElement> aktiveElements = getElementsByStatus(statusAktiv);
		// An element counts as reachable when it appears in the subgraph GraphHelper builds from
		// some currently active element. With no active elements the result is false.
		for(WorkflowElement activeElem : aktiveElements) {
			EmpsGraph subGraph = GraphHelper.createSubGraph(this, activeElem);
			if(subGraph.getNodes().contains(elem)) {
				
				return true;
			}
		}
		return false;
	}

	public void setStatus(WorkflowStatus newStatus) {
		// The status is stored first, so the engine already sees the new status when an active
		// status triggers processing. newStatus must be non-null.
		super.setAWorkflowStatusId(newStatus);
		if(newStatus.isAktiv()) {
			WfEngine wfEngine = getDataServer().getWorkflowEngine();
			wfEngine.processWorkflow(this);
		}
	}

	// ////////////////////////////////////////////////////////
	// Operations for edges
	// ////////////////////////////////////////////////////////

	public WorkflowElement[] getPredecessors(WorkflowElement element) {
		// The matrix works with integer node indices, and each index is mapped back to its
		// element. The result order follows the matrix's index list.
		List<Integer> predecessorsAsIntForNode = getAdjacencyMatrix().getPredecessorsAsIntForNode(element);
		WorkflowElement[] ret = new WorkflowElement[predecessorsAsIntForNode.size()];
		for(int i = 0; i < ret.length; i++) {
			int nodeInt = predecessorsAsIntForNode.get(i);
			ret[i] = (WorkflowElement) getAdjacencyMatrix().getNodeForInt(nodeInt);
		}
		return ret;
	}

	public WorkflowElement[] getSucessors(WorkflowElement element) {
		// Mirrors getPredecessors, using the matrix's successor indices.
		List<Integer> sucessorsAsIntForNode = getAdjacencyMatrix().getSucessorsAsIntForNode(element);
		WorkflowElement[] ret = new WorkflowElement[sucessorsAsIntForNode.size()];
		for(int i = 0; i < ret.length; i++) {
			int nodeInt = sucessorsAsIntForNode.get(i);
			ret[i] = (WorkflowElement) getAdjacencyMatrix().getNodeForInt(nodeInt);
		}
		return ret;
	}

	@Override
	public WorkflowEdge getEdgeBetween(WorkflowElement predecessor, WorkflowElement sucessor) {
		// The cached matrix check avoids a database query for unconnected pairs. If the stored
		// edges no longer match the matrix, the query can still come back empty and return null.
		if(!isConnected(predecessor, sucessor)) {
			return null;
		}
		List<WorkflowEdge> edges = getAll(WorkflowEdge.class, "predecessor_id=" + predecessor.getId()
				+ " AND successor_id="+ sucessor.getId(), null);
		if(edges.isEmpty()) {
			return null;
		} else {
			return edges.get(0);
		}
	}

	// ////////////////////////////////////////////////////////
	// Operations for firmenrollen and platzhalter
	// ////////////////////////////////////////////////////////

	public List<Firmenrolle> getPossibleFirmenrollen() {
		return getType().getPossibleFirmenrollen();
	}

	public List<Platzhalter> getPlatzhalter() {
		return getType().getPlatzhalter();
	}

	public String getTextForPlatzhalter(Platzhalter platzhalter) {
		// Returns the text of the first link row for this workflow and placeholder, or null when
		// none exists.
		String searchExpr = "workflow_id = " + getId() + " AND mdm_platzhalter_id = " + platzhalter.getId();
		List<XWorklowPlatzhalterTexte> allTexte = getAll(XWorklowPlatzhalterTexte.class, searchExpr, null);
		if(allTexte.isEmpty()) {
			return null;
		} else {
			return allTexte.get(0).getText();
		}
	}

	public void setTextForPlatzhalter(Platzhalter platzhalter, String text) {
		String searchExpr = "workflow_id = " + getId() + " AND mdm_platzhalter_id = " + platzhalter.getId();
		// Creates the link row when it is missing, and otherwise updates only the first row found.
		List<XWorklowPlatzhalterTexte> allTexte = getAll(XWorklowPlatzhalterTexte.class, searchExpr, null);
		if(allTexte.isEmpty()) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("workflow_id", this);
			map.put("mdm_platzhalter_id", platzhalter);
			map.put("text", text);
			createObject(XWorklowPlatzhalterTexte.class, map);
		} else {
			allTexte.get(0).setText(text);
		}
	}

	public void removeUrlaub(Urlaub urlaub) {
		// The argument is not compared with the current vacation; the reference is cleared in
		// every case.
		setUrlaub(null);
	}

	public void switchToPlanversion() {
		if(!isServer()) {
			executeOnServer();
		} else {
			// Nur für abstracte Workflows
			if(!isAbstractWorkflow()) {
				return;
			}

			// Ist dieser Workflow nicht die Planversion, wird der Vorgänger umgestellt
			if((!getIsPlanversion()) && getWorkflowVorgaenger() != null) {
				getWorkflowVorgaenger().switchToPlanversion();
			} else {
				Workflow workflowNachfolger = getWorkflowNachfolger();
				if(workflowNachfolger != null) {
					// Id merken, um den Nachfolger später zu löschen
					final Long nachfolgerId = workflowNachfolger.getId();
					final String name = workflowNachfolger.getName();
					final String description = workflowNachfolger.getDescription();
					// The successor's start is saved before the next step overwrites it, and it
					// becomes this workflow's start.
					Date gueltigVon = workflowNachfolger.getGueltigVon();

					// Ein Monat hinzuaddieren
					Calendar cal = Calendar.getInstance();
					// Moves the successor's start one month past the server time. Through the
					// setGueltigVon override, this workflow, as the successor's predecessor, has
					// its end shortened if it ran later.
					cal.setTime(getServerDate());
					cal.add(Calendar.MONTH, 1);
					workflowNachfolger.setGueltigVon(cal.getTime());

					// Elemente löschen
					for(WorkflowElement oldElem : getElements()) {
						oldElem.removeFromSystem();
					}
					
					for (WorkflowElement newElem : workflowNachfolger.getElements()) {
						newElem.setWorkflow(this);
					}

					// Namen da übernehmen
					setName(name);
					setDescription(description);
					setGueltigVon(gueltigVon);
					setGueltigBis(null);
					// Unlinks the successor before deleting it, so the successor's own deletion
					// finds no predecessor to detach. Then it drops the caches and announces the
					// change of validity state.
					final Runnable r = new Runnable() {
						@Override
						public void run() {
							setWorkflowNachfolger(null);
							getObject(nachfolgerId).removeFromSystem();
							invalidateAdjacencyMatrix();
							fireObjectChange(ATTRIBUTE_GUELTIGKEITSSTATUS, null);
						}
					};

					// With a JDBCObjectStore the cleanup is handed to its invokeLater, and with
					// any other store it runs at once.
					if(getObjectStore() instanceof JDBCObjectStore) {
						((JDBCObjectStore)getObjectStore()).invokeLater(r);
					} else {
						r.run();
					}
				}
			}
		}
	}

	/**
	 * Ersetzt bei interaktiven Elementen ohne gesendete Meldungen den alten
	 * Verantwortlichen als Empfänger durch den aktuellen Antragsteller.
	 */
	@Deprecated
	public void antragstellerChanged(Person oldVerantwortlicher) {
		// Only acts on instances that are not yet closed, and only on interactive elements that
		// have sent no messages and send to the applicant.
		if(!isAbstractWorkflow()) {
			if(!getStatus().isAbgeschlossen()) {
				Person newAntragsteller = getAntragsteller();
				Person initiator = getInitiator();
				for(WorkflowElement elem : getElements()) {
					if(elem.isInteractive() && !elem.hasSentMeldungen()) {
						if(elem.getSendMessageAntragsteller()) {
							List<XWorkflowElementPersonRolle> toBeRemoved = new LinkedList<>();
							for(XWorkflowElementPersonRolle xwpr : elem.getAllXWorkflowElementPersonRolle()) {
								Person recipient = xwpr.getPerson_2();
								// Only direct person links without a company role that point at
								// the old responsible person are removed. That person is kept when
								// the element also sends to the initiator and the person is the
								// initiator.
								if (xwpr.getFirmenrolle() == null) {
									if (recipient.equals(oldVerantwortlicher)) {
										if (!(elem.getSendMessageInitiator() && initiator.equals(recipient))) {
											toBeRemoved.add(xwpr);
										}
									}
								}
							}
							for(XWorkflowElementPersonRolle workflowElementPersonRolle : toBeRemoved) {
								workflowElementPersonRolle.removeFromSystem();
							}
							// The current applicant is added after the old links are gone.
							elem.addRecipient(newAntragsteller);
						}
					}
				}
			}
		}
	}

	public String getXmlExportString(Person loggedOnUser) {
		if(!isServer()) {
			// On a client the export runs on the server, and the XML comes back as a string.
			return (String)executeOnServer(loggedOnUser);
		} else {
			try {
				XmlVorlageWorkflow xml = new XmlVorlageWorkflow(loggedOnUser);
				xml.setAufrufObjekt(this);
				return xml.createXmlFileAsString();
			} catch (Exception e) {
				// Any failure during export is logged and produces null instead of an exception.
				log.error("Caught Exception", e);
				return null;
			}
		}
	}

	@Override
	public String getToolTipText() {
		// getType() must be non-null, because its name is shown in brackets after the workflow
		// name.
		return getName() + " (" + getType().getName() + ")";
	}
	
	@Override
	public void setAdminText(String msg) {	
		// Null is stored as null, which clears the text. Any other text is passed through
		// stripBadHtmlTags and wrapped in a one-cell bordered table followed by a line break.
		if (msg != null) { 
			msg = StringUtils.stripBadHtmlTags(msg);
			msg = "<table border = \"1\"><tr><td>" + msg + "</td></tr></table><br>";
		}
		super.setAdminText(msg);
		
		if(!isServer()) {
			executeOnServer(msg);
		} else {
			
			// On the server the same text is copied to every message of every element, so existing
			// messages show it too.
			List<Meldung> meldungen = new ArrayList<>();
			for (WorkflowElement elem : getElements()) {
				meldungen.addAll(elem.getMeldungen());
			}
			
			for(Meldung meldung : meldungen) {
				meldung.setAdminText(msg);
			}
		}
	}

	/**
	 * Each column check tells the deletion check how a reference from this workflow affects
	 * deleting the referenced object. This and most others report an in-use error, the initiator
	 * gives a warning, and the successor is OK.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnUrlaubId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnUrlaubsvertretungPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInitiatorPersonId(DeletionCheckResultEntry parent) {
		// The warning names the initiator_person_id column, with a translatable label.
		return new DeletionCheckResultEntryWarning(this, "initiator_person_id", new TranslatableString("Initiator"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowNachfolgerId(DeletionCheckResultEntry parent) {
		// A successor may be deleted while this workflow points to it.
		return new DeletionCheckResultEntryOK(this, "workflow_nachfolger_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWorkflowStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWorkflowTypeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		// Adds nothing to the superclass check.
		super.checkDeletion(forkJoinPool, parent);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Workflow");
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no logging targets are named for workflows.
		return Arrays.asList();
	}
	
	public final static int KEY_INITIATOR = 0;
	public final static int KEY_MELDEQUELLE = 1;
	public final static int KEY_REFERENZOBJEKT = 3;

	/**
	 * Fired as the change attribute when switchToPlanversion finishes its deferred cleanup.
	 */
	public final static String ATTRIBUTE_GUELTIGKEITSSTATUS = "gueltigkeitsstatus";
	public final static String ATTRIBUTE_SWITCH_FINISHED = "switch_to_planversion_finished";

	public static final int LOESCHGRUND_USER = 0;
	public static final int LOESCHGRUND_URLAUB_STORNIERT= 1;
	public static final int LOESCHGRUND_PERSON_FUER_URLAUB_ENTFERNT= 2;
	public static final int LOESCHGRUND_URLAUB_GELOESCHT= 3;
}
