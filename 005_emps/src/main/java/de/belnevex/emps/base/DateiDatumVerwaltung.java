/*
 * Tracks which files in an import directory have already been imported by keeping a properties
 * file that maps each file name to the modification time, in milliseconds, recorded at import. The
 * constructor checks the paths and loads that history. The listing methods then pick files whose
 * name starts with a given prefix and ends with a given suffix and whose current modification time
 * differs from the recorded one. setTimestampImportFile records a file after import and rewrites
 * the history file, and closeStreams closes the streams kept in fields. If loading the history
 * fails, properties stays null and both listing methods find nothing.
 */
package de.belnevex.emps.base;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateiDatumVerwaltung {

	private final static Logger log = LoggerFactory.getLogger(DateiDatumVerwaltung.class);

	/**
	 * Path of the history file, built by plain concatenation, so the history path needs a trailing
	 * separator.
	 */
	String historyFile;

	File ordner = null;

	/**
	 * Streams are kept in fields and only released by closeStreams.
	 */
	FileOutputStream propOutFile = null;
	FileInputStream propInFile = null;
	/**
	 * Null when the history could not be created or loaded.
	 */
	Properties properties = null;

	SimpleDateFormat simpleDateForm = null;

	public static final String DATEFORMAT = "dd.MM.yyyy hh:mm:ss";

	public DateiDatumVerwaltung(final String path, final String historyFilename) throws ImportExportFremdsystemeException {
		this(path, path, historyFilename);
	}

	public DateiDatumVerwaltung(final String importPath, final String historyPath, final String historyFilename) throws ImportExportFremdsystemeException {

		historyFile = historyPath + historyFilename;
		if((historyPath == null) || (historyFilename == null)) {
			throw new ImportExportFremdsystemeException("Pfad oder Dateiname nicht vorhaden");
		}

		simpleDateForm = new SimpleDateFormat(DateiDatumVerwaltung.DATEFORMAT);

		ordner = new File(importPath);
		// Only directories are accepted, since the listing methods scan this folder.
		if(ordner == null || !ordner.isDirectory()) {
			throw new ImportExportFremdsystemeException("Ordner nicht vorhanden");
		}

		init();

	}

	/**
	 * Legt die Historiendatei bei Bedarf an und lädt ihre Einträge.
	 */
	private void init() {

		try {
			final File f = new File(historyFile);
			// A missing history file is created empty, so the first run treats every matching file
			// as not imported.
			if(!f.exists()) {
				f.createNewFile();
			}
			propInFile = new FileInputStream(historyFile);

			properties = new Properties();
			properties.load(propInFile);
		} catch (Exception e) {
			log.error("Caught Exception", e);
			properties = null;
		}
	}

	/**
	 * @param dateiname
	 * @return das gespeicherte Importdatum der Datei oder null
	 */
	private Date getLetzterImport(final String dateiname) {

		Date ret = null;

		if(properties == null) {
			return null;
		}

		try  {
			// Stored values are decimal milliseconds; a value that does not parse yields null,
			// like a missing entry.
			if(properties.getProperty(dateiname) != null) {
				ret = new Date(Long.parseLong(properties.getProperty(dateiname)));
			}
		} catch(NumberFormatException e) {
			ret = null;
		}

		return ret;
	}



	/**
	 * Liefert alle Dateien im Ordner, deren Name mit dateiNameAnfang beginnt.
	 * @return
	 */
	private List<File> getFileList(String dateiNameAnfang) {
		final List<File> ret = new ArrayList<File>();
		final File[] fileArray = ordner.listFiles();
		for(final File file : fileArray) {
			// The prefix comparison is case-sensitive, e.g. "PSIST" matches "PSIST_01.csv" but not
			// "psist_01.csv"; directories are skipped.
			if(getFileNameAnfang(file, dateiNameAnfang).equals(dateiNameAnfang) && file.isFile()) {
				ret.add(file);
			}
		}
		return ret;
	}

	/**
	 * @param file
	 * @param dateiNameAnfang
	 * @return den Anfang des Dateinamens in der Länge von dateiNameAnfang
	 */
	private String getFileNameAnfang(final File file, final String dateiNameAnfang) {
		String ret = "";

		if(file.getName() == null) {
			return ret;
		}

		if(dateiNameAnfang == null) {
			return dateiNameAnfang;
		}

		// A name no longer than the prefix gives the empty string, so a file named exactly like
		// the prefix does not match.
		if(file.getName().length()<=dateiNameAnfang.length()) {
			return ret;
		}

		ret = file.getName().substring(0, dateiNameAnfang.length());
		return ret;
	}


	/**
	 * @return die noch nicht importierten Dateinamen, alphabetisch sortiert
	 */
	public List<String> getFileNameListForImport(String dateiNameAnfang, final String suffix) {
		final List<String> fileNameList = new ArrayList<String>();
		final List<String> temp = new ArrayList<String>();
		List<File> filesInOrdner = getFileList(dateiNameAnfang);

		for (File file : filesInOrdner) {
			String filename = file.getName();
			// The suffix test ignores case, so "CSV" matches "data.csv".
			if (filename.toLowerCase().endsWith(suffix.toLowerCase())) {
				if (properties != null) {
					final String theTimestamp = properties.getProperty(filename);
					// A file counts as not imported when it has no entry or its modification time
					// differs from the recorded one, e.g. recorded 1000 and the file now at 1500.
					if (theTimestamp == null || !theTimestamp.equals(String.valueOf(getFileDate(file).getTime()))) {
						temp.add(filename.toLowerCase());
						fileNameList.add(filename);
					}
				}
			}
		}

		// Sorted with the default locale's Collator rather than by plain character codes.
		Collections.sort(fileNameList, Collator.getInstance());

		return fileNameList;
	}

	/**
	 * Liefert den Namen der zuletzt geänderten, noch nicht importierten Datei.
	 * @return
	 */
	public String getLatestNotImportedFileName(String dateiNameAnfang, final String suffix) {
		String retString = null;
		Long timestamp = 0L;

		if (properties != null) {
			// First the newest timestamp recorded for any file is found.
			for (final Object obj : properties.keySet())
			{
				long tempStamp = (Long.parseLong(properties.get(obj).toString()));
				if (tempStamp > timestamp) {
					timestamp = tempStamp;
				}
			}
		}

		Long maxDate = 0L;

		List<File> filesInOrdner = getFileList(dateiNameAnfang);

		for (File file : filesInOrdner) {
			String filename = file.getName();
			if (filename.toLowerCase().endsWith(suffix.toLowerCase())) {

				if (properties != null) {
					final String theTimestamp = properties.getProperty(filename);
					if (theTimestamp == null || !theTimestamp.equals(String.valueOf(getFileDate(file).getTime()))) {
						long lastModified = file.lastModified();
						// Among new or changed files, the newest is returned only if it is also
						// newer than every recorded import: with a recorded maximum of 1000, files
						// at 900 and 1200 give the 1200 file, and if all were at or below 1000 the
						// result is null.
						if (lastModified > maxDate && lastModified > timestamp) {
							retString = file.getName();
							maxDate = lastModified;
						}
					}
				}
			}
		}

		return retString;

	}

	/**
	 * @param file
	 * @return das Änderungsdatum der Datei
	 */
	private Date getFileDate(final File file) {

		return new Date(file.lastModified());

	}

	/**
	 * @param dateiname
	 * @param datum
	 */
	public void setTimestampImportFile(final String dateiname, final Long datum) {

		if(properties == null) {
			properties = new Properties();
		}

		try {
			// Opening the output stream empties the file; the entry is then added and the whole
			// property set is written back with the history path as header comment.
			propOutFile = new FileOutputStream(historyFile);
			if(propInFile == null) {
				propInFile = new FileInputStream(historyFile);
			}
			properties.load(propInFile);
		} catch (IOException e) {
		}

		if(dateiname != null) {
			// Stored as the decimal string of datum, the format getLetzterImport and the listing
			// methods read back.
			properties.setProperty(dateiname, datum + "");
		}

		try {
			properties.store(propOutFile, historyFile);
		} catch (IOException e) {
		}

	}

	/**
	 * Leert die Historiendatei.
	 */
	public void clear() {

		if(properties != null) {
			// The emptied set is stored over the file, leaving only the header comment and the
			// store timestamp.
			properties.clear();
		} else {
			properties = new Properties();
		}

		try {
			propOutFile = new FileOutputStream(historyFile);
			properties.store(propOutFile, historyFile);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

	}

	/**
	 * Schließt die geöffneten Streams der Historiendatei.
	 */
	public void closeStreams() {

		try {
			if(propInFile != null) {
				propInFile.close();
			}
			if(propOutFile != null) {
				propOutFile.close();
			}

		} catch(Exception e) {
			log.error("Caught Exception", e);
		}

	}

	public static void main(String[] args) {

		try {
			// Sample run: lists the files in the sample folder that start with "PSIST", end in
			// "csv" and are not yet imported, records a timestamp for each, and closes the
			// streams.
			DateiDatumVerwaltung ddv = new DateiDatumVerwaltung("C:/inp/", "psist.properties");

			final List<String> list = ddv.getFileNameListForImport("PSIST", "CSV");
			for (final String string : list) {
				File theFile = new File("C:/" + string);
				if (theFile != null) {
					ddv.setTimestampImportFile(string, theFile.lastModified());
				}

			}

			ddv.closeStreams();
		} catch (ImportExportFremdsystemeException ime) {
			ime.printStackTrace();
		}

	}
}
