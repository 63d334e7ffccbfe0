/*
 * Declares the import of bank holidays from an Excel input stream, which may fail with
 * IOException.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.services;

import java.io.IOException;
import java.io.InputStream;

public interface FeiertagService {
    void importFeiertageFromExcel(InputStream input) throws IOException;
}
