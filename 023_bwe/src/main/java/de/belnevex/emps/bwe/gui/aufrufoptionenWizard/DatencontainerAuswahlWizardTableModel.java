/*
 * Table model for the data-container step. It has two columns: the container name and an
 * "activate" checkbox, and each row decides whether its checkbox can be edited. setObject replaces
 * all rows with one row per DatencontainerEnum constant, each tied to the given report. Cell
 * colours come from the row object, so non-editable rows are drawn with a different foreground.
 */
package de.belnevex.emps.bwe.gui.aufrufoptionenWizard;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;

import java.util.Arrays;
import java.util.List;

public class DatencontainerAuswahlWizardTableModel extends ListTableModel<DatencontainerAuswahlWizardTableModelObject> {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private Bericht bericht;

	public DatencontainerAuswahlWizardTableModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		super.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteBwe.NAME(true), new ColumnValue<DatencontainerAuswahlWizardTableModelObject>() {

					@Override
					public Object getValue(DatencontainerAuswahlWizardTableModelObject item) {
						// Wraps the name with the row's colours, so the non-editable container is
						// greyed out in both columns.
						return new FormattedString(item.getDatencontainer().getName(), item.getForeground(), item
								.getBackground());
					}
				}));
		super.addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTexteBwe.AKTIVIEREN(true), new ColumnValue<DatencontainerAuswahlWizardTableModelObject>() {
					@Override
					public Object getValue(DatencontainerAuswahlWizardTableModelObject item) {
						return new FormattedBoolean(item.isSelected(), item.getForeground(), item.getBackground());
					}
				}, new ColumnValueSetter<DatencontainerAuswahlWizardTableModelObject>() {
					@Override
					public void setValue(DatencontainerAuswahlWizardTableModelObject item, Object object) {
						// Expects a non-null Boolean from the checkbox editor, because it is
						// unboxed into the row's flag.
						item.setSelected((Boolean) object);
					}

					@Override
					public boolean isEditable(DatencontainerAuswahlWizardTableModelObject item) {
						// Editability is decided per row, so only the generation-information row
						// has a read-only checkbox.
						return item.isEditable();
					}
				}));
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public void setObject(Bericht bericht) {
		// Clearing first stops repeated calls from piling up rows. Because new row objects are
		// created, earlier ticks are lost.
		clear();
		this.bericht = bericht;
		if (this.bericht != null) {
			List<DatencontainerEnum> container = Arrays.asList(DatencontainerEnum.values());
			for (DatencontainerEnum datencontainer : container) {
				add(new DatencontainerAuswahlWizardTableModelObject(this.bericht, datencontainer));
			}
		}
		// Runs on both paths, so the model is synchronized even after it was emptied for a null
		// report.
		super.synchronize(this, true);
	}
}
