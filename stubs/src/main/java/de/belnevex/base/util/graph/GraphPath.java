// Replacement for the maker's utility library class de.belnevex.base.util.graph.GraphPath (not available): a path through a graph as its nodes in order; the edges come from the nodes' graph.
package de.belnevex.base.util.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GraphPath<N extends GraphNode> {
	private final List<N> nodes;

	public GraphPath(List<N> nodes) {
		this.nodes = new ArrayList<>(nodes);
	}

	public List<N> getNodes() {
		return Collections.unmodifiableList(nodes);
	}

	/** The edges between consecutive nodes. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<GraphEdge> getEdges() {
		List<GraphEdge> edges = new ArrayList<>();
		for (int i = 0; i + 1 < nodes.size(); i++) {
			EmpsGraph graph = nodes.get(i).getGraph();
			GraphEdge edge = graph == null ? null : graph.getEdgeBetween(nodes.get(i), nodes.get(i + 1));
			if (edge != null) {
				edges.add(edge);
			}
		}
		return edges;
	}

	/** The number of nodes. */
	public int size() {
		return nodes.size();
	}

	public boolean isEmpty() {
		return nodes.isEmpty();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (N node : nodes) {
			if (sb.length() > 0) {
				sb.append(" -> ");
			}
			sb.append(node.getName());
		}
		return sb.toString();
	}
}
