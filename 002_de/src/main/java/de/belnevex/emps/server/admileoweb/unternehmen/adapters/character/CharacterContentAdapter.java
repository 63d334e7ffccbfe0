/*
 * Exposes CharacterCls objects as transient content of the UNTERNEHMEN domain, keyed by a string
 * id. Every id gets the one content type CharacterTyp, and the display name is the id itself,
 * unchanged.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.character;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.unternehmen.classes.character.CharacterCls;
import de.belnevex.model.shared.unternehmen.classes.character.types.character.CharacterTyp;

import java.util.Collections;
import java.util.Set;

@ContentAdapter
public class CharacterContentAdapter extends AbstractTransientContentAdapter<CharacterCls> {

	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}

	@Override
	protected Class<CharacterCls> getContentClassModel() {
		return CharacterCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		// Collections.singleton returns an immutable one-element set, unlike the mutable HashSet
		// the sibling transient adapters build on each call.
		return Collections.singleton(CharacterTyp.class);
	}

	@Override
	protected String getName(String id) {
		return id;
	}
}
