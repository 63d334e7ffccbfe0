/*
 * Adapts persisted access groups (ZksZutrittsgruppe beans) into content objects of the
 * configuration domain. The persistent class that the superclass works on is named through
 * getPersistentObject. The bean passed to getContentTypes and getIconUrl is ignored, so every
 * group gets the one basic content type and the group icon. ZutrittsgruppeSearchAdapter is typed
 * to this adapter and shows the content object's icon in its result entries.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittsgruppe;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittsgruppe;
import de.belnevex.model.shared.konfiguration.classes.zutrittsgruppe.ZutrittsgruppeCls;
import de.belnevex.model.shared.konfiguration.classes.zutrittsgruppe.types.ZutrittsgruppeBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ZutrittsgruppeContentAdapter extends AbstractContentAdapter<ZksZutrittsgruppe, ZutrittsgruppeCls> {
	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<ZutrittsgruppeCls> getContentClassModel() {
		return ZutrittsgruppeCls.class;
	}

	@Override
	protected Class<ZksZutrittsgruppe> getPersistentObject() {
		return ZksZutrittsgruppe.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final ZksZutrittsgruppe sourceBean) {
		return Collections.singleton(ZutrittsgruppeBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(final ZksZutrittsgruppe sourceBean) {
		return Optional.of("icons/zutrittskontrolle/group.png");
	}

}
