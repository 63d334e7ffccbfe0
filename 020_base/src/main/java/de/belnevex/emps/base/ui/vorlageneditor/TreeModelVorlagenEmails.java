/*
 * Tree model for the email templates, built the same way as the document template tree. A local
 * root labelled "Alle" has as children the template structures fetched from the data server with
 * argument 0, and each structure's children are its email templates. getParent returns the root
 * for a structure and the owning structure for an email template. The structure list is cached
 * after the first fetch, and the model listens to the data server from construction on.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.Collection;
import java.util.List;

public class TreeModelVorlagenEmails extends AdmileoTreeModel {

	private final DataServer dataserver;
	private final Root root;
	private final Translator dict;
	private List<VorlagenStruktur> list;

	/**
	 * A local placeholder root that getChildren matches by reference; its name is the translated
	 * "Alle".
	 */
	public class Root extends PersistentEMPSObject {

		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return dict.translate("Alle"); //$NON-NLS-1$
		}

	}

	public TreeModelVorlagenEmails(LauncherInterface lau) {
		this.dataserver = lau.getDataserver();
		this.dict = lau.getTranslator();

		root = new Root();
		dataserver.addEMPSObjectListener(this);
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {
		// The checks do not exclude each other; parents that are neither the root nor a structure,
		// including email templates, have no children.
		if (parent == root) {
			ret.addAll(getVorlagenStruktur());
		}

		if (parent instanceof VorlagenStruktur) {
			VorlagenStruktur vsv = (VorlagenStruktur) parent;

			ret.addAll(vsv.getEmailVorlageVorlagen());
		}
	}

	/**
	 * Fetched once with argument 0 and then reused for every later call.
	 */
	private List<VorlagenStruktur> getVorlagenStruktur() {
		if (list == null) {
			list = dataserver.getVorlagenStruktur(0);
		}

		return list;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if (object instanceof VorlagenStruktur) {
			return root;
		} else if (object instanceof EmailVorlage) {
			EmailVorlage ev = (EmailVorlage) object;
			return ev.getVorlagenStruktur();
		}

		// The root and any object of another type get null as parent.
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

}
