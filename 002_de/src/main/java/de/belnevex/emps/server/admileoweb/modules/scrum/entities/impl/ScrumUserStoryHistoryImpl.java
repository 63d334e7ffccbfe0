/*
 * User story history record whose dependent user stories are loaded lazily. Its
 * creation-notification list is null and its logging-target list is empty.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStoryHistory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ScrumUserstoryhistoryBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ScrumUserStoryHistoryImpl extends ScrumUserstoryhistoryBean implements ScrumUserStoryHistory {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<ScrumUserStory> getAllUserStories() {
		// The raw List cast lets the lazily loaded ScrumUserStoryImpl dependants be returned as
		// the interface's List<ScrumUserStory>.
		return (List) getLazyList(ScrumUserStoryImpl.class, getDependants(ScrumUserStoryImpl.class));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("User Story History");
    }
}
