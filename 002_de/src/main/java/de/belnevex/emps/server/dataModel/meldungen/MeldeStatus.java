/*
 * Models a notification status, identified by a java constant (1 to 6, listed below) and ordered
 * by a position field. Each isX test compares the constant with one value. As a
 * MeldungMeldeStatusComparatorInterface, it returns itself as its status and reports that it is
 * not a notification.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AMeldestatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MeldeStatus extends AMeldestatusBean implements  MeldungMeldeStatusComparatorInterface{
	private static final TranslatableString KLASSENNAME = new de.belnevex.base.multilingual.TranslatableString("Meldestatus");
	public static final int NEU = 1;
	public static final int AKTION = 2;
	public static final int IN_ARBEIT = 3;
	public static final int ERLEDIGT = 4;
	public static final int GELESEN = 5;
	public static final int INFORMATION = 6;
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}
	
	@Override
	public String getToolTipText(){
		return getName();
	}
	public boolean isNeu() {
		// Compares getJavaConstant with one constant, so for example a status whose constant is 1
		// counts as new.
		return getJavaConstant() == NEU;
	}
	public boolean isAktion() {
		return getJavaConstant() == AKTION;
	}
	public boolean isInArbeit() {
		return getJavaConstant() == IN_ARBEIT;
	}
	public boolean isErledigt() {
		return getJavaConstant() == ERLEDIGT;
	}
	public boolean isGelesen() {
		return getJavaConstant() == GELESEN;
	}
	public boolean isInformation() {
		return getJavaConstant() == INFORMATION;
	}
	@Override
	public MeldeStatus getMeldeStatus() {
		return this;
	}
	
	/**
	 * Looks up the status whose position is exactly one higher, so position 3 yields the status at
	 * position 4. null is returned when no row has that position, so the last status has no
	 * successor. If several rows match, the first is used.
	 */
	public MeldungMeldeStatusComparatorInterface getNextMedeStatusByPosition(){
		int position = getPosition() + 1;
		List<MeldeStatus> list = getAll(MeldeStatus.class, "position = " + position, Arrays.asList(""));
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}
	@Override
	public boolean isMeldung() {
		return false;
	}
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
