/*
 * Registers report assignments (BerichtZuordnung) as KONFIGURATION-domain content objects of class
 * BerichtZuordnungCls, with a single basis type and a fixed icon. The display name is built from
 * localized titles in the injected SrvTitlesRepository. It is the title of the assignment's object
 * class, followed by the object type's title in parentheses when a type is set.
 * BerichtZuordnungSearchAdapter pairs with this adapter.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung.BerichtZuordnung;
import de.belnevex.model.server.i18n.titles.SrvTitlesRepository;
import de.belnevex.model.shared.konfiguration.classes.berichte.BerichtZuordnungCls;
import de.belnevex.model.shared.konfiguration.classes.berichte.types.BerichtZuordnungBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class BerichtZuordnungContentAdapter extends AbstractContentAdapter<BerichtZuordnung, BerichtZuordnungCls> {
	private final SrvTitlesRepository srvTitlesRepository;

	@Inject
	public BerichtZuordnungContentAdapter(SrvTitlesRepository srvTitlesRepository) {
		this.srvTitlesRepository = srvTitlesRepository;
	}

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<BerichtZuordnungCls> getContentClassModel() {
		return BerichtZuordnungCls.class;
	}

	@Override
	protected Class<BerichtZuordnung> getPersistentObject() {
		return BerichtZuordnung.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(BerichtZuordnung sourceBean) {
		return Collections.singleton(BerichtZuordnungBasisTyp.class);
	}

	@Override
	protected String getName(BerichtZuordnung sourceBean) {
		// getRbmObjektklasse() must return a non-null class, because its title is the base of the
		// name.
		final AdmileoKey contentClassKey = sourceBean.getRbmObjektklasse().createAdmileoKey();
		String title = srvTitlesRepository.getTitle(contentClassKey);


		// The object type is optional; without one, the name is just the class title.
		Optional<RbmObjekttyp> contentType = sourceBean.getRbmObjekttyp();
		if (contentType.isPresent()) {
			AdmileoKey contentTypeKey = contentType.get().createAdmileoKey();
			// Example: a class title "Projekt" and a type title "Intern" give "Projekt(Intern)",
			// with no space before the parenthesis.
			title += "(" + srvTitlesRepository.getTitle(contentTypeKey) + ")";
		}

		return title;
	}

	@Override
	protected Optional<String> getIconUrl(BerichtZuordnung sourceBean) {
		return Optional.of("icons/projects/order.png");
	}
}
