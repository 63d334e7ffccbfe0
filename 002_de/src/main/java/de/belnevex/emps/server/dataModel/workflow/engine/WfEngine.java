/*
 * Runs workflow instances: it caches the active workflows and their elements, moves control
 * forward when an element finishes, builds instances from abstract templates, switches plan
 * versions live and deletes instances. The constructor looks up the status objects and loads every
 * active workflow through processWorkflow, which also registers wfListener on each one. When a
 * workflow's status attribute changes, wfListener calls processWorkflow again to add the workflow
 * to or drop it from the cache. A finished element reaches elementStatusChanged, which calls
 * predecessorFinished for each successor; that method activates the successor, sends its task
 * message if it is interactive, and asks mayFinish whether it can finish at once.
 */
package de.belnevex.emps.server.dataModel.workflow.engine;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.workflow.AddresseeType;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;
import de.belnevex.emps.server.dataModel.workflow.tasklisthandler.TaskListHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Central class for the {@link Workflow} engine.
 * 
 */


public class WfEngine  {
	
	
	private final static Logger log = LoggerFactory.getLogger(WfEngine.class);
	
	
	/**
	 * Static, so every WfEngine shares one DataServer and each constructor call replaces it for
	 * all of them.
	 */
	private static DataServer dataServer;
	
	
	/**
	 * Obtained in initEngine and used only to send the task message when an interactive element
	 * becomes active.
	 */
	private TaskListHandler taskListHandler;
	
	
	
	/**
	 * Looked up once by Java constant in initEngine; wfStatusActive selects the workflows loaded
	 * at startup and wfStatusFinished is set on a workflow when its end element finishes.
	 */
	private WorkflowStatus wfStatusActive;  // Status AKTIV
	private WorkflowStatus wfStatusFinished; // Status ABGESCHLOSSEN
	
	
	/**
	 * Resolved once in initEngine; elemStatusActive is the status predecessorFinished gives a
	 * successor when it activates it.
	 */
	private WorkflowElementStatus elemStatusActive; // AKTIV
	private WorkflowElementStatus elemStatusFinished; // ABGESCHLOSSEN 
	
	
	/*
	 * caches the activeWorkflows
	 */
	private List<Workflow> activeWorkflows;
	
	
	
	/*
	 * caches all elements
	 */
	private Map<Workflow, List<WorkflowElement>> wf2Elements;
	
	
    
    /**
     * The static field must be set before initEngine runs, because every lookup in initEngine goes
     * through dataServer.
     */
    public WfEngine(DataServer server) {
    	dataServer = server;
		initEngine();
    }
    
    
    /**
     * Order matters: the status objects must be resolved before getAllWorkflowsByStatus is called
     * with wfStatusActive, and activeWorkflows must exist before processWorkflow adds to it.
     */
    private void initEngine() {
    	this.taskListHandler = TaskListHandler.createOrGetInstance(dataServer);
    	this.wf2Elements = new HashMap<>();
    	this.wfStatusActive = dataServer.getObjectsByJavaConstant(WorkflowStatus.class, WorkflowStatus.AKTIV);
    	this.wfStatusFinished = dataServer.getObjectsByJavaConstant(WorkflowStatus.class, WorkflowStatus.ABGESCHLOSSEN);
    	this.elemStatusActive = dataServer.getObjectsByJavaConstant(WorkflowElementStatus.class, WorkflowElementStatus.AKTIV);
    	this.elemStatusFinished = dataServer.getObjectsByJavaConstant(WorkflowElementStatus.class, WorkflowElementStatus.ABGESCHLOSSEN);
    	
    	// hole eine Liste aller aktiven Workflows!
    	List<Workflow> loadedWorkflows = dataServer.getAllWorkflowsByStatus(wfStatusActive);
    	// Starts empty and is filled only by processWorkflow, so it also gets a workflow whose
    	// status no longer counts as active by the time it is checked.
    	this.activeWorkflows = new ArrayList<>();
    	
    	Iterator iter = loadedWorkflows.iterator();
    	while (iter.hasNext()) {
    		Workflow activeWf = (Workflow) iter.next();
    		// Each loaded workflow goes through the same path as a later status change, so it is
    		// cached and gets wfListener.
    		processWorkflow(activeWf);
		}
    }
    
    
    /**
     * 
     * adds wf and attaches the wfListener
     * 
     * @param wf
     */
    private void addToActiveWfs(Workflow wf) {
    	// The contains check keeps a workflow from being listed twice and from getting wfListener
    	// twice when processWorkflow runs again while it is still active.
    	if (!activeWorkflows.contains(wf)) {
    		activeWorkflows.add(wf);
    		wf.addEMPSObjectListener(wfListener);
    	}
    }
    
    
    /**
     * Detaching wfListener stops further status callbacks for a workflow that has left the cache.
     */
    private void removeFromActiveWfs(Workflow wf) {
    	activeWorkflows.remove(wf);
    	wf.removeEMPSObjectListener(wfListener);
    }
    
    
    
    /**
     * Called from initEngine and from wfListener. A finished workflow leaves the cache, an active
     * one joins it, and any other status changes nothing.
     */
    public void processWorkflow(Workflow wf) {
    	// Workflow wurde abgeschlossen, aus den aktiven Workflows entfernen
    	if (wf.getStatus().isAbgeschlossen()) {
    		removeFromActiveWfs(wf);
    	}
    	// Workflow ist aktiv --> aufnehmen und seine Elemente cachen
    	else if (wf.getStatus().isAktiv()) {
    		addToActiveWfs(wf);
    		List<WorkflowElement> elements = wf.getElements();
    		// put replaces any earlier list for the same workflow, so running this again refreshes
    		// the cached elements.
    		wf2Elements.put(wf, elements);
    	}
    }
    
    
    /**
     * Abstract workflows are templates, so their element changes never move anything. Only a
     * change to a finished status acts: an end element finishes the whole workflow, and any other
     * element hands control to its successors.
     */
    public void elementStatusChanged(WorkflowElement element, WorkflowElementStatus newStatus) {
    	if (element.getWorkflow().isAbstractWorkflow()) {
    		return;
    	}
    	
    	if (newStatus.isAbgeschlossen()) {
    		// ist das ELEMENT ein ENDE-ELEMENT?
    		if (element.getType().isEndElement()) {
				// Setting the finished status changes the workflow's status attribute, the change
				// wfListener watches for to drop the workflow from the cache.
				element.getWorkflow().setStatus(wfStatusFinished);
			} else {
	    		// Successors are copied into their own list first, so the loop does not walk the
	    		// adjacency matrix while predecessorFinished activates and possibly finishes them.
	    		List<WorkflowElement> sucessors = new LinkedList<>();
	    		for (GraphNode node : element.getWorkflow().getAdjacencyMatrix().getSucessorsForNode(element)) {
	    			sucessors.add((WorkflowElement) node);
				}
	    		
	    		for (WorkflowElement sucessor : sucessors ) {
	    			// A successor that has already finished is skipped, so it is never set back to
	    			// AKTIV.
	    			if (!sucessor.getStatus().isAbgeschlossen())
	    				predecessorFinished(element, sucessor);
	    		}
			}
    	}
    }
    
    
    
    /**
     * Informiert Nachfolgeelement über den Abschluss des Vorgängerelements<br>
     * 
     * @param predecessor Vorgängerelement
     * @param sucessor Nachfolgeelement
     */
    public void predecessorFinished(WorkflowElement predecessor, WorkflowElement sucessor) {
    	
    	// Defaults to true, so only a decision predecessor can block activation.
    	boolean mayActivate = true;
    	
		// wenn der Vorgänger "Entscheidung" ist, darf nur das Nachfolgerelement aktiviert werden, dessen Kante 
		// ausgewählt wurde
		if (predecessor.getType().isEntscheidung()) {
			// Only the target of the chosen edge is activated. Example: a decision with a chosen
			// edge to A and an unchosen edge to B sets A to AKTIV and leaves B as it is.
			if (!sucessor.getWorkflow().getEdgeBetween(predecessor, sucessor).getIsChosen())
				mayActivate = false;
		}
		
		if (mayActivate){
			// The status is set before mayFinish is asked, because mayFinish returns false for an
			// element that has already finished and then checks its type.
			sucessor.setStatus(elemStatusActive); // setze Status auf AKTIV  
			if (sucessor.isInteractive()) {
				createAndSendMessageForElement(sucessor);
			}
			// Types that need no outside action finish at once. For an AND collector this happens
			// only on the call from the last predecessor to finish.
			if (mayFinish(sucessor))
				sucessor.setAbgeschlossen(null);				
		}
    }

    
    /**
     * 
     * Erlaubt das Abschließen des elements?
     * 
     * @param element
     * @return
     */
    private boolean mayFinish(WorkflowElement element) {
    	
    	if (element.getStatus().isAbgeschlossen())
    		return false; 
    	
    	// The Java constant is a long and is cut to int so it can select one of the int case
    	// labels.
    	int typeConstant = new Long(element.getType().getJavaConstant()).intValue();
    	
    	switch (typeConstant) {
		
		// A start element has nothing to wait for, so it may finish at once.
		case WorkflowElementType.START:
			return true;
		
		// End and OR collector return true as soon as they have at least one incoming edge,
		// whatever the first edge's predecessor type or choice. With no incoming edge they return
		// false.
		case WorkflowElementType.ENDE:
		case WorkflowElementType.ODER_SAMMLER: {
			// abschließbar, sobald mindestens eine eingehende Kante existiert
			Iterator iterator = element.getIncommingEdges().iterator();
			if (iterator.hasNext()) {
				WorkflowEdge edge = (WorkflowEdge) iterator.next();
				WorkflowElement predecessor = edge.getPredecessor();
				if (predecessor.getType().isEntscheidung() && edge.getIsChosen()) {
					return true;
				}
				return true;
			}
			return false;
		}
			
		// A passive message needs no answer and finishes at once, like the distributor below.
		case WorkflowElementType.NACHRICHT_PASSIV:
			return true;
			
		// Active message, action and decision return false, so predecessorFinished leaves them
		// AKTIV until something else finishes them.
		case WorkflowElementType.NACHRICHT_AKTIV:
			return false;
			
		case WorkflowElementType.AKTION:
			return false;
			
		case WorkflowElementType.ENTSCHEIDUNG:
			return false;
			
		case WorkflowElementType.VERTEILER:
			return true;
			
		// Example: a collector with two incoming edges, one of whose predecessors is still AKTIV,
		// returns false. When that predecessor finishes, predecessorFinished asks again and now
		// gets true. An unchosen edge from a decision also returns false.
		case WorkflowElementType.UND_SAMMLER:
			// nur wenn alle Vorgängerelemente den Status abgeschlossen haben und bei Entscheidungen die Kante ausgewählt wurde
    		for (WorkflowEdge edge : element.getIncommingEdges()) {
    			WorkflowElement predecessor = edge.getPredecessor();
    			WorkflowElementStatus predecessorStatus = predecessor.getStatus();
    			if ( !(predecessorStatus.isAbgeschlossen()) ) 
    				return false; 
    			
				if (predecessor.getType().isEntscheidung() &&  !edge.getIsChosen()) {
					return false;
				}
    		}
    		return true;
    		
		// Any type constant not listed here is never finished automatically.
		default:
			return false;
		}
    }
	

	/**
	 * The message goes through the shared task-list handler.
	 */
	private void createAndSendMessageForElement(WorkflowElement element) {
		 this.taskListHandler.sendMeldung(element);
	}
	
	
	
	
	/**
	 * 
	 * Erzeugt eine Workflow ausgehend von einem Abstrakten Workflow.
	 * 
	 * Das angegebene <code>referenzObject</code> muss eine passende Instanz sein:
	 * <ul>
	 * <li> <code>Urlaub</code> für Workflows der Kategorien Urlaub, Abwesenheiten oder Gleitzeit</li>
	 * <li> <code>ProjektElement</code> für Projekt-Workflows, die keine Änderungs-Workflows sind</li>
	 * <li> <code>ProjectQuery</code> für Änderungs-Workflows</li>
	 * </ul>
	 * 
	 * 
	 * @param wf
	 * @param attributeMap
	 * @return abgeleiteter Workflow im Status AKTIV
	 */
	public Workflow instantiateWorkflow(Workflow wf, HashMap<Integer, Object> attributeMap) {
		
		// prüfe übereignung des Workflows
		if (!wf.isAbstractWorkflow()) {
			// Only a template can be instantiated. Passing an instance fails before anything is
			// created.
			throw new RuntimeException("cannot instantiate workflow instance, instantiation is allowed for abstract wf only");
		}
		// prüfe attributemap
		// prüfe Initiator
		Person initiator = null;
		// Key 0 holds the initiator, as a Person or as a Long id resolved through dataServer. A
		// missing key yields null, which fails the instanceof check and throws.
		Object objectInitiator = attributeMap.get(0);
		if (objectInitiator instanceof Long) {
			// The id is resolved twice, once to check the type and once to get the object.
			if (!(dataServer.getObject(((Long)objectInitiator).longValue()) instanceof Person)) {
				throw new RuntimeException("Key KEY_INITIATOR in attributeMap is empty or does not contain object of type Person.class");
			}
			else {
				initiator = (Person) dataServer.getObject(((Long)objectInitiator).longValue());
			}
		}
		else {				
			if (!(objectInitiator instanceof Person)) {
				throw new RuntimeException("Key KEY_INITIATOR in attributeMap is empty or does not contain object of type Person.class");
			}
			else {
				initiator = (Person) objectInitiator;
			}
		}
		
		// prüfe Meldequelle
		Meldequelle sourceObject = null;
		// Key 1 holds the message source and is checked the same way. It is later passed on to
		// resolve role recipients.
		Object objectMeldequelle = attributeMap.get(1);
		if (objectMeldequelle instanceof Long) {
			if (!(dataServer.getObject(((Long)objectMeldequelle).longValue()) instanceof Meldequelle)) {
				throw new RuntimeException("Key KEY_MELDEQUELLE in attributeMap is empty or does not contain instance of interface Meldequelle.class");
			}
			else {
				sourceObject = (Meldequelle) dataServer.getObject(((Long)objectMeldequelle).longValue());
			}
		}
		else {				
			if (!(objectMeldequelle instanceof Meldequelle)) {
				throw new RuntimeException("Key KEY_MELDEQUELLE in attributeMap is empty or does not contain instance of interface Meldequelle.class");
			}
			else {
				sourceObject = (Meldequelle) objectMeldequelle;
			}
		}
		
		// prüfe referenzObjekt
		PersistentEMPSObject referenzObjekt = null;
		// Key 3 holds the reference object; key 2 is never read here. Like the keys above, it must
		// be present or an exception is thrown.
		Object objectReferenzObj = attributeMap.get(3);		
		if (objectReferenzObj instanceof Long) {
			if (!(dataServer.getObject(((Long)objectReferenzObj).longValue()) instanceof PersistentEMPSObject)) {
				throw new RuntimeException("Key KEY_REFERENZOBJEKT in attributeMap is empty or does not contain instance of type PersistentEMPSObject.class");
			}
			else {
				referenzObjekt = dataServer.getObject(((Long)objectReferenzObj).longValue());
			}
		}
		else {				
			if (!(objectReferenzObj instanceof PersistentEMPSObject)) {
				throw new RuntimeException("Key KEY_REFERENZOBJEKT in attributeMap is empty or does not contain instance of type PersistentEMPSObject.class");
			}
			else {
				referenzObjekt = (PersistentEMPSObject) objectReferenzObj;
			}
		}
		
		
		// The template's type decides which class the reference object must have. Each check below
		// throws ClassCastException with the class actually given.
		WorkflowType wfType = wf.getType();
		
		// wenn referenzobjekt erwarte: "Urlaub" 
		boolean expectUrlaub = wfType.isKategorieUrlaub() || wfType.isKategorieAbwesenheiten()|| wfType.isKategorieGleitzeit(); 
		Urlaub urlaub = null;
		urlaub = null;
		// referenzObjekt cannot be null here, because the key 3 check above has already thrown in
		// that case.
		if (expectUrlaub && !(referenzObjekt instanceof Urlaub)) {
			throw new ClassCastException("Workflows of category holiday needs reference-object of type Urlaub.class, not " +
											referenzObjekt.getClass());
		}
		// casten auf Urlaub
		if (expectUrlaub) urlaub =  (Urlaub) referenzObjekt;
		
		
		// wenn referenzobjekt erwartet: "Projektelement"
		boolean expectProjektelement = wfType.isProjekt() && !wfType.isKategorieAenderung();
		// hole ProjektElement
		ProjektElement projektElement = null;
		// Project workflows other than the change category need a project element.
		if (expectProjektelement  && !(referenzObjekt instanceof ProjektElement)) {
			throw new ClassCastException("Workflows of category project needs reference-object of type Projektelement.class, not " + 
											referenzObjekt.getClass());
		}
		// Casten auf ProjektElement
		if (expectProjektelement) projektElement = (ProjektElement) referenzObjekt;		
		
		
		// wenn referenzobjekt erwartet: "ProjectQuery"
		boolean expectQuery = wfType.isKategorieAenderung();
		// hole ProjectQuery
		ProjectQuery query = null;
		// The change category needs a ProjectQuery, even if it is also a project type.
		if (expectQuery  && !(referenzObjekt instanceof ProjectQuery)) {
			throw new ClassCastException("Workflows of category aem needs reference-object of type ProjectQuery.class, not " + 
											referenzObjekt.getClass());
		}
		// Casten auf ProjectQuery
		if (expectQuery) query = (ProjectQuery) referenzObjekt;		
						
		
		
		// Arbeitspaket und Zuordnung werden nicht gesetzt
		Arbeitspaket ap = null;						
		
		// Work package and its assignment are passed to createAndGetWorkflow as null.
		IAbstractAPZuordnung apz = null;
		
		
		
		
		// The name gets a suffix. Example: template "Urlaubsantrag" with the leave's person
		// "Meier" becomes "Urlaubsantrag: Meier"; for a project the full project number is added;
		// a change workflow keeps the template name.
		String wfName = wf.getName();
		if (expectUrlaub) {
			wfName = wfName + ": " + urlaub.getPerson_2().getName();			
		} else if (expectProjektelement) {
			wfName = wfName + ": " + projektElement.getProjektNummerFull();
		}
		
		// The new workflow keeps a link to its template wf together with the initiator and the
		// typed reference objects.
		Workflow newWorkflow  = dataServer.createAndGetWorkflow(wfName, wf.getDescription(),
																		wf.getType(), wf, initiator, 
																		urlaub, projektElement, ap, apz, query, false);
		
		// Maps each template element to its copy, so the template's edges can be rebuilt between
		// the copies afterwards.
		HashMap<WorkflowElement, WorkflowElement> abstract2instance = new HashMap<>();
		for (WorkflowElement abstractElement : wf.getElements()) {
			// Copies name, description, type, position, message text, subject, subtype and
			// priority from the template element.
			WorkflowElement instance = dataServer.createAndGetWorkflowElement(abstractElement.getName(), abstractElement.getDescription(),
																	newWorkflow, abstractElement.getType(),
																	abstractElement.getXPos(), abstractElement.getYPos(),
																	abstractElement.getMeldeText(), abstractElement.getBetreff(),
																	abstractElement.getSubtype(), abstractElement.getMeldePrioritaet());
			
			
			// Only the subtype for messages to persons has its subject and text copied for each
			// released language.
			if (abstractElement.getSubtype() != null && abstractElement.getSubtype().isAktionNachrichtAnPersonen()) {
				dataServer.getSprachenFreigegeben().stream().forEach(sprache -> {
					String betreff = abstractElement.getNachrichtAnPersonenBetreff(sprache);
					instance.setNachrichtAnPersonenBetreff(sprache, betreff);
					String text = abstractElement.getNachrichtAnPersonenText(sprache);
					instance.setNachrichtAnPersonenText(sprache, text);
				});
			}
			
			
			// fill groovysnipplet
			instance.setGroovyCode(abstractElement.getGroovyCode());
			// Filled before the recipients are added; the map is only read once all elements
			// exist.
			abstract2instance.put(abstractElement, instance);
			
			// Each addressee entry on the template is turned into concrete recipients now, from
			// the initiator, leave, new workflow or reference object.
			for (XWorkflowElementPersonRolle xwepr : abstractElement.getAllXWorkflowElementPersonRolle()) {
				if (xwepr.getAddresseeType().equals(AddresseeType.INITIATOR)) {
					instance.addRecipient(AddresseeType.INITIATOR, null, initiator);
				}
				if (xwepr.getAddresseeType().equals(AddresseeType.URLAUBSVERTRETUNG)) {
					// The holiday substitute is added only when there is a leave and it names a
					// substitute.
					if(urlaub != null) {
						if(urlaub.getVertretung() != null) {
							instance.addRecipient(AddresseeType.URLAUBSVERTRETUNG, null, urlaub.getVertretung());
						}
					}
				}
				if (xwepr.getAddresseeType().equals(AddresseeType.ANTRAGSTELLER)) {
					// prüfe ob Antragsteller gesetzt ist
					if (newWorkflow.getAntragsteller() != null) {
						instance.addRecipient(AddresseeType.ANTRAGSTELLER, null, newWorkflow.getAntragsteller());
					}
				}
				if (xwepr.getAddresseeType().equals(AddresseeType.AAM_ANLEGER)) {
					// These entries take effect only when the reference object is a ProjectQuery;
					// otherwise they add nothing.
					if (referenzObjekt instanceof ProjectQuery) {
						ProjectQuery vorgang =  (ProjectQuery) referenzObjekt;
						if (vorgang.getPersonAnleger() != null) {
							instance.addRecipient(AddresseeType.ANTRAGSTELLER, null, vorgang.getPersonAnleger());
						}						
					}
				}
				if (xwepr.getAddresseeType().equals(AddresseeType.AAM_VERANTWORTLICHER)) {
					if (referenzObjekt instanceof ProjectQuery) {
						ProjectQuery vorgang =  (ProjectQuery) referenzObjekt;
						if (vorgang.getPersonVerantwortlich() != null) {
							instance.addRecipient(AddresseeType.ANTRAGSTELLER, null, vorgang.getPersonVerantwortlich());
						}						
					}
				}
				if (xwepr.getAddresseeType().equals(AddresseeType.AAM_INFORMATION)) {
					if (referenzObjekt instanceof ProjectQuery) {
						ProjectQuery vorgang =  (ProjectQuery) referenzObjekt;
						
						// Every person on the query's information list becomes a recipient.
						for (Person person : vorgang.getPersonenInformationAn()) {
							instance.addRecipient(AddresseeType.AAM_INFORMATION, null, person);
						}										
					}
				}
				if (xwepr.getAddresseeType().equals(AddresseeType.ROLE)) {
					Firmenrolle rolle = xwepr.getFirmenrolle();
					
					// If no person is found for the role, the role itself is added without a
					// person; otherwise one recipient is added for each person and role pair.
					List<Person> personsForRolle = TaskListHandler.getInstance().getPersonsForRolle(
																					rolle, sourceObject, abstractElement, referenzObjekt);					
					if (personsForRolle.isEmpty()) {
						instance.addRecipient(rolle);
					}
					else {
						for (Person p : personsForRolle) {
							instance.addRecipient(rolle, p);
						}
					}
				}
				if (xwepr.getAddresseeType().equals(AddresseeType.PERSON)) {
					// A fixed person is added only if the copy does not list that person yet, so
					// the same person is not added twice.
					if (!instance.getPersonRecipients().contains(xwepr.getPerson_2())) {
						instance.addRecipient(xwepr.getPerson_2());
					}
				}
			}
		}
		
		// Edges are rebuilt only after all element copies exist, and each end point is looked up
		// through abstract2instance.
		for (WorkflowEdge edge : wf.getEdges()) {
			dataServer.createAndGetWorkflowEdge(abstract2instance.get(edge.getPredecessor()), abstract2instance.get(edge.getSucessor()),
					edge.getChoiceName(), edge.getChoiceDescription(), null, edge.getIsPositiv());
		}		
		// Placeholder texts are filled from the template and the reference object once the
		// structure of the new workflow is complete.
		TaskListHandler.getInstance().fillTexteForPlatzhalter(wf, newWorkflow, referenzObjekt);
		// The AKTIV status is looked up again here rather than taken from wfStatusActive.
		newWorkflow.setStatus(dataServer.getObjectsByJavaConstant(WorkflowStatus.class, WorkflowStatus.AKTIV));
		
		// The start element gets the server date as its activation date and is then finished,
		// which starts the run of the new workflow.
		newWorkflow.getStartElement().setAktivierungsDatum(dataServer.getServerDate());
		newWorkflow.getStartElement().setAbgeschlossen(null);
		
		return newWorkflow;
		
	}
	
	/**
	 * Reacts only to a change of a workflow's status attribute, with the name compared
	 * case-insensitively. Creation and deletion are ignored.
	 */
	private final EMPSObjectListener wfListener = new EMPSObjectListener() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			if(theObject instanceof Workflow) {
				if (attribute.equalsIgnoreCase("a_workflow_status_id")) {
					WfEngine.this.processWorkflow((Workflow)theObject);
				}
			}
		}
		
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		}
		
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		}
	};

	
	
	private Date gueltigVon;
	
	/**
	 * schaltet die Planungsversionen zum "gültigVon-Datum" des zugehörigen Workflows auf die Livedaten um
	 * durchläuft dafür alle Planversionen und überprüft, ob das "gültigVon-Datum" in der Vergangenheit liegt
	 */
	public void  switchPlanungsversionen() {
		// Any exception is logged and swallowed, so a failure stops the remaining work of this run
		// without reaching the caller.
		try{
			// jeden Workflow mit isPlanversion = true überprüfen
			List<Workflow> toBeSwitched = new LinkedList<Workflow>();
			List<Workflow> planversionsWf = dataServer.getAllWorkflowsPlanversion();
			Date now = dataServer.getServerDate();
			for(Workflow workflow : planversionsWf){
				// gueltig von abfragen
				Date gueltigVon = workflow.getGueltigVon();
				// A workflow is handled only if its valid-from date is set and lies strictly
				// before the server time.
				if(gueltigVon != null  && gueltigVon.before(now)){
					//wenn der Workflow noch keinen Nachfolger hat, aber einen Vorgänger. Wir wollen immer nur die Vorgänger switchen.
					if(workflow.getWorkflowNachfolger() == null && workflow.getWorkflowVorgaenger() != null ){
						// The newest plan version, one with a predecessor but no successor, has
						// its predecessor collected for switching. Any other plan version due by
						// date just loses its plan-version flag.
						toBeSwitched.add(workflow.getWorkflowVorgaenger());
					}else{
						workflow.setIsPlanversion(false);
					}
				}
			}
			// Switching waits until the scan is complete, so the scan never sees workflows it has
			// already switched.
			for(Workflow workflow : toBeSwitched){
				workflow.switchToPlanversion();
			}
		}catch (Exception e) {
			log.error("Caught Exception", e);
		}	
		       
	}
	
	/**
	 * 
	 * Löscht eine Workflow-Instanz.<br>
	 * 
	 * Noch nicht erledigte Meldungen mit Meldeaktion werden auf erledigt gesetzt.<br>
	 * Alle Meldungen der Workflowelemente erhalten einen AdminText mit dem Grund der Löschung.<br>
	 * 
	 * @param instance
	 * @param grund
	 * @param akteur
	 * @param grundConst
	 */
	public void deleteWorkflowInstance(Workflow instance, String grund, Person akteur, int grundConst){
		
		 // An abstract workflow is only logged and left in place, without an exception.
		 if(instance.isAbstractWorkflow()){
			 log.error("WfEngine.deleteWorkflowInstance kann nicht auf abstraktem Workflow aufgerufen werden! Übergebener Workflow: {}", instance);
			 return;
		 }
		 // A null reason becomes "-" so the formatted text always has a value to insert.
		 if(grund == null){
			 grund = "-";
		 }
		 // The reason is cleaned of HTML tags before it is put into the HTML admin text.
		 grund = StringUtils.stripBadHtmlTags(grund);
		 // "?" stands in when no actor is given, for texts that name the actor.
		 final String personStr = akteur != null?akteur.getName():"?";
		 List<Meldung> meldungen = new ArrayList<Meldung>();
		 // All messages are gathered before the instance is removed from the system.
		 for(WorkflowElement elem : instance.getElements()){
			 meldungen.addAll(elem.getMeldungen());
		 }
		 
		 String adminText = "";
		 
		 // Case 0 names the actor and the reason; cases 1 to 3 give a fixed cause (leave
		 // cancelled, applicant removed, leave deleted); any other value names the actor if there
		 // is one and always adds the reason.
		 switch (grundConst) {
			case 0:
				adminText = new TranslatableString("<html>Der Workflow, aus dem diese Meldung stammt wurde von %s gelöscht.<br>" +
													"<strong>Damit wird diese Meldung gegenstandslos und kann ignoriert werden.</strong><br>" +
													"Als Grund der Löschung wurde folgendes angegeben:<br>%s" +
													"</html>").toString();
				// The first %s takes the actor's name and the second the reason.
				adminText = String.format(adminText, personStr, grund);
				break;
			case 1:
				adminText = new TranslatableString("<html>Der Workflow, aus dem diese Meldung stammt wurde gelöscht,<br>" +
													"da der Urlaub/ die Abwesenheit des Workflows storniert wurde.</html>").toString();
				break;
			case 2:
				adminText = new TranslatableString("<html>Der Workflow, aus dem diese Meldung stammt wurde gelöscht,<br>" +
													"da Antragsteller aus dem System entfernt wurde.</html>").toString();
				break;
			case 3:
				adminText = new TranslatableString("<html>Der Workflow, aus dem diese Meldung stammt wurde gelöscht,<br>" +
													"da der Urlaub/ die Abwesenheit des Workflows gelöscht wurde.</html>").toString();
				break;	
			default:
				if(akteur != null){
					adminText = new TranslatableString("<html>Der Workflow, aus dem diese Meldung stammt wurde von %s gelöscht.<br>" +
														"<strong>Damit wird diese Meldung gegenstandslos und kann ignoriert werden.</strong><br>" +
														"Als Grund der Löschung wurde folgendes angegeben:<br>%s" +
														"</html>").toString();
					adminText = String.format(adminText, personStr, grund);
				}else{
					adminText = new TranslatableString("<html>Der Workflow, aus dem diese Meldung stammt wurde gelöscht.<br>" +
							 							"Als Grund der Löschung wurde folgendes angegeben:<br>%s" +
							 							"</html>").toString();
					adminText = String.format(adminText, grund);
				}				
				break;
			}
		
	 	
		// The html wrapper is removed so the text can sit inside a bordered one-cell table
		// followed by a line break.
		adminText = adminText.replace("<html>", "").replace("</html>", "");		
		adminText = "<table border = \"1\"><tr><td>" + adminText + "</td></tr></table><br>";
		 
		 for(Meldung meldung : meldungen){
			// Only messages with an action that is not done yet are marked done, while every
			// message gets the admin text.
			if(meldung.getMeldeAktion() != null){
				if(!meldung.getMeldeStatus().isErledigt())
					meldung.setMeldeAktionErledigt();
			}
			meldung.setAdminText(adminText);
		 }
		 // Removal comes last, after every message has been updated.
		 instance.removeFromSystem();
	}


}
