/*
 * Lists, finds, creates and duplicates portfolio nodes, which form a tree through the
 * "portfolio_knoten_id" parent key, using PortfolioKnotenImpl as the concrete class.
 * createDuplicate places a copy under a new parent and makes its name unique among that parent's
 * children. It does this with two private helpers: one builds numbered candidate names, and one
 * tests each candidate against the parent's children. Only the name and the parent are carried
 * over to the copy.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.PortfolioKnotenImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.PortfolioKnotenRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class PortfolioKnotenRepositoryImpl implements PortfolioKnotenRepository{

	private final SystemAdapter systemAdapter;
	
	
	@Inject
	public PortfolioKnotenRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}
	
	@Override
	public List<PortfolioKnoten> getAll() {
		return systemAdapter.getAll(PortfolioKnotenImpl.class);
	}

	@Override
	public Optional<PortfolioKnoten> find(long id) {
		return systemAdapter.find(PortfolioKnotenImpl.class, id);
	}

	@Override
	public PortfolioKnoten create(PortfolioKnoten portfolioKnoten, String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		map.put("portfolio_knoten_id", portfolioKnoten);
		map.put("name", name);
		
		return systemAdapter.createObject(PortfolioKnotenImpl.class, map);
	}

	@Override
	public PortfolioKnoten createDuplicate(
			PortfolioKnoten sourcePortfolioKnoten,
			PortfolioKnoten newParentPortfolioKnoten) {
		// Only the new parent and a name go into the map, so no other property of the source node,
		// and none of its children, are copied.
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		map.put("portfolio_knoten_id", newParentPortfolioKnoten);
		// Example: the source is named "Plan" and the new parent already has children "Plan" and
		// "Plan (1)". Depth 0 tries "Plan", which is taken; depth 1 tries "Plan (1)", also taken;
		// depth 2 tries "Plan (2)", which is free and returned. newParentPortfolioKnoten must not
		// be null, since the name check reads its children.
		map.put("name", checkAndCreatePortfolioKnotenNameForTheCurrentElementLayer(sourcePortfolioKnoten.getName(), newParentPortfolioKnoten, 0));
		
		map.remove("id");
		
		return systemAdapter.createObject(PortfolioKnotenImpl.class, map);
	}

	// Appends " (n)" to the name, increasing n until no sibling under the parent has that name
	private String checkAndCreatePortfolioKnotenNameForTheCurrentElementLayer(
			String name, PortfolioKnoten parentElementOfDestinationLayer, int depth) {
		String newName = null;
		
		// At depth 0 the plain name is tried, so a copy keeps the source name unchanged whenever
		// no sibling uses it yet.
		if (depth > 0) {
			newName = name + " " + "(" + depth + ")";
		} else {
			newName = name;
		}
		
		if (!(checkElementWithSameNameIsAvailableOnTheSameLayer(newName, parentElementOfDestinationLayer))) {
			return newName;
		} else {
			// The recursion passes the original name, not newName, so suffixes replace each other
			// ("Plan (2)") instead of piling up ("Plan (1) (2)"). Each taken name adds one
			// recursion level.
			return checkAndCreatePortfolioKnotenNameForTheCurrentElementLayer(name, parentElementOfDestinationLayer, depth + 1);
		}
		
	}
	
	private boolean checkElementWithSameNameIsAvailableOnTheSameLayer(
			String name, PortfolioKnoten parentElementOfDestinationLayer) {
		// The parent's children list must be non-null, and each child's name must be non-null,
		// because equals is called on it.
		List<PortfolioKnoten> portfolioKnotenChildren = parentElementOfDestinationLayer
				.getPortfolioKnotenChildren();
		for (PortfolioKnoten portfolioKnoten : portfolioKnotenChildren) {
			// A plain String.equals check, so "plan" and "Plan" count as different names.
			if (portfolioKnoten.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}
}
