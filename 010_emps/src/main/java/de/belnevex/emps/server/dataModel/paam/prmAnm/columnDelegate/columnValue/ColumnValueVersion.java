/*
 * Supplies the Version column. getValue reads the element's view version and packs its id and
 * name, together with the base class foreground and background colours, into a FormattedId.
 * getColumnClass reports FormattedId to match.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueVersion extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueVersion(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper)
	{
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		Long id = null;
		String name = null;

		// Without a view version, id and name both stay null, yet a FormattedId is still returned,
		// so the cell gets an object even for elements that have no version.
		if (paamBaumelement.getPaamVersionForView() != null) {
			id = paamBaumelement.getPaamVersionForView().getId();
			name = paamBaumelement.getPaamVersionForView().getName();
		}

		// The colours come from the DefaultColumnValue base and are computed for this specific
		// element.
		return new FormattedId(id, name, super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
	}

	@Override
	public Class<?> getColumnClass() {
		return FormattedId.class;
	}

	@Override
	public String getColumnName() {
		return StringUtils.translate("Version");
	}
}
