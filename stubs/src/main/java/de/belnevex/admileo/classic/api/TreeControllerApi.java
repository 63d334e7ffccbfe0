// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.TreeControllerApi (not available): the trees of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.AdmileoTreeNode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TreeControllerApi {
	private final ApiClient apiClient;

	public TreeControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public List<AdmileoTreeNode> getTreePath(String modelKey, Long parentId, Long childId) throws ApiException {
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("parentId", parentId);
		query.put("childId", childId);
		return apiClient.invoke("GET", "/tree/" + modelKey + "/path", query, null, apiClient.listOf(AdmileoTreeNode.class));
	}

	public List<AdmileoTreeNode> getTreeNodes(String modelKey, List<Long> ids) throws ApiException {
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("ids", ids);
		return apiClient.invoke("GET", "/tree/" + modelKey + "/nodes", query, null, apiClient.listOf(AdmileoTreeNode.class));
	}

	public List<AdmileoTreeNode> getTreeNodeChildren(String modelKey, Long id) throws ApiException {
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("id", id);
		return apiClient.invoke("GET", "/tree/" + modelKey + "/children", query, null, apiClient.listOf(AdmileoTreeNode.class));
	}
}
