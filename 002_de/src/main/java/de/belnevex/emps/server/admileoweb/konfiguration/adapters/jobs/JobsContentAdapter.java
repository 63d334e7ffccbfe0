/*
 * Describes JobsCls content in the KONFIGURATION domain, addressed by a String id with no
 * persistent class behind it. Both id-based hooks ignore the id and return constants, the single
 * content type JobsBasisTyp and a clock icon path, so all ids look alike.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.jobs;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.jobs.JobsCls;
import de.belnevex.model.shared.konfiguration.classes.jobs.types.jobsbasis.JobsBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class JobsContentAdapter extends AbstractTransientContentAdapter<JobsCls> {


	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<JobsCls> getContentClassModel() {
		return JobsCls.class;
	}

	/**
	 * Returns an immutable one-element set regardless of the id passed in.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(JobsBasisTyp.class);
	}

    @Override
    protected Optional<String> getIconUrl(String id) {
        return Optional.of("icons/konfiguration/clock.png");
    }

}
