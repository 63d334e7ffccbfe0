/*
 * Checked exception for parse failures, built from either a cause or a message.
 */
package de.belnevex.emps.importBase.exception;

public class ParseException extends Exception {

    public ParseException(Throwable cause) {
        super(cause);
    }

    public ParseException(String message) {
        super(message);
    }

}
