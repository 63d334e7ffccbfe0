/*
 * Collapses a subtree of the tree that a TreeGetterInterface supplies. The constructor first reads
 * the translator from the launcher, then sets the translated name, the collapse icon from the
 * launcher's navigation icons, and a tooltip that UiUtils builds from the name and a translated
 * description. actionPerformed does not keep the tree: it asks the getter for it on every click
 * and calls schliesseTeilbaumKomplett on it.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;

import java.awt.event.ActionEvent;

/**
 * Klappt einen Teilbaum komplett zu.<br>
 * Die {@link JEMPSTree}-Komponente wird über die Interface-Methode {@link TreeGetterInterface#getJEMPSTree()}
 * bereitgestellt.
 */
public class TeilBaumSchliessenAction extends AbstractMabAction {

	private final TreeGetterInterface treeOeffnenSchliessenInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	/**
	 * Konstruktor
	 * @param treeOeffnenSchliessenInterface
	 * @param launcherInterface
	 */
	public TeilBaumSchliessenAction(TreeGetterInterface treeOeffnenSchliessenInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.treeOeffnenSchliessenInterface = treeOeffnenSchliessenInterface;

		this.launcherInterface = launcherInterface;

		// The translator has to be stored before the name and tooltip lines below, because both of
		// them translate through it.
		this.translator = this.launcherInterface.getTranslator();
		String translatedName = translator.translate("Teilbaum komplett schließen");
		putValue(NAME, translatedName);
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getTreeCollapse());
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(translatedName, translator.translate("Klappt den Baum bis zum ausgewählten Element vollständig ein.")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is fetched on each click, so the action always works on whatever tree the
		// getter currently returns. A null return throws here.
		JEMPSTree tree = treeOeffnenSchliessenInterface.getJEMPSTree();
		tree.schliesseTeilbaumKomplett(null);
	}

	/**
	 * Returns false, whereas OpenModuleAction returns true.
	 */
	public boolean hasEllipsis() {
		return false;
	}
}
