/*
 * Shows the booking data of one order node in two stacked tables inside a node of a ComponentTree,
 * with an Excel export button beside them. The second table is built with flag true, has no header
 * and shares the first table's column model, so both tables keep the same column widths and order.
 * The upper pane's hidden horizontal bar shares its model with the lower pane's bar, so one bar
 * scrolls both tables. setAuftragKnoten passes a changed node to both tables and sets the
 * launcher's selected object. The export button reads currentKnoten at click time, so it exports
 * whatever node was set last.
 */
package de.belnevex.emps.apm.auftrag.panels;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.apm.auftrag.table.AuftragBuchungsdatenTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.projectbase.tree.ProjektTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JScrollPane;

public class AuftragKnotenBuchungenPanel extends JMABPanel {

	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;

	private AuftragBuchungsdatenTable auftragBuchungsdatenTable;
	private AuftragBuchungsdatenTable auftragSumBuchungsdatenTable;
	private JMABScrollPane auftragBuchungsdatenTableScrPane;
	private JMABScrollPane auftragSumBuchungsdatenTableScrPane;

	/**
	 * Last node passed to setAuftragKnoten; null until the first call, and the export reads it.
	 */
	private ProjektTree.AuftragKnoten currentKnoten;
	public AuftragKnotenBuchungenPanel(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);

		setEMPSModulAbbildId("$ModulA.$AuftragBuchungen");
		this.modInterface = modInterface;
		this.launcher = launcher;

		init();
	}
	private void init() {

		auftragBuchungsdatenTable = new AuftragBuchungsdatenTable(launcher, (modInterface.getModuleName() + this.getClass().getCanonicalName() + "auftragtable"), false);
		auftragBuchungsdatenTable.automaticTableColumnWidth();
		auftragBuchungsdatenTable.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen");

		auftragSumBuchungsdatenTable = new AuftragBuchungsdatenTable(launcher, "sdsdgkjhdfshk", true);
		auftragSumBuchungsdatenTable.setRowSelectionAllowed(false);
		// With a shared column model, a column resized or moved in the upper table changes the
		// lower one too; the header is dropped because the upper table already labels the columns.
		auftragSumBuchungsdatenTable.setColumnModel(auftragBuchungsdatenTable.getColumnModel());
		auftragSumBuchungsdatenTable.setTableHeader(null);
		auftragSumBuchungsdatenTable.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen");

		auftragBuchungsdatenTableScrPane = new JMABScrollPane(launcher, auftragBuchungsdatenTable) {
			@Override
			public Dimension getPreferredSize() {
				// Height is the table height plus 23, capped at 250: a 100 px table gives 123,
				// while a 400 px table gives 250 and scrolls vertically.
				return new Dimension(
						auftragBuchungsdatenTable.getPreferredSize().width,
						Math.min(250, auftragBuchungsdatenTable.getPreferredSize().height + 23));
			}

			@Override
			public boolean isValidateRoot() {
				return false;
			}
		};
		auftragBuchungsdatenTableScrPane.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen");

		auftragSumBuchungsdatenTableScrPane = new JMABScrollPane(launcher, auftragSumBuchungsdatenTable) {
			@Override
			public boolean isValidateRoot() {
				return false;
			}
		};
		auftragSumBuchungsdatenTableScrPane.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen");

		// Both panes keep a vertical bar at all times, so their viewports are equally wide and the
		// shared columns line up.
		auftragBuchungsdatenTableScrPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		auftragBuchungsdatenTableScrPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// the data table scrolls horizontally together with the sum table's scroll bar
		auftragBuchungsdatenTableScrPane.getHorizontalScrollBar().setModel(auftragSumBuchungsdatenTableScrPane.getHorizontalScrollBar().getModel());
		auftragSumBuchungsdatenTableScrPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		auftragSumBuchungsdatenTableScrPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		JMABPanel auftragPane = new JMABPanel(launcher);
		auftragPane.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen");

		// Column 0 fills the width and column 1 is 30 px for the button; row 0 takes the data
		// pane's preferred height and row 1 gives the lower table 35 px.
		auftragPane.setLayout(new TableLayout(new double[][]{{TableLayout.FILL, 30}, {TableLayout.PREFERRED, 35}}));
		auftragPane.add(auftragBuchungsdatenTableScrPane, "0,0");
		auftragPane.add(auftragSumBuchungsdatenTableScrPane, "0,1");

		final JxButton excelItem = new JxButton(launcher, launcher.getGraphic().getIconsForAnything().getExcel());
		excelItem.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen");
		excelItem.getButton().setPreferredSize(new Dimension(30, 30));
		excelItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The export does not use the table on screen; it loads a new table with the
				// current node.
				AuftragBuchungsdatenTable table = new AuftragBuchungsdatenTable(launcher, "", null);
				table.setAuftragKnoten(currentKnoten);

				TableExcelExportButton exportButton = new TableExcelExportButton(modInterface.getFrame(), launcher);
				exportButton.setTableOfInteresst(table);
				exportButton.setFilename(launcher.getTranslator().translate("Buchungsdaten"));
				exportButton.setSheetname(launcher.getTranslator().translate("Buchungsdaten"));
				// Runs the export button's action directly, so the export starts at once and the
				// button itself is never shown.
				exportButton.getAction().actionPerformed(null);
			}
		});
		auftragPane.add(excelItem, "1,0, l, t");

		ComponentTree ct = new ComponentTree(launcher, modInterface.getModuleName() + this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		ct.addNode(launcher.getTranslator().translate("Buchungsdaten"), auftragPane, true, true);
		setLayout(new BorderLayout(0, 0));
		add(new JMABScrollPane(launcher, ct), BorderLayout.CENTER);
	}

	public void setAuftragKnoten(ProjektTree.AuftragKnoten auftragKnoten) {
		// Nothing reloads when an equal node is passed again; the first call always loads because
		// currentKnoten starts as null.
		if(currentKnoten == null || !currentKnoten.equals(auftragKnoten)) {
			List<Long> sdBelegIds = auftragKnoten.getSDBelegIds();
			// The selected object changes only when the node has at least one id, and only the
			// first id is used.
			if(!sdBelegIds.isEmpty()) {
				launcher.setUserSelectedObject(launcher.getDataserver().getObject(sdBelegIds.get(0).longValue()));
			}
			currentKnoten = auftragKnoten;
			auftragBuchungsdatenTable.setAuftragKnoten(currentKnoten);
			auftragSumBuchungsdatenTable.setAuftragKnoten(currentKnoten);
		}
	}
}
