/*
 * Keeps placeholders keyed by their PlatzhalterId and filters them by kind and by Belegart.
 * createPlatzhalterDataMap combines the filters: it takes every SystemPlatzhalter plus the
 * BelegPlatzhalter usable for the document's Belegart, and maps each wrapped id to the value the
 * placeholder computes. For example, an id named ANSCHRIFT becomes the key "%anschrift%".
 * Placeholders must be added with add before any query, and each id may be added only once.
 */
package de.belnevex.emps.server.dataModel.fakturierung.platzhalter;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.fakturierung.Beleg;
import de.belnevex.emps.server.dataModel.fakturierung.Belegart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlatzhalterList {

	private static final long serialVersionUID = 1L;
	
	private Map<PlatzhalterId, Platzhalter> platzhalterMap;

	public PlatzhalterList() {
		initPlatzhalter();
	}

	private void initPlatzhalter() {
		// A LinkedHashMap keeps insertion order, so every getter and filter below returns
		// placeholders in the order they were added.
		platzhalterMap = new LinkedHashMap<PlatzhalterId, Platzhalter>();
	}
	
	public void add(Platzhalter platzhalter) {
		// A duplicate id throws instead of letting put silently replace the earlier placeholder.
		if(platzhalterMap.containsKey(platzhalter.getId())) {
			throw new RuntimeException("Ein Platzhalter mit diesem Namen existiert bereits in der Liste der Platzhalter!");
		}
		
		platzhalterMap.put(platzhalter.getId(), platzhalter);
	}
	
	public Platzhalter get(PlatzhalterId id) {
		return platzhalterMap.get(id);
	}
	
	public int getSize() {
		return platzhalterMap.size();
	}
	
	public boolean isEmpty() {
		return platzhalterMap.isEmpty();
	}
	
	public boolean contains(Platzhalter platzhalter) {
		return platzhalterMap.containsValue(platzhalter);
	}

	public Collection<Platzhalter> getAllPlatzhalter() {
		// Returns the map's live values view, not a copy, so later calls to add show up in it.
		return platzhalterMap.values();
	}
	
	public Collection<BelegPlatzhalter> getAllBelegPlatzhalterOnlyFor(Belegart belegart) {
		Collection<BelegPlatzhalter> tmpCollection = new ArrayList<BelegPlatzhalter>();
		
		for (Platzhalter platzhalter : getAllPlatzhalter()) {
			// Belegart is compared by identity. Passing null returns only placeholders bound to no
			// Belegart.
			if(platzhalter instanceof BelegPlatzhalter && ((BelegPlatzhalter)platzhalter).getBelegart() == belegart) {
				tmpCollection.add((BelegPlatzhalter) platzhalter);
			}
		}
		
		return tmpCollection;
	}
	
	public Collection<Platzhalter> getAllPlatzhalter(Belegart belegart) {
		Collection<Platzhalter> tmpCollection = new ArrayList<Platzhalter>();
		
		tmpCollection.addAll(getAllSystemPlatzhalter());
		tmpCollection.addAll(getAllBelegPlatzhalter(belegart));
		
		return tmpCollection;
	}
	
	public Collection<BelegPlatzhalter> getAllBelegPlatzhalter(Belegart belegart) {
		Collection<BelegPlatzhalter> tmpCollection = new ArrayList<BelegPlatzhalter>();
		
		for (BelegPlatzhalter platzhalter : getAllBelegPlatzhalter()) {
			// Unbound placeholders always pass. Bound ones pass only on an identical Belegart:
			// with A bound to X and B unbound, asking for Y yields only B.
			if(platzhalter.getBelegart() != null) { //Wenn der Platzhalter an eine Belegart gebunden ist...
				if(platzhalter.getBelegart() != belegart) {
					continue; //...und diese nicht mit der gemessen Belegart ueberstimmt, brauch dieser Platzhalter nicht verwendet bzw. in der Liste der Platzhalter nicht angezeigt werden!
				}
			}
			tmpCollection.add(platzhalter);
		}
		
		return tmpCollection;
	}
	
	public Collection<SystemPlatzhalter> getAllSystemPlatzhalter() {
		Collection<SystemPlatzhalter> tmpCollection = new ArrayList<SystemPlatzhalter>();
		
		for (Platzhalter platzhalter : getAllPlatzhalter()) {
			if(platzhalter instanceof SystemPlatzhalter) {
				tmpCollection.add((SystemPlatzhalter) platzhalter);
			}
		}
		
		return tmpCollection;
	}
	
	public Collection<BelegPlatzhalter> getAllBelegPlatzhalter() {
		Collection<BelegPlatzhalter> tmpCollection = new ArrayList<BelegPlatzhalter>();
		
		for (Platzhalter platzhalter : getAllPlatzhalter()) {
			if(platzhalter instanceof BelegPlatzhalter) {
				tmpCollection.add((BelegPlatzhalter) platzhalter);
			}
		}
		
		return tmpCollection;
	}
	
	public Map<String, String> createPlatzhalterDataMap(DataServer dataServer, Beleg beleg) {
		// Returns null, not an empty map, when either argument is missing.
		if(dataServer == null || beleg == null) {
			return null;
		}
		
		Map<String, String> tmpMap = new HashMap<String, String>();
		
		// System placeholders come first, then the Beleg placeholders valid for this document's
		// Belegart.
		for (Platzhalter platzhalter : getAllPlatzhalter(beleg.getBelegartEnum())) {
			final String wrappedId = platzhalter.getWrappedId();
			if(platzhalter instanceof SystemPlatzhalter) {
				tmpMap.put(wrappedId, ((SystemPlatzhalter)platzhalter).getData(dataServer));
			}
			else if(platzhalter instanceof BelegPlatzhalter) {
				tmpMap.put(wrappedId, ((BelegPlatzhalter)platzhalter).getData(dataServer, beleg));
			}
		}
		
		return tmpMap;
	}
}
