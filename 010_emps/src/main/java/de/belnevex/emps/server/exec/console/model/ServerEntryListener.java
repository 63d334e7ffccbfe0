/*
 * Callback that an entry uses to report status changes.
 */
package de.belnevex.emps.server.exec.console.model;

interface ServerEntryListener {
	void serverEntryChanged(ServerEntry entry);
}
