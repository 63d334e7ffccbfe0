/*
 * Supplies the description column for PAAM tree elements as an HTMLString. The text is either the
 * element's own description or, when a language is configured, the per-language free text of the
 * name-description-abbreviation type; it may be prefixed with indentation. The enabled state
 * follows the helper's options, and the header names the chosen language.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueBeschreibung extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueBeschreibung(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
		super(columnDelegateHelper);
	}

	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface object) {

		// Reference language takes precedence over the additional language; with neither set, the
		// element's own description is used.
		Sprachen sprache = null;
		if(super.getColumDelegateHelper().getReferenzSprache() != null) {
			sprache = super.getColumDelegateHelper().getReferenzSprache();
		} else if(super.getColumDelegateHelper().getWeitereSprache() != null) {
			sprache = super.getColumDelegateHelper().getWeitereSprache();
		}

		String beschreibung = object.getBeschreibung();
		if(sprache != null) {

			FreieTexte freieTexte = object.getPaamElement().getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			// A missing free-text record or a null description yields an empty string rather than
			// falling back to the element's own description.
			beschreibung = freieTexte == null ? "" : freieTexte.getBeschreibung() == null ? "" : freieTexte.getBeschreibung();
		}

		// The null check only matters when no language is set, because the language branch never
		// leaves the text null.
		if(getColumDelegateHelper().isEinrueckung() && beschreibung != null) {

			beschreibung = object.getEinrueckung() + beschreibung;
		}

		final String string = StringUtils.getString(beschreibung);
		final HTMLString beschreibungsPanelString = new HTMLString(string);

		// When the disable-background option is on, editability of this element decides the
		// enabled flag; otherwise every cell is enabled.
		if (super.getColumDelegateHelper().isDisableBackgroundIfNotEditable()) {

			beschreibungsPanelString.setEnabled(super.getColumDelegateHelper().isEditableObjectBased(object));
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
			return String.format(StringUtils.translate("Beschreibung (Referenzsprache: %1s)"), getColumDelegateHelper().getReferenzSprache().getName());
		} else if(getColumDelegateHelper().getWeitereSprache() != null) {
			return String.format(StringUtils.translate("Beschreibung (Zusätzliche Sprache: %1s)"), getColumDelegateHelper().getWeitereSprache().getName());
		} else {
			return StringUtils.translate("Beschreibung");
		}
	}
}
