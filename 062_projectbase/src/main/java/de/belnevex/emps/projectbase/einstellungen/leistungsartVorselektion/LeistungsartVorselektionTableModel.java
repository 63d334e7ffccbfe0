/*
 * Lists the preselection rules that getLeistungsartenVorselektionsVorschriftenIncludingInherited
 * returns for the current Ordnungsknoten, in three text columns. The rows are reloaded each time
 * the Ordnungsknoten is set or update() is called. With no Ordnungsknoten the table is empty.
 */
package de.belnevex.emps.projectbase.einstellungen.leistungsartVorselektion;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.Collections;

/**
 * The preselection rules that apply to one Ordnungsknoten, inherited ones included; a rule of
 * another Ordnungsknoten is an inherited one.
 */
class LeistungsartVorselektionTableModel extends ListTableModel<LeistungsartSelektionsvorschrift> {

	/**
	 * The node whose rules are shown; the "Geerbt von" column also compares each rule's owner
	 * against it.
	 */
	private Ordnungsknoten ordnungsknoten;

	public LeistungsartVorselektionTableModel(final Translator translator) {
		addColumn(new ColumnDelegate<>(String.class, translator.translate("Standard-Leistungsart"), new ColumnValue<LeistungsartSelektionsvorschrift>() {
			@Override
			public Object getValue(final LeistungsartSelektionsvorschrift vorschrift) {
				// A rule without a Leistungsart shows an empty cell instead of failing.
				return vorschrift.getStandardLeistungsart() == null ? null : vorschrift.getStandardLeistungsart().getName();
			}
		}));
		addColumn(new ColumnDelegate<>(String.class, translator.translate("Ziel-Leistungsart"), new ColumnValue<LeistungsartSelektionsvorschrift>() {
			@Override
			public Object getValue(final LeistungsartSelektionsvorschrift vorschrift) {
				return vorschrift.getZielLeistungsart() == null ? null : vorschrift.getZielLeistungsart().getName();
			}
		}));
		addColumn(new ColumnDelegate<>(String.class, translator.translate("Geerbt von"), new ColumnValue<LeistungsartSelektionsvorschrift>() {
			@Override
			public Object getValue(final LeistungsartSelektionsvorschrift vorschrift) {
				// Empty when the rule has no Ordnungsknoten or belongs to the current one;
				// otherwise the owner's toString names where the rule was inherited from.
				return vorschrift.getOrdnungsknoten() == null || vorschrift.getOrdnungsknoten().equals(getOrdnungsknoten()) ? null
						: vorschrift.getOrdnungsknoten().toString();
			}
		}));
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return ordnungsknoten;
	}

	/**
	 * Setting the node reloads the rows at once, so callers need no separate update().
	 */
	public void setOrdnungsknoten(final Ordnungsknoten ordnungsknoten) {
		this.ordnungsknoten = ordnungsknoten;
		update();
	}

	/**
	 * Reloads the full list from the node each time; a null node synchronizes with an empty list,
	 * clearing the table.
	 */
	public void update() {
		synchronize(ordnungsknoten == null ? Collections.<LeistungsartSelektionsvorschrift>emptyList()
				: ordnungsknoten.getLeistungsartenVorselektionsVorschriftenIncludingInherited(), true);
	}
}
