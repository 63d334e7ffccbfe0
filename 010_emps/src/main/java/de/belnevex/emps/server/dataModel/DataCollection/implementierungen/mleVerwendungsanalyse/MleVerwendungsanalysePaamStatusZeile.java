/*
 * Row type for a usage analysis that adds nothing of its own. Both constructors pass their
 * argument, a raw index map or a PaamBaumelement, straight to VerwendungsAnalyseDataCollection.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.mleVerwendungsanalyse;

import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Map;

public class MleVerwendungsanalysePaamStatusZeile extends VerwendungsAnalyseDataCollection{

	public MleVerwendungsanalysePaamStatusZeile(Map<Integer, Object> map) {
		super(map);
	}

	public MleVerwendungsanalysePaamStatusZeile(PaamBaumelement object) {
		super(object);
	}
}
