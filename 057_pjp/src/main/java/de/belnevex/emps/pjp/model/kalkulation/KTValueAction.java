/*
 * Cell that shows an icon and exposes a Runnable for the table to run; hiding it blanks the cell
 * and turns off editing, because getDisplayValue and getEditorClass both check visibility.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import javax.swing.Action;
import javax.swing.Icon;

public class KTValueAction extends KTValue {
	
	private final Icon icon;
	private final Runnable action;
	private boolean visible = true;
	
	public KTValueAction(Icon icon, Runnable action) {
		this.icon = icon;
		this.action = action;
	}

	@Override
	public Class<?> getEditorClass() {
		return isVisible() ? Action.class : null;
	}
	public Runnable getAction() {
		return action;
	}

	@Override
	public Object getDisplayValue() {
		return isVisible() ? icon : null;
	}
	public boolean isVisible() {
		return visible;
	}
	/**
	 * No listener is notified; the new state shows on the next display or editor query.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
