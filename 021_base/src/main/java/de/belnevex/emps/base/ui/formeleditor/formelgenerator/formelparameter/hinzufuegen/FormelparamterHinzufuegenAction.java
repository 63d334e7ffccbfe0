/*
 * Opens a document-modal wizard for adding formula parameters and hands what it produces to
 * registered listeners. The first page asks for the kind (constant, reference to itself, or
 * reference), and its callback switches which of the later pages are active. When the wizard
 * finishes, one of three builder methods collects the choice and notifies every listener with one
 * list. Every panel is built lazily through its getter, and dispose clears the panel fields so the
 * next run starts with fresh panels. Reference types and the context object must be set before the
 * action fires to reach the panels.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormelparameterInterface;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormelparameterObject;
import de.belnevex.emps.server.dataModel.formeleditor.FormelManagement;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class FormelparamterHinzufuegenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	public interface FormelparamterHinzufuegenListener {
		void formelparamterHinzufuegen(List<AdmileoFormelparameterInterface> formelparameter);
	}

	/**
	 * Passed to the type and attribute panel at the start of each run; null if never set.
	 */
	private List<ReferenzFormelparameterTypeInterface> referenzParameterTypes;
	/**
	 * Created on the first add; it stays null until then, which each notify loop checks.
	 */
	private List<FormelparamterHinzufuegenListener> listenerList;
	
	//Wizard-Panels
	private ParameterartWaehlenWizardPanel parameterartWaehlenWizardPanel;
	private KonstanteHinzufuegenWizardPanel konstanteHinzufuegenWizardPanel;
	private ReferenzParameterAufSichSelbstHinzufuegenWizardPanel referenzParameterAufSichSelbstHinzufuegenWizardPanel;
	private ReferenzParametertypAttributHinzufuegenWizardPanel referenzParametertypAttributHinzufuegenWizardPanel;
	/**
	 * The only panel whose finish is called when the wizard closes.
	 */
	private ObjektAuswahlWizardPanel objektAuswahlWizardPanel;
	private ReferenzParameterDatenWizardPanel referenzParameterDatenWizardPanel;

	/**
	 * Forwarded to the object selection panel and compared with each chosen object to mark
	 * references to itself.
	 */
	private PersistentEMPSObject contextObject;

	public FormelparamterHinzufuegenAction(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// The same translated text serves as label and tooltip.
		this.putValue(Action.NAME, super.translate("Formelparameter hinzufügen"));
		this.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForNavigation().getAdd());
		this.putValue(Action.SHORT_DESCRIPTION, super.translate("Formelparameter hinzufügen"));
	}

	public List<ReferenzFormelparameterTypeInterface> getAllReferenzParameterTypes() {
		return referenzParameterTypes;
	}

	public void setAllReferenzParameterTypes(List<ReferenzFormelparameterTypeInterface> referenzParameterTypes) {
		this.referenzParameterTypes = referenzParameterTypes;
	}

	public PersistentEMPSObject getContextObject() {
		return contextObject;
	}

	/**
	 * The getter creates the object panel if none exists, so calling this before the action fires
	 * builds the panel the next wizard will use.
	 */
	public void setContextObject(PersistentEMPSObject contextObject) {
		this.contextObject = contextObject;
		this.getObjektAuswahlWizardPanel().setContextObject(contextObject);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The order of this list is the page order of the wizard; pages that do not fit the chosen
		// kind are switched off by the callback of the first panel.
		List<AscWizardPanel> wizardPanels = new ArrayList<>();
		
		wizardPanels.add(this.getParameterartWaehlenWizardPanel());
		
		//Konstante hinzufügen
		wizardPanels.add(this.getKonstanteHinzufuegenWizardPanel());
		
		//Referenz auf sich selbst hinzufügen.
		wizardPanels.add(this.getReferenzParameterAufSichSelbstHinzufuegenWizardPanel());
		
		//Referenz hinzufügen. Hier muss der Typ und das Attribut gewählt werden
		this.getReferenzParametertypAttributHinzufuegenWizardPanel().setAllReferenzParameterTypes(this.getAllReferenzParameterTypes()); 
		wizardPanels.add(this.getReferenzParametertypAttributHinzufuegenWizardPanel());
		
		//Hier können die Objekte ausgewählt werden
		wizardPanels.add(this.getObjektAuswahlWizardPanel());
		// Set again here because dispose after an earlier run dropped the panel that
		// setContextObject had filled, and the panel added just above may be new.
		this.getObjektAuswahlWizardPanel().setContextObject(this.getContextObject());
		
		wizardPanels.add(this.getReferenzParameterDatenWizardPanel());
		
		AscWizard ascWizard = new AscWizardBuilder(
				this.getParentWindow(), 
				this.getLauncherInterface(), 
				this.getLauncherInterface().getTranslator())
					.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
					.modulColor(AscWizard.DialogColor.blau)
					.panels(wizardPanels)
					.title(super.translate("Formelparameter hinzufügen"))
					.size(new Dimension(new Dimension(700, 550)))
					.get();		
		ascWizard.setIconImage(super.getGraphic().getIconsForNavigation().getAdd().getImage());
		ascWizard.setVisible(true);
		
		// The result is read right after setVisible, relying on the modal wizard having closed; a
		// cancelled wizard adds nothing. The kinds are checked in order and only the first true
		// one is built.
		if(ascWizard.isFinished()) {			
			if(this.getParameterartWaehlenWizardPanel().isKonstanteHinzufuegen()) {
				this.konstantenHinzufuegen();
			}
			else if(this.getParameterartWaehlenWizardPanel().isReferenzParameterAufSichSelbstHinzufuegen()) {
				this.referenzParameterAufSichSelbstHinzufuegen();
			} 
			else if(this.getParameterartWaehlenWizardPanel().isReferenzParameterHinzufuegen()) {
				this.referenzParameterHinzufuegen();
			}
		}
		
		// Runs whether or not the wizard finished, so panels never carry state into the next run.
		dispose(ascWizard);
	}

	/**
	 * finish on the object panel must come before its field is cleared; the field is non-null here
	 * because actionPerformed created it.
	 */
	private void dispose(AscWizard ascWizard) {
		ascWizard.dispose();
		
		parameterartWaehlenWizardPanel = null;
		konstanteHinzufuegenWizardPanel = null;
		referenzParameterAufSichSelbstHinzufuegenWizardPanel = null;
		referenzParametertypAttributHinzufuegenWizardPanel = null;
		objektAuswahlWizardPanel.finish();
		objektAuswahlWizardPanel = null;
		referenzParameterDatenWizardPanel = null;
		ascWizard = null;
	}

	/**
	 * Copies the chosen constants into a list of the interface type; every listener gets the same
	 * list instance, and an empty choice still notifies with an empty list.
	 */
	private void konstantenHinzufuegen() {
		List<AdmileoFormelparameterInterface> addedFormelparameter = new ArrayList<>();
		
		List<Formelparameter> selectedFormelparameter = this.getKonstanteHinzufuegenWizardPanel().getSelectedFormelparameter();
		for (Formelparameter formelparameter : selectedFormelparameter) {
			addedFormelparameter.add(formelparameter);
		}
		
		if(listenerList != null && !listenerList.isEmpty()) {
			for (FormelparamterHinzufuegenListener listener : listenerList) {
				listener.formelparamterHinzufuegen(addedFormelparameter);
			}
		}
	}

	/**
	 * Same flow as for constants, but reading the panel for references to itself.
	 */
	private void referenzParameterAufSichSelbstHinzufuegen() {
		List<AdmileoFormelparameterInterface> addedFormelparameter = new ArrayList<>();
		
		List<Formelparameter> selectedFormelparameter = this.getReferenzParameterAufSichSelbstHinzufuegenWizardPanel().getSelectedFormelparameter();
		for (Formelparameter formelparameter : selectedFormelparameter) {
			addedFormelparameter.add(formelparameter);
		}
		
		if(listenerList != null && !listenerList.isEmpty()) {
			for (FormelparamterHinzufuegenListener listener : listenerList) {
				listener.formelparamterHinzufuegen(addedFormelparameter);
			}
		}
	}
	
	/**
	 * Builds one parameter for each pair of chosen object and chosen attribute, objects in the
	 * outer loop. Example: objects O1, O2, attributes A, B and name "p" give O1/A "p", O1/B "p_1",
	 * O2/A "p_2", O2/B "p_3".
	 */
	private void referenzParameterHinzufuegen() {
		
		int counter = 0;
		String eindeutigerName = this.getReferenzParameterDatenWizardPanel().getEindeutigerName();
		final String objectyp = this.getReferenzParametertypAttributHinzufuegenWizardPanel().getObjectyp();
		
		final Object standardwert = this.getReferenzParameterDatenWizardPanel().getStandardwert();
		
		List<PersistentEMPSObject> objectAuswahlList = this.getObjektAuswahlWizardPanel().getObjectAuswahlList();
		List<AdmileoFormelparameterInterface> addedFormelparameter = new ArrayList<>();
		
		List<ReferenzFormelparameterAttributeInterface> selectedAttributes = this.getReferenzParametertypAttributHinzufuegenWizardPanel().getSelectedAttributes();
		
		for (PersistentEMPSObject object : objectAuswahlList) {
			for (ReferenzFormelparameterAttributeInterface referenzParameterAttributeInterface : selectedAttributes) {
				
				AdmileoFormelparameterObject admileoFormelparameterObject = new AdmileoFormelparameterObject();
				admileoFormelparameterObject.setObject(object);
				admileoFormelparameterObject.setReferenzFormelparameterAttribute(referenzParameterAttributeInterface);
				// Every parameter of one run gets the same type, looked up from the type
				// identifier of the attribute panel.
				admileoFormelparameterObject.setReferenzFormelparameterType(ReferenzFormelparameterTypes.getInstance().getTypeByIdentifier(objectyp));
				
				// Without a datatype identifier on the attribute, the datatype object is left
				// unset.
				if(referenzParameterAttributeInterface.getDatentypIdentifier() != null) {
					admileoFormelparameterObject.setDatatypeObject(FormelManagement.FORMELEDITOR_CONTROLLER.getDatentyp(referenzParameterAttributeInterface.getDatentypIdentifier()));			
				}
				
				// The one default from the data panel becomes both default and current value of
				// every created parameter.
				admileoFormelparameterObject.setValueDefault(standardwert);
				admileoFormelparameterObject.setValue(standardwert);
				
				admileoFormelparameterObject.setTemplateFormelparameter(null);
				
				// True only when a context object is set and equals the chosen object; with no
				// context object every parameter is marked as not referring to itself.
				boolean isReferenceToItself = false;
				if(this.getContextObject() != null) {
					isReferenceToItself = this.getContextObject().equals(object);
				}
				admileoFormelparameterObject.setReferenceToItself(isReferenceToItself);
				
				// The first parameter gets the plain name and counter becomes 1; later ones append
				// the counter before it is increased, giving _1, _2 and so on.
				if(counter > 0) {
					admileoFormelparameterObject.setNameUnique(eindeutigerName + "_" + counter++);
				}
				else {
					admileoFormelparameterObject.setNameUnique(eindeutigerName);
					counter++;
				}
				
				addedFormelparameter.add(admileoFormelparameterObject);
			}
		}
	
		
    // Listeners are called even when no objects or no attributes were chosen, then with an empty
    // list.
    if(listenerList != null && !listenerList.isEmpty()) {
			for (FormelparamterHinzufuegenListener listener : listenerList) {
				listener.formelparamterHinzufuegen(addedFormelparameter);
			}
		}
	}
	
	/**
	 * Null is ignored and duplicates are kept, so a listener added twice is notified twice.
	 */
	public void addCommitListenerFormelgenerator(FormelparamterHinzufuegenListener listener) {
		if(listener == null) {
			return;
		}
		
		if(listenerList == null) {
			listenerList = new ArrayList<>();
		}
		
		listenerList.add(listener);
	}
	
	/**
	 * Only the first match is removed.
	 */
	public void removeCommitListenerFormelgenerator(FormelparamterHinzufuegenListener listener) {
		if(listenerList == null || listener == null) {
			return;
		}
		
		listenerList.remove(listener);
	}
			
	// Wizard-Panels
	private ParameterartWaehlenWizardPanel getParameterartWaehlenWizardPanel() {
		// The callback turns on the pages for the chosen kind and off the rest; if all three flags
		// are false, nothing changes. It goes through the getters, so it may create other panels
		// on demand.
		if(parameterartWaehlenWizardPanel == null) {
			parameterartWaehlenWizardPanel = new ParameterartWaehlenWizardPanel(
					super.getParentWindow(), 
					super.getModuleInterface(), 
					super.getLauncherInterface(), 
					new ParameterartWaehlenWizardPanel.ParameterartWaehlenWizardPanelListener() {
						@Override
						public void parameterartChanged(boolean isKonstanteHinzufuegen, boolean isReferenzParameterAufSichSelbstHinzufuegen, boolean isReferenzParameterHinzufuegen) {
							if(isKonstanteHinzufuegen) {
								getKonstanteHinzufuegenWizardPanel().setActive(true);
								getReferenzParameterAufSichSelbstHinzufuegenWizardPanel().setActive(false);
								getReferenzParametertypAttributHinzufuegenWizardPanel().setActive(false);
								getObjektAuswahlWizardPanel().setActive(false);
								getReferenzParameterDatenWizardPanel().setActive(false);
							}
							else if(isReferenzParameterAufSichSelbstHinzufuegen) {
								getKonstanteHinzufuegenWizardPanel().setActive(false);
								getReferenzParameterAufSichSelbstHinzufuegenWizardPanel().setActive(true);
								getReferenzParametertypAttributHinzufuegenWizardPanel().setActive(false);
								getObjektAuswahlWizardPanel().setActive(false);
								getReferenzParameterDatenWizardPanel().setActive(false);
							}
							else if(isReferenzParameterHinzufuegen) {
								getKonstanteHinzufuegenWizardPanel().setActive(false);
								getReferenzParameterAufSichSelbstHinzufuegenWizardPanel().setActive(false);
								getReferenzParametertypAttributHinzufuegenWizardPanel().setActive(true);
								getObjektAuswahlWizardPanel().setActive(true);
								getReferenzParameterDatenWizardPanel().setActive(true);
							}
						}
					});
		}
		
		return parameterartWaehlenWizardPanel;
	}
	private KonstanteHinzufuegenWizardPanel getKonstanteHinzufuegenWizardPanel() {
		if(konstanteHinzufuegenWizardPanel == null) {
			konstanteHinzufuegenWizardPanel = new KonstanteHinzufuegenWizardPanel(
					this.getParentWindow(), 
					this.getModuleInterface(), 
					this.getLauncherInterface());
			// Starts inactive so the page is skipped until the constant kind is chosen.
			konstanteHinzufuegenWizardPanel.setActive(false);
		}
		
		return konstanteHinzufuegenWizardPanel;
	}
	
	private ReferenzParameterAufSichSelbstHinzufuegenWizardPanel getReferenzParameterAufSichSelbstHinzufuegenWizardPanel() {
		if(referenzParameterAufSichSelbstHinzufuegenWizardPanel == null) {
			referenzParameterAufSichSelbstHinzufuegenWizardPanel = new ReferenzParameterAufSichSelbstHinzufuegenWizardPanel(
					this.getParentWindow(), 
					this.getModuleInterface(), 
					this.getLauncherInterface());
			// Starts inactive until the kind "reference to itself" is chosen.
			referenzParameterAufSichSelbstHinzufuegenWizardPanel.setActive(false);
		}
		
		return referenzParameterAufSichSelbstHinzufuegenWizardPanel;
	}
	private ReferenzParametertypAttributHinzufuegenWizardPanel getReferenzParametertypAttributHinzufuegenWizardPanel() {
		if(referenzParametertypAttributHinzufuegenWizardPanel == null) {
			referenzParametertypAttributHinzufuegenWizardPanel = new ReferenzParametertypAttributHinzufuegenWizardPanel(
					this.getParentWindow(), 
					this.getModuleInterface(), 
					this.getLauncherInterface(),
					new ReferenzParametertypAttributHinzufuegenWizardPanel.ReferenzParameterHinzufuegenListener() {

						@Override
						public void referenzParameterChanged(ReferenzFormelparameterTypeInterface typ) {
							// The type chosen on this page sets which objects the object selection
							// page works with; the chosen attribute goes to the data page.
							getObjektAuswahlWizardPanel().setReferenzParameterType(typ);
						}

						@Override
						public void attributeChanged(ReferenzFormelparameterAttributeInterface attribute) {
							getReferenzParameterDatenWizardPanel().setAttribute(attribute);
						}
					}, 
					AdmileoFormeleditorController.getInstance());
			// Starts inactive until the reference kind is chosen.
			referenzParametertypAttributHinzufuegenWizardPanel.setActive(false);
		}
		
		return referenzParametertypAttributHinzufuegenWizardPanel;
	}
	/**
	 * Unlike the three panels above, this one and the data panel are not set inactive when
	 * created; their state changes only when the kind callback fires.
	 */
	private ObjektAuswahlWizardPanel getObjektAuswahlWizardPanel() {
		if(objektAuswahlWizardPanel == null) {
			objektAuswahlWizardPanel = new ObjektAuswahlWizardPanel(
					this.getParentWindow(), 
					this.getModuleInterface(), 
					this.getLauncherInterface());
		}
		
		return objektAuswahlWizardPanel;
	}
	private ReferenzParameterDatenWizardPanel getReferenzParameterDatenWizardPanel() {
		if(referenzParameterDatenWizardPanel == null) {
			referenzParameterDatenWizardPanel = new ReferenzParameterDatenWizardPanel(
					this.getParentWindow(), 
					this.getModuleInterface(), 
					this.getLauncherInterface());
		}
		
		return referenzParameterDatenWizardPanel;
	}

}
