/*
 * Holds supplementary information for an SDBeleg: three texts, a review flag and two approval
 * flags, A and B. Every change to these fields is written to the logbook against the SDBeleg
 * through createLogEntry. Editing any text withdraws both approvals; if both approvals had been
 * given, createMeldung raises a notification while the entry is under review. The entry counts as
 * approved only while A and B are both set. Logging and notifications run on the server, and a
 * client forwards them with executeOnServer.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ErgaenzendeAngabeBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErgaenzendeAngabe extends ErgaenzendeAngabeBean {

	public ErgaenzendeAngabe() {
	}

	/**
	 * The translated template receives the document number and designation, joined by a space, for
	 * %1s, and the project's root element for %2s. When the SDBeleg has no name, the fixed text
	 * "Ergänzende Angaben" is used instead.
	 */
	@Override
	public String getName() {
		// Name folgendermaßen:
		// Ergänzende Angaben zum Auftrag Belegnummer + Bezeichnung,
		// Projekt: Wurzelelement des Projekts

		String name = new TranslatableString(
				"Ergänzende Angabe zum Auftrag %1s, Projekt: %2s").getString();

		if (getSdBeleg().getName() != null) {
			name = String.format(name, getSdBeleg().getBelegnummer() + " "
					+ getSdBeleg().getBezeichnung(), getSdBeleg()
					.getProjektElement().getRootElement());
		} else {
			name = new TranslatableString("Ergänzende Angaben").getString();
		}

		return name;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getSdBeleg());
	}

	/**
	 * Deletes only this record, without removing any related objects first.
	 */
	@Override
	public void removeFromSystem() {

		deleteObject();

	}

	public SDBeleg getSdBeleg() {
		return (SDBeleg) getSdBelegId();
	}

	/**
	 * Logs the change to the review flag, then resets both approvals through the overridden
	 * setters, so each reset writes its own log entry. Each call therefore produces three entries.
	 */
	@Override
	public void setWirdGeprueft(boolean wirdGeprueft) {
		boolean old = getWirdGeprueft();
		super.setWirdGeprueft(wirdGeprueft);
		createLogEntry("wird_geprueft", String.valueOf(old),
				String.valueOf(wirdGeprueft));
		setFreigabeA(false);
		setFreigabeB(false);
	}

	@Override
	public void setFreigabeA(boolean freigabeA) {
		boolean old = getFreigabeA();
		super.setFreigabeA(freigabeA);
		createLogEntry("freigabe_a", String.valueOf(old),
				String.valueOf(freigabeA));
	}

	@Override
	public void setFreigabeB(boolean freigabeB) {
		boolean old = getFreigabeB();
		super.setFreigabeB(freigabeB);
		createLogEntry("freigabe_b", String.valueOf(old),
				String.valueOf(freigabeB));
	}

	public boolean isFreigegeben() {
		return (super.getFreigabeA() && super.getFreigabeB());
	}


	/**
	 * The approval state is read before the text is replaced, because both approvals are cleared
	 * right afterwards. The flags are cleared through super, so those resets are not logged; only
	 * the text change is logged, under the attribute "Text". A null old text is logged as "".
	 */
	@Override
	public void setTextA(String textA) {
		String textOld = getTextA() != null ? getTextA() : "";
		
		boolean warVorherFreigegeben = getFreigabeA() && getFreigabeB();
		
		super.setTextA(textA);
		super.setFreigabeA(false);
		super.setFreigabeB(false);
		createLogEntry("Text", textOld, textA);

		if (warVorherFreigegeben) {
			createMeldung();
		}
	}

	/**
	 * Follows the same steps as setTextA for the second text, and is also logged under "Text".
	 */
	@Override
	public void setTextB(String textB) {
		String textOld = getTextB() != null ? getTextB() : "";
		
		boolean warVorherFreigegeben = getFreigabeA() && getFreigabeB();
		
		super.setTextB(textB);
		super.setFreigabeA(false);
		super.setFreigabeB(false);
		createLogEntry("Text", textOld, textB);

		if (warVorherFreigegeben) {
			createMeldung();
		}
	}

	/**
	 * Follows the same steps as setTextA for the third text, again logged under "Text".
	 */
	@Override
	public void setTextC(String textC) {
		String textOld = getTextC() != null ? getTextC() : "";
		
		boolean warVorherFreigegeben = getFreigabeA() && getFreigabeB();
		
		super.setTextC(textC);
		super.setFreigabeA(false);
		super.setFreigabeB(false);
		createLogEntry("Text", textOld, textC);

		if (warVorherFreigegeben) {
			createMeldung();
		}
	}

	/**
	 * On the server, a notification is raised only while the review flag is set. The source is the
	 * SDBeleg's project element and the assignment is its root element. The MeldeTyp is looked up
	 * by the AUFTRAG constant, the logged-on user is the trigger, and this entry is passed as the
	 * extra object.
	 */
	public void createMeldung() {
		if (!isServer()) {
			super.executeOnServer();
		} else {

			// sobald ein Text geändert wird und der alte Text geprüft wurde dann Meldung versenden

			if (super.getWirdGeprueft()) {
				MeldeTyp meldeTyp = super
						.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AUFTRAG);
				PersistentEMPSObject quelle = getSdBeleg().getProjektElement();
				PersistentEMPSObject zuordnung = ((ProjektElement) quelle)
						.getRootElement();
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ERGAENZENDE_ANGABEN_PRUEFEN;
				Person ausloeser = super.getDataServer().getLoggedOnUser();
				PersistentEMPSObject extraObjekt = this;

				Meldungsmanagement meldungsmanagement = super.getDataServer().getMeldungsmanagement();

				meldungsmanagement
						.createPersonenMeldungenByMeldestrategie(meldeTyp,
								true, null, quelle, zuordnung, false,
								meldungsdatenTyp, ausloeser, extraObjekt);

			}
		}
	}

	/**
	 * A null old or new value is logged as an empty string. The set and setText methods
	 * turn an old null into "".
	 */
	public void createLogEntry(String was, String oldStr, String newStr) {
		if (!isServer()) {
			executeOnServer(was, oldStr, newStr);
		} else {

			

			// When the thread context has no connection, no logbook entry is written. Each entry
			// records the old and new values, the attribute name prefixed with "@TARGET@", the
			// logged-on person as text, the current date and the SDBeleg's id. Because of that id,
			// the log belongs to the SDBeleg rather than to this entry.
			getThreadContext().getConnection().ifPresent(connection -> {
				Map<String, Object> elementData = new HashMap<String, Object>();
				Person creator = getDataServer().getLoggedOnPersonFor(
						getThreadContext());

				elementData.put("before", oldStr != null ? oldStr : "");
				elementData.put("future", newStr != null ? newStr : "");
				elementData.put("attribute", "@TARGET@" + was);
				elementData.put("person", "" + creator);
				elementData.put("date", new DateUtil());

				elementData.put("object_id", getSdBeleg().getId());
				elementData.put("changingtyp_id",
						LogChangeType.ATTRIBUTE_CHANGED.getId());

				getObjectStore().createObject("logbook", elementData, null);

			});
		}
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("ErgaenzendeAngabe");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSdBelegId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(
				ErgaenzendeAngabe.this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
