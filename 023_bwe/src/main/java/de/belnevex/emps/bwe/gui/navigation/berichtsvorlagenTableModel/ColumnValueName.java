/*
 * Name column for report templates. It picks the reference language, or failing that the further
 * language, from the column helper. With a language chosen, it shows the name from the template's
 * free texts; with none, it shows the template's own name. The result is a formatted string in the
 * object's colors.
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

public class ColumnValueName extends DefaultColumnValue<Berichtsvorlage> {

	
	public ColumnValueName(final ColumnDelegateHelper<Berichtsvorlage> columDelegateHelper) {
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(final Berichtsvorlage object) {
		// The reference language takes precedence; the further language is used only when there is
		// no reference language.
		Sprachen sprache = null;
		if (super.getColumDelegateHelper().getReferenzSprache() != null) {
			sprache = super.getColumDelegateHelper().getReferenzSprache();
		} else if (super.getColumDelegateHelper().getWeitereSprache() != null) {
			sprache = super.getColumDelegateHelper().getWeitereSprache();
		}
		
		String name = object.getName();
		// When a language is chosen, a missing text entry or a null name gives an empty cell
		// rather than the template's own name. Example: further language set, entry present with
		// name null, gives "".
		if (sprache != null) {
			final FreieTexte ft = object.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			name = ft == null ? "" : ft.getName() == null ? "" : ft.getName();
		}
		return new FormattedString(StringUtils.getString(name), super.getForeground(object), super.getBackground(object));
	}

	@Override
	public Class<?> getColumnClass() {
		return FormattedString.class;
	}

	@Override
	public String getColumnName() {
		return TranslatorTexteBwe.NAME(true);
	}

}
