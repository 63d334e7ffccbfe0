/*
 * Table model of the supplier links of one element, with the supplier's name as a formatted string
 * and the priority as an editable integer. setObject chooses the element and registers the model
 * as a listener on it, and getData then returns that element's links sorted by priority. Before
 * switching to another element or dropping the model, call removeAllEMPSObjectListener, because
 * setObject does not detach from the element it replaces.
 */
package de.belnevex.emps.base.ui.paam.produktherkunft;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementLieferanten;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Die Lieferanten eines PaamElements nach ihrer Prioritaet; die Prioritaet ist aenderbar.
 */
public class LieferantenTableModel extends PersistentEMPSObjectListTableModel<PaamElementLieferanten> {

	private static final long serialVersionUID = 1L;

	private PaamElement paamElement;

	public LieferantenTableModel(LauncherInterface launcherInterface) {
		final Translator translator = launcherInterface.getTranslator();
		addColumn(new ColumnDelegate<PaamElementLieferanten>(FormattedString.class, translator.translate("Lieferant"), new ColumnValue<PaamElementLieferanten>() {
			@Override
			public Object getValue(PaamElementLieferanten lieferant) {
				// A link without a supplier still gets a row, with a FormattedString holding null
				// text instead of failing on getName.
				return new FormattedString(lieferant.getLieferant() != null ? lieferant.getLieferant().getName() : null, null, null);
			}
		}));
		addColumn(new ColumnDelegate<PaamElementLieferanten>(Integer.class, translator.translate("Priorität"), new ColumnValue<PaamElementLieferanten>() {
			@Override
			public Object getValue(PaamElementLieferanten lieferant) {
				return lieferant.getPrioritaet();
			}
		}, new ColumnValueSetter<PaamElementLieferanten>() {
			@Override
			public void setValue(PaamElementLieferanten lieferant, Object newValue) {
				// Any value that is not an Integer, null included, is ignored, so the priority
				// keeps its old value and no cast error occurs.
				if (newValue instanceof Integer) {
					lieferant.setPrioritaet((Integer) newValue);
				}
			}
		}));
	}

	@Override
	protected List<? extends PaamElementLieferanten> getData() {
		// With no element set, the table is empty.
		if (paamElement == null) {
			return Collections.emptyList();
		}
		// Sorting a new ArrayList leaves the collection the element returned in its own order.
		List<PaamElementLieferanten> list = new ArrayList<>(paamElement.getAllPaamElementLieferanten());
		// The sort is ascending, so priority 1 comes before 2, and since List.sort is stable,
		// links with equal priority keep their original order.
		list.sort(Comparator.comparingInt(PaamElementLieferanten::getPrioritaet));
		return list;
	}

	/**
	 * Der Listener am vorigen Element wird nicht entfernt; vorher removeAllEMPSObjectListener aufrufen.
	 */
	public void setObject(PaamElement paamElement) {
		// The element is stored before update runs so getData sees it; with null the table is only
		// emptied and no listener is added.
		this.paamElement = paamElement;
		update();
		if (this.paamElement != null) {
			this.paamElement.addEMPSObjectListener(this);
		}
	}

	/**
	 * Detaches only the element held now; with none held it does nothing.
	 */
	public void removeAllEMPSObjectListener() {
		if (paamElement != null) {
			paamElement.removeEMPSObjectListener(this);
		}
	}
}
