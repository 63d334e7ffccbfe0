/*
 * Shows a Werkzeugplanungsgruppe in a tabbed form whose only tab, placed at index BASIS, holds a
 * WerkzeuggruppenBasis panel. The constructor builds the tab pane and the basis panel through lazy
 * getters, so each is created once and the tab and every later call share the same instance.
 * setObject passes a matching object on to the basis panel, and removeAllEMPSObjectListener
 * delegates to that panel as well.
 */
package de.belnevex.emps.wpm.gui.forms;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;
import de.belnevex.emps.wpm.gui.forms.werkzeugplanungsgruppe.WerkzeuggruppenBasis;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WerkzeugplanungsgruppenForm extends AbstractDefaultForm implements ChangeListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Tab index for the basis tab; on the still empty pane, inserting at 0 places it first.
	 */
	public static final int BASIS = 0;

	/**
	 * Last group passed to setObject; it is not cleared when a non-matching object arrives.
	 */
	private Werkzeugplanungsgruppe werkzeugplanungsgruppe;

	private JxTabbedPane jxTabbedPane;
	private WerkzeuggruppenBasis werkzeugplanungsgruppenBasis;

	public WerkzeugplanungsgruppenForm(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.setLayout(new BorderLayout());

		getTabbedPane().insertTab(TranslatorTexteMsm.BASIS(true), null, getWerkzeugplanungsgruppenBasis(), TranslatorTexteMsm.BASIS(true), BASIS);
		this.add(getTabbedPane(), BorderLayout.CENTER);

		getTabbedPane().addChangeListener(this);
	}

	private JxTabbedPane getTabbedPane() {
		if (jxTabbedPane == null) {
			jxTabbedPane = new JxTabbedPane(getLauncherInterface());
		}
		return jxTabbedPane;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// noch nichts

	}

	private WerkzeuggruppenBasis getWerkzeugplanungsgruppenBasis() {
		if (werkzeugplanungsgruppenBasis == null) {
			werkzeugplanungsgruppenBasis = new WerkzeuggruppenBasis(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return werkzeugplanungsgruppenBasis;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other type, and null, disables the form and leaves both the stored group and the
		// basis panel's content as they were.
		if (!(object instanceof Werkzeugplanungsgruppe)) {
			setEnabled(false);
			return;
		}
		setEnabled(true);
		this.werkzeugplanungsgruppe = (Werkzeugplanungsgruppe) object;

		getWerkzeugplanungsgruppenBasis().setObject(this.werkzeugplanungsgruppe);
	}
	
	@Override
	public void removeAllEMPSObjectListener() {
		getWerkzeugplanungsgruppenBasis().removeAllEMPSObjectListener();
	}

}
