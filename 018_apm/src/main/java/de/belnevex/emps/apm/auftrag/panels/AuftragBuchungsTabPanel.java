/*
 * Shows the postings of one SDBeleg as a tree on the left and, on the right, a card panel whose
 * visible card depends on the type of the selected node. initialize builds the components lazily
 * on the first refreshTree, fill or getBuchungsTree call. fill remembers the last SDBeleg in
 * beleg. Selecting an XProjektKonto node shows that remembered beleg again instead of the account
 * itself.
 */
package de.belnevex.emps.apm.auftrag.panels;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.apm.Apm;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.projectbase.buchung.gui.AuftragObligoBuchungPanel;
import de.belnevex.emps.projectbase.buchung.gui.AuftragRechnungBuchungPanel;
import de.belnevex.emps.projectbase.buchung.gui.KontoErloesPanel;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTreeModel;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTreeRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class AuftragBuchungsTabPanel extends EMPSPanel {

	private static final long serialVersionUID = 1L;
	private BuchungsTree buchungsTree;
	private BuchungsTreeModel buchungsTreeModel;
	private JScrollPane scrPane;
	private final double f = -1;

	private JPanel cardPanel;
	private CardLayout cardLayout;
	private JPanel nullPanel;
	private KontoErloesPanel kontoErloesPanel;
	/**
	 * Set at the end of initialize; refreshTree and fill check it so the components are created
	 * only once.
	 */
	private boolean initialized = false;
	private final Apm apm;
	private AuftragObligoBuchungPanel auftragOligoBuchungPanel;
	private AuftragRechnungBuchungPanel auftragRechnungBuchungPanel;
	private BuchungsTreeRenderer buchungsTreeRenderer;
	private SDBeleg beleg;

	public AuftragBuchungsTabPanel(Apm apm, LauncherInterface launcher, boolean calledFromAuftragTab) {
		super(launcher);
		this.apm = apm;
	}

	private void initialize() {
		double sizeColumnLeft = 0.35;
		double sizeColumnRight = 0.65;
		double sizeColumnInset = 5;

		// Five columns: insets of 5 around and between the tree (0.35 share) and the card area
		// (0.65 share), which the add calls below address as columns 1 and 3.
		double[] columns = { sizeColumnInset, sizeColumnLeft, sizeColumnInset,
				sizeColumnRight, sizeColumnInset };

		double[] rows = { 5, f, 5 };

		setLayout(new TableLayout(new double[][] { columns, rows }));

		buchungsTreeRenderer = new BuchungsTreeRenderer(
				launcher);
		buchungsTreeModel = new BuchungsTreeModel(launcher, false, buchungsTreeRenderer);
		buchungsTree = new BuchungsTree(launcher, buchungsTreeModel, apm, false);
		buchungsTree.addTreeSelectionListener(new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				PersistentEMPSObject selectedObject = buchungsTree.getSelectedObject();

				// An account node has no card of its own, so the remembered beleg's revenue card
				// is shown; before any beleg was filled, fill(null) shows the empty card.
				if (selectedObject instanceof XProjektKonto) {
					fill(beleg);
				} else {
					fill(selectedObject);
				}
			}
		});
		buchungsTree.setCellRenderer(buchungsTreeRenderer);
		scrPane = new JScrollPane(buchungsTree);

		cardLayout = new CardLayout(5, 5);
		cardPanel = new JPanel(cardLayout);

		nullPanel = new JPanel();
		auftragRechnungBuchungPanel = new AuftragRechnungBuchungPanel(
				launcher, apm);
		auftragOligoBuchungPanel = new AuftragObligoBuchungPanel(launcher,
				apm);
		kontoErloesPanel = new KontoErloesPanel(launcher);

		// These card names must match the strings passed to cardLayout.show in fill.
		cardPanel.add(nullPanel, "leer");
		cardPanel.add(auftragRechnungBuchungPanel, "rechnung");
		cardPanel.add(auftragOligoBuchungPanel, "obligo");
		cardPanel.add(kontoErloesPanel, "kontoerloes");

		add(scrPane, "1,1");
		add(cardPanel, "3,1");

		initialized = true;
	}

	public void refreshTree(SDBeleg beleg) {
		if (!initialized) {
			initialize();
		}
		// A null beleg only triggers initialization and leaves the tree as it was.
		if (beleg != null) {
			buchungsTree.setSdbeleg(beleg);
			ProjektElement elem = beleg.getProjektElement();
			buchungsTreeModel.refreshAll(beleg);
			// Selecting row 0 can fire the selection listener, which calls fill for that node
			// before the explicit fill below.
			buchungsTree.setSelectionRow(0);
			// The SDBeleg branch of fill dereferences getProjektElement, so it is only called here
			// when the beleg has one.
			if (elem != null) {
				fill(beleg);
			}
		}

	}

	public void fill(PersistentEMPSObject object) {
		if (!initialized) {
			initialize();
		}
		if (object != null) {
			if (object instanceof SDBeleg) {
				beleg = (SDBeleg) object;
				// Passes the root element, the beleg, the XProjektKonto that the project element
				// returns for the root SDBeleg's getErloesKonto, and the beleg's currency.
				kontoErloesPanel.fill(beleg.getProjektElement().getRootElement(), beleg, beleg.getProjektElement().getXProjektKonto(beleg.getRootSDBeleg().getErloesKonto()), beleg.getWaehrung());
				cardLayout.show(cardPanel, "kontoerloes");
			} else if (object instanceof KostenBuchung) {
				KostenBuchung buchung = (KostenBuchung) object;
				// Either obligo flag routes to the obligo card; any other KostenBuchung goes to
				// the rechnung card. Objects of other types leave the current card unchanged.
				if (buchung.getIsobligo() || buchung.getIsLagerObligo()) {
					auftragOligoBuchungPanel.fill(buchung);
					cardLayout.show(cardPanel, "obligo");
				} else {

					auftragRechnungBuchungPanel.fill((KostenBuchung) object);
					cardLayout.show(cardPanel, "rechnung");
				}

			}

		} else {
			cardLayout.show(cardPanel, "leer");
		}
	}

	public BuchungsTree getBuchungsTree(SDBeleg beleg) {
		// The tree only exists after initialize, so the first call builds it through refreshTree,
		// even when beleg is null.
		if (buchungsTree == null) {
			refreshTree(beleg);
		}

		return buchungsTree;
	}

}
