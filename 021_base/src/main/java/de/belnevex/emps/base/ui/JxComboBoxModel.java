/*
 * Supplies a Swing combo box with a sorted list of objects. The list is either a given list or all
 * instances of one persistent class loaded from a DataServer. Each slot is handed out as a
 * ProxyItem, cached by index, and an optional leading null slot shifts every object one index up.
 * In server mode the model listens to the server and to each loaded object. On a create, delete or
 * attribute change of exactly that class it reloads, re-sorts, tries to reselect by string form
 * and reports a complete contents change, which also empties the index-keyed proxy cache.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.ComparatorString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class JxComboBoxModel implements MutableComboBoxModel, EMPSObjectListener {
   /**
    * When true, index 0 is an empty slot and objects element i appears at model index i + 1.
    */
   private boolean useNullItem = false;
   private final List<ListDataListener> listeners = new LinkedList<ListDataListener>();
   private List<Object> objects;
   private Object selectedItem;
   /**
    * Underlying object of the selected ProxyItem, or the selected item itself.
    */
   private Object selectedRealItem;
   private Class clazz;
   /**
    * Maps each persistent object returned by getRealElementAt to the last index it was requested
    * for.
    */
   private final Map<PersistentEMPSObject, Integer> listentingForAttrChange = new HashMap<PersistentEMPSObject, Integer>();
   private DataServer server;
   private String sortCriteria;
   private String dummyItemText = "   ";
   private final Method toStringMethod;
   private final Map<Integer, ProxyItem> proxies = new HashMap<Integer, ProxyItem>();
   /**
    * Objects this model has already registered itself on, so that repeated reloads register only
    * once per object.
    */
   private final Set<PersistentEMPSObject> listeningTo = new HashSet<PersistentEMPSObject>();


   private final Method toolTipStringMethod;
   private final LauncherInterface launcher;
   private Comparator comparator;

   /**
    * List mode copies the list and sorts it by display text; no server listener is added, so only
    * the mutators change it.
    */
   public JxComboBoxModel(List<Object> objects, Method toStringMethod, Method toolTipStringMethod, final LauncherInterface launcher) {
      this.launcher = launcher;
      this.objects = new ArrayList<Object>(objects);
      this.toStringMethod = toStringMethod;
      this.toolTipStringMethod = toolTipStringMethod;
      Collections.sort(this.objects, getComparator(toStringMethod));
   }

   /**
    * Returns the given comparator if there is one. Otherwise it builds a new comparator that calls
    * toStringMethod by name on each object, putting null objects and null results first. An
    * IllegalArgumentException from the call leaves the result null. Example: an object yielding
    * null against one yielding "A" returns -1, so it sorts first.
    */
   private Comparator<Object> getComparator(final Method toStringMethod) {
      if (comparator != null) {
         return comparator;
      }
      return new Comparator<Object>() {
         private final ComparatorString c = new ComparatorString(false);

         @Override
         public int compare(Object o1, Object o2) {
            if (o1 == null) {
               return -1;
            } else if (o2 == null) {
               return +1;
            }
            Object r1 = null;
            Object r2 = null;
            try {

               r1 = JxComboBox.invokeMethod(o1, toStringMethod.getName(), launcher);
               r2 = JxComboBox.invokeMethod(o2, toStringMethod.getName(), launcher);

            } catch (IllegalArgumentException e) {
            }
            if (r1 == null) {
               return -1;
            } else if (r2 == null) {
               return +1;
            } else {
               return c.compare(r1.toString(), r2.toString());
            }
         }
      };
   }

   /**
    * The server is asked for its sort order, but the list is then sorted again by display text,
    * because comparator is still null here.
    */
   public JxComboBoxModel(DataServer server, Class<? extends PersistentEMPSObject> clazz, Method toStringMethod,
                          Method toolTipStringMethod, String sortCrit, final LauncherInterface launcher) {
      this.clazz = clazz;
      this.server = server;
      this.sortCriteria = sortCrit;
      this.launcher = launcher;
      this.objects = getEMPSObjects();
      this.toStringMethod = toStringMethod;
      this.toolTipStringMethod = toolTipStringMethod;

      Collections.sort(objects, getComparator(toStringMethod));

      server.addEMPSObjectListener(this);
   }

   public JxComboBoxModel(final DataServer server, Class<? extends PersistentEMPSObject> clazz,
                          final Method toStringMethod, final Method toolTipStringMethod,
                          final Comparator comparator, final LauncherInterface launcher) {
      this.clazz = clazz;
      this.server = server;
      // Must be set before getEMPSObjects, which sorts with it when there are no sort criteria.
      this.comparator = comparator;
      this.launcher = launcher;
      this.objects = getEMPSObjects();
      this.toStringMethod = toStringMethod;
      this.toolTipStringMethod = toolTipStringMethod;

      Collections.sort(objects, getComparator(toStringMethod));

      server.addEMPSObjectListener(this);
   }

   public JxComboBoxModel(DataServer server, Class<? extends PersistentEMPSObject> clazz, Method toStringMethod,
                          Method toolTipStringMethod, final LauncherInterface launcher) {
      this(server, clazz, toStringMethod, toolTipStringMethod, (String) null, launcher);
   }

   public boolean isUseNullItem() {
      return useNullItem;
   }

   /**
    * Listeners are notified only when the flag actually changes.
    */
   public void setUseNullItem(boolean useNullItem) {
      boolean fire = useNullItem != this.useNullItem;
      this.useNullItem = useNullItem;
      if (fire) {
         fireCompleteModelChanged();
      }
   }

   private void fireCompleteModelChanged() {
      proxies.clear();
      ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
      for (ListDataListener l : listeners) {
         l.contentsChanged(e);
      }
   }

   private void fireSingleElementChanged(int index) {
      ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index, index);
      for (ListDataListener l : listeners) {
         l.contentsChanged(e);
      }
   }

   /**
    * Stores the item as given and, for a ProxyItem, its underlying value; the full change
    * notification also drops all cached proxies.
    */
   @Override
   public void setSelectedItem(Object anItem) {
      selectedItem = anItem;
      selectedRealItem = anItem instanceof ProxyItem ? ((ProxyItem) anItem).getValue() : anItem;
      fireCompleteModelChanged();
   }

   @Override
   public Object getSelectedItem() {
      // A String selection is replaced by the first element whose toString equals it; with no
      // match the String stays selected. selectedRealItem is left untouched here.
      if (selectedItem instanceof String) {
         for (int i = 0; i < getSize(); i++) {
            if (getElementAt(i).toString().equals(selectedItem)) {
               selectedItem = getElementAt(i);
               break;
            }
         }
      }
      return selectedItem;
   }

   @Override
   public int getSize() {
      if (isUseNullItem()) {
         return objects.size() + 1;
      }
      return objects.size();
   }

   @Override
   public Object getElementAt(int index) {
      // Creates a ProxyItem on first access to an index and reuses it until the next full change
      // notification.
      ProxyItem ret = proxies.get(index);
      if (ret == null) {
         ProxyItem pi = new ProxyItem(index, this, toStringMethod, toolTipStringMethod, launcher);
         proxies.put(index, pi);
         ret = pi;
      }
      return ret;
   }

   /**
    * Maps a model index to the objects list. With the null item on, index 0 or below gives null
    * and index n gives element n - 1.
    */
   public Object getRealElementAt(int index) {
      Object ret = null;
      if (isUseNullItem()) {
         if (index > 0) {
            ret = objects.get(index - 1);
         }
      } else {
         ret = objects.get(index);
      }
      if (ret instanceof PersistentEMPSObject) {
         listentingForAttrChange.put((PersistentEMPSObject) ret, index);
      }
      return ret;
   }

   @Override
   public void addListDataListener(ListDataListener l) {
      listeners.add(l);
   }

   @Override
   public void removeListDataListener(ListDataListener l) {
      listeners.remove(l);
   }

   /**
    * Only objects of exactly clazz count, so subclasses are ignored. The selection's string form
    * is remembered before the list is reloaded and re-sorted. Every element with the same string
    * form is then selected in turn, so the last match wins, and with no match the old selection
    * stays.
    */
   @Override
   public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
      if (theObject.getClass() == clazz) {
         String objBefore = getSelectedItem() != null ? getSelectedItem().toString() : "null";
         objects = new ArrayList<Object>(getEMPSObjects());

         Collections.sort(objects, getComparator(toStringMethod));

         for (int i = 0; i < getSize(); i++) {
            Object elementAt = getElementAt(i);
            if(("" + elementAt).equals(objBefore)) {
               setSelectedItem(elementAt);
            }
         }

         fireCompleteModelChanged();
      }
   }

   /**
    * With sort criteria the server's list is returned as it is; otherwise a copy is returned,
    * sorted by the custom comparator when one is set. The model registers itself on each
    * persistent object not yet in listeningTo.
    */
   private List getEMPSObjects() {
      List ret = null;
      if (sortCriteria != null) {
         ret = server.getAllEMPSObjects(clazz, sortCriteria);
      } else {
         ret = new ArrayList<Object>(server.getAllEMPSObjects(clazz, null));
         if (comparator != null) {
            Collections.sort(ret, comparator);
         }
      }
      for (Object object : ret) {
         if (object instanceof PersistentEMPSObject
               && !listeningTo.contains(object)) {
            PersistentEMPSObject pObject = (PersistentEMPSObject) object;
            listeningTo.add(pObject);
            pObject.addEMPSObjectListener(this);

         }
      }
      return ret;
   }

   public void objectCreated(IAbstractPersistentEMPSObject theObject) {
      if (theObject.getClass() == clazz) {


         String objBefore = getSelectedItem() != null ? getSelectedItem().toString() : "null";
         objects = new ArrayList<Object>(getEMPSObjects());

         Collections.sort(objects, getComparator(toStringMethod));

         for (int i = 0; i < getSize(); i++) {
            Object elementAt = getElementAt(i);
            if(("" + elementAt).equals(objBefore)) {
               setSelectedItem(elementAt);
            }
         }

         fireCompleteModelChanged();
      }
   }

   public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
      if (theObject.getClass() == clazz) {

         // The selection usually holds a ProxyItem, so the deleted object is also compared with
         // the unwrapped selectedRealItem; once the selection is cleared, the string searched for
         // below is "null".
         if (theObject == getSelectedItem() || theObject == selectedRealItem) {
            setSelectedItem(null);
         }


         String objBefore = getSelectedItem() != null ? getSelectedItem().toString() : "null";
         objects = getEMPSObjects();

         Collections.sort(objects, getComparator(toStringMethod));

         for (int i = 0; i < getSize(); i++) {
            Object elementAt = getElementAt(i);
            if(("" + elementAt).equals(objBefore)) {
               setSelectedItem(elementAt);
            }
         }

         fireCompleteModelChanged();

      }
   }

   public String getDummyItemText() {
      return dummyItemText;
   }

   public void setDummyItemText(String dummyItemText) {
      this.dummyItemText = dummyItemText;
   }

   /**
    * Returns the internal list itself, so changes made through it send no events.
    */
   public List<Object> getObjects() {
      return objects;
   }

   @Override
   public void addElement(Object obj) {
      // The new element ends up at its sorted position, not at the end.
      objects.add(obj);
      Collections.sort(objects, getComparator(toStringMethod));
      fireCompleteModelChanged();
   }

   /**
    * Each slot is tested with obj's equals against the ProxyItem from getElementAt. If index 0
    * matches while the null item is on, the null item is switched off and the method returns
    * without removing anything.
    */
   @Override
   public void removeElement(Object obj) {
      for (int i = 0; i < getSize(); i++) {
         Object o = getElementAt(i);
         boolean remove = false;
         if (obj == null) {
            if (o == null && !isUseNullItem()) {
               remove = true;
            }
         } else {
            if (obj.equals(o)) {
               remove = true;
               if (isUseNullItem() && i == 0) {
                  remove = false;
                  setUseNullItem(false);
                  return;
               }
            }
         }
         if (remove) {
            // The model index i is shifted past the null item; it steps back so the element moved
            // into slot i is checked as well.
            removeElementAt(isUseNullItem() ? i - 1 : i);
            i--;
         }
      }
   }

   @Override
   public void insertElementAt(Object obj, int index) {
      // Inserts at the raw list index without re-sorting, so the list stays out of sorted order
      // until the next sort.
      objects.add(index, obj);

      fireCompleteModelChanged();
   }

   @Override
   public void removeElementAt(int index) {
      // The index goes straight into objects, as JxComboBox passes it, without the null-item
      // offset.
      objects.remove(index);
      fireCompleteModelChanged();
   }

}
