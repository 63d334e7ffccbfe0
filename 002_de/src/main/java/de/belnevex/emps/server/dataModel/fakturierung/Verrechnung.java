/*
 * Models one node of a binary calculation tree in which each side holds either an Attribut leaf or
 * a nested Verrechnung, combined by a Verrechnungstyp that is stored as its enum name.
 * getAllAttribute and toString walk both sides recursively, and deepCopy rebuilds the whole tree.
 * removeFromSystem, the create methods and deepCopy re-run themselves on the server when called
 * elsewhere, so their real work happens only there. Removing a node also removes its nested child
 * nodes, which in turn remove their own.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.VerrechnungBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Verrechnung extends VerrechnungBean {

	private static final TranslatableString 
		KLASSENNAME = new TranslatableString("Verrechnung");

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Reports the Attribut objects that the base class lists as dependants of this node,
		// loaded through getGreedyList.
		return getGreedyList(Attribut.class, super.getDependants(Attribut.class));
	}

	@Override
	public void removeFromSystem() {
		// A call made off the server is forwarded with executeOnServer and ends here, so the body
		// below runs only on the server.
		if (!isServer()) {
			executeOnServer();
			return;
		}
		// Both child nodes are read before the base removal runs and are removed afterwards, so
		// the cascade goes down the whole subtree. Attribut leaves are not removed here.
		Verrechnung left = getLeftVerrechnung();
		Verrechnung right = getRightVerrechnung();
		
		super.removeFromSystem();
		
		if (left != null) {
			left.removeFromSystem();
		}
		if (right != null) {
			right.removeFromSystem();
		}
	}

	public Attribut getLeftAttribut() {
        // The base accessor returns the referenced object, which is cast to Attribut. The other
        // three getters follow the same pattern.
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

    public Verrechnungstyp getVerrechnungtypEnum() {
        // The stored string must match a constant name exactly: an unknown name makes valueOf
        // throw IllegalArgumentException, and null makes it throw NullPointerException.
        return Verrechnungstyp.valueOf(super.getVerrechnungstyp());
    }

    public void setVerrechnungstyp(Verrechnungstyp verrechnungstyp) {
        // Stores only name(), which is the form getVerrechnungtypEnum reads back. A null argument
        // throws NullPointerException.
        super.setVerrechnungstyp(verrechnungstyp.name());
    }


	public Verrechnung createLeftVerrechnung() {
		if (!isServer()) {
			return (Verrechnung)executeOnServer();
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		// The new node starts with the default type and both sides empty. It is looked up again
		// through getObject and then linked as the left child.
		map.put("verrechnungstyp", Verrechnungstyp.getDefault());
		
		Verrechnung createdVerrechnung = (Verrechnung) getObject(createObject(Verrechnung.class, map)); 
		setLeftVerrechnung(createdVerrechnung);
		return createdVerrechnung;
	}
	
	public Verrechnung createRightVerrechnung() {
		if (!isServer()) {
			return (Verrechnung)executeOnServer();
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("verrechnungstyp", Verrechnungstyp.getDefault());
		
		Verrechnung createdVerrechnung = (Verrechnung) getObject(createObject(Verrechnung.class, map));
		setRightVerrechnung(createdVerrechnung);
		return createdVerrechnung;
	}

	public List<Attribut> getAllAttribute() {
		List<Attribut> allAttribute = new ArrayList<Attribut>();
		getAllAttribute(allAttribute);
		return allAttribute;
	}
	
	/**
	 * Appends leaf attributes to the given list from left to right. On each side an Attribut wins
	 * over a nested node, so recursion happens only where the side has no Attribut. Example: for
	 * (a + b) * c the list receives a, b, c in that order.
	 */
	public void getAllAttribute(List<Attribut> allAttribute) {
		if (getLeftAttribut() != null) {
			allAttribute.add(getLeftAttribut());
		} else if (getLeftVerrechnung() != null){
			getLeftVerrechnung().getAllAttribute(allAttribute);
		}
		
		if (getRightAttribut() != null) {
			allAttribute.add(getRightAttribut());
		} else if (getRightVerrechnung() != null) {
			getRightVerrechnung().getAllAttribute(allAttribute);
		}
	}
	
	@Override
	public String toString() {
		// Builds infix text in which nested nodes are wrapped in parentheses. Example: left node a
		// + b, this node's symbol *, right attribute c gives "(a + b) * c". An empty side
		// contributes nothing, giving for example " * c".
		String ret = "";
		
		if (getLeftAttribut() != null) {
			ret += getLeftAttribut().getName();
		} else if (getLeftVerrechnung() != null){
			ret += "("+getLeftVerrechnung().toString()+")";
		}
		
		ret += " "+getVerrechnungtypEnum().getZeichen()+" ";
		
		if (getRightAttribut() != null) {
			ret += getRightAttribut().getName();
		} else if (getRightVerrechnung() != null){
			ret += "("+getRightVerrechnung().toString()+")";
		}
		
		return ret;
	}

	public Verrechnung createVerrechnung() {
		// Creates a blank node through the data server's Fakturierungsmanagement; deepCopy uses it
		// for the copy's root.
		return getDataServer().getFakturierungsmanagement().createVerrechnung();
	}
	
	public Verrechnung deepCopy() {
		if (!isServer()) {
			return (Verrechnung)executeOnServer();
		}
		
		// Nested nodes are copied recursively. A leaf Attribut is taken from AttributCopyStore
		// when it already has a copy there, so a shared attribute maps to that one stored copy;
		// otherwise it is copied with deepCopy(true). In this method a nested node is checked
		// before the attribute on each side.
		Verrechnung verrechnungCopy = createVerrechnung();
		
		if (getLeftVerrechnung() != null) {
			verrechnungCopy.setLeftVerrechnung(getLeftVerrechnung().deepCopy());
		} else if (getLeftAttribut() != null) {
			Attribut copyAttribut = AttributCopyStore.get(getLeftAttribut());
			if (copyAttribut!=null) {
				verrechnungCopy.setLeftAttribut(copyAttribut);
			} else {
				verrechnungCopy.setLeftAttribut(getLeftAttribut().deepCopy(true));
			}
		}
		
		verrechnungCopy.setVerrechnungstyp(getVerrechnungtypEnum());

		if (getRightVerrechnung() != null) {
			verrechnungCopy.setRightVerrechnung(getRightVerrechnung().deepCopy());
		} else if (getRightAttribut() != null) {
			Attribut copyAttribut = AttributCopyStore.get(getRightAttribut());
			if (copyAttribut!=null) {
				verrechnungCopy.setRightAttribut(copyAttribut);
			} else {
				verrechnungCopy.setRightAttribut(getRightAttribut().deepCopy(true));
			}
		}
			
		return verrechnungCopy;
	}

    @Override
	public DeletionCheckResultEntry checkDeletionForColumnRightVerrechnungId(DeletionCheckResultEntry parent) {
		// Each of the four reference checks returns an OK entry for the referenced object, so none
		// of these columns blocks deletion.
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

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // This node names no logging targets.
        return Arrays.asList();
    }
}
