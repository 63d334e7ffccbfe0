/*
 * Declares the transient content adapter for the product catalog class in the PRODUKTE domain,
 * giving one fixed content type and one fixed icon for every object id.
 */
package de.belnevex.emps.server.admileoweb.produkte.adapters;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.produkte.classes.produktkatalog.ProduktkatalogCls;
import de.belnevex.model.shared.produkte.classes.produktkatalog.types.ProduktkatalogTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ProduktkatalogContentAdapter
        extends AbstractTransientContentAdapter<ProduktkatalogCls> {

    @Override
    public Domains getDomainId() {
        return Domains.PRODUKTE;
    }

    @Override
    protected Class<ProduktkatalogCls> getContentClassModel() {
        return ProduktkatalogCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
        // The id is ignored, so every catalog object reports exactly one content type.
        return Collections.singleton(ProduktkatalogTyp.class);
    }

    @Override
    protected Optional<String> getIconUrl(String id) {
        // Every id gets the same relative icon path, always present.
        return Optional.of("icons/konfiguration/cog.png");
    }

}
