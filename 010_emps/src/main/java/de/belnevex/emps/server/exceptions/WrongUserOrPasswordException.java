package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls ein falsches Passwort eingegeben wurde
 */
public class WrongUserOrPasswordException extends MeisException {

}
