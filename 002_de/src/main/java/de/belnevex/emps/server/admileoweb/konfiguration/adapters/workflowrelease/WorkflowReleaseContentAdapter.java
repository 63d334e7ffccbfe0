/*
 * Adapts workflow releases, looked up by string id, into transient content objects of the
 * configuration domain. The display name joins a localized label from the injected constants with
 * the release's version, separated by a space. For example, a label "Version" and version 3 give
 * "Version 3". The release service is fetched from the data server on the first name request and
 * kept in a field. Content type and icon are fixed and do not depend on the id.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.workflowrelease;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowRelease;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowReleaseService;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.server.i18n.konfiguration.KonfSrvConstants;
import de.belnevex.model.shared.konfiguration.classes.workflowrelease.WorkflowReleaseCls;
import de.belnevex.model.shared.konfiguration.classes.workflowrelease.types.basis.WorkflowReleaseBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class WorkflowReleaseContentAdapter extends AbstractTransientContentAdapter<WorkflowReleaseCls> {

	private final DataServer dataServer;
	/**
	 * Supplies the localized word placed before the version in the display name.
	 */
	private final KonfSrvConstants konfConstants;

	/**
	 * Null until getName first runs; it is cached for all later calls.
	 */
	private WorkflowReleaseService workflowReleaseService;

	@Inject
	public WorkflowReleaseContentAdapter(DataServer dataServer, KonfSrvConstants konfConstants) {
		this.dataServer = dataServer;
		this.konfConstants = konfConstants;
	}

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<WorkflowReleaseCls> getContentClassModel() {
		return WorkflowReleaseCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(WorkflowReleaseBasisTyp.class);
	}

	@Override
	protected String getName(String id) {
		if (workflowReleaseService == null) {
			workflowReleaseService = dataServer.getWorkflowModule().getWorkflowReleaseService();
		}
		final WorkflowRelease workflowRelease = workflowReleaseService.getWorkflowRelease(id);
		// A release the service cannot find gets an empty name rather than a null dereference.
		if (workflowRelease == null) {
			return "";
		}
		return konfConstants.version() + " " + workflowRelease.getVersion();
	}

	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/projects/order.png");
	}
}
