/*
 * Shows every version of one Dokument in a sortable table inside a panel, and opens the selected
 * version on double click or Enter. The outer panel builds a scroll pane, and the scroll pane owns
 * both the table model and the AscTable. A new document passes from the panel through the scroll
 * pane to the model, which stores it and calls update; rows are read through getData from that
 * stored document. Opening checks the top panel's rights and then hands the download to the
 * document management client in OPEN_VERSION mode. The inner classes read the outer fields
 * registerkarteDokumente and dokumentenManagement, so these must be assigned before the scroll
 * pane is built.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FileUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;

public class DokumentVersionTable extends JMABPanel {

	/**
	 * Each column is a ColumnDelegate whose ColumnValue pulls one cell out of a DokumentVersion
	 * row; column order is the order of the addColumn calls.
	 */
	protected class DokumentenVersionenTableModel extends PersistentEMPSObjectListTableModel<DokumentVersion> {
		private static final long serialVersionUID = 1L;

		/**
		 * These indices mirror the addColumn order below, so reordering or inserting a column
		 * shifts them.
		 */
		public static final int SPALTE_VERSION = 0;
		public static final int SPALTE_DATUM = 1;
		public static final int SPALTE_ERSTELLER = 2;
		public static final int SPALTE_TYP = 3;
		public static final int SPALTE_GROESSE = 4;
		public static final int SPALTE_KOMMENTAR = 5;

		private Dokument dokument;

		public DokumentenVersionenTableModel(LauncherInterface launcher, Dokument dokument) {
			super();
			this.dokument = dokument;

			Translator translator = launcher.getTranslator();

			addColumn(new ColumnDelegate(Long.class, translator.translate("Version"), translator
					.translate("<html><b>Version</b><br>Versionsnummer der Version.</html>"),
					new ColumnValue<DokumentVersion>() {
						@Override
						public Object getValue(DokumentVersion e) {
							return e.getVersionsnummer();
						}
					}));

			addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Datum"), translator
					.translate("<html><b>Datum</b><br>Datum an dem die Version erstellt wurde.</html>"),
					new ColumnValue<DokumentVersion>() {
						@Override
						public Object getValue(DokumentVersion e) {
							return e.getDatum();
						}
					}));

			addColumn(new ColumnDelegate(String.class, translator.translate("Ersteller"), translator
					.translate("<html><b>Ersteller</b><br>Name der Person von der diese Dokumentenversion erstellt wurde.</html>"),
					new ColumnValue<DokumentVersion>() {
						@Override
						public Object getValue(DokumentVersion e) {
							// A version without a person yields an empty cell instead of failing
							// on getName.
							return e.getPerson_2() == null ? null : e.getPerson_2().getName();
						}
					}));

			addColumn(new ColumnDelegate(String.class, translator.translate(DMSFeld.DATEITYP.getName()), translator
					.translate(DMSFeld.DATEITYP.getTooltip()),
					new ColumnValue<DokumentVersion>() {
						@Override
						public Object getValue(DokumentVersion e) {
							return e.getSuffix();
						}
					}));

			addColumn(new ColumnDelegate(String.class, translator.translate(DMSFeld.DATEIGROESSE.getName()), translator
					.translate(DMSFeld.DATEIGROESSE.getTooltip()),
					new ColumnValue<DokumentVersion>() {
						@Override
						public Object getValue(DokumentVersion e) {
							return FileUtils.humanReadableSizeFormat(e.getSize());
						}
					}));

			addColumn(new ColumnDelegate(HTMLString.class, translator.translate("Kommentar"), translator
					.translate("<html><b>Kommentar</b><br>Der Kommentar gibt Aufschluß über die am Dokument durchgeführten Änderungen.</html>"),
					new ColumnValue<DokumentVersion>() {
						@Override
						public Object getValue(DokumentVersion e) {
							// The comment is wrapped in HTMLString to match the column's declared
							// HTMLString type, so the HTML markup in it can be rendered.
							return new HTMLString(e.getKommentar());
						}
					}));

		}

		/**
		 * Without a document the table gets an empty list, so it shows no rows instead of failing
		 * on null.
		 */
		public List<DokumentVersion> getData() {
			if (dokument != null) {
				return dokument.getAllDokumentVersionen();
			}
			return Collections.emptyList();
		}

		/**
		 * Replaces the source document and then calls the base model's update; getData reads this
		 * field, so the swap must come first.
		 */
		public void setDokument(Dokument dokument) {
			this.dokument = dokument;
			update();
		}
	}

	protected class DokumentenVersionenScrollPane extends JxScrollPane {
		private static final long serialVersionUID = 1L;

		private final AscTable<DokumentVersion> table;
		private final DokumentenVersionenTableModel model;

		public DokumentenVersionenScrollPane(LauncherInterface launcher, Dokument dokument) {
			super(launcher);

			// Table settings are stored in the properties of the module that owns the documents
			// tab, keyed by this class's simple name, so saved column state is kept per module.
			Properties properties = launcher
					.getPropertiesForModule(registerkarteDokumente.getModuleInterface().getModuleName());

			model = new DokumentenVersionenTableModel(launcher, dokument);

			table = new GenericTableBuilder(launcher, launcher.getTranslator())
					.model(model)
					.settings(properties, getClass().getSimpleName())
					.saveColumns(true)
					.sorted(true)
					.considerRendererHeight()
					.get();

			// A click count of two or more counts as a double click and opens the selected
			// version.
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() >= 2) {
						dokumentVersionOeffnen();
					}
				}
			});

			// Enter opens the selection the same way a double click does.
			table.setEnterAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dokumentVersionOeffnen();
				}
			});

			// The context menu needs the top panel for its actions and is bound to the table so it
			// reacts to the table's rows.
			DokumentVersionTableKontextmenue kontextmenu = new DokumentVersionTableKontextmenue(launcher, registerkarteDokumente.getTopPanel());
			kontextmenu.setParent(table);

			setViewportView(table);
		}

		public void setDokument(Dokument dokument) {
			model.setDokument(dokument);
		}

		public AscTable<DokumentVersion> getTable() {
			return table;
		}

		/**
		 * Shared by double click and Enter: it does nothing without open rights or without a
		 * selected row.
		 */
		private void dokumentVersionOeffnen() {

			if(!registerkarteDokumente.getTopPanel().getRechte().isOeffnenErlaubt()) {
				return;
			}

			DokumentVersion selectedDokumentVersion = table.getSelectedObject();
			if (selectedDokumentVersion != null) {
				// The panel itself is passed as the parent component for the download.
				dokumentenManagement.downloadDokumentVersion(
						registerkarteDokumente.getModuleInterface(),
						DokumentVersionTable.this,
						selectedDokumentVersion,
						DownloadMode.OPEN_VERSION
				);
			}
		}
	}

	private final DokumentenManagementRichClient dokumentenManagement;
	private final LauncherInterface launcher;
	private final DokumentenVersionenScrollPane scrollPane;
	private final RegisterkarteDokumente registerkarteDokumente;

	/**
	 * registerkarteDokumente and dokumentenManagement are assigned before the scroll pane is
	 * created, because the scroll pane's constructor and its open action read them through the
	 * outer instance.
	 */
	public DokumentVersionTable(RegisterkarteDokumente registerkarteDokumente, Dokument dokument) {
		super(registerkarteDokumente.getDokumentenManagement().getLauncher());
		this.registerkarteDokumente = registerkarteDokumente;
		this.dokumentenManagement = registerkarteDokumente.getDokumentenManagement();
		launcher = dokumentenManagement.getLauncher();

		// A single cell that fills both width and height, holding only the scroll pane at 0, 0.
		double size[][] = { { TableLayout.FILL }, { TableLayout.FILL } };
		TableLayout layout = new TableLayout(size);
		setLayout(layout);
		scrollPane = new DokumentenVersionenScrollPane(launcher, dokument);
		add(scrollPane, "0, 0");
	}

	public void setDokument(Dokument dokument) {
		scrollPane.setDokument(dokument);
	}

	public RegisterkarteDokumente getRegisterkarteDokumente() {
		return registerkarteDokumente;
	}

	public AscTable<DokumentVersion> getTable() {
		return scrollPane.getTable();
	}
}
