/*
 * Maps a project_query_aktion row onto accessors. Plain columns come back as String, Integer,
 * Boolean or DateUtil. The four reference columns hold a Long id that the protected getters turn
 * into a PersistentEMPSObject through getObject. Each column's position in getObjectKeys() is
 * found on first read and cached in a static field shared by all instances, while setters write by
 * column name. For each reference column a subclass must supply a checkDeletionForColumn method,
 * and the class's own checkDeletion adds no dependent walk before deferring to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProjectQueryAktionBean extends PersistentAdmileoObject implements ProjectQueryAktionBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled job returns here and skips even the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}
		
		// With an empty action list invokeAll returns at once, so the only effects are the cancel
		// check and the superclass call.
		List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		   
    /**
     * Integer.MAX_VALUE means not yet resolved; after the first lookup every instance reuses the
     * stored position.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;
    
    private int getBeschreibungIndex() {
        if (ProjectQueryAktionBean.beschreibungIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.beschreibungIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_BESCHREIBUNG); 
        }

        return ProjectQueryAktionBean.beschreibungIndex;
    }

    /**
     * Overrides an inherited getBeschreibung, so callers holding the superclass type also get this
     * column's value.
     */
    @Override
    public String getBeschreibung() {
        int index = getBeschreibungIndex();
        return (String)getDataElement(index); 
    }

    public void setBeschreibung(String beschreibung) {
        setDataElement(ProjectQueryAktionBeanConstants.SPALTE_BESCHREIBUNG, beschreibung, false);
    }
    

    private static int betreffIndex = Integer.MAX_VALUE;
    
    private int getBetreffIndex() {
        if (ProjectQueryAktionBean.betreffIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.betreffIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_BETREFF); 
        }

        return ProjectQueryAktionBean.betreffIndex;
    }

    public String getBetreff() {
        int index = getBetreffIndex();
        return (String)getDataElement(index); 
    }

    public void setBetreff(String betreff) {
        setDataElement(ProjectQueryAktionBeanConstants.SPALTE_BETREFF, betreff, false);
    }
    

    private static int dueDateIndex = Integer.MAX_VALUE;
    
    private int getDueDateIndex() {
        if (ProjectQueryAktionBean.dueDateIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.dueDateIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_DUE_DATE); 
        }

        return ProjectQueryAktionBean.dueDateIndex;
    }

    /**
     * Returns the stored value cast to DateUtil, while setDueDate takes a plain Date; a null
     * column stays null.
     */
    public de.belnevex.base.util.DateUtil getDueDate() {
        int index = getDueDateIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index); 
    }

    /**
     * A non-null date is wrapped in DateUtil and reduced with getOnlyDate before storing; null
     * clears the column instead of being wrapped.
     */
    public void setDueDate(Date dueDate) {
		if (dueDate != null) {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_DUE_DATE, new DateUtil(dueDate).getOnlyDate(), false);
		} else {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_DUE_DATE, null, false);
		}
    }
    

    private static int fertigstellungIndex = Integer.MAX_VALUE;
    
    private int getFertigstellungIndex() {
        if (ProjectQueryAktionBean.fertigstellungIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.fertigstellungIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_FERTIGSTELLUNG); 
        }

        return ProjectQueryAktionBean.fertigstellungIndex;
    }

    /**
     * Unboxes the stored Integer, so a null in fertigstellung throws NullPointerException rather
     * than reading as 0.
     */
    public int getFertigstellung() {
        int index = getFertigstellungIndex();
        return (Integer)getDataElement(index);  
    }

    /**
     * The int is autoboxed to Integer before it reaches setDataElement.
     */
    public void setFertigstellung(int fertigstellung) {
        setDataElement(ProjectQueryAktionBeanConstants.SPALTE_FERTIGSTELLUNG, fertigstellung, false);
    }
    

    private static int isAbgeschlossenIndex = Integer.MAX_VALUE;
    
    private int getIsAbgeschlossenIndex() {
        if (ProjectQueryAktionBean.isAbgeschlossenIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.isAbgeschlossenIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_IS_ABGESCHLOSSEN); 
        }

        return ProjectQueryAktionBean.isAbgeschlossenIndex;
    }

    /**
     * Same unboxing rule: a null flag throws NullPointerException instead of reading as false.
     */
    public boolean getIsAbgeschlossen() {
        int index = getIsAbgeschlossenIndex();
        return (Boolean)getDataElement(index);  
    }

    public void setIsAbgeschlossen(boolean isAbgeschlossen) {
        setDataElement(ProjectQueryAktionBeanConstants.SPALTE_IS_ABGESCHLOSSEN, isAbgeschlossen, false);
    }
    

    private static int kommentarIndex = Integer.MAX_VALUE;
    
    private int getKommentarIndex() {
        if (ProjectQueryAktionBean.kommentarIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.kommentarIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_KOMMENTAR); 
        }

        return ProjectQueryAktionBean.kommentarIndex;
    }

    public String getKommentar() {
        int index = getKommentarIndex();
        return (String)getDataElement(index); 
    }

    public void setKommentar(String kommentar) {
        setDataElement(ProjectQueryAktionBeanConstants.SPALTE_KOMMENTAR, kommentar, false);
    }
    

    private static int personBearbeiterIdIndex = Integer.MAX_VALUE;
    
    private int getPersonBearbeiterIdIndex() {
        if (ProjectQueryAktionBean.personBearbeiterIdIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.personBearbeiterIdIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_PERSON_BEARBEITER_ID); 
        }

        return ProjectQueryAktionBean.personBearbeiterIdIndex;
    }
    
	/**
	 * Subclasses build the deletion-check entry for the link through person_bearbeiter_id; in
	 * ProduktBean the referenced object calls such a method on each dependent and adds the result
	 * as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonBearbeiterId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves the stored Long id through getObject; a null id returns null without a lookup,
	 * while a stored 42 yields getObject(42).
	 */
	protected PersistentEMPSObject getPersonBearbeiterId() {
        int index = getPersonBearbeiterIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null; 
	} 

	/**
	 * Stores only the referenced object's id, or null to clear the link, and passes true as the
	 * last argument, unlike the plain column setters.
	 */
	protected void setPersonBearbeiterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_PERSON_BEARBEITER_ID, null, true);
		} else {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_PERSON_BEARBEITER_ID, newObj.getId(), true);
		} 
	}


    private static int personHatAbgeschlossenIdIndex = Integer.MAX_VALUE;
    
    private int getPersonHatAbgeschlossenIdIndex() {
        if (ProjectQueryAktionBean.personHatAbgeschlossenIdIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.personHatAbgeschlossenIdIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_PERSON_HAT_ABGESCHLOSSEN_ID); 
        }

        return ProjectQueryAktionBean.personHatAbgeschlossenIdIndex;
    }
    
	/**
	 * Same contract as the other checkDeletionForColumn methods, for the
	 * person_hat_abgeschlossen_id link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonHatAbgeschlossenId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getPersonHatAbgeschlossenId() {
        int index = getPersonHatAbgeschlossenIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null; 
	} 

	/**
	 * Like the other reference setters, this keeps only newObj's id, so the object itself is
	 * looked up again on each read.
	 */
	protected void setPersonHatAbgeschlossenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_PERSON_HAT_ABGESCHLOSSEN_ID, null, true);
		} else {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_PERSON_HAT_ABGESCHLOSSEN_ID, newObj.getId(), true);
		} 
	}


    private static int personHatAngelegtIdIndex = Integer.MAX_VALUE;
    
    private int getPersonHatAngelegtIdIndex() {
        if (ProjectQueryAktionBean.personHatAngelegtIdIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.personHatAngelegtIdIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_PERSON_HAT_ANGELEGT_ID); 
        }

        return ProjectQueryAktionBean.personHatAngelegtIdIndex;
    }
    
	/**
	 * Same contract, for the person_hat_angelegt_id link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonHatAngelegtId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getPersonHatAngelegtId() {
        int index = getPersonHatAngelegtIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null; 
	} 

	protected void setPersonHatAngelegtId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_PERSON_HAT_ANGELEGT_ID, null, true);
		} else {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_PERSON_HAT_ANGELEGT_ID, newObj.getId(), true);
		} 
	}


    private static int projectQueryIdIndex = Integer.MAX_VALUE;
    
    private int getProjectQueryIdIndex() {
        if (ProjectQueryAktionBean.projectQueryIdIndex == Integer.MAX_VALUE) {
            ProjectQueryAktionBean.projectQueryIdIndex = getObjectKeys().indexOf(ProjectQueryAktionBeanConstants.SPALTE_PROJECT_QUERY_ID); 
        }

        return ProjectQueryAktionBean.projectQueryIdIndex;
    }
    
	/**
	 * Same contract, for the project_query_id link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * A null id gives null; any other id is resolved through getObject on every call, since
	 * nothing here caches the object.
	 */
	protected PersistentEMPSObject getProjectQueryId() {
        int index = getProjectQueryIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null; 
	} 

	protected void setProjectQueryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_PROJECT_QUERY_ID, null, true);
		} else {
			setDataElement(ProjectQueryAktionBeanConstants.SPALTE_PROJECT_QUERY_ID, newObj.getId(), true);
		} 
	}

         
}
