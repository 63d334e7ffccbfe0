/*
 * Builds a tree that sorts activities first into active and inactive groups, then by whether their
 * account element is internal, not internal, or missing; below each activity come its cost-centre
 * links, and below each link its hourly rates. The eight virtual grouping nodes are created once
 * in the constructor and kept in vNodeMap, so getChildrenFor and getParent always hand out the
 * same instances. getChildrenFor walks down from the DataServer root, getParent walks back up, and
 * getName, getIconKey and getUserData describe each node for display. Server events arrive through
 * the listener registered in the constructor: a new link is reported as a change of its activity,
 * and a cost-centre change is passed on to each of its links.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Erzeugt das TreeModel fuer die Leistungsart-Kostenstellen TreeStructur
 */
public class LAETreeModel extends AbstractServerTreeModel {
    /**
     * AKTIV and PASSIV are the two top groups; the INTERN, EXTERN and REST values split each of
     * them by the activity's KontoElement: internal, present but not internal, or null.
     */
    public static enum LAETREENODETYP{AKTIV, PASSIV, AKTIVINTERN, AKTIVEXTERN, PASSIVINTERN, PASSIVEXTERN, AKTIVREST, PASSIVREST};
    private final DataServer server;
    /**
     * Integer keys of the map built in getUserData; readers of that map must use these constants
     * to find the values.
     */
    public static final int LAETREENODEKEY = 2397465;
    public static final int DATE = 23509847;
    public static final int STDSATZ = 7978123;
    public static final int GUELTIGBIS = 70423954;

    /**
     * Virtueller Knoten fuer die Gruppierung der Leistungsarten.
     */
    public class LaeTreeNode extends VirtualEMPSObject {
        /**
         * getChildrenFor, getName, getUserData and getParent all branch on this value, so it alone
         * decides where the node sits and how it is labelled.
         */
        private final LAETREENODETYP typ;
        public LaeTreeNode(LAETREENODETYP typ) {
            this.typ = typ;
        }
        @Override
        public String getName() {
            // Display labels for these nodes come from LAETreeModel.getName, which switches on the
            // type; this name is not shown in the tree.
            return "not usable"; //$NON-NLS-1$
        }
        public LAETREENODETYP getTyp() {
            return typ;
        }
    }
 // TODO: Virtuelle Objekte mit id == 0 in der Map oder als static?
    private final HashMap<LAETREENODETYP, LaeTreeNode> vNodeMap = new HashMap<LAETREENODETYP, LaeTreeNode>();

    /**
     * One shared label for links whose cost centre is null, built once instead of on every getName
     * call.
     */
    private final TranslatableString keineKostenstellenZuordnung;
    public LAETreeModel(DataServer dataserver) {
        super(null);
        this.server = dataserver;
        // Registering as listener is what routes server events into the objectCreated and
        // fireObjectChanged overrides below.
        server.addEMPSObjectListener(this);
        // One node per enum value, so every vNodeMap.get(type) in this class finds a node and
        // never returns null.
        for (LAETREENODETYP ltn : LAETREENODETYP.values()) {
            vNodeMap.put(ltn, new LaeTreeNode(ltn));
        }
        keineKostenstellenZuordnung = new TranslatableString("keine Kostenstellenzuordnung", new Object[0]); //$NON-NLS-1$
    }

    /**
     * Dieses Model interessiert sich fuer das Objekt und, bei
     * XLeistungsartKostenstellen, zusaetzlich fuer deren Kostenstelle.
     */
    @Override
    protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
        List<IAbstractPersistentEMPSObject> list = new ArrayList<IAbstractPersistentEMPSObject>();
        list.add(node);
        if(node instanceof XLeistungsartKostenstelle){
            XLeistungsartKostenstelle xLeistungsartKostenstelle = (XLeistungsartKostenstelle)node;
            // A link is labelled with its cost centre's name, so the cost centre is watched too; a
            // null cost centre is not added to the list.
            if(xLeistungsartKostenstelle.getKostenstelle() != null){
                list.add(xLeistungsartKostenstelle.getKostenstelle());
            }
        }
        return list;
    }

    /**
     * Liefert eine Liste mit den Kindern von diesem Parent.
     *
     * Es wird direkt von dem Parent auf seine Kinder zugegriffen.
     */
    @Override
    protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
        List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
        // A null parent is treated like the server root: the top level is the two groups, active
        // first.
        if(parent == null || parent.equals(server)){
            retList.add(vNodeMap.get(LAETREENODETYP.AKTIV));
            retList.add(vNodeMap.get(LAETREENODETYP.PASSIV));
        }else{
            if(parent instanceof LaeTreeNode){
                LAETREENODETYP typ = ((LaeTreeNode)parent).getTyp();
                if(typ.equals(LAETREENODETYP.AKTIV)){
                    retList.add(vNodeMap.get(LAETREENODETYP.AKTIVINTERN));
                    retList.add(vNodeMap.get(LAETREENODETYP.AKTIVEXTERN));
                    retList.add(vNodeMap.get(LAETREENODETYP.AKTIVREST));
                }else if(typ.equals(LAETREENODETYP.PASSIV)){
                    retList.add(vNodeMap.get(LAETREENODETYP.PASSIVINTERN));
                    retList.add(vNodeMap.get(LAETREENODETYP.PASSIVEXTERN));
                    retList.add(vNodeMap.get(LAETREENODETYP.PASSIVREST));
                }else if(typ.equals(LAETREENODETYP.AKTIVINTERN)){
                    // The active branches read getAllActivities(true), the passive ones
                    // getAllActivities(false); within one list the intern, extern and rest filters
                    // split on the KontoElement, so each activity lands in exactly one of the
                    // three subgroups.
                    List<Activity> allActivities = server.getAllActivities(true);
                    for (Activity act : allActivities) {
                        // The null check comes first, so activities without a KontoElement never
                        // reach getIsIntern here and go to the REST group instead.
                        if(act.getKontoElement() != null && act.getKontoElement().getIsIntern()){
                            retList.add(act);
                        }
                    }
                }else if(typ.equals(LAETREENODETYP.AKTIVEXTERN)){
                    List<Activity> allActivities = server.getAllActivities(true);
                    for (Activity act : allActivities) {
                        if(act.getKontoElement() != null && !act.getKontoElement().getIsIntern()){
                            retList.add(act);
                        }
                    }
                }else if(typ.equals(LAETREENODETYP.AKTIVREST)){
                    List<Activity> allActivities = server.getAllActivities(true);
                    for (Activity act : allActivities) {
                        if(act.getKontoElement() == null){
                            retList.add(act);
                        }
                    }
                }else if(typ.equals(LAETREENODETYP.PASSIVINTERN)){
                    List<Activity> allActivities = server.getAllActivities(false);
                    for (Activity act : allActivities) {
                        if(act.getKontoElement() != null && act.getKontoElement().getIsIntern()){
                            retList.add(act);
                        }
                    }
                }else if(typ.equals(LAETREENODETYP.PASSIVEXTERN)){
                    List<Activity> allActivities = server.getAllActivities(false);
                    for (Activity act : allActivities) {
                        if(act.getKontoElement() != null && !act.getKontoElement().getIsIntern()){
                            retList.add(act);
                        }
                    }
                }else if(typ.equals(LAETREENODETYP.PASSIVREST)){
                    List<Activity> allActivities = server.getAllActivities(false);
                    for (Activity act : allActivities) {
                        if(act.getKontoElement() == null){
                            retList.add(act);
                        }
                    }
                }
            }else if(parent instanceof Activity){
                // The links are sorted with Collections.sort, which uses the objects' natural
                // ordering, so the children always appear in a fixed order.
                List<XLeistungsartKostenstelle> xlekos = ((Activity)parent).getXLeistungsartKostenstellen();
                retList.addAll(xlekos);
                Collections.sort(retList);
            }else if(parent instanceof XLeistungsartKostenstelle){
                // Hourly rates are leaves: a Stundensatz parent falls through every branch and
                // gets an empty list.
                retList.addAll(((XLeistungsartKostenstelle)parent).getStundensaetze(true));
            }
        }
        return retList;
    }

	@Override
	protected PersistentEMPSObject getRootObject() {
		return server;
	}

	/**
	 * Liefert von einem Objekt die Anzahl anzuzeigender Elemente; hier werden
	 * keine angezeigt.
	 */
	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// Returning null means no count is shown next to any node of this tree.
		return null;
	}

	/**
	 * Liefert den Schluessel fuer die Abbildung eines Icons, hier den einfachen
	 * Klassennamen des Objekts.
	 */
	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		// A null object gets the literal key "null" instead of raising an exception.
		String icon = "null"; //$NON-NLS-1$
		if (object != null) {
            icon = object.getClass().getSimpleName();
        }
		return icon;
	}

	/**
	 * Liefert den Namen fuer das Objekt.
	 */
	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		// Fallback label for any object type not handled below.
		CharSequence ret = "muahaha"; //$NON-NLS-1$
		if(object instanceof LaeTreeNode){
		    LAETREENODETYP typ = ((LaeTreeNode)object).getTyp();
            if(typ.equals(LAETREENODETYP.AKTIV)){
                ret = new TranslatableString("Aktive Leistungsarten", new Object[0]); //$NON-NLS-1$
            }else if(typ.equals(LAETREENODETYP.PASSIV)){
                ret = new TranslatableString("Inaktive Leistungsarten", new Object[0]); //$NON-NLS-1$
            }else if(typ.equals(LAETREENODETYP.AKTIVINTERN) || typ.equals(LAETREENODETYP.PASSIVINTERN)){
                ret = new TranslatableString("Intern", new Object[0]); //$NON-NLS-1$
            }else if(typ.equals(LAETREENODETYP.AKTIVREST) || typ.equals(LAETREENODETYP.PASSIVREST)){
                ret = new TranslatableString("Rest", new Object[0]); //$NON-NLS-1$
            }else{
                ret = new TranslatableString("Extern", new Object[0]); //$NON-NLS-1$
            }
		}else if(object instanceof XLeistungsartKostenstelle){
		    XLeistungsartKostenstelle xLeKo = (XLeistungsartKostenstelle) object;
		    Costcentre cc = xLeKo.getKostenstelle();
		    if(cc == null){
		        // Links without a cost centre share the one translatable label built in the
		        // constructor.
		        ret = keineKostenstellenZuordnung;
		    }else{
		        ret = cc.getName();
		    }
		}else if(object instanceof Activity) {
		    Activity activity = (Activity) object;
		    ret = activity.getName();
		}else if(object instanceof Stundensatz){
		    Stundensatz satz = (Stundensatz) object;
		    // The rate is formatted with FormatUtils.DECIMAL_MIT_NKS and followed by the currency
		    // symbol, or by the currency's Kuerzel when the symbol is null.
		    ret = "" +FormatUtils.DECIMAL_MIT_NKS.format(satz.getStundensatz()) + " " + (satz.getWaehrung().getSymbol() != null ? satz.getWaehrung().getSymbol() : satz.getWaehrung().getKuerzel()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return ret;
	}

	/**
	 * Liefert Extradaten fuer das Objekt obj.
	 */
	@Override
    public Map<?,?> getUserData(IAbstractPersistentEMPSObject object) {
        // Only the entries that fit the object's type are set; activities and unknown objects get
        // an empty map.
        HashMap<Integer, Object> hashMap = new HashMap<Integer, Object>();
        if(object instanceof LaeTreeNode){
            LaeTreeNode treeNode = (LaeTreeNode) object;
            hashMap.put(LAETREENODEKEY, treeNode.getTyp());
        }else if(object instanceof Stundensatz){
            hashMap.put(DATE, ((Stundensatz)object).getValidFrom());
            hashMap.put(STDSATZ, ((Stundensatz)object).getStundensatz());
        }else if(object instanceof XLeistungsartKostenstelle){
            XLeistungsartKostenstelle xLeKo = (XLeistungsartKostenstelle) object;
            // Links that are not valid on the server date carry their end date under GUELTIGBIS;
            // valid links have no such entry.
            boolean gueltig = xLeKo.isGueltig(server.getServerDate());
            if(!gueltig)
            {
                hashMap.put(LAETreeModel.GUELTIGBIS, xLeKo.getGueltigBis());
            }
        }
        return hashMap;
    }

	/**
	 * Liefert das Parent zu einem Objekt.
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
	    // The root is the server itself, so asking for the root's parent returns the root again.
	    if(child == getRootObject()) {
            return server;
        }

	    if(child instanceof LaeTreeNode){
	        LAETREENODETYP typ = ((LaeTreeNode)child).getTyp();
            if(typ.equals(LAETREENODETYP.AKTIV) || typ.equals(LAETREENODETYP.PASSIV)){
                // Both top groups hang directly under the root returned by the superclass.
                return getRoot();
            }else if(typ.equals(LAETREENODETYP.AKTIVEXTERN) || typ.equals(LAETREENODETYP.AKTIVINTERN) || typ.equals(LAETREENODETYP.AKTIVREST)){
                return vNodeMap.get(LAETREENODETYP.AKTIV);
            }else{
                return vNodeMap.get(LAETREENODETYP.PASSIV);
            }
        }else if(child instanceof Activity){
        	Activity act = (Activity) child;
            KontoElement kto = act.getKontoElement();
            // An activity's group comes from isGueltig on the server date: valid activities go to
            // the AKTIV subgroups, all others to the PASSIV ones, split again by their
            // KontoElement.
            if(act.isGueltig(server.getServerDate())){
                if(kto != null){
                    if(kto.getIsIntern()){
                        return vNodeMap.get(LAETREENODETYP.AKTIVINTERN);
                    }else{
                        return vNodeMap.get(LAETREENODETYP.AKTIVEXTERN);
                    }
                }else{
                    return vNodeMap.get(LAETREENODETYP.AKTIVREST);
                }
            }else{
                if(kto != null){
                    if(kto.getIsIntern()){
                        return vNodeMap.get(LAETREENODETYP.PASSIVINTERN);
                    }else{
                        return vNodeMap.get(LAETREENODETYP.PASSIVEXTERN);
                    }
                }else{
                    return vNodeMap.get(LAETREENODETYP.PASSIVREST);
                }
            }
        }else if(child instanceof Stundensatz){
            // Rates hang under their link, and links hang under their activity, mirroring the last
            // two branches of getChildrenFor.
            return ((Stundensatz)child).getXLeistungsartKostenstelle();
        }else if(child instanceof XLeistungsartKostenstelle){
            return ((XLeistungsartKostenstelle)child).getLeistungsArt();
        }
		// Any other object type has no parent in this tree.
		return null;
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	    super.objectCreated(theObject);
	    if(theObject instanceof XLeistungsartKostenstelle){
	        // A new link is reported as an attribute change of its activity under a fixed
	        // attribute name, so the activity that lists the link as a child is updated as well.
	        attributeChanged(((XLeistungsartKostenstelle)theObject).getLeistungsArt(), "xleko_change_for_lae_tree_update", null); //$NON-NLS-1$
	    }
	}
	
	@Override
	protected void fireObjectChanged(IAbstractPersistentEMPSObject obj) {
		super.fireObjectChanged(obj);
		// Link labels show the cost centre's name, so a cost-centre change is passed on to each of
		// its links; a link is not a Costcentre, so the recursive call goes only one level deep.
		if(obj instanceof Costcentre) {
			Costcentre c = (Costcentre) obj;
			for (XLeistungsartKostenstelle xleko : c.getxLeistungsArtKostenstellen()) {
				fireObjectChanged(xleko);
			}
		}
	}
}
