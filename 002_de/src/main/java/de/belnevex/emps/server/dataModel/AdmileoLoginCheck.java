/*
 * Decides whether a user may log in and tracks failed logins for temporary suspension. mayLogin
 * runs its checks in order: the logged-on user limit, the person's login-allowed flag, the client
 * version for non-admins, then logins from another address. A full server yields false without
 * throwing. handleFalseLogin and handleCorrectLogin keep the person's failed-login count and date,
 * which isAccountSuspendedDueToMaxFailedLogins reads to compute the end of a suspension. The
 * user-limit and client-version Konfiguration objects are cached in fields on first use, while the
 * failed-login settings are read on every call.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.base.LoginCheck;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.exceptions.DoubleLoginException;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoLoginCheck extends EMPSObject implements LoginCheck {
    private static final Logger log = LoggerFactory.getLogger(AdmileoLoginCheck.class);
    
	DataServer server;
	private Konfiguration konfigMaxUsers;
	private Konfiguration konfigClientVersion;

	public AdmileoLoginCheck(DataServer server) {
		this.server = server;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see de.belnevex.emps.server.base.LoginCheck#mayLogin(String, String, String)
	 */
	@Override
	public boolean mayLogin(String user, String version, String clientAdress) throws UnsupportedClientVersionException, LoginGesperrtException, DoubleLoginException
            {
		boolean mayLogin = true;

		Person person = server.getPerson(user);

		// Max Users auswerten
		if (getMaxUsersKonfig() != null && (person == null || !person.isSystemUser())) {
			// Reached only for unknown user ids and non-system users, so persons flagged as system
			// users can log in past the limit.
			Long maxUsers = getMaxUsersKonfig().getZahl();
			if (maxUsers != null) {
				int userCount = server.getLoggedonUserCount(false);
				// Strict comparison: with maxUsers 100, a count of 99 allows the login and a count
				// of 100 refuses it.
				mayLogin = userCount < maxUsers;
			}
		}

		// Version check auswerten
		Object o = null;
		// A failed property lookup is only logged; o stays null and the version check below is
		// skipped.
		try {
			o = server.getObjectStore().getAdmileoProperty("emps.doVersionCheck");
		} catch (IllegalArgumentException e) {
            log.error("Caught Exception", e);
		}
		// Each branch here and below requires mayLogin, so once the limit is reached the method
		// returns false without raising a blocked, version or double-login error.
		if (mayLogin && person != null && !person.isEinloggenErlaubt()) {
			throw new LoginGesperrtException(null);
		} else if (mayLogin && o != null && o.toString().equalsIgnoreCase("true") && person != null && !person.getIsAdmin()
				&& !person.getIsAscAdmin()) {
			// The client's version must equal the configured client version text exactly; the
			// check is skipped when the personnel number is missing or not a non-negative int, or
			// when the client sent no version.
			if (person.getPersonelnumber() != null && getPersonelNumber(person) >=0 && getClientVersionKonfig() != null && version != null && !StringUtils.equals(getClientVersionKonfig().getText(), version)) {
				throw new UnsupportedClientVersionException();
			}
		}
		if (mayLogin && person != null && !person.isSystemUser()) {
		    // Read with true passed as the default; only a false value turns on the scan of open
		    // connections.
		    boolean systemWideLoginAllowed = server.getKonfig("emps.doubleLoginAllowed", true).getBool();
		    if (!systemWideLoginAllowed) {
		        boolean doubleLogin = false;
		        String otherComputerName = null;
		        for (ClientConnection c : ClientConnection.allInstances()) {
		            // Only an online connection under the same logon name from a different address
		            // counts, so reconnecting from the same address passes; the first match
		            // supplies the address in the message.
		            if (c.isOnline() && c.getLogonName().equals(user) && !c.getClientAdress().equals(clientAdress)) {
		                doubleLogin = true;
		                otherComputerName = c.getClientAdress();
		                break;
		            }
		        }
		        
		        if (doubleLogin) {
		            throw new DoubleLoginException(String.format(tr("<html>Der Benutzer mit der ID <b>%s</b> ist bereits vom Rechner <b>%s</b> aus angemeldet.<br>Die mehrfache Anmeldung eines Benutzers von verschiedenen Rechnern aus ist nicht erlaubt."), user, otherComputerName));
		        }
		    }
		}
		
		return mayLogin;
	}

	private String tr(String string) {
        return string;
    }

    /**
     * Yields -1 when the personnel number is not a decimal int, including values beyond int range,
     * which makes the version check skip that person.
     */
    private int getPersonelNumber(Person person) {
	    int ret;
	    try {
	       Integer pn = Integer.parseInt(person.getPersonelnumber()); 
	       ret = pn;
	    } catch (NumberFormatException e) {
	        ret = -1;
	    }
        return ret;
    }

    /**
     * Cached only when getKonfig returns non-null; a null result is looked up again on the next
     * call.
     */
    private Konfiguration getMaxUsersKonfig() {
		if (konfigMaxUsers == null) {
			konfigMaxUsers = server.getKonfig("emps.maxUsers", 100);
		}
		return konfigMaxUsers;
	}

	private Konfiguration getClientVersionKonfig() {
		if (konfigClientVersion == null) {
			konfigClientVersion = server.getClientVersionKonfig(DeploymentBundle.CLIENT);
		}
		return konfigClientVersion;
	}

	@Override
    public void handleFalseLogin(String user) {
	    Person person = server.getPerson(user);
	    if (person != null) {
	        long failedLoginCount = person.getFailedLoginCount();
	        failedLoginCount++;
	        person.setFailedLoginCount(failedLoginCount);
	        // With a maximum of 3, the third failure stamps the server date, and every later
	        // failure stamps it again, moving the suspension start forward.
	        if (failedLoginCount >= getMaxFailedLoginCount()) {
	            person.setFailedLoginDate(server.getServerDate());
	        }
	    }
	}

    @Override
    public void handleCorrectLogin(String user) {
        Person person = server.getPerson(user);
        if (person != null) {
            // Clearing the count ends any suspension, since the suspension check needs the count
            // at or above the maximum.
            person.setFailedLoginCount(0l);
            person.setFailedLoginDate(null);
        }
    }

    @Override
    public Date isAccountSuspendedDueToMaxFailedLogins(String user) {
        Date suspended = null;
        Person person = server.getPerson(user);
        if (person != null) {
            if (person.getFailedLoginCount() >= getMaxFailedLoginCount()) {
                // Suspension runs from the last stamped failure: date 10:00 plus 15 minutes gives
                // 10:15, so a call at 10:10 returns 10:15 and one at 10:20 returns null while the
                // count stays as it is.
                Instant suspendedInstant = person.getFailedLoginDate().toInstant().plus(Duration.of(getSuspensionTimeInMinutes(), ChronoUnit.MINUTES));
                if (Instant.now().isBefore(suspendedInstant)) {
                    // dann gibts Suspend
                    suspended = Date.from(suspendedInstant);
                }                
            }
        }
        return suspended;
    }

    private long getMaxFailedLoginCount() {
        Konfiguration konfig = server.getKonfig("emps.maxFailedLoginCount", 
                Konfiguration.MAX_FAILED_LOGIN_COUNT_DEFAULT);
        if (konfig != null) {
            return konfig.getZahl();
        }
        return Konfiguration.MAX_FAILED_LOGIN_COUNT_DEFAULT;
    }

    private long getSuspensionTimeInMinutes() {
        Konfiguration konfig = server.getKonfig("emps.loginFailedSuspensionMinutes", 
                Konfiguration.LOGIN_FAILED_SUSPENSION_MINUTES_DEFAULT);
        if (konfig != null) {
            // A Konfiguration without a number falls back to the default as well.
            Long zahl = konfig.getZahl();
            if (zahl != null) {
                return zahl;
            }
        }
        return Konfiguration.LOGIN_FAILED_SUSPENSION_MINUTES_DEFAULT;
    }

}
