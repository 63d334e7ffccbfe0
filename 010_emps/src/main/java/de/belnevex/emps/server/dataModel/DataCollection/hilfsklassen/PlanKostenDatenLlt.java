/*
 * Builds plan cost figures per XProjektLieferLeistungsart and rolls them up the
 * LieferUndLeistungsart parent chain. The constructor extends each input list with a total cost
 * and an absolute surcharge, and stores it under its key. It then adds its figures into every
 * ancestor along getParent. The getters read one slot for any stored object and return 0.0 for
 * null or unknown keys, except getAaRel.
 */
package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlanKostenDatenLlt {

	/**
	 * Slot positions; the input supplies the first three, the constructor appends the last two.
	 */
	private static int KOSTEN = 0;
	private static int STUNDEN = 1;
	private static int AA_REL = 2;
	private static int KOSTEN_GESAMT = 3;
	private static int AA_ABS = 4;

	
	/**
	 * Holds both XProjektLieferLeistungsart and LieferUndLeistungsart objects as keys.
	 */
	private final HashMap<PersistentEMPSObject, List<Double>> planKostenMap = new HashMap<PersistentEMPSObject, List<Double>>();
	
	public PlanKostenDatenLlt(HashMap<XProjektLieferLeistungsart, List<Double>> hashMap) {
		for (XProjektLieferLeistungsart xprollt : hashMap.keySet()) {
			List<Double> list = hashMap.get(xprollt);
			// Expects each input list to have exactly three entries, so the two appended values
			// land at slots 3 and 4; the caller's lists are changed in place. E.g. cost 100 and
			// factor 1.2 give total 120 and absolute 20.
			double kostenGesamt = list.get(KOSTEN) * list.get(AA_REL);
			list.add( kostenGesamt);
			list.add (kostenGesamt - list.get(KOSTEN));
			planKostenMap.put(xprollt, list);
			LieferUndLeistungsart llt = xprollt.getLieferLeistungsart();
			while (llt != null) {
				List<Double> lltList = planKostenMap.get(llt);
				if (lltList == null) {
					// The first contribution to an ancestor starts from five zeros.
					lltList = new ArrayList<Double>(Arrays.asList(new Double[]{0.0, 0.0, 0.0, 0.0, 0.0}));
				}
				// Cost, hours, total and absolute amount are summed into the ancestor, and the
				// relative factor is recomputed from the sums. E.g. children 100/120 and 50/50
				// give cost 150, total 170, factor about 1.133. A summed cost of 0 gives NaN or
				// infinity.
				Double newKosten = (Double)(list.get(KOSTEN) + lltList.get(KOSTEN));
				Double newAaAbs = (Double)(list.get(AA_ABS) + lltList.get(AA_ABS));
				Double newStunden = (Double)(list.get(STUNDEN) + lltList.get(STUNDEN));
				Double newKostenGesamt = (Double)(list.get(KOSTEN_GESAMT) + lltList.get(KOSTEN_GESAMT));
				Double newAaRel = newKostenGesamt/newKosten;
				planKostenMap.put(llt, new ArrayList<Double>(Arrays.asList(new Double[]{newKosten, newStunden, newAaRel, newKostenGesamt, newAaAbs})));
				llt = llt.getParent();
			}
			
		}
	
	}

	public Double getKosten(PersistentEMPSObject obj) {
		Double ret = 0.0;
		if (obj != null) {
			List<Double> list = planKostenMap.get(obj);
			if (list != null) {
				ret = list.get(KOSTEN);
			}
		}
		return ret;
	}
	
	public Double getKostenGesamt(PersistentEMPSObject obj) {
		Double ret = 0.0;
		if (obj != null) {
			List<Double> list = planKostenMap.get(obj);
			if (list != null) {
				ret = list.get(KOSTEN_GESAMT);
			}
		}
		return ret;
	}

	public Double getAaAbs(PersistentEMPSObject obj) {
		Double ret = 0.0;
		if (obj != null) {
			List<Double> list = planKostenMap.get(obj);
			if (list != null) {
				ret = list.get(AA_ABS);
			}
		}
		return ret;
	}
	
	
	public Double getStunden(PersistentEMPSObject obj) {
		
		Double ret = 0.0;
		if (obj != null) {
			List<Double> list = planKostenMap.get(obj);
			if (list != null) {
				ret = list.get(STUNDEN);
				// The stored value is passed through Duration to return decimal hours.
				ret = new Duration(ret.doubleValue(), 1L).getStundenDezimal();
			}
		}
		return ret;
	}
	
	/**
	 * An unknown non-null object gets the percent for factor 1.0, a null object gets 0.0.
	 */
	public Double getAaRel(PersistentEMPSObject obj) {
		Double ret = 0.0;
		if (obj != null) {
			List<Double> list = planKostenMap.get(obj);
			if (list != null) {
				ret = DoubleUtils.getProzentFromFaktor(list.get(AA_REL));
			} else {
				ret = DoubleUtils.getProzentFromFaktor(1.0);
			}
		}
		return ret;
	}
}
