/*
 * Time-recording tree that reuses the A-to-Z organisation tree but hides persons without a
 * transponder and without a fingerprint. It hides them by returning no parent for such persons.
 * When a fingerprint image is created or deleted, it redraws the branch holding the owning person,
 * because that can change whether the person passes the filter. The root is a single A-Z helper
 * node, built on first use.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2ZZeiterfassungsmerkmale;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.AbstractA2ZKnoten;
import de.belnevex.emps.server.dataModel.zei.FingerprintImage;

import java.util.List;

public class ZeiterfassungsmerkmaleTree extends OrgaTreeA2Z {

	private A2ZZeiterfassungsmerkmale root;

	public ZeiterfassungsmerkmaleTree(String parametrierungName, DataServer dataServer, Company rootCompany) {
		super(parametrierungName, dataServer, rootCompany, false, true, true);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		
		// Personen nur anzeigen, wenn sie Transponder oder Fingerabdruecke haben
		if(child instanceof Person) {
			final Person p = (Person)child;
			if( (p.getAllTransponders() != null && !p.getAllTransponders().isEmpty()) 
					|| (p.getAllFingerprints() != null && !p.getAllFingerprints().isEmpty())) {
				// A person with at least one transponder or one fingerprint keeps the normal
				// parent; null or empty lists count as none.
				return super.getParent(child);
			} else {
				// No parent keeps the person out of the tree, as the comment above states.
				return null;
			}
		} else {
			return super.getParent(child);
		}
	}
		
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		
		if(theObject instanceof FingerprintImage){
			FingerprintImage fi = (FingerprintImage) theObject;
			// A fingerprint image reaches its person through its fingerprint; with no person, no
			// branch is redrawn.
			Person person = fi.getFingerprint().getPerson_2();
			if (person != null) {
				// super.getParent bypasses the filter, so the parent is still found when the
				// person has just lost the last fingerprint and is now hidden.
				IAbstractPersistentEMPSObject parent = super.getParent(person);
				this.fireStructureChanged(parent);
			}	
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		
		if(theObject instanceof FingerprintImage){
			FingerprintImage fi = (FingerprintImage) theObject;
			Person person = fi.getFingerprint().getPerson_2(); 
			if (person != null) {
				// Same lookup as on delete: the person may only now pass the filter, so the
				// unfiltered parent is redrawn.
				IAbstractPersistentEMPSObject parent = super.getParent(person);
				this.fireStructureChanged(parent);
			}	
		}
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		return super.getChildrenFor(parent);
	}	
	
	@Override
	public AbstractA2ZKnoten getRootObject() {
		// Built once on first call and reused, so every caller sees the same root instance.
		if (root == null) {
			root = new A2ZZeiterfassungsmerkmale("A-Z", dataserver, null);
		}

		return root;
	}
}
