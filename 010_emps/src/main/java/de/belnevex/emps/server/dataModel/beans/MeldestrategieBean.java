/*
 * Gives a meldestrategie row typed access to its columns and checks what deleting it would touch.
 * Plain columns are read through a position cached once per class from getObjectKeys(), and the
 * a_meldeklasse_id column stores a Long id that the getter turns back into an object.
 * checkDeletion runs one fork/join action each for projekt_settings and x_meldestrategie_meldetyp
 * rows that point here, recurses into accepted children, and calls the superclass check only after
 * both actions end.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * <p>Titel: MeldestrategieBean</p>
 * <p>Description: Diese Klasse stellt eine Meldestrategie dar.</p>
 * @see de.belnevex.emps.server.dataModel.PersistentAdmileoObject
 */
public abstract class MeldestrategieBean extends PersistentAdmileoObject implements MeldestrategieBeanConstants {


	/**
	 * A cancelled run returns before any action is created, and each action checks cancellation
	 * again before every dependent object.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return; 
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		 // --- ProjektSettingsBean.MeldestrategieId
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Fetches the projekt_settings objects found through the dependency on their
				// meldestrategie_id column; an empty result leaves this action with nothing to
				// add.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"),
						"meldestrategie_id").getDependencies());
				for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnMeldestrategieId(currentObjectEntry);
					// Only a child that addChild accepts is itself checked for deletion, which
					// carries the walk one level deeper with the same pool.
					if (currentObjectEntry.addChild(child)) {
						projekt_settings.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		 // --- XMeldestrategieMeldetypBean.MeldestrategieId
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldestrategie_meldetyp"), getDependancy(getTypeForTable("x_meldestrategie_meldetyp"),
						"meldestrategie_id").getDependencies());
				for (final PersistentAdmileoObject x_meldestrategie_meldetyp : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((XMeldestrategieMeldetypBean) x_meldestrategie_meldetyp).checkDeletionForColumnMeldestrategieId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_meldestrategie_meldetyp.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Blocks until both actions have finished, so the superclass check below runs on a
		// complete set of children.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	// Methoden für A_MELDEKLASSE_ID (PersistentEMPSObject)
	private static int aMeldeklasseIdIndex = Integer.MAX_VALUE;
	/**
	 * The index is cached in a static field with Integer.MAX_VALUE as the not-yet-known marker; a
	 * column absent from getObjectKeys() is cached as -1.
	 */
	private int getAMeldeklasseIdIndex() {
	   if (aMeldeklasseIdIndex == Integer.MAX_VALUE) {
		  aMeldeklasseIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDEKLASSE_ID);
	   }

	   return aMeldeklasseIdIndex;
	}

	/**
	 * Each concrete subclass builds the deletion entry for a row of this table that is referenced
	 * through the a_meldeklasse_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeklasseId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * The column holds a Long id, and a null id returns null without calling getObject.
     */
    protected PersistentEMPSObject getAMeldeklasseId() {
    	int index = getAMeldeklasseIdIndex();
    	Long id = (Long)getDataElement(index);
    	return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Stores only the id of the given object, or null to clear the reference.
     */
    protected void setAMeldeklasseId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
	    	this.setDataElement(SPALTE_A_MELDEKLASSE_ID, null);
	    } else {
	    	this.setDataElement(SPALTE_A_MELDEKLASSE_ID, newObj.getId());
	    }
    }

	// GETTER / SETTER Methoden für die Editierbaren Felder
	// (Properties) der Objekte


	// Methoden für IS_STANDARDSTRATEGIE (Boolean)
	private static int isStandardstrategieIndex = Integer.MAX_VALUE;
	private int getIsStandardstrategieIndex() {
	   if (isStandardstrategieIndex == Integer.MAX_VALUE) {
	   	  isStandardstrategieIndex = this.getObjectKeys().indexOf(SPALTE_IS_STANDARDSTRATEGIE);
	   }

	   return isStandardstrategieIndex;
	}

	/**
	 * The stored Boolean is unboxed to a primitive, so a null value throws a NullPointerException
	 * here.
	 */
	public boolean getIsStandardstrategie() {
	  	int index = getIsStandardstrategieIndex();
	   	return (Boolean)getDataElement(index);
	}

	public void setIsStandardstrategie(boolean isStandardstrategie) {
	   	this.setDataElement(SPALTE_IS_STANDARDSTRATEGIE, isStandardstrategie);
	}

	// Methoden für BESCHREIBUNG (String)
	private static int beschreibungIndex = Integer.MAX_VALUE;
	 private int getBeschreibungIndex() {
	    if (beschreibungIndex == Integer.MAX_VALUE) {
	       beschreibungIndex = this.getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
	    }

	    return beschreibungIndex;
	 }

	 @Override
	 public String getBeschreibung() {
	     int index = getBeschreibungIndex();
	     return (String)getDataElement(index);
	 }

	 public void setBeschreibung(String beschreibung) {
	     this.setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	 }

	// Methoden für NAME (String)
	private static int nameIndex = Integer.MAX_VALUE;
	 private int getNameIndex() {
	    if (nameIndex == Integer.MAX_VALUE) {
	       nameIndex = this.getObjectKeys().indexOf(SPALTE_NAME);
	    }

	    return nameIndex;
	 }

	 @Override
	 public String getName() {
	     int index = getNameIndex();
	     return (String)getDataElement(index);
	 }

	 public void setName(String name) {
	     this.setDataElement(SPALTE_NAME, name);
	 }

}
