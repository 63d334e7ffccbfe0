/*
 * Persistent link between a process definition and any persistent object. On creation it notifies
 * the linked definition.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XAdmileoObjektProzessDefinitionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XAdmileoObjektProzessDefinition extends XAdmileoObjektProzessDefinitionBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAdmileoProzessDefinitionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getAdmileoProzessDefinition());
	}
	

	public AdmileoProzessDefinition getAdmileoProzessDefinition() {
		// Casts the bean getter's result, so a referenced object of another type gives a
		// ClassCastException.
		return (AdmileoProzessDefinition) getAdmileoProzessDefinitionId();
	}
	
	
	public void setAdmileoProzessDefinition(AdmileoProzessDefinition prozessDefinition) {
		setAdmileoProzessDefinitionId(prozessDefinition);
	}
	
	
	public PersistentEMPSObject getAdmileoObjekt() {
		// The linked object is resolved from its stored id through getObject, so it can be of any
		// persistent type.
		return getObject(getAdmileoObjektId());
	}
	
	
	public void setAdmileoObjekt(PersistentEMPSObject objekt) {
		// Only the id is kept, and a null object throws a NullPointerException.
		setAdmileoObjektId(objekt.getId());
	}
	

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
