/*
 * Supplies the transient root nodes of the company tree in the ZENTRALES domain. The id string of
 * each node must be the name of a BaUnternehmenId constant. Both getContentTypes and getName
 * resolve it with valueOf. When the id is null or unknown, they log the id and fall back to an
 * empty result.
 */
package de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.zentrales.classes.unternehmen.BaUnternehmenRootCls;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ContentAdapter
public class BaUnternehmenRootContentAdapter extends AbstractTransientContentAdapter<BaUnternehmenRootCls> {

    private static final Logger LOG = LoggerFactory.getLogger(BaUnternehmenRootContentAdapter.class);

    @Override
    public Domains getDomainId() {
        return Domains.ZENTRALES;
    }

    @Override
    protected Class<BaUnternehmenRootCls> getContentClassModel() {
        return BaUnternehmenRootCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
        try {
            // valueOf is case-sensitive and needs the exact constant name, such as KUNDEN_AKTIV;
            // "kunden_aktiv" fails.
            BaUnternehmenId type = BaUnternehmenId.valueOf(id);
            return Collections.singleton(type.getContentTypeModelClass());
        } catch (NullPointerException | IllegalArgumentException e) {
            LOG.error("failed to determine content types for id <{}>", id);
            return Collections.emptySet();
        }
    }

    @Override
    protected String getName(String id) {
        try {
            BaUnternehmenId type = BaUnternehmenId.valueOf(id);
            return type.getDefaultName();
        } catch (NullPointerException | IllegalArgumentException e) {
            LOG.error("failed to determine content types for id <{}>", id);
            // An empty name is returned rather than an exception, so a bad id yields an unnamed
            // node.
            return "";
        }
    }

    @Override
    protected Optional<String> getIconUrl(String id) {
        // Every root node uses the same icon as the company content objects.
        return Optional.of("icons/persons/orga_company.png");
    }
}
