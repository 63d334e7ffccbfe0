/*
 * Declares an RbmObject with texts readable per ISprachen or without one, a Bereich, its linked
 * schemas and Rollenzuordnungen with a separate count, several settable flags, a position and an
 * optional key.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;

import java.util.Optional;
import java.util.Set;

public interface RbmRolle extends RbmObject {

	String getBezeichnung();

	String getBezeichnung(ISprachen sprache);

	void setBezeichnung(ISprachen sprache, String bezeichnung);

	String getBeschreibung();

	String getBeschreibung(ISprachen sprache);

	void setBeschreibung(ISprachen sprache, String beschreibung);

	RbmBereich getBereich();

	Set<RbmBerechtigungsschema> getAllBerechtigungsschema();

	Set<RbmRollenzuordnung> getAllRollenzuordnungen();

	int getAllRollenzuordnungenCount();

	boolean isAktiv();

	void setAktiv(boolean aktiv);

	boolean isZuweisbar();

	void setZuweisbar(boolean zuweisbar);

	boolean isFromFremdsystem();

	void setFromFremdsystem(boolean fromFremdsystem);

	int getPosition();

	boolean isPrioritizeInOrganisation();

	void setPrioritizeInOrganisation(boolean prioritize);

	Optional<String> getKey();

	/**
	 * canSetKey lets callers test a key before passing it to setKey, and getKey returns an
	 * Optional, so a role may have no key.
	 */
	void setKey(String key);

	boolean canSetKey(String key);

	boolean isImportiert();

}
