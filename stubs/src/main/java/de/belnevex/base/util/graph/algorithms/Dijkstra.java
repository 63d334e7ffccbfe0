// Replacement for the maker's utility library class de.belnevex.base.util.graph.algorithms.Dijkstra (not available): a shortest path (fewest edges, every edge counts 1) from a start to an end node.
package de.belnevex.base.util.graph.algorithms;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.base.util.graph.EmpsGraph;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.base.util.graph.GraphPath;

public class Dijkstra<N extends GraphNode> {
	private final EmpsGraph<?, ?> graph;
	private final N start;
	private final N end;

	public Dijkstra(EmpsGraph<?, ?> graph, N start, N end) {
		this.graph = graph;
		this.start = start;
		this.end = end;
	}

	/** The number of edges on the shortest path, -1 if there is none. */
	public int getDistance() {
		GraphPath<N> path = getShortestPath();
		return path == null ? -1 : path.size() - 1;
	}

	/** The path, or null if end cannot be reached from start. */
	@SuppressWarnings("unchecked")
	public GraphPath<N> getShortestPath() {
		if (start == null || end == null) {
			return null;
		}
		AdjacencyMatrix matrix = new AdjacencyMatrix(graph);
		Map<GraphNode, GraphNode> previous = new HashMap<>();
		Deque<GraphNode> queue = new ArrayDeque<>();
		previous.put(start, null);
		queue.add(start);
		// with equal edge weights the breadth-first order settles the nodes as Dijkstra does
		while (!queue.isEmpty() && !previous.containsKey(end)) {
			GraphNode node = queue.poll();
			for (GraphNode next : matrix.getSucessorsForNode(node)) {
				if (!previous.containsKey(next)) {
					previous.put(next, node);
					queue.add(next);
				}
			}
		}
		if (!previous.containsKey(end)) {
			return null;
		}
		List<N> nodes = new ArrayList<>();
		for (GraphNode n = end; n != null; n = previous.get(n)) {
			nodes.add((N) n);
		}
		Collections.reverse(nodes);
		return new GraphPath<>(nodes);
	}
}
