/*
 * Wizard page for a machine's master data: a left column holds a name field, a description editor,
 * TypPanel and HerstellerPanel, and BildPanel spans all rows on the right. The type, manufacturer
 * and image panels share one lazily created VWerkzeugmaschine. A listener on that object and a
 * document listener on the name field both rerun updateNextButton. Next is enabled only while the
 * name field has a value, and callers read the name and the description back through
 * getNameMaschinen and getBeschreibungMaschine.
 */
package de.belnevex.emps.msm.gui.dialoge.maschineAnlegenWizardPanels;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.wizardPanel.AdmileoWizardPanel;
import de.belnevex.emps.msm.gui.components.maschine.BildPanel;
import de.belnevex.emps.msm.gui.components.maschine.HerstellerPanel;
import de.belnevex.emps.msm.gui.components.maschine.TypPanel;
import de.belnevex.emps.server.dataModel.msm.msm.VWerkzeugmaschine;
import de.belnevex.emps.server.dataModel.msm.util.VirtualEMPSObjectListener;

import java.awt.Window;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class StammdatenWizardPanel extends AdmileoWizardPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first getWerkzeugmaschine call, which the first of the type, manufacturer or
	 * image getters triggers.
	 */
	private VWerkzeugmaschine werkzeugmaschine;
	private TableLayout tableLayout;
	private AscTextField<String> nameTextField;
	private AdmileoEditorPanel editorPanel;
	private HerstellerPanel herstellerTextField;
	private TypPanel typTextField;
	private BildPanel bildPanel;
	
	private final LauncherInterface launcherInterface;
	
	public StammdatenWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface, launcherInterface.getTranslator().translate("Stammdaten"));
		
		this.launcherInterface = launcherInterface;
		
		// Set before the add calls because their string constraints are TableLayout cell
		// coordinates.
		setLayout(getTableLayout());
		
		add(getNameTextField(), "0,0");
		add(getEditorPanel(), "0,1");
		add(getTypTextField(), "0,2");
		add(getHerstellerTextField(), "0,3");
		// "1,0,1,4" spans column 1 from row 0 to row 4, so the image sits beside the four fields
		// and the stretching last row.
		add(getBildPanel(), "1,0,1,4");
		
		// Sets the initial Next state from the name field before any edit happens.
		updateNextButton();
	}
	
	public VWerkzeugmaschine getWerkzeugmaschine() {
		if(werkzeugmaschine == null) {
			werkzeugmaschine = new VWerkzeugmaschine(launcherInterface.getDataserver().getObjectStore());
			werkzeugmaschine.addVirtualEMPSObjectListener(new VirtualEMPSObjectListener() {
				
				@Override
				public void attributeChanged(String attribute, Object value) {
					updateNextButton();
				}
			});
		}
		return werkzeugmaschine;
	}
	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// Column 0 takes whatever width remains after the image column's preferred width, and
			// the FILL last row takes any extra height below the fields.
			tableLayout = new TableLayout(new double[][]{
					{TableLayout.FILL, TableLayout.PREFERRED},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}
			});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public AscTextField<String> getNameTextField() {
		if(nameTextField == null) {
			nameTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			nameTextField.setIsPflichtFeld(true);
			nameTextField.setCaption(TranslatorTexteMsm.NAME(true));
			// Insertions, removals and attribute changes in the text all re-evaluate Next, so
			// typing or clearing the name updates the button immediately.
			nameTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					updateNextButton();
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateNextButton();
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					updateNextButton();
				}
			});
		}
		return nameTextField;
	}

	public AdmileoEditorPanel getEditorPanel() {
		if(editorPanel == null) {
			// Created with the wizard as its parent, unlike the other panels, which get the parent
			// window.
			editorPanel = new AdmileoEditorPanel(getWizard(), getModuleInterface(), getLauncherInterface());
			editorPanel.setCaptionTranslated(TranslatorTexteMsm.BESCHREIBUNG(true));
		}
		return editorPanel;
	}

	public HerstellerPanel getHerstellerTextField() {
		if(herstellerTextField == null) {
			herstellerTextField = new HerstellerPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			herstellerTextField.setObject(getWerkzeugmaschine());
			herstellerTextField.setObject(getWerkzeugmaschine());
		}
		return herstellerTextField;
	}

	public TypPanel getTypTextField() {
		if(typTextField == null) {
			typTextField = new TypPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			typTextField.setObject(getWerkzeugmaschine());
		}
		return typTextField;
	}

	public BildPanel getBildPanel() {
		if(bildPanel == null) {
			bildPanel = new BildPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			bildPanel.setCaptionTranslated(TranslatorTexteMsm.BILD(true));
			bildPanel.setObject(getWerkzeugmaschine());
		}
		return bildPanel;
	}

	private void updateNextButton(){
		// Only the name decides: the description, type, manufacturer and image never affect Next.
		super.setNextButtonEnabled(getNameTextField().hasValue());
	}

	@Override
	public boolean nextButtonTriggered() {
		// Returns true unconditionally and does not check the entered data.
		return true;
	}
	
	public String getNameMaschinen() {
		return getNameTextField().getValue();
	}
	@Override
	protected boolean getNextButtonEnabled() {
		// Computed live from the name field, which gives the same condition that updateNextButton
		// last sent to the wizard.
		return getNameTextField().hasValue();
	}
	
	public String getBeschreibungMaschine() {
		// Returns the editor text through getTextOrNull, so callers should allow for a null
		// result.
		return getEditorPanel().getTextOrNull();
	}
	
}
