/*
 * Serializable call record that holds only the IDs of the phone line, the CTI connector and the
 * contact, plus the dialled or calling number, so it can travel as a message payload without the
 * referenced objects. The object-taking setters store just the id of their argument.
 * setTelefonLinie and setCtiKonnektor need a non-null argument, while setKontakt ignores null and
 * keeps the contact id it already holds.
 */
package de.belnevex.emps.server.dataModel.cti.p2p;

import de.belnevex.emps.server.dataModel.cti.TelefonLinie;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;

import java.io.Serializable;

public class CTICall implements Serializable {

	private static final long serialVersionUID = -8100649196899694984L;

	/**
	 * Every field starts null, so a receiver must allow for any ID or the number being unset.
	 */
	private Long telefonLinieID = null;
	private Long ctiKonnektorID = null;
	private Long kontaktID = null;
	private String telefonnummer = null;


	public void setTelefonLinie(TelefonLinie telefonLinie) {
		this.telefonLinieID = telefonLinie.getId();
	}
	
	
	public void setTelefonLinieID(Long telefonLinieID) {
		this.telefonLinieID = telefonLinieID;
	}
	
	
	public Long getTelefonLinieID() {
		return this.telefonLinieID;
	}

	
	public void setCtiKonnektor(CtiKonnektor ctiKonnektor) {
		this.ctiKonnektorID = ctiKonnektor.getId();
		
	}
	
	public Long getCtiKonnektorID() {
		return this.ctiKonnektorID;
	}
	
	public void setCtiKonnektorID(Long ctiKonnektorID) {
		this.ctiKonnektorID = ctiKonnektorID;
	}


	public String getTelefonnummer() {
		return telefonnummer;
	}


	public void setTelefonnummer(String telefonnummer) {
		this.telefonnummer = telefonnummer;
	}


	public Long getKontaktID() {
		return kontaktID;
	}


	public void setKontaktID(Long kontaktID) {
		this.kontaktID = kontaktID;
	}


	public void setKontakt(KontaktInterface kontaktInterface) {
		if (kontaktInterface != null)
			this.kontaktID = kontaktInterface.getId();
	}

}
