/*
 * Represents a node in a portfolio tree whose parent is another node, referenced through the
 * PortfolioKnotenId column. Direct child nodes and the project headers under a node are fetched
 * greedily from dependencies sorted by id, and getPortfolioKnotenChildrenRekursiv builds on the
 * child query to collect all descendants. Creation is announced to the parent node and the data
 * server, and changes are logged against the parent node.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.PortfolioKnotenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class PortfolioKnotenImpl extends PortfolioKnotenBean implements PortfolioKnoten {

	@Override
	public PortfolioKnoten getParent() {
		return (PortfolioKnoten) getPortfolioKnotenId();
	}

	@Override
	public void setParent(PortfolioKnoten portfolioKnoten) {
		// The node must be a PortfolioKnotenImpl or null; any other implementation throws
		// ClassCastException.
		setPortfolioKnotenId((PortfolioKnotenImpl) portfolioKnoten);
	}

	private Dependency getPortfolioKnotenChildKnotenDependency() {
		final List<String> sort = new LinkedList<>();
		// The sort list names only id, so child nodes are requested in id order.
		sort.add("id");

		return getDependancy(PortfolioKnotenImpl.class, sort);
	}

	@Override
	public List<PortfolioKnoten> getPortfolioKnotenChildren() {
		// The raw List cast re-types the Impl list as PortfolioKnoten without copying it.
		return (List) getGreedyList(PortfolioKnotenImpl.class, getPortfolioKnotenChildKnotenDependency().getDependencies());
	}

	private Dependency getProjektKopfChildKnotenDependency() {
		final List<String> sort = new LinkedList<>();
		sort.add("id");

		return getDependancy(ProjektKopfImpl.class, sort);
	}

	@Override
	public List<ProjektKopf> getProjektKopfChildren() {
		return (List) getGreedyList(ProjektKopfImpl.class, getProjektKopfChildKnotenDependency().getDependencies());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPortfolioKnotenId(DeletionCheckResultEntry parent) {
		// Returns an OK entry for the parent-node column, whatever the parent entry holds.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// For a node without a parent the reference is null, and Arrays.asList keeps that null
		// element in the list.
		return Arrays.asList(getPortfolioKnotenId(), getDataServer());
	}

	@Override
	public List<PortfolioKnoten> getPortfolioKnotenChildrenRekursiv() {
		final List<PortfolioKnoten> ret = new LinkedList<>();
		// Unlike getPortfolioKnotenChildren, each element is cast one by one into a new list, so
		// the recursion below can call the interface method on it.
		final List<PortfolioKnoten> list = getGreedyList(PortfolioKnotenImpl.class, getPortfolioKnotenChildKnotenDependency().getDependencies()).stream().map(PortfolioKnoten.class::cast).collect(Collectors.toList());
		ret.addAll(list);
		// Direct children come first, then each child's descendants in child order: a root with
		// children A and B, where A has child A1, gives [A, B, A1]. The recursion ends at nodes
		// without children and assumes the parent links form no cycle.
		list.stream().forEach(k -> ret.addAll(k.getPortfolioKnotenChildrenRekursiv()));
		return ret;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// A node without a parent yields a list holding one null element.
		return Arrays.asList(getPortfolioKnotenId());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Portfolio");
	}
}
