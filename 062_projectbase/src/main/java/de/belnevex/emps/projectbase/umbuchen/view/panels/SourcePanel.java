/*
 * Left half of the Umbuchen dialog: a configuration block on top and a table of UmbuchenTreeNode
 * rows below it. The configuration block stacks a ProjekteSearchPanel and three AscCheckBox
 * filters, each with a label and tooltip but no listener attached here. The public getters are how
 * other code reads or wires these components. The constructor calls initLayout, which goes through
 * every lazy getter, so all components exist once construction finishes and later getter calls
 * return the same instances.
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

import javax.swing.border.TitledBorder;

public class SourcePanel extends JMABPanel {

	private static final long serialVersionUID = -8675648437119071354L;
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private JMABPanel konfigPanel;
	private ProjekteSearchPanel searchField;
	private AscCheckBox onlyPathsWithStundenbuchungenCheckBox;
	private AscCheckBox onlyPathsWherePersonIsApVerantwortlicher;
	private AscCheckBox onlybuchungszeitInOffenenGeschaeftsjahrenCheckBox;
	private JMABScrollPane tableScrollPane;
	private AscTable<UmbuchenTreeNode> table;

	/**
	 * module must be non-null here, since initLayout creates the search panel from
	 * module.getFrame().
	 */
	public SourcePanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		initLayout();
	}

	private void initLayout() {
		setBorder(new TitledBorder(tr("")));
		// One FILL column and two rows. The configuration block takes its preferred height and the
		// table scroll pane fills whatever height is left, so resizing the dialog only grows the
		// table.
		setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } }));

		add(getKonfigPanel(), "0,0");
		add(getTableScrollPane(), "0,1");
	}

	private JMABPanel getKonfigPanel() {
		if (konfigPanel == null) {
			konfigPanel = new JMABPanel(launcher);
			konfigPanel.setBorder(new TitledBorder(tr("Umbuchen von")));
			// There are four PREFERRED rows, one per component added below in cells 0,0 to 0,3.
			// Adding another component needs another row declared here first.
			final double[][] konfigPanelSize = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			konfigPanel.setLayout(new JxTableLayout(konfigPanelSize));
			konfigPanel.add(getSearchField(), "0,0");
			konfigPanel.add(getOnlyPathsWithStundenbuchungenCheckBox(), "0,1");
			konfigPanel.add(getOnlyPathsWherePersonIsApVerantwortlicherCheckBox(), "0,2");
			konfigPanel.add(getOnlyBuchungszeitInOffenenGeschaeftsjahrenCheckBox(), "0,3");
		}
		return konfigPanel;
	}

	/**
	 * Each panel builds its own ProjekteSearchPanel, so the source and target searches are
	 * separate instances.
	 */
	public ProjekteSearchPanel getSearchField() {
		if (searchField == null) {
			searchField = new ProjekteSearchPanel(launcher, module, module.getFrame());
		}
		return searchField;
	}

	/**
	 * The label and the tooltip title share one translated text; the longer tooltip body is
	 * translated separately.
	 */
	public AscCheckBox getOnlyPathsWithStundenbuchungenCheckBox() {
		if (onlyPathsWithStundenbuchungenCheckBox == null) {
			onlyPathsWithStundenbuchungenCheckBox = new AscCheckBox(launcher);
			onlyPathsWithStundenbuchungenCheckBox.setText(tr("Nur Pfade zu Zuordnungen mit Stundenbuchungen anzeigen"));
			final String toolTipText = tr("Wenn diese Checkbox selektiert ist, werden nur Pfade zu Zuordnungen mit Stundenbuchungen in der Tabelle dargestellt.");
			onlyPathsWithStundenbuchungenCheckBox.setToolTipText(tr("Nur Pfade zu Zuordnungen mit Stundenbuchungen anzeigen"), toolTipText);
		}
		return onlyPathsWithStundenbuchungenCheckBox;
	}

	public AscCheckBox getOnlyPathsWherePersonIsApVerantwortlicherCheckBox() {
		if (onlyPathsWherePersonIsApVerantwortlicher == null) {
			onlyPathsWherePersonIsApVerantwortlicher = new AscCheckBox(launcher);
			onlyPathsWherePersonIsApVerantwortlicher.setText(tr("Nur Pfade zu Arbeitspaketen anzeigen, für die Sie verantwortlich sind"));
			final String toolTipText = tr("Wenn diese Checkbox selektiert ist, werden nur Pfade zu Arbeitspaketen in der Tabelle dargestellt, für die Sie verantwortlich sind.");
			onlyPathsWherePersonIsApVerantwortlicher.setToolTipText(tr("Nur Pfade zu Arbeitspaketen anzeigen, für die Sie verantwortlich sind"), toolTipText);
		}
		return onlyPathsWherePersonIsApVerantwortlicher;
	}

	public AscCheckBox getOnlyBuchungszeitInOffenenGeschaeftsjahrenCheckBox() {
		if (onlybuchungszeitInOffenenGeschaeftsjahrenCheckBox == null) {
			onlybuchungszeitInOffenenGeschaeftsjahrenCheckBox = new AscCheckBox(launcher);
			onlybuchungszeitInOffenenGeschaeftsjahrenCheckBox.setText(tr("Nur Stundenbuchungen aus offenen Geschäftsjahren anzeigen"));
			final String toolTipText = tr("Wenn diese Checkbox selektiert ist, werden nur Stundenbuchungen berücksichtigt, deren Buchungszeit (Datum für das die Buchung gilt) sich in offenen Geschäftsjahren befindet.");
			onlybuchungszeitInOffenenGeschaeftsjahrenCheckBox.setToolTipText(tr("Nur Stundenbuchungen aus offenen Geschäftsjahren anzeigen"), toolTipText);
		}
		return onlybuchungszeitInOffenenGeschaeftsjahrenCheckBox;
	}

	private JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			// The scroll pane is built from getTable(), so the table is created here during the
			// first layout.
			tableScrollPane = new JMABScrollPane(launcher, getTable());
			tableScrollPane.setBorder(new TitledBorder(""));
		}
		return tableScrollPane;
	}

	/**
	 * The table is not sorted and its columns can be reordered. Column settings are saved in the
	 * MPM module properties under UMBUCHEN_SOURCE_TABLE, a key distinct from the target table's,
	 * so the two layouts are stored apart. The selection mode is left as the builder sets it,
	 * whereas the target table forces single selection.
	 */
	public AscTable<UmbuchenTreeNode> getTable() {
		if (table == null) {
			final GenericTableBuilder<UmbuchenTreeNode> builder = new GenericTableBuilder<UmbuchenTreeNode>(launcher, launcher.getTranslator());
			table = builder.considerRendererHeight().sorted(false).reorderingAllowed(true).saveColumns(true)
					.settings(launcher.getPropertiesForModule("MPM"), "UMBUCHEN_SOURCE_TABLE").get();
		}
		return table;
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
