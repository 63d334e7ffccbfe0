/*
 * Models a status inside a PLM group node. Its name and description come from its free texts in
 * the current language, and its status type is stored as a string that the enum accessors convert
 * both ways. Creation is reported to the owning PaamGruppenknoten, the deletion check on the
 * group-node column always passes, and no logging targets are named. equalsIgnoreType compares two
 * statuses by their German name, or else by their names in any shared language.
 * getAllVerwendungsanalyseDataCollection runs on the server and turns the dependent tree elements
 * into usage-analysis rows.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.mleVerwendungsanalyse.MleVerwendungsanalysePaamStatusZeile;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.PaamStatusBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamStatus extends PaamStatusBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Status im PLM");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns a one-element list, so only the group node set on this status is notified when
		// it is created.
		return Arrays.asList(getPaamGruppenknoten());
	}

	@Override
	public String getName() {
		// Reads the name from the free text of type NAME_BESCHREIBUNG_KUERZEL in the language from
		// getRealSprache; getBeschreibung uses the same text.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
	public PaamGruppenknoten getPaamGruppenknoten() {
		// The bean keeps the group node as an object under its id column, and this cast expects a
		// PaamGruppenknoten there.
		return (PaamGruppenknoten)super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}

	public PaamStatusTyp getPaamStatustypEnum(){
		// The stored string must name a PaamStatusTyp constant; setPaamStatustypEnum writes it
		// with toString().
		return PaamStatusTyp.valueOf(getPaamStatustyp());		
	}
	
	public List<PaamBaumelement> getAllPaamBaumelement(){
		return getGreedyList(PaamBaumelement.class, getDependants(PaamBaumelement.class));
	}

	public void setPaamStatustypEnum(PaamStatusTyp paamStatustyp) {
		super.setPaamStatustyp(paamStatustyp.toString());
	}

	/**
	 * ignoriere Typ
	 */
	public boolean equalsIgnoreType(PaamStatus otherStatus) {
		// A null argument never matches, and equal objects match at once without reading any text.
		if (otherStatus == null) {
			return false;
		}
		else if (this.equals(otherStatus)) {
			return true;
		}
		else {
			// vergleiche deutsche Namen
			Sprachen langGer = getDataServer().getSpracheByIso2("ger");
			FreieTexte textGerThis = this.getFreierTexte(langGer);
			FreieTexte textGerOther = otherStatus.getFreierTexte(langGer);
			// wenn deutsche freie Texte in beiden vorhanden sind, vergleiche diese
			if (textGerThis != null && textGerOther != null) {
				String nameGerThis = textGerThis.getName();
				String nameGerOther = textGerOther.getName();
				// Two missing German names count as equal, but one missing name and one present
				// name never match.
				if (nameGerThis == null && nameGerOther == null) {
					return true;
				}
				else if (nameGerThis != null && nameGerOther != null) {
					return nameGerThis.equals(nameGerOther);
				}
				else
					return false;
			}
			// sonst verlgeiche alle freien Texte in der selben Sprache, wenn auch nur ein Treffer alle gleich
			else {
				// The raw double cast types whatever getFreieTexte returns as a FreieTexte list
				// without a check.
				List<FreieTexte> freieTexteThis = (List<FreieTexte>) (List) this.getFreieTexte();
				List<FreieTexte> freieTexteOther = (List<FreieTexte>) (List) otherStatus.getFreieTexte();
				String nameThis = null;
				String nameOther = null;				
				// If either status has no free texts at all, the result is false.
				if (freieTexteThis != null && !freieTexteThis.isEmpty() && freieTexteOther != null && !freieTexteOther.isEmpty()) {
					for (FreieTexte fTThis : freieTexteThis) {
						nameThis = fTThis.getName();
						Sprachen langThis = fTThis.getSprache();
						for (FreieTexte fTOther : freieTexteOther) {
							nameOther = fTOther.getName();
							Sprachen langOther = fTOther.getSprache();
							// Only texts in the same language are compared, and the first pair
							// with equal names, or with both names null, makes the whole result
							// true; for example, matching English names give true even when the
							// French names differ.
							if (langThis.equals(langOther)) {
								if (nameThis == null && nameOther == null) {
									return true;
								}
								else if (nameThis != null && nameOther != null) {
									if (nameThis.equals(nameOther)) {
										return true;
									}
								}
							}
						}
					}
				}
				else
					return false;
			}
		}
		// Reached when both lists hold texts but no same-language pair matched.
		return false;
	}
	
	/**
	 * liefert die beannten DataCollection für die MLE Verwendungsanalyse
	 */
	public List<MleVerwendungsanalysePaamStatusZeile> getAllVerwendungsanalyseDataCollection() {
		if (!isServer())
			return (List<MleVerwendungsanalysePaamStatusZeile>)executeOnServer();

		List<MleVerwendungsanalysePaamStatusZeile> list = new ArrayList<MleVerwendungsanalysePaamStatusZeile>();

		for (PaamBaumelement paamBaumelement : getAllPaamBaumelement()) {
			list.add(new MleVerwendungsanalysePaamStatusZeile(paamBaumelement));
		}

		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);	
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
