/*
 * Wraps an output stream so that every line of output starts with a local timestamp in the form
 * "[dd.MM.yyyy HH:mm:ss] ". All writes end up in the three-argument write, which adds the
 * timestamp when needed and passes the bytes to the wrapped stream. It can also copy the raw bytes
 * to a second PrintStream.
 */
package de.belnevex.emps.konnektor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KonnektorLogStream extends PrintStream {
	private static final Logger log = LoggerFactory.getLogger(KonnektorLogStream.class);
	
	private final DateFormat fmt = new SimpleDateFormat("[dd.MM.yyyy HH:mm:ss]");
	/**
	 * Starts true so the very first write also gets a timestamp.
	 */
	private boolean newLine = true;
    private PrintStream copyStream = null;
  
	
	public KonnektorLogStream(final OutputStream os) {
		// Autoflush is on, so a println reaches the wrapped stream right away.
		super(os, true);
	}



	public KonnektorLogStream(final OutputStream os, final PrintStream copyStream) {
		this(os);
		this.copyStream = copyStream;
	}
	

	@Override
	public void write(final byte[] b) throws IOException {
		// Delegates to the three-argument write so the timestamp logic runs only in one place.
		write(b, 0, b.length);
	}
	
	
	@Override
	public void write(final int b) {
		try {
			write(new byte[] {(byte)b});
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}
	
		
	@Override
	public void write(final byte[] buf, final int off, final int len) {
		if (newLine) {
			final String dt = fmt.format(Calendar.getInstance().getTime()) + " ";
			final byte[] bytes = dt.getBytes();
			// The timestamp goes out before the content, using the platform default charset.
			super.write(bytes, 0, bytes.length);
			newLine = false;
		}
		// the next write starts a new line if this buffer ends with a line feed
		if (len > 0 && buf[off+len-1] == '\n')
			newLine = true;
		super.write(buf, off, len);

        // The copy stream gets the bytes without the timestamp prefix.
        if (copyStream != null) {
            // mirror the output to the copy stream
            copyStream.write(buf, off, len);
        }
	}
}
