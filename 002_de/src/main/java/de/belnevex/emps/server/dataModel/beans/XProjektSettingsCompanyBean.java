/*
 * Maps a row of x_projekt_settings_company, which holds two references, company_id and
 * projekt_settings_id. Each is read as a PersistentEMPSObject through its id and written back as
 * an id. Column positions are looked up once in getObjectKeys() and cached in static fields shared
 * by every instance. checkDeletion registers no dependent tables, so after the cancel check it
 * only passes on to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XProjektSettingsCompanyBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
	implements XProjektSettingsCompanyBeanConstants
{

	/* ueberschriebene DeletionCheck-Methode */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<>();


		// The list stays empty, so invokeAll returns at once and the superclass check runs
		// straight away.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not yet looked up; once set, the static position is reused by every
	 * instance.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return companyIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getCompanyId() {
    	int index = getCompanyIdIndex();
    	Long id = (Long) getDataElement(index);
    	// A null id means no reference, so null is returned without calling getObject.
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setCompanyId(PersistentEMPSObject newObj) {
    	// null clears the reference; otherwise only the object's id is stored.
    	if (newObj == null) {
    		setDataElement(SPALTE_COMPANY_ID, null, true);
    	} else {
    		setDataElement(SPALTE_COMPANY_ID, newObj.getId(), true);
    	}
    }
	
	
	

	private static int projektSettingsIdIndex = Integer.MAX_VALUE;

	private int getProjektSettingsIdIndex() {
		if (projektSettingsIdIndex == Integer.MAX_VALUE) {
			projektSettingsIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_SETTINGS_ID);
		}
		return projektSettingsIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getProjektSettingsId() {
    	int index = getProjektSettingsIdIndex();
    	Long id = (Long) getDataElement(index);
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setProjektSettingsId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
    		setDataElement(SPALTE_PROJEKT_SETTINGS_ID, null, true);
    	} else {
    		setDataElement(SPALTE_PROJEKT_SETTINGS_ID, newObj.getId(), true);
    	}
    }
	
	
	

}
