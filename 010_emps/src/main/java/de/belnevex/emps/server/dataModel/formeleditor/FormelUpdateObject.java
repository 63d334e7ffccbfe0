/*
 * Carries one change notification through the formula update code: the DataServer to work against,
 * the changed object and attribute name, old and new values, the kind of update, and an optional
 * reference parameter type and attribute. FormelUpdateManager reads these fields to decide what to
 * update and builds new instances with null old and new values for the follow-up updates. Every
 * field can be replaced after construction through its setter.
 */
package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

public class FormelUpdateObject {

	/**
	 * Kinds of update. FormelUpdateManager assigns FORMEL_OF_ATTRIBUTE_CHANGED to the follow-up
	 * updates it triggers after a formula changes.
	 */
	public enum FormelUpdateType {
		ATTRIBUTE_CHANGED,
		FORMELPARAMETER_CHANGED,
		FORMEL_OF_ATTRIBUTE_CHANGED
	}

	private DataServer dataServer;
	private PersistentEMPSObject changedObject;
	/**
	 * Either a column name such as is_kundenparameter or a virtual formula column identifier; the
	 * manager matches it against fixed strings.
	 */
	private String changedAttribute;
	/**
	 * Compared with newValue by the manager's attribute-change handling; if the two are equal, no
	 * update is made.
	 */
	private Object oldValue;
	private Object newValue;
	private FormelUpdateType formelUpdateType;

	/**
	 * Together with the attribute below, this is compared against each Formelparameter's own
	 * reference type and attribute to find the parameters an update concerns.
	 */
	private ReferenzFormelparameterTypeInterface referenzFormelparameterTypeInterface;
	private ReferenzFormelparameterAttributeInterface referenzFormelparameterAttributeInterface;

	/**
	 * Stores all eight arguments as given. The setters used for the data server and the reference
	 * type only assign the field, so they have the same effect as direct assignment.
	 */
	public FormelUpdateObject(DataServer dataServer, PersistentEMPSObject changedObject, String changedAttribute, Object oldValue, Object newValue, FormelUpdateType formelUpdateType, ReferenzFormelparameterTypeInterface referenzFormelparameterTypeInterface, ReferenzFormelparameterAttributeInterface referenzFormelparameterAttributeInterface) {
		this.setDataServer(dataServer);
		this.changedObject = changedObject;
		this.changedAttribute = changedAttribute;
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.formelUpdateType = formelUpdateType;
		this.setReferenzFormelparameterTypeInterface(referenzFormelparameterTypeInterface);
		this.referenzFormelparameterAttributeInterface = referenzFormelparameterAttributeInterface;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	public void setDataServer(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	public PersistentEMPSObject getChangedObject() {
		return changedObject;
	}

	public void setChangedObject(PersistentEMPSObject changedObject) {
		this.changedObject = changedObject;
	}

	public String getChangedAttribute() {
		return changedAttribute;
	}

	public void setChangedAttribute(String changedAttribute) {
		this.changedAttribute = changedAttribute;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public void setOldValue(Object oldValue) {
		this.oldValue = oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public void setNewValue(Object newValue) {
		this.newValue = newValue;
	}

	public FormelUpdateType getFormelUpdateType() {
		return formelUpdateType;
	}

	public void setFormelUpdateType(FormelUpdateType formelUpdateType) {
		this.formelUpdateType = formelUpdateType;
	}

	public ReferenzFormelparameterTypeInterface getReferenzFormelparameterTypeInterface() {
		return referenzFormelparameterTypeInterface;
	}

	public void setReferenzFormelparameterTypeInterface(ReferenzFormelparameterTypeInterface referenzFormelparameterTypeInterface) {
		this.referenzFormelparameterTypeInterface = referenzFormelparameterTypeInterface;
	}

	public ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeInterface() {
		return referenzFormelparameterAttributeInterface;
	}

	public void setReferenzFormelparameterAttributeInterface(ReferenzFormelparameterAttributeInterface referenzFormelparameterAttributeInterface) {
		this.referenzFormelparameterAttributeInterface = referenzFormelparameterAttributeInterface;
	}

}
