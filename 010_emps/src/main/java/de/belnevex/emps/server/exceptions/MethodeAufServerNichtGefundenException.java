/*
 * Checked exception holding only a message; it extends Exception directly, not MeisException.
 */
package de.belnevex.emps.server.exceptions;

public class MethodeAufServerNichtGefundenException extends Exception
{
	public MethodeAufServerNichtGefundenException(String message)
	{
		super(message);
	}
}
