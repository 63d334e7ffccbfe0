/*
 * Maps the persistent DokumentenServer entity onto the DokumentenserverCls content model in the
 * KONFIGURATION domain. Each hook returns a fixed value. Neither bean hook reads its source bean,
 * so every server object gets the same single content type, DokumentenserverBasisTyp, and the same
 * server icon path.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenserver;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.model.shared.konfiguration.classes.dokumentenserver.DokumentenserverCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenserver.types.DokumentenserverBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class DokumentenserverContentAdapter extends AbstractContentAdapter<DokumentenServer, DokumentenserverCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<DokumentenserverCls> getContentClassModel() {
		return DokumentenserverCls.class;
	}

	@Override
	protected Class<DokumentenServer> getPersistentObject() {
		return DokumentenServer.class;
	}

	/**
	 * Collections.singleton returns an immutable one-element set, so a caller that tries to add
	 * further types gets an UnsupportedOperationException. The list adapters instead return a
	 * mutable HashSet.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(DokumentenServer sourceBean) {
		return Collections.singleton(DokumentenserverBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(DokumentenServer sourceBean) {
	    return Optional.of("icons/konfiguration/Server.png");
	}

}
