package de.belnevex.emps.server.dataModel.msm.util;

import de.belnevex.base.util.DateUtil;

import java.util.Collection;

/**
 * An activity node of a network plan (Netzplan) around an object T: its number, name, description
 * and duration, its earliest and latest start and end dates, its total slack, whether it lies on
 * the critical path, and its predecessors and successors.
 */
public interface VorgangsknotenNetzplanObject<T> {

	T getObject();

	String getNummer();

	String getName();

	String getBeschreibung();

	Long getDauer();

	DateUtil getFruehesterAnfangstermin();

	DateUtil getSpaetesterAnfangstermin();

	DateUtil getFruehesterEndtermin();

	DateUtil getSpaetesterEndtermin();

	/**
	 * Time between the earliest and the latest end.
	 */
	Long getGesamtpufferzeit();

	/**
	 * In network planning, the activities on the critical path have no total slack.
	 */
	boolean isVorgangImKritischenPfad();

	/**
	 * Predecessors and successors are the objects T themselves, not their nodes.
	 */
	Collection<T> getVorgaenger();

	Collection<T> getNachfolger();
}
