package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls der Benutzer auf ein Feld zugreifen will, welches für sein AP nicht erlaubt ist
 */
public class WrongAPTypeException extends Exception {

}
