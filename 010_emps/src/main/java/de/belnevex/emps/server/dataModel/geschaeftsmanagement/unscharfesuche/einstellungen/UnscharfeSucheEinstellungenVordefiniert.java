/*
 * Keeps the five fixed levels in two lists, one of instances flagged as system settings and one
 * flagged false, and looks a level up by index. Both lists run from the smallest limits to the
 * largest, with indexes 0 to 4 in order, and are built once when the class is loaded.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class UnscharfeSucheEinstellungenVordefiniert extends UnscharfeSucheEinstellungen {

	private static final long serialVersionUID = -3437603268371215801L;

	/**
	 * Every instance in this list reports isSystemeinstellung true; the list below holds the same
	 * five levels with the flag false.
	 */
	public static List<UnscharfeSucheEinstellungenVordefiniert> EINSTELLUNGEN = new ArrayList<>(Arrays.asList(new UnscharfeSucheEinstellungenVordefiniert[] {
			new UnscharfeSucheEinstellungenVordefiniertSehrScharf(true),
			new UnscharfeSucheEinstellungenVordefiniertScharf(true),
			new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(true),
			new UnscharfeSucheEinstellungenVordefiniertUnscharf(true),
			new UnscharfeSucheEinstellungenVordefiniertSehrUnscharf(true)
	}));
	
	public static List<UnscharfeSucheEinstellungenVordefiniert> EINSTELLUNGEN_ANWENDER = new ArrayList<>(Arrays.asList(new UnscharfeSucheEinstellungenVordefiniert[] {
			new UnscharfeSucheEinstellungenVordefiniertSehrScharf(false),
			new UnscharfeSucheEinstellungenVordefiniertScharf(false),
			new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(false),
			new UnscharfeSucheEinstellungenVordefiniertUnscharf(false),
			new UnscharfeSucheEinstellungenVordefiniertSehrUnscharf(false)
	}));
	
	/**
	 * Scans the list picked by the flag and returns the first entry whose getIndex equals index;
	 * an index outside 0 to 4, such as the -1 of the user-defined settings, returns null.
	 */
	public static UnscharfeSucheEinstellungenVordefiniert getEinstellungByIndex(int index, boolean isSystemeinstellung) {
		if(isSystemeinstellung) {
			for (final UnscharfeSucheEinstellungenVordefiniert einstellung : EINSTELLUNGEN) {
				if (einstellung.getIndex() == index) {
					return einstellung;
				}
			}
		}else {
			for (final UnscharfeSucheEinstellungenVordefiniert einstellung : EINSTELLUNGEN_ANWENDER) {
				if (einstellung.getIndex() == index) {
					return einstellung;
				}
			}
		}
		return null;
	}

	public UnscharfeSucheEinstellungenVordefiniert(boolean isSystemeinstellung) {
		super(isSystemeinstellung);
	}

	@Override
	public abstract int getIndex();
}
