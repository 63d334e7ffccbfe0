/*
 * Registers, through the ContentAdapter annotation, a transient adapter for the access point root
 * class in the configuration domain. It answers the AbstractTransientContentAdapter base with
 * fixed values: the domain, the model class, a single content type and one icon path.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittspunkte;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.ZutrittspunktRootCls;
import de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.types.ZutrittspunktRootBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ZutrittspunkteContentAdapter extends AbstractTransientContentAdapter<ZutrittspunktRootCls> {


	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<ZutrittspunktRootCls> getContentClassModel() {
		return ZutrittspunktRootCls.class;
	}

	/**
	 * The id is never read, so every root node gets the same one-element set holding
	 * ZutrittspunktRootBasisTyp.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(ZutrittspunktRootBasisTyp.class);
	}

	/**
	 * The same icon path is returned for every id, so this Optional is never empty.
	 */
	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/zutrittskontrolle/zutrittspunkt_knoten.png");
	}
}
