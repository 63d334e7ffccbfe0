/*
 * Exposes the columns of a persistent logins object as typed getters and setters. It also extends
 * the inherited deletion check to the logins objects found through the corresponding_login_id
 * dependency. Each getter finds its column position once, stores it in a static field shared by
 * every instance, and reads the value by that position, while each setter writes by column name.
 * The person_id and corresponding_login_id columns hold a Long id that is resolved with getObject
 * on read. checkDeletion collects child entries for the dependent objects in a fork/join action,
 * recurses into them, and only then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;

public abstract class LoginsBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements LoginsBeanConstants {
	
	/**
	 * Returns without adding anything when the async operation is already cancelled; otherwise the
	 * dependent checks run first and the superclass check last, because invokeAll waits for every
	 * action to finish.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled())
			return;
		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		actions.add(new java.util.concurrent.RecursiveAction(){
			@Override
			protected void compute() {
				// Fetches, through getGreedyList, the objects of the logins type selected by the
				// dependencies that getDependancy reports for the corresponding_login_id column.
				de.belnevex.emps.server.base.LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("logins"), getDependancy(getTypeForTable("logins"), SPALTE_CORRESPONDING_LOGIN_ID).getDependencies());
				for (PersistentAdmileoObject logins : dependedObjects) {
					// Checked for each object, so a cancellation stops the walk between objects;
					// entries already added to currentObjectEntry stay there.
					if(getAsync().isCancelled())
						return;
					// Every dependent object must be a LoginsBean, or the cast throws
					// ClassCastException; the subclass implementation decides which entry this
					// reference produces.
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.LoginsBean) logins).checkDeletionForColumnCorrespondingLoginId(currentObjectEntry);
					// The check descends only when addChild returns true; on false, that object's
					// own dependents are not visited. forkJoinPool is passed down unchanged, so
					// each level starts its own invokeAll from inside compute.
					if(currentObjectEntry.addChild(child))
						logins.checkDeletion(forkJoinPool, child);
				}
			}
			});
		// With a single action, invokeAll runs it and blocks until it completes; an exception
		// thrown inside compute is rethrown here, before super.checkDeletion is reached.
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The first call stores
	 * indexOf's result, even -1, for all instances, so every instance must share the same key
	 * order.
	 */
	private static int loginTimeIndex = Integer.MAX_VALUE;
	private int getLoginTimeIndex() {
		if(loginTimeIndex==Integer.MAX_VALUE)
			loginTimeIndex = getObjectKeys().indexOf(SPALTE_LOGIN_TIME);
		return loginTimeIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_LOGIN_TIME}.
	*/
    public Long getLoginTime() {
        int index = getLoginTimeIndex();
        // A null column value returns null; a stored value of another type throws
        // ClassCastException.
        return (Long) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_LOGIN_TIME}.
	*/
    public void setLoginTime(Long loginTime) {
        // Writes by column name, not by the cached position, so setters work even before any
        // getter has filled the index cache.
        setDataElement(SPALTE_LOGIN_TIME, loginTime);
    }
    
	private static int totalStartupTimeIndex = Integer.MAX_VALUE;
	private int getTotalStartupTimeIndex() {
		if(totalStartupTimeIndex==Integer.MAX_VALUE)
			totalStartupTimeIndex = getObjectKeys().indexOf(SPALTE_TOTAL_STARTUP_TIME);
		return totalStartupTimeIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_TOTAL_STARTUP_TIME}.
	*/
    public Long getTotalStartupTime() {
        int index = getTotalStartupTimeIndex();
        return (Long) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_TOTAL_STARTUP_TIME}.
	*/
    public void setTotalStartupTime(Long totalStartupTime) {
        setDataElement(SPALTE_TOTAL_STARTUP_TIME, totalStartupTime);
    }
    
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex==Integer.MAX_VALUE)
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		return personIdIndex;
	}

    
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the Long id at the cached position; when it is null, null is returned without calling
	 * getObject.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
    }

    /**
     * Setzt eine neue Referenz anhand des Objektes newObj. <b>Hinweis:</b> Falls null 
     * 	    als Parameter angegeben wird, wird die Spalte <code>person_id</code>
     *      auf null gesetzt.
     * 
     * @param newObj <code>PersistentEMPSObject newObj</code>
    */
    protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Null clears the column; otherwise only newObj.getId() is stored, never the object
		// itself, and the getter resolves it again through getObject on each call.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
    }
    
	private static int dutyMinutesIndex = Integer.MAX_VALUE;
	private int getDutyMinutesIndex() {
		if(dutyMinutesIndex==Integer.MAX_VALUE)
			dutyMinutesIndex = getObjectKeys().indexOf(SPALTE_DUTY_MINUTES);
		return dutyMinutesIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_DUTY_MINUTES}.
	*/
    public Integer getDutyMinutes() {
        int index = getDutyMinutesIndex();
        // Returns an Integer rather than an int, so a null column comes back as null instead of
        // failing on unboxing.
        return (Integer) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_DUTY_MINUTES}.
	*/
    public void setDutyMinutes(Integer dutyMinutes) {
        setDataElement(SPALTE_DUTY_MINUTES, dutyMinutes);
    }
    
	private static int correspondingLoginIdIndex = Integer.MAX_VALUE;
	private int getCorrespondingLoginIdIndex() {
		if(correspondingLoginIdIndex==Integer.MAX_VALUE)
			correspondingLoginIdIndex = getObjectKeys().indexOf(SPALTE_CORRESPONDING_LOGIN_ID);
		return correspondingLoginIdIndex;
	}

    
	/**
	 * Called on each dependent object by the action in checkDeletion, with the entry of the object
	 * being checked; its result is offered to addChild.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnCorrespondingLoginId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getCorrespondingLoginId() {
		int index = getCorrespondingLoginIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
    }

    /**
     * Setzt eine neue Referenz anhand des Objektes newObj. <b>Hinweis:</b> Falls null 
     * 	    als Parameter angegeben wird, wird die Spalte <code>corresponding_login_id</code>
     *      auf null gesetzt.
     * 
     * @param newObj <code>PersistentEMPSObject newObj</code>
    */
    protected void setCorrespondingLoginId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_CORRESPONDING_LOGIN_ID, null);
		} else {
			setDataElement(SPALTE_CORRESPONDING_LOGIN_ID, newObj.getId());
		}
    }
    
	private static int ipIndex = Integer.MAX_VALUE;
	private int getIpIndex() {
		if(ipIndex==Integer.MAX_VALUE)
			ipIndex = getObjectKeys().indexOf(SPALTE_IP);
		return ipIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_IP}.
	*/
    public String getIp() {
        int index = getIpIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_IP}.
	*/
    public void setIp(String ip) {
        setDataElement(SPALTE_IP, ip);
    }
    
	private static int pcIndex = Integer.MAX_VALUE;
	private int getPcIndex() {
		if(pcIndex==Integer.MAX_VALUE)
			pcIndex = getObjectKeys().indexOf(SPALTE_PC);
		return pcIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_PC}.
	*/
    public String getPc() {
        int index = getPcIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_PC}.
	*/
    public void setPc(String pc) {
        setDataElement(SPALTE_PC, pc);
    }
    
	private static int logoutIndex = Integer.MAX_VALUE;
	private int getLogoutIndex() {
		if(logoutIndex==Integer.MAX_VALUE)
			logoutIndex = getObjectKeys().indexOf(SPALTE_LOGOUT);
		return logoutIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_LOGOUT}.
	*/
    public DateUtil getLogout() {
        // The stored element is cast to DateUtil, even though setLogout accepts a java.util.Date.
        int index = getLogoutIndex();
        return (DateUtil) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_LOGOUT}.
	*/
    public void setLogout(Date logout) {
        setDataElement(SPALTE_LOGOUT, logout);
    }
    
	private static int loginIndex = Integer.MAX_VALUE;
	private int getLoginIndex() {
		if(loginIndex==Integer.MAX_VALUE)
			loginIndex = getObjectKeys().indexOf(SPALTE_LOGIN);
		return loginIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_LOGIN}.
	*/
    public DateUtil getLogin() {
        int index = getLoginIndex();
        return (DateUtil) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_LOGIN}.
	*/
    public void setLogin(Date login) {
        // Passes the Date on as given, unlike ManuelleBuchungBean.setDatum, which reduces it
        // through DateUtil.getOnlyDate first.
        setDataElement(SPALTE_LOGIN, login);
    }
    
}
