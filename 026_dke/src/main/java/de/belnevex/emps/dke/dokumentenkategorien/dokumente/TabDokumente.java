/*
 * Builds the panel that lists the documents of one document category in a filterable, configurable
 * table with delete and Excel export buttons and a context menu. The inner model defines five
 * columns and reads its rows from the current category. setDokumentenkategorie on the panel
 * forwards to the model, which moves its object listener from the old category to the new one and
 * reloads. The delete button and the context menu both use the action returned by
 * DokumentLoeschenAction.getInstance, and setEMPSModulAbbildId is overridden so one id reaches the
 * table, the scroll pane and the panel.
 */
package de.belnevex.emps.dke.dokumentenkategorien.dokumente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.ui.DMSFeld;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.util.Collections;
import java.util.List;

public class TabDokumente extends JMABPanel implements UIKonstanten {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	private Translator translator;
	private ScrollpaneWithButtons tableScrollPane;
	private AscTable<Dokument> table;

	/**
	 * Created in the constructor; setDokumentenkategorie depends on it being non-null.
	 */
	private DokumentenTableModel tableModel;

	/**
	 * Inner, non-static class because its column headers read the enclosing panel's translator,
	 * which the constructor sets before building the model.
	 */
	private class DokumentenTableModel extends
			PersistentEMPSObjectListTableModel<Dokument> {

		private static final long serialVersionUID = 1L;
		/**
		 * Stays null until the first setDokumentenkategorie call, and getData yields an empty list
		 * until then.
		 */
		private Dokumentenkategorie dokumentenkategorie;

		public DokumentenTableModel() {
			addColumn(new ColumnDelegate(String.class,
					translator
							.translate(DMSFeld.DOKUMENTNUMMER.getName()),
					translator.translate(DMSFeld.DOKUMENTNUMMER
							.getTooltip()),
					new ColumnValue<Dokument>() {
						@Override
						public Object getValue(Dokument e) {
							return e.getDokumentnummer();
						}
					}));

			addColumn(new ColumnDelegate(FormattedString.class,
					translator.translate(DMSFeld.DOKUMENTNAME.getName()), translator
							.translate(DMSFeld.DOKUMENTNAME.getTooltip()), new ColumnValue<Dokument>() {

						@Override
						public Object getValue(Dokument e) {
							return new FormattedString(e.getName());
						}

					}));

			addColumn(new ColumnDelegate(Long.class,
					translator
							.translate(DMSFeld.VERSION.getName()),
					translator.translate(DMSFeld.VERSION
							.getTooltip()), new ColumnValue<Dokument>() {
						@Override
						public Object getValue(Dokument e) {
							return e.getVersionsnummer();
						}
					}));

			addColumn(new ColumnDelegate(String.class, translator
					.translate(DMSFeld.REFERENZOBJEKTTYP.getName()), translator
					.translate(DMSFeld.REFERENZOBJEKTTYP.getTooltip()),
					new ColumnValue<Dokument>() {

						@Override
						public Object getValue(Dokument e) {
							// The reference object type column shows the class name only for
							// PersistentAdmileoObject references and leaves the cell empty
							// otherwise.
							PersistentEMPSObject referenzobjekt = e
									.getReferenzobjekt();
							if (referenzobjekt != null
									&& referenzobjekt instanceof PersistentAdmileoObject) {
								return ((PersistentAdmileoObject) referenzobjekt)
										.getKlassenname().toString();
							} else {
								return null;
							}
						}
					}));

			addColumn(new ColumnDelegate(String.class, translator
					.translate(DMSFeld.REFERENZOBJEKT.getName()), translator
					.translate(DMSFeld.REFERENZOBJEKT.getTooltip()),
					new ColumnValue<Dokument>() {

						@Override
						public Object getValue(Dokument e) {
							// Shows the name of any reference object, and leaves the cell empty
							// when the document has none.
							PersistentEMPSObject referenzobjekt = e
									.getReferenzobjekt();
							if (referenzobjekt != null) {
								return referenzobjekt.getName();
							} else {
								return null;
							}
						}
					}));
		}

		/**
		 * Supplies the rows; with no category set, the table is empty instead of failing.
		 */
		protected List<? extends Dokument> getData() {
			if (dokumentenkategorie != null) {
				return dokumentenkategorie.getDokumente();
			} else {
				return Collections.emptyList();
			}
		}

		public void setDokumentenkategorie(
				Dokumentenkategorie dokumentenkategorie) {
			// Unsubscribes from the previous category first, so changes to it no longer refresh
			// this table.
			if (this.dokumentenkategorie != null) {
				removeEMPSObjectListener(this.dokumentenkategorie);
			}

			this.dokumentenkategorie = dokumentenkategorie;

			// Subscribes to the new category so its changes reach the model, then update reloads
			// the rows through getData.
			addEMPSObjectListener(dokumentenkategorie);

			update();
		}

	}

	public TabDokumente(DkeController controller) {
		super(controller.getLauncherInterface());

		launcher = controller.getLauncherInterface();
		translator = launcher.getTranslator();

		super.setEMPSModulAbbildId(
				"M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenserverDokumente",
				new ModulabbildArgs[0]);

		// The configuration panel (row 1) gets its preferred height, and the table (row 2) takes
		// the remaining space.
		setLayout(new JxTableLayout(new double[][] {
				{ 0.0, JxTableLayout.FILL, 0.0 },
				{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0 } }));

		tableModel = new DokumentenTableModel();
		// Table with an auto filter and automatic column widths, sorted(false), and column
		// settings saved in the module's properties under the key ServerDocumentTable.
		table = new GenericTableBuilder(launcher, launcher.getTranslator())
				.autoFilter()
				.automaticColumnWidth()
				.model(tableModel)
				.sorted(false)
				.settings(
						launcher.getPropertiesForModule(controller
								.getModuleInterface().getModuleName()),
						"ServerDocumentTable").saveColumns(true).get();

		tableScrollPane = new ScrollpaneWithButtons(launcher, 1,
				translator, launcher.getGraphic(), null, table);

		// getInstance returns the shared action; if an earlier call created it, it stays bound to
		// the table given then.
		final DokumentLoeschenAction dokumentLoeschenAction = DokumentLoeschenAction
				.getInstance(controller, table);
		tableScrollPane.setAction(ScrollpaneWithButtons.Button.DELETE,
				dokumentLoeschenAction);

		TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(
				controller.getFrame(), launcher);
		tableExcelExportButton.setTableOfInteresst(table);
		tableScrollPane.addButton(tableExcelExportButton);

		final TabellenKonfigurationsPanel tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(
				table, translator, launcher);
		tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);

		// The context menu offers the delete action only when the clicked object is a Dokument and
		// adds nothing for any other object.
		final AbstractKontextMenueEMPS<Dokument> kontextMenueEMPS = new AbstractKontextMenueEMPS<Dokument>(
				controller.getModuleInterface().getFrame(),
				controller.getModuleInterface(), launcher) {

			private static final long serialVersionUID = 1L;

			protected void kontextMenue(Object obj, int x, int y) {
				if (!(obj instanceof Dokument)) {
					return;
				}
				// Adds the same shared action as the delete button, so the menu entry has the same
				// enabled state, driven by the table selection.
				add(DokumentLoeschenAction.getInstance(controller, TabDokumente.this.table));
			}
		};
		kontextMenueEMPS.setParent(table);

		add(tabellenKonfigurationsPanel, "1,1");
		add(tableScrollPane, "1,2");

		// Runs once the table and scroll pane exist, so the override can pass the id on to them;
		// the earlier call went to super directly because both fields were still null then.
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverDokumente");
	}

	/**
	 * Passes the id to the table and the scroll pane before the panel itself; calling it before
	 * the constructor creates them would throw a NullPointerException.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		table.setEMPSModulAbbildId(id, args);
		tableScrollPane.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	/**
	 * Public entry for switching the category shown; it delegates to the model, which
	 * re-subscribes and reloads.
	 */
	public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
		tableModel.setDokumentenkategorie(dokumentenkategorie);
	}
}
