/*
 * Root object for the workflow tables. It creates process definitions and object links, and it
 * lists every definition, instance and user task. Lookups by engine id scan the full list from
 * getAll. AdmileoProzessDefinition names this object as the one to notify when a definition is
 * created.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class PersistentWorkflowManagement extends PersistentAdmileoObject {
	
	/**
	 * Only the object store is taken from the data server and passed to the superclass.
	 */
	public PersistentWorkflowManagement(final DataServer dataServer) {
		super(dataServer.getObjectStore());
	}
	
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null rather than a collection, so this root gives no notification targets of its
		// own.
		return null;
	}
	
	
	/**
	 * Stores only the ids of both arguments, so a null definition or object throws a
	 * NullPointerException before anything is created.
	 */
	public XAdmileoObjektProzessDefinition createXAdmileoObjektProzessDefinition(AdmileoProzessDefinition prozessDefinition, PersistentEMPSObject admileoObjekt) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("admileo_prozess_definition_id", prozessDefinition.getId());
		attributes.put("admileo_objekt_id", admileoObjekt.getId());
		return (XAdmileoObjektProzessDefinition) getObject(createObject(XAdmileoObjektProzessDefinition.class, attributes));
	}
	
	
	public List<XAdmileoObjektProzessDefinition> getAllXAdmileoObjektProzessDefinitionen() {
		return getAll(XAdmileoObjektProzessDefinition.class);
	}
	
	
	/**
	 * The type is stored as its ordinal, and gueltigVon is put into the map exactly as passed.
	 */
	public AdmileoProzessDefinition createAdmileoProzessDefinition(String activitiProcessDefinitionId, AdmileoProzessDefinitionTyp admileoProzessDefinitionTyp, DateUtil gueltigVon) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("activiti_process_definition_id", activitiProcessDefinitionId);
		attributes.put("spezifische_implementierung", admileoProzessDefinitionTyp.getValue());
		attributes.put("gueltig_von", gueltigVon);
		return (AdmileoProzessDefinition) getObject(createObject(AdmileoProzessDefinition.class, attributes));
	}
	
	
	public List<AdmileoProzessDefinition> getAllAdmileoProzessDefinitionen() {
		return getAll(AdmileoProzessDefinition.class);
	}
	
	
	/**
	 * Loads every definition and returns the first whose engine id equals the argument. If several
	 * definitions share that id, the order from getAll decides which one is returned; if none
	 * matches, the result is null.
	 */
	public AdmileoProzessDefinition getAdmileoProzessDefinition(String activitiProcessDefinitionId) {
		return getAllAdmileoProzessDefinitionen().stream().filter(def -> (def.getActivitiProcessDefinitionId().equals(activitiProcessDefinitionId))).findFirst().orElse(null);
	}
	
	
	public List<AdmileoProzessInstanz> getAllAdmileoProzessInstanzen() {
		return getAll(AdmileoProzessInstanz.class);
	}
	
	
	/**
	 * Does a full scan with first-match semantics, the same as the definition lookup, and returns
	 * null when no instance has that engine id.
	 */
	public AdmileoProzessInstanz getAdmileoProzessInstanz(String activitiProcessInstanceId) {
		return getAllAdmileoProzessInstanzen().stream().filter(inst -> (inst.getActivitiProcessInstanceId().equals(activitiProcessInstanceId))).findFirst().orElse(null);
	}
	
	
	public List<AdmileoUserTask> getAllAdmileoUserTasks() {
		return getAll(AdmileoUserTask.class);
	}
	
	
	/**
	 * Does a full scan over all user tasks, returns the first match, and returns null when no task
	 * matches.
	 */
	public AdmileoUserTask getAdmileoUserTask(String activitiTaskId) {
		return getAllAdmileoUserTasks().stream().filter(task -> (task.getActivitiUserTaskId().equals(activitiTaskId))).findFirst().orElse(null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
