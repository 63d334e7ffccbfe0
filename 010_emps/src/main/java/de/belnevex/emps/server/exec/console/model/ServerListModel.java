/*
 * Swing list model with one ServerEntry per key of the given Preferences node, each key being a
 * config file path. It registers itself as a listener on every entry and repaints only the changed
 * row.
 */
package de.belnevex.emps.server.exec.console.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.AbstractListModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerListModel extends AbstractListModel implements ServerEntryListener {

	private static final Logger log = LoggerFactory.getLogger(ServerListModel.class);

	private final List<ServerEntry> entries = new ArrayList<ServerEntry>();

	public ServerListModel(final Preferences prefs) {
		try {
			for(final String key : prefs.keys()) {
				try {

					// A path that cannot be read is skipped, so the list may hold fewer entries
					// than there are keys.
					final ServerEntry entry = new ServerEntry(key);
					log.info("{}", entry);
					entries.add(entry);
					entry.addServerEntryListener(this);
				} catch (final IOException e1) {
				}
			}
		} catch (final BackingStoreException e1) {
		}
	}

	@Override
	public Object getElementAt(final int index) {
		return entries.get(index);
	}

	@Override
	public int getSize() {
		return entries.size();
	}

	@Override
	public void serverEntryChanged(final ServerEntry entry) {
		// Runs on the entry's monitor thread; the index is looked up by identity of the entry in
		// the list.
		final int index = entries.indexOf(entry);
		fireContentsChanged(this, index, index);
	}

}
