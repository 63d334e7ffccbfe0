// Replacement for the maker's Swing library class de.belnevex.base.ui.gantt.model.Task (not available): a task of a Gantt chart with its period, progress, colour and sub-tasks.
package de.belnevex.base.ui.gantt.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import de.belnevex.base.ui.gantt.common.Time;

public class Task {

	private final String name;
	private final String description;
	private final Time start;
	private final Time end;
	private final int progress;
	private final Color color;
	private final List<Task> children = new ArrayList<Task>();

	/** progress: percent done; color: null for the chart's colour. */
	public Task(String name, String description, Time start, Time end, int progress, Color color) {
		this.name = name;
		this.description = description;
		this.start = start;
		this.end = end;
		this.progress = progress;
		this.color = color;
	}

	public void add(Task child) {
		children.add(child);
	}

	public List<Task> getChildren() {
		return children;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Time getStart() {
		return start;
	}

	public Time getEnd() {
		return end;
	}

	public int getProgress() {
		return progress;
	}

	public Color getColor() {
		return color;
	}
}
