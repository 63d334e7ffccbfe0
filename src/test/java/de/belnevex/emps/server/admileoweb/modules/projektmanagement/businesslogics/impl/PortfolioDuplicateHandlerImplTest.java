/*
 * Runs PortfolioDuplicateHandlerImpl against an in-memory portfolio tree, with dynamic proxies in
 * place of the entities and the five collaborators. The repository proxy makes each node copy a
 * new fake node below the given parent, named with a prime, and the project copy handler only
 * logs; both append "source -> parent" to kopien in call order, so the tests read the copy order
 * from that list. The navigation bridge reports two trees for every node, and the RBM bridge logs
 * each role copy to rollenKopien. The maps namen, kinder and projekte are shared by the helpers
 * and the proxies and make up the tree.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.NavigationTreeModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.RbmModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektCopyHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.PortfolioKnotenRepository;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import org.junit.jupiter.api.Test;

/**
 * Copying a part of the portfolio tree (PortfolioDuplicateHandlerImpl, as the web client's copy
 * of a portfolio node calls it): the node is copied below the target with all nodes below it, and
 * with their projects unless only the nodes are asked for; the role assignments of each node are
 * copied in every navigation tree that shows it; a node copied below itself is copied once, not
 * again and again. The tree, the repository and the module bridges are held in memory here.
 */
class PortfolioDuplicateHandlerImplTest {

	/**
	 * Gives each fake node a distinct id, starting at 1.
	 */
	private final AtomicLong ids = new AtomicLong();
	/**
	 * A fake without answers; the project copy handler checks by identity that it is passed on.
	 */
	private final WebPerson bearbeiter = fake(WebPerson.class, Map.of());

	/** The tree: children and projects of each node, and what was copied where. */
	private final Map<PortfolioKnoten, String> namen = new LinkedHashMap<>();
	/**
	 * The lists here are the same objects the node fakes return from getPortfolioKnotenChildren
	 * and getProjektKopfChildren, so a copy added below a node is seen by the handler at once.
	 */
	private final Map<PortfolioKnoten, List<PortfolioKnoten>> kinder = new LinkedHashMap<>();
	private final Map<PortfolioKnoten, List<ProjektKopf>> projekte = new LinkedHashMap<>();
	/**
	 * "source -> parent" for nodes and projects alike, in the order the handler copied them.
	 */
	private final List<String> kopien = new ArrayList<>();
	/**
	 * "tree: old key -> tree: new key", one entry per role copy.
	 */
	private final List<String> rollenKopien = new ArrayList<>();

	/**
	 * Proxy for type plus any further interfaces. equals and hashCode work by identity, so fakes
	 * can serve as map keys. A method named in antworten returns that answer whatever its
	 * arguments; any other method returns its primitive default or null.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, Map<String, Object> antworten, Class<?>... weitere) {
		// The main type comes first, then the further interfaces.
		Class<?>[] typen = new Class<?>[weitere.length + 1];
		typen[0] = type;
		System.arraycopy(weitere, 0, typen, 1, weitere.length);
		return (T) Proxy.newProxyInstance(type.getClassLoader(), typen, (proxy, method, args) -> {
			switch (method.getName()) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			default:
				// Answers are looked up by method name only, so overloads share one answer, and
				// toString is answered this way too.
				if (antworten.containsKey(method.getName())) {
					return antworten.get(method.getName());
				}
				Class<?> r = method.getReturnType();
				// A one-element array of a primitive type holds that type's default, which
				// Array.get returns boxed, e.g. 0L for long or false for boolean; void and
				// reference types give null.
				return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
			}
		});
	}

	private PortfolioKnoten knoten(String name, PortfolioKnoten oben) {
		List<PortfolioKnoten> eigeneKinder = new ArrayList<>();
		List<ProjektKopf> eigeneProjekte = new ArrayList<>();
		// The node also implements IAbstractPersistentEMPSObject; its id is fixed here, when the
		// node is made.
		PortfolioKnoten knoten = fake(PortfolioKnoten.class, Map.of("getId", ids.incrementAndGet(), "getPortfolioKnotenChildren", eigeneKinder,
				"getProjektKopfChildren", eigeneProjekte, "toString", name), IAbstractPersistentEMPSObject.class);
		namen.put(knoten, name);
		kinder.put(knoten, eigeneKinder);
		projekte.put(knoten, eigeneProjekte);
		if (oben != null) {
			// Hangs the node below oben; the repository's copies land below their target this way.
			kinder.get(oben).add(knoten);
		}
		return knoten;
	}

	private ProjektKopf projekt(String name, PortfolioKnoten knoten) {
		ProjektKopf projekt = fake(ProjektKopf.class, Map.of("toString", name));
		projekte.get(knoten).add(projekt);
		return projekt;
	}

	private static ContentObjectKey schluessel(String name) {
		// A content object key named after the node, so role copies read back as node names.
		return new ContentObjectKey(new ContentClassKey(Domains.PROJEKTE, "PortfolioKnoten"), name);
	}

	/**
	 * The proxies are passed in this order: system adapter, project copy handler, navigation
	 * bridge, RBM bridge, repository.
	 */
	private final PortfolioDuplicateHandlerImpl handler = new PortfolioDuplicateHandlerImpl(
			(SystemAdapter) Proxy.newProxyInstance(SystemAdapter.class.getClassLoader(), new Class<?>[] { SystemAdapter.class },
					(proxy, method, args) -> new ServerContentObject(schluessel(namen.get(args[0])), "", Optional.empty(), Set.of("pk"))),
			(ProjektCopyHandler) Proxy.newProxyInstance(ProjektCopyHandler.class.getClassLoader(), new Class<?>[] { ProjektCopyHandler.class },
					(proxy, method, args) -> {
						// Each project copy must carry the editing person given to
						// createDuplicate.
						assertEquals(bearbeiter, args[2]);
						// Logs the project and the node copy it goes to, e.g. "P1 -> A'".
						kopien.add(args[0] + " -> " + namen.get(args[1]));
						return null;
					}),
			(NavigationTreeModuleBridge) Proxy.newProxyInstance(NavigationTreeModuleBridge.class.getClassLoader(), new Class<?>[] { NavigationTreeModuleBridge.class },
					(proxy, method, args) -> Set.of(baumelement("Portfolio", namen.get(args[0])), baumelement("Vertrieb", namen.get(args[0])))),
			(RbmModuleBridge) Proxy.newProxyInstance(RbmModuleBridge.class.getClassLoader(), new Class<?>[] { RbmModuleBridge.class },
					(proxy, method, args) -> {
						// Trees print as their names and keys are read by id, giving e.g.
						// "Portfolio: A -> Portfolio: A'".
						rollenKopien.add(args[0] + ": " + ((ContentObjectKey) args[1]).getContentObjectId() + " -> " + args[2] + ": "
								+ ((ContentObjectKey) args[3]).getContentObjectId());
						return null;
					}),
			(PortfolioKnotenRepository) Proxy.newProxyInstance(PortfolioKnotenRepository.class.getClassLoader(), new Class<?>[] { PortfolioKnotenRepository.class },
					(proxy, method, args) -> {
						// The copy is a new fake node named with a prime and hung below the given
						// parent, so the tree grows while the handler walks it.
						PortfolioKnoten kopie = knoten(namen.get(args[0]) + "'", (PortfolioKnoten) args[1]);
						// Node copies are logged too, so kopien interleaves nodes and projects in
						// the order they were copied.
						kopien.add(namen.get(args[0]) + " -> " + namen.get(args[1]));
						return kopie;
					}));

	private static NavigationTreeElement baumelement(String baum, String knoten) {
		// A tree element whose tree prints as baum and whose element carries the key of knoten.
		NavigationTree tree = fake(NavigationTree.class, Map.of("toString", baum));
		NavigationElement element = fake(NavigationElement.class, Map.of("getContentObjectKey", schluessel(knoten)));
		return fake(NavigationTreeElement.class, Map.of("getNavigationTree", tree, "getNavigationElement", element));
	}

	@Test
	void aNodeIsCopiedWithTheNodesBelowItAndTheirProjectsAfterThem() throws Exception {
		PortfolioKnoten ziel = knoten("Ziel", null);
		PortfolioKnoten a = knoten("A", null);
		PortfolioKnoten b = knoten("B", a);
		knoten("D", b);
		knoten("C", a);
		projekt("P1", a);
		projekt("P2", b);

		PortfolioKnoten kopie = handler.createDuplicate(a, ziel, bearbeiter);

		assertEquals("A'", namen.get(kopie));
		// Depth first: a node is copied, then each child subtree in order, then the node's own
		// projects. So P2 comes right after B's subtree and before C, and P1, A's project, comes
		// last.
		assertEquals(List.of("A -> Ziel", "B -> A'", "D -> B'", "P2 -> B'", "C -> A'", "P1 -> A'"), kopien);
		// Only the top copy lands below the target; the rest land below the copies.
		assertEquals(List.of(kopie), kinder.get(ziel));
	}

	@Test
	void onlyTheNodesAreCopiedWhenAskedForAndANodeBelowItselfOnlyOnce() throws Exception {
		PortfolioKnoten a = knoten("A", null);
		PortfolioKnoten b = knoten("B", a);
		knoten("C", b);
		projekt("P1", a);

		// A is copied below its own child B.
		handler.createDuplicateOnlyPortfolioKnoten(a, b);

		// A' lands below B, which is copied again as B' below A', but A' is not copied below B'
		assertEquals(List.of("A -> B", "B -> A'", "C -> B'"), kopien);
		// Six nodes: A, B and C plus the copies A', B' and C'.
		assertEquals(6, namen.size());

		// the same with the projects
		kopien.clear();
		PortfolioKnoten x = knoten("X", null);
		PortfolioKnoten y = knoten("Y", x);
		projekt("P2", y);
		handler.createDuplicate(x, y, bearbeiter);
		// Here too the copy of X is not copied again below Y', and P2 goes to Y' after the nodes.
		assertEquals(List.of("X -> Y", "Y -> X'", "P2 -> Y'"), kopien);
	}

	@Test
	void theRoleAssignmentsAreCopiedInEveryNavigationTreeThatShowsTheNode() throws Exception {
		PortfolioKnoten ziel = knoten("Ziel", null);
		PortfolioKnoten a = knoten("A", null);

		handler.createDuplicate(a, ziel, bearbeiter);

		// Two trees show A, so there is one role copy per tree.
		assertEquals(Set.of("Portfolio: A -> Portfolio: A'", "Vertrieb: A -> Vertrieb: A'"), Set.copyOf(rollenKopien));
		// The size check catches duplicates that the set comparison above would hide.
		assertEquals(2, rollenKopien.size());
	}
}
