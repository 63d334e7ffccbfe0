/*
 * Groups contacts into one tree folder per initial letter and keeps that folder's child list in
 * step with changes in the data model. The children are built lazily on the first getChildren call
 * from all contacts whose name falls into the node's letter range. Subclasses supply the leaf node
 * for each contact and may return null to leave a contact out. The node listens both on the data
 * server and on every contact, its company visiting address and its organisation element
 * approvals. Renames, creations and deletions then add, remove or re-sort leaves and fire a tree
 * structure change.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.exec.communication.ClientConnection;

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
	/**
	 * Initial letter this folder collects; null makes it the catch-all folder shown as "?".
	 */
	private final Character buchstabe;
	private final KtmTreeNode parent;
	/**
	 * Stays null until the first getChildren call; the event handlers only add leaves once it is
	 * set, and removeFromChildren treats null as nothing to remove.
	 */
	private List<KontaktKnoten> children;

	public AlphabetKnoten(DataServer dataServer, Character buchstabe,
			KtmTreeNode parent) {

		this.dataServer = dataServer;
		this.buchstabe = buchstabe;
		this.parent = parent;
		// Registering on the data server is what delivers objectCreated and objectDeleted for
		// contacts that do not exist yet.
		dataServer.addEMPSObjectListener(this);
	}

	@Override
	public List<? extends KtmTreeNode> getChildren() {
		if (children == null) {
			children = new ArrayList<KontaktKnoten>();
			for (KontaktInterface kontakt : dataServer.getGM()
					.getAllKontakte()) {
				// The listener goes on every contact, not only on matching ones, so a rename that
				// moves a contact into this letter still reaches attributeChanged here.
				addListener(kontakt);
				if (isFirstDigitEqual(kontakt)) {
					KontaktKnoten kontaktKnoten = getKontaktKnoten(kontakt,
							dataServer);
					if (kontaktKnoten != null) {
						children.add(kontaktKnoten);
					}
				}
			}
			// Sorting once after the loop is enough; later single inserts sort again themselves.
			sortChildren();
		}
		return children;
	}

	/**
	 * Fügt den listener hinzu, sodass der {@link AlphabetKnoten} bei allen
	 * Attributänderungen benachrichtigt wird.
	 */
	protected void addListener(KontaktInterface kontakt) {
		kontakt.addEMPSObjectListener(this);
		if (kontakt instanceof Company) {
			Adresse besuchsAdresse = ((Company) kontakt).getBesuchsAdresse();
			if (besuchsAdresse != null) {
				besuchsAdresse.addEMPSObjectListener(this);
			}
		}
		for (KontaktOrganisationsElementFreigabe freigabe : kontakt
				.getAllKontaktOrganisationsElementFreigaben()) {
			freigabe.addEMPSObjectListener(this);
		}
	}

	/**
	 * Sortiert alle children alphabetisch
	 */
	private void sortChildren() {
		Collections.sort(children, new Comparator<KtmTreeNode>() {
			@Override
			public int compare(KtmTreeNode o1, KtmTreeNode o2) {
				// Nodes without a display name sort before all named ones; named ones use the
				// default-locale Collator rather than plain String order.
				if (o1.getDisplayName() == null && o2.getDisplayName() == null) {
					return 0;
				}
				if (o1.getDisplayName() == null) {
					return -1;
				}
				if (o2.getDisplayName() == null) {
					return 1;
				}
				return Collator.getInstance().compare(o1.getDisplayName(),
						o2.getDisplayName());
			}
		});
	}

	/**
	 * Decides membership by comparing the lower-cased name with Collator against the letter and
	 * the next character. For 'm', "Meyer" becomes "meyer", which is at least "m" and below "n",
	 * so it belongs here. A null name belongs only to the null-letter folder.
	 */
	protected boolean isFirstDigitEqual(KontaktInterface kontakt) {
		String name = kontakt.getName();
		// Shared upper bound of the 'z' range and lower bound of the catch-all range, so the two
		// ranges meet.
		String maxString = "zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz";
		if (name == null) {
			return buchstabe == null;
		} else if (buchstabe == null) {
			// Catch-all folder: names that sort after the z string or before "a".
			return Collator.getInstance().compare(name.toLowerCase(), maxString) > 0
					|| Collator.getInstance().compare(name.toLowerCase(), "a") < 0;
		} else if (Character.toLowerCase(buchstabe) == 'z') {
			// For 'z' the upper bound is the z string instead of the character after 'z'.
			return Collator.getInstance()
					.compare(name.toLowerCase(), "z") >= 0
					&& Collator.getInstance().compare(name.toLowerCase(),
							maxString) < 0;
		} else {
			return Collator
					.getInstance()
					.compare(name.toLowerCase(), String.valueOf(buchstabe)) >= 0
					&& Collator
							.getInstance()
							.compare(
									name.toLowerCase(),
									String.valueOf((char) (buchstabe + 1))) < 0;
		}
	}

	protected abstract KontaktKnoten getKontaktKnoten(
			KontaktInterface kontakt, DataServer dataServer);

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
		// Upper-cased, so a folder built with a lower-case letter still shows a capital.
		return buchstabe == null ? "?" : String.valueOf((Character
				.toUpperCase(buchstabe)));
	}

	@Override
	public int getNumberOfKontakte(ClientConnection connection) {
		int numberOfKontake = 0;
		// Calling getChildren here loads the children if needed; only leaves visible to the
		// connection are counted.
		for (IAbstractPersistentEMPSObject child : getChildren()) {
			if (child.isAvailableFor(connection)) {
				numberOfKontake++;
			}
		}
		return numberOfKontake;
	}

	@Override
	public Map<Object, Object> getUserData() {
		return Collections.emptyMap();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		KontaktInterface changedKontakt = null;
		// An address change only matters when it is the company's visiting address. Person
		// changes only matter for surname or firstname.
		if (theObject instanceof Adresse) {
			Adresse adresse = (Adresse) theObject;
			Company company = adresse.getCompany();
			if (company != null) {
				// The address type is looked up for the owning company and compared with the
				// AdressTyp whose java constant is 0.
				AdressTyp adressTyp = adresse.getAdressTypByObject(company);
				if (ObjectUtils.equals(
						adressTyp,
						dataServer.getObjectsByJavaConstant(AdressTyp.class,
								0))) {
					changedKontakt = company;
				}
			}
		} else if (theObject instanceof Person
				&& Arrays.asList("surname", "firstname").contains(attribute)) {
			changedKontakt = (Person) theObject;
		}

		if (changedKontakt != null) {
			boolean fire = false;
			// Remove first, then re-add if the new name still fits. A rename from "Meyer" to
			// "Bauer" drops the leaf from M, while the B folder, also listening, adds it.
			if (removeFromChildren(changedKontakt)) {
				fire = true;
			}
			// A re-added leaf goes back at its sorted position.
			if (isFirstDigitEqual(changedKontakt)) {
				KontaktKnoten kontaktKnoten = getKontaktKnoten(changedKontakt,
						dataServer);
				// children not loaded yet: getChildren() will pick the contact up later
				if (kontaktKnoten != null && children != null) {
					children.add(kontaktKnoten);
					sortChildren();
					fire = true;
				}
			}
			if (fire) {
				fireTreeStructureChanged();
			}
		}
		// An approval change can change what isAvailableFor reports for the contact, so the folder
		// refreshes without changing its list.
		if (theObject instanceof KontaktOrganisationsElementFreigabe) {
			KontaktOrganisationsElementFreigabe freigabe = (KontaktOrganisationsElementFreigabe) theObject;
			if (isFirstDigitEqual(freigabe.getKontakt())) {
				fireTreeStructureChanged();
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XObjectAdresse) {
			XObjectAdresse xObj = (XObjectAdresse) theObject;
			// A newly linked visiting address is watched so that later edits reach
			// attributeChanged.
			if (xObj.getAdressTyp().getJavaConstant() == AdressTyp.TYP_BESUCH) {
				xObj.getAdresse().addEMPSObjectListener(this);
			}
		}
		// A new contact gets the same listeners as one found while loading, so later edits reach
		// this folder.
		if (theObject instanceof KontaktInterface) {
			KontaktInterface kontakt = (KontaktInterface) theObject;
			addListener(kontakt);
			if (isFirstDigitEqual(kontakt)) {
				KontaktKnoten kontaktKnoten = getKontaktKnoten(kontakt,
						dataServer);
				// children not loaded yet: getChildren() will pick the contact up later
				if (kontaktKnoten != null && children != null) {
					children.add(kontaktKnoten);
					sortChildren();
					fireTreeStructureChanged();
				}
			}
		}
		if (theObject instanceof KontaktOrganisationsElementFreigabe) {
			KontaktOrganisationsElementFreigabe freigabe = (KontaktOrganisationsElementFreigabe) theObject;
			freigabe.addEMPSObjectListener(this);
			if (isFirstDigitEqual(freigabe.getKontakt())) {
				fireTreeStructureChanged();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof KontaktInterface) {
			// Listeners are taken off the contact and all its addresses, not only the visiting
			// address.
			theObject.removeEMPSObjectListener(this);
			for (Adresse adresse : ((KontaktInterface) theObject)
					.getAllAdressen()) {
				adresse.removeEMPSObjectListener(this);
			}
			// Only fires if a leaf was actually there.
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
	 * Entfernt alle {@link KontaktKnoten} für das angegebene Object. Dies ist
	 * hilfreich wenn ein Attribut des Kontaktes geändert wurde/wird.
	 */
	private boolean removeFromChildren(IAbstractPersistentEMPSObject theObject) {
		boolean removeFromChildren = false;
		if (children != null) {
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
