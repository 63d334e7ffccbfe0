package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls zu viele Benutzer eingeloggt sind
 */
public class TooManyUsersException extends MeisException {

}
