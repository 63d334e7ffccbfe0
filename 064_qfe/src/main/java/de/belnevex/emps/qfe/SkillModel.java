/*
 * Holds the skill currently being edited and exposes its fields to the forms through FormModel. It
 * turns nulls into defaults: a missing token reads as an empty string and a missing visibility
 * flag as false. setSkill swaps in the skill, registers the stored object listener on it and on
 * each of its ancestors, and then pushes the model to one registered form. Forms must be
 * registered in a fixed order, because notifyForms picks them by index. Most getters dereference
 * skill directly, so setSkill must first supply a non-null skill.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.Skills;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SkillModel implements FormModel {

	/**
	 * Only one listener is kept. Each call to addObjectListener replaces the previous one, and
	 * setSkill registers whichever listener is current at that moment.
	 */
	private EMPSObjectListener listener;
	/**
	 * Order matters: the form at index 0 receives class skills and the form at index 1 all other
	 * skills.
	 */
	private final ArrayList<Form> observer = new ArrayList<Form>();

	private Skills skill;

	public SkillModel(LauncherInterface launcherInterface) {
	}

	public void addObjectListener(EMPSObjectListener newListener) {
		this.listener = newListener;
	}

	@Override
	public void addObserver(Form o) {
		observer.add(o);
	}

	/**
	 * Climbs from the skill through getParent until it reaches level 0, registering the listener
	 * on every node along the way, root included.
	 */
	private void ensureTreePathHasEMPSObjectListener(Skills newSkill) {
		Skills tmpSkill = newSkill;
		if (tmpSkill != null) {
			tmpSkill.addEMPSObjectListener(listener);
			while (tmpSkill.getLevel() > 0) {
				tmpSkill = tmpSkill.getParent();
				tmpSkill.addEMPSObjectListener(listener);
			}
		}
	}

	@Override
	public String getActivToken() {
		if (skill.getToken() == null) {
			return "";
		} else {
			return skill.getToken();
		}
	}

	@Override
	public List<String> getParentToken() {
		LinkedList<String> token = new LinkedList<String>();
		Skills parent = skill;
		while (parent.getLevel() != 0) {
			token.addFirst(parent.getToken());
			parent = parent.getParent();
		}
		return token;
	}

	@Override
	public boolean getRootVisibleInPM() {
		Skills rootSkill = skill;
		while (rootSkill.getLevel() > 0) {
			rootSkill = rootSkill.getParent();
		}
		return Boolean.TRUE.equals(rootSkill.getVisibleInProjectManagement());
	}

	@Override
	public boolean getRootVisibleInBM() {
		Skills rootSkill = skill;
		while (rootSkill.getLevel() > 0) {
			rootSkill = rootSkill.getParent();
		}
		return Boolean.TRUE.equals(rootSkill.getVisibleInBewerbungsManagement());
	}

	@Override
	public boolean getRootVisibleInRM() {
		Skills rootSkill = skill;
		while (rootSkill.getLevel() > 0) {
			rootSkill = rootSkill.getParent();
		}
		return Boolean.TRUE.equals(rootSkill.getVisibleInResuemeeManagement());
	}

	@Override
	public Skills getSkill() {
		return skill;
	}

	public void setSkill(Skills newSkill) {
		// This is an identity comparison. Setting the same skill again skips re-registering the
		// listener but still notifies the forms.
		if (skill != newSkill) {

			if (skill == null) {
				skill = newSkill;
			} else {
				skill = newSkill;
			}
			ensureTreePathHasEMPSObjectListener(skill);
		}

		// A null skill is stored but triggers no notification, so the forms keep their previous
		// content.
		if (skill != null) {
			notifyForms();
		}
	}

	public Skills getSkillParent(){
		return (Skills)skill.getParent();
	}

	@Override
	public int getTokenLevel() {
		if (skill != null) {
			return skill.getLevel();
		}
		// Returns -1 when no skill is set, unlike the other getters.
		return -1;
	}

	@Override
	public DateUtil getValidFrom() {
		return skill.getValidFrom();
	}

	@Override
	public DateUtil getValidTo() {
		return skill.getValidTo();
	}

	@Override
	public boolean getVisibleInPM() {
		if (skill.getVisibleInProjectManagement() == null) {
			return false;
		}
		return skill.getVisibleInProjectManagement().booleanValue();
	}

	@Override
	public boolean getVisibleInBM() {
		if (skill.getVisibleInBewerbungsManagement() == null) {
			return false;
		}
		return skill.getVisibleInBewerbungsManagement().booleanValue();
	}

	@Override
	public boolean getVisibleInRM() {
		if (skill.getVisibleInResuemeeManagement() == null) {
			return false;
		}
		return skill.getVisibleInResuemeeManagement().booleanValue();
	}

	@Override
	public boolean isClass() {
		if (skill.getMyClass()) {
			return true;
		} else {
			return false;
		}
	}

	public void notifyForms() {
		// Class skills go to the first registered form and all others to the second. At least two
		// forms must be registered before a non-class skill is set.
		if (this.getSkill().getMyClass()) {
			observer.get(0).updateForm(this);
		} else {
			observer.get(1).updateForm(this);
		}
	}

	@Override
	public void removeObserver(Form o) {
		observer.remove(o);
	}

	public void setToken(String newToken) {
		// Null and the empty string are both stored as null, mirroring getActivToken, which reads
		// null back as the empty string.
		if (newToken == null || newToken.equals("")) {
			skill.setToken(null);
		} else {
			skill.setToken(newToken);
		}
	}

	public void setValidFrom(Date newDate) {
		skill.setValidFrom(newDate);
	}

	public void setValidTo(Date newDate) {
		skill.setValidTo(newDate);
	}

	@Override
	public void setVisibleInPM(boolean b) {
		skill.setVisibleInProjectManagement(b);
	}

	@Override
	public void setVisibleInBM(boolean b) {
		skill.setVisibleInBewerbungsManagement(b);
	}

	@Override
	public void setVisibleInRM(boolean b) {
		skill.setVisibleInResuemeeManagement(b);
	}

	@Override
	public DateUtil getFirstRating() {
		return skill.getFirstRating();
	}

	@Override
	public DateUtil getLastRating() {
		return skill.getLastRating();
	}

}
