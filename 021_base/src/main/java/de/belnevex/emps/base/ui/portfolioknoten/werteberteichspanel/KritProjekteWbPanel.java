/*
 * Maintains a hand-picked list of project elements for the MANUELL criterion. The table shows the
 * dummy Wertebereich's project element list through a cached model whose refreshData reads
 * getProjekte. The add button runs a project search and appends the result, and the delete button
 * removes the selected row. After each change, updateWerte invalidates the model and refits the
 * columns. The delete button is enabled only while a row is selected, and the input counts as
 * valid once the list holds at least one element.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.search.luceneSearch.SearchPresenter;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchModel;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.ProjektSearchResultEntry;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class KritProjekteWbPanel extends AbstractPortfolioWertebereichPanel {

	private static final long serialVersionUID = 3087535065078310422L;
	
	private TableModelProjekteInPk tableModel;
	private JxTable<ProjektElement> table;
	
	private JPanel buttonsPanel;
	
	private JButton delButton; 
	private JButton addButton;
	
	private final ModuleInterface module;
	
	public KritProjekteWbPanel(JFrame parentFrame, LauncherInterface lau, ModuleInterface module) {
		super(parentFrame, lau, OrdnungsknotenKriterium.MANUELL);
		this.module = module;
		init();
	}

	private void init() {
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(getTable()), BorderLayout.CENTER);
		this.add(getButtonsPanel(), BorderLayout.LINE_END);
		this.setPreferredSize(new Dimension(200, 150));
		// Called last so the delete button starts disabled, since a fresh table has no selection.
		updateButtonState();
	}
	
	private JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.PAGE_AXIS));
			buttonsPanel.add(getAddButton());
			// The buttons stack vertically with a 5-pixel gap, and the trailing glue keeps them at
			// the top.
			buttonsPanel.add(Box.createRigidArea(new Dimension(5,5)));
			buttonsPanel.add(getDelButton());
			buttonsPanel.add(Box.createVerticalGlue());
		}
		return buttonsPanel;
	}

	private void updateButtonState() {
		getDelButton().setEnabled(getTable().getSelectedObject() != null);
	}

	private JButton getDelButton() {
		if (delButton == null) {
			delButton = new JButton(launcher.getGraphic().getIconsForNavigation().getDelete());
			delButton.setPreferredSize(new Dimension(23, 23));
			delButton.setToolTipText(translator.translate("Projektelement entfernen"));
			delButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Checks the selection again so a click with nothing selected does nothing.
					if (getTable().getSelectedObject() != null) {
						removeProjekt(getTable().getSelectedObject());
					}
				}
			});
			
		}
		return delButton;
	}
	
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton(launcher.getGraphic().getIconsForNavigation().getAdd());
			addButton.setPreferredSize(new Dimension(23, 23));
			addButton.setToolTipText(translator.translate("Projektelement hinzufügen"));
			addButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new search dialog is built on each click, and its search model is given
					// the panel's ordnungsknoten.
					SearchPresenter<ProjektSearchResultEntry, ProjektKnoten> searchPresenter = new SearchPresenter<ProjektSearchResultEntry, ProjektKnoten>(KritProjekteWbPanel.this.launcher, KritProjekteWbPanel.this.module, parentFrame);
					searchPresenter.setSearchModel(new ProjekteSearchModel(KritProjekteWbPanel.this.launcher, true, false, false, false, ordnungsknoten));
					searchPresenter.setListTableModel(new ProjekteSearchListTableModel(KritProjekteWbPanel.this.launcher));
					
					ProjektElement projektelement = null;
					
					ProjektKnoten result = searchPresenter.search("");
					// Only a ProjektElement is added; a null result or any other kind of
					// ProjektKnoten is ignored.
					if(result instanceof ProjektElement) {
						projektelement = (ProjektElement)result;
					}
					if (projektelement != null) {
						addProjekt(projektelement);
					}
				}
			});
			
		}
		return addButton;
	}
	
	
	private JxTable<ProjektElement> getTable() {
		if (table == null) {
			// Each selection change recomputes the delete button's enabled state.
			table = new JxTable<ProjektElement>(launcher, getTableModel(), true, "MPM_" + getClass().getCanonicalName() + "_ProjekteFuerPortfolioWertebereich");
			table.addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateButtonState();
				}
			});
		}
		return table;
	}

	@Override
	public List<String> getErrorStrings() {
		return Arrays.asList(translator.translate("keine Werte angegeben"));
	}

	@Override
	public boolean isEingabeOk() {
		// Valid only when at least one project element is assigned.
		return (getProjekte() != null && !getProjekte().isEmpty());
	}

	@Override
	protected void updateWerte() {
		// Invalidates the model's cached data, which refreshData supplies from getProjekte, then
		// fits the column widths to the new content.
		getTableModel().invalidateData();
		getTable().automaticTableColumnWidth();
	}
	
	private List<ProjektElement> getProjekte() {
		return getDummyWb().getProjektelemente();
	}
	
	/**
	 * Both mutators change the dummy Wertebereich first and then refresh the table through
	 * updateWerte, so the list and the table stay in step.
	 */
	private void removeProjekt(ProjektElement pe) {
		getDummyWb().removeProjektelement(pe);
		updateWerte();
	}
	
	private void addProjekt(ProjektElement pe) {
		getDummyWb().addProjektelement(pe);
		updateWerte();
	}
	
	private TableModelProjekteInPk getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModelProjekteInPk();
		}
		return tableModel;
	}
	
	
	/**
	 * Two-column model (number, name) backed by the list held in the dummy Wertebereich. The
	 * column indexes in getValue must match the order of the addSpalte calls in the constructor.
	 */
	private class TableModelProjekteInPk extends JxTableModelCached<ProjektElement> {

		private static final long serialVersionUID = 5649586497375614907L;

		public TableModelProjekteInPk() {
			super(translator);
			addSpalte(translator.translate("Nummer"), translator.translate("Nummer des Projektelements"), String.class);
			addSpalte(translator.translate("Name"), translator.translate("Name des Projektelements"), String.class);
		}

		protected List<ProjektElement> refreshData() {
			return getProjekte();
		}

		@Override
		protected Object getValue(ProjektElement obj, int col) {
			switch (col) {
			case 0:
				return obj.getProjektNummerFull();
			case 1:
				return obj.getName();
			default:
				// Any column index beyond the two defined ones shows "?".
				return "?";
			}
		}
		
	}

}
