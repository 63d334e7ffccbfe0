/*
 * Virtual root node of the A-Z tree, which reports its name as "never visible". It wraps the area
 * container and exposes the container's allowed categories as its children.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.List;

class AtoZKategorieRoot extends VirtualEMPSObject {

	private final BereichContainer bereichContainer;

	public AtoZKategorieRoot(BereichContainer bereichContainer) {
		this.bereichContainer = bereichContainer;
	}

	public BereichContainer getBereichContainer() {
		return bereichContainer;
	}

	@Override
	public String getName() {
		return "A-Z-Root (never visible)";
	}

	/**
	 * The raw cast re-types the container's allowed category list to the declared element type. It
	 * neither checks nor copies the elements.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<AbstractCategory<? extends PersistentEMPSObject>> getChildren() {
		return (List) getBereichContainer().getAllowedCategories();
	}
}
