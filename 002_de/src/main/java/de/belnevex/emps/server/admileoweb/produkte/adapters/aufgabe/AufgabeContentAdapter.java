/*
 * Binds persistent PaamAufgabe objects to the AufgabeCls content class in the PRODUKTE domain, so
 * the generic content adapter base can turn them into content objects. Every task gets the same
 * single AufgabeBasisTyp content type and the same fixed icon path whatever its data, since
 * neither hook reads its argument.
 */
package de.belnevex.emps.server.admileoweb.produkte.adapters.aufgabe;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.model.shared.produkte.classes.aufgabe.AufgabeCls;
import de.belnevex.model.shared.produkte.classes.aufgabe.types.AufgabeBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AufgabeContentAdapter extends AbstractContentAdapter<PaamAufgabe, AufgabeCls> {

	@Override
	public Domains getDomainId() {
		return Domains.PRODUKTE;
	}

	@Override
	protected Class<AufgabeCls> getContentClassModel() {
		return AufgabeCls.class;
	}

	@Override
	protected Class<PaamAufgabe> getPersistentObject() {
		return PaamAufgabe.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final PaamAufgabe id) {
		return Collections.singleton(AufgabeBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(final PaamAufgabe sourceBean) {
		return Optional.of("icons/paam/Aufgabe.png");
	}

}
