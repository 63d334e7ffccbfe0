/*
 * Unchecked exception without message or cause; callers can tell it apart only by its type.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.exceptions;

public class SzenarioNotClearableException extends RuntimeException {

    public SzenarioNotClearableException() {
        super();
    }
}
