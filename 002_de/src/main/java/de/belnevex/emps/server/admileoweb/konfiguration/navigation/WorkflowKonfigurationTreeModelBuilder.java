/*
 * Builds the configuration tree for workflow models: the root lists every workflow model sorted by
 * workflow id, and each model lists its releases with the highest version first. The whole tree
 * has no children while the workflow module is not activated, because that check comes before
 * every branch, the root included. Release nodes have no children. getP2PDomains reports one fixed
 * domain name.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.model.shared.konfiguration.classes.workflowmodel.WorkflowModelCls;
import de.belnevex.model.shared.konfiguration.classes.workflowmodelroot.WorkflowModelRootCls;
import de.belnevex.model.shared.konfiguration.classes.workflowrelease.WorkflowReleaseCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

@NavigationTreeModelBuilder(dataSourceId = "konfiguration_ProcessKonfigurationNavControllerDS")
public class WorkflowKonfigurationTreeModelBuilder extends DefaultTreeModelBuilder {

	@Inject
	public WorkflowKonfigurationTreeModelBuilder() {

	}

	@Override
	public Optional<ContentObjectKey> getRoot() {
		return Optional.of(createKey(Domains.KONFIGURATION, WorkflowModelRootCls.class, 0L));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {

		// Checked on every call before the key's class, so a deactivated module returns no
		// children for any node.
		if (!getDataServer().getWorkflowModule().isAktiviert()) {
			return Collections.emptyList();
		}
		if (contentObjectKey.isModelClass(WorkflowModelRootCls.class)) {
			try {
				// Any exception from the service is rethrown wrapped in RuntimeException, which
				// lets checked exceptions pass through the getChildren signature.
				return getDataServer().getWorkflowModule().getWorkflowModelService().getAllWorkflowModels().stream()
						.sorted((a, b) -> a.getWorkflowId().compareTo(b.getWorkflowId()))
						.map(elem -> createKey(Domains.KONFIGURATION, WorkflowModelCls.class, elem.getWorkflowModelId()))
						.toList();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else if (contentObjectKey.isModelClass(WorkflowModelCls.class)) {
			try {
				// The model key's object id is passed as the third argument, with null for the
				// first two.
				return getDataServer().getWorkflowModule().getWorkflowReleaseService()
						.getWorkflowReleases(null, null, contentObjectKey.getContentObjectId()).stream()
						.sorted((a, b) -> b.getVersion().intValue() - a.getVersion().intValue())
						.map(elem -> createKey(Domains.KONFIGURATION, WorkflowReleaseCls.class,
								elem.getWorkflowReleaseId()))
						.toList();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		// Reached for release keys and for any other class.
		return Collections.emptyList();

	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		return Arrays.asList(WorkflowModelRootCls.class, WorkflowModelCls.class, WorkflowReleaseCls.class);
	}

	@Override
	public List<String> getP2PDomains() {
		// List.of returns a fixed one-element list that cannot be modified.
		return List.of("WORKFLOW_MGMT_P2P_DOMAIN");
	}

}
