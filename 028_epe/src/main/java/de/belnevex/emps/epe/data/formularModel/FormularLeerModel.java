/*
 * Form model for the empty form state, holding an optional XmlExporttyp and reporting type 0,
 * where of the permission checks only creating an XML export answers true. setFormularObject
 * accepts only an XmlExporttyp, moves this model's object-listener registration from the old
 * object to the new one, then hands the new object with the given property name and value to every
 * registered FormularListener. Name, description and status bar fall back to empty text until an
 * object is set.
 */
package de.belnevex.emps.epe.data.formularModel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.utils.FormularListener;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

public class FormularLeerModel extends AbstractFormularModel{
	private XmlExporttyp formularObject;

	public FormularLeerModel(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	@Override
	public int getTyp() {
		return 0;
	}

	@Override
	public XmlExporttyp getFormularObject() {
		return formularObject;
	}

	@Override
	public String getFormularObjectBeschreibung() {
		if(getFormularObject() != null) {
			return getFormularObject().getBeschreibung();
		}
		return "";
	}

	@Override
	public String getFormularObjectName() {
		if(getFormularObject() != null) {
			return getFormularObject().getName();
		}
		return "";
	}

	@Override
	public String getStatusbarInfo() {
		// Like the name getters, an empty name is used if no object has been set yet.
		String nameXmlExporttyp = getFormularObject() != null ? TranslatorTexteEpe.translate(((getFormularObject()).getName()), true) : "";

		// With no object set this yields the translated path label followed by ": " and nothing
		// after it.
		return TranslatorTexteEpe.PFAD(true)+": "+nameXmlExporttyp;
	}

	@Override
	public boolean isTeilBaumOeffnenErlaubt() {
		return false;
	}

	@Override
	public boolean isTeilBaumSchliessenErlaubt() {
		return false;
	}

	@Override
	public boolean isXmlExportAnlegenErlaubt() {
		return true; // anlegen von Xml Exporten ist in diesem Formular immer erlaubt
	}

	@Override
	public boolean isXmlExportLoeschenErlaubt() {
		return false;
	}

	@Override
	public boolean isXmlVorlagenHolenEntfernenErlaubt() {
		return false;
	}

	@Override
	public boolean isOfeAktualisierenErlaubt() {
		return false;
	}

	@Override
	public void setFormularObject(IAbstractPersistentEMPSObject formularObject , String propertnamne,  Object obj) {
		// Null also fails this check, so null or another type returns without changing the held
		// object or notifying anyone.
		if(!(formularObject instanceof XmlExporttyp)) {
			return ;
		}

		// Deregistering first leaves the model registered on at most the one object it currently
		// holds.
		if(this.formularObject!=null) {
			this.formularObject.removeEMPSObjectListener(this);
		}
		this.formularObject = (XmlExporttyp) formularObject;
		this.formularObject.addEMPSObjectListener(this);

		// Property name and value are passed through unchanged, so empty ones signal a general
		// refresh.
		for (FormularListener formularListener : getFormularListenerList()) {
			formularListener.updateFormular(getFormularObject(), propertnamne, obj);
		}
	}

	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung) {
	}

	@Override
	public void setFormularObjectName(String formularObjectName) {
	}

	/**
	 * Events from the registered object are ignored here, so forms update only through
	 * setFormularObject.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,String propertnamne, Object newObject) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
