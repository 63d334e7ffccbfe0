package de.belnevex.emps.qfe;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.Skills;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Ein Modell für Qualifikationen.
 *
 *
 */
public class SkillModel implements FormModel {
	/**
	 * Only one listener is held; a later call replaces it, and skills registered earlier keep the
	 * old one.
	 */
	private EMPSObjectListener listener;
	/** Hält alle beobachtenden Formen vor */
	private final ArrayList<Form> observer = new ArrayList<Form>();
	/** gegebene Qualifikation */
	private Skills skill;

	/**
	 * Konstruktor
	 * 
	 * @param launcherInterface
	 *            LauncherInterface
	 */
	public SkillModel(final LauncherInterface launcherInterface) {
	}

	public void addObjectListener(final EMPSObjectListener newListener) {
		this.listener = newListener;
	}

	@Override
	public void addObserver(final Form o) {
		this.observer.add(o);
	}

	/**
	 * Sichert zu, dass alle Knoten dieses Baumpfades {@link EMPSObjectListener  EMPSObjectListeners} besitzt.
	 * 
	 * @param newSkill
	 */
	private void ensureTreePathHasEMPSObjectListener(final Skills newSkill) {
		// Registers the listener on the skill and every ancestor up to level 0; a null skill is
		// ignored. Skills selected before a listener is set get null registered.
		Skills tmpSkill = newSkill;
		if (tmpSkill != null) {
			tmpSkill.addEMPSObjectListener(this.listener);
			// Assumes each skill above level 0 has a non-null parent.
			while (tmpSkill.getLevel() > 0) {
				tmpSkill = tmpSkill.getParent();
				tmpSkill.addEMPSObjectListener(this.listener);
			}
		}
	}

	/**
	 * Liefert den Token zur gegebenen Qualifikation
	 * 
	 * @return skill.getToken(); liefert "", wenn kein Token existiert.
	 */
	@Override
	public String getActivToken() {
		// A null token is reported as an empty string so callers need no null check.
		if (this.skill.getToken() == null) {
			return "";
		}
		return this.skill.getToken();
	}

	/**
	 * Liefert die Tokens des Pfades zur gegebenen Qualifikation, das oberste an erster Stelle.
	 * Das Token der Root-Qualifikation selbst ist nicht enthalten.
	 * 
	 * @return
	 */
	@Override
	public List<String> getParentToken() {
		final LinkedList<String> token = new LinkedList<String>();
		Skills parent = this.skill;
		// Collects the tokens from the skill up to, but excluding, the level-0 root; addFirst puts
		// the topmost one first. For a skill at level 2 this yields [parent token, own token].
		while (parent.getLevel() != 0) {
			token.addFirst(parent.getToken());
			parent = parent.getParent();
		}
		return token;
	}

	/**
	 * Liefert den Wert von "visibleInProjectManagement" der Wurzel der gegebenen Qualifikation
	 * 
	 * @return
	 */
	@Override
	public boolean getRootVisibleInPM() {
		// Walks up to the level-0 root. As in getVisibleInPM, a null root flag counts as not
		// visible.
		Skills rootSkill = this.skill;
		while (rootSkill.getLevel() > 0) {
			rootSkill = rootSkill.getParent();
		}
		return Boolean.TRUE.equals(rootSkill.getVisibleInProjectManagement());
	}

	/**
	 * Liefert den Wert von "visibleInBewerbungsManagement" der Wurzel der gegebenen Qualifikation
	 * 
	 * @return
	 */
	@Override
	public boolean getRootVisibleInBM() {
		Skills rootSkill = this.skill;
		while (rootSkill.getLevel() > 0) {
			rootSkill = rootSkill.getParent();
		}
		return Boolean.TRUE.equals(rootSkill.getVisibleInBewerbungsManagement());
	}

	/**
	 * Liefert den Wert von "visibleInResuemeeManagement" der Wurzel der gegebenen Qualifikation
	 * 
	 * @return
	 */
	@Override
	public boolean getRootVisibleInRM() {
		Skills rootSkill = this.skill;
		while (rootSkill.getLevel() > 0) {
			rootSkill = rootSkill.getParent();
		}
		return Boolean.TRUE.equals(rootSkill.getVisibleInResuemeeManagement());
	}

	/**
	 * Liefert den gesetzten Skill
	 * 
	 * @return Skills
	 */
	@Override
	public Skills getSkill() {
		return this.skill;
	}

	/**
	 * Legt die gegebene Qualifikation fest
	 * 
	 * @param newSkill
	 *            die zu bearbeitende Qualifikation
	 */
	public void setSkill(final Skills newSkill) {
		// Listeners are only attached when the selected skill changes; both branches assign the
		// same value.
		if (this.skill != newSkill) {
			if (this.skill == null) {
				this.skill = newSkill;
			} else {
				this.skill = newSkill;
			}
			ensureTreePathHasEMPSObjectListener(this.skill);
		}

		// Forms are notified even if the same skill is set again, which forces a refresh; null
		// leaves the forms unchanged.
		if (this.skill != null) {
			notifyForms();
		}
	}

	/**
	 * Liefert den Vorgänger des gegebenen Skills
	 * 
	 * @return die übergeordnete Qualifikation
	 */
	public Skills getSkillParent() {
		Skills tmpSkill = this.skill;
		return tmpSkill.getParent();
	}

	/**
	 * Liefert den Token Level (Abstand vom Root Knoten des Baums) der gegeben Qualifikation
	 * 
	 * @return skill.getLevel(); -1, wenn keine Qualifikation gesetzt ist
	 */
	@Override
	public int getTokenLevel() {
		if (this.skill != null) {
			return this.skill.getLevel();
		}
		// -1 marks that no skill is selected, since real levels start at 0.
		return -1;
	}

	/**
	 * 
	 * @return gültig von
	 */
	@Override
	public DateUtil getValidFrom() {
		return this.skill.getValidFrom();
	}

	/**
	 * 
	 * @return gültig bis
	 */
	@Override
	public DateUtil getValidTo() {
		return this.skill.getValidTo();
	}

	/**
	 * Liefert den Wert für "visibleInProjectManagement" der gegebenen Qualifikation
	 * 
	 * @return true, wenn visibleInProjectManagement gesetzt ist.
	 */
	@Override
	public boolean getVisibleInPM() {
		// A null flag counts as not visible.
		if (this.skill.getVisibleInProjectManagement() == null) {
			return false;
		}
		return this.skill.getVisibleInProjectManagement();
	}

	/**
	 * Liefert den Wert für "visibleInBewerbungsManagement" der gegebenen Qualifikation
	 * 
	 * @return true, wenn visibleInBewerbungsManagement gesetzt ist.
	 */
	@Override
	public boolean getVisibleInBM() {
		if (this.skill.getVisibleInBewerbungsManagement() == null) {
			return false;
		}
		return this.skill.getVisibleInBewerbungsManagement();
	}

	/**
	 * Liefert den Wert für "visibleInResuemeeManagement" der gegebenen Qualifikation
	 * 
	 * @return true, wenn visibleInResuemeeManagement gesetzt ist.
	 */
	@Override
	public boolean getVisibleInRM() {
		if (this.skill.getVisibleInResuemeeManagement() == null) {
			return false;
		}
		return this.skill.getVisibleInResuemeeManagement();
	}

	/**
	 * Ermittelt, ob der Skill eine "Klasse" ist.
	 * 
	 * @return 
	 */
	@Override
	public boolean isClass() {
		if (this.skill.getKlasse()) {
			return true;
		}
		return false;

	}

	/**
	 * Benachrichtigt die passende Form über das Modell:
	 * die erste Form bei Klassen, sonst die zweite.
	 */
	public void notifyForms() {
		// Relies on observer order: index 0 must be the class form, index 1 the form for ordinary
		// skills. Fewer observers than needed throws IndexOutOfBoundsException.
		if (getSkill().getKlasse()) {
			this.observer.get(0).updateForm(this);
		} else {
			this.observer.get(1).updateForm(this);
		}
	}

	@Override
	public void removeObserver(final Form o) {
		this.observer.remove(o);
	}

	/**
	 * Setzt das Token zur gegebenen Qualifikation
	 * 
	 * @param newToken
	 *            das Tokensymbol
	 */
	public void setToken(final String newToken) {
		// An empty token is stored as null, so getActivToken returns "" in both cases.
		if ((newToken == null) || newToken.equals("")) {
			this.skill.setToken(null);
		} else {
			this.skill.setToken(newToken);
		}
	}

	/**
	 * Setzt ein Datum als gültig von.
	 * 
	 * @param newDate
	 */
	public void setValidFrom(final Date newDate) {
		this.skill.setValidFrom(newDate);
	}

	/**
	 * Setzt ein Datum als gültig bis.
	 * 
	 * @param newDate
	 */
	public void setValidTo(final Date newDate) {
		this.skill.setValidTo(newDate);

	}

	/**
	 * Setzt das "visibleInProjectManagement" der gegebenen Qualifikation
	 * 
	 * @param b
	 *            true, wenn immer sichtbar. Ansonsten false
	 */
	@Override
	public void setVisibleInPM(final boolean b) {
		this.skill.setVisibleInProjectManagement(b);
	}

	/**
	 * Setzt das "visibleInBewerbungsManagement" der gegebenen Qualifikation
	 * 
	 * @param b
	 *            true, wenn immer sichtbar. Ansonsten false
	 */
	@Override
	public void setVisibleInBM(final boolean b) {
		this.skill.setVisibleInBewerbungsManagement(b);
	}

	/**
	 * Setzt das "visibleInResuemeeManagement" der gegebenen Qualifikation
	 * 
	 * @param b
	 *            true, wenn immer sichtbar. Ansonsten false
	 */
	@Override
	public void setVisibleInRM(final boolean b) {
		this.skill.setVisibleInResuemeeManagement(b);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.qfe.FormModel#getFirstRating()
	 */
	@Override
	public DateUtil getFirstRating() {
		return skill.getFirstRating();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.qfe.FormModel#getLastRating()
	 */
	@Override
	public DateUtil getLastRating() {
		return skill.getLastRating();
	}
}
