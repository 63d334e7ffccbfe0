/*
 * Drives the machine management main window. The first frame access, during construction, creates
 * and shows the window. Two tree presenters, structure and archive, then become tabs of the
 * navigation area. A tab switch reads the selection of the now-visible tree and rebuilds the
 * information area through updateInfoPanel, which picks the tabs by the type of the selected
 * object. The class also implements MsmInterface, passing itself to the tab presenters it creates.
 */
package de.belnevex.emps.msm.old.presenter;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.msm.old.presenter.tab.BasisPresenter;
import de.belnevex.emps.msm.old.presenter.tab.BelegungPresenter;
import de.belnevex.emps.msm.old.presenter.tab.GruppeBasisPresenter;
import de.belnevex.emps.msm.old.presenter.tab.ServicePresenter;
import de.belnevex.emps.msm.old.presenter.tree.MsmTreePresenter;
import de.belnevex.emps.msm.old.view.MsmFrame;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MsmFramePresenter implements MsmInterface{

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private MsmTreePresenter treeStrukturPresenter;
	private MsmTreePresenter treeArchivPresenter;
	/**
	 * Created lazily by getFrame; never reassigned after the first call.
	 */
	private MsmFrame mainFrame;


	public MsmFramePresenter(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		// Order matters: initTrees makes the first getFrame call, creating the frame, and
		// updateInfoPanel(null) then starts with an empty information area.
		initTrees();
		updateInfoPanel(null);
	}

	private void initTrees() {
		getFrame().getNavigationsBereich().addTab("Struktur", getTreePresenterStruktur().getTreeArea());
		getFrame().getNavigationsBereich().addTab("Archiv", getTreePresenterArchiv().getTreeArea());
		getFrame().getNavigationsBereich().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Index 0 is the structure tab and 1 the archive tab, following the order of
				// addTab above; any other index leaves the selection null and clears the panel.
				int index = getFrame().getNavigationsBereich().getSelectedIndex();
				PersistentEMPSObject selectedObject = null;
				if(index==0) {
					selectedObject = getTreePresenterStruktur().getTree().getSelectedObject();
				}
				if(index==1) {
					selectedObject = getTreePresenterArchiv().getTree().getSelectedObject();
				}
				updateInfoPanel(selectedObject);
			}
		});
	}

	/**
	 * Replaces the information area on each call: a Werkzeugmaschine gets Basis, Belegung,
	 * Service, documents and notes tabs; a non-root Maschinengruppe gets only a Basis tab; null or
	 * anything else clears the area.
	 */
	public void updateInfoPanel(final PersistentEMPSObject selectedObject) {
		if(selectedObject!=null) {
			// A fresh tabbed pane and fresh tab presenters are built for every selection; nothing
			// is reused between selections.
			JxTabbedPane tabbedPane = new JxTabbedPane(getLauncher());
			if(selectedObject instanceof Werkzeugmaschine) {
				Werkzeugmaschine wzm = (Werkzeugmaschine)selectedObject;
				BasisPresenter basisPresenter = new BasisPresenter(this, wzm);
				tabbedPane.addTab(getTranslator().translate("Basis"), basisPresenter.getTab());

				BelegungPresenter belegungPresenter = new BelegungPresenter(this, wzm);
				JxImageIcon belegungIcon = this.getLauncher().getGraphic().getIconsForAnything().getTable();
				tabbedPane.addTab(getTranslator().translate("Belegung"), belegungIcon, belegungPresenter.getTab());

				ServicePresenter servicePresenter = new ServicePresenter(this, wzm);
				JxImageIcon serviceIcon = this.getLauncher().getGraphic().getIconsForAnything().getTaetigkeiten();
				tabbedPane.addTab(getTranslator().translate("Service"), serviceIcon, servicePresenter.getTab());

				RegisterkarteDokumente registerkarteDokumente = new RegisterkarteDokumente(DokumentenManagementRichClient.getInstance(getLauncher()), getLauncher(), getModuleInterface(), true);
				tabbedPane.addTab(getTranslator().translate(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()), registerkarteDokumente);
				registerkarteDokumente.setReferenzobjekt(wzm);

				TabNotizen registerkarteNotizen = new TabNotizen(getModuleInterface(), getLauncher(), true, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_MSM);
				registerkarteNotizen.setEMPSModulAbbildId(null, new ModulabbildArgs[0]);

				JxImageIcon notizenIcon = this.getLauncher().getGraphic().getIconsForAnything().getNotice();
				tabbedPane.addTab(getTranslator().translate("Notizen"), notizenIcon, registerkarteNotizen);
				registerkarteNotizen.setPersistentEMPSObject(wzm);

				getFrame().setInformationsBereich(tabbedPane);
			} else if(selectedObject instanceof Maschinengruppe){
				Maschinengruppe mg = (Maschinengruppe)selectedObject;
				// The root machine group, as returned by the data server's machine management,
				// gets no tabs and clears the area instead.
				if(!mg.equals(getLauncher().getDataserver().getMaschinenManagement().getMaschinengruppeRoot())) {
					GruppeBasisPresenter gruppeBasisPresenter = new GruppeBasisPresenter(this, mg);
					tabbedPane.addTab(getTranslator().translate("Basis"), gruppeBasisPresenter.getTab());
					getFrame().setInformationsBereich(tabbedPane);
				}else {
					getFrame().setInformationsBereich(null);
				}
			} else {
				getFrame().setInformationsBereich(null);
			}
		}else {
			getFrame().setInformationsBereich(null);
		}
	}

	public MsmFrame getFrame() {
		// The first call builds the frame at 1024x768, makes the Beenden menu item close the
		// module and shows the window; later calls return the same instance.
		if (mainFrame == null) {
			mainFrame = new MsmFrame(this);
			mainFrame.setTitle(getLauncher().getModulTitleString(moduleInterface.getModuleName(),null, null, null, false));
			mainFrame.setSize(new Dimension(1024, 768));
			mainFrame.getMenuItemBeenden().addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					getModuleInterface().close();

				}
			});

			mainFrame.setVisible(true);
		}
		return mainFrame;
	}

	private MsmTreePresenter getTreePresenterStruktur() {
		if(treeStrukturPresenter==null) {
			// Created on first use; the structure tree is passed 0 and the archive tree 1.
			treeStrukturPresenter = new MsmTreePresenter(this, 0);
		}
		return treeStrukturPresenter;
	}
	private MsmTreePresenter getTreePresenterArchiv() {
		if(treeArchivPresenter==null) {
			treeArchivPresenter = new MsmTreePresenter(this, 1);
		}
		return treeArchivPresenter;
	}

	@Override
	public LauncherInterface getLauncher() {
		return launcher;
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		// This presenter serves as its own frame presenter for anything holding it as an
		// MsmInterface.
		return this;
	}

	@Override
	public Translator getTranslator() {
		// Delegates to the launcher on each call, so the translator is never cached here.
		return getLauncher().getTranslator();
	}
}
