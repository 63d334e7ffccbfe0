/*
 * Represents one node in a tree of user-interface elements. Each node has a parent reference,
 * children loaded as dependants, and a unique name whose prefix (m_, l_, f_, a_, d_) classifies
 * it, ignoring case. Navigation climbs parent references or recurses through children; the full ID
 * is cached after its first computation. Creating, changing or deleting an element resets the
 * system image held by the roles and access-rights management and stores the current time under a
 * configuration key. Changes and removal also clear the cached bitCombination of every
 * Systemrolle, and removal and the XML-export check forward client calls to the server.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.adm_base.bean.IOberflaechenelement;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XPersonOberflaechenelement;
import de.belnevex.emps.server.dataModel.beans.OberflaechenelementBean;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.emps.server.dataModel.xml.XOberflaechenelementXMLExport;
import de.belnevex.emps.server.dataModel.xml.XmlExport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Oberflaechenelement extends OberflaechenelementBean implements IOberflaechenelement {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Oberfl\u00e4chenelement");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A root element notifies the DataServer; any other element notifies only its parent.
		if (getParent() == null)
			return Arrays.asList((PersistentEMPSObject)DataServer.getInstance(getObjectStore()));
		else
			return Arrays.asList((PersistentEMPSObject)getParent());
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()){
			executeOnServer();
		} else {
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			// The management is told about this element before any dependant is removed.
			dataServer.getRollenUndZugriffsrechteManagement().resetOberflaechenElement(this);
		    // Children, system-role links, XML-export links and person links are removed first.
		    // Each child's removeFromSystem recurses into its own subtree.
		    Collection<RemovableObject> toRemove = new LinkedList<RemovableObject>();
			toRemove.addAll(getChildren());
			toRemove.addAll(getXSystemrolleOberflaechenElement());
			toRemove.addAll(getXOberflaechenelemente());
			toRemove.addAll(getXPersonenOberflaechenelemente());
			for (RemovableObject object : toRemove) {
				object.removeFromSystem();
			}
			deleteObject();
			// Runs after deleteObject, so the system image is reset and its timestamp refreshed.
			// After that, the cached bitCombination of every Systemrolle is set to null.
			onDelete();
			for(Systemrolle rolle : dataServer.getRollenUndZugriffsrechteManagement().getAllSystemrollen()){
				rolle.bitCombination = null;
			}
		}
	}

	@Override
	public boolean getIsSystemabbildelement() {
		// Elements that are neither a module nor a function and have a parent take the flag from
		// the parent. For example, a data field under a function reports the function's value,
		// while modules, functions and roots use their own stored value.
		if(!isModul() && !isFunktion() && getParent() != null){
			return getParent().getIsSystemabbildelement();
		} else {
			return super.getIsSystemabbildelement();
		}
	}

	public Oberflaechenelement getChild(String id) {
		Oberflaechenelement ret = null;
		for (Oberflaechenelement child : getChildren()) {
			// Compares the unique name ignoring case and returns the first matching child, or null
			// if none matches.
			if (child.getEindeutigerName().equalsIgnoreCase(id)) {
				ret = child;
				break;
			}
		}
		return ret;
	}

	public Oberflaechenelement getParent() {
		return (Oberflaechenelement)this.getOberflaechenelementId();
	}

	public List<Oberflaechenelement> getChildren() {
		return getLazyList(Oberflaechenelement.class, getDependants(Oberflaechenelement.class, Arrays.asList("name")));
	}

	public Oberflaechenelement createOberflaechenelement(final String name, final String identifier, final String description) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("eindeutiger_name", identifier);
		attributes.put("beschreibung", description);
		// The new element's parent reference is this element's id, so getParent on the new element
		// returns this element.
		attributes.put("oberflaechenelement_id", this.getId());

		// createObject returns a value that getObject resolves into the created element.
		return (Oberflaechenelement) getObject(super.createObject(Oberflaechenelement.class, attributes));
	}

	/**
	 * @return the XSystemrollenoberflaechenelement
	 */
	public List<XSystemrolleOberflaechenelement> getXSystemrolleOberflaechenElement() {
		return getLazyList(XSystemrolleOberflaechenelement.class, getDependants(XSystemrolleOberflaechenelement.class));
	}

	public XSystemrolleOberflaechenelement getRecht(final Systemrolle sr) {
		return sr.getRecht(this);
	}

	/** ID: Root.A.B.C usw. */
	private String fullID = null;
	/**
	 * Built from the parent's full ID, a dot and this unique name. For example, root "M_Base" with
	 * child "F_Edit" gives "M_Base.F_Edit". The value is computed on first call and then reused.
	 */
	public String getFullID() {
		if (fullID == null)
		{
			if (getParent() == null) {
				fullID = getEindeutigerName();
			} else {
				fullID = getParent().getFullID() + "." + getEindeutigerName();
			}
		}
		return fullID;
	}

	public boolean isModul() {
		// The prefix test ignores case, so "M_Base" and "m_base" are both modules. A null unique
		// name gives false, and the four checks below work the same way.
		return (getEindeutigerName() != null && getEindeutigerName().toLowerCase().startsWith("m_"));
	}

	public boolean isLasche() {
		return (getEindeutigerName() != null && getEindeutigerName().toLowerCase().startsWith("l_"));
	}

	public boolean isFunktion() {
		return (getEindeutigerName() != null && getEindeutigerName().toLowerCase().startsWith("f_"));
	}

	public boolean isAktion() {
		return (getEindeutigerName() != null && getEindeutigerName().toLowerCase().startsWith("a_"));
	}

	public boolean isDatenfeld() {
		return (getEindeutigerName() != null && getEindeutigerName().toLowerCase().startsWith("d_"));
	}


	public List<XmlExport> getXmlExporte() {
		List<XmlExport> ret = new LinkedList<XmlExport>();
		// Adds one export per link. Null links are skipped, but a link whose export is null still
		// adds a null entry.
		for (XOberflaechenelementXMLExport x : getXOberflaechenelemente()) {
			if (x != null) {
				ret.add(x.getXMLExport());
			}
		}
		return ret;
	}

	public List<XOberflaechenelementXMLExport> getXOberflaechenelemente() {
		return getGreedyList(XOberflaechenelementXMLExport.class, getDependants(XOberflaechenelementXMLExport.class));
	}

	public Boolean containsXmlExport(XmlExport export) {
		if (!isServer()) {
			return (Boolean)executeOnServer(export);
		} else { // isServer()
			// The first test ignores case, but the second is case-sensitive. So the exact name
			// "a_xmlexport" matches in any case, while longer names match only with the exact
			// prefix "A_XMLExport".
			if (getEindeutigerName().equalsIgnoreCase("a_xmlexport") || getEindeutigerName().startsWith("A_XMLExport")) {
				// A null export asks only whether this is an XML-export element, so it answers
				// true here.
				if(export == null) {
					return true;
				} else {
					for (XmlExport myExport : this.getXmlExporte()) {
						if (myExport != null && myExport.equals(export)) {
							return true;
						}
					}
					return false;
				}
			} else {
				// Other elements search their children depth-first and stop at the first true. An
				// element without children returns false. The recursive call already runs on the
				// server, so it is not forwarded.
				for (Oberflaechenelement child : this.getChildren()) {
					if (child != null) {
						if (child.containsXmlExport(export)) {
							return true;
						}
					}
				}
				return false;
			}
		}
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		// Creating an element invalidates the system image and records the time of the change
		// under the same key used for changes and deletion.
		super.getDataServer().getRollenUndZugriffsrechteManagement().resetSystemAbbild();
		super.getDataServer().setKonfigToCurrentTime("emps-server.systemabbildTime");
	}
	
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);		
		super.getDataServer().getRollenUndZugriffsrechteManagement().resetSystemAbbild();
		super.getDataServer().setKonfigToCurrentTime("emps-server.systemabbildTime");
		// Unlike creation, a change also clears the cached bitCombination of every Systemrolle.
		for(Systemrolle systemrolle : super.getDataServer().getRollenUndZugriffsrechteManagement().getAllSystemrollen()){
			systemrolle.bitCombination = null;
		}
	}

	@Override
	public void delete() {
		super.delete();
		// Runs the same image reset and timestamp update as removeFromSystem, but does not clear
		// the bitCombination caches.
		onDelete();
	}

	/**
	 * Wird ausgeloest, wenn ein Element geloescht wird.
	 */
	private void onDelete()
	{
		super.getDataServer().getRollenUndZugriffsrechteManagement().resetSystemAbbild();
		super.getDataServer().setKonfigToCurrentTime("emps-server.systemabbildTime");
	}

	public Map<Long, Dependency> getAllSubDependencies() {
		Map<Long, Dependency> ret = new HashMap<>();

		// Maps each element id to the dependency describing its children, for this element and
		// every descendant. For example, a root with two leaf children yields three entries.
		ret.put(getId(), getDependancy(Oberflaechenelement.class, Arrays.asList("name")));

		for (Oberflaechenelement oe : getChildren()) {
			ret.putAll(oe.getAllSubDependencies());
		}

		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<>();
		ret.addAll(super.getInlineDependencies());
		// Adds the child dependency to the base class's inline dependencies.
		ret.add(getDependancy(Oberflaechenelement.class, Arrays.asList("name")));
		return ret;
	}


	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		Collection<PersistentEMPSObject> ret = new LinkedList<>();

		ret.addAll(super.getInlineObjects());

		// Only elements whose unique name starts with "a_xmlexport", ignoring case, include their
		// children as inline objects.
		if (getEindeutigerName().toLowerCase().startsWith("a_xmlexport")) {
			ret.addAll(getChildren());
		}

		return ret;
	}

	public Oberflaechenelement getRootModule() {
		// Follows parent references up to the element with no parent. A root returns itself.
		if (this.getOberflaechenelementId() != null){
			return this.getParent().getRootModule();
		} else {
			return this;
		}
	}

	public String getConvertModuleNameFromMABToRealModuleName(){
		return DataServer.getInstance(getObjectStore()).getRollenUndZugriffsrechteManagement().getConvertModuleNameFromMABToRealModuleName(this);
	}

	/**
	 * Liefert den hoechsten Ebene im Baum.
	 *
	 * @param level
	 * @return
	 */
	public int getMaxLevel(int level) {
		// Returns the deepest level in this subtree, counted from the level passed in for this
		// element. Called with 0 on a root whose deepest chain is root, child, grandchild, it
		// returns 2; a leaf returns its argument. tempLevel keeps the starting level, because
		// level may rise inside the loop.
		if (this.getChildren() != null && !this.getChildren().isEmpty()) {
			int tempLevel = level;
			for (Oberflaechenelement oberflaechenelement : this.getChildren()) {
				int l = oberflaechenelement.getMaxLevel(tempLevel + 1);
				if (l > level) {
					level = l;
				}
			}
			return level;
		} else {
			return level;
		}
	}

	/**
	 * Liefert alle Kinder des Elements einschließlich des Elements selbst.
	 * 
	 * @param allChildrenList
	 * @return
	 */
	public List<Oberflaechenelement> getAllChildren(List<Oberflaechenelement> allChildrenList) {
		// Appends this element before its descendants (pre-order) to the caller's list and returns
		// that same list.
		allChildrenList.add(this);

		List<Oberflaechenelement> children = this.getChildren();
		for (Oberflaechenelement oberflaechenelement : children) {
			oberflaechenelement.getAllChildren(allChildrenList);
		}
		return allChildrenList;
	}

	public List<Oberflaechenelement> getChildrenRekursiv() {
		List<Oberflaechenelement> returnList = new ArrayList<>();

		List<Oberflaechenelement> children = this.getChildren();
		// This element itself is not included. All direct children come first, then each child's
		// descendants. For example, a root with children A (which has child A1) and B gives [A, B,
		// A1].
		returnList.addAll(children);

		for (Oberflaechenelement oberflaechenelement : children) {
			returnList.addAll(oberflaechenelement.getChildrenRekursiv());
		}

		return returnList;
	}

	/**
	 * Liefert zu dem Element sein Level.
	 * @return level
	 */
	public int getLevel() {
		// Counts the steps up to the root: a root is level 0 and its child is level 1.
		int level = 0;
		Oberflaechenelement parent = this.getParent();
		while (parent != null) {
			level++;
			parent = parent.getParent();
		}
		return level;
	}

	/**
	 * Gibt die Dependency zurueck
	 * @return Dependencies
	 */
	private Dependency getXPersonenOberflaechenelementDependencies() {
		return getDependancy(XPersonOberflaechenelement.class);
	}

	public List<XFirmaPerson> getXPersonenOberflaechenelemente() {
		// Loads the XPersonOberflaechenelement dependants described by the dependency above.
		return getLazyList(XPersonOberflaechenelement.class, getXPersonenOberflaechenelementDependencies().getDependencies());
	}

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(DeletionCheckResultEntry parent) {
        // Deleting the parent element produces an in-use warning from this child.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }
    
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
    	return Arrays.asList();
    }
}
