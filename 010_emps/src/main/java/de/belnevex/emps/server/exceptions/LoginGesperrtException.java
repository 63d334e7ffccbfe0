package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, wenn ein Login des Benutzers gesperrt wurde
 */
public class LoginGesperrtException extends MeisException {
}
