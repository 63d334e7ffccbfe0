package de.belnevex.emps.server.dataModel.use;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**Diese Klasse ist für die FehlerMeldung zuständig, falls beim
 * Speichern der Datei ein Fehler aufgetreten ist
 */
public class FileSaveException
extends IOException			{
    private static final Logger log = LoggerFactory.getLogger(FileSaveException.class);

    /**
     * Creating an instance writes an error log entry.
     */
    public FileSaveException() 	{
        log.error("Exception",this);
    }

    /**
     * Creating an instance writes an error log entry with the message.
     */
    public FileSaveException(String s)			{
        super(s);
        log.error("Exception",this);
    }
}
