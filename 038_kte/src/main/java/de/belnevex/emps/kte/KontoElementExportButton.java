/*
 * Builds two Excel-exportable tables of account elements with the same ten columns and hands them
 * to the inherited export button as named tables. The constructor creates both tables through lazy
 * getters, wraps them in a MultiTableModelExcelCreator and registers a pre-export action. That
 * action calls updateTableModels, which refills both ListTableModels from the data server's full
 * element list each time an export starts, so both models stay empty until the first export. The
 * first table takes every element for which neither getIsVirtual nor getIsRechenKonto is true, and
 * the second takes only those of them that are also getIsImportiert.
 */
package de.belnevex.emps.kte;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.MultiTableModelExcelCreator;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class KontoElementExportButton extends TableExcelExportButton {

	private static final long serialVersionUID = 1033357094260325790L;
	/**
	 * Kept for its translator and for reaching the data server when the models are refilled.
	 */
	private final LauncherInterface launcher;
	/**
	 * Each table wraps exactly one of the two models below, and both are created on first access
	 * through their getters.
	 */
	private AscTable<KontoElement> alleKontenTable;
	private ListTableModel<KontoElement> alleKontenTableModel;
	private AscTable<KontoElement> nichtKonfKontenTable;
	private ListTableModel<KontoElement> nichtKonfKontenTableModel;

	public KontoElementExportButton(final LauncherInterface launcher, final Window window) {
		super(window, launcher);
		this.launcher = launcher;

		// Each table is registered under its translated title, and the creator receives this map
		// together with the launcher and the translated overall title.
		Map<String, JTable> exportData = new HashMap<>();
		exportData.put(tr("Alle Konto-Elemente"), getTableAlleKonten());
		exportData.put(tr("Nicht konf. Konto-Elemente"), getTableNichtKonfKonten());

		MultiTableModelExcelCreator excelCreator = new MultiTableModelExcelCreator(exportData, launcher, tr("Konto-Elememente"));
		setTableModelExcelCreator(excelCreator);
		// The refresh runs before every export, so the output reflects the data server's state at
		// export time rather than at construction.
		addBevorExportAction(new AbstractMabAction(launcher) {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateTableModels();
			}
			public boolean hasEllipsis() {
				return false;
			}
		});
	}

	/**
	 * The table is built around getAlleKontenTableModel, so it shows the same model instance that
	 * updateTableModels clears and refills.
	 */
	private AscTable<KontoElement> getTableAlleKonten() {
		if(alleKontenTable == null) {
			alleKontenTable = new GenericTableBuilder<>(getLauncher(), getLauncher().getTranslator())
					.model(getAlleKontenTableModel())
					.get();
		}

		return alleKontenTable;
	}

	private ListTableModel<KontoElement> getAlleKontenTableModel() {
		if(alleKontenTableModel == null) {
			alleKontenTableModel = createTableModel();
		}

		return alleKontenTableModel;
	}

	private AscTable<KontoElement> getTableNichtKonfKonten() {
		if(nichtKonfKontenTable == null) {
			nichtKonfKontenTable = new GenericTableBuilder<>(getLauncher(), getLauncher().getTranslator())
					.model(getNichtKonfKontenTableModel())
					.get();
		}

		return nichtKonfKontenTable;
	}

	private ListTableModel<KontoElement> getNichtKonfKontenTableModel() {
		if(nichtKonfKontenTableModel == null) {
			nichtKonfKontenTableModel = createTableModel();
		}

		return nichtKonfKontenTableModel;
	}

	/**
	 * A fresh model is built on each call, so the two tables never share rows even though their
	 * columns are identical.
	 */
	private ListTableModel<KontoElement> createTableModel() {
		ListTableModel<KontoElement> model = new ListTableModel<KontoElement>();

		model.addColumn(new ColumnDelegate(FormattedString.class, tr("Typ"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				// Unlike the column headers, these two cell texts are not passed through tr.
				return new FormattedString(e.getIskonto() ? "Konto" : "Konto-Gruppe", null, null);
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedString.class, tr("Nummer"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				return new FormattedString(e.getNummer(), null, null);
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedString.class, tr("Name"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				return new FormattedString(e.getName(), null, null);
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedString.class, tr("Übergeordnete Konto-Gruppe"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				// Elements without a parent get a null cell instead of a FormattedString.
				if(e.getParent() == null) {
					return null;
				}
				return new FormattedString(e.getParent().getNummer(), null, null);
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedBoolean.class, tr("Eingerechnet"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				return new FormattedBoolean(e.getWirdGerechnet(), null, null);
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedBoolean.class, tr("Erlöskonto"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				return new FormattedBoolean(e.getIsErloesKonto(), null, null);
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedBoolean.class, tr("DL-Träger intern"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				// Only accounts (getIskonto true) get a value here; groups return null. Example:
				// an account with getIsStundentraeger true and getIsIntern false shows false in
				// this column and true in the extern column, and with getIsStundentraeger false
				// both columns show false.
				if(e.getIskonto()) {
					return new FormattedBoolean(e.getIsStundentraeger() && e.getIsIntern(), null, null);
				}
				return null;
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedBoolean.class, tr("DL-Träger extern"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				if(e.getIskonto()) {
					return new FormattedBoolean(e.getIsStundentraeger() && !e.getIsIntern(), null, null);
				}
				return null;
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedBoolean.class, tr("Zeige nur auf Wurzel"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				return new FormattedBoolean(e.getShowOnRootOnly(), null, null);
			}
		}));
		model.addColumn(new ColumnDelegate(FormattedNumber.class, tr("Detailstufe"), null, new ColumnValue<KontoElement>() {
			@Override
			public Object getValue(KontoElement e) {
				return new FormattedNumber(e.getShowLevel(), null, null);
			}
		}));

		return model;
	}

	private void updateTableModels() {
		getAlleKontenTableModel().clear();
		// Clearing first keeps repeated exports from piling up duplicate rows. The parallel stream
		// is sorted by getNummer via compareTo, and collect keeps that encounter order. The raw
		// Collection cast lets the list be passed to addAll.
		getAlleKontenTableModel().addAll((Collection) getLauncher().getDataserver().getPM().getAllKontoElemente().parallelStream()
				.filter(kto -> !kto.getIsVirtual() && !kto.getIsRechenKonto())
				.sorted((a, b) -> a.getNummer().compareTo(b.getNummer()))
				.collect(Collectors.toList()));

		getNichtKonfKontenTableModel().clear();
		// Applies the same base filter plus getIsImportiert, so this table is always a subset of
		// the first one. Example: an imported element that is neither virtual nor flagged
		// getIsRechenKonto appears in both tables, while a virtual element appears in neither.
		getNichtKonfKontenTableModel().addAll((Collection) getLauncher().getDataserver().getPM().getAllKontoElemente().parallelStream()
				.filter(kto -> !kto.getIsVirtual() && !kto.getIsRechenKonto())
				.filter(kto -> kto.getIsImportiert())
				.sorted((a, b) -> a.getNummer().compareTo(b.getNummer()))
				.collect(Collectors.toList()));
	}

	private LauncherInterface getLauncher() {
		return launcher;
	}
	/**
	 * Translates text through the launcher's translator. The constructor uses it for the table
	 * titles and createTableModel uses it for the column headers.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
