/*
 * Gives typed access to the columns of one workflow_element row held by the persistent base
 * object, and builds the tree of rows affected by deleting it. Each column has a lazily cached
 * position in getObjectKeys(). Getters read getDataElement at that position, while setters write
 * by column name through setDataElement. Reference columns store a Long id, which getObject
 * resolves to an object. checkDeletion walks five referencing columns across four tables in
 * parallel and then hands over to the base check; subclasses supply the per-column deletion
 * entries declared abstract here.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class WorkflowElementBean  extends PersistentAdmileoObject implements WorkflowElementBeanConstants   { 


    /**
     * Builds the deletion-check tree under currentObjectEntry. For each of five foreign-key
     * columns in other tables that point at this element, it loads the referencing rows, asks each
     * row for its entry, attaches that entry and recurses into the row. The five lookups run as
     * separate ForkJoin tasks, so currentObjectEntry.addChild is called from tasks that may run at
     * the same time.
     */
    @SuppressWarnings("rawtypes")
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any task is built, so neither the dependent rows nor the
		// base check are visited.
		if (getAsync().isCancelled()) {
			return;
		}
		
		// Holds one task per referencing column; none of them runs until invokeAll below.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
           	 		// Covers rows of mdm_meldungsdaten whose workflow_element_id points at this
           	 		// element.
           	 		actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						// getDependancy yields the dependencies recorded for that table and
						// column, and getGreedyList loads those rows of the given type as one
						// LazyList.
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("mdm_meldungsdaten"), 
                    	    	getDependancy(getTypeForTable("mdm_meldungsdaten"), "workflow_element_id").getDependencies());
						for (final PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
							// Cancellation is checked per row, so the loop stops between rows;
							// entries already attached stay in place.
							if (getAsync().isCancelled()) {
								return;
							}
							// The cast relies on the list having been loaded for the
							// mdm_meldungsdaten type. The row builds its own entry for the
							// workflow_element_id column, relative to this element's entry.
							final DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnWorkflowElementId(currentObjectEntry);
							// The row is expanded only when addChild returns true; a child that
							// addChild rejects is not walked any further.
							if (currentObjectEntry.addChild(child)) {
								mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});
               	 		// Covers workflow_edge rows that have this element as predecessor. The
               	 		// next task covers the same table through successor_id, so an edge with
               	 		// this element on both ends is reached through both columns.
               	 		actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("workflow_edge"), 
                    	    	getDependancy(getTypeForTable("workflow_edge"), "predecessor_id").getDependencies());
						for (final PersistentAdmileoObject workflow_edge : dependedObjects) {
							if (getAsync().isCancelled()) {
								return;
							}
							final DeletionCheckResultEntry child = ((WorkflowEdgeBean) workflow_edge).checkDeletionForColumnPredecessorId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								workflow_edge.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});
               	 		// Handles the successor_id side of workflow_edge; its entry comes from
               	 		// checkDeletionForColumnSuccessorId instead of the predecessor variant.
               	 		actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("workflow_edge"), 
                    	    	getDependancy(getTypeForTable("workflow_edge"), "successor_id").getDependencies());
						for (final PersistentAdmileoObject workflow_edge : dependedObjects) {
							if (getAsync().isCancelled()) {
								return;
							}
							final DeletionCheckResultEntry child = ((WorkflowEdgeBean) workflow_edge).checkDeletionForColumnSuccessorId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								workflow_edge.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});
               	 		// Covers rows of x_workflow_element_object linked through
               	 		// workflow_element_id.
               	 		actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_workflow_element_object"), 
                    	    	getDependancy(getTypeForTable("x_workflow_element_object"), "workflow_element_id").getDependencies());
						for (final PersistentAdmileoObject x_workflow_element_object : dependedObjects) {
							if (getAsync().isCancelled()) {
								return;
							}
							final DeletionCheckResultEntry child = ((XWorkflowElementObjectBean) x_workflow_element_object).checkDeletionForColumnWorkflowElementId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_workflow_element_object.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});
               	 		// Covers rows of x_workflow_element_person_rolle linked through
               	 		// workflow_element_id, in the same pattern as the tasks above.
               	 		actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_workflow_element_person_rolle"), 
                    	    	getDependancy(getTypeForTable("x_workflow_element_person_rolle"), "workflow_element_id").getDependencies());
						for (final PersistentAdmileoObject x_workflow_element_person_rolle : dependedObjects) {
							if (getAsync().isCancelled()) {
								return;
							}
							final DeletionCheckResultEntry child = ((XWorkflowElementPersonRolleBean) x_workflow_element_person_rolle).checkDeletionForColumnWorkflowElementId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_workflow_element_person_rolle.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});
        
		// Forks all five tasks and blocks until each one has finished, so every child entry is
		// attached before the base check starts.
		RecursiveAction.invokeAll(actions);
		
	    // The base class's own check runs on this entry only after the dependent rows are done,
	    // and it runs even if a task stopped early on cancellation.
	    super.checkDeletion(forkJoinPool, currentObjectEntry);
    } 
	


	/**
	 * Position of a_meldeprioritaet_id in getObjectKeys(). It is static, so all instances share
	 * it, and Integer.MAX_VALUE marks a position not yet looked up. Every column field below uses
	 * the same scheme.
	 */
	private static int aMeldeprioritaetIdIndex = Integer.MAX_VALUE;
	/**
	 * Looks the column up on first use and caches the result. If indexOf finds no such key it
	 * returns -1, which is cached as well and never retried, since only MAX_VALUE triggers a
	 * lookup.
	 */
	private int getAMeldeprioritaetIdIndex() {
		if (aMeldeprioritaetIdIndex == Integer.MAX_VALUE) {
			aMeldeprioritaetIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDEPRIORITAET_ID);
		}
		return aMeldeprioritaetIdIndex;
	}
	
	/**
	 * Supplied by subclasses. It is the counterpart, for the a_meldeprioritaet_id reference held
	 * by this element, of the checkDeletionForColumn calls that checkDeletion makes on other
	 * beans.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(final DeletionCheckResultEntry table);
	
	/**
	 * Reads the stored Long id at the cached position and resolves it with getObject; a null
	 * column yields null without any lookup.
	 */
	protected PersistentEMPSObject getAMeldeprioritaetId() {
		int index = getAMeldeprioritaetIdIndex();
		
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Stores only the id of the given object, or null to clear the reference. The setter addresses
	 * the column by name, not by the cached index.
	 */
	protected void setAMeldeprioritaetId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID, null);
		}
		else {
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID, (Long)newObj.getId());
		}
	}


	/**
	 * Cached position of groovy_code; the column is read and written as a plain String.
	 */
	private static int groovyCodeIndex = Integer.MAX_VALUE;
	private int getGroovyCodeIndex() {
		if (groovyCodeIndex == Integer.MAX_VALUE) {
			groovyCodeIndex = getObjectKeys().indexOf(SPALTE_GROOVY_CODE);
		}
		return groovyCodeIndex;
	}
	
	

	public String getGroovyCode() {
		int index = getGroovyCodeIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Stores the text exactly as given; nothing here inspects or runs it.
	 */
	public void setGroovyCode(String groovyCode) {
		setDataElement(SPALTE_GROOVY_CODE, groovyCode);
 	}

	private static int korrigiereadressatIndex = Integer.MAX_VALUE;
	private int getKorrigiereadressatIndex() {
		if (korrigiereadressatIndex == Integer.MAX_VALUE) {
			korrigiereadressatIndex = getObjectKeys().indexOf(SPALTE_KORRIGIEREADRESSAT);
		}
		return korrigiereadressatIndex;
	}
	
	

	/**
	 * The stored Boolean is unboxed, so a null value in this column throws NullPointerException.
	 * The same holds for the other boolean and double getters in this class.
	 */
	public boolean getKorrigiereadressat() {
		int index = getKorrigiereadressatIndex();
		return (Boolean) getDataElement(index);
	}

	public void setKorrigiereadressat(boolean korrigiereadressat) {
		setDataElement(SPALTE_KORRIGIEREADRESSAT, korrigiereadressat);
 	}

	private static int sendMessageAntragstellerIndex = Integer.MAX_VALUE;
	private int getSendMessageAntragstellerIndex() {
		if (sendMessageAntragstellerIndex == Integer.MAX_VALUE) {
			sendMessageAntragstellerIndex = getObjectKeys().indexOf(SPALTE_SEND_MESSAGE_ANTRAGSTELLER);
		}
		return sendMessageAntragstellerIndex;
	}
	
	

	public boolean getSendMessageAntragsteller() {
		int index = getSendMessageAntragstellerIndex();
		return (Boolean) getDataElement(index);
	}

	public void setSendMessageAntragsteller(boolean sendMessageAntragsteller) {
		setDataElement(SPALTE_SEND_MESSAGE_ANTRAGSTELLER, sendMessageAntragsteller);
 	}

	private static int texteIdBetreffIndex = Integer.MAX_VALUE;
	private int getTexteIdBetreffIndex() {
		if (texteIdBetreffIndex == Integer.MAX_VALUE) {
			texteIdBetreffIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID_BETREFF);
		}
		return texteIdBetreffIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(final DeletionCheckResultEntry table);
	
	/**
	 * Reference getter; it resolves the id the same way getAMeldeprioritaetId does.
	 */
	protected PersistentEMPSObject getTexteIdBetreff() {
		int index = getTexteIdBetreffIndex();
		
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setTexteIdBetreff(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_TEXTE_ID_BETREFF, null);
		}
		else {
			setDataElement(SPALTE_TEXTE_ID_BETREFF, (Long)newObj.getId());
		}
	}


	private static int hatAbgeschlossenPersonIdIndex = Integer.MAX_VALUE;
	private int getHatAbgeschlossenPersonIdIndex() {
		if (hatAbgeschlossenPersonIdIndex == Integer.MAX_VALUE) {
			hatAbgeschlossenPersonIdIndex = getObjectKeys().indexOf(SPALTE_HAT_ABGESCHLOSSEN_PERSON_ID);
		}
		return hatAbgeschlossenPersonIdIndex;
	}
	
	/**
	 * Subclass hook for the hat_abgeschlossen_person_id reference, used when deletion checks reach
	 * the row it points to.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnHatAbgeschlossenPersonId(final DeletionCheckResultEntry table);
	
	protected PersistentEMPSObject getHatAbgeschlossenPersonId() {
		int index = getHatAbgeschlossenPersonIdIndex();
		
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setHatAbgeschlossenPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_HAT_ABGESCHLOSSEN_PERSON_ID, null);
		}
		else {
			setDataElement(SPALTE_HAT_ABGESCHLOSSEN_PERSON_ID, (Long)newObj.getId());
		}
	}


	private static int aWorkflowElementSubtypeIdIndex = Integer.MAX_VALUE;
	private int getAWorkflowElementSubtypeIdIndex() {
		if (aWorkflowElementSubtypeIdIndex == Integer.MAX_VALUE) {
			aWorkflowElementSubtypeIdIndex = getObjectKeys().indexOf(SPALTE_A_WORKFLOW_ELEMENT_SUBTYPE_ID);
		}
		return aWorkflowElementSubtypeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementSubtypeId(final DeletionCheckResultEntry table);
	
	protected PersistentEMPSObject getAWorkflowElementSubtypeId() {
		int index = getAWorkflowElementSubtypeIdIndex();
		
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setAWorkflowElementSubtypeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_WORKFLOW_ELEMENT_SUBTYPE_ID, null);
		}
		else {
			setDataElement(SPALTE_A_WORKFLOW_ELEMENT_SUBTYPE_ID, (Long)newObj.getId());
		}
	}


	private static int texteIdIndex = Integer.MAX_VALUE;
	private int getTexteIdIndex() {
		if (texteIdIndex == Integer.MAX_VALUE) {
			texteIdIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID);
		}
		return texteIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteId(final DeletionCheckResultEntry table);
	
	protected PersistentEMPSObject getTexteId() {
		int index = getTexteIdIndex();
		
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setTexteId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_TEXTE_ID, null);
		}
		else {
			setDataElement(SPALTE_TEXTE_ID, (Long)newObj.getId());
		}
	}


	private static int sendMessageUrlaubsvertretungIndex = Integer.MAX_VALUE;
	private int getSendMessageUrlaubsvertretungIndex() {
		if (sendMessageUrlaubsvertretungIndex == Integer.MAX_VALUE) {
			sendMessageUrlaubsvertretungIndex = getObjectKeys().indexOf(SPALTE_SEND_MESSAGE_URLAUBSVERTRETUNG);
		}
		return sendMessageUrlaubsvertretungIndex;
	}
	
	

	public boolean getSendMessageUrlaubsvertretung() {
		int index = getSendMessageUrlaubsvertretungIndex();
		return (Boolean) getDataElement(index);
	}

	public void setSendMessageUrlaubsvertretung(boolean sendMessageUrlaubsvertretung) {
		setDataElement(SPALTE_SEND_MESSAGE_URLAUBSVERTRETUNG, sendMessageUrlaubsvertretung);
 	}

	private static int sendMessageInitiatorIndex = Integer.MAX_VALUE;
	private int getSendMessageInitiatorIndex() {
		if (sendMessageInitiatorIndex == Integer.MAX_VALUE) {
			sendMessageInitiatorIndex = getObjectKeys().indexOf(SPALTE_SEND_MESSAGE_INITIATOR);
		}
		return sendMessageInitiatorIndex;
	}
	
	

	public boolean getSendMessageInitiator() {
		int index = getSendMessageInitiatorIndex();
		return (Boolean) getDataElement(index);
	}

	public void setSendMessageInitiator(boolean sendMessageInitiator) {
		setDataElement(SPALTE_SEND_MESSAGE_INITIATOR, sendMessageInitiator);
 	}

	/**
	 * Cached position of abgeschlossen_datum; it is looked up once, like every other column
	 * position.
	 */
	private static int abgeschlossenDatumIndex = Integer.MAX_VALUE;
	private int getAbgeschlossenDatumIndex() {
		if (abgeschlossenDatumIndex == Integer.MAX_VALUE) {
			abgeschlossenDatumIndex = getObjectKeys().indexOf(SPALTE_ABGESCHLOSSEN_DATUM);
		}
		return abgeschlossenDatumIndex;
	}
	
	

	public DateUtil getAbgeschlossenDatum() {
		int index = getAbgeschlossenDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setAbgeschlossenDatum(Date abgeschlossenDatum) {
		setDataElement(SPALTE_ABGESCHLOSSEN_DATUM, abgeschlossenDatum);
 	}

	private static int aktivierungsDatumIndex = Integer.MAX_VALUE;
	private int getAktivierungsDatumIndex() {
		if (aktivierungsDatumIndex == Integer.MAX_VALUE) {
			aktivierungsDatumIndex = getObjectKeys().indexOf(SPALTE_AKTIVIERUNGS_DATUM);
		}
		return aktivierungsDatumIndex;
	}
	
	

	public DateUtil getAktivierungsDatum() {
		int index = getAktivierungsDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setAktivierungsDatum(Date aktivierungsDatum) {
		setDataElement(SPALTE_AKTIVIERUNGS_DATUM, aktivierungsDatum);
 	}

	private static int yPosIndex = Integer.MAX_VALUE;
	private int getYPosIndex() {
		if (yPosIndex == Integer.MAX_VALUE) {
			yPosIndex = getObjectKeys().indexOf(SPALTE_Y_POS);
		}
		return yPosIndex;
	}
	
	

	public double getYPos() {
		int index = getYPosIndex();
		return (Double) getDataElement(index);
	}

	public void setYPos(double yPos) {
		setDataElement(SPALTE_Y_POS, yPos);
 	}

	private static int xPosIndex = Integer.MAX_VALUE;
	private int getXPosIndex() {
		if (xPosIndex == Integer.MAX_VALUE) {
			xPosIndex = getObjectKeys().indexOf(SPALTE_X_POS);
		}
		return xPosIndex;
	}
	
	

	public double getXPos() {
		int index = getXPosIndex();
		return (Double) getDataElement(index);
	}

	public void setXPos(double xPos) {
		setDataElement(SPALTE_X_POS, xPos);
 	}

	private static int aWorkflowElementStatusIdIndex = Integer.MAX_VALUE;
	private int getAWorkflowElementStatusIdIndex() {
		if (aWorkflowElementStatusIdIndex == Integer.MAX_VALUE) {
			aWorkflowElementStatusIdIndex = getObjectKeys().indexOf(SPALTE_A_WORKFLOW_ELEMENT_STATUS_ID);
		}
		return aWorkflowElementStatusIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementStatusId(final DeletionCheckResultEntry table);
	
	protected PersistentEMPSObject getAWorkflowElementStatusId() {
		int index = getAWorkflowElementStatusIdIndex();
		
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setAWorkflowElementStatusId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_WORKFLOW_ELEMENT_STATUS_ID, null);
		}
		else {
			setDataElement(SPALTE_A_WORKFLOW_ELEMENT_STATUS_ID, (Long)newObj.getId());
		}
	}


	private static int aWorkflowElementTypeIdIndex = Integer.MAX_VALUE;
	private int getAWorkflowElementTypeIdIndex() {
		if (aWorkflowElementTypeIdIndex == Integer.MAX_VALUE) {
			aWorkflowElementTypeIdIndex = getObjectKeys().indexOf(SPALTE_A_WORKFLOW_ELEMENT_TYPE_ID);
		}
		return aWorkflowElementTypeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementTypeId(final DeletionCheckResultEntry table);
	
	protected PersistentEMPSObject getAWorkflowElementTypeId() {
		int index = getAWorkflowElementTypeIdIndex();
		
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setAWorkflowElementTypeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_WORKFLOW_ELEMENT_TYPE_ID, null);
		}
		else {
			setDataElement(SPALTE_A_WORKFLOW_ELEMENT_TYPE_ID, (Long)newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_id, the column that links the element to its workflow row.
	 */
	private static int workflowIdIndex = Integer.MAX_VALUE;
	private int getWorkflowIdIndex() {
		if (workflowIdIndex == Integer.MAX_VALUE) {
			workflowIdIndex = getObjectKeys().indexOf(SPALTE_WORKFLOW_ID);
		}
		return workflowIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowId(final DeletionCheckResultEntry table);
	
	/**
	 * Resolves workflow_id to its object, or returns null when the column is unset.
	 */
	protected PersistentEMPSObject getWorkflowId() {
		int index = getWorkflowIdIndex();
		
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setWorkflowId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_WORKFLOW_ID, null);
		}
		else {
			setDataElement(SPALTE_WORKFLOW_ID, (Long)newObj.getId());
		}
	}


	private static int descriptionIndex = Integer.MAX_VALUE;
	private int getDescriptionIndex() {
		if (descriptionIndex == Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf(SPALTE_DESCRIPTION);
		}
		return descriptionIndex;
	}
	
	

	public String getDescription() {
		int index = getDescriptionIndex();
		return (String) getDataElement(index);
	}

	public void setDescription(String description) {
		setDataElement(SPALTE_DESCRIPTION, description);
 	}

	/**
	 * Cached position of the name column, which backs the overridden getName.
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	

	/**
	 * Overrides the base getName, so the object's name comes from this row's name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes by column name, so it works even before any index has been cached.
	 */
	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
 	}

}
