/*
 * Base for actions of the booking windows that work on a BuchungsTree. Each new selected value
 * passes through valueChangedAddons, which caches the tree's error code for that value. setEnabled
 * is overridden so that a cost-leading external system or an archived root project can override
 * what a subclass asks for. setForcedEnabled skips those checks, and the constructor uses it to
 * start the action disabled.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.event.ActionEvent;

import javax.swing.event.TreeSelectionListener;

/**
 * Aktionen für die Buchungsfenster
 *
 */
public abstract class BuchungAbstractAction extends AbstractActionForJEMPSTree implements TreeSelectionListener{

	/**
	 * Error code the tree reports for the most recent value. It is null until valueChangedAddons
	 * has run.
	 */
	protected Integer errorCode;
	protected BuchungsTree tree;
	protected ModuleInterface modInterface;
	private ProjektElement projektElement;


	public BuchungAbstractAction(LauncherInterface launcher, ModuleInterface modInterface, BuchungsTree tree) {
		super(launcher, modInterface, tree);
		this.modInterface = modInterface;
		this.tree = tree;

		setForcedEnabled(false);
	}

	// Setzt den Zustand ohne die Prüfungen aus setEnabled
	protected void setForcedEnabled(boolean b) {
		super.setEnabled(b);
	}

    @Override
    protected String tr(String text) {
    	return launcher.getTranslator().translate(text);
    }

	public abstract void valueChanged(PersistentEMPSObject key);

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public void valueChangedAddons(PersistentEMPSObject newValue) {
    	errorCode = tree.getErrorCode(newValue);
    }

    protected void setProjektElement(final ProjektElement elem) {
    	this.projektElement = elem;

    }

    @Override
    public void setEnabled(final boolean newValue) {
        // When the external system leads costs, only the tooltip is set and the enabled state is
        // left as it was. The archive check is then not reached.
        if (ProjektUtils.getErpFuehrtKosten(launcher.getDataserver())) {
            putValue(SHORT_DESCRIPTION, tr("Ein Fremdsystem ist führend bei den Kosten."));
        }
        else if (projektElement != null && projektElement.getRootElement().getIsarchiv()) {
        	putValue(SHORT_DESCRIPTION, tr("Das Projekt ist kaufmännisch abgeschlossen"));
        	super.setEnabled(false);
        }
        else {
            super.setEnabled(newValue);
        }
    }
}
