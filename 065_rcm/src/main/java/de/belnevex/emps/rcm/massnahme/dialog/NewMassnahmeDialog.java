/*
 * Builds the form for a new measure of one risk and collects its input for the caller. Name,
 * description, costs, buffer element and the changes panel sit in a two-column table. Every field
 * comes from one lazily created MassnahmenBasisKomponenten, so repeated getter calls return the
 * same component instances. Key events and edits to the description both run checkFieldsFilled,
 * which enables OK only while the required fields are filled. After dispose the caller must call
 * destroy to detach the key listener.
 */
package de.belnevex.emps.rcm.massnahme.dialog;

import de.belnevex.base.ui.EventListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.massnahme.aenderungenPanel.AenderungenPanelForDialogController;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NewMassnahmeDialog extends AdmileoDialog implements EventListener.Listener, DocumentListener {
	private final JFrame parentWindow;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final EventListener keyListener;
	private AdmileoEditorPanel beschreibungField;
	private MassnahmenBasisKomponenten komponenten;
	private final Risiko risiko;
	private AscComboBox comboBoxPufferelement;
	private AenderungenPanelForDialogController aenderungenPanelController;
	private final RisikoBasisKomponenten.KOMPONENTEN_TYP typ;

	public NewMassnahmeDialog(JFrame parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, Risiko risiko) {
		super(parentWindow, moduleInterface, launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.risiko = risiko;
		// The type follows the risk's chance flag and decides which tooltip texts the change
		// fields receive.
		this.typ = 
				risiko.getIstChance() ? RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE : RisikoBasisKomponenten.KOMPONENTEN_TYP.RISIKO;
		setTitle(translate("Neue Maßnahme anlegen"));
		getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Maßnahmendaten")));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK stays disabled until the first successful checkFieldsFilled.
		setEnabledByCommand(CommandActions.OK, false);
		setResizable(false);
		
		// zwei gleich breite Spalten, Zeilen in bevorzugter Hoehe
		getMainPanel().setLayout(new JxTableLayout(new double[][]{
			{0.5, 0.5},
			{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED
					, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}
		}));
		
		// y counts table rows. The name spans both columns in row 0, and the description fills
		// rows 1–2. Costs and buffer element share row 3, and the changes panel takes rows 4–5.
		// That uses exactly the six PREFERRED rows defined above.
		int y = 0;
		getMainPanel().add(getNameField(), "0,"+y+" 1,"+y);
		++y;
		getMainPanel().add(getBeschreibungField(), "0,"+y+" 1,"+(y+1));
		++y;++y;
		
		getMainPanel().add(getKostenField(), "0,"+y);
		getMainPanel().add(getPufferelementComboBox(), "1,"+y);
		++y;
		
		getMainPanel().add(getAenderungenPanel(), "0,"+y+" 1,"+(y+1));
		++y;
		
		
		// The EventListener is created on this dialog with the dialog as its listener, so its
		// events arrive in eventOccured.
		keyListener = new EventListener(this);
		keyListener.addListener(this);
		pack();
	}
	
	public void destroy() {
		keyListener.remove();
	}
	
	
	private JMABPanel getAenderungenPanel() {
		return getAenderungenPanelController().getGui();
	}
	
	/**
	 * The panel controller is created once with the shared components and type, then bound to this
	 * dialog's risk.
	 */
	private AenderungenPanelForDialogController getAenderungenPanelController() {
		if(null == aenderungenPanelController) {
			aenderungenPanelController = new AenderungenPanelForDialogController(launcher, moduleInterface, parentWindow, getKomponenten(), typ);
			aenderungenPanelController.setRisiko(risiko);
		}
		return aenderungenPanelController;
	}
	
	/**
	 * The first call fills the combo box from the risk's project element and caches it. Later
	 * calls return the combo box held by the components object.
	 */
	private AscComboBox getPufferelementComboBox() {
		if(null == comboBoxPufferelement) {
			comboBoxPufferelement = getKomponenten().fillComboBoxPufferelement(risiko.getProjektElement());
			return comboBoxPufferelement;
		}
		return getKomponenten().getComboBoxPufferelement();
	}
	
	/**
	 * Returns the first selected entry as a ProjektElement, or null when nothing is selected.
	 */
	ProjektElement getPufferelement() {
		Object[] selected = getPufferelementComboBox().getSelectedObjects();
		return 0 < selected.length ? (ProjektElement)selected[0] : null;
	}
	
	
	/**
	 * @return the komponenten
	 */
	private MassnahmenBasisKomponenten getKomponenten() {
		// Created once in dialog mode (true); name, costs, change fields and buffer element all
		// come from this single instance.
		if(null == komponenten) {
			komponenten = new MassnahmenBasisKomponenten(true, launcher, moduleInterface, parentWindow);
		}
		return komponenten;
	}
	
	
	private AdmileoEditorPanel getBeschreibungField() {
		if(null == beschreibungField) {
			beschreibungField = getKomponenten().getDialogBeschreibungField();
			beschreibungField.addDocumentListener(this);//so kann auf Inhaltsaenderungen reagiert werden!
		}
		return beschreibungField;
	}
	
	
	private AscTextField<Double> getKostenField() {
		return getKomponenten().getKostenField();
	}
	
	/**
	 * Passing typ sets the chance or risk tooltip each time the field is fetched.
	 */
	AscTextField<Double> getAenderungKostenField() {
		return getKomponenten().getAenderungKostenField(typ);
	}
	
	AscTextField<Long> getAenderungDauerField() {
		return getKomponenten().getAenderungDauerField(typ);
	}
	
	AscTextField<Long> getAenderungWahrscheinlichkeitField() {
		return getKomponenten().getAenderungWahrscheinlichkeitField(typ);
	}
	
	private AscTextField<String> getNameField() {
		return getKomponenten().getNameField();
	}

	
	/**
	 * The keys name the measure attributes the caller persists; the controller adds risiko_id,
	 * status and person_anleger.
	 */
	public HashMap<String, Object> getFieldValues() {
		HashMap<String, Object> map  = new HashMap<>();
		
		map.put("name", getNameField().getValue());
		map.put("beschreibung", getBeschreibungField().getText());
		
		map.put("kosten", getKostenField().getValue());
		
		
		map.put("aenderung_wahrscheinlichkeit", getAenderungWahrscheinlichkeitField().getValue());
		map.put("aenderung_kosten", getAenderungKostenField().getValue());
		map.put("aenderung_dauer", getAenderungDauerField().getValue());

		return map;
	}
	
	
	private boolean checkFieldsFilled(){
		// checkAenderungFilled stands on the left of the && so it runs on every check, even when
		// required fields are missing. The OK button then mirrors the combined result.
		boolean filled = getKomponenten().checkPflichtfelderFilled();
		
		filled = checkAenderungFilled() && filled;
		
		setEnabledByCommand(CommandActions.OK, filled);
		return filled;
	}
	
	
	private boolean checkAenderungFilled() {
		// filled is fixed at true, so the three change fields are always marked not required and
		// the method returns true.
		boolean filled = true;
		getAenderungDauerField().setIsPflichtFeld(!filled);
		getAenderungKostenField().setIsPflichtFeld(!filled);
		getAenderungWahrscheinlichkeitField().setIsPflichtFeld(!filled);
		return filled;
	}
	
	
	/**
	 * Called through EventListener.Listener; it re-checks the fields like the document callbacks
	 * below.
	 */
	public void eventOccured() {
		checkFieldsFilled();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		checkFieldsFilled();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		checkFieldsFilled();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		checkFieldsFilled();
	}

}
