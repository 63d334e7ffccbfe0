/*
 * Base bean for cost centre rows, giving column accessors and a parallel deletion check over the
 * rows that reference a cost centre. checkDeletion fans out one fork-join task per referencing
 * table and column. Each task fetches the referencing objects, asks each one for its own result
 * entry through a per-column hook, attaches that entry under the current one and recurses into it.
 * The inherited check runs only after every task ends. Getters read columns by a position index
 * cached in static fields, while setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Die Entsprechende Tabelle in der Datenbank trägt den Namen: a_costcentre
 */
public abstract class ACostcentreBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements ACostcentreBeanConstants {

	/**
	 * Ten tasks are built, one per table and column pair: export_gdi_parameter,
	 * msm_maschinenstatus, projektelement twice, workcontract twice, x_leistungsart_kostenstelle,
	 * x_team_costcentre, x_zukunfts_organisation_team_costcentre and zukunfts_organisation_person.
	 * Since invokeAll may run them in parallel, all of them can add children to the shared
	 * currentObjectEntry at the same time.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A check that is already cancelled returns before any task is built, so neither the
		// dependents nor super.checkDeletion are looked at.
		if(getAsync().isCancelled()) { return;}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// Every task below has this shape, and only the table name, the column and the hook method
		// differ; this one covers export_gdi_parameter through its a_costcentre_id column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The table name is resolved twice, once for the list type and once to fetch
					// the recorded dependencies of that column, which getGreedyList turns into the
					// list of objects.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("export_gdi_parameter"), getDependancy(getTypeForTable("export_gdi_parameter"), "a_costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						// Cancellation is checked again before each element; this return leaves
						// only the lambda, ending this task's loop, while the other tasks stop at
						// their own checks.
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject export_gdi_parameter = (PersistentAdmileoObject)it.next();
						// The cast expects getTypeForTable to yield objects of the matching bean
						// class, and any other class throws ClassCastException. The hook gets the
						// parent entry and returns the child entry for this dependent.
						DeletionCheckResultEntry child = ((ExportGdiParameterBean)export_gdi_parameter).checkDeletionForColumnACostcentreId(currentObjectEntry);
						// The check descends into the dependent only when addChild returns true,
						// with the child as its entry and the same pool, so each branch grows
						// depth-first inside its task.
						if(currentObjectEntry.addChild(child)) {
							export_gdi_parameter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), "a_costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject msm_maschinenstatus = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((MsmMaschinenstatusBean)msm_maschinenstatus).checkDeletionForColumnACostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							msm_maschinenstatus.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// projektelement is scanned twice, here through export_gdi_costcentre_id with its own hook
		// and in the next task through a_costcentre_id. An element that references the cost centre
		// through both columns is therefore offered to addChild twice.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "export_gdi_costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject projektelement = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnExportGdiCostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "a_costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject projektelement = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnACostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// workcontract also has two reference columns: costcentre_id here and flm_costcentre_id in
		// the next task, each with its own hook.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject workcontract = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnCostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							workcontract.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "flm_costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject workcontract = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnFlmCostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							workcontract.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_leistungsart_kostenstelle"), getDependancy(getTypeForTable("x_leistungsart_kostenstelle"), "a_costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject x_leistungsart_kostenstelle = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((XLeistungsartKostenstelleBean)x_leistungsart_kostenstelle).checkDeletionForColumnACostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_leistungsart_kostenstelle.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// The team and future-organisation tables refer through a column named costcentre_id
		// rather than a_costcentre_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_costcentre"), getDependancy(getTypeForTable("x_team_costcentre"), "costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject x_team_costcentre = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((XTeamCostcentreBean)x_team_costcentre).checkDeletionForColumnCostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_team_costcentre.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zukunfts_organisation_team_costcentre"), getDependancy(getTypeForTable("x_zukunfts_organisation_team_costcentre"), "costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject x_zukunfts_organisation_team_costcentre = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamCostcentreBean)x_zukunfts_organisation_team_costcentre).checkDeletionForColumnCostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_zukunfts_organisation_team_costcentre.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zukunfts_organisation_person"), getDependancy(getTypeForTable("zukunfts_organisation_person"), "costcentre_id").getDependencies());
					for(Iterator<?> it = dependedObjects.iterator(); it.hasNext();) {
						if(getAsync().isCancelled()) { return;}
						PersistentAdmileoObject zukunfts_organisation_person = (PersistentAdmileoObject)it.next();
						DeletionCheckResultEntry child = ((ZukunftsOrganisationPersonBean)zukunfts_organisation_person).checkDeletionForColumnCostcentreId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							zukunfts_organisation_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks the tasks and waits for all of them, so super.checkDeletion runs only
		// after every branch has finished or stopped on cancellation. If a task throws, invokeAll
		// rethrows and the inherited check is skipped.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	
	/**
	 * Cache des Index der Spalte iconkey
	 */
	private static int iconkeyIndex = Integer.MAX_VALUE;

	/**
	 * @return den Index der Spalte iconkey
	 */
	private int getIconkeyIndex() {
		// Integer.MAX_VALUE marks an index that has not been looked up yet. The field is static,
		// so the first lookup on any instance is reused by every instance, which assumes they all
		// share the same key order. A missing column makes indexOf return -1, and that -1 is
		// cached and never looked up again.
		if (iconkeyIndex == Integer.MAX_VALUE)
			iconkeyIndex = getObjectKeys().indexOf(SPALTE_ICONKEY);
		return iconkeyIndex;
	}

	/**
	 * Standard-getter der Spalte 'iconkey'
	 *
	 * @return den Wert der Spalte 'iconkey'
	 */
	public String getIconkey() {
		int index = getIconkeyIndex();
		// The stored element is cast to String, so a value of any other type throws
		// ClassCastException here.
		return ((String)getDataElement(index));
	}

	/**
	 * Standard-setter der Spalte 'iconkey'
	 *
	 */
	public void setIconkey(String iconkey) {
		// Writes by column name rather than the cached index. setNummer also passes false here,
		// while the verantwortlicher_id setter passes true.
		setDataElement(SPALTE_ICONKEY, iconkey, false);
	}

	/**
	 * Cache des Index der Spalte nummer
	 */
	private static int nummerIndex = Integer.MAX_VALUE;

	/**
	 * @return den Index der Spalte nummer
	 */
	private int getNummerIndex() {
		// Cached the same way as the iconkey index, in its own static field.
		if (nummerIndex == Integer.MAX_VALUE)
			nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
		return nummerIndex;
	}

	/**
	 * Standard-getter der Spalte 'nummer'
	 *
	 * @return den Wert der Spalte 'nummer'
	 */
	public String getNummer() {
		int index = getNummerIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Standard-setter der Spalte 'nummer'
	 *
	 */
	public void setNummer(String nummer) {
		setDataElement(SPALTE_NUMMER, nummer, false);
	}

	/**
	 * Cache des Index der Spalte verantwortlicher_id
	 */
	private static int verantwortlicherIdIndex = Integer.MAX_VALUE;

	/**
	 * @return den Index der Spalte verantwortlicher_id
	 */
	private int getVerantwortlicherIdIndex() {
		// Cached the same way as the iconkey index, in its own static field.
		if (verantwortlicherIdIndex == Integer.MAX_VALUE)
			verantwortlicherIdIndex = getObjectKeys().indexOf(SPALTE_VERANTWORTLICHER_ID);
		return verantwortlicherIdIndex;
	}

	/**
	 * Standard-getter der Spalte 'verantwortlicher_id'
	 *
	 * @return den Wert der Spalte 'verantwortlicher_id'
	 */
	protected PersistentEMPSObject getVerantwortlicherId() {
		int index = getVerantwortlicherIdIndex();
		// The column holds the referenced object's id as a Long. A null id gives null without any
		// lookup; any other id is resolved through getObject.
		Long id = (Long) getDataElement(index);
		return id!=null?getObject(id.longValue()):null;
	}

	/**
	 * Standard-setter der Spalte 'verantwortlicher_id'
	 *
	 */
	protected void setVerantwortlicherId (PersistentEMPSObject newObj ) {
		// Passing null clears the reference. Otherwise only the object's id is stored, boxed as a
		// Long, which is the form the getter reads back.
		if(newObj == null){
			setDataElement(SPALTE_VERANTWORTLICHER_ID, null, true);
		}
		else{
			setDataElement(SPALTE_VERANTWORTLICHER_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	/**
	 * Per-column hook of the same form this class calls on its dependents; each subclass builds
	 * the result entry for verantwortlicher_id from the parent entry it is given.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVerantwortlicherId(DeletionCheckResultEntry currentObjectEntry);

}
