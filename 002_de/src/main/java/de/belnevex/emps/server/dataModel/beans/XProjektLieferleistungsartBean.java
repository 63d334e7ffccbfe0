/*
 * Maps one row of table x_projekt_lieferleistungsart to typed getters and setters, and checks
 * whether the row may be deleted. Each column is read through its position in the object's data
 * elements. That position is looked up once in getObjectKeys() and then cached in a static field
 * shared by every instance. Reference columns are read as a PersistentEMPSObject through
 * getObject(id) and written back as the referenced id, and subclasses supply one abstract
 * checkDeletionForColumn hook per reference. checkDeletion searches four dependent tables in
 * parallel ForkJoin tasks before it hands over to the superclass check.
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

public abstract class XProjektLieferleistungsartBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
	implements XProjektLieferleistungsartBeanConstants
{

	/* ueberschriebene DeletionCheck-Methode */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run skips the whole check, the superclass part included, so no entries are
		// added.
		if (getAsync().isCancelled()) return;

		// One task per dependent table; the list is only filled here and then run all at once
		// further down.
		final List<RecursiveAction> actions = new ArrayList<>();

		// Task for the plankosten rows whose x_projekt_lieferleistungsart_id refers to this
		// object; the three tasks that follow repeat these steps for their own tables.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							// Gets through getGreedyList the plankosten rows that the dependency
							// on column x_projekt_lieferleistungsart_id yields; the table type is
							// resolved from the same name twice, once for the list and once for
							// the dependency.
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankosten"),
									getDependancy(getTypeForTable("plankosten"), "x_projekt_lieferleistungsart_id")
											.getDependencies());
							// An empty list adds nothing, and the task ends at once.
							for (final PersistentAdmileoObject plankosten : dependedObjects) {
								// Checked before each child so that a cancel stops this task in
								// the middle of the loop. The return leaves only this lambda; the
								// other tasks stop at their own checks.
								if (getAsync().isCancelled()) return;

								// The cast requires every row in the list to be a PlankostenBean,
								// otherwise a ClassCastException ends the task. The child builds
								// its own entry for the column that refers to this object.
								final DeletionCheckResultEntry child = ((PlankostenBean) plankosten).checkDeletionForColumnXProjektLieferleistungsartId(currentObjectEntry);
								// Recursion happens only when addChild returns true, so a child
								// that is not accepted into the tree is not searched further.
								if (currentObjectEntry.addChild(child)) {
									// The same pool and the child's own entry are passed on, so
									// the result forms a tree below currentObjectEntry.
									plankosten.checkDeletion(forkJoinPool, child);
								}
							}
						});
			}
		});

		// Same steps for x_person_x_projekt_liefer_leistungsart rows, cast to
		// XPersonXProjektLieferLeistungsartBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_x_projekt_liefer_leistungsart"),
									getDependancy(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), "x_projekt_lieferleistungsart_id")
											.getDependencies());
							for (final PersistentAdmileoObject x_person_x_projekt_liefer_leistungsart : dependedObjects) {
								if (getAsync().isCancelled()) return;

								final DeletionCheckResultEntry child = ((XPersonXProjektLieferLeistungsartBean) x_person_x_projekt_liefer_leistungsart).checkDeletionForColumnXProjektLieferleistungsartId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_person_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
								}
							}
						});
			}
		});

		// Same steps for x_skills_x_projekt_lla rows, cast to XSkillsXProjektLlaBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_x_projekt_lla"),
									getDependancy(getTypeForTable("x_skills_x_projekt_lla"), "x_projekt_lieferleistungsart_id")
											.getDependencies());
							for (final PersistentAdmileoObject x_skills_x_projekt_lla : dependedObjects) {
								if (getAsync().isCancelled()) return;

								final DeletionCheckResultEntry child = ((XSkillsXProjektLlaBean) x_skills_x_projekt_lla).checkDeletionForColumnXProjektLieferleistungsartId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_skills_x_projekt_lla.checkDeletion(forkJoinPool, child);
								}
							}
						});
			}
		});

		// Same steps for x_team_x_projekt_liefer_leistungsart rows, cast to
		// XTeamXProjektLieferLeistungsartBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_x_projekt_liefer_leistungsart"),
									getDependancy(getTypeForTable("x_team_x_projekt_liefer_leistungsart"), "x_projekt_lieferleistungsart_id")
											.getDependencies());
							for (final PersistentAdmileoObject x_team_x_projekt_liefer_leistungsart : dependedObjects) {
								if (getAsync().isCancelled()) return;

								final DeletionCheckResultEntry child = ((XTeamXProjektLieferLeistungsartBean) x_team_x_projekt_liefer_leistungsart).checkDeletionForColumnXProjektLieferleistungsartId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_team_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
								}
							}
						});
			}
		});

		// invokeAll forks the four tasks and returns only after all of them have completed, so
		// every dependent entry is in place before the superclass check runs. An exception thrown
		// inside a task is rethrown here.
		RecursiveAction.invokeAll(actions);
		// The superclass check runs last, on the same entry and with the same pool.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. Because the field is
	 * static, one lookup serves every instance, which relies on all instances having the same key
	 * order.
	 */
	private static int bezeichnungIndex = Integer.MAX_VALUE;

	private int getBezeichnungIndex() {
		// Only the sentinel triggers a lookup. If indexOf reports -1 for a missing column, that -1
		// is cached as well and never looked up again.
		if (bezeichnungIndex == Integer.MAX_VALUE) {
			bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
		}
		return bezeichnungIndex;
	}

	public String getBezeichnung() {
		final int index = getBezeichnungIndex();
		// The stored element is cast to String; a null element comes back as null.
		return (String) getDataElement(index);
	}

	public void setBezeichnung(final String bezeichnung) {
		// Writes by column name, not by the cached index. The plain value setters pass false as
		// the third argument, and the reference setters below pass true.
		setDataElement(SPALTE_BEZEICHNUNG, bezeichnung, false);
	}

	/**
	 * Same lazily cached position as bezeichnungIndex, here for end_zeitmarke_id.
	 */
	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkeIdIndex() {
		if (endZeitmarkeIdIndex == Integer.MAX_VALUE) {
			endZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_ID);
		}
		return endZeitmarkeIdIndex;
	}

	/**
	 * Subclasses build the deletion entry for the end_zeitmarke_id reference; the other abstract
	 * checkDeletionForColumn methods follow the same contract for their columns.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getEndZeitmarkeId() {
    	int index = getEndZeitmarkeIdIndex();
    	// The column holds the referenced object's id as a Long. A null id means no reference, so
    	// null is returned without calling getObject.
    	Long id = (Long) getDataElement(index);
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setEndZeitmarkeId(PersistentEMPSObject newObj) {
    	// Clearing the reference stores null; otherwise only newObj.getId() is stored, not the
    	// object itself.
    	if (newObj == null) {
    		setDataElement(SPALTE_END_ZEITMARKE_ID, null, true);
    	} else {
    		setDataElement(SPALTE_END_ZEITMARKE_ID, newObj.getId(), true);
    	}
    }
	
	
	

	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkePufferzeitIndex() {
		if (endZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_PUFFERZEIT);
		}
		return endZeitmarkePufferzeitIndex;
	}

	public long getEndZeitmarkePufferzeit() {
		final int index = getEndZeitmarkePufferzeitIndex();
		// The cast result is unboxed to long, so a null element throws NullPointerException
		// instead of returning 0.
		return (Long) getDataElement(index);
	}

	public void setEndZeitmarkePufferzeit(final long endZeitmarkePufferzeit) {
		setDataElement(SPALTE_END_ZEITMARKE_PUFFERZEIT, endZeitmarkePufferzeit, false);
	}

	private static int gemeinkostenFaktorIndex = Integer.MAX_VALUE;

	private int getGemeinkostenFaktorIndex() {
		if (gemeinkostenFaktorIndex == Integer.MAX_VALUE) {
			gemeinkostenFaktorIndex = getObjectKeys().indexOf(SPALTE_GEMEINKOSTEN_FAKTOR);
		}
		return gemeinkostenFaktorIndex;
	}

	public double getGemeinkostenFaktor() {
		final int index = getGemeinkostenFaktorIndex();
		// Unboxed to double, so a null element throws NullPointerException.
		return (Double) getDataElement(index);
	}

	public void setGemeinkostenFaktor(final double gemeinkostenFaktor) {
		setDataElement(SPALTE_GEMEINKOSTEN_FAKTOR, gemeinkostenFaktor, false);
	}

	private static int laufzeitEndeIndex = Integer.MAX_VALUE;

	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}

	public de.belnevex.base.util.DateUtil getLaufzeitEnde() {
		final int index = getLaufzeitEndeIndex();
		// Returns the stored element as DateUtil, or null when nothing is stored.
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setLaufzeitEnde(final java.util.Date laufzeitEnde) {
		// A non-null date is wrapped in DateUtil and reduced with getOnlyDate() before it is
		// stored; null clears the column.
		if (laufzeitEnde != null) {
			setDataElement(SPALTE_LAUFZEIT_ENDE, new de.belnevex.base.util.DateUtil(laufzeitEnde).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LAUFZEIT_ENDE, null , false);
		}
	}

	private static int laufzeitStartIndex = Integer.MAX_VALUE;

	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}

	public de.belnevex.base.util.DateUtil getLaufzeitStart() {
		final int index = getLaufzeitStartIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setLaufzeitStart(final java.util.Date laufzeitStart) {
		// Same handling as setLaufzeitEnde: wrapped and reduced with getOnlyDate(), and null is
		// stored as null.
		if (laufzeitStart != null) {
			setDataElement(SPALTE_LAUFZEIT_START, new de.belnevex.base.util.DateUtil(laufzeitStart).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LAUFZEIT_START, null , false);
		}
	}

	private static int lieferUndLeistungsartIdIndex = Integer.MAX_VALUE;

	private int getLieferUndLeistungsartIdIndex() {
		if (lieferUndLeistungsartIdIndex == Integer.MAX_VALUE) {
			lieferUndLeistungsartIdIndex = getObjectKeys().indexOf(SPALTE_LIEFER_UND_LEISTUNGSART_ID);
		}
		return lieferUndLeistungsartIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungsartId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getLieferUndLeistungsartId() {
    	int index = getLieferUndLeistungsartIdIndex();
    	// Same resolution as getEndZeitmarkeId: a non-null id is turned into an object through
    	// getObject, and null stays null.
    	Long id = (Long) getDataElement(index);
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setLieferUndLeistungsartId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
    		setDataElement(SPALTE_LIEFER_UND_LEISTUNGSART_ID, null, true);
    	} else {
    		setDataElement(SPALTE_LIEFER_UND_LEISTUNGSART_ID, newObj.getId(), true);
    	}
    }
	
	
	

	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
		}
		return nummerIndex;
	}

	public int getNummer() {
		final int index = getNummerIndex();
		// Unboxed to int, so a null element throws NullPointerException.
		return (Integer) getDataElement(index);
	}

	public void setNummer(final int nummer) {
		setDataElement(SPALTE_NUMMER, nummer, false);
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getProjektelementId() {
    	int index = getProjektelementIdIndex();
    	Long id = (Long) getDataElement(index);
    	// A null id returns null; any other id is resolved through getObject.
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setProjektelementId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
    		setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
    	} else {
    		setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
    	}
    }
	
	
	

	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkeIdIndex() {
		if (startZeitmarkeIdIndex == Integer.MAX_VALUE) {
			startZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_ID);
		}
		return startZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getStartZeitmarkeId() {
    	int index = getStartZeitmarkeIdIndex();
    	Long id = (Long) getDataElement(index);
    	// A null id returns null; any other id is resolved through getObject.
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setStartZeitmarkeId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
    		setDataElement(SPALTE_START_ZEITMARKE_ID, null, true);
    	} else {
    		setDataElement(SPALTE_START_ZEITMARKE_ID, newObj.getId(), true);
    	}
    }
	
	
	

	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkePufferzeitIndex() {
		if (startZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_PUFFERZEIT);
		}
		return startZeitmarkePufferzeitIndex;
	}

	public long getStartZeitmarkePufferzeit() {
		final int index = getStartZeitmarkePufferzeitIndex();
		// Unboxed to long, so a null element throws NullPointerException instead of returning 0.
		return (Long) getDataElement(index);
	}

	public void setStartZeitmarkePufferzeit(final long startZeitmarkePufferzeit) {
		setDataElement(SPALTE_START_ZEITMARKE_PUFFERZEIT, startZeitmarkePufferzeit, false);
	}


}
