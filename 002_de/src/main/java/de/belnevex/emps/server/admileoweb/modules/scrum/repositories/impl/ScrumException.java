/*
 * Unchecked exception that the Scrum repositories throw when deleting an entity with its
 * dependants reports failure; its four constructors pass straight through to RuntimeException.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

public class ScrumException extends RuntimeException
{
	public ScrumException()
	{
		super();
	}

	public ScrumException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public ScrumException(String message)
	{
		super(message);
	}

	public ScrumException(Throwable cause)
	{
		super(cause);
	}

}
