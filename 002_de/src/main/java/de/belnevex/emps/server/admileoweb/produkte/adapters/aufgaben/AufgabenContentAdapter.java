/*
 * Describes the transient AufgabenCls content object in the PRODUKTE domain, one not backed by a
 * persistent class and addressed only by a String id. Whatever the id, it reports the single
 * AufgabenBasisTyp content type and one fixed icon; the task navigation tree uses this class for
 * its root node.
 */
package de.belnevex.emps.server.admileoweb.produkte.adapters.aufgaben;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.produkte.classes.aufgaben.AufgabenCls;
import de.belnevex.model.shared.produkte.classes.aufgaben.types.AufgabenBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AufgabenContentAdapter extends AbstractTransientContentAdapter<AufgabenCls> {

	@Override
	public Domains getDomainId() {
		return Domains.PRODUKTE;
	}

	@Override
	protected Class<AufgabenCls> getContentClassModel() {
		return AufgabenCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final String id) {
		return Collections.singleton(AufgabenBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(final String id) {
		return Optional.of("icons/paam/Aufgaben.png");
	}

}
