/*
 * Holds one row of the mdm_x_meldungskonfigurationsdaten_object table as an abstract persistent
 * object with a gueltig_ab date and two id references, mdm_meldungskonfigurationsdaten_id and
 * person_id. Getters locate their column once through getObjectKeys, cache the position in a
 * static field and read by position. Setters write by column name, and the id setters store only
 * the referenced object's id. The deletion check stops when cancelled, queues no dependent checks
 * and defers to the inherited one.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.Date;
import java.util.concurrent.RecursiveAction;

public abstract class MdmXMeldungskonfigurationsdatenObjectBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements MdmXMeldungskonfigurationsdatenObjectBeanConstants {



	  @Override
  		@SuppressWarnings("restriction")
  		public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
  			if (getAsync().isCancelled()) {
  				return;
  			}

  			final java.util.List<RecursiveAction> actions = new java.util.ArrayList<>();
  			RecursiveAction.invokeAll(actions);

  			super.checkDeletion(forkJoinPool, currentObjectEntry);
  		}


	/* #### Methoden für Spalte SPALTE_GUELTIG_AB #### */
	

	private static int gueltigAbIndex = Integer.MAX_VALUE;

	/**
	 * Same lazy static cache as the other index getters: Integer.MAX_VALUE means not looked up
	 * yet, and a -1 from indexOf is kept as is.
	 */
	private int getGueltigAbIndex() {
		if (gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf("gueltig_ab");
		}
		return gueltigAbIndex;
	}
	
	
	public DateUtil getGueltigAb() {	
		
		int index = getGueltigAbIndex();
		return (DateUtil)getDataElement(index);
	}
	/**
	 * A non-null date is wrapped in DateUtil and the result of getOnlyDate is stored; getGueltigAb
	 * reads the value back with a cast to DateUtil. Null clears the column.
	 */
	public void setGueltigAb(Date gueltigAb) {
		
		
		if (gueltigAb != null) {
			setDataElement("gueltig_ab", new DateUtil(gueltigAb).getOnlyDate(), false);
		} else {
			setDataElement("gueltig_ab", null, false);
		}
	}

	/* #### Methoden für Spalte SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID #### */
	

	private static int mdmMeldungskonfigurationsdatenIdIndex = Integer.MAX_VALUE;

	private int getMdmMeldungskonfigurationsdatenIdIndex() {
		if (mdmMeldungskonfigurationsdatenIdIndex == Integer.MAX_VALUE) {
			mdmMeldungskonfigurationsdatenIdIndex = getObjectKeys().indexOf("mdm_meldungskonfigurationsdaten_id");
		}
		return mdmMeldungskonfigurationsdatenIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(DeletionCheckResultEntry resultEntry);


	/**
	 * Resolves the stored Long id through getObject and gives null when the column is empty.
	 */
	protected PersistentEMPSObject getMdmMeldungskonfigurationsdatenId() {
		
		int index = getMdmMeldungskonfigurationsdatenIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setMdmMeldungskonfigurationsdatenId(PersistentEMPSObject newObj) {
		
		if (newObj == null) {
			setDataElement("mdm_meldungskonfigurationsdaten_id", null, true);
		} else {
			setDataElement("mdm_meldungskonfigurationsdaten_id", newObj.getId(), true);
		}
	}

	/* #### Methoden für Spalte SPALTE_PERSON_ID #### */
	

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry resultEntry);


	protected PersistentEMPSObject getPersonId() {
		
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Writes newObj.getId() with true as the last argument, like every id setter here; null clears
	 * person_id.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

}
