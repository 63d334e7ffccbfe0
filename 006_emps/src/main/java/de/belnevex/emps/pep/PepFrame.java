/*
 * Builds the staffing plan window as a vertical split: the top half is a horizontal split with the
 * tree table on the left and the calendar above the assignments panel on the right, and the bottom
 * half holds a table configuration bar above the plan table. The getters create child panes lazily
 * and cache them in fields, so setters such as setPanelKalender and setEMPSModulAbbildId may run
 * before start(). start() links the scroll panes so that the tree table drives vertical scrolling
 * of the assignments and the assignments drive horizontal scrolling of the calendar.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrame;
import de.belnevex.emps.pep.einstellungen.EinstellungenDiaolgAction;
import de.belnevex.emps.pep.einstellungen.PEPExcelExportAction;
import de.belnevex.emps.pep.kalender.PanelKalender;
import de.belnevex.emps.pep.kalender.ScrollPaneKalender;
import de.belnevex.emps.pep.panelEinsaetze.PanelEinsaetze;
import de.belnevex.emps.pep.panelEinsaetze.ScrollPaneEinsaetze;
import de.belnevex.emps.pep.tableEinsaetze.ScrollpaneWithButtonsPersonaleinsatzplaene;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.BorderLayout;
import java.io.NotActiveException;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * GUI des Personaleinsatzplans
 */
public class PepFrame extends AdmileoFrame {
	private ScrollpaneWithButtonsPersonaleinsatzplaene scrollpaneWithButtonsPersonaleinsatzplaene;
	/**
	 * Passed to the lazily built panes and actions, and asked for its tree table when the left
	 * pane is laid out.
	 */
	private final Pep pep;
	private ScrollPaneKalender scrollPaneKalender;
	private ScrollPaneEinsaetze scrollPaneEinsaetze;
	private JMABScrollPane scrollPaneTreeTable;
	private EinstellungenDiaolgAction einstellungenDiaolgAction;
	private PEPExcelExportAction excelExportAction;
	private JMABPanel bottom;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;

	/**
	 * Created on the first getProgressBar call and placed in the status bar by start().
	 */
	private JProgressBar progressBar;

	public PepFrame(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Pep pep) {
		// The window title comes from the module name.
		super(moduleInterface, launcherInterface, moduleInterface.getModuleName());
		this.pep = pep;
	}

	@Override
	public JMABFrame start() {
		JMABFrame frame = super.start();
		// Sharing one BoundedRangeModel lets the tree table's vertical bar scroll the assignments
		// too. The assignments pane's own vertical bar is hidden, so only one control remains.
		BoundedRangeModel modelVertikal = getScrollPaneTreeTable().getVerticalScrollBar().getModel();
		getScrollPaneEinsaetze().getVerticalScrollBar().setModel(modelVertikal);
		getScrollPaneEinsaetze().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		// The same sharing works horizontally: the assignments pane's bar also moves the calendar
		// above it, and the calendar's own horizontal bar is hidden.
		BoundedRangeModel modelHorizontal = getScrollPaneEinsaetze().getHorizontalScrollBar().getModel();
		getScrollPaneKalender().getHorizontalScrollBar().setModel(modelHorizontal);
		getScrollPaneKalender().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Both lower panes always show a horizontal bar, so their viewports lose the same height,
		// which keeps the rows that share the vertical model aligned.
		getScrollPaneTreeTable().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		getScrollPaneEinsaetze().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		// Each call to getSplitPaneObenUnten builds a new split pane tree, while getBottom()
		// always returns the one cached bottom panel.
		addToMainPanel(getSplitPaneObenUnten(), BorderLayout.CENTER);
		getDefaultStatusbar().getStatusbar().add(getProgressBar());
		frame.setSize(600, 600);
		return frame;
	}

	@Override
	public void saveProperties() {
		super.saveProperties();
	}

	private JMABSplitPane getSplitPaneObenUnten() {

		JMABSplitPane splitPaneObenUnten = new JMABSplitPane(getLauncherInterface());
		splitPaneObenUnten.setOrientation(JSplitPane.VERTICAL_SPLIT);

		splitPaneObenUnten.setTopComponent(getTop());
		splitPaneObenUnten.setBottomComponent(getBottom());

		return splitPaneObenUnten;
	}

	private JMABSplitPane getTop() {
		JMABSplitPane splitPaneObenLinksRechts = new JMABSplitPane(getLauncherInterface());
		splitPaneObenLinksRechts.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

		// For a horizontal split, JSplitPane treats the top component as the left one and the
		// bottom component as the right one.
		splitPaneObenLinksRechts.setTopComponent(getLeft());
		splitPaneObenLinksRechts.setBottomComponent(getRight());

		return splitPaneObenLinksRechts;
	}

	private JMABPanel getRight() {
		JMABPanel panel = new JMABPanel(getLauncherInterface());

		// There is one filling column; the calendar takes its preferred height in row 0 and the
		// assignments fill the rest in row 1.
		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } });
		panel.setLayout(tableLayout);

		panel.add(getScrollPaneKalender(), "0,0");
		panel.add(getScrollPaneEinsaetze(), "0,1");

		return panel;
	}

	private JMABPanel getLeft() {
		JMABPanel panel = new JMABPanel(getLauncherInterface());
		// Row 0 stays empty as a spacer, sized so that the spacer and the tree table header
		// together span 30 * 2 = 60 pixels; a 20 pixel header leaves a 40 pixel spacer. pep must
		// already hold its tree table when start() runs.
		int height = 30 * 2 - pep.getTreeTable().getTableHeader().getPreferredSize().height;
		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { height, TableLayout.FILL } });
		panel.setLayout(tableLayout);

		panel.add(getScrollPaneTreeTable(), "0,1");

		return panel;
	}

	TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		// Built on the table of the plan scroll pane, which this call creates on first use; line
		// and column numbers are switched on once, at creation.
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getScrollpaneWithButtonsPersonaleinsatzplaene().getTable(), getTranslator(), getLauncherInterface());
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
		}

		return tabellenKonfigurationsPanel;
	}

	JMABPanel getBottom() {
		// Created once, with the configuration bar above the plan table; later calls return the
		// same panel.
		if (bottom == null) {
			bottom = new JMABPanel(getLauncherInterface());
			bottom.setLayout(new BorderLayout());

			bottom.add(getTabellenKonfigurationsPanel(), BorderLayout.NORTH);
			bottom.add(getScrollpaneWithButtonsPersonaleinsatzplaene(), BorderLayout.CENTER);
		}

		return bottom;
	}

	ScrollpaneWithButtonsPersonaleinsatzplaene getScrollpaneWithButtonsPersonaleinsatzplaene() {
		if (scrollpaneWithButtonsPersonaleinsatzplaene == null) {
			// Receives the frame's JFrame, the module, the launcher and pep. The bottom panel, the
			// configuration bar and selectEinsatz all share this one instance.
			scrollpaneWithButtonsPersonaleinsatzplaene = new ScrollpaneWithButtonsPersonaleinsatzplaene(getJFrame(), getModuleInterface(), getLauncherInterface(), pep);
		}

		return scrollpaneWithButtonsPersonaleinsatzplaene;
	}

	JMABScrollPane getScrollPaneTreeTable() {
		if (scrollPaneTreeTable == null) {
			scrollPaneTreeTable = new JMABScrollPane(getLauncherInterface());
		}

		return scrollPaneTreeTable;
	}

	ScrollPaneKalender getScrollPaneKalender() {
		if (scrollPaneKalender == null) {
			scrollPaneKalender = new ScrollPaneKalender(getLauncherInterface());
		}

		return scrollPaneKalender;
	}

	ScrollPaneEinsaetze getScrollPaneEinsaetze() {
		if (scrollPaneEinsaetze == null) {
			scrollPaneEinsaetze = new ScrollPaneEinsaetze(getLauncherInterface());
		}

		return scrollPaneEinsaetze;
	}

	/**
	 * Sets the calendar content; this works before start() because the pane is created on demand.
	 */
	public void setPanelKalender(PanelKalender panelKalender) {
		getScrollPaneKalender().setViewportView(panelKalender);
	}

	public void setPanelEinsaetze(PanelEinsaetze panelEinsaetze) {
		getScrollPaneEinsaetze().setViewportView(panelEinsaetze);
	}

	/**
	 * The tree table becomes the view of the left scroll pane, whose vertical model start() shares
	 * with the assignments pane.
	 */
	public void setTreeTable(AscTable<Object> treeTable) {
		getScrollPaneTreeTable().setViewportView(treeTable);
	}

	public PEPExcelExportAction getExcelExportAction() {
		// Created on the first request and reused on every later call.
		if (excelExportAction == null) {
			excelExportAction = new PEPExcelExportAction(getJFrame(), getModuleInterface(), getLauncherInterface(), pep);
		}

		return excelExportAction;
	}

	public EinstellungenDiaolgAction getEinstellungenDialogAction() {
		if (einstellungenDiaolgAction == null) {
			einstellungenDiaolgAction = new EinstellungenDiaolgAction(getJFrame(), pep, getLauncherInterface());
		}

		return einstellungenDiaolgAction;
	}

	@Override
	public void setEMPSModulAbbildId(String id) throws NotActiveException {
		// The id goes to the superclass and then to each child pane and to the settings action.
		// This call builds any of them not yet created, including the bottom panel and its
		// configuration bar.
		super.setEMPSModulAbbildId(id);
		getEinstellungenDialogAction().setEMPSModulAbbildId(id);

		getScrollPaneEinsaetze().setEMPSModulAbbildId(id);
		getScrollPaneKalender().setEMPSModulAbbildId(id);
		getScrollPaneTreeTable().setEMPSModulAbbildId(id);

		getScrollpaneWithButtonsPersonaleinsatzplaene().setEMPSModulAbbildId(id);

		getBottom().setEMPSModulAbbildId(id);
	}

	public void selectEinsatz(List<PersonaleinsatzSerializable> personaleinsatzListe) {
		// Selection is handled entirely by the plan table pane; the list is passed on unchanged.
		getScrollpaneWithButtonsPersonaleinsatzplaene().selectEinsatz(personaleinsatzListe);
	}

	public JProgressBar getProgressBar() {
		if (progressBar == null) {

			// nur sichtbar, solange ein Fortschritt zwischen 0 und dem Maximum läuft
			progressBar = new JProgressBar() {
				@Override
				public void setValue(int n) {
					// Visibility is set before the value. With maximum 100, setValue(50) shows the
					// bar, while setValue(100) or setValue(-1) hides it.
					setVisible(n >= 0 && n < this.getMaximum());
					super.setValue(n);
				}
			};

			// The bar starts hidden with range 0 to 100 and shows its percentage text once a value
			// inside the range is set.
			progressBar.setStringPainted(true);
			progressBar.setMinimum(0);
			progressBar.setMaximum(100);
			progressBar.setVisible(false);
		}
		return progressBar;
	}

}
