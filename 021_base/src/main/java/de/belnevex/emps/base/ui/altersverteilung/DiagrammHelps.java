/*
 * Static helpers that turn maps into the Integer-to-Integer form used for age charts.
 * convertHashMap re-keys each entry relative to the year of a new DateUtil and keeps key -1 as it
 * is. convertHashMapDD2II groups Date-keyed values by the number of years between each date and
 * now. Both return an empty map for null input.
 */
package de.belnevex.emps.base.ui.altersverteilung;

import de.belnevex.base.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DiagrammHelps {


	public static HashMap<Integer,Integer> convertHashMap(HashMap<Integer,Integer> hashmap) {
		DateUtil du = new DateUtil();
		HashMap<Integer,Integer> hm = new HashMap();
		if (hashmap == null) return hm;
		int endVal = 0;
		int startVal = 0;
		Iterator iter = hashmap.keySet().iterator();

		while(iter.hasNext()) {
			int element = (Integer) iter.next();

			if (element > endVal) {
				endVal = element;
			}
			if(element < startVal){
				startVal = element;
			}
		}


		// Both bounds start at 0, so the loop covers every integer from min(0, lowest key) to
		// max(0, highest key); with year Y, {k:3, -1:2} becomes {Y-k:3, -1:2}.
		for(int i = startVal; i <= endVal ; i ++){
			if(hashmap.get(i) != null){
				if(i == -1){
					hm.put(-1, hashmap.get(-1));
				}
				else{
					hm.put(du.getYear() - i, hashmap.get(i));
				}
			}
		}

		return hm;
	}

	public static HashMap<Integer,Integer> convertHashMapDD2II(Date date, HashMap<Date,Double> hashmap) {

		HashMap<Integer,Integer> hm = new HashMap();
		if (hashmap == null) return hm;


		Set  set = hashmap.entrySet();
		Iterator iter = set.iterator();

		while(iter.hasNext()) {
			Map.Entry mapentry =  (Map.Entry) iter.next();

			Date key = (Date) mapentry.getKey();
			Double val;
			int anzahl = 0;
			if(mapentry.getValue() != null){
				val = ((Double) mapentry.getValue());
				// Null values count as 0 and others are truncated, so 2.7 adds 2.
				anzahl = val.intValue();
			}
			DateUtil heute = new DateUtil();

			// Entries with a null date are skipped.
			if(key != null){
				int jahre = DateUtil.differenzInJahr(new DateUtil(key),heute);
				Integer count = hm.get(jahre);
				// The first hit for a number of years stores the value; later hits add the value.
				if(count != null){
					hm.put(jahre, anzahl+count);
				}
				else{
					hm.put(jahre, anzahl);
				}
			}
		}

		return hm;
	}

}
