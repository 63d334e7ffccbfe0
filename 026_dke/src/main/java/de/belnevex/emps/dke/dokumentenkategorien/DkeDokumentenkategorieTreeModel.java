/*
 * Tree model with three levels under a virtual root: document category groups, their categories,
 * and each category's module releases. getChildren fills the list according to the parent's type,
 * and getParent walks the same links back up to the root. The constructor registers the model as
 * an object listener on the data server.
 */
package de.belnevex.emps.dke.dokumentenkategorien;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.util.ComparatorModulKuerzelModulIcon;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DkeDokumentenkategorieTreeModel extends AdmileoTreeModel {

	private final LauncherInterface launcherInterface;
	private final DataServer dataServer;
	private final ISprachen sprache;
	private final DokumentenkategorieRoot dokumentenkategorieRoot;

	public DkeDokumentenkategorieTreeModel(
			LauncherInterface launcherInterface, DataServer dataServer,
			ISprachen sprachen, Translator translator) {
		super();
		this.launcherInterface = launcherInterface;
		this.dataServer = dataServer;
		this.sprache = sprachen;
		// A single root object is created per model and is always the one returned by
		// getRootObject, so getParent for a group yields this same instance.
		this.dokumentenkategorieRoot = new DokumentenkategorieRoot(dataServer.getObjectStore());
		
		this.dataServer.addEMPSObjectListener(this);
	}

	/**
	 * Any parent that is not a root, group or category adds nothing, so module releases are
	 * leaves.
	 */
	protected void getChildren(Object parent,
			List<IAbstractPersistentEMPSObject> children) {

		if (parent instanceof DokumentenkategorieRoot) {
			children.addAll(dataServer.getDM().getAllDokumentenkategoriegruppe());
		} else if (parent instanceof Dokumentenkategoriegruppe) {
			Dokumentenkategoriegruppe dokumentenkategoriegruppe = (Dokumentenkategoriegruppe) parent;

			List<Dokumentenkategorie> allDokumentenkategorie = dokumentenkategoriegruppe
					.getAllDokumentenkategorie();
			// Sorted twice: first with ComparatorPersistentEMPSObject, then by unique name.
			// Collections.sort is stable, so the name sort decides the order. The first sort only
			// settles ties, including the cases where the second comparator returns 0 because a
			// name is null.
			Collections.sort(allDokumentenkategorie,
					new ComparatorPersistentEMPSObject(sprache, true));
			Collections.sort(allDokumentenkategorie,
					new Comparator<Dokumentenkategorie>() {
						@Override
						public int compare(Dokumentenkategorie o1,
								Dokumentenkategorie o2) {
							if (o1 == null || o2 == null
									|| o1.getEindeutigerName() == null
									|| o2.getEindeutigerName() == null) {
								return 0;
							}

							// Collator.getInstance() uses the default locale, so for example
							// "Äpfel" sorts next to "Apfel" rather than after "Z", as it would in
							// a plain String comparison.
							return Collator.getInstance().compare(
									o1.getEindeutigerName(),
									o2.getEindeutigerName());
						}
					});
			children.addAll(allDokumentenkategorie);
		} else if (parent instanceof Dokumentenkategorie) {
			Dokumentenkategorie dokumentenkategorie = (Dokumentenkategorie) parent;

			List<DokumentenkategorieModulfreigabe> allDokumentenkategorieModulfreigabe = dokumentenkategorie
					.getAllDokumentenkategorieModulfreigabe();
			Collections.sort(allDokumentenkategorieModulfreigabe,
					new ComparatorModulKuerzelModulIcon(launcherInterface));
			children.addAll(allDokumentenkategorieModulfreigabe);
		}

	}

	/**
	 * Mirrors getChildren in reverse. Every type not listed, the root included, gets null as its
	 * parent.
	 */
	public IAbstractPersistentEMPSObject getParent(
			IAbstractPersistentEMPSObject child) {

		if (child instanceof DokumentenkategorieModulfreigabe) {
			return ((DokumentenkategorieModulfreigabe) child)
					.getDokumentenkategorie();
		} else if (child instanceof Dokumentenkategorie) {
			return ((Dokumentenkategorie) child).getDokumentenkategoriegruppe();
		} else if (child instanceof Dokumentenkategoriegruppe) {
			return getRootObject();
		}

		return null;
	}
	
	@Override
	protected PersistentEMPSObject getRootObject() {
		return dokumentenkategorieRoot;
	}

	/**
	 * Inner class that serves only as the invisible tree root. It has no logging targets, so it
	 * returns an empty list.
	 */
	public class DokumentenkategorieRoot extends VirtualEMPSObject {
		public DokumentenkategorieRoot(ObjectStore objectStore) {
			super(objectStore);
		}

		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList(new PersistentEMPSObject[] {});
		}
	}
}
