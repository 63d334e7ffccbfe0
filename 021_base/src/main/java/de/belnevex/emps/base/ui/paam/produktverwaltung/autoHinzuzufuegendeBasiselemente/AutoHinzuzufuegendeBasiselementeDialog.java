/*
 * Non-modal frame that lists basis elements to be added automatically. It has a header picture at
 * the top, a titled form panel holding one AutoHinzuzufuegendeBasiselementePanel in the centre,
 * and a button panel at the bottom. The OK button is relabelled to a close text and only hides and
 * disposes the frame, saving nothing in this class. Callers hand over the list with setObject,
 * which goes straight to the inner panel, and show the frame with setVisible(true).
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung.autoHinzuzufuegendeBasiselemente;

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
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class AutoHinzuzufuegendeBasiselementeDialog extends JFrame {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;

	private AutoHinzuzufuegendeBasiselementePanel panel;

	public AutoHinzuzufuegendeBasiselementeDialog(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(TranslatorTextePaam.AUTOMATISCH_HINZUZUFUEGENDE_BASISELEMENTE(true));
		
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		setLayout(new BorderLayout());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Because this runs before setSize, the centring uses a zero size. The setVisible override
		// centres again with the real 900 by 750 size when the frame is shown.
		setLocationRelativeTo(parentWindow);
		setSize(new Dimension(900, 750));
		
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		// Only the label of the OK action changes; its behaviour is the anonymous action set just
		// above.
		okAbbrechenButtonPanel.getOkButton().getAction().putValue(AbstractAction.NAME, TranslatorTextePaam.SCHLIESSEN(true));
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForPaam().getBasiselement().getIconPaste(), new Dimension(300, 70), TranslatorTextePaam.AUTOMATISCH_HINZUZUFUEGENDE_BASISELEMENTE(true), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		
		// One filling cell, so the inner panel takes the whole centre area.
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.FILL}}));
		panelFormular.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.AUTOMATISCH_HINZUZUFUEGENDE_BASISELEMENTE(true)));
		panelFormular.add(getAutoHinzuzufuegendeBasiselementePanel(), "0,0");
		add(panelFormular, BorderLayout.CENTER);
		
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		
		// The frame stays hidden here; showing it is left to callers, and doing so also re-centres
		// it.
		setVisible(false);
	}

	@Override
	public void setVisible(final boolean visible) {
		// Re-centres on every show, so the frame follows the parent window if that window has
		// moved since construction.
		if (visible) {
			setLocationRelativeTo(parentWindow);
		}
		super.setVisible(visible);
	}

	/**
	 * The constructor creates the panel through this getter, so later setObject calls reach the
	 * same instance.
	 */
	private AutoHinzuzufuegendeBasiselementePanel getAutoHinzuzufuegendeBasiselementePanel() {
		if (panel == null) {
			panel = new AutoHinzuzufuegendeBasiselementePanel(this, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		}

		return panel;
	}

	/**
	 * Delegates to the button panel's own record of an OK press.
	 */
	public boolean isOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}

	public void setObject(final List<PaamBaumelement> objects) {
		getAutoHinzuzufuegendeBasiselementePanel().setObjects(objects);
	}
}
