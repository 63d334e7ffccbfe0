/*
 * Supplies the icon cell of a table row for a tree element. getValue wraps either the element's
 * own icon bytes or, when it has none, its element type plus state flags into a
 * FormattedIconObject. Both cases also carry the foreground and background colours the superclass
 * gives for that element. getColumnClass reports the same type getValue returns, and getColumnName
 * gives the translated header.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueIcon extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueIcon(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
        super(columDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
        FormattedIconObject formattedIconObject = null;
        byte[] icon = paamBaumelement.getIcon();
        
		// Without stored icon bytes the cell is described by element type and flags instead. The
		// three Gueltigkeit flags are set only when the element is not a Kategorie and
		// isSystemCopy is true, so for a Kategorie all three are false whatever its own
		// Gueltigkeit checks return.
		if (icon == null) {
			formattedIconObject = new FormattedIconObject(paamBaumelement.getPaamElementTyp(), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
			formattedIconObject.setKategorie(paamBaumelement.getIsKategorie());
			formattedIconObject.setUnterelement(paamBaumelement.getIsUnterelement());
			formattedIconObject.setGueltigkeitInVergangenheit(paamBaumelement.isGueltigkeitInVergangenheit() && !paamBaumelement.getIsKategorie() && paamBaumelement.isSystemCopy());
			formattedIconObject.setGueltigkeitAktuell(paamBaumelement.isGueltigkeitAktuell() && !paamBaumelement.getIsKategorie() && paamBaumelement.isSystemCopy());
			formattedIconObject.setGueltigkeitInZukunft(paamBaumelement.isGueltigkeitInZukunft() && !paamBaumelement.getIsKategorie() && paamBaumelement.isSystemCopy());				
		} else {
            // With icon bytes present, none of the Kategorie, Unterelement or Gueltigkeit setters
            // are called.
            formattedIconObject = new FormattedIconObject(icon, super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));            
        }
        
        return formattedIconObject;
    }


    @Override
    public Class<?> getColumnClass() {
        return FormattedIconObject.class;
    }

    @Override
    public String getColumnName() {
        return StringUtils.translate("Icon");
    }
}
