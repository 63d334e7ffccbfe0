/*
 * Wraps either a PaamBaumelement or a prepared map by passing it to the DataCollectionJan
 * constructors. Its provideDataMap returns null, and it declares no keys or getters of its own.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Map;

public class PaamSuchergebnisDataCollection extends DataCollectionJan<PaamBaumelement>{

	public PaamSuchergebnisDataCollection(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public PaamSuchergebnisDataCollection(Map<Integer, Object> map) {
		super(map);
	}
	

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement paamBaumelement) {
		return null;
	}

}
