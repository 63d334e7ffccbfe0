/*
 * Groups contacts under one letter node of the contact-manager tree. A contact belongs here when
 * its lowercased name collates from the node's letter up to the next letter. The null letter takes
 * null names and names outside the a-to-z range. The child list is built lazily on the first
 * getChildren call from all contacts of the data server and sorted by display name. After that the
 * EMPSObjectListener callbacks keep it current by adding or removing child nodes and firing
 * structure changes. Subclasses choose which KontaktKnoten wraps a contact and may return null to
 * leave a contact out.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AlphabetKnoten extends KtmTreeNode implements EMPSObjectListener {

	private final DataServer dataServer;
	private final Character buchstabe;
	/**
	 * This stays null until the first getChildren call. Until then the event handlers add nothing
	 * to it, though they may still fire structure changes.
	 */
	private List<KontaktKnoten> children;
	private final KtmTreeNode parent;

	public AlphabetKnoten(DataServer dataServer, Character buchstabe, KtmTreeNode parent) {
		super(dataServer.getObjectStore());
		this.dataServer = dataServer;
		this.buchstabe = buchstabe;
		this.parent = parent;

		// Registration happens before any child list exists, so events can arrive while children
		// is still null, and every handler checks for that.
		dataServer.addEMPSObjectListener(this);
	}

	@Override
	public List<? extends KtmTreeNode> getChildren() {
		if (children == null) {
			children = new ArrayList<KontaktKnoten>();
			for (KontaktInterface kontakt : dataServer.getGM().getAllKontakte()) {
				// Every contact is listened to, not only the matching ones, so a rename that moves
				// a contact into this letter reaches attributeChanged.
				addListener(kontakt);
				if (isFirstDigitEqual(kontakt)) {
					KontaktKnoten kontaktKnoten = getKontaktKnoten(kontakt, dataServer);
					if (kontaktKnoten != null) {
						children.add(kontaktKnoten);
					}
				}
			}

			sortChildren();
		}

		return children;
	}

	protected void addListener(KontaktInterface kontakt) {
		kontakt.addEMPSObjectListener(this);
		// For a company only the visit address is listened to, which matches the TYP_BESUCH check
		// in attributeChanged.
		if (kontakt instanceof Company) {
			Adresse besuchsAdresse = ((Company) kontakt).getBesuchsAdresse();
			if (besuchsAdresse != null) {
				besuchsAdresse.addEMPSObjectListener(this);
			}
		}

		for (KontaktOrganisationsElementFreigabe freigabe : kontakt.getAllKontaktOrganisationsElementFreigaben()) {
			freigabe.addEMPSObjectListener(this);
		}
	}

	private void sortChildren() {
		Collections.sort(children, new Comparator<KtmTreeNode>() {

			public int compare(KtmTreeNode o1, KtmTreeNode o2) {
				// Null display names sort first and two nulls compare equal. Other names are
				// ordered by the default-locale Collator, not by char codes.
				if (o1.getDisplayName() == null && o2.getDisplayName() == null) {
					return 0;
				} else if (o1.getDisplayName() == null) {
					return -1;
				} else if (o2.getDisplayName() == null) {
					return 1;
				} else {
					return Collator.getInstance().compare(o1.getDisplayName(), o2.getDisplayName());
				}
			}
		});
	}

	/**
	 * Prueft, ob der uebergebene Kontakte in diesem Alphabet liegt
	 */
	protected boolean isFirstDigitEqual(KontaktInterface kontakt) {
		String name = kontakt.getName();
		// This upper bound separates the z bucket, which holds names from "z" up to it, from the
		// null-letter bucket, which holds names at or beyond it.
		String maxString = "zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz";
		if (name == null) {
			return buchstabe == null;
		} else if (buchstabe == null) {
			// The null letter takes names that collate before "a" or after maxString, and it also
			// takes null names through the check above.
			return Collator.getInstance().compare(name.toLowerCase(), maxString) > 0 || Collator.getInstance().compare(name.toLowerCase(), "a") < 0;
		} else if (Character.toLowerCase(buchstabe) == 'z') {
			// 'z' uses maxString as its upper bound instead of the next char after 'z'.
			return Collator.getInstance().compare(name.toLowerCase(), "z") >= 0 && Collator.getInstance().compare(name.toLowerCase(), maxString) < 0;
		} else {
			// Any other letter takes the half-open range from that letter to the next char. For
			// example, 'm' accepts names from "m" up to but not including "n".
			return Collator.getInstance().compare(name.toLowerCase(), String.valueOf(buchstabe)) >= 0 && Collator.getInstance().compare(name.toLowerCase(), String.valueOf((char) (buchstabe+1))) < 0;
		}

	}

	@Override
	public String getIconKey() {
		return "folder";
	}

	@Override
	public KtmTreeNode getParent() {
		return parent;
	}

	@Override
	public String getDisplayName() {
		// A null letter shows as "?", and any other letter is shown in upper case.
		return this.buchstabe == null ? "?" : String.valueOf(Character.toUpperCase(buchstabe));
	}

	@Override
	public int getNumberOfKontakte(ThreadContext connection) {
		// Only children available to the given context are counted, and calling getChildren builds
		// the list first if needed.
		int numberOfKontake = 0;
		for (IAbstractPersistentEMPSObject child : getChildren()) {
			if (child.isAvailableFor(connection)) {
				numberOfKontake += 1;
			}
		}

		return numberOfKontake;
	}

	@Override
	public Map<Object, Object> getUserData() {
		return Collections.emptyMap();
	}

	/**
	 * @see EMPSObjectListener#attributeChanged(IAbstractPersistentEMPSObject,
	 *      String, Object)
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A contact can move between letters only when a company's visit address changes or a
		// person's surname or firstname changes. In that case the contact is taken out, put back
		// if it still matches, and at most one structure event fires.
		KontaktInterface changedKontakt = null;
		if (theObject instanceof Adresse) {
			Adresse adresse = (Adresse) theObject;
			Company company = adresse.getCompany();
			if (company != null) {
				AdressTyp adressTyp = adresse.getAdressTypByObject(company);
				// Only a company's TYP_BESUCH address affects its position
				// here; other addresses are ignored.
				if (ObjectUtils.equals(adressTyp, dataServer.getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_BESUCH))) {
					changedKontakt = company;
				}
			}
		} else if (theObject instanceof Person) {
			if (Arrays.asList(new String[] { "surname", "firstname" }).contains(attribute)) {
				changedKontakt = (Person) theObject;
			}
		}

		if (changedKontakt != null) {
			boolean fire = false;
			// Removal comes first, so a contact that still matches after a rename is not listed
			// twice.
			if (removeFromChildren(changedKontakt)) {
				fire = true;
			}

			if (isFirstDigitEqual(changedKontakt)) {
				KontaktKnoten kontaktKnoten = getKontaktKnoten(changedKontakt, dataServer);
				// While children is still null nothing is added, because the later getChildren
				// call picks the contact up from all contacts.
				if (kontaktKnoten != null && this.children != null) {
					this.children.add(kontaktKnoten);
					sortChildren();
					fire = true;
				}
			}

			if (fire) {
				fireTreeStructureChanged();
			}
		}

		// A change to a KontaktOrganisationsElementFreigabe of a contact under this letter fires a
		// structure change but leaves the child list as it is.
		if (theObject instanceof KontaktOrganisationsElementFreigabe) {
			KontaktOrganisationsElementFreigabe freigabe = (KontaktOrganisationsElementFreigabe) theObject;
			if (isFirstDigitEqual(freigabe.getKontakt())) {
				fireTreeStructureChanged();
			}
		}
	}

	/**
	 * Liefert einen unter dem Alphabetknoten einhängfähigen KontaktKnoten.
	 * 
	 * @param kontakt
	 * @param dataServer
	 * @return
	 */
	protected abstract KontaktKnoten getKontaktKnoten(KontaktInterface kontakt, DataServer dataServer);

	/**
	 * @see EMPSObjectListener#objectCreated(IAbstractPersistentEMPSObject)
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XObjectAdresse) {
			XObjectAdresse xObj = (XObjectAdresse) theObject;

			// TYP_BESUCH addresses created later are listened to as well, matching the
			// check in attributeChanged.
			if (xObj.getAdressTyp().getJavaConstant() == AdressTyp.TYP_BESUCH) {
				xObj.getAdresse().addEMPSObjectListener(this);
			}
		}

		if (theObject instanceof KontaktInterface) {
			KontaktInterface kontakt = (KontaktInterface) theObject;
			// New contacts are listened to even when they fall under another letter, so a later
			// rename can bring them here.
			addListener(kontakt);

			if (isFirstDigitEqual(kontakt)) {
				KontaktKnoten kontaktKnoten = getKontaktKnoten(kontakt, dataServer);
				if (kontaktKnoten != null && this.children != null) {
					this.children.add(kontaktKnoten);
					sortChildren();
					fireTreeStructureChanged();
				}
			}
		}

		if (theObject instanceof KontaktOrganisationsElementFreigabe) {
			KontaktOrganisationsElementFreigabe freigabe = (KontaktOrganisationsElementFreigabe) theObject;
			// New KontaktOrganisationsElementFreigabe objects are listened to from the start, so
			// later changes to them reach attributeChanged.
			freigabe.addEMPSObjectListener(this);

			if (isFirstDigitEqual(freigabe.getKontakt())) {
				fireTreeStructureChanged();
			}
		}
	}

	/**
	 * @see EMPSObjectListener#objectDeleted(IAbstractPersistentEMPSObject)
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof KontaktInterface) {
			theObject.removeEMPSObjectListener(this);

			// Listeners are removed from every address of the deleted contact, not only from its
			// visit address.
			for (Adresse adresse : ((KontaktInterface) theObject).getAllAdressen()) {
				adresse.removeEMPSObjectListener(this);
			}

			if (removeFromChildren(theObject)) {
				fireTreeStructureChanged();
			}
		}

		if (theObject instanceof KontaktOrganisationsElementFreigabe) {
			KontaktOrganisationsElementFreigabe freigabe = (KontaktOrganisationsElementFreigabe) theObject;
			freigabe.removeEMPSObjectListener(this);

			if (isFirstDigitEqual(freigabe.getKontakt())) {
				fireTreeStructureChanged();
			}
		}

	}

	/**
	 * Removes every child whose contact equals the object and returns true if any was removed. A
	 * null child list returns false.
	 */
	private boolean removeFromChildren(IAbstractPersistentEMPSObject theObject) {
		boolean removeFromChildren = false;
		if (this.children != null) {
			Iterator<KontaktKnoten> iter = children.iterator();
			while (iter.hasNext()) {
				KontaktKnoten child = iter.next();
				if (ObjectUtils.equals(theObject, child.getKontakt())) {
					iter.remove();
					removeFromChildren = true;
				}
			}
		}
		return removeFromChildren;
	}
}
