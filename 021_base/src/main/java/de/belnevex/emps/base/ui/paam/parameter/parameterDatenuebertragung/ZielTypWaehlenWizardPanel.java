/*
 * Runs a wizard page with two mutually exclusive radio buttons that choose whether data goes to
 * other systems or stays within the current system or parameter packaging. Select and deselect
 * events of the other-system button are forwarded to the ZielTypChangedListener as true or false,
 * and isAufAnderesSystemUebertragen reads the current choice. The Next button is always enabled
 * while the page is visible. In module "ANM" the other-system option is disabled and the
 * current-system option is preselected.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

public class ZielTypWaehlenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private Window parentWindow;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private TableLayout tableLayout;
	private JMABRadioButton aufAnderesSystemUebertragenRadioButton;
	private JMABRadioButton aufAktuellesSystemUebertragenRadioButton;
	private final ZielTypChangedListener zielTypChangedListener;

	/**
	 * zielTypChangedListener is assigned before the buttons are created because the other-system
	 * getter selects its button after attaching the item listener. That selection fires
	 * zielTypChanged(true) during construction, and the listener must already be set when it
	 * happens.
	 */
	public ZielTypWaehlenWizardPanel(final Window parentWindow,  final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final ZielTypChangedListener zielTypChangedListener) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Ziel-Typ wählen"));
		this.parentWindow = parentWindow;

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.zielTypChangedListener = zielTypChangedListener;
		// The group makes the two buttons exclusive: selecting one deselects the other, which
		// fires a DESELECTED event on the other-system button.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getAufAnderesSystemUebertragenRadioButton());
		buttonGroup.add(getAufAktuellesSystemUebertragenRadioButton());
		setLayout(getTableLayout());

		add(getAufAnderesSystemUebertragenRadioButton(), "0,0");
		add(getAufAktuellesSystemUebertragenRadioButton(), "0,1");
		
		updateNextButton();
		
		// For "ANM", selecting the current-system button deselects the other-system one, so the
		// listener receives false while the panel is still being constructed.
		if(getModuleInterface().getModuleName().equals("ANM")){
			getAufAnderesSystemUebertragenRadioButton().setEnabled(false);
			getAufAktuellesSystemUebertragenRadioButton().setSelected(true);
		}
	}

	
	private String translate (String text){
		return getLauncherInterface().getTranslator().translate(text);
	}
	

	public Window getParentWindow() {
		return parentWindow;


	}

	public void setParentWindow(Window parentWindow) {
		this.parentWindow = parentWindow;
	}
	
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

    public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
    


	@Override
	public void onActivate() {
		updateNextButton();
		super.onActivate();
	}
	
	/**
	 * There is no condition on the choice: a visible page always allows Next, and an invisible one
	 * is left untouched.
	 */
	private void updateNextButton() {
		if (!isVisible()) {
			return;
		}
		
		boolean nextButtonEnabled = true;
		setNextButtonEnabled(nextButtonEnabled);
	}
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// The two buttons take preferred heights in rows 0 and 1, and row 2 fills the
			// remaining space.
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}
	
	private JMABRadioButton getAufAnderesSystemUebertragenRadioButton() {
		if(aufAnderesSystemUebertragenRadioButton == null){
			aufAnderesSystemUebertragenRadioButton = new JMABRadioButton(getRRMHandler());
			aufAnderesSystemUebertragenRadioButton.setText(translate("Auf anderes System übertragen"));
			aufAnderesSystemUebertragenRadioButton.setToolTipText(translate("Auf anderes System übertragen"), translate("Wählen Sie diese Option, wenn sie Daten von bestimmten Parametern auf die gleichen Parameter von bestimmten Systemen übertragen möchten."));
			aufAnderesSystemUebertragenRadioButton.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED and DESELECTED events are forwarded, with true for selected
					// and false for deselected.
					if (e.getStateChange() == ItemEvent.SELECTED){
						zielTypChangedListener.zielTypChanged(true);
					}else if(e.getStateChange() == ItemEvent.DESELECTED){
						zielTypChangedListener.zielTypChanged(false);
					}
				}
			});
			// Selected by default, so the other-system option is the initial choice unless the ANM
			// rule overrides it.
			aufAnderesSystemUebertragenRadioButton.setSelected(true);
		}
		return aufAnderesSystemUebertragenRadioButton;
	}
	
	private JMABRadioButton getAufAktuellesSystemUebertragenRadioButton() {
		if(aufAktuellesSystemUebertragenRadioButton == null){
			aufAktuellesSystemUebertragenRadioButton = new JMABRadioButton(getRRMHandler());
			aufAktuellesSystemUebertragenRadioButton.setText(translate("Auf aktuelles System/Parameter-Paketierung übertragen"));
			aufAktuellesSystemUebertragenRadioButton.setToolTipText(translate("Auf aktuelles System/Parameter-Paketierung übertragen"), translate("Wählen Sie diese Option, wenn sie Daten eines bestimmten Parameters auf bestimmte andere Parameter innerhalb des aktuell gewählten System/Parameter-Paketierung übertragen möchten."));
		}
		return aufAktuellesSystemUebertragenRadioButton;
	}
	
	/**
	 * True means transfer to other systems. False means the current-system option is in effect,
	 * since the group allows only one selection.
	 */
	public boolean isAufAnderesSystemUebertragen(){
		return getAufAnderesSystemUebertragenRadioButton().isSelected();
	}

	/**
	 * Receives true when the other-system option becomes selected and false when it is deselected.
	 */
	public interface ZielTypChangedListener {
		public void zielTypChanged(final boolean aufAnderesSystemUebertragen);
	}
}
