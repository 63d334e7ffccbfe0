/*
 * Shows, for one document server, every document version stored on it as a table of link objects,
 * with row tooltips and actions to delete a version from the server, export to Excel and configure
 * the table. A server handed in through setDokumentenServer goes to the inner table model, which
 * registers itself as a listener on that server and reloads its rows from the server's link list.
 * Each column reads its value from the row's document version and its document. The module image
 * ID is passed on to the table, the scroll pane and the panel so all three share it.
 */
package de.belnevex.emps.dke.server.server;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.ui.DMSFeld;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.server.IDokumentenServerTab;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.XDokumentVersionDokumentenServer;

import java.util.Collections;
import java.util.List;

/**
 *
 * Panel zur Darstellung aller Objekte auf dem Dokumentenserver über eine {@link XDokumentVersionDokumentenServer}
 *
 *
 */
public class TabDokumente extends JMABPanel implements IDokumentenServerTab, UIKonstanten {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final Translator translator;

	private final ScrollpaneWithButtons tableScrollPane;
	/**
	 * Built in the constructor from tableModel; the delete action and the context menu act on its
	 * selected rows.
	 */
	private final AscTable<XDokumentVersionDokumentenServer> table;
	private final DokumentVersionTableModel tableModel;


	/**
	 * Rows come from getData; each column is a ColumnDelegate whose ColumnValue maps one link
	 * object to a cell value, and all columns except status use getTooltipForRow as their cell
	 * tooltip.
	 */
	private class DokumentVersionTableModel extends PersistentEMPSObjectListTableModel<XDokumentVersionDokumentenServer> {

		private static final long serialVersionUID = 1L;

		/**
		 * Server whose links are shown; null until setDokumentenServer is first called, which
		 * makes getData return no rows.
		 */
		private DokumentenServer dokumentenServer;

		public DokumentVersionTableModel() {
			addColumn(new ColumnDelegate(String.class,  translator.translate(DMSFeld.DOKUMENTNUMMER.getName()), translator.translate(DMSFeld.DOKUMENTNUMMER.getTooltip()), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					// Walks link, version, document; the cell expects each step to be present.
					return e.getDokumentVersion().getDokument().getDokumentnummer();
				}

				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					return getTooltipForRow(e);
				}
			}));

			addColumn(new ColumnDelegate(String.class,  translator.translate(DMSFeld.DOKUMENTNAME.getName()), translator.translate(DMSFeld.DOKUMENTNAME.getTooltip()), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					return e.getDokumentVersion().getDokument().getName();
				}

				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					return getTooltipForRow(e);
				}
			}));


			addColumn(new ColumnDelegate(Long.class,  translator.translate(DMSFeld.VERSION.getName()), translator.translate(DMSFeld.VERSION.getTooltip()), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					return e.getDokumentVersion().getVersionsnummer();
				}

				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					return getTooltipForRow(e);
				}
			}));

			// Unlike the other columns, this one is typed with DateUtil.class and uses fixed
			// header texts instead of a DMSFeld entry.
			addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Datum"), translator.translate("<html><b>Datum</b><br>Datum an dem das Dokument/die Version erstellt wurde.</html>"), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					return e.getDokumentVersion().getDatum();
				}
				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					return getTooltipForRow(e);
				}
			}));

			// Group and category columns get no header tooltip, only the per-row tooltip.
			addColumn(new ColumnDelegate(String.class, translator.translate("Gruppe"), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					return e.getDokumentVersion().getDokument().getDokumentenkategorie().getDokumentenkategoriegruppe().getName();
				}
				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					return getTooltipForRow(e);
				}
			}));

			addColumn(new ColumnDelegate(String.class, translator.translate("Kategorie"), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					return e.getDokumentVersion().getDokument().getDokumentenkategorie().getEindeutigerName();
				}
				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					return getTooltipForRow(e);
				}
			}));

			addColumn(new ColumnDelegate(String.class, translator.translate(DMSFeld.REFERENZOBJEKTTYP.getName()), translator.translate(DMSFeld.REFERENZOBJEKTTYP.getTooltip()), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					// Only a reference object that is a PersistentAdmileoObject yields a class
					// name; any other object, or none, leaves the cell empty.
					PersistentEMPSObject referenzobjekt = e.getDokumentVersion().getDokument().getReferenzobjekt();
					if (referenzobjekt != null && referenzobjekt instanceof PersistentAdmileoObject) {
						return ((PersistentAdmileoObject) referenzobjekt).getKlassenname().toString();
					}
					return null;
				}
				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					return getTooltipForRow(e);
				}
			}));

			addColumn(new ColumnDelegate(String.class, translator.translate(DMSFeld.REFERENZOBJEKT.getName()), translator.translate(DMSFeld.REFERENZOBJEKT.getTooltip()), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					// A document without a reference object shows an empty cell rather than
					// failing.
					PersistentEMPSObject referenzobjekt = e.getDokumentVersion().getDokument().getReferenzobjekt();
					if (referenzobjekt != null) {
						return referenzobjekt.getName();
					}
					return null;
				}
				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					return getTooltipForRow(e);
				}
			}));

			addColumn(new ColumnDelegate(String.class, translator.translate(translator.translate("Status")), translator.translate(UiUtils.getToolTipText(translator.translate("Status"), translator.translate("Status der Dokumentdaten auf dem Server."))), new ColumnValue<XDokumentVersionDokumentenServer>() {
				@Override
				public Object getValue(XDokumentVersionDokumentenServer e) {
					// A null status gives an empty cell; otherwise the status name is shown
					// translated.
					XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus status = e.getStatus();
					if (status != null ) {
						return translator.translate(status.getName());
					}
					return null;
				}
				@Override
				public String getTooltipText(XDokumentVersionDokumentenServer e) {
					// Here the cell tooltip is the translated status description, falling back to
					// the inherited tooltip when no status is set.
					XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus status = e.getStatus();
					if (status != null ) {
						return translator.translate(status.getBeschreibung());
					}
					return super.getTooltipText(e);
				}
			}));
		}

		/* (non-Javadoc)
		 * @see de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel#getData()
		 */
		@Override
		protected List<? extends XDokumentVersionDokumentenServer> getData() {
			// Without a server the table shows no rows instead of failing on a null server.
			if (dokumentenServer != null) {
				return dokumentenServer.getAllXDokumentVersionDokumentenServer();
			}
			return Collections.emptyList();
		}

		/**
		 * The old server's listener is removed first so changes on the previously shown server
		 * stop refreshing this table; update then reloads rows through getData.
		 */
		public void setDokumentenServer(DokumentenServer dokumentenServer) {
			if (this.dokumentenServer != null) {
				this.removeEMPSObjectListener(this.dokumentenServer);
			}
			this.dokumentenServer = dokumentenServer;
			this.addEMPSObjectListener(dokumentenServer);
			this.update();
		}

		/**
		 * Example: document 4711, version 2, stored on servers A and B, row belonging to A gives
		 * the title "Dokument 4711 Version 2" and a list holding only B; if it is only on A, the
		 * single-server sentence is shown instead.
		 */
		private String getTooltipForRow(XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer) {
			DokumentVersion version = xDokumentVersionDokumentenServer.getDokumentVersion();
			String title = translator.translate("Dokument")+" "+version.getDokument().getDokumentnummer()+ " "+translator.translate("Version")+" "+version.getVersionsnummer();

			List<DokumentenServer> serverOhneSelektierten = version.getDokumentenServer(false, false);
			// Drops the row's own server so the list names only the other servers holding this
			// version.
			serverOhneSelektierten.remove(xDokumentVersionDokumentenServer.getDokumentenServer());

			StringBuilder content = new StringBuilder();
			if (serverOhneSelektierten.isEmpty()) {
				content.append(translator.translate("Die Version liegt nur auf diesem Dokumentenserver vor."));
			} else {
				content.append(translator.translate("Die Version liegt zusätzlich auf folgenden Dokumentenservern:"));
				content.append("<ul>");
				for (DokumentenServer dokumentenServer : serverOhneSelektierten) {
					content.append("<li>");
					content.append(dokumentenServer.getName());
					content.append("</li>");
				}
				content.append("</ul>");
			}

			return UiUtils.getToolTipText(title, content.toString());
		}
	};



	/**
	 * The translator must be set before the table model is created, because the model's
	 * constructor translates all column headers through it.
	 */
	public TabDokumente( final DkeController controller) {
		super(controller.getLauncherInterface());

		this.launcher = controller.getLauncherInterface();
		this.translator = launcher.getTranslator();

		// Calls the superclass directly because the overridden method would use table and
		// tableScrollPane, which do not exist yet at this point.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_FormularDokumentenserverDokumente", new ModulabbildArgs[0]);

		// Three columns and four rows with empty borders: row 1 holds the configuration panel at
		// preferred height, row 2 the table filling the rest.
		this.setLayout(new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
				{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0 } }));

		tableModel = new DokumentVersionTableModel();

		// Column settings are stored in this module's properties under "ServerDocumentTable" and
		// saved; rows start unsorted.
		table  = new GenericTableBuilder<XDokumentVersionDokumentenServer>(launcher, launcher.getTranslator())
				.autoFilter()
				.automaticColumnWidth()
				.model(tableModel)
				.sorted(false)
				.settings(launcher.getPropertiesForModule(controller.getModuleInterface().getModuleName()), "ServerDocumentTable")
				.saveColumns(true)
				.get();

		tableScrollPane = new ScrollpaneWithButtons(launcher, 1, translator,launcher.getGraphic(),null,table);
		// The same delete action, obtained via getInstance for this controller and table, also
		// appears in the context menu.
		tableScrollPane.addAction(VersionVonServerLoeschenAction.getInstance(controller, table));

		TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(controller.getFrame(), launcher);
		tableExcelExportButton.setTableOfInteresst(table);
		tableScrollPane.addButton(tableExcelExportButton);

		TabellenKonfigurationsPanel tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(table, translator, launcher);
		tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);

		// On each opening, the menu adds the delete action whatever object was clicked.
		AbstractKontextMenueEMPS<XDokumentVersionDokumentenServer> kontextMenueEMPS = new AbstractKontextMenueEMPS<XDokumentVersionDokumentenServer>(controller.getFrame(), controller.getModuleInterface(), launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				add(VersionVonServerLoeschenAction.getInstance(controller, table));
			}
		};
		kontextMenueEMPS.setParent(table);

		add(tabellenKonfigurationsPanel, "1,1");
		add(tableScrollPane, "1,2");

		// Now that table and scroll pane exist, the override passes the ID to them as well.
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_FormularDokumentenserverDokumente");
	}

	/**
	 * Order: table and scroll pane receive the ID before the panel itself.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		table.setEMPSModulAbbildId(id, args);
		tableScrollPane.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	@Override
	public void setDokumentenServer(DokumentenServer dokumentenServer) {
		tableModel.setDokumentenServer(dokumentenServer);
	}
}
