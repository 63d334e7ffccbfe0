/*
 * Creates a reminder record for a Wiedervorlage and addresses it to one person taken from that
 * Wiedervorlage. addMeldungsobjekte stores the Wiedervorlage. createMdmMeldungsdaten persists a
 * record with its id and the data server's date. createMdmEmpfaenger then adds the Wiedervorlage's
 * getPerson_2 as recipient. The class defines no sendMdmEMail of its own, so sending uses the
 * inherited implementation, and configuration is only looked up by action type.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Wiedervorlage;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Diese Klasse versendet eine Email an den Erinnerer einer Wiedervorlage.
 */
public class MdmActionWiedervorlageErinnerung extends MdmActionAbstract<MdmMeldungskonfigurationsdaten> {
	public static final int WIEDERVORLAGE = 0;

	public MdmActionWiedervorlageErinnerung(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.WIEDERVORLAGE_ERINNERUNG;
	}

	@Override
	public void addMeldungsobjekte(int key, Object object) {
		// Only the WIEDERVORLAGE key is stored and anything else is ignored; a non-Wiedervorlage
		// object fails the cast.
		if (key == WIEDERVORLAGE) {
			super.put(key, new MdmActionObject<Wiedervorlage>((Wiedervorlage) object));
		}
	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		// No call objects; callers receive null.
		return null;
	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<>();
		// The WIEDERVORLAGE object must be added before this call, since its id is written here.
		attributes.put("wiedervorlage_id", super.getId(WIEDERVORLAGE));
		// The timestamp is taken from the data server's date.
		attributes.put("zeitstempel", getDataServer().getServerDate());
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}

	@Override
	public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
		// A null record is skipped. Otherwise the record must carry a Wiedervorlage, because
		// getWiedervorlage() is dereferenced without a check.
		if (mdmMeldungsdaten != null) {
			MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten
					.createMdmMeldungsdatenEmpfaenger(true, false, null, null, null);
			createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(
					mdmMeldungsdaten.getWiedervorlage().getPerson_2(), InformierenEnum.EMPFAENGER, true, false);
		}
	}

	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		return super.getDataServer().getMdmMeldungsManagement()
				.getMdmMeldungskonfigurationsdaten(getMdmActionType());
	}

	@Override
	public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten object,
			MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject,
			MdmMeldungskonfigurationsdaten object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
		// The argument is ignored by the lookup. The list has exactly one element, which is null
		// when nothing is configured.
		return Arrays.asList(getMeldungskonfigurationsdaten(null));
	}
}
