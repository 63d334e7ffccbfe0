// Replacement for the maker's utility library class de.belnevex.base.util.graph.algorithms.BreadthFirstSearch (not available): the nodes reachable from a start node, in breadth-first order.
package de.belnevex.base.util.graph.algorithms;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.base.util.graph.EmpsGraph;
import de.belnevex.base.util.graph.GraphNode;

public class BreadthFirstSearch {
	private final List<GraphNode> visited;

	public BreadthFirstSearch(EmpsGraph<?, ?> graph, GraphNode start) {
		AdjacencyMatrix matrix = new AdjacencyMatrix(graph);
		Set<GraphNode> seen = new LinkedHashSet<>();
		Deque<GraphNode> queue = new ArrayDeque<>();
		if (start != null) {
			seen.add(start);
			queue.add(start);
		}
		while (!queue.isEmpty()) {
			for (GraphNode next : matrix.getSucessorsForNode(queue.poll())) {
				if (seen.add(next)) {
					queue.add(next);
				}
			}
		}
		visited = new ArrayList<>(seen);
	}

	/** The start node first, then the others by distance. */
	public List<GraphNode> getVisitedNodes() {
		return visited;
	}
}
