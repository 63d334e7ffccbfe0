/*
 * Builds the work-group navigation tree as a flat two-level structure. A synthetic root node has
 * as its children keys for every work group returned by the human-resource module's service. Only
 * the root expands, and keys are built from domain, class and id without loading the work-group
 * objects.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation.arbeitsgruppe;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ArbeitsgruppenService;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.ArbeitsgruppeCls;
import de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.ArbeitsgruppeRootCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

@NavigationTreeModelBuilder(dataSourceId = "unternehmen_ArbeitsgruppenNavControllerDS")
public class ArbeitsgruppenTreeModelBuilder extends DefaultTreeModelBuilder {

	@Inject
	public ArbeitsgruppenTreeModelBuilder() {
	}


	@Override
	public Optional<ContentObjectKey> getRoot() {
		// The root is not a persistent object. The fixed id 0L makes every call produce the same
		// root key.
		return Optional.of(createKey(Domains.UNTERNEHMEN, ArbeitsgruppeRootCls.class, 0L));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		// Work-group nodes fall through to the empty list, so they are leaves.
		if (contentObjectKey.isModelClass(ArbeitsgruppeRootCls.class)) {
			// Every work group from the service becomes a child, in the service's order, with no
			// filtering.
			return getArbeitsgruppeService().getAllArbeitsgruppen()
					.stream()
					.map(elem -> createKey(Domains.UNTERNEHMEN, ArbeitsgruppeCls.class, elem.getId()))
					.collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		return Arrays.asList(ArbeitsgruppeRootCls.class, ArbeitsgruppeCls.class);
	}

	private ArbeitsgruppenService getArbeitsgruppeService() {
		// Resolved anew on each call through the data server rather than held in a field.
		return getDataServer().getHumanResourceModule().getArbeitsgruppenService();
	}
}
