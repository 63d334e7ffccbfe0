/*
 * Backs a continent record with iconkey, name and token columns, each read through a position
 * cached once per class and written by column name. The deletion check follows the a_country rows
 * that reference the continent via continent_id. One fork/join task collects them and asks each
 * country for its entry for that column. It attaches that entry to the current one and, when
 * accepted, recurses into the country's own check. The superclass check runs after that task has
 * finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AContinentBean extends PersistentAdmileoObject implements AContinentBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
			
		if (getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Countries are found through the dependency registered for a_country and
					// continent_id, loaded in full as a greedy list.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_country"), getDependancy(getTypeForTable("a_country"), "continent_id").getDependencies());
					for (final PersistentAdmileoObject a_country : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ACountryBean) a_country).checkDeletionForColumnContinentId(currentObjectEntry);
						// Descends into the country's own deletion check only when addChild
						// returns true for its entry.
						if (currentObjectEntry.addChild(child)) {
							a_country.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Blocks until the country scan ends so the entry is complete before super.checkDeletion
		// runs.
		RecursiveAction.invokeAll(actions);	
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Spaltenindex wird beim ersten Zugriff ermittelt und zwischengespeichert
	private static int iconkeyIndex = Integer.MAX_VALUE;
	/**
	 * Static, so one lookup serves all instances. For example, if iconkey is the fifth key, index
	 * 4 is stored on the first call and reused afterwards; MAX_VALUE marks an unresolved position.
	 */
	private int getIconkeyIndex() {
		if(iconkeyIndex == Integer.MAX_VALUE) {
			iconkeyIndex = getObjectKeys().indexOf("iconkey");
		}
		return iconkeyIndex;
	}

	public String getIconkey() {
		int index = getIconkeyIndex();
		return (String) getDataElement(index);
	}

	public void setIconkey(final String iconkey) {
		setDataElement("iconkey", iconkey, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Der Name des Kontinents.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		// Returns null when the name column holds null, since the String cast allows it.
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement("name", name, false);
	}

	private static int tokenIndex = Integer.MAX_VALUE;
	private int getTokenIndex() {
		if(tokenIndex == Integer.MAX_VALUE) {
			tokenIndex = getObjectKeys().indexOf("token");
		}
		return tokenIndex;
	}
	/**
	 * Das Kontinent-Kürzel.
	 */
	public String getToken() {
		int index = getTokenIndex();
		return (String) getDataElement(index);
	}

	public void setToken(final String token) {
		setDataElement("token", token, false);
	}

}
