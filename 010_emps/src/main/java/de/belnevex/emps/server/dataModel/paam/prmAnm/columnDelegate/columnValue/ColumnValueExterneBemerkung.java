/*
 * Supplies the external-remark column for PAAM tree elements. getValue takes the element's own
 * remark or a per-language free text of the external-remark type, may prefix indentation, and
 * returns an HTMLString whose enabled state follows the helper's options. getColumnName names the
 * language chosen with the same precedence as getValue.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueExterneBemerkung extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueExterneBemerkung(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
		super(columnDelegateHelper);
	}

	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		// The reference language is preferred; the additional language is used only when no
		// reference language is set.
		Sprachen sprache = null;
		if(super.getColumDelegateHelper().getReferenzSprache() != null) {
			sprache = super.getColumDelegateHelper().getReferenzSprache();
		} else if(super.getColumDelegateHelper().getWeitereSprache() != null) {
			sprache = super.getColumDelegateHelper().getWeitereSprache();
		}

		// The element's own remark is read with the flag true and is kept only if no language was
		// chosen above.
		String beschreibung = paamBaumelement.getExterneBemerkung(true);
		if(sprache != null) {

			FreieTexte freieTexte = paamBaumelement.getPaamElement().getFreieTexte(sprache, FreieTexte.FreieTexteTyp.EXTERNE_BEMERKUNG);
			// With a language, a missing record or a null description becomes an empty string, so
			// the indentation check below passes.
			beschreibung = freieTexte == null ? "" : freieTexte.getBeschreibung() == null ? "" : freieTexte.getBeschreibung();
		}

		if(getColumDelegateHelper().isEinrueckung() && beschreibung != null) {

			beschreibung = paamBaumelement.getEinrueckung() + beschreibung;
		}

		final String string = StringUtils.getString(beschreibung);
		final HTMLString beschreibungsPanelString = new HTMLString(string);

		// If the disable-background option is on, the helper's per-object editability sets the
		// enabled flag; otherwise the cell stays enabled.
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

		if(getColumDelegateHelper().getReferenzSprache() != null) {
			return String.format(StringUtils.translate("Externe Bemerkung (Referenzsprache: %1s)"), getColumDelegateHelper().getReferenzSprache().getName());
		} else if(getColumDelegateHelper().getWeitereSprache() != null) {
			return String.format(StringUtils.translate("Externe Bemerkung (Zusätzliche Sprache: %1s)"), getColumDelegateHelper().getWeitereSprache().getName());
		} else {
			return StringUtils.translate("Externe Bemerkung");
		}
	}
}
