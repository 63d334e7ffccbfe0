/*
 * Reports logged-on user counts and the configured maximum to JMX, and can disconnect users,
 * handing every action to the DataServer.
 */
package de.belnevex.emps.server.jmx;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.EMPS;
import de.belnevex.emps.server.jmx.general.AbstractMBean;

public class Users extends AbstractMBean implements UsersMBean {
	/**
	 * Der zugehörige EMPS-Controller
	 */
	private final EMPS emps;
	private final DataServer dataServer;

	/**
	 * @param emps der anzuzeigende EMPS-Controller
	 */
	public Users(final EMPS emps) {
		this.emps = emps;
		// The DataServer is looked up once here and reused, whereas getMaxUsers calls
		// getDataServer(emps) again on each call.
		this.dataServer = getDataServer(emps);
	}

    @Override
    public int getUsers() {
        // The boolean chooses whether system users are counted: true here, false in
        // getUsersWithoutSystemUsers.
        return dataServer.getLoggedonUserCount(true);
    }

    @Override
    public Long getMaxUsers() {
        return getDataServer(emps).getKonfig("emps.maxUsers", (Object[]) null).getZahl();
    }

    @Override
    public int getUsersWithoutSystemUsers() {
        return dataServer.getLoggedonUserCount(false);
    }

    @Override
    public void disconnectAllUsers() {
        dataServer.shutdownAllUsers(new DateUtil(), null, false, false, true);
    }

    @Override
    public void disconnectAllUsersWithoutSystemUsers() {
        // This is the same call as disconnectAllUsers, except that the last flag is false instead
        // of true.
        dataServer.shutdownAllUsers(new DateUtil(), null, false, false, false);
    }
}
