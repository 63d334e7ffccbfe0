/*
 * Frame that hosts the product-administration panel between a header picture and an OK/cancel
 * button bar. The OK button runs the supplied OpenProduktverwaltungsDialogAction's doIt, and
 * cancel calls its disposeDialog, so that action decides what happens on confirm and on close. The
 * ProduktverwaltungsPanel is created lazily, and most public methods pass straight through to it.
 * dispose removes the panel's EMPS object listeners before releasing the frame.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStructureElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JFrame;

public class ProduktverwaltungsDialog extends JFrame {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	/**
	 * Created on first use by getProduktverwaltungsPanel; read it through that getter so it
	 * exists.
	 */
	private ProduktverwaltungsPanel produktverwaltungsPanel;
	/**
	 * Last object passed to setObject, stored even when it is not forwarded to the panel.
	 */
	private ProduktverwaltungsInterface produktverwaltungsInterface;

	public ProduktverwaltungsDialog(final OpenProduktverwaltungsDialogAction openProduktverwaltungsDialogAction,
			Window window, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(TranslatorTextePaam.PRODUKTVERWALTUNG(true));
		this.parentWindow = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		setLayout(new BorderLayout());

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// At this point the frame has not been packed and has no size; setVisible centres it again
		// each time it is shown.
		setLocationRelativeTo(parentWindow);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(
				launcherInterface, this, true, false);
		// The OK button gets OkAction plus the listener below, so a click also runs the opening
		// action's doIt.
		okAbbrechenButtonPanel.setOKButtonAction(new OkAction(
				this.launcherInterface));
		okAbbrechenButtonPanel.getOkButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						openProduktverwaltungsDialogAction.doIt();
					}
				});
		okAbbrechenButtonPanel
				.setAbbrechenButtonText(TranslatorTextePaam.ABBRECHEN(true));
		okAbbrechenButtonPanel
				.addDialogClosingListener(new OkAbbrechenButtonPanel.DialogAbbrechenListener() {
					@Override
					public void dialogWirdAbgebrochen() {
						// Cancelling hands disposal to the opening action instead of disposing the
						// frame here.
						openProduktverwaltungsDialogAction.disposeDialog();
					}
				});

		add(this.launcherInterface
				.getGraphic()
				.getGraphicsDialog()
				.getDialogPicture(
						this.launcherInterface.getGraphic()
								.getIconsForNavigation().getAdd(),
						new Dimension(300, 70),
						TranslatorTextePaam.PRODUKTVERWALTUNG(true),
						JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);

		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// A single filling cell, so the panel takes all the space between the header picture and
		// the buttons.
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(
				new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		panelFormular.add(getProduktverwaltungsPanel(), "0,0");
		add(panelFormular, BorderLayout.CENTER);
		// Registers the form with the button panel for its default-button and ESC handling.
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(
				panelFormular, false);

		setVisible(false);
		// pack sizes the frame to its preferred size; the width is then increased by 100 pixels
		// and the packed height is kept.
		pack();

		setSize(new Dimension((int) getSize().getWidth() + 100,
				(int) getSize().getHeight()));
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// Centres the frame on the parent window each time it is shown, not only once at
			// construction.
			setLocationRelativeTo(parentWindow);
		}
		super.setVisible(visible);
	}

	@Override
	public void dispose() {
		// Listeners are detached before the frame's resources are released.
		removeAllEMPSObjectListener();
		super.dispose();
	}

	ProduktverwaltungsPanel getProduktverwaltungsPanel() {
		if (produktverwaltungsPanel == null) {
			produktverwaltungsPanel = new ProduktverwaltungsPanel(this,
					moduleInterface, launcherInterface,
					defaultPaamBaumelementInfoInterface);
		}
		return produktverwaltungsPanel;

	}

	public void setObject(ProduktverwaltungsInterface produktverwaltungsInterface) {
		this.produktverwaltungsInterface = produktverwaltungsInterface;

		// Only persistent objects reach the panel; for any other implementation the object is
		// stored and the panel is not updated.
		if (this.produktverwaltungsInterface instanceof PersistentEMPSObject) {
			getProduktverwaltungsPanel().setObject((PersistentEMPSObject) produktverwaltungsInterface);
		}

	}

	public void removeAllEMPSObjectListener() {
		getProduktverwaltungsPanel().removeAllEMPSObjectListener();
	}

	/**
	 * This getter and getBereitsZugewiesenList return the panel's current lists; the frame keeps
	 * no copy of them.
	 */
	public List<PaamStructureElement> getPrmStructureElementRootList() {
		return getProduktverwaltungsPanel().getPrmStructureElementRootList();
	}

	public ProduktverwaltungsInterface getProduktverwaltungsInterface() {
		return produktverwaltungsInterface;
	}

	public List<PaamStructureElement> getBereitsZugewiesenList() {
		return getProduktverwaltungsPanel().getBereitsZugewiesenList();
	}

	public void setAutoHinzuzufuegendeBasiselemente(List<PaamBaumelement> list) {
		getProduktverwaltungsPanel().setAutoHinzuzufuegendeBasiselemente(list);
	}
}
