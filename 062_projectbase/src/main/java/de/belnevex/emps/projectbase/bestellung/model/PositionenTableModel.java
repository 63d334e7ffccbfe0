/*
 * Table model of UebersichtTableEntry rows with 24 columns, added in this order: project element,
 * requisition and order numbers with their positions, material data, four quantities, order and
 * billed values, three people, three dates and four status texts. Each column wraps one entry
 * value in a Formatted type on every read, so the table shows the entry's current values.
 */
package de.belnevex.emps.projectbase.bestellung.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;

import java.util.Objects;

/**
 * Overview of the order and purchase requisition positions of a project element (and, if shown, its sub-elements).
 */
public class PositionenTableModel extends ListTableModel<UebersichtTableEntry> {

	/**
	 * Each header is translated once, here. The class passed first to each ColumnDelegate names
	 * the Formatted type its extractor returns.
	 */
	public PositionenTableModel(LauncherInterface launcher) {
		// The entry already supplies the project element as text, as it does for material,
		// supplier and the people columns.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Projektelement"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getProjektElementAsString(), null, null);
			}
		}));
		// Requisition and order numbers, and their position numbers, are wrapped as
		// FormattedString rather than as numbers.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Banf"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getBanfNummer(), null, null);
			}
		}));
		// Position within the requisition, paired with the number in the column before it.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Banf-Position"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getBanfPositionsNummer(), null, null);
			}
		}));
		// The order number and, next, its position mirror the requisition pair before them.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Bestellung"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getBestellNummer(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Bestell-Position"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getBestellPositionsNummer(), null, null);
			}
		}));
		// Material is described by three text columns: the material itself, its short text and its
		// unit of measure.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Material"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getMaterialAsString(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Kurztext"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getMaterialKurztext(), null, null);
			}
		}));
		// The unit of measure is shown as text directly before the quantity columns.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Mengeneinheit"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getMaterialMengeneinheit(), null, null);
			}
		}));
		// The four quantity columns run along the procurement chain: requested, ordered, delivered
		// by the supplier and delivered to the customer, each as FormattedDouble.
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Angeforderte Menge"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDouble(e.getAngeforderteMenge(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Bestellte Menge"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDouble(e.getBestellteMenge(), null, null);
			}
		}));
		// Quantity received from the supplier, kept apart from the quantity that reached the
		// customer.
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Gelieferte Menge Lieferant"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDouble(e.getGelieferteMengeLieferant(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Gelieferte Menge an Kunden"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDouble(e.getGelieferteMengeAnKunden(), null, null);
			}
		}));
		// Order value and billed value are the two money columns, both wrapped as FormattedDouble.
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Bestellwert"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDouble(e.getBestellWert(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDouble.class, launcher.getTranslator().translate("Abgerechneter Wert"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDouble(e.getAbgerechneterWert(), null, null);
			}
		}));
		// Supplier, buyer and technical contact come from the entry as ready-made strings.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Lieferant"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getLieferantAsString(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Einkäufer"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getEinkaeuferAsString(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Techn. Ansprechpartner"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getTechnAnsprechpartnerAsString(), null, null);
			}
		}));
		// Three dates follow: planned delivery, confirmed delivery and the last goods receipt,
		// each wrapped as FormattedDate.
		addColumn(new ColumnDelegate<>(FormattedDate.class, launcher.getTranslator().translate("Geplanter Liefertermin"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDate(e.getGeplanterLieferTermin(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDate.class, launcher.getTranslator().translate("Bestätigter Liefertermin"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDate(e.getBestaetigterLieferTermin(), null, null);
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedDate.class, launcher.getTranslator().translate("Letzter Wareneingang"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDate(e.getLetzerWareneingang(), null, null);
			}
		}));
		// The four status columns share one pattern. Objects.toString with a null default turns a
		// present status into its toString text and leaves a missing one as null rather than the
		// word null.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Lieferantenstatus"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(Objects.toString(e.getLieferantenStatus(), null), null, null);
			}
		}));
		// Customer-side status, with the same null handling as the supplier status.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Kundenstatus"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(Objects.toString(e.getKundenStatus(), null), null, null);
			}
		}));
		// Schedule status, handled the same way.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Terminstatus"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(Objects.toString(e.getTerminStatus(), null), null, null);
			}
		}));
		// Invoice status is the last of the 24 columns.
		addColumn(new ColumnDelegate<>(FormattedString.class, launcher.getTranslator().translate("Rechnungsstatus"), new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(Objects.toString(e.getRechnungsStatus(), null), null, null);
			}
		}));
	}
}
