/*
 * Declares the transient content adapter for the access schedule root class in the configuration
 * domain. It answers the base class with fixed values: the domain, the model class, one content
 * type and an icon path.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittszeitplaene;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.ZutrittszeitplanRootCls;
import de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.types.ZutrittszeitplanRootBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ZutrittszeitplaeneContentAdapter extends AbstractTransientContentAdapter<ZutrittszeitplanRootCls> {
	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<ZutrittszeitplanRootCls> getContentClassModel() {
		return ZutrittszeitplanRootCls.class;
	}

	/**
	 * The id is ignored, so any root node reports only ZutrittszeitplanRootBasisTyp, as an
	 * immutable one-element set.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(ZutrittszeitplanRootBasisTyp.class);
	}

	/**
	 * The path is the same for every id, so the Optional returned here is never empty.
	 */
	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/zutrittskontrolle/planungsprojekt.png");
	}
}
