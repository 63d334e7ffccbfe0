/*
 * Abstract persistent bean for a daily model record: typed getters and setters over the object's
 * data elements, keyed by column name, plus a deletion check that walks the records referencing
 * this one. Each getter finds its column's position once with getObjectKeys().indexOf, caches it
 * in a static field and then reads getDataElement(index); each setter writes through
 * setDataElement by column name. checkDeletion runs four RecursiveActions in parallel, one per
 * referencing column (two on balance_day, one on workcontract, one on x_dailymodel_weekmodel).
 * Each action asks every dependent for its column-specific result, attaches it to the current
 * entry and recurses into the dependent when the entry was accepted; the superclass check runs
 * after all four finish. The three break columns hold ids of other objects, and subclasses supply
 * their deletion checks.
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
 * Column positions are cached in static fields, so the position found by whichever instance first
 * reads a column is reused for every instance of every subclass. Subclasses must implement the
 * three checkDeletionForColumnBreakN methods.
 */
public abstract class DailymodelBean extends PersistentAdmileoObject implements DailymodelBeanConstants {
	/**
	 * Builds the deletion-check tree below currentObjectEntry, then defers to the superclass
	 * check. The forkJoinPool argument is only passed on to the recursive checkDeletion calls; the
	 * four actions here are started by the static RecursiveAction.invokeAll, which forks them and
	 * waits for all of them.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// On cancellation the method returns at once and skips super.checkDeletion, so neither
		// dependents nor the superclass checks add anything to currentObjectEntry.
		if (getAsync().isCancelled()) {
			return;
		} else {
			// One action per foreign-key column that can point at this daily model; each action
			// handles its table and column on its own.
			final List<RecursiveAction> actions = new ArrayList<>();
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					// Loads the balance_day objects named by the dependency on that table's
					// dailymodel_innendienst_id column, converted to the type that getTypeForTable
					// reports.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("balance_day"), getDependancy(getTypeForTable("balance_day"), "dailymodel_innendienst_id").getDependencies());
					for (final PersistentAdmileoObject o : dependedObjects) {
						// Cancellation is polled per dependent so a long list stops early; entries
						// already attached to currentObjectEntry stay there.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast assumes the balance_day type yields BalanceDayBean instances;
						// any other element type throws ClassCastException inside the action.
						final DeletionCheckResultEntry e = ((BalanceDayBean) o).checkDeletionForColumnDailymodelInnendienstId(currentObjectEntry);
						// The check recurses into the dependent's own dependents only when
						// addChild returns true; when it returns false that subtree is not
						// examined.
						if (currentObjectEntry.addChild(e)) {
							o.checkDeletion(forkJoinPool, e);
						}
					}
				}
			});
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					// Same table as the first action but the dailymodel_aussendienst_id column, so
					// a balance_day row that references this model in both columns is visited
					// twice and gives two child entries.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("balance_day"), getDependancy(getTypeForTable("balance_day"), "dailymodel_aussendienst_id").getDependencies());
					for (final PersistentAdmileoObject o : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry e = ((BalanceDayBean) o).checkDeletionForColumnDailymodelAussendienstId(currentObjectEntry);
						if (currentObjectEntry.addChild(e)) {
							o.checkDeletion(forkJoinPool, e);
						}
					}
				}
			});
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					// Workcontract rows are checked only through their dailymodel_aussendienst_id
					// column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "dailymodel_aussendienst_id").getDependencies());
					for (final PersistentAdmileoObject o : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry e = ((WorkcontractBean) o).checkDeletionForColumnDailymodelAussendienstId(currentObjectEntry);
						if (currentObjectEntry.addChild(e)) {
							o.checkDeletion(forkJoinPool, e);
						}
					}
				}
			});
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					// Rows of the x_dailymodel_weekmodel table point at this model through
					// dailymodel_id; each is checked with XDailymodelWeekmodelBean's
					// column-specific check.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dailymodel_weekmodel"), getDependancy(getTypeForTable("x_dailymodel_weekmodel"), "dailymodel_id").getDependencies());
					for (final PersistentAdmileoObject o : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry e = ((XDailymodelWeekmodelBean) o).checkDeletionForColumnDailymodelId(currentObjectEntry);
						if (currentObjectEntry.addChild(e)) {
							o.checkDeletion(forkJoinPool, e);
						}
					}
				}
			});
			// Blocks until all four actions complete. The actions run concurrently, so addChild on
			// the shared currentObjectEntry may be called from several threads at once.
			RecursiveAction.invokeAll(actions);
		}
		// Runs only when the check was not cancelled at entry, and only after every dependent
		// subtree has been built.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. indexOf returns -1 for a
	 * missing key, and that -1 is cached and handed to getDataElement like any other index. Access
	 * is unsynchronized, so concurrent first calls may each do the lookup.
	 */
	private static int javaCodeIndex = Integer.MAX_VALUE;
	private int getJavaCodeIndex() {
		// Lazy lookup: the first call pays for the linear indexOf search, and later calls return
		// the cached int.
		if (javaCodeIndex == Integer.MAX_VALUE) {
			javaCodeIndex = getObjectKeys().indexOf("java_code");
		}
		return javaCodeIndex;
	}
	public String getJavaCode() {
		int index = getJavaCodeIndex();
		// Unchecked cast of the stored element; a null element gives null.
		return (String) getDataElement(index);
	}
	public void setJavaCode(String javaCode) {
		// Setters pass the column name, not the cached index, so they do not depend on the static
		// cache.
		setDataElement("java_code", javaCode);
	}

	private static int minPausenLaengeIndex = Integer.MAX_VALUE;
	private int getMinPausenLaengeIndex() {
		if (minPausenLaengeIndex == Integer.MAX_VALUE) {
			minPausenLaengeIndex = getObjectKeys().indexOf("min_pausen_laenge");
		}
		return minPausenLaengeIndex;
	}
	public Long getMinPausenLaenge() {
		int index = getMinPausenLaengeIndex();
		// Boxed Long, so an empty column comes back as null rather than 0.
		return (Long) getDataElement(index);
	}
	public void setMinPausenLaenge(Long minPausenLaenge) {
		setDataElement("min_pausen_laenge", minPausenLaenge);
	}

	private static int beiDienstreiseMaxArbeitszeitIgnorierenIndex = Integer.MAX_VALUE;
	private int getBeiDienstreiseMaxArbeitszeitIgnorierenIndex() {
		if (beiDienstreiseMaxArbeitszeitIgnorierenIndex == Integer.MAX_VALUE) {
			beiDienstreiseMaxArbeitszeitIgnorierenIndex = getObjectKeys().indexOf("bei_dienstreise_max_arbeitszeit_ignorieren");
		}
		return beiDienstreiseMaxArbeitszeitIgnorierenIndex;
	}
	public boolean getBeiDienstreiseMaxArbeitszeitIgnorieren() {
		int index = getBeiDienstreiseMaxArbeitszeitIgnorierenIndex();
		// The return type is primitive boolean, so the Boolean element is unboxed and a null
		// element throws NullPointerException; the same holds for every primitive-boolean getter
		// below.
		return (Boolean) getDataElement(index);
	}
	public void setBeiDienstreiseMaxArbeitszeitIgnorieren(boolean beiDienstreiseMaxArbeitszeitIgnorieren) {
		setDataElement("bei_dienstreise_max_arbeitszeit_ignorieren", beiDienstreiseMaxArbeitszeitIgnorieren);
	}

	private static int zuMeldendeZeitBeiUeberschreitungIndex = Integer.MAX_VALUE;
	private int getZuMeldendeZeitBeiUeberschreitungIndex() {
		if (zuMeldendeZeitBeiUeberschreitungIndex == Integer.MAX_VALUE) {
			zuMeldendeZeitBeiUeberschreitungIndex = getObjectKeys().indexOf("zu_meldende_zeit_bei_ueberschreitung");
		}
		return zuMeldendeZeitBeiUeberschreitungIndex;
	}
	public Long getZuMeldendeZeitBeiUeberschreitung() {
		int index = getZuMeldendeZeitBeiUeberschreitungIndex();
		return (Long) getDataElement(index);
	}
	public void setZuMeldendeZeitBeiUeberschreitung(Long zuMeldendeZeitBeiUeberschreitung) {
		setDataElement("zu_meldende_zeit_bei_ueberschreitung", zuMeldendeZeitBeiUeberschreitung);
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
		// The setter accepts any java.util.Date, while this getter casts the stored element to
		// DateUtil.
		return (DateUtil) getDataElement(index);
	}
	public void setLetzteKernzeitverletzungGeprueftDatum(Date letzteKernzeitverletzungGeprueftDatum) {
		setDataElement("letzte_kernzeitverletzung_geprueft_datum", letzteKernzeitverletzungGeprueftDatum);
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
		// Returns the stored pausen_typ text unchanged; no check against a set of allowed values
		// is made here.
		return (String) getDataElement(index);
	}
	public void setPausenTyp(String pausenTyp) {
		setDataElement("pausen_typ", pausenTyp);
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
		// Unboxed like the other primitive flags, so the column must hold a non-null Boolean.
		return (Boolean) getDataElement(index);
	}
	public void setIsAussendienst(boolean isAussendienst) {
		setDataElement("is_aussendienst", isAussendienst);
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
		// Plain text column; null comes back as null.
		return (String) getDataElement(index);
	}
	public void setPruefText(String pruefText) {
		setDataElement("pruef_text", pruefText);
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
		// Primitive return; a null is_geprueft element throws on unboxing.
		return (Boolean) getDataElement(index);
	}
	public void setIsGeprueft(boolean isGeprueft) {
		setDataElement("is_geprueft", isGeprueft);
	}

	private static int bookableEndIndex = Integer.MAX_VALUE;
	private int getBookableEndIndex() {
		if (bookableEndIndex == Integer.MAX_VALUE) {
			bookableEndIndex = getObjectKeys().indexOf("bookable_end");
		}
		return bookableEndIndex;
	}
	public TimeUtil getBookableEnd() {
		int index = getBookableEndIndex();
		// Time-of-day values are read as TimeUtil; bookable_start and bookable_end below follow
		// the same pattern, with no ordering between them enforced here.
		return (TimeUtil) getDataElement(index);
	}
	public void setBookableEnd(TimeUtil bookableEnd) {
		setDataElement("bookable_end", bookableEnd);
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
		return (TimeUtil) getDataElement(index);
	}
	public void setBookableStart(TimeUtil bookableStart) {
		setDataElement("bookable_start", bookableStart);
	}

	private static int flexendIndex = Integer.MAX_VALUE;
	private int getFlexendIndex() {
		if (flexendIndex == Integer.MAX_VALUE) {
			flexendIndex = getObjectKeys().indexOf("flexend");
		}
		return flexendIndex;
	}
	/**
	 * The flex window bounds flexstart and flexend are stored independently; neither setter checks
	 * the other bound.
	 */
	public TimeUtil getFlexend() {
		int index = getFlexendIndex();
		return (TimeUtil) getDataElement(index);
	}
	public void setFlexend(TimeUtil flexend) {
		setDataElement("flexend", flexend);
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
		setDataElement("flexstart", flexstart);
	}

	private static int coreendIndex = Integer.MAX_VALUE;
	private int getCoreendIndex() {
		if (coreendIndex == Integer.MAX_VALUE) {
			coreendIndex = getObjectKeys().indexOf("coreend");
		}
		return coreendIndex;
	}
	/**
	 * Core window bounds coreend and corestart are stored independently, like the flex and
	 * bookable bounds.
	 */
	public TimeUtil getCoreend() {
		int index = getCoreendIndex();
		return (TimeUtil) getDataElement(index);
	}
	public void setCoreend(TimeUtil coreend) {
		setDataElement("coreend", coreend);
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
		return (TimeUtil) getDataElement(index);
	}
	public void setCorestart(TimeUtil corestart) {
		setDataElement("corestart", corestart);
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
		// The mmm flags are primitive booleans, so each needs a non-null stored value to be read.
		return (Boolean) getDataElement(index);
	}
	public void setMmmCoretimeGoing(boolean mmmCoretimeGoing) {
		setDataElement("mmm_coretime_going", mmmCoretimeGoing);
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
		return (Boolean) getDataElement(index);
	}
	public void setMmmCoretimeComing(boolean mmmCoretimeComing) {
		setDataElement("mmm_coretime_coming", mmmCoretimeComing);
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
		return (Boolean) getDataElement(index);
	}
	public void setMmmMinWorkingtime(boolean mmmMinWorkingtime) {
		setDataElement("mmm_min_workingtime", mmmMinWorkingtime);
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
		return (Boolean) getDataElement(index);
	}
	public void setMmmMaxWorkingtime(boolean mmmMaxWorkingtime) {
		setDataElement("mmm_max_workingtime", mmmMaxWorkingtime);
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
		// One boolean column per weekday (valid_mo through valid_so), each read and written
		// separately; nothing here ties them together.
		return (Boolean) getDataElement(index);
	}
	public void setValidSo(boolean validSo) {
		setDataElement("valid_so", validSo);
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
		return (Boolean) getDataElement(index);
	}
	public void setValidSa(boolean validSa) {
		setDataElement("valid_sa", validSa);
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
		return (Boolean) getDataElement(index);
	}
	public void setValidFr(boolean validFr) {
		setDataElement("valid_fr", validFr);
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
		return (Boolean) getDataElement(index);
	}
	public void setValidDo(boolean validDo) {
		setDataElement("valid_do", validDo);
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
		return (Boolean) getDataElement(index);
	}
	public void setValidMi(boolean validMi) {
		setDataElement("valid_mi", validMi);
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
		return (Boolean) getDataElement(index);
	}
	public void setValidDi(boolean validDi) {
		setDataElement("valid_di", validDi);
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
		return (Boolean) getDataElement(index);
	}
	public void setValidMo(boolean validMo) {
		setDataElement("valid_mo", validMo);
	}

	private static int messageForIndex = Integer.MAX_VALUE;
	private int getMessageForIndex() {
		if (messageForIndex == Integer.MAX_VALUE) {
			messageForIndex = getObjectKeys().indexOf("message_for");
		}
		return messageForIndex;
	}
	public Boolean getMessageFor() {
		int index = getMessageForIndex();
		// Unlike most flags here this getter returns a boxed Boolean, so a null element passes
		// through as null instead of throwing.
		return (Boolean) getDataElement(index);
	}
	public void setMessageFor(Boolean messageFor) {
		setDataElement("message_for", messageFor);
	}

	private static int minWorkingtimeIndex = Integer.MAX_VALUE;
	private int getMinWorkingtimeIndex() {
		if (minWorkingtimeIndex == Integer.MAX_VALUE) {
			minWorkingtimeIndex = getObjectKeys().indexOf("min_workingtime");
		}
		return minWorkingtimeIndex;
	}
	public Long getMinWorkingtime() {
		int index = getMinWorkingtimeIndex();
		// Boxed Long; null means no value is stored, and no unit is applied or converted here.
		return (Long) getDataElement(index);
	}
	public void setMinWorkingtime(Long minWorkingtime) {
		setDataElement("min_workingtime", minWorkingtime);
	}

	private static int maxWorkingtimeIndex = Integer.MAX_VALUE;
	private int getMaxWorkingtimeIndex() {
		if (maxWorkingtimeIndex == Integer.MAX_VALUE) {
			maxWorkingtimeIndex = getObjectKeys().indexOf("max_workingtime");
		}
		return maxWorkingtimeIndex;
	}
	public Long getMaxWorkingtime() {
		int index = getMaxWorkingtimeIndex();
		// Stored independently of min_workingtime; no check that min does not exceed max.
		return (Long) getDataElement(index);
	}
	public void setMaxWorkingtime(Long maxWorkingtime) {
		setDataElement("max_workingtime", maxWorkingtime);
	}

	private static int break3Index = Integer.MAX_VALUE;
	private int getBreak3Index() {
		if (break3Index == Integer.MAX_VALUE) {
			break3Index = getObjectKeys().indexOf("break3");
		}
		return break3Index;
	}
	/**
	 * Subclasses decide the deletion result for this bean's break3 reference, with the same
	 * signature as the column checks called on dependents in checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBreak3(DeletionCheckResultEntry checkDeletionResult);
	protected PersistentEMPSObject getBreak3() {
		int index = getBreak3Index();
		// The column stores only the referenced object's id as a Long, not the object itself.
		Long id = (Long) getDataElement(index);
		// A null id yields null without calling getObject; otherwise getObject resolves the id,
		// for example id 42 to the object with id 42.
		return (id != null) ? getObject(id) : null;
	}
	protected void setBreak3(PersistentEMPSObject newObj) {
		// Null clears the reference; otherwise only newObj.getId() is stored, so setting an object
		// with id 42 writes 42L into break3.
		if (newObj == null) {
			setDataElement("break3", null);
		} else {
			setDataElement("break3", newObj.getId());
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
	 * Subclass-provided deletion check for the break2 reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBreak2(DeletionCheckResultEntry checkDeletionResult);
	protected PersistentEMPSObject getBreak2() {
		int index = getBreak2Index();
		// Same id-to-object resolution as getBreak3, on the break2 column.
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	protected void setBreak2(PersistentEMPSObject newObj) {
		// Null clears break2; otherwise the object's id is stored.
		if (newObj == null) {
			setDataElement("break2", null);
		} else {
			setDataElement("break2", newObj.getId());
		}
	}

	private static int break1Index = Integer.MAX_VALUE;
	private int getBreak1Index() {
		if (break1Index == Integer.MAX_VALUE) {
			break1Index = getObjectKeys().indexOf("break1");
		}
		return break1Index;
	}
	/**
	 * Subclass-provided deletion check for the break1 reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBreak1(DeletionCheckResultEntry checkDeletionResult);
	protected PersistentEMPSObject getBreak1() {
		int index = getBreak1Index();
		Long id = (Long) getDataElement(index);
		// Null id gives null; otherwise getObject looks up the referenced object.
		return (id != null) ? getObject(id) : null;
	}
	protected void setBreak1(PersistentEMPSObject newObj) {
		// Stores the id or null, as the other break setters do.
		if (newObj == null) {
			setDataElement("break1", null);
		} else {
			setDataElement("break1", newObj.getId());
		}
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
		// Primitive boolean; a null fixtime element throws on unboxing.
		return (Boolean) getDataElement(index);
	}
	public void setFixtime(boolean fixtime) {
		setDataElement("fixtime", fixtime);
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
		// Returns the identifier text as stored; nothing here checks it for uniqueness.
		return (String) getDataElement(index);
	}
	public void setIdentifier(String identifier) {
		setDataElement("identifier", identifier);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	/**
	 * Overrides the superclass getName so the name comes from this bean's own name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}
	public void setName(String name) {
		setDataElement("name", name);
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
		// Description text as stored; null when the column is empty.
		return (String) getDataElement(index);
	}
	public void setDescription(String description) {
		setDataElement("description", description);
	}

}
