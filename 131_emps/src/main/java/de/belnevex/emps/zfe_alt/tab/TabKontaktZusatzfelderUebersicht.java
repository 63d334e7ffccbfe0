/*
 * Shows the contact extra fields defined for a given class in a scrolling table. The constructor
 * builds the scroll pane, table model and table once. Callers then fill rows through
 * getAllKontaktZusatzfelderFromType, which asks the data server for the fields and passes each one
 * to the model's addNewRow, and empty the list through clearTableDataList.
 */
package de.belnevex.emps.zfe_alt.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.zfe_alt.model.TableModelKontaktZusatzfelder;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TabKontaktZusatzfelderUebersicht extends JPanel {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final Translator dict;

	private JScrollPane jSPCenter;
	private JxTable<ZusatzfeldImpl> tableKontaktZusatzfelder;
	private TableModelKontaktZusatzfelder tableModelKontaktZusatzfelder;

	// TableLayout-Groessen: bevorzugte Groesse bzw. restlichen Platz fuellen
	private final double P = -2.0;
	private final double F = -1.0;

	public TabKontaktZusatzfelderUebersicht(ModuleInterface moduleInterface, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		dataServer = launcher.getDataserver();
		dict = launcher.getTranslator();
		initialize();
	}

	private void initialize() {

		// One fill cell, so the scroll pane takes all the space the panel gets.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ F },
				{ F }
		});
		tableLayout.setVGap(5);
		tableLayout.setHGap(5);

		this.setLayout(tableLayout);

		this.add(getJSPCenter(), "0,0");

	}

	private Component getJSPCenter() {
		if (jSPCenter == null) {
			jSPCenter = new JScrollPane();
			tableModelKontaktZusatzfelder = new TableModelKontaktZusatzfelder(dict);
			tableKontaktZusatzfelder = new JxTable<ZusatzfeldImpl>(launcher, tableModelKontaktZusatzfelder, false, null);
			// Column widths are computed here while the model holds no rows yet.
			tableKontaktZusatzfelder.automaticTableColumnWidth();			
			tableKontaktZusatzfelder.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			jSPCenter.setViewportView(tableKontaktZusatzfelder);

			// 400 x 50 is only a preferred size; the fill cell of this panel's layout can stretch
			// it.
			jSPCenter.setPreferredSize(new Dimension(400, 50));
		}
		return jSPCenter;
	}

	public void clearTableDataList(){
		// Delegates to the model, which empties its list without firing a table event.
		tableModelKontaktZusatzfelder.clearTableDataList();
	}
	
	/**
	 * Existing rows are not cleared first. Fetched entries equal to listed ones are skipped by
	 * addNewRow, so calling this for two classes shows the union of both. A null class leaves the
	 * table unchanged.
	 */
	public void getAllKontaktZusatzfelderFromType(Class clazz){		
		if(clazz != null){
			// The raw double cast skips the element type check, so an element that is not a
			// ZusatzfeldImpl fails with ClassCastException only when the loop reaches it.
			for (final ZusatzfeldImpl tmpKontaktZusatzfelder : (List<ZusatzfeldImpl>) (List) dataServer.getAllKontaktZusatzfelder(clazz)) {
				tableModelKontaktZusatzfelder.addNewRow(tmpKontaktZusatzfelder);
			}
		}		
	}
}
