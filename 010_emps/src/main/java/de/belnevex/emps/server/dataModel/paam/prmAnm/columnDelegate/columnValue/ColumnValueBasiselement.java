/*
 * Supplies a boolean column showing a PAAM tree element's basis-function flag. The value is
 * wrapped in a FormattedBoolean with the inherited per-element colours, under the translated
 * header Basiselement.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueBasiselement extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {



	public ColumnValueBasiselement(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
		super(columDelegateHelper);
	}



	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		
		// The header says Basiselement, but the value read is the element's basis-function flag;
		// colours follow the inherited per-element rules.
		return new FormattedBoolean(paamBaumelement.getIsBasisfunktion(),
				super.getForeground(paamBaumelement),
				super.getBackground(paamBaumelement));
	}

	
	
	@Override
	public Class<?> getColumnClass() {

		return FormattedBoolean.class;
	}



	@Override
	public String getColumnName() {
		return StringUtils.translate("Basiselement");
	}


}
