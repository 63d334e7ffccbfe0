/*
 * Lets the user pick the project number strategy for either a project element or a business area,
 * using a combo box of every strategy inside a titled border. The panel and combo box are built
 * lazily by their getters, so any getter may be called first. Only one target is held at a time:
 * each setter clears the other target, preselects the target's current strategy and hides the
 * whole panel when given null. When the user commits a combo value, the commit listener writes it
 * to whichever target is set.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.border.TitledBorder;

/**
 * Panel, um die Projektnummerstrategie (fuer Projektelemente und Geschaeftsbereiche) festzulegen
 *
 */
public class ProjektnummerStrategiePanel extends JMABPanel {
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	private JMABPanel projektnummerStrategiePanel;
	private AscComboBox projektnummerStrategieComboBox;
	private ListComboBoxModel<ProjektnummerStrategie> projektnummerStrategieComboBoxModel;
	private ProjektElement currentProjektElement;
	private Geschaeftsbereich currentGeschaeftsbereich;

	public ProjektnummerStrategiePanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;

		// One column and one row, both at preferred size, holding only the bordered sub-panel.
		double sizes[][] = { { TableLayout.PREFERRED }, { TableLayout.PREFERRED } };
		JxTableLayout layout = new JxTableLayout(sizes);
		setLayout(layout);

		add(getProjektnummerStrategiePanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getProjektnummerStrategiePanel().setEMPSModulAbbildId(modulabbildId, args);
		getProjektnummerStrategieComboBox().setEMPSModulAbbildId(modulabbildId, args);
	}

	/**
	 * Built on first call; the combo box goes in NORTH so it keeps its preferred height instead of
	 * filling the panel.
	 */
	public JMABPanel getProjektnummerStrategiePanel() {
		if (projektnummerStrategiePanel == null) {
			projektnummerStrategiePanel = new JMABPanel(launcher);
			projektnummerStrategiePanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Projektnummer-Strategie")));
			projektnummerStrategiePanel.setLayout(new BorderLayout());
			projektnummerStrategiePanel.add(getProjektnummerStrategieComboBox(), BorderLayout.NORTH);
		}
		return projektnummerStrategiePanel;
	}

	public AscComboBox getProjektnummerStrategieComboBox() {
		if (projektnummerStrategieComboBox == null) {
			projektnummerStrategieComboBox = new AscComboBox(launcher, getProjektnummerStrategieComboBoxModel());
			projektnummerStrategieComboBox.setPreferredSize(new Dimension(200, 10));
			projektnummerStrategieComboBox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					ProjektnummerStrategie selectedStrategie = (ProjektnummerStrategie) comboBox.getSelectedItem();
					if (getCurrentProjektElement() != null) {
						getCurrentProjektElement().setProjektnummerStrategie(selectedStrategie);
					} else if (getCurrentGeschaeftsbereich() != null) {
						getCurrentGeschaeftsbereich().setProjektnummerStrategie(selectedStrategie);
					}
				}
			});


		}
		return projektnummerStrategieComboBox;
	}

	private ListComboBoxModel<ProjektnummerStrategie> getProjektnummerStrategieComboBoxModel() {
		if (projektnummerStrategieComboBoxModel == null) {
			// The strategy list is fetched only on the first call; later calls return the same
			// model.
			List<ProjektnummerStrategie> strategien = ProjektnummerStrategie.getAll();
			projektnummerStrategieComboBoxModel = new ListComboBoxModel<ProjektnummerStrategie>(strategien) {
				@Override
				protected String getTooltipForItem(ProjektnummerStrategie item) {
					// The tooltip for each entry is the text of its description.
					return item.getBeschreibung().toString();
				}
			};
		}
		return projektnummerStrategieComboBoxModel;
	}

	/**
	 * @return the currentProjektElement
	 */
	public ProjektElement getCurrentProjektElement() {
		return currentProjektElement;
	}

	/**
	 * @param projektElement the currentProjektElement to set
	 */
	public void setCurrentProjektElement(ProjektElement projektElement) {
		// Setting an element drops any business area, so commits go to the element only; for
		// example, passing null after a business area was shown leaves both targets null and hides
		// the panel.
		this.currentProjektElement = projektElement;
		this.currentGeschaeftsbereich = null;
		if (currentProjektElement != null) {
			getProjektnummerStrategieComboBox().setSelectedItem(currentProjektElement.getProjektnummerStrategie());
		}
		setVisible(currentProjektElement != null);
	}

	/**
	 * @return the currentGeschaeftsbereich
	 */
	public Geschaeftsbereich getCurrentGeschaeftsbereich() {
		return currentGeschaeftsbereich;
	}

	/**
	 * @param geschaeftsbereich the currentGeschaeftsbereich to set
	 */
	public void setCurrentGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
		// Mirror of setCurrentProjektElement: the element is dropped, the area's current strategy
		// is preselected, and the panel is visible only for a non-null area.
		this.currentProjektElement = null;
		this.currentGeschaeftsbereich = geschaeftsbereich;
		if (currentGeschaeftsbereich != null) {
			getProjektnummerStrategieComboBox().setSelectedItem(currentGeschaeftsbereich.getProjektnummerStrategie());
		}
		setVisible(currentGeschaeftsbereich != null);
	}
}
