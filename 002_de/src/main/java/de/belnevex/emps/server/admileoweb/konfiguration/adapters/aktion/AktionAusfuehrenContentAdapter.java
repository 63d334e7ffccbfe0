/*
 * Registers persistent action records (RbmAktionImpl) as content objects in the KONFIGURATION
 * domain and maps each one to the AktionAusfuehrenCls content class. The inherited adapter calls
 * these overrides to learn the class pair and the content types. AktionAusfuehrenSearchAdapter
 * names this class as its paired content adapter.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.aktion;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmAktionImpl;
import de.belnevex.model.shared.konfiguration.classes.aktionausfuehren.AktionAusfuehrenCls;
import de.belnevex.model.shared.konfiguration.classes.aktionausfuehren.types.basis.AktionAusfuehrenBasisTyp;

import java.util.Collections;
import java.util.Set;

@ContentAdapter
public class AktionAusfuehrenContentAdapter extends AbstractContentAdapter<RbmAktionImpl, AktionAusfuehrenCls> {
	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<AktionAusfuehrenCls> getContentClassModel() {
		return AktionAusfuehrenCls.class;
	}

	@Override
	protected Class<RbmAktionImpl> getPersistentObject() {
		return RbmAktionImpl.class;
	}

	/**
	 * The bean is not read, so every action gets the same single basis type, returned as an
	 * immutable one-element set.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(RbmAktionImpl sourceBean) {
		return Collections.singleton(AktionAusfuehrenBasisTyp.class);
	}
}
