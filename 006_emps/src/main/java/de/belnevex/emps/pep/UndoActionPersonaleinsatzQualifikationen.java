/*
 * Makes replacing an assignment's set of qualification requirements reversible. The constructor
 * copies the given old and new sets into its own sets. Undo or redo clears the assignment's live
 * collection and refills it with a fresh copy of one of them. It then fires a Qualifikationen
 * update with the sets before and after that step. The label lists both sets as plain text.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzQualifikationsAnforderungSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UndoActionPersonaleinsatzQualifikationen implements UndoAction {

	private final Pep pep;
	private final LauncherInterface launcher;
	private final PersonaleinsatzSerializable personaleinsatz;
	/**
	 * Filled once in the constructor from the caller's set. A null argument leaves it empty, so
	 * undoing to a null old set clears all requirements.
	 */
	private final Set<PersonaleinsatzQualifikationsAnforderungSerializable> olds = new HashSet<>();
	private final Set<PersonaleinsatzQualifikationsAnforderungSerializable> news = new HashSet<>();

	public UndoActionPersonaleinsatzQualifikationen(LauncherInterface launcher,
			PersonaleinsatzSerializable personaleinsatz,
			Pep pep,
			Set<PersonaleinsatzQualifikationsAnforderungSerializable> olds,
			Set<PersonaleinsatzQualifikationsAnforderungSerializable> news) {
		this.launcher = launcher;
		this.personaleinsatz = personaleinsatz;
		this.pep = pep;
		if (olds != null) {
			this.olds.addAll(olds);
		}
		if (news != null) {
			this.news.addAll(news);
		}
	}

	@Override
	public void undo() {
		// Clearing before adding makes the result equal to olds rather than a union with the
		// current requirements.
		personaleinsatz.getPersonaleinsatzQualifikationsAnforderungSerializables().clear();
		personaleinsatz.getPersonaleinsatzQualifikationsAnforderungSerializables().addAll(new HashSet<PersonaleinsatzQualifikationsAnforderungSerializable>(olds));
		// Here news is the state before this step and olds the state after it.
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Qualifikationen, news, olds);
	}

	@Override
	public void setName(String name) {
		
	}

	@Override
	public void redo() {
		personaleinsatz.getPersonaleinsatzQualifikationsAnforderungSerializables().clear();
		personaleinsatz.getPersonaleinsatzQualifikationsAnforderungSerializables().addAll(new HashSet<PersonaleinsatzQualifikationsAnforderungSerializable>(news));
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Qualifikationen, olds, news);
	}

	@Override
	public String getName() {
		return String.format(launcher.getTranslator().translate("<html>Qualifikationsanforderungen von Personaleinsatz <i>%s</i> von<br><i>%s</i><br>in<br><i>%s</i><br>geändert</html>"),
				personaleinsatz.getName(),
				getText(olds),
				getText(news));
	}

	/**
	 * Liefert einen Qualifikationstext.
	 */
	private String getText(Set<PersonaleinsatzQualifikationsAnforderungSerializable> set) {
		// An empty set, such as one built from a null argument, is shown as "-". Otherwise the
		// HTML from createHtml is turned into plain text with its tags removed.
		if (set == null || set.isEmpty()) {
			return "-";
		} else {
			return StringUtils.entferneTagHtml(PersonaleinsatzSerializable.createHtml(launcher.getDataserver(), set));
		}
	}
	
}
