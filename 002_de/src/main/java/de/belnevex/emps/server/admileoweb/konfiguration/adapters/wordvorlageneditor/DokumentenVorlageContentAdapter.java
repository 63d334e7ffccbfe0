/*
 * Adapts persisted DokumentenVorlage records into content objects of class DokumentenVorlageCls in
 * the KONFIGURATION domain, with the record class and model class passed to the generic base
 * through overrides. Every template gets one fixed content type and the document icon, whatever
 * its data.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.DokumentenVorlageCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.types.DokumentenVorlageBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class DokumentenVorlageContentAdapter extends AbstractContentAdapter<DokumentenVorlage, DokumentenVorlageCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<DokumentenVorlage> getPersistentObject() {
		return DokumentenVorlage.class;
	}

	@Override
	protected Class<DokumentenVorlageCls> getContentClassModel() {
		return DokumentenVorlageCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(DokumentenVorlage sourceBean) {
		// The argument is not read, and the returned set is immutable, so callers cannot add
		// further types to it.
		return Collections.singleton(DokumentenVorlageBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(DokumentenVorlage sourceBean) {
		return Optional.of("icons/anything/Dokument.png");
	}
}
