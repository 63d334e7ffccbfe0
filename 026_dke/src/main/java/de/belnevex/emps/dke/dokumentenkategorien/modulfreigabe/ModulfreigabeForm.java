/*
 * Builds the Swing panel that shows the module release table of a document category inside a
 * scroll pane. The constructor creates a ModulfreigabeTableModel and an AscTable through
 * GenericTableBuilder. setObject later hands the selected category to the model, which fills the
 * rows. A double-click on the icon or module column of a released row asks the DkeController to
 * select that release in the tree. The modulabbild ID set on this panel is pushed down to the
 * table through the overridden setter.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class ModulfreigabeForm extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	private Dokumentenkategorie dokumentenkategorie;
	private ModulfreigabeTableModel modulfreigabeTableModel;
	private AscTable<ModulfreigabeTableEntry> modulfreigabeTable;
	private final DkeController controller;

	public ModulfreigabeForm(DkeController controller) {
		super(controller.getLauncherInterface());

		this.controller = controller;
		this.launcher = controller.getLauncherInterface();
		// die Tabelle existiert hier noch nicht, daher direkt die Oberklasse
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
		// One filling row and one filling column, so the data panel at cell "0,0" takes up the
		// whole form.
		setLayout(new TableLayout(new double[][]{new double[]{TableLayout.FILL},new double[]{TableLayout.FILL}}));
		add(getDaten(), "0,0");
		// Called again once getDaten has created the table, so that the overriding setter now also
		// reaches the table.
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		// Needs modulfreigabeTable to exist; before getDaten has run the field is null, which is
		// why the constructor first calls the superclass version.
		modulfreigabeTable.setEMPSModulAbbildId(empsModulAbbildId, args);
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	private JMABPanel getDaten() {
		// Zero-width borders around one filling column and row put the table in the single
		// growing middle cell "1, 1".
		final JMABPanel formPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{new double[]{0d, TableLayout.FILL, 0d},new double[]{0d, TableLayout.FILL, 0d}}));
		// Reads the ID that the constructor set through the superclass before calling this method.
		formPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

		modulfreigabeTableModel = new ModulfreigabeTableModel(launcher, dokumentenkategorie);

		modulfreigabeTable = new GenericTableBuilder<ModulfreigabeTableEntry>(
				launcher, launcher.getTranslator()).model(
						modulfreigabeTableModel).sorted(false).automaticColumnWidth()
				.settings(launcher.getPropertiesForModule("DKE"), "DokumentenkategorienModulfreigabeTable").get();

		modulfreigabeTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)
						&& e.getClickCount() >= 2 && ((e.getClickCount() % 2) == 0)) {
					int column = modulfreigabeTable.columnAtPoint(e.getPoint());
					if (column == modulfreigabeTableModel.getIndexForColumnIcon()
							|| column == modulfreigabeTableModel.getIndexForColumnModul()) {
						ModulfreigabeTableEntry entry = modulfreigabeTable.getObject(e.getPoint());
						// Rows that are not released have no DokumentenkategorieModulfreigabe, so
						// there is nothing to select in the tree.
						if (entry != null && entry.getIsFreigeben()) {
							controller.selectObjectAtTree(entry.getDokumentenkategorieModulfreigabe());
						}
					}
				}
				super.mouseReleased(e);
			}
		});

		JxScrollPane tableScrollPane = new JxScrollPane(launcher, modulfreigabeTable);
		tableScrollPane.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

		formPanel.add(tableScrollPane, "1, 1");

		return formPanel;
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, null included, leaves the table unchanged.
		if (object instanceof Dokumentenkategorie) {
			modulfreigabeTableModel.setDokumentenkategorie((Dokumentenkategorie) object);
		}
	}
}
