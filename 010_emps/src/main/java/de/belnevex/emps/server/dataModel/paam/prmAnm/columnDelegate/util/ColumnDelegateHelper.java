/*
 * Bundles the display settings that one table column uses for row objects of type T: a fixed
 * global editability, an option to grey the background of non-editable cells, configured colours,
 * a reference and a further language, an indentation flag, and replaceable strategies for
 * per-object editability, tooltip text and foreground disabling. Renderers ask getBackground,
 * getForeground and getTooltipText for each object, and the language and indentation setters
 * notify registered listeners only when the value actually changes.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.Color;
import java.util.ArrayList;

public class ColumnDelegateHelper<T> {
	/**
	 * Fixed at construction; when false and background greying is on, every cell gets the disabled
	 * background.
	 */
	private final boolean isEditableGlobal;

	private final boolean disableBackgroundIfNotEditable;

	private Color background;

	private Color foreground;

	private Sprachen referenzSprache;

	private Sprachen weitereSprache;

	private boolean isEinrueckung;
	
	private EditableObjectBased<T> editableObjectBased;

	private ArrayList<ColumnDelegateHelperListener> columnDelegateHelperListenerList;
	
	private TooltipTextGetterInterface<T> tooltipTextGetterInterface;
	
	private DisableForegroundInterface<T> disableForegroundInterface;
	
	private BackgroundColorInterface<T> backgroundColorInterface;


	public ColumnDelegateHelper(boolean isEditableGlobal) {
		// Defaults to no greying and no colours, so both colour getters return null until colours
		// or strategies are set.
		this(isEditableGlobal, false, null, null);
	}
	
	public ColumnDelegateHelper(boolean isEditableGlobal, boolean disableBackgroundIfNotEditable) {
		this(isEditableGlobal, disableBackgroundIfNotEditable, null, null);
	}

	public ColumnDelegateHelper(boolean isEditableGlobal, Color background, Color foreground) {
		this(isEditableGlobal, false, background, foreground);
	}

	public ColumnDelegateHelper(boolean isEditableGlobal, boolean disableBackgroundIfNotEditable, Color background, Color foreground) {
		this.isEditableGlobal = isEditableGlobal;
		this.disableBackgroundIfNotEditable = disableBackgroundIfNotEditable;

		setBackground(background);
		setForeground(foreground);
	}

	public boolean isEditableGlobal() {
		return isEditableGlobal;
	}
	
	public boolean isDisableBackgroundIfNotEditable() {
		return disableBackgroundIfNotEditable;
	}

	public Color getBackground(T object) {
		
		// Greying happens only when the option is on; then a cell is grey if the column is not
		// editable at all or the object strategy rejects it. Example: option on, global true, and
		// a strategy returning false for the row give DISABLED_COLOR.
		if(isDisableBackgroundIfNotEditable() && (!isEditableGlobal() || !isEditableObjectBased(object)))
			return UIKonstanten.DISABLED_COLOR;
		
		if(background != null)
			return background;
		
		// null means no background was configured, which leaves the choice to the caller.
		return null;
	}
	
	public void setBackground(Color background) {
		this.background = background;
	}

	public Color getForeground(T object) {
		// The disable check wins over the configured foreground; without a strategy the configured
		// colour is returned, possibly null.
		if(getDisableForegroundInterface() != null 
			&& getDisableForegroundInterface().isForegroundDisabled(object)) {
			return UIKonstanten.DISABLED_COLOR_ONLY_FOREGROUND_TABLE;
		}
			
		
		return foreground;
	}
	
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public Sprachen getReferenzSprache() {
		return referenzSprache;
	}

	public void setReferenzSprache(Sprachen referenzSprache) {
		// Listeners fire only on a real change, so setting the same language twice notifies them
		// once.
		if(!ObjectUtils.equals(this.referenzSprache, referenzSprache)) {
			this.referenzSprache = referenzSprache;

			reportChanges(this.referenzSprache);
		}
	}

	public Sprachen getWeitereSprache() {
		return weitereSprache;
	}

	public void setWeitereSprache(Sprachen weitereSprache) {
		if(!ObjectUtils.equals(this.weitereSprache, weitereSprache)) {
			this.weitereSprache = weitereSprache;

			reportChanges(this.weitereSprache);
		}
	}

	public boolean isEinrueckung() {
		return isEinrueckung;
	}

	public void setEinrueckung(boolean isEinrueckung) {
		// As with the language setters, listeners hear of this only when the flag actually flips.
		if(this.isEinrueckung != isEinrueckung) {
			this.isEinrueckung = isEinrueckung;

			reportChanges(weitereSprache);
		}
	}

	public EditableObjectBased<T> getEditableObjectBased() {
		return editableObjectBased;
	}

	public void setEditableObjectBased(EditableObjectBased<T> editableObjectBased) {
		this.editableObjectBased = editableObjectBased;
	}
	
	public boolean isEditableObjectBased(T object) {
		if(getEditableObjectBased() != null) {
			return getEditableObjectBased().isEditableObjectBased(object);
		}
		
		// Without a strategy every object counts as editable, which leaves the global flag as the
		// only restriction.
		return true;
	}

	public void addColumnDelegateHelperListener(ColumnDelegateHelperListener listener) {
		// The list is created lazily, so until a listener is added, reportChanges and removal
		// return at once.
		if(columnDelegateHelperListenerList == null) {
			columnDelegateHelperListenerList = new ArrayList<ColumnDelegateHelperListener>();
		}

		// Duplicates are kept, so a listener added twice is notified twice and needs two removals.
		columnDelegateHelperListenerList.add(listener);
	}

	public void removeColumnDelegateHelperListener(ColumnDelegateHelperListener listener) {
		if(columnDelegateHelperListenerList == null)
			return;

		columnDelegateHelperListenerList.remove(listener);
	}
	
	private void reportChanges(Sprachen changedValue) {
		if(columnDelegateHelperListenerList == null)
			return;

		for(ColumnDelegateHelperListener listener : columnDelegateHelperListenerList) {
			// Listeners are called synchronously in registration order, after the field has
			// already been updated.
			listener.columnDelegateHelperChanged(changedValue);
		}
	}
	
	public TooltipTextGetterInterface<T> getTooltipTextGetterInterface() {
		return tooltipTextGetterInterface;
	}

	public void setTooltipTextGetterInterface(TooltipTextGetterInterface<T> tooltipTextGetterInterface) {
		this.tooltipTextGetterInterface = tooltipTextGetterInterface;
	}

	public String getTooltipText(T e) {
		if(getTooltipTextGetterInterface() != null) {
			return getTooltipTextGetterInterface().getTooltipText(e);
		}
		
		// Returns null when no tooltip strategy is set.
		return null;
	}

	public DisableForegroundInterface<T> getDisableForegroundInterface() {
		return disableForegroundInterface;
	}

	public void setDisableForegroundInterface(DisableForegroundInterface<T> disableForegroundInterface) {
		this.disableForegroundInterface = disableForegroundInterface;
	}

	public BackgroundColorInterface<T> getBackgroundColorInterface() {
		return backgroundColorInterface;
	}

	public void setBackgroundColorInterface(BackgroundColorInterface<T> backgroundColorInterface) {
		this.backgroundColorInterface = backgroundColorInterface;
	}

}
