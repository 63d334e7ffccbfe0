/*
 * Supplies the deletion check and column accessors for logins rows. Logins reference other logins
 * through corresponding_login_id, so checkDeletion loads the logins pointing at this one, asks
 * each for a child entry and recurses into accepted ones, walking a chain of such rows before
 * calling the superclass. Column positions come from getObjectKeys on first use and are cached in
 * static fields shared by all instances; here the column names are literal strings that must match
 * the object keys exactly.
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

public abstract class LoginsBean extends PersistentAdmileoObject implements LoginsBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					// Dependants are rows of this same table, found through their
					// corresponding_login_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("logins"), getDependancy(getTypeForTable("logins"), "corresponding_login_id").getDependencies());
					for(final PersistentAdmileoObject logins : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast relies on the list holding logins objects; the recursion below
						// then re-enters this same checkDeletion on each of them.
						final DeletionCheckResultEntry child = ((LoginsBean) logins).checkDeletionForColumnCorrespondingLoginId(currentObjectEntry);
						// Only an accepted entry is followed further, so addChild decides how deep
						// the chain is walked.
						if (currentObjectEntry.addChild(child)) {
							logins.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll waits for the scan, and the recursion inside it is synchronous, so the whole
		// chain below this row is checked before super.checkDeletion.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Starts at Integer.MAX_VALUE as the unresolved marker; the first lookup's result, -1
	 * included, is kept for all later calls and instances.
	 */
	private static int correspondingLoginIdIndex = Integer.MAX_VALUE;

	private int getCorrespondingLoginIdIndex() {
		if (correspondingLoginIdIndex == Integer.MAX_VALUE) {
			correspondingLoginIdIndex = getObjectKeys().indexOf("corresponding_login_id");
		}
		return correspondingLoginIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnCorrespondingLoginId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the referenced login from its stored id; a null id gives null.
	 */
	protected PersistentEMPSObject getCorrespondingLoginId() {
		final int index = getCorrespondingLoginIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * The string passed here must equal the one used in getCorrespondingLoginIdIndex, since reads
	 * go by cached position and writes by name.
	 */
	protected void setCorrespondingLoginId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("corresponding_login_id", null, true);
		} else {
			setDataElement("corresponding_login_id", newObj.getId(), true);
		}
	}


	private static int dutyMinutesIndex = Integer.MAX_VALUE;

	private int getDutyMinutesIndex() {
		if (dutyMinutesIndex == Integer.MAX_VALUE) {
			dutyMinutesIndex = getObjectKeys().indexOf("duty_minutes");
		}
		return dutyMinutesIndex;
	}


	/**
	 * duty_minutes is read back as an Integer; setDutyMinutes stores whatever Integer it gets,
	 * null included.
	 */
	public Integer getDutyMinutes() {
		final int index = getDutyMinutesIndex();
		return (Integer) getDataElement(index);
	}

	public void setDutyMinutes(final Integer dutyMinutes) {
		setDataElement("duty_minutes", dutyMinutes, false);
	}


	private static int ipIndex = Integer.MAX_VALUE;

	private int getIpIndex() {
		if (ipIndex == Integer.MAX_VALUE) {
			ipIndex = getObjectKeys().indexOf("ip");
		}
		return ipIndex;
	}


	public String getIp() {
		final int index = getIpIndex();
		return (String) getDataElement(index);
	}

	public void setIp(final String ip) {
		setDataElement("ip", ip, false);
	}


	private static int loginIndex = Integer.MAX_VALUE;

	private int getLoginIndex() {
		if (loginIndex == Integer.MAX_VALUE) {
			loginIndex = getObjectKeys().indexOf("login");
		}
		return loginIndex;
	}


	/**
	 * Both login and logout are read as DateUtil, while their setters store the given Date
	 * unchanged.
	 */
	public DateUtil getLogin() {
		final int index = getLoginIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setLogin(final Date login) {
		setDataElement("login", login, false);
	}


	private static int loginTimeIndex = Integer.MAX_VALUE;

	private int getLoginTimeIndex() {
		if (loginTimeIndex == Integer.MAX_VALUE) {
			loginTimeIndex = getObjectKeys().indexOf("login_time");
		}
		return loginTimeIndex;
	}


	/**
	 * login_time and total_startup_time are stored and returned as raw Long values with no unit
	 * conversion in this class.
	 */
	public Long getLoginTime() {
		final int index = getLoginTimeIndex();
		return (Long) getDataElement(index);
	}

	public void setLoginTime(final Long loginTime) {
		setDataElement("login_time", loginTime, false);
	}


	private static int logoutIndex = Integer.MAX_VALUE;

	private int getLogoutIndex() {
		if (logoutIndex == Integer.MAX_VALUE) {
			logoutIndex = getObjectKeys().indexOf("logout");
		}
		return logoutIndex;
	}


	public DateUtil getLogout() {
		final int index = getLogoutIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setLogout(final Date logout) {
		setDataElement("logout", logout, false);
	}


	private static int pcIndex = Integer.MAX_VALUE;

	private int getPcIndex() {
		if (pcIndex == Integer.MAX_VALUE) {
			pcIndex = getObjectKeys().indexOf("pc");
		}
		return pcIndex;
	}


	public String getPc() {
		final int index = getPcIndex();
		return (String) getDataElement(index);
	}

	public void setPc(final String pc) {
		setDataElement("pc", pc, false);
	}


	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Same resolution as getCorrespondingLoginId: the stored id becomes an object via getObject,
	 * null when unset.
	 */
	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Keeps only the person's id; passing null clears the reference.
	 */
	protected void setPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}


	private static int totalStartupTimeIndex = Integer.MAX_VALUE;

	private int getTotalStartupTimeIndex() {
		if (totalStartupTimeIndex == Integer.MAX_VALUE) {
			totalStartupTimeIndex = getObjectKeys().indexOf("total_startup_time");
		}
		return totalStartupTimeIndex;
	}


	public Long getTotalStartupTime() {
		final int index = getTotalStartupTimeIndex();
		return (Long) getDataElement(index);
	}

	public void setTotalStartupTime(final Long totalStartupTime) {
		setDataElement("total_startup_time", totalStartupTime, false);
	}

}
