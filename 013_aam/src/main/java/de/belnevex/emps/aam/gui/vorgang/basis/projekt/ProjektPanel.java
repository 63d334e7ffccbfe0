/*
 * Shows read-only project data in a TableLayout grid: project number and designation on top, three
 * name-and-telephone rows for project, commercial and technical contacts on the left, and a roles
 * table spanning those rows on the right. The panel registers itself as a display of the
 * controller's project data collection. That collection's showData callback calls fill, which
 * copies values by fixed index into the fields and hands one object to the roles table model.
 * Children are created lazily by their getters, so the constructor's setEMPSModulAbbildId call
 * builds them all before init lays them out.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.projekt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.projektokrollenpanel.RollenTableModelMitDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryProjektDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;

public class ProjektPanel extends JMABPanel implements DataCollectionDisplay<ProjectQueryProjektDataCollection, ProjectQuery> {

	private static final int SIZE_GAP = 3;
	private static final double SIZE_FILL = TableLayout.FILL;
	private static final double SIZE_PREFERRED = TableLayout.PREFERRED;

	private final AamController controller;

	private JxTextField projektBezeichnungTf;
	private JxTextField projektNummerTf;
	private JMABPanel rollenPanel;
	private JMABTable rollenTable;
	private RollenTableModelMitDataCollection tableModel;
	private JMABPanel prjAnsprechpartnerPanel;
	private JxTextField prjAnsprechpartnerTF;
	private JxTextField prjAnsprechpartnerTelTF;
	private JxTextField kaufmAnsprechpartnerTF;
	private JMABPanel kaufmAnsprechpartnerPanel;
	private JxTextField kaufmAnsprechpartnerTelTF;
	private JMABPanel techAnsprechpartnerPanel;
	private JxTextField techAnsprechpartnerTF;
	private JxTextField techAnsprechpartnerTelTF;

	public ProjektPanel(final AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		// If the collection calls showData right away, fill still works, because its getters
		// create any missing component. For that to work, controller must already be set.
		controller.getProjektData().addDataCollectionDisplay(this);
		// The override calls every child getter, so all components exist before init places them.
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_ProjektDaten");
		init();
	}

	private void init() {
		// The two fill columns split the width evenly between the left and right halves, and rows
		// 1 to 4 take their preferred height. Because hGap and vGap are also 3, cells are
		// separated by 3 pixels in addition to the outer gap columns and rows.
		final double[][] size =  {	{ SIZE_GAP, SIZE_FILL, SIZE_FILL, SIZE_GAP },
									{ SIZE_GAP,	SIZE_PREFERRED, SIZE_PREFERRED, SIZE_PREFERRED, SIZE_PREFERRED, SIZE_GAP } };
		final TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(SIZE_GAP);
		tableLayout.setVGap(SIZE_GAP);
		setLayout(tableLayout);

		add(getProjektNummerTF(), "1,1");
		add(getProjektBezeichnungTF(), "2,1");
		add(getPrjAnsprechpartnerPanel(), "1,2");
		add(getKaufmAnsprechpartnerPanel(), "1,3");
		add(getTechAnsprechpartnerPanel(), "1,4");
		// The constraint 2,2,2,4 spans column 2 over rows 2 to 4, so the roles table sits beside
		// all three contact rows.
		add(getRollenPanel(), "2,2,2,4");

	}


	@Override
	public void setEMPSModulAbbildId(final String unr,
			final ModulabbildArgs... args) {
		// The identifier goes to every child, including the text fields nested inside the contact
		// panels and the roles table, before the panel itself gets it. Each getter creates its
		// component on first use.
		getProjektNummerTF().setEMPSModulAbbildId(unr, args);
		getProjektBezeichnungTF().setEMPSModulAbbildId(unr, args);
		getPrjAnsprechpartnerPanel().setEMPSModulAbbildId(unr, args);
		getPrjAnsprechpartnerNameTF().setEMPSModulAbbildId(unr, args);
		getPrjAnsprechpartnerTelTF().setEMPSModulAbbildId(unr, args);
		getKaufmAnsprechpartnerPanel().setEMPSModulAbbildId(unr, args);
		getKaufmAnsprechpartnerNameTF().setEMPSModulAbbildId(unr, args);
		getKaufmAnsprechpartnerTelTF().setEMPSModulAbbildId(unr, args);
		getTechAnsprechpartnerPanel().setEMPSModulAbbildId(unr, args);
		getTechAnsprechpartnerNameTF().setEMPSModulAbbildId(unr, args);
		getTechAnsprechpartnerTelTF().setEMPSModulAbbildId(unr, args);
		getRollenPanel().setEMPSModulAbbildId(unr, args);
		getRollenTable().setEMPSModulAbbildId(unr, args);
		super.setEMPSModulAbbildId(unr, args);
	}

	private JMABPanel getPrjAnsprechpartnerPanel() {
		if (prjAnsprechpartnerPanel == null) {
			// The name column stretches, while the telephone column takes its preferred width,
			// which setColumns(20) on the telephone field determines. The commercial and technical
			// contact panels use the same layout.
			prjAnsprechpartnerPanel = new JMABPanel(controller.getLauncher(), new TableLayout(new double[][]{{SIZE_FILL, SIZE_GAP, SIZE_PREFERRED },{ SIZE_PREFERRED}}));
			prjAnsprechpartnerPanel.add(getPrjAnsprechpartnerNameTF(), "0,0");
			prjAnsprechpartnerPanel.add(getPrjAnsprechpartnerTelTF(), "2,0");
		}
		return prjAnsprechpartnerPanel;
	}

	private JxTextField getPrjAnsprechpartnerTelTF() {
		if (prjAnsprechpartnerTelTF == null) {
			prjAnsprechpartnerTelTF = new JxTextField(controller.getLauncher(), controller.tr("Telefon"), controller.getTranslator(), 30, 0);
			prjAnsprechpartnerTelTF.setColumns(20);
			// The fields are display-only; their text is set only by fill.
			prjAnsprechpartnerTelTF.setEditable(false);
		}
		return prjAnsprechpartnerTelTF;
	}

	private JxTextField getPrjAnsprechpartnerNameTF() {
		if (prjAnsprechpartnerTF == null) {
			prjAnsprechpartnerTF = new JxTextField(controller.getLauncher(), controller.tr("Projekt Ansprechpartner"), controller.getTranslator(), 30, 0);
			prjAnsprechpartnerTF.setEditable(false);
		}
		return prjAnsprechpartnerTF;
	}

	private JMABPanel getKaufmAnsprechpartnerPanel() {
		if (kaufmAnsprechpartnerPanel == null) {
			kaufmAnsprechpartnerPanel = new JMABPanel(controller.getLauncher(), new TableLayout(new double[][]{{SIZE_FILL, SIZE_GAP, SIZE_PREFERRED },{ SIZE_PREFERRED}}));
			kaufmAnsprechpartnerPanel.add(getKaufmAnsprechpartnerNameTF(), "0,0");
			kaufmAnsprechpartnerPanel.add(getKaufmAnsprechpartnerTelTF(), "2,0");
		}
		return kaufmAnsprechpartnerPanel;
	}

	private JxTextField getKaufmAnsprechpartnerNameTF() {
		if (kaufmAnsprechpartnerTF == null) {
			kaufmAnsprechpartnerTF = new JxTextField(controller.getLauncher(), controller.tr("kaufm. Ansprechpartner"), controller.getTranslator(), 30, 0);
			kaufmAnsprechpartnerTF.setEditable(false);
		}
		return kaufmAnsprechpartnerTF;
	}

	private JxTextField getKaufmAnsprechpartnerTelTF() {
		if (kaufmAnsprechpartnerTelTF == null) {
			kaufmAnsprechpartnerTelTF = new JxTextField(controller.getLauncher(), controller.tr("Telefon"), controller.getTranslator(), 30, 0);
			kaufmAnsprechpartnerTelTF.setColumns(20);
			kaufmAnsprechpartnerTelTF.setEditable(false);
		}
		return kaufmAnsprechpartnerTelTF;
	}

	private JMABPanel getTechAnsprechpartnerPanel() {
		if (techAnsprechpartnerPanel == null) {
			techAnsprechpartnerPanel = new JMABPanel(controller.getLauncher(), new TableLayout(new double[][]{{SIZE_FILL, SIZE_GAP, SIZE_PREFERRED },{ SIZE_PREFERRED}}));
			techAnsprechpartnerPanel.add(getTechAnsprechpartnerNameTF(), "0,0");
			techAnsprechpartnerPanel.add(getTechAnsprechpartnerTelTF(), "2,0");
		}
		return techAnsprechpartnerPanel;
	}

	private JxTextField getTechAnsprechpartnerNameTF() {
		if (techAnsprechpartnerTF == null) {
			techAnsprechpartnerTF = new JxTextField(controller.getLauncher(), controller.tr("technischer Ansprechpartner"), controller.getTranslator(), 30, 0);
			techAnsprechpartnerTF.setEditable(false);
		}
		return techAnsprechpartnerTF;
	}

	private JxTextField getTechAnsprechpartnerTelTF() {
		if (techAnsprechpartnerTelTF == null) {
			techAnsprechpartnerTelTF = new JxTextField(controller.getLauncher(), controller.tr("Telefon"), controller.getTranslator(), 30, 0);
			techAnsprechpartnerTelTF.setColumns(20);
			techAnsprechpartnerTelTF.setEditable(false);
		}
		return techAnsprechpartnerTelTF;
	}

	private JMABPanel getRollenPanel(){
		if(rollenPanel == null) {
			rollenPanel = new JMABPanel(controller.getLauncher(), new BorderLayout());
			rollenPanel.add(new JMABScrollPane(controller.getLauncher(), getRollenTable()), BorderLayout.CENTER);
		}
		return rollenPanel;
	}

	private JMABTable getRollenTable(){
		if(rollenTable == null){
			rollenTable = new JMABTable(controller.getLauncher(), getTableModel());
			// A 50 by 50 viewport keeps the wrapping scroll pane from requesting the table's full
			// height, so the table scrolls within the space its grid cells give it.
			rollenTable.setPreferredScrollableViewportSize(new Dimension(50,50));
		}
		return rollenTable;
	}

	/**
	 * TableModel fuer Rollentabelle
	 */
	private RollenTableModelMitDataCollection getTableModel() {
		if (tableModel == null) {
			tableModel = new RollenTableModelMitDataCollection(controller.getLauncher(), false);
		}
		return tableModel;
	}

	private JxTextField getProjektBezeichnungTF() {
		if (projektBezeichnungTf == null) {
			projektBezeichnungTf = new JxTextField(controller.getLauncher(), controller.tr("Projektbezeichnung"), controller.getTranslator(), 40, 0);
			projektBezeichnungTf.setEditable(false);
		}
		return projektBezeichnungTf;
	}

	private JxTextField getProjektNummerTF() {
		if (projektNummerTf == null) {
			projektNummerTf = new JxTextField(controller.getLauncher(), controller.tr("Projektnummer"), controller.getTranslator(), 40, 0);
			projektNummerTf.setEditable(false);
		}
		return projektNummerTf;
	}

	protected String getEinklappenTooltipText() {
		// The text passed for translation includes the html tags, so Swing renders the returned
		// tooltip as HTML.
		return controller.getTranslator().translate("<html>Details ausblenden</html>");
	}

	protected String getAusklappenTooltipText() {
		return controller.getTranslator().translate("<html>Details anzeigen</html>");
	}

	/**
	 * The down arrow pairs with the show-details tooltip and the up arrow with the hide-details
	 * tooltip.
	 */
	protected Icon getAusklappenIcon() {
		return controller.getGraphic().getIconsForNavigation().getArrowDown();
	}

	protected Icon getEinklappenIcon() {
		return controller.getGraphic().getIconsForNavigation().getArrowUp();
	}

	public void fill(){
		// Reads one shared collection by fixed indices: 3 and 4 go to the number and designation
		// fields, and 8 becomes the roles table model's parent. Indices 9 to 14 fill the name and
		// telephone pairs of the project, commercial and technical contacts, in that order.
		ProjectQueryProjektDataCollection projektData = controller.getProjektData();
		getProjektNummerTF().setText(projektData.getString(3));
		getProjektBezeichnungTF().setText(projektData.getString(4));
		getTableModel().setParent(projektData.getEMPSObject(8));
		getPrjAnsprechpartnerNameTF().setText(projektData.getString(9));
		getPrjAnsprechpartnerTelTF().setText(projektData.getString(10));
		getKaufmAnsprechpartnerNameTF().setText(projektData.getString(11));
		getKaufmAnsprechpartnerTelTF().setText(projektData.getString(12));
		getTechAnsprechpartnerNameTF().setText(projektData.getString(13));
		getTechAnsprechpartnerTelTF().setText(projektData.getString(14));
	}

	public void setClear(){

	}

	@Override
	public void showData(ProjectQueryProjektDataCollection dataCollection, ProjectQuery elem) {
		// Both arguments are ignored: fill rereads the controller's project data, which is the
		// same collection this panel registered with in the constructor.
		fill();
	}
}
