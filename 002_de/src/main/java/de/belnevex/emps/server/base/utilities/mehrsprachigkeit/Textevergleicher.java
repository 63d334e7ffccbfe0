/*
 * Compares the German-keyed translations stored in the database with those in a language file, and
 * sorts each database key into one of three log files. All the work runs in the constructor. It
 * checks both paths, calls clearFile on the three log writers and loads the database map: the
 * German text of each "lang" text mapped to its English text. It then loads the file map, each
 * line split at the 0x1d separator, and walks the database entries, writing one line per key to
 * the matching log. Finally it ends each log's paragraph and closes the server connection, while
 * main only parses command-line arguments and runs that constructor. Keys found only in the file
 * are never reported.
 */
package de.belnevex.emps.server.base.utilities.mehrsprachigkeit;

import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Diese Klasse soll testen, ob alle Einträge der Sprachentabelle auch in der Sprachdatei hinterlegt sind.
 */
public class Textevergleicher {
	/**
	 * The three writers are used only inside the constructor, and clearFile is called on each
	 * right after it is created, before any entry is written.
	 */
	private final LogFileWriter uebersetzungIdentisch_logFileWriter;
	private final LogFileWriter schluesselIstNurInDB_logFileWriter;
	private final LogFileWriter uebersetzungStimmtNicht_logFileWriter;
	
    // Seperator zwischen Quelltext und Übersetzung
    private static final char TRENNZEICHEN = 0x1d;
    
    /** Name der Schlüsseldatei. */
    private final String schluesselDateiname;
    /**
     * Connection read by ladeSchluesselAusDatenbank; closeServer closes it, and the constructor
     * calls that both at its normal end and when the language file cannot be read.
     */
    private final DataServer dataserver;
    /**
     * Konstruktor
     * @param server Name des Servers
     * @param port Port vom Server, z.B. 1099
     * @param user user name
     * @param pwd Passwort
     * @param sprachdateiPath Pfad und Dateiname der Sprachdatei
     * @param logFilePath Pfad für die Logdatei (aus der die Fehler entnommen werden können)
     * @throws IOException
     * @throws MeisException
     */
    public Textevergleicher(String server, int port, String user, String pwd, String sprachdateiPath, String logFilePath) throws IOException, MeisException {
    	// Obtains a client connection from server, port and credentials and hands it to the other
    	// constructor, which does the whole comparison.
    	this(DataServer.getClientInstance(server, port, user, pwd), sprachdateiPath, logFilePath);
    }

    /**
     * When this constructor returns normally, the connection passed in has already been closed by
     * closeServer.
     */
    public Textevergleicher(DataServer dataserver, String sprachdateiPath, String logFilePath) throws IOException, MeisException {
    	this.dataserver = dataserver;
 
    	// Both path checks run before any log writer is created, and a null or empty path is
    	// reported as a NullPointerException.
    	if (sprachdateiPath == null || sprachdateiPath.equals("")){
    		throw new NullPointerException("Pfad und Dateiname der Sprachdatei ist nicht gesetzt!");
    	}
    	if (logFilePath == null || logFilePath.equals("")){
    		throw new NullPointerException("Pfad für die Logdatei ist nicht gesetzt!");
    	}
    	
    	this.schluesselDateiname = sprachdateiPath;

    	// Each writer gets a fixed file name under logFilePath: one for identical translations,
    	// one for keys missing from the file and one for differing translations.
    	this.uebersetzungIdentisch_logFileWriter = new LogFileWriter(logFilePath, "UebersetzungIdentisch_Log.log");
    	this.uebersetzungIdentisch_logFileWriter.clearFile();
    	this.schluesselIstNurInDB_logFileWriter = new LogFileWriter(logFilePath, "SchluesselNurInDB_Log.log");
    	this.schluesselIstNurInDB_logFileWriter.clearFile();
    	this.uebersetzungStimmtNicht_logFileWriter = new LogFileWriter(logFilePath, "UebersetzungStimmtNicht_Log.log");
    	this.uebersetzungStimmtNicht_logFileWriter.clearFile();
    	
    	// The database is read before the file, so a file that cannot be read only turns up after
    	// the database query has run.
    	HashMap<String, String> dBMap = ladeSchluesselAusDatenbank();
    	// Returns null if the file is missing or unreadable, and the comparison is then cancelled
    	// with an IOException.
    	HashMap<String, String> dateiMap = ladeSchluesselAusDatei();
    	// An IOException while reading lines does not produce null: it is printed and the entries
    	// read so far are returned, so the comparison continues with them.
    	if (dateiMap == null) {
    		closeServer();
    		throw new IOException("Sprachdatei konnte nicht gelesen werden: " + this.schluesselDateiname);
    	}
     
    	// Numbers only the entries in the mismatch log, starting at 1.
    	int counter = 0;
    	for (Map.Entry<String, String> entry : dBMap.entrySet()){
    		// Looked up by German text; the file map never stores null values because each value
    		// comes from substring, so null here always means the key is absent from the file.
    		String value = dateiMap.get(entry.getKey());

    		if (value != null && entry.getValue() != null && value.equals(entry.getValue())){
    			//Identisch
    			this.uebersetzungIdentisch_logFileWriter.writeLogfile("Werte sind in DB und Datei enthalten: "+entry.getValue());
    		} else {
    			// Otherwise the key is in the file with a different text; the extra condition
    			// skips only an empty file value paired with a null database value, so "Haus" with
    			// "" in the file and null in the database is logged nowhere.
    			if (value == null){
    				//Text ist in der Sprachdatei nicht vorhanden
    				this.schluesselIstNurInDB_logFileWriter.writeLogfile("Deutscher Schluessel ist nicht in der Datei enthalten: "+entry.getKey());
    			}else if( value != null && 
    					((entry.getValue() == null || !value.equals(entry.getValue()))
    					 && (!value.equals("") || entry.getValue() != null)) ){
    				counter++;
    				//übersetzung nicht identisch
    				String string ="";
    				// Gives one numbered three-line entry, e.g. "1: deutscher Text: Haus" followed
    				// by indented lines with the file text and the database text.
    				string +=counter+": deutscher Text: "+entry.getKey()+"\n\tenglischer Text (Datei): "+value+"\n\tenglischer Text (DB): "+entry.getValue();
    				this.uebersetzungStimmtNicht_logFileWriter.writeLogfile(string);
    			}
    			
    		}
    	}
		
    	// Each paragraph is ended after the loop, even for a log that received no entries.
    	this.uebersetzungIdentisch_logFileWriter.writeEndLogParagraph();
    	this.schluesselIstNurInDB_logFileWriter.writeEndLogParagraph();
    	this.uebersetzungStimmtNicht_logFileWriter.writeEndLogParagraph();
    	closeServer();
    }

    /**
     * Liefert die deutschen Texte als Schlüssel mit ihrer englischen Übersetzung aus der Datenbank.
     */
    public HashMap<String, String> ladeSchluesselAusDatenbank() {
        // Keyed by German text, so two texts with the same German wording collapse into one entry
        // and the later one put wins.
        HashMap<String, String> map = new HashMap<String, String>();
        
        // "ger" picks the key language and the text type "lang" restricts which texts are loaded;
        // the value always comes from getEng.
        Sprachen keyLanguage = dataserver.getSpracheByIso2("ger");
		Collection<Texte> texte = dataserver.getAllTexte(dataserver.getTextTyp("lang"));
		
		for (Texte text : texte) {
			String key = text.getText(keyLanguage);
			String value = text.getEng();
			map.put(key, value);
		}
		
		return map;
    }

    /**
     * Liest die Schlüssel und Übersetzungen aus der Sprachdatei.
     * @return die Übersetzungen oder <code>null</code>, wenn die Datei nicht gelesen werden kann
     */
    public final HashMap<String, String> ladeSchluesselAusDatei() {

        // Each failed precondition prints to stderr and returns null, which the constructor turns
        // into an IOException.
        if (this.schluesselDateiname == null) {
        	System.err.println("Datei konnte nicht gefungen werden: null");
            return null;
        }
        File datei = new File(this.schluesselDateiname);
        if (!datei.exists()) {
        	System.err.println("Datei konnte nicht gefungen werden: " + this.schluesselDateiname);
            return null;
        }
        if (!datei.canRead()) {
            System.err.println("Datei konnte nicht gelesen werden: " + this.schluesselDateiname);
            return null;
        }

        FileReader fis = null;
        HashMap<String, String> map = new HashMap<String, String>();

        try {
        	
            fis = new FileReader(datei);
            BufferedReader br = new BufferedReader(fis);
            String zeile = "";
            int hasTrennzeichen = -1;
            //Zeilenweise durchlaufen und Übersetzungen hinzufügen
            while ((zeile = br.readLine()) != null) {
            	// Splits at the first separator only, so later separators stay in the value; lines
            	// without a separator are skipped, and for a repeated key the last line wins.
            	hasTrennzeichen = zeile.indexOf(TRENNZEICHEN);
            	if(hasTrennzeichen != -1 ){
            		String key = zeile.substring(0, hasTrennzeichen);
            		String value = zeile.substring(hasTrennzeichen+1, zeile.length());
            		map.put(key, value);
            	}
            }
            br.close();
            fis.close();

        } catch (IOException e) {
            // The stack trace is printed and the partial map is still returned below.
            e.printStackTrace();
        }

        return map;
    }
    
    /**
     * Called by the constructor and by the error path in main.
     */
    public void closeServer(){
    	this.dataserver.close();
    }
    
    /**
     * Expects server, port, user, password, language file path and log path in that order; any
     * exception while starting or comparing prints the same usage message to stdout.
     */
    public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
    	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        if (args != null && args.length >= 4) {
        	Textevergleicher xmlExporte = null;
        	try {
        		String server, user, pwd, sprachdateiPath, logFilePath;
        		int port;
        		server = args[0];
        		// A non-numeric port throws NumberFormatException, which the catch below turns
        		// into the usage message.
        		port = Integer.parseInt(args[1]);
        		user = args[2];
        		pwd = args[3];
        		sprachdateiPath = args[4];
        		logFilePath = args[5];
        		
        		xmlExporte = new Textevergleicher(server, port, user, pwd, sprachdateiPath, logFilePath);
        	}
        	catch (Exception e) {
        		System.out.println("Textevergleicher konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String sprachdateiPath, String logFilePath");
        		if(xmlExporte != null){
        			xmlExporte.closeServer();
        		}
            }
        } else { 
            System.out.println("Textevergleicher konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String sprachdateiPath, String logFilePath");
        }
    }
}
