/*
 * Description column for report templates. It shows the description in the helper's reference
 * language, else in its further language, else the template's own description, as a formatted
 * string in the object's colors.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueBeschreibung extends DefaultColumnValue<Berichtsvorlage> {

	
	public ColumnValueBeschreibung(final ColumnDelegateHelper<Berichtsvorlage> columDelegateHelper) {
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(final Berichtsvorlage object) {
		// Language choice: the reference language takes precedence; the further language is used
		// only when no reference language is set; if neither is set, sprache stays null.
		Sprachen sprache = null;
		if (super.getColumDelegateHelper().getReferenzSprache() != null) {
			sprache = super.getColumDelegateHelper().getReferenzSprache();
		} else if (super.getColumDelegateHelper().getWeitereSprache() != null) {
			sprache = super.getColumDelegateHelper().getWeitereSprache();
		}
		
		String beschreibung = object.getBeschreibung();
		
		// Once a language is chosen, a missing text entry or a null description shows as an empty
		// string; the object's own description is not used as a fallback. Example: reference
		// language set but no entry stored gives "".
		if (sprache != null) {
			final FreieTexte ft = object.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			beschreibung = ft == null ? ""	: ft.getBeschreibung() == null ? "" : ft.getBeschreibung();
		}
		return new FormattedString(StringUtils.getString(beschreibung), super.getForeground(object), super.getBackground(object));
	}

	@Override
	public Class<?> getColumnClass() {
		return FormattedString.class;
	}

	@Override
	public String getColumnName() {
		return TranslatorTexteBwe.BESCHREIBUNG(true);
	}

}
