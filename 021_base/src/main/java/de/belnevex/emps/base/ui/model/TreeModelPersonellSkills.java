/*
 * Builds a tree of one person's skills, starting at the data server's skills root and listing at
 * each level that person's next-level skills. The module name decides which skills appear: MPM,
 * BWM and REM each use their own visibility flag, and other modules show everything. A hidden
 * skill stays when some descendant is shown. Because getChildren, getAllowedSkills and
 * hasVisibleDescendant call each other, a node's visibility can depend on its whole subtree.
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

/**
 * TreeModell fuer die Faehigkeiten eines Personals
 */
public class TreeModelPersonellSkills extends AdmileoTreeModel {

	private final DataServer dataserver;
	private final Person person;
	private final Skills root;
	private final ModuleInterface moduleInterface;

	/**
	 * Konstruktor des TreeModels
	 *
	 * @param moduleInterface       das Modul, dessen Sichtbarkeit gilt
	 * @param data                  der DataServer
	 * @param person                Person fuer die die Faehigkeiten angezeigt
	 *                              werden sollen
	 */
	public TreeModelPersonellSkills(final ModuleInterface moduleInterface, final DataServer data, final Person person) {
		this.moduleInterface = moduleInterface;
		dataserver = data;
		this.person = person;
		// The root is fetched once here and returned unchanged by getRootObject.
		root = dataserver.getSkillsRoot();
	}

	@Override
	protected void getChildren( final Object parent, final List<IAbstractPersistentEMPSObject> ret ) {
		// With no person, no node has children, so only the root is shown.
		if ( person != null ) {
			final Skills parentSkill = ( Skills ) parent;
			final List<Skills> skillsNextLevelForPerson = parentSkill.getSkillsNextLevelForPerson( person );

			final List<Skills> skills = getAllowedSkills(skillsNextLevelForPerson);

			ret.addAll( skills );
		}
	}

	private List<Skills> getAllowedSkills(List<Skills> skillsNextLevelForPerson)
	{
		List<Skills> skills = new LinkedList<Skills>();

		for ( Skills currentSkill : skillsNextLevelForPerson ) {
			// Every candidate is passed to listenTo, including the ones that end up filtered out.
			listenTo( currentSkill );

			if (moduleInterface.getModuleName().equals("MPM")) //$NON-NLS-1$
			{
				//Für das ProjektManagmentTool interessant
				if ( currentSkill.getVisibleInProjectManagementReal() )
				{
					skills.add( currentSkill );
				}
			}
			else if (moduleInterface.getModuleName().equals("BWM")) //$NON-NLS-1$
			{
				//Für das BewerbungsManagmentTool interessant
				if ( currentSkill.getVisibleInBewerbungsManagementReal() )
				{
					skills.add( currentSkill );
				}
			}
			else if (moduleInterface.getModuleName().equals("REM")) //$NON-NLS-1$
			{
				//Für das ResuemeeManagmentTool interessant
				if ( currentSkill.getVisibleInResuemeeManagementReal() )
				{
					skills.add( currentSkill );
				}
			}
			else
			{
				skills.add( currentSkill );
			}


			// A skill rejected by its module flag is kept anyway if recursing into it yields any
			// allowed child. For example, a group hidden in MPM whose one sub-skill is visible in
			// MPM stays, so that sub-skill can be reached. This recursion walks the entire subtree
			// below each hidden skill.
			if ((!skills.contains(currentSkill)))
			{
				List<IAbstractPersistentEMPSObject> childList = new LinkedList<IAbstractPersistentEMPSObject>();
				this.getChildren(currentSkill, childList);
				if (!childList.isEmpty())
				{
					skills.add(currentSkill);
				}
			}
		}

		return skills;
	}

	/**
	 * Returns a suffix counting the allowed direct children: class skills (getKlasse true) as
	 * nodes first, others as leaves. Two class skills and three plain ones give " [2 3]", and a
	 * skill without a parent gets an empty string.
	 */
	public String getKinderElementeSize(Skills skill)
	{
		int kinderBlatt = 0;
		int kinderKnoten = 0;
		if (skill.getParent()==null)
		{
			return "";
		}
		final List<Skills> ret = new ArrayList<Skills>();


		final List<Skills> skillsNextLevelForPerson = skill.getSkillsNextLevelForPerson( person );

		final List<Skills> skills = getAllowedSkills(skillsNextLevelForPerson);

		ret.addAll( skills );

		for (Skills element : ret)
		{
			if (element.getKlasse())
			{
				kinderKnoten++;
			}
			else
			{
				kinderBlatt++;
			}
		}
		return " ["+kinderKnoten+" "+kinderBlatt+"]";
	}


	@Override
	public IAbstractPersistentEMPSObject getParent( final IAbstractPersistentEMPSObject obj ) {
		if ( obj instanceof Skills ) {
			final Skills skill = ( Skills ) obj;
			final Skills parentSkill = skill.getParent();

			// In MPM and REM a skill hidden in that module reports no parent unless it has a
			// visible descendant; in BWM and other modules the parent is always returned.
			if (moduleInterface.getModuleName().equals("MPM")) //$NON-NLS-1$
			{
				//Für das ProjektManagmentTool interessant
				if ( skill.getVisibleInProjectManagementReal() || hasVisibleDescendant( skill ) )	{
					return parentSkill;
				}  else {
					return null;
				}
			}
			else if (moduleInterface.getModuleName().equals("BWM")) { //$NON-NLS-1$
				//Für das BewerbungsManagmentTool interessant
				if ( skill.getVisibleInBewerbungsManagementReal() ) {
					return parentSkill;
				} else {
					return parentSkill;
				}
			}
			else if(moduleInterface.getModuleName().equals("REM")) { //$NON-NLS-1$
				//Für das ResuemeeManagmentTool interessant
				if ( skill.getVisibleInResuemeeManagementReal() || hasVisibleDescendant( skill ) ) {
					return parentSkill;
				}  else {
					return null;
				}
			}
			else {
				return parentSkill;
			}
		}

		return null;
	}

	/**
	 * True when getChildren yields at least one allowed child, which through the recursion means
	 * some visible skill lies below. With no person it is always false.
	 */
	private boolean hasVisibleDescendant( final Skills skill ) {
		final List<IAbstractPersistentEMPSObject> childList = new LinkedList<IAbstractPersistentEMPSObject>();
		getChildren( skill, childList );
		return !childList.isEmpty();
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}
}
