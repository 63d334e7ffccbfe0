/*
 * Reads a semicolon-separated mapping file once and builds lookup tables from a technical
 * responsible's number, a commercial responsible's number and a SAP short name to the personnel
 * number in column 1. importData must run first; getIsInit reports whether it finished, and the
 * getters then answer from the filled maps. Opening the file, reading lines and splitting cells
 * come from the inherited CSV import support.
 */
package de.belnevex.emps.base;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SapPersonalnummernKonverter extends ImportAbbCsv
{

    /* Abb Personalnummern
     */
    private static final int  PERSONALNUMMERN        = 1;

    /* Sap-Kuerzel
     */
    private static final int  SAPNUTZERNAME         = 2;

    /* techn. Verantwortlicher Personalnummer
     */
    private static final int  TECHNVERANTWORTLICHER = 3;

    /* Kauf. Verantwortlicher Personalnummer
     */
    private static final int  KAUFMVERANTWORTLICHER = 4;

    /**
     * Becomes true only after importData has read the whole file without an exception.
     */
    private boolean           isInit            = false;

    /**
     * Keys are normalised numbers from column 3, values normalised personnel numbers from column
     * 1; a later row with the same key overwrites the earlier one.
     */
    private Map<String, String> techPersonMap  = null;

    private Map<String, String> kaufPersonMap  = null;

    private Map<String, String> sapPersonMap  = null;

    public SapPersonalnummernKonverter(DataServer dataServer) throws ImportExportFremdsystemeException
    {
        super(dataServer);
        init();
    }

    public SapPersonalnummernKonverter(DataServer dataServer, String datPath, String datName) throws ImportExportFremdsystemeException
    {

        super(dataServer);
        init();
    }

    private void init()
    {
        techPersonMap = new HashMap<String, String>();
        kaufPersonMap = new HashMap<String, String>();
        sapPersonMap = new HashMap<String, String>();
    }

    public boolean getIsInit()
    {
        return isInit;
    }

    /**
     * Parses the cell as a long and returns its decimal text, which strips leading zeros: "00042"
     * gives "42". Empty, zero, non-numeric or null cells and a null row give null.
     */
    private String holeNummern(final String[] splitZeile, int pos)
    {

        String ret = null;

        if ((splitZeile != null) && (splitZeile[pos] != null) && (splitZeile[pos].length() != 0))
        {
            try
            {
                long l = Long.parseLong(splitZeile[pos]);
                if (l != 0)
                {
                    ret = "" + l;
                }
            }
            catch (NumberFormatException e)
            {
                ret = null;
            }
        }
        return ret;
    }
    
    
    /**
     * Returns the cell text unchanged, or null when it is null or empty; unlike holeNummern it
     * does not check the row for null.
     */
    private String holeSapKuerzel(final String[] splitZeile, int pos)
    {
        String kuerzel = null;
        
        if ((splitZeile[pos] != null) && (splitZeile[pos].length() != 0))
        {
           kuerzel = splitZeile[pos];
        }
        
        return kuerzel;
    }
    
    
    /**
     * Gives null for a null number or one not in the file; the key must be in the normalised form
     * holeNummern produces, without leading zeros.
     */
    public String getTechAbbPersonalnummer(final String technischePersonNummer) throws LogInterrupt
    {
    	String ret = null;
        if (technischePersonNummer != null) {
        	ret = techPersonMap.get(technischePersonNummer);
        }

        return ret;
    }
    
    
    /**
     * Looks up by the exact short name text from column 2; a null or unknown name gives null.
     */
    public String getSapAbbPersonalnummer(final String aSapKuerzel) throws LogInterrupt
    {
    	String ret = null;
        if (aSapKuerzel != null) {
        	ret = sapPersonMap.get(aSapKuerzel);
        }

        return ret;
    }
    
    @Override
    public boolean importData(final String dateipfad, final String dateiname, final StmJob stmJob) throws ImportExportFremdsystemeException
    {

        String zeile = null;

        // Resets the inherited line and log counters before this file is read.
        setZeilenAnz(0);
        setAnzLoggs(0);

        try
        {
            oeffneDatei(dateipfad, dateiname);
        }
        catch (IOException e)
        {
            throw new ImportExportFremdsystemeException("Datei \"" + dateiname + "\" konnte nicht geöffnet werden");
        }

        try
        {
            while ((zeile = zeileLesen()) != null)
            {
                incrementZeileAnz();

                String[] splitZeile = null;
                splitZeile = csvParser(zeile);

                if (splitZeile != null)
                {
                	// Rows whose first cell is null are skipped.
                	if (splitZeile[0] != null) {
                		String sapKey = holeSapKuerzel(splitZeile, SAPNUTZERNAME);
                		String techKey = holeNummern(splitZeile, TECHNVERANTWORTLICHER);
                		String kaufKey = holeNummern(splitZeile, KAUFMVERANTWORTLICHER);
                		String value = holeNummern(splitZeile, PERSONALNUMMERN);
                		
                        
                		// An entry is stored only when both the personnel number and that key were
                		// read, so one row can fill any subset of the three maps.
                		if (value != null && techKey != null) {
                			techPersonMap.put(techKey, value);
                		}
                		if (value != null && kaufKey != null) {
                			kaufPersonMap.put(kaufKey, value);
                		}
                		if (value != null && sapKey != null) {
                			sapPersonMap.put(sapKey, value);
                		}
                        
                	}
                }
            }

            schliesseDatei();
        }
        catch (Exception e)
        {
            throw new ImportExportFremdsystemeException("Fehler beim Initialisieren des Personalnummernkonverter");
        }

        isInit = true;

        return true;
    }
}
