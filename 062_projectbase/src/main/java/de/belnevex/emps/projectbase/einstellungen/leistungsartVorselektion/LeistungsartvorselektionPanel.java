/*
 * Panel of add, modify and remove buttons over a table of one Ordnungsknoten's Leistungsart
 * preselection rules. The table model holds the current Ordnungsknoten, and the panel's getter
 * reads it from there. setCurrentElement moves a single shared listener from the old node to the
 * new one. Any create, delete or attribute change of a LeistungsartSelektionsvorschrift reported
 * to that node reloads the whole table. The button actions receive the panel and reach the table,
 * module and launcher through its public getters.
 */
package de.belnevex.emps.projectbase.einstellungen.leistungsartVorselektion;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JScrollPane;

/**
 * Table of the Leistungsart preselection rules of one Ordnungsknoten (inherited ones included)
 * with add, modify and remove buttons.
 */
public class LeistungsartvorselektionPanel extends JMABPanel {

	/**
	 * Kept for the button actions, which reach the module and launcher through the getters.
	 */
	private final ModuleInterface module;
	private final LauncherInterface launcher;

	/**
	 * The table, model and listener are each created once, on first use, and then reused.
	 */
	private AscTable<LeistungsartSelektionsvorschrift> table;
	private LeistungsartVorselektionTableModel tableModel;
	private EMPSObjectListener listener;

	public LeistungsartvorselektionPanel(final ModuleInterface module, final LauncherInterface launcher) {
		super(launcher, new BorderLayout());
		this.module = module;
		this.launcher = launcher;

		// Buttons sit left-aligned above the table, which fills the centre inside a scroll pane.
		final JMABPanel buttonPanel = new JMABPanel(launcher, new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(new JMABButton(launcher, new AddAction(this)));
		buttonPanel.add(new JMABButton(launcher, new ModifyAction(this)));
		buttonPanel.add(new JMABButton(launcher, new RemoveAction(this)));
		add(buttonPanel, BorderLayout.NORTH);
		add(new JScrollPane(getTable()), BorderLayout.CENTER);
	}

	public ModuleInterface getModule() {
		return module;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public Translator getTranslator() {
		return launcher.getTranslator();
	}

	public MeisGraphic getGraphic() {
		return launcher.getGraphic();
	}

	private LeistungsartVorselektionTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new LeistungsartVorselektionTableModel(getTranslator());
		}
		return tableModel;
	}

	public AscTable<LeistungsartSelektionsvorschrift> getTable() {
		if (table == null) {
			table = new AscTable<>(launcher, getTranslator(), getTableModel());
		}
		return table;
	}

	/**
	 * The model is the only holder of the current node; the panel keeps no copy of its own.
	 */
	public Ordnungsknoten getOrdnungsknoten() {
		return getTableModel().getOrdnungsknoten();
	}

	/**
	 * Shows the rules of the given Ordnungsknoten; the table follows rules created, changed or
	 * removed below it until another Ordnungsknoten (or null) is set.
	 */
	public void setCurrentElement(final Ordnungsknoten ordnungsknoten) {
		// The old node is read before the model changes. Removing the listener there stops an
		// earlier node from still reloading the table.
		if (getOrdnungsknoten() != null) {
			getOrdnungsknoten().removeEMPSObjectListener(getListener());
		}
		getTableModel().setOrdnungsknoten(ordnungsknoten);
		if (ordnungsknoten != null) {
			// The same listener instance is added and later removed, which is why getListener
			// caches it.
			ordnungsknoten.addEMPSObjectListener(getListener());
		}
	}

	/**
	 * Events for objects other than selection rules are ignored. A rule event always reloads the
	 * full list rather than patching a single row.
	 */
	private EMPSObjectListener getListener() {
		if (listener == null) {
			listener = new EMPSObjectListener() {
				@Override
				public void objectCreated(final IAbstractPersistentEMPSObject object) {
					if (object instanceof LeistungsartSelektionsvorschrift) {
						getTableModel().update();
					}
				}

				@Override
				public void objectDeleted(final IAbstractPersistentEMPSObject object) {
					if (object instanceof LeistungsartSelektionsvorschrift) {
						getTableModel().update();
					}
				}

				@Override
				public void attributeChanged(final IAbstractPersistentEMPSObject object, final String attribute, final Object value) {
					if (object instanceof LeistungsartSelektionsvorschrift) {
						getTableModel().update();
					}
				}
			};
		}
		return listener;
	}
}
