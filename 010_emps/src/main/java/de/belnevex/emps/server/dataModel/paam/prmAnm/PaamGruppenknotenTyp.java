/*
 * Enumerates group node types, each carrying a name translated at class initialisation and a
 * module code of 0 or 1. The two isGruppenknotenOf methods compare that code with the private
 * constants, so callers can split the root, plain and context variants by module.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * Enum fuer die Gruppenknotentypen im PRM
 */
public enum PaamGruppenknotenTyp {

	// Modul: 0 = MODUL_PDM, 1 = MODUL_ANM
	PRODUKT_MANAGER_ROOT(new TranslatableString("Wurzelelement Produkt-Manager").getString(), 0),

	ANLAGEN_MANAGER_ROOT(new TranslatableString("Wurzelelement Anlagen-Manager").getString(), 1),

	PRODUKT_MANAGER(new TranslatableString("Produkt-Manager").getString(), 0),

	ANLAGEN_MANAGER(new TranslatableString("Anlagen-Manager").getString(), 1),

	PRODUKT_MANAGER_MIT_KONTEXT(new TranslatableString("Produkt-Manager mit Kontext").getString(), 0),

	ANLAGEN_MANAGER_MIT_KONTEXT(new TranslatableString("Anlagen-Manager mit Kontext").getString(), 1);

	/**
	 * These must match the literals passed to the constructors. For example, ANLAGEN_MANAGER
	 * passes 1, so isGruppenknotenOfAnm returns true and isGruppenknotenOfPdm returns false.
	 */
	private final static int MODUL_PDM = 0;
	private final static int MODUL_ANM = 1;

	private final String name;
	private final int modul;

	private PaamGruppenknotenTyp(String name, int modul) {
		this.name = name;
		this.modul = modul;
	}

	public String getName(){
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}

	public int getModul() {
		return modul;
	}

	/**
	 * Any code other than 0 makes this return false, and any code other than 1 makes
	 * isGruppenknotenOfAnm return false.
	 */
	public boolean isGruppenknotenOfPdm(){
		if(MODUL_PDM == getModul()){
			return true;
		}

		return false;
	}

	public boolean isGruppenknotenOfAnm(){
		if(MODUL_ANM == getModul()){
			return true;
		}

		return false;
	}

}
