/*
 * Shows a separate window about doppelte Elemente: a header picture on top, a
 * DoppelteElementePanel filling the centre and a single close button below. A caller hands a
 * PaamBaumelement to setObject, which stores it and forwards it to the inner panel. The window is
 * built hidden and is re-centred on its parent each time it is shown. Closing it, by button or by
 * the window frame, goes through the overridden dispose, which first detaches the inner panel's
 * EMPS object listeners.
 */
package de.belnevex.emps.base.ui.paam.doppelteElemente;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class DoppelteElementeDialog extends JFrame {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	/**
	 * Created on first use; the constructor and dispose both reach it only through
	 * getDoppelteElementePanel.
	 */
	private DoppelteElementePanel panel;

	/**
	 * Stays null until setObject is called.
	 */
	private PaamBaumelement paamBaumelement;

	public DoppelteElementeDialog(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
	        	final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(TranslatorTextePaam.DOPPELTE_ELEMENTE(true));

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		setLayout(new BorderLayout());
		// With DISPOSE_ON_CLOSE, closing via the frame calls the overridden dispose, so listener
		// cleanup also runs on that path.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);
		setSize(new Dimension(900, 750));

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Hiding and then disposing makes the OK button act as the window's close button.
				setVisible(false);
				dispose();
			}
		});
		// Only the label of the OK action changes; its behaviour stays the one set just above.
		okAbbrechenButtonPanel.getOkButton().getAction().putValue(Action.NAME, TranslatorTextePaam.SCHLIESSEN(true));

		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForPaam()
		        .getDoppelteElemente(), new Dimension(300, 70),
		        TranslatorTextePaam.DOPPELTE_ELEMENTE(true), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// One cell that fills the whole space, so the inner panel takes all room left by the
		// header and buttons.
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		panelFormular.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.DOPPELTE_ELEMENTE(true)));
		panelFormular.add(getDoppelteElementePanel(), "0,0");
		add(panelFormular, BorderLayout.CENTER);

		setVisible(false);
	}

	@Override
	public void setVisible(final boolean b) {
		if (b) {
			// Re-centred on every show, after setSize has run, so placement uses the final 900x750
			// size and the parent's current position.
			setLocationRelativeTo(parentWindow);
		}

		super.setVisible(b);
	}

	@Override
	public void dispose() {
		// Listeners are detached before the window's resources are released, so the inner panel
		// stops reacting to EMPS object events once the window is gone.
		removeAllEMPSObjectListener();
		super.dispose();
	}

	private void removeAllEMPSObjectListener() {
		getDoppelteElementePanel().removeAllEMPSObjectListener();
	}

	private DoppelteElementePanel getDoppelteElementePanel() {
		if (panel == null) {
			panel = new DoppelteElementePanel(this, this.moduleInterface, launcherInterface, this.defaultPaamBaumelementInfoInterface);
		}

		return panel;
	}

	/**
	 * True once the OK button was used; that button also closes the window.
	 */
	public boolean isOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public void setObject(final PaamBaumelement anzupassendesBaumelement) {
		this.paamBaumelement = anzupassendesBaumelement;

		// Forwarded through the getter, so the panel receives exactly the stored element,
		// including null.
		getDoppelteElementePanel().setObject(getPaamBaumelement());
	}
}
