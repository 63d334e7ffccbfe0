/*
 * Declares administrative RBM operations: walking the AdmileoKey hierarchy, managing which
 * Berechtigungsschema grants which berechtigungsAktionsStrukturElement, and loading or saving the
 * whole configuration as RbmKonfigurationData.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.uebertragung.RbmKonfigurationData;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.List;
import java.util.Set;

public interface RbmVerwaltungsService {

	/**
	 * Each key lookup has a Class<T> overload returning List<T>, so callers get the subtype
	 * without casting.
	 */
	List<AdmileoKey> getAllAdmileoKeys();

	<T extends AdmileoKey> List<T> getAllAdmileoKeys(final Class<T> clazz);

	<T extends AdmileoKey> List<T> getChildAdmileoKeys(final AdmileoKey parent,
													   final Class<T> clazz);

	/**
	 * The non-generic Rekursiv variant returns plain AdmileoKey entries.
	 */
	List<AdmileoKey> getChildAdmileoKeysRekursiv(AdmileoKey parent);

	<T extends AdmileoKey> List<T> getChildAdmileoKeysRekursiv(AdmileoKey parent,
															   Class<T> clazz);


	List<AdmileoKey> getParentAdmileoKeys(AdmileoKey admileoKey);

	<T extends AdmileoKey> List<T> getParentAdmileoKeys(final AdmileoKey child,
														final Class<T> clazz);

	@Deprecated
	void setLizensiert(RbmStrukturElement strukturElement, boolean lizensiert);

	@Deprecated
	void setFreigegeben(RbmStrukturElement strukturElement, boolean freigegeben);

	/**
	 * isBerechtigt reads and setBerechtigt writes the same schema-element pair; the boolean
	 * decides the new state.
	 */
	boolean isBerechtigt(RbmBerechtigungsschema berechtigungsschema,
						 RbmStrukturElement berechtigungsAktionsStrukturElement);

	void setBerechtigt(RbmBerechtigungsschema berechtigungsschema,
					   RbmStrukturElement berechtigungsAktionsStrukturElement,
					   boolean berechtigungsAktionsStrukturElement_Zuordnen);

	Set<RbmStrukturElement> getAllBerechtigungsStrukturElement();

	/**
	 * The no-argument form takes no Domains, unlike the overload below; saveKonfigurationData
	 * accepts the same data type back.
	 */
	RbmKonfigurationData getKonfigurationData();

	RbmKonfigurationData getKonfigurationData(final Domains domain);

	void saveKonfigurationData(final RbmKonfigurationData konfigurationData);
}
