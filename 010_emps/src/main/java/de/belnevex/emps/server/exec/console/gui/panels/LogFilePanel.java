/*
 * Tails the entry's current log file into a read-only text area. Each periodic fill reads whatever
 * characters are ready from a reader kept between calls and appends them to the document. A change
 * of the log file name, compared ignoring case, closes the old reader and opens the new file from
 * its start. Every insertion submits a scroll-to-bottom task to a notification dispatcher.
 */
package de.belnevex.emps.server.exec.console.gui.panels;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.exec.console.model.ServerEntry;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFilePanel extends AbstractServerEntryPanel {

	private static final Logger log = LoggerFactory.getLogger(LogFilePanel.class);
	private JTextArea textComponent;
	private BufferedReader bufferedReader;
	private String logFileName = null;
	private NotificationDispatcher notificationDispatcher;

	public LogFilePanel(final ServerEntry entry) {
		super(entry);
		setLayout(new BorderLayout());
		add(new JScrollPane(getTextComponent()), BorderLayout.CENTER);
	}

	private JTextComponent getTextComponent() {
		if (textComponent == null) {
			textComponent = new JTextArea();
			textComponent.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void changedUpdate(final DocumentEvent e) {
				}

				@Override
				public void insertUpdate(final DocumentEvent e) {
					// Every instance of this task equals every other and shares one hash code, so
					// any equality-based handling in the dispatcher treats the queued scroll
					// requests as the same request.
					getNotificationDispatcher().submit(new Runnable() {
						@Override
						public void run() {
							// A 1×1 rectangle on the last pixel row of the text area; scrolling it
							// into view moves the viewport to the end of the log.
							final Rectangle r = new Rectangle(0, getTextComponent().getHeight() - 1, 1, 1);
							getTextComponent().scrollRectToVisible(r);
						}

						@Override
						public boolean equals(final Object obj) {
							if (obj != null && obj.getClass() == getClass()) {
								return true;
							}
							return super.equals(obj);
						}

						@Override
						public int hashCode() {
							return 42;
						}
					});
				}

				@Override
				public void removeUpdate(final DocumentEvent e) {
				}
			});

			textComponent.setEditable(false);
		}
		return textComponent;
	}

	private NotificationDispatcher getNotificationDispatcher() {
		if (notificationDispatcher == null) {
			notificationDispatcher = new NotificationDispatcher(true, 100, 100);
		}
		return notificationDispatcher;
	}

	private BufferedReader getBufferedReader() {
		// A new reader is needed when none exists yet or when the entry reports a different file
		// name. Reading the new file starts at its beginning, so its whole content is appended
		// after the old text.
		boolean mustCreateNew = false;
		mustCreateNew = bufferedReader == null
				|| !StringUtils.equalsIgnoreCase(logFileName, getEntry().getCurrentLogFile());
		if (mustCreateNew) {
			logFileName = getEntry().getCurrentLogFile();
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
					bufferedReader = null;
				}
				// If opening fails the error is logged and null is returned, so the next refresh
				// tries again.
				bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(logFileName)));
			} catch (final IOException e) {
				log.error("Caught Exception", e);
			}
		}
		return bufferedReader;
	}

	@Override
	protected void fill(final ServerEntry entry) {

		try {
			final StringBuffer toAppend = new StringBuffer(100);
			final Document doc = getTextComponent().getDocument();
			final BufferedReader reader = getBufferedReader();
			// Reads one character at a time while ready() reports data, so the loop stops at the
			// current end of the file without blocking. The reader keeps its position, so the next
			// fill continues from there.
			while (reader != null && reader.ready()) {
				toAppend.append((char) reader.read());
			}
			final String string = toAppend.toString();
			// An empty read leaves the document untouched, so no insert event and no scroll
			// request occur.
			if (!string.isEmpty()) {
				doc.insertString(doc.getLength(), string, null);
			}

		} catch (final IOException e) {
			log.error("Caught Exception", e);
		} catch (final BadLocationException e) {
			log.error("Caught Exception", e);
		}
	}
}
