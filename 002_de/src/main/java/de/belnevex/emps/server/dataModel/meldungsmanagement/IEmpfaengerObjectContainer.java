package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.List;
import java.util.Objects;

/**
 * Holds the recipients of a message: a stored message configuration or the temporary object of
 * a message action that is being edited.
 */
public interface IEmpfaengerObjectContainer {

	IEmpfaengerObject createEmpfaengerObject(IAbstractPersistentEMPSObject empfaenger, IAbstractPersistentEMPSObject empfaengerAlternativ,
			InformierenEnum informierenEnum);

	List<? extends IEmpfaengerObject> getAllEmpfaengerObjectOfType();

	boolean addEMPSObjectListener(EMPSObjectListener listener);

	void removeEMPSObjectListener(EMPSObjectListener listener);

	/** True when the object already is a recipient of this container. */
	default boolean contains(Object empfaenger) {
		for (IEmpfaengerObject empfaengerObject : getAllEmpfaengerObjectOfType()) {
			if (Objects.equals(empfaengerObject.getEmpfaenger(), empfaenger)) {
				return true;
			}
		}
		return false;
	}
}
