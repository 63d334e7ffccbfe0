/*
 * Presents the skill tree under the data server's skill root, showing at each level the skills
 * that getSkillsNextLevelForPerson returns for a fixed person, filtered by the active module's
 * visibility flag. A skill hidden in the module stays in the tree if any descendant passes the
 * filter, which is found by recursing through getChildren. getParent applies the same rule for
 * "MPM" and "REM", and getKinderElementeSize counts a skill's filtered children.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TreeModelPersonellSkills extends AdmileoTreeModel {
	
	private final DataServer dataserver;
	private final Person person;
	private final Skills root;
	private final ModuleInterface moduleInterface;
	
	public TreeModelPersonellSkills(ModuleInterface moduleInterface, DataServer dataserver, Person person) {
		super();
		this.moduleInterface = moduleInterface;
		this.dataserver = dataserver;
		this.person = person;
		// The root is fetched once, so the data server must be non-null at construction.
		this.root = this.dataserver.getSkillsRoot();
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {
		// With a null person every node has no children.
		if(person != null) {
			final Skills parentSkill = (Skills) parent;
			final List<Skills> skillsNextLevelForPerson = parentSkill.getSkillsNextLevelForPerson(person);
			final List<Skills> skills = getAllowedSkills(skillsNextLevelForPerson);
			ret.addAll(skills);
		}
	}

	private List<Skills> getAllowedSkills(List<Skills> skillsNextLevelForPerson) {
		final List<Skills> skills = new LinkedList<Skills>();
		for(Skills currentSkill : skillsNextLevelForPerson) {
			// listenTo is called for every candidate, including those the filter later drops.
			listenTo(currentSkill);
			// "MPM", "BWM" and "REM" each select their own visibility flag; in any other module
			// every skill is shown.
			if(moduleInterface.getModuleName().equals("MPM")) {
				if(currentSkill.getVisibleInProjectManagementReal()) {
					skills.add(currentSkill);
				}
			} else if(moduleInterface.getModuleName().equals("BWM")){
				if(currentSkill.getVisibleInBewerbungsManagementReal()) {
					skills.add(currentSkill);					
				}
			} else if(moduleInterface.getModuleName().equals("REM")){
				if(currentSkill.getVisibleInResuemeeManagementReal()) {
					skills.add(currentSkill);					
				}
			} else {
				skills.add(currentSkill);
			}
			// A hidden skill is kept if the recursive getChildren call yields any child. For
			// example, hidden A with hidden child B and visible grandchild C: B is kept because of
			// C, so A has a child and is kept too.
			if(!skills.contains(currentSkill)){
				List<IAbstractPersistentEMPSObject> childList = new LinkedList<IAbstractPersistentEMPSObject>();
				getChildren(currentSkill, childList);
				if(!childList.isEmpty()) {
					skills.add(currentSkill);
				}
			}
		}
		return skills;
	}
	
	/**
	 * Stellt die Größe der Elemente dar
	 * @param skill
	 * @return String
	 */
	public String getKinderElementeSize(Skills skill) {
		int kinderBlatt = 0;
		int kinderKnoten = 0;

		// Für den Wurzelknoten wird keine Größe angezeigt
		if(skill.getParent() == null) {
			return "";
		}
		List<Skills> ret = new ArrayList<Skills>();
		final List<Skills> skillsNextLevelForPerson = skill.getSkillsNextLevelForPerson(person);
		final List<Skills> skills = getAllowedSkills(skillsNextLevelForPerson);
		ret.addAll(skills);

		for(Skills element : ret){
			// getMyClass true counts as a node and false as a leaf; two nodes and three leaves
			// give " [2 3]".
			if(element.getMyClass())
			{
				kinderKnoten ++;
			}
			else
			{
				kinderBlatt ++;
			}
		}
		return " ["+ kinderKnoten + " "+ kinderBlatt + "]";
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if(object instanceof Skills) {
			Skills skill = ((Skills)object);
			Skills parentSkill = skill.getParent();
			// For "MPM" and "REM" a skill hidden in that module reports no parent unless it has a
			// visible descendant.
			if(moduleInterface.getModuleName().equals("MPM")){
				if(skill.getVisibleInProjectManagementReal() || hasVisibleDescendant(skill)){
					return parentSkill;
				} else {
					return null;
				}
			} else if(moduleInterface.getModuleName().equals("BWM")){
				// For "BWM" the parent is returned whether the skill is visible or not.
				if(skill.getVisibleInBewerbungsManagementReal()){
					return parentSkill;				
				} else {
					return parentSkill;				
				}
			} else if(moduleInterface.getModuleName().equals("REM")) {
				if(skill.getVisibleInResuemeeManagementReal() || hasVisibleDescendant(skill)) {
					return parentSkill;					
				} else {
					return null;				
				}
			} else {
				return parentSkill;
			}
		}
		// Objects that are not Skills have no parent.
		return null;
	}

	/**
	 * Returns false whenever the person is null, because getChildren then adds nothing.
	 */
	private boolean hasVisibleDescendant(Skills skill) {
		List<IAbstractPersistentEMPSObject> childList = new LinkedList<IAbstractPersistentEMPSObject>();
		getChildren(skill, childList);
		return !childList.isEmpty();
	}
}
