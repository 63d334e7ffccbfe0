/*
 * Shows the data of one AuftragKnoten in a ComponentTree with two nodes: an order table with a
 * header-less sum table below it, and a payment-date table, each with an Excel export button. The
 * sum table shares the main table's column model and horizontal scrollbar model, and
 * checkScrollbar keeps their vertical scrollbar settings aligned. The constructor builds
 * everything through init, and setAuftragKnoten then pushes a newly chosen node into all three
 * tables.
 */
package de.belnevex.emps.apm.auftrag.panels;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.apm.auftrag.table.AuftragTable;
import de.belnevex.emps.apm.auftrag.table.ZahlungsterminTable;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AuftragKnotenBasisPanel extends JMABPanel {

	private AuftragTable auftragTable;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private ProjektTree.AuftragKnoten currentKnoten;
	private ZahlungsterminTable zahlungsTerminTable;
	private AuftragTable auftragSumTable;
	private JMABScrollPane auftragSumTableScrPane;
	private JMABScrollPane auftragTableScrPane;
	private JMABScrollPane ztTableScrPane;
	private TableExcelExportButton zahlungsterminExportButton;

	public AuftragKnotenBasisPanel(ModuleInterface modInterface,
			LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
		setEMPSModulAbbildId("$AuftragBasis");
		init();
	}

	private void init() {
		// The key combines module name, class name and a suffix, giving each table a distinct
		// identifier.
		auftragTable = new AuftragTable(launcher, modInterface.getModuleName()
				+ this.getClass().getCanonicalName() + "auftragtable3333", false);
		auftragTable.automaticTableColumnWidth();
		
		auftragTable.setEMPSModulAbbildId("$AuftragBasis.D_nettowert");
		// Row changes can show or hide the main pane's vertical scrollbar, so the sum pane is
		// checked again.
		auftragTable.getModel().addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				checkScrollbar();				
			}

		});
		
		auftragSumTable = new AuftragTable(launcher,
				modInterface.getModuleName() + this.getClass().getCanonicalName()
						+ "auftragtablesdfg",true);
		auftragSumTable.setRowSelectionAllowed(false);
		// Sharing the column model keeps the widths and order of the sum columns in step with the
		// main table.
		auftragSumTable.setColumnModel(auftragTable.getColumnModel());
		auftragSumTable.setTableHeader(null);
		auftragSumTable.setEMPSModulAbbildId("$AuftragBasis.D_nettowert");


		auftragTableScrPane = new JMABScrollPane(launcher, auftragTable) {

			/**
			 * Table width, height limited to 250 pixels.
			 */
			@Override
			public Dimension getPreferredSize() {
				// Height is the table's height plus 23, capped at 250: a 100-high table gives 123,
				// while a 400-high table gives 250 and scrolls.
				return new Dimension(auftragTable.getPreferredSize().width,
						Math.min(250, auftragTable.getPreferredSize().height + 23));
			}

			@Override
			public boolean isValidateRoot() {
				// Returning false lets revalidate travel past this pane, so the enclosing layout
				// re-sizes when the table's preferred height changes.
				return false;
			}
		
		};
		auftragTableScrPane.setEMPSModulAbbildId("$AuftragBasis.D_nettowert");
		
		auftragTableScrPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// Scrollbar model changes are a second trigger for checking the sum pane's scrollbar
		// policy again.
		auftragTableScrPane.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				checkScrollbar();
				
			}
		});
		
		auftragSumTableScrPane = new JMABScrollPane(launcher, auftragSumTable) {

			@Override
			public boolean isValidateRoot() {
				return false;
			}
		};
		auftragSumTableScrPane.setEMPSModulAbbildId("$AuftragBasis.D_nettowert");

		// the sum table scrolls horizontally together with the main table
		auftragSumTableScrPane.getHorizontalScrollBar().setModel(auftragTableScrPane.getHorizontalScrollBar().getModel());
		
		JMABPanel auftragPane = new JMABPanel(launcher);
		auftragPane.setEMPSModulAbbildId("$AuftragBasis.D_nettowert");
		
		double f = -1;
		double preferred = -2;
		// Columns: the tables fill the width, with 30 for the export button; rows: main table at
		// its preferred height, then 35 for the sum row.
		auftragPane.setLayout(new TableLayout(new double[][] {{
            f,
            30
    	},{
            preferred,
            35
    
    	}}));
		
		auftragPane.add(auftragTableScrPane, "0,0");
		auftragPane.add(auftragSumTableScrPane, "0,1");
		
		
		JxButton excelItem = new JxButton(launcher, launcher.getGraphic().getIconsForAnything().getExcel());

		excelItem.getButton().setPreferredSize(new Dimension(30, 30));
		
    	excelItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Exports a fresh AuftragTable loaded with currentKnoten rather than the displayed
				// table, and runs the export action at once with a null event.
				AuftragTable table = new AuftragTable(launcher, "", null);
				table.setAuftragKnoten(currentKnoten);
				TableExcelExportButton exportButton = new TableExcelExportButton(modInterface.getFrame(), launcher);
				exportButton.setTableOfInteresst(table);
				exportButton.setFilename(launcher.getTranslator().translate("Auftragsdaten"));
				exportButton.setSheetname(launcher.getTranslator().translate("Auftragsdaten"));
				exportButton.getAction().actionPerformed(null);
				
			}
		});
    	
		
		
		auftragPane.add(excelItem,"1,0, l,t");
		// Keeps the computed preferred width but fixes the section's height at 300.
		auftragPane.setPreferredSize(new Dimension(auftragPane.getPreferredSize().width, 300));
		
		

		zahlungsTerminTable = new ZahlungsterminTable(launcher,
				modInterface.getModuleName()
						+ this.getClass().getCanonicalName() + "zahlungstermin");
		zahlungsTerminTable.setEMPSModulAbbildId("$AuftragBasis.A_zahlungstermine");
		zahlungsTerminTable.automaticTableColumnWidth();
		ztTableScrPane = new JMABScrollPane(launcher, zahlungsTerminTable);
		ztTableScrPane.setPreferredSize(new Dimension(600, 250));
		ztTableScrPane.setEMPSModulAbbildId("$AuftragBasis.A_zahlungstermine");
		
		ComponentTree ct = new ComponentTree(launcher,
				modInterface.getModuleName() + this.getClass().getCanonicalName(),
				launcher.getPropertiesForModule("COMPONENTTREE"));

		ct.addNode(launcher.getTranslator().translate("Auftragsdaten"), auftragPane, true, true);
		JMABPanel jPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { f, 30 },{preferred}}));
		jPanel.setEMPSModulAbbildId("$AuftragBasis.A_zahlungstermine");
		jPanel.add(ztTableScrPane, "0,0");
		
		// getZahlungsterminExportButton reads zahlungsTerminTable, so it must run after that table
		// is created above.
		jPanel.add(getZahlungsterminExportButton(), "1,0, l,t");
		ct.addNode(launcher.getTranslator().translate("Zahlungstermine"), jPanel, true, true);
	
		this.setLayout(new BorderLayout(0, 0));
		this.add(new JMABScrollPane(launcher, ct), BorderLayout.CENTER);
	}
	
	public TableExcelExportButton getZahlungsterminExportButton() {
		// Created on the first call; later calls return the same button.
		if(zahlungsterminExportButton == null) {
			zahlungsterminExportButton = new TableExcelExportButton(modInterface.getFrame(), launcher);
			zahlungsterminExportButton.setFilename(launcher.getTranslator().translate("Zahlungstermine"));
			zahlungsterminExportButton.setSheetname(launcher.getTranslator().translate("Zahlungstermine"));
			zahlungsterminExportButton.setTableOfInteresst(zahlungsTerminTable);
		}
		
		return zahlungsterminExportButton;
	}
	
	
	private void checkScrollbar() {
		// When the main pane shows a vertical scrollbar, the sum pane always shows one too, so
		// both viewports have the same width and their shared columns line up; otherwise the sum
		// pane never shows one.
		auftragSumTableScrPane.setVerticalScrollBarPolicy((auftragTableScrPane.getVerticalScrollBar().isVisible())?JScrollPane.VERTICAL_SCROLLBAR_ALWAYS:JScrollPane.VERTICAL_SCROLLBAR_NEVER);				
		
	}

	public void setAuftragKnoten(ProjektTree.AuftragKnoten auftragKnoten) {
		// An equal node is ignored, so selecting the same node again does not reload the tables.
		if (currentKnoten == null || !currentKnoten.equals(auftragKnoten)) {
			List<Long> sdBelegIds = auftragKnoten.getSDBelegIds();
			// With at least one SD beleg id, the object for the first id becomes the launcher's
			// user-selected object; an empty list leaves that selection as it was.
			if (!sdBelegIds.isEmpty()) {
				launcher.setUserSelectedObject(launcher.getDataserver().getObject(sdBelegIds.get(0)));
			}
			currentKnoten = auftragKnoten;
			auftragTable.setAuftragKnoten(currentKnoten);
			auftragSumTable.setAuftragKnoten(currentKnoten);
			zahlungsTerminTable.setAuftragKnoten(currentKnoten);
			// Rebinds the export button to the payment-date table after that table has received
			// the new node.
			this.getZahlungsterminExportButton().setTableOfInteresst(zahlungsTerminTable);
		}
	}
}
