/*
 * Builds one wizard step where the user picks a source data field and a target data field, each
 * from its own DatenfelderSingelPanel, and sets two options with checkboxes. Callers first pass
 * the source and target systems through setVorlagenSystem and setZielSystem, which forward them to
 * the matching panel. Each field choice from a panel is stored here and reported to the
 * DatenfelderWaehlenListener, and each checkbox change is reported there too. After each field
 * change, updateNextButton decides whether the wizard may go on: both fields must be chosen, and
 * they must differ when source and target system are the same.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class DatenfelderWaehlenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DatenfelderWaehlenListener listener;

	private PaamBaumelement vorlagenSystem;
	private PaamBaumelement zielSystem;

	private TableLayout tableLayout;
	private DatenfelderSingelPanel vorlagenDatenfelderSingelPanel;
	private DatenfelderSingelPanel zielDatenfelderSingelPanel;
	/**
	 * Both stay null until the matching panel reports a choice, and updateNextButton reads null as
	 * "not chosen".
	 */
	protected PaamManagement.DatenfeldEnum selectedVorlagenDatenfeld;
	protected PaamManagement.DatenfeldEnum selectedZielDatenfeld;
	private JMABCheckBox verarbeitungstypFehltIgnorierenChecker;
	private JMABCheckBox formelUebernehmenErlaubtChecker;




	public DatenfelderWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, DatenfelderWaehlenListener listener) {
		super(launcherInterface, TranslatorTextePaam.XXX_WAEHLEN(true, launcherInterface.getTranslator().translate("Datenfelder")));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.listener = listener;

		// The source and target panels share the two FILL columns, with the arrow label in the
		// narrow middle column. Each checkbox spans all three columns ("0,1,2,1" means columns 0
		// to 2 of row 1).
		super.setLayout(getTableLayout());
		add(getVorlagenDatenfeldSingelPanel(), "0,0");
		add(new JMABLabel(getRRMHandler(), launcherInterface.getGraphic().getIconsForNavigation().getArrowRight()), "1,0");
		add(getZielDatenfeldSingelPanel(), "2,0");
		add(getVerarbeitungstypFehltIgnorierenChecker(), "0,1,2,1");
		add(getFormelUebernehmenErlaubtChecker(), "0,2,2,2");

		// updateNextButton returns at once while the panel is hidden, so this call may change
		// nothing. onActivate repeats it once the step is shown.
		updateNextButton();
	}

	private String translate(String development) {
		return getLauncherInterface().getTranslator().translate(development);
	}


	public Window getParentWindow() {
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private DatenfelderWaehlenListener getListener() {
		return listener;
	}

	private TableLayout getTableLayout() {
		if(tableLayout == null){
			// The first array gives three columns and the second gives three rows. These match the
			// cell strings used in the constructor.
			tableLayout = new TableLayout(new double [][]
											{	{TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},	//Spalten
				{TableLayout.PREFERRED,  TableLayout.PREFERRED, TableLayout.PREFERRED}});//Zeilen
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private DatenfelderSingelPanel getVorlagenDatenfeldSingelPanel(){
		if(vorlagenDatenfelderSingelPanel == null){
			vorlagenDatenfelderSingelPanel = new DatenfelderSingelPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), new DatenfelderSingelPanel.DatenfeldListener() {

				@Override
				public void datenfeldChanged(PaamManagement.DatenfeldEnum datenfeldEnum) {
					// Only a real change goes on. Reporting the same field again calls neither the
					// listener nor updateNextButton.
					if (!ObjectUtils.equals(datenfeldEnum, selectedVorlagenDatenfeld)) {
						selectedVorlagenDatenfeld = datenfeldEnum;
						getListener().vorlagenDatenfeldChanged(datenfeldEnum);
						updateNextButton();
					}
				}
			});
			vorlagenDatenfelderSingelPanel.setBorder(BorderFactory.createTitledBorder(translate("Vorlage")));
		}

		return vorlagenDatenfelderSingelPanel;
	}

	private DatenfelderSingelPanel getZielDatenfeldSingelPanel(){
		if(zielDatenfelderSingelPanel == null){
			zielDatenfelderSingelPanel = new DatenfelderSingelPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), new DatenfelderSingelPanel.DatenfeldListener() {

				@Override
				public void datenfeldChanged(PaamManagement.DatenfeldEnum datenfeldEnum) {
					if (!ObjectUtils.equals(datenfeldEnum, selectedZielDatenfeld)) {
						selectedZielDatenfeld = datenfeldEnum;
						getListener().zielDatenfeldChanged(datenfeldEnum);
						updateNextButton();
					}
				}
			});
			zielDatenfelderSingelPanel.setBorder(BorderFactory.createTitledBorder(translate("Ziel")));
		}

		return zielDatenfelderSingelPanel;
	}

	private JMABCheckBox getVerarbeitungstypFehltIgnorierenChecker() {
		if (verarbeitungstypFehltIgnorierenChecker == null) {
			verarbeitungstypFehltIgnorierenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTextePaam.VERARBEITUNGSTYP_FEHLT_IGNORIEREN(true));
			verarbeitungstypFehltIgnorierenChecker.setBackground(ParameterAuswahlTableModel.COLOR_KEIN_ZIELVERARBEITUNGSTYP);
			verarbeitungstypFehltIgnorierenChecker.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// The listener gets the current state on every item event, both on select and
					// on deselect.
					getListener().verarbeitungstypFehltIgnorierenChanged(verarbeitungstypFehltIgnorierenChecker.isSelected());
				}
			});
		}

		return verarbeitungstypFehltIgnorierenChecker;
	}

	private JMABCheckBox getFormelUebernehmenErlaubtChecker() {
		if (formelUebernehmenErlaubtChecker == null) {
			formelUebernehmenErlaubtChecker = new JMABCheckBox(getRRMHandler(), TranslatorTextePaam.FORMEL_DARF_UEBERNOMMEN_WERDEN(true));
			formelUebernehmenErlaubtChecker.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					getListener().formelUebernehmenErlaubtChanged(formelUebernehmenErlaubtChecker.isSelected());
				}
			});
		}

		return formelUebernehmenErlaubtChecker;
	}




	/**
	 * The button state is worked out again here, because calls made while the panel was hidden had
	 * no effect.
	 */
	@Override
	public void onActivate() {
		updateNextButton();
		super.onActivate();
	}

	private void updateNextButton() {
		if(!isVisible()){
			return;
		}

		// Example: both systems equal and both fields set to the same value turns the button off.
		// The same fields with different systems, or different fields in the same system, leave it
		// on. A missing field always turns it off.
		boolean nextButtonEnabled=true;

		// both fields must be chosen, and within the same system they must differ
		if(selectedVorlagenDatenfeld!=null && selectedZielDatenfeld!=null){
			if(ObjectUtils.equals(getVorlagenSystem(), getZielSystem())){
				if(ObjectUtils.equals(selectedVorlagenDatenfeld, selectedZielDatenfeld)){
					nextButtonEnabled=false;
				}
			}
		}
		else{
			nextButtonEnabled=false;
		}

		setNextButtonEnabled(nextButtonEnabled);
	}

	/**
	 * The system goes to the source panel. Nothing here calls updateNextButton, so the new system
	 * is only part of the check after the next field change or activation.
	 */
	public void setVorlagenSystem(PaamBaumelement vorlagenSystem) {
		this.vorlagenSystem = vorlagenSystem;
		getVorlagenDatenfeldSingelPanel().setObject(this.vorlagenSystem);
	}

	public PaamBaumelement getVorlagenSystem() {
		return vorlagenSystem;
	}

	public void setZielSystem(PaamBaumelement zielSystem) {
		this.zielSystem = zielSystem;
		getZielDatenfeldSingelPanel().setObject(this.zielSystem);
	}

	public PaamBaumelement getZielSystem() {
		return zielSystem;
	}

	/**
	 * Receives each field choice, which may be null, and the current state of each checkbox, as
	 * the panels and checkboxes above report them.
	 */
	public interface DatenfelderWaehlenListener {

		void vorlagenDatenfeldChanged(PaamManagement.DatenfeldEnum datenfeldEnum);

		void zielDatenfeldChanged(PaamManagement.DatenfeldEnum datenfeldEnum);

		void verarbeitungstypFehltIgnorierenChanged(boolean ignorieren);

		void formelUebernehmenErlaubtChanged(boolean erlaubt);
	}

	}
