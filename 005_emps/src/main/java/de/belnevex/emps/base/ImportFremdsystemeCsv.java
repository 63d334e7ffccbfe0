/*
 * Abstract base for semicolon-separated imports into the data server: subclasses implement
 * importData, split each line into cells with csvParser and turn a currency short code from a cell
 * into a currency through the shared data server with holeWaerung. The cell limit maxCsvZellen
 * lives here for subclasses' parsers.
 */
package de.belnevex.emps.base;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.stm.StmJob;

public abstract class ImportFremdsystemeCsv extends ImportFremdsysteme
{

    protected int maxCsvZellen = 0;

    public ImportFremdsystemeCsv(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException
    {
        super(server, port, benuzername, passwort);
    }

    public ImportFremdsystemeCsv(DataServer dataServer) throws ImportExportFremdsystemeException
    {
        super(dataServer);
    }

    @Override
    public abstract boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException;

    /**
     * Fails with LogInterrupt for an unknown short code instead of returning null, so callers
     * always receive a currency.
     */
    protected Waehrung holeWaerung(final String[] splitZeile, final int pos) throws LogInterrupt
    {
        Waehrung ret = null;

        ret = aDataServer.getWaehrungByKuerzel(splitZeile[pos]);

        if (ret == null)
        {
            throw new LogInterrupt("Waehrung nicht im System vorhanden");
        }

        return ret;
    }

    protected String[] csvParser(String zeile)
    {
        String[] ret = null;
        if (zeile != null)
        {
            // String.split drops trailing empty strings, so a padding space keeps the final cell:
            // "a;b;" becomes "a;b; " and splits into "a", "b" and " ".
            if (zeile.endsWith(";"))
            {
                zeile += " ";
            }

            ret = zeile.split(";");
        }
        return ret;
    }
}
