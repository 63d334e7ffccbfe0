/*
 * Abstract search field that picks one organisation element of type T. The constructor registers
 * the field as its own SearchFieldHandler, so entered text reaches search. search hands the
 * subclass's person, team and company configurations to a SearchOrganisationselement, which does
 * the lookup. The result is stored, reported to the SearchListeners and shown through setObject.
 * The filtering setters forward to the same searcher and affect later searches. Subclasses supply
 * the display text and may override the three configuration hooks, which return null by default.
 */
package de.belnevex.emps.base.ui.search;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.Window;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractSearchOrganisationselementPanel<T extends OrganisationsElement> extends AscSearchField implements IPflichtFeld, SearchFieldHandler {

	protected final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	protected final List<SearchListener<T>> listeners = new LinkedList<SearchListener<T>>();
	private final ModuleInterface moduleInterface;
	protected final SearchOrganisationselement searchOrganisationselement;
	protected T element;

	public AbstractSearchOrganisationselementPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcher, boolean mitHeader) {
		super(launcher, launcher.getTranslator());

		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;

		this.searchOrganisationselement = new SearchOrganisationselement(parent, moduleInterface, launcher);

		setSearchFieldHandler(this);
	}

	@Override
	public String search(String selectedValue, AscSearchField searchField) {
		String ret = null;
		// Null or empty input clears a held element and tells listeners null; with nothing held,
		// nothing changes and null is returned.
		if (selectedValue != null && !selectedValue.equals("")) {
        	// The configurations are fetched again on every search, so the current values from
        	// subclass overrides apply.
        	searchOrganisationselement.setSuchePersonKonfig(getSuchePersonKonfig());
        	searchOrganisationselement.setSucheTeamKonfig(getSucheTeamKonfig());
        	searchOrganisationselement.setSucheFirmaKonfig(getSucheFirmaKonfig());
        	
			OrganisationsElement organisationsElement = searchOrganisationselement.search(selectedValue);
			// If the search finds nothing, the previous element stays and is displayed again
			// below, while null is returned.
			if (organisationsElement != null) {
				// Erasure means this cast is not checked here; a mismatched element only fails
				// where T is used.
				element = (T) organisationsElement;
				updateListeners((T)organisationsElement);
				ret = getTextPresentation(element);
			}
		} else if (element != null) {
			setObject(null);
			updateListeners(null);
		}

		// Runs on every path and redisplays whatever element now holds, including null after
		// clearing.
		setObject(element);

		return ret;
	}

	/**
	 * Gives both the text returned from search and the text shown in the field.
	 */
	protected abstract String getTextPresentation(T element);


	protected SucheFirmaKonfig getSucheFirmaKonfig() {
		return null;
	}

	protected SucheTeamKonfig getSucheTeamKonfig() {
		return null;
	}

	protected  SuchePersonKonfig getSuchePersonKonfig() {
		return null;
	}

	/**
	 * Maps editability onto the component's enabled state.
	 */
	public void setEditable(boolean b) {
		super.setEnabled(b);
	}

	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
	}

	/**
	 * True after a successful search or a non-null setObject, until input is cleared.
	 */
	public boolean hasValue() {
		return element != null;
	}

	public void addSearchListener(SearchListener<T> l) {
		listeners.add(l);
	}

	public void removeSearchListener(SearchListener<T> l) {
		listeners.remove(l);
	}

	/**
	 * Listeners are called in registration order on the calling thread and get null when the value
	 * is cleared.
	 */
	protected void updateListeners(T t) {
		Iterator<SearchListener<T>> iter = listeners.iterator();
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

	/**
	 * The cast changes only the generic parameter and has no runtime effect.
	 */
	public void setFilterSubset(FilterSubset<T> filterSubset) {
		@SuppressWarnings("unchecked")
		FilterSubset<OrganisationsElement> subsetCasted = 
			(FilterSubset<OrganisationsElement>) filterSubset;
		
		searchOrganisationselement.setFilterSubset(subsetCasted);
	}

	public void setUnwantedResults(Set<? extends OrganisationsElement> unwantedResults) {
		searchOrganisationselement.setUnwantedResults(unwantedResults);
	}
	
	public T getObject() {
		return element;
	}

	/**
	 * This sets the value without notifying listeners; only search calls updateListeners.
	 */
	public void setObject(T element) {
		this.element = element;
		if (element != null) {
			setText(getTextPresentation(element));
			String caption = getCaption() != null ? getCaption() : dict.translate("");
			// The tooltip pairs a heading with the element's own tooltip text.
			setToolTipText(caption, element.getToolTipText());
		}
		else {
			// Null clears the selected item and the tooltip.
			setSelectedItem(null);
			setToolTipText(null, null);
		}
	}

	public void setTreemodelNamen(Map<String, IAbstractPersistentEMPSObject> treemodelNamen){
		searchOrganisationselement.setTreemodelNamen(treemodelNamen);
	}
}
