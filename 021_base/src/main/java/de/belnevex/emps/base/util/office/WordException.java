/*
 * Checked exception carrying a message and a wrapped exception, which may itself be a
 * WordException.
 */
package de.belnevex.emps.base.util.office;

@SuppressWarnings("serial")
public class WordException extends Exception {

    final Exception e;

    public WordException(String message, Exception e) {
        super(message);
        this.e = e;

    }

    public Exception getException() {
        return e;
    }

    /**
     * Unwraps nested WordExceptions down to the first exception of another type; returns null when
     * a link in the chain holds none.
     */
    public Exception getRealException() {
        Exception ret = e;
        while (ret instanceof WordException) {
            ret = ((WordException) ret).getException();
        }
        return ret;
    }

}
