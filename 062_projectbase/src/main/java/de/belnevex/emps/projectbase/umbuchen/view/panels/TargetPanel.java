/*
 * Right half of the Umbuchen dialog, laid out like the source panel: a configuration block with a
 * ProjekteSearchPanel and two AscCheckBox filters above a table of UmbuchenTreeNode rows. It
 * differs from the source side in its filters, in storing table settings under its own key, and in
 * allowing only one selected row. All components are created from the constructor through
 * initLayout, and the public getters return those same instances for outside code to read or wire.
 */
package de.belnevex.emps.projectbase.umbuchen.view.panels;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.luceneSearch.view.projekte.ProjekteSearchPanel;
import de.belnevex.emps.server.dataModel.projekte.umbuchen.UmbuchenTreeNode;

import info.clearthought.layout.TableLayout;

import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class TargetPanel extends JMABPanel {

	private static final long serialVersionUID = 8131691299521559731L;
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private JMABPanel konfigPanel;
	private ProjekteSearchPanel searchField;
	private AscCheckBox onlyPathsWithBuchbarenZuordnungenCheckBox;
	private AscCheckBox onlyPathsWherePersonIsApVerantwortlicher;
	private JMABScrollPane tableScrollPane;
	private AscTable<UmbuchenTreeNode> table;

	/**
	 * module must be non-null because the search panel is built from module.getFrame() during
	 * construction.
	 */
	public TargetPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		initLayout();
	}

	private void initLayout() {
		setBorder(new TitledBorder(tr("")));
		// The configuration block gets its preferred height and the table fills the rest of the
		// column.
		setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } }));
		add(getKonfigPanel(), "0,0");
		add(getTableScrollPane(), "0,1");
	}

	private JMABPanel getKonfigPanel() {
		if (konfigPanel == null) {
			konfigPanel = new JMABPanel(launcher);
			konfigPanel.setBorder(new TitledBorder(tr("Umbuchen nach")));
			// There are four rows but only three components, placed in rows 0 to 2. The fourth row
			// has a fixed size instead of PREFERRED and stays empty.
			final double[][] konfigPanelSize = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 23 } };
			konfigPanel.setLayout(new JxTableLayout(konfigPanelSize));
			konfigPanel.add(getSearchField(), "0,0");
			konfigPanel.add(getOnlyPathsWithBuchbarenZuordnungenCheckBox(), "0,1");
			konfigPanel.add(getOnlyPathsWherePersonIsApVerantwortlicherCheckBox(), "0,2");
		}
		return konfigPanel;
	}

	public ProjekteSearchPanel getSearchField() {
		if (searchField == null) {
			searchField = new ProjekteSearchPanel(launcher, module, module.getFrame());
		}
		return searchField;
	}

	/**
	 * The label and the tooltip title use the same translated text; the tooltip body is a
	 * separate, longer string.
	 */
	public AscCheckBox getOnlyPathsWithBuchbarenZuordnungenCheckBox() {
		if (onlyPathsWithBuchbarenZuordnungenCheckBox == null) {
			onlyPathsWithBuchbarenZuordnungenCheckBox = new AscCheckBox(launcher);
			onlyPathsWithBuchbarenZuordnungenCheckBox.setText(tr("Nur Pfade zu Umbuchungs-Zielen anzeigen"));
			final String toolTipText = tr("Wenn diese Checkbox selektiert ist, werden nur Pfade zu Umbuchungs-Zielen in der Tabelle dargestellt.");
			onlyPathsWithBuchbarenZuordnungenCheckBox.setToolTipText(tr("Nur Pfade zu Umbuchungs-Zielen anzeigen"), toolTipText);
		}
		return onlyPathsWithBuchbarenZuordnungenCheckBox;
	}

	/**
	 * This uses the same texts as the matching source checkbox but is a separate instance, so the
	 * two sides can be set independently.
	 */
	public AscCheckBox getOnlyPathsWherePersonIsApVerantwortlicherCheckBox() {
		if (onlyPathsWherePersonIsApVerantwortlicher == null) {
			onlyPathsWherePersonIsApVerantwortlicher = new AscCheckBox(launcher);
			onlyPathsWherePersonIsApVerantwortlicher.setText(tr("Nur Pfade zu Arbeitspaketen anzeigen, für die Sie verantwortlich sind"));
			final String toolTipText = tr("Wenn diese Checkbox selektiert ist, werden nur Pfade zu Arbeitspaketen in der Tabelle dargestellt, für die Sie verantwortlich sind.");
			onlyPathsWherePersonIsApVerantwortlicher.setToolTipText(tr("Nur Pfade zu Arbeitspaketen anzeigen, für die Sie verantwortlich sind"), toolTipText);
		}
		return onlyPathsWherePersonIsApVerantwortlicher;
	}

	private JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			// Creating the scroll pane forces creation of the table through getTable().
			tableScrollPane = new JMABScrollPane(launcher, getTable());
			tableScrollPane.setBorder(new TitledBorder(""));
		}
		return tableScrollPane;
	}

	public AscTable<UmbuchenTreeNode> getTable() {
		if (table == null) {
			final GenericTableBuilder<UmbuchenTreeNode> builder = new GenericTableBuilder<UmbuchenTreeNode>(launcher, launcher.getTranslator());
			// Columns are stored under UMBUCHEN_TARGET_TABLE in the MPM module properties, apart
			// from the source table's UMBUCHEN_SOURCE_TABLE.
			table = builder.considerRendererHeight().sorted(false).reorderingAllowed(true).saveColumns(true)
					.settings(launcher.getPropertiesForModule("MPM"), "UMBUCHEN_TARGET_TABLE").get();
			// Only one row can be selected at a time, unlike the source table, whose selection
			// mode is left as built.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return table;
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
