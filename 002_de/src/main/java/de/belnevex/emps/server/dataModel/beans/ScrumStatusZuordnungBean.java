/*
 * Base bean for a scrum_status_zuordnung row holding an index and two references, in
 * projekt_vorgang_id and scrum_status_id. References are stored as Long ids and turned back into
 * objects through getObject on read. Each column position is looked up once per class and cached.
 * Its own deletion check adds no dependants before the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ScrumStatusZuordnungBean
extends PersistentAdmileoObject
implements ScrumStatusZuordnungBeanConstants{


	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();

		// The action list is empty here, so invokeAll returns at once and only the cancellation
		// check and the inherited check take effect.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	private static int indexIndex = Integer.MAX_VALUE;
	private int getIndexIndex(){
		if(indexIndex == Integer.MAX_VALUE){
			indexIndex = getObjectKeys().indexOf(SPALTE_INDEX);
		}
		return indexIndex;
	}

	public int getIndex(){
		final int index = getIndexIndex();
		// Unboxing the stored value into int throws NullPointerException if the element is null.
		return (int)getDataElement(index);
	}

	public void setIndex(int index){
		setDataElement(SPALTE_INDEX, index, false);
	}


	private static int projektVorgangIdIndex = Integer.MAX_VALUE;
	private int getProjektVorgangIdIndex(){
		if(projektVorgangIdIndex == Integer.MAX_VALUE){
			projektVorgangIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_VORGANG_ID);
		}
		return projektVorgangIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektVorgangId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektVorgangId(){
		final int index = getProjektVorgangIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProjektVorgangId(PersistentEMPSObject newObj){
		// Clearing stores null; otherwise only the id is kept, and true is passed as the third
		// argument where the index setter passes false.
		if(newObj == null){
			setDataElement(SPALTE_PROJEKT_VORGANG_ID, null, true);
		}else{
			setDataElement(SPALTE_PROJEKT_VORGANG_ID, newObj.getId(), true);
		}
	}


	private static int scrumStatusIdIndex = Integer.MAX_VALUE;
	private int getScrumStatusIdIndex(){
		if(scrumStatusIdIndex == Integer.MAX_VALUE){
			scrumStatusIdIndex = getObjectKeys().indexOf(SPALTE_SCRUM_STATUS_ID);
		}
		return scrumStatusIdIndex;
	}

	/**
	 * ScrumStatusBean calls this for each assignment pointing at a status being checked, and
	 * recurses into the returned entry if it is added as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumStatusId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumStatusId(){
		final int index = getScrumStatusIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumStatusId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_SCRUM_STATUS_ID, null, true);
		}else{
			setDataElement(SPALTE_SCRUM_STATUS_ID, newObj.getId(), true);
		}
	}

}
