/*
 * Asks the user to confirm deleting a tree element together with every dependent element, shown in
 * a structure-based usage-analysis panel. The caller passes the element in with setObject, which
 * both stores it for the OK action and forwards it to the panel, then shows the window. On a
 * confirmed OK the stored element and its dependents are removed, directly or, when undo is active
 * for the element, by marking them deleted and registering one combined undo entry. Any other
 * answer closes the window without deleting anything.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Dialog. Abfragen, ob nach einer bestimmten Auswahl, die zu loeschenden Baumelemente geloescht werden sollen
 */
public class MitzuloeschendeBaumelementeDialog extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Window the dialog is centred on each time it becomes visible.
	 */
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	
	private OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private JMABPanel panelFormular;
	
	private VerwendungsanalyseStrukturbezogenPanel verwendungsanalyseStrukturbezogenPanel;
	/**
	 * Element set by setObject; the OK action reads it, so setObject must be called before the
	 * user can press OK.
	 */
	private PaamBaumelement paamBaumelement;
	

	public MitzuloeschendeBaumelementeDialog(final Window parentWindow, final ModuleInterface moduleInterface, 
			final LauncherInterface launcherInterface, 
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(TranslatorTextePaam.ZU_LOESCHENDE_ELEMENTE(true));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// This centres the window before its final size is set; the setVisible override centres it
		// again with the real size when it is shown.
		this.setLocationRelativeTo(this.parentWindow);
		this.setSize(new Dimension(900, 750));
		
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
		// The OK action confirms once more, hides the window, deletes, then disposes; the Cancel
		// side is left to the button panel.
		okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {			
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				
				int result = JOptionPane.showConfirmDialog(MitzuloeschendeBaumelementeDialog.this, TranslatorTextePdm.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_UND_DIE_ABHAENGIGIEN_ELEMENTE_UNWIDERUFLICH_LOESCHEN(true), TranslatorTextePdm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				// Any answer other than Yes, including closing the confirmation box, disposes the
				// dialog and deletes nothing.
				if (result != JOptionPane.YES_OPTION) {
					MitzuloeschendeBaumelementeDialog.this.setVisible(false);
					MitzuloeschendeBaumelementeDialog.this.dispose();
					return;
				}
				
				MitzuloeschendeBaumelementeDialog.this.setVisible(false);
				// Without undo the element removes itself and its dependents in one call, and no
				// undo entry is recorded.
				if(!MitzuloeschendeBaumelementeDialog.this.paamBaumelement.isUndoAktiviert()) {
					MitzuloeschendeBaumelementeDialog.this.paamBaumelement.removeFromSystemInklMitzuloeschendeBaumelemente();
						
				} else {
					String undoName = TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.ELEMENTE(true));
					
					final UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(undoName);
					// With undo the elements are only collected here; the returned list drives
					// both the undo actions and the deleted flag below.
					final List<PaamBaumelement> removeFromElementList = MitzuloeschendeBaumelementeDialog.this.paamBaumelement.removeFromSystemInklMitzuloeschendeBaumelementeVirtual();
					
					for(PaamBaumelement paamBaumelement : removeFromElementList) {
						// One undo action per element on the "is_geloescht" field, flagged as a
						// delete action, all collected in one container so a single undo restores
						// the whole group.
						final UndoActionIsGeloeschtPaamBaumelementFinally newAction = new UndoActionIsGeloeschtPaamBaumelementFinally(paamBaumelement, "is_geloescht", MitzuloeschendeBaumelementeDialog.this.launcherInterface.getDataserver().getPaamManagement());
						newAction.setLoeschAktion(true);
						undoActionContainer.addUndoAction(newAction);
					}
					
					// Marks the collected elements as deleted in one call to the paam management
					// after their undo actions exist.
					MitzuloeschendeBaumelementeDialog.this.launcherInterface.getDataserver().getPaamManagement().setIsGeloescht(true, removeFromElementList);
					
					// An empty list gives an empty container, which is not registered, so no empty
					// undo step appears.
					if(!undoActionContainer.isEmpty()) {
						MitzuloeschendeBaumelementeDialog.this.defaultPaamBaumelementInfoInterface.addUndoAction(undoActionContainer);
					}
				}
				
				MitzuloeschendeBaumelementeDialog.this.dispose();
			}
		});
		
		okAbbrechenButtonPanel.getOkButton().getAction().putValue(AbstractAction.NAME, TranslatorTextePaam.OK(true));
		okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTextePaam.ABBRECHEN(true));	
		
		this.add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForNavigation().getDelete().getAddImage(this.launcherInterface.getGraphic().getIconsForAnything().getFragezeichen().getImage()), new Dimension(300, 70), TranslatorTextePaam.ZU_LOESCHENDE_ELEMENTE(true), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		
		this.panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.FILL}
		}));
		panelFormular.add(this.getStrukturbezogeneVerwendungsanalysePanel(), "0,0");
		
		this.add(panelFormular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		
		this.setVisible(false);
	}

	/**
	 * Re-centres on the parent window every time the dialog is shown, not only once, so it follows
	 * a parent that has moved.
	 */
	public void setVisible(boolean b) {
		if(b) {
			this.setLocationRelativeTo(this.parentWindow);
		}
		
		super.setVisible(b);
	}
	
	/**
	 * Builds the panel on first use and calls start only at that moment; later calls return the
	 * same instance, so start runs once per dialog.
	 */
	private VerwendungsanalyseStrukturbezogenPanel getStrukturbezogeneVerwendungsanalysePanel() {
		if (this.verwendungsanalyseStrukturbezogenPanel == null) {
			this.verwendungsanalyseStrukturbezogenPanel = new VerwendungsanalyseStrukturbezogenPanel(this, this.moduleInterface, this.launcherInterface, this.defaultPaamBaumelementInfoInterface);
			this.verwendungsanalyseStrukturbezogenPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ZU_LOESCHENDE_ELEMENTE(true)));
			this.verwendungsanalyseStrukturbezogenPanel.start();
		}
		return this.verwendungsanalyseStrukturbezogenPanel;
	}
	 
	/**
	 * Reports the button panel's pressed state, so callers can tell after closing whether OK was
	 * chosen.
	 */
	public boolean isOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}
	
	/**
	 * Null is accepted: it is stored and passed to the panel, and the title falls back to the
	 * plain heading.
	 */
	public void setObject(PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
		this.getStrukturbezogeneVerwendungsanalysePanel().setObject(paamBaumelement);
		
		if(this.paamBaumelement != null) {
			// Example title: heading, then " | ", then the element name and its number in
			// brackets.
			this.setTitle(TranslatorTextePaam.ZU_LOESCHENDE_ELEMENTE(true) + " | " + this.paamBaumelement.getName()+ " (" + this.paamBaumelement.getNummer() + ")");
		} else {
			this.setTitle(TranslatorTextePaam.ZU_LOESCHENDE_ELEMENTE(true));
		}		
	}
	
	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
}
