package de.belnevex.emps.server.dataModel.use;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Diese Klasse ist für die FehlerMeldung zuständig, falls die
 * Datei nicht geschrieben werden kann.
 */
public class FileCanNotWriteException
extends IOException			{
    private static final Logger log = LoggerFactory.getLogger(FileCanNotWriteException.class);

    /** Konstruktor*/
    public FileCanNotWriteException() 	{
        // Logs whenever an instance is created, even if the exception is later caught or never
        // thrown.
        log.error("Exception",this);
    }
    /** Konstruktor.
     * @param s ein String, der zur Methode Exception.getMessage gehört.
     * Er wird ausgegeben.
     */
    public FileCanNotWriteException(String s)			{
        super(s);
        // Logs once the message is set, so the log entry carries it.
        log.error("Exception",this);
    }
}
