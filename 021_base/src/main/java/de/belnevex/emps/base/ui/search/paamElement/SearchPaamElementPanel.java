/*
 * Search panel for tree elements that supplies what its search action needs: the action itself,
 * attribute and free-text search containers, and the info interface passed on to the dialog. The
 * action is created on first request with this panel as its SearchActionInterface. Each container
 * is built once and stored in the base class, so later calls return that same object. start adds a
 * caption border only when the panel is not in toolbar mode.
 */
package de.belnevex.emps.base.ui.search.paamElement;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchPanel;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.search.AttributeSearchContainer;
import de.belnevex.emps.server.dataModel.search.FreieTexteSearchContainer;

import java.awt.Window;

/**
 * Search term panel for the elements of the product and plant trees, searching the elements by
 * number and by name and short sign (free texts); a hit is the original tree element.
 */
public class SearchPaamElementPanel extends AbstractSearchPanel<PaamBaumelement> {

	private static final long serialVersionUID = 1L;
	/**
	 * The panel itself does not use this. SearchPaamElementAction reads it when it builds its
	 * dialog.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private SearchPaamElementAction searchAction;

	public SearchPaamElementPanel(Window parentWindow, LauncherInterface launcher, ModuleInterface moduleInterface, boolean toolbarMode, int searchType,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, launcher, moduleInterface, toolbarMode, searchType);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		super.setAllwaysInformListener(true);
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void start() {
		super.start();
		// The border is set after super.start, so it replaces any border set before this point.
		if (!super.isToolbar()) {
			super.setBorder(new CaptionBorder(super.translate("Elementsuche")));
		}
	}

	@Override
	public SearchPaamElementAction getSearchAction() {
		if (searchAction == null) {
			// This panel is passed in, so the action reads the search value, containers and result
			// limit from here.
			searchAction = new SearchPaamElementAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), this);
		}
		return searchAction;
	}

	@Override
	public AttributeSearchContainer getAttributeSearchContainer() {
		// A container is built only when none is stored yet. One set earlier through the setter is
		// kept as it is.
		if (super.getAttributeSearchContainer() == null) {
			AttributeSearchContainer as = new AttributeSearchContainer();
			as.setTypeOfTable(PaamElement.class);
			// The search value is matched against the nummer attribute of PaamElement as a Long.
			as.addElement("nummer", Long.class);
			super.setAttributeSearchContainer(as);
		}
		return super.getAttributeSearchContainer();
	}

	@Override
	public FreieTexteSearchContainer getFreieTexteSearchContainer() {
		if (super.getFreieTexteSearchContainer() == null) {
			FreieTexteSearchContainer fs = new FreieTexteSearchContainer();
			// Free-text search is limited to texts of paam_element rows of the
			// NAME_BESCHREIBUNG_KUERZEL type.
			fs.setTableName("paam_element");
			fs.addElement(FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false, true);
			super.setFreieTexteSearchContainer(fs);
		}
		return super.getFreieTexteSearchContainer();
	}
}
