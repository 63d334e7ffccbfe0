/*
 * Unchecked exception for failed plan cost saves; the handler throws it when checkDeletion refuses
 * to let a project account link be deleted.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.handler;

public class PlankostenDatenException extends RuntimeException {
    public PlankostenDatenException() {
    }

    public PlankostenDatenException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public PlankostenDatenException(final String message) {
        super(message);
    }

    public PlankostenDatenException(final Throwable cause) {
        super(cause);
    }
}
