/*
 * Exception that carries a Date, untilWhen, supplied by whoever throws it and read back with
 * getUntilWhen.
 */
package de.belnevex.emps.server.exceptions;

import java.io.Serializable;
import java.util.Date;

public class LoginGesperrtException extends MeisException implements Serializable {

	private static final long serialVersionUID = -200733858393961242L;

	private final Date untilWhen;

	public LoginGesperrtException(Date untilWhen) {
		this.untilWhen = untilWhen;
	}

	public Date getUntilWhen() {
		return untilWhen;
	}
}
