/*
 * Holds per-period figures for project elements and answers lookups and totals over them. The
 * constructor takes a map from period string to element to value list. It sorts the period keys
 * into buchungsPerioden, and also into buchungsPeriodenExtern unless the year is 9999. It then
 * collects every non-null element in the order first seen. Each getter reads one slot of an
 * element's value list, either for one period or summed over all sorted periods; a missing period,
 * element or slot value counts as zero.
 */
package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KostenDatenPSE{




	/**
	 * Largest number of element keys found in any single period map, a null key included.
	 */
	private int rowCount;




	/**
	 * Keyed by period string, then by element; each value list is indexed by the slot constants
	 * below, so a list must be longer than any slot index read from it or list.get throws.
	 */
	private Map<String, Map<ProjektElement, List<Double>>> kostenMap = new HashMap<String, Map<ProjektElement, List<Double>>>();




	private final List<ProjektElement> projektelemente = new ArrayList<ProjektElement>();




	private final List<String> buchungsPerioden = new ArrayList<String>();




	private final List<String> buchungsPeriodenExtern = new ArrayList<String>();




	/**
	 * Slot positions inside each element's value list.
	 */
	private static final int OBLIGO_GESAMT = 0;




	private static final int KOSTEN_GESAMT = 1;




	private static final int OBLIGO_N_ABG = 2;




	private static final int STUNDEN = 3;




	private static final int OBLIGO_LAGER = 4;

	private static final int STUNDEN_EXT = 5;

	public KostenDatenPSE(Map<String, Map<ProjektElement, List<Double>>> map)
	{
		this(map, false, false);
	}

	public KostenDatenPSE(Map<String, Map<ProjektElement, List<Double>>> map, boolean mitErloesKonten, boolean rechneNurDLKosten )
	{




		// The passed map is kept by reference, so later changes to it by the caller show up in
		// every getter.
		kostenMap = map;

		//createBuchungsPeriodenList
		List<BuchungsPeriode> bpList = new LinkedList<BuchungsPeriode>();
		for(String str : kostenMap.keySet()){bpList.add( new BuchungsPeriode(str));}
		// Periods follow BuchungsPeriode's natural ordering, and the stored strings come from
		// bp.toString(), so every later lookup uses that text as the map key.
		Collections.sort(bpList);
		for(BuchungsPeriode bp : bpList)
		{
			buchungsPerioden.add(bp.toString());
			// Periods whose year is 9999 go only into the full list.
			if (bp.getJahr()!=9999)
			{
				this.getBuchungsPeriodenExtern().add(bp.toString());
			}
		}

		//erzeugt die Row-Header Daten






		for (String date : buchungsPerioden) {
			// The null check covers a period string that has no entry in kostenMap.
			final Map<ProjektElement, List<Double>> map2 = kostenMap.get(date);
			if (map2 != null) {
				final Set<ProjektElement> keySet = map2.keySet();
				if (keySet.size() > rowCount) {
					rowCount = keySet.size();
				}
				for (ProjektElement elem : keySet) {
					// contains keeps each element once, at the position where it first appears in
					// period order; null keys are skipped here but still counted in rowCount.
					if (elem != null && !projektelemente.contains(elem)) {
						projektelemente.add(elem);
					}
				}
			}
		}




	}




	/**
	 * Returns the live internal list, so changes made by a caller alter this object.
	 */
	public List<ProjektElement> getProjektelemente() {
		return projektelemente;
	}




	/**
	 * Hours of one element in one period from the STUNDEN slot; 0 if the period or element has no
	 * entry or the slot holds null.
	 */
	public double getSummeH(String buchungsPeriode, ProjektElement elem) {
		double retDouble = 0;
		final Map<ProjektElement, List<Double>> map = kostenMap.get(buchungsPeriode);
		if (map != null) {
			List<Double> list = map.get(elem);
			if (list != null) {
				retDouble = retDouble
				+ ObjectUtils.coalesce(list.get(STUNDEN), 0.0);
			}
		}
		return retDouble;
	}
	/**
	 * Same lookup as getSummeH but on the STUNDEN_EXT slot, so every value list read here needs at
	 * least six entries.
	 */
	public double getSummeHExt(String buchungsPeriode, ProjektElement elem) {
		double retDouble = 0;
		final Map<ProjektElement, List<Double>> map = kostenMap.get(buchungsPeriode);
		if (map != null) {
			List<Double> list = map.get(elem);
			if (list != null) {
				retDouble = retDouble
				+ ObjectUtils.coalesce(list.get(STUNDEN_EXT), 0.0);
			}
		}
		return retDouble;
	}

	/**
	 * Sum of both hour slots; e.g. STUNDEN 7.5 and STUNDEN_EXT 2.0 give 9.5.
	 */
	public double getSummeHGesamt(String buchungsPeriode, ProjektElement elem) {
		return getSummeH( buchungsPeriode,  elem) + getSummeHExt( buchungsPeriode,  elem);
	}


	public double getSummeKosten(String buchungsPeriode, ProjektElement elem) {
		double retDouble = 0;
		final Map<ProjektElement, List<Double>> map = kostenMap.get(buchungsPeriode);
		if (map != null) {
			List<Double> list = map.get(elem);
			if (list != null) {
				retDouble = retDouble
				+ ObjectUtils.coalesce(list.get(KOSTEN_GESAMT), 0.0);
			}
		}
		return retDouble;
	}


	/**
	 * Sums KOSTEN_GESAMT for the element over every sorted period; periods where it has no list
	 * add nothing, e.g. 100.0, then no entry, then 40.0 gives 140.0.
	 */
	public double getSummeKostenForElem(ProjektElement elem) {
		double retDouble = 0;
		for (String date : buchungsPerioden) {
			final Map<ProjektElement, List<Double>> map = kostenMap.get(date);
			if (map != null) {
				List<Double> list = map.get(elem);
				if (list != null) {
					retDouble = retDouble
					+ ObjectUtils.coalesce(list.get(KOSTEN_GESAMT), 0.0);
				}
			}
		}
		return retDouble;
	}


	/**
	 * Total hours over all periods, read from the STUNDEN slot only.
	 */
	public double getAnzahlHForElem(ProjektElement elem) {
		double retDouble = 0;
		for (String date : buchungsPerioden) {
			final Map<ProjektElement, List<Double>> map = kostenMap.get(date);
			if (map != null) {
				List<Double> list = map.get(elem);
				if (list != null) {
					retDouble = retDouble
					+ ObjectUtils.coalesce(list.get(STUNDEN), 0.0);
				}
			}
		}
		return retDouble;
	}


	public double getSummeObligoAlleForElem(ProjektElement elem) {
		double retDouble = 0;
		for (String date : buchungsPerioden) {
			final Map<ProjektElement, List<Double>> map = kostenMap.get(date);
			if (map != null) {
				List<Double> list = map.get(elem);
				if (list != null) {
					retDouble = retDouble
					+ ObjectUtils.coalesce(list.get(OBLIGO_GESAMT), 0.0);
				}
			}
		}
		return retDouble;
	}


	public double getSummeLagerObligoAlleForElem(ProjektElement elem) {
		double retDouble = 0;
		for (String date : buchungsPerioden) {
			final Map<ProjektElement, List<Double>> map = kostenMap.get(date);
			if (map != null) {
				List<Double> list = map.get(elem);
				if (list != null) {
					retDouble = retDouble
					+ ObjectUtils.coalesce(list.get(OBLIGO_LAGER), 0.0);
				}
			}
		}
		return retDouble;
	}


	public double getSummeObligoNichtAbgeschlosseneForElem(ProjektElement elem) {
		double retDouble = 0;
		for (String date : buchungsPerioden) {
			final Map<ProjektElement, List<Double>> map = kostenMap.get(date);
			if (map != null) {
				List<Double> list = map.get(elem);
				if (list != null) {
					retDouble = retDouble
					+ ObjectUtils.coalesce(list.get(OBLIGO_N_ABG), 0.0);
				}
			}
		}
		return retDouble;
	}


	/**
	 * Adds up the OBLIGO_LAGER slot over all sorted periods.
	 */
	public double getSummeLagerObligoNichtAbgeschlosseneForElem(ProjektElement elem) {
		double retDouble = 0;
		for (String date : buchungsPerioden) {
			final Map<ProjektElement, List<Double>> map = kostenMap.get(date);
			if (map != null) {
				List<Double> list = map.get(elem);
				if (list != null) {
					retDouble = retDouble+ ObjectUtils.coalesce(list.get(OBLIGO_LAGER), 0.0);
				}
			}
		}
		return retDouble;
	}


	/**
	 * Both period getters return the live lists; the external list keeps the sorted order of the
	 * full one.
	 */
	public List<String> getAllBuchungsPerioden()
	{
		return buchungsPerioden;
	}


	public List<String> getBuchungsPeriodenExtern()
	{
		return buchungsPeriodenExtern;
	}

}
