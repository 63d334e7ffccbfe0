/*
 * Standalone frame hosting a VergleichsanalysePanel. It has a picture header at the top, a close
 * button at the bottom, and the panel filling the centre. It is constructed hidden. The caller
 * shows it and then calls setReferenzObject, which records the element for getPaamBaumelement and
 * forwards it to the panel. The title starts as the view name and is replaced by the panel's title
 * string whenever the panel reports new reference or comparison elements. Each time it becomes
 * visible, it is re-centred over the parent window.
 */
package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.VergleichsAnalyseSettingsListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class VergleichsanalyseDialog extends JFrame {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;

	private final LauncherInterface launcherInterface;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel panelFormular;

	private VergleichsanalysePanel vergleichsanalysePanel;

	private final boolean useFunctionalView;

	private final ModuleInterface moduleInterface;

	private PaamBaumelement paamBaumelement;

	public VergleichsanalyseDialog(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, final boolean functionalView) {
		// The initial title is the view name; it is overwritten by the settings listener once
		// elements are chosen.
		super(functionalView ? TranslatorTextePaam.VERGLEICHSANALYSE_8FUNKTIONALE_SICHT9(true) : TranslatorTextePaam.VERGLEICHSANALYSE_8STRUKTURELLE_SICHT9(true));

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.useFunctionalView = functionalView;

		setAlwaysOnTop(false);
		setLayout(new BorderLayout());
		// A title-bar close disposes the frame and fires windowClosing, which the opening action
		// relies on to drop its reference.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);
		setSize(new Dimension(900, 750));

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
		// The OK action is replaced by a plain close that hides and disposes the frame. dispose()
		// alone does not fire windowClosing.
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// The OK button is relabelled as a close button, since the window only displays results.
		okAbbrechenButtonPanel.getOkButton().getAction().putValue(Action.NAME, TranslatorTextePaam.SCHLIESSEN(true));

		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForPaam().getVergleichsanalyse(),
					new Dimension(300, 70), functionalView
							? TranslatorTextePaam.VERGLEICHSANALYSE_8FUNKTIONALE_SICHT9(true)
							: TranslatorTextePaam.VERGLEICHSANALYSE_8STRUKTURELLE_SICHT9(true), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);

		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// A single FILL row and column let the panel take all the space between the header and the
		// buttons.
		double[][] aussenSize = {{TableLayout.FILL}, {TableLayout.FILL}};

		panelFormular = new JMABPanel(launcherInterface, new TableLayout(aussenSize));
		// The panel is created through the lazy getter here, so it exists before any
		// setReferenzObject call reaches it.
		panelFormular.add(getVergleichsanalysePanel(), "0, 0");
		add(panelFormular, BorderLayout.CENTER);

		setVisible(false);
	}

	/**
	 * Re-centres on every show, because the parent window may have moved since the last time.
	 */
	@Override
	public void setVisible(boolean b) {
		if (b) {
			setLocationRelativeTo(parentWindow);
		}

		super.setVisible(b);
	}

	/**
	 * Lazily creates the panel and registers a listener. The listener ignores changes to the
	 * display flags and updates the frame title only when the reference or comparison element
	 * changes.
	 */
	private VergleichsanalysePanel getVergleichsanalysePanel() {
		if (vergleichsanalysePanel == null) {
			vergleichsanalysePanel = new VergleichsanalysePanel(this, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface, useFunctionalView);
			vergleichsanalysePanel.addSettingsListener(new VergleichsAnalyseSettingsListener() {

				@Override
				public void settingsChanged(boolean zeigeNurUnterschiedliche, boolean baumErhalten) {
				}

				@Override
				public void settingsChanged(PaamBaumelement referenzElement, PaamBaumelement vergleichsElement) {
					setTitle(getVergleichsanalysePanel().getTitleString());
				}
			});
		}
		return vergleichsanalysePanel;
	}

	/**
	 * Delegates to the button panel's record of whether OK was pressed.
	 */
	public boolean isOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}

	/**
	 * The element is stored here as well as forwarded, so the opening action can compare it with
	 * its selection before pushing it again.
	 */
	public void setReferenzObject(final PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
		getVergleichsanalysePanel().setReferenzObject(paamBaumelement);
	}

	public PaamBaumelement getPaamBaumelement() {
		return this.paamBaumelement;
	}
}
