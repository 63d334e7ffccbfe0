/*
 * A toggle button model that carries a search option's internal name, which StoredStates uses as
 * its persistence key, along with a caption, an opaque filter object, a relevance flag and an
 * overridden flag. A new instance starts selected according to DEFAULT_VALUE.
 */
package de.belnevex.emps.base.ui.search;

import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class ToggleButtonModelSearchOption extends JToggleButton.ToggleButtonModel {

	/**
	 * Mutable and shared by all instances. It is read at construction and whenever StoredStates
	 * finds nothing saved, so a change affects only later reads.
	 */
	public static boolean DEFAULT_VALUE = true;
	
	private final Object filterObject;
	private final String internalName;
	private final String captionText;
	private boolean isRelevant = true;
	private boolean overrided;

	public ToggleButtonModelSearchOption(String internalName, String captionText, Object filterObject) {
		this(internalName, captionText, filterObject, true);
	}

	public ToggleButtonModelSearchOption(String internalName, String captionText, Object filterObject, boolean isRelevant) {
		this.internalName = internalName;
		this.captionText = captionText;
		this.filterObject = filterObject;
		this.isRelevant = isRelevant;
		setSelected(DEFAULT_VALUE);
	}

	/**
	 * Only the flag changes here; SearchOptionCheckBox.isSelected reads it on each call.
	 */
	public void setRelevant(boolean isRelevant) {
		this.isRelevant = isRelevant;
	}

	public boolean isRelevant() {
		return this.isRelevant;
	}

	public Object getFilterObject() {
		return filterObject;
	}

	public String getInternalName() {
		return internalName;
	}

	public String getCaptionText() {
		return captionText;
	}

	@Override
	public String toString() {
		return getCaptionText() + " relevant: " + isRelevant;
	}

	public boolean isOverrided() {
		return overrided;
	}
	
	/**
	 * Sets the selection and marks the option overridden for good, since nothing here clears the
	 * flag; StoredStates then leaves its selection untouched on restore.
	 */
	public void setOverrided(boolean selectedValue) {
		setSelected(selectedValue);
		this.overrided = true;
	}
}
