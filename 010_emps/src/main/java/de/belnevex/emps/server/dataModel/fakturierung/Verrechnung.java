/*
 * Models one node of a binary arithmetic expression tree. Each side holds either an Attribut leaf
 * or a nested Verrechnung, and the operator is stored as a Verrechnungstyp constant name.
 * Structural operations recurse through both sides: deletion, attribute collection, infix
 * rendering and deep copy. Creating children, deleting and copying first forward the call to the
 * server through executeOnServer when running on a client; only the server side does the work.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.VerrechnungBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Verrechnung extends VerrechnungBean {

	private static final TranslatableString KLASSENNAME         = new TranslatableString("Verrechnung");

	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return getGreedyList(Attribut.class, super.getDependants(Attribut.class));
	}


    /**
     * Both children are read before this node is removed, then each subtree is removed by the same
     * recursion, so deleting a root takes the whole tree with it.
     */
    @Override
    public void removeFromSystem() {
    	if (!isServer()) {
    		executeOnServer();
    		return;
    	}

		Verrechnung left = getLeftVerrechnung();
		Verrechnung right = getRightVerrechnung();

        super.removeFromSystem();

		// alle nachgelagerten Verrechnungen auch löschen
		if (left != null) {
			left.removeFromSystem();
		}
		if (right != null) {
			right.removeFromSystem();
		}


    }

	public Attribut getLeftAttribut() {
		return (Attribut) super.getLeftAttributId();
	}

	public void setLeftAttribut(Attribut attribut) {
		super.setLeftAttributId(attribut);
	}

	public Attribut getRightAttribut() {
		return (Attribut) super.getRightAttributId();
	}

	public void setRightAttribut(Attribut attribut) {
		super.setRightAttributId(attribut);
	}

	public Verrechnung getLeftVerrechnung() {
		return (Verrechnung) super.getLeftVerrechnungId();
	}

	public void setLeftVerrechnung(Verrechnung verrechnung) {
		super.setLeftVerrechnungId(verrechnung);
	}

	public Verrechnung getRightVerrechnung() {
		return (Verrechnung) super.getRightVerrechnungId();
	}

	public void setRightVerrechnung(Verrechnung verrechnung) {
		super.setRightVerrechnungId(verrechnung);
	}

	/**
	 * The stored string must be an exact constant name such as "ADDITION", not the display name
	 * "Addition"; any other value makes valueOf throw IllegalArgumentException, and null throws
	 * NullPointerException.
	 */
	public Verrechnungstyp getVerrechnungtypEnum() {
		return Verrechnungstyp.valueOf(super.getVerrechnungstyp());
	}

	public void setVerrechnungstyp(Verrechnungstyp verrechnungstyp) {
		super.setVerrechnungstyp(verrechnungstyp.name());
	}

	/**
	 * Builds a fresh child with the default operator (ADDITION) and links it as the left side,
	 * replacing any previous left child reference without deleting it.
	 */
	public Verrechnung createLeftVerrechnung() {
		if (!isServer()) {
			return (Verrechnung) executeOnServer();
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("verrechnungstyp", Verrechnungstyp.getDefault());

		Verrechnung createdVerrechnung = (Verrechnung) getObject(createObject(Verrechnung.class, map));
		setLeftVerrechnung(createdVerrechnung);
		return createdVerrechnung;
	}

	public Verrechnung createRightVerrechnung() {
		if (!isServer()) {
			return (Verrechnung) executeOnServer();
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("verrechnungstyp", Verrechnungstyp.getDefault());

		Verrechnung createdVerrechnung = (Verrechnung) getObject(createObject(Verrechnung.class, map));
		setRightVerrechnung(createdVerrechnung);
		return createdVerrechnung;
	}


	/**
	 * Collects the leaf attributes of the whole tree in left-to-right order.
	 */
	public List<Attribut> getAllAttribute() {
		List<Attribut> allAttribute = new ArrayList<Attribut>();
		getAllAttribute(allAttribute);
		return allAttribute;

	}

	/**
	 * Appends to the caller's list. A side holding both an attribute and a subtree contributes
	 * only the attribute, and a side holding neither adds nothing.
	 */
	public void getAllAttribute(List<Attribut> allAttribute) {

		if (getLeftAttribut() != null) {
			allAttribute.add(getLeftAttribut());
		} else if (getLeftVerrechnung() != null) {
			getLeftVerrechnung().getAllAttribute(allAttribute);
		}

		if (getRightAttribut() != null) {
			allAttribute.add(getRightAttribut());
		} else if (getRightVerrechnung() != null) {
			getRightVerrechnung().getAllAttribute(allAttribute);
		}
	}


	/**
	 * Renders the tree in infix form, wrapping nested nodes in parentheses, e.g. left attribute
	 * "Preis", MULTIPLIKATION, right subtree Menge + Rabatt gives "Preis * (Menge + Rabatt)". An
	 * empty side leaves only the spaces around the operator sign.
	 */
	@Override
	public String toString() {
		String ret = "";
		if (getLeftAttribut() != null) {
			ret += getLeftAttribut().getName();
		} else if (getLeftVerrechnung() != null) {
			ret += "(" + getLeftVerrechnung().toString() + ")";
		}

		ret += " " + getVerrechnungtypEnum().getZeichen() + " ";

		if (getRightAttribut() != null) {
			ret += getRightAttribut().getName();
		} else if (getRightVerrechnung() != null) {
			ret += "(" + getRightVerrechnung().toString() + ")";
		}
		return ret;
	}



    public Verrechnung createVerrechnung() {
		return getDataServer().getFakturierungsmanagement().createVerrechnung();
	}




	/**
	 * Unlike getAllAttribute and toString, the subtree is checked before the attribute here, so a
	 * side holding both is copied as its subtree.
	 */
	public Verrechnung deepCopy() {
		if (!isServer()) {
			return (Verrechnung) executeOnServer();
		}

		Verrechnung verrechnungCopy = createVerrechnung();

		if (getLeftVerrechnung() != null) {
			verrechnungCopy.setLeftVerrechnung(getLeftVerrechnung().deepCopy());
		} else if (getLeftAttribut() != null) {
			// A copy already registered in AttributCopyStore for this attribute is reused; only
			// when none exists is a new one made with deepCopy(true).
			Attribut copyAttribut = AttributCopyStore.get(getLeftAttribut());
			if (copyAttribut != null) {
				verrechnungCopy.setLeftAttribut(copyAttribut);
			} else {
				verrechnungCopy.setLeftAttribut(getLeftAttribut().deepCopy(true));
			}

		}

		// The operator is set after the left side and before the right side, mirroring the infix
		// order.
		verrechnungCopy.setVerrechnungstyp(getVerrechnungtypEnum());

		if (getRightVerrechnung() != null) {
			verrechnungCopy.setRightVerrechnung(getRightVerrechnung().deepCopy());
		} else if (getRightAttribut() != null) {
			Attribut copyAttribut = AttributCopyStore.get(getRightAttribut());
			if (copyAttribut != null) {
				verrechnungCopy.setRightAttribut(copyAttribut);
			} else {
				verrechnungCopy.setRightAttribut(getRightAttribut().deepCopy(true));
			}
		}


		return verrechnungCopy;

	}




	/**
	 * None of the four referenced columns blocks deletion; each reports OK for the linked object,
	 * which may be null when that side is empty.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRightVerrechnungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(getRightVerrechnung());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLeftVerrechnungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(getLeftVerrechnung());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRightAttributId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(getRightAttribut());
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLeftAttributId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(getLeftAttribut());
	}


    @Override
	public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }



}
