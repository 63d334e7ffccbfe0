/*
 * Shows the operating-data entries of one DatafoxGeraet in a table that can be filtered. The
 * constructor passes the device to init, which builds a TableModelBetriebsdatenerfassung for it,
 * turns that model into an AscTable through GenericTableBuilder, and places the table in a
 * ScrollpaneWithButtons. The three EMPSObjectListener callbacks are empty, so the panel itself
 * does nothing when an object changes.
 */
package de.belnevex.emps.tte.ui.bde;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassung;

public class TableBetriebsdatenerfassungPanel
		extends JMABPanel
		implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;

	public TableBetriebsdatenerfassungPanel(LauncherInterface tlauncher, DatafoxGeraet geraet){
		super(tlauncher);
		this.launcher = tlauncher;
		
		init(geraet);
		
	}
	
	private void init(DatafoxGeraet geraet){
		// The zero-size outer columns and rows are margins. Column 1 takes the free width and row
		// 2 the free height.
		double[][] sizes =
		{
			{0, JxTableLayout.FILL, JxTableLayout.PREFERRED, 0},								// Spalten
			{0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0}									// Zeilen
		};
		
		setLayout(new JxTableLayout(sizes));
		
		TableModelBetriebsdatenerfassung tableModelBetriebsdatenerfassung = new TableModelBetriebsdatenerfassung(launcher, geraet);
		// The builder sets the model, an unsorted table, automatic column widths and an auto
		// filter before get() returns the table.
		AscTable<IBdeErfassung> tableBetriebsdatenerfassung = new GenericTableBuilder(launcher, launcher.getTranslator())
		.model(tableModelBetriebsdatenerfassung)
		.sorted(false)
		.automaticColumnWidth()
		.autoFilter()
		.get();
		
		ScrollpaneWithButtons scrollPane = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), null, tableBetriebsdatenerfassung);
				
		// The constraint runs from column 1, row 1 to column 1, row 2. The scroll pane therefore
		// covers both the preferred row and the filling row, and column 2 stays empty.
		add(scrollPane, "1, 1, 1, 2");
		
	}

	/**
	 * Left empty, so changes to persistent objects do not reach this panel.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {		
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {		
	}

}
