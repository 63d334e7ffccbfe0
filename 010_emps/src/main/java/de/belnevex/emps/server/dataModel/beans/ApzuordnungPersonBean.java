/*
 * Builds the persistence base for one record type: column values are reached by name through
 * inherited data-element storage, and dependents are walked when a deletion is checked.
 * checkDeletion starts one fork/join task per dependent table. Each task loads the rows that point
 * back through their apzuordnung_person_id column, adds an entry for each row to the shared result
 * tree and recurses into it; the superclass check runs afterwards. The column accessors share one
 * pattern: a static index cache resolved on first use from getObjectKeys, a getter that reads by
 * that index, and a setter that writes by column name. Reference columns are stored as Long ids
 * and resolved back to objects on read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract, so a concrete subclass must implement each checkDeletionForColumn method declared
 * below; each one builds the deletion-check entry for one of this record's reference columns.
 */
public abstract class ApzuordnungPersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements de.belnevex.emps.server.dataModel.beans.ApzuordnungPersonBeanConstants {
	/**
	 * Static and constant: it reports true for the type as a whole, independent of any instance
	 * state.
	 */
	public static boolean isCreationLogged() {
		return true;
	}

	/**
	 * Walks six dependent tables in parallel. For each row found, the dependent builds its own
	 * child entry against currentObjectEntry and, when that child is accepted, continues the walk
	 * from itself with the same pool. The result grows into a tree of everything reached through
	 * apzuordnung_person_id references.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// An already cancelled run returns here without reading any table and without calling the
		// superclass check.
		if (this.getAsync().isCancelled()) return;
		// The tasks are collected first so that invokeAll below can start all six together and
		// wait for them as a group.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {
			@SuppressWarnings("rawtypes")
			@Override
			protected void compute() {
				// The table's type is resolved twice, once for the list and once for the
				// dependency lookup on the apzuordnung_person_id column; getGreedyList then loads
				// the matching rows as a LazyList. The other five tasks repeat this shape,
				// changing only the table name and the bean cast.
				LazyList<PersistentAdmileoObject> dependedObjects = ApzuordnungPersonBean.this.getGreedyList(ApzuordnungPersonBean.this.getTypeForTable("favoriten_apzuordnung_person"), ApzuordnungPersonBean.this.getDependancy(ApzuordnungPersonBean.this.getTypeForTable("favoriten_apzuordnung_person"), "apzuordnung_person_id").getDependencies());
				for (PersistentAdmileoObject favoriten_apzuordnung_person : dependedObjects) {
					// Checked per row, so a cancel stops this task between rows. Returning ends
					// only this task; each sibling task notices the cancel at its own next check.
					if (ApzuordnungPersonBean.this.getAsync().isCancelled()) return;
					// The cast requires every row of this table to be a
					// FavoritenApzuordnungPersonBean; a row of another type throws
					// ClassCastException inside the task.
					DeletionCheckResultEntry child = ((FavoritenApzuordnungPersonBean) favoriten_apzuordnung_person).checkDeletionForColumnApzuordnungPersonId(currentObjectEntry);
					// All six tasks call addChild on the same currentObjectEntry, possibly from
					// several threads at once. The walk descends into the dependent only when
					// addChild returns true; a false result stops the walk at this row.
					if (currentObjectEntry.addChild(child)) {
						favoriten_apzuordnung_person.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@SuppressWarnings("rawtypes")
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = ApzuordnungPersonBean.this.getGreedyList(ApzuordnungPersonBean.this.getTypeForTable("planwert"), ApzuordnungPersonBean.this.getDependancy(ApzuordnungPersonBean.this.getTypeForTable("planwert"), "apzuordnung_person_id").getDependencies());
				for (PersistentAdmileoObject planwert : dependedObjects) {
					if (ApzuordnungPersonBean.this.getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((PlanwertBean) planwert).checkDeletionForColumnApzuordnungPersonId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						planwert.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@SuppressWarnings("rawtypes")
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = ApzuordnungPersonBean.this.getGreedyList(ApzuordnungPersonBean.this.getTypeForTable("statusbericht_ap_zuordnung"), ApzuordnungPersonBean.this.getDependancy(ApzuordnungPersonBean.this.getTypeForTable("statusbericht_ap_zuordnung"), "apzuordnung_person_id").getDependencies());
				for (PersistentAdmileoObject statusbericht_ap_zuordnung : dependedObjects) {
					if (ApzuordnungPersonBean.this.getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((StatusberichtApZuordnungBean) statusbericht_ap_zuordnung).checkDeletionForColumnApzuordnungPersonId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						statusbericht_ap_zuordnung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@SuppressWarnings("rawtypes")
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = ApzuordnungPersonBean.this.getGreedyList(ApzuordnungPersonBean.this.getTypeForTable("storno_buchung"), ApzuordnungPersonBean.this.getDependancy(ApzuordnungPersonBean.this.getTypeForTable("storno_buchung"), "apzuordnung_person_id").getDependencies());
				for (PersistentAdmileoObject storno_buchung : dependedObjects) {
					if (ApzuordnungPersonBean.this.getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((StornoBuchungBean) storno_buchung).checkDeletionForColumnApzuordnungPersonId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						storno_buchung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@SuppressWarnings("rawtypes")
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = ApzuordnungPersonBean.this.getGreedyList(ApzuordnungPersonBean.this.getTypeForTable("stundenbuchung"), ApzuordnungPersonBean.this.getDependancy(ApzuordnungPersonBean.this.getTypeForTable("stundenbuchung"), "apzuordnung_person_id").getDependencies());
				for (PersistentAdmileoObject stundenbuchung : dependedObjects) {
					if (ApzuordnungPersonBean.this.getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((StundenbuchungBean) stundenbuchung).checkDeletionForColumnApzuordnungPersonId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						stundenbuchung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Workflow rows come last in list order, but invokeAll does not run the tasks in sequence,
		// so no order between tables can be assumed.
		actions.add(new RecursiveAction() {
			@SuppressWarnings("rawtypes")
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = ApzuordnungPersonBean.this.getGreedyList(ApzuordnungPersonBean.this.getTypeForTable("workflow"), ApzuordnungPersonBean.this.getDependancy(ApzuordnungPersonBean.this.getTypeForTable("workflow"), "apzuordnung_person_id").getDependencies());
				for (PersistentAdmileoObject workflow : dependedObjects) {
					if (ApzuordnungPersonBean.this.getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((WorkflowBean) workflow).checkDeletionForColumnApzuordnungPersonId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						workflow.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll returns only when all six tasks have finished and rethrows an exception thrown
		// by any of them. The forkJoinPool argument is not used to run these tasks; it is only
		// passed on to the recursive checkDeletion calls.
		RecursiveAction.invokeAll(actions);
		// Runs after every dependent table has been walked, even when a cancel arrived while the
		// tasks were running, because only the early check above skips it.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Shared by all instances, with MAX_VALUE marking the index as not yet resolved. The cache
	 * assumes getObjectKeys lists the columns in the same order for every instance; each index
	 * field below uses the same sentinel scheme.
	 */
	private static int informationsMailQuittiertIndex = java.lang.Integer.MAX_VALUE;
	private int getInformationsMailQuittiertIndex() {
		// Resolved lazily on the first call. If the key is absent, indexOf returns -1, which
		// differs from the sentinel and therefore stays cached for all later calls.
		if (informationsMailQuittiertIndex == java.lang.Integer.MAX_VALUE) {
			informationsMailQuittiertIndex = this.getObjectKeys().indexOf("informations_mail_quittiert");
		}
		return informationsMailQuittiertIndex;
	}

	/**
	 * Casts the stored element directly to DateUtil; a null element comes back as null.
	 */
	@SuppressWarnings("all")
	 public de.belnevex.base.util.DateUtil getInformationsMailQuittiert() {
		int index = this.getInformationsMailQuittiertIndex();
		return (de.belnevex.base.util.DateUtil)this.getDataElement(index);
	}

		/**
		 * Writes by column name rather than by the cached index and passes the Date unchanged,
		 * unlike the anfangstermin and laufzeit setters, which store only the getOnlyDate result.
		 */
		public void setInformationsMailQuittiert(java.util.Date informationsMailQuittiert) {
				this.setDataElement("informations_mail_quittiert", informationsMailQuittiert);
		}
	
	
	/**
	 * Same lazy static index scheme, here for a reference column whose element is a Long id.
	 */
	private static int informationsMailGesendetPersonIdIndex = java.lang.Integer.MAX_VALUE;
	private int getInformationsMailGesendetPersonIdIndex() {
		if (informationsMailGesendetPersonIdIndex == java.lang.Integer.MAX_VALUE) {
			informationsMailGesendetPersonIdIndex = this.getObjectKeys().indexOf("informations_mail_gesendet_person_id");
		}
		return informationsMailGesendetPersonIdIndex;
	}


	/**
	 * Implemented by subclasses to build the deletion-check entry for the
	 * informations_mail_gesendet_person_id reference. It has the same shape as the
	 * checkDeletionForColumnApzuordnungPersonId calls that checkDeletion makes on dependents.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnInformationsMailGesendetPersonId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getInformationsMailGesendetPersonId() {
		int index = this.getInformationsMailGesendetPersonIdIndex();
		// The column holds the referenced object's id as a Long. A null id returns null without
		// calling getObject; otherwise getObject resolves the id, so a stored 42L yields the
		// object with id 42.
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		/**
		 * Stores only newObj.getId(), never the object itself, and null clears the column. Unlike
		 * the zeitmarke, status, activity and person references, this column is written with
		 * setDataElement rather than setDataElementAndLog.
		 */
		protected void setInformationsMailGesendetPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					this.setDataElement("informations_mail_gesendet_person_id", null);
				}else {
					(this).setDataElement("informations_mail_gesendet_person_id", newObj.getId());
				}
		}
	
	
	private static int informationsMailGesendetDatumIndex = java.lang.Integer.MAX_VALUE;
	private int getInformationsMailGesendetDatumIndex() {
		if (informationsMailGesendetDatumIndex == java.lang.Integer.MAX_VALUE) {
			informationsMailGesendetDatumIndex = this.getObjectKeys().indexOf("informations_mail_gesendet_datum");
		}
		return informationsMailGesendetDatumIndex;
	}

	@SuppressWarnings("all")
	 public de.belnevex.base.util.DateUtil getInformationsMailGesendetDatum() {
		int index = this.getInformationsMailGesendetDatumIndex();
		return (de.belnevex.base.util.DateUtil)this.getDataElement(index);
	}

		public void setInformationsMailGesendetDatum(java.util.Date informationsMailGesendetDatum) {
				this.setDataElement("informations_mail_gesendet_datum", informationsMailGesendetDatum);
		}
	
	
	private static int informationspflichtigIndex = java.lang.Integer.MAX_VALUE;
	private int getInformationspflichtigIndex() {
		if (informationspflichtigIndex == java.lang.Integer.MAX_VALUE) {
			informationspflichtigIndex = this.getObjectKeys().indexOf("informationspflichtig");
		}
		return informationspflichtigIndex;
	}

	@SuppressWarnings("all")
	 public boolean getInformationspflichtig() {
		int index = this.getInformationspflichtigIndex();
		// Unboxes the stored Boolean into the primitive return value, so a null element throws
		// NullPointerException instead of returning false.
		return (Boolean)this.getDataElement(index);
	}

		/**
		 * The primitive argument is autoboxed, so this setter never stores null in the column.
		 */
		public void setInformationspflichtig(boolean informationspflichtig) {
				this.setDataElement("informationspflichtig", informationspflichtig);
		}
	
	
	private static int stundensatzFuerPrognoseIndex = java.lang.Integer.MAX_VALUE;
	private int getStundensatzFuerPrognoseIndex() {
		if (stundensatzFuerPrognoseIndex == java.lang.Integer.MAX_VALUE) {
			stundensatzFuerPrognoseIndex = this.getObjectKeys().indexOf("stundensatz_fuer_prognose");
		}
		return stundensatzFuerPrognoseIndex;
	}

	@SuppressWarnings("all")
	 public Double getStundensatzFuerPrognose() {
		int index = this.getStundensatzFuerPrognoseIndex();
		// Returns the boxed Double, so unlike the boolean and long getters, a null element passes
		// through as null.
		return (Double)this.getDataElement(index);
	}

		public void setStundensatzFuerPrognose(Double stundensatzFuerPrognose) {
				this.setDataElement("stundensatz_fuer_prognose", stundensatzFuerPrognose);
		}
	
	
	private static int endZeitmarkePufferzeitIndex = java.lang.Integer.MAX_VALUE;
	private int getEndZeitmarkePufferzeitIndex() {
		if (endZeitmarkePufferzeitIndex == java.lang.Integer.MAX_VALUE) {
			endZeitmarkePufferzeitIndex = this.getObjectKeys().indexOf("end_zeitmarke_pufferzeit");
		}
		return endZeitmarkePufferzeitIndex;
	}

	@SuppressWarnings("all")
	 public long getEndZeitmarkePufferzeit() {
		int index = this.getEndZeitmarkePufferzeitIndex();
		// Same unboxing as the boolean getter: a null stored value throws NullPointerException.
		return (Long)this.getDataElement(index);
	}

		/**
		 * The long is autoboxed before it is stored, so the getter above reads it back as a Long.
		 */
		public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit) {
				this.setDataElement("end_zeitmarke_pufferzeit", endZeitmarkePufferzeit);
		}
	
	
	private static int startZeitmarkePufferzeitIndex = java.lang.Integer.MAX_VALUE;
	private int getStartZeitmarkePufferzeitIndex() {
		if (startZeitmarkePufferzeitIndex == java.lang.Integer.MAX_VALUE) {
			startZeitmarkePufferzeitIndex = this.getObjectKeys().indexOf("start_zeitmarke_pufferzeit");
		}
		return startZeitmarkePufferzeitIndex;
	}

	@SuppressWarnings("all")
	 public long getStartZeitmarkePufferzeit() {
		int index = this.getStartZeitmarkePufferzeitIndex();
		return (Long)this.getDataElement(index);
	}

		public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit) {
				this.setDataElement("start_zeitmarke_pufferzeit", startZeitmarkePufferzeit);
		}
	
	
	private static int projektSettingsIdIndex = java.lang.Integer.MAX_VALUE;
	private int getProjektSettingsIdIndex() {
		if (projektSettingsIdIndex == java.lang.Integer.MAX_VALUE) {
			projektSettingsIdIndex = this.getObjectKeys().indexOf("projekt_settings_id");
		}
		return projektSettingsIdIndex;
	}


	/**
	 * Subclass hook for the projekt_settings_id reference, following the same pattern as the other
	 * abstract checkDeletionForColumn methods.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektSettingsId() {
		int index = this.getProjektSettingsIdIndex();
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		protected void setProjektSettingsId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					this.setDataElement("projekt_settings_id", null);
				}else {
					(this).setDataElement("projekt_settings_id", newObj.getId());
				}
		}
	
	
	private static int anfangsterminEndeIndex = java.lang.Integer.MAX_VALUE;
	private int getAnfangsterminEndeIndex() {
		if (anfangsterminEndeIndex == java.lang.Integer.MAX_VALUE) {
			anfangsterminEndeIndex = this.getObjectKeys().indexOf("anfangstermin_ende");
		}
		return anfangsterminEndeIndex;
	}

	@SuppressWarnings("all")
	 public de.belnevex.base.util.DateUtil getAnfangsterminEnde() {
		int index = this.getAnfangsterminEndeIndex();
		return (de.belnevex.base.util.DateUtil)this.getDataElement(index);
	}

		/**
		 * Wraps the argument in DateUtil and stores the getOnlyDate result instead of the raw
		 * Date; null skips the wrapper and clears the column. setAnfangsterminStart follows the
		 * same rule.
		 */
		public void setAnfangsterminEnde(java.util.Date anfangsterminEnde) {
				if (anfangsterminEnde != null) {
					(this).setDataElement("anfangstermin_ende", (new de.belnevex.base.util.DateUtil(anfangsterminEnde)).getOnlyDate());
				}else {
					(this).setDataElement("anfangstermin_ende", null);
				}
		}
	
	
	private static int anfangsterminStartIndex = java.lang.Integer.MAX_VALUE;
	private int getAnfangsterminStartIndex() {
		if (anfangsterminStartIndex == java.lang.Integer.MAX_VALUE) {
			anfangsterminStartIndex = this.getObjectKeys().indexOf("anfangstermin_start");
		}
		return anfangsterminStartIndex;
	}

	@SuppressWarnings("all")
	 public de.belnevex.base.util.DateUtil getAnfangsterminStart() {
		int index = this.getAnfangsterminStartIndex();
		return (de.belnevex.base.util.DateUtil)this.getDataElement(index);
	}

		public void setAnfangsterminStart(java.util.Date anfangsterminStart) {
				if (anfangsterminStart != null) {
					(this).setDataElement("anfangstermin_start", (new de.belnevex.base.util.DateUtil(anfangsterminStart)).getOnlyDate());
				}else {
					(this).setDataElement("anfangstermin_start", null);
				}
		}
	
	
	private static int endZeitmarkeIdIndex = java.lang.Integer.MAX_VALUE;
	private int getEndZeitmarkeIdIndex() {
		if (endZeitmarkeIdIndex == java.lang.Integer.MAX_VALUE) {
			endZeitmarkeIdIndex = this.getObjectKeys().indexOf("end_zeitmarke_id");
		}
		return endZeitmarkeIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getEndZeitmarkeId() {
		int index = this.getEndZeitmarkeIdIndex();
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		/**
		 * Writes through setDataElementAndLog with true for both a set and a clear.
		 * start_zeitmarke_id, a_apstatus_id, a_activity_id and person_id use the same call form.
		 */
		protected void setEndZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					(this).setDataElementAndLog("end_zeitmarke_id", null, true);
				}else {
					(this).setDataElementAndLog("end_zeitmarke_id", newObj.getId(), true);
				}
		}
	
	
	private static int startZeitmarkeIdIndex = java.lang.Integer.MAX_VALUE;
	private int getStartZeitmarkeIdIndex() {
		if (startZeitmarkeIdIndex == java.lang.Integer.MAX_VALUE) {
			startZeitmarkeIdIndex = this.getObjectKeys().indexOf("start_zeitmarke_id");
		}
		return startZeitmarkeIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getStartZeitmarkeId() {
		int index = this.getStartZeitmarkeIdIndex();
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		protected void setStartZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					(this).setDataElementAndLog("start_zeitmarke_id", null, true);
				}else {
					(this).setDataElementAndLog("start_zeitmarke_id", newObj.getId(), true);
				}
		}
	
	
	private static int arbeitspaketIdIndex = java.lang.Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex() {
		if (arbeitspaketIdIndex == java.lang.Integer.MAX_VALUE) {
			arbeitspaketIdIndex = this.getObjectKeys().indexOf("arbeitspaket_id");
		}
		return arbeitspaketIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getArbeitspaketId() {
		int index = this.getArbeitspaketIdIndex();
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		/**
		 * A plain setDataElement write, as for projekt_settings_id and projekt_knoten_status_id:
		 * the id goes in, or null when newObj is null.
		 */
		protected void setArbeitspaketId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					this.setDataElement("arbeitspaket_id", null);
				}else {
					(this).setDataElement("arbeitspaket_id", newObj.getId());
				}
		}
	
	
	private static int aApstatusIdIndex = java.lang.Integer.MAX_VALUE;
	private int getAApstatusIdIndex() {
		if (aApstatusIdIndex == java.lang.Integer.MAX_VALUE) {
			aApstatusIdIndex = this.getObjectKeys().indexOf("a_apstatus_id");
		}
		return aApstatusIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getAApstatusId() {
		int index = this.getAApstatusIdIndex();
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		protected void setAApstatusId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					(this).setDataElementAndLog("a_apstatus_id", null, true);
				}else {
					(this).setDataElementAndLog("a_apstatus_id", newObj.getId(), true);
				}
		}
	
	
	private static int laufzeitEndeIndex = java.lang.Integer.MAX_VALUE;
	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == java.lang.Integer.MAX_VALUE) {
			laufzeitEndeIndex = this.getObjectKeys().indexOf("laufzeit_ende");
		}
		return laufzeitEndeIndex;
	}

	@SuppressWarnings("all")
	 public de.belnevex.base.util.DateUtil getLaufzeitEnde() {
		int index = this.getLaufzeitEndeIndex();
		return (de.belnevex.base.util.DateUtil)this.getDataElement(index);
	}

		/**
		 * Combines both patterns: the value is reduced with getOnlyDate as in the anfangstermin
		 * setters and written through setDataElementAndLog, here with false instead of the true
		 * passed by the logged reference setters.
		 */
		public void setLaufzeitEnde(java.util.Date laufzeitEnde) {
				if (laufzeitEnde != null) {
					(this).setDataElementAndLog("laufzeit_ende", (new de.belnevex.base.util.DateUtil(laufzeitEnde)).getOnlyDate(), false);
				}else {
					(this).setDataElementAndLog("laufzeit_ende", null, false);
				}
		}
	
	
	private static int laufzeitStartIndex = java.lang.Integer.MAX_VALUE;
	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == java.lang.Integer.MAX_VALUE) {
			laufzeitStartIndex = this.getObjectKeys().indexOf("laufzeit_start");
		}
		return laufzeitStartIndex;
	}

	@SuppressWarnings("all")
	 public de.belnevex.base.util.DateUtil getLaufzeitStart() {
		int index = this.getLaufzeitStartIndex();
		return (de.belnevex.base.util.DateUtil)this.getDataElement(index);
	}

		/**
		 * Same rule as setLaufzeitEnde; a null argument also goes through setDataElementAndLog
		 * with false, so clearing the column is written the same way as setting it.
		 */
		public void setLaufzeitStart(java.util.Date laufzeitStart) {
				if (laufzeitStart != null) {
					(this).setDataElementAndLog("laufzeit_start", (new de.belnevex.base.util.DateUtil(laufzeitStart)).getOnlyDate(), false);
				}else {
					(this).setDataElementAndLog("laufzeit_start", null, false);
				}
		}
	
	
	private static int projektKnotenStatusIdIndex = java.lang.Integer.MAX_VALUE;
	private int getProjektKnotenStatusIdIndex() {
		if (projektKnotenStatusIdIndex == java.lang.Integer.MAX_VALUE) {
			projektKnotenStatusIdIndex = this.getObjectKeys().indexOf("projekt_knoten_status_id");
		}
		return projektKnotenStatusIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektKnotenStatusId() {
		int index = this.getProjektKnotenStatusIdIndex();
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		protected void setProjektKnotenStatusId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					this.setDataElement("projekt_knoten_status_id", null);
				}else {
					(this).setDataElement("projekt_knoten_status_id", newObj.getId());
				}
		}
	
	
	private static int aActivityIdIndex = java.lang.Integer.MAX_VALUE;
	private int getAActivityIdIndex() {
		if (aActivityIdIndex == java.lang.Integer.MAX_VALUE) {
			aActivityIdIndex = this.getObjectKeys().indexOf("a_activity_id");
		}
		return aActivityIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getAActivityId() {
		int index = this.getAActivityIdIndex();
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		protected void setAActivityId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					(this).setDataElementAndLog("a_activity_id", null, true);
				}else {
					(this).setDataElementAndLog("a_activity_id", newObj.getId(), true);
				}
		}
	
	
	private static int personIdIndex = java.lang.Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == java.lang.Integer.MAX_VALUE) {
			personIdIndex = this.getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	@SuppressWarnings("all")
	 protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		int index = this.getPersonIdIndex();
		Long id = (Long)this.getDataElement(index);
		return (null != id ? (de.belnevex.emps.server.base.PersistentEMPSObject)this.getObject(id.longValue()) : null);
	}

		/**
		 * The last of the logged reference setters. The id written here is the value that
		 * getPersonId later resolves through getObject.
		 */
		protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
				if (newObj == null) {
					(this).setDataElementAndLog("person_id", null, true);
				}else {
					(this).setDataElementAndLog("person_id", newObj.getId(), true);
				}
		}
}
