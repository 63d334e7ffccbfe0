package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRekursionTyp;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Assigns a Rolle to a set of recipients at one navigation element and, optionally, further
 * elements. Recipients can be a Person, a Team, a Firma, an Arbeitsgruppe or everyone (Jeder).
 */
public interface RbmRollenzuordnung extends RbmObject
{
	NavigationTree getNavigationTree();

	void setNavigationTree(NavigationTree navigationTree);
	
	NavigationElement getNavigationElement();

	/**
	 * The parameter is a NavigationElement even though it is named like a tree element.
	 */
	void setNavigationElement(NavigationElement navigationTreeElement);

	/**
	 * Holds only the extra elements. The main element is returned separately by
	 * getNavigationElement.
	 */
	Set<NavigationElement> getAdditionalNavigationElements();

	void addAdditionalNavigationElement(NavigationElement navigationTreeElement);

	void removeAdditionalNavigationElement(NavigationElement navigationTreeElement);

	/**
	 * Diese Methode vereint das über {@link #getNavigationElement()} und die über {@link #getAdditionalNavigationElements()} angegebenen {@link NavigationElement NavigationElements} und liefert dieses Set.
	 * 
	 * @return Set der {@link NavigationElement NavigationElements}.
	 */
	Set<NavigationElement> getAllNavigationElements();

	RbmRolle getRolle();

	void setRolle(RbmRolle rolle);

	/**
	 * Returns the person of this assignment, and is empty when none is set.
	 */
	Optional<Person> getPerson_2();

	void setPerson(Person person);

	Optional<Team> getTeam();

	void setTeam(Team team);

	Optional<Company> getFirma();

	void setFirma(Company firma);

	Optional<Arbeitsgruppe> getArbeitsgruppe();

	void setArbeitsgruppe(Arbeitsgruppe arbeitsgruppe);

	boolean isJeder();

	void setJeder(boolean jeder);

	/**
	 * Marks whether the assignment also covers teams below the given team. getRekursionTyp sets
	 * recursion in more detail.
	 */
	boolean isTeamRekursiv();

	void setTeamRekursiv(boolean teamRekursiv);

	RbmRekursionTyp getRekursionTyp();

	void setRekursionTyp(RbmRekursionTyp rekursionTyp);

	boolean isPersoenlich();

	void setPersoenlich(boolean persoenlich);

	boolean isAktiv();

	/**
	 * Ermittelt die nicht-abwählbaren aber expliziten Personen dieser Rollenzuordnung.<br>
	 * Dabei werden, je nach Konfiguration der Rollenzuordnung die Inhalte der Parameter {@link #isJeder()}, {@link #isTeamRekursiv()} und
	 * {@link #getNavigationElement()} betrachtet.
	 * 
	 * @return Personen dieser Rollenzuordnung.
	 */
	List<Person> getResolvedPersons();

}
