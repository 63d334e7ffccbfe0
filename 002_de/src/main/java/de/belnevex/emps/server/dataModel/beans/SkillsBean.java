/*
 * Maps one row of the skills table onto typed getters and setters, and runs the deletion check
 * that walks every row referring to a skill. Each column's accessor pair works the same way. The
 * getter looks up the column's position once in getObjectKeys, caches it in a static field, and
 * casts getDataElement at that position. The setter writes by column name through setDataElement.
 * checkDeletion starts one fork/join task per dependent table; each task adds result entries under
 * the current entry and recurses into the dependents it accepts, and only then does the method
 * hand over to the superclass check.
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
 * Tabelle: skills
 */
public abstract class SkillsBean extends PersistentAdmileoObject implements SkillsBeanConstants {

	/**
	 * Builds one task per table that holds a skills_id column, runs them in parallel, and
	 * afterwards calls the inherited check on the same entry. A cancelled run stops as soon as the
	 * cancellation is noticed, either at the start or between dependents.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returning here also skips super.checkDeletion, so a run cancelled before it starts
		// leaves currentObjectEntry without any new children.
		if (getAsync().isCancelled()) {
			return;
		}
		// Collects the nine tasks so that invokeAll can start them together; none of them runs
		// until the list is complete.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// All nine tasks share this shape: inside the flag handler's withoutAnyFlag scope,
				// fetch the objects of one table reached through its skills_id dependency, then
				// handle each one in turn.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("personaleinsatzqualifikationsanforderung"),
							getDependancy(getTypeForTable("personaleinsatzqualifikationsanforderung"), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject personaleinsatzqualifikationsanforderung : dependedObjects) {
						// Cancellation is rechecked before each dependent, and this return leaves
						// only this task's lambda; the other tasks notice the cancellation at
						// their own next check.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast assumes every object in this list is the bean type for its
						// table; an object of another class would throw ClassCastException inside
						// the task.
						DeletionCheckResultEntry child = ((PersonaleinsatzqualifikationsanforderungBean) personaleinsatzqualifikationsanforderung).checkDeletionForColumnSkillsId(currentObjectEntry);
						// The walk descends into the dependent's own dependents only when addChild
						// returns true for its entry; otherwise the child is not walked further
						// from here.
						if (currentObjectEntry.addChild(child)) {
							personaleinsatzqualifikationsanforderung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// This task targets the same table as this bean, found through that table's own skills_id
		// column. Skills that point to this skill are therefore checked with
		// checkDeletionForColumnSkillsId and walked recursively like any other dependent.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(SkillsBeanConstants.TABLE_NAME),
							getDependancy(getTypeForTable(SkillsBeanConstants.TABLE_NAME), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject skills : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((SkillsBean) skills).checkDeletionForColumnSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_apzuordnungskills_rating"),
							getDependancy(getTypeForTable("x_apzuordnungskills_rating"), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject x_apzuordnungskills_rating : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XApzuordnungskillsRatingBean) x_apzuordnungskills_rating).checkDeletionForColumnSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_apzuordnungskills_rating.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_bewerbungs_bewertung_punkte_skills"),
							getDependancy(getTypeForTable("x_bewerbungs_bewertung_punkte_skills"), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject x_bewerbungs_bewertung_punkte_skills : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XBewerbungsBewertungPunkteSkillsBean) x_bewerbungs_bewertung_punkte_skills).checkDeletionForColumnSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_bewerbungs_bewertung_punkte_skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_bewertungs_vorlage_skills"),
							getDependancy(getTypeForTable("x_bewertungs_vorlage_skills"), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject x_bewertungs_vorlage_skills : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XBewertungsVorlageSkillsBean) x_bewertungs_vorlage_skills).checkDeletionForColumnSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_bewertungs_vorlage_skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_skills_person"),
							getDependancy(getTypeForTable("x_skills_person"), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject x_skills_person : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XSkillsPersonBean) x_skills_person).checkDeletionForColumnSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_skills_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_skills_person_rating"),
							getDependancy(getTypeForTable("x_skills_person_rating"), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject x_skills_person_rating : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XSkillsPersonRatingBean) x_skills_person_rating).checkDeletionForColumnSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_skills_person_rating.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_skills_x_projekt_lla"),
							getDependancy(getTypeForTable("x_skills_x_projekt_lla"), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject x_skills_x_projekt_lla : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XSkillsXProjektLlaBean) x_skills_x_projekt_lla).checkDeletionForColumnSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_skills_x_projekt_lla.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_stellenausschreibung_skills"),
							getDependancy(getTypeForTable("x_stellenausschreibung_skills"), SPALTE_SKILLS_ID)
								.getDependencies());
					for (PersistentAdmileoObject x_stellenausschreibung_skills : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XStellenausschreibungSkillsBean) x_stellenausschreibung_skills).checkDeletionForColumnSkillsId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_stellenausschreibung_skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// ForkJoinTask.invokeAll forks the tasks, waits until every one has completed, and
		// rethrows an exception thrown by any of them, so the next line always sees the full set
		// of children.
		RecursiveAction.invokeAll(actions);
		// The inherited check runs last, on the same entry the nine tasks filled.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The sentinel Integer.MAX_VALUE marks a position not yet looked up. Because the field is
	 * static, the position found by the first instance is reused by all later instances of every
	 * subclass.
	 */
	private static int klasseIndex = Integer.MAX_VALUE;
	private int getKlasseIndex() {
		// The lookup runs only while the field still holds the sentinel, so from the second call
		// on, finding the position costs one field read.
		if (klasseIndex == Integer.MAX_VALUE) {
			klasseIndex = getObjectKeys().indexOf(SPALTE_KLASSE);
		}
		return klasseIndex;
	}
	/**
	 * Returns a primitive boolean, so the Boolean cast is unboxed: a null stored in this column
	 * makes the call throw NullPointerException, whereas the other Boolean getters of this class
	 * pass null through.
	 */
	public boolean getKlasse() {
		int index = getKlasseIndex();
		return (Boolean) getDataElement(index);
	}

	public void setKlasse(boolean klasse) {
		// Setters write by column name rather than by cached position. Every setter in this class
		// passes false as the last argument, except setSkillsId.
		setDataElement("klasse", klasse, false);
	}

	private static int ratingVisibleInBewerbungsManagementIndex = Integer.MAX_VALUE;
	private int getRatingVisibleInBewerbungsManagementIndex() {
		if (ratingVisibleInBewerbungsManagementIndex == Integer.MAX_VALUE) {
			ratingVisibleInBewerbungsManagementIndex = getObjectKeys().indexOf(SPALTE_RATING_VISIBLE_IN_BEWERBUNGS_MANAGEMENT);
		}
		return ratingVisibleInBewerbungsManagementIndex;
	}
	/**
	 * Returns the boxed value as stored, so callers must allow null.
	 */
	public Boolean getRatingVisibleInBewerbungsManagement() {
		int index = getRatingVisibleInBewerbungsManagementIndex();
		return (Boolean) getDataElement(index);
	}

	public void setRatingVisibleInBewerbungsManagement(Boolean ratingVisibleInBewerbungsManagement) {
		setDataElement("rating_visible_in_bewerbungs_management", ratingVisibleInBewerbungsManagement, false);
	}

	private static int ratingVisibleInProjectManagementIndex = Integer.MAX_VALUE;
	private int getRatingVisibleInProjectManagementIndex() {
		if (ratingVisibleInProjectManagementIndex == Integer.MAX_VALUE) {
			ratingVisibleInProjectManagementIndex = getObjectKeys().indexOf(SPALTE_RATING_VISIBLE_IN_PROJECT_MANAGEMENT);
		}
		return ratingVisibleInProjectManagementIndex;
	}
	public Boolean getRatingVisibleInProjectManagement() {
		int index = getRatingVisibleInProjectManagementIndex();
		return (Boolean) getDataElement(index);
	}

	public void setRatingVisibleInProjectManagement(Boolean ratingVisibleInProjectManagement) {
		setDataElement("rating_visible_in_project_management", ratingVisibleInProjectManagement, false);
	}

	private static int ratingVisibleInResuemeeManagementIndex = Integer.MAX_VALUE;
	private int getRatingVisibleInResuemeeManagementIndex() {
		if (ratingVisibleInResuemeeManagementIndex == Integer.MAX_VALUE) {
			ratingVisibleInResuemeeManagementIndex = getObjectKeys().indexOf(SPALTE_RATING_VISIBLE_IN_RESUEMEE_MANAGEMENT);
		}
		return ratingVisibleInResuemeeManagementIndex;
	}
	public Boolean getRatingVisibleInResuemeeManagement() {
		int index = getRatingVisibleInResuemeeManagementIndex();
		return (Boolean) getDataElement(index);
	}

	public void setRatingVisibleInResuemeeManagement(Boolean ratingVisibleInResuemeeManagement) {
		setDataElement("rating_visible_in_resuemee_management", ratingVisibleInResuemeeManagement, false);
	}

	private static int skillsIdIndex = Integer.MAX_VALUE;
	private int getSkillsIdIndex() {
		if (skillsIdIndex == Integer.MAX_VALUE) {
			skillsIdIndex = getObjectKeys().indexOf(SPALTE_SKILLS_ID);
		}
		return skillsIdIndex;
	}
	/**
	 * Implemented by each subclass. checkDeletion calls it on every skills row found through
	 * skills_id and adds the returned entry as a child of the current entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The column holds the referenced row's id as a Long. A null id gives null without a lookup;
	 * any other id is resolved through getObject.
	 */
	protected PersistentEMPSObject getSkillsId() {
		int index = getSkillsIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only newObj's id, which the getter resolves back through getObject. This is the only
	 * setter here that passes true as the last argument of setDataElement.
	 */
	protected void setSkillsId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// A null reference clears the column instead of calling getId on null.
			setDataElement("skills_id", null, true);
		} else {
			setDataElement("skills_id", newObj.getId(), true);
		}
	}

	private static int tokenIndex = Integer.MAX_VALUE;
	private int getTokenIndex() {
		if (tokenIndex == Integer.MAX_VALUE) {
			tokenIndex = getObjectKeys().indexOf(SPALTE_TOKEN);
		}
		return tokenIndex;
	}
	/**
	 * Cast to String without conversion; null passes through.
	 */
	public String getToken() {
		int index = getTokenIndex();
		return (String) getDataElement(index);
	}

	public void setToken(String token) {
		setDataElement("token", token, false);
	}

	private static int validFromIndex = Integer.MAX_VALUE;
	private int getValidFromIndex() {
		if (validFromIndex == Integer.MAX_VALUE) {
			validFromIndex = getObjectKeys().indexOf(SPALTE_VALID_FROM);
		}
		return validFromIndex;
	}
	/**
	 * The stored value is cast to DateUtil. setValidFrom stores the result of getOnlyDate on a
	 * DateUtil built from the given Date.
	 */
	public DateUtil getValidFrom() {
		int index = getValidFromIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Accepts a plain Date but never stores it directly. A non-null value goes through
	 * DateUtil.getOnlyDate first, while null is written as null, so no DateUtil is ever built from
	 * null.
	 */
	public void setValidFrom(Date validFrom) {
		if (validFrom != null) {
			setDataElement("valid_from", new DateUtil(validFrom).getOnlyDate(), false);
		} else {
			setDataElement("valid_from", null, false);
		}
	}

	private static int validToIndex = Integer.MAX_VALUE;
	private int getValidToIndex() {
		if (validToIndex == Integer.MAX_VALUE) {
			validToIndex = getObjectKeys().indexOf(SPALTE_VALID_TO);
		}
		return validToIndex;
	}
	public DateUtil getValidTo() {
		int index = getValidToIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Follows setValidFrom: non-null dates pass through DateUtil.getOnlyDate, and null clears the
	 * column.
	 */
	public void setValidTo(Date validTo) {
		if (validTo != null) {
			setDataElement("valid_to", new DateUtil(validTo).getOnlyDate(), false);
		} else {
			setDataElement("valid_to", null, false);
		}
	}

	/**
	 * Uses the same lazily cached static position as the other columns. Each column keeps its own
	 * sentinel, so the first access to each column triggers its own lookup.
	 */
	private static int visibleInBewerbungsManagementIndex = Integer.MAX_VALUE;
	private int getVisibleInBewerbungsManagementIndex() {
		if (visibleInBewerbungsManagementIndex == Integer.MAX_VALUE) {
			visibleInBewerbungsManagementIndex = getObjectKeys().indexOf(SPALTE_VISIBLE_IN_BEWERBUNGS_MANAGEMENT);
		}
		return visibleInBewerbungsManagementIndex;
	}
	public Boolean getVisibleInBewerbungsManagement() {
		int index = getVisibleInBewerbungsManagementIndex();
		return (Boolean) getDataElement(index);
	}

	public void setVisibleInBewerbungsManagement(Boolean visibleInBewerbungsManagement) {
		setDataElement("visible_in_bewerbungs_management", visibleInBewerbungsManagement, false);
	}

	private static int visibleInProjectManagementIndex = Integer.MAX_VALUE;
	private int getVisibleInProjectManagementIndex() {
		if (visibleInProjectManagementIndex == Integer.MAX_VALUE) {
			visibleInProjectManagementIndex = getObjectKeys().indexOf(SPALTE_VISIBLE_IN_PROJECT_MANAGEMENT);
		}
		return visibleInProjectManagementIndex;
	}
	public Boolean getVisibleInProjectManagement() {
		int index = getVisibleInProjectManagementIndex();
		return (Boolean) getDataElement(index);
	}

	public void setVisibleInProjectManagement(Boolean visibleInProjectManagement) {
		setDataElement("visible_in_project_management", visibleInProjectManagement, false);
	}

	private static int visibleInResuemeeManagementIndex = Integer.MAX_VALUE;
	private int getVisibleInResuemeeManagementIndex() {
		if (visibleInResuemeeManagementIndex == Integer.MAX_VALUE) {
			visibleInResuemeeManagementIndex = getObjectKeys().indexOf(SPALTE_VISIBLE_IN_RESUEMEE_MANAGEMENT);
		}
		return visibleInResuemeeManagementIndex;
	}
	public Boolean getVisibleInResuemeeManagement() {
		int index = getVisibleInResuemeeManagementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Like the other visibility setters, this one writes null unchanged rather than turning it
	 * into false.
	 */
	public void setVisibleInResuemeeManagement(Boolean visibleInResuemeeManagement) {
		setDataElement("visible_in_resuemee_management", visibleInResuemeeManagement, false);
	}

}
