/*
 * Edits the basic data of one PaamZustand: its multilingual name and description, its type, an
 * external state, its version and person assignment flags, and its icon. setObject binds a state,
 * registers this panel as its listener and fills every widget from it. From then on, widget
 * listeners write user edits straight into the bound state, and attributeChanged pushes model
 * changes back into the widgets. Every widget listener dereferences the paamZustand field, so
 * setObject must run before the user can interact with the panel.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.zustand;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.PaamButtonIcon;
import de.belnevex.emps.base.ui.paam.PaamButtonIconListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustandstyp;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * Panel fuer die Basisdaten eines Zustands.
 */
public class ZustandBasisPanel extends AbstractDefaultForm
                                           implements EMPSObjectListener {

	/**
	 * Every child widget is created lazily by its getter on first use, so the constructor and
	 * setObject may call the getters in any order.
	 */
	private static final long serialVersionUID = 1L;

	private Text_Multilanguage nameBeschreibungPanel;
	private JMABComboBox zustandstypCombobox;
	private ActionListener zustandstypComboboxActionListener;
	private PaamButtonIcon paamButtonIconPanel;
	private JMABCheckBox versionszuordnungspflichtChecker;
	private JMABCheckBox personzuordnungspflichtChecker;
	private JMABComboBox externerZustandCombobox;
	private ActionListener externerZustandComboboxActionListener;

	/**
	 * The state being edited; it stays null until setObject receives a PaamZustand, and every
	 * widget listener writes to it.
	 */
	private PaamZustand paamZustand;

	/**
	 * Konstruktor.
	 * @param parent  Das aufrufende Window.
	 * @param launcherInterface  Die Launcher-Schnittstelle.
	 * @param moduleInterface  Die Module-Schnittstelle.
	 */
	public ZustandBasisPanel(Window parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parent, moduleInterface, launcherInterface);

		// -2.0 = bevorzugte Hoehe
		double[][] tableLayoutSize =

			new double[][]{
				{
					0.5, 0.5 // Spalten
				},
				{
					TableLayout.PREFERRED, // Name und Beschreibung
					TableLayout.PREFERRED, // Zustandstyp
					TableLayout.PREFERRED, // Externer Zustand und Personenzuordnungspflicht
					TableLayout.PREFERRED // Das Icon-Panel
				}
			};

		// Two equal columns of half the width each, and four rows sized to their preferred height,
		// with a 3-pixel gap between cells in both directions.
		TableLayout tableLayout = new TableLayout(tableLayoutSize);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		setLayout(tableLayout);
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BASISDATEN(true)));
		// The constraint "0,0,1,0" spans column 0 through column 1 in row 0, so the name and
		// description panel takes the full width.
		add(getNameBeschreibungPanel(), 		"0,0,1,0");

		JMABPanel inner = new JMABPanel(getLauncherInterface(), new BorderLayout());
		inner.add(getZustandstypCombobox());
		inner.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSTANDSTYP(true)));
		add(inner, 								"0,1");

		inner = new JMABPanel(getLauncherInterface(), new BorderLayout());
		inner.add(getExternerZustandCombobox());
		inner.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.EXTERNER_ZUSTAND_8ERSCHEINT_IM_WEBINTERFACE9(true)));
		add(inner,                             	"0,2");

		inner = new JMABPanel(getLauncherInterface(), new BorderLayout());
		inner.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.PERSONENZUORDNUNGSPFLICHT(true)));
		inner.add(getPersonzuordnungspflichtChecker());
		// The person assignment flag sits in the right column of the same row as the external
		// state combo box.
		add(inner, 								"1,2");

		inner = new JMABPanel(getLauncherInterface(), new BorderLayout());
		inner.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ICON(true)));
		inner.add(getPaamButtonIconPanel());
		add(inner, 								"0,3");
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if(nameBeschreibungPanel == null) {
			// The two true flags are passed through to Text_Multilanguage unchanged; the free-text
			// type then selects the name, description and abbreviation texts.
			nameBeschreibungPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}
		return nameBeschreibungPanel;
	}

	private JMABComboBox getZustandstypCombobox() {
		if (zustandstypCombobox == null) {
			zustandstypCombobox = new JMABComboBox(getLauncherInterface());
		}
		return zustandstypCombobox;
	}

	private ActionListener getZustandstypComboboxActionListener() {
		if(zustandstypComboboxActionListener == null) {
			// The listener is built for whatever paamZustand holds at creation time, so setObject
			// resets the field to null to get a listener for the newly bound state.
			zustandstypComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamZustand, PaamZustandstyp.class);
		}
		return zustandstypComboboxActionListener;
	}

	private PaamButtonIcon getPaamButtonIconPanel() {
		if (paamButtonIconPanel == null) {
			paamButtonIconPanel = new PaamButtonIcon( getLauncherInterface(), getLauncherInterface().getTranslator(), getModuleInterface().getFrame(), new PaamButtonIconListener() {
				@Override
				public void bildChanged(byte[] icon) {
					// The icon is written back only if it differs from the stored one, so
					// re-setting an identical picture does not change the state.
					if(!ObjectUtils.equals(icon,paamZustand.getIcon())){
						paamZustand.setIcon(icon);
					}

				}

			});
		}
		return paamButtonIconPanel;
	}

	private JMABCheckBox getVersionszuordnungspflichtChecker() {
		if (versionszuordnungspflichtChecker == null) {
			versionszuordnungspflichtChecker = new JMABCheckBox(getLauncherInterface(), TranslatorTexteAsm.DIESEM_ZUSTAND_MUSS_EINE_VERSION_ZUGEORDNET_WERDEN(true));
			versionszuordnungspflichtChecker.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// SELECTED maps to true, and any other state change maps to false, so the flag
					// always mirrors the check box.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						paamZustand.setIsVersionszuordnungspflicht(true);
					}
					else {
						paamZustand.setIsVersionszuordnungspflicht(false);
					}
				}
			});
		}

		return versionszuordnungspflichtChecker;
	}

	private JMABCheckBox getPersonzuordnungspflichtChecker() {
		if (personzuordnungspflichtChecker == null) {
			personzuordnungspflichtChecker = new JMABCheckBox(getLauncherInterface(), TranslatorTexteAsm.DIESEM_ZUSTAND_MUSS_EINE_PERSON_ZUGEORDNET_WERDEN(true));
			personzuordnungspflichtChecker.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						paamZustand.setIsPersonzuordnungspflicht(true);
					}
					else {
						paamZustand.setIsPersonzuordnungspflicht(false);
					}
				}
			});
		}

		return personzuordnungspflichtChecker;
	}

	private JMABComboBox getExternerZustandCombobox() {
		if (externerZustandCombobox == null) {
			externerZustandCombobox = new JMABComboBox(getLauncherInterface());
		}
		return externerZustandCombobox;
	}

	private ActionListener getExternerZustandComboboxActionListener() {
		if(externerZustandComboboxActionListener == null) {
			// Like the state type listener, this is bound to the state present at creation and is
			// rebuilt after setObject clears the field.
			externerZustandComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamZustand, PaamZustand.class);
		}
		return externerZustandComboboxActionListener;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Does nothing if no state was ever bound.
		if (paamZustand != null) {
			paamZustand.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object type is silently ignored, and the panel keeps the previously bound
		// state.
		if (!(object instanceof PaamZustand)) {
			return;
		}

		paamZustand = (PaamZustand) object;

		// Registers for attribute changes so that attributeChanged can update the widgets when the
		// state is edited elsewhere.
		paamZustand.addEMPSObjectListener(this);

		getNameBeschreibungPanel().setObject(paamZustand);

		zustandstypComboboxActionListener = null;
		// The state type choices are all values of the PaamZustandstyp enum, and the combo box
		// uses the freshly created listener for the new state.
		ComboboxActionListenerCreator.getInstance().refillCombobox(paamZustand, PaamZustandstyp.class, Arrays.asList(PaamZustandstyp.values()), getZustandstypCombobox(), getZustandstypComboboxActionListener(), true, true);

		// Clears the icon panel first, so that a state without an icon does not keep showing the
		// icon of the previously bound state.
		getPaamButtonIconPanel().setObject(null);
		if(paamZustand.getIcon() != null){
			getPaamButtonIconPanel().setObject(paamZustand.getIcon());
		}

		getVersionszuordnungspflichtChecker().setSelected(paamZustand.getIsVersionszuordnungspflicht());
		getPersonzuordnungspflichtChecker().setSelected(paamZustand.getIsPersonzuordnungspflicht());

		externerZustandComboboxActionListener = null;
		// The external state choices are all states returned by the data server's PAAM management.
		List<?> allePaamZustaende = getLauncherInterface().getDataserver().getPaamManagement().getAllPaamZustaende();
		ComboboxActionListenerCreator.getInstance().refillCombobox(paamZustand, PaamZustand.class, allePaamZustaende, getExternerZustandCombobox(), getExternerZustandComboboxActionListener(), true, true);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Events for any other object are ignored, and only the attributes named below are
		// handled.
		if (paamZustand != null && paamZustand.equals(theObject)) {
			if ("icon".equals(attribute)) {
				// Each branch updates its widget only when the widget's value differs from the
				// model, so no change event fires for an unchanged value.
				if (!ObjectUtils.equals(getPaamButtonIconPanel().getBild(), paamZustand.getIcon())) {
					getPaamButtonIconPanel().setObject(paamZustand.getIcon());
				}
			} else if ("paam_zustandstyp".equals(attribute)) {
				// The combo box is compared with the enum value from getPaamZustandstypEnum, the
				// same kind of item it was filled with in setObject.
				if(!ObjectUtils.equals(getZustandstypCombobox().getSelectedItem(), paamZustand.getPaamZustandstypEnum())) {
					getZustandstypCombobox().setSelectedItem(paamZustand.getPaamZustandstypEnum());
				}
			}  else if ("is_versionszuordnungspflicht".equals(attribute)) {
				if (paamZustand.getIsVersionszuordnungspflicht() != getVersionszuordnungspflichtChecker().isSelected()) {
					getVersionszuordnungspflichtChecker().setSelected(paamZustand.getIsVersionszuordnungspflicht());
				}
			} else if ("is_personzuordnungspflicht".equals(attribute)) {
				if (paamZustand.getIsPersonzuordnungspflicht() != getPersonzuordnungspflichtChecker().isSelected()) {
					getPersonzuordnungspflichtChecker().setSelected(paamZustand.getIsPersonzuordnungspflicht());
				}
			} else if ("externer_zustand_id".equals(attribute)) {
				if(!ObjectUtils.equals(getExternerZustandCombobox().getSelectedItem(), paamZustand.getExternerZustand())) {
					getExternerZustandCombobox().setSelectedItem(paamZustand.getExternerZustand());
				}
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Passes the id and arguments on to every child widget, including those not created yet,
		// because each getter creates its widget on demand.
		super.setEMPSModulAbbildId(id, args);

		getNameBeschreibungPanel().setEMPSModulAbbildId(id, args);
		getPaamButtonIconPanel().setEMPSModulAbbildId(id, args);
		getZustandstypCombobox().setEMPSModulAbbildId(id, args);
		getExternerZustandCombobox().setEMPSModulAbbildId(id, args);
		getVersionszuordnungspflichtChecker().setEMPSModulAbbildId(id, args);
		getPersonzuordnungspflichtChecker().setEMPSModulAbbildId(id, args);
	}

}
