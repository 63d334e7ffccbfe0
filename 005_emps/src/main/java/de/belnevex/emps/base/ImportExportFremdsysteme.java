package de.belnevex.emps.base;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.File;

/**
 * Diese Klasse stellt Methoden fuer den Import und Export zur Verfuegung bzw das Parsing entsprechender Codes.
 */
public abstract class ImportExportFremdsysteme {

    /** Der Dateinamen. */
    private String dateiName = null;

    /** Die Datei. */
    protected File datei = null;

    /** Der Dateipfad. */
    private String dateiPfad = null;

    /** Der DataServer. */
    protected DataServer aDataServer = null;

    /** Die Sprache deutsch. */
    public final Sprachen spracheDeutsch;

    /** Die Sprache englisch. */
    public final Sprachen spracheEnglisch;
    
    /** Die Anzahl der auftretenden Loggs. */
    private long anzLoggs = 0;

    /**
     * Erzeugt eine neue ImportExportFremdsysteme-Instanz unter Angabe des Servers, des Ports, des Usernamens und des Passworts.
     *
     * @param server
     *            der Server
     * @param port
     *            der Port
     * @param benuzername
     *            der Benutzername
     * @param passwort
     *            das Passwort
     * @throws ImportExportFremdsystemeException
     *             falls ein Fehler beim Erzeugen der Instanz auftritt
     */
    public ImportExportFremdsysteme(String server, int port, String benuzername,
            String passwort) throws ImportExportFremdsystemeException {
        // Any failure while connecting or loading the languages is wrapped in
        // ImportExportFremdsystemeException.
        try {
            aDataServer = DataServer.getClientInstance(server, port, benuzername, passwort);

            // Both languages are looked up once at construction and kept final for the instance's
            // lifetime.
            spracheDeutsch = aDataServer.getSpracheByIso2("ger");
            spracheEnglisch = aDataServer.getSpracheByIso2("eng");
        }
        catch (Exception e) {
            throw new ImportExportFremdsystemeException(e);
        }
    }
    
    /**
     * Erzeugt eine neue ImportExportFremdsysteme-Instanz unter Angabe des Servers, des Ports, des Usernamens und des cryptierten Passworts.
     *
     * @param server
     *            der Server
     * @param port
     *            der Port
     * @param benuzername
     *            der Benutzername
     * @param passwort
     *            das cryptierte Passwort
     * @throws ImportExportFremdsystemeException
     *             falls ein Fehler beim Erzeugen der Instanz auftritt
     */
    public ImportExportFremdsysteme(String server, int port, String benuzername,
            byte[] passwort) throws ImportExportFremdsystemeException {
        try {
            aDataServer = DataServer.getClientInstance(server, port, benuzername, passwort, false);

            spracheDeutsch = aDataServer.getSpracheByIso2("ger");
            spracheEnglisch = aDataServer.getSpracheByIso2("eng");
        }
        catch (Exception e) {
            throw new ImportExportFremdsystemeException(e);
        }
    }

    /**
     * Erzeugt eine neue ImportExportFremdsysteme-Instanz unter Angabe des DataServers.
     *
     * @param dataServer
     *            der DataServer
     * @throws ImportExportFremdsystemeException
     *             falls ein Fehler beim Erzeugen der Instanz auftritt
     */
    public ImportExportFremdsysteme(DataServer dataServer)
            throws ImportExportFremdsystemeException {
        // Does not catch exceptions; a null dataServer fails here with a NullPointerException.
        this.aDataServer = dataServer;

        spracheDeutsch = aDataServer.getSpracheByIso2("ger");
        spracheEnglisch = aDataServer.getSpracheByIso2("eng");
    }

    /**
     * Setzt den Dateinamen.
     *
     * @param name
     *            legt den Dateinamen fest
     */
    public void setDateiName(String name) {
        dateiName = name;
    }

    /**
     * Setzt den Dateipfad.
     *
     * @param name
     *            legt den Dateipfad fest
     */
    public void setDateiPfad(String name) {
        dateiPfad = name;
    }

    /**
	 * Returns the dateiPfad.
	 *
	 * @return the dateiPfad.
	 */
	public String getDateiPfad() {
		return dateiPfad;
	}

    /**
	 * Returns the dateiName.
	 *
	 * @return the dateiName.
	 */
	public String getDateiName() {
		return dateiName;
	}
    
	/**
	 * Gibt den Dateipfad mit Namen zurueck.
	 */
	public String getFullDateiPfad() {
		// datei is only set once a file has been opened, so this is null before that.
		if (datei == null) {
			return null;
		}
		
		return datei.getAbsolutePath();
	}

    /**
	 * Setzt den Fertigstellungsgrad, aber nur falls der Übergebene größer als die Aktuel ist
	 *
	 * @param fertigstellungsgrad ist der neue Fertigstellungsgrad
	 * @param fertigstellungsgradAlt ist der Fertigstellungsgrad bisher
	 * @param stmJob ist der zu dem der fertigstellungsgrad gesetzt wird
	 * @return Der neue Fertigstellungsgrad
	 */
	protected int setFertigstellungsgrad(int fertigstellungsgrad, int fertigstellungsgradAlt, StmJob stmJob){
		
    	// Progress never goes backwards: a lower or equal value keeps the old one and is not sent
    	// to the job. With a null job the value is still returned.
    	if (fertigstellungsgrad > fertigstellungsgradAlt){
    		if (stmJob != null){
    			stmJob.setFortschrittStatus(fertigstellungsgrad);
    		}
    		return fertigstellungsgrad;
    	} else {
    		return fertigstellungsgradAlt;
    	}
	}
	
	/**
	 * Gibt die darstellbare Prozentzahl für das Prozentbalken zurück 
	 *
	 * @param aktuellMenge die bisher bearbeitete Menge
	 * @param gesamtMenge die Gesamtmenge
	 * @return 100 * (aktuellMenge / gesamtMenge), bzw. 0 falls gesamtMenge 0 ist
	 */
	protected int getFertigstellungsgrad(long aktuellMenge,
			int gesamtMenge) {
		int ret = 0;
		double d;

        if (gesamtMenge != 0) {
			// Truncated toward zero, not rounded. Example: 2 of 3 gives 66.67 and returns 66.
			d = (aktuellMenge / (double) gesamtMenge) * 100;
			ret = (int) (d);
        }

		return ret;
	}

    /**
     * Gibt der DataServer zurueck.
     *
     * @return der DataServer
     */
    public synchronized DataServer getDataServer() {
        return aDataServer;
    }

     /**
     * Liefert die Anzahl der Fehler-Loggs, des Logggenerierenen Objekts.
     * @return Die Anzahl der Fehler-Loggs
     */
    public long getAnzLoggs() {
		return anzLoggs;
	}

	/**
	 * Setzt die Anzahl der Fehler-Loggs.
	 * @param al die Anzahl der Fehler-Loggs
	 */
	public void setAnzLoggs(long al) {
		anzLoggs = al;
	}

	/**
	 * Zaehlt die Anzahl der Fehler-Loggs hoch.
	 * Makimalwert dabei Long.MAX_VALUE.
	 * Kann ueber setAnzLoggs(long al) veraendert werden.
	 */
	protected void incrementLoggZeilen() {
		// Stops counting at Long.MAX_VALUE instead of overflowing to a negative value.
		if (anzLoggs < Long.MAX_VALUE) {
			anzLoggs = anzLoggs + 1;
		}
	}
}
