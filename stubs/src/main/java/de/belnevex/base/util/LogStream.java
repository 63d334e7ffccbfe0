// Replacement for the maker's utility library class de.belnevex.base.util.LogStream (not available): a print stream that puts the time in front of each line.
package de.belnevex.base.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogStream extends PrintStream {

	public LogStream(OutputStream out, boolean autoFlush) {
		super(out, autoFlush);
	}

	@Override
	public void println(String line) {
		super.println(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()) + " " + line);
	}
}
