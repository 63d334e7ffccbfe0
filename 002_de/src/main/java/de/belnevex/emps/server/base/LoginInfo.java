/*
 * Holds one login record for the user statistics. It is filled once through the constructor and
 * then only read, with no logic of its own. It is Serializable, so it can pass between server and
 * client as long as its field values can be serialized.
 */
package de.belnevex.emps.server.base;

import java.io.Serializable;
import java.util.Date;

/**
 * A login of a person at the server, as the user statistics show it: when and from where, how
 * long, and who (with team, location and cost centre at the time).
 */
public class LoginInfo implements Serializable {

	/**
	 * The fixed id 1L must change only when old serialized instances are meant to stop
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private final Date login;

	private final Date logout;

	/**
	 * Stored as a plain int, so it cannot be null, unlike personID and loginTime, which are boxed
	 * Longs and may hold null.
	 */
	private final int dutyMinutes;

	private final Long personID;

	private final String firstName;

	private final String lastName;

	private final String personelNumber;

	private final String host;

	private final String standort;

	private final String teamToken;

	private final String kostenstelle;

	private final String loginID;

	private final boolean externePerson;

	private final Long loginTime;

	private final boolean systemUser;

	/**
	 * Takes fifteen positional parameters, nine of them String, so the compiler cannot catch a
	 * mix-up such as swapping firstName and lastName. Callers must follow exactly the order of the
	 * parameter list.
	 */
	public LoginInfo(Date login, Date logout, int dutyMinutes, Long personID, String firstName, String lastName, String personelNumber, String host, String standort, String teamToken, String kostenstelle, String loginID, boolean externePerson, Long loginTime, boolean systemUser) {
		this.login = login;
		this.logout = logout;
		this.dutyMinutes = dutyMinutes;
		this.personID = personID;
		this.firstName = firstName;
		this.lastName = lastName;
		this.personelNumber = personelNumber;
		this.host = host;
		this.standort = standort;
		this.teamToken = teamToken;
		this.kostenstelle = kostenstelle;
		this.loginID = loginID;
		this.externePerson = externePerson;
		this.loginTime = loginTime;
		this.systemUser = systemUser;
	}

	public Date getLogin() {
		return login;
	}

	public Date getLogout() {
		return logout;
	}

	public int getDutyMinutes() {
		return dutyMinutes;
	}

	public Long getPersonID() {
		return personID;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPersonelNumber() {
		return personelNumber;
	}

	public String getHost() {
		return host;
	}

	public String getStandort() {
		return standort;
	}

	public String getTeamToken() {
		return teamToken;
	}

	public String getKostenstelle() {
		return kostenstelle;
	}

	public String getLoginID() {
		return loginID;
	}

	/**
	 * This boolean getter uses the get prefix, while systemUser uses is, so code that finds
	 * properties by naming convention sees the two flags under different patterns.
	 */
	public boolean getExternePerson() {
		return externePerson;
	}

	public Long getLoginTime() {
		return loginTime;
	}

	public boolean isSystemUser() {
		return systemUser;
	}
}
