/*
 * Maps one row of the workflow_element table onto a persistent object and works out what deleting
 * that row would touch. Column values sit in the inherited data-element store. Each column's
 * position is looked up once through getObjectKeys and cached in a static field. Getters then read
 * by position, while setters write by column key. Reference columns hold Long ids that getters
 * turn back into objects via getObject. checkDeletion runs one fork-join task per column elsewhere
 * that points at this row, recurses into each referring row, and only then runs the inherited
 * check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract because every reference column declares a checkDeletionForColumn method that a subclass
 * has to implement.
 */
public abstract class WorkflowElementBean extends PersistentAdmileoObject implements WorkflowElementBeanConstants {

  @Override
  public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry){
  	// If the check is already cancelled on entry, nothing is added, not even the inherited part,
  	// because this return comes before super.checkDeletion.
  	if(getAsync().isCancelled()){
  		return;
  	}
  	// Collects one task per referring column so that the single invokeAll below scans them in
  	// parallel rather than one after another.
  	final List<RecursiveAction> actions = new ArrayList<>();

    //Tabelle = mdm_meldungsdaten
    //Spalte = workflow_element_id
    RecursiveAction action = new RecursiveAction() {
    	@Override
    	protected void compute() {
    		// The load, the loop and the recursion of this task all run inside the runnable passed
    		// to withoutAnyFlag, the same wrapper each of the five tasks uses.
    		getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
    			// getDependancy yields the dependencies recorded for
    			// mdm_meldungsdaten.workflow_element_id, and getGreedyList loads them as objects
    			// of the type registered for that table.
    			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "workflow_element_id").getDependencies());
    			for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects){
    		  	// Cancellation is polled once per row. This return leaves only the lambda, so this
    		  	// task stops while the other tasks stop at their own next poll.
    		  	if(getAsync().isCancelled()){
    		  		return;
    		  	}
    				// The cast matches the type the list was loaded for. The referring row's own
    				// column check builds the child entry that describes this reference.
    				DeletionCheckResultEntry e = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnWorkflowElementId(currentObjectEntry);
        		// Recursion depends on the boolean from addChild, so the dependents of a rejected
        		// entry are never visited from here.
        		if(currentObjectEntry.addChild(e)) {
        			// Passes the same pool and the new child entry, so grandchildren attach under
        			// e and the nested invokeAll runs inside this task.
        			mdm_meldungsdaten.checkDeletion(forkJoinPool, e);
        		}
    			}
    		});
  		}
    };
    actions.add(action);

    //Tabelle = workflow_edge
    //Spalte = predecessor_id
    action = new RecursiveAction() {
    	@Override
    	protected void compute() {
    		getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
    			// Same scan as above, for edges whose predecessor_id column refers to this
    			// element.
    			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_edge"), getDependancy(getTypeForTable("workflow_edge"), "predecessor_id").getDependencies());
    			for(PersistentAdmileoObject workflow_edge : dependedObjects){
    		  	if(getAsync().isCancelled()){
    		  		return;
    		  	}
    				DeletionCheckResultEntry e = ((WorkflowEdgeBean)workflow_edge).checkDeletionForColumnPredecessorId(currentObjectEntry);
        		if(currentObjectEntry.addChild(e)) {
        			workflow_edge.checkDeletion(forkJoinPool, e);
        		}
    			}
    		});
  		}
    };
    actions.add(action);

    //Tabelle = workflow_edge
    //Spalte = successor_id
    action = new RecursiveAction() {
    	@Override
    	protected void compute() {
    		getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
    			// Second pass over workflow_edge, now by successor_id. An edge naming this element
    			// at both ends is found by both tasks, and each result goes through addChild on
    			// its own.
    			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_edge"), getDependancy(getTypeForTable("workflow_edge"), "successor_id").getDependencies());
    			for(PersistentAdmileoObject workflow_edge : dependedObjects){
    		  	if(getAsync().isCancelled()){
    		  		return;
    		  	}
    				DeletionCheckResultEntry e = ((WorkflowEdgeBean)workflow_edge).checkDeletionForColumnSuccessorId(currentObjectEntry);
        		if(currentObjectEntry.addChild(e)) {
        			workflow_edge.checkDeletion(forkJoinPool, e);
        		}
    			}
    		});
  		}
    };
    actions.add(action);

    //Tabelle = x_workflow_element_object
    //Spalte = workflow_element_id
    action = new RecursiveAction() {
    	@Override
    	protected void compute() {
    		getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
    			// Same pattern for x_workflow_element_object rows, each checked through its
    			// workflow_element_id column.
    			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_workflow_element_object"), getDependancy(getTypeForTable("x_workflow_element_object"), "workflow_element_id").getDependencies());
    			for(PersistentAdmileoObject x_workflow_element_object : dependedObjects){
    		  	if(getAsync().isCancelled()){
    		  		return;
    		  	}
    				DeletionCheckResultEntry e = ((XWorkflowElementObjectBean)x_workflow_element_object).checkDeletionForColumnWorkflowElementId(currentObjectEntry);
        		if(currentObjectEntry.addChild(e)) {
        			x_workflow_element_object.checkDeletion(forkJoinPool, e);
        		}
    			}
    		});
  		}
    };
    actions.add(action);

    //Tabelle = x_workflow_element_person_rolle
    //Spalte = workflow_element_id
    action = new RecursiveAction() {
    	@Override
    	protected void compute() {
    		getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
    			// Same pattern for x_workflow_element_person_rolle rows, again through
    			// workflow_element_id.
    			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_workflow_element_person_rolle"), getDependancy(getTypeForTable("x_workflow_element_person_rolle"), "workflow_element_id").getDependencies());
    			for(PersistentAdmileoObject x_workflow_element_person_rolle : dependedObjects){
    		  	if(getAsync().isCancelled()){
    		  		return;
    		  	}
    				DeletionCheckResultEntry e = ((XWorkflowElementPersonRolleBean)x_workflow_element_person_rolle).checkDeletionForColumnWorkflowElementId(currentObjectEntry);
        		if(currentObjectEntry.addChild(e)) {
        			x_workflow_element_person_rolle.checkDeletion(forkJoinPool, e);
        		}
    			}
    		});
  		}
    };
    actions.add(action);

		// invokeAll forks the five tasks and returns only once all have completed, including their
		// nested recursive checks. It rethrows an exception from any of them.
		RecursiveAction.invokeAll(actions);
  	// The inherited check runs only after every referring-row task has finished. It also runs when
  	// cancellation stopped those tasks early.
  	super.checkDeletion(forkJoinPool, currentObjectEntry);
  }



  /**
   * Static cache of the column's position in getObjectKeys, shared by all instances;
   * Integer.MAX_VALUE marks it as not yet resolved. If the key is absent, indexOf returns -1,
   * which is then cached and never looked up again. Every index field below follows this pattern.
   */
  private static int aMeldeprioritaetIdIndex = Integer.MAX_VALUE;
  /**
   * Resolved on the first call. Concurrent first calls may each compute the index and store the
   * same value, as long as every instance returns its keys in the same order.
   */
  private int getAMeldeprioritaetIdIndex() {
    if (aMeldeprioritaetIdIndex == Integer.MAX_VALUE) {
      aMeldeprioritaetIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDEPRIORITAET_ID);
    }
    return aMeldeprioritaetIdIndex;
  }
  /**
   * Declared for each reference column and implemented by subclasses. Nothing in this class calls
   * it.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(DeletionCheckResultEntry currentObjectEntry);
  /**
   * Reads the stored Long id at the cached position and resolves it with getObject; for example, a
   * stored 42 returns getObject(42). A null column yields null without a lookup.
   */
  protected de.belnevex.emps.server.base.PersistentEMPSObject getAMeldeprioritaetId() {
    int index = getAMeldeprioritaetIdIndex();
  	Long id = (Long) getDataElement(index);
  	return id != null ? getObject(id) : null;
  }

  /**
   * Stores only the target's id under the column key, and null clears the reference. Every
   * reference setter passes true as the third argument, while plain-value setters pass false.
   */
  protected void setAMeldeprioritaetId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_A_MELDEPRIORITAET_ID, null, true);
    } else {
      setDataElement(SPALTE_A_MELDEPRIORITAET_ID, newObj.getId(), true);
    }
  }
  private static int aWorkflowElementStatusIdIndex = Integer.MAX_VALUE;
  private int getAWorkflowElementStatusIdIndex() {
    if (aWorkflowElementStatusIdIndex == Integer.MAX_VALUE) {
      aWorkflowElementStatusIdIndex = getObjectKeys().indexOf(SPALTE_A_WORKFLOW_ELEMENT_STATUS_ID);
    }
    return aWorkflowElementStatusIdIndex;
  }
  public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementStatusId(DeletionCheckResultEntry currentObjectEntry);
  protected de.belnevex.emps.server.base.PersistentEMPSObject getAWorkflowElementStatusId() {
    int index = getAWorkflowElementStatusIdIndex();
  	Long id = (Long) getDataElement(index);
  	return id != null ? getObject(id) : null;
  }

  protected void setAWorkflowElementStatusId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_A_WORKFLOW_ELEMENT_STATUS_ID, null, true);
    } else {
      setDataElement(SPALTE_A_WORKFLOW_ELEMENT_STATUS_ID, newObj.getId(), true);
    }
  }
  private static int aWorkflowElementSubtypeIdIndex = Integer.MAX_VALUE;
  private int getAWorkflowElementSubtypeIdIndex() {
    if (aWorkflowElementSubtypeIdIndex == Integer.MAX_VALUE) {
      aWorkflowElementSubtypeIdIndex = getObjectKeys().indexOf(SPALTE_A_WORKFLOW_ELEMENT_SUBTYPE_ID);
    }
    return aWorkflowElementSubtypeIdIndex;
  }
  public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementSubtypeId(DeletionCheckResultEntry currentObjectEntry);
  protected de.belnevex.emps.server.base.PersistentEMPSObject getAWorkflowElementSubtypeId() {
    int index = getAWorkflowElementSubtypeIdIndex();
  	Long id = (Long) getDataElement(index);
  	return id != null ? getObject(id) : null;
  }

  protected void setAWorkflowElementSubtypeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_A_WORKFLOW_ELEMENT_SUBTYPE_ID, null, true);
    } else {
      setDataElement(SPALTE_A_WORKFLOW_ELEMENT_SUBTYPE_ID, newObj.getId(), true);
    }
  }
  private static int aWorkflowElementTypeIdIndex = Integer.MAX_VALUE;
  private int getAWorkflowElementTypeIdIndex() {
    if (aWorkflowElementTypeIdIndex == Integer.MAX_VALUE) {
      aWorkflowElementTypeIdIndex = getObjectKeys().indexOf(SPALTE_A_WORKFLOW_ELEMENT_TYPE_ID);
    }
    return aWorkflowElementTypeIdIndex;
  }
  public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementTypeId(DeletionCheckResultEntry currentObjectEntry);
  protected de.belnevex.emps.server.base.PersistentEMPSObject getAWorkflowElementTypeId() {
    int index = getAWorkflowElementTypeIdIndex();
  	Long id = (Long) getDataElement(index);
  	return id != null ? getObject(id) : null;
  }

  protected void setAWorkflowElementTypeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_A_WORKFLOW_ELEMENT_TYPE_ID, null, true);
    } else {
      setDataElement(SPALTE_A_WORKFLOW_ELEMENT_TYPE_ID, newObj.getId(), true);
    }
  }
  private static int abgeschlossenDatumIndex = Integer.MAX_VALUE;
  private int getAbgeschlossenDatumIndex() {
    if (abgeschlossenDatumIndex == Integer.MAX_VALUE) {
      abgeschlossenDatumIndex = getObjectKeys().indexOf(SPALTE_ABGESCHLOSSEN_DATUM);
    }
    return abgeschlossenDatumIndex;
  }
  /**
   * Casts the stored element to DateUtil, while the setter below accepts any java.util.Date. A
   * null column returns null.
   */
  public de.belnevex.base.util.DateUtil getAbgeschlossenDatum() {
    int index = getAbgeschlossenDatumIndex();
  	return (DateUtil) getDataElement(index);
  }

  /**
   * Plain value columns go in with false as the third argument, unlike the id setters.
   */
  public void setAbgeschlossenDatum(java.util.Date abgeschlossenDatum) {
    setDataElement(SPALTE_ABGESCHLOSSEN_DATUM, abgeschlossenDatum, false);
  }
  private static int aktivierungsDatumIndex = Integer.MAX_VALUE;
  private int getAktivierungsDatumIndex() {
    if (aktivierungsDatumIndex == Integer.MAX_VALUE) {
      aktivierungsDatumIndex = getObjectKeys().indexOf(SPALTE_AKTIVIERUNGS_DATUM);
    }
    return aktivierungsDatumIndex;
  }
  public de.belnevex.base.util.DateUtil getAktivierungsDatum() {
    int index = getAktivierungsDatumIndex();
  	return (DateUtil) getDataElement(index);
  }

  public void setAktivierungsDatum(java.util.Date aktivierungsDatum) {
    setDataElement(SPALTE_AKTIVIERUNGS_DATUM, aktivierungsDatum, false);
  }
  private static int descriptionIndex = Integer.MAX_VALUE;
  private int getDescriptionIndex() {
    if (descriptionIndex == Integer.MAX_VALUE) {
      descriptionIndex = getObjectKeys().indexOf(SPALTE_DESCRIPTION);
    }
    return descriptionIndex;
  }
  public java.lang.String getDescription() {
    int index = getDescriptionIndex();
  	return (String) getDataElement(index);
  }

  public void setDescription(java.lang.String description) {
    setDataElement(SPALTE_DESCRIPTION, description, false);
  }
  private static int groovyCodeIndex = Integer.MAX_VALUE;
  private int getGroovyCodeIndex() {
    if (groovyCodeIndex == Integer.MAX_VALUE) {
      groovyCodeIndex = getObjectKeys().indexOf(SPALTE_GROOVY_CODE);
    }
    return groovyCodeIndex;
  }
  public java.lang.String getGroovyCode() {
    int index = getGroovyCodeIndex();
  	return (String) getDataElement(index);
  }

  public void setGroovyCode(java.lang.String groovy_code) {
    setDataElement(SPALTE_GROOVY_CODE, groovy_code, false);
  }
  private static int hatAbgeschlossenPersonIdIndex = Integer.MAX_VALUE;
  private int getHatAbgeschlossenPersonIdIndex() {
    if (hatAbgeschlossenPersonIdIndex == Integer.MAX_VALUE) {
      hatAbgeschlossenPersonIdIndex = getObjectKeys().indexOf(SPALTE_HAT_ABGESCHLOSSEN_PERSON_ID);
    }
    return hatAbgeschlossenPersonIdIndex;
  }
  /**
   * hat_abgeschlossen_person_id is one more reference column, with the same cached index, id
   * resolution and abstract check as the four a_ columns.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnHatAbgeschlossenPersonId(DeletionCheckResultEntry currentObjectEntry);
  protected de.belnevex.emps.server.base.PersistentEMPSObject getHatAbgeschlossenPersonId() {
    int index = getHatAbgeschlossenPersonIdIndex();
  	Long id = (Long) getDataElement(index);
  	return id != null ? getObject(id) : null;
  }

  protected void setHatAbgeschlossenPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_HAT_ABGESCHLOSSEN_PERSON_ID, null, true);
    } else {
      setDataElement(SPALTE_HAT_ABGESCHLOSSEN_PERSON_ID, newObj.getId(), true);
    }
  }
  private static int korrigiereadressatIndex = Integer.MAX_VALUE;
  private int getKorrigiereadressatIndex() {
    if (korrigiereadressatIndex == Integer.MAX_VALUE) {
      korrigiereadressatIndex = getObjectKeys().indexOf(SPALTE_KORRIGIEREADRESSAT);
    }
    return korrigiereadressatIndex;
  }
  /**
   * Unboxes the stored Boolean, so a null element throws NullPointerException instead of reading
   * as false.
   */
  public boolean getKorrigiereadressat() {
    int index = getKorrigiereadressatIndex();
  	return (Boolean) getDataElement(index);
  }

  public void setKorrigiereadressat(boolean korrigiereadressat) {
    setDataElement(SPALTE_KORRIGIEREADRESSAT, korrigiereadressat, false);
  }
  private static int nameIndex = Integer.MAX_VALUE;
  private int getNameIndex() {
    if (nameIndex == Integer.MAX_VALUE) {
      nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
    }
    return nameIndex;
  }
  /**
   * Overrides the inherited getName with the name column's value, which may be null.
   */
  @Override
	public java.lang.String getName() {
    int index = getNameIndex();
  	return (String) getDataElement(index);
  }

  public void setName(java.lang.String name) {
    setDataElement(SPALTE_NAME, name, false);
  }
  private static int sendMessageAntragstellerIndex = Integer.MAX_VALUE;
  private int getSendMessageAntragstellerIndex() {
    if (sendMessageAntragstellerIndex == Integer.MAX_VALUE) {
      sendMessageAntragstellerIndex = getObjectKeys().indexOf(SPALTE_SEND_MESSAGE_ANTRAGSTELLER);
    }
    return sendMessageAntragstellerIndex;
  }
  /**
   * Same unboxing rule as getKorrigiereadressat: the column must hold a non-null Boolean.
   */
  public boolean getSendMessageAntragsteller() {
    int index = getSendMessageAntragstellerIndex();
  	return (Boolean) getDataElement(index);
  }

  public void setSendMessageAntragsteller(boolean send_message_antragsteller) {
    setDataElement(SPALTE_SEND_MESSAGE_ANTRAGSTELLER, send_message_antragsteller, false);
  }
  private static int sendMessageInitiatorIndex = Integer.MAX_VALUE;
  private int getSendMessageInitiatorIndex() {
    if (sendMessageInitiatorIndex == Integer.MAX_VALUE) {
      sendMessageInitiatorIndex = getObjectKeys().indexOf(SPALTE_SEND_MESSAGE_INITIATOR);
    }
    return sendMessageInitiatorIndex;
  }
  /**
   * Same non-null Boolean requirement as the other flag getters.
   */
  public boolean getSendMessageInitiator() {
    int index = getSendMessageInitiatorIndex();
  	return (Boolean) getDataElement(index);
  }

  public void setSendMessageInitiator(boolean send_message_initiator) {
    setDataElement(SPALTE_SEND_MESSAGE_INITIATOR, send_message_initiator, false);
  }
  private static int sendMessageUrlaubsvertretungIndex = Integer.MAX_VALUE;
  private int getSendMessageUrlaubsvertretungIndex() {
    if (sendMessageUrlaubsvertretungIndex == Integer.MAX_VALUE) {
      sendMessageUrlaubsvertretungIndex = getObjectKeys().indexOf(SPALTE_SEND_MESSAGE_URLAUBSVERTRETUNG);
    }
    return sendMessageUrlaubsvertretungIndex;
  }
  /**
   * Same non-null Boolean requirement as the other flag getters.
   */
  public boolean getSendMessageUrlaubsvertretung() {
    int index = getSendMessageUrlaubsvertretungIndex();
  	return (Boolean) getDataElement(index);
  }

  public void setSendMessageUrlaubsvertretung(boolean send_message_urlaubsvertretung) {
    setDataElement(SPALTE_SEND_MESSAGE_URLAUBSVERTRETUNG, send_message_urlaubsvertretung, false);
  }
  private static int texteIdIndex = Integer.MAX_VALUE;
  private int getTexteIdIndex() {
    if (texteIdIndex == Integer.MAX_VALUE) {
      texteIdIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID);
    }
    return texteIdIndex;
  }
  public abstract DeletionCheckResultEntry checkDeletionForColumnTexteId(DeletionCheckResultEntry currentObjectEntry);
  /**
   * Returns the object referenced by texte_id, or null when the column is empty.
   */
  protected de.belnevex.emps.server.base.PersistentEMPSObject getTexteId() {
    int index = getTexteIdIndex();
  	Long id = (Long) getDataElement(index);
  	return id != null ? getObject(id) : null;
  }

  protected void setTexteId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_TEXTE_ID, null, true);
    } else {
      setDataElement(SPALTE_TEXTE_ID, newObj.getId(), true);
    }
  }
  private static int texteIdBetreffIndex = Integer.MAX_VALUE;
  private int getTexteIdBetreffIndex() {
    if (texteIdBetreffIndex == Integer.MAX_VALUE) {
      texteIdBetreffIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID_BETREFF);
    }
    return texteIdBetreffIndex;
  }
  public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(DeletionCheckResultEntry currentObjectEntry);
  /**
   * texte_id_betreff is a second, independent reference column with its own cached index and its
   * own deletion check.
   */
  protected de.belnevex.emps.server.base.PersistentEMPSObject getTexteIdBetreff() {
    int index = getTexteIdBetreffIndex();
  	Long id = (Long) getDataElement(index);
  	return id != null ? getObject(id) : null;
  }

  protected void setTexteIdBetreff(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_TEXTE_ID_BETREFF, null, true);
    } else {
      setDataElement(SPALTE_TEXTE_ID_BETREFF, newObj.getId(), true);
    }
  }
  private static int workflowIdIndex = Integer.MAX_VALUE;
  private int getWorkflowIdIndex() {
    if (workflowIdIndex == Integer.MAX_VALUE) {
      workflowIdIndex = getObjectKeys().indexOf(SPALTE_WORKFLOW_ID);
    }
    return workflowIdIndex;
  }
  public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry currentObjectEntry);
  /**
   * Returns the object referenced by workflow_id, or null when the column is empty.
   */
  protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowId() {
    int index = getWorkflowIdIndex();
  	Long id = (Long) getDataElement(index);
  	return id != null ? getObject(id) : null;
  }

  protected void setWorkflowId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_WORKFLOW_ID, null, true);
    } else {
      setDataElement(SPALTE_WORKFLOW_ID, newObj.getId(), true);
    }
  }
  private static int xPosIndex = Integer.MAX_VALUE;
  private int getXPosIndex() {
    if (xPosIndex == Integer.MAX_VALUE) {
      xPosIndex = getObjectKeys().indexOf(SPALTE_X_POS);
    }
    return xPosIndex;
  }
  /**
   * Unboxes a Double, so a null x_pos throws NullPointerException.
   */
  public double getXPos() {
    int index = getXPosIndex();
  	return (Double) getDataElement(index);
  }

  /**
   * The double is autoboxed to Double before it is stored, which matches the cast in the getter.
   */
  public void setXPos(double x_pos) {
    setDataElement(SPALTE_X_POS, x_pos, false);
  }
  private static int yPosIndex = Integer.MAX_VALUE;
  private int getYPosIndex() {
    if (yPosIndex == Integer.MAX_VALUE) {
      yPosIndex = getObjectKeys().indexOf(SPALTE_Y_POS);
    }
    return yPosIndex;
  }
  /**
   * Same unboxing rule as getXPos, applied to y_pos.
   */
  public double getYPos() {
    int index = getYPosIndex();
  	return (Double) getDataElement(index);
  }

  public void setYPos(double y_pos) {
    setDataElement(SPALTE_Y_POS, y_pos, false);
  }
}
