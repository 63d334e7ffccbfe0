/*
 * Adapts the root node for workflow models as a transient content object of the configuration
 * domain, keyed by string id. The id value is never consulted: every root maps to the same root
 * content type and the same icon path. getName is not overridden here, and no service is needed.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.workflowmodelroot;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.workflowmodelroot.WorkflowModelRootCls;
import de.belnevex.model.shared.konfiguration.classes.workflowmodelroot.types.WorkflowModelRootBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class WorkflowModelRootContentAdapter extends AbstractTransientContentAdapter<WorkflowModelRootCls> {

	/**
	 * Nothing is injected, so the injectable constructor takes no arguments.
	 */
	@Inject
	public WorkflowModelRootContentAdapter() {
	}

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<WorkflowModelRootCls> getContentClassModel() {
		return WorkflowModelRootCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(WorkflowModelRootBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/projects/order.png");

	}

}
