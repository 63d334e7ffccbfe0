// Replacement for the maker's utility library class de.belnevex.base.util.tail.TailSourceFile (not available): the last lines of a (log) file and then every line added to it.
package de.belnevex.base.util.tail;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TailSourceFile extends TailSource {
	private static final Logger log = LoggerFactory.getLogger(TailSourceFile.class);
	private static final long POLL_MILLIS = 500;

	private final File file;
	private final int initLines;
	private volatile Thread reader;

	public TailSourceFile(File file, int initLines) {
		this.file = file;
		this.initLines = initLines;
	}

	public TailSourceFile(String fileName, int initLines) {
		this(new File(fileName), initLines);
	}

	@Override
	public synchronized void open() {
		if (reader != null) {
			return;
		}
		reader = new Thread(this::follow, "Tail " + file.getName());
		reader.setDaemon(true);
		reader.start();
	}

	@Override
	public synchronized void close() {
		Thread t = reader;
		reader = null;
		if (t != null) {
			t.interrupt();
		}
	}

	private void follow() {
		Thread self = Thread.currentThread();
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			Deque<String> last = new ArrayDeque<>();
			String line;
			while ((line = in.readLine()) != null) {
				last.addLast(decode(line));
				if (last.size() > initLines) {
					last.removeFirst();
				}
			}
			for (String l : last) {
				appendLine(l);
			}
			long position = in.getFilePointer();
			while (reader == self) {
				if (in.length() < position) {
					// the file was rolled over or emptied
					position = 0;
				}
				in.seek(position);
				while ((line = in.readLine()) != null) {
					appendLine(decode(line));
				}
				position = in.getFilePointer();
				Thread.sleep(POLL_MILLIS);
			}
		} catch (InterruptedException e) {
			// closed
		} catch (IOException e) {
			log.error("Cannot read {}", file, e);
		}
	}

	/** RandomAccessFile reads bytes as ISO-8859-1 characters. */
	private static String decode(String line) {
		return new String(line.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), Charset.defaultCharset());
	}
}
