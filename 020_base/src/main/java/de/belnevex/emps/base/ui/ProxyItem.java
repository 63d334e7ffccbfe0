/*
 * Stands in a combo box for the element at a fixed position of a JxComboBoxModel, and fetches the
 * real element from the model each time instead of holding it. Display text and tooltip text come
 * from methods that are looked up by name and invoked on that element through
 * JxComboBox.invokeMethod with the launcher. Equality lets a ProxyItem be matched against a plain
 * domain object, and by id when the model's objects are a LazyList.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ProxyItem {
	private static final Logger log = LoggerFactory
			.getLogger(ProxyItem.class);

	JxComboBoxModel model;
	int index;
	Method toStringMethod;
	Method toolTipStringMethod;
    private final LauncherInterface launcher;

	public ProxyItem(int index, JxComboBoxModel model, Method method, Method toolTipStringMethod, LauncherInterface launcher) {
            this.index = index;
            this.model = model;
            toStringMethod = method;
            this.toolTipStringMethod = toolTipStringMethod;
            this.launcher = launcher;
	}

	/**
	 * Returns null when no tooltip method is set, when the slot is empty, when the call yields
	 * null or when it throws, so a failing tooltip method cannot break rendering.
	 */
	public String getToolTipText() {
            if (toolTipStringMethod == null) {
                    return null;
            }
		
            if (getValue() == null) {
                return null;
            }

            try {
                Object tt = JxComboBox.invokeMethod(getValue(), toolTipStringMethod.getName(), launcher);
                if (tt == null) {
                        return null;
                }
                return tt.toString();
            }
            catch (Exception e) {
                return null;
            }

	}

	/**
	 * An index past the model's size gives null, which toString turns into the dummy text.
	 */
	public Object getValue() {
		if (index < model.getSize()) {
            return model.getRealElementAt(index);
        }
		else {
            return null;
        }
	}

	@Override
	public String toString() {
		Object value = getValue();
		// Ohne Wert wird der Text des Dummy-Eintrags angezeigt
		if (value == null) return model.getDummyItemText();
						
		if (toStringMethod == null) {
			return getValue().toString();
		}
        else {
            try {
                return JxComboBox.invokeMethod(getValue(), toStringMethod.getName(), launcher);
            }
            catch (Exception e) {
                log.error("Caught Exception", e);
                return "";
            }
        }
	}

	@Override
	public boolean equals(Object obj) {
		int index = this.index;
		if (obj == this) {
                    return true;
		}
		
		
		// When the model puts a null item first, model position n holds list element n-1. For
		// index 3 the list is checked at 2, and index 0 becomes -1 and matches only null.
		if (model.isUseNullItem()) {
			if (--index < 0) return (obj == null);
		}
		
		
		
		if (model.getObjects() instanceof LazyList) {
			@SuppressWarnings("unchecked")
			LazyList<PersistentEMPSObject> lazyList = (LazyList<PersistentEMPSObject>) (java.util.List<?>) model.getObjects();
			boolean ret = false;
			if (obj instanceof PersistentEMPSObject) {
				PersistentEMPSObject pObj = (PersistentEMPSObject) obj;

				if (index < lazyList.size()) {
					// Only ids are compared here, so obj matches when its id equals the id stored
					// at that list position.
					ret = pObj.getId() == lazyList.getID(index);
				}
			}
			
			return ret;
		}
		else {
			if (obj == null) {
				return getValue() == null;
			}
			else {
				return obj.equals(getValue());
			}
		}
	}
}
