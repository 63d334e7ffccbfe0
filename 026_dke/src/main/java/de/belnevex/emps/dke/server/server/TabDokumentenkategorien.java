/*
 * Lists the category assignments of one document server, with each category's group, unique name
 * and whether this server is primary or secondary for it. setDokumentenServer stores the server in
 * the inner table model and reloads it; no listener is registered, so rows refresh only when a
 * server is set. A double-click on a row or the context menu entry selects the assigned category
 * in the module's tree.
 */
package de.belnevex.emps.dke.server.server;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.dokumentenkategorien.actions.ActionSelectKategorieInTree;
import de.belnevex.emps.dke.server.IDokumentenServerTab;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 *
 * Panel um alle {@link XDokumentenkategorieDokumentenserver} anzuzeigen, die dem zugeordneten {@link DokumentenServer} zugeordnet sind
*
 *
 */
public class TabDokumentenkategorien extends JMABPanel implements IDokumentenServerTab, UIKonstanten {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private Translator translator;

	private JxScrollPane scrollPane;
	private AscTable<XDokumentenkategorieDokumentenserver> table;
	private ZuweisungenTableModel tableModel;

	/**
	 * Rows come from the server's category assignments; each column maps one assignment to a cell
	 * value.
	 */
	private class ZuweisungenTableModel extends PersistentEMPSObjectListTableModel<XDokumentenkategorieDokumentenserver> {

		private static final long serialVersionUID = 1L;

		private DokumentenServer dokumentenServer;

		public ZuweisungenTableModel() {
			addColumn(new ColumnDelegate(String.class, translator.translate("Gruppe"), new ColumnValue<XDokumentenkategorieDokumentenserver>() {
				@Override
				public Object getValue(XDokumentenkategorieDokumentenserver e) {
					return e.getDokumentenkategorie().getDokumentenkategoriegruppe().getName();
				}
			}));
			addColumn(new ColumnDelegate(String.class, translator.translate("Kategorie"), new ColumnValue<XDokumentenkategorieDokumentenserver>() {
				@Override
				public Object getValue(XDokumentenkategorieDokumentenserver e) {
					return e.getDokumentenkategorie().getEindeutigerName();
				}
			}));
			addColumn(new ColumnDelegate(String.class, translator.translate("Servertyp"), new ColumnValue<XDokumentenkategorieDokumentenserver>() {
				@Override
				public Object getValue(XDokumentenkategorieDokumentenserver e) {
					// Shows the assignment's role: primary server when the flag is set, otherwise
					// secondary server.
					if (e.getIsPrimaerserver()) {
						return translator.translate("Primärserver");
					}
					return translator.translate("Sekundärserver");
				}
			}));
		}

		/* (non-Javadoc)
		 * @see de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel#getData()
		 */
		@Override
		protected List<? extends XDokumentenkategorieDokumentenserver> getData() {
			// With no server set, the table is empty.
			if (dokumentenServer != null) {
				return dokumentenServer.getAllXDokumentenkategorieDokumentenserver();
			}
			return Collections.emptyList();
		}

		/**
		 * Unlike TabDokumente, no listener is attached; update reloads rows once through getData.
		 */
		public void setDokumentenServer(DokumentenServer dokumentenServer) {
			this.dokumentenServer = dokumentenServer;
			this.update();

		}
	};

	/**
	 * translator is set before the model is built, because the model constructor translates its
	 * column headers.
	 */
	public TabDokumentenkategorien( final DkeController controller) {
		super(controller.getLauncherInterface());

		this.launcher = controller.getLauncherInterface();
		this.translator = launcher.getTranslator();

		// Goes to the superclass directly since the override would use table and scrollPane, still
		// null here.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_Dokumentenkategorien", new ModulabbildArgs[0]);

		this.setLayout(new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
				{ 0.0, JxTableLayout.FILL, 0.0 } }));

		tableModel = new ZuweisungenTableModel();

		// Rows are sorted; column settings are kept in the "DKE" module properties under
		// "ServerDokumentenkategorienTable".
		table  = new GenericTableBuilder<XDokumentenkategorieDokumentenserver>(launcher, launcher.getTranslator())
				.autoFilter()
				.automaticColumnWidth()
				.model(tableModel)
				.sorted(true)
				.settings(launcher.getPropertiesForModule("DKE"), "ServerDokumentenkategorienTable")
				.get();

		scrollPane = new JxScrollPane(launcher, table);

		AbstractKontextMenueEMPS<XDokumentenkategorieDokumentenserver> kontextMenueEMPS = new AbstractKontextMenueEMPS<XDokumentenkategorieDokumentenserver>(controller.getModuleInterface().getFrame(), controller.getModuleInterface(), launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				// Clicks not on an assignment add no entry to the menu.
				if (!(obj instanceof XDokumentenkategorieDokumentenserver)) {
					return;
				}

				XDokumentenkategorieDokumentenserver zuweisung = (XDokumentenkategorieDokumentenserver) obj;

				add(new ActionSelectKategorieInTree(controller, zuweisung.getDokumentenkategorie()));
			}
		};
		kontextMenueEMPS.setParent(table);
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				// Reacts to even click counts from the left button: 2 and 4 trigger, 1 and 3 do
				// not.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2 && e.getClickCount() % 2 == 0) {
					// Null when the point lies outside any row, so nothing is selected.
					XDokumentenkategorieDokumentenserver entry = table.getObject(e.getPoint());
					if (entry != null) {
						controller.selectObjectAtTree(entry.getDokumentenkategorie());
					}

				}
				super.mouseReleased(e);
		}
		});
		add(scrollPane, "1,1");

		// Repeats the ID now that table and scroll pane exist, so the override reaches them.
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_Dokumentenkategorien");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		table.setEMPSModulAbbildId(id, args);
		scrollPane.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	@Override
	public void setDokumentenServer(DokumentenServer dokumentenServer) {
		tableModel.setDokumentenServer(dokumentenServer);
	}
}
