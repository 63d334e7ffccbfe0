/*
 * Records login and logout events of a person. A logout is a separate row that points back to its
 * login through corresponding_login_id and copies the login's ip, pc and person. No object is
 * notified when a row is created.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.LoginsBean;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Logins extends LoginsBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public String getName() {
		// Builds a label from the stored name, the person's first name, the ip, and the login and
		// logout values. A row with no person referenced would fail here.
		return super.getName() + ", " + getPerson_2().getFirstname() + "@" + getIp() + ":" + getLogin() + "-" + getLogout();
	}

	public Logins getCorrespondingLogin() {
		return (Logins) super.getCorrespondingLoginId();
	}

	/**
	 * Creates the matching logout row. It copies the ip, pc and person from this login, sets the
	 * logout to the current time and stores dutyTime under duty_minutes. No login timestamp is set
	 * on the new row. It runs locally, with no server forwarding.
	 */
	public void createCorrespondingLogout(long dutyTime) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("corresponding_login_id", this);
		map.put("ip", this.getIp());
		map.put("pc", this.getPc());
		map.put("person_id", this.getPerson_2());
		map.put("logout", new Timestamp(new Date().getTime()));
		map.put("duty_minutes", dutyTime);

		this.createObject(Logins.class, map);
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCorrespondingLoginId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
