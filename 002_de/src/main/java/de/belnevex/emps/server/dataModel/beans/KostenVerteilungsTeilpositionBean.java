/*
 * Abstract persistent record with jahr, monat and a position reference, whose deletion check walks
 * the rows that point at it. checkDeletion builds one RecursiveAction per dependent table,
 * kosten_verteilungs_teilposition_daten and statusbericht_kv_teilposition, runs both, and only
 * then defers to the superclass. Each action asks every dependent row, through that row's abstract
 * checkDeletionForColumn method, for a result entry and attaches it under the current entry. When
 * the entry is accepted, the action recurses into that row's own checkDeletion. Column accessors
 * use the same cached-position pattern as the other beans.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveAction;

public abstract class KostenVerteilungsTeilpositionBean extends PersistentAdmileoObject implements KostenVerteilungsTeilpositionBeanConstants {
 	@Override
	public void checkDeletion( java.util.concurrent.ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry )
	{
		// Checked once before any lookup; each action checks again for every row, so a
		// cancellation during the walk ends the loops early.
		if (super.getAsync().isCancelled())
			return;

	    List<RecursiveAction> actions = new ArrayList<>();

	 	actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				KostenVerteilungsTeilpositionBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{
					// Loads, as one greedy list, every kosten_verteilungs_teilposition_daten row
					// whose kosten_verteilungs_teilposition_id refers to this object, using the
					// dependency registered for that column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_teilposition_daten"), getDependancy(getTypeForTable("kosten_verteilungs_teilposition_daten"), "kosten_verteilungs_teilposition_id").getDependencies());

					for(PersistentAdmileoObject kosten_verteilungs_teilposition_daten : dependedObjects)
					{
						
						// This return leaves only this action's lambda; the other action and the
						// superclass call still run.
						if (KostenVerteilungsTeilpositionBean.this.getAsync().isCancelled())
							return;

						// Every element must be a KostenVerteilungsTeilpositionDatenBean, or the
						// cast throws ClassCastException; the returned entry describes this row's
						// link through that column.
						final DeletionCheckResultEntry _child = ((KostenVerteilungsTeilpositionDatenBean)kosten_verteilungs_teilposition_daten).checkDeletionForColumnKostenVerteilungsTeilpositionId(currentObjectEntry);

						// Only a child that addChild accepts is checked further. For example, if
						// three data rows are found and addChild accepts two, two nested
						// checkDeletion calls follow.
						if (currentObjectEntry.addChild(_child))
						{
							kosten_verteilungs_teilposition_daten.checkDeletion(forkJoinPool, _child);
						}
					}
				});
			}
		});
		
	  	actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				KostenVerteilungsTeilpositionBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{
					// The same walk runs for statusbericht_kv_teilposition rows, whose reference
					// column is spelled kostenverteilung_teilposition_id rather than the data
					// table's spelling.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_kv_teilposition"), getDependancy(getTypeForTable("statusbericht_kv_teilposition"), "kostenverteilung_teilposition_id").getDependencies());

					for(PersistentAdmileoObject statusbericht_kv_teilposition : dependedObjects)
					{
						
						if (KostenVerteilungsTeilpositionBean.this.getAsync().isCancelled())
							return;

						// Elements must be StatusberichtKvTeilpositionBean instances for this cast
						// to succeed.
						final DeletionCheckResultEntry _child = ((StatusberichtKvTeilpositionBean)statusbericht_kv_teilposition).checkDeletionForColumnKostenverteilungTeilpositionId(currentObjectEntry);

						if (currentObjectEntry.addChild(_child))
						{
							statusbericht_kv_teilposition.checkDeletion(forkJoinPool, _child);
						}
					}
				});
			}
		});
		
	  	// invokeAll forks both actions and returns only after both have completed, so every
	  	// dependent is recorded before the superclass check runs; both actions add children to the
	  	// same currentObjectEntry.
	  	RecursiveAction.invokeAll( actions );

        super.checkDeletion( forkJoinPool,  currentObjectEntry );
    }

	
	private static int jahrIndex = Integer.MAX_VALUE;
	private int getJahrIndex() {
	if(jahrIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		jahrIndex = getObjectKeys().indexOf("jahr");
		}
	return jahrIndex;
	}
	public Integer getJahr() {
		int index = getJahrIndex();				
		// Boxed Integer, so an unset jahr comes back as null.
		return (Integer) getDataElement(index);
	}
	public void setJahr(Integer jahr) {
		setDataElement(SPALTE_JAHR, jahr, false);
	}
	
	private static int kostenVerteilungsPositionIdIndex = Integer.MAX_VALUE;
	private int getKostenVerteilungsPositionIdIndex() {
	if(kostenVerteilungsPositionIdIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		kostenVerteilungsPositionIdIndex = getObjectKeys().indexOf("kosten_verteilungs_position_id");
		}
	return kostenVerteilungsPositionIdIndex;
	}
	
	/**
	*	Darf keine DeletionEntries hinzufügen, nur wenn dies die Klasse enthält, nicht aber wenn ein vererber diese referenziert
	*/
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKostenVerteilungsPositionId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getKostenVerteilungsPositionId() {
		int index = getKostenVerteilungsPositionIdIndex();		
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	protected void setKostenVerteilungsPositionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_KOSTEN_VERTEILUNGS_POSITION_ID, null, true);
		} else {
			setDataElement(SPALTE_KOSTEN_VERTEILUNGS_POSITION_ID, newObj.getId(), true);
		}
	}
	
	private static int monatIndex = Integer.MAX_VALUE;
	private int getMonatIndex() {
	if(monatIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		monatIndex = getObjectKeys().indexOf("monat");
		}
	return monatIndex;
	}
	public Integer getMonat() {
		int index = getMonatIndex();				
		return (Integer) getDataElement(index);
	}
	public void setMonat(Integer monat) {
		setDataElement(SPALTE_MONAT, monat, false);
	}
}
