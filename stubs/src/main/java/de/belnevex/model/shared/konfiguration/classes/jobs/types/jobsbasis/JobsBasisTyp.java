// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.jobs.types.jobsbasis.JobsBasisTyp (not available): the content type "JobsBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.jobs.types.jobsbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface JobsBasisTyp extends ContentTypeModel {
}
