/*
 * Implements the RBM evaluation service by delegating to REST client APIs: each method reduces its
 * arguments to ids or joined key strings, runs the call with execute() and converts the returned
 * value with the injected mappers. Rollenzuordnung lookups go through RollenzuordnungApi and
 * access-right lookups through ZugriffsrechtApi, while RbmStrukturElement values travel as joined
 * keys and are rebuilt by the factory on return. The hasAnyRolle overload for a NavigationElement
 * fans out over its tree elements via the navigation bridge and reuses the per-tree-element check.
 * The class holds only final injected collaborators, so calls share no mutable state.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services.impl;

import de.belnevex.admileo.rbm.api.RollenzuordnungApi;
import de.belnevex.admileo.rbm.api.ZugriffsrechtApi;
import de.belnevex.admileo.rbm.model.Domain;
import de.belnevex.admileo.rbm.model.Rollenzuordnung;
import de.belnevex.admileo.rbm.model.Zugriffsrecht;
import de.belnevex.admileo.rbm.model.ZugriffsrechtResult;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.modules.rbm.bridges.RbmNavigationTreeModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.rbm.businesslogics.auswertung.RbmZugriffsrecht;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.DomainMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.RollenzuordnungMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.mapper.ZugriffsrechtMapper;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmAuswertungsService;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElementFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

public class RbmAuswertungsServiceRest implements RbmAuswertungsService {

    /**
     * All collaborators are final and set once by the injected constructor.
     */
    private final RollenzuordnungApi rollenzuordnungApi;
    private final ZugriffsrechtApi zugriffsrechtApi;
    private final DomainMapper domainMapper;
    private final RollenzuordnungMapper rollenzuordnungMapper;
    private final ZugriffsrechtMapper zugriffsrechtMapper;
	private final RbmStrukturElementFactory strukturElementFactory;
	private final RbmNavigationTreeModuleBridge navigationTreeModuleBridge;


    @Inject
    public RbmAuswertungsServiceRest(final RollenzuordnungApi rollenzuordnungApi,
                                     final ZugriffsrechtApi zugriffsrechtApi,
                                     final DomainMapper domainMapper,
                                     final RollenzuordnungMapper rollenzuordnungMapper,
                                     final ZugriffsrechtMapper zugriffsrechtMapper,
									 final RbmStrukturElementFactory rbmStrukturElementFactory,
									 final RbmNavigationTreeModuleBridge navigationTreeModuleBridge) {
        this.rollenzuordnungApi = rollenzuordnungApi;
        this.zugriffsrechtApi = zugriffsrechtApi;
        this.domainMapper = domainMapper;
        this.rollenzuordnungMapper = rollenzuordnungMapper;
        this.zugriffsrechtMapper = zugriffsrechtMapper;
		this.strukturElementFactory = rbmStrukturElementFactory;
		this.navigationTreeModuleBridge = navigationTreeModuleBridge;
    }

    @Override
    public List<RbmRollenzuordnung> determineRollenzuordnungen(ContentObjectKey contentObjectKey) {
        // The key's toString() form is what the server receives, so the lookup depends on that
        // string format.
        String stringRepresentation = contentObjectKey.toString();
        List<Rollenzuordnung> result = rollenzuordnungApi.getAllRollenzuordnungenByContentObjectKey(stringRepresentation).execute();
        // A null response becomes an immutable empty list, so callers must not add to the result.
        if (result == null) {
            return Collections.emptyList();
        }
        return rollenzuordnungMapper.map(result);
    }

    @Override
    public List<RbmRollenzuordnung> determineRollenzuordnungen(NavigationTreeElement navigationTreeElement) {
        List<Rollenzuordnung> result = rollenzuordnungApi.getAllRollenzuordnungenByNavigationTreeElementId(navigationTreeElement.getId()).execute();
        if (result == null) {
            return Collections.emptyList();
        }
        return rollenzuordnungMapper.map(result);
    }

    @Override
    public List<RbmRollenzuordnung> determineRollenzuordnungen(Person person) {
        List<Rollenzuordnung> result = rollenzuordnungApi.getAllRollenzuordnungenByPersonId(person.getId()).execute();
        if (result == null) {
            return Collections.emptyList();
        }
        return rollenzuordnungMapper.map(result);
    }

	@Override
	public RbmZugriffsrecht determineZugriffsrecht(Domains domainId, Person person) {
		// The local Domains value is first converted to the REST Domain model, since the API takes
		// that type.
		Domain domain = domainMapper.map(domainId);
        ZugriffsrechtResult result = zugriffsrechtApi.getZugriffsrechtByPersonIdAndDomainId(person.getId(), domain).execute();
		// The response must be non-null, because the mapper reads its Zugriffsrecht directly and
		// converts it by constant name.
		return zugriffsrechtMapper.map(result);
	}

	@Override
	public RbmZugriffsrecht determineZugriffsrecht(NavigationTree navigationTree, Person person) {
        ZugriffsrechtResult result = zugriffsrechtApi.getZugriffsrechtByPersonIdAndNavigationTreeId(person.getId(), navigationTree.getId()).execute();
		return zugriffsrechtMapper.map(result);
	}

	@Override
	public RbmZugriffsrecht determineZugriffsrecht(final NavigationElement navigationElement, Person person) {
        ZugriffsrechtResult result = zugriffsrechtApi.getZugriffsrechtByPersonIdAndNavigationElementId(person.getId(), navigationElement.getId()).execute();
		return zugriffsrechtMapper.map(result);
	}

	@Override
	public RbmZugriffsrecht determineZugriffsrecht(final NavigationTreeElement navigationTreeElement, Person person) {
        ZugriffsrechtResult result = zugriffsrechtApi.getZugriffsrechtByPersonIdAndNavigationTreeElementId(person.getId(), navigationTreeElement.getId()).execute();
		return zugriffsrechtMapper.map(result);
	}

	@Override
	public RbmZugriffsrecht determineZugriffsrecht(RbmStrukturElement berechtigungsStrukturElement, NavigationElement navigationElement, Person person) {
        // The struktur element is sent as its joined key, together with the person and navigation
        // element ids.
        ZugriffsrechtResult result = zugriffsrechtApi.getZugriffsrechtByPersonIdAndNavigationElementIdAndStrukturElement(person.getId(), navigationElement.getId(), berechtigungsStrukturElement.getJoinedKey()).execute();
		return zugriffsrechtMapper.map(result);
	}

	@Override
	public Map<RbmStrukturElement, RbmZugriffsrecht> determineZugriffsrechte(Set<RbmStrukturElement> berechtigungsStrukturElemente, NavigationElement navigationElement, Person person) {
		// All joined keys are collected so the whole set is resolved in one REST call instead of
		// one call per element.
		List<String> joinedKeys = berechtigungsStrukturElemente
				.stream()
				.map(s -> s.getJoinedKey()).toList();

		Map<RbmStrukturElement, RbmZugriffsrecht> toReturn = new HashMap<>();
        Map<String, Zugriffsrecht> result = zugriffsrechtApi.getZugriffsrechtProStrukturElement(person.getId(), navigationElement.getId(), joinedKeys).execute();
        // The response map is iterated without a null check, so it must be non-null. For input
        // elements with keys a and b and a response containing only a, the result has a single
        // entry; elements missing from the response are absent rather than mapped to a default.
        for(Map.Entry<String, Zugriffsrecht> entry : result.entrySet()){
            // Keys of the returned map are built by the factory from the returned strings, not
            // taken from the input set, so lookups with the caller's elements depend on how
            // RbmStrukturElement compares.
            RbmStrukturElement strukturElement = strukturElementFactory.create(entry.getKey());
            RbmZugriffsrecht zugriffsrecht = zugriffsrechtMapper.map(entry.getValue());
            toReturn.put(strukturElement, zugriffsrecht);
        }
		return toReturn;
	}

	@Override
	public RbmZugriffsrecht determineZugriffsrechtFuerBereichsAktion(RbmStrukturElement berechtigungsAktionsStrukturElement, Person person) {
		// Same as the navigation-element variant but sends only the person id and the joined key.
		ZugriffsrechtResult result = zugriffsrechtApi.getZugriffsrechtByPersonIdAndJoinedKey(person.getId(), berechtigungsAktionsStrukturElement.getJoinedKey()).execute();
		return zugriffsrechtMapper.map(result);
	}

	@Override
	public Map<RbmStrukturElement, RbmZugriffsrecht> determineZugriffsrechteFuerBereichsAktionen(Set<RbmStrukturElement> berechtigungsAktionsStrukturElemente, Person person) {
		// Mirrors determineZugriffsrechte without a navigation element: one call for all joined
		// keys, entries rebuilt through the factory, missing keys simply absent.
		List<String> list = berechtigungsAktionsStrukturElemente.stream().map(RbmStrukturElement::getJoinedKey).toList();

		Map<RbmStrukturElement, RbmZugriffsrecht> toReturn = new HashMap<>();
        Map<String, Zugriffsrecht> execute = zugriffsrechtApi.getZugriffsrechtFuerBereichsAktionen(person.getId(), list).execute();
		for (Map.Entry<String, Zugriffsrecht> entry : execute.entrySet()) {
			RbmStrukturElement strukturElement = strukturElementFactory.create(entry.getKey());
			RbmZugriffsrecht zugriffsrecht = zugriffsrechtMapper.map(entry.getValue());
			toReturn.put(strukturElement, zugriffsrecht);
		}
		return toReturn;
	}

	@Override
	public boolean hasAnyRolle(NavigationElement navigationElement, Set<? extends RbmRolle> rollen, Person person) {
		// Arguments are checked before the bridge is queried, so a null fails at once with a
		// NullPointerException.
		Objects.requireNonNull(navigationElement);
		Objects.requireNonNull(person);
		Objects.requireNonNull(rollen);
		// Each tree element triggers its own per-element check, and anyMatch stops at the first
		// hit. Because the administrator shortcut sits in that inner check, a NavigationElement
		// with no tree elements yields false even for an administrator.
		return navigationTreeModuleBridge.getAllNavigationTreeElements(navigationElement)
				.stream().anyMatch(elem -> hasAnyRolle(elem, rollen, person));
	}

	@Override
	public boolean hasAnyRolle(NavigationTreeElement navigationTreeElement, Set<? extends RbmRolle> rollen, Person person) {
		Objects.requireNonNull(navigationTreeElement);
		Objects.requireNonNull(person);
		Objects.requireNonNull(rollen);
		// Administrators get true without any REST call and regardless of the rollen set, even an
		// empty one.
		if (person.isAdministrator()) {
			return true;
		}
        List<Rollenzuordnung> result = rollenzuordnungApi.getRollenzuordnungenByPersonIdAndNavigationTreeElementId(person.getId(), navigationTreeElement.getId()).execute();
        // A null response is treated as no assignments, giving false.
        if (result == null) {
			return false;
		}
        // Matching is by role id: with rollen ids 3 and 7 and assignments carrying role ids 5 and
        // 7, the result is true. For a non-administrator an empty rollen set always gives false.
        List<Long> rollenIds = rollen.stream().map(r -> r.getId()).toList();
        return result.stream()
                .anyMatch(rz -> rollenIds.contains(rz.getRolleId()));
	}

}
