/*
 * Models a document such as an invoice or credit note, with its Belegart stored as an enum name.
 * Its text blocks (BelegTextbaustein) and Position entries are held as dependants. A Beleg can
 * also reference another Beleg and a Druckvorlage. Positions are created on the server, each from
 * a deep copy of a LieferUndLeistungstyp. Removal deletes text blocks, then positions, then the
 * document itself, and getUniqueAttributs collects the attributes used by all position columns.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BelegBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Beleg extends BelegBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Beleg (Rechnung, Gutschrift usw.)", new Object[0]);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation of a document is reported only to the data server.
		return Arrays.asList(getDataServer());
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			// On a client the removal is forwarded, and the server reruns this method in the else
			// branch.
			executeOnServer();
		}
		else {
			// Alle BelegTextbaustein removen
			for (BelegTextbaustein belegTextbaustein : getAllBelegTextbaustein()) {
				// Dependants are removed before the document so none remains pointing at a deleted
				// Beleg.
				belegTextbaustein.removeFromSystem();
			}
			
			// Alle Position removen
			for (Position position : getAllPositionen()) 	{
				position.removeFromSystem();
			}
			
			super.removeFromSystem();
		}
	}

	public List<BelegTextbaustein> getAllBelegTextbaustein() {
		return getGreedyList(BelegTextbaustein.class, super.getDependants(BelegTextbaustein.class));
	}
	
	public List<Position> getAllPositionen() {
		return getGreedyList(Position.class, super.getDependants(Position.class));
	}
	
	public Float getGesamtbetrag() {
		return 123.456f;
	}
	
	public Belegart getBelegartEnum() {
		// valueOf throws IllegalArgumentException for an unknown stored name and
		// NullPointerException for null.
		return Belegart.valueOf(super.getBelegart());
	}
	
	public void setBelegart(Belegart belegart) {
		super.setBelegart(belegart.name());
	}

	public Beleg getBeleg() {
		// The BelegId column refers to another Beleg, which is cast back to this class.
		return (Beleg) super.getBelegId();
	}

	public void setBeleg(Beleg newObj) {
		super.setBelegId(newObj);
	}
	
	public Druckvorlage getDruckvorlage() {
		return (Druckvorlage) super.getDruckvorlageId();
	}

	public void setDruckvorlage(Druckvorlage newObj) {
		super.setDruckvorlageId(newObj);
	}

	@Override
	public String getName() {
		return "[ Beleg | Belegart: " + getBelegartEnum() + ", Belegnummer: " + getBelegnummer() + ")]";
	}

	/**
	 *	Versucht die Liefer- und Leistungposition zum gegebenen Liefer- und Leistungstyp zu finden. Wenn 
	 * 	keine ermittelt werden kann, wird null zurückgegeben
	 * 
	 * @param lieferUndLeistungstyp - Der Liefer- und Leistungstyp. Die zugehörige Position soll zurückgegeben werden.
	 * @return 	Die Position, welche zu dem gegebenen Liefer- und Leistungstp gehört.
	 * 			Null, falls keine ermittelt werden kann.
	 */
	public Position getPositionTo(LieferUndLeistungstyp lieferUndLeistungstyp) {
		// Linear search that returns the first position whose type equals the argument; a position
		// with a null type throws NullPointerException here.
		for (Position position : getAllPositionen()) {
			if (position.getLieferUndLeistungstyp().equals(lieferUndLeistungstyp)) {
				return position;
			}
		}
		
		return null;
	}
	
	public Position createPosition(LieferUndLeistungstyp lieferUndLeistungstyp) {
		if (!isServer()) {
			return (Position) executeOnServer(lieferUndLeistungstyp);
		}
		else {
			// The new position is linked to a fresh deep copy, not to the passed type instance.
			LieferUndLeistungstyp lltCopy = lieferUndLeistungstyp.deepCopy();
			
			Map<String, Object> map = new HashMap<String, Object>();
			// The keys are column names that link the position to this document and to the copied
			// type.
			map.put("beleg_id" ,this);
			map.put("liefer_und_leistungstyp_id" ,lltCopy);
			
			return (Position) getObject(createObject(Position.class, map));
		}
	}

	public Set<Attribut> getUniqueAttributs() {
		// LinkedHashSet drops duplicates and keeps first-seen order: columns A,B on one position
		// and B,C on the next give A,B,C.
		LinkedHashSet<Attribut> allAttribute = new LinkedHashSet<>();
		
		for (Position position : getAllPositionen()) {
			for (Positionspalte positionspalte : position.getAllPositionspalten()) {
				allAttribute.add(positionspalte.getAttribut());
			}
		}
		
		return allAttribute;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDruckvorlageId(DeletionCheckResultEntry parent) {
		// The deletion check for the Druckvorlage column always passes and names the column
		// druckvorlage_id.
		return new DeletionCheckResultEntryOK(this, "druckvorlage_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
