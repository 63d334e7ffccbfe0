/*
 * Generic base for the simulation row that forwards to the DataCollectionJan constructors; the
 * no-argument form passes a null object, and the others pass the given object or data map.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;

import java.util.Map;

public abstract class SimulationsPlanungsObjectSerializable<T extends IAbstractPersistentEMPSObject> extends DataCollectionJan<T> {
	public SimulationsPlanungsObjectSerializable() {
		super((T) null);
	}

	public SimulationsPlanungsObjectSerializable(final T obj) {
		super(obj);
	}

	public SimulationsPlanungsObjectSerializable(final Map<Integer, Object> map) {
		super(map);
	}

}
