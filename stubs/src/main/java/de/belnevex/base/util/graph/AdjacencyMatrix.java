// Replacement for the maker's utility library class de.belnevex.base.util.graph.AdjacencyMatrix (not available): the adjacency matrix of a graph, built from its edges, with the nodes numbered in list order.
package de.belnevex.base.util.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjacencyMatrix {
	private final List<GraphNode> nodes;
	private final Map<GraphNode, Integer> index = new HashMap<>();
	private final boolean[][] matrix;

	public AdjacencyMatrix(EmpsGraph<?, ?> graph) {
		nodes = new ArrayList<>(graph.getNodes());
		for (int i = 0; i < nodes.size(); i++) {
			index.put(nodes.get(i), i);
		}
		matrix = new boolean[nodes.size()][nodes.size()];
		for (GraphEdge edge : graph.getEdges()) {
			Integer from = index.get(edge.getPredecessor());
			Integer to = index.get(edge.getSucessor());
			if (from != null && to != null) {
				matrix[from][to] = true;
			}
		}
	}

	public int size() {
		return nodes.size();
	}

	public boolean isConnected(GraphNode from, GraphNode to) {
		Integer i = index.get(from);
		Integer j = index.get(to);
		return i != null && j != null && matrix[i][j];
	}

	public boolean isConnected(int from, int to) {
		return matrix[from][to];
	}

	public GraphNode getNodeForInt(int i) {
		return nodes.get(i);
	}

	public int getIntForNode(GraphNode node) {
		Integer i = index.get(node);
		return i == null ? -1 : i;
	}

	public List<Integer> getSucessorsAsIntForNode(GraphNode node) {
		List<Integer> ret = new ArrayList<>();
		Integer i = index.get(node);
		if (i != null) {
			for (int j = 0; j < nodes.size(); j++) {
				if (matrix[i][j]) {
					ret.add(j);
				}
			}
		}
		return ret;
	}

	public List<Integer> getPredecessorsAsIntForNode(GraphNode node) {
		List<Integer> ret = new ArrayList<>();
		Integer j = index.get(node);
		if (j != null) {
			for (int i = 0; i < nodes.size(); i++) {
				if (matrix[i][j]) {
					ret.add(i);
				}
			}
		}
		return ret;
	}

	public List<GraphNode> getSucessorsForNode(GraphNode node) {
		List<GraphNode> ret = new ArrayList<>();
		for (int j : getSucessorsAsIntForNode(node)) {
			ret.add(nodes.get(j));
		}
		return ret;
	}

	public List<GraphNode> getPredecessorsForNode(GraphNode node) {
		List<GraphNode> ret = new ArrayList<>();
		for (int i : getPredecessorsAsIntForNode(node)) {
			ret.add(nodes.get(i));
		}
		return ret;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nodes.size(); i++) {
			sb.append(i).append(' ').append(nodes.get(i).getName()).append(": ");
			for (int j = 0; j < nodes.size(); j++) {
				sb.append(matrix[i][j] ? '1' : '0');
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
