/*
 * Builds the text shown in a table cell for a row's bookable item, which a subclass extracts from
 * the row object together with the translator used for fallback labels. A work-package assignment
 * is shown as the package's full number followed by its name. Any other bookable item is shown by
 * its own name. The subclass's font style for the row is applied in both cases.
 */
package de.belnevex.emps.server.dataModel.models.table.hilfsObjekte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

public abstract class ColumnValueAbstractBuchbar<T>
		extends ColumnValue<T> {

	@Override
	public de.belnevex.base.ui.table.renderer.types.FormattedString getValue(T e) {
		final IAbstractBuchbar abstractBuchbar = getAbstractBuchbar(e);


		// Assignments are labelled through the work package they point to, not through the
		// assignment's own name.
		if (abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
			final IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) abstractBuchbar;

			final Arbeitspaket ap = buchbareAPZuordnung.getArbeitspaket();
			String apName = ap.getName();
			// An unnamed package falls back to the translated word for work package, so "1.2" with
			// no name gives "1.2 " plus that word.
			if (apName == null) {
				apName = getTranslator().translate("Arbeitspaket");
			}

			String ret = ap.getNummerFull() + " " + apName;
			return new FormattedString(ret, null, null, null, getFontStyle(e));

		} else {
			return new FormattedString(abstractBuchbar.getName(), null, null, null, getFontStyle(e));
		}
	}

	protected abstract IAbstractBuchbar getAbstractBuchbar(T object);

	protected abstract Translator getTranslator();
}
