/*
 * Builds the Swing view of a cost overview tab. The top row holds a view combo box, three check
 * boxes and a plan-cost button, and below it sits a table with a vertical strip of action buttons.
 * Each component is created lazily by its getter on the first call and kept in a field, so every
 * later call returns the same instance. The constructor builds the whole tree through initLayout.
 * Nothing here adds listeners or data, so content and behaviour come from whoever uses the public
 * getters.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.view.panels;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BoxLayout;

public class UebersichtPanel extends JMABPanel {

	/**
	 * The launcher goes to every component constructor and also supplies the translator, the icons
	 * and the module properties. The module is read only to find those properties, and the window
	 * is passed on to the export button.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	private JMABPanel konfigPanel;
	private JMABPanel ansichtPanel;	
	private AscComboBox ansichtComboBox;	
	private JMABCheckBox detailsEinblendenCheckBox;
	private JMABCheckBox rekursivCheckBox;
	private JMABCheckBox garantieEinblendenCheckBox;	
	private JMABPanel einstellungenPanel;
	
	private JMABPanel plankostenPanel;
	private JMABButtonLesendGleichKeinRecht plankostenButton;
	
	private JMABPanel tablePanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<Object> table;	
	private JMABPanel buttonPanel;
	private TableExcelExportButton tableExportButton;
	private JMABButtonLesendGleichKeinRecht einstellungenButton;
	private JMABButtonLesendGleichKeinRecht plankostenAnpassungenButton;
	private JMABButtonLesendGleichKeinRecht zeitlicherVerlaufGrafikButton;
	
	public UebersichtPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		
		// initLayout has to run after the three fields are assigned, because the getters it
		// reaches read launcher, module and window.
		initLayout();
	}
	
	private void initLayout() {
		// There are four columns, with the last one taking the remaining width. There are two
		// rows, and the second gets all leftover height for the table.
		this.setLayout(new JxTableLayout(new double[][] {
			{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL },
			{ JxTableLayout.PREFERRED, JxTableLayout.FILL }
		}));
		this.add(getAnsichtPanel(), "0,0");
		this.add(getKonfigPanel(), "1,0");
		this.add(getPlankostenPanel(), "2,0");
		// The four-part constraint stretches the table panel from the first to the fourth column
		// of the fill row, so it spans the full width under the controls.
		this.add(getTablePanel(), "0,1,3,1");
	}
	
	public JMABPanel getKonfigPanel() {
		if(konfigPanel == null) {
			konfigPanel = new JMABPanel(launcher);
			konfigPanel.setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED }
			}));
			konfigPanel.add(getAnsichtPanel(), "0,0");
		}
		return konfigPanel;
	}
	
	public JMABPanel getAnsichtPanel() {
		if(ansichtPanel == null) {
			ansichtPanel = new JMABPanel(launcher);
			ansichtPanel.setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED }
			}));
			// The controls appear left to right in the order they are added: the combo box, then
			// the detailsEinblenden, rekursiv and garantieEinblenden check boxes.
			ansichtPanel.add(getAnsichtComboBox(), "0,0");
			ansichtPanel.add(getDetailsEinblendenCheckBox(), "1,0");
			ansichtPanel.add(getRekursivCheckBox(), "2,0");
			ansichtPanel.add(getGarantieEinblendenCheckBox(), "3,0");
		}
		return ansichtPanel;
	}
	
	public AscComboBox getAnsichtComboBox() {
		if(this.ansichtComboBox == null) {
			this.ansichtComboBox = new AscComboBox(launcher);
		}
		return ansichtComboBox;
	}
	
	public JMABCheckBox getDetailsEinblendenCheckBox() {
		if(detailsEinblendenCheckBox == null) {
			detailsEinblendenCheckBox = new JMABCheckBox(launcher);
		}
		return detailsEinblendenCheckBox;
	}
	
	public JMABCheckBox getRekursivCheckBox() {
		if(rekursivCheckBox == null) {
			rekursivCheckBox = new JMABCheckBox(launcher);
		}
		return rekursivCheckBox;
	}
	
	public JMABCheckBox getGarantieEinblendenCheckBox() {
		if(garantieEinblendenCheckBox == null) {
			garantieEinblendenCheckBox = new JMABCheckBox(launcher);
		}
		return garantieEinblendenCheckBox;
	}
	
	public JMABPanel getTablePanel() {
		if(tablePanel == null) {
			tablePanel = new JMABPanel(launcher);
			tablePanel.setLayout(new BorderLayout());
			// The table fills the width and the button strip gets a fixed 23-pixel column,
			// followed by a zero-width column. Nothing is placed in the preferred-height first
			// row, so table and buttons both sit in the fill row.
			tablePanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.FILL, 23, 0 },
					{ JxTableLayout.PREFERRED, JxTableLayout.FILL }
					}));
			tablePanel.add(getTableScrollPane(), "0,1");
			tablePanel.add(getButtonPanel(), "1,1");
		}
		return tablePanel;
	}
	
	public JMABScrollPane getTableScrollPane() {
		if(tableScrollPane == null) {
			// Wrapping getTable() here means the table is built on the first call if it does not
			// exist yet.
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}
	
	@SuppressWarnings("rawtypes")
	public AscTable<Object> getTable() {
		if(table == null) {
			// Sorting, freezing and saved columns are enabled. The settings draw on the module's
			// properties under this class's canonical name, so renaming or moving the class
			// changes the identifier for the stored column state.
			table = new GenericTableBuilder<Object>(launcher, launcher.getTranslator())
				.freezable()
				.sorted(true)
				.settings(launcher.getPropertiesForModule(module.getModuleName()), this.getClass().getCanonicalName())
				.saveColumns(true)
				.get();
		}
		return table;
	}
	
	private JMABPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			// PAGE_AXIS stacks the buttons top to bottom in the order they are added, which fits
			// the narrow 23-pixel column beside the table.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getTableExportButton());
			buttonPanel.add(getEinstellungenButton());
			buttonPanel.add(getPlankostenAnpassungenButton());
			buttonPanel.add(getZeitlicherVerlaufGrafikButton());
		}
		return buttonPanel;
	}
	
	public TableExcelExportButton getTableExportButton() {
		if(tableExportButton == null) {
			tableExportButton = new TableExcelExportButton(window, launcher);
		}
		return tableExportButton;
	}
	
	public JMABButtonLesendGleichKeinRecht getEinstellungenButton() {
		if(einstellungenButton == null) {
			// Only this button and the plan-cost button get an icon from the launcher's graphics.
			// The other two JMABButtonLesendGleichKeinRecht buttons here are created without one.
			einstellungenButton = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForAnything().getZahnrad());
		}
		return einstellungenButton;
	}
	
	public JMABPanel getPlankostenPanel() {
		if(plankostenPanel == null) {
			plankostenPanel = new JMABPanel(launcher);
			// A one-cell layout that holds just the plan-cost button, which sits in the third
			// column of the top row.
			plankostenPanel.setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED }
			}));
			plankostenPanel.add(getPlankostenButton(), "0,0");
		}
		return plankostenPanel;
	}
	
	public JMABButtonLesendGleichKeinRecht getPlankostenButton() {
		if(plankostenButton == null) {
			plankostenButton = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getEdit());
		}
		return plankostenButton;
	}
	
	public JMABButtonLesendGleichKeinRecht getPlankostenAnpassungenButton() {
		if(plankostenAnpassungenButton == null) {
			plankostenAnpassungenButton = new JMABButtonLesendGleichKeinRecht(launcher);
		}
		return plankostenAnpassungenButton;
	}
	
	public JMABButtonLesendGleichKeinRecht getZeitlicherVerlaufGrafikButton() {
		if(zeitlicherVerlaufGrafikButton == null) {
			zeitlicherVerlaufGrafikButton = new JMABButtonLesendGleichKeinRecht(launcher);
		}
		return zeitlicherVerlaufGrafikButton;
	}	
}
