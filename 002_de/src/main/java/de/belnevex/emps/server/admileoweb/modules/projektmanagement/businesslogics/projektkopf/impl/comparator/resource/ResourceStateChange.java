/*
 * Kinds of resource difference: the responsible flag, the active flag or the role.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource;

public enum ResourceStateChange {

	IS_VERANTWORTLICH,
	IS_AKTIV,
	ROLLE

}
