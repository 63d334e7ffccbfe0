/*
 * Wraps an optional Person as one entry in a combo box for choosing who is responsible for an
 * Arbeitspaket. getSelectableAPV builds the list, and setAPVerantwortlicher applies whichever
 * entry was picked. The list has three kinds of entry. A plain null entry clears the field. A
 * wrapper around a person sets that person. A wrapper with no person opens a person search dialog,
 * and the search result becomes the new value.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class APVerantwortlicher {

	private final Person person;
	private final Translator translator;

	public APVerantwortlicher(Translator translator, Person person) {
		this.translator = translator;
		this.person = person;
	}

	public Person getPerson() {
		return person;
	}

	@Override
	public String toString() {
		// A wrapper with a null person is the search entry, so its label comes from the translator
		// instead of a name.
		if (getPerson() != null) {
			return getPerson().getName();
		}
		return translator.translate("weitere…");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses only the person, matching equals, so two wrappers of the same person are
		// equal and all search entries are equal to each other.
		result = prime * result + ((person == null) ? 0 : person.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		APVerantwortlicher other = (APVerantwortlicher) obj;
		if (person == null) {
			if (other.person != null)
				return false;
		} else if (!person.equals(other.person))
			return false;
		return true;
	}

	static ListComboBoxModel<APVerantwortlicher> getSelectableAPV(Arbeitspaket arbeitspaket, Translator translator) {
		// A LinkedHashSet puts the current responsible person first and drops that person if they
		// also appear among the assigned persons; for example, responsible A and assigned [B, A]
		// yield A, B.
		Set<Person> personen = new LinkedHashSet<>();
		if (arbeitspaket.getAPVerantwortlicher() != null) {
			personen.add(arbeitspaket.getAPVerantwortlicher());
		}
		personen.addAll(arbeitspaket.getZugewiesenePersonen());

		ListComboBoxModel<APVerantwortlicher> apv = new ListComboBoxModel<>();
		// The first entry is null itself, not a wrapper, and setAPVerantwortlicher treats it as
		// clearing the value.
		apv.add(null);
		apv.addAll(personen.stream().map(p -> new APVerantwortlicher(translator, p)).collect(Collectors.toList()));
		// entry without person opens the person search
		apv.add(new APVerantwortlicher(translator, null));
		return apv;
	}

	static void setAPVerantwortlicher(APVerantwortlicher apv, Arbeitspaket arbeitspaket, PJPGui pjpGui,
			LauncherInterface launcher) {
		// The branch depends on the entry: null clears the field, a wrapper with a person sets it
		// directly, and a wrapper without a person runs the search.
		if (apv != null) {
			if (apv.getPerson() != null) {
				arbeitspaket.setAPVerantwortlicher(apv.getPerson());
			} else {
				SearchOrganisationselement searchPersonDialog = new SearchOrganisationselement(pjpGui, pjpGui.getPJP(),
						launcher);
				// The search configuration is set on the dialog before search is called, so it
				// limits which persons the search can return.
				SuchePersonKonfig konfig = new SuchePersonKonfig();
				konfig.setArbeitnehmerueberlassung(null);
				konfig.setAuchAusgetretene(false);
				konfig.setBuchungspflichtige(true);
				konfig.setNichtBuchungspflichtige(true);
				searchPersonDialog.setSuchePersonKonfig(konfig);
				OrganisationsElement search = searchPersonDialog.search(null);
				// A null search result leaves the work package's current responsible person
				// unchanged.
				if (search != null) {
					arbeitspaket.setAPVerantwortlicher((Person) search);
				}
			}
		} else {
			arbeitspaket.setAPVerantwortlicher(null);
		}
	}
}
