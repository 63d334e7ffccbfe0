/*
 * Abstract persistent bean for an apzuordnung_skills row, with typed get/set methods for its
 * columns and a deletion check over the rows that reference it. Each accessor finds its column
 * position once with getObjectKeys().indexOf, keeps it in a static field, and then reads through
 * getDataElement. Setters write by column name through setDataElement. Foreign-key columns hold
 * Long ids, which getObject resolves into objects. checkDeletion starts one fork/join task for
 * each referencing table, and each task recurses into the dependents it adds. After all tasks
 * finish, it calls the superclass check.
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
 * Column names come unqualified from ApzuordnungSkillsBeanConstants. Subclasses must supply a
 * checkDeletionForColumn hook for each of the five foreign-key columns.
 */
public abstract class ApzuordnungSkillsBean extends PersistentAdmileoObject implements ApzuordnungSkillsBeanConstants {
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Returns before creating any task if the async job is already cancelled. Each task checks
		// the flag again for every dependent, so a cancel can stop a long scan partway through.
		if (getAsync().isCancelled()) {
			return;
		}
		
		// Builds one task for each table that refers back through an apzuordnung_skills_id column:
		// planwert, statusbericht_ap_zuordnung and x_apzuordnungskills_rating. The three bodies
		// differ only in the table name and the bean class they cast to.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the loop run inside the flag handler's withoutAnyFlag() runner,
				// and the other two tasks do the same.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Finds the planwert objects through the dependency on their
					// apzuordnung_skills_id column and loads them as a greedy list.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("planwert"), 
							getDependancy(getTypeForTable("planwert"), 
									"apzuordnung_skills_id").getDependencies());
					for (PersistentAdmileoObject planwert : dependedObjects) {
						// This return exits only the lambda, so it ends this task's loop. The
						// sibling tasks stop on their own checks.
						if (getAsync().isCancelled()) {
							return;
						}
						// The planwert bean builds the child entry for its apzuordnung_skills_id
						// column, and receives this object's entry as input.
						DeletionCheckResultEntry child = ((PlanwertBean) planwert).checkDeletionForColumnApzuordnungSkillsId(currentObjectEntry);
						// Recursion happens only when addChild returns true. If it returns false,
						// the dependent's own dependents are never visited.
						if (currentObjectEntry.addChild(child)) {
							// Passes the same forkJoinPool down and continues under the child
							// entry, so the result tree follows the chain of references.
							planwert.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same lookup as the planwert task, applied to statusbericht_ap_zuordnung
					// rows.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_ap_zuordnung"), 
							getDependancy(getTypeForTable("statusbericht_ap_zuordnung"), 
									"apzuordnung_skills_id").getDependencies());
					for (PersistentAdmileoObject statusbericht_ap_zuordnung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// Each row is cast to StatusberichtApZuordnungBean. Every object in this
						// list must therefore be of that type, or the cast throws
						// ClassCastException.
						DeletionCheckResultEntry child = ((StatusberichtApZuordnungBean) statusbericht_ap_zuordnung).checkDeletionForColumnApzuordnungSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							statusbericht_ap_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same lookup again, this time for x_apzuordnungskills_rating rows.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_apzuordnungskills_rating"), 
							getDependancy(getTypeForTable("x_apzuordnungskills_rating"), 
									"apzuordnung_skills_id").getDependencies());
					for (PersistentAdmileoObject x_apzuordnungskills_rating : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XApzuordnungskillsRatingBean) x_apzuordnungskills_rating).checkDeletionForColumnApzuordnungSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_apzuordnungskills_rating.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// ForkJoinTask.invokeAll forks the three tasks, waits for all of them to complete, and
		// rethrows an exception thrown by any task.
		RecursiveAction.invokeAll(actions);
		
		// Runs only after every dependent scan has finished, so the inherited check sees
		// currentObjectEntry with all of its children already added.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * The static field is shared by every instance. Integer.MAX_VALUE means the position has not
	 * been looked up yet. The first call stores whatever indexOf returns, and later calls reuse
	 * that value without searching again. Every other *Index field below follows the same pattern.
	 */
	private static int aApstatusIdIndex = Integer.MAX_VALUE;
	private int getAApstatusIdIndex() {
		if(aApstatusIdIndex == Integer.MAX_VALUE) {
			aApstatusIdIndex = getObjectKeys().indexOf(SPALTE_A_APSTATUS_ID);
		}
		return aApstatusIdIndex;
	}
	/**
	 * Subclass hook, declared once for each foreign-key column: a_apstatus_id, arbeitspaket_id,
	 * end_zeitmarke_id, projekt_settings_id and start_zeitmarke_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry dcre);
	/**
	 * Reads the stored Long id and resolves it with getObject. A null column returns null without
	 * a lookup. The other foreign-key getters work the same way.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAApstatusId() {
		final int index = this.getAApstatusIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Null clears the column. Otherwise only obj.getId() is stored, not the object itself.
	 * Foreign-key setters pass true as the third argument of setDataElement, while the plain value
	 * setters pass false.
	 */
	protected void setAApstatusId(de.belnevex.emps.server.base.PersistentEMPSObject obj) {
		if(obj == null) {
			setDataElement(SPALTE_A_APSTATUS_ID, null, true);
		} else {
			setDataElement(SPALTE_A_APSTATUS_ID, obj.getId(), true);
		}
	}

	private static int anfangsterminEndeIndex = Integer.MAX_VALUE;
	private int getAnfangsterminEndeIndex() {
		if(anfangsterminEndeIndex == Integer.MAX_VALUE) {
			anfangsterminEndeIndex = getObjectKeys().indexOf(SPALTE_ANFANGSTERMIN_ENDE);
		}
		return anfangsterminEndeIndex;
	}
	public de.belnevex.base.util.DateUtil getAnfangsterminEnde() {
		final int index = this.getAnfangsterminEndeIndex();
		// The cast assumes the stored value is a DateUtil, which is the type the setter writes.
		return  (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	/**
	 * Stores getOnlyDate() of a DateUtil wrapped around a non-null argument, not the Date that was
	 * passed in. Null clears the column. The other three date setters follow the same rule.
	 */
	public void setAnfangsterminEnde(java.util.Date obj) {
		if(obj != null) {
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, new de.belnevex.base.util.DateUtil(obj).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, null, false);
		}
	}

	private static int anfangsterminStartIndex = Integer.MAX_VALUE;
	private int getAnfangsterminStartIndex() {
		if(anfangsterminStartIndex == Integer.MAX_VALUE) {
			anfangsterminStartIndex = getObjectKeys().indexOf(SPALTE_ANFANGSTERMIN_START);
		}
		return anfangsterminStartIndex;
	}
	public de.belnevex.base.util.DateUtil getAnfangsterminStart() {
		final int index = this.getAnfangsterminStartIndex();
		return  (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	public void setAnfangsterminStart(java.util.Date obj) {
		if(obj != null) {
			setDataElement(SPALTE_ANFANGSTERMIN_START, new de.belnevex.base.util.DateUtil(obj).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_ANFANGSTERMIN_START, null, false);
		}
	}

	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex() {
		if(arbeitspaketIdIndex == Integer.MAX_VALUE) {
			arbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);
		}
		return arbeitspaketIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry dcre);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getArbeitspaketId() {
		final int index = this.getArbeitspaketIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setArbeitspaketId(de.belnevex.emps.server.base.PersistentEMPSObject obj) {
		if(obj == null) {
			setDataElement(SPALTE_ARBEITSPAKET_ID, null, true);
		} else {
			setDataElement(SPALTE_ARBEITSPAKET_ID, obj.getId(), true);
		}
	}

	/**
	 * The column name comes from ApzuordnungSkillsBeanConstants. The person constants have no such
	 * column.
	 */
	private static int arbeitsstundenProTagIndex = Integer.MAX_VALUE;
	private int getArbeitsstundenProTagIndex() {
		if(arbeitsstundenProTagIndex == Integer.MAX_VALUE) {
			arbeitsstundenProTagIndex = getObjectKeys().indexOf(SPALTE_ARBEITSSTUNDEN_PRO_TAG);
		}
		return arbeitsstundenProTagIndex;
	}
	public java.lang.Double getArbeitsstundenProTag() {
		final int index = this.getArbeitsstundenProTagIndex();
		return  (java.lang.Double)getDataElement(index);
	}
	/**
	 * Stores the Double exactly as given, including null, with no conversion.
	 */
	public void setArbeitsstundenProTag(java.lang.Double obj) {
		setDataElement(SPALTE_ARBEITSSTUNDEN_PRO_TAG, obj, false);
	}

	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkeIdIndex() {
		if(endZeitmarkeIdIndex == Integer.MAX_VALUE) {
			endZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_ID);
		}
		return endZeitmarkeIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry dcre);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getEndZeitmarkeId() {
		final int index = this.getEndZeitmarkeIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setEndZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject obj) {
		if(obj == null) {
			setDataElement(SPALTE_END_ZEITMARKE_ID, null, true);
		} else {
			setDataElement(SPALTE_END_ZEITMARKE_ID, obj.getId(), true);
		}
	}

	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkePufferzeitIndex() {
		if(endZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_PUFFERZEIT);
		}
		return endZeitmarkePufferzeitIndex;
	}
	/**
	 * Unboxes the stored Long into a long. If the column holds null, this throws
	 * NullPointerException, so callers need a value to be present.
	 */
	public long getEndZeitmarkePufferzeit() {
		final int index = this.getEndZeitmarkePufferzeitIndex();
		return  (Long)getDataElement(index);
	}
	/**
	 * Long.valueOf boxes the primitive, so the data element always holds a Long and the getter's
	 * cast succeeds.
	 */
	public void setEndZeitmarkePufferzeit(long obj) {
		setDataElement(SPALTE_END_ZEITMARKE_PUFFERZEIT, Long.valueOf(obj), false);
	}

	private static int laufzeitEndeIndex = Integer.MAX_VALUE;
	private int getLaufzeitEndeIndex() {
		if(laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}
	public de.belnevex.base.util.DateUtil getLaufzeitEnde() {
		final int index = this.getLaufzeitEndeIndex();
		return  (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	public void setLaufzeitEnde(java.util.Date obj) {
		if(obj != null) {
			setDataElement(SPALTE_LAUFZEIT_ENDE, new de.belnevex.base.util.DateUtil(obj).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LAUFZEIT_ENDE, null, false);
		}
	}

	private static int laufzeitStartIndex = Integer.MAX_VALUE;
	private int getLaufzeitStartIndex() {
		if(laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}
	public de.belnevex.base.util.DateUtil getLaufzeitStart() {
		final int index = this.getLaufzeitStartIndex();
		return  (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	public void setLaufzeitStart(java.util.Date obj) {
		if(obj != null) {
			setDataElement(SPALTE_LAUFZEIT_START, new de.belnevex.base.util.DateUtil(obj).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LAUFZEIT_START, null, false);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	/**
	 * Overrides the superclass getName by returning the name column directly.
	 */
	@Override
	public java.lang.String getName() {
		final int index = this.getNameIndex();
		return  (java.lang.String)getDataElement(index);
	}
	public void setName(java.lang.String obj) {
		setDataElement(SPALTE_NAME, obj, false);
	}

	private static int noPersonenIndex = Integer.MAX_VALUE;
	private int getNoPersonenIndex() {
		if(noPersonenIndex == Integer.MAX_VALUE) {
			noPersonenIndex = getObjectKeys().indexOf(SPALTE_NO_PERSONEN);
		}
		return noPersonenIndex;
	}
	/**
	 * Returns the stored Integer as is, which may be null, unlike the primitive Pufferzeit
	 * getters.
	 */
	public java.lang.Integer getNoPersonen() {
		final int index = this.getNoPersonenIndex();
		return  (java.lang.Integer)getDataElement(index);
	}
	public void setNoPersonen(java.lang.Integer obj) {
		setDataElement(SPALTE_NO_PERSONEN, obj, false);
	}

	private static int projektSettingsIdIndex = Integer.MAX_VALUE;
	private int getProjektSettingsIdIndex() {
		if(projektSettingsIdIndex == Integer.MAX_VALUE) {
			projektSettingsIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_SETTINGS_ID);
		}
		return projektSettingsIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry dcre);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektSettingsId() {
		final int index = this.getProjektSettingsIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setProjektSettingsId(de.belnevex.emps.server.base.PersistentEMPSObject obj) {
		if(obj == null) {
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, obj.getId(), true);
		}
	}

	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkeIdIndex() {
		if(startZeitmarkeIdIndex == Integer.MAX_VALUE) {
			startZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_ID);
		}
		return startZeitmarkeIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry dcre);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getStartZeitmarkeId() {
		final int index = this.getStartZeitmarkeIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setStartZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject obj) {
		if(obj == null) {
			setDataElement(SPALTE_START_ZEITMARKE_ID, null, true);
		} else {
			setDataElement(SPALTE_START_ZEITMARKE_ID, obj.getId(), true);
		}
	}

	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkePufferzeitIndex() {
		if(startZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_PUFFERZEIT);
		}
		return startZeitmarkePufferzeitIndex;
	}
	/**
	 * Unboxes like getEndZeitmarkePufferzeit, so a null start_zeitmarke_pufferzeit throws
	 * NullPointerException.
	 */
	public long getStartZeitmarkePufferzeit() {
		final int index = this.getStartZeitmarkePufferzeitIndex();
		return  (Long)getDataElement(index);
	}
	public void setStartZeitmarkePufferzeit(long obj) {
		setDataElement(SPALTE_START_ZEITMARKE_PUFFERZEIT, Long.valueOf(obj), false);
	}

	private static int stundensatzFuerPrognoseIndex = Integer.MAX_VALUE;
	private int getStundensatzFuerPrognoseIndex() {
		if(stundensatzFuerPrognoseIndex == Integer.MAX_VALUE) {
			stundensatzFuerPrognoseIndex = getObjectKeys().indexOf(SPALTE_STUNDENSATZ_FUER_PROGNOSE);
		}
		return stundensatzFuerPrognoseIndex;
	}
	public java.lang.Double getStundensatzFuerPrognose() {
		final int index = this.getStundensatzFuerPrognoseIndex();
		return  (java.lang.Double)getDataElement(index);
	}
	/**
	 * Like the other Double setter, it stores the value as given, including null.
	 */
	public void setStundensatzFuerPrognose(java.lang.Double obj) {
		setDataElement(SPALTE_STUNDENSATZ_FUER_PROGNOSE, obj, false);
	}}
