/*
 * Fetches form properties from the form REST API, keyed either by a workflow instance or by a
 * workflow release, and wraps each generated FormProperties in a FormPropertiesRestAdapter. The
 * two methods differ only in the API operation they call and the key they pass. Both return a new
 * list in the order the API delivered.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest;

import de.belnevex.admileo.workflow.api.FormApi;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.FormProperties;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest.FormPropertiesRestAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.FormService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FormServiceRest implements FormService {
	private final FormApi formApi;

	public FormServiceRest(FormApi formApi) {
		// A null API is rejected here, so both methods can use it directly.
		this.formApi = Objects.requireNonNull(formApi);
	}

	@Override
	public List<FormProperties> getWorkflowInstanceFormProperties(String workflowInstanceKeyStr) {
		// The fully qualified type keeps the generated model apart from the module's
		// FormProperties interface imported above.
		List<de.belnevex.admileo.workflow.model.FormProperties> list = formApi.getWorkflowInstanceFormProperties(workflowInstanceKeyStr).execute();
		return list.stream()
			.map(FormPropertiesRestAdapter::new)
			.collect(Collectors.toList());
	}

	@Override
	public List<FormProperties> getWorkflowReleaseFormProperties(String workflowReleaseKeyStr) {
		// Same mapping as the instance variant, but the API is asked by release key.
		List<de.belnevex.admileo.workflow.model.FormProperties> list = formApi.getWorkflowReleaseFormProperties(workflowReleaseKeyStr).execute();
		return list.stream()
			.map(FormPropertiesRestAdapter::new)
			.collect(Collectors.toList());
	}
}
