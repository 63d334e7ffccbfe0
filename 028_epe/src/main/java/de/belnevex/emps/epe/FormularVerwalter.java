/*
 * Holds the three forms (empty, XML export, XML template) and tracks which one is active, looking
 * forms up by their model's type code. Switching forms removes the previous active model from its
 * object's listeners. updateFormular hands an object to the active model, requests focus and sends
 * the model's status bar text to every registered listener. updateActions hands action refreshing
 * back to EpeController.
 */
package de.belnevex.emps.epe;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.data.formularModel.FormularLeerModel;
import de.belnevex.emps.epe.data.formularModel.FormularXmlExportModel;
import de.belnevex.emps.epe.data.formularModel.FormularXmlVorlageModel;
import de.belnevex.emps.epe.gui.EpeStatusbarListener;
import de.belnevex.emps.epe.gui.formulare.AbstractFormular;
import de.belnevex.emps.epe.gui.formulare.FormularLeer;
import de.belnevex.emps.epe.gui.formulare.FormularXmlExport;
import de.belnevex.emps.epe.gui.formulare.FormularXmlVorlage;
import de.belnevex.emps.epe.utils.FormularListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse verwaltet alle Formulare der Applikation.
 */
public class FormularVerwalter implements FormularListener {
    private static final Logger log = LoggerFactory.getLogger(FormularVerwalter.class);

	/**
	 * Searched in insertion order by setAktivesFormular, and the first form whose model type
	 * matches wins.
	 */
	private List<AbstractFormular> 	formulare;
	private AbstractFormular 		aktivesFormular;

    private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final EpeController epeController;
	/**
	 * Each listener receives the active model's status bar text on every updateFormular call.
	 */
	private final List<EpeStatusbarListener > epeStatusbarListenerList;

	/**
	 * Constructor
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param epeController
	 */
	public FormularVerwalter(ModuleInterface moduleInterface, LauncherInterface launcherInterface, EpeController epeController) {
    this.moduleInterface = moduleInterface;
	this.launcherInterface 	= launcherInterface;
	this.epeController 		= epeController;

	formulare = new LinkedList<AbstractFormular>();
	epeStatusbarListenerList = new LinkedList<EpeStatusbarListener>();

	// Alle vorhandenen Formulare müssen hier in eine Liste gespeichert werden
	// Formulartypen: 0 = leer, 1 = XML-Export, 2 = XML-Vorlage
	formulare = new ArrayList<AbstractFormular>();
	// The trailing int is the form's type code, which matches the numbering given in the comment
	// above.
	formulare.add( new FormularLeer(launcherInterface, new FormularLeerModel(this.launcherInterface),0) );
	formulare.add( new FormularXmlExport(moduleInterface, launcherInterface, new FormularXmlExportModel(this.launcherInterface),1) );
	formulare.add( new FormularXmlVorlage(launcherInterface, moduleInterface, new FormularXmlVorlageModel(this.launcherInterface),2) );


	// Aktives Formular auf das leere Formular setzen
	setAktivesFormular(0, null);
	}

  	/**
  	 *  Liefert das aktive Formular zurück
  	 * @return
  	 */
  	public AbstractFormular getAktivesFormular() {
  		return aktivesFormular;
  	}

  	/**
  	 * Setzt das aktive Formular
  	 * @param formularTyp
  	 */
  	public void setAktivesFormular(int formularTyp, PersistentEMPSObject formularObject){
		// A type of -1 skips the search and goes straight to the error log. For example, a call
		// with 1 selects the XML export form. A call with 3 matches nothing, so the loop ends, the
		// error is logged and the active form stays as it was.
		if( formularTyp != -1 ){
			for(AbstractFormular formular : formulare){
  				if( formular.getFormularModel().getTyp() == formularTyp ) {
  					// On the first call aktivesFormular is still null, so nothing is removed.
  					// Later, the old model stops listening to its object before the new form
  					// becomes active.
  					if(aktivesFormular != null && aktivesFormular.getFormularModel().getFormularObject() != null )
  						aktivesFormular.getFormularModel().getFormularObject().removeEMPSObjectListener(aktivesFormular.getFormularModel());

  					aktivesFormular = formular;
					return;
  				}
  			}
  		}
  		log.error("FEHLER FormularVerwalter.java ---> setAktivesFormular(int):\n\tDas Formular kann nicht geladen werden!");
  	}

  	/**
  	 * Aktualisiert das aktive Formular
  	 * @param formularObject Objekt, für das das Formular eingesetzt wird
  	 */
  	@Override
  	public void updateFormular(PersistentEMPSObject formularObject, String attribute, Object object){
  		// The object, attribute and value go to the model of whichever form is active at this
  		// moment, so changeFormular has to run first when the form type changes.
  		getAktivesFormular().getFormularModel().setFormularObject(formularObject, attribute, object);
  		getAktivesFormular().requestFocusBeiFormularwechsel();
  		// Listeners are notified in registration order, and all of them get the same text.
  		for (EpeStatusbarListener epeStatusbarListener : epeStatusbarListenerList) {
			epeStatusbarListener.changeText(aktivesFormular.getFormularModel().getStatusbarInfo());
		}
  	}

  	/**
  	 * Aktualisiert alle Buttons
  	 */
  	public void updateActions(){
  		// Lets form code refresh the enabled state of the controller's actions without holding the
  		// action objects.
  		epeController.updateEnabledActions();
  	}

  	public void addEpeStatusbarListener(EpeStatusbarListener epeStatusbarListener){
  		epeStatusbarListenerList.add(epeStatusbarListener);
  	}
  	/**
  	 * add does not reject duplicates, and remove drops only the first equal entry.
  	 */
  	public void removeEpeStatusbarListener(EpeStatusbarListener epeStatusbarListener){
  		epeStatusbarListenerList.remove(epeStatusbarListener);
  	}

}
