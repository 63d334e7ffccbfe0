/*
 * Persistent process definition that creates process instances tied to itself and lists the
 * instances and object links that refer to it. Its own creation is reported to the data server's
 * workflow management root.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AdmileoProzessDefinitionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AdmileoProzessDefinition extends AdmileoProzessDefinitionBean {
	
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer().getPersistentWorkflowManagement());
	}
	

	/**
	 * Builds an attribute map keyed by column names, stores this definition's id as the foreign
	 * key, and resolves the created record through getObject before casting it to an instance.
	 */
	public AdmileoProzessInstanz createAdmileoProzessInstanz(Long admileoObjektId, String activitiProcessInstanceId, AdmileoProzessInstanzTyp admileoProzessInstanzTyp) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("admileo_prozess_definition_id", getId());
		attributes.put("admileo_objekt_id", admileoObjektId);
		attributes.put("activiti_process_instance_id", activitiProcessInstanceId);
		// The type is stored as its ordinal, so a null type throws a NullPointerException here.
		attributes.put("spezifische_implementierung", admileoProzessInstanzTyp.getValue());
		return (AdmileoProzessInstanz) getObject(createObject(AdmileoProzessInstanz.class, attributes));
	}
	
	
	/**
	 * Finds the instances that refer to this definition and returns them as a typed list.
	 */
	public List<AdmileoProzessInstanz> getAllDependantProzessInstanzen() {
		return getGreedyList(AdmileoProzessInstanz.class, getDependants(AdmileoProzessInstanz.class));
	}

	
	public List<XAdmileoObjektProzessDefinition> getAllDependantXAdmileoObjektProzessDefinitionen() {
		return getGreedyList(XAdmileoObjektProzessDefinition.class, getDependants(XAdmileoObjektProzessDefinition.class));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
