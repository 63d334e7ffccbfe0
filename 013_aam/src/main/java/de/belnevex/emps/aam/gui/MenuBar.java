/*
 * Builds the module's menu bar: the base class receives the controller's launcher services
 * (graphics, translator, help, window menu, help link), and this class then appends a file menu
 * and an extras menu. The extras menu holds one configuration submenu, which groups a
 * module-configuration item, a cost-group item, a submenu of four multilingual-entry items and a
 * business-area settings item. Each item's listener opens a new editor or dialog built from the
 * shared controller. Labels pass through the controller's translation, and the dotted ids of the
 * extras and configuration entries extend the id of the menu above them.
 */
package de.belnevex.emps.aam.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.aam.gui.konfiguration.Modulkonfiguration;
import de.belnevex.emps.aam.gui.konfiguration.gbeinstellungen.EditGeschaeftsbereichEinstellungenDialog;
import de.belnevex.emps.aam.gui.konfiguration.kostengruppen.KostengruppenEditor;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.mle.MLEMenuItem;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.Projektphase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JMenu;

public class MenuBar extends AscMenubar {
	/**
	 * Read by every menu builder and by the anonymous listeners through MenuBar.this, so it must
	 * be set before any menu is built.
	 */
	private final AamController controller;

	private JMABMenuItem kostenGruppenItem;
	private JMABMenuItem geschaeftsbereichMenuItem;
	private JMABMenu gbMenu;
	private JMABMenuItem xGbProjektPhaseItem;
	private JMABMenuItem xGbProductItem;
	private JMABMenu xGbVorgangsTypRootCauseMenu;
	private JMABMenuItem itemModulkonfiguration;
	public MenuBar(AamController controller) {
		super(
				controller.getLauncher(),
				controller.getLauncher().getGraphic(),
				controller.getLauncher().getTranslator(),
				controller.getLauncher().getHelp(),
				controller.getLauncher().createWindowMenu(),
				controller.getLauncher().getLinkHilfeOfLoginPorsonOrDefault());
		
		// Assigned before the two add calls below, because both menu builders dereference
		// controller and would fail on a null field.
		this.controller = controller;
		// Datei is added before Extras, so it appears to the left of Extras.
		add(getDateiMenue());
		add(getMenuExtras());

	}

	private JMenu getDateiMenue() {
		JMenu dateiMenu = new JMenu(controller.tr("Datei"));
		dateiMenu.setMnemonic('D');

		// Swing turns the action into a menu item, using its name as the label and its icon as the
		// item icon.
		dateiMenu.add(new AbstractAction(controller.tr("Beenden"), controller.getGraphic().getIconsForNavigation().getDelete()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				controller.exit();
			}
		});

		return dateiMenu;
	}

	private JMABMenu getMenuExtras() {

		// Unlike the plain JMenu used for Datei, this menu type takes the launcher and accepts a
		// string id.
		JMABMenu extrasMenu = new JMABMenu(controller.getLauncher(), controller.tr("Extras"));
		extrasMenu.setMnemonic('E');
		extrasMenu.setEMPSModulAbbildId("M_AAM.A_Extras");

		extrasMenu.add(getMenuKonfiguration());

		return extrasMenu;
	}

	private JMABMenu getMLEMenu() {
		// The label comes from the launcher's module-name translation rather than controller.tr.
		JMABMenu mleMenu = new JMABMenu(this.controller.getLauncher(), controller.getLauncher().translateModul("MLE"));

		// Each entry ties a data-model class to its own string id and translated label; the four
		// are added in the order priority, cause, phase, product.
		MLEMenuItem prioritaet = new MLEMenuItem(this.controller.getLauncher(), ProjectQueryPrio.class,
				"M_MLE.F_MLE_PrioritaetVonAenderungsVorgaengen", controller.tr("Priorität"));
		mleMenu.add(prioritaet);
		MLEMenuItem grund = new MLEMenuItem(this.controller.getLauncher(), ProjectQueryRootCause.class,
				"M_MLE.F_MLE_GrundVonAenderungsVorgaengen", controller.tr("Grund"));
		mleMenu.add(grund);
		MLEMenuItem projektphase = new MLEMenuItem(this.controller.getLauncher(), Projektphase.class,
				"M_MLE.F_MLE_ProjektphaseVonAenderungsVorgaengen", controller.tr("Projektphase"));
		mleMenu.add(projektphase);
		MLEMenuItem produkt = new MLEMenuItem(this.controller.getLauncher(), ProjectQueryProduct.class,
				"M_MLE.F_MLE_ProduktVonAenderungsVorgaengen", controller.tr("Produkt"));
		mleMenu.add(produkt);

		return mleMenu;
	}

	private JMABMenuItem getKostengruppenItem() {
		// Built once and cached in the field, so repeated calls return the same item with one
		// listener.
		if (this.kostenGruppenItem == null) {
			this.kostenGruppenItem = new JMABMenuItem(
					this.controller.getLauncher(), this.controller.tr("Kostengruppen editieren ..."));
			this.kostenGruppenItem
					.setEMPSModulAbbildId("M_AAM.A_Extras.A_Konfiguration.A_Kostengruppen");
			this.kostenGruppenItem.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Each click creates a new editor.
					KostengruppenEditor editor = new KostengruppenEditor(MenuBar.this.controller);
					editor.setVisible(true);
				}
			});
			// Checked only when the item is first built, so a later change in the controller's
			// setting does not re-enable the item.
			if (!this.controller.isKontoByKostenart()) {
				this.kostenGruppenItem.setEnabled(false);
				this.kostenGruppenItem.setToolTipText(this.controller.tr("Verwendung von Kostengruppen nicht konfiguriert."));
			}
		}
		return kostenGruppenItem;
	}

	private JMABMenuItem getGeschaeftsbereichMenuItem() {
		if (this.geschaeftsbereichMenuItem == null) {
			this.geschaeftsbereichMenuItem = new JMABMenuItem(
					this.controller.getLauncher(), this.controller.tr("Geschäftsbereich Einstellungen"));
			this.geschaeftsbereichMenuItem.setEMPSModulAbbildId(
					"M_AAM.A_Extras.A_Konfiguration.A_GbEinstellungen");
			this.geschaeftsbereichMenuItem.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new dialog on each click, given the launcher, the controller's aam object
					// and that object's frame.
					EditGeschaeftsbereichEinstellungenDialog editGeschaeftsbereichEinstellungenDialog = new EditGeschaeftsbereichEinstellungenDialog(
							controller.getLauncher(),
							controller.getAam(),
							controller.getAam().getFrame()
							); 
					editGeschaeftsbereichEinstellungenDialog.showDialog();
				}
			});
		}
		return this.geschaeftsbereichMenuItem;
	}

	private JMABMenu getMenuKonfiguration() {
		JMABMenu menuKonfiguration = new JMABMenu(controller.getLauncher(), controller.tr("Konfiguration"));
		
		// Uses the same settings icon as the module-configuration item.
		menuKonfiguration.setIcon(controller.getLauncher().getGraphic().getIconsForNavigation().getSettings());
		menuKonfiguration.setEMPSModulAbbildId("M_AAM.A_Extras.A_Konfiguration");
		
		// Items appear in the order added, with module configuration first and business-area
		// settings last.
		menuKonfiguration.add(getItemModulkonfiguration());
		menuKonfiguration.add(getKostengruppenItem());
		// Unlike the cached items, the multilingual-entry submenu is rebuilt on each call, though
		// the constructor calls this builder only once.
		menuKonfiguration.add(getMLEMenu());
		menuKonfiguration.add(getGeschaeftsbereichMenuItem());
		return menuKonfiguration;
	}
	
	private JMABMenuItem getItemModulkonfiguration() {
		// Lazily created on first call and reused afterward.
		if (this.itemModulkonfiguration == null) {
			this.itemModulkonfiguration = new JMABMenuItem(
					this.controller.getLauncher(), this.controller.tr("Modulkonfiguration ..."));
			this.itemModulkonfiguration.setIcon(controller.getLauncher().getGraphic().getIconsForNavigation().getSettings());
			this.itemModulkonfiguration.setEMPSModulAbbildId(
					"M_AAM.A_Extras.A_Konfiguration.A_Modulkonfiguration");
			this.itemModulkonfiguration.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new configuration window is created for each click.
					Modulkonfiguration modulkonfiguration = new Modulkonfiguration(MenuBar.this.controller);
					modulkonfiguration.setVisible(true);
				}
			});
		}
		return this.itemModulkonfiguration;
	}
}
