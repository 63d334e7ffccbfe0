package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls der angemeldete Benutzer keinen aktuellen Vertrag hat
 */
public class NoCurrentWorkcontractException extends MeisException {

}
