/*
 * Represents one row of the statusbericht_projektelement table as an abstract persistent bean
 * whose column values live in the superclass's data-element store. Each typed getter finds its
 * column's position once through getObjectKeys().indexOf, caches it in a static field and reads
 * getDataElement at that position. Each setter writes by column name through setDataElement.
 * Reference columns hold Long ids, which their getters turn back into objects with getObject.
 * checkDeletion scans five tables for rows that point back here through
 * statusbericht_projektelement_id, runs one fork/join action per table, recurses into every child
 * entry that is accepted, and only then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import java.util.Date;

/**
 * Abstract because concrete subclasses must supply the three checkDeletionForColumn methods.
 * Implementing the constants interface lets the SPALTE_ column names be used here without
 * qualification.
 */
public abstract class StatusberichtProjektelementBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements de.belnevex.emps.server.dataModel.beans.StatusberichtProjektelementBeanConstants {
/*
 * ---------------------------------------------------------------------------------------*
 * ------ Detektion der abhaengigen Objekte ----------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool,
			final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {

		// A cancelled run returns before anything is added to currentObjectEntry and without
		// calling super.checkDeletion, so the entry stays as the caller built it.
		if(getAsync().isCancelled()){ return; }

		// Collects one task per dependent table so that the five scans can run in parallel rather
		// than one after another.
		final java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

		// Scans statusbericht_arbeitspaket: the dependency for its statusbericht_projektelement_id
		// column is looked up, its result is loaded through getGreedyList, and every loaded row is
		// checked as a child of this entry.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				final de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("statusbericht_arbeitspaket"), getDependancy(getTypeForTable("statusbericht_arbeitspaket"), "statusbericht_projektelement_id").getDependencies());
				for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject statusbericht_arbeitspaket : dependedObjects) {
					// Checked for each row, so a cancellation stops this scan partway through the
					// list. Returning ends only this action; the other actions stop at their own
					// next check.
					if(getAsync().isCancelled()){ return; }
					// The cast requires getTypeForTable to have produced
					// StatusberichtArbeitspaketBean instances. Any other type throws
					// ClassCastException, which invokeAll then rethrows to the caller of
					// checkDeletion.
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((StatusberichtArbeitspaketBean)statusbericht_arbeitspaket).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);
					// Descent happens only when addChild returns true; a false result leaves that
					// child's own dependents unscanned.
					if (currentObjectEntry.addChild(child)) {
						// The recursive call runs synchronously inside this action with the same
						// pool, so the action finishes only after the child's whole subtree has
						// been checked.
						statusbericht_arbeitspaket.checkDeletion(forkJoinPool, child); // eigentlicher rekursiver Aufruf
					}
				}
			}
		});

		// Same scan for statusbericht_kv_daten_kontoklasse rows that reference this element, cast
		// to StatusberichtKvDatenKontoklasseBean.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				final de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("statusbericht_kv_daten_kontoklasse"), getDependancy(getTypeForTable("statusbericht_kv_daten_kontoklasse"), "statusbericht_projektelement_id").getDependencies());
				for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject statusbericht_kv_daten_kontoklasse : dependedObjects) {
					if(getAsync().isCancelled()){ return; }
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((StatusberichtKvDatenKontoklasseBean)statusbericht_kv_daten_kontoklasse).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						statusbericht_kv_daten_kontoklasse.checkDeletion(forkJoinPool, child); // eigentlicher rekursiver Aufruf
					}
				}
			}
		});

		// Same scan for statusbericht_kv_teilposition rows that reference this element, cast to
		// StatusberichtKvTeilpositionBean.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				final de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("statusbericht_kv_teilposition"), getDependancy(getTypeForTable("statusbericht_kv_teilposition"), "statusbericht_projektelement_id").getDependencies());
				for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject statusbericht_kv_teilposition : dependedObjects) {
					if(getAsync().isCancelled()){ return; }
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((StatusberichtKvTeilpositionBean)statusbericht_kv_teilposition).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						statusbericht_kv_teilposition.checkDeletion(forkJoinPool, child); // eigentlicher rekursiver Aufruf
					}
				}
			}
		});

		// Self-reference: rows of this same table whose statusbericht_projektelement_id points
		// here are nested elements. The recursion therefore descends the element hierarchy one
		// level at a time, and each level again forks its own five actions.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				final de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("statusbericht_projektelement"), getDependancy(getTypeForTable("statusbericht_projektelement"), "statusbericht_projektelement_id").getDependencies());
				for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject statusbericht_projektelement : dependedObjects) {
					if(getAsync().isCancelled()){ return; }
					// Calls the abstract method declared in this class, so the concrete subclass
					// decides how a nested element's entry is built.
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((StatusberichtProjektelementBean)statusbericht_projektelement).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						statusbericht_projektelement.checkDeletion(forkJoinPool, child); // eigentlicher rekursiver Aufruf
					}
				}
			}
		});

		// Same scan for statusbericht_qcm_kostenaenderung rows that reference this element, cast
		// to StatusberichtQcmKostenaenderungBean.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				final de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("statusbericht_qcm_kostenaenderung"), getDependancy(getTypeForTable("statusbericht_qcm_kostenaenderung"), "statusbericht_projektelement_id").getDependencies());
				for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject statusbericht_qcm_kostenaenderung : dependedObjects) {
					if(getAsync().isCancelled()){ return; }
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((StatusberichtQcmKostenaenderungBean)statusbericht_qcm_kostenaenderung).checkDeletionForColumnStatusberichtProjektelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						statusbericht_qcm_kostenaenderung.checkDeletion(forkJoinPool, child); // eigentlicher rekursiver Aufruf
					}
				}
			}
		});

		// invokeAll returns only after all five actions are done, and it rethrows an exception
		// from any of them. As a result, the child entries are complete before the superclass
		// check runs.
		java.util.concurrent.RecursiveAction.invokeAll(actions);

		// Also runs when the actions ended early through cancellation, because nothing here checks
		// getAsync() again after invokeAll.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int kvPlankostenVerteilungIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks the index as not yet resolved, and the first call stores the result
	 * of indexOf. The field is static, so one lookup serves every instance; that is correct only
	 * while getObjectKeys lists the keys in the same order for all of them. A key that is absent
	 * caches -1, which is never looked up again because -1 differs from the marker.
	 */
	private int getKvPlankostenVerteilungIndex() {
		if (kvPlankostenVerteilungIndex == Integer.MAX_VALUE) {
			kvPlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_KV_PLANKOSTEN_VERTEILUNG);
		}
		return kvPlankostenVerteilungIndex;
	}

	/**
	 * Casting the Object from getDataElement to boolean unboxes a Boolean. A null value throws
	 * NullPointerException, and a value of any other type throws ClassCastException.
	 */
	public boolean getKvPlankostenVerteilung() {
		final int index = getKvPlankostenVerteilungIndex();

		return (boolean) getDataElement(index);
	}

	public void setKvPlankostenVerteilung(boolean kvPlankostenVerteilung) {
		// Writes by column name, so setters never use the cached index; only getters depend on it.
		setDataElement(SPALTE_KV_PLANKOSTEN_VERTEILUNG, kvPlankostenVerteilung);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int eigeneDlManuellePrognoseIndex = Integer.MAX_VALUE;

	/**
	 * Same lazy, static index lookup as above, here for eigene_dl_manuelle_prognose.
	 */
	private int getEigeneDlManuellePrognoseIndex() {
		if (eigeneDlManuellePrognoseIndex == Integer.MAX_VALUE) {
			eigeneDlManuellePrognoseIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE);
		}
		return eigeneDlManuellePrognoseIndex;
	}

	public boolean getEigeneDlManuellePrognose() {
		final int index = getEigeneDlManuellePrognoseIndex();

		// Same unboxing rule as getKvPlankostenVerteilung: an unset column throws instead of
		// returning false.
		return (boolean) getDataElement(index);
	}

	public void setEigeneDlManuellePrognose(boolean eigeneDlManuellePrognose) {
		setDataElement(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE, eigeneDlManuellePrognose);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int eigeneDlPrognGesamtstundenIndex = Integer.MAX_VALUE;

	private int getEigeneDlPrognGesamtstundenIndex() {
		if (eigeneDlPrognGesamtstundenIndex == Integer.MAX_VALUE) {
			eigeneDlPrognGesamtstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN);
		}
		return eigeneDlPrognGesamtstundenIndex;
	}

	/**
	 * The (long) cast needs a stored Long. An Integer or a null stored under this column fails
	 * when it is read, although values written through the setter arrive as long.
	 */
	public long getEigeneDlPrognGesamtstunden() {
		final int index = getEigeneDlPrognGesamtstundenIndex();

		return (long) getDataElement(index);
	}

	public void setEigeneDlPrognGesamtstunden(long eigeneDlPrognGesamtstunden) {
		setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN, eigeneDlPrognGesamtstunden);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int eigeneDlIststundenIndex = Integer.MAX_VALUE;

	private int getEigeneDlIststundenIndex() {
		if (eigeneDlIststundenIndex == Integer.MAX_VALUE) {
			eigeneDlIststundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTSTUNDEN);
		}
		return eigeneDlIststundenIndex;
	}

	/**
	 * Read and written as long, so fractional values cannot be held in this column.
	 */
	public long getEigeneDlIststunden() {
		final int index = getEigeneDlIststundenIndex();

		return (long) getDataElement(index);
	}

	public void setEigeneDlIststunden(long eigeneDlIststunden) {
		setDataElement(SPALTE_EIGENE_DL_ISTSTUNDEN, eigeneDlIststunden);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int eigeneDlPlanstundenIndex = Integer.MAX_VALUE;

	private int getEigeneDlPlanstundenIndex() {
		if (eigeneDlPlanstundenIndex == Integer.MAX_VALUE) {
			eigeneDlPlanstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANSTUNDEN);
		}
		return eigeneDlPlanstundenIndex;
	}

	/**
	 * Same long handling as the other hour columns; an unset value throws NullPointerException on
	 * unboxing.
	 */
	public long getEigeneDlPlanstunden() {
		final int index = getEigeneDlPlanstundenIndex();

		return (long) getDataElement(index);
	}

	public void setEigeneDlPlanstunden(long eigeneDlPlanstunden) {
		setDataElement(SPALTE_EIGENE_DL_PLANSTUNDEN, eigeneDlPlanstunden);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int eigeneDlPrognGesamtkostenIndex = Integer.MAX_VALUE;

	private int getEigeneDlPrognGesamtkostenIndex() {
		if (eigeneDlPrognGesamtkostenIndex == Integer.MAX_VALUE) {
			eigeneDlPrognGesamtkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN);
		}
		return eigeneDlPrognGesamtkostenIndex;
	}

	/**
	 * Read as double, so the stored element must be a boxed Double; a null value throws
	 * NullPointerException on unboxing.
	 */
	public double getEigeneDlPrognGesamtkosten() {
		final int index = getEigeneDlPrognGesamtkostenIndex();

		return (double) getDataElement(index);
	}

	public void setEigeneDlPrognGesamtkosten(double eigeneDlPrognGesamtkosten) {
		setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN, eigeneDlPrognGesamtkosten);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int eigeneDlObligoIndex = Integer.MAX_VALUE;

	private int getEigeneDlObligoIndex() {
		if (eigeneDlObligoIndex == Integer.MAX_VALUE) {
			eigeneDlObligoIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_OBLIGO);
		}
		return eigeneDlObligoIndex;
	}

	/**
	 * Same double unboxing rule as getEigeneDlPrognGesamtkosten.
	 */
	public double getEigeneDlObligo() {
		final int index = getEigeneDlObligoIndex();

		return (double) getDataElement(index);
	}

	public void setEigeneDlObligo(double eigeneDlObligo) {
		setDataElement(SPALTE_EIGENE_DL_OBLIGO, eigeneDlObligo);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int eigeneDlIstkostenIndex = Integer.MAX_VALUE;

	private int getEigeneDlIstkostenIndex() {
		if (eigeneDlIstkostenIndex == Integer.MAX_VALUE) {
			eigeneDlIstkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTKOSTEN);
		}
		return eigeneDlIstkostenIndex;
	}

	/**
	 * Same double unboxing rule; a Long or Integer stored here would throw ClassCastException
	 * rather than convert.
	 */
	public double getEigeneDlIstkosten() {
		final int index = getEigeneDlIstkostenIndex();

		return (double) getDataElement(index);
	}

	public void setEigeneDlIstkosten(double eigeneDlIstkosten) {
		setDataElement(SPALTE_EIGENE_DL_ISTKOSTEN, eigeneDlIstkosten);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int eigeneDlPlankostenIndex = Integer.MAX_VALUE;

	private int getEigeneDlPlankostenIndex() {
		if (eigeneDlPlankostenIndex == Integer.MAX_VALUE) {
			eigeneDlPlankostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANKOSTEN);
		}
		return eigeneDlPlankostenIndex;
	}

	/**
	 * Same double unboxing rule as the other cost columns.
	 */
	public double getEigeneDlPlankosten() {
		final int index = getEigeneDlPlankostenIndex();

		return (double) getDataElement(index);
	}

	public void setEigeneDlPlankosten(double eigeneDlPlankosten) {
		setDataElement(SPALTE_EIGENE_DL_PLANKOSTEN, eigeneDlPlankosten);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int laufzeitEndeIndex = Integer.MAX_VALUE;

	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}

	/**
	 * Returns the stored element cast to DateUtil, while setLaufzeitEnde accepts any Date. A null
	 * value is returned as null, because a reference cast does not unbox.
	 */
	public de.belnevex.base.util.DateUtil getLaufzeitEnde() {
		final int index = getLaufzeitEndeIndex();

		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date as given; getLaufzeitEnde later requires the stored element to be a
	 * DateUtil.
	 */
	public void setLaufzeitEnde(Date laufzeitEnde) {
		setDataElement(SPALTE_LAUFZEIT_ENDE, laufzeitEnde);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int laufzeitStartIndex = Integer.MAX_VALUE;

	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}

	/**
	 * Same DateUtil cast as getLaufzeitEnde: null passes through, and any other Date subtype
	 * throws ClassCastException.
	 */
	public de.belnevex.base.util.DateUtil getLaufzeitStart() {
		final int index = getLaufzeitStartIndex();

		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date as given; getLaufzeitStart later requires the stored element to be a
	 * DateUtil.
	 */
	public void setLaufzeitStart(Date laufzeitStart) {
		setDataElement(SPALTE_LAUFZEIT_START, laufzeitStart);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int iconKeyIndex = Integer.MAX_VALUE;

	private int getIconKeyIndex() {
		if (iconKeyIndex == Integer.MAX_VALUE) {
			iconKeyIndex = getObjectKeys().indexOf(SPALTE_ICON_KEY);
		}
		return iconKeyIndex;
	}

	/**
	 * A reference cast, so an unset column yields null rather than an exception.
	 */
	public String getIconKey() {
		final int index = getIconKeyIndex();

		return (String) getDataElement(index);
	}

	public void setIconKey(String iconKey) {
		setDataElement(SPALTE_ICON_KEY, iconKey);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Supplies the superclass's name from this row's name column.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();

		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int nummerFullIndex = Integer.MAX_VALUE;

	private int getNummerFullIndex() {
		if (nummerFullIndex == Integer.MAX_VALUE) {
			nummerFullIndex = getObjectKeys().indexOf(SPALTE_NUMMER_FULL);
		}
		return nummerFullIndex;
	}

	/**
	 * Returns the stored String unchanged; it is not built from nummer here.
	 */
	public String getNummerFull() {
		final int index = getNummerFullIndex();

		return (String) getDataElement(index);
	}

	public void setNummerFull(String nummerFull) {
		setDataElement(SPALTE_NUMMER_FULL, nummerFull);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
		}
		return nummerIndex;
	}

	/**
	 * Reference cast as for the other String columns; null when unset.
	 */
	public String getNummer() {
		final int index = getNummerIndex();

		return (String) getDataElement(index);
	}

	public void setNummer(String nummer) {
		setDataElement(SPALTE_NUMMER, nummer);
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

	/**
	 * Subclasses build the deletion-check entry that describes this row as a dependent reached
	 * through projektelement_id. checkDeletion in this class does not call it.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored foreign key. For a stored id of 42 it returns getObject(42); when no id
	 * is stored it returns null without a lookup.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektelementId() {
		final int index = getProjektelementIdIndex();

		Long id = (Long) getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the id of newObj, so later reads go back through getObject; passing null clears
	 * the reference.
	 */
	protected void setProjektelementId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId());
		}
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;

	private int getStatusberichtProjektelementIdIndex() {
		if (statusberichtProjektelementIdIndex == Integer.MAX_VALUE) {
			statusberichtProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID);
		}
		return statusberichtProjektelementIdIndex;
	}

	/**
	 * Called by checkDeletion on nested elements of this class to build their child entry before
	 * the descent into them.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as getProjektelementId. Here it yields the parent element of
	 * which this row is nested, or null for a top-level element.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getStatusberichtProjektelementId() {
		final int index = getStatusberichtProjektelementIdIndex();

		Long id = (Long) getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Setting this column places the row under another element, which makes it one of that
	 * element's nested rows found by checkDeletion.
	 */
	protected void setStatusberichtProjektelementId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, null);
		} else {
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, newObj.getId());
		}
	}



/*
 * ---------------------------------------------------------------------------------------*
 * ------ Spalte -------------------------------------------------------------*
 * ---------------------------------------------------------------------------------------*
 */
	private static int statusberichtIdIndex = Integer.MAX_VALUE;

	private int getStatusberichtIdIndex() {
		if (statusberichtIdIndex == Integer.MAX_VALUE) {
			statusberichtIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_ID);
		}
		return statusberichtIdIndex;
	}

	/**
	 * Counterpart for the statusbericht_id column; checkDeletion in this class does not invoke it.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnStatusberichtId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution for the statusbericht_id column; null when no id is stored.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getStatusberichtId() {
		final int index = getStatusberichtIdIndex();

		Long id = (Long) getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the id of newObj in statusbericht_id; null clears it.
	 */
	protected void setStatusberichtId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_ID, null);
		} else {
			setDataElement(SPALTE_STATUSBERICHT_ID, newObj.getId());
		}
	}



}
