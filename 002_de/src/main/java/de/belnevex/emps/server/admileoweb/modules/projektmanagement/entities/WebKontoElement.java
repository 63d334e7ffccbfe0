/*
 * Declares a read-only account tree node with number, name, parent and project-account links. It
 * carries flags for kind, visibility and calculation, and a validity period given as month and
 * year values.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.Collection;

public interface WebKontoElement {

	long getId();

	Collection<XProjektKonto> getXProjektKonten();

	boolean getIskonto();

	String getNummer();

	String getName();

	WebKontoElement getParent();

	boolean getIsdefault();

	boolean getIsStundentraeger();

	boolean getIsIntern();

	boolean getIsErloesKonto();

	/**
	 * Some flags are Boolean wrappers and others primitive booleans, so only the wrapper ones
	 * admit null.
	 */
	Boolean getShowPermanent();

	int getShowLevel();

	boolean getIsVirtual();

	boolean getIsImportiert();

	Boolean getWirdGerechnetReal();

	boolean getShowOnRootOnly();

	boolean getIsRechenKonto();

	/**
	 * The validity bounds are separate Integer month and year values, so each part can be null on
	 * its own.
	 */
	Integer getGueltigVonMonat();

	Integer getGueltigVonJahr();

	Integer getGueltigBisMonat();

	Integer getGueltigBisJahr();

	boolean getHasGueltigkeitsZeitraum();

	Boolean getRechneNurKosten();

	int getPlanBerechnung();

}
