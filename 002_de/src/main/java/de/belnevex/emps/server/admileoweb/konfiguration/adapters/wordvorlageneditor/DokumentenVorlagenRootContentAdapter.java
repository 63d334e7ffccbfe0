/*
 * Serves the transient nodes of the template tree, each identified by a String id that has to
 * equal a DokumentenVorlageId constant name. Each method resolves the id through valueOf and reads
 * the type, name or icon from the constant. An id that is null or unknown is logged as an error
 * and answered with an empty set, an empty name or an empty icon instead of an exception. For
 * example, the id PERSON yields DokumentenVorlagePersonNodeTyp, Person-Vorlagen and the orga_man
 * icon.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.DokumentenVorlageRootCls;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ContentAdapter
public class DokumentenVorlagenRootContentAdapter extends AbstractTransientContentAdapter<DokumentenVorlageRootCls> {

	private static final Logger LOG = LoggerFactory.getLogger(DokumentenVorlagenRootContentAdapter.class);

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<DokumentenVorlageRootCls> getContentClassModel() {
		return DokumentenVorlageRootCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		Set<Class<? extends ContentTypeModel>> result = new HashSet<>();

		try {
			// valueOf throws NullPointerException for a null id and IllegalArgumentException for
			// any other string that is not exactly a constant name, since the match is
			// case-sensitive.
			DokumentenVorlageId type = DokumentenVorlageId.valueOf(id);

			result.add(type.getContentTypeModelClass());
		} catch (NullPointerException | IllegalArgumentException e) {
			LOG.error("failed to determine content types for id <{}>", id);
		}

		return result;
	}

	@Override
	protected String getName(String id) {
		try {
			DokumentenVorlageId type = DokumentenVorlageId.valueOf(id);

			return type.getDefaultName();
		} catch (NullPointerException | IllegalArgumentException e) {
			LOG.error("failed to determine content types for id <{}>", id);

			return "";
		}
	}

	@Override
	protected Optional<String> getIconUrl(String id) {
		try {
			DokumentenVorlageId type = DokumentenVorlageId.valueOf(id);

			switch (type) {
				case WORDVORLAGEN:
					return Optional.of("icons/anything/folder.png");
				case PERSON:
					return Optional.of("icons/persons/orga_man.png");
			}
		} catch (NullPointerException | IllegalArgumentException e) {
			LOG.error("failed to determine content types for id <{}>", id);
		}

		// Reached after a caught exception, or for a constant that the switch does not list.
		return Optional.empty();
	}
}
