/*
 * Provides a dialog base for entering a system role. The role applies either to structure elements
 * or to persons, has a name, and for structure-element roles carries one of six module types. The
 * constructor assembles a header picture, a scrolled three-row form and an OK/cancel panel. The
 * panel builder methods also create and store the radio buttons and text field that the getters
 * and setters read later. Callers open the dialog with setVisible(boolean, int), which resets the
 * radio buttons by tab index, and read the result through getSysemrollenName and
 * getSysemrollenTyp.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class AbstractDialogSystemrolle extends ParentModalDialog {

	private static final long serialVersionUID = -6593347105461135042L;

	private final LauncherInterface launcherInterface;
	/**
	 * Kept so that setVisible(boolean, int) can recenter the dialog on each opening.
	 */
	protected Frame parent;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel formular;
	/*
	 * Enthält die Panels in denen die Eigenschaften der Systemrolle bearbeitet werden
	 */
	private JMABPanel panelAnwendbarAuf;

	private JMABPanel panelName;

	private JMABPanel panelTyp;

	private JMABRadioButton jrbStrukturelement;
	private JMABRadioButton jrbPerson;

	private JxTextField jtfName;

	private JMABRadioButton jrbPJM;
	private JMABRadioButton jrbOGM;
	private JMABRadioButton jrbOGM_PJM;
	private JMABRadioButton jrbPRM;
	private JMABRadioButton jrbANM;
	private JMABRadioButton jrbAVM;

	public AbstractDialogSystemrolle(final LauncherInterface launcherInterface, final MeisGraphic dialogGraphics, final Frame parent, final String titel,
			final JxImageIcon headerIcon) {
		super(parent, titel, true);

		this.launcherInterface = launcherInterface;
		this.parent = parent;

		setLayout(new BorderLayout());
		// Closing only hides the dialog, so the same instance, with its field contents, can be
		// shown again.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// The dialog has no size yet at this point; setVisible(boolean, int) recenters it after
		// pack has given it one.
		setLocationRelativeTo(parent);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true);

		add(dialogGraphics.getGraphicsDialog().getDialogPicture(headerIcon, new Dimension(300, 70), titel,
				JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		final double[][] table = { { TableLayout.FILL },//
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };

		formular = new JMABPanel(launcherInterface, new TableLayout(table));
		formular.setBorder(BorderFactory.createEmptyBorder());
		final JxScrollPane scroller = new JxScrollPane(launcherInterface, formular);
		scroller.setBorder(BorderFactory.createEmptyBorder());

		// These calls both build the panels and assign the panel and button fields. The
		// registrations below read panelAnwendbarAuf, panelName and panelTyp, so they must come
		// after.
		formular.add(getPanelAnwendbarAuf(), "0,0");
		formular.add(getPanelName(), "0,1");
		formular.add(getPanelTyp(), "0,2");

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelAnwendbarAuf, true);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelName, true);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelTyp, true);

		add(scroller);

		setVisible(false);
		pack();

	}

	private JMABPanel getPanelAnwendbarAuf() {
		// @formatter:off
		panelAnwendbarAuf = new JMABPanel(launcherInterface, new GridLayout(2, 1));
		panelAnwendbarAuf.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.ART_DER_SYSTEMROLLE(true)));
		jrbStrukturelement = new JMABRadioButton(launcherInterface, TranslatorTexteSre.STRUKTURELEMENTROLLEN(true));
		jrbPerson = new JMABRadioButton(launcherInterface, TranslatorTexteSre.PERSONENROLLEN(true));
		// @formatter:on

		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(jrbStrukturelement);
		buttonGroup.add(jrbPerson);

		panelAnwendbarAuf.add(jrbStrukturelement);
		panelAnwendbarAuf.add(jrbPerson);
		return panelAnwendbarAuf;
	}

	private JMABPanel getPanelName() {
		// @formatter:off
		panelName = new JMABPanel(launcherInterface, new BorderLayout());
		panelName.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.NAME(true)));
		jtfName = new JxTextField(launcherInterface, null, TranslatorTexteSre.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 0);
		// All three document events apply the same rule: OK is enabled exactly when the name has
		// at least one character. For example, deleting the last character disables OK, and typing
		// one enables it again.
		jtfName.getTextField().getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				if(e.getDocument().getLength() <= 0){
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
				}else{
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
				
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				if(e.getDocument().getLength() <= 0){
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
				}else{
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				if(e.getDocument().getLength() <= 0){
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
				}else{
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
				}
			}
		});
		// @formatter:on
		panelName.add(jtfName, BorderLayout.CENTER);

		return panelName;
	}

	private JMABPanel getPanelTyp() {
		// @formatter:off
		panelTyp = new JMABPanel(launcherInterface, new GridLayout(3, 1));
		panelTyp.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.TYP(true)));
		jrbOGM = new JMABRadioButton(launcherInterface, launcherInterface.translateModulKuerzel("OGM"));
		jrbPJM = new JMABRadioButton(launcherInterface, launcherInterface.translateModulKuerzel("MPM"));
		jrbOGM_PJM = new JMABRadioButton(launcherInterface, String.format("%1s(%2s)", launcherInterface.translateModulKuerzel("OGM"), launcherInterface.translateModulKuerzel("MPM")));
		jrbPRM = new JMABRadioButton(launcherInterface, launcherInterface.translateModulKuerzel("PDM"));
		jrbANM = new JMABRadioButton(launcherInterface, launcherInterface.translateModulKuerzel("ANM"));
		jrbAVM = new JMABRadioButton(launcherInterface, launcherInterface.translateModulKuerzel("ASM"));
		// @formatter:on

		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(jrbOGM);
		buttonGroup.add(jrbPJM);
		buttonGroup.add(jrbOGM_PJM);
		buttonGroup.add(jrbPRM);
		buttonGroup.add(jrbANM);
		buttonGroup.add(jrbAVM);

		panelTyp.add(jrbOGM);
		panelTyp.add(jrbPJM);
		panelTyp.add(jrbOGM_PJM);
		panelTyp.add(jrbPRM);
		panelTyp.add(jrbANM);
		panelTyp.add(jrbAVM);
		return panelTyp;
	}

	public void setOkButtonAction(final AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(final AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	public JMABRadioButton getJrbStrukturelement() {
		return jrbStrukturelement;
	}

	public JMABRadioButton getJrbPerson() {
		return jrbPerson;
	}

	public String getSysemrollenName() {
		return jtfName.getText();
	}

	public void setSysemrollenName(final String name) {
		jtfName.setText(name);
	}

	public SystemrollenTyp getSysemrollenTyp() {

		// Returns null when the structure-element button is selected but no type button is.
		// Whenever the structure-element button is not selected, including when neither
		// applicability button is, the result is PERSONEN_ROLLE, whatever the type buttons show.
		SystemrollenTyp systemrollenTyp = null;

		if (jrbStrukturelement.isSelected()) {
			if (jrbOGM.isSelected()) {
				systemrollenTyp = SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE;
			} else if (jrbPJM.isSelected()) {
				systemrollenTyp = SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE;
			} else if (jrbOGM_PJM.isSelected()) {
				systemrollenTyp = SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE;
			} else if (jrbPRM.isSelected()) {
				systemrollenTyp = SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE;
			} else if (jrbANM.isSelected()) {
				systemrollenTyp = SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE;
			} else if (jrbAVM.isSelected()) {
				systemrollenTyp = SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE;
			}
		} else {
			systemrollenTyp = SystemrollenTyp.PERSONEN_ROLLE;
		}

		return systemrollenTyp;
	}

	public void setSystemrollenTyp(final Systemrolle systemrolle) {
		setSystemrollenTyp(systemrolle.getSystemrollenTypEnum());
	}

	public void setSystemrollenTyp(final SystemrollenTyp typ) {

		// A null typ makes the switch throw a NullPointerException. PERSONEN_ROLLE and any other
		// unlisted value reach default and leave the type buttons as they are. The applicability
		// buttons are never changed here.
		switch (typ) {
		case OGM_STRUKTURELEMENT_ROLLE:
			jrbOGM.setSelected(true);
			break;
		case MPM_STRUKTURELEMENT_ROLLE:
			jrbPJM.setSelected(true);
			break;
		case OGM_MPM_STRUKTURELEMENT_ROLLE:
			jrbOGM_PJM.setSelected(true);
			break;
		case PRM_STRUKTURELEMENT_ROLLE:
			jrbPRM.setSelected(true);
			break;
		case ANM_STRUKTURELEMENT_ROLLE:
			jrbANM.setSelected(true);
			break;
		case AVM_STRUKTURELEMENT_ROLLE:
			jrbAVM.setSelected(true);
			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * @deprecated Explizit setVisible(boolean, int) aufrufen!
	 */
	@Override
	@Deprecated
	public void setVisible(final boolean b) {
		// Passes straight through without the resets done by setVisible(boolean, int), so the
		// radio buttons keep whatever state they had.
		super.setVisible(b);
	}

	public void setVisible(final boolean b, final int selectedReiterIndex) {

		boolean bLoc = b;

		if (bLoc) {
			setLocationRelativeTo(parent);

			// Index 0 selects structure-element roles with the type panel enabled. Index 1 selects
			// person roles with it disabled. Any other index keeps the dialog hidden even though b
			// is true.
			if (selectedReiterIndex == 0) {
				getJrbStrukturelement().setSelected(true);
				getJrbPerson().setSelected(false);
				setPanelTypEnabled(true);
			} else if (selectedReiterIndex == 1) {
				getJrbStrukturelement().setSelected(false);
				getJrbPerson().setSelected(true);
				setPanelTypEnabled(false);
			} else {
				bLoc = false;
			}

			// This runs on every call with b true, even for an unknown index. Any type set earlier
			// through setSystemrollenTyp is therefore replaced by OGM.
			jrbOGM.setSelected(true);
		}
		super.setVisible(bLoc);
	}

	public void setPanelTypEnabled(final boolean enabled) {

		// panelTyp holds only the six type radio buttons, so exactly those are enabled or
		// disabled.
		for (final Component c : panelTyp.getComponents()) {
			c.setEnabled(enabled);
		}

	}

	public void setOKButtonEnabled(boolean enabled) {
		// The name field's document listener also sets this on every edit, so a value set here
		// lasts only until the next text change.
		this.okAbbrechenButtonPanel.setOKButtonEnabled(enabled);
	}
}
