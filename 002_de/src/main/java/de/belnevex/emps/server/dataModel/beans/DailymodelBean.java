/*
 * Gives typed access to one daily-model row whose column values are held by the inherited
 * persistent-object machinery, and checks what deleting that row would affect. Each plain getter
 * finds its column position by key name in getObjectKeys, caches it in a static field and casts
 * the element returned by getDataElement. Setters write by key name through setDataElement. The
 * three break columns store a Long id that getObject turns back into an object. checkDeletion
 * walks the rows that reference this one in four parallel tasks, adds a child result entry for
 * each dependent, recurses into it, and only then runs the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract: concrete subclasses must supply the three per-column deletion checks declared for
 * break1, break2 and break3.
 */
public abstract class DailymodelBean extends PersistentAdmileoObject implements DailymodelBeanConstants {

	// Checks all dependent objects in parallel, then runs the inherited check.
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any task is built, so neither the dependents nor the
		// inherited check are visited for this entry.
		if(getAsync().isCancelled()) return;

		// Holds one task per referencing table and column pair: balance_day through two different
		// columns, then workcontract, then x_dailymodel_weekmodel.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the walk both run through the flag handler's withoutAnyFlag
				// runner, so the whole loop executes inside that scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy gives the dependencies recorded for balance_day's
					// dailymodel_innendienst_id column, and getGreedyList loads them as
					// balance_day objects in one list.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							DailymodelBean.this.getTypeForTable("balance_day"),
                       getDependancy(DailymodelBean.this.getTypeForTable("balance_day"), 
								"dailymodel_innendienst_id").getDependencies());	
					// An empty list ends this task at once without adding any children.
					for(PersistentAdmileoObject balance_day : dependedObjects) {
						// Returning here leaves only this lambda, so this task stops early while
						// the other three tasks stop at their own checks or run to their end.
						if(getAsync().isCancelled()) return;

						// The dependent builds its own result entry for the innendienst column,
						// with this row's entry as the parent. The cast holds only if the type for
						// balance_day yields BalanceDayBean instances.
						DeletionCheckResultEntry child = ((BalanceDayBean)balance_day).checkDeletionForColumnDailymodelInnendienstId(currentObjectEntry);
						// The walk recurses only when addChild accepts the entry, so a child that
						// was not added is never expanded. Up to four tasks may call addChild on
						// the same parent entry.
						if(currentObjectEntry.addChild(child)){
							// The dependent runs its own checkDeletion, which builds and invokes
							// its own tasks, so each task goes depth-first down its branch of
							// references. The pool argument is passed on unchanged.
							balance_day.checkDeletion(forkJoinPool, child);
						}
					}	
				});
			}
		}); 
		// Same walk over balance_day, but through dailymodel_aussendienst_id. A balance_day row
		// that names this model in both columns is checked by both tasks, each with its own
		// per-column entry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							DailymodelBean.this.getTypeForTable("balance_day"),
                       getDependancy(DailymodelBean.this.getTypeForTable("balance_day"), 
								"dailymodel_aussendienst_id").getDependencies());	
					for(PersistentAdmileoObject balance_day : dependedObjects) {
						if(getAsync().isCancelled()) return;

						// The aussendienst variant of the column check is called here, so the
						// entry records which of the two references was found.
						DeletionCheckResultEntry child = ((BalanceDayBean)balance_day).checkDeletionForColumnDailymodelAussendienstId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)){
							balance_day.checkDeletion(forkJoinPool, child);
						}
					}	
				});
			}
		}); 
		// workcontract rows are followed only through dailymodel_aussendienst_id, and the cast
		// requires them to be WorkcontractBean instances.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							DailymodelBean.this.getTypeForTable("workcontract"),
                       getDependancy(DailymodelBean.this.getTypeForTable("workcontract"), 
								"dailymodel_aussendienst_id").getDependencies());	
					for(PersistentAdmileoObject workcontract : dependedObjects) {
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnDailymodelAussendienstId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)){
							workcontract.checkDeletion(forkJoinPool, child);
						}
					}	
				});
			}
		}); 
		// Link rows in x_dailymodel_weekmodel are found through dailymodel_id and checked with
		// XDailymodelWeekmodelBean's column method.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							DailymodelBean.this.getTypeForTable("x_dailymodel_weekmodel"),
                       getDependancy(DailymodelBean.this.getTypeForTable("x_dailymodel_weekmodel"), 
								"dailymodel_id").getDependencies());	
					for(PersistentAdmileoObject x_dailymodel_weekmodel : dependedObjects) {
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((XDailymodelWeekmodelBean)x_dailymodel_weekmodel).checkDeletionForColumnDailymodelId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)){
							x_dailymodel_weekmodel.checkDeletion(forkJoinPool, child);
						}
					}	
				});
			}
		}); 

		// invokeAll runs the first task in the calling thread and forks the other three, then
		// waits for all four. Forked tasks go to the current worker's pool, or to the common pool
		// when the caller is not a pool worker; the forkJoinPool parameter is not used to schedule
		// them. An exception from any task is rethrown here, and then the inherited check is not
		// reached.
		RecursiveAction.invokeAll(actions);

		// The inherited check runs last, after every accepted dependent child has been attached to
		// currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Column indices are looked up once and cached for the class.
	private static int beiDienstreiseMaxArbeitszeitIgnorierenIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks a position that has not been looked up yet. Because the field is
	 * static, the first call on any instance fixes the position for every instance, which holds
	 * only if all instances report the same key order. A missing key gives -1 from indexOf; -1 is
	 * cached as is and never looked up again.
	 */
	private int getBeiDienstreiseMaxArbeitszeitIgnorierenIndex() {
		if (beiDienstreiseMaxArbeitszeitIgnorierenIndex == Integer.MAX_VALUE) {
			beiDienstreiseMaxArbeitszeitIgnorierenIndex = getObjectKeys().indexOf("bei_dienstreise_max_arbeitszeit_ignorieren");
		}
		return beiDienstreiseMaxArbeitszeitIgnorierenIndex;
	}

	public boolean getBeiDienstreiseMaxArbeitszeitIgnorieren() {
		int index = getBeiDienstreiseMaxArbeitszeitIgnorierenIndex();
		// The cast unboxes a Boolean, so a null element throws NullPointerException instead of
		// returning false.
		return (boolean) getDataElement(index);
	}
	

	public void setBeiDienstreiseMaxArbeitszeitIgnorieren(boolean beiDienstreiseMaxArbeitszeitIgnorieren) {
		// Writes by key name rather than through the cached index. The final false is the value
		// every plain-value setter passes, while the break reference setters pass true.
		setDataElement("bei_dienstreise_max_arbeitszeit_ignorieren", beiDienstreiseMaxArbeitszeitIgnorieren,false);
	}
			
	private static int bookableEndIndex = Integer.MAX_VALUE;

	private int getBookableEndIndex() {
		// Same lazy static lookup as the other index getters, here for bookable_end.
		if (bookableEndIndex == Integer.MAX_VALUE) {
			bookableEndIndex = getObjectKeys().indexOf("bookable_end");
		}
		return bookableEndIndex;
	}

	public TimeUtil getBookableEnd() {
		int index = getBookableEndIndex();
		// The stored TimeUtil is returned as it is, null included.
		return (TimeUtil) getDataElement(index);
	}
	

	public void setBookableEnd(TimeUtil bookableEnd) {
		setDataElement("bookable_end", bookableEnd,false);
	}
		
	private static int bookableStartIndex = Integer.MAX_VALUE;

	private int getBookableStartIndex() {
		if (bookableStartIndex == Integer.MAX_VALUE) {
			bookableStartIndex = getObjectKeys().indexOf("bookable_start");
		}
		return bookableStartIndex;
	}

	public TimeUtil getBookableStart() {
		int index = getBookableStartIndex();
		// Mirrors getBookableEnd for the bookable_start column.
		return (TimeUtil) getDataElement(index);
	}
	

	public void setBookableStart(TimeUtil bookableStart) {
		setDataElement("bookable_start", bookableStart,false);
	}
		
	private static int break1Index = Integer.MAX_VALUE;

	private int getBreak1Index() {
		if (break1Index == Integer.MAX_VALUE) {
			break1Index = getObjectKeys().indexOf("break1");
		}
		return break1Index;
	}

	/**
	 * Declared per reference column, like the BalanceDayBean, WorkcontractBean and
	 * XDailymodelWeekmodelBean column methods that checkDeletion calls on dependents. Each
	 * subclass must supply it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBreak1(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * The column holds only the id of the referenced object. A null id means no break is set and
	 * yields null without a lookup.
	 */
	protected PersistentEMPSObject getBreak1() {
		int index = getBreak1Index();
		Long id = (Long)getDataElement(index);
		// For example, a stored 42L is resolved with getObject(42), so each call looks the object
		// up again.
		return (id != null) ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the id of newObj, not the object itself, so getBreak1 resolves it again on each read.
	 * A null argument clears the column.
	 */
	protected void setBreak1(PersistentEMPSObject newObj) {
		if (newObj == null){
			// The reference setters pass true as the last argument, where the plain-value setters
			// pass false.
			setDataElement("break1", null, true);
		}
		else {
			setDataElement("break1", Long.valueOf(newObj.getId()), true);		
		}
	}
		
	private static int break2Index = Integer.MAX_VALUE;

	private int getBreak2Index() {
		if (break2Index == Integer.MAX_VALUE) {
			break2Index = getObjectKeys().indexOf("break2");
		}
		return break2Index;
	}

	/**
	 * Same per-column deletion check contract as break1, here for break2.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBreak2(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getBreak2() {
		int index = getBreak2Index();
		Long id = (Long)getDataElement(index);
		// Works like getBreak1: a null id short-circuits, and any other id is resolved through
		// getObject.
		return (id != null) ? getObject(id.longValue()) : null;
	}

	protected void setBreak2(PersistentEMPSObject newObj) {
		if (newObj == null){
			setDataElement("break2", null, true);
		}
		else {
			// Only the id is written; the object itself is not kept by this bean.
			setDataElement("break2", Long.valueOf(newObj.getId()), true);		
		}
	}
		
	private static int break3Index = Integer.MAX_VALUE;

	private int getBreak3Index() {
		if (break3Index == Integer.MAX_VALUE) {
			break3Index = getObjectKeys().indexOf("break3");
		}
		return break3Index;
	}

	/**
	 * Third per-column deletion check, for break3, which subclasses must also implement.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBreak3(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getBreak3() {
		int index = getBreak3Index();
		Long id = (Long)getDataElement(index);
		// The id is read from the break3 position and resolved the same way as for break1 and
		// break2.
		return (id != null) ? getObject(id.longValue()) : null;
	}

	protected void setBreak3(PersistentEMPSObject newObj) {
		if (newObj == null){
			setDataElement("break3", null, true);
		}
		else {
			setDataElement("break3", Long.valueOf(newObj.getId()), true);		
		}
	}
		
	private static int coreendIndex = Integer.MAX_VALUE;

	private int getCoreendIndex() {
		if (coreendIndex == Integer.MAX_VALUE) {
			coreendIndex = getObjectKeys().indexOf("coreend");
		}
		return coreendIndex;
	}

	public TimeUtil getCoreend() {
		int index = getCoreendIndex();
		// coreend is returned as the stored TimeUtil with no conversion.
		return (TimeUtil) getDataElement(index);
	}
	

	public void setCoreend(TimeUtil coreend) {
		setDataElement("coreend", coreend,false);
	}
		
	private static int corestartIndex = Integer.MAX_VALUE;

	private int getCorestartIndex() {
		if (corestartIndex == Integer.MAX_VALUE) {
			corestartIndex = getObjectKeys().indexOf("corestart");
		}
		return corestartIndex;
	}

	public TimeUtil getCorestart() {
		int index = getCorestartIndex();
		// corestart is read the same way as coreend, from its own cached position.
		return (TimeUtil) getDataElement(index);
	}
	

	public void setCorestart(TimeUtil corestart) {
		setDataElement("corestart", corestart,false);
	}
		
	private static int descriptionIndex = Integer.MAX_VALUE;

	private int getDescriptionIndex() {
		if (descriptionIndex == Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf("description");
		}
		return descriptionIndex;
	}

	public String getDescription() {
		int index = getDescriptionIndex();
		// Plain String cast, so a null element comes back as null.
		return (String) getDataElement(index);
	}
	

	public void setDescription(String description) {
		setDataElement("description", description,false);
	}
		
	private static int fixtimeIndex = Integer.MAX_VALUE;

	private int getFixtimeIndex() {
		if (fixtimeIndex == Integer.MAX_VALUE) {
			fixtimeIndex = getObjectKeys().indexOf("fixtime");
		}
		return fixtimeIndex;
	}

	public boolean getFixtime() {
		int index = getFixtimeIndex();
		// Primitive boolean return: a null fixtime element fails on unboxing.
		return (boolean) getDataElement(index);
	}
	

	public void setFixtime(boolean fixtime) {
		setDataElement("fixtime", fixtime,false);
	}
		
	private static int flexendIndex = Integer.MAX_VALUE;

	private int getFlexendIndex() {
		if (flexendIndex == Integer.MAX_VALUE) {
			flexendIndex = getObjectKeys().indexOf("flexend");
		}
		return flexendIndex;
	}

	public TimeUtil getFlexend() {
		int index = getFlexendIndex();
		// flexend is returned as stored, including null.
		return (TimeUtil) getDataElement(index);
	}
	

	public void setFlexend(TimeUtil flexend) {
		setDataElement("flexend", flexend,false);
	}
		
	private static int flexstartIndex = Integer.MAX_VALUE;

	private int getFlexstartIndex() {
		if (flexstartIndex == Integer.MAX_VALUE) {
			flexstartIndex = getObjectKeys().indexOf("flexstart");
		}
		return flexstartIndex;
	}

	public TimeUtil getFlexstart() {
		int index = getFlexstartIndex();
		return (TimeUtil) getDataElement(index);
	}
	

	public void setFlexstart(TimeUtil flexstart) {
		setDataElement("flexstart", flexstart,false);
	}
		
	private static int identifierIndex = Integer.MAX_VALUE;

	private int getIdentifierIndex() {
		if (identifierIndex == Integer.MAX_VALUE) {
			identifierIndex = getObjectKeys().indexOf("identifier");
		}
		return identifierIndex;
	}

	public String getIdentifier() {
		int index = getIdentifierIndex();
		// identifier is read from its own cached position, separate from the name column.
		return (String) getDataElement(index);
	}
	

	public void setIdentifier(String identifier) {
		setDataElement("identifier", identifier,false);
	}
		
	private static int isAussendienstIndex = Integer.MAX_VALUE;

	private int getIsAussendienstIndex() {
		if (isAussendienstIndex == Integer.MAX_VALUE) {
			isAussendienstIndex = getObjectKeys().indexOf("is_aussendienst");
		}
		return isAussendienstIndex;
	}

	public boolean getIsAussendienst() {
		int index = getIsAussendienstIndex();
		// Unboxed like the other primitive boolean getters, so the element must not be null.
		return (boolean) getDataElement(index);
	}
	

	public void setIsAussendienst(boolean isAussendienst) {
		setDataElement("is_aussendienst", isAussendienst,false);
	}
		
	private static int isGeprueftIndex = Integer.MAX_VALUE;

	private int getIsGeprueftIndex() {
		if (isGeprueftIndex == Integer.MAX_VALUE) {
			isGeprueftIndex = getObjectKeys().indexOf("is_geprueft");
		}
		return isGeprueftIndex;
	}

	public boolean getIsGeprueft() {
		int index = getIsGeprueftIndex();
		// is_geprueft follows the same unboxing rule as is_aussendienst.
		return (boolean) getDataElement(index);
	}
	

	public void setIsGeprueft(boolean isGeprueft) {
		setDataElement("is_geprueft", isGeprueft,false);
	}
		
	private static int javaCodeIndex = Integer.MAX_VALUE;

	private int getJavaCodeIndex() {
		if (javaCodeIndex == Integer.MAX_VALUE) {
			javaCodeIndex = getObjectKeys().indexOf("java_code");
		}
		return javaCodeIndex;
	}

	public String getJavaCode() {
		int index = getJavaCodeIndex();
		// Returns the java_code text exactly as stored; nothing here compiles or checks it.
		return (String) getDataElement(index);
	}
	

	public void setJavaCode(String javaCode) {
		setDataElement("java_code", javaCode,false);
	}
		
	private static int letzteKernzeitverletzungGeprueftDatumIndex = Integer.MAX_VALUE;

	private int getLetzteKernzeitverletzungGeprueftDatumIndex() {
		if (letzteKernzeitverletzungGeprueftDatumIndex == Integer.MAX_VALUE) {
			letzteKernzeitverletzungGeprueftDatumIndex = getObjectKeys().indexOf("letzte_kernzeitverletzung_geprueft_datum");
		}
		return letzteKernzeitverletzungGeprueftDatumIndex;
	}

	public DateUtil getLetzteKernzeitverletzungGeprueftDatum() {
		int index = getLetzteKernzeitverletzungGeprueftDatumIndex();
		// The element is cast to DateUtil, so the stored value must be a DateUtil or null.
		return (DateUtil) getDataElement(index);
	}
	

	public void setLetzteKernzeitverletzungGeprueftDatum(Date letzteKernzeitverletzungGeprueftDatum) {
		// The setter accepts any Date and stores it under the key without conversion.
		setDataElement("letzte_kernzeitverletzung_geprueft_datum", letzteKernzeitverletzungGeprueftDatum,false);
	}
		
	private static int maxWorkingtimeIndex = Integer.MAX_VALUE;

	private int getMaxWorkingtimeIndex() {
		if (maxWorkingtimeIndex == Integer.MAX_VALUE) {
			maxWorkingtimeIndex = getObjectKeys().indexOf("max_workingtime");
		}
		return maxWorkingtimeIndex;
	}

	public java.lang.Long getMaxWorkingtime() {
		int index = getMaxWorkingtimeIndex();
		// Boxed Long return, so a missing value comes back as null, unlike the primitive boolean
		// getters.
		return (java.lang.Long) getDataElement(index);
	}
	

	public void setMaxWorkingtime(java.lang.Long maxWorkingtime) {
		setDataElement("max_workingtime", maxWorkingtime,false);
	}
		
	private static int messageForIndex = Integer.MAX_VALUE;

	private int getMessageForIndex() {
		if (messageForIndex == Integer.MAX_VALUE) {
			messageForIndex = getObjectKeys().indexOf("message_for");
		}
		return messageForIndex;
	}

	public java.lang.Boolean getMessageFor() {
		int index = getMessageForIndex();
		// Boxed Boolean return: this flag can be null, unlike the primitive boolean getters.
		return (java.lang.Boolean) getDataElement(index);
	}
	

	public void setMessageFor(java.lang.Boolean messageFor) {
		setDataElement("message_for", messageFor,false);
	}
		
	private static int minPausenLaengeIndex = Integer.MAX_VALUE;

	private int getMinPausenLaengeIndex() {
		if (minPausenLaengeIndex == Integer.MAX_VALUE) {
			minPausenLaengeIndex = getObjectKeys().indexOf("min_pausen_laenge");
		}
		return minPausenLaengeIndex;
	}

	public java.lang.Long getMinPausenLaenge() {
		int index = getMinPausenLaengeIndex();
		// min_pausen_laenge is a boxed Long and may be null.
		return (java.lang.Long) getDataElement(index);
	}
	

	public void setMinPausenLaenge(java.lang.Long minPausenLaenge) {
		setDataElement("min_pausen_laenge", minPausenLaenge,false);
	}
		
	private static int minWorkingtimeIndex = Integer.MAX_VALUE;

	private int getMinWorkingtimeIndex() {
		if (minWorkingtimeIndex == Integer.MAX_VALUE) {
			minWorkingtimeIndex = getObjectKeys().indexOf("min_workingtime");
		}
		return minWorkingtimeIndex;
	}

	public java.lang.Long getMinWorkingtime() {
		int index = getMinWorkingtimeIndex();
		// min_workingtime is read like max_workingtime, as a nullable Long.
		return (java.lang.Long) getDataElement(index);
	}
	

	public void setMinWorkingtime(java.lang.Long minWorkingtime) {
		setDataElement("min_workingtime", minWorkingtime,false);
	}
		
	private static int mmmCoretimeComingIndex = Integer.MAX_VALUE;

	private int getMmmCoretimeComingIndex() {
		if (mmmCoretimeComingIndex == Integer.MAX_VALUE) {
			mmmCoretimeComingIndex = getObjectKeys().indexOf("mmm_coretime_coming");
		}
		return mmmCoretimeComingIndex;
	}

	public boolean getMmmCoretimeComing() {
		int index = getMmmCoretimeComingIndex();
		// The mmm_ flags are primitive booleans, so each stored element must be non-null.
		return (boolean) getDataElement(index);
	}
	

	public void setMmmCoretimeComing(boolean mmmCoretimeComing) {
		setDataElement("mmm_coretime_coming", mmmCoretimeComing,false);
	}
		
	private static int mmmCoretimeGoingIndex = Integer.MAX_VALUE;

	private int getMmmCoretimeGoingIndex() {
		if (mmmCoretimeGoingIndex == Integer.MAX_VALUE) {
			mmmCoretimeGoingIndex = getObjectKeys().indexOf("mmm_coretime_going");
		}
		return mmmCoretimeGoingIndex;
	}

	public boolean getMmmCoretimeGoing() {
		int index = getMmmCoretimeGoingIndex();
		return (boolean) getDataElement(index);
	}
	

	public void setMmmCoretimeGoing(boolean mmmCoretimeGoing) {
		setDataElement("mmm_coretime_going", mmmCoretimeGoing,false);
	}
		
	private static int mmmMaxWorkingtimeIndex = Integer.MAX_VALUE;

	private int getMmmMaxWorkingtimeIndex() {
		if (mmmMaxWorkingtimeIndex == Integer.MAX_VALUE) {
			mmmMaxWorkingtimeIndex = getObjectKeys().indexOf("mmm_max_workingtime");
		}
		return mmmMaxWorkingtimeIndex;
	}

	public boolean getMmmMaxWorkingtime() {
		int index = getMmmMaxWorkingtimeIndex();
		// mmm_max_workingtime is a separate boolean column from the numeric max_workingtime.
		return (boolean) getDataElement(index);
	}
	

	public void setMmmMaxWorkingtime(boolean mmmMaxWorkingtime) {
		setDataElement("mmm_max_workingtime", mmmMaxWorkingtime,false);
	}
		
	private static int mmmMinWorkingtimeIndex = Integer.MAX_VALUE;

	private int getMmmMinWorkingtimeIndex() {
		if (mmmMinWorkingtimeIndex == Integer.MAX_VALUE) {
			mmmMinWorkingtimeIndex = getObjectKeys().indexOf("mmm_min_workingtime");
		}
		return mmmMinWorkingtimeIndex;
	}

	public boolean getMmmMinWorkingtime() {
		int index = getMmmMinWorkingtimeIndex();
		// Boolean counterpart of the numeric min_workingtime column.
		return (boolean) getDataElement(index);
	}
	

	public void setMmmMinWorkingtime(boolean mmmMinWorkingtime) {
		setDataElement("mmm_min_workingtime", mmmMinWorkingtime,false);
	}
		
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited getName with the value of the name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}
	

	public void setName(String name) {
		setDataElement("name", name,false);
	}
		
	private static int pausenTypIndex = Integer.MAX_VALUE;

	private int getPausenTypIndex() {
		if (pausenTypIndex == Integer.MAX_VALUE) {
			pausenTypIndex = getObjectKeys().indexOf("pausen_typ");
		}
		return pausenTypIndex;
	}

	public String getPausenTyp() {
		int index = getPausenTypIndex();
		// pausen_typ is kept as a free String; nothing here checks its value.
		return (String) getDataElement(index);
	}
	

	public void setPausenTyp(String pausenTyp) {
		setDataElement("pausen_typ", pausenTyp,false);
	}
		
	private static int pruefTextIndex = Integer.MAX_VALUE;

	private int getPruefTextIndex() {
		if (pruefTextIndex == Integer.MAX_VALUE) {
			pruefTextIndex = getObjectKeys().indexOf("pruef_text");
		}
		return pruefTextIndex;
	}

	public String getPruefText() {
		int index = getPruefTextIndex();
		// pruef_text is returned as stored, null included.
		return (String) getDataElement(index);
	}
	

	public void setPruefText(String pruefText) {
		setDataElement("pruef_text", pruefText,false);
	}
		
	private static int validDiIndex = Integer.MAX_VALUE;

	private int getValidDiIndex() {
		if (validDiIndex == Integer.MAX_VALUE) {
			validDiIndex = getObjectKeys().indexOf("valid_di");
		}
		return validDiIndex;
	}

	public boolean getValidDi() {
		int index = getValidDiIndex();
		// First of seven valid_ day flags; each is read from its own cached position and unboxed
		// the same way.
		return (boolean) getDataElement(index);
	}
	

	public void setValidDi(boolean validDi) {
		setDataElement("valid_di", validDi,false);
	}
		
	private static int validDoIndex = Integer.MAX_VALUE;

	private int getValidDoIndex() {
		if (validDoIndex == Integer.MAX_VALUE) {
			validDoIndex = getObjectKeys().indexOf("valid_do");
		}
		return validDoIndex;
	}

	public boolean getValidDo() {
		int index = getValidDoIndex();
		// valid_do follows the same rule; a null element fails on unboxing.
		return (boolean) getDataElement(index);
	}
	

	public void setValidDo(boolean validDo) {
		setDataElement("valid_do", validDo,false);
	}
		
	private static int validFrIndex = Integer.MAX_VALUE;

	private int getValidFrIndex() {
		if (validFrIndex == Integer.MAX_VALUE) {
			validFrIndex = getObjectKeys().indexOf("valid_fr");
		}
		return validFrIndex;
	}

	public boolean getValidFr() {
		int index = getValidFrIndex();
		return (boolean) getDataElement(index);
	}
	

	public void setValidFr(boolean validFr) {
		setDataElement("valid_fr", validFr,false);
	}
		
	private static int validMiIndex = Integer.MAX_VALUE;

	private int getValidMiIndex() {
		if (validMiIndex == Integer.MAX_VALUE) {
			validMiIndex = getObjectKeys().indexOf("valid_mi");
		}
		return validMiIndex;
	}

	public boolean getValidMi() {
		int index = getValidMiIndex();
		return (boolean) getDataElement(index);
	}
	

	public void setValidMi(boolean validMi) {
		setDataElement("valid_mi", validMi,false);
	}
		
	private static int validMoIndex = Integer.MAX_VALUE;

	private int getValidMoIndex() {
		if (validMoIndex == Integer.MAX_VALUE) {
			validMoIndex = getObjectKeys().indexOf("valid_mo");
		}
		return validMoIndex;
	}

	public boolean getValidMo() {
		int index = getValidMoIndex();
		return (boolean) getDataElement(index);
	}
	

	public void setValidMo(boolean validMo) {
		setDataElement("valid_mo", validMo,false);
	}
		
	private static int validSaIndex = Integer.MAX_VALUE;

	private int getValidSaIndex() {
		if (validSaIndex == Integer.MAX_VALUE) {
			validSaIndex = getObjectKeys().indexOf("valid_sa");
		}
		return validSaIndex;
	}

	public boolean getValidSa() {
		int index = getValidSaIndex();
		return (boolean) getDataElement(index);
	}
	

	public void setValidSa(boolean validSa) {
		setDataElement("valid_sa", validSa,false);
	}
		
	private static int validSoIndex = Integer.MAX_VALUE;

	private int getValidSoIndex() {
		if (validSoIndex == Integer.MAX_VALUE) {
			validSoIndex = getObjectKeys().indexOf("valid_so");
		}
		return validSoIndex;
	}

	public boolean getValidSo() {
		int index = getValidSoIndex();
		// valid_so is the last of the seven valid_ day flags.
		return (boolean) getDataElement(index);
	}
	

	public void setValidSo(boolean validSo) {
		setDataElement("valid_so", validSo,false);
	}
		
	private static int zuMeldendeZeitBeiUeberschreitungIndex = Integer.MAX_VALUE;

	private int getZuMeldendeZeitBeiUeberschreitungIndex() {
		if (zuMeldendeZeitBeiUeberschreitungIndex == Integer.MAX_VALUE) {
			zuMeldendeZeitBeiUeberschreitungIndex = getObjectKeys().indexOf("zu_meldende_zeit_bei_ueberschreitung");
		}
		return zuMeldendeZeitBeiUeberschreitungIndex;
	}

	public java.lang.Long getZuMeldendeZeitBeiUeberschreitung() {
		int index = getZuMeldendeZeitBeiUeberschreitungIndex();
		// Boxed Long, so null passes through unchanged.
		return (java.lang.Long) getDataElement(index);
	}
	

	public void setZuMeldendeZeitBeiUeberschreitung(java.lang.Long zuMeldendeZeitBeiUeberschreitung) {
		// The last plain-value setter; like the others, it writes by key name with false as the
		// final argument.
		setDataElement("zu_meldende_zeit_bei_ueberschreitung", zuMeldendeZeitBeiUeberschreitung,false);
	}
		 

}
