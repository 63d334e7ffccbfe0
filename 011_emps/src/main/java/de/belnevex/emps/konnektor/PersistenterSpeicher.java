package de.belnevex.emps.konnektor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistenterSpeicher {

	private final static Logger log = LoggerFactory.getLogger(PersistenterSpeicher.class);

	private final File file;
    private final PersistentenSpeicherInterface lesePersistentenSpeicher;

    private final String name;
    private final static String PERSISTENCE_DIR=  "cache" + File.separator;

	public PersistenterSpeicher(String name, PersistentenSpeicherInterface lesePersistentenSpeicher) {
		this.name = name;
		this.lesePersistentenSpeicher = lesePersistentenSpeicher;

    	// Entries live in cache/<name>.txt, one per line, relative to the working directory.
    	file = new File(PERSISTENCE_DIR + name + ".txt");
    	if (!file.exists()) {
    		try {
    			file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
    	}
	}

	/**
	 * Processes the file head first, one entry per pass. Returns true when the file is empty,
	 * false at the first entry the reader rejects, so that entry stays first for the next call,
	 * and false when the file can't be read or replaced. Waits 10 seconds between passes.
	 */
	public boolean lesen() {
    	while (true) {
    		FileReader fileReader = null;
            BufferedReader fileBufferedReader = null;

    		try {
    			fileReader = new FileReader (file);
    			fileBufferedReader = new BufferedReader (fileReader);
    			String eintrag = fileBufferedReader.readLine();

    			if (eintrag == null) {
    				//Alle Einträge erfolgreich verarbeitet und entfernt
    				return true;
    			}

    			//Eintrag verarbeiten
    			boolean eintragVerarbeitet = lesePersistentenSpeicher.leseEintrag(eintrag.trim());

    			if (!eintragVerarbeitet) {
    				//Wenn der Eintrag nicht verarbeitet werden konnte, abbrechen
    				return false;
    			}

    			//Sonst Eintrag löschen und nächsten Eintrag verarbeiten

				//erzeuge temporäre Datei mit aktuellen Einträgen ohne diesen Eintrag
				File tmpFile = new File(PERSISTENCE_DIR + name + ".tmp");

				// A tmp file left from an earlier run is not removed; FileWriter overwrites it
				// below.
				if(!tmpFile.createNewFile()){
					 log.error("Die Datei {} konnte nicht angelegt werden, sie existiert bereits.", tmpFile.getName());
				}

    			FileWriter tmpFileWriter = null;
    			BufferedWriter tmpBufferedWriter = null;

    			try {
    				tmpFileWriter = new FileWriter(tmpFile);
    				tmpBufferedWriter = new BufferedWriter(tmpFileWriter);

    				//Aktuelle Einträge in die tmp-Datei kopieren
					String line;
					// The reader already consumed the first line, so copying the rest drops
					// exactly the processed entry.
					while ((line=fileBufferedReader.readLine())!=null) {
						tmpBufferedWriter.write(line + '\n', 0, (line + '\n').length());
					}
					tmpBufferedWriter.flush();

					// The reader must be closed before the delete, or deleting the open file can
					// fail on some platforms.
					closeFileBufferedReaderAndBufferedReader(fileReader, fileBufferedReader);

					// originale Datei löschen
					try {
						Files.delete(file.toPath());
					} catch (Exception e) {
						log.error("Die Datei {} konnte nicht gelöscht werden. ", file.getName(), e);
					}
    			} catch (Exception e) {
					log.error("Caught Exception", e);
					return false;
				} finally {
					if (tmpBufferedWriter != null) {
						tmpBufferedWriter.close();
					}
					if (tmpFileWriter != null) {
						tmpFileWriter.close();
					}
				}

				// tmp-Datei in ursprüngliche Datei umbenennen
				if(!tmpFile.renameTo(file)){
					log.error("Die Datei {} konnte nicht umbenannt werden.", tmpFile.getName());
					return false;
				}

			} catch (IOException e) {
				log.error("Caught Exception", e);
				return false;
			} finally {
				closeFileBufferedReaderAndBufferedReader(fileReader, fileBufferedReader);
			}

			//Warte 10 Sekunden
			try {
			    Thread.sleep(10000);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
    	}
    }

	private void closeFileBufferedReaderAndBufferedReader(
			FileReader fileReader, BufferedReader fileBufferedReader) {
		try {
			if (fileBufferedReader != null) {
				fileBufferedReader.close();
			}
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

		try {
			if (fileReader != null) {
				fileReader.close();
			}
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

    /**
     * Appends one entry as a line; returns false only on IO errors.
     */
    public boolean schreiben(String text) {
    	FileWriter fileWriter = null;
    	BufferedWriter bufferedWriter = null;

    	try {
	    	fileWriter = new FileWriter(file, true);
	    	bufferedWriter = new BufferedWriter(fileWriter);
	    	bufferedWriter.append(text);
	    	bufferedWriter.newLine();
		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e);
			return false;
		} catch (IOException e) {
			log.error("Caught Exception", e);
			return false;
    	} finally {
    		if (bufferedWriter != null) {
    			try {
					bufferedWriter.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
    		}
    		if (fileWriter != null) {
    			try {
					fileWriter.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
    		}
    	}

    	return true;
    }
}
