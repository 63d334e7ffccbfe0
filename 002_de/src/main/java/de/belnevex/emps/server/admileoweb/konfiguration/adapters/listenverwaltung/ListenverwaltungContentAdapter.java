/*
 * Serves the transient content objects of the list administration area, which are identified only
 * by a string id and have no persistent entity behind them. The id is resolved through
 * ListenverwaltungId.valueOf, and getName and getContentTypes read the display name and content
 * type class of that constant. Both methods catch the failure of a null or unknown id, log it and
 * fall back to an empty result instead of throwing.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.ListenverwaltungCls;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ContentAdapter
public class ListenverwaltungContentAdapter extends AbstractTransientContentAdapter<ListenverwaltungCls> {
    private static final Logger LOG = LoggerFactory.getLogger(ListenverwaltungContentAdapter.class);

    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<ListenverwaltungCls> getContentClassModel() {
        return ListenverwaltungCls.class;
    }

    @Override
    protected String getName(String id) {
        // valueOf throws NullPointerException for a null id and IllegalArgumentException when the
        // id is not an exact constant name, e.g. "Religion" instead of "RELIGION"; both cases end
        // in an empty name.
        try {
            final ListenverwaltungId type = ListenverwaltungId.valueOf(id);
            return type.getDefaultName();
        } catch (NullPointerException | IllegalArgumentException e ) {
            LOG.error("failed to determine content types for id <{}>", id);
            return "";
        }
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
        // The set is mutable and holds at most one class: for "KOSTENSTELLEN" it contains
        // KostenstellenBasisTyp, while for an unknown or null id it stays empty after logging.
        final Set<Class<? extends ContentTypeModel>> result = new HashSet<>();
        try {
            final ListenverwaltungId type = ListenverwaltungId.valueOf(id);
            result.add(type.getContentTypeModelClass());
        } catch (NullPointerException | IllegalArgumentException e ) {
            LOG.error("failed to determine content types for id <{}>", id);
        }
        return result;
    }

    /**
     * The id is not resolved here, so even an id that getName rejects still gets the folder icon.
     */
    @Override
    protected Optional<String> getIconUrl(String id) {
        return Optional.of("icons/anything/folder.png");
    }
}
