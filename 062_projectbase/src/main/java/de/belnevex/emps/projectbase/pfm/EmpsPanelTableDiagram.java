/*
 * Shows one collection of projects in two ways, as a table and as a bubble chart, stacked in a
 * card layout that a pair of radio buttons switches between, under a captioned description tree.
 * Each sub-component is built lazily by its getter, and the whole layout is put together once, on
 * the first update call. update pushes the projects into both the table panel and the bubble chart
 * model. A selection in either view goes to one stored selection listener, and a double-click in
 * either view goes to one stored double-click listener.
 */
package de.belnevex.emps.projectbase.pfm;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.bubbleChart.AscBubbleChartRenderSettings;
import de.belnevex.base.ui.bubbleChart.BubbleDoubleClickListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.EmpsBubbleChart;
import de.belnevex.emps.base.ui.EmpsBubbleChartModel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview.EmpsPanelProjektTable;
import de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview.LaufzeitRenderer;
import de.belnevex.emps.projectbase.project.ProjektTableModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EmpsPanelTableDiagram extends EMPSPanel {
	private final ModuleInterface modInterface;
	private CardLayout cl;
	private JMABPanel switchButtonPanel;
	private JMABPanel contentPanel;
	private EmpsPanelProjektTable projektTablePanel;
	private EmpsBubbleChart<ProjektElement> bubblechart;
	private SelectionListener<ProjektElement> selectionListener;
	/**
	 * Guards initialize so the top panel and scroll pane are added only once, even though update
	 * calls initialize every time.
	 */
	private boolean initialized = false;
	private JMABScrollPane scrollPane;

	/**
	 * TABLE and DIAGRAM are both the card names in the content panel and the radio buttons' action
	 * commands, so the switch listener can pass the command straight to CardLayout.show; the two
	 * uses must stay equal.
	 */
	private static final String TABLE = "Table";
	private static final String DIAGRAM = "DIAGRAM";
	private final String tableID;
	private EmpsBubbleChartModel<ProjektElement> bubbleChartModel;
	private final String caption;
	private JMABPanel topPanel;
	private final String beschreibung;
	private Collection<ProjektElement> projekte;
	private final List<ProjektTableModel.Spalte> spalten;
	private BubbleDoubleClickListener<ProjektElement> listener;

	/**
	 * Only stores its arguments; no component is built until update or one of the getters runs.
	 */
	public EmpsPanelTableDiagram(ModuleInterface modInterface, LauncherInterface launcher, EmpsBubbleChartModel<ProjektElement> bubbleChartModel, List<ProjektTableModel.Spalte> spalten, String tableID, String caption, String beschreibung) {
		super(launcher);
		this.modInterface = modInterface;
		this.bubbleChartModel = bubbleChartModel;
		this.spalten = spalten;
		this.tableID = tableID;
		this.caption = caption;
		this.beschreibung = beschreibung;
	}

	public void update(Collection<ProjektElement> projekte) {
		// Builds the layout on the first call; later calls do nothing here.
		initialize();
		this.projekte = projekte;
		getProjektTablePanel().update(projekte);
		// Selects the first cell so a project is selected after each update; this is skipped for
		// an empty collection, where row 0 does not exist.
		if(!projekte.isEmpty()) {
			getProjektTablePanel().getTable().changeSelection(0, 0, false, false);
		}
		// Clears the model first so bubbles from an earlier update don't stay next to the new
		// ones.
		bubbleChartModel.removeAll();
		bubbleChartModel.addBubbles(projekte);
	}
	
	/**
	 * Only one listener is kept; a second call replaces the first.
	 */
	public void addSelectionListener(SelectionListener<ProjektElement> selectionListener) {
		this.selectionListener = selectionListener;
	}
	
	private JMABPanel getContentPanel() {
		if(contentPanel==null) {
			// cl is only assigned here, so the switch buttons' listener relies on this getter
			// having run; initialize ensures that through getScrollPane.
			cl = new CardLayout();
			contentPanel = new JMABPanel(launcher, cl);
			contentPanel.add(getProjektTablePanel(), TABLE);
			contentPanel.add(getDiagramPanel(), DIAGRAM);
		}
		return contentPanel;
	}

	private JMABScrollPane getScrollPane() {
		if(scrollPane==null) {
			scrollPane = new JMABScrollPane(launcher, getContentPanel());
		}
		return scrollPane;
	}

	public EmpsPanelProjektTable getProjektTablePanel() {
		if(projektTablePanel==null) {
			projektTablePanel = new EmpsPanelProjektTable(launcher, modInterface, spalten, tableID);
			getProjektTablePanel().addSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Skips intermediate events while the selection is still changing and forwards
					// only the final selected project.
					if(!e.getValueIsAdjusting() && selectionListener!=null) {
						selectionListener.itemGotSelected(getProjektTablePanel().getSelectedObject());
					}
				}
			});
			projektTablePanel.getTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click on a table row sends that row's project to the same listener
					// that handles bubble double-clicks; nothing happens until
					// addBubbleDoubleclickListener has been called.
					if(e.getClickCount()==2 && listener !=null) {
						listener.doubleClicked(projektTablePanel.getSelectedObject());
					}
				}
			});
		}
		return projektTablePanel;
	}

	public EmpsBubbleChart<ProjektElement> getDiagramPanel() {
		if(bubblechart==null) {
			// Uses whichever model the field holds at the moment the chart is first built.
			bubblechart = new EmpsBubbleChart<ProjektElement>(modInterface.getFrame(), bubbleChartModel, launcher);
			bubblechart.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					List<Object> selectedObjects = bubblechart.getSelectedObjects();
					// Forwards the first selected bubble; an empty selection is ignored, and
					// adjusting events are not filtered out here.
					if(!selectedObjects.isEmpty() && selectionListener!=null) {
						selectionListener.itemGotSelected((ProjektElement)selectedObjects.get(0));
					}
				}
			});
			
			final AscBubbleChartRenderSettings renderSettings = bubblechart.getRenderSettings();
			// Limits the largest bubble diameter to 100.
			renderSettings.setBubbleDiameterMax(100);
		}
		return bubblechart;
	}
	
	public AscBubbleChartRenderSettings getBubbleChartRenderSettings() {
		return getDiagramPanel().getRenderSettings();
	}
	
	public void setBubbleChartModel(EmpsBubbleChartModel<ProjektElement> bubbleChartModel) {
		// Only replaces the field: update fills the new model, while a chart that was already
		// built keeps the model it was created with.
		this.bubbleChartModel = bubbleChartModel;
	}
	
	private JMABPanel getSwitchButtonPanel() {
		if(switchButtonPanel==null) {
			ActionListener actionListener = new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					cl.show(getContentPanel(), e.getActionCommand());
				}
			};
			
			JMABRadioButton buttonTable = new JMABRadioButton(launcher, launcher.getTranslator().translate("Tabelle"));
			buttonTable.setActionCommand(TABLE);
			buttonTable.addActionListener(actionListener);
			// The table card is added first and so shows first, which is why the table button
			// starts out selected.
			buttonTable.setSelected(true);

			JMABRadioButton buttonDiagram = new JMABRadioButton(launcher, launcher.getTranslator().translate("Diagramm"));
			buttonDiagram.setActionCommand(DIAGRAM);
			buttonDiagram.addActionListener(actionListener);

			ButtonGroup bg = new ButtonGroup();
			bg.add(buttonTable);
			bg.add(buttonDiagram);
			
			switchButtonPanel = new JMABPanel(launcher);
			// Two preferred-width columns for the buttons and a third column that takes up the
			// remaining width, in one row.
			switchButtonPanel.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.FILL},{JxTableLayout.PREFERRED}}));
			switchButtonPanel.add(buttonTable, "0,0");
			switchButtonPanel.add(buttonDiagram, "1,0");
		}
		return switchButtonPanel;
	}

	public void addBubbleDoubleclickListener(BubbleDoubleClickListener<ProjektElement> listener) {
		// Stores the listener for table double-clicks and registers it with the chart, building
		// the chart if it doesn't exist yet.
		this.listener = listener;
		getDiagramPanel().addDoubleClickListener(listener);
	}

	protected void initialize() {
		if (!initialized) {
			// One column; row 0 takes the top panel's preferred height and row 1 gives the scroll
			// pane the rest.
			setLayout(new JxTableLayout(new double[][] {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED,JxTableLayout.FILL}}));
			add(getTopPanel(), "0,0");
			add(getScrollPane(), "0,1");
			initialized = true;
		}
	}
	
	private Component getTopPanel() {
		if(topPanel==null) {
			// The description tree sits in row 0 and the switch buttons in row 1 below it.
			topPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED,JxTableLayout.PREFERRED}}));
			topPanel.add(getSwitchButtonPanel(), "0,1");
			InformationComponentTree ct = new InformationComponentTree(launcher, translator, beschreibung);
			ct.setNodeName(caption);
			topPanel.add(ct, "0,0");
		}
		return topPanel;
	}

	/**
	 * Applies the renderer to every table column whose class is columnClass.
	 */
	public void setDefaultRenderer(Class<Object> columnClass, LaufzeitRenderer renderer) {
		getProjektTablePanel().getTable().setDefaultRenderer(columnClass, renderer);
	}
}
