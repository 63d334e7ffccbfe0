package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import java.util.List;

/**
 * Groups user stories under a numeric id; each story returns its own through getUserStoryHistory.
 */
public interface ScrumUserStoryHistory {

	List<ScrumUserStory> getAllUserStories();

	long getId();
}
