/*
 * A search field component that holds one organisation element of type `T`. It registers itself as
 * the field's search handler, so `search` receives the entered text. `search` hands the text to a
 * `SearchOrganisationselement`, which subclasses can limit through person, team and company
 * configs (all `null` by default). A found element is stored, reported to every `SearchListener`
 * and displayed using the subclass's `getTextPresentation`. The filter setters pass their values
 * straight to the shared search object, so they must be called before a search to take effect.
 */
package de.belnevex.emps.base.ui.search;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.search.AscSearchField;
import de.belnevex.base.ui.search.SearchFieldHandler;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheFirmaKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.dataModel.search.FilterSubset;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractSearchOrganisationselementPanel<T extends OrganisationsElement> extends AscSearchField implements IPflichtFeld,
		SearchFieldHandler {

	protected final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	protected final List<SearchListener<T>> listeners = new LinkedList<SearchListener<T>>();
	private final ModuleInterface moduleInterface;
	protected final SearchOrganisationselement searchOrganisationselement;
	protected T element;

	/**
	 * Erzeugt eine Komponente, in der Organisationselemente gesucht werden können.
	 */
	public AbstractSearchOrganisationselementPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcher, boolean mitHeader) {
		super(launcher, launcher.getTranslator());
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.searchOrganisationselement = new SearchOrganisationselement(parent, moduleInterface, launcher);
		setSearchFieldHandler(this);
	}

	/**
	 * Non-empty text runs a search. A hit replaces the element, notifies listeners and returns its
	 * text; no hit leaves the element unchanged and returns `null`. Empty or `null` text clears a
	 * held element and notifies listeners with `null`. For example, clearing a field that shows a
	 * team drops the team and returns `null`.
	 */
	public String search(final String selectedValue, final AscSearchField searchField) {
		String ret = null;

		if (selectedValue != null && !selectedValue.equals("")) {
			searchOrganisationselement.setSuchePersonKonfig(getSuchePersonKonfig());
			searchOrganisationselement.setSucheTeamKonfig(getSucheTeamKonfig());
			searchOrganisationselement.setSucheFirmaKonfig(getSucheFirmaKonfig());
			final OrganisationsElement organisationsElement = searchOrganisationselement.search(selectedValue);
			if (organisationsElement != null) {
				// The search object returns an `OrganisationsElement`, which is cast to this
				// panel's type without a check.
				element = (T) organisationsElement;
				updateListeners((T) organisationsElement);
				ret = getTextPresentation(element);
			}
		}
		else if (element != null) {
			setObject(null);
			updateListeners(null);
		}

		// Runs on every path, so a failed search shows the previous element's text again.
		setObject(element);

		return ret;
	}

	protected abstract String getTextPresentation(T element);

	/**
	 * Returns `null` by default. Subclasses override these three methods to pass their own search
	 * configs.
	 */
	protected SucheFirmaKonfig getSucheFirmaKonfig() {
		return null;
	}

	protected SucheTeamKonfig getSucheTeamKonfig() {
		return null;
	}

	protected SuchePersonKonfig getSuchePersonKonfig() {
		return null;
	}

	/**
	 * Editability is mapped onto the enabled state.
	 */
	public void setEditable(boolean b) {
		super.setEnabled(b);
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... empsModulAbbildIdArr) {
		super.setEMPSModulAbbildId(empsModulAbbildId, empsModulAbbildIdArr);
	}

	@Override
	public boolean hasValue() {
		return element != null;
	}

	public void addSearchListener(SearchListener<T> searchListener) {
		listeners.add(searchListener);
	}

	public void removeSearchListener(SearchListener<T> searchListener) {
		listeners.remove(searchListener);
	}

	/**
	 * Listeners are notified in the order they were added.
	 */
	protected void updateListeners(T t) {
		final Iterator<SearchListener<T>> iter = listeners.iterator();
		while (iter.hasNext()) {
			iter.next().objectChanged(t);
		}
	}

	public void setEigene(boolean eigene) {
		searchOrganisationselement.setEigene(eigene);
	}

	public void setFremde(boolean fremde) {
		searchOrganisationselement.setFremde(fremde);
	}

	public void setKtmElemente(boolean ktmElemente) {
		searchOrganisationselement.setKtmElemente(ktmElemente);
	}

	public void setNurAktive(boolean nurAktive) {
		searchOrganisationselement.setNurAktiv(nurAktive);
	}

	@SuppressWarnings("unchecked")
	public void setFilterSubset(FilterSubset<T> filterSubset) {
		// The cast drops the type parameter because the search object works on
		// `OrganisationsElement`.
		searchOrganisationselement.setFilterSubset((FilterSubset<OrganisationsElement>) filterSubset);
	}

	public void setUnwantedResults(Set<? extends OrganisationsElement> unwantedResults) {
		searchOrganisationselement.setUnwantedResults(unwantedResults);
	}

	public T getObject() {
		return element;
	}

	/**
	 * A non-null element sets the text and a tooltip, using the caption or else the translated
	 * empty string. `null` clears the selected item and the tooltip.
	 */
	public void setObject(T element) {
		this.element = element;
		if (element != null) {
			setText(getTextPresentation(element));
			final String caption = getCaption() != null ? getCaption() : this.dict.translate("");
			setToolTipText(caption, element.getToolTipText());
		}
		else {
			setSelectedItem(null);
			setToolTipText(null, null);
		}
	}

	public void setTreemodelNamen(Map<String, IAbstractPersistentEMPSObject> treemodelNamen) {
		searchOrganisationselement.setTreemodelNamen(treemodelNamen);
	}
}
