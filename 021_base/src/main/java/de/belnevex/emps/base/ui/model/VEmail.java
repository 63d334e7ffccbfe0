/*
 * Holds an e-mail address with its default and business flags in memory, optionally bound to a
 * stored Email, and reports every change to registered listeners with a field identifier. setEmail
 * loads the values from the bound Email or resets them. toEmail writes them back to the bound
 * Email, or creates a new one on a person.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.ui.action.interfaces.IEMailAdresse;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.util.LinkedList;
import java.util.List;

public class VEmail implements IEMailAdresse {

	private String adresse;
	private boolean standard;
	private boolean geschaeftlich;
	private final List<IVirtualObjectChangeListener> listener;
	private Email email;
	
	public VEmail(Email email) {	
		this.listener = new LinkedList<IVirtualObjectChangeListener>();
		setEmail(email);
	}
	
	/**
	 * Without an Email the flags start false and the address null, unlike setEmail(null), which
	 * sets standard to true.
	 */
	public VEmail() {
		this.listener = new LinkedList<IVirtualObjectChangeListener>();
	}

	public boolean isStandard() {
		return standard;
	}

	public void setStandard(boolean standard) {
		this.standard = standard;
		fireListener(VirtualObjectFeld.VEMAIL_STANDARD);
	}

	public boolean isGeschaeftlich() {
		return geschaeftlich;
	}

	public void setGeschaeftlich(boolean geschaeftlich) {
		this.geschaeftlich = geschaeftlich;
		fireListener(VirtualObjectFeld.VEMAIL_GESCHAEFTLICH);
	}
	
	@Override
	public void setEMailAdresse(String adresse) {
		this.adresse = adresse;
		fireListener(VirtualObjectFeld.VEMAIL_EMAILADRESSE);
	}
	
	@Override
	public String getEMailAdresse() {
		return adresse;
	}
	
	public void setEmail(Email email) {
		this.email = email;
		if (email == null) {
			// Resetting makes the cleared entry the default one. Listeners receive three field
			// events and then VEMAIL_EMAIL.
			setStandard(true);
			setGeschaeftlich(false);
			setEMailAdresse(null);
		} else {
			setStandard(email.getDefaultEmail());
			setGeschaeftlich(email.isGeschaeftlich());
			setEMailAdresse(email.getEmail());
		}
		fireListener(VirtualObjectFeld.VEMAIL_EMAIL);
	}
	
	public Email getEmail() {
		return email;
	}
	
	@Override
	public String toString() {
		return adresse;
	}
	
	public void toEmail(Person person) {
		if (getEmail() == null) {
			// The created e-mail is not bound here, so getEmail stays null afterwards.
			person.createEmail(adresse, geschaeftlich, standard);
		} else {
			// A bound Email is moved to the person by setting its object id to the person's id,
			// then overwritten with the held values.
			getEmail().setObjectId(person.getId());
			getEmail().setEmail(adresse);
			getEmail().setGeschaeftlich(geschaeftlich);
			getEmail().setDefaultEmail(standard);
		}
	}

	public void addListner(IVirtualObjectChangeListener listener) {
		this.listener.add(listener);
	}
	
	public void removeListener(IVirtualObjectChangeListener listener) {
		this.listener.remove(listener);
	}

	private void fireListener(VirtualObjectFeld feld) {
		for (IVirtualObjectChangeListener element : listener)
			element.changed(feld);
	}
}
