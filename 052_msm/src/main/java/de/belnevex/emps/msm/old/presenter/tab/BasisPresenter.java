/*
 * Fills the base tab of one machine with its group, master data, manufacturing processes, picture
 * and status list, and writes edits back into that machine. The constructor first registers this
 * presenter as a listener on the machine. It then fills the three panels and attaches the UI
 * handlers once. Later change notifications arrive through attributeChanged, objectCreated and
 * objectDeleted, and these refill the panels through updatePanels. The tab is created lazily in
 * getTab, so the first panel fill is what builds it. Each status shown gets this presenter as a
 * listener, and is deregistered when the data layer reports it deleted.
 */
package de.belnevex.emps.msm.old.presenter.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.dialog.FertigungsverfahrenWaehlenDialog;
import de.belnevex.emps.msm.old.presenter.dialog.MaschinenstatusAnlegenBearbeitenDialog;
import de.belnevex.emps.msm.old.view.base.basis.BildPanel;
import de.belnevex.emps.msm.old.view.tab.BasisTab;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**

 * Presenter für den BasisTab-Container. Es werden die benötigten Listener initialisiert und an der 
 * View weitergereicht.
 * 
 */
@SuppressWarnings("serial")
public class BasisPresenter implements MsmInterface, EMPSObjectListener {
	/**
	 * Gives access to the launcher, module and frame presenter, and is handed on to every dialog
	 * opened from this tab.
	 */
	private final MsmInterface msmInterface;
	/**
	 * The machine shown by this tab, fixed for the presenter's lifetime; the change callbacks
	 * compare other objects' machine against it by identity.
	 */
	private final Werkzeugmaschine wzm;
	/**
	 * Built on the first getTab call; other code reaches the tab only through getTab, so it never
	 * sees this field as null.
	 */
	private BasisTab basisTab;

	public BasisPresenter(MsmInterface msmInterface, Werkzeugmaschine wzm) {
		this.msmInterface = msmInterface;
		this.wzm = wzm;
		this.wzm.addEMPSObjectListener(this);
		initGruppePanel();
		initStammdatenPanel();
		initStatusPanel();
		// Handlers are attached only here and not in updatePanels, so refreshing the panels never
		// registers them a second time.
		initListeners();
	}
	
	/**
	 * Refills the group, master-data and status panels from the machine's current state; the
	 * change callbacks call it.
	 */
	private void updatePanels() {
		initGruppePanel();
		initStammdatenPanel();
		initStatusPanel();
	}
	
	/**
	 * The group name is written only when the machine has a group that is not the root group of
	 * the machine management; otherwise the field keeps its previous text. In both cases the field
	 * ends up read-only.
	 */
	private void initGruppePanel() {
		if (wzm.getMaschinengruppe() != null
				&& !wzm.getMaschinengruppe().equals(
						getLauncher().getDataserver().getMaschinenManagement().getMaschinengruppeRoot())) {
			getTab().getPanelGruppe().getTextFeldGruppeName().setText(wzm.getMaschinengruppe().getName());
		}
		getTab().getPanelGruppe().getTextFeldGruppeName().setEditable(false);
		
	}
	
	private void initStammdatenPanel() {
		getTab().getPanelStammdaten().getTextFeldMaschineName().setText(wzm.getName());
		getTab().getPanelStammdaten().getTextFeldMaschineHersteller().setText(wzm.getHersteller());
		getTab().getPanelStammdaten().getTextFeldMaschineTyp().setText(wzm.getTyp());
		getTab().getPanelStammdaten().getTextFeldMaschineBeschreibung().setText(wzm.getBeschreibung());
		
		// The location, building and room all come from the active status, and a missing part
		// shows as an empty string. With no active status at all, these three fields are not
		// touched and keep their old text.
		Maschinenstatus status = wzm.getActiveMaschinenstatus();
		if (status != null) {
			if (status.getLocation() != null) {
				getTab().getPanelStammdaten().getTextFeldMaschineStandortName().setText(status.getLocation().getName());
			} else {
				getTab().getPanelStammdaten().getTextFeldMaschineStandortName().setText("");
			}
			getTab().getPanelStammdaten().getTextFeldMaschineStandortName().setEditable(false);
			
			if (status.getGebauede() != null) {
				getTab().getPanelStammdaten().getTextFeldMaschineStandortGebaeude().setText(status.getGebauede().getName());
			} else {
				getTab().getPanelStammdaten().getTextFeldMaschineStandortGebaeude().setText("");
			}
			getTab().getPanelStammdaten().getTextFeldMaschineStandortGebaeude().setEditable(false);
			
			if (status.getRaum() != null) {
				getTab().getPanelStammdaten().getTextFeldMaschineStandortRaum().setText(status.getRaum().getName());
			} else {
				getTab().getPanelStammdaten().getTextFeldMaschineStandortRaum().setText("");
			}
			getTab().getPanelStammdaten().getTextFeldMaschineStandortRaum().setEditable(false);
		}
		
		// The process list is emptied before it is refilled with the process names, so repeated
		// refreshes do not pile up entries; a null collection leaves the list empty.
		getTab().getPanelStammdaten().getPanelFertigungsverfahren().getListModel().removeAllElements();
		getTab().getPanelStammdaten().getPanelFertigungsverfahren().getListe().revalidate();
		if (wzm.getAllFertigungsverfahren() != null) {
			for (Fertigungsverfahren fv : wzm.getAllFertigungsverfahren()) {
				getTab().getPanelStammdaten().getPanelFertigungsverfahren().getListModel().addElement(fv.getName());
			}
			getTab().getPanelStammdaten().getPanelFertigungsverfahren().getListe().revalidate();
		}
		
		getTab().getPanelStammdaten().getPanelBild().setBild(wzm.getBild());
	}
	
	private void initStatusPanel() {
		// The table is emptied and refilled with every status of the machine. Each status shown
		// gets this presenter as a listener, so later edits to it reach attributeChanged and
		// refresh the tab.
		getTab().getPanelStatus().getTabelleModel().clear();
		for (Maschinenstatus status : wzm.getMaschinenstatus()) {
			getTab().getPanelStatus().getTabelleModel().add(status);
			status.addEMPSObjectListener(this);
		}
		// Edit and delete are switched off after every refill; the table's selection listener in
		// initListeners switches them back on.
		getTab().getPanelStatus().getEditButton().setEnabled(false);
		getTab().getPanelStatus().getDeleteButton().setEnabled(false);
	}
	
	private void initListeners() {
		getTab().getPanelStammdaten().getTextFeldMaschineName().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
			}
		});
		
		// The committed manufacturer value is written straight into the machine; the type field
		// below works the same way.
		getTab().getPanelStammdaten().getTextFeldMaschineHersteller().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				wzm.setHersteller(textField.getValue());
			}
		});
		
		getTab().getPanelStammdaten().getTextFeldMaschineTyp().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				wzm.setTyp(textField.getValue());
			}
		});
		
		getTab().getPanelStammdaten().getTextFeldMaschineBeschreibung().addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String text) {
			}
		});
		
		// The uploaded picture is stored on the machine as the icon's byte data.
		getTab().getPanelStammdaten().getPanelBild().addBildUploadListener(new BildPanel.BildUploadListener() {
			@Override
			public void bildUploaded(JxImageIcon bild) {
				wzm.setBild(bild.getByte());
			}
		});
		
		// The button and a double-click on the list open the same process-selection dialog for
		// this machine; the double-click counts only with the left button while the list is
		// enabled.
		getTab().getPanelStammdaten().getPanelFertigungsverfahren().getButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new FertigungsverfahrenWaehlenDialog(msmInterface, wzm);
			}
		});
		
		getTab().getPanelStammdaten().getPanelFertigungsverfahren().getListe().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				if (me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me) &&
						getTab().getPanelStammdaten().getPanelFertigungsverfahren().getListe().isEnabled()) {
					new FertigungsverfahrenWaehlenDialog(msmInterface, wzm);
				}
			}
		});
		
		// Any selection event on the status table enables both edit and delete together.
		getTab().getPanelStatus().getTabelle().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				getTab().getPanelStatus().getEditButton().setEnabled(true);
				getTab().getPanelStatus().getDeleteButton().setEnabled(true);					
			}
		});
		
		// Add opens the status dialog without a status, while edit and a double-click pass it the
		// status currently selected in the table.
		getTab().getPanelStatus().getAddButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new MaschinenstatusAnlegenBearbeitenDialog(msmInterface, wzm);
			}
		});
		
		getTab().getPanelStatus().getEditButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new MaschinenstatusAnlegenBearbeitenDialog(msmInterface, wzm, 
						getTab().getPanelStatus().getTabelle().getSelectedObject());
			}
		});
		
		getTab().getPanelStatus().getTabelle().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				if (me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me)) {
					new MaschinenstatusAnlegenBearbeitenDialog(msmInterface, wzm, 
							getTab().getPanelStatus().getTabelle().getSelectedObject());
				}
			}
		});
		
		getTab().getPanelStatus().getDeleteButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Delete only acts on a selected status. The result of canRemoveFromSystem decides
				// the path: NO_ERROR asks for confirmation, ERROR_PAST_PRODUCTIONS refuses because
				// completed plans or protocols would be affected, and ERROR_FUTURE_PRODUCTIONS asks
				// whether future plans and protocols should be deleted as well. Any other value
				// does nothing.
				Maschinenstatus status = getTab().getPanelStatus().getTabelle().getSelectedObject();
				if (status != null) {
					int ret = status.canRemoveFromSystem();
					if (ret == Maschinenstatus.NO_ERROR) {
						int answer = UiUtils.showMessageDialog(getModuleInterface().getFrame(),
								String.format(getTranslator().translate("Soll der Maschinenstatus gelöscht werden?")),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
						// Only yes counts as consent; closing or declining the dialog keeps the
						// status.
						if (answer == JOptionPane.YES_OPTION) {
							status.removeFromSystem();
						}
					} else if (ret == Maschinenstatus.ERROR_PAST_PRODUCTIONS) {
						UiUtils.showMessageDialog(getModuleInterface().getFrame(),
								String.format(getTranslator().translate("Durch das Löschen wären abgeschlossene Belegungspläne bzw. Belegungsprotokolle betroffen. Daher kann der Status nicht gelöscht werden.")),
								JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
					} else if (ret == Maschinenstatus.ERROR_FUTURE_PRODUCTIONS) {
						int answer = UiUtils.showMessageDialog(getModuleInterface().getFrame(),
								String.format(getTranslator().translate("Durch das Löschen wären in der Zukunft liegende Belegungspläne bzw. Belegungsprotokolle betroffen. Sollen diese auch gelöscht werden?")),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
						if (answer == JOptionPane.YES_OPTION) {
							status.removeFromSystem();
						}						
					}
				}
			}
		});
	}
	
	/**
	 * Überprüft, ob der übergebene Name im System bereits von einer Werkzeugmaschine verwendet wird.
	 * Bei Erfolg wird true zurück geliefert, ansonsten false.
	 * 
	 * @param name
	 * 		Der zu überprüfende Name
	 * @return
	 * 		true, wenn der übergebene Maschinenname bereits im System vorhanden ist, ansonsten false.
	 */
	private boolean nameExistiert(String name) {
		// The loop variable shadows the field wzm, so each comparison here is against a machine
		// from the data server, not the one shown. Archived machines are skipped, so a name used
		// only by archived machines gives false.
		for (Werkzeugmaschine wzm : getLauncher().getDataserver().getMaschinenManagement().getAllWerkzeugmaschinen()) {
			if (!wzm.isArchiv() && wzm.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lazy creation: the tab is built on the first call and receives this presenter.
	 */
	public BasisTab getTab() {
		if (basisTab == null) {
			basisTab = new BasisTab(this);
		}
		return basisTab;
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The tab is refreshed for a change on the machine itself (checked with equals) or on a
		// status whose machine is this exact instance (checked with ==).
		if (theObject.equals(wzm)) {
			updatePanels();
		} else if (theObject instanceof Maschinenstatus && ((Maschinenstatus) theObject).getWerkzeugmaschine() == wzm) {
			updatePanels();
		}		
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A refresh follows when a process link whose container is this machine is created, or a
		// status for it; a new status is registered as a listener before the refresh.
		if (theObject instanceof XObjectFertigungsverfahren) {
			if (((XObjectFertigungsverfahren) theObject).getFertigungsverfahrenBeinhalter() == wzm) {
				updatePanels();
			}
		} else if (theObject instanceof Maschinenstatus && ((Maschinenstatus) theObject).getWerkzeugmaschine() == wzm) {
			((Maschinenstatus) theObject).addEMPSObjectListener(this);
			updatePanels();
		}

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Mirrors objectCreated; a deleted status of this machine is deregistered before the
		// refresh.
		if (theObject instanceof XObjectFertigungsverfahren) {
			if (((XObjectFertigungsverfahren) theObject).getFertigungsverfahrenBeinhalter() == wzm) {
				updatePanels();
			}
		} else if (theObject instanceof Maschinenstatus && ((Maschinenstatus) theObject).getWerkzeugmaschine() == wzm) {
			((Maschinenstatus) theObject).removeEMPSObjectListener(this);
			updatePanels();
		}
	}

	/**
	 * These accessors pass straight through to msmInterface; getTranslator below is taken from the
	 * launcher.
	 */
	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}
}
