/*
 * Maps a persisted ProjektKopfImpl onto the PROJEKTE domain's ProjektKopfCls content model for the
 * content-object framework in AbstractContentAdapter. The overrides supply the domain, the model
 * class and the persistent class for every instance. Per object they supply the set of content
 * types it carries, an icon path and a display name. The content types come from four nullable
 * Boolean flags on the source and always include the basis type.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.projektkopf;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.model.shared.projekte.classes.projektkopf.ProjektKopfCls;
import de.belnevex.model.shared.projekte.classes.projektkopf.types.agil.ProjektKopfAgilTyp;
import de.belnevex.model.shared.projekte.classes.projektkopf.types.angebotskalkulation.ProjektKopfAngebotskalkulationTyp;
import de.belnevex.model.shared.projekte.classes.projektkopf.types.basis.ProjektKopfBasisTyp;
import de.belnevex.model.shared.projekte.classes.projektkopf.types.klassisch.ProjektKopfKlassischTyp;
import de.belnevex.model.shared.projekte.classes.projektkopf.types.kosten.ProjektKopfKostenTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ProjektKopfContentAdapter extends AbstractContentAdapter<ProjektKopfImpl, ProjektKopfCls> {

    @Override
    public Domains getDomainId() {
        return Domains.PROJEKTE;
    }

    @Override
    protected Class<ProjektKopfCls> getContentClassModel() {
        return ProjektKopfCls.class;
    }

    @Override
    protected Class<ProjektKopfImpl> getPersistentObject() {
        return ProjektKopfImpl.class;
    }

    /**
     * Builds a new set on every call, and ProjektKopfBasisTyp is always in it, so the result is
     * never empty. Each further type is added only when its flag is exactly TRUE; a null or FALSE
     * flag leaves that type out. Example: Klassisch TRUE, Agil null, Kosten FALSE and
     * Angebotskalkulation TRUE yield Basis, Klassisch and Angebotskalkulation.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(ProjektKopfImpl source) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ProjektKopfBasisTyp.class);

        Boolean contentTypeKlassisch = source.getContentTypeKlassisch();
        if (contentTypeKlassisch != null && Boolean.TRUE.equals(contentTypeKlassisch)) {
            contentTypeIds.add(ProjektKopfKlassischTyp.class);
        }

        Boolean contentTypeAgil = source.getContentTypeAgil();
        if (contentTypeAgil != null && Boolean.TRUE.equals(contentTypeAgil)) {
            contentTypeIds.add(ProjektKopfAgilTyp.class);
        }

        Boolean contentTypeKosten = source.getContentTypeKosten();
        if (contentTypeKosten != null && Boolean.TRUE.equals(contentTypeKosten)) {
            contentTypeIds.add(ProjektKopfKostenTyp.class);
        }

        Boolean contentTypeAngebotskalkulation = source.getContentTypeAngebotskalkulation();
        if (contentTypeAngebotskalkulation != null && Boolean.TRUE.equals(contentTypeAngebotskalkulation)) {
            contentTypeIds.add(ProjektKopfAngebotskalkulationTyp.class);
        }
        return contentTypeIds;
    }

    /**
     * Every Projektkopf gets the same icon path; the bean's content is not consulted.
     */
    @Override
    protected Optional<String> getIconUrl(ProjektKopfImpl sourceBean) {
        return Optional.of("icons/projects/projekt_control_icon.png");
    }


    /**
     * %1s and %2s are width-1 string conversions, which add no padding to non-empty text, so the
     * result is the number, one space, then the name. Example: "P-100" and "Ausbau" give "P-100
     * Ausbau". A null number or name is printed as "null".
     */
    @Override
    protected String getName(ProjektKopfImpl sourceBean) {
        return String.format("%1s %2s", sourceBean.getProjektNummer(), sourceBean.getName());
    }
}
