/*
 * Keeps a line-per-entry queue in the file named after the given name plus ".txt". schreiben
 * appends one line at the end. lesen drains the queue from the front: it passes each trimmed line
 * to the PersistentenSpeicherInterface callback and removes the line only once the callback
 * accepts it. Removal rewrites the file through a ".tmp" sibling, so a refused entry stays at the
 * head for the next call.
 */
package de.belnevex.emps.konnektor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistenterSpeicher {
    private static final Logger log = LoggerFactory.getLogger(PersistenterSpeicher.class);
    private final File file;
    private final PersistentenSpeicherInterface lesePersistentenSpeicher;
    private final String name;

    public PersistenterSpeicher(final String name,
            final PersistentenSpeicherInterface lesePersistentenSpeicher) {
        this.name = name;
        this.lesePersistentenSpeicher = lesePersistentenSpeicher;
        // The path is relative, so it resolves against the working directory. The constructor
        // never throws; a failed creation is only logged.
        this.file = new File(this.name + ".txt");

        if (!this.file.exists()) {
            try {
                this.file.createNewFile();
            } catch (final IOException e) {
                log.error("Caught Exception", e);
            }
        }
    }

    /**
     * Hands the first line to leseEintrag; returns true once the file is empty and false as soon
     * as an entry is not accepted. An IOException, including a failed replacement of the file, is
     * logged and false is returned.
     */
    public boolean lesen() {
        boolean eintragVerarbeitet = false;

        // Each pass reopens the file, offers its current first line and, on acceptance, rewrites
        // the file without it. Three accepted entries therefore cost three rewrites before the
        // empty file ends the loop.
        while (true) {
            try {
                String eintrag = null;
                final File tmpFile;
                final FileWriter tmpFileWriter;
                final BufferedWriter tmpBufferedWriter;
                final FileReader fileReader = new FileReader(this.file);
                final BufferedReader fileBufferedReader = new BufferedReader(fileReader);

                while (true) {
                    if ((eintrag = fileBufferedReader.readLine()) == null) {
                        return true;
                    }

                    // The callback sees the entry with surrounding whitespace stripped, but a
                    // refused line stays in the file unchanged.
                    eintragVerarbeitet = this.lesePersistentenSpeicher
                            .leseEintrag(eintrag.trim());

                    if (eintragVerarbeitet) {
                        // Remove the processed first entry by copying the remaining lines to a temp file
                        tmpFile = new File(this.name + ".tmp");
                        tmpFile.createNewFile();
                        tmpFileWriter = new FileWriter(tmpFile);
                        tmpBufferedWriter = new BufferedWriter(tmpFileWriter);

                        // The reader is already past the first line, so only the rest is copied,
                        // each line ended with "\n" whatever the platform.
                        while ((eintrag = fileBufferedReader.readLine()) != null) {
                            tmpBufferedWriter.write(eintrag + "\n", 0,
                                    (eintrag + "\n").length());
                        }

                        break;
                    }

                    return false;
                }

                // The original is closed before it is deleted, and the temp writers are closed,
                // which flushes their buffer, before the rename that puts the temp file in its
                // place.
                fileBufferedReader.close();
                fileReader.close();

                final boolean geloescht = this.file.delete();

                tmpBufferedWriter.close();
                tmpFileWriter.close();

                if (!geloescht || !tmpFile.renameTo(this.file)) {
                    throw new IOException("Could not replace " + this.file);
                }
            } catch (final IOException e) {
                log.error("Caught Exception", e);
                return false;
            }
        }
    }

    /**
     * Opens the file in append mode and adds the text plus the platform line separator. Closing on
     * each call flushes the line before true is returned; any IOException is logged and gives
     * false.
     */
    public boolean schreiben(final String text) {
        FileWriter fileWriter;
        BufferedWriter bufferedWriter;

        try {
            fileWriter = new FileWriter(this.file, true);
            bufferedWriter = new BufferedWriter(fileWriter);

            bufferedWriter.append(text);
            bufferedWriter.newLine();

            bufferedWriter.close();
            fileWriter.close();

            return true;
        } catch (final FileNotFoundException e) {
            log.error("Caught Exception", e);
        } catch (final IOException e) {
            log.error("Caught Exception", e);
        }

        return false;
    }
}
