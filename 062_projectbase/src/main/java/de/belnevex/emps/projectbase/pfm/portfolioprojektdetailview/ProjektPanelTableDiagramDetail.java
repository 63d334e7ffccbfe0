/*
 * Lists the projects of an Ordnungsknoten or a Portfolio in an EmpsPanelTableDiagram. When a
 * subclass supplies a project panel through getProjektBasisPanel, the selected project is shown
 * below the list in a vertical split. The table/diagram panel is created lazily, and its selection
 * listener passes each selected project to that panel. update() collects the projects in
 * getProjekte and hands them to the table/diagram panel. For a portfolio, portfolioProjektansicht
 * filters which projects are collected.
 */
package de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EmpsBubbleChartModel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.projectbase.pfm.EmpsPanelTableDiagram;
import de.belnevex.emps.projectbase.project.ProjektTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JSplitPane;

/**
 * Zeigt die Projekte eines Ordnungsknotens oder Portfolios als Tabelle oder Bubble-Chart; das dort gewählte
 * Projekt erscheint darunter im Basis-Panel, sofern die Unterklasse eines liefert.
 */
public abstract class ProjektPanelTableDiagramDetail extends ProjektPanel<PersistentEMPSObject> {

	/**
	 * Chart model, columns and table id are only passed on when the table/diagram panel is first
	 * created.
	 */
	private final EmpsBubbleChartModel<ProjektElement> bubblechartModel;
	/**
	 * Decides whether a portfolio lists its assigned projects, its assignable projects, or both.
	 */
	private final EmpsPanelProjektTable.PortfolioProjektansicht portfolioProjektansicht;
	private final List<ProjektTableModel.Spalte> spalten;
	private final String tableID;
	private EmpsPanelTableDiagram tableDiagramPanel;

	public ProjektPanelTableDiagramDetail(LauncherInterface launcher, ModuleInterface modInterface,
			EmpsBubbleChartModel<ProjektElement> bubblechartModel,
			EmpsPanelProjektTable.PortfolioProjektansicht portfolioProjektansicht,
			List<ProjektTableModel.Spalte> spalten, String tableID) {
		super(launcher, modInterface);
		this.bubblechartModel = bubblechartModel;
		this.portfolioProjektansicht = portfolioProjektansicht;
		this.spalten = spalten;
		this.tableID = tableID;
	}

	/**
	 * Das Panel, das das gewählte Projekt zeigt; null, wenn nur Tabelle und Diagramm gezeigt werden.
	 */
	ProjektPanel<ProjektElement> getProjektBasisPanel() {
		// Called in initialize and again on every selection. The panel placed in the split pane
		// receives the selection only if the same instance is returned each time.
		return null;
	}

	public EmpsPanelTableDiagram getTableDiagramPanel() {
		// Created once and reused by initialize and update, so the selection listener is attached
		// only once.
		if (tableDiagramPanel == null) {
			tableDiagramPanel = new EmpsPanelTableDiagram(modInterface, launcher, bubblechartModel, spalten, tableID, "", "");
			tableDiagramPanel.addSelectionListener(new SelectionListener<ProjektElement>() {
				@Override
				public void itemGotSelected(ProjektElement projekt) {
					// With no detail panel, selections are ignored.
					if (getProjektBasisPanel() != null) {
						getProjektBasisPanel().setObject(projekt);
					}
				}
			});
		}
		return tableDiagramPanel;
	}

	@Override
	protected void initialize() {
		setLayout(new BorderLayout());
		// Without a detail panel, the table/diagram fills the whole panel.
		if (getProjektBasisPanel() == null) {
			add(getTableDiagramPanel(), BorderLayout.CENTER);
		} else {
			JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getTableDiagramPanel(), getProjektBasisPanel());
			// A weight of 0.5 shares extra height equally between the list and the detail panel.
			splitPane.setResizeWeight(0.5);
			add(splitPane, BorderLayout.CENTER);
		}
	}

	@Override
	protected void update() {
		getTableDiagramPanel().update(getProjekte());
	}

	/**
	 * Die Projekte des Ordnungsknotens, bzw. die dem Portfolio zugewiesenen und/oder zuweisbaren Projekte.
	 */
	private List<ProjektElement> getProjekte() {
		// A LinkedHashSet keeps insertion order and drops duplicates, so a project that is both
		// assigned and assignable appears once, in the assigned position.
		Set<ProjektElement> projekte = new LinkedHashSet<ProjektElement>();
		if (currentObj instanceof Ordnungsknoten) {
			projekte.addAll(((Ordnungsknoten) currentObj).getProjekte());
		} else if (currentObj instanceof Portfolio) {
			Portfolio portfolio = (Portfolio) currentObj;
			// Example: NURMOEGLICHE gives only assignable projects, NURZUGEWIESENE only assigned
			// ones, and any other value both.
			if (portfolioProjektansicht != EmpsPanelProjektTable.PortfolioProjektansicht.NURMOEGLICHE) {
				projekte.addAll(portfolio.getZugewieseneProjekte());
			}
			if (portfolioProjektansicht != EmpsPanelProjektTable.PortfolioProjektansicht.NURZUGEWIESENE) {
				projekte.addAll(portfolio.getZuweisbareProjekte());
			}
		}
		// Any other type of currentObj, or null, gives an empty list.
		return new ArrayList<ProjektElement>(projekte);
	}
}
