/*
 * Looks up plan figures per account from a map of account to value list, where slots 0 and 1 are
 * summed as plan cost and slot 2 is read as hours. Accounts that are not virtual read their own
 * entry. Virtual accounts are computed recursively from their included accounts, adding or
 * subtracting each one according to its operator. getPlanKosten, getStunden and getPlandaten all
 * follow that pattern for different slots.
 */
package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanKostenDaten{

	private final Map<KontoElement, List<Double>> planKostenMap;

	private final Set<KontoElement> konten;

	private static final Logger log = LoggerFactory.getLogger(PlanKostenDaten.class);

	public PlanKostenDaten(Map<KontoElement, List<Double>> sumAllPlankosten)
	{
		planKostenMap = sumAllPlankosten;
		// A key-set view of the passed map, so it follows later changes to that map.
		konten = planKostenMap.keySet();
	}

	/**
	 * Filters the accounts by getIsErloesKontoReal into a new list each call.
	 */
	public List<KontoElement> getErloesKonten()
	{
		List<KontoElement> retList = new ArrayList<KontoElement>();
		for(KontoElement k : konten)
		{
			if(k.getIsErloesKontoReal())
			{
				retList.add(k);
			}
		}
		return retList;
	}

	/**
	 * Real accounts return slot 0 plus slot 1, or 0 without an entry. For a virtual account V = A
	 * + B - C with A 100, B 50 and C 30 the result is 120.
	 */
	public Double getPlanKosten(KontoElement kto)
	{
		double retDouble = 0.0;

		if (!kto.getIsVirtual()){
			if (planKostenMap.get(kto)!=null){
				retDouble += planKostenMap.get(kto).get(1)+ planKostenMap.get(kto).get(0);
			}
		}else{
			List<XKontoelementKontoelement> xKoKoList = kto.getAllEinberechneteKonten();
			for (XKontoelementKontoelement xkoko : xKoKoList){
				if (xkoko.getOperator() == XKontoelementKontoelement.ADD){
					retDouble += getPlanKosten(xkoko.getKontoElement());
				}else{
					retDouble -= getPlanKosten(xkoko.getKontoElement());
				}
			}
		}
		return retDouble;
	}

	public Double getStunden(KontoElement kto)
	{
		double retDouble = 0.0;
		if (!kto.getIsVirtual()){
			if (planKostenMap.get(kto)!=null){
				retDouble += planKostenMap.get(kto).get(2);
			}
		}else{
			// A virtual account flagged to count only costs reports 0 hours.
			if (!kto.getRechneNurKosten()) {
				List<XKontoelementKontoelement> xKoKoList = kto.getAllEinberechneteKonten();
				for (XKontoelementKontoelement xkoko : xKoKoList){
					if (xkoko.getOperator() == XKontoelementKontoelement.ADD){
						retDouble += getStunden(xkoko.getKontoElement());
					}else{
						retDouble -= getStunden(xkoko.getKontoElement());
					}
				}
			}
		}

		return retDouble;
	}

	public List<Double> getPlandaten(KontoElement kto)
	{
		// Fresh zero list for virtual and missing accounts; a real account with an entry returns
		// the map's own list instead, so changing the result changes the stored data.
		List<Double> retList = new LinkedList<Double>(Arrays.asList(new Double[]{0.0,0.0,0.0}));

		if (!kto.getIsVirtual()){
			if (planKostenMap.get(kto)!=null){
				retList = planKostenMap.get(kto);
			}
		}else{

			List<XKontoelementKontoelement> xKoKoList = kto.getAllEinberechneteKonten();
			for (XKontoelementKontoelement xkoko : xKoKoList){
				List<Double> tempList = getPlandaten(xkoko.getKontoElement());
				try{
				// Included results with fewer than three entries are skipped; an exception for one
				// included account is logged and the loop goes on with the next.
				if (tempList!=null && tempList.size()>2){
					if (xkoko.getOperator() == XKontoelementKontoelement.ADD){
						retList.set(0,retList.get(0)+tempList.get(0));
						retList.set(1,retList.get(1)+tempList.get(1));
						// The hours slot stays untouched when the virtual account counts only
						// costs.
						if (!kto.getRechneNurKosten()) {
							retList.set(2,retList.get(2)+tempList.get(2));
						}
					}else{
						retList.set(0,retList.get(0)-tempList.get(0));
						retList.set(1,retList.get(1)-tempList.get(1));
						if (!kto.getRechneNurKosten()) {
							retList.set(2,retList.get(2)-tempList.get(2));
						}
					}
				}
				}
				catch (Exception e) {
					log.error("Caught Exception", e);
				}
			}

		}
		return retList;
	}

	public Set<KontoElement> getKonten() {
		return konten;
	}


}
