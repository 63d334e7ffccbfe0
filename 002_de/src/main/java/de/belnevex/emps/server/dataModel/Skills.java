/*
 * Models one node of a skill tree: the root has no parent, class nodes (klasse true) group other
 * nodes, and the remaining nodes are skills that people and work packages can rate. Parent links
 * come from skills_id, and children are loaded through a dependency keyed on that column. Many
 * methods check isServer() and, on the client, pass the call to the server with executeOnServer;
 * the real work runs only there. Per-person child lists are cached per node and must be cleared up
 * the ancestor chain when they change. Visibility flags combine a node's own flag with its root's
 * flag.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorSkills;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.SkillsBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Skills extends SkillsBean implements ITextMultilanguage {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Qualifikation");	// translation needed: Qualifikation (Sg)	
	private static final Logger log = LoggerFactory.getLogger(Skills.class);

	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * A top-level node reports its creation to the DataServer; any other node reports it to its
	 * parent.
	 */
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getParent() == null)
			ret.add(DataServer.getInstance(getObjectStore()));
		else
			ret.add(getParent());
		return ret;
	}

	@Override
    public void removeFromSystem() {

		// Root nodes can never be deleted this way; the check runs before the client hands off to
		// the server.
		if (getParent() == null) {
			throw new RuntimeException("Kann Wurzel nicht löschen");
		}

		if (!isServer())
			executeOnServer();
		else {
			// If this node or any node below it is still referenced, the delete is only logged and
			// the subtree stays.
			if (hasDependantsPersonOderAP()) {
				// translation needed: FEHLER: Skills.java --> removeFromSystem():\n\tSkill kann nicht gelöscht werden! Da gibt es noch Abhängigkeiten!!!
				log.error("FEHLER: Skills.java --> removeFromSystem():\n\tSkill kann nicht gelöscht werden! Da gibt es noch Abhängigkeiten!!!");
				return;
			}
			List<PersistentEMPSObject> toRemove = new LinkedList<PersistentEMPSObject>();

			// Children are copied into a separate list and removed first, so the whole subtree is
			// gone before this node deletes itself.
			toRemove.addAll(getChildren());
			for (PersistentEMPSObject object : toRemove)
				object.removeFromSystem();
			deleteObject();
		}
	}

	/**
	 * Depth is counted up the parent chain: the root is 0, its children 1, their children 2.
	 */
	public int getLevel() {
		Skills parent = getParent();
		if (parent == null) {
			return 0;
		}
		return parent.getLevel() + 1;
	}

	/**
	 * Creates a direct child of this node. Only non-class skills get valid_from, set to the
	 * current time; class nodes get no start date.
	 */
	public Skills createSkills(boolean isClass) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("klasse", isClass);
		attr.put("skills_id", getId());
		if (!isClass) {
			attr.put("valid_from", Calendar.getInstance().getTime());
		}
		return (Skills) getObject(createObject(Skills.class, attr));
	}

	/**
	 * 
	 * @return parent-Skills (null, falls das hier ein Root-Element ist)
	 */
	public Skills getParent() {
		return (Skills) super.getSkillsId();
	}

	/**
	 * 
	 * @return alle direkten Skills unter diesem
	 */
	public List<Skills> getChildren() {
		return getGreedyList(Skills.class, getChildrenDependency().getDependencies());
	}

	/**
	 * getChildren and getInlineDependencies both use this one dependency definition on skills_id.
	 */
	private Dependency getChildrenDependency() {
		return getDependancy(Skills.class, "skills_id", Arrays.asList(new String[] { "token" }));
	}
	
	/**
	 * Counts only direct children whose klasse flag matches the argument; deeper nodes are not
	 * counted.
	 */
	public int getNoOfSkills(boolean isClass) {
		int n = 0;
		for (Skills s : getChildren()) {
			if (s.getKlasse() == isClass) {
				n++;
			}
		}
		return n;
	}

	public void setToken(String token) {
		if (!isServer()) {
			// A server-side rejection comes back as a returned IllegalArgumentException object and
			// is rethrown here on the client.
			Object ret = executeOnServer(token);
			if (ret instanceof IllegalArgumentException)
				throw new IllegalArgumentException("Tokens must be unique");
		}
		else {
			// An empty token is stored as null, so the format checks below only ever see non-empty
			// strings.
			if (token != null && token.length() == 0)
				token = null;
			
			// Root tokens skip the format and uniqueness checks.
			if (getParent() == null) {
				super.setToken(token);
			}
			else {
				// TODO: Zusatzprüfungen auf sinnvolle Tokens?
				if (token != null && getLevel() == 1 && !Pattern.matches("[A-Z0-9]{0,6}", token))
					throw new IllegalArgumentException("Wrong format");
				// Level-1 tokens may have up to six uppercase letters or digits, such as "AB12".
				// Deeper levels need exactly two digits, such as "05".
				if (token != null && getLevel() >= 2 && !Pattern.matches("[0-9]{0}|[0-9]{2}", token))
					throw new IllegalArgumentException("Wrong format");
				// hier synchron, damit zwei gleichzeitige Versuche, den gleichen Token unter demselben Parent zu vergeben, den zweiten Versuch blockt.
				synchronized (getParent()) {
					// Uniqueness is checked only among siblings under the same parent; other
					// branches may reuse a token.
					if (!getAll(Skills.class, "token='"+token+"' AND skills_id="+getParent().getId(), null).isEmpty())
						throw new IllegalArgumentException("Tokens must be unique");
					super.setToken(token);
				}
				
			}
		}
	}

	/**
	 * Per-person cache of the child lists returned by getSkillsNextLevelForPerson. A null person
	 * maps to a null list.
	 */
	Map<Person, List<Skills>> skillsNextLevelForPerson = new HashMap<Person, List<Skills>>(); 
	/**
	 * Clears the entry for p here and in every ancestor, so that no level up the chain keeps a
	 * stale list for that person.
	 */
	synchronized void refreshSkillsNextLevelForPerson (Person p) {
		skillsNextLevelForPerson.remove(p);
		if (getParent() != null)
			getParent().refreshSkillsNextLevelForPerson(p);
	}
	
	public synchronized List<Skills> getSkillsNextLevelForPerson(Person person) {
		List<Skills> ret = skillsNextLevelForPerson.get(person);
		if(ret == null){
			if(person != null){
				// Child ids come from the database function get_skills_for_person_by_skill_parent,
				// called with this node's id and the person's id.
				List<Map> idMap = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_skills_for_person_by_skill_parent("+getId()+","+person.getId()+")"), null);
			
				List<Long> ids = new ArrayList<Long>();
				if(idMap != null){
					for (Map map : idMap) {
						ids.add((Long) map.get("id"));
					}
				}
				ret = getLazyList(Skills.class, ids);
				
			} else {
				ret = null;
			}
			// The result is stored even when it is null, so a null person always gets null back.
			skillsNextLevelForPerson.put(person, ret);
		}
		if (ret != null)
			Collections.sort(ret, new ComparatorSkills());
		return ret;
	}

	public DateUtil getFirstRating(){

		// Takes the earliest valid date among valuations linked to this skill through
		// x_skills_person_rating.
		List<String> attr = Arrays.asList(new String[]{"min(valid)"});
		List<String> tables = Arrays.asList(new String[]{"skillsvaluation"});
		String selection = "id IN (SELECT skillsvaluation_id FROM x_skills_person_rating WHERE skills_id = "+getId()+")"; 

		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		for(Iterator iterator = eval.iterator(); iterator.hasNext();){
			Map map = (Map) iterator.next();
			// Only the first row is read, under the key "min"; if there are no rows the method
			// returns null.
			return (DateUtil) map.get("min");
		}
		return null;
	} 

	/**
	 * Same query as getFirstRating but takes the latest date, read under the key "max".
	 */
	public DateUtil getLastRating(){
		List<String> attr = Arrays.asList(new String[]{"max(valid)"});
		List<String> tables = Arrays.asList(new String[]{"skillsvaluation"});
		String selection = "id IN (SELECT skillsvaluation_id FROM x_skills_person_rating WHERE skills_id = "+getId()+")"; 
		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		for(Iterator iterator = eval.iterator(); iterator.hasNext();){
			Map map = (Map) iterator.next();
			return (DateUtil) map.get("max");
		}
		return null;
	}

	public boolean hasBewerteteQualifikation(){

		if(!isServer())
			return (Boolean) executeOnServer();
		else {
			// A class node counts as rated if any node below it is rated; a leaf counts as rated
			// if it has at least one rating date.
			if(getKlasse()){
				for(Iterator<Skills> it = getChildren().iterator(); it.hasNext();){
					Skills skill = it.next();
					if (skill.hasBewerteteQualifikation())
						return true;
				}
			} else {
				if(getFirstRating() != null){
					return true;
				}
			}


			return false; 
		}
	}

	public boolean hasDependantsPersonOderAP(){
		if(!isServer()){
			// A null server result counts as false.
			if(executeOnServer() == null){
				return false;
			} else 
				return (Boolean) executeOnServer();
		}else {
			// For class nodes only the nodes below are checked, not references to the class node
			// itself.
			if(getKlasse()){
				for (Iterator<Skills> it = getChildren().iterator(); it.hasNext();) {
					Skills skill = it.next();
					if (skill.hasDependantsPersonOderAP())
						return true;
				}
			}else {

				if(getDependantsPersonOderAP()){
					return true;
				}

			}
			return false;
		}
	}

	/**
	 * True if any of four link tables (work-package ratings, person skills, XBBBS, assessment
	 * templates) refers to this node through skills_id.
	 */
	public boolean getDependantsPersonOderAP() {

		if(!super.getDependants(XQualifikationsarbeitspaketSkillsRating.class, "skills_id").isEmpty()){
			return true;	
		}

		if(!super.getDependants(XSkillsPerson.class, "skills_id").isEmpty()){
			return true;	
		}

		if(!super.getDependants(XBBBS.class, "skills_id").isEmpty()){
			return true;
		}
		if(!super.getDependants(XBewertungsVorlageSkills.class, "skills_id").isEmpty()){
			return true;
		}
		return false;
	}
	
	public List<Person> getAllPerson(){
		List<Person> ret = new LinkedList<Person>();
		LazyList<PersistentEMPSObject> lazyList = getLazyList(XSkillsPerson.class, getDependants(XSkillsPerson.class, "skills_id"));
			for(PersistentEMPSObject object : lazyList){
				// Only XSkillsPerson entries are used; each one gives one person, so a person
				// linked twice appears twice.
				if(object instanceof XSkillsPerson){
					XSkillsPerson skillsPerson = (XSkillsPerson) object;
					ret.add(skillsPerson.getPerson_2());
				}
			}
		return ret;
	}

	public String getPathAsString() {

		Skills skill = this;
		Vector<Skills> path = new Vector<Skills>();
		// The root is never added to path. path holds this node first and the top level-1 ancestor
		// last.
		while (skill.getParent() != null) {
			path.add(skill);
			skill = skill.getParent();
		}
		String str = "";
		// The loop stops before index 0, so this node's own name is left out. For Root > A > B >
		// C, called on C, path is [C, B, A] and the result is "A, B".
		for (int i = path.size() - 1; i > 0; i--) {
			str += ", " + path.get(i).getName();
		}
		
		// Removes the leading separator that the first append adds.
		str = str.replaceFirst(", ", "");
		return str;
	}
	
	@Override
	public Boolean getVisibleInBewerbungsManagement() {
		// A null flag is read as false, so the Real variants below can combine flags with &&
		// without unboxing null.
		if (super.getVisibleInBewerbungsManagement() == null)
			return false;
		else 
			return super.getVisibleInBewerbungsManagement(); 
	}
	
	
	@Override
	public Boolean getVisibleInProjectManagement() {
		if (super.getVisibleInProjectManagement() == null)
			return false;
		else
			return super.getVisibleInProjectManagement();
	}
	
	@Override
	public Boolean getVisibleInResuemeeManagement() {
		if (super.getVisibleInResuemeeManagement() == null)
			return false;
		else
			return super.getVisibleInResuemeeManagement();
	}
	
	public Boolean getVisibleInBewerbungsManagementReal() {
		// A node counts as visible only if both it and its root are visible.
		return getVisibleInBewerbungsManagement() && getRoot().getVisibleInBewerbungsManagement();
	}
	
	public Boolean getVisibleInProjectManagementReal() {
		return getVisibleInProjectManagement() && getRoot().getVisibleInProjectManagement();
	}
	
	public Boolean getVisibleInResuemeeManagementReal() { 
		return getVisibleInResuemeeManagement() && getRoot().getVisibleInResuemeeManagement();
	}
	
	/*
	 * Gibt zurück ob eine Bewertung dieses Skills für die Betrachtung
	 * innerhalb des BewerbungsManagements sichtbar ist.
	 */
	public Boolean getRatingVisibleInBewerbungsManagementReal() {
		// Whether ratings are visible depends only on the root's flag, not on this node.
		return getRoot().getRatingVisibleInBewerbungsManagement();
	}
	
	/*
	 * Gibt zurück ob eine Bewertung dieses Skills für die Betrachtung
	 * innerhalb des ProjektManagements sichtbar ist.
	 */
	public Boolean getRatingVisibleInProjectManagementReal() {
		return getRoot().getRatingVisibleInProjectManagement();
	}
	
	/*
	 * Gibt zurück ob eine Bewertung dieses Skills für die Betrachtung
	 * innerhalb des ResuemeeManagements sichtbar ist.
	 */
	public Boolean getRatingVisibleInResuemeeManagementReal() {
		return getRoot().getRatingVisibleInResuemeeManagement();
	}
	
	public Skills getRoot(){
		Skills parent = this;
		while(parent.getParent() != null)
			parent = parent.getParent();
		return parent;
	}
	
	public boolean isKlasse(){
		return getKlasse();
	}
	
	/**
	 * Builds a dotted token path from level 1 down to this node, leaving out the root's token.
	 * Missing tokens show as "?". For level-1 "AB", level-2 "12", level-3 "05", called on the
	 * level-3 node, the result is "AB.12.05".
	 */
	public String getFullToken() {
		Skills newSkill = this;
		
		StringBuffer fullToken = new StringBuffer();
		if(newSkill.getToken() != null){
			fullToken.append(newSkill.getToken());
		} else {
			fullToken.append("?");
		}

		while(newSkill.getLevel() > 1){
			newSkill = newSkill.getParent();
			if(newSkill.getToken() != null){
				fullToken.insert(0, newSkill.getToken()+".");
			} else 
				fullToken.insert(0, "?.");
		}
	
		return fullToken.toString();
	}

	/**
	 * 
	 * @return alle Skills unter diesem Knoten (rekursiv), ohne sich selbst
	 */
	public List<Skills> getAllChilds() {
		// Builds the list depth-first: each child comes before all of its own descendants.
		if (!isServer())
			return (List<Skills>) executeOnServer();
		else {
			List<Skills> ret = new LinkedList<Skills>();
			for (Skills skills : getChildren()) {
				ret.add(skills);
				ret.addAll(skills.getAllChilds());
			}
			return ret;
		}
	}
	
	/**
	 * 
	 * @return alle Skills unter diesem Knoten (rekursiv), ohne sich selbst
	 */
	public List<Skills> getAllChildsForPerson(Person person) {
		if (!isServer())
			return (List<Skills>) executeOnServer(person);
		else {
			List<Skills> ret = new LinkedList<Skills>();
			// Walks the per-person child lists instead of getChildren, so it also fills and uses
			// the skillsNextLevelForPerson caches.
			for (Skills skills : getSkillsNextLevelForPerson(person)) {
				ret.add(skills);
				ret.addAll(skills.getAllChildsForPerson(person));
			}
			return ret;
		}
	}
	
	/**
	 * A JVM-local object-reference flavor, so a Skills object can be dragged and dropped only
	 * within the same JVM. It returns null if the flavor cannot be built.
	 */
	public static DataFlavor getDataFlavor(){		
		String mimeType = "application/x-java-jvm-local-objectref; class=" + de.belnevex.emps.server.dataModel.Skills.class.getCanonicalName();
		
		try {
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
	
	public void setParent(Skills skill) {
		super.setSkillsId(skill);
	}

	@Override
	public String getName() {
		// The name comes from this object's free texts, in the language that getRealSprache
		// returns.
		return getNameOfFreiTexteObject(getRealSprache());
	}
	
	public Skills createSkills(boolean b, String name, ISprachen sprache) {
		if (!isServer()) {
			return (Skills) executeOnServer(b, name, sprache);
		}
		else {
			// The child is created first, and its name is then attached as a free text in the
			// given language.
			Skills skill = createSkills(b);
			skill.createFreierText(sprache, null, name);
			return skill;
		}
	}
	
	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
	@Override
    public Collection<Dependency> getInlineDependencies() {
    	// Adds the child dependency to those of the parent class; the HashSet drops equal entries.
    	Collection<Dependency> ret = new HashSet<Dependency>();
    	ret.addAll(super.getInlineDependencies());
    	ret.add(getChildrenDependency());
        return ret;
    }

	/**
	 * @return die Qualifikationsarbeitspakete der abhängigen XQualifikationsarbeitspaketSkillsRating
	 */
	public Collection<APZuordnungSkills> getQualifikationsAPs() {
		Collection<APZuordnungSkills> ret = new ArrayList<>();
		
		// One entry per rating link, so a work package linked more than once appears more than
		// once.
		for (XQualifikationsarbeitspaketSkillsRating s : new LazyList<XQualifikationsarbeitspaketSkillsRating>(super.getDependants(XQualifikationsarbeitspaketSkillsRating.class, "skills_id"), this))
			ret.add(s.getQualifikationsarbeitspaket());
		
		return ret;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		// Always reported as a warning that the node is still in use, whatever the parent entry
		// says.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * @return true, wenn ein Skill unter diesem Knoten (rekursiv) im Projektmanagement sichtbar ist
	 */
	public boolean hasChildSkillVisibleInProjectManagement() {
		// Only descendants are checked, and each one must also pass the root's project visibility.
		return getAllChilds().stream().anyMatch(Skills::getVisibleInProjectManagementReal);
	}

	public boolean hasChildrenInBewerbungsManagement(){
		// Depth-first search that stops at the first non-class node visible in application
		// management, this node included.
		if(!isKlasse() && getVisibleInBewerbungsManagementReal()){
			return true;
		}
		List<Skills> children = getChildren();
		for(Skills skills : children){
			if(skills.hasChildrenInBewerbungsManagement()){
				return true;
			}
		}
		return false;
	}
	
	public boolean hasChildrenInProjectManagement(){
		// Same search as hasChildrenInBewerbungsManagement, but for project visibility.
		if(!isKlasse() && getVisibleInProjectManagementReal()){
			return true;
		}
		List<Skills> children = getChildren();
		for(Skills skills : children){
			if(skills.hasChildrenInProjectManagement()){
				return true;
			}
		}
		return false;
	}
	
	public boolean hasChildrenInResuemeeManagement(){
		// Same search as hasChildrenInBewerbungsManagement, but for résumé visibility.
		if(!isKlasse() && getVisibleInResuemeeManagementReal()){
			return true;
		}
		List<Skills> children = getChildren();
		for(Skills skills : children){
			if(skills.hasChildrenInResuemeeManagement()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list: changes to skills are logged on no other object.
		return Arrays.asList();
	}
	
}
