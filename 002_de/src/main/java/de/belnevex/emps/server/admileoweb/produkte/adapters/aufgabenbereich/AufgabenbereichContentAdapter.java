/*
 * Describes the transient AufgabenbereichCls content object in the PRODUKTE domain, addressed only
 * by a String id rather than a persistent object. The task navigation tree creates these nodes
 * with ids such as "bereich_1001_2000" for ranges of task numbers; every id, whatever its range,
 * gets the single AufgabenbereichBasisTyp type and the same fixed icon.
 */
package de.belnevex.emps.server.admileoweb.produkte.adapters.aufgabenbereich;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.produkte.classes.aufgabenbereich.AufgabenbereichCls;
import de.belnevex.model.shared.produkte.classes.aufgabenbereich.types.AufgabenbereichBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AufgabenbereichContentAdapter extends AbstractTransientContentAdapter<AufgabenbereichCls> {

	@Override
	public Domains getDomainId() {
		return Domains.PRODUKTE;
	}

	@Override
	protected Class<AufgabenbereichCls> getContentClassModel() {
		return AufgabenbereichCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final String id) {
		return Collections.singleton(AufgabenbereichBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(final String id) {
		return Optional.of("icons/paam/aufgabenbereich.png");
	}

}
