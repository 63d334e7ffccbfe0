package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.ogm.model.TreeModelMitarbeiterArbeitspakete;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.dataModel.Person;

/**
 * Tree of the work packages the person may book on, in their project structure, on the chosen day.
 * A selection made by the user is passed on to the work package selection while this tree is shown.
 */
public class TreeMitarbeiterArbeitspaket extends AbstractTreeArbeitspaket<TreeModelMitarbeiterArbeitspakete> {

	private static final long serialVersionUID = 1L;

	public TreeMitarbeiterArbeitspaket(ModuleInterface moduleInterface, LauncherInterface launcher, TabPersonAZV tabPersonAZV,
			final PaneArbeitspaketauswahl paneArbeitspaketauswahl) {
		// Each tree owns its own model; person and date reach that model only through setPerson
		// and setDate below, which add nothing of their own.
		super(moduleInterface, launcher, tabPersonAZV, paneArbeitspaketauswahl, new TreeModelMitarbeiterArbeitspakete(launcher, tabPersonAZV));
	}

	public void setPerson(Person person) {
		treeModel.setPerson(person);
	}

	public void setDate(DateUtil datum) {
		treeModel.setDate(datum);
	}

}
