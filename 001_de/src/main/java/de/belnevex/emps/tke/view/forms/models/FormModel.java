/*
 * Abstract base for form models. It holds the selected tree path, the EMPSObjectListener, the
 * translator and the login person's language; subclasses answer the form's questions about the
 * selected object. setSelectedTreePath detaches the object listener from the old path, stores the
 * new one and makes its last element the selected object. It then attaches the listener to the new
 * path and calls dataChanged on every FormData observer. The path and the selected object are
 * static, so every instance of every subclass sees the same selection.
 */
package de.belnevex.emps.tke.view.forms.models;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.tke.view.forms.listener.FormData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Klasse, welche dazu dient, das Model des Formulares standartisieren.
 * Daten des Geschaefsbereiches werden von dieser Klasse geladen und gespeichert
 * Hiervon leiten alle Form Models ab
 * 
 * Geschaeftsbereich - FormModelGB
 * Projektypen - FormModelPT
 */
public abstract class FormModel {
	
	/**
	 * The path is stored in five fixed slots. Elements past the fifth are not stored, and then no
	 * element becomes the selected object, so the previous one stays.
	 */
	private static final int PATH_DEPTH = 5;

	private final EMPSObjectListener objListener;
	/**
	 * Static, so shared by all FormModel instances; a selection made through one model changes
	 * what getSelectedObject returns in the others.
	 */
	private static PersistentEMPSObject[] selectedTreePath = null;
	private static PersistentEMPSObject object = null;
	
	/**
	 * Eigenschaft fuer Change-Listener
	 */
	private final Collection<FormData> listener;
	private final Translator translator;
	private final ISprachen sprache;
	
	/**
	 * Konstruktor<br>
	 * <br><b>Einbinden:</b>
	 * <p>objListener = EMPSObjektListener, welcher die Datenbanknotifies bekommt</p>
	 * <p>listener = Listener, welches auf Datenaenderungen reagiert, auch Datenbanknotifies</p>
	 * <p>translator = Abrufen von Worten in Übersetzung</p>
	 */
	public FormModel(LauncherInterface launcher, EMPSObjectListener objL){
		super();

		objListener = objL;
		listener = new ArrayList<FormData>();
		translator = launcher.getTranslator();
		sprache = launcher.getLoginPerson().getSprache();
		// Each construction replaces the shared path array with a new, empty one.
		selectedTreePath = new PersistentEMPSObject[PATH_DEPTH];
	}
	
	public ISprachen getSprache() {
		return sprache;
	}
	
	private PersistentEMPSObject[] getSelectedTreePath(){
		return selectedTreePath;
	}

	public void setSelectedTreePath(PersistentEMPSObject... pathElements){
		// An empty first slot means no path is stored, so there is nothing to detach.
		if (getSelectedTreePath()[0] != null)
			removeTreePathListener(getSelectedTreePath());
		
		// Example: two elements fill slots 0 and 1, slot 1 becomes the selected object, and slots
		// 2 to 4 become null. With no elements, every slot becomes null and the selected object is
		// unchanged.
		for (int i = 0; i < PATH_DEPTH; i++) {
			if (i < pathElements.length) { 
				selectedTreePath[i] = pathElements[i];
				if (i == pathElements.length-1) setSelectedObject(selectedTreePath[i]);
			}
			else
				selectedTreePath[i] = null;
		}
		
		// The listener is attached and observers notified only when the new path has a first
		// element; otherwise only an error line is printed.
		if (getSelectedTreePath()[0] != null) {
			addTreePathListener(pathElements);
			notifyListener();
		} else {
			System.err.println("error: setSelectedTreePath");
		}
	}
	
	protected PersistentEMPSObject getSelectedObject(){
		return object;
	}
	
	private void setSelectedObject(PersistentEMPSObject obj) {
		object = obj;
	}
	
	/**
	 * A null object listener prints an error and returns. Null path entries are skipped, so a
	 * partly filled array is accepted.
	 */
	public void addTreePathListener(PersistentEMPSObject[] pathElements){
		EMPSObjectListener listener = getEMPSObjectListener();
		
		if(listener == null){
			System.err.println("error: addTreePathListener");
			return;
		}
		
		for (PersistentEMPSObject object : pathElements) {
			if(object != null) object.addEMPSObjectListener(listener);
		}
	}
	
	/**
	 * Mirrors addTreePathListener and prints the same error text when no object listener is set.
	 */
	public void removeTreePathListener(PersistentEMPSObject[] pathElements){
		
		EMPSObjectListener listener = getEMPSObjectListener();
		
		if(listener == null){
			System.err.println("error: addTreePathListener");
			return;
		}
		
		for (PersistentEMPSObject object : pathElements) {
			if (object != null)
				object.removeEMPSObjectListener(listener);
		}
	}
	
	/**
	 * Listener, welches auf Datenbanknotifies reagiert
	 */
	public EMPSObjectListener getEMPSObjectListener(){
		return objListener;
	}
	
	public Translator getTranslator(){
		return translator;
	}

	/**
	 * Fuegt einen Beobachter hinzu
	 * @param formData Beobachter welcher Veraenderungen an diesem Model beobachtet
	 */
	public void addListener(FormData formData){
		// The contains check keeps an observer from being registered twice, so each notify reaches
		// it once.
		if(!listener.contains(formData))
			listener.add(formData);
	}
	
	public void removeListener(FormData formData){
		if(listener.contains(formData))
			listener.remove(formData);
	}
	
	/**
	 * Informiert alle Beobachter, dass sich die Daten geaendert haben
	 */
	public void notifyListener(){
		// Calls observers in registration order. An observer must not add or remove listeners
		// inside dataChanged, because changing the ArrayList during this loop throws
		// ConcurrentModificationException.
		for (FormData formData : listener) {
			formData.dataChanged(this);
		}
	}
	
	/**
	 * Liefert null fuer null oder nur aus Leerzeichen bestehende Strings, sonst den Wert selbst
	 */
	public String properString(String value){
		// Example: null and "  " give null, while " a " is returned as it is, untrimmed.
		if(value == null) return null;
		if(value.trim().equals("")) return null;
		return value;
	}
	
	public abstract int getFormLevel();
	
	public abstract String[] getObjectToken();
	
	public abstract String getObjectName();
	
	public abstract String getObjectDescription();

	public abstract String getObjectProjectType();
	
	public abstract boolean getObjectIsDefaultElement();

	public abstract DateUtil getObjectValidTo();
	
	public abstract DateUtil getObjectVaildFrom();

	public abstract boolean isDateVisible();
	
	public abstract DateUtil getObjectErsteBuchung();
	
	public abstract DateUtil getObjectLetzteBuchung();
	
	public abstract void setObjectName(String name);

	public abstract void setObjectDescription(String description);

	public abstract void setObjectIsDefaultElement();

	public abstract void setOpenDate(boolean openDate);

	public abstract void setObjectValidFrom(Date validFrom);

	public abstract void setObjectValidTo(Date validTo);
	
	public abstract void setObjectToken(String val) throws IllegalArgumentException;
			
	
	public abstract boolean isIsDefaultElementVisible();

	public abstract boolean isFormVisible();

	public abstract boolean isTokenVisible();
	
	public abstract boolean isDeleteActionEnabled();

	public abstract void delete();
	
	public abstract boolean isCopyTksActionEnabled();

	public abstract boolean isPasteTksActionEnabled();
	
	public abstract boolean isCreateTksActionEnabled();

	public abstract boolean isAddGeschaeftsbereichActionEnabled();

	public abstract boolean isChangeGeschaeftsbereichActionEnabled();
}
