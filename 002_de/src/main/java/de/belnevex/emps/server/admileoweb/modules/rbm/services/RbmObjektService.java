/*
 * Declares the object-level operations of the RBM module: reading Bereiche, Objektklassen,
 * Objekttypen and Aktionen, and creating, linking, ordering and deleting Berechtigungsschemata,
 * Rollen and Rollenzuordnungen. Lookups by id return Optional so callers handle absence
 * explicitly, while list methods return List. Every Rollenzuordnung is created for one
 * NavigationTreeElement with a RbmRekursionTyp and a RbmRolle, and the create variants differ
 * mainly in who receives the role.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmFreigabe;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRekursionTyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.List;
import java.util.Optional;

public interface RbmObjektService {

	/* Bereich */
	List<RbmBereich> getAllBereiche();

	List<RbmObjektklasse> getAllObjektklasse();

	List<RbmObjekttyp> getAllObjekttyp();

	/**
	 * Single lookup by id; callers must handle the empty Optional.
	 */
	Optional<RbmBereich> getBereich(long id);


	/* Berechtigungschema */

	List<RbmBerechtigungsschema> getAllBerechtigungsschema();

	Optional<RbmBerechtigungsschema> getBerechtigungsschema(long id);

	/**
	 * connect and disconnect take the same schema and Rolle pair.
	 */
	void connect(final RbmBerechtigungsschema berechtigungsschema, final RbmRolle rolle);

	void disconnect(final RbmBerechtigungsschema berechtigungsschema, final RbmRolle rolle);

	List<RbmRolle> getAllRollen();

	List<RbmRolle> getAllRollenSorted(final RbmBereich bereich);

	Optional<RbmRolle> getRolle(long id);

	/**
	 * Short creation form with only Bereich, name and description; the overload below adds a key
	 * name, four flags and a position.
	 */
	RbmRolle createRolle(RbmBereich bereich,
						 String name,
						 String beschreibung);

	/**
	 * The four booleans are positional and of the same type, so callers must keep their order.
	 */
	RbmRolle createRolle(RbmBereich bereich,
						 String keyName,
						 String name,
						 boolean unternehmenBerechtigung,
						 boolean navigationElementsNeusten,
						 boolean kinderRollenzuordnungen,
						 boolean lizensiert,
						 int position);

	void deleteRolle(RbmRolle rolle);

	/**
	 * Position is a plain int and can also be set through the long createRolle overload.
	 */
	void setRollePosition(RbmRolle rolle, int position);

	/**
	 * Returns Optional like getRolleNachfolger, so an absent result needs no null.
	 */
	Optional<RbmRolle> getRolleVorgaenger(RbmRolle rolle);

	Optional<RbmRolle> getRolleNachfolger(RbmRolle rolle);


	/* Rollenzuordnung */

	List<RbmRollenzuordnung> getAllRollenzuordnung(NavigationTreeElement navigationTreeElement);

	/**
	 * Overload of getAllRollenzuordnung that takes a NavigationElement instead of a single
	 * NavigationTreeElement.
	 */
	List<RbmRollenzuordnung> getAllRollenzuordnung(NavigationElement navigationElement);

	Optional<RbmRollenzuordnung> getRollenzuordnung(long id);

	void deleteRollenzuordnung(RbmRollenzuordnung rollenzuordnung);


	/* Berechtigungschemaverwaltung */

	RbmBerechtigungsschema createBerechtigungsschema(RbmBereich bereich,
													 String name,
													 String beschreibung);

	void deleteBerechtigungsschema(RbmBerechtigungsschema berechtigungsschema);

	/* Rollenzuordnungdomäne  - Erzeugt eine Rollenzuordnung und gibt Sie zurück*/
	RbmRollenzuordnung createRollenzuordnungFuerPerson(NavigationTreeElement fuerwelchenKnoten,
													   RbmRekursionTyp rekursionstyp,
													   RbmRolle rolle,
													   Person person,
													   boolean kommentar);

	/**
	 * Only the Team variant carries the extra mit_unterbereichen flag besides kommentar.
	 */
	RbmRollenzuordnung createRollenzuordnungFuerTeam(NavigationTreeElement fuerwelchenKnoten,
													 RbmRekursionTyp rekursionstyp,
													 RbmRolle rolle,
													 Team team,
													 boolean mit_unterbereichen,
													 boolean kommentar);

	RbmRollenzuordnung createRollenzuordnungFuerFirma(NavigationTreeElement fuerwelchenKnoten,
													  RbmRekursionTyp rekursionstyp,
													  RbmRolle rolle,
													  Company company,
													  boolean kommentar);

	RbmRollenzuordnung createRollenzuordnungFuerArbeitsgruppe(NavigationTreeElement fuerwelchenKnoten,
															  RbmRekursionTyp rekursionstyp,
															  RbmRolle rolle,
															  Arbeitsgruppe arbeitgruppe,
															  boolean kommentar);

	/**
	 * Takes no recipient argument at all, in contrast to the other create variants.
	 */
	RbmRollenzuordnung createRollenzuordnungFuerJeden(NavigationTreeElement fuerwelchenKnoten,
													  RbmRekursionTyp rekursionstyp,
													  RbmRolle rolle,
													  boolean kommentar);

	/* Aktion */
	List<RbmAktion> getAllAkionen();

	/**
	 * Source and target are each given as a NavigationTree plus a ContentObjectKey, so both tree
	 * and key must be supplied for each side.
	 */
	void copyRollenzuordnungen(final NavigationTree source,
							   final ContentObjectKey sourceKey,
							   final NavigationTree target,
							   final ContentObjectKey targetKey);

	/**
	 * Looked up by RbmStrukturElement rather than by id; returns Optional.
	 */
	Optional<RbmFreigabe> getFreigabe(RbmStrukturElement strukturElement);
}
