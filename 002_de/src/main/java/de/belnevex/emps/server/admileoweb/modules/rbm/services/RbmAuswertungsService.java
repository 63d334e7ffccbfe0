package de.belnevex.emps.server.admileoweb.modules.rbm.services;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.auswertung.RbmZugriffsrecht;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Read-only evaluation of role assignments and access rights for persons on domains, navigation
 * structures and structure elements.
 */
public interface RbmAuswertungsService {
	/**
	 * Determines all direct {@link RbmRollenzuordnung}s for given {@link ContentObjectKey}
	 *
	 * @param contentObjectKey - Identifies the TreeElement or any other Object which holds the Rollenzuordnung.
	 * @return a List of direct {@link RbmRollenzuordnung}s for given {@link ContentObjectKey}
	 */
	List<RbmRollenzuordnung> determineRollenzuordnungen(final ContentObjectKey contentObjectKey);

	/**
	 * Determines all direct {@link RbmRollenzuordnung}s for given {@link NavigationTreeElement}
	 *
	 * @param navigationTreeElement - non null
	 * @return a List of direct {@link RbmRollenzuordnung}s for given {@link NavigationTreeElement}
	 */
	List<RbmRollenzuordnung> determineRollenzuordnungen(final NavigationTreeElement navigationTreeElement);

	/**
	 * Determines all direct {@link RbmRollenzuordnung}s for given {@link Person}
	 *
	 * @param person - non null
	 * @return a List of direct {@link RbmRollenzuordnung}s for given {@link Person}
	 *
	 */
	List<RbmRollenzuordnung> determineRollenzuordnungen(final Person person);

	/**
	 * Determines the {@link RbmZugriffsrecht} for a given {@link Person} and a {@link Domains}-Value
	 *
	 * @param domains - non null
	 * @param person - non null
	 * @return RbmZugriffsrecht für die {@link Domains}
	 */
	RbmZugriffsrecht determineZugriffsrecht(Domains domains, Person person);


	/**
	 * Determines the {@link RbmZugriffsrecht} for a given {@link NavigationTree} and a {@link Person}
	 *
	 * @param navigationTree - non null
	 * @param person         - non null
	 * @return RbmZugriffsrecht für NavigationTree
	 */
	RbmZugriffsrecht determineZugriffsrecht(NavigationTree navigationTree, Person person);


	/**
	 * Determines the {@link RbmZugriffsrecht} for a given {@link NavigationElement} and a {@link Person}
	 *
	 * @param navigationElement - non null
	 * @param person            - non null
	 * @return RbmZugriffsrecht für NavigationElement
	 */
	RbmZugriffsrecht determineZugriffsrecht(NavigationElement navigationElement, Person person);

	/**
	 * Determines the {@link RbmZugriffsrecht} for a given {@link NavigationTreeElement} and a {@link Person}
	 *
	 * @param navigationTreeElement - non null
	 * @param person                - non null
	 * @return RbmZugriffsrecht für NavigationTreeElement
	 */
	RbmZugriffsrecht determineZugriffsrecht(NavigationTreeElement navigationTreeElement, Person person);


	/**
	 * Determines the {@link RbmZugriffsrecht} for a given {@link Person}, {@link NavigationElement} and {@link RbmStrukturElement}
	 *
	 * @param strukturElement   - non null
	 * @param navigationElement - non null
	 * @param person            - non null
	 * @return the {@link RbmZugriffsrecht} for the given object
	 */
	RbmZugriffsrecht determineZugriffsrecht(RbmStrukturElement strukturElement,
											NavigationElement navigationElement,
											Person person);

	/**
	 * Determines the {@link RbmZugriffsrecht} for every given {@link RbmStrukturElement}, {@link NavigationElement} and {@link Person}
	 *
	 * @param strukturElemente  - non null
	 * @param navigationElement - non null
	 * @param person            - non null
	 * @return a {@link Map<RbmStrukturElement, RbmZugriffsrecht>} with all given strukturelemente and the mapped {@link RbmZugriffsrecht}
	 */
	Map<RbmStrukturElement, RbmZugriffsrecht> determineZugriffsrechte(Set<RbmStrukturElement> strukturElemente,
																	  NavigationElement navigationElement,
																	  Person person);


	/**
	 * Determines the {@link RbmZugriffsrecht} for a given berechtigungsAktionsStrukturElement and a {@link Person}
	 *
	 * @param berechtigungsAktionsStrukturElement   - non null
	 * @param person            - non null
	 * @return the {@link RbmZugriffsrecht} for the given object
	 */
	RbmZugriffsrecht determineZugriffsrechtFuerBereichsAktion(RbmStrukturElement berechtigungsAktionsStrukturElement,
															  Person person);

	/**
	 * Determines the {@link RbmZugriffsrecht} for every given {@link RbmStrukturElement} and {@link Person}
	 *
	 * @param berechtigungsAktionsStrukturElemente - non null
	 * @param person            - non null
	 * @return a {@link Map<RbmStrukturElement, RbmZugriffsrecht>} with all given strukturelemente and the mapped {@link RbmZugriffsrecht}
	 */
	Map<RbmStrukturElement, RbmZugriffsrecht> determineZugriffsrechteFuerBereichsAktionen(Set<RbmStrukturElement> berechtigungsAktionsStrukturElemente,
																						  Person person);
    /**
     * Determines if given {@link Person} has any given {@link RbmRolle} on any {@link NavigationTreeElement} of the given {@link NavigationElement}.
     *
     * @param navigationElement - non null
     * @param rollen            - non null
     * @param person            - non null
     * @return true - falls Person mindestens eine der Rollen auf einem NavigationTreeElement des NavigationElements besitzt
     */
    boolean hasAnyRolle(final NavigationElement navigationElement,
                        final Set<? extends RbmRolle> rollen,
                        final Person person);


    /**
     * Determines if given {@link Person} has any given {@link RbmRolle} on the given {@link NavigationTreeElement}.
     *
     * @param navigationTreeElement - non null
     * @param rollen                - non null
     * @param person                - non null
     * @return true - falls Person mindestens eine der Rollen auf dem NavigationTreeElement besitzt
     */
    boolean hasAnyRolle(final NavigationTreeElement navigationTreeElement,
                        final Set<? extends RbmRolle> rollen,
                        final Person person);



}
