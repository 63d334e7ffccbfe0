/*
 * Supplies the Interne Bemerkung cell as an HTMLString. getValue and getColumnName apply the same
 * language precedence from the shared ColumnDelegateHelper: the Referenzsprache wins over the
 * WeitereSprache, and without either the element's own getInterneBemerkung(true) is used. The
 * helper also decides on indentation and on whether the cell is shown enabled.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueInterneBemerkung extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueInterneBemerkung(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
        super(columnDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
    	Sprachen sprache = null;
    	// Example: with both a Referenzsprache and a WeitereSprache set, only the Referenzsprache
    	// is read, so the header built by getColumnName names that same language.
    	if (super.getColumDelegateHelper().getReferenzSprache() != null) {
    		sprache = super.getColumDelegateHelper().getReferenzSprache();
    	} else if (super.getColumDelegateHelper().getWeitereSprache() != null) {
    		sprache = super.getColumDelegateHelper().getWeitereSprache();
    	}
    	
    	String beschreibung = paamBaumelement.getInterneBemerkung(true);
    	
    	if (sprache != null) {
    		FreieTexte freieTexte = paamBaumelement.getPaamElement().getFreieTexte(sprache, FreieTexte.FreieTexteTyp.INTERNE_BEMERKUNG);
    		// Once a language is chosen, a missing FreieTexte entry and a null description both
    		// become "". The cell is then blank rather than falling back to the element's own
    		// remark.
    		beschreibung = freieTexte == null ? "" : freieTexte.getBeschreibung() == null ? "" : freieTexte.getBeschreibung();
    	}   
    	
    	// The null check only matters on the no-language path, since the language path never
    	// leaves beschreibung null.
    	if (getColumDelegateHelper().isEinrueckung() && beschreibung != null) {
        	beschreibung = paamBaumelement.getEinrueckung() + beschreibung;
        }
    	
        String string = StringUtils.getString(beschreibung);
        HTMLString beschreibungsPanelString = new HTMLString(string);
        // When the helper asks to disable non-editable rows, enabled follows isEditableObjectBased
        // for this element; otherwise the cell is always enabled.
        if (super.getColumDelegateHelper().isDisableBackgroundIfNotEditable()) {
        	beschreibungsPanelString.setEnabled(super.getColumDelegateHelper().isEditableObjectBased(paamBaumelement));
        } else {
        	beschreibungsPanelString.setEnabled(true);
        }
        return beschreibungsPanelString;
    }

    @Override
    public Class<?> getColumnClass() {
        return HTMLString.class;
    }

    @Override
    public String getColumnName() {
        if (getColumDelegateHelper().getReferenzSprache() != null) {
        	return String.format(StringUtils.translate("Interne Bemerkung (Referenzsprache: %1s)"), getColumDelegateHelper().getReferenzSprache().getName());
        } else if (getColumDelegateHelper().getWeitereSprache() != null) {
        	return String.format(StringUtils.translate("Interne Bemerkung (Zusätzliche Sprache: %1s)"), getColumDelegateHelper().getWeitereSprache().getName());
        } else {
        	return StringUtils.translate("Interne Bemerkung");
        }
    }
}
