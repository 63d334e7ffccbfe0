package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.util.HashMap;
import java.util.Map;

/**
 * A distributed plan whose values are held in the data map: slot 0 holds the plan (the node), slot
 * 1 the period; subclasses use the slots above.
 */
public abstract class AbstractVerteilterPlan extends DataCollectionJan<LaufzeitKnoten> implements VerteilterPlan {
	/**
	 * These are the slot keys in the data map. Subclasses must use keys above DATE to avoid
	 * overwriting the plan or the period.
	 */
	protected static final int LAUFZEIT_KNOTEN = 0;
	protected static final int DATE = 1;

	public AbstractVerteilterPlan(Map<Integer, Object> dataMap) {
		super(dataMap);
	}

	public AbstractVerteilterPlan(LaufzeitKnoten laufzeitKnoten) {
		super(laufzeitKnoten);
	}

	@Override
	public Map<Integer, Object> provideDataMap(LaufzeitKnoten laufzeitKnoten) {
		Map<Integer, Object> dataMap = new HashMap<Integer, Object>();
		// Only the plan slot is filled here. The period slot stays empty until a subclass puts a
		// value there, which getDate may still find missing.
		dataMap.put(LAUFZEIT_KNOTEN, laufzeitKnoten);
		return dataMap;
	}

	@Override
	public LaufzeitKnoten getLaufzeitKnoten() {
		return (LaufzeitKnoten) getObject(LAUFZEIT_KNOTEN);
	}

	@Override
	public DateUtil getDate() {
		return getDateUtil(DATE);
	}

	/**
	 * Subclasses fill their own slots here.
	 */
	protected void put(int key, Object value) {
		getDataMap().put(key, value);
	}
}
