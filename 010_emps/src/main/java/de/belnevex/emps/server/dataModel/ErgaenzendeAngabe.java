/*
 * Holds supplementary information on an SDBeleg: three texts and two approvals, A and B, counted
 * as released only when both are set. Setters log old and new values through createLogEntry into a
 * logbook row keyed by the SDBeleg id. Changing any text clears both approvals. If both were set
 * before, a notification goes through the Meldungsmanagement, but only while the entry is marked
 * for review. Log writing and notification run on the server, and client calls forward there.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ErgaenzendeAngabeBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ErgaenzendeAngabe extends ErgaenzendeAngabeBean
{

	@Override
	public String getName()
	{
		// The template has two placeholders, filled with belegnummer plus bezeichnung and with the
		// root project element. When the SDBeleg has no name, a fixed label is used instead.
		String name = new TranslatableString("Ergänzende Angabe zum Auftrag %1s, Projekt: %2s").getString();
		if(getSdBeleg().getName() != null)
		{
			name = String.format(name, getSdBeleg().getBelegnummer() + " " + getSdBeleg().getBezeichnung(), getSdBeleg()
					.getProjektElement().getRootElement());
		}
		else
		{
			name = new TranslatableString("Ergänzende Angaben").getString();
		}
		return name;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getSdBeleg());
	}

	@Override
	public void removeFromSystem()
	{
		// Deletes this object directly, without the server forwarding that other removals here
		// use.
		deleteObject();
	}

	public SDBeleg getSdBeleg()
	{
		return (SDBeleg) getSdBelegId();
	}

	@Override
	public void setWirdGeprueft(boolean wirdGeprueft)
	{
		// The old value is captured before the write so the log shows the change. The approvals
		// are then reset through the overriding setters, so each reset gets its own log entry.
		boolean old = getWirdGeprueft();
		super.setWirdGeprueft(wirdGeprueft);
		createLogEntry("wird_geprueft", String.valueOf(old), String.valueOf(wirdGeprueft));
		setFreigabeA(false);
		setFreigabeB(false);
	}

	@Override
	public void setFreigabeA(boolean freigabeA) {
		boolean old = getFreigabeA();
		super.setFreigabeA(freigabeA);
		createLogEntry("freigabe_a", String.valueOf(old), String.valueOf(freigabeA));
	}

	@Override
	public void setFreigabeB(boolean freigabeB) {
		boolean old = getFreigabeB();
		super.setFreigabeB(freigabeB);
		createLogEntry("freigabe_b", String.valueOf(old), String.valueOf(freigabeB));
	}
	
	public boolean isFreigegeben() {
		return super.getFreigabeA() && super.getFreigabeB();
	}

	@Override
	public void setTextA(String textA) {
		String textOld = getTextA() != null? getTextA() : "";
		// The released state is read before the write because the approvals are cleared next. That
		// reset goes through super, so unlike setWirdGeprueft it is not logged separately.
		// Example: A and B are true and a new text is set; both become false and createMeldung is
		// called.
		boolean warVorherFreigegeben = getFreigabeA() && getFreigabeB();
		super.setTextA(textA);
		super.setFreigabeA(false);
		super.setFreigabeB(false);
		createLogEntry("Text", textOld, textA);
		if(warVorherFreigegeben) {
			createMeldung();
		}
	}
	
	@Override
	public void setTextB(String textB) {
		String textOld = getTextB() != null? getTextB() : "";
		// Follows the same sequence as text A; all three texts log under the attribute name Text.
		boolean warVorherFreigegeben = getFreigabeA() && getFreigabeB();
		super.setTextB(textB);
		super.setFreigabeA(false);
		super.setFreigabeB(false);
		createLogEntry("Text", textOld, textB);
		if(warVorherFreigegeben) {
			createMeldung();
		}
	}
	
	@Override
	public void setTextC(String textC) {
		String textOld = getTextC() != null? getTextC() : "";
		boolean warVorherFreigegeben = getFreigabeA() && getFreigabeB();
		super.setTextC(textC);
		super.setFreigabeA(false);
		super.setFreigabeB(false);
		createLogEntry("Text", textOld, textC);
		if(warVorherFreigegeben) {
			createMeldung();
		}
	}

	
	
	public void createMeldung() {
		// Client calls are forwarded and return. On the server, nothing happens unless the entry
		// is marked for review.
		if (!isServer()) 
	    {
	      super.executeOnServer();
	      return;
	    }
		if(super.getWirdGeprueft()) {
			// MeldeTyp AUFTRAG, with the project root as the assignment and this entry as the
			// extra object.
			MeldeTyp meldeTyp = super.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AUFTRAG);
			PersistentEMPSObject quelle = getSdBeleg().getProjektElement();
			PersistentEMPSObject zuordnung = ((ProjektElement)quelle).getRootElement();
			Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ERGAENZENDE_ANGABEN_PRUEFEN;
			Person ausloeser = super.getDataServer().getLoggedOnUser();
			PersistentEMPSObject extraObjekt = this;
			
			Meldungsmanagement meldungsmanagement = super.getDataServer().getMeldungsmanagement();
			meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, null, quelle, zuordnung, false, meldungsdatenTyp, ausloeser, extraObjekt);
		}
	}
	
	public void createLogEntry(String was, String oldStr, String newStr) {
		// Client calls forward all three arguments to the server. On the server, a row is written
		// only when the thread context is a ClientConnection; otherwise the change is not logged.
		if (!isServer()) {
			executeOnServer(was, oldStr, newStr);
		} else {
			Object threadContext = getThreadContext();
			if (threadContext instanceof ClientConnection) {
				ClientConnection connection = (ClientConnection) threadContext;
				Map<String, Object> elementData = new HashMap<String, Object>();
				Person creator = getDataServer().getLoggedOnPersonFor(connection);
				// Old must not be null here, since toString is called on it; a null new value is
				// logged as an empty string.
				elementData.put("before", oldStr.toString());
				elementData.put("future", newStr != null ? newStr : "");
				elementData.put("attribute", "@TARGET@" + was);
				// The person is stored as its string form, so a null creator becomes the text
				// "null" through concatenation.
				elementData.put("person", "" + creator);
				elementData.put("date", new DateUtil());
				elementData.put("object_id", getSdBeleg().getId());
				elementData.put("changingtyp_id", 10117);
				// The row's object_id is the SDBeleg's id rather than this entry's.
				getObjectStore().createObject("logbook", elementData, null);
			}
		}	
	}
	
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("ErgaenzendeAngabe");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSdBelegId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
}
