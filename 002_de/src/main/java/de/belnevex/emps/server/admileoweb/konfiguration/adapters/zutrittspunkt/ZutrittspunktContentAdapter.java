/*
 * Adapts persisted access points (ZksZutrittspunkt beans) into content objects of the
 * configuration domain, with getPersistentObject naming the bean class the superclass works on.
 * The bean passed to getContentTypes and getIconUrl is not consulted. Each access point gets the
 * one basic content type and the access-point icon. ZutrittspunktSearchAdapter is typed to this
 * adapter and shows that icon in its result entries.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittspunkt;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt;
import de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.ZutrittspunktCls;
import de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.types.ZutrittspunktBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ZutrittspunktContentAdapter  extends AbstractContentAdapter<ZksZutrittspunkt, ZutrittspunktCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<ZutrittspunktCls> getContentClassModel() {
		return ZutrittspunktCls.class;
	}

	@Override
	protected Class<ZksZutrittspunkt> getPersistentObject() {
		return ZksZutrittspunkt.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final ZksZutrittspunkt sourceBean) {
		return Collections.singleton(ZutrittspunktBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(final ZksZutrittspunkt sourceBean) {
		return Optional.of("icons/zutrittskontrolle/zutrittspunkt.png");
	}
}
