/*
 * Swing panel that edits three stored AAM settings: two on/off flags (choosing accounts through
 * cost groups, and through plan change targets for hour-based changes) and the transfer type that
 * turns approved cost changes into planned costs. Each control and each Konfiguration is created
 * lazily by its getter and then reused. The constructor lays out the controls and then copies the
 * stored values into them. User actions write straight into the Konfiguration objects. The panel
 * listens to all three, so any attribute change re-reads every value into the controls. The
 * transfer type is stored as the enum ordinal in the Konfiguration's number field.
 */
package de.belnevex.emps.skm.gui.aamconfig;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class AamConfigPanel extends JMABPanel  implements EMPSObjectListener {
	private static final long serialVersionUID = -4575116101637678008L;

	private final LauncherInterface launcher;
	private JMABCheckBox useKontoGruppeCb;
	/**
	 * Stays null until getKonfiKostenGruppen first fetches it, which also registers this panel as
	 * its listener.
	 */
	private Konfiguration konfiKostengruppen;

	private Konfiguration konfiPlanaenderungszieleDl;
	private JMABCheckBox usePlanaenderungsZieleDlCb;

	/**
	 * Holds the transfer type as the ordinal of PlanaenderungsManager.UebertragungsTyp in its
	 * number field.
	 */
	private Konfiguration konfiUebertragungstyp;
	private JxComboBoxPanel<UebertragungsTypWrapper> uebertragungsTypCb;

	public AamConfigPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		init();
		// Runs after init so the controls already in the layout start out showing the stored
		// values rather than their defaults.
		update();
	}

	private void init() {
		// Stacks the controls vertically. The trailing glue takes up any spare height, which keeps
		// the controls at the top.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(getUseKontoGruppenCB());
		add(getUsePlanaenderungszieleDlCB());
		add(getUebertragungsTypCB());
		add(Box.createVerticalGlue());
	}


	private JxComboBoxPanel<UebertragungsTypWrapper> getUebertragungsTypCB() {
		if (uebertragungsTypCb == null) {
			uebertragungsTypCb = new JxComboBoxPanel<UebertragungsTypWrapper>(launcher, launcher.getTranslator().translate("Übertragungstyp für Kostenänderungen"), null);
			List<UebertragungsTypWrapper> typen = new LinkedList<UebertragungsTypWrapper>();
			// Adds one wrapper per enum constant in declaration order, so each item's list
			// position equals its ordinal.
			for (PlanaenderungsManager.UebertragungsTyp typ : PlanaenderungsManager.UebertragungsTyp.values()) {
				typen.add(new UebertragungsTypWrapper(typ));
			}
			uebertragungsTypCb.addAllItems(typen);
			// The translated text keeps a %s, which is filled with the translated AAM module
			// abbreviation, so translations must keep the placeholder.
			uebertragungsTypCb.setToolTipText(String.format(
					launcher.getTranslator().translate("<html>Der Übertragungstyp legt fest, wie freigegebene Kostenänderungen in Plankosten gewandelt werden.<br>Falls kein Fremdsystem beteiligt ist wird die Änderung direkt in admileo wirksam.<br>Für jedes angekoppelte Fremdsystem muss ein eigener Übertragungstyp angelegt und implementiert werden.<br>Gibt es für ein Fremdsystem (noch) keinen automatischen Weg der Übertragung kann das Bestätigen der <br>Übertragung auch manuell im %s geschehen.</html>"),
					launcher.translateModulKuerzel("AAM")));
			uebertragungsTypCb.addSelectionListener(new SelectionListener<UebertragungsTypWrapper>() {
				@Override
				public void itemGotSelected(UebertragungsTypWrapper o) {
					// Saves the selection as its ordinal. A wrapper with no type saves the
					// default's value instead, through getTypAsInt.
					getKonfiUebertragungstyp().setZahl(new Long(o.getTypAsInt()));
				}
			});
		}
		return uebertragungsTypCb;
	}

	private Konfiguration getKonfiUebertragungstyp() {
		if (konfiUebertragungstyp == null) {
			// The listener is added only in this null branch, so the panel is registered on this
			// configuration exactly once.
			konfiUebertragungstyp = launcher.getDataserver().getKonfig("aem.planaenderungUebertragungsTyp",
					new Object[] { Konfiguration.AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT });
			konfiUebertragungstyp.addEMPSObjectListener(this);
		}
		return konfiUebertragungstyp;
	}

	private JMABCheckBox getUseKontoGruppenCB() {
		if (useKontoGruppeCb == null) {
			useKontoGruppeCb = new JMABCheckBox(launcher, launcher.getTranslator().translate("Kostengruppen nutzen"));
			useKontoGruppeCb.setToolTipText(String.format(
							launcher.getTranslator().translate("<html>Legt fest, ob das Konto für Planänderungen vom Typ Kosten<br>über Kostengruppen gewählt wird oder ob das Konto direkt aus<br>dem Kontenbaum gewählt wird.<br>Kostengruppen sind einfache Gruppierungen von einem oder Mehreren Konten<br>und können benutzt werden falls es viele Konten gibt und/oder nur wenige<br>der Konten tatsächlich für das Projektmanagement benutzt werden.<br>Kontengruppen können im %s über das Menü 'Extras' angelegt werden.</html>"),
							launcher.translateModulKuerzel("AAM")));

			useKontoGruppeCb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Writes the new check state on every action event, so the stored flag follows
					// each click.
					getKonfiKostenGruppen().setBool(useKontoGruppeCb.isSelected());
				}
			});
		}
		return useKontoGruppeCb;
	}

	private Konfiguration getKonfiPlanaenderungsZieleDl() {
		if (konfiPlanaenderungszieleDl == null) {
			konfiPlanaenderungszieleDl = launcher.getDataserver().getKonfig("aem.planaenderungszielNutzen",
																			new Object[] { Konfiguration.AEM_USE_PLANAENDERUNGSZIEL_DEFAULT });
			konfiPlanaenderungszieleDl.addEMPSObjectListener(this);
		}
		return konfiPlanaenderungszieleDl;
	}

	private JMABCheckBox getUsePlanaenderungszieleDlCB() {
		if (usePlanaenderungsZieleDlCb == null) {
			usePlanaenderungsZieleDlCb = new JMABCheckBox(launcher, launcher.getTranslator().translate("Planänderungsziele nutzen"));
			usePlanaenderungsZieleDlCb.setToolTipText(String.format(launcher
					.getTranslator()
					.translate("<html>Legt fest, ob das Konto für Planänderungen vom Typ Stunden<br>über Planänderungsziele gewählt wird, oder ob das Konto direkt aus<br>dem Kontenbaum gewählt wird.<br>Planänderungsziele sind Tabellen, in denen <ol><li>ein Konto</li><li>eine Kostengruppe</li><li>eine Leistungsart</li><li>ein Stundensatz</li><li>eine kurze Beschreibung</li></ol>zusammengefasst werden. Wird verwendet falls eine Verknüpfung der Leistungsarten mit Kostengruppen gewünscht ist oder<br>Stundensätze für Leistungsarten normalerweise nicht im System gepflegt werden.<br>Planänderungsziele können im %s über das Menü 'Extras' angelegt werden.</html>"),
						launcher.translateModulKuerzel("AAM")));

			usePlanaenderungsZieleDlCb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getKonfiPlanaenderungsZieleDl().setBool(usePlanaenderungsZieleDlCb.isSelected());
				}
			});

		}
		return usePlanaenderungsZieleDlCb;
	}

	private Konfiguration getKonfiKostenGruppen() {
		if (konfiKostengruppen == null) {
			konfiKostengruppen = launcher.getDataserver().getKonfig("aem.kostengruppenNutzen", new Object[] { Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT });
			konfiKostengruppen.addEMPSObjectListener(this);
		}
		return konfiKostengruppen;
	}

	private void update() {
		// Boolean.TRUE.equals treats a null stored flag as unchecked.
		getUseKontoGruppenCB().setSelected(Boolean.TRUE.equals(getKonfiKostenGruppen().getBool()));
		getUsePlanaenderungszieleDlCB().setSelected(Boolean.TRUE.equals(getKonfiPlanaenderungsZieleDl().getBool()));
		Long zahl = getKonfiUebertragungstyp().getZahl();
		// Falls back to the default ordinal when no number is stored. A stored 2, for example,
		// selects the constant whose ordinal is 2.
		int typ = Konfiguration.AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT.intValue();
		if (zahl != null) {
			typ = zahl.intValue();
		}
		// A fresh wrapper is passed here. Its equals compares ordinals, so it matches the listed
		// wrapper of the same type.
		getUebertragungsTypCB().setSelectedItem(new UebertragungsTypWrapper(typ));
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Passes the same module mapping id and arguments to the panel itself and to each of its
		// three controls.
		super.setEMPSModulAbbildId(id, args);
		getUebertragungsTypCB().setEMPSModulAbbildId(id, args);
		getUseKontoGruppenCB().setEMPSModulAbbildId(id, args);
		getUsePlanaenderungszieleDlCB().setEMPSModulAbbildId(id, args);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
		// Ignores which object and attribute changed and re-syncs all three controls from their
		// configurations.
		update();
	}

	/**
	 * Creation and deletion of configuration objects leave the panel unchanged.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	/**
	 * Wrapper um die UebertragungsTypen evt. schön toStringen zu können
	 */
	private class UebertragungsTypWrapper {
		/**
		 * Remains null when the int constructor finds no constant with the requested ordinal.
		 */
		private PlanaenderungsManager.UebertragungsTyp typ;
		public UebertragungsTypWrapper(PlanaenderungsManager.UebertragungsTyp uebertragungsTyp) {
			typ = uebertragungsTyp;
		}
		/**
		 * Looks for the constant by ordinal. A value outside the enum's range, such as -1, leaves
		 * typ null.
		 */
		public UebertragungsTypWrapper(int uebertragungsTyp) {
			for (PlanaenderungsManager.UebertragungsTyp t : PlanaenderungsManager.UebertragungsTyp.values()) {
				if (t.ordinal() == uebertragungsTyp) {
					typ = t;
					break;
				}
			}
		}

		@Override
		public String toString() {
			// Constants without their own case in the switch show their enum name followed by a
			// marker text.
			switch (typ) {
			case ADMILEO_DIREKT:
				return launcher.getTranslator().translate("keine Übertragung, direkt in admileo umsetzen");
			case KEINE_AUTOMATISCHE_UEBERTRAGUNG:
				return launcher.getTranslator().translate("keine Übertragung, Übertragung muss von Hand bestätigt werden");
			case EXPORT_SAP:
				return launcher.getTranslator().translate("Export nach SAP");
			default:
				return typ.name() + " TODO: Beschreibung nachpflegen";
			}
		}

		public PlanaenderungsManager.UebertragungsTyp getTyp() {
			return typ;
		}

		public int getTypAsInt() {
			// Returns the ordinal, or the default's long value cast to int when typ is null.
			return (int) ((typ != null) ? typ.ordinal() : Konfiguration.AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT.longValue());
		}

		@Override
		public boolean equals(Object obj) {
			// Equality depends only on getTypAsInt, so a wrapper with a null type equals the
			// wrapper for the default type.
			if (!(obj instanceof UebertragungsTypWrapper)) {
				return false;
			}
			UebertragungsTypWrapper w2 = (UebertragungsTypWrapper) obj;
			return this.getTypAsInt() == w2.getTypAsInt();
		}
	}

}
