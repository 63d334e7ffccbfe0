/*
 * Action with a copy icon whose click only logs its tooltip text. It does not override setObject,
 * so every setObject leaves it disabled with the base placeholder label.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.MleController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MleDuplicateAction extends AbstractMleAction {
	private static final Logger log = LoggerFactory.getLogger(MleDuplicateAction.class);
	private static final long serialVersionUID = 1L;

	public MleDuplicateAction(LauncherInterface launcherInterface, MleController mleController) {
		super(launcherInterface, mleController);
		this.putValue(AbstractAction.SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getZahnrad().getIconCopy());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.info("{}", this.getValue(AbstractAction.SHORT_DESCRIPTION));
	}

	/**
	 * An empty mab ID still passes the base null check, so the module-image ID becomes the
	 * category ID followed by a trailing dot.
	 */
	@Override
	protected String getMabId() {
		return "";
	}
}
