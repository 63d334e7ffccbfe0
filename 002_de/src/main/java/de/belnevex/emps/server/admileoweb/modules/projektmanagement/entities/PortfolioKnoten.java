/*
 * Declares a named node of a portfolio tree with a parent, direct child nodes, attached project
 * heads and a recursive listing of child nodes.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import java.util.List;

public interface PortfolioKnoten {

	long getId();

	String getName();

	void setName(String name);

	PortfolioKnoten getParent();

	void setParent(PortfolioKnoten knoten);

	List<PortfolioKnoten> getPortfolioKnotenChildren();

	List<ProjektKopf> getProjektKopfChildren();

	List<PortfolioKnoten> getPortfolioKnotenChildrenRekursiv();

}
