/*
 * Tree model for the document templates. A local root object labelled "Alle" has as children the
 * template structures fetched from the data server with argument 1, and each structure's children
 * are its document templates. getParent maps each object back along the same levels. The structure
 * list is fetched once and then cached. The constructor registers the model as a listener on the
 * data server.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.Collection;
import java.util.List;

public class TreeModelVorlagenDokumente extends AdmileoTreeModel {

	private final DataServer dataserver;
	private final DummyRoot root;
	private final Translator dict;
	private List<VorlagenStruktur> list;

	/**
	 * A local placeholder that is not loaded from the data server; getChildren recognises it by
	 * identity, not by equality.
	 */
	public class DummyRoot extends PersistentEMPSObject {

		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return dict.translate("Alle"); //$NON-NLS-1$
		}

	}

	public TreeModelVorlagenDokumente(LauncherInterface lau) {
		this.dataserver = lau.getDataserver();
		this.dict = lau.getTranslator();

		root = new DummyRoot();
		dataserver.addEMPSObjectListener(this);
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {
		// The two checks are independent; any other parent, such as a document template, gets no
		// children and is a leaf.
		if (parent == root) {
			ret.addAll(getVorlagenStruktur());
		}

		if (parent instanceof VorlagenStruktur) {
			VorlagenStruktur vsv = (VorlagenStruktur) parent;
			List<DokumentenVorlage> dokumentenVorlagen = vsv.getDokumentenVorlagen();
			ret.addAll(dokumentenVorlagen);
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if (object instanceof VorlagenStruktur) {
			return root;
		}
		else if (object instanceof DokumentenVorlage) {
			DokumentenVorlage dv = (DokumentenVorlage) object;
			return dv.getVorlagenStruktur();
		}

		// The root and any unknown object have no parent.
		return null;
	}

	/**
	 * The first call fetches the list and later calls reuse it; this class never refreshes it.
	 */
	private List<VorlagenStruktur> getVorlagenStruktur() {
		if (list == null) {
			list = dataserver.getVorlagenStruktur(1);
		}

		return list;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

}
