/*
 * Adapts the root node that lists access groups as a transient content object of the configuration
 * domain, keyed by string id. The id is ignored. Every root maps to one root content type and to
 * the same group icon that ZutrittsgruppeContentAdapter uses for individual groups, so root and
 * groups show alike.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittsgruppen;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.zutrittsgruppe.ZutrittsgruppeRootCls;
import de.belnevex.model.shared.konfiguration.classes.zutrittsgruppe.types.ZutrittsgruppeRootBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ZutrittsgruppenContentAdapter extends AbstractTransientContentAdapter<ZutrittsgruppeRootCls> {
	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<ZutrittsgruppeRootCls> getContentClassModel() {
		return ZutrittsgruppeRootCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final String id) {
		return Collections.singleton(ZutrittsgruppeRootBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(final String id) {
		return Optional.of("icons/zutrittskontrolle/group.png");
	}
}
