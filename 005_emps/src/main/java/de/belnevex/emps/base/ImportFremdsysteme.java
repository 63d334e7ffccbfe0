package de.belnevex.emps.base;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for line-by-line file imports; keeps one open reader and a line counter per instance.
 */
public abstract class ImportFremdsysteme extends ImportExportFremdsysteme {

	private static final Logger log = LoggerFactory.getLogger(ImportFremdsysteme.class);

	private BufferedReader dateiLeser = null;

    private long zeileAnz = 0;

    public ImportFremdsysteme(String server, int port, String benuzername,
    		String passwort) throws ImportExportFremdsystemeException {
    	super(server, port, benuzername, passwort);
    }

    public ImportFremdsysteme(String server, int port, String benuzername,
    		byte[] passwort) throws ImportExportFremdsystemeException {
    	super(server, port, benuzername, passwort);
    }

    public ImportFremdsysteme(DataServer dataServer)
    		throws ImportExportFremdsystemeException {
    	super(dataServer);
    }

    /**
     * Liefert die Anzahl der Zeilen der Importdatei. Setzung erfolgt mittels setZeilenAnz(long za);
     * @return Die Anzahl der Zeilen der Importdatei.
     */
    public long getZeileAnz() {
		return zeileAnz;
	}

	/**
	 * Setzt die Anzahl der Zeilen der Importdatei.
	 * @param za Contains the number of lines in the importfile.
	 */
	protected void setZeilenAnz(long za) {
		zeileAnz = za;
	}

    /**
     * Zaehlt die Anzahl an Zeilen hoch.
     * Makimalwert dabei Long.MAX_VALUE.
     * Kann ueber setZeilenAnz(long za) veraendert werden.
     */
    protected void incrementZeileAnz() {
    	if (zeileAnz < Long.MAX_VALUE) {
    		zeileAnz = zeileAnz + 1;
    	}
    }

    /**
     * Importiert Daten aus der angegebenen Datei.
     *
     * @param pfad         der Dateipfad
     * @param dateiname    der Dateiname
     * @param stmJob 	   Ueber diese Schnittstelle wird im STM der Status und Fertigstellgrad erfasst <br>
     * 					   Ueberwachung Stop-Button und Erfassung Fertigstellungsgrad via JOB im STM <br>
     *                     falls stmJob = null ist, wird weder der Stop-Button dieses JOB ueberprueft <br>
     *                     noch der Fertigstellgrad gesetzt werden <br>
     * 
     * @return <code>true</code>, falls der Import erfolgreich war
     * @throws ImportExportFremdsystemeException
     *             falls ein Fehler beim Importieren auftritt
     */
    public abstract boolean importData(String pfad, String dateiname, StmJob stmJob)
            throws ImportExportFremdsystemeException;

    /**
     * Oeffnet eine Datei und setzt den BufferedReader.
     *
     * @param datpfad
     *            der Dateipfad
     * @param datname
     *            der Dateiname
     * @throws IOException
     *             falls ein Fehler beim Oeffnen der Datei auftritt
     */
    protected void oeffneDatei(String datpfad, String datname) throws IOException {
    	oeffneDatei(datpfad, datname, null);
    }

    protected void oeffneDatei(String datpfad, String datname, String encoding) throws IOException{
        setDateiName(datname);
        setDateiPfad(datpfad);
        // Path and name are joined without a separator, so the path must end with one.
        datei = new File(getDateiPfad() + getDateiName());
        if(encoding != null) {
        	dateiLeser = new BufferedReader(
        			new InputStreamReader(new FileInputStream(datei), encoding), 8000);
        } else {
        	// Without an encoding the platform default charset is used.
        	dateiLeser = new BufferedReader(
        			new InputStreamReader(new FileInputStream(datei)), 8000);
        }
    }

    /**
	 * Returns the lastModified from geoeffnete Datei.
	 *
	 * @return the lastModified date.
	 */
	protected Long lastModified(){
		if(datei!=null)
			return datei.lastModified();
		else return null;
	}

	/**
     * Schliesst die geoeffnete Datei.
     *
     * @throws IOException
     *             falls ein Fehler beim Schliessen der Datei auftritt
     */
    protected void schliesseDatei() throws IOException {
        // Throws a NullPointerException if no file was opened.
        dateiLeser.close();
    }

    /**
     * Liest eine Zeile aus der geoeffneten Datei.
     *
     * @return der Inhalt der Zeile
     * @throws IOException
     *             falls ein Fehler beim Auslesen der Zeile auftritt
     */
    protected String zeileLesen() throws IOException {
        String zeile = null;

        zeile = dateiLeser.readLine();
        return zeile;
    }

    /**
     * Liest eine Zeile aus der geoeffneten Datei. Hat die Zeile genau 18 Felder, werden so lange
     * Folgezeilen angehaengt, bis maxZellen Felder erreicht sind; danach werden durch Semikolons
     * getrennte Felder in Anfuehrungszeichen wieder zusammengefuegt.
     *
     * @param maxZellen die erwartete Anzahl an Feldern
     * @return der Inhalt der Zeile
     * @throws IOException
     *             falls ein Fehler beim Auslesen der Zeile auftritt
     */
    protected String zeileLesenUndNewLinesKorregieren(int maxZellen) throws IOException {	    	
    	String zeile = null;
    	zeile = dateiLeser.readLine();
    	if (zeile == null) return zeile; 
    	String[] split = zeile.split(";"); // Teilen
    	// Nur Zeilen mit 18 Feldern und belegtem letzten Feld werden zusammengebaut
    	if (split.length != 18 || split[17].isEmpty()) {
    		return zeile; 
    	}
    	String addString;
    	String[] tempSplit = zeile.split(";");
    	// Appends following lines until maxZellen fields are reached or exceeded. The newline
    	// itself is not kept, so the joined parts run together.
    	while (tempSplit.length != maxZellen && tempSplit.length <= maxZellen) {

    		log.info("Bemerkung wird zusammengebaut...");
    		addString = dateiLeser.readLine(); 	// Lies nächte Zeile.
    		// Counts each appended physical line, so the line count matches the file rather than
    		// the records.
    		incrementZeileAnz();
    		zeile = zeile + addString;   // Addiere zur Bemerkung
    		tempSplit = zeile.split(";");
    		
    		// At end of file the text "null" has already been appended before this return.
    		if (addString == null) {
    			return zeile; // Wenn es bei EOF keine neue Zeile mehr gibt
    		}
    	} 
    	
    	// Quoted fields split by a semicolon inside the quotes are rejoined before returning.
    	zeile = loescheSemikolons(zeile);

        return zeile;
    }

    /**
	 * Fuegt zwei benachbarte Felder zusammen, wenn ein in Anfuehrungszeichen stehendes Feld
	 * durch ein Semikolon getrennt wurde.
	 * @param aZeile die zu korrigierende Zeile
	 * @return die korrigierte Zeile
	 */
	protected static String loescheSemikolons(String aZeile) {
		String result = "";
		String[] felder = aZeile.split(";");
		String aktuell ;
		String nachfolger ;

		// The last field has no successor, so felder[i+1] throws and the field is appended in the
		// catch. Example: "a;b;c" stays "a;b;c".
		for (int i = 0; i < felder.length; i++) {
			try {
				aktuell = felder[i];
				nachfolger = felder[i+1];
				if (aktuell.startsWith("\"") && //Fang 1. Fall ab
						!aktuell.endsWith("\"") && !nachfolger.startsWith("\"") &&
						nachfolger.endsWith("\"")) {
					// Merges only one pair: a field opening a quote and a next field closing it. A
					// quoted text with two or more semicolons is not fully rejoined.
					result = result + aktuell + nachfolger + ";"; // Semikolon zwischen beiden Zellen entfernen
					i++;
				}
				else {
					result = result + aktuell + ";";	
				} 
			} catch (IndexOutOfBoundsException e) {
				// das letzte Feld hat keinen Nachfolger
				result = result + felder[i];
			}
		}
		
		int lastSem = result.lastIndexOf(";");
		// The result of this expression is discarded, so the string is returned unchanged.
		result.substring(lastSem).replaceAll(";", "-");
		
		return result;
	}

	protected Integer getAnzahlZeilen() throws IOException {
    	// Counts lines with a separate reader on the same file using the default charset; this
    	// reader is closed afterwards.
    	BufferedReader dateiLeser = new BufferedReader(new FileReader(datei));
    	
    	int theCounter = 0;
    	try {
    		while (dateiLeser.readLine() != null) {
    			theCounter++;
    		}
    	} finally {
    		dateiLeser.close();
    	}
    	
    	return theCounter;
    }

	/**
	 * Setzt einen Wert in eine Map; wenn die Methode aMethode von dem Wert aufgerufen werden kann, wird der Rueckgabewert
	 * uebergeben, ansonsten der Wert selbst.
	 *
	 * @param aMap die Map
	 * @param aKey der Schluessel
	 * @param aValue der Wert
	 * @param aMethod der Name der parameterlosen Methode oder null
	 */
	public static void setValueOrNull( HashMap<String, Object> aMap, String aKey, Object aValue, String aMethod) {
		Class[] parameterTypes = null;
	 	Method theMethod = null; 

	 	// aMethod names a public method without parameters; if it is not found the error is logged
	 	// and aValue itself is stored.
	 	if (aMethod != null && aValue != null) {
		 	try {
		 		theMethod = aValue.getClass().getMethod(aMethod, parameterTypes);
		 	}
		 	catch (Exception ex) {
		 		log.error("Caught Exception", ex);
			}
	 	}
	 	
		if ( aValue == null ) {
			aMap.put(aKey, null);
		}
		else {
			if (theMethod==null) {
				aMap.put(aKey, aValue);	
			}
			else {
			 	try {
					// If the call fails the error is logged and no entry is made for aKey.
					aMap.put(aKey, theMethod.invoke(aValue));
				} catch (IllegalArgumentException e) {
					log.error("Caught Exception", e);
				} catch (IllegalAccessException e) {
		            log.error("Caught Exception", e);
				} catch (InvocationTargetException e) {
		            log.error("Caught Exception", e);
				}
			}
		}
	}

	/**
	 * Extrahiert eine Stundenangabe aus einem Teilstring und rechnet sie in Minuten um; der Teil nach dem
	 * Komma gibt Zehntelstunden an. Enthaelt er "-", so wird die ganze Zahl mit -1 multipliziert.
	 *
	 * @param aString der Gesamtstring
	 * @param aBeginPosition Anfang des Teilstrings
	 * @param aEndPosition Ende des Teilstrings
	 * @return die Minuten oder null, falls keine Angabe vorhanden ist
	 */
	public static Integer parseMinutesFromString(String aString, int aBeginPosition, int aEndPosition) {
		String theString;
		// Returns null when the string is too short for the range; empty or blank ranges also give
		// null.
		if (aString.length() < aEndPosition ) {
			return null;
		}

		theString = aString.substring(aBeginPosition, aEndPosition).trim();

		if (theString == null) {
			return null;
		}
		if ( theString.equals("") ) {
			return null;
		}

		// Dots are removed as thousands separators and the comma separates the decimal part.
		theString = theString.replace(".", "");
		String[] theValue = theString.split(",");

		Integer theInt = Integer.parseInt(theValue[0].trim()) * 60;
		if ( theValue.length>1 ) {
			Integer faktor;

			// A minus sign anywhere in the decimal part negates the whole value. Example: "2,5-"
			// gives (120 + 30) * -1 = -150 minutes.
			if( theValue[1].contains("-") ) {
				faktor = -1;
			}
			else {
				faktor = 1;
			}

			String val = theValue[1].replace("-", "");
			// One digit counts as tenths of an hour, 6 minutes each; longer parts are divided by
			// 10, so "1,25" gives 60 + round(25 / 10 * 6) = 75 minutes.
			if ( val.length() == 1 ) {
				theInt += Integer.parseInt(val)*6;
			}
			else {
				Double theDouble = Double.parseDouble(val);
				theDouble = theDouble / 10 * 6;
				Integer theMin = Integer.parseInt(String.valueOf(Math.round(theDouble)));
				theInt += theMin;
			}

			theInt = theInt*faktor;
			
		}

		return theInt;
	}


	/**
	 * Extrahiert eine Stundenangabe aus einem Stringarray, indem es an Komma ueber Semikolon gesplittet wird.
	 * Enthaelt eine Position im Array nach dem Komma "-", so wird die ganze Zahl mit -1 multipliziert
	 *
	 * @param aString das Stringarray
	 * @param aPosition die Position im Array
	 * @return die Dauer in Minuten oder null, falls keine Angabe vorhanden ist
	 */
	public static Duration parseDurationFromString(String[] aString, int aPosition) {
		String theString = getValueOrNull(aString, aPosition);

		if (theString == null) {
			return null;
		}
		if ( theString.equals("") ) {
			return null;
		}

		String[] theValue = theString.split(",");

		long theLong = Long.parseLong(theValue[0].trim())*60;

		if ( theValue.length>1 ) {
			long faktor = 0L;

			// A minus sign anywhere in the decimal part negates the whole value. A bare "-" adds
			// no minutes.
			if( theValue[1].contains("-") ) {
				faktor = -1;
			}
			else {
				faktor = 1;
			}

			String val = theValue[1].replace("-", "");
			if ( val.length() == 1 ) {
				theLong = theLong + Long.parseLong(val)*6;
			}
			else if ( !val.isEmpty() ) {
				Double theDouble = Double.parseDouble(val);
				theDouble = theDouble / 10 * 6;
				Long theMin = Math.round(theDouble);
				theLong = theLong + theMin;
			}

			theLong = theLong * faktor;
		}

		return new Duration(theLong);
	}

	public static String getValueOrNull(String[] aString, int aPosition) {
		 // A null array is only logged; the length check below then throws a NullPointerException.
		 if (aString == null) {
			 log.info("String = null");
		 }
		if (aString.length <= aPosition ) {
			return null;
		}
		else {
			return aString[aPosition];
		}
	}

	public static DateUtil dateFromString(String aString) {
		DateUtil theDate;
		int theYear, theMonth, theDay;
		// Expects yyyyMMdd in the first eight characters; shorter strings throw
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
		if( aString == null || aString.isEmpty() ) {
			theDate = null;
		}
		else {
			theYear = Integer.parseInt(aString.substring(0,4).trim());
			theMonth = Integer.parseInt(aString.substring(4,6).trim());
			theDay = Integer.parseInt(aString.substring(6,8).trim());
			theDate = new DateUtil(theYear, theMonth, theDay).getOnlyDate();
		}
		return theDate;
	}

}
