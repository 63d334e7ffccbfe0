/*
 * Supplies the Alleinstellungsmerkmal column for PAAM tree elements. getValue builds an HTMLString
 * from the element's own text or from a per-language free text, optionally prefixes it with the
 * element's indentation, and sets its enabled state. getColumnName labels the header with the same
 * language, chosen in the same order, so cell content and header agree.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueAlleinstellungsmerkmal extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueAlleinstellungsmerkmal(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
		super(columnDelegateHelper);
	}

	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		// The reference language wins; the additional language is used only when no reference
		// language is set, and with neither the element's own text is kept.
		Sprachen sprache = null;
		if(super.getColumDelegateHelper().getReferenzSprache() != null) {
			sprache = super.getColumDelegateHelper().getReferenzSprache();
		} else if(super.getColumDelegateHelper().getWeitereSprache() != null) {
			sprache = super.getColumDelegateHelper().getWeitereSprache();
		}

		String beschreibung = paamBaumelement.getAlleinstellungsmerkmal();
		if(sprache != null) {

			FreieTexte freieTexte = paamBaumelement.getPaamElement().getFreieTexte(sprache, FreieTexte.FreieTexteTyp.ALLEINSTELLUNGSMERKMAL);
			// A missing free-text record or a null description becomes an empty string, so in the
			// language branch the text is never null and the indentation below still applies.
			beschreibung = freieTexte == null ? "" : freieTexte.getBeschreibung() == null ? "" : freieTexte.getBeschreibung();
		}

		if(getColumDelegateHelper().isEinrueckung() && beschreibung != null) {

			beschreibung = paamBaumelement.getEinrueckung() + beschreibung;
		}

		final String string = StringUtils.getString(beschreibung);
		final HTMLString beschreibungsPanelString = new HTMLString(string);

		// With the helper's disable-background option on, the enabled flag follows the helper's
		// per-object editability for this element; otherwise the cell is always enabled.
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

		// The header mirrors the language choice in getValue: reference language first, then
		// additional language, else the plain translated title.
		if(getColumDelegateHelper().getReferenzSprache() != null) {
			
			return String.format(StringUtils.translate("Alleinstellungsmerkmal (Referenzsprache: %1s)"), getColumDelegateHelper().getReferenzSprache().getName());
		} else if(getColumDelegateHelper().getWeitereSprache() != null) {
			
			return String.format(StringUtils.translate("Alleinstellungsmerkmal (Zusätzliche Sprache: %1s)"), getColumDelegateHelper().getWeitereSprache().getName());
		} else {
			
			return StringUtils.translate("Alleinstellungsmerkmal");
		}
	}
}
