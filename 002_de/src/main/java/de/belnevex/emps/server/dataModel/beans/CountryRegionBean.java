/*
 * Persistent bean for a country_region row, reading and writing its beschreibung and name columns
 * by their position in the object's key list. Before deletion it walks the
 * x_country_region_country rows that reference it through country_region_id, attaches a result
 * entry for each one and recurses into the entries that are accepted. Column positions are looked
 * up once and kept in static fields that every instance shares.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.concurrent.RecursiveAction;

public abstract class CountryRegionBean
		extends
			PersistentAdmileoObject
		implements
			CountryRegionBeanConstants {

	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		   // A cancelled asynchronous check returns at once, and the inherited check is skipped as
		   // well.
		   if (getAsync().isCancelled()) {
		    return;
		   }
		   java.util.List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		   actions.add(new RecursiveAction() {
		   	@Override
		    protected void compute() {
		              	getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
		   		de.belnevex.emps.server.base.LazyList<PersistentAdmileoObject> depended_Object_x_country_region_country = getGreedyList(getTypeForTable("x_country_region_country"), getDependancy(getTypeForTable("x_country_region_country"), "country_region_id").getDependencies());
		   		for(PersistentAdmileoObject x_country_region_country : depended_Object_x_country_region_country) {
		   	        if (getAsync().isCancelled()) {
		   	        return;
		   	        }
		   			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XCountryRegionCountryBean)x_country_region_country).checkDeletionForColumnCountryRegionId(currentObjectEntry);
		   			// Recursion continues only when addChild accepts the child entry, so addChild
		   			// decides where the walk through further dependents stops.
		   			if(currentObjectEntry.addChild(child)) {
		   				x_country_region_country.checkDeletion(forkJoinPool, child);
		   			}
		   		}	});
		    }});
		   // invokeAll waits for the action to finish, so every dependent entry is attached before
		   // the inherited check runs.
		   RecursiveAction.invokeAll(actions);
		  super.checkDeletion(forkJoinPool, currentObjectEntry);
		}
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		// Integer.MAX_VALUE marks a position that has not been looked up yet. If beschreibung is
		// at position 2, the first call stores 2 and later calls return it without searching. A
		// missing key stores -1, which is never looked up again.
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	@Override
	public java.lang.String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setBeschreibung(java.lang.String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		// Uses the same lazy, class-wide position cache as beschreibung.
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	@Override
	public java.lang.String getName() {
		int index = getNameIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setName(java.lang.String name) {
		setDataElement("name", name, false);
	}
}
