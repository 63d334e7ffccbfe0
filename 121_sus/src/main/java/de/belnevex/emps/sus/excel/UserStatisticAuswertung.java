/*
 * Fetches login records from the DataServer for a date range, then filters that cached list into
 * sub-periods. getLoginsOnTimePeriod sees only what the most recent getLogins call loaded and
 * returns an empty list before the first load.
 */
package de.belnevex.emps.sus.excel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LoginInfo;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.List;

public class UserStatisticAuswertung {
	private final DataServer server;
	private List<LoginInfo> logins;
	private List<LoginInfo> listLoginsOnMonth;
	

	
	public UserStatisticAuswertung(DataServer server) {
		this.server = server;
	}
	

	public List<LoginInfo> getLogins(DateUtil dateStart, DateUtil dateEnd) {

		if (logins != null) {
			// Clearing also empties the list that the previous call returned to its caller, before
			// the field is replaced.
			logins.clear();
		}

		// The upper bound sent to the server is one day after dateEnd.
		logins = server.getLoginInfo(dateStart, dateEnd.addDay(1));
		return logins;
	}

	public List<LoginInfo> getLoginsOnTimePeriod(DateUtil dayStart, DateUtil dayEnd) {

		listLoginsOnMonth = new ArrayList<LoginInfo>();
		if (logins != null) {
			for (LoginInfo login : logins) {
				long time = (login.getLogin()).getTime();
				// Both bounds are exclusive, so a login exactly at dayStart or at dayEnd is left
				// out.
				if (time > dayStart.getTime() && time < dayEnd.getTime()) {
					listLoginsOnMonth.add(login);
				}
			}
		}
		return listLoginsOnMonth != null ? listLoginsOnMonth : null;
	}
	
	

}
