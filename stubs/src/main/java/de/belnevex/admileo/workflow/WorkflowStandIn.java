// Stand-in for the maker's workflow service (admileo.workflow.service, not available): answers the calls of its client in the server's own process as a workflow service on which no workflow model is deployed.
package de.belnevex.admileo.workflow;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import de.belnevex.admileo.rest.RestApiClient;
import de.belnevex.admileo.workflow.model.BooleanResult;

public class WorkflowStandIn {

	private WorkflowStandIn() {
	}

	/**
	 * The server's calls of the workflow service are answered here: lists (models, releases,
	 * instances, tasks, activities, forms, candidates) are empty, questions (may it be created,
	 * deleted, assigned) are answered no, an object asked for by its id does not exist, and what
	 * would deploy, start or change a workflow is refused.
	 */
	public static void serve() {
		RestApiClient.serveLocally(ApiClient.class, (method, path, query, body, returnType) -> {
			if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == List.class) {
				return new ArrayList<>();
			}
			if (returnType == BooleanResult.class) {
				BooleanResult result = new BooleanResult();
				result.setResult(false);
				return result;
			}
			if (returnType == Boolean.class) {
				return false;
			}
			if ("GET".equals(method)) {
				throw new ApiException(404, "GET " + path + ": no such object (no workflow model is deployed)", null, null);
			}
			throw new ApiException(501, method + " " + path + ": the stand-in of the workflow service runs no workflows", null, null);
		});
	}
}
