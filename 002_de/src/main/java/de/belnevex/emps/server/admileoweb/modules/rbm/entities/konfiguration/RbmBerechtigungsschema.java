package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;

import java.util.Optional;
import java.util.Set;

/**
 * Groups Berechtigungen under one Bereich and links them to Rollen and Rollenzuordnungen.
 */
public interface RbmBerechtigungsschema extends RbmObject {

	String getBezeichnung(ISprachen sprache);

	void setBezeichnung(ISprachen sprache, String bezeichnung);

	String getBeschreibung(ISprachen sprache);

	void setBeschreibung(ISprachen sprache, String beschreibung);

	/**
	 * 
	 * @return Bereich des {@link RbmBerechtigungsschema} oder {@code null}, wenn nicht gefunden.
	 */
	RbmBereich getBereich();

	Set<RbmRolle> getAllRolle();

	Set<RbmBerechtigung> getAllBerechtigung();

	Set<RbmRollenzuordnung> getAllRollenzuordnung();

	/**
	 * Gives the number of Rollenzuordnungen without the caller having to load the whole set.
	 */
	int getAllRollenzuordnungCount();

	/**
	 * Ein optionaler, durch ein Fremdsystem vergebener, Schlüssel für das {@link RbmBerechtigungsschema}.
	 * 
	 * @return Optional des Schlüssels.
	 */
	Optional<String> getKey();

	boolean isImportiert();

}
