/*
 * Binds persisted ZksZutrittszeitplan beans to the ZutrittszeitplanCls content model in the
 * configuration domain. Unlike the two root adapters, it extends AbstractContentAdapter, whose two
 * type arguments pair the persistent class with the content class. getPersistentObject and
 * getContentClassModel return exactly those two classes.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittszeitplan;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittszeitplan;
import de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.ZutrittszeitplanCls;
import de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.types.ZutrittszeitplanBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ZutrittszeitplanContentAdapter extends
		AbstractContentAdapter<ZksZutrittszeitplan, ZutrittszeitplanCls> {


	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<ZutrittszeitplanCls> getContentClassModel() {
		return ZutrittszeitplanCls.class;
	}

	@Override
	protected Class<ZksZutrittszeitplan> getPersistentObject() {
		return ZksZutrittszeitplan.class;
	}

	/**
	 * The bean is not inspected, so each schedule gets the one type ZutrittszeitplanBasisTyp
	 * whatever its contents.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(ZksZutrittszeitplan sourceBean) {
		return Collections.singleton(ZutrittszeitplanBasisTyp.class);
	}

	/**
	 * This also ignores the bean: every schedule gets the same clock icon.
	 */
	@Override
	protected Optional<String> getIconUrl(ZksZutrittszeitplan sourceBean) {
		return Optional.of("icons/zutrittskontrolle/clock.png");
	}
}
