/*
 * Lists the service appointments of one machine and lets the user add, edit and delete them. The
 * constructor registers this presenter on the machine, fills the panels through updatePanels and
 * then attaches the handlers once. Change events for the machine, for its appointments or for its
 * statuses call updatePanels again. For an archived machine the add button is disabled, and no
 * edit, double-click or delete handlers are attached. The tab is created lazily in getTab, and
 * collaborator lookups pass through to the given MsmInterface.
 */
package de.belnevex.emps.msm.old.presenter.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.dialog.ServiceterminAnlegenBearbeitenDialog;
import de.belnevex.emps.msm.old.view.tab.ServiceTab;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class ServicePresenter implements MsmInterface, EMPSObjectListener {
	private final MsmInterface msmInterface;
	/**
	 * The machine whose appointments are shown; the callbacks compare other objects' machine
	 * against it by identity.
	 */
	private final Werkzeugmaschine wzm;
	private ServiceTab serviceTab;
	
	public ServicePresenter(MsmInterface msmInterface, Werkzeugmaschine wzm) {
		this.msmInterface = msmInterface;
		this.wzm = wzm;
		this.wzm.addEMPSObjectListener(this);
		// The panels are filled before the handlers are attached; the handlers are attached only
		// once, while updatePanels runs again on every change event.
		updatePanels();
		initListeners();
	}
	
	private void updatePanels() {
		initTerminePanel();
		initPartnerPanel();
	}

	private void initTerminePanel() {
		// The table is emptied and refilled on every refresh. Each appointment shown gets this
		// presenter as a listener, so its changes arrive in attributeChanged.
		getTab().getPanelTermine().getTabelleModel().clear();
		
		for (ServiceTermin termin : wzm.getServiceTermine(null, null)) {
			getTab().getPanelTermine().getTabelleModel().add(termin);
			termin.addEMPSObjectListener(this);
		}
		
		// The add button is only ever disabled here and is never set enabled again in this class.
		if (wzm.isArchiv()) {
			getTab().getPanelTermine().getAddButton().setEnabled(false);
		}
		// Edit and delete start disabled after every refill, until the selection listener enables
		// them.
		getTab().getPanelTermine().getEditButton().setEnabled(false);
		getTab().getPanelTermine().getDeleteButton().setEnabled(false);
	}
	
	private void initPartnerPanel() {

	}
	
	private void initListeners() {
		getTab().getPanelTermine().getTabelle().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Both buttons follow the selection: they are enabled only while a row is selected
				// and are disabled again once the selection is empty.
				boolean selected = !getTab().getPanelTermine().getTabelle().getSelectionModel().isSelectionEmpty();
				getTab().getPanelTermine().getEditButton().setEnabled(selected);
				getTab().getPanelTermine().getDeleteButton().setEnabled(selected);					
			}
		});
		
		getTab().getPanelTermine().getAddButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes null where edit and double-click pass the selected appointment.
				new ServiceterminAnlegenBearbeitenDialog(msmInterface, wzm, null);
			}
		});
		
		// For archived machines these handlers are never attached, so edit, delete and
		// double-click do nothing even when a selection has enabled the buttons.
		if (!wzm.isArchiv()) {
			getTab().getPanelTermine().getEditButton().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new ServiceterminAnlegenBearbeitenDialog(msmInterface, wzm, 
							getTab().getPanelTermine().getTabelle().getSelectedObject());
				}
			});
			
			getTab().getPanelTermine().getTabelle().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent me) {
					if (me.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(me)) {
						new ServiceterminAnlegenBearbeitenDialog(msmInterface, wzm, 
								getTab().getPanelTermine().getTabelle().getSelectedObject());
					}
				}
			});
			
			getTab().getPanelTermine().getDeleteButton().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The appointment is read from the current selection at click time; the button
					// is enabled only while a row is selected.
					ServiceTermin termin = getTab().getPanelTermine().getTabelle().getSelectedObject();
					int ret = UiUtils.showMessageDialog(getModuleInterface().getFrame(),
							String.format(getLauncher().getTranslator().translate("Soll der Service-Termin gelöscht werden?")),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getLauncher().getTranslator());
					// The appointment is removed only when the answer is yes.
					if (ret == JOptionPane.YES_OPTION) {
						termin.removeFromSystem();
					}
				}
			});
		}
		
		getTab().getPanelPartner().getComboBoxFirma().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				
			}
		});
		
		getTab().getPanelPartner().getComboBoxPerson().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				
			}
		});
	}
	
	public ServiceTab getTab() {
		if (serviceTab == null) {
			serviceTab = new ServiceTab(this);
		}
		return serviceTab;
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The tab is refreshed for a change on the machine itself, or on an appointment or status
		// whose machine is this exact instance.
		if (theObject.equals(wzm)) {
			updatePanels();
		} else if (theObject instanceof ServiceTermin) {
			if (((ServiceTermin) theObject).getWerkzeugmaschine() == wzm) {
				updatePanels();
			}
		} else if (theObject instanceof Maschinenstatus) {
			if (((Maschinenstatus) theObject).getWerkzeugmaschine() == wzm) {
				updatePanels();
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only appointments of this machine trigger a refresh; the refresh in initTerminePanel is
		// what registers a newly created appointment as a listener source.
		if (theObject instanceof ServiceTermin) {
			if (((ServiceTermin) theObject).getWerkzeugmaschine() == wzm) {
				updatePanels();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// A deleted appointment of this machine triggers a refresh, which drops it from the
		// refilled table.
		if (theObject instanceof ServiceTermin) {
			if (((ServiceTermin) theObject).getWerkzeugmaschine() == wzm) {
				updatePanels();
			}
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
