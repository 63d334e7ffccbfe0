/*
 * Lets callers send an import error message and read its import numbers.
 */
package de.belnevex.emps.server.jobs.fim.msa.meldungen;

public interface ImportMSAStundenbuchungenMeldung {
    void sendMeldung();

    int getApNumberOfImport();

    String getProjectNumberOfImport();
}
