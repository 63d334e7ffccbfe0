/*
 * Form model for a selected Taetigkeitsschluessel, which maps the form's fields and action
 * switches onto that key. Each method that uses the selection first checks its type; on a
 * mismatch, getters return placeholders such as "error", "UNBEKANNT", -1, null or false, and
 * setters only print to stderr. Name and description pass through properString before they are
 * stored. The default flag, the validity dates and the first and last booking days decide whether
 * delete is allowed and which closing date setOpenDate computes.
 */
package de.belnevex.emps.tke.view.forms.models;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.Taetigkeitsschluessel;
import de.belnevex.emps.tke.Tke;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FormModelTKS extends FormModel {

	public FormModelTKS(LauncherInterface launcherInterface, EMPSObjectListener modelListener) {
		super(launcherInterface, modelListener);
	}

	@Override
	public String[] getObjectToken() {
		// The token is wrapped in a one-element array. A null or blank token is shown as "?", so "
		// " trims to "" and displays "?"; a selection of another type yields "error".
		String[] token = new String[1];
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			String aktuellerTKS = tks.getToken();
			if(aktuellerTKS == null || aktuellerTKS.trim().equals("")){
				 aktuellerTKS = "?"; }
			token[0] = aktuellerTKS;
			return token;
		}
		token[0] = "error";
		return token;
	}

	@Override
	public String getObjectDescription(){
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			return tks.getDescription();
		}else
			return "error: getFormDescription";
	}

	@Override
	public String getObjectProjectType(){
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			// The project type is reached through the key's subtype, and its name is passed
			// through the translator before it is shown.
			String translated = tks.getProjektUntertyp().getProjekttyp().getName();
			translated = getTranslator().translate(translated);
			return translated;
		}else
			return "error: getFormProjectType";
	}

	@Override
	public int getFormLevel() {
		// -1 is returned as an out-of-range level so that callers can detect a selection that is
		// not a key.
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			return Tke.TKS_LEVEL;
		}else
		{	System.err.println("FEHLER FormModelTKS.java ---> getFormLevel(): "
							 + "Ist das kein Taetigkeitsschluessel???");
			return -1;	//da ist irgendwas faul!
		}
	}

	@Override
	public boolean getObjectIsDefaultElement(){
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			return tks.getDefaultKey();
		}
		return false;
	}

	@Override
	public String getObjectName() {
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			// Only a null name triggers the fallback: a default key shows the translated "Standard
			// Tätigkeitsschlüssel", any other key "Neuer Tätigkeitsschlüssel". An empty string is
			// returned as it is.
			String tksBezeichnung = tks.getName();
			if(tksBezeichnung != null) return tksBezeichnung;
			else{
				if(tks.getDefaultKey()) return getTranslator().translate("Standard Tätigkeitsschlüssel");// vordefinierte TKS keine Bezeichnung
				else					return getTranslator().translate("Neuer Tätigkeitsschlüssel");
			}
		}
			System.err.println("FEHLER FormModelTKS.java ---> getObjectName(): "
							 + "Hae?Wie??Watt??? Dat is kein TKS!");
			String blubb = "UNBEKANNT";
			return blubb;
	}

	@Override
	public DateUtil getObjectValidTo() {
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel) getSelectedObject();
			return tks.getValidTo();
		}
		return null;
	}

	@Override
	public DateUtil getObjectVaildFrom() {
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel) getSelectedObject();
			return tks.getValidFrom();
		}
		return null;
	}

	@Override
	public DateUtil getObjectErsteBuchung() {
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel) getSelectedObject();
			return tks.getFirstBuchungstag();
		}
		return null;
	}

	@Override
	public DateUtil getObjectLetzteBuchung() {
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
		{
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel) getSelectedObject();
			return tks.getLastBuchungstag();
		}
		return null;
	}

	@Override
	public boolean isTokenVisible() {
		return true;
	}

	@Override
	public boolean isDateVisible() {
		return true;
	}

	@Override
	public void setObjectName(String objectName) {
		if (getSelectedObject() instanceof Taetigkeitsschluessel){
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			tks.setName( properString(objectName) );		}
		else System.err.println("error: setFormName");
	}
	
	@Override
	public void setObjectDescription(String objectDescription) {
		if (getSelectedObject() instanceof Taetigkeitsschluessel){
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			tks.setDescription( properString(objectDescription) );		}
		else System.err.println("error: setFormDescription");
	}

	@Override
	public void setObjectToken(String objectToken) {
		if (getSelectedObject() instanceof Taetigkeitsschluessel){
			// A null or blank input is stored as "", while any other token is stored untrimmed, so
			// " A1" stays " A1".
			if(objectToken == null || objectToken.trim().equals("")) objectToken = "";
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			tks.setToken(objectToken);		//TODO: setToken nur bei noch nicht valider Verwendung !!!
		}else
			System.err.println("error: setFormToken");
	}

	@Override
	public void setObjectIsDefaultElement() {
		if (getSelectedObject() instanceof Taetigkeitsschluessel){
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			// Marking the key as default also clears valid-to, leaving the default key without an
			// end date.
			tks.setThisToDefaultKey();
			tks.setValidTo(null);
		}else
			System.err.println("error: setFormDefaultKey");
	}

	@Override
	public boolean isIsDefaultElementVisible() {
		return true;
	}

	@Override
	public boolean isFormVisible() {
		return true;
	}

	@Override
	public boolean isDeleteActionEnabled() {
		// Deletion is allowed only for a key that is not the default key and has no first booking
		// day, so a key that has ever been booked stays.
		if(getSelectedObject() instanceof Taetigkeitsschluessel){
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel) getSelectedObject();

			if(tks.getDefaultKey())	{
				return false;}
			else{
				if(tks.getFirstBuchungstag() == null) return true;
				else return false;
			}
		}
		else System.err.println("error: isDeleteActionEnabled");
			return false;
	}

	@Override
	public boolean isCopyTksActionEnabled() {
		// Copy, paste and create are each enabled exactly when the selection is a
		// Taetigkeitsschluessel.
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
			return true;
		else
			return false;
	}
	
	@Override
	public boolean isPasteTksActionEnabled() {
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
			return true;
		else
			return false;
	}
	
	@Override
	public boolean isCreateTksActionEnabled() {
		if(getSelectedObject() instanceof Taetigkeitsschluessel)
			return true;
		else
			return false;
	}

	@Override
	public void delete() {
		if(getSelectedObject() instanceof Taetigkeitsschluessel){
			((Taetigkeitsschluessel)getSelectedObject()).removeFromSystem();			//Todo:	list.remove(); nachziehen!
		}else
			System.err.println("error: delete");
	}

	@Override
	public void setOpenDate(boolean offen) {
		if (getSelectedObject() instanceof Taetigkeitsschluessel){
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			// true clears valid-to. false sets valid-to to one year after the last booking day,
			// or, if the key has never been booked, one year after valid-from. For example, a last
			// booking on day D of year Y gives day D of year Y+1; GregorianCalendar moves 29
			// February to 28 February.
			if(offen)
			{
				tks.setValidTo(null);
			}
			else
			{
					if(tks.getLastBuchungstag() != null)
					{
						Date dat = tks.getLastBuchungstag();
						GregorianCalendar gc = new GregorianCalendar();
						gc.setTime(dat);
						gc.add(Calendar.YEAR, 1);		//ein Jahr addieren
						dat = gc.getTime();
						tks.setValidTo(dat);
					}
					else
					{
						Date dat = tks.getValidFrom();
						GregorianCalendar gc = new GregorianCalendar();
						gc.setTime(dat);
						gc.add(Calendar.YEAR, 1);		//ein Jahr addieren
						dat = gc.getTime();
						tks.setValidTo(dat);
					}
			}
		}
		else System.err.println("error: openDate");
	}

	@Override
	public void setObjectValidFrom(Date objectValidFrom) {
		// A null date is rejected with a log line and the old value is kept. Clearing valid-to
		// therefore only happens through setOpenDate(true) or setObjectIsDefaultElement.
		if (getSelectedObject() instanceof Taetigkeitsschluessel && (objectValidFrom != null) ){
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			tks.setValidFrom(objectValidFrom);
		}else
			System.err.println("error: setFormValidFrom");
	}

	@Override
	public void setObjectValidTo(Date objectValidTo) {
		// The same guard applies here: only a non-null date on a key selection is stored.
		if (getSelectedObject() instanceof Taetigkeitsschluessel && (objectValidTo != null) ){
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel)getSelectedObject();
			tks.setValidTo(objectValidTo);
		}else
			System.err.println("error: setFormValidTo");
	}
	
	@Override
	public boolean isAddGeschaeftsbereichActionEnabled() {
		return false;
	}

	@Override
	public boolean isChangeGeschaeftsbereichActionEnabled() {
		return false;
	}
}
