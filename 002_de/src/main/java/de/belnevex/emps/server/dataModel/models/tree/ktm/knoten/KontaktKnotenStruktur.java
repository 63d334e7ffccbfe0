/*
 * Structure node for a contact that builds its children lazily: for a company, these are its
 * contact persons and sub-companies, sorted by OrgaComparator. It listens on its own contact and
 * on each contact person it lists. It patches the cached child list when persons are renamed,
 * change validity, are created under this company or are deleted, and then fires a structure
 * change. clearChildrenCache drops the list so that the next getChildren rebuilds it.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrgaComparator;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KontaktKnotenStruktur extends KontaktKnotenOeffentlich implements EMPSObjectListener {


	private final DataServer server;
	/**
	 * Null means not yet built; once built, the list is kept until clearChildrenCache.
	 */
	private List<KontaktKnoten> children;

	protected KontaktKnotenStruktur(DataServer server, KontaktInterface kontakt, KtmTreeNode parent) {
		super(server, kontakt, parent);
		this.server = server;
		// Registered on its own contact so that changes reported for it reach the listener methods
		// below.
		kontakt.addEMPSObjectListener(this);
	}

	private static final Map<KontaktInterface, KontaktKnoten> allKnoten = new HashMap<>();
	private static final OrgaComparator orgaComparator = new OrgaComparator();

	public static KontaktKnoten getInstance(DataServer server, KontaktInterface kontakt, KtmTreeNode parent) {
		KontaktKnoten kontaktKnoten = allKnoten.get(kontakt); 
		if(kontaktKnoten == null) {
			kontaktKnoten = new KontaktKnotenStruktur(server, kontakt, parent);
			allKnoten.put(kontakt, kontaktKnoten);
		}
		return kontaktKnoten;
	}


	@Override
	public int getNumberOfKontakte(ThreadContext connection) {
		// Only companies count, and only the children visible to the given context; a company with
		// three children of which one is hidden yields 2.
		if(getKontakt() instanceof Company) {
			int ret = 0;
			for(KtmTreeNode node: getChildren()) {
				if(node.isAvailableFor(connection)) {
					ret ++;
				}
			}
			return ret;
		}
		else {
			return -1;
		}
	}

	@Override
	public String getDisplayName() {
		// Teams show their short sign, a space and the name; other contacts show just their name.
		if(getKontakt() instanceof Team) {
			return new StringBuffer().append(((Team)getKontakt()).getTeamKurzzeichen())
			.append(" ").append(getKontakt().getName())
			.toString();
		} else {
			return super.getName();
		}
	}

	/**
	 * Detaches this listener from every child's contact before dropping the list, so discarded
	 * children no longer notify this node.
	 */
	public void clearChildrenCache() {
		if(children != null) {
			for(KontaktKnoten knoten: children) {
				knoten.getKontakt().removeEMPSObjectListener(this);
			}
			children.clear();
			children = null;
		}
	}

	@Override
	public List<? extends KtmTreeNode> getChildren() {
		if(this.children == null) {
			// --------- Alle Kinder -------------------------------
			children = new ArrayList<KontaktKnoten>();
			
			// Non-company contacts keep an empty child list.
			if(getKontakt() instanceof Company) {
				Company company = (Company) getKontakt();
				for(Person ansprechpartner: company.getAllKontakte()) {
					addListener(ansprechpartner);
					// getKontaktKnoten goes through the cache of this node's kind, so a child
					// already created under another parent keeps that first parent.
					children.add(getKontaktKnoten(ansprechpartner));
				}
				// Sub-companies are added without a listener being registered on them.
				for(Company child: company.getCompanys()) {
					children.add(getKontaktKnoten(child));
				}
			}
			
			// ---------- Sortieren -----------------------
			sortChildren();
		}

		return children;
	}

	/**
	 * Returns the node for a child of this node, taken from the cache of this node's own kind.
	 */
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt) {
		return getInstance(this.server, kontakt, this);
	}

	private void sortChildren() {
		Collections.sort(children, new Comparator<KontaktKnoten>() {
			@Override
			public int compare(KontaktKnoten o1, KontaktKnoten o2) {
				KontaktInterface kontakt1 = o1.getKontakt();
				KontaktInterface kontakt2 = o2.getKontakt();
				// The order is decided solely on the wrapped contacts.
				return KontaktKnotenStruktur.orgaComparator.compare(kontakt1, kontakt2);
			}
		});
	}

	@Override
	public Map<Object, Object> getUserData() {
		// The inherited map cannot be changed, so it is copied before keys are added.
		Map<Object, Object> userData = super.getUserData();
		if(getKontakt() instanceof Person) {
			Person person = (Person) getKontakt();
			if(userData == null) {
				userData = new HashMap<>();
			}
			else {
				userData = new HashMap<Object, Object>(userData);
			}
			if(!person.getTeamRollen().isEmpty()
					|| !person.getAllPersonenrollen().isEmpty()) {
				// Only the key matters; null is stored as its value, which HashMap allows.
				userData.put(SimpleTreeNode.KEY.BOLD, null);
			}
			// Colored only for a person counted as FLM on the server date with a current work
			// contract that has a team.
			if(person.isFLM(this.getServerDate()) && person.getCurrentWorkcontract() != null && person.getCurrentWorkcontract().getTeam() != null) {
				userData.put(SimpleTreeNode.KEY.FOREGROUND_COLORED,
						Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
			}
		}
		return userData;
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof Person) {
			Person ansprechpartner = (Person) theObject;
			if(children != null) {
				// Only name and validity changes matter: the person is removed and, if still among
				// the company's contacts, added back so the list is re-sorted under the new
				// values.
				if(Arrays.asList("surname", "firstname", "valid_to_virtual").contains(attribute)) {
					boolean removedTooMuch = false;
					removedTooMuch |= removeFromChildren(ansprechpartner);
					if(removedTooMuch) {
						// If the person no longer belongs to the company, it stays removed.
						if(getKontakt() instanceof Company && ((Company)getKontakt()).getAllKontakte().contains(theObject)) {
							children.add(getKontaktKnoten(ansprechpartner));
							addListener(ansprechpartner);
						}
						sortChildren();
						fireTreeStructureChanged();
					}
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Person) {
			Person ansprechpartner = (Person) theObject;
			if(ObjectUtils.equals(ansprechpartner.getCompany(), getKontakt())) {
				// An unbuilt list is left alone, since the next build picks the person up.
				if(children != null) {
					// Removing first keeps the person from appearing twice.
					removeFromChildren(ansprechpartner);
					children.add(getKontaktKnoten(ansprechpartner));
					addListener(ansprechpartner);
					sortChildren();
					fireTreeStructureChanged();
				}
			}
		}
	}

	private void addListener(Person ansprechpartner) {
		ansprechpartner.addEMPSObjectListener(this);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Person) {
			Person ansprechpartner = (Person) theObject;
			// The structure change fires only if the person was actually in the list.
			if(removeFromChildren(ansprechpartner)) {
				fireTreeStructureChanged();
			}
		}
	}

	/**
	 * Removes every entry wrapping the person, detaches the listener and reports whether anything
	 * was removed; an unbuilt list gives false.
	 */
	private boolean removeFromChildren(Person ansprechpartner) {
		boolean removed=false; 
		if(this.children != null) {
			Iterator<KontaktKnoten> iterator = this.children.iterator();
			while(iterator.hasNext()) {
				KontaktKnoten child = iterator.next();
				if(ObjectUtils.equals(ansprechpartner, child.getKontakt())) {
					iterator.remove();
					ansprechpartner.removeEMPSObjectListener(this);
					removed = true;
				}
			}
		}
		return removed;
	}




}
