/*
 * Fetches all activities of one workflow instance from the common REST API and wraps each
 * generated activity in an ActivityRestAdapter for the module's Activity interface.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest;

import de.belnevex.admileo.workflow.api.CommonApi;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Activity;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest.ActivityRestAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.CommonService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class CommonServiceRest implements CommonService {
	private final CommonApi commonApi;

	public CommonServiceRest(CommonApi commonApi) {
		// A null API is rejected at construction time.
		this.commonApi = Objects.requireNonNull(commonApi);
	}

	@Override
	public List<Activity> getAllActivities(String workflowInstanceKeyAsString) {
		// The instance key string is passed on unchanged; the new list keeps the API's order.
		return commonApi.getAllActivities(workflowInstanceKeyAsString).execute().stream()
			.map(ActivityRestAdapter::new)
			.collect(Collectors.toList());
	}
}
