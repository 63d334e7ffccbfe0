package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;

import java.util.Comparator;

/**
 * Orders user stories by priority, highest first (stories without a priority last), and within one
 * priority by their position in the backlog.
 */
public class ScrumUserStoryPriorityComparator implements Comparator<ScrumUserStory> {

	@Override
	public int compare(ScrumUserStory o1, ScrumUserStory o2) {
		// o2 is compared before o1, so the higher db constant comes first.
		int ret = Long.compare(rang(o2.getPrio()), rang(o1.getPrio()));
		if (ret != 0) {
			return ret;
		}
		// Ties go by ascending backlog position.
		return Integer.compare(o1.getPositionInBacklog(), o2.getPositionInBacklog());
	}

	private static long rang(ScrumUserStoryPrioritaet prio) {
		// -1 ranks a missing priority below every priority, as long as no db constant is negative.
		return prio == null ? -1 : prio.getDbConstant();
	}
}
