/*
 * Builds a table column delegate whose value reader and value writer are created by reflection
 * from the two classes passed in, each constructed with one shared ColumnDelegateHelper. The
 * helper, reader and writer are created lazily on first use and cached; when the helper reports a
 * change, the cached reader and writer are dropped so the next access builds fresh ones against
 * the same helper. Column class and name come from the reader, so a null value class makes those
 * calls fail.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelperListener;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.DisableForegroundInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.TooltipTextGetterInterface;

import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultColumnDelegate<T> extends ColumnDelegate<T> {
	private static final Logger log = LoggerFactory.getLogger(DefaultColumnDelegate.class);


	private final boolean isEditableGlobal;
	private final boolean disableBackgroundIfNotEditable;

	private final Class<?> columnValueClass;
	private final Class<?> columnValueSetterClass;
	private final TooltipTextGetterInterface<T> tooltipTextGetterInterface;

	private ColumnDelegateHelper<T> columnDelegateHelper;
	private DefaultColumnValue<T> columnValue;
	private DefaultColumnValueSetter<T> columnValueSetter;

	public DefaultColumnDelegate(Class<?> columnValueClass, Class<?> columnValueSetterClass) {
		this(false, false, columnValueClass, columnValueSetterClass, null);
	}

	public DefaultColumnDelegate(Class<?> columnValueClass, Class<?> columnValueSetterClass, TooltipTextGetterInterface<T> tooltipTextGetterInterface) {
		this(false, false, columnValueClass, columnValueSetterClass, tooltipTextGetterInterface);
	}

	public DefaultColumnDelegate(boolean isEditableGlobal, boolean disableBackgroundIfNotEditable, Class<?> columnValueClass, Class<?> columnValueSetterClass) {
		this(isEditableGlobal, disableBackgroundIfNotEditable, columnValueClass, columnValueSetterClass, null);

	}

	public DefaultColumnDelegate(
			boolean isEditableGlobal,
			boolean disableBackgroundIfNotEditable,
			Class<?> columnValueClass,
			Class<?> columnValueSetterClass,
			TooltipTextGetterInterface<T> tooltipTextGetterInterface) {
		// The base class gets no objects; getColumnValue and getColumnValueSetter are overridden
		// below to supply them lazily instead.
		super(null, null, null);

		this.isEditableGlobal = isEditableGlobal;
		this.disableBackgroundIfNotEditable = disableBackgroundIfNotEditable;

		this.columnValueClass = columnValueClass;
		this.columnValueSetterClass = columnValueSetterClass;
		this.tooltipTextGetterInterface = tooltipTextGetterInterface;
	}

	public Class<?> getColumnClass() {
		return getColumnValue().getColumnClass();
	}

	public boolean isEditableGlobal() {
		return isEditableGlobal;
	}
	public boolean isDisableBackgroundIfNotEditable() {
		return disableBackgroundIfNotEditable;
	}
	public Class<?> getColumnValueClass() {
		return columnValueClass;
	}
	public Class<?> getColumnValueSetterClass() {
		return columnValueSetterClass;
	}
	public TooltipTextGetterInterface<T> getTooltipTextGetterInterface() {
		return tooltipTextGetterInterface;
	}

	public ColumnDelegateHelper<T> getColumDelegateHelper() {
		if(columnDelegateHelper==null) {
			// The field is assigned before the setter is built below, because building it calls
			// back into this method; with the field still null that call would start creating
			// another helper and recurse without end.
			columnDelegateHelper = new ColumnDelegateHelper<T>(isEditableGlobal(), isDisableBackgroundIfNotEditable());
			columnDelegateHelper.setTooltipTextGetterInterface(getTooltipTextGetterInterface());
			columnDelegateHelper.setEditableObjectBased(getColumnValueSetter());
			// The listener clears both cached objects, so after a helper change getColumnValue and
			// getColumnValueSetter construct new instances; the helper itself is kept.
			columnDelegateHelper.addColumnDelegateHelperListener(new ColumnDelegateHelperListener() {
				@Override
				public void columnDelegateHelperChanged(Object changedValue) {
					columnValue = null;
					columnValueSetter = null;
				}
			});
		}
		return columnDelegateHelper;
	}

	public String getColumnName() {
		return getColumnValue().getColumnName();
	}

	@Override
	public DefaultColumnValue<T> getColumnValue() {
		// The value class needs a public constructor taking a ColumnDelegateHelper, since
		// getConstructor finds only public ones; a class that is not a DefaultColumnValue fails
		// the cast with a ClassCastException, which is not caught here.
		if(columnValue==null && getColumnValueClass()!=null) {
			try {
				columnValue =  (DefaultColumnValue<T>) getColumnValueClass().getConstructor(ColumnDelegateHelper.class).newInstance(getColumDelegateHelper());
			} catch (IllegalArgumentException e1) {
				log.error("Caught Exception", e1);
			} catch (SecurityException e1) {
				log.error("Caught Exception", e1);
			} catch (InstantiationException e1) {
				log.error("Caught Exception", e1);
			} catch (IllegalAccessException e1) {
				log.error("Caught Exception", e1);
			} catch (InvocationTargetException e1) {
				log.error("Caught Exception", e1);
			} catch (NoSuchMethodException e1) {
				log.error("Caught Exception", e1);
			}
		}
		return columnValue;
	}

 @Override
	public DefaultColumnValueSetter<T> getColumnValueSetter() {
		// Same lazy reflective construction and public constructor rule as getColumnValue; it
		// already runs once while the helper is being created, which caches the setter at that
		// point.
		if(columnValueSetter==null && getColumnValueSetterClass()!=null) {
			try {
				columnValueSetter =  (DefaultColumnValueSetter<T>) getColumnValueSetterClass().getConstructor(ColumnDelegateHelper.class).newInstance(getColumDelegateHelper());
			} catch (IllegalArgumentException e1) {
				log.error("Caught Exception", e1);
			} catch (SecurityException e1) {
				log.error("Caught Exception", e1);
			} catch (InstantiationException e1) {
				log.error("Caught Exception", e1);
			} catch (IllegalAccessException e1) {
				log.error("Caught Exception", e1);
			} catch (InvocationTargetException e1) {
				log.error("Caught Exception", e1);
			} catch (NoSuchMethodException e1) {
				log.error("Caught Exception", e1);
			}
		}
		return columnValueSetter;
	}

	/**
	 * Calling this forces the helper into existence, and with it the value setter, before the
	 * interface is handed on.
	 */
	public void setDisableForegroundInterface(DisableForegroundInterface<T> disableForegroundInterface) {
		getColumDelegateHelper().setDisableForegroundInterface(disableForegroundInterface);
	}

}
