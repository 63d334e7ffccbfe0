/*
 * Presents applicants as a tree: a synthetic root holds two status groups ("Aktive" and "Archiv"),
 * and each group holds letter nodes with persons under them. When the resuemee flag is false,
 * persons also expand into their applications. The tree-model callbacks (children, parent, name,
 * icon, tooltip, child count) each dispatch on the runtime type of the object asked about. The
 * group nodes are created lazily by the root and kept in fields. Change, create and delete
 * notifications then fire refresh events on those same instances.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XAuswahlVerfahrenBewerbung;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2ZBewerber;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.AbstractA2ZKnoten;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.BewerberStrukturKnoten;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrgaTreeA2ZBewerber extends AbstractA2ZBaum {

	/**
	 * Set on the first DummyRoot.getChildren call and read directly by getParent and
	 * attributeChanged, so both hold null until the root's children have been requested.
	 */
	private BewerberStrukturKnoten aktive;
	private BewerberStrukturKnoten passive;
	
	/**
	 * Root node with no persistent object behind it: its only children are the two status groups,
	 * its listener callbacks do nothing, and getModels and getRest return null. The roles argument
	 * is ignored.
	 */
	private class DummyRoot extends AbstractA2ZKnoten{

		private List<BewerberStrukturKnoten> list;

		public DummyRoot(CharSequence name, DataServer dataserver, Class roles) {
			super(name, dataserver, null);
		}

		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return "root";
		}

		@Override
		public List<BewerberStrukturKnoten> getChildren() {
			// Built once and cached, so the group nodes shown in the tree stay the same instances
			// that getParent returns and attributeChanged fires events for.
			if(list ==null){
				list = new ArrayList<BewerberStrukturKnoten>();
				// A person with status NEU, GEAENDERT or GEPRUEFT is grouped as active, and
				// ABGELEHNT, ARCHIVIERT or REM as archived. Both groups get the outer tree's
				// dataserver and resuemee flag.
				aktive = new BewerberStrukturKnoten(new TranslatableString("Aktive"), OrgaTreeA2ZBewerber.this.dataserver, OrgaTreeA2ZBewerber.this.resuemee, Arrays.asList(BewerberStatus.NEU, BewerberStatus.GEAENDERT, BewerberStatus.GEPRUEFT));
				passive = new BewerberStrukturKnoten(new TranslatableString("Archiv"), OrgaTreeA2ZBewerber.this.dataserver, OrgaTreeA2ZBewerber.this.resuemee, Arrays.asList(BewerberStatus.ABGELEHNT, BewerberStatus.ARCHIVIERT, BewerberStatus.REM));
				list.add(aktive);
				list.add(passive);
			}
			return list ;
		}

		@Override
		public Collection< ? extends AbstractA2ZKnoten> getModels() {
			return null;
		}

		@Override
		public AbstractA2ZKnoten getRest() {
			return null;
		}

		@Override
		public void attributeChanged(
				IAbstractPersistentEMPSObject theObject, String attribute,
				Object obj) {
			
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets()
		{
			return Arrays.asList();
		}
		
	}
	
	
	/**
	 * Shared by all instances; formats evaluation dates as a short date in the default locale for
	 * getName.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	
	
	private OnlineTranslator translator;
	private DummyRoot root;

	
	public OrgaTreeA2ZBewerber(String name, DataServer dataserver, boolean resuemee) {
		super(name, dataserver, resuemee);
	}

	protected DummyRoot getRootObject() {
		// Created once on demand; getName reports "root" regardless of the "Bewerber" string
		// passed here.
		if(root==null){
			root = new DummyRoot(new TranslatableString("Bewerber"), dataserver, null);
		}
		return root;
	}

	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			IAbstractPersistentEMPSObject parent) {

		if(parent instanceof DummyRoot){
			DummyRoot dr = (DummyRoot) parent;
			return dr.getChildren();
		}
		if (parent instanceof BewerberStrukturKnoten) {
			BewerberStrukturKnoten bsk = (BewerberStrukturKnoten) parent;
			return bsk.getChildren();
		}
		if (parent instanceof A2ZBewerber) {
			A2ZBewerber te = (A2ZBewerber) parent;
			return te.getChildren();
		}
		// Applications appear under a person only when resuemee is false. Any other object,
		// including applications themselves, gets an empty list and is a leaf.
		if (parent instanceof Person && !resuemee) {
			Person person = (Person) parent;
			List<PersistentEMPSObject> list = new LinkedList<PersistentEMPSObject>();
			list.addAll(person.getBewerbung());
			return list;
		}
		return Collections.emptyList();
	}

	/**
	 * Works as the inverse of getChildrenFor, so the two must change together. Structure nodes
	 * answer with the root, and unhandled types or persons not found under any letter node give
	 * null.
	 */
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof BewerberStrukturKnoten) {
			if (child == getRootObject())
				return null;
			return getRootObject();
		}
		if(child instanceof Person){
			Person person = (Person) child;
			// Persons without a status are not searched and get null. Otherwise every letter node
			// in both groups is tried. Only those whose name starts with the same letter as the
			// surname (lowercased and compared by the A2Z collator) are checked for containment.
			// For example, surname "Meyer" is looked for only under letter nodes starting with
			// "m".
			if(person.getBewerberStatus() !=null){
				for(BewerberStrukturKnoten obj : getRootObject().getChildren()){
					for(AbstractA2ZKnoten element : obj.getChildren()){
						// A null or empty surname is excluded before charAt(0) is taken, so such
						// persons fall through to null.
						if(person.getSurname()!=null
								&& person.getSurname().length() >= 1
								&&	DataServer.getA2ZCollator().equals(
								Character.toString(element.getName().toLowerCase().charAt(0)),
								Character.toString(person.getSurname().toLowerCase().charAt(0)))){
							
							if(element.getChildren().contains(child)){
								return element;
							}
						}
						
					}
				}
			}
		}else if(child instanceof Bewerbung) {
			Bewerbung bewerbung = (Bewerbung) child;
			return bewerbung.getPerson_2();
		} else if(child instanceof A2ZBewerber) {
			A2ZBewerber a2z = (A2ZBewerber) child;
			// These are the same status list given to the "Archiv" node in
			// DummyRoot.getChildren, so a letter node carrying any of them belongs under passive
			// and every other one under aktive; both lists must be changed together.
			if(a2z.getStatus().contains(BewerberStatus.ABGELEHNT)
					|| a2z.getStatus().contains(BewerberStatus.ARCHIVIERT)
					|| a2z.getStatus().contains(BewerberStatus.REM)){
				return passive;
			}else{
				return aktive;
			}
		} else if(child instanceof BewerbungsBewertung) {
			// An evaluation hangs under the person it rates, not under an application.
			BewerbungsBewertung bb = (BewerbungsBewertung) child;
			return bb.getBewertetePerson();
		}
		
		
		return null;
	}
	
	/**
	 * Evaluations read as "<short date> - <name>"; structure and letter nodes give their
	 * translatable string, and unhandled types null.
	 */
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof AbstractA2ZKnoten) {
			AbstractA2ZKnoten abstractA2ZKnoten = (AbstractA2ZKnoten) object;
			return abstractA2ZKnoten.getTranslatableString();
		} else if (object instanceof Person) {
			Person the = (Person) object;


			return the.getName();
		} else if (object instanceof Bewerbung) {
			Bewerbung bewerbung = (Bewerbung) object;
			return bewerbung.getName();
		} else if (object instanceof BewerbungsBewertung) {
			BewerbungsBewertung bb = (BewerbungsBewertung) object;
			return df.format(bb.getDatum()) + " - " + bb.getName();
		}
		return null;
	}

	public String getIconKey(IAbstractPersistentEMPSObject obj) {


		if (obj instanceof BewerberStrukturKnoten ||obj instanceof DummyRoot || obj instanceof A2Z) {
			return "folder";
		} else if (obj instanceof Person) {
			Person person = (Person) obj;
			
			BewerberStatus bs = person.getBewerberStatus();
			String status="";
			// No status or any other status code leaves the suffix empty; the deceased marker is
			// placed in front of the status suffix.
			if(bs!=null){
				// NEU, GEPRUEFT and GEAENDERT each add a suffix to the icon key; any other code or
				// no status adds nothing. For example a new status on a deceased male applicant
				// gives "man_ex_verstorben_neu".
				if(bs.getJavaConstant() ==BewerberStatus.NEU){
					status="_neu";
				}else if(bs.getJavaConstant() ==BewerberStatus.GEPRUEFT){
					status="_geprueft";
				}else if(bs.getJavaConstant() ==BewerberStatus.GEAENDERT){
					status="_geaendert";
				}
			}
			if(person.getVerstorben()){
				status= "_verstorben"+status;
			}
			
			// The applicant flag is tested before the own-organisation flag, so a male person who
			// is both gets "man_ex". A person who is neither falls to the last two branches and
			// also gets the "_ex" icon matching the sex.
			if(person.getSalutation().getIsMale() && person.isBewerber()){
				return "man_ex"+status;
			}else if(person.getSalutation().getIsMale() && person.isEigeneOrgaPerson()){
				return "man"+status;
			}else if(!person.getSalutation().getIsMale() && person.isBewerber()){
				return "woman_ex"+status;
			}else if(!person.getSalutation().getIsMale() && person.isEigeneOrgaPerson()){
				return "woman"+status;
			}else if(person.getSalutation().getIsMale()){
				return "man_ex"+status;
			}else if(!person.getSalutation().getIsMale()){
				return "woman_ex"+status;
			}
			return "person";
		} else if (obj instanceof A2ZBewerber) {
			return ((A2ZBewerber) obj).getIconKey();
		} else if (obj instanceof Bewerbung) {
			String iconkey = ((Bewerbung) obj).getIconkey();
			// Applications without their own icon key get the generic "bewerbung".
			if(iconkey == null){
				iconkey = "bewerbung";
			}
			return iconkey;
		} else if (obj instanceof BewerbungsBewertung) {
			return "bewertung";
		}
		return null;
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
		// Refreshing happens only for persons currently found under a letter node. Because that
		// lookup goes through the root's children, aktive and passive are non-null from here on.
		if (theObject instanceof Person) {
			if(getParent(theObject)!=null){
				// A change to status or resume release can move a person between groups, so every
				// matching letter node in both groups is refreshed, not just the current one.
				if(attribute.equals("bewerber_status_id") || attribute.equals("freigabe_resuemee")){
					List<IAbstractPersistentEMPSObject> children = new ArrayList<IAbstractPersistentEMPSObject>();
					children.addAll(aktive.getChildren());
					children.addAll(passive.getChildren());
					for(IAbstractPersistentEMPSObject child :children){
						if(child instanceof A2ZBewerber){
							A2ZBewerber bewerber = (A2ZBewerber) child;
							Person p = (Person) theObject;
							if(p.getSurname()!=null
									&& p.getSurname().length() >= 1
									&&	DataServer.getA2ZCollator().equals(
									Character.toString(bewerber.getName().toLowerCase().charAt(0)),
									Character.toString(p.getSurname().toLowerCase().charAt(0)))){
								fireStructureChanged(bewerber);
							}
						}
						
					}
					// Group nodes and their rest nodes are refreshed afterwards so the counts and
					// contents shown for each group follow the move.
					fireObjectChanged(aktive);
					fireObjectChanged(passive);
					fireStructureChanged(aktive.getRest());
					fireStructureChanged(passive.getRest());
				}
			}
			

		}

	}
	
	/**
	 * The translator is created on the first call that finds a system language set; until then
	 * strings are returned unchanged.
	 */
	private String translate(String string) {
		if (translator == null && dataserver.getSystemSprache() != null) {
			translator = new OnlineTranslator(dataserver, dataserver.getSystemSprache());
		}
		if (translator != null) {
			return translator.translate(string);
		}
		return string;
	}

	
	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// A group's count is the sum of the first count component of each letter child. For
		// example, letters holding 3 and 5 persons give [8]. Other A2Z nodes report their own
		// child count, and anything else null.
		if (parent instanceof BewerberStrukturKnoten) {
			
			BewerberStrukturKnoten bsk = (BewerberStrukturKnoten) parent;
			int count = 0;
			List<? extends IAbstractPersistentEMPSObject> children = bsk.getChildren();
			for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : children) {
				if (abstractPersistentEMPSObject instanceof AbstractA2ZKnoten) {
					AbstractA2ZKnoten currentA2z = (AbstractA2ZKnoten) abstractPersistentEMPSObject;
					count += getChildCountComponents(currentA2z).get(0);
				}
			}
			return Arrays.asList(count);
		}
		
		if (parent instanceof AbstractA2ZKnoten) {
			AbstractA2ZKnoten a2z = (AbstractA2ZKnoten) parent;
			return Arrays.asList(getChildren(a2z).size());  
		}
		return null;
	}
	
	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> userData = super.getUserData(object);
		// The tooltip is added to a copy, so the map returned by super is not written to.
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>(); 
		map.putAll(userData);
		
		
		if(object instanceof Bewerbung){
			Bewerbung element = (Bewerbung) object;
			// The tooltip is the person's name and status, a rule, and the posting name. For
			// example, "Name<br>Status<hr>Posting" is then wrapped by toolTipTextHMTL.
			String tool = getTooltipPerson(element.getPerson_2());
			tool += "<hr>";
			tool += element.getStellenausschreibung().getName();
			map.put(SimpleTreeNode.KEY.TOOLTIP, StringUtils.toolTipTextHMTL(tool));
			
		}else if(object instanceof XAuswahlVerfahrenBewerbung){
			XAuswahlVerfahrenBewerbung element = (XAuswahlVerfahrenBewerbung) object;
			// Here the tooltip is the bare person name, not wrapped as HTML.
			map.put(SimpleTreeNode.KEY.TOOLTIP,element.getBewerbung().getPerson_2().getName() );
		}
		else if(object instanceof Person) {
			String tool = getTooltipPerson((Person) object);
			Person person = (Person) object;
			// Each application's posting name is listed on its own line below a rule; with no
			// applications only name and status remain.
			if(person.getBewerbung().size()>0){
				tool += "<hr>";
				for(Bewerbung element : person.getBewerbung()){
					tool += element.getStellenausschreibung().getName() + "<br>";
				}
			}
			map.put(SimpleTreeNode.KEY.TOOLTIP, StringUtils.toolTipTextHMTL(tool));
		}
		else if(object instanceof BewerberStrukturKnoten) {
			BewerberStrukturKnoten ss = (BewerberStrukturKnoten) object;
			map.put(SimpleTreeNode.KEY.TOOLTIP, ss.getTranslatableString());
		} else if(object instanceof A2ZBewerber) {
			A2ZBewerber ss = (A2ZBewerber) object;
			map.put(SimpleTreeNode.KEY.TOOLTIP, ss.getName());
		}
		
		
		return map;
	}

	/**
	 * Gives the person's name, plus a line with the status name when a status is set.
	 */
	private String getTooltipPerson(Person person) {
		String tool= "";
		tool += person.getName();
		if(person.getBewerberStatus()!=null){
			tool+="<br>"+person.getBewerberStatus().getName();

		}
		return tool;
	}
	
	
		
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Base handling runs first; only created persons are then passed to listenTo, other
		// objects get the base handling alone.
		super.objectCreated(theObject);
		if (theObject instanceof Person) {
			listenTo(theObject);
		}
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Person) {
			Person person = (Person) theObject;
			// The parent is read from parentForChild and refreshed before the base deletion
			// handling runs. A person with no recorded parent causes no extra event.
			IAbstractPersistentEMPSObject parent = parentForChild.get(person);
			if (parent != null) {
				fireStructureChanged(parent);
			}
		}
		super.objectDeleted(theObject);
	}

}
