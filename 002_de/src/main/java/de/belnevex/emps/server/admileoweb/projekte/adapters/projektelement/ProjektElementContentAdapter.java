/*
 * Maps the ProjektElement entity to the ProjektElementCls content class model in the PROJEKTE
 * domain. It builds its content-type set from the element's root flag and its Jira coupling. It
 * also overrides the display name to prefix the project number, and it supplies a fixed icon path.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.model.shared.projekte.classes.projektelement.ProjektElementCls;
import de.belnevex.model.shared.projekte.classes.projektelement.types.basis.ProjektElementBasisTyp;
import de.belnevex.model.shared.projekte.classes.projektelement.types.jira.ProjektElementJiraTyp;
import de.belnevex.model.shared.projekte.classes.projektelement.types.kosten.ProjektElementKostenTyp;
import de.belnevex.model.shared.projekte.classes.projektelement.types.projekt.ProjektElementProjektTyp;
import de.belnevex.model.shared.projekte.classes.projektelement.types.teilprojekt.ProjektElementTeilprojektTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ProjektElementContentAdapter extends AbstractContentAdapter<ProjektElement, ProjektElementCls> {

	@Override
	public Domains getDomainId() {
		return Domains.PROJEKTE;
	}

	@Override
	protected Class<ProjektElementCls> getContentClassModel() {
		return ProjektElementCls.class;
	}

	@Override
	protected Class<ProjektElement> getPersistentObject() {
		return ProjektElement.class;
	}

	@Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(ProjektElement source) {
	    final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		// ProjektElementBasisTyp and, further down, ProjektElementKostenTyp are added for every
		// element. Only the project/subproject type and the Jira type vary.
		contentTypeIds.add(ProjektElementBasisTyp.class);
		// Exactly one of the project and subproject types is added: a root element gets the
		// project type, and every other element gets the subproject type.
		if (source.isRoot()) {
	       contentTypeIds.add(ProjektElementProjektTyp.class); 
	    } else {
	        contentTypeIds.add(ProjektElementTeilprojektTyp.class);
	    }
        // Worked cases: a root element with a coupled Jira project yields {Basis, Projekt, Jira,
        // Kosten}. A non-root element without one yields {Basis, Teilprojekt, Kosten}.
        if (source.getHatJiraProjektGekoppelt()) {
            contentTypeIds.add(ProjektElementJiraTyp.class);
        }
	    contentTypeIds.add(ProjektElementKostenTyp.class);
	    return contentTypeIds;
	}

    @Override
    protected String getName(ProjektElement sourceBean) {
        // The name joins the project number and the name with one space. For example, number
        // "4711" and name "Umbau" give "4711 Umbau".
        return sourceBean.getProjektnummer() + " " + sourceBean.getName(); 
    }

    @Override
    protected Optional<String> getIconUrl(ProjektElement sourceBean) {
        return Optional.of("icons/projects/projekt_control_icon.png");
    }
}
