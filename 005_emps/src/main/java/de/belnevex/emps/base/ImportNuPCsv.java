/*
 * Semicolon CSV parsing for an import family where semicolons inside double quotes must not split
 * cells, with results sized against maxCsvZellen. The line is first rewritten character by
 * character, then split, and length checks decide which array is returned.
 */
package de.belnevex.emps.base;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ImportNuPCsv extends ImportFremdsystemeCsv
{

    private static final Logger log = LoggerFactory.getLogger(ImportNuPCsv.class);

    public ImportNuPCsv(DataServer dataServer) throws ImportExportFremdsystemeException
    {
        super(dataServer);
    }

    public ImportNuPCsv(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException
    {
        super(server, port, benuzername, passwort);
    }

    @Override
    public abstract boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException;

    @Override
    protected String[] csvParser(String zeile)
    {

        String[] ret = new String[maxCsvZellen];
        String[] zellen = null;
        String tk = ";";
        StringBuffer strBuf = new StringBuffer(zeile);

        // True between an opening and a closing quote; the quote is toggled before the mode check,
        // so the quote character itself is copied into the output.
        boolean changeMode = false;
        String bau = "";
        char ch;
        for(int i = 0; i < strBuf.length(); i++)
        {
            ch = strBuf.charAt(i);

            if(ch == '"')
            {
                changeMode = toggle(changeMode);
            }

            if(changeMode)
            {
                // Quoted semicolons become commas so the later split ignores them: 1;"x;y";2 turns
                // into 1;"x,y";2 and splits into three cells.
                if(ch == ';')
                {
                    bau += ",";
                }

                else
                {
                    bau += ch;
                }
            }
            else
            {
                bau += ch;
            }

        }

        zeile = bau;

        // Compares the character count, not a cell count, with maxCsvZellen; a shorter line leaves
        // zellen null, and null is returned.
        if(zeile.length() >= maxCsvZellen)
        {
            zellen = zeile.split(tk);

            // A line ending in ';' loses its trailing empty cells in split; copying them into the
            // maxCsvZellen-long array fills the missing cells with null.
            if((zeile.charAt(zeile.length() - 1) == ';') && zellen.length < maxCsvZellen)
            {

                System.arraycopy(zellen, 0, ret, 0, zellen.length);

                return ret;

            }
            // Rows with too many cells are logged with the current line count but still returned
            // whole.
            if(zellen.length > maxCsvZellen)
            {
                log.info("in Zeile {}: Zeile hat zu viele Zellen/Spalten ", getZeileAnz());

                return zellen;
            }
        }

        return zellen;
    }

    private boolean toggle(boolean changeMode)
    {
        if(changeMode)
        {
            changeMode = false;
        }
        else
        {
            changeMode = true;
        }

        return changeMode;
    }
}
