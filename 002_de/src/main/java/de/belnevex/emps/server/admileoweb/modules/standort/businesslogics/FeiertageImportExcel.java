/*
 * Declares the operation for importing holiday data from an Excel workbook read from a stream.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.businesslogics;

import java.io.IOException;
import java.io.InputStream;

public interface FeiertageImportExcel {

    public void importFeiertage(final InputStream inputStream) throws IOException;
}
