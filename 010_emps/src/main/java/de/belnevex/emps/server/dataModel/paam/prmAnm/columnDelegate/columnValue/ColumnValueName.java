/*
 * Supplies the Name cell of a tree element as a FormattedString. As in the Interne Bemerkung
 * column, getValue and getColumnName both take the language from the shared ColumnDelegateHelper,
 * with the Referenzsprache winning over the WeitereSprache. With neither set, the element's own
 * getName is shown and the header is plain "Name".
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueName extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueName(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
        super(columnDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
    	Sprachen sprache = null;
    	if (super.getColumDelegateHelper().getReferenzSprache() != null) {
    		sprache = super.getColumDelegateHelper().getReferenzSprache();
    	} else if (super.getColumDelegateHelper().getWeitereSprache() != null) {
    		sprache = super.getColumDelegateHelper().getWeitereSprache();
    	}
    	
    	String name = paamBaumelement.getName();
    	
    	if (sprache != null) {
    		// The FreieTexte entry of type NAME_BESCHREIBUNG_KUERZEL for the chosen language
    		// supplies the name. A missing entry or a null name becomes "", so a language without
    		// that text shows an empty cell rather than the element's own name.
    		FreieTexte freieTexte = paamBaumelement.getPaamElement().getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    		name = freieTexte == null ? "" : freieTexte.getName() == null ? "" : freieTexte.getName();
    	}    	
    		    	
        // Indentation is prefixed only when the helper enables it. The null check matters only on
        // the no-language path, since the language path always yields a string.
        if (getColumDelegateHelper().isEinrueckung() && name != null) {
        	name = paamBaumelement.getEinrueckung() + name;
        }
        return new FormattedString(StringUtils.getString(name), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    }

    @Override
    public Class<?> getColumnClass() {
        return FormattedString.class;
    }

    @Override
    public String getColumnName() {
        if (getColumDelegateHelper().getReferenzSprache() != null) {
        	return String.format(StringUtils.translate("Name (Referenzsprache: %1s)"), getColumDelegateHelper().getReferenzSprache().getName());
        } else if (getColumDelegateHelper().getWeitereSprache() != null) {
        	return String.format(StringUtils.translate("Name (Zusätzliche Sprache: %1s)"), getColumDelegateHelper().getWeitereSprache().getName());
        } else {
        	return StringUtils.translate("Name");
        }
    }
}
