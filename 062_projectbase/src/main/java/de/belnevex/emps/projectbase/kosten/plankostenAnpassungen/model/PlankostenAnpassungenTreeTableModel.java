/*
 * Tree table of plan cost adjustment nodes: one tree column that renders the node, then value
 * columns built by addWertSpalten. The static addWertSpalten and addSpalte are shared with the
 * flat export model, so both tables get the same nine value columns in the same order. Each value
 * column formats its value as right-aligned text through a Function on the node. The two display
 * flags are read through suppliers when a cell is read. Flipping a flag and firing a data change
 * therefore reformats amounts (with or without decimals) and hours (decimal or hh:mm). The tree is
 * swapped whole by setCurrentRoot, and the constructor starts with an empty one.
 */
package de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen.PlankostenAnpassungTreeNode;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.swing.SwingConstants;

/**
 * Tree table of the plan value adjustments of a project element: project elements, accounts, plan
 * versions and their plan data, each with hours, costs and the data of the adjustment. Amounts are
 * shown with or without decimal places, hours as hh:mm or decimal.
 */
public class PlankostenAnpassungenTreeTableModel extends DefaultTreeTableModel<PlankostenAnpassungTreeNode> {

	/**
	 * Root of the shown tree; null means an empty tree.
	 */
	private PlankostenAnpassungTreeNode currentRoot;
	private boolean darstellungOhneNachkommaStellen;
	private boolean darstellungDezimal;

	public PlankostenAnpassungenTreeTableModel(LauncherInterface launcher) {
		super(true);
		addColumn(new ColumnDelegate<>(SimpleTreeNode.class, launcher.getTranslator().translate("<html><center>Strukturelement</html>"),
				new ColumnValue<PlankostenAnpassungTreeNode>() {
					@Override
					public Object getValue(PlankostenAnpassungTreeNode e) {
						// Returns the node itself so the column renders it as a tree node of the
						// declared SimpleTreeNode class.
						return e;
					}
				}));
		// Method references read the current flags on every cell read, not their values at
		// construction.
		addWertSpalten(this, launcher.getTranslator(), this::isDarstellungOhneNachkommaStellen, this::isDarstellungDezimal);
		// Starts with an empty tree so the model is usable before any data is loaded.
		setCurrentRoot(null);
	}

	/**
	 * Adds the value columns shared by the tree and the flat export table.
	 */
	static void addWertSpalten(ListTableModel<PlankostenAnpassungTreeNode> model, Translator translator,
			BooleanSupplier ohneNachkommaStellen, BooleanSupplier dezimal) {
		// Column order follows these calls, and both tables depend on it.
		addSpalte(model, translator, "Planversion", e -> e.getPlanversionNummer());
		addSpalte(model, translator, "Anpassung", e -> e.getAnpassungNummer());
		// A missing date stays an empty cell rather than being formatted.
		addSpalte(model, translator, "Datum", e -> e.getDatum() == null ? null : FormatUtils.DATE_FORMAT_DMY_SHORT.format(e.getDatum()));
		addSpalte(model, translator, "Person", e -> e.getPersonName());
		addSpalte(model, translator, "Leistungsart", e -> e.getLeistungsartName());
		addSpalte(model, translator, "Stundensatz", e -> formatBetrag(e.getStundensatz(), ohneNachkommaStellen.getAsBoolean()));
		// Null hours stay empty; otherwise the format is picked on every read, decimal when the
		// flag is set, else hh:mm.
		addSpalte(model, translator, "Planstunden", e -> e.getPlanstunden() == null ? null
				: DurationFormat.getInstance(dezimal.getAsBoolean() ? DurationFormat.DEZIMAL : DurationFormat.HHMM).format(e.getPlanstunden()));
		addSpalte(model, translator, "Plankosten", e -> formatBetrag(e.getPlankosten(), ohneNachkommaStellen.getAsBoolean()));
		addSpalte(model, translator, "Beschreibung", e -> e.getBeschreibung());
	}

	private static void addSpalte(ListTableModel<PlankostenAnpassungTreeNode> model, Translator translator, String name,
			Function<PlankostenAnpassungTreeNode, String> wert) {
		// Each value column is declared as FormattedString, matching the object that getValue
		// returns.
		model.addColumn(new ColumnDelegate<>(FormattedString.class, translator.translate(name), new ColumnValue<PlankostenAnpassungTreeNode>() {
			@Override
			public Object getValue(PlankostenAnpassungTreeNode e) {
				// Every value cell is right-aligned, the text columns too.
				return new FormattedString(wert.apply(e), SwingConstants.RIGHT, null, null);
			}
		}));
	}

	private static String formatBetrag(Double betrag, boolean ohneNachkommaStellen) {
		// Null amounts give null, so nodes without an amount show an empty cell.
		if (betrag == null) {
			return null;
		}
		// One of two shared number formats is chosen per call, so changing the flag reformats
		// every amount.
		return (ohneNachkommaStellen ? FormatUtils.DECIMAL_OHNE_NKS : FormatUtils.DECIMAL_MIT_NKS).format(betrag);
	}

	public PlankostenAnpassungTreeNode getCurrentRoot() {
		return currentRoot;
	}

	/** Replaces the whole tree; null gives an empty tree. */
	public void setCurrentRoot(PlankostenAnpassungTreeNode root) {
		this.currentRoot = root;
		// A new tree model is built from the root each time; the old tree model is not reused.
		setTreeModel(new SimpleTreeModel(root));
	}

	public boolean isDarstellungOhneNachkommaStellen() {
		return darstellungOhneNachkommaStellen;
	}

	public void setDarstellungOhneNachkommaStellen(boolean darstellungOhneNachkommaStellen) {
		this.darstellungOhneNachkommaStellen = darstellungOhneNachkommaStellen;
		// Full data change so every cell is formatted again with the new flag.
		fireTableDataChanged();
	}

	public boolean isDarstellungDezimal() {
		return darstellungDezimal;
	}

	public void setDarstellungDezimal(boolean darstellungDezimal) {
		this.darstellungDezimal = darstellungDezimal;
		fireTableDataChanged();
	}
}
