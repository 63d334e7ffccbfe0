/*
 * Maps a row of the bestellung_lieferung_versand table onto typed getters and setters over the
 * inherited data-element store, and extends the inherited deletion check to dependent blv_position
 * rows. Getters read a column by a position cached in a static field on first use. Setters address
 * the column by its name. Date setters store a DateUtil after getOnlyDate, and checkDeletion
 * examines dependent positions before the superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BestellungLieferungVersandBean extends PersistentAdmileoObject implements BestellungLieferungVersandBeanConstants {

	/**
	 * Static and constant, so creation is reported as logged for every instance alike.
	 */
	public static boolean isCreationLogged() {
		return true;
	}

	/**
	 * Cancellation is checked before any work and again for each dependent row, so a cancelled
	 * check stops early and leaves the entry tree partly filled.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();
				// Abhängigkeit der "Sub" oder "Dependant" Objekte ....
				actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						// Loads the blv_position rows whose blv_id column refers to this object;
						// the cast below assumes each one is a BlvPositionBean.
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("blv_position"),
								getDependancy(getTypeForTable("blv_position"),"blv_id")
										.getDependencies());
						for (final PersistentAdmileoObject blv_position : dependedObjects) {
							if (getAsync().isCancelled())
								return;
							final DeletionCheckResultEntry child = ((BlvPositionBean)blv_position).checkDeletionForColumnBlvId(currentObjectEntry);
							// Recurses only when addChild accepts the child entry, and the child's
							// own dependents are checked inside this same task.
							if (currentObjectEntry.addChild(child)) {
								blv_position.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});
		// invokeAll returns only after the task has finished, so every dependent is recorded
		// before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position shared by all instances, with Integer.MAX_VALUE meaning not yet looked up; a
	 * missing column caches -1, which is never looked up again.
	 */
	private static int blvstatusStrIndex = Integer.MAX_VALUE;

	private int getBlvstatusStrIndex() {
		if (blvstatusStrIndex==Integer.MAX_VALUE) {
			blvstatusStrIndex = getObjectKeys().indexOf(SPALTE_BLVSTATUS_STR);
		}
		return blvstatusStrIndex;

	}

	public String getBlvstatusStr() {
		int index = getBlvstatusStrIndex();
		// Reading by cached position assumes every instance lists its keys in the same order as
		// the one that filled the cache.
		return (String) getDataElement(index) ;
	}

	public void setBlvstatusStr(String blvstatusStr) {
		setDataElement(SPALTE_BLVSTATUS_STR, blvstatusStr);
	}

	private static int letzteErpKommunikationIndex = Integer.MAX_VALUE;

	private int getLetzteErpKommunikationIndex() {
		if (letzteErpKommunikationIndex==Integer.MAX_VALUE) {
			letzteErpKommunikationIndex = getObjectKeys().indexOf(SPALTE_LETZTE_ERP_KOMMUNIKATION);
		}
		return letzteErpKommunikationIndex;

	}

	public DateUtil getLetzteErpKommunikation() {
		int index = getLetzteErpKommunikationIndex();
		return (DateUtil) getDataElement(index) ;
	}

	/**
	 * A null clears the column; any other Date is stored as a DateUtil reduced by getOnlyDate, so
	 * the getter returns that DateUtil rather than the Date passed in.
	 */
	public void setLetzteErpKommunikation(Date letzteErpKommunikation) {
		if (letzteErpKommunikation!=null) {
			setDataElement(SPALTE_LETZTE_ERP_KOMMUNIKATION, new DateUtil(letzteErpKommunikation).getOnlyDate());
		} else {
			setDataElement(SPALTE_LETZTE_ERP_KOMMUNIKATION, null);
		}
	}

	private static int erstellungsdatumIndex = Integer.MAX_VALUE;

	private int getErstellungsdatumIndex() {
		if (erstellungsdatumIndex==Integer.MAX_VALUE) {
			erstellungsdatumIndex = getObjectKeys().indexOf(SPALTE_ERSTELLUNGSDATUM);
		}
		return erstellungsdatumIndex;

	}

	public DateUtil getErstellungsdatum() {
		int index = getErstellungsdatumIndex();
		return (DateUtil) getDataElement(index) ;
	}

	public void setErstellungsdatum(Date erstellungsdatum) {
		if (erstellungsdatum!=null) {
			setDataElement(SPALTE_ERSTELLUNGSDATUM, new DateUtil(erstellungsdatum).getOnlyDate());
		} else {
			setDataElement(SPALTE_ERSTELLUNGSDATUM, null);
		}
	}

	private static int laufzeitendeIndex = Integer.MAX_VALUE;

	private int getLaufzeitendeIndex() {
		if (laufzeitendeIndex==Integer.MAX_VALUE) {
			laufzeitendeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEITENDE);
		}
		return laufzeitendeIndex;

	}

	public DateUtil getLaufzeitende() {
		int index = getLaufzeitendeIndex();
		return (DateUtil) getDataElement(index) ;
	}

	/**
	 * Unlike the status and ERP-communication setters, this writes through setDataElementAndLog,
	 * passing false as the third argument.
	 */
	public void setLaufzeitende(Date laufzeitende) {
		if (laufzeitende!=null) {
			setDataElementAndLog(SPALTE_LAUFZEITENDE, new DateUtil(laufzeitende).getOnlyDate(), false);
		} else {
			setDataElementAndLog(SPALTE_LAUFZEITENDE, null, false);
		}
	}

	private static int laufzeitstartIndex = Integer.MAX_VALUE;

	private int getLaufzeitstartIndex() {
		if (laufzeitstartIndex==Integer.MAX_VALUE) {
			laufzeitstartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEITSTART);
		}
		return laufzeitstartIndex;

	}

	public DateUtil getLaufzeitstart() {
		int index = getLaufzeitstartIndex();
		return (DateUtil) getDataElement(index) ;
	}

	public void setLaufzeitstart(Date laufzeitstart) {
		if (laufzeitstart!=null) {
			setDataElementAndLog(SPALTE_LAUFZEITSTART, new DateUtil(laufzeitstart).getOnlyDate(), false);
		} else {
			setDataElementAndLog(SPALTE_LAUFZEITSTART, null, false);
		}
	}

	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex==Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
		}
		return nummerIndex;

	}

	public Integer getNummer() {
		int index = getNummerIndex();
		return (Integer) getDataElement(index) ;
	}

	public void setNummer(Integer nummer) {
		setDataElementAndLog(SPALTE_NUMMER, nummer, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex==Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;

	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index) ;
	}

	public void setName(String name) {
		setDataElementAndLog(SPALTE_NAME, name, false);
	}
}
