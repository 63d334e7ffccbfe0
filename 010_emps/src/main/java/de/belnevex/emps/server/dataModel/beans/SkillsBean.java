/*
 * Gives each row of the skills table typed access to its columns, and walks every record that
 * points at a skill when a deletion is checked. Each getter looks up its column's position in
 * getObjectKeys() once, keeps it in a static field and reads getDataElement at that position. Each
 * setter writes by column name through setDataElement. checkDeletion starts one fork/join task per
 * table that holds a skills_id reference. In each task the referencing bean builds a child result
 * entry and recurses into its own dependents, and the inherited check runs once all tasks have
 * finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract because subclasses must supply checkDeletionForColumnSkillsId; the column names used by
 * every accessor come from the implemented SkillsBeanConstants.
 */
public abstract class SkillsBean extends PersistentAdmileoObject implements SkillsBeanConstants
{


	/**
	 * Builds the tree of deletion-check entries below currentObjectEntry; if the async job is
	 * already cancelled it returns at once, adding no children and skipping the inherited check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool fjp, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
    }
		// Holds one task per referencing table; nine are added below and run together, so the
		// order in which they are added does not fix the order of the child entries.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        // Resolves the dependency that links this table's skills_id column to the skill and loads
        // all matching rows eagerly through getGreedyList.
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatzqualifikationsanforderung"),
            getDependancy(getTypeForTable("personaleinsatzqualifikationsanforderung"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject personaleinsatzqualifikationsanforderung : dependedObjects) {
					// Checked per row, so a cancellation stops a task partway through its table
					// instead of only before it starts.
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					// The referencing bean decides what its entry looks like for a skills_id
					// reference; the cast relies on getTypeForTable returning beans of this class
					// for this table.
					DeletionCheckResultEntry child = ((PersonaleinsatzqualifikationsanforderungBean) personaleinsatzqualifikationsanforderung).checkDeletionForColumnSkillsId(currentObjectEntry);
					// Recursion only descends when addChild returns true, so a child the parent
					// entry does not accept is never expanded.
					if (currentObjectEntry.addChild(child)) {
						personaleinsatzqualifikationsanforderung.checkDeletion(fjp, child);
          }
        }
      }});


		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        // The skills table references itself through skills_id, so this task finds skills that
        // point at this one, and each is checked with this same method, walking the skill
        // hierarchy downwards.
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("skills"),
            getDependancy(getTypeForTable("skills"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject skills : dependedObjects) {
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					DeletionCheckResultEntry child = ((SkillsBean) skills).checkDeletionForColumnSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						skills.checkDeletion(fjp, child);
          }
        }
      }});


		// This task and the six after it repeat the pattern above, differing only in the table
		// name and the bean class they cast to.
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_apzuordnungskills_rating"),
            getDependancy(getTypeForTable("x_apzuordnungskills_rating"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject x_apzuordnungskills_rating : dependedObjects) {
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					DeletionCheckResultEntry child = ((XApzuordnungskillsRatingBean) x_apzuordnungskills_rating).checkDeletionForColumnSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_apzuordnungskills_rating.checkDeletion(fjp, child);
          }
        }
      }});


		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bewerbungs_bewertung_punkte_skills"),
            getDependancy(getTypeForTable("x_bewerbungs_bewertung_punkte_skills"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject x_bewerbungs_bewertung_punkte_skills : dependedObjects) {
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					DeletionCheckResultEntry child = ((XBewerbungsBewertungPunkteSkillsBean) x_bewerbungs_bewertung_punkte_skills).checkDeletionForColumnSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_bewerbungs_bewertung_punkte_skills.checkDeletion(fjp, child);
          }
        }
      }});


		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bewertungs_vorlage_skills"),
            getDependancy(getTypeForTable("x_bewertungs_vorlage_skills"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject x_bewertungs_vorlage_skills : dependedObjects) {
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					DeletionCheckResultEntry child = ((XBewertungsVorlageSkillsBean) x_bewertungs_vorlage_skills).checkDeletionForColumnSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_bewertungs_vorlage_skills.checkDeletion(fjp, child);
          }
        }
      }});


		// Rows linking a skill to a person are collected here, and their own dependents are walked
		// by their checkDeletion.
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_person"),
            getDependancy(getTypeForTable("x_skills_person"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject x_skills_person : dependedObjects) {
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					DeletionCheckResultEntry child = ((XSkillsPersonBean) x_skills_person).checkDeletionForColumnSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_skills_person.checkDeletion(fjp, child);
          }
        }
      }});


		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_person_rating"),
            getDependancy(getTypeForTable("x_skills_person_rating"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject x_skills_person_rating : dependedObjects) {
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					DeletionCheckResultEntry child = ((XSkillsPersonRatingBean) x_skills_person_rating).checkDeletionForColumnSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_skills_person_rating.checkDeletion(fjp, child);
          }
        }
      }});


		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_x_projekt_lla"),
            getDependancy(getTypeForTable("x_skills_x_projekt_lla"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject x_skills_x_projekt_lla : dependedObjects) {
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					DeletionCheckResultEntry child = ((XSkillsXProjektLlaBean) x_skills_x_projekt_lla).checkDeletionForColumnSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_skills_x_projekt_lla.checkDeletion(fjp, child);
          }
        }
      }});


		// Last referencing table; rows here are handled exactly like the eight tables above.
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stellenausschreibung_skills"),
            getDependancy(getTypeForTable("x_stellenausschreibung_skills"), "skills_id"
          ).getDependencies());
				for (PersistentAdmileoObject x_stellenausschreibung_skills : dependedObjects) {
					if (SkillsBean.this.getAsync().isCancelled()) {
						return;
          }
					DeletionCheckResultEntry child = ((XStellenausschreibungSkillsBean) x_stellenausschreibung_skills).checkDeletionForColumnSkillsId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_stellenausschreibung_skills.checkDeletion(fjp, child);
          }
        }
      }});


		// Forks all nine tasks and waits for every one to finish, so addChild on
		// currentObjectEntry may be called from several threads at once.
		RecursiveAction.invokeAll(actions);

		// Runs after all dependents are gathered, and also after a cancellation that happened
		// inside the tasks, since those tasks just return.
		super.checkDeletion(fjp, currentObjectEntry);

	}


	/**
	 * Integer.MAX_VALUE marks "not yet looked up"; being static, the cached position is shared by
	 * all instances and subclasses, so it assumes every object reports the same key order.
	 */
	private static int ratingVisibleInResuemeeManagementIndex = Integer.MAX_VALUE;

	/**
	 * Example: if getObjectKeys() lists this column at position 4, the first call stores 4 and
	 * later calls skip indexOf; a column missing from the keys yields -1, which is stored and not
	 * looked up again.
	 */
	private int getRatingVisibleInResuemeeManagementIndex() {
		if (ratingVisibleInResuemeeManagementIndex  == Integer.MAX_VALUE) {
			ratingVisibleInResuemeeManagementIndex = getObjectKeys().indexOf(SPALTE_RATING_VISIBLE_IN_RESUEMEE_MANAGEMENT);
		}

		return ratingVisibleInResuemeeManagementIndex;
	}

	public Boolean getRatingVisibleInResuemeeManagement() {
		int index = getRatingVisibleInResuemeeManagementIndex();
		// Reads by cached position while the setter below writes by column name; both must refer
		// to the same entry in getObjectKeys(). The result may be null.
		return (Boolean)getDataElement(index);
	}

	/**
	 * Stores the Boolean as given, null included.
	 */
	public void setRatingVisibleInResuemeeManagement(Boolean ratingVisibleInResuemeeManagement) {
		setDataElement(SPALTE_RATING_VISIBLE_IN_RESUEMEE_MANAGEMENT ,ratingVisibleInResuemeeManagement);
	}

	private static int visibleInResuemeeManagementIndex = Integer.MAX_VALUE;

	private int getVisibleInResuemeeManagementIndex() {
		if (visibleInResuemeeManagementIndex  == Integer.MAX_VALUE) {
			visibleInResuemeeManagementIndex = getObjectKeys().indexOf(SPALTE_VISIBLE_IN_RESUEMEE_MANAGEMENT);
		}

		return visibleInResuemeeManagementIndex;
	}

	public Boolean getVisibleInResuemeeManagement() {
		int index = getVisibleInResuemeeManagementIndex();
		return (Boolean)getDataElement(index);
	}

	public void setVisibleInResuemeeManagement(Boolean visibleInResuemeeManagement) {
		setDataElement(SPALTE_VISIBLE_IN_RESUEMEE_MANAGEMENT ,visibleInResuemeeManagement);
	}

	private static int ratingVisibleInBewerbungsManagementIndex = Integer.MAX_VALUE;

	/**
	 * Same lazy lookup as above for the applicant-management rating column.
	 */
	private int getRatingVisibleInBewerbungsManagementIndex() {
		if (ratingVisibleInBewerbungsManagementIndex  == Integer.MAX_VALUE) {
			ratingVisibleInBewerbungsManagementIndex = getObjectKeys().indexOf(SPALTE_RATING_VISIBLE_IN_BEWERBUNGS_MANAGEMENT);
		}

		return ratingVisibleInBewerbungsManagementIndex;
	}

	public Boolean getRatingVisibleInBewerbungsManagement() {
		int index = getRatingVisibleInBewerbungsManagementIndex();
		return (Boolean)getDataElement(index);
	}

	public void setRatingVisibleInBewerbungsManagement(Boolean ratingVisibleInBewerbungsManagement) {
		setDataElement(SPALTE_RATING_VISIBLE_IN_BEWERBUNGS_MANAGEMENT ,ratingVisibleInBewerbungsManagement);
	}

	private static int visibleInBewerbungsManagementIndex = Integer.MAX_VALUE;

	/**
	 * Cached position of the applicant-management visibility column, found on first use.
	 */
	private int getVisibleInBewerbungsManagementIndex() {
		if (visibleInBewerbungsManagementIndex  == Integer.MAX_VALUE) {
			visibleInBewerbungsManagementIndex = getObjectKeys().indexOf(SPALTE_VISIBLE_IN_BEWERBUNGS_MANAGEMENT);
		}

		return visibleInBewerbungsManagementIndex;
	}

	public Boolean getVisibleInBewerbungsManagement() {
		int index = getVisibleInBewerbungsManagementIndex();
		return (Boolean)getDataElement(index);
	}

	public void setVisibleInBewerbungsManagement(Boolean visibleInBewerbungsManagement) {
		setDataElement(SPALTE_VISIBLE_IN_BEWERBUNGS_MANAGEMENT ,visibleInBewerbungsManagement);
	}

	private static int ratingVisibleInProjectManagementIndex = Integer.MAX_VALUE;

	/**
	 * Lookup for the project-management rating column; the first call fixes the value for every
	 * instance.
	 */
	private int getRatingVisibleInProjectManagementIndex() {
		if (ratingVisibleInProjectManagementIndex  == Integer.MAX_VALUE) {
			ratingVisibleInProjectManagementIndex = getObjectKeys().indexOf(SPALTE_RATING_VISIBLE_IN_PROJECT_MANAGEMENT);
		}

		return ratingVisibleInProjectManagementIndex;
	}

	public Boolean getRatingVisibleInProjectManagement() {
		int index = getRatingVisibleInProjectManagementIndex();
		return (Boolean)getDataElement(index);
	}

	public void setRatingVisibleInProjectManagement(Boolean ratingVisibleInProjectManagement) {
		setDataElement(SPALTE_RATING_VISIBLE_IN_PROJECT_MANAGEMENT ,ratingVisibleInProjectManagement);
	}

	private static int visibleInProjectManagementIndex = Integer.MAX_VALUE;

	/**
	 * Position of the project-management visibility column, cached in the static field above.
	 */
	private int getVisibleInProjectManagementIndex() {
		if (visibleInProjectManagementIndex  == Integer.MAX_VALUE) {
			visibleInProjectManagementIndex = getObjectKeys().indexOf(SPALTE_VISIBLE_IN_PROJECT_MANAGEMENT);
		}

		return visibleInProjectManagementIndex;
	}

	public Boolean getVisibleInProjectManagement() {
		int index = getVisibleInProjectManagementIndex();
		return (Boolean)getDataElement(index);
	}

	public void setVisibleInProjectManagement(Boolean visibleInProjectManagement) {
		setDataElement(SPALTE_VISIBLE_IN_PROJECT_MANAGEMENT ,visibleInProjectManagement);
	}

	private static int validFromIndex = Integer.MAX_VALUE;

	private int getValidFromIndex() {
		if (validFromIndex  == Integer.MAX_VALUE) {
			validFromIndex = getObjectKeys().indexOf(SPALTE_VALID_FROM);
		}

		return validFromIndex;
	}

	public DateUtil getValidFrom() {
		int index = getValidFromIndex();
		// The stored element is cast to DateUtil, so it relies on the setter below having stored
		// that type.
		return (DateUtil)getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil and stored as the result of getOnlyDate, not as the
	 * Date passed in; null clears the column.
	 */
	public void setValidFrom(Date validFrom) {
		if(validFrom != null) {
			setDataElement(SPALTE_VALID_FROM ,new DateUtil(validFrom).getOnlyDate());
		} else {
			setDataElement(SPALTE_VALID_FROM ,null);
		}
	}

	private static int validToIndex = Integer.MAX_VALUE;

	private int getValidToIndex() {
		if (validToIndex  == Integer.MAX_VALUE) {
			validToIndex = getObjectKeys().indexOf(SPALTE_VALID_TO);
		}

		return validToIndex;
	}

	public DateUtil getValidTo() {
		int index = getValidToIndex();
		// Returns null when the column holds no value.
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Same wrapping as setValidFrom; the two dates are stored independently, and no ordering
	 * between them is checked here.
	 */
	public void setValidTo(Date validTo) {
		if(validTo != null) {
			setDataElement(SPALTE_VALID_TO ,new DateUtil(validTo).getOnlyDate());
		} else {
			setDataElement(SPALTE_VALID_TO ,null);
		}
	}

	private static int myClassIndex = Integer.MAX_VALUE;

	private int getMyClassIndex() {
		if (myClassIndex  == Integer.MAX_VALUE) {
			myClassIndex = getObjectKeys().indexOf(SPALTE_CLASS);
		}

		return myClassIndex;
	}

	/**
	 * Unboxes the stored Boolean into a primitive, so a null in the class column throws a
	 * NullPointerException.
	 */
	public boolean getMyClass() {
		int index = getMyClassIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * The primitive argument is autoboxed, so this setter can never clear the column to null.
	 */
	public void setMyClass(boolean myClass) {
		setDataElement(SPALTE_CLASS ,myClass);
	}

	private static int tokenIndex = Integer.MAX_VALUE;

	private int getTokenIndex() {
		if (tokenIndex  == Integer.MAX_VALUE) {
			tokenIndex = getObjectKeys().indexOf(SPALTE_TOKEN);
		}

		return tokenIndex;
	}

	/**
	 * Returns the token column as stored; a missing value comes back as null.
	 */
	public String getToken() {
		int index = getTokenIndex();
		return (String)getDataElement(index);
	}

	public void setToken(String token) {
		setDataElement(SPALTE_TOKEN ,token);
	}

	/**
	 * Position of the skills_id column, which holds another record's numeric id rather than an
	 * object.
	 */
	private static int skillsIdIndex = Integer.MAX_VALUE;

	private int getSkillsIdIndex() {
		if (skillsIdIndex  == Integer.MAX_VALUE) {
			skillsIdIndex = getObjectKeys().indexOf(SPALTE_SKILLS_ID);
		}

		return skillsIdIndex;
	}

	/**
	 * Supplied by each concrete bean; checkDeletion calls it on a referencing skill when that
	 * skill is reached through the skills_id column.
	 */
	public  abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSkillsId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry );


	protected PersistentEMPSObject getSkillsId()
	{
		int index = getSkillsIdIndex();
		// The column holds a Long id; getObject turns it into the referenced object, and an empty
		// column gives null without a lookup.
		Long id = (Long) getDataElement(index);
		return id != null ?  getObject(id) : null;
	}

	/**
	 * Only the id of newObj is stored, so later changes to that object do not affect this column;
	 * null clears the reference.
	 */
	protected void setSkillsId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_SKILLS_ID, null);
		}
		else
		{
			setDataElement(SPALTE_SKILLS_ID, newObj.getId());
		}
	}

}
