/*
 * Callbacks through which an entry reports changes, errors and interactions to its owner and asks
 * it to validate values, such as the number check EntryArbeitspaket runs before accepting a new
 * number. The interface is package-private, so it is visible only inside this package.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.base.util.Duration;

import java.util.List;

interface EntryListener {
	public void entryChanged(Entry entry);
	public void entryCreated(String object, Entry entry);
	public void entriesRemoved(List<? extends Entry> childEntryForAction);
	public void terminGeerbtChanged(Entry entry);
	public void terminChanged(Entry entry);
	public void error(Entry entry, Error error);
	public boolean interaction(Entry entry, Interaction interaction);
	public boolean isAPNrVergeben(Entry entry, String apNr);
	public boolean checkParentVerplant(Entry entry, Duration abzurechnenStunden);
	public boolean checkParentVerplantKosten(Entry entry,
			double abzurechnendeStunden);
	public void statusChanged(Entry entry);
}
