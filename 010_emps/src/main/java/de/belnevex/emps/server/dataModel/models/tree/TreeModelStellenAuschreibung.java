/*
 * Builds a server-side tree of job postings for display, under a fixed root with three folder
 * nodes: posting-related, initiative and archive. Below a posting sit its selection procedures and
 * applications, and below a procedure its procedure entries. getChildrenFor walks down using
 * DataServer queries, getParent walks back up through each object's own links, and getName,
 * getIconKey and getUserData supply a node's label, icon, tooltip and colour. The constructor
 * registers the model as a DataServer listener, so archive changes, applicant status changes and
 * entry creation or deletion become structure or object change events that keep icons and grey
 * colouring current.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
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
	 * Shared medium-style date format used by getName to put a procedure's start date in front of
	 * its name.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final DataServer dataserver;
	private final StellenStruktur root;
	private final StellenStruktur begrenzt;
	private final StellenStruktur unbegrenzt;
	/**
	 * Created lazily by translate, not in the constructor, because the system language may still
	 * be null at that point.
	 */
	private OnlineTranslator translator;
	private final StellenStruktur archiviert;
	private final BewerberStatus bewerberStatusAbgelehnt;
	private final BewerberStatus bewerberStatusArchiviert;

	public enum SONSTIGES {
		BEWERBER_STATUS
	};

	public TreeModelStellenAuschreibung(DataServer ds) {
		super(null);
		dataserver = ds;
		// The three folders get distinct flag pairs: begrenzt is (true, false), unbegrenzt is
		// (false, false), and the one-argument constructor makes archiviert (true, true); the
		// model itself tells them apart by identity, not by these flags.
		root = new StellenStruktur("root", false);
		begrenzt = new StellenStruktur(new TranslatableString("Stellenbezogen"), true);
		unbegrenzt = new StellenStruktur(new TranslatableString("Initiativ"), false);
		archiviert = new StellenStruktur(new TranslatableString("Archiv"));

		// Rows of these two statuses are drawn grey in getUserData.
		bewerberStatusAbgelehnt = dataserver.getObjectsByJavaConstant(BewerberStatus.class, BewerberStatus.ABGELEHNT);
		bewerberStatusArchiviert = dataserver.getObjectsByJavaConstant(BewerberStatus.class, BewerberStatus.ARCHIVIERT);
		// After this call, attributeChanged, objectCreated and objectDeleted below receive
		// DataServer events.
		dataserver.addEMPSObjectListener(this);
	}

	/**
	 * Builds the translator on the first call made while a system language exists; until then the
	 * input is returned unchanged.
	 */
	private String translate(String string) {
		if (translator == null&&dataserver.getSystemSprache()!=null) {
			translator = new OnlineTranslator(dataserver, dataserver.getSystemSprache());
		}
		if(translator != null) {
			return translator.translate(string);
		}
		return string;
	}

	/**
	 * Virtual folder node that is not stored; it only groups postings in the tree.
	 */
	public class StellenStruktur extends VirtualEMPSObject {
		private final CharSequence name;
		private final boolean begrenzt;
		private final boolean archiv;

		public StellenStruktur(CharSequence text, boolean begrenzt) {
			this.name = text;
			this.begrenzt = begrenzt;
			this.archiv = false;
		}

		public StellenStruktur(CharSequence text) {
			this.name = text;
			this.begrenzt = true;
			this.archiv = true;
		}

		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			// A node built with a null text reports the name "root".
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

		public CharSequence getTranslatableString()
		{
			return name;
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			IAbstractPersistentEMPSObject object) {
		// Raw list because postings, procedures, applications and entries of different types are
		// added to it; any object matched by no branch, such as an application or a procedure
		// entry, gets an empty list and is a leaf.
		List ret = new ArrayList<IAbstractPersistentEMPSObject>();
		// Identity checks against the three folders must come before the instanceof checks, since
		// the folders are StellenStruktur instances, not postings.
		if (object == root) {
			ret.add(begrenzt);
			ret.add(unbegrenzt);
			ret.add(archiviert);
		}
		else if (object == begrenzt) {
			ret.addAll(dataserver.getAllStellenAusschreibungenBegrenzt(false));
		}
		else if(object == unbegrenzt) {
			ret.addAll(dataserver.getAllStellenAusschreibungenUnbegrenzt());
		}
		else if(object == archiviert) {
			ret.addAll(dataserver.getAllStellenAusschreibungenArchiv());
		}
		else if(object instanceof Stellenausschreibung) {
			Stellenausschreibung stellenausschreibung = (Stellenausschreibung)object;
			// Procedures are added before applications, so they appear first under a posting.
			ret.addAll(stellenausschreibung.getAuswahlVerfahren());
			List<Bewerbung> bewerber = stellenausschreibung.getBewerber();
			ret.addAll(bewerber);
			for (Bewerbung bewerbung : bewerber) {
				// Registers each applicant's person with the model; attributeChanged relies on
				// Person events for status changes.
				listenTo(bewerbung.getPerson_2());
			}
		}
		else if(object instanceof AuswahlVerfahren) {
			AuswahlVerfahren auswahlverfahren = (AuswahlVerfahren)object;
			List<XAuswahlVerfahrenBewerbung> xAuswahlVerfahrenPerson = auswahlverfahren.getXAuswahlVerfahrenPerson();
			ret.addAll(xAuswahlVerfahrenPerson);
			for (XAuswahlVerfahrenBewerbung xAuswahlVerfahrenBewerbung : xAuswahlVerfahrenPerson) {
				listenTo(xAuswahlVerfahrenBewerbung.getBewerbung().getPerson_2());
			}
		}
		return ret;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// Each result is a one-element list; the root, procedures and unknown nodes get null.
		if (begrenzt == parent) {
			return Arrays.asList(dataserver.getAllStellenAusschreibungenBegrenzt(false).size());
		}
		else if (unbegrenzt == parent) {
			return Arrays.asList(dataserver.getAllStellenAusschreibungenUnbegrenzt().size());
		}
		else if (archiviert == parent) {
			return Arrays.asList(dataserver.getAllStellenAusschreibungenArchiv().size());
		}
		else if(parent instanceof Stellenausschreibung) {
			Stellenausschreibung stelle = (Stellenausschreibung) parent;
			// Counts applications only, so a posting with 2 procedures and 5 applications reports
			// [5] although getChildrenFor returns 7 children.
			return Arrays.asList(stelle.getBewerber().size());
		}
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if(object instanceof StellenStruktur) {
			return "folder";
		}
		if (object instanceof Stellenausschreibung) {
			return "stelle";
		}
		else if (object instanceof Bewerbung) {
			Bewerbung bewerbung = (Bewerbung)object;
			// Base key from salutation gender and own-organisation flag, for example "woman_ex"
			// for an external female applicant.
			String iconKey = getIconkeyPerson(bewerbung.getPerson_2());
			// Wenn die Bewerbung noch in einem Auswahlverfahren ist, bekommt das Icon "_gray"
			boolean isInAuswahlVerfahren = false;
			Stellenausschreibung stelle = bewerbung.getStellenausschreibung();
 			// Scans every procedure of the posting; break leaves only the inner loop, which is
 			// enough because the flag is never reset.
 			for (AuswahlVerfahren element : stelle.getAuswahlVerfahren()) {
 				List<XAuswahlVerfahrenBewerbung> xa = element.getXAuswahlVerfahrenPerson();
				for(XAuswahlVerfahrenBewerbung xavb: xa){
					if(xavb.getBewerbung().equals(bewerbung)){
						isInAuswahlVerfahren = true;
						break;
					}
				}
 			}
 			if(isInAuswahlVerfahren){
 				// For example, "woman_ex" becomes "woman_ex_gray" while the application is in a
 				// procedure.
 				return iconKey+"_gray";
 			}else{
 				return iconKey;
 			}

		}
		else if (object instanceof XAuswahlVerfahrenBewerbung) {
			XAuswahlVerfahrenBewerbung xavb = (XAuswahlVerfahrenBewerbung)object;
			return getIconkeyPerson(xavb.getBewerbung().getPerson_2());
		}
		else if (object instanceof AuswahlVerfahren) {
			return "istelle";
		}
		if(object instanceof StellenStruktur) {
			return "folder";
		}
		return "folder";
	}

	private String getIconkeyPerson(Person person ){
		String iconKey=null;
		// Precondition: person and its salutation are non-null, or this throws a
		// NullPointerException.
		if (person.getSalutation().getIsMale()){
			if (person.isEigeneOrgaPerson()){
				iconKey = "man";
			}
			else{
				iconKey = "man_ex";
			}

		}else{
			if (person.isEigeneOrgaPerson()){
				iconKey = "woman";
			}
			else{
				iconKey = "woman_ex";
			}
		}
		return iconKey;
	}
	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {

		if (object instanceof StellenStruktur){
			StellenStruktur ss = (StellenStruktur) object;
			// Returns the TranslatableString itself, not a plain String, so the label can still be
			// translated further along.
			return ss.getTranslatableString();
		}
		if(object instanceof Stellenausschreibung) {
			Stellenausschreibung element = (Stellenausschreibung)object;
			if (element.getKurzzeichen() != null) {
				// A posting named "Entwickler" with short code "DEV" shows as "Entwickler (DEV)".
				return element.getName() + " (" + element.getKurzzeichen() + ")";
			}
			return element.getName();
		}
		if(object instanceof Bewerbung) {
			Bewerbung element = (Bewerbung)object;
			Person person = element.getPerson_2();
			return person.getName();
		}
		if(object instanceof XAuswahlVerfahrenBewerbung) {
			XAuswahlVerfahrenBewerbung element = (XAuswahlVerfahrenBewerbung)object;
			return element.getBewerbung().getPerson_2().getName();
		}
		if(object instanceof AuswahlVerfahren) {
			AuswahlVerfahren element = (AuswahlVerfahren)object;
			if (element.getDurchfuehrungsDatumStart() != null) {
				// The formatted start date, a space, then the procedure name; without a start date
				// only the name is shown.
				return df.format(element.getDurchfuehrungsDatumStart()) + " " + element.getName();
			}
			return element.getName();
		}
		if (object instanceof StellenStruktur){
			StellenStruktur ss = (StellenStruktur) object;
			return ss.getName();
		}
		// Unknown objects fall back to toString, and null gets the fixed label "abc".
		if (object != null) {
			return object.toString();
		}
		return "abc";
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if(object == unbegrenzt) {
			return root;
		}
		if(object == begrenzt) {
			return root;
		}
		if(object== archiviert) {
			return root;
		}
		if(object instanceof Stellenausschreibung) {
			Stellenausschreibung stelle = (Stellenausschreibung)object;
			// A posting with a Java constant goes under the initiative folder; this is checked
			// before the archive flag, so such a posting never lands under archiviert here.
			if(stelle.getJavaConstant() != null) {
				return unbegrenzt;
			}
			if(stelle.getArchiv()){
				return archiviert;
			}
			// The placement here has to match the DataServer queries in getChildrenFor, or parent
			// and child lookups will disagree.
			return begrenzt;
		}
		if(object instanceof Bewerbung) {
			Bewerbung bewerbung = (Bewerbung)object;
			return bewerbung.getStellenausschreibung();
		}
		if(object instanceof XAuswahlVerfahrenBewerbung) {
			XAuswahlVerfahrenBewerbung node = (XAuswahlVerfahrenBewerbung)object;
			return node.getAuswahlVerfahren();
		}

		if(object instanceof AuswahlVerfahren) {
			AuswahlVerfahren node = (AuswahlVerfahren)object;
			return node.getStellenausschreibung();
		}
		if(object instanceof Bewerbung) {
			Bewerbung node = (Bewerbung)object;
			return node.getStellenausschreibung();
		}
		// The root and unknown objects have no parent.
		return null;
	}


	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();
		// Procedures get no user data, so their map stays empty.
		if(object instanceof AuswahlVerfahren) {
			AuswahlVerfahren verfahren = (AuswahlVerfahren)object;
		}
		else if(object instanceof Stellenausschreibung) {
			Stellenausschreibung element = (Stellenausschreibung)object;
			map.put(SimpleTreeNode.KEY.TOOLTIP, element.getName());
		}
		else if(object instanceof Bewerbung) {
			Bewerbung element = (Bewerbung)object;
			Person person = element.getPerson_2();
			map.put(SimpleTreeNode.KEY.MISCELLANEOUS ,getSonstiges(person));

			// Grey only for the archived or rejected status; a null status leaves the default
			// colour.
			if (person.getBewerberStatus() != null
					&& (bewerberStatusArchiviert.equals(person.getBewerberStatus()) || bewerberStatusAbgelehnt.equals(person.getBewerberStatus()))) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
			}
		}

		else if(object instanceof XAuswahlVerfahrenBewerbung) {
			XAuswahlVerfahrenBewerbung element = (XAuswahlVerfahrenBewerbung)object;
			Person person = element.getBewerbung().getPerson_2();
			map.put(SimpleTreeNode.KEY.MISCELLANEOUS, getSonstiges(person));

			if (person.getBewerberStatus() != null
					&& (bewerberStatusArchiviert.equals(person.getBewerberStatus()) || bewerberStatusAbgelehnt.equals(person.getBewerberStatus()))) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
			}
		}
		else if (object instanceof StellenStruktur){
			StellenStruktur ss = (StellenStruktur) object;
			map.put(SimpleTreeNode.KEY.TOOLTIP, ss.getTranslatableString());
		}
		return map;
	}

	private Map<SONSTIGES, Object> getSonstiges(Person person)
	{
		Map<SONSTIGES, Object> map = new HashMap<TreeModelStellenAuschreibung.SONSTIGES, Object>();

		// The status id is boxed as a Long, or null when the person has no status.
		map.put(SONSTIGES.BEWERBER_STATUS, person.getBewerberStatus() != null? Long.valueOf(person.getBewerberStatus().getId()) : null);

		return map;
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute,
			Object obj) {
		// The base class handles the event first; the branches below only add further refreshes.
		super.attributeChanged(theObject, attribute, obj);
		// Toggling a posting's archive flag moves it between two folders, so both subtrees are
		// rebuilt; the initiative folder is not refreshed.
		if (theObject instanceof Stellenausschreibung
				&& getParent(theObject) != null
				&& attribute.equals("archiv")){
			fireStructureChanged(archiviert);
			fireStructureChanged(begrenzt);
		}
		else if(theObject instanceof Person &&
				attribute.equals("bewerber_status_id")) {
			Person person = (Person)theObject;
			List<Bewerbung> bewerbungen = person.getBewerbung();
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
		// A new procedure entry changes whether its application counts as in a procedure, so the
		// application is refreshed to gain the "_gray" icon.
		if(theObject instanceof XAuswahlVerfahrenBewerbung) {
			XAuswahlVerfahrenBewerbung xAuswahlVerfahrenBewerbung = (XAuswahlVerfahrenBewerbung)theObject;
			Bewerbung bewerbung = xAuswahlVerfahrenBewerbung.getBewerbung();
			fireObjectChanged(bewerbung);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		// Removing an entry can drop the "_gray" suffix from the application's icon, so it is
		// refreshed the same way.
		if(theObject instanceof XAuswahlVerfahrenBewerbung) {
			XAuswahlVerfahrenBewerbung xAuswahlVerfahrenBewerbung = (XAuswahlVerfahrenBewerbung)theObject;
			Bewerbung bewerbung = xAuswahlVerfahrenBewerbung.getBewerbung();
			fireObjectChanged(bewerbung);
		}
	}

}
