// Replacement for the maker's utility library interface de.belnevex.base.util.graph.GraphNode (not available): a node of an EmpsGraph.
package de.belnevex.base.util.graph;

public interface GraphNode {

	String getName();

	EmpsGraph getGraph();
}
