package de.belnevex.emps.base;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Base for exports to external systems; subclasses write lines through oeffneDatei, dateiSchreiben
 * and schliesseDatei.
 */
public abstract class ExportFremdsysteme extends ImportExportFremdsysteme{

	public ExportFremdsysteme(String server, int port, String benuzername,
			String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}

	public ExportFremdsysteme(DataServer dataServer) throws ImportExportFremdsystemeException {
		super(dataServer);
	}


	protected BufferedWriter dateiSchreiber = null;
	private long zeilenNummer;

// Getter und Setter

	/**
	 * @return Gibt die "aktuelle" Zeilennummer in der zu exportierenden Datei zurück. <br>
	 * Also die Nummer der aktuellen Zeile.
	 */
	public long getZeilenNummer(){
		return zeilenNummer;
	}

	/**
	 * Legt die "aktuelle" Zeilennummer in der zu exportierenden Datei fest. <br>
	 * Also die Nummer der aktuellen Zeile.
	 * @param zn Die Zeilennummer.
	 */
	protected void setZeilenNummer(final long zn){
		zeilenNummer = zn;
	}

	/**
	 * Inkrementiert die "aktuelle" Zeilennummer um den Wert 1,
	 * wenn der Wert noch nicht <code>Long.MAX_VALUE</code> erreicht hat.
	 */
	protected void incrementZeilenNummer(){
		// Saturates at Long.MAX_VALUE instead of wrapping to a negative number.
		if(zeilenNummer <  Long.MAX_VALUE){
			zeilenNummer++;
		}
	}
// ENDE Getter/Setter
// Datei-Handlig
	/**
	 * Setzt den Pfad und den Namen der zu exportierenden Datei und öffnet sie zum Schreiben.
	 * @param datPfad Der Pfad zu der Datei
	 * @param datName Der Name der Datei
	 * @throws IOException
	 */
	protected void oeffneDatei(final String datPfad, final String datName) throws IOException {
		setDateiName(datName);
		setDateiPfad(datPfad);
		// Path and name are concatenated directly, so datPfad needs a trailing separator.
		datei =  new File(getDateiPfad() + getDateiName());
		final FileOutputStream fos = new FileOutputStream(datei);
		// An existing file is overwritten; output is encoded as CP1252.
		dateiSchreiber = new BufferedWriter(new OutputStreamWriter(fos, "CP1252"));

	}
	/**
	 * Schreibt die übergebene Zeile gefolgt von einem Zeilenumbruch in die Datei.
	 * @param zeile
	 * @throws IOException
	 */
	protected void dateiSchreiben(final String zeile) throws IOException{
		dateiSchreiber.write(zeile);
		// Line separator comes from the platform running the export.
		dateiSchreiber.newLine();
	}

	/**
	 * Schließt die Datei des BufferedWriters wieder.
	 */
	protected void schliesseDatei() throws IOException {
		// Closing also flushes buffered lines; without it the file may stay incomplete.
		dateiSchreiber.close();
	}

	/**
	 * Export-Methode muss verpflichtend für Export-Klassen
	 * abgeleitet werden
	 * @param pfad
	 * @param datenName
	 * @param parameter
	 * @param stmJob
	 * @throws ImportExportFremdsystemeException
	 */
	public abstract boolean exportData(String pfad,String datenName, String parameter, StmJob stmJob) throws ImportExportFremdsystemeException;

}
