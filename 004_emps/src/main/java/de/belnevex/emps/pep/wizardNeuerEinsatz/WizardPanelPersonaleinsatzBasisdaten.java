/*
 * A wizard page that collects a name, a description and a mandatory resource (team or person) for
 * a new staff deployment. The constructor builds the fields, limits the resource search with a
 * write-rights filter over the plan's calendar range and preselects a resource from the calling
 * context. On activation the page ties the Next button to whether all mandatory fields are filled.
 * Pressing Next copies the chosen resource into the shared DataModel, where later pages read it,
 * and write copies all three values into the deployment being built.
 */
package de.belnevex.emps.pep.wizardNeuerEinsatz;

import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.treeTable.TreeNodeTeam;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.FilterSubsetPepOrganisationselementSchreibrecht;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;

import java.awt.Window;

public class WizardPanelPersonaleinsatzBasisdaten extends AscWizardPanel {
	private final AscTextField<String> textName;
	private final AscEditorPanel editorBeschreibung;
	private final AbstractSearchOrganisationselementPanel searchRessource;
	private final LauncherInterface launcher;
	/**
	 * Shared with the other pages of the same wizard; this page sets the resource in it, and the
	 * time page reads it to decide whether percent input is allowed.
	 */
	private final DataModel dataModel;

	public WizardPanelPersonaleinsatzBasisdaten(Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, final Pep pep, final Object kontext, final DataModel dataModel) {
		super(launcher, launcher.getTranslator().translate("Basisdaten"));

		this.launcher = launcher;
		this.dataModel = dataModel;

		textName = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Name des Personaleinsatzes")).get();
		textName.setIsPflichtFeld(true);

		editorBeschreibung = new AscEditorPanel(launcher, launcher.getTranslator(), launcher.getGraphic());

		// The anonymous subclass shows elements by their plain name and builds each search
		// configuration lazily on first request, then reuses it for every later search.
		searchRessource = new AbstractSearchOrganisationselementPanel(parentWindow, moduleInterface, launcher, true) {

			private SuchePersonKonfig personKonfig;
			private SucheTeamKonfig teamKonfig;

			@Override
			protected String getTextPresentation(final OrganisationsElement element) {
				return element.getName();
			}

			@Override
			protected SuchePersonKonfig getSuchePersonKonfig() {
				if (this.personKonfig == null) {
					this.personKonfig = new SuchePersonKonfig();
					// Runs only once, when the cached person config is first built, so later
					// searches keep this setting.
					this.personKonfig.setArbeitnehmerueberlassung(null);
				}
				return this.personKonfig;
			}

			@Override
			protected SucheTeamKonfig getSucheTeamKonfig() {
				if (this.teamKonfig == null) {
					this.teamKonfig = new SucheTeamKonfig();
				}
				return this.teamKonfig;
			}
		};
		searchRessource.setCaption(launcher.getTranslator().translate("Ressource, die dem Einsatz zugewiesen wird"));

		searchRessource.setIsPflichtFeld(true);

		final PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();
		// The selectable elements are limited by the plan data id, the module key "M_PEP", the
		// start and end of the plan's calendar and the id of the current rights user.
		searchRessource.setFilterSubset(
				new FilterSubsetPepOrganisationselementSchreibrecht(
						personaleinsatzplanDaten.getHasPersonaleinsatzplandatenId(),
						"M_PEP",
						pep.getPanelKalender().getStart(),
						pep.getPanelKalender().getEnde(),
						launcher.getRechteUser().getId()));
		// Preselection: a team tree node yields its team, an IPepPerson yields its person, and
		// otherwise the plan owner is used only if it is a Team. A person owner is not
		// preselected, so the field stays empty.
		if (kontext instanceof TreeNodeTeam) {
			final Team team = (Team) ((TreeNodeTeam) kontext).getUserObject().getRealObject();
			searchRessource.setObject(team);
		} else if (kontext instanceof IPepPerson) {
			final Person person = ((IPepPerson) kontext).getPerson();
			searchRessource.setObject(person);
		} else {
			if (pep.getHasPersonaleinsatzplandaten() instanceof Team) {
				searchRessource.setObject((Team) pep.getHasPersonaleinsatzplandaten());
			}
		}

		// One filling column; the name and search rows take their preferred height and the
		// description row gets all remaining height.
		final double[][] size = {
				{ JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED }
		};
		this.setLayout(new JxTableLayout(size));
		this.add(textName, "0,0");
		this.add(editorBeschreibung, "0,1");
		this.add(searchRessource, "0,2");
	}

	@Override
	public void onActivate() {
		super.onActivate();
		// The callback recomputes the mandatory-field check whenever a mandatory field changes;
		// getNextButtonEnabled already sets the button, so the outer call only sets the same value
		// again.
		UiUtils.addListenerOnPflichtfelder(this, () -> setNextButtonEnabled(getNextButtonEnabled()));
	}

	/**
	 * The search result is cast to IPersonalEinsatzRessource, so a selected object of any other
	 * type throws ClassCastException here.
	 */
	public void write(final PersonaleinsatzSerializable personaleinsatzSerializable) {
		personaleinsatzSerializable.setName(textName.getValue());
		personaleinsatzSerializable.setBeschreibung(editorBeschreibung.getTextOrNull());
		personaleinsatzSerializable.setRessource((IPersonalEinsatzRessource) searchRessource.getObject());
	}

	/**
	 * Returns the result and also applies it to the Next button as a side effect.
	 */
	protected boolean getNextButtonEnabled() {
		final boolean haveAllPflichtfelderAValue = UiUtils.haveAllPflichtfelderAValue(this);
		setNextButtonEnabled(haveAllPflichtfelderAValue);
		return haveAllPflichtfelderAValue;
	}

	@Override
	public boolean nextButtonTriggered() {
		// Stored before delegating to super, so the resource is already in the DataModel when the
		// next page activates and evaluates percent input.
		dataModel.setPersonalEinsatzRessource((IPersonalEinsatzRessource) searchRessource.getObject());
		return super.nextButtonTriggered();
	}

}
