/*
 * Describes a domain element with its Berechtigungsschema list and six checks; RbmBereichImpl and
 * RbmBereichRest answer each check by comparing keys.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;

import java.util.List;

public interface RbmBereich extends RbmModelElement {

	/**
	 * Both implementations return a list with no null result; RbmBereichRest falls back to an
	 * empty list.
	 */
	List<RbmBerechtigungsschema> getAllBerechtigungsschema();

	boolean isUnternehmen();

	boolean isProjekte();

	boolean isProdukte();

	boolean isZentrales();

	boolean isKonfiguration();

	boolean isDashboard();
}
