/*
 * Expands the whole subtree below the tree's current selection. The tree comes from a
 * TreeGetterInterface, which is asked for it each time the action fires. The constructor sets the
 * translated title, the tree-open icon and a tooltip with an explanation.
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
 * Action, die dem Teilbaum alle Elemente entfaltet.
 */
public class TeilBaumOeffnenAction extends AbstractMabAction {

	private static final long serialVersionUID = 2364634783918138460L;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	/**
	 * The provider is kept instead of the tree itself, so whichever tree the provider returns when
	 * the action is triggered is the one that gets expanded.
	 */
	private final TreeGetterInterface treeOeffnenSchliessenInterface;

	public TeilBaumOeffnenAction(TreeGetterInterface treeOeffnenSchliessenInterface, LauncherInterface launcherInterface) {
	    super(launcherInterface);
		this.treeOeffnenSchliessenInterface = treeOeffnenSchliessenInterface;
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();

		final String title = translator.translate("Teilbaum komplett öffnen");
		putValue(NAME, title);
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getTreeOpen());
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translator.translate("Klappt den Baum unterhalb des ausgewählten Elements bis auf die unterste Ebene auf.")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JEMPSTree tree = treeOeffnenSchliessenInterface.getJEMPSTree();
		// oeffneTeilbaumKomplett receives null as its argument.
		tree.oeffneTeilbaumKomplett(null);
	}

	/**
	 * Always returns false for this action, whereas LaunchModuleAction returns true.
	 */
	public boolean hasEllipsis() {
	    return false;
	}
}
