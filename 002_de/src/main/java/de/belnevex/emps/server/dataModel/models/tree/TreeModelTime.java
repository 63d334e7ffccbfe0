/*
 * Builds a two-level tree for time models: a hidden root whose children are five category nodes
 * (field service, daily, weekly and working-time models, and all time bookings), each listing
 * matching objects fetched from the DataServer. The category nodes are DummyTime instances,
 * created on the first call of getModels and cached in list, so getChildren, getParent and
 * getTimeElement all work on the same node objects. Daily models are split into two categories by
 * their Aussendienst flag. A category registers itself as listener on every object it lists, and a
 * create, change or delete of an object of its class fires an "ordnung" change on that category.
 * The tree-model overrides pick icon key, display name, parent and user data by runtime type.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Baummodell für Außendienst-, Tages-, Wochen- und Arbeitszeitmodelle
 *
 */
public class TreeModelTime extends AbstractServerTreeModel{
	
	/**
	 * Cached category nodes; null until getModels first runs, then reused for the lifetime of the
	 * model.
	 */
	private List<DummyTime> list;
	
	public static final String CALENDAR_DAY = "calendar_day";
	private final DataServer dataserver;
	/**
	 * Hidden top node whose clazz is null, which makes its getChildren return the category list.
	 */
	private final DummyTime root;
	/**
	 * Set in the constructor; translate builds a new one only if this is still null and a system
	 * language exists.
	 */
	private OnlineTranslator translator;
	
/**
 * Virtual node for one category, or for the root when clazz is null; it picks children by exact
 * class and, for Dailymodel, by a matching aussendienst flag, and listens to those children to
 * report changes.
 */
public class DummyTime extends VirtualEMPSObject implements EMPSObjectListener {
		
		public TranslatableString getTranslatableString() {
			return name;
		}
		
		private final TranslatableString name;
		private final Class clazz;
		private boolean aussendienst = false;
		private final String iconkey;
		
		@Override
		public void attributeChanged( final IAbstractPersistentEMPSObject theObject,
				final String attribute, final Object obj ) {
			// Exact class comparison, so subclasses of clazz do not trigger a change, and the root
			// (clazz null) never matches; every attribute change fires the same "ordnung" event.
			if (theObject.getClass() == clazz) {
				fireObjectChange("ordnung", null);
			} 				
		}

		@Override
		public void objectCreated( final IAbstractPersistentEMPSObject theObject ) {
			if (theObject.getClass() == clazz) {
				fireObjectChange("ordnung", null);
			} 				
		}

		@Override
		public void objectDeleted( final IAbstractPersistentEMPSObject theObject ) {
			if (theObject.getClass() == clazz) {
				fireObjectChange("ordnung", null);
			} 		
		}
		
		

		public DummyTime(TranslatableString nam, Class clazz, boolean aussendienst, String iconkey, ObjectStore objectStore) {
			super(objectStore);
			this.name = nam;
			this.clazz = clazz;	
			this.aussendienst = aussendienst;
			this.iconkey = iconkey;
		}

		/**
		 * The root returns the category list and the all-bookings node an empty list; any other
		 * node returns all objects of its class, e.g. the Außendienst node keeps only Dailymodels
		 * with getIsAussendienst() true and the Tagesmodell node those with false. Each call
		 * registers this node as listener on every returned object.
		 */
		public List getChildren() {
			if (clazz == null) {
				return getModels();
			}
			if (clazz == TimeBooking.class) {
				return Collections.EMPTY_LIST;
			}
			
			List<PersistentEMPSObject> liste = dataserver.getAllEMPSObjects(clazz, null);
			List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
			for (PersistentEMPSObject object : liste) {
				if (object instanceof Dailymodel) {
					Dailymodel dailymodel = (Dailymodel) object;
					if (dailymodel.getIsAussendienst() == aussendienst) {
						object.addEMPSObjectListener(this);
						ret.add(object);
					}
				}else {
					object.addEMPSObjectListener(this);
					ret.add(object);
				}
				
			}
			return ret;
		}
		
		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return name.getString();
		}
		
		/**
		 * Finds the category that owns the given object (despite the parameter name it is an
		 * instance, not a class): the first node whose class equals the object's class and, for a
		 * Dailymodel, whose flag matches. Objects of any other class get null.
		 */
		public IAbstractPersistentEMPSObject getTimeElement(final IAbstractPersistentEMPSObject clazz)
	    {
			for (DummyTime te : getModels()) {
				if(te.clazz == clazz.getClass()){
					if (clazz instanceof Dailymodel) {
						Dailymodel dailymodel = (Dailymodel) clazz;
						if (dailymodel.getIsAussendienst() == te.aussendienst) {
							return te;
						}
					}else {
						return te;
					}
				}
			}
	        return null;
	    }

		public String getIconkey() {
			return iconkey;
		}

		public Class getClazz() {
			return clazz;
		}

		public boolean isAussendienst() {
			return aussendienst;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}
	}

/**
 * Insertion order fixes the order of the categories under the root; the two Dailymodel nodes share
 * a class and differ only in the flag and icon key.
 */
private List<DummyTime> getModels() {
	if (list == null) {
		ObjectStore objectStore = dataserver.getObjectStore();
		list = new ArrayList<>();
		list.add(new DummyTime(new TranslatableString("Außendienst"), Dailymodel.class, true, "aussendienst", objectStore));
		list.add(new DummyTime(new TranslatableString("Tagesmodell"), Dailymodel.class, false, "daily", objectStore));
		list.add(new DummyTime(new TranslatableString("Wochenmodell"), Weekmodel.class, false, "week", objectStore));
		list.add(new DummyTime(new TranslatableString("Arbeitszeitmodell"), Workingtimemodel.class, false, "arbeit", objectStore));
		list.add(new DummyTime(new TranslatableString("Alle Zeitbuchungen"), TimeBooking.class, false, "alle", objectStore));
	}
	return list;
}

	/**
	 * Keys of the MISCELLANEOUS map that getUserData builds.
	 */
	public enum KEY {
		VERWENDET,
		NAME,
		GEPRUEFT,
		GEPRUEFT_TEXT, 
		OBJECT_TOOLTIP,
		CLAZZ, AUSSENDIENST
	}
	
	/**
	 * Falls back to the untranslated string when there is neither a translator nor a system
	 * language.
	 */
	protected String translate(String string) {
		if (translator == null && dataserver.getSystemSprache() != null) {
			translator = new OnlineTranslator(dataserver, dataserver.getSystemSprache());
		}
		
		if (translator != null) {
			return translator.translate(string);
		}
		return string;
	}

    public TreeModelTime(final DataServer data)
    {
        super(null);
        dataserver = data;
        translator = new OnlineTranslator(dataserver, dataserver.getSystemSprache());
        root = new DummyTime(new TranslatableString("root"), null, false, "clock", dataserver.getObjectStore());
        // Registered only after root is built, so events reaching the base class already find a
        // root.
        dataserver.addEMPSObjectListener(this);
    }

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.tree.AbstractServerTreeModel#getRootObject()
	 */
	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.tree.AbstractServerTreeModel#getChildrenFor(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor( final IAbstractPersistentEMPSObject parent ) {
		// Root and categories are both DummyTime, so this branch handles every inner node; model
		// objects have no children.
		if (parent instanceof DummyTime) {
			DummyTime te = (DummyTime) parent;
			return te.getChildren();
			
		}
		if (getRootObject().equals(parent)) {
			return getChildrenFor(root);
		}
		return Collections.EMPTY_LIST;
	}
	
   @Override
public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
	if (parent instanceof DummyTime) {
		DummyTime te = (DummyTime) parent;
		
		// The all-bookings node gets null, so it shows no count; every other DummyTime gets one
		// component, its child count, and computing it runs getChildren and its listener
		// registration.
		if (te.getClazz() != null && te.getClazz().equals(TimeBooking.class)) {
				return null;
		}
		
		return Arrays.asList(te.getChildren().size());
	}
	
	return null;
}

 @Override
public String getIconKey(IAbstractPersistentEMPSObject value)
 {
	 // Dailymodel icons match those of their category nodes, "aussendienst" or "daily" depending
	 // on the flag.
	 if (value instanceof DummyTime) {
		 DummyTime dt = (DummyTime) value;
		 return dt.getIconkey();
	 }
     else if ( value instanceof Dailymodel )
     {  
    	 Dailymodel element = (Dailymodel) value;
    	 				
         if ( element.getIsAussendienst() )
         {
             return "aussendienst";
         }	         
         else 
         {
         	return "daily";
         }
                 
     }
     else if ( value instanceof Weekmodel )
     {
         return "week";
     }
     else if ( value instanceof Workingtimemodel )
     {
         return "arbeit";
     }else if(value.equals(getRootObject())){
    	 return getIconKey(root);
     }
     return "folder";
 }


@Override
public CharSequence getName(IAbstractPersistentEMPSObject object) {
     // Model names read "name (identifier)" when an identifier is set, e.g. name Früh with
     // identifier F1 gives "Früh (F1)"; otherwise the plain name.
     if(object instanceof DummyTime){
    	 return ((DummyTime) object).getTranslatableString();
     }
     if(object != null) {
    	 if ( object instanceof Dailymodel )
         {
    		 Dailymodel dm = (Dailymodel) object;
    		 if (dm.getIdentifier() == null) {
				return dm.getName();
    		 }
    		 return dm.getName() + " (" + dm.getIdentifier() +")";
         }
         else if ( object instanceof Weekmodel )
         {
        	 Weekmodel wm = (Weekmodel) object;
        	 if (wm.getIdentifier() == null) {
        		 return wm.getName();
        	 }
        	 return wm.getName() + " (" + wm.getIdentifier() +")";
         }
         else if ( object instanceof Workingtimemodel )
         {
        	 Workingtimemodel wtm = (Workingtimemodel) object;
        	 if (wtm.getIdentifier() == null) {
			return wtm.getName();
    		 }
    		 return wtm.getName() + " (" + wtm.getIdentifier() +")";
         }else if(object.equals(getRootObject())){
        	 return getName(root);
         }
         
         return object.getName();        	 
	     }
     
     return "abc";
}

@Override
public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
	// Categories hang under root and root has no parent; every other object is mapped to its
	// category through getTimeElement, which gives null when none matches.
	if(child instanceof DummyTime){
		if (child == root) {
			return null;
		}
		return root;
	}
	return root.getTimeElement(child);
}

@Override
public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
	// OBJECT_CLASS holds the canonical class name; MISCELLANEOUS holds a nested map keyed by this
	// class's KEY enum.
	Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();
	
	if (object instanceof DummyTime) {
		DummyTime dt = (DummyTime) object;
		map.put(SimpleTreeNode.KEY.OBJECT_CLASS, dt.getClass().getCanonicalName());
		HashMap<KEY, Object> mapSonstiges = new HashMap<KEY, Object>();
		mapSonstiges.put(TreeModelTime.KEY.CLAZZ, dt.getClazz());
		mapSonstiges.put(TreeModelTime.KEY.NAME, dt.getName());
		mapSonstiges.put(TreeModelTime.KEY.AUSSENDIENST, dt.isAussendienst());
		map.put(SimpleTreeNode.KEY.MISCELLANEOUS, mapSonstiges);
	}
	else
	if (object instanceof Dailymodel) {
		
		Dailymodel dm = (Dailymodel) object;
		map.put(SimpleTreeNode.KEY.OBJECT_CLASS, dm.getClass().getCanonicalName());
		HashMap<KEY, Object> mapSonstiges = new HashMap<KEY, Object>();
		mapSonstiges.put(TreeModelTime.KEY.NAME, dm.getName());
		mapSonstiges.put(TreeModelTime.KEY.GEPRUEFT, dm.getIsGeprueft());
		mapSonstiges.put(TreeModelTime.KEY.GEPRUEFT_TEXT, dm.getPruefText());
		// VERWENDET is true as soon as checkDependants returns anything.
		mapSonstiges.put(TreeModelTime.KEY.VERWENDET, !dm.checkDependants().isEmpty());
		map.put(SimpleTreeNode.KEY.MISCELLANEOUS, mapSonstiges);
    }else if ( object instanceof Weekmodel )
    {
    	Weekmodel wm = (Weekmodel) object;
    	map.put(SimpleTreeNode.KEY.OBJECT_CLASS, wm.getClass().getCanonicalName());
		HashMap<KEY, Object> mapSonstiges = new HashMap<KEY, Object>();
		mapSonstiges.put(TreeModelTime.KEY.OBJECT_TOOLTIP, wm.getToolTipText());
		mapSonstiges.put(TreeModelTime.KEY.VERWENDET, !wm.checkDependants().isEmpty());
		map.put(SimpleTreeNode.KEY.MISCELLANEOUS, mapSonstiges);
    }
    else if ( object instanceof Workingtimemodel )
    {
    	Workingtimemodel wtm = (Workingtimemodel) object;
    	map.put(SimpleTreeNode.KEY.OBJECT_CLASS, wtm.getClass().getCanonicalName());
		HashMap<KEY, Object> mapSonstiges = new HashMap<KEY, Object>();
		mapSonstiges.put(TreeModelTime.KEY.OBJECT_TOOLTIP, wtm.getToolTipText());
		// Working-time models count as used when they have work contracts, not when they have
		// dependants.
		mapSonstiges.put(TreeModelTime.KEY.VERWENDET, !wtm.getWorkcontracts().isEmpty());
		map.put(SimpleTreeNode.KEY.MISCELLANEOUS, mapSonstiges);
    }
    else if(object.equals(getRootObject())){
    		return getUserData(root);
    	}
	
	return map;
}
}
