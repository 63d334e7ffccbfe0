/*
 * Abstract base for rows of table rollout with a completion flag, an error flag and a date. Its
 * deletion check runs one branch over rollout_file rows that reference this rollout through
 * rollout_id, asks each for a child entry and recurses where the entry is accepted, then calls the
 * superclass check. Column positions are cached in static fields on first use; setters write by
 * column name.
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

public abstract class RolloutBean extends PersistentAdmileoObject implements RolloutBeanConstants {

	/**
	 * 
	 * Methode die alle von diesem PersistentAdmileoObject abhängigen Objekte
	 * mittels Forkjoin-Pool auf ihre Löschbarkeit überprüft. Als Parameter wird
	 * der jeweilige Vorgängereintrag in der Löschkaskade übergeben.
	 */
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before the rollout_file branch and the superclass check.
		if(this.getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
				actions.add(new RecursiveAction(){
					@Override
					protected void compute() {
					LazyList<PersistentAdmileoObject> dependedObjects = RolloutBean.this.getGreedyList(RolloutBean.this.getTypeForTable("rollout_file"), RolloutBean.this.getDependancy(RolloutBean.this.getTypeForTable("rollout_file"), "rollout_id").getDependencies());
					for (PersistentAdmileoObject rollout_file : dependedObjects) {
						if(RolloutBean.this.getAsync().isCancelled()){
							return;
						}
						DeletionCheckResultEntry child =((de.belnevex.emps.server.dataModel.beans.RolloutFileBean) rollout_file).checkDeletionForColumnRolloutId(currentObjectEntry);
							// Descends only into rollout_file rows whose child entry addChild
							// accepts, passing that child as their predecessor.
							if(currentObjectEntry.addChild(child)){
								rollout_file.checkDeletion(forkJoinPool, child);
							}
					}
					}
				});

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		/**
		 * Same static lookup cache as the other beans: MAX_VALUE until first use, then the key
		 * position, or -1 if absent.
		 */
		private static int isCompleteIndex = Integer.MAX_VALUE;

		private int getIsCompleteIndex() {
			if (isCompleteIndex == Integer.MAX_VALUE) {
						isCompleteIndex = this.getObjectKeys().indexOf(SPALTE_IS_COMPLETE);
			}
				return isCompleteIndex;
		}

		/**
		 * Unboxes the stored Boolean, so a null is_complete throws NullPointerException; getError
		 * returns the wrapper and may yield null.
		 */
		public boolean getIsComplete() {
		int index = this.getIsCompleteIndex();
		return (Boolean) this.getDataElement( index);
	}

		public void setIsComplete(boolean isComplete) {
		this.setDataElement( SPALTE_IS_COMPLETE, isComplete);
	}
		private static int errorIndex = Integer.MAX_VALUE;

		private int getErrorIndex() {
			if (errorIndex == Integer.MAX_VALUE) {
						errorIndex = this.getObjectKeys().indexOf(SPALTE_ERROR);
			}
				return errorIndex;
		}

		public Boolean getError() {
		int index = this.getErrorIndex();
		return (Boolean) this.getDataElement( index);
	}

		public void setError(Boolean error) {
		this.setDataElement( SPALTE_ERROR, error);
	}
		private static int dateIndex = Integer.MAX_VALUE;

		private int getDateIndex() {
			if (dateIndex == Integer.MAX_VALUE) {
						dateIndex = this.getObjectKeys().indexOf(SPALTE_DATE);
			}
				return dateIndex;
		}

		public DateUtil getDate() {
		int index = this.getDateIndex();
		return (DateUtil) this.getDataElement( index);
	}

		/**
		 * Stores DateUtil.getOnlyDate() of the argument rather than the Date itself, so the saved
		 * value is the date-only form; null clears the column.
		 */
		public void setDate(Date date) {
		if (date != null) {
			final DateUtil dateUtil = new DateUtil(date);
			this.setDataElement( SPALTE_DATE, dateUtil.getOnlyDate());
		} else {
			this.setDataElement( SPALTE_DATE, null);
		}
	}
}
