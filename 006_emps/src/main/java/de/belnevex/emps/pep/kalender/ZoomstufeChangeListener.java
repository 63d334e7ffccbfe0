/*
 * Receives the zoom level that the calendar panel has just switched to.
 */
package de.belnevex.emps.pep.kalender;

public interface ZoomstufeChangeListener {
	public void zoomstufeChanged(Zoomstufe zoomstufe);
}
