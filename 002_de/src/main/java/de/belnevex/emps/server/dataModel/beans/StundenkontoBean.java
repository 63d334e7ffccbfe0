/*
 * Deletion check for a stundenkonto row, plus the accessor for its java_constant column.
 * checkDeletion builds one RecursiveAction per dependent table, x_balance_day_stundenkonto and
 * x_balance_month_stundenkonto. Each action loads the rows whose stundenkonto_id points here and
 * recurses into every row whose entry is accepted. Both actions must finish before the superclass
 * check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StundenkontoBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.StundenkontoBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Runs the lookup under the flag handler's withoutAnyFlag setting and loads, through
		// getGreedyList, every x_balance_day_stundenkonto row tied to this object through
		// stundenkonto_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_balance_day_stundenkonto"), getDependancy(getTypeForTable("x_balance_day_stundenkonto"), "stundenkonto_id").getDependencies());

					for(PersistentAdmileoObject x_balance_day_stundenkonto : dependedObjects){
						// This return leaves only the lambda, ending this table's loop; the other
						// action checks for cancellation on its own.
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((XBalanceDayStundenkontoBean)x_balance_day_stundenkonto).checkDeletionForColumnStundenkontoId(currentObjectEntry);
						// Recurses into the dependent row only when addChild accepts its entry, so
						// the subtree of a rejected entry is not walked.
						if(currentObjectEntry.addChild(child)){
							x_balance_day_stundenkonto.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same walk as above, for x_balance_month_stundenkonto.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_balance_month_stundenkonto"), getDependancy(getTypeForTable("x_balance_month_stundenkonto"), "stundenkonto_id").getDependencies());

					for(PersistentAdmileoObject x_balance_month_stundenkonto : dependedObjects){
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((XBalanceMonthStundenkontoBean)x_balance_month_stundenkonto).checkDeletionForColumnStundenkontoId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)){
							x_balance_month_stundenkonto.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Runs both actions and returns only after both finish, so the superclass check sees every
		// child they added.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if(javaConstantIndex == Integer.MAX_VALUE){
			javaConstantIndex = getObjectKeys().indexOf(StundenkontoBeanConstants.SPALTE_JAVA_CONSTANT);
		}
		 return javaConstantIndex;
	}

	/**
	 * Returns the boxed Integer, so an unset column gives null rather than throwing as
	 * StundenbuchungBean.getMinuten does.
	 */
	public Integer getJavaConstant()
	{
		int index = getJavaConstantIndex();
		return (Integer)getDataElement(index);
	}

	public void setJavaConstant(Integer javaConstant)
	{
		setDataElement(StundenkontoBeanConstants.SPALTE_JAVA_CONSTANT, javaConstant, false);
	}

}
