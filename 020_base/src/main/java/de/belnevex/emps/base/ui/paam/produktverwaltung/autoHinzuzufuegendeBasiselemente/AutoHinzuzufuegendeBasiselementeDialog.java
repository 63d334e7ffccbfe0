/*
 * Shows an AutoHinzuzufuegendeBasiselementePanel in its own frame, with a picture header above it
 * and a button panel below. The constructor builds the whole layout, creates the content panel
 * once and leaves the frame hidden. Callers pass the elements in through setObject, which forwards
 * them to the panel, and then call setVisible(true), which centres the frame on the parent window
 * each time it is shown. The OK button's action only hides and disposes the frame, and its caption
 * is replaced by the translated close text.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung.autoHinzuzufuegendeBasiselemente;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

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

	/**
	 * Kept so that setVisible can centre the frame on this window each time it is shown.
	 */
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private AutoHinzuzufuegendeBasiselementePanel panel;


	public AutoHinzuzufuegendeBasiselementeDialog(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(TranslatorTextePaam.AUTOMATISCH_HINZUZUFUEGENDE_BASISELEMENTE(true));

		this.parentWindow=parentWindow; 
		this.moduleInterface=moduleInterface;
		this.launcherInterface=launcherInterface;
		this.defaultPaamBaumelementInfoInterface=defaultPaamBaumelementInfoInterface;

		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// At this point the frame has no size yet, so centring is repeated in setVisible once the
		// 900x750 size is set.
		this.setLocationRelativeTo(parentWindow);
		this.setSize(new Dimension(900, 750));

		
        okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
        // The action only closes the frame and reads nothing back from the panel.
        okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				AutoHinzuzufuegendeBasiselementeDialog.this.setVisible(false);
				AutoHinzuzufuegendeBasiselementeDialog.this.dispose();
			}
		});
        // Renames the action installed just above, so this step must come after setOKButtonAction.
        okAbbrechenButtonPanel.getOkButton().getAction().putValue(AbstractAction.NAME, TranslatorTextePaam.SCHLIESSEN(true));

        add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
        		this.launcherInterface.getGraphic().getIconsForPaam().getBasiselement().getIconPaste(),
        		new Dimension(300, 70), TranslatorTextePaam.AUTOMATISCH_HINZUZUFUEGENDE_BASISELEMENTE(true),
        		JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
        add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

        panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL}}));
        panelFormular.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.AUTOMATISCH_HINZUZUFUEGENDE_BASISELEMENTE(true)));
        panelFormular.add(getAutoHinzuzufuegendeBasiselementePanel(), "0,0");
        add(panelFormular, BorderLayout.CENTER);
        
        // Called after the content panel has been added, so the registration covers the filled
        // form.
        okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
        
        setVisible(false);
	}

	@Override
	public void setVisible(boolean b) {
		// Centring runs only when the frame is shown, not when it is hidden.
		if (b) {
			this.setLocationRelativeTo(parentWindow);
		}
		super.setVisible(b);
	}
	
	/**
	 * Lazily created, so the constructor and setObject share one panel instance; this frame is
	 * passed in as its owner.
	 */
	private AutoHinzuzufuegendeBasiselementePanel getAutoHinzuzufuegendeBasiselementePanel() {
		if (this.panel==null) {
			this.panel = new AutoHinzuzufuegendeBasiselementePanel(this, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		}
		return this.panel;
	}
	
	/**
	 * Returns the button panel's own pressed flag unchanged.
	 */
	public boolean isOkButtonPressed() {
		return this.okAbbrechenButtonPanel.getOkButtonPressed();
	}

	/**
	 * Forwards the list unchanged to the shared panel.
	 */
	public void setObject(final List<PaamBaumelement> allSelectedElements) {
        getAutoHinzuzufuegendeBasiselementePanel().setObjects(allSelectedElements);

	}
}
