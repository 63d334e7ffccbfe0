/*
 * Shows and edits the name and description of one machine group. The constructor registers this
 * presenter on the group, fills both fields from it and then attaches the handlers once.
 * attributeChanged refills the fields only when the group itself changes, and creation and
 * deletion events are ignored. The tab is built lazily in getTab, and collaborator lookups pass
 * through to the given MsmInterface.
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
import de.belnevex.emps.msm.old.view.tab.GruppeBasisTab;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class GruppeBasisPresenter implements MsmInterface, EMPSObjectListener {
	private final MsmInterface msmInterface;		
	/**
	 * The group being edited; change events are matched against it with equals.
	 */
	private final Maschinengruppe gruppe;	
	private GruppeBasisTab basisTab;

	public GruppeBasisPresenter(MsmInterface msmInterface, Maschinengruppe gruppe) {
		this.msmInterface = msmInterface;
		this.gruppe = gruppe;
		this.gruppe.addEMPSObjectListener(this);
		// The fields are filled before the handlers are attached, and the handlers are attached
		// only once, since attributeChanged repeats just the field fill.
		initStammdatenPanel();
		initListeners();
	}

	private void initStammdatenPanel() {
		getTab().getPanelStammdaten().getTextFeldGruppeName().setText(gruppe.getName());
		getTab().getPanelStammdaten().getTextFeldGruppeBeschreibung().setText(gruppe.getBeschreibung());
	}
	
	private void initListeners() {
		getTab().getPanelStammdaten().getTextFeldGruppeName().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// A duplicate name needs confirmation. Any answer other than yes puts the group's
				// current name back into the field.
				if (gruppennameExistiert(textField.getValue())) {
					int ret = UiUtils.showMessageDialog(GruppeBasisPresenter.this.getModuleInterface().getFrame(),
							getTranslator().translate("Der Name '" + textField.getValue() + "' wird bereits verwendet. Soll der Name dennoch gespeichert werden?"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
					if (ret != JOptionPane.YES_OPTION) {
						textField.setValue(gruppe.getName());
					}
				}
			}
		});
		
		getTab().getPanelStammdaten().getTextFeldGruppeBeschreibung().addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String text) {
			}
		});
	}
	
	/**
	 * The loop variable shadows the field gruppe. No group is left out and archived groups are not
	 * filtered, so the check is true whenever any group has exactly this name.
	 */
	private boolean gruppennameExistiert(String name) {
		for (Maschinengruppe gruppe : getLauncher().getDataserver().getMaschinenManagement().getAllMaschinengruppen()) {
			if (gruppe.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lazy creation: the tab is built on the first call and receives this presenter.
	 */
	public GruppeBasisTab getTab() {
		if (basisTab == null) {
			basisTab = new GruppeBasisTab(this);
		}
		return basisTab;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only a change on this group refreshes the fields, which rewrites both name and
		// description from the group.
		if (theObject.equals(gruppe)) {
			initStammdatenPanel();
		}		
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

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
