package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate;

/**
 * One unit of work in a status report update; each implementation writes its captured change when
 * persist is called.
 */
public interface StatusberichtDelegate {
    /**
     * Persists actual state of the referenced admileo-object
     */
    public void persist();
}
