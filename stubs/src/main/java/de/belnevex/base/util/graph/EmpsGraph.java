// Replacement for the maker's utility library interface de.belnevex.base.util.graph.EmpsGraph (not available): a directed graph of nodes and edges.
package de.belnevex.base.util.graph;

import java.util.List;

public interface EmpsGraph<N extends GraphNode, E extends GraphEdge> {

	List<N> getNodes();

	List<E> getEdges();

	/** Whether an edge leads from node1 to node2. */
	boolean isConnected(N node1, N node2);

	/** The edge from predecessor to sucessor, or null. */
	E getEdgeBetween(N predecessor, N sucessor);
}
