/*
 * Lets the user assemble a manual list of project elements on the dummy Wertebereich. A table
 * backed by a cached model shows the number and name of each element. The add button runs a
 * project search and the delete button removes the selected row. Each change goes to the dummy
 * first, then updateWerte invalidates the model cache so the table re-reads the list. The input is
 * valid only when the list holds at least one element.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.search.luceneSearch.SearchPresenter;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchModel;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.search.result.projekt.ProjektSearchResultEntry;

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
	/**
	 * Created lazily; its rows come from refreshData, which reads the dummy's element list.
	 */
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
		setLayout(new BorderLayout());
		
		add(new JScrollPane(getTable()), BorderLayout.CENTER);
		add(getButtonsPanel(),BorderLayout.LINE_END);
		
		setPreferredSize(new Dimension(200, 150));
		// No row is selected yet, so this starts with the delete button disabled.
		updateButtonState();
	}
	
	private JPanel getButtonsPanel(){
		if (buttonsPanel == null){
			buttonsPanel= new JPanel();
			buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.PAGE_AXIS));
			buttonsPanel.add(getAddButton());
			// Fixed five-pixel gap between the buttons; the vertical glue below pushes both to the
			// top of the side column.
			buttonsPanel.add(Box.createRigidArea(new Dimension(5,5)));
			buttonsPanel.add(getDelButton());
			buttonsPanel.add(Box.createVerticalGlue());
		}
		return buttonsPanel;
	}
	
	private void updateButtonState(){
		// Delete is enabled only while a row is selected; the table's selection listener calls
		// this on every change.
		getDelButton().setEnabled(getTable().getSelectedObject() != null);
	}
	
	private JButton getDelButton(){
		if (delButton == null){
			delButton = new JButton(launcher.getGraphic().getIconsForNavigation().getDelete());
			delButton.setPreferredSize(new Dimension(23, 23));
			
			delButton.setToolTipText(translator.translate("Projektelement entfernen"));
			delButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Checks the selection again at click time instead of relying only on the
					// disabled state.
					if (getTable().getSelectedObject() != null){
						removeProjekt(getTable().getSelectedObject());
					}
				}
			});
		}
		return delButton;
	}
	
	private JButton getAddButton(){
		if (addButton == null){
			addButton = new JButton(launcher.getGraphic().getIconsForNavigation().getAdd());
			addButton.setPreferredSize(new Dimension(23, 23));
			
			addButton.setToolTipText(translator.translate("Projektelement hinzufügen"));
			addButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					SearchPresenter<ProjektSearchResultEntry, ProjektKnoten> searchPresenter = new SearchPresenter<ProjektSearchResultEntry, ProjektKnoten>(
							launcher, module, parentFrame);
					// The search model is scoped with this panel's ordnungsknoten.
					searchPresenter.setSearchModel(new ProjekteSearchModel(launcher, true, false, false, false, ordnungsknoten));
					searchPresenter.setListTableModel(new ProjekteSearchListTableModel(launcher));
					
					// die suche liefert beliebige projektknoten, hier werden aber nur projektelemente übernommen
					ProjektElement projektelement = null;
					// The search may return any project node or null; only a ProjektElement is
					// added, and anything else leaves the list unchanged.
					ProjektKnoten result = searchPresenter.search("");
					if (result instanceof ProjektElement){
						projektelement = (ProjektElement) result;
					}
					
					if (projektelement != null){
						addProjekt(projektelement);
					}
				}
			});
		}
		return addButton;
	}	
	
	
	private JxTable<ProjektElement> getTable(){
		if (table == null){
			table = new JxTable<ProjektElement>(launcher, getTableModel(), true, "MPM_" + getClass().getCanonicalName() + "_ProjekteFuerPortfolioWertebereich");
			// Re-evaluates the delete button state whenever the table selection changes.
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
		// Always returns the same single message, since an empty or missing list is the only case
		// isEingabeOk rejects.
		return Arrays.asList(translator.translate("keine Werte angegeben"));
	}

	@Override
	public boolean isEingabeOk() {
		// Both a null list and an empty list make the input invalid.
		return getProjekte() != null && !getProjekte().isEmpty();
	}

	@Override
	protected void updateWerte() {
		// Drops the model's cached rows so refreshData reads the dummy again, then fits the column
		// widths to the new content.
		getTableModel().invalidateData();
		getTable().automaticTableColumnWidth();
	}
	
	private List<ProjektElement> getProjekte(){
		return getDummyWb().getProjektelemente();
	}
	
	private void removeProjekt(ProjektElement pe){
		// The dummy is changed first; updateWerte then refreshes the table from it.
		getDummyWb().removeProjektelement(pe);
		updateWerte();
	}
	
	private void addProjekt(ProjektElement pe){
		getDummyWb().addProjektelement(pe);
		updateWerte();
	}
	
	private TableModelProjekteInPk getTableModel(){
		if (tableModel == null){
			tableModel = new TableModelProjekteInPk();
		}
		return tableModel;
	}
	
	/**
	 * Table model with two String columns, Nummer and Name, filled from the dummy's element list.
	 */
	private class TableModelProjekteInPk extends JxTableModelCached<ProjektElement>{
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
			case (0):
				return obj.getProjektNummerFull();
				
			case (1):
				return obj.getName();
			}
			// Any column index other than 0 or 1 shows "?".
			return "?";
		}
	}
}
