/*
 * Maps the persistent Beruf entity onto the BerufCls content model in the KONFIGURATION domain.
 * BerufSearchAdapter names this class as its second type argument. Neither bean hook inspects its
 * source bean, so each Beruf receives the same single content type, BerufBasisTyp, and the generic
 * folder icon path.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Beruf;
import de.belnevex.model.shared.konfiguration.classes.beruf.BerufCls;
import de.belnevex.model.shared.konfiguration.classes.beruf.types.basis.BerufBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ContentAdapter
public class BerufContentAdapter extends AbstractContentAdapter<Beruf, BerufCls> {

	private static final Logger LOG = LoggerFactory.getLogger(BerufContentAdapter.class);

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<BerufCls> getContentClassModel() {
		return BerufCls.class;
	}

	@Override
	protected Class<Beruf> getPersistentObject() {
		return Beruf.class;
	}

	/**
	 * Returns a freshly built mutable HashSet per call, so changes a caller makes do not reach
	 * later calls.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Beruf sourceBean) {
		final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(BerufBasisTyp.class);
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(Beruf sourceBean) {
		return Optional.of("icons/anything/folder.png");
	}
}
