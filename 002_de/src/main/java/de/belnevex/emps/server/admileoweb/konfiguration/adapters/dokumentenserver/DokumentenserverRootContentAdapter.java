/*
 * Describes a root node of class DokumentenserverRootCls in the KONFIGURATION domain. Unlike
 * DokumentenserverContentAdapter, it names no persistent class, and its hooks receive only a
 * String id. Both hooks ignore that id, so every root node yields the same single content type and
 * the same group icon path.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenserver;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.dokumentenserver.DokumentenserverRootCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenserver.types.DokumentenserverRootBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class DokumentenserverRootContentAdapter extends AbstractTransientContentAdapter<DokumentenserverRootCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<DokumentenserverRootCls> getContentClassModel() {
		return DokumentenserverRootCls.class;
	}

	/**
	 * The id is never read, so any value, null included, gives the same immutable singleton set.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(DokumentenserverRootBasisTyp.class);
	}

    @Override
    protected Optional<String> getIconUrl(String id) {
        return Optional.of("icons/konfiguration/Server_Gruppe.png");
    }

}
