/*
 * Callback that GanttSettings invokes through its delayed trigger after any setting changes.
 */
package de.belnevex.emps.base.util.gantt;

public interface GanttSettingsListener {
	void settingsChanged();
}
