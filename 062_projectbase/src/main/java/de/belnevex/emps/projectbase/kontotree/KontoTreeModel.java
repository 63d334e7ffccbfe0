/*
 * Supplies the KontoElement hierarchy below a fixed root to a tree and filters each node's
 * children. The show methods only switch filters on; nothing here switches them off again.
 * getChildren applies the revenue filters to accounts only, then lets the virtual and computed
 * exclusions override that result. Attribute changes that affect the display refire the changed
 * object recursively.
 */
package de.belnevex.emps.projectbase.kontotree;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.List;

public class KontoTreeModel extends AdmileoTreeModel {

    KontoElement root;

    private boolean showOnlyErloeskonten = false;
    private boolean showAllKontenButErloese = false;
	private boolean showVirtualKonten = true;
	private boolean showRechenKonten = true;


    public KontoTreeModel(KontoElement root)
    {
        this.root = root;
    }

    public void showOnlyErloeskonten() {
        showOnlyErloeskonten = true;
    }

    public void showAllKontenButErloese() {
        showAllKontenButErloese = true;
    }


	public void showNoVirtualKonten() {
		showVirtualKonten = false;
	}

	public void showNoRechenKonten() {
		showRechenKonten = false;
	}

	@Override
    protected void getChildren(Object object, List<IAbstractPersistentEMPSObject> ret) {
        // A null parent object adds no children.
        if ( object != null) {
            for (KontoElement element : ((KontoElement)object).getChildren()) {
                boolean add = false;

                // With both revenue flags set, every account passes, since each one either is a
                // revenue account or is not.
                if ( !showOnlyErloeskonten && !showAllKontenButErloese ) {  // Alles anzeigen
                      add = true;
                } else   {                                          // Nur Erlöskonten oder alles, außer Erlöskonten anzeigen

                    if ( !element.getIskonto()) {   // Nur Konten werden unterschieden
                        add = true;
                    } else {

                        if ( showOnlyErloeskonten &&  element.isErloesKonto ) {
                            add = true;
                        }
                        if ( showAllKontenButErloese && ! element.isErloesKonto ) {
                            add = true;
                        }
                    }
                }

				// These exclusions run after the revenue decision and also apply to groups, so a
				// hidden virtual group drops its whole subtree even in the show-all case.
				if(!showVirtualKonten && element.getIsVirtual())
				{
					add = false;
				}
				if(!showRechenKonten && element.getIsRechenKonto())
				{
					add = false;
				}
                if ( add ) {
                    ret.add(element);
                }
            }
        }
    }

    /**
     * Anything other than a KontoElement has no parent here and yields null.
     */
    public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
        if (object instanceof KontoElement) {
            return ((KontoElement)object).getParent();
        } else return null;
    }

    @Override
    protected PersistentEMPSObject getRootObject() {
        return root;
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
        super.attributeChanged(theObject, attribute, value);

        // is_erloes_konto drives the revenue filters above, so a change refires the object with
        // its subtree instead of only the single node.
        if ( attribute.equals("is_erloes_konto") ) {
            fireObjectChangeRecursive(theObject);
        } else if (attribute.equals("wird_gerechnet"))
        {
            fireObjectChangeRecursive(theObject);
        }
    }

}
