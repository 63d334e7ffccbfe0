/*
 * Recipient record of a message configuration: it points to its configuration and to a primary and
 * an optional alternative recipient, each a company role, system role or person. The recipient
 * getters and the matching type-label getters check the columns in the same order, so the label
 * always describes the object returned. Deleting a referenced role or person gives a warning,
 * while deleting the configuration is allowed. The notify level is kept as an enum name in a
 * string.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MdmMeldungskonfigurationsdatenEmpfaengerBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MdmMeldungskonfigurationsdatenEmpfaenger extends MdmMeldungskonfigurationsdatenEmpfaengerBean
							 implements IEmpfaengerObject {
	
	public static final TranslatableString KLASSENNAME = new TranslatableString("Eine Empfängerkonfiguration einer Meldung");


	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList accepts nulls, so the reference columns that are not set appear as null
		// entries in the list.
		return Arrays.asList(
				getPersonId(),
				getSystemrolleId(),
				getFirmenrolleId(),
				getMdmMeldungskonfigurationsdaten());
	}

	public MdmMeldungskonfigurationsdaten getMdmMeldungskonfigurationsdaten() {
		return (MdmMeldungskonfigurationsdaten) super.getMdmMeldungskonfigurationsdatenId();
	}

	@Override
	public String getName() {
		String name = "?";
		if(getMdmMeldungskonfigurationsdaten() != null) {
			name = getMdmMeldungskonfigurationsdaten().getName();
		}
		// Uses "?" when the configuration is missing and "-" when there is no recipient, for
		// example "Alarm <=> -".
		return name + " <=> " + (getEmpfaenger() != null ? getEmpfaenger().getName() : "-");
	}
	
	@Override
	public PersistentAdmileoObject getEmpfaenger() {
		// Order of precedence is company role, then system role, then person. If several columns
		// are set, the first one in this order wins.
		if(getFirmenrolleId() != null) {
			return (Firmenrolle)getFirmenrolleId();
		} else if(getSystemrolleId() != null) {
			return (Systemrolle)getSystemrolleId();
		} else if(getPersonId() != null) {
			return (Person)getPersonId();
		}
		return null;
	}
	
	@Override
	public String getEmpfaengerArt() {
		// Checks the columns in the same order as getEmpfaenger, so the label fits the returned
		// object. Returns null when no column is set.
		if(getFirmenrolleId() != null) {
			return new TranslatableString("Firmenrolle").getString();
		} else if(getSystemrolleId() != null) {
			return new TranslatableString("Systemrolle").getString();
		} else if(getPersonId() != null) {
			return new TranslatableString("Person").getString();
		}
		return null;
	}

	@Override
	public PersistentAdmileoObject getEmpfaengerAlternativ() {
		// Same order of precedence as the primary recipient, applied to the alternative columns.
		if(getFirmenrolleAlternativId() != null) {
			return (Firmenrolle)getFirmenrolleAlternativId();
		} else if(getSystemrolleAlternativId() != null) {
			return (Systemrolle)getSystemrolleAlternativId();
		} else if(getPersonAlternativId() != null) {
			return (Person)getPersonAlternativId();
		}
		return null;
	}

	@Override
	public String getEmpfaengerArtAlternativ() {
		if(getFirmenrolleAlternativId() != null) {
			return new TranslatableString("Firmenrolle").getString();
		} else if(getSystemrolleAlternativId() != null) {
			return new TranslatableString("Systemrolle").getString();
		} else if(getPersonAlternativId() != null) {
			return new TranslatableString("Person").getString();
		}
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry parent) {
		// Deleting a system role that is used here is not blocked; it only returns a warning.
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Systemrolle ist als Empfänger bei einer Meldung hinterlegt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Firmenrolle ist als Empfänger bei einer Meldung hinterlegt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Person ist als Empfänger bei einer Meldung hinterlegt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(DeletionCheckResultEntry parent) {
		// Returns OK because the configuration's removeFromSystem deletes its recipient records
		// before itself.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemrolleAlternativId(DeletionCheckResultEntry parent) {
		// The warnings for the alternative columns differ from the primary ones only in their
		// text.
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Systemrolle ist als alternativer Empfänger bei einer Meldung hinterlegt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleAlternativId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Firmenrolle ist als alternativer Empfänger bei einer Meldung hinterlegt."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonAlternativId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Person ist als alternativer Empfänger bei einer Meldung hinterlegt."));
	}

	@Override
	public InformierenEnum getInformierenEnum() {
		String informieren = super.getInformieren();
		// Both null and empty strings give null. Any other string must be an InformierenEnum
		// constant name, or valueOf throws.
		if(informieren != null && !informieren.isEmpty()) {
			return InformierenEnum.valueOf(informieren);
		}
		return null;
	}
	
	@Override
	public void setInformierenEnum(InformierenEnum informierenEnum) {
		if(informierenEnum != null) {
			super.setInformieren(informierenEnum.name());
		} else {
			super.setInformieren(null);
		}
		
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
