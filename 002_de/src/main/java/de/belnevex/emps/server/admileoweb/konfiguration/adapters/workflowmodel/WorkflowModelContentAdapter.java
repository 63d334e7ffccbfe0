/*
 * Adapts workflow models, looked up by string id, into transient content objects of the
 * configuration domain. Each content object gets one fixed content type, one fixed icon path and a
 * display name read from the workflow model service. That service is fetched from the data server
 * on the first name request and then kept in a field for later calls.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.workflowmodel;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowModel;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowModelService;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.konfiguration.classes.workflowmodel.WorkflowModelCls;
import de.belnevex.model.shared.konfiguration.classes.workflowmodel.types.basis.WorkflowModelBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class WorkflowModelContentAdapter extends AbstractTransientContentAdapter<WorkflowModelCls> {

	private final DataServer dataServer;
	/**
	 * Null until the first getName call fills it; later calls reuse the same service.
	 */
	private WorkflowModelService workflowModelService;

	@Inject
	public WorkflowModelContentAdapter(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<WorkflowModelCls> getContentClassModel() {
		return WorkflowModelCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(WorkflowModelBasisTyp.class);
	}

	@Override
	protected String getName(String id) {
		if (workflowModelService == null) {
			workflowModelService = dataServer.getWorkflowModule().getWorkflowModelService();
		}
		// When the service returns null for the id, an empty name is returned instead of
		// dereferencing the missing model.
		final WorkflowModel workflowModel = workflowModelService.getWorkflowModel(id);
		if (workflowModel == null) {
			return "";
		}
		return workflowModel.getName().getDefaultText();
	}

	@Override
	protected Optional<String> getIconUrl(String id) {
		// The id is not consulted, so every workflow model shows the same icon.
		return Optional.of("icons/projects/order.png");
	}
}
