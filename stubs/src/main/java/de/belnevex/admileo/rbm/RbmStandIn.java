// Stand-in for the maker's roles-and-rights service (admileo.rbm.service, not available): answers the role and role-assignment reads of its client in the server's own process, from the server's rbm tables; everything else is refused.
package de.belnevex.admileo.rbm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.belnevex.admileo.rbm.model.RekursionTyp;
import de.belnevex.admileo.rbm.model.Rolle;
import de.belnevex.admileo.rbm.model.Rollenzuordnung;
import de.belnevex.admileo.rest.RestApiClient;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRolleImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRollenzuordnungImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.impl.NavigationTreeElementImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

public class RbmStandIn {

	private static final Pattern BY_ID = Pattern.compile("/(rolle|rollenzuordnung)/(\\d+)");

	private RbmStandIn() {
	}

	/**
	 * The server's calls of the roles-and-rights service: roles (all, of an area, by id) and role
	 * assignments (by id, of a person, of a navigation tree element or of the tree elements of a
	 * content object, of a navigation element) are read from the server's data; any other call,
	 * access rights among them, is refused, so nothing is granted that the service did not grant.
	 */
	public static void serve(DataServer dataServer) {
		RestApiClient.serveLocally(ApiClient.class, (method, path, query, body, returnType) -> {
			Matcher byId = BY_ID.matcher(path);
			if ("GET".equals(method) && "/rolle".equals(path)) {
				List<Rolle> ret = new ArrayList<>();
				for (RbmRolleImpl rolle : dataServer.getAll(RbmRolleImpl.class, null, null)) {
					if (query.get("bereichId") == null || (rolle.getBereich() != null && query.get("bereichId").equals(rolle.getBereich().getId()))) {
						ret.add(toRolle(rolle));
					}
				}
				return ret;
			}
			if ("GET".equals(method) && "/rollenzuordnung".equals(path)) {
				return rollenzuordnungen(dataServer, query);
			}
			if ("GET".equals(method) && byId.matches()) {
				Object object = dataServer.getObject(Long.parseLong(byId.group(2)));
				if (object instanceof RbmRolleImpl && "rolle".equals(byId.group(1))) {
					return toRolle((RbmRolleImpl) object);
				}
				if (object instanceof RbmRollenzuordnungImpl && "rollenzuordnung".equals(byId.group(1))) {
					return toRollenzuordnung((RbmRollenzuordnungImpl) object);
				}
				throw new ApiException(404, "GET " + path + ": no such object", null, null);
			}
			throw new ApiException(501, method + " " + path + ": not answered by the stand-in of the roles-and-rights service", null, null);
		});
	}

	private static List<Rollenzuordnung> rollenzuordnungen(DataServer dataServer, Map<String, Object> query) {
		Predicate<RbmRollenzuordnungImpl> filter = z -> true;
		if (query.get("personId") != null) {
			Person person = (Person) dataServer.getObject((Long) query.get("personId"));
			filter = filter.and(z -> z.isJeder() || z.getResolvedPersons().contains(person));
		}
		if (query.get("navigationTreeElementId") != null) {
			NavigationTreeElement element = (NavigationTreeElement) dataServer.getObject((Long) query.get("navigationTreeElementId"));
			filter = filter.and(z -> gilt(z, element));
		}
		if (query.get("contentObjectKey") != null) {
			List<NavigationTreeElement> elements = new ArrayList<>();
			for (NavigationTreeElementImpl element : dataServer.getAll(NavigationTreeElementImpl.class, null, null)) {
				if (query.get("contentObjectKey").equals(String.valueOf(element.getContentObjectKey()))) {
					elements.add(element);
				}
			}
			filter = filter.and(z -> elements.stream().anyMatch(element -> gilt(z, element)));
		}
		if (query.get("navigationElementId") != null) {
			filter = filter.and(z -> z.getAllNavigationElements().stream().anyMatch(e -> query.get("navigationElementId").equals(e.getId())));
		}
		List<Rollenzuordnung> ret = new ArrayList<>();
		for (RbmRollenzuordnungImpl zuordnung : dataServer.getAll(RbmRollenzuordnungImpl.class, null, null)) {
			if (filter.test(zuordnung)) {
				ret.add(toRollenzuordnung(zuordnung));
			}
		}
		return ret;
	}

	/**
	 * An assignment holds at a tree element of its tree whose element it names; assigned
	 * recursively it also holds below such an element: directly below it, or at any depth.
	 */
	private static boolean gilt(RbmRollenzuordnungImpl zuordnung, NavigationTreeElement element) {
		if (zuordnung.getNavigationTree() == null || !zuordnung.getNavigationTree().equals(element.getNavigationTree())) {
			return false;
		}
		Optional<NavigationTreeElement> current = Optional.of(element);
		for (int tiefe = 0; current.isPresent(); tiefe++) {
			if (zuordnung.getAllNavigationElements().contains(current.get().getNavigationElement())) {
				return tiefe == 0 || zuordnung.getRekursionTyp().isRekursivVoll() || (tiefe == 1 && zuordnung.getRekursionTyp().isRekursivDirekt());
			}
			current = current.get().getParent();
		}
		return false;
	}

	private static Rolle toRolle(RbmRolleImpl rolle) {
		Rolle ret = new Rolle();
		ret.setId(rolle.getId());
		ret.setKey(rolle.getKey().orElse(null));
		ret.setName(rolle.getName());
		ret.setBeschreibung(rolle.getBeschreibung());
		ret.setPosition(rolle.getPosition());
		ret.setAktiv(rolle.isAktiv());
		ret.setZuweisbar(rolle.isZuweisbar());
		ret.setFremdsystem(rolle.isFromFremdsystem());
		ret.setPrioritizeInOrganization(rolle.isPrioritizeInOrganisation());
		ret.setBereichId(rolle.getBereich() == null ? null : rolle.getBereich().getId());
		return ret;
	}

	private static Rollenzuordnung toRollenzuordnung(RbmRollenzuordnungImpl zuordnung) {
		Rollenzuordnung ret = new Rollenzuordnung();
		ret.setId(zuordnung.getId());
		ret.setName(zuordnung.getName());
		ret.setNavigationTreeId(zuordnung.getNavigationTree() == null ? null : zuordnung.getNavigationTree().getId());
		ret.setNavigationElementId(zuordnung.getNavigationElement() == null ? null : zuordnung.getNavigationElement().getId());
		ret.setRolleId(zuordnung.getRolle() == null ? null : zuordnung.getRolle().getId());
		ret.setPersonId(zuordnung.getPerson_2().map(Person::getId).orElse(null));
		ret.setTeamId(zuordnung.getTeam().map(t -> t.getId()).orElse(null));
		ret.setFirmaId(zuordnung.getFirma().map(f -> f.getId()).orElse(null));
		ret.setArbeitsgruppeId(zuordnung.getArbeitsgruppe().map(a -> a.getId()).orElse(null));
		ret.setJeder(zuordnung.isJeder());
		ret.setTeamRekursiv(zuordnung.isTeamRekursiv());
		ret.setPersoenlich(zuordnung.isPersoenlich());
		ret.setRekursionTyp(zuordnung.getRekursionTyp() == null ? null : RekursionTyp.valueOf(zuordnung.getRekursionTyp().name()));
		return ret;
	}
}
