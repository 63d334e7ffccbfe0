// Replacement for the maker's utility library interface de.belnevex.base.util.graph.GraphEdge (not available): a directed edge of an EmpsGraph.
package de.belnevex.base.util.graph;

public interface GraphEdge {

	GraphNode getPredecessor();

	GraphNode getSucessor();

	EmpsGraph getGraph();

	/** The length of the edge for shortest paths. */
	default int getWeight() {
		return 1;
	}
}
