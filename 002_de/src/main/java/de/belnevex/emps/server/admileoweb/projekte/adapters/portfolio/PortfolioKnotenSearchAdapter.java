/*
 * Indexes PortfolioKnotenImpl entities by name for both text search and sorting. Its result
 * entries use a breadcrumb path as their description. To build that path,
 * createResultEntryAttributesBuilder looks up the node in the portfolio navigation tree and walks
 * to the root. It creates a server content object for each element on the way and joins their
 * names. Elements whose content object cannot be created are logged and left out, so a partial
 * path is still returned.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.portfolio;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.contentobject.exception.ServerContentObjectException;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.PortfolioKnotenImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.lucene.data.document.DocFieldType;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstants;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SearchElementAdapter
public class PortfolioKnotenSearchAdapter extends AbstractSearchElementAdapter<PortfolioKnotenImpl, PortfolioKnotenContentAdapter> {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractSearchElementAdapter.class);
    /**
     * Injected localized constants; only portfolio() is used, as the result entry attribute label.
     */
    private final ProjSrvConstants projSrvConstants;

	@Inject
    public PortfolioKnotenSearchAdapter(ProjSrvConstants projSrvConstants) {
        this.projSrvConstants = projSrvConstants;
        // "name" is registered both as a search field and as a text sort field. This matches the
        // two entries createDocAttributesBuilder adds under the same key.
        addSearchFields("name");
        addSortField("name", DocFieldType.TEXT_FIELD);
	}

	@Override
	public Class<PortfolioKnotenImpl> getProcessedClass() {
		return PortfolioKnotenImpl.class;
	}

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(PortfolioKnotenImpl object, ServerContentObject contentObject) {
		return new IndexDocAttributesBuilder()
			.addTextSearchField("name", object.getName())
            .addTextSortField("name", object.getName());
	}

	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(PortfolioKnotenImpl object,
			ServerContentObject contentObject) {
		final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
		// The tree path is recomputed for every result entry built. It costs one tree lookup plus
		// one content object creation per element on the path.
		String treePath = determineTreePath(object.getDataServer(), contentObject);

		builder.
		    title(contentObject.getName()).
			iconUrl(contentObject.getIconUrl().orElse("")).
            description(treePath).
			addAttribute(projSrvConstants.portfolio());

		return builder;
	}

	private String determineTreePath(DataServer dataServer, ServerContentObject contentObject) {
	    // The navigation tree is fetched by a fixed model id on each call. A portfolio node that
	    // is not in that tree gets no path.
	    NavigationTreeModel navigationTreeModel = dataServer.getNavigationTreeModule().getModelService().getNavigationTreeModel("projekte_PortfolioNavControllerDS");
	    Optional<NavigationTreeElement> node = navigationTreeModel.getNode(contentObject.getKey());
	    // A node missing from the navigation tree yields an empty description rather than an
	    // error.
	    if (!node.isPresent()) {
	        return "";
	    }
	    // Reversing the list puts the root end first, assuming getAllToRoot lists from the node
	    // upward. The joined path then reads from the top of the tree down.
	    List<NavigationTreeElement> allToRoot = navigationTreeModel.getAllToRoot(node.get());
	    Collections.reverse(allToRoot);

	    // Worked case: for a path of root A, node B and node C where creating B's content object
	    // fails, B maps to null and is filtered out, giving "A / C".
	    return allToRoot.stream()
                .map(NavigationTreeElement::getContentObjectKey)
                .map(contentObjectKey -> createServerContentObject(dataServer, contentObjectKey))
                .filter(Objects::nonNull)
                .map(ServerContentObject::getName)
                .collect(Collectors.joining(" / "));
    }

    /**
     * Wraps the checked ServerContentObjectException so the call can run inside the stream lambda
     * above. Only the message is logged, and the null return is dropped by the nonNull filter in
     * determineTreePath.
     */
    private ServerContentObject createServerContentObject(DataServer dataServer, ContentObjectKey contentObjectKey) {
        try {
            return dataServer.createServerContentObject(contentObjectKey);
        } catch (ServerContentObjectException e) {
            LOG.error(e.getMessage());
            return null;
        }
    }
}
