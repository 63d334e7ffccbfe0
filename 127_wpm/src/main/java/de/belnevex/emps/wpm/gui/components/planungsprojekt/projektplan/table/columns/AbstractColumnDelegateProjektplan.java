/*
 * Defines the shared base for the project-plan table columns, which read and write one property of
 * a persistent object per column. Each subclass supplies its value reader and value writer through
 * getColumnValueOnce and getColumnValueSetterOnce, and the base builds each of them once and
 * caches it. getBackgroundColor picks a cell colour from the row's element type, the column's
 * editable flag and a per-cell enabled flag. Subclasses can recolour editable cells per row by
 * overriding getColorEditableEnabled.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;

import java.awt.Color;

public abstract class AbstractColumnDelegateProjektplan<T extends IAbstractPersistentEMPSObject> extends ColumnDelegate<T> {
	
	/**
	 * Cell background colours: white for plain cells, one tone for Einzelteil rows, and defaults
	 * for editable cells that subclasses may replace per row.
	 */
	final public static Color COLOR_UNEDITABLE = Color.WHITE;
	final public static Color COLOR_EDITABLE_ENABLED = new Color(210, 230, 255);
	final public static Color COLOR_EDITABLE_DISABLED = new Color(255, 200, 200);
	final public static Color COLOR_BG_EINZELTEIL = new Color(229, 204, 255);
	
	/**
	 * Cached on the first getColumnValue call; the editable flag below is checked by each
	 * subclass's setter before any per-row check.
	 */
	private ColumnValue<T> columnValue;
	private ColumnValueSetter<T> columnValueSetter;
	private boolean editable;
	

	public AbstractColumnDelegateProjektplan(Class<?> columnClass, String columnName) {
		this(columnClass, columnName, false);
	}
	
	public AbstractColumnDelegateProjektplan(Class<?> columnClass, String columnName, boolean editable) {
		// The raw cast lets any Class<?> reach the base constructor; the flag is stored through
		// setEditable so that both constructors set it the same way.
		super((Class) columnClass, columnName, null);
		setEditable(editable);
	}
	
	
	public Color getColorEditableEnabled(T werkzeugeinzelteil) {
		return COLOR_EDITABLE_ENABLED;
	}
	
	public Color getColorEditableDisabled(T werkzeugeinzelteil) {
		return COLOR_EDITABLE_DISABLED;
	}
	
	/**
	 * Starts from white, switches to the Einzelteil colour for Einzelteil elements, then lets the
	 * editable-enabled colour override both. For example, an Einzelteil row in a non-editable
	 * column stays in the Einzelteil colour, but in an editable column with enabled true it takes
	 * getColorEditableEnabled. Objects that are not IWerkzeugProjektelement never get the
	 * Einzelteil colour.
	 */
	public Color getBackgroundColor(boolean enabled, T werkzeugeinzelteil) {
		Color color = COLOR_UNEDITABLE;
		if (werkzeugeinzelteil instanceof IWerkzeugProjektelement && WerkzeugProjektelementTyp.EINZELTEIL.equals(((IWerkzeugProjektelement) werkzeugeinzelteil).getWerkzeugProjektelementTypEnum())) {
			color = COLOR_BG_EINZELTEIL;
		}
		if(isEditable()) {
			if(enabled) {
				color = getColorEditableEnabled(werkzeugeinzelteil);
				
			}
		}
		
		return color;
	}


	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	
	public abstract boolean isNullValueAllowed();

	
	@Override
	public ColumnValue<T> getColumnValue() {
		// Lazy cache: if getColumnValueOnce returns null, the field stays null and the next call
		// asks again.
		if(this.columnValue == null) {
			this.columnValue = getColumnValueOnce();
		}
		return this.columnValue;
	}
	
	protected abstract ColumnValue<T> getColumnValueOnce();

	
	@Override
	public ColumnValueSetter<T> getColumnValueSetter() {
		if(this.columnValueSetter == null) {
			this.columnValueSetter = getColumnValueSetterOnce();
		}
		return this.columnValueSetter;
	}
	
	protected abstract ColumnValueSetter<T> getColumnValueSetterOnce();
	
}
