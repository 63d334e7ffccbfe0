/*
 * Builds a tree of job postings. Below a virtual root sit three virtual folders (Stellenbezogen,
 * Initiativ and Archiv), each filled with postings queried from the DataServer. Under a posting
 * come its selection procedures and then its applications, and under a procedure come its
 * application links. getParent must map every node back to the same place that getChildrenFor puts
 * it, and getChildCountComponents re-queries the same sources for its counts. Event handlers
 * refresh applications when an applicant's status changes or when a procedure link is created or
 * deleted, and they rebuild the folders when a posting's archiv flag changes. Applicants whose
 * status is ARCHIVIERT or ABGELEHNT are shown in grey.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.XAuswahlVerfahrenBewerbung;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeModelStellenAuschreibung extends AbstractServerTreeModel {

	/**
	 * Key for the map that getSonstiges puts under SimpleTreeNode.KEY.MISCELLANEOUS.
	 */
	public static enum SONSTIGES {
		BEWERBER_STATUS;
	}

	/**
	 * Virtual folder node, held only by this model, that groups postings without being a
	 * persistent object.
	 */
	public class StellenStruktur extends VirtualEMPSObject {
		private final CharSequence name;
		private final boolean begrenzt;
		private final boolean archiv;

		/**
		 * The two-argument form sets begrenzt to true; this is why the Archiv folder carries true.
		 */
		public StellenStruktur(final ObjectStore objectStore, final CharSequence name) {
			this(objectStore, name, true);
		}

		public StellenStruktur(final ObjectStore objectStore, final CharSequence name, final boolean begrenztFlag) {
			super(objectStore);
			this.name = name;
			this.begrenzt = begrenztFlag;
			// archiv is false in every constructor, so isArchiv always returns false.
			this.archiv = false;
		}

		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			// A null name is reported as "root".
			if (name == null) {
				return "root";
			}
			return name.toString();
		}

		public boolean isBegrenzt() {
			return begrenzt;
		}

		public boolean isArchiv() {
			return archiv;
		}

		/**
		 * Returns the name unchanged, so a TranslatableString reaches the tree as is, unlike
		 * getName, which converts it with toString.
		 */
		public CharSequence getTranslatableString() {
			return name;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}

	}

	/**
	 * Medium date style in the default locale, used as a prefix for procedure start dates in
	 * getName.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final DataServer dataserver;
	private final StellenStruktur root;
	private final StellenStruktur begrenzt;
	private final StellenStruktur unbegrenzt;
	/**
	 * Created lazily in translate, only once a system language is available.
	 */
	private OnlineTranslator translator;
    private final StellenStruktur archiviert;
    private final BewerberStatus bewerberStatusAbgelehnt;
    private final BewerberStatus bewerberStatusArchiviert;


	public TreeModelStellenAuschreibung(final DataServer ds) {
		super(null);
		dataserver = ds;

		// The root uses a plain string, while the three folders below get TranslatableString
		// names.
		root = new StellenStruktur(ds.getObjectStore(), "root", false);

		begrenzt = new StellenStruktur(ds.getObjectStore(), new TranslatableString("Stellenbezogen"), true);
		unbegrenzt = new StellenStruktur(ds.getObjectStore(), new TranslatableString("Initiativ"), false);
		archiviert = new StellenStruktur(ds.getObjectStore(), new TranslatableString("Archiv"));

        // Both status objects are looked up once here and compared in getUserData to decide on
        // grey text.
        bewerberStatusAbgelehnt  = dataserver.getObjectsByJavaConstant(BewerberStatus.class, BewerberStatus.ABGELEHNT);
        bewerberStatusArchiviert = dataserver.getObjectsByJavaConstant(BewerberStatus.class, BewerberStatus.ARCHIVIERT);

		// Registers for data-server events, so attributeChanged, objectCreated and objectDeleted
		// below are called.
		dataserver.addEMPSObjectListener(this);
	}

	/**
	 * On each call it tries to create the translator if it is still missing. While no system
	 * language is set, the input is returned unchanged and the creation is retried on the next
	 * call.
	 */
	private String translate(final String string) {
		if (translator == null) {
			if (dataserver.getSystemSprache() != null) {
				translator = new OnlineTranslator(dataserver, dataserver.getSystemSprache());
			}
		}

		if (translator != null) {
			return translator.translate(string);
		}
		else {
			return string;
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> ret = new ArrayList<IAbstractPersistentEMPSObject>();

		// Folder nodes are recognised by identity with the three instances created in the
		// constructor.
		if (parent == root) {
			ret.add(begrenzt);
			ret.add(unbegrenzt);
			ret.add(archiviert);
		}
		else if (parent == begrenzt) {
			ret.addAll(dataserver.getAllStellenAusschreibungenBegrenzt(false));
		}
		else if (parent == unbegrenzt) {
			ret.addAll(dataserver.getAllStellenAusschreibungenUnbegrenzt());
		}
		else if (parent == archiviert) {
			ret.addAll(dataserver.getAllStellenAusschreibungenArchiv());
		}
		else if (parent instanceof Stellenausschreibung) {
			Stellenausschreibung stellenausschreibung = (Stellenausschreibung) parent;
			// Procedures are added before applications, so they appear first under a posting.
			ret.addAll(stellenausschreibung.getAuswahlVerfahren());
			List<Bewerbung> bewerber = stellenausschreibung.getBewerber();
			ret.addAll(bewerber);

			// Each applicant person is registered through listenTo, so a change to their
			// bewerber_status_id can reach the Person branch of attributeChanged.
			for (Bewerbung bewerbung : bewerber) {
				listenTo(bewerbung.getPerson_2());
			}

		}
		else if (parent instanceof AuswahlVerfahren) {
			AuswahlVerfahren av = (AuswahlVerfahren) parent;
			List<XAuswahlVerfahrenBewerbung> xAuswahlVerfahrenPerson = av.getXAuswahlVerfahrenPerson();
			ret.addAll(xAuswahlVerfahrenPerson);

			for (XAuswahlVerfahrenBewerbung xAuswahlVerfahrenBewerbung : xAuswahlVerfahrenPerson) {
				listenTo(xAuswahlVerfahrenBewerbung.getBewerbung().getPerson_2());
			}
		}

		return ret;
	}

	@Override
	public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
		// Folder counts re-run the same queries as getChildrenFor, so each count matches the
		// number of listed postings.
		if (begrenzt == parent) {
			return Arrays.asList(dataserver.getAllStellenAusschreibungenBegrenzt(false).size());
		}
		else if (unbegrenzt == parent) {
			return Arrays.asList(dataserver.getAllStellenAusschreibungenUnbegrenzt().size());
		}
		else if (archiviert == parent) {
			return Arrays.asList(dataserver.getAllStellenAusschreibungenArchiv().size());
		}
		else if (parent instanceof Stellenausschreibung) {
			Stellenausschreibung stelle = (Stellenausschreibung) parent;
			// Counts only applications and not procedures. A posting with 2 procedures and 5
			// applications shows 5.
			return Arrays.asList(stelle.getBewerber().size());
		}
		else {
			return null;
		}
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject object) {
		if (object instanceof StellenStruktur) {
			return "folder";
		}
		else if (object instanceof Stellenausschreibung) {
			return "stelle";
		}
		else if (object instanceof Bewerbung) {
			// An application whose person already appears in any procedure of its posting gets the
			// "_gray" variant, for example "man_ex" becomes "man_ex_gray".
			Bewerbung bewerbung = (Bewerbung) object;
			String iconKey = getIconkeyPerson(bewerbung.getPerson_2());
			Stellenausschreibung stelle = bewerbung.getStellenausschreibung();
			boolean isInAuswahlVerfahren = false;

			for (AuswahlVerfahren av : stelle.getAuswahlVerfahren()) {

				for (XAuswahlVerfahrenBewerbung xavb : av.getXAuswahlVerfahrenPerson()) {
					if (xavb.getBewerbung().equals(bewerbung)) {
						isInAuswahlVerfahren = true;
						break;
					}
				}
			}

			if (isInAuswahlVerfahren) {
				return iconKey + "_gray";
			}
			else {
				return iconKey;
			}

		}
		else if (object instanceof XAuswahlVerfahrenBewerbung) {
			XAuswahlVerfahrenBewerbung xavb = (XAuswahlVerfahrenBewerbung) object;
			return getIconkeyPerson(xavb.getBewerbung().getPerson_2());
		}
		else if (object instanceof AuswahlVerfahren) {
			return "istelle";
		}
		else if (object instanceof StellenStruktur) {
			return "folder";
		}
		return "folder";
	}

	/**
	 * Any salutation that is not male maps to the woman icons, and the "_ex" suffix marks persons
	 * outside the own organisation.
	 */
	private String getIconkeyPerson(final Person person) {
		String iconKey = null;
		if (person.getSalutation().getIsMale()) {
			if (person.isEigeneOrgaPerson()) {
				iconKey = "man";
			}
			else {
				iconKey = "man_ex";
			}
		}
		else {
			if (person.isEigeneOrgaPerson()) {
				iconKey = "woman";
			}
			else {
				iconKey = "woman_ex";
			}
		}
		return iconKey;
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		if (object instanceof StellenStruktur) {
			// Folder names are returned as TranslatableString objects so they can be translated
			// later.
			return ((StellenStruktur) object).getTranslatableString();
		}
		if (object instanceof Stellenausschreibung) {
			final Stellenausschreibung stellenausschreibung = ((Stellenausschreibung) object);
			if (stellenausschreibung.getKurzzeichen() != null) {
				// For example, a posting named "Developer" with the short code "DEV" is shown as
				// "Developer (DEV)".
				return stellenausschreibung.getName() + " (" + stellenausschreibung.getKurzzeichen() + ")";
			}
			else {
				return stellenausschreibung.getName();
			}
		}
        if (object instanceof Bewerbung) {
            Person person = ((Bewerbung) object).getPerson_2();
            return person.getName();
        }
        if (object instanceof XAuswahlVerfahrenBewerbung) {
            return ((XAuswahlVerfahrenBewerbung) object).getBewerbung().getPerson_2().getName();
        }

        if (object instanceof AuswahlVerfahren) {
            AuswahlVerfahren av = (AuswahlVerfahren) object;
            if (av.getDurchfuehrungsDatumStart() != null) {
                // With a start date the label is the formatted date followed by the procedure
                // name; without one, only the name is used.
                return df.format(av.getDurchfuehrungsDatumStart()) + " " + av.getName();
            }
            else {
                return av.getName();
            }
        }

        if (object instanceof StellenStruktur) {
            return ((StellenStruktur) object).getName();
        }

        if (object != null) {
            return object.toString();
        }

        return "abc";
    }

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(final IAbstractPersistentEMPSObject object) {
        // Procedures receive no special data and fall through to the empty map at the end.
        if (object instanceof AuswahlVerfahren)
        {}
		else if (object instanceof Stellenausschreibung) {
			Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();
			map.put(SimpleTreeNode.KEY.TOOLTIP, ((Stellenausschreibung) object).getName());
			return map;
		}
		else if (object instanceof Bewerbung) {
			Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();
			Person person = ((Bewerbung) object).getPerson_2();
			// Stores the applicant's status id for the client, and greys the entry when the status
			// is archived or rejected.
			map.put(SimpleTreeNode.KEY.MISCELLANEOUS, getSonstiges(person));
			if (person.getBewerberStatus() != null &&
			        (bewerberStatusArchiviert.equals(person.getBewerberStatus()) || bewerberStatusAbgelehnt.equals(person.getBewerberStatus()))) {
			    map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
			}
			return map;
		}
        else if (object instanceof XAuswahlVerfahrenBewerbung) {
            Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();
            // Procedure links use the same data and colouring as the application they point to.
            Person person = ((XAuswahlVerfahrenBewerbung) object).getBewerbung().getPerson_2();
            map.put(SimpleTreeNode.KEY.MISCELLANEOUS, getSonstiges(person));
            if (person.getBewerberStatus() != null &&
                    (bewerberStatusArchiviert.equals(person.getBewerberStatus()) || bewerberStatusAbgelehnt.equals(person.getBewerberStatus()))) {
                map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
            }
            return map;
        }
		else if (object instanceof StellenStruktur) {
			Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();
			map.put(SimpleTreeNode.KEY.TOOLTIP, ((StellenStruktur) object).getTranslatableString());
			return map;
		}

		return new HashMap<>();
	}

	private Map<SONSTIGES, Object> getSonstiges(final Person person) {
		Map<SONSTIGES, Object> map = new HashMap<>();
		// The status id is boxed as a Long; a person without a status maps to null.
		map.put(SONSTIGES.BEWERBER_STATUS, (person.getBewerberStatus() != null ? Long.valueOf(person.getBewerberStatus().getId()) : null));

		return map;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		// The three folders sit directly below the root.
		if (child == unbegrenzt) {
			return root;
		}
		if (child == begrenzt) {
			return root;
		}
		if (child == archiviert) {
			return root;
		}
		if (child instanceof Stellenausschreibung) {
			final Stellenausschreibung stelle = (Stellenausschreibung) child;
			// A posting with a Java constant counts as an initiative posting, even if it is
			// archived. Otherwise the archiv flag chooses between the Archiv and Stellenbezogen
			// folders.
			if (stelle.getJavaConstant() != null) {
				return unbegrenzt;
			}
			else if (stelle.getArchiv()) {
				return archiviert;
			}
			else {
				return begrenzt;
			}
		}
		if (child instanceof Bewerbung) {
			return ((Bewerbung) child).getStellenausschreibung();
		}
		if (child instanceof XAuswahlVerfahrenBewerbung) {
			return ((XAuswahlVerfahrenBewerbung) child).getAuswahlVerfahren();
		}
		if (child instanceof AuswahlVerfahren) {
			return ((AuswahlVerfahren) child).getStellenausschreibung();
		}
		if (child instanceof Bewerbung) {
			return ((Bewerbung) child).getStellenausschreibung();
		}
		return null;
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		super.attributeChanged(theObject, attribute, obj);
		if (theObject instanceof Stellenausschreibung) {
			// Postings that are not in the tree, and changes to any attribute other than archiv,
			// are ignored. A change to archiv moves a posting between Stellenbezogen and Archiv,
			// so both folders are rebuilt.
			if ((getParent(theObject) == null) || (!attribute.equals("archiv"))) {
				return;
			}

			fireStructureChanged(archiviert);
			fireStructureChanged(begrenzt);
		}
		else if (theObject instanceof Person) {

			// Only a change to the applicant status matters here, because it drives the grey
			// colour and the MISCELLANEOUS data.
			if (!attribute.equals("bewerber_status_id")) {
				return;
			}

			Person person = (Person) theObject;
            List<Bewerbung> bewerbungen = person.getBewerbung();
            // Every application of the person and every procedure link of each application are
            // refreshed, because each of them shows the same status.
            for (Bewerbung bewerbung : bewerbungen) {
                fireObjectChanged(bewerbung);
                List<XAuswahlVerfahrenBewerbung> xAuswahlVerfahrenBewerbungen = bewerbung.getXAuswahlVerfahrenBewerbungen();
                for (XAuswahlVerfahrenBewerbung xAuswahlVerfahrenBewerbung : xAuswahlVerfahrenBewerbungen) {
                    fireObjectChanged(xAuswahlVerfahrenBewerbung);
                }
            }
		}
	}

	@Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        super.objectCreated(theObject);
        // A new link can give the application the "_gray" icon, so the application node is
        // refreshed.
        if (theObject instanceof XAuswahlVerfahrenBewerbung) {
            Bewerbung bewerbung = ((XAuswahlVerfahrenBewerbung) theObject).getBewerbung();
            fireObjectChanged(bewerbung);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        super.objectDeleted(theObject);
        // Removing a link can take the "_gray" icon away again, so the application node is
        // refreshed.
        if (theObject instanceof XAuswahlVerfahrenBewerbung) {
            Bewerbung bewerbung = ((XAuswahlVerfahrenBewerbung) theObject).getBewerbung();
            fireObjectChanged(bewerbung);
        }
    }

}
