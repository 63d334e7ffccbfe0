/*
 * Builds a server-side tree of skills that starts at the data server's skills root, with each
 * node's children filtered by a view mode fixed at construction. The constructor registers the
 * model as a listener on the server, on the root and on every skill that exists at that moment.
 * The callbacks below then fire structure or object changes so that views refresh. Node user data
 * carries per-language names, a token and a class flag. A change of visibility rebuilds the nodes
 * along the path from the top down, because filtered child lists on that path can change.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SkillTreeModel extends AbstractServerTreeModel {

	private final static Logger log = LoggerFactory.getLogger(SkillTreeModel.class);
	private final DataServer server;
	private final Skills root;

	public static final int VIEW_MODE_QFE = 0;
	public static final int VIEW_MODE_PROJEKT = 1;
	public static final int VIEW_MODE_BEWERBUNG = 2;
	public static final int VIEW_MODE_RESUEMEE = 3;
	/**
	 * Overwritten by the constructor; values 0 to 3 match the constants above, and any other value
	 * gives every skill an empty child list.
	 */
	private int viewModeOfTree = 0;

	public SkillTreeModel(DataServer dataserver, int viewModeOfTree) {
		super(null);
		this.server = dataserver;
		this.viewModeOfTree = viewModeOfTree;
		// Registering on the server, the root and each current skill lets the event callbacks
		// below receive their changes.
		server.addEMPSObjectListener(this);
		root = server.getSkillsRoot();
		root.addEMPSObjectListener(this);
		for (Skills s : server.getAllSkills()) {
			s.addEMPSObjectListener(this);
		}
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof Skills) {
			Skills skills = (Skills) parent;
			List<Skills> children = new LinkedList<Skills>();

			// QFE shows all children unfiltered. Each other mode keeps a child only if it has
			// descendants visible in that area, or if it is not a class and is itself visible
			// there. A class skill with no visible descendants is therefore dropped even when its
			// own flag is set.
			if (viewModeOfTree == VIEW_MODE_QFE) {
				children.addAll(skills.getChildren());
			} else if (viewModeOfTree == VIEW_MODE_BEWERBUNG) {
				for (Skills s : skills.getChildren()) {
					if (
							(s.hasChildrenInBewerbungsManagement()) ||
							(!s.isKlasse() && s.getVisibleInBewerbungsManagementReal())
					) {
						children.add(s);
					}
				}
			} else if (viewModeOfTree == VIEW_MODE_RESUEMEE) {
				for (Skills s : skills.getChildren()) {
					if (
							(s.hasChildrenInResuemeeManagement()) ||
							(!s.isKlasse() && s.getVisibleInResuemeeManagementReal())
					) {
						children.add(s);
					}
				}
			} else if (viewModeOfTree == VIEW_MODE_PROJEKT) {
				for (Skills s : skills.getChildren()) {
					if (
						(s.hasChildrenInProjectManagement()) ||
						(!s.isKlasse() && s.getVisibleInProjectManagementReal())
					) {
						children.add(s);
					}
				}
			} else {
				// For an unknown mode the empty list is returned after logging, so only the root
				// shows.
				log.info("Für diesen Viewmode muss noch ein Baum erstellt werden!\n\tViewmode: {}", viewModeOfTree);
			}
			return children;
		} else {
			// Any node that is not a skill has no children.
			return Collections.EMPTY_LIST;
		}
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof Skills)) {
			return null;
		}
		Skills skill = (Skills) object;
		// Class skills and plain skills get different icon keys.
		if (skill.getMyClass()) {
			return "orga_quali1"; //$NON-NLS-1$
		} else {
			return "orga_quali2"; //$NON-NLS-1$
		}
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof Skills)) {
			return null;
		}
		Skills skill = (Skills) object;
		String name = skill.getName();
		// A missing name becomes an empty label rather than null.
		if (name == null) {
			return "";
		}
		return name;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (!(child instanceof Skills)) {
			return null;
		}
		Skills skill = (Skills) child;
		return skill.getParent();
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return server.getSkillsRoot();
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		if (object instanceof Skills) {
			Skills skills = (Skills) object;
			Map<String, Object> ret = new HashMap<String, Object>();

			// Only free texts in a released language are used, keyed by that language's ISO2 code.
			// A second text in the same language overwrites the first.
			List<Sprachen> sprachenList = server.getSprachenFreigegeben();
			for (IFreieTexte texte : skills.getFreieTexte()) {
				if (texte != null && texte.getSprache() != null) {
					if (sprachenList.contains(texte.getSprache())) {
						ret.put(texte.getSprache().getIso2(), texte.getName());
					}
				}
			}
			// The "__token" key is always present, with "?" when the skill has none.
			if (skills.getToken() != null) {
				ret.put("__token", skills.getToken()); //$NON-NLS-1$
			} else {
				ret.put("__token", "?"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			ret.put("is_class", skills.getMyClass()); //$NON-NLS-1$
			return ret;
		}
		return super.getUserData(object);
	}

	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
		if (node instanceof Skills) {
			List<IAbstractPersistentEMPSObject> ret = new LinkedList<IAbstractPersistentEMPSObject>();
			// Listening to the skill's free texts as well lets text edits reach checkFreieTexte.
			ret.addAll(((Skills) node).getFreieTexte());
			ret.add(node);
			return ret;
		} else {
			return super.getToListenTo(node);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		checkFreieTexte(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		checkFreieTexte(theObject);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);

		if (theObject instanceof Skills) {
			Skills skills = (Skills) theObject;
			// Wenn die Sichtbarkeit von einem Skill geändert wurde, wird die Struktur
			// von der Wurzel an neu aufgebaut, da sich die Anzahl der Knoten ändern kann.
			if (attribute.equals("visible_in_project_management") || attribute.equals("visible_in_resuemee_management") //$NON-NLS-1$ //$NON-NLS-2$
					|| attribute.equals("visible_in_bewerbungs_management")) { //$NON-NLS-1$
				// Wenn die Wurzel ausgelöst wurde, so müssen deren Kinder die eine is_class-Wert = true haben aktualisiert werden.
				if (skills.equals(server.getSkillsRoot())) {
					// For the root, a structure change is fired only for class skills among those
					// returned by getAllChilds.
					for (Skills tempSkill : skills.getAllChilds()) {
						if (tempSkill.isKlasse()) {
							fireStructureChanged(tempSkill);
						}
					}
				} else {
					// Die ganze Liste von Skills aufbauen bis ganz zur Wurzel hoch.
					LinkedList<Skills> skillsList = new LinkedList<Skills>();
					// Prepending while walking up until getParent returns null gives a list that
					// starts at the top. For skill C under B under root A, the list is [A, B, C],
					// so refreshes run from A down.
					for (Skills currentSkill = skills; currentSkill != null;) {
						skillsList.add(0, currentSkill);
						currentSkill = (Skills) getParent(currentSkill);
					}
					// Von der Wurzel an alle aktualiseren
					for (Skills tempSkill : skillsList) {
						fireStructureChanged(tempSkill);
					}
				}
			}
			// A token change refreshes the parent's subtree, which holds this node and its
			// siblings.
			if (attribute.equals("token")) //$NON-NLS-1$
				fireStructureChanged(skills.getParent());
		}
		checkFreieTexte(theObject);
	}

	/**
	 * An event on a free text refreshes the parent of the object that owns the text. For owners
	 * that are not skills, getParent gives null and nothing is fired.
	 */
	private void checkFreieTexte(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof FreieTexte) {
			PersistentEMPSObject object = ((FreieTexte) theObject).getObject();
			IAbstractPersistentEMPSObject parent = getParent(object);
			if (parent != null) {
				this.fireObjectChanged(parent);
			}
		}
	}
}
