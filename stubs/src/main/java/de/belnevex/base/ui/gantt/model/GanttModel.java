// Replacement for the maker's Swing library class de.belnevex.base.ui.gantt.model.GanttModel (not available): the tasks of a Gantt chart and the period it shows (kickoff to deadline).
package de.belnevex.base.ui.gantt.model;

import java.util.ArrayList;
import java.util.List;

import de.belnevex.base.ui.gantt.common.Time;

public class GanttModel {

	private Time kickoffTime;
	private Time deadline;
	private final List<Task> tasks = new ArrayList<Task>();

	public Time getKickoffTime() {
		return kickoffTime;
	}

	public void setKickoffTime(Time kickoffTime) {
		this.kickoffTime = kickoffTime;
	}

	public Time getDeadline() {
		return deadline;
	}

	public void setDeadline(Time deadline) {
		this.deadline = deadline;
	}

	public void addTask(Task task) {
		tasks.add(task);
	}

	public List<Task> getTasks() {
		return tasks;
	}
}
