// Replacement for the maker's utility library class de.belnevex.base.util.graph.algorithms.Dijkstra (not available): a shortest path from a start to an end node, each edge counting its weight.
package de.belnevex.base.util.graph.algorithms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.base.util.graph.EmpsGraph;
import de.belnevex.base.util.graph.GraphEdge;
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

	/** The sum of the edge weights on the shortest path, -1 if there is none. */
	public int getDistance() {
		Map<GraphNode, Integer> distance = new HashMap<>();
		return search(distance, new HashMap<>()) ? distance.get(end) : -1;
	}

	/** The path, or null if end cannot be reached from start. */
	@SuppressWarnings("unchecked")
	public GraphPath<N> getShortestPath() {
		Map<GraphNode, GraphNode> previous = new HashMap<>();
		if (!search(new HashMap<>(), previous)) {
			return null;
		}
		List<N> nodes = new ArrayList<>();
		for (GraphNode n = end; n != null; n = previous.get(n)) {
			nodes.add((N) n);
		}
		Collections.reverse(nodes);
		return new GraphPath<>(nodes);
	}

	/** Settles the nodes from start by distance until end is settled; false if end cannot be reached. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private boolean search(Map<GraphNode, Integer> distance, Map<GraphNode, GraphNode> previous) {
		if (start == null || end == null) {
			return false;
		}
		AdjacencyMatrix matrix = new AdjacencyMatrix(graph);
		PriorityQueue<GraphNode> queue = new PriorityQueue<>((a, b) -> Integer.compare(distance.get(a), distance.get(b)));
		distance.put(start, 0);
		previous.put(start, null);
		queue.add(start);
		while (!queue.isEmpty()) {
			GraphNode node = queue.poll();
			if (node.equals(end)) {
				return true;
			}
			for (GraphNode next : matrix.getSucessorsForNode(node)) {
				GraphEdge edge = ((EmpsGraph) graph).getEdgeBetween(node, next);
				int viaNode = distance.get(node) + (edge == null ? 1 : edge.getWeight());
				if (!distance.containsKey(next) || viaNode < distance.get(next)) {
					queue.remove(next);
					distance.put(next, viaNode);
					previous.put(next, node);
					queue.add(next);
				}
			}
		}
		return false;
	}
}
