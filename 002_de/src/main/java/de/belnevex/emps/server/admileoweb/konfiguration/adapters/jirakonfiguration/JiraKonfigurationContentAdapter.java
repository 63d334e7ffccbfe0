/*
 * Answers the content-adapter hooks for a content class in the KONFIGURATION domain that is
 * identified only by a String id and tied to no persistent class. Each hook returns a constant.
 * Every id therefore yields the same single basis content type and the same icon path.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.jirakonfiguration;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.jiraKonfiguration.JiraKonfigurationCls;
import de.belnevex.model.shared.konfiguration.classes.jiraKonfiguration.types.JiraKonfigurationBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class JiraKonfigurationContentAdapter extends AbstractTransientContentAdapter<JiraKonfigurationCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<JiraKonfigurationCls> getContentClassModel() {
		return JiraKonfigurationCls.class;
	}

	/**
	 * The id parameter is unused here. The immutable singleton set means callers cannot add
	 * further types to the result.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(JiraKonfigurationBasisTyp.class);
	}

    @Override
    protected Optional<String> getIconUrl(String id) {
        return Optional.of("icons/konfiguration/jira.png");
    }

}
