/*
 * Models a tree of UI elements whose access is checked by rights. Each element points to its
 * parent through oberflaechenelement_id, and its kind follows from the case-insensitive prefix of
 * eindeutigerName. Creating, changing or deleting an element resets the system image in
 * RollenUndZugriffsrechteManagement and stamps the configuration key
 * "emps-server.systemabbildTime". Changing and removing also clear the cached bitCombination of
 * every Systemrolle. Removal runs on the server and cascades through children, role links, XML
 * export links and person links before the element itself is deleted.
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

/**
 * Atomares Element, das im Programm gerechtegeprüft werden muss
 */
public class Oberflaechenelement extends OberflaechenelementBean implements IOberflaechenelement
{
    private static final TranslatableString KLASSENNAME = new TranslatableString("Oberfl\u00e4chenelement");
	
    @Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
    @Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // A root element announces its creation to the DataServer, and any other element announces
        // it to its parent.
        if(getParent() == null) {
            return Arrays.asList(new PersistentEMPSObject[] {
                DataServer.getInstance(getObjectStore())
            });
        } else {
            return Arrays.asList(new PersistentEMPSObject[] {
                getParent()
            });
        }
    }
	
	@Override
	public void removeFromSystem() {
		if(!isServer()) {executeOnServer();}
		else {
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			// The rights management drops its state for this element before any dependant is
			// removed.
			dataServer.getRollenUndZugriffsrechteManagement().resetOberflaechenElement(this);

			Collection<RemovableObject> toRemove = new LinkedList<RemovableObject>();
			
			// Each child runs its own removeFromSystem, so the whole subtree below this element is
			// removed depth first.
			toRemove.addAll(getChildren());
			toRemove.addAll(getXSystemrolleOberflaechenElement());
			toRemove.addAll(getXOberflaechenelemente());
            toRemove.addAll(getXPersonenOberflaechenelemente());

            for (RemovableObject object : toRemove) {
                object.removeFromSystem();
            }

            deleteObject();

            // After the row is gone, every Systemrolle loses its cached bitCombination.
            for (Systemrolle rolle : dataServer.getRollenUndZugriffsrechteManagement().getAllSystemrollen())
            {
                rolle.bitCombination = null;
            }
        }
	}
	
    @Override
	public boolean getIsSystemabbildelement()
	{
   	    // An element that is neither a module nor a function takes the flag from its parent. The
   	    // lookup climbs until a module, a function or a root is reached, so an "a_" element below
   	    // an "f_" element reports the flag of that "f_" element.
   	    if( isModul() == false && isFunktion() == false && getParent() != null)
   	    {
   		    return getParent().getIsSystemabbildelement();
   	    }
   	    return super.getIsSystemabbildelement();
	}

    public Oberflaechenelement getChild(String id) {
        Oberflaechenelement ret = null;

        for(Oberflaechenelement child : getChildren()) {
            // The match ignores case and returns the first such child; the method returns null
            // when no child matches.
            if(child.getEindeutigerName().equalsIgnoreCase(id)) {
                ret = child;
                break;
            }
        }

        return ret;
    }
	
	public Oberflaechenelement getParent() {
		return (Oberflaechenelement)getOberflaechenelementId();
	}

	public List<Oberflaechenelement> getChildren() {
		// Children are the dependants whose oberflaechenelement_id refers to this element, and
		// getDependants also receives the attribute "name".
		return getLazyList(
				Oberflaechenelement.class, 
				getDependants(Oberflaechenelement.class, 
						Arrays.asList(new String[] {"name"})));
	}
	
	public Oberflaechenelement createOberflaechenelement(final  String name, final  String identifier, final String description) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name); 
		attributes.put("eindeutiger_name", identifier);
		attributes.put("beschreibung", description);
		// The new element's parent column is set to this element's id, so it appears in
		// getChildren of this element.
		attributes.put("oberflaechenelement_id", getId());
		
		return (Oberflaechenelement)getObject(createObject(Oberflaechenelement.class, attributes));
	}
	
	public List<XSystemrolleOberflaechenelement> getXSystemrolleOberflaechenElement() {
		return getLazyList(XSystemrolleOberflaechenelement.class, getDependants(XSystemrolleOberflaechenelement.class));
	}
	
	/**
	 * Liefert für eine Systemrolle das zugehörige XSystemrolleOberflaechenelement-Objekt
	 */
	public XSystemrolleOberflaechenelement getRecht(Systemrolle sr) {
		// Delegates to the role, which looks up its link to this element.
		return sr.getRecht(this);
	}
	
	/**
	 * Caches the result of getFullID; the shown code only ever sets it from null to a value.
	 */
	private String fullID = null;
	
	/**
	 * Liefert die ID eines Elements mitsamt aller Vorgängerelemente, durch Punkte getrennt.
	 */
	public String getFullID() {
		if(fullID == null) {
			if(getParent() == null) {
				fullID  = getEindeutigerName();
			} else {
				// The parent's full id is built first, so a root "M_A" with a child "F_B" gives
				// "M_A.F_B" for the child.
				fullID = getParent().getFullID() + "." + getEindeutigerName();
			}
		} 
		
		return fullID;
	}	
	
	public boolean isModul() {
		// This test and the four that follow are case-insensitive prefix tests on eindeutigerName;
		// a null name makes every one of them false.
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
	
	public List<XmlExport> getXmlExporte(){
		List<XmlExport> ret = new LinkedList<XmlExport>();
		for(XOberflaechenelementXMLExport x : getXOberflaechenelemente()){ 
			// Null link entries are skipped.
			if(x != null){
				ret.add(x.getXMLExport());
			}
		}
		return ret;
	}
	
	public List<XOberflaechenelementXMLExport> getXOberflaechenelemente() {
		return getGreedyList(XOberflaechenelementXMLExport.class, getDependants(XOberflaechenelementXMLExport.class));
	}
		
	
	/**
	 * Stellt fest, ob dieses Element oder eines seiner Kindelemente den gegebenen XmlExport enthält.
	 * Ist das Element selbst ein XML-Export-Element, werden dessen XmlExporte mit dem gegebenen verglichen,
	 * sonst wird rekursiv in den Kindelementen gesucht.
	 * @param export */
	public Boolean containsXmlExport(XmlExport export){
		if (!isServer()){
			// On a client, the export argument is passed to the server call.
			return (Boolean)executeOnServer(export);
		}
		else {
			// An element counts as an XML export element if its name equals "a_xmlexport" ignoring
			// case, or starts with exactly "A_XMLExport". Such an element's children are never
			// searched. With a null export, any such element found anywhere below answers true.
			if (getEindeutigerName().equalsIgnoreCase("a_xmlexport") || getEindeutigerName().startsWith("A_XMLExport")){
				/* Ist kein XmlExport angegeben, genügt das Vorhandensein des XML-Export-Elements */
				if (export == null){
					return true;
				}
				for (XmlExport myExport : getXmlExporte()){
					if (myExport != null && myExport.equals(export)){
						return true;
					}
				}
			}
			else{
				for (Oberflaechenelement child : getChildren()){
					// The search stops at the first child subtree that answers true.
					if (child != null && child.containsXmlExport(export)){
						return true;
					}
				}	
			}	
		}
		return false;
	}
	
    @Override
    protected void fireObjectCreate() {
        super.fireObjectCreate();

        // Creation invalidates the system image and records the current time under the
        // configuration key.
        super.getDataServer().getRollenUndZugriffsrechteManagement().resetSystemAbbild();
        super.getDataServer().setKonfigToCurrentTime("emps-server.systemabbildTime");
    }
 

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        super.fireObjectChange(attribute, newValue);

        super.getDataServer().getRollenUndZugriffsrechteManagement().resetSystemAbbild();
        super.getDataServer().setKonfigToCurrentTime("emps-server.systemabbildTime");

        // A change also clears each role's bitCombination, which creation and deletion do not do
        // here.
        for (Systemrolle systemrolle : super.getDataServer().getRollenUndZugriffsrechteManagement().getAllSystemrollen())
        {
            systemrolle.bitCombination = null;
        }
    }
    
    @Override
    protected void fireObjectDelete() {
        super.fireObjectDelete();

        super.getDataServer().getRollenUndZugriffsrechteManagement().resetSystemAbbild();
        super.getDataServer().setKonfigToCurrentTime("emps-server.systemabbildTime");
    }
   
    public Map<Long, Dependency> getAllSubDependencies() {
        Map<Long, Dependency> ret = new HashMap<Long, Dependency>();
        // Each element of the subtree contributes its own entry, keyed by its id and holding its
        // child dependency.
        ret.put(this.getId(), getDependancy(Oberflaechenelement.class, Arrays.asList(new String[] {"name"})));

        for (Oberflaechenelement oe : getChildren()) {
            ret.putAll(oe.getAllSubDependencies());
        }

        return ret;
    }
    
    @Override
    public Collection<Dependency> getInlineDependencies() {
    	List<Dependency> ret = new ArrayList<Dependency>();
    	
    	ret.addAll(super.getInlineDependencies());

    	// The child dependency is added to the inherited inline dependencies.
    	ret.add(getDependancy(Oberflaechenelement.class, Arrays.asList(new String[] {"name"})));

    	return ret;
    }
    
    @Override
    public Collection<PersistentEMPSObject> getInlineObjects() {
    	Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
    	
    	ret.addAll(super.getInlineObjects());
    	
    	//Wenn es sich um ein XML-Journal handelt, dann sind alle untergeordneten Oberflaechenelemente mit dem Journal mitzuverschieben
    	if(getEindeutigerName().toLowerCase().startsWith("a_xmlexport")) {
    		ret.addAll(this.getChildren());
    	}
    	
    	return ret;
    }

    public Oberflaechenelement getRootModule() {
        // The method climbs the parent chain recursively and returns the element that has no
        // parent id.
        if(this.getOberflaechenelementId() != null) {
            return this.getParent().getRootModule();
        } else {
            return this;
        }
    }
    
    public String getConvertModuleNameFromMABToRealModuleName() {
    	return DataServer.getInstance(getObjectStore()).getRollenUndZugriffsrechteManagement().getConvertModuleNameFromMABToRealModuleName(this);
    }
    
    /**
     * Ermittelt die maximale Rekursionstiefe vom gegebenen Level aus der Hierarchie des gegebenen Oberflaechenelements
     * */
    public int getMaxLevel(int level){
    	// Returns the deepest level reached below this element. Called as getMaxLevel(0) on an
    	// element with one child that itself has a child, it returns 2; on a leaf it returns the
    	// given level unchanged.
    	if (this.getChildren() != null && !this.getChildren().isEmpty()){
    		int tempLevel = level;
    		for (Oberflaechenelement oberflaechenelement : this.getChildren()){
    			int l = oberflaechenelement.getMaxLevel(tempLevel + 1);
    			if (l > level){
    				level = l;
    			}
    		}
    		return level;
    	}
    	else{
    		return level;
    	}
    }
    
    /**
     * Fügt dieses Element und rekursiv alle Kindelemente der gegebenen Liste hinzu.
     */
    public List<Oberflaechenelement> getAllChildren(List<Oberflaechenelement> allChildrenList){
    	// The list is filled in pre-order, with the element first and then each child's subtree,
    	// and the same list object is returned.
    	allChildrenList.add(this);
    	
    	List<Oberflaechenelement> children = this.getChildren();
    	
    	for (Oberflaechenelement oberflaechenelement : children) {
    		oberflaechenelement.getAllChildren(allChildrenList);
    	}
    	
    	return allChildrenList;
    }
    
    /**
     * Liefert rekursiv alle Kindelemente des aktuellen Oberflaechenelements (ohne das aktuelle).
     */
    public List<Oberflaechenelement> getChildrenRekursiv(){
    	List<Oberflaechenelement> returnList = new ArrayList<Oberflaechenelement>();
    	List<Oberflaechenelement> children = this.getChildren();
    	// Direct children come first, followed by each child's descendants. For children A and B,
    	// where A has child A1, the result is [A, B, A1].
    	returnList.addAll(children);
    	
    	for (Oberflaechenelement oberflaechenelement : children) {
    		returnList.addAll(oberflaechenelement.getChildrenRekursiv());
    	}
    	
    	return returnList;
    }
    
    public int getLevel(){
    	Oberflaechenelement parent = this.getParent();
    	int level = 0;
    	
    	// Counts ancestors, so a root has level 0 and its children have level 1.
    	while(parent != null){
    		parent = parent.getParent();
    		level ++;
    	}
    	
    	return level;
    }
    
    //XPersonOberflaechenelement
    private Dependency getXPersonenOberflaechenelementDependencies(){
    	return getDependancy(XPersonOberflaechenelement.class);
    }
    
	public List<XFirmaPerson> getXPersonenOberflaechenelemente(){
		// The link entries come from the dependencies of type XPersonOberflaechenelement.
		return getLazyList(XPersonOberflaechenelement.class, getXPersonenOberflaechenelementDependencies().getDependencies());
	}


    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(
            DeletionCheckResultEntry parent) {
        // Deleting the referenced parent element produces a warning that this element still uses
        // it.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }
}
