/*
 * Lists the phase entries of a PaamElement in three columns: the phase name, the start date, and
 * the end date as text. getData takes the rows from the element given to setObject. setObject also
 * calls update and registers the model as a listener on that element, and
 * removeAllEMPSObjectListener takes the listener off again.
 */
package de.belnevex.emps.base.ui.paam.produktLebenszyklusphasen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhaseFuerElement;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Die Produktlebenszyklusphasen eines PaamElements: Phase, Beginn und Ende (oder offen).
 */
public class ProduktLebenszyklusphasenTableModel extends PersistentEMPSObjectListTableModel<PaamPhaseFuerElement> {

	private static final long serialVersionUID = 1L;

	private PaamElement paamElement;

	public ProduktLebenszyklusphasenTableModel(final LauncherInterface launcherInterface) {
		final Translator translator = launcherInterface.getTranslator();
		addColumn(new ColumnDelegate<PaamPhaseFuerElement>(FormattedString.class, TranslatorTextePaam.PRODUKTPHASE(true), new ColumnValue<PaamPhaseFuerElement>() {
			@Override
			public Object getValue(PaamPhaseFuerElement phase) {
				// An entry without a PaamPhase shows a FormattedString with null text instead of
				// failing.
				return new FormattedString(phase.getPaamPhase() != null ? phase.getPaamPhase().getName() : null, null, null);
			}
		}));
		addColumn(new ColumnDelegate<PaamPhaseFuerElement>(Date.class, translator.translate("Beginn"), new ColumnValue<PaamPhaseFuerElement>() {
			@Override
			public Object getValue(PaamPhaseFuerElement phase) {
				// Returns the raw Date and declares the column as Date.class, so the table's date
				// handling formats it.
				return phase.getStartAm();
			}
		}));
		addColumn(new ColumnDelegate<PaamPhaseFuerElement>(FormattedString.class, translator.translate("Ende"), new ColumnValue<PaamPhaseFuerElement>() {
			@Override
			public Object getValue(PaamPhaseFuerElement phase) {
				// The open flag wins: an entry with an end date but the open flag set still shows
				// "offen", and a missing end date shows it as well.
				if (phase.getEndeAmOffen() || phase.getEndeAm() == null) {
					return new FormattedString(translator.translate("offen"), null, null);
				}
				// Formats with DateFormat's default date style for the default locale, so the text
				// depends on the client's locale.
				return new FormattedString(java.text.DateFormat.getDateInstance().format(phase.getEndeAm()), null, null);
			}
		}));
	}

	@Override
	protected List<? extends PaamPhaseFuerElement> getData() {
		if (paamElement == null) {
			// With no element set the table has no rows.
			return Collections.emptyList();
		}
		return paamElement.getAllPaamPhaseFuerElement();
	}

	/**
	 * Der Listener am vorigen Element wird nicht entfernt; vorher removeAllEMPSObjectListener aufrufen.
	 */
	public void setObject(PaamElement paamElement) {
		this.paamElement = paamElement;
		// Rows are refreshed for the new element first; the listener is registered only when there
		// is an element.
		update();
		if (this.paamElement != null) {
			this.paamElement.addEMPSObjectListener(this);
		}
	}

	public void removeAllEMPSObjectListener() {
		if (paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
		}
	}
}
