// Replacement for the maker's utility library class de.belnevex.base.util.graph.GraphHelper (not available): reachability in a graph.
package de.belnevex.base.util.graph;

import java.util.ArrayList;
import java.util.List;

import de.belnevex.base.util.graph.algorithms.BreadthFirstSearch;

public final class GraphHelper {

	private GraphHelper() {
	}

	/** Whether to can be reached from from along the edges. */
	public static boolean isPathBetween(EmpsGraph<?, ?> graph, GraphNode from, GraphNode to) {
		return new BreadthFirstSearch(graph, from).getVisitedNodes().contains(to);
	}

	/** The part of the graph that can be reached from start: those nodes and the edges between them. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static EmpsGraph createSubGraph(EmpsGraph graph, GraphNode start) {
		final List<GraphNode> nodes = new BreadthFirstSearch(graph, start).getVisitedNodes();
		final List<GraphEdge> edges = new ArrayList<>();
		for (Object o : graph.getEdges()) {
			GraphEdge edge = (GraphEdge) o;
			if (nodes.contains(edge.getPredecessor()) && nodes.contains(edge.getSucessor())) {
				edges.add(edge);
			}
		}
		return new EmpsGraph<GraphNode, GraphEdge>() {
			@Override
			public List<GraphNode> getNodes() {
				return nodes;
			}

			@Override
			public List<GraphEdge> getEdges() {
				return edges;
			}

			@Override
			public boolean isConnected(GraphNode node1, GraphNode node2) {
				return getEdgeBetween(node1, node2) != null;
			}

			@Override
			public GraphEdge getEdgeBetween(GraphNode predecessor, GraphNode sucessor) {
				for (GraphEdge edge : edges) {
					if (edge.getPredecessor() == predecessor && edge.getSucessor() == sucessor) {
						return edge;
					}
				}
				return null;
			}
		};
	}
}
