/*
 * Kinds of link difference: the source, target or lag changed.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link;

public enum LinkStateChange {

	SOURCE,
	TARGET,
	LAG

}
