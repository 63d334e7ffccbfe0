// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.jobs.JobsCls (not available): the content class "JobsCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.jobs;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface JobsCls extends ContentClassModel {
}
