package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The capacity and workload of one manufacturing process, optionally of one resource, as one
 * DatumKapazitaetObject per period in date order. It is built on the server and shown in the
 * capacity tables and charts of the tool planning.
 */
public class GesamtkapazitaetTableModelObject implements Iterable<DatumKapazitaetObject>, Serializable {

	private static final long serialVersionUID = -2146871930420846511L;

	private Fertigungsverfahren fertigungsverfahren;
	/**
	 * Null unless set, which means the object holds the values of the whole process.
	 */
	private IFertigungsverfahrenBeinhalter fertigungsverfahrenBeinhalter;
	/**
	 * The position in the list is the period index, so periods must be added in date order.
	 */
	private final List<DatumKapazitaetObject> datumKapazitaetObjectList = new ArrayList<>();

	public GesamtkapazitaetTableModelObject(Fertigungsverfahren fertigungsverfahren) {
		this.fertigungsverfahren = fertigungsverfahren;
	}

	public Fertigungsverfahren getFertigungsverfahren() {
		return fertigungsverfahren;
	}

	public void setFertigungsverfahren(Fertigungsverfahren fertigungsverfahren) {
		this.fertigungsverfahren = fertigungsverfahren;
	}

	/** The person or machine, when the object holds the values of one resource; else null. */
	public IFertigungsverfahrenBeinhalter getFertigungsverfahrenBeinhalter() {
		return fertigungsverfahrenBeinhalter;
	}

	public void setFertigungsverfahrenBeinhalter(IFertigungsverfahrenBeinhalter fertigungsverfahrenBeinhalter) {
		this.fertigungsverfahrenBeinhalter = fertigungsverfahrenBeinhalter;
	}

	/** The name of the manufacturing process. */
	public String getName() {
		// Null when no process is set.
		return fertigungsverfahren == null ? null : fertigungsverfahren.getName();
	}

	public void addDatumKapazitaetObject(DatumKapazitaetObject datumKapazitaetObject) {
		datumKapazitaetObjectList.add(datumKapazitaetObject);
	}

	/** The period with the index, counted from the first period. */
	public DatumKapazitaetObject getDatumKapazitaetObject(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
		return datumKapazitaetObjectList.get(index);
	}

	public List<DatumKapazitaetObject> getDatumKapazitaetObjectList() {
		// Returns the live list, so changes made through it change this object.
		return datumKapazitaetObjectList;
	}

	@Override
	public Iterator<DatumKapazitaetObject> iterator() {
		return datumKapazitaetObjectList.iterator();
	}

	/** One capacity entry per resource that has capacity in any period, in order of appearance. */
	public List<MinutenProWerkzeugProjektelement> getAllFertigungsverfahrenBeinhalter() {
		// The LinkedHashMap keeps the order in which resources first appear. putIfAbsent keeps
		// only the first entry per resource id, so the entry comes from the earliest period and is
		// not a sum. For example, resource 7 in periods 1 and 3 gives one entry, taken from period
		// 1.
		Map<Long, MinutenProWerkzeugProjektelement> result = new LinkedHashMap<>();
		for (DatumKapazitaetObject datumKapazitaetObject : datumKapazitaetObjectList) {
			for (MinutenProWerkzeugProjektelement minuten : datumKapazitaetObject.getAllMinutenProWerkzeugProjektelementKapazitaet()) {
				result.putIfAbsent(minuten.getFertigungsverfahrenBeinhalterId(), minuten);
			}
		}
		return new ArrayList<>(result.values());
	}

	/** One workload entry per tool project element planned in any period, in order of appearance. */
	public List<MinutenProWerkzeugProjektelement> getAllWerkzeugProjektelemente() {
		// Keyed by tool project element id, with the same rule: the first entry found wins.
		Map<Long, MinutenProWerkzeugProjektelement> result = new LinkedHashMap<>();
		for (DatumKapazitaetObject datumKapazitaetObject : datumKapazitaetObjectList) {
			for (MinutenProWerkzeugProjektelement minuten : datumKapazitaetObject.getAllMinutenProWerkzeugProjektelementAuslastung()) {
				result.putIfAbsent(minuten.getWerkzeugProjektelementId(), minuten);
			}
		}
		return new ArrayList<>(result.values());
	}
}
