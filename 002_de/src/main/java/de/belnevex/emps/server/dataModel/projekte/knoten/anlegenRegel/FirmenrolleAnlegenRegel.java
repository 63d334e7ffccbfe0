/*
 * Persistent rule that assigns one Firmenrolle to one person on project elements whose full
 * project number matches the rule's Projektelement pattern; AutomatischAnlegenManager applies it.
 * The accessors cast the bean's stored references to their types. canEditFirmenrolleAnlegenRegel
 * checks a proposed setting against the node's other rules, and removal deletes dependent message
 * data before the rule itself.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.FirmenrolleAnlegenRegelBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FirmenrolleAnlegenRegel extends FirmenrolleAnlegenRegelBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced to the data server and to the owning Ordnungsknoten.
		return Arrays.asList(new PersistentAdmileoObject[] {getDataServer(), getOrdnungsknoten()});
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public long getId() {
		return super.getId();
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return (Ordnungsknoten)super.getOrdnungsknotenId();
	}

	@Override
	public String getProjektelement() {
		return super.getProjektelement();
	}

	@Override
	public void setProjektelement(String projektelement) {
		super.setProjektelement(projektelement);
	}

	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle)super.getFirmenrolleId();
	}

	public void setFirmenrolle(Firmenrolle firmenrolle) {
		super.setFirmenrolleId(firmenrolle);
	}

	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	/**
	 * Returns 0 when no other rule of the same node has the same pattern text, role and person. It
	 * returns 1 when such a rule isGegerbt and 2 when it is not, and also 2 when any argument is
	 * null. The rule's own entry is skipped by its id, so saving unchanged values again gives 0.
	 * The first match found decides.
	 */
	public int canEditFirmenrolleAnlegenRegel(String projektelement, Firmenrolle rolle, Person person) {
		if (projektelement == null || rolle == null || person == null) {
			return 2;
		}

		List<FirmenrolleAnlegenRegelMitAbhaengigkeit> regeln = getOrdnungsknoten().getFirmenrolleAnlegenRegelnMitAbhaengigkeit();
		for (FirmenrolleAnlegenRegelMitAbhaengigkeit firmenrolleAnlegenRegelMitAbhaengigkeit : regeln) {
			// Patterns are compared as plain text here, not as regular expressions.
			if (firmenrolleAnlegenRegelMitAbhaengigkeit.getProjektelement().equals(projektelement) &&
					firmenrolleAnlegenRegelMitAbhaengigkeit.getFirmenrolleId() == rolle.getId() &&
					firmenrolleAnlegenRegelMitAbhaengigkeit.getPersonId() == person.getId() &&
					firmenrolleAnlegenRegelMitAbhaengigkeit.getRegelId() != getId()) {
				if (firmenrolleAnlegenRegelMitAbhaengigkeit.isGegerbt()) {
					return 1;
				} else {
					return 2;
				}
			}
		}

		return 0;
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded to the server and nothing is removed locally.
		if (!isServer()) {
			executeOnServer();
			return;
		}

		// Dependent message data is removed first, before super removes the rule itself.
		for (MdmMeldungsdaten daten : getMdmMeldungsdaten()) {
			daten.removeFromSystem();
		}

		super.removeFromSystem();
	}

	private List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		return getGreedyList(MdmMeldungsdaten.class, getDependants(MdmMeldungsdaten.class));
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Firmenrolle Anlegen Regel");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry check) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry check) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry check) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
