/*
 * Offers a popup for assigning rights, with one submenu for each inheritance mode (no, partial,
 * full inheritance), each holding four rights: none, read without execute, read with execute,
 * write with execute. setAnzeigeModus must be called before showing it: it derives the highest
 * right the current selection allows and enables or disables the shared actions to match. Because
 * the getMenue* methods build new menus around the same action objects, those menus follow the
 * same enabled state. The group labels are inert DummyActions; the twelve RechtActions carry the
 * controller, an inheritance code and a right code.
 */
package de.belnevex.emps.sre.gui.kontextMenues;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.actions.RechtAction;
import de.belnevex.emps.sre.models.TableModelGlobalMaxrecht;
import de.belnevex.emps.sre.models.TableModelSperren;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

public class KontextMenueRechte extends JMABPopupMenu {
	private final SreController sreController;
	private final LauncherInterface launcherInterface;

	/**
	 * Text-only actions for the three submenu headers; disabling them greys out the whole submenu
	 * entry.
	 */
	private final DummyAction actionKeineVererbung;
	private final DummyAction actionTeilvererbung;
	private final DummyAction actionGesamtvererbung;

	private final RechtAction actionKVKeinRecht;
	private final RechtAction actionKVLeserechtKeinAusfuerrecht;
	private final RechtAction actionKVLeserecht;
	private final RechtAction actionKVSchreibrecht;

	private final RechtAction actionTVKeinRecht;
	private final RechtAction actionTVLeserechtKeinAusfuerrecht;
	private final RechtAction actionTVLeserecht;
	private final RechtAction actionTVSchreibrecht;

	private final RechtAction actionGVKeinRecht;
	private final RechtAction actionGVLeserechtKeinAusfuerrecht;
	private final RechtAction actionGVLeserecht;
	private final RechtAction actionGVSchreibrecht;

	/**
	 * Set only for the manual-lock table and reset by every setErlaubtesRecht call; it is what
	 * setAnzeigeModus reports back.
	 */
	private boolean invisible;

	public KontextMenueRechte(SreController sreController, LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.sreController = sreController;
		this.launcherInterface = launcherInterface;

		invisible = false;

		actionKeineVererbung = new DummyAction(TranslatorTexteSre.KEINE_VERERBUNG(true));
		actionTeilvererbung = new DummyAction(TranslatorTexteSre.TEILVERERBUNG(true));
		actionGesamtvererbung = new DummyAction(TranslatorTexteSre.GESAMTVERERBUNG(true));

		// Second number is the inheritance code (0 no, 1 partial, 2 full inheritance, per the
		// KV/TV/GV groups), third the right code: 0 no right, 4 read without execute, 1 read with
		// execute, 2 write with execute, as the labels show.
		actionKVKeinRecht = new RechtAction( this.sreController, TranslatorTexteSre.KEIN_RECHT(true), 0, 0);
		actionKVLeserechtKeinAusfuerrecht = new RechtAction(this.sreController, TranslatorTexteSre.LESERECHT_KEIN_AUSFUEHRRECHT(true), 0, 4);
		actionKVLeserecht = new RechtAction(this.sreController, TranslatorTexteSre.LESERECHT_AUSFUEHRRECHT(true), 0, 1);
		actionKVSchreibrecht = new RechtAction(this.sreController, TranslatorTexteSre.SCHREIBRECHT_AUSFUEHRRECHT(true), 0, 2);

		actionTVKeinRecht = new RechtAction(this.sreController, TranslatorTexteSre.KEIN_RECHT(true), 1, 0);
		actionTVLeserechtKeinAusfuerrecht = new RechtAction(this.sreController, TranslatorTexteSre.LESERECHT_KEIN_AUSFUEHRRECHT(true), 1, 4);
		actionTVLeserecht = new RechtAction(this.sreController,TranslatorTexteSre.LESERECHT_AUSFUEHRRECHT(true), 1, 1);
		actionTVSchreibrecht = new RechtAction(this.sreController, TranslatorTexteSre.SCHREIBRECHT_AUSFUEHRRECHT(true), 1, 2);

		actionGVKeinRecht = new RechtAction(this.sreController, TranslatorTexteSre.KEIN_RECHT(true), 2, 0);
		actionGVLeserechtKeinAusfuerrecht = new RechtAction(this.sreController, TranslatorTexteSre.LESERECHT_KEIN_AUSFUEHRRECHT(true), 2, 4);
		actionGVLeserecht = new RechtAction(this.sreController, TranslatorTexteSre.LESERECHT_AUSFUEHRRECHT(true), 2, 1);
		actionGVSchreibrecht = new RechtAction(this.sreController, TranslatorTexteSre.SCHREIBRECHT_AUSFUEHRRECHT(true), 2, 2);

		// The popup gets its own three submenus; the getMenue* methods build further copies on
		// demand.
		add(createKeineVererbung());
		add(createTeilvererbung());
		add(createGesamtvererbung());
	}

	/**
	 * Builds a fresh submenu on each call, so callers can embed it elsewhere while sharing the
	 * actions' enabled state with this popup.
	 */
	public JMABMenu getMenueKeineVererbung() {
		return createKeineVererbung();
	}

	/**
	 * Header and all four items get the same module-image id string; the items appear in the order
	 * none, read without execute, read with execute, write.
	 */
	private JMABMenu createKeineVererbung() {
		JMABMenu jmKeineVererbung = new JMABMenu(
				this.launcherInterface, this.actionKeineVererbung);
		jmKeineVererbung.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiKVKeinRecht = new JMABMenuItem(
				this.launcherInterface, this.actionKVKeinRecht);
		jmiKVKeinRecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiKVLeserechtKeinAusfuerrecht = new JMABMenuItem(
				this.launcherInterface, this.actionKVLeserechtKeinAusfuerrecht);
		jmiKVLeserechtKeinAusfuerrecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiKVLeserecht = new JMABMenuItem(this.launcherInterface,
				this.actionKVLeserecht);
		jmiKVLeserecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiKVSchreibrecht = new JMABMenuItem(
				this.launcherInterface, this.actionKVSchreibrecht);
		jmiKVSchreibrecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		jmKeineVererbung.add(jmiKVKeinRecht);
		jmKeineVererbung.add(jmiKVLeserechtKeinAusfuerrecht);
		jmKeineVererbung.add(jmiKVLeserecht);
		jmKeineVererbung.add(jmiKVSchreibrecht);

		return jmKeineVererbung;
	}

	/**
	 * Same as getMenueKeineVererbung, for partial inheritance.
	 */
	public JMABMenu getMenueTeilvererbung() {
		return createTeilvererbung();
	}

	private JMABMenu createTeilvererbung() {
		JMABMenu jmTeilvererbung = new JMABMenu(
				this.launcherInterface, this.actionTeilvererbung);
		jmTeilvererbung.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiTVKeinRecht = new JMABMenuItem(
				this.launcherInterface, this.actionTVKeinRecht);
		jmiTVKeinRecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiTVLeserechtKeinAusfuerrecht = new JMABMenuItem(
				this.launcherInterface, this.actionTVLeserechtKeinAusfuerrecht);
		jmiTVLeserechtKeinAusfuerrecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiTVLeserecht = new JMABMenuItem(this.launcherInterface,
				this.actionTVLeserecht);
		jmiTVLeserecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiTVSchreibrecht = new JMABMenuItem(
				this.launcherInterface, this.actionTVSchreibrecht);
		jmiTVSchreibrecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		jmTeilvererbung.add(jmiTVKeinRecht);
		jmTeilvererbung.add(jmiTVLeserechtKeinAusfuerrecht);
		jmTeilvererbung.add(jmiTVLeserecht);
		jmTeilvererbung.add(jmiTVSchreibrecht);

		return jmTeilvererbung;
	}

	/**
	 * Same as getMenueKeineVererbung, for full inheritance.
	 */
	public JMABMenu getMenueGesamtvererbung() {
		return createGesamtvererbung();
	}

	private JMABMenu createGesamtvererbung() {
		JMABMenu jmGesamtvererbung = new JMABMenu(
				this.launcherInterface, this.actionGesamtvererbung);
		jmGesamtvererbung.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiGVKeinRecht = new JMABMenuItem(
				this.launcherInterface, this.actionGVKeinRecht);
		jmiGVKeinRecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiGVLeserechtKeinAusfuerrecht = new JMABMenuItem(
				this.launcherInterface, this.actionGVLeserechtKeinAusfuerrecht);
		jmiGVLeserechtKeinAusfuerrecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiGVLeserecht = new JMABMenuItem(this.launcherInterface,
				this.actionGVLeserecht);
		jmiGVLeserecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		JMABMenuItem jmiGVSchreibrecht = new JMABMenuItem(
				this.launcherInterface, this.actionGVSchreibrecht);
		jmiGVSchreibrecht.setEMPSModulAbbildId(
				"M_SRE.A_SRE_ACTIONEN.A_RechteVergeben",
				new ModulabbildArgs[0]);

		jmGesamtvererbung.add(jmiGVKeinRecht);
		jmGesamtvererbung.add(jmiGVLeserechtKeinAusfuerrecht);
		jmGesamtvererbung.add(jmiGVLeserecht);
		jmGesamtvererbung.add(jmiGVSchreibrecht);

		return jmGesamtvererbung;
	}

	/**
	 * Returns true only when no role is selected and the manual-lock table is active; every other
	 * path ends in setErlaubtesRecht and returns false. With a role selected, the allowed right
	 * starts at 2 and is lowered to the minimum found over every selected row: the row's own
	 * global maximum, a lock on it, and each ancestor's role right and global maximum. Without a
	 * role, the active table decides the mode.
	 */
	public boolean setAnzeigeModus(){

		DataServer server = this.launcherInterface.getDataserver();
		JEMPSTree tree = this.sreController.getSreGui().getTreePanel().getTreeSystemabbild();
		Systemrolle systemrolle = sreController.getSelectedSystemrolle();

		if(systemrolle != null){

			// Shared across all selected rows, so the final value is the lowest limit found for
			// any of them.
			byte erlaubtesRecht = 2;
			boolean ohneAusfuehrrecht = false;

			//Im TreeSystemabbild ist mindestens eine Zeile selektiert
			if(tree.getSelectionRows() != null && tree.getSelectionRows().length > 0){
				for(Integer selecteRow : tree.getSelectionRows()){
					Oberflaechenelement selectedOberflaechenelement = (Oberflaechenelement)tree.getPathForRow(selecteRow).getLastPathComponent();

					//Globales Maximalrecht
					int theRecht = selectedOberflaechenelement.getGlobalesMaximalRecht();
					// Byte.parseByte(String.valueOf(...)) narrows the int to byte; the value is
					// below 2 here. Reaching 0 returns at once since nothing can be lower.
					if(theRecht < erlaubtesRecht){
						erlaubtesRecht = Byte.parseByte(String.valueOf(theRecht));
						if(erlaubtesRecht == 0){
							return setErlaubtesRecht(erlaubtesRecht);
						}
					}

					//Knoten gesperrt
					if(server.getRollenUndZugriffsrechteManagement().isGesperrt(systemrolle, selectedOberflaechenelement)){
						// A lock of this role on the selected element forbids every right.
						return setErlaubtesRecht(0);
					}

					if(selectedOberflaechenelement.getParent() != null){
						Oberflaechenelement element = selectedOberflaechenelement.getParent();
						while(element != null){
							// Walks up to the root; an ancestor with no right entry for the role
							// yields no rights at all.
							XSystemrolleOberflaechenelement xso = element.getRecht(systemrolle);
							if(xso == null){
								return setErlaubtesRecht(0);
							}
							//Rollenrecht der geerbten Rechte
							if(xso.getRecht() == 4){
								ohneAusfuehrrecht = true;
								if(erlaubtesRecht > 1){
									erlaubtesRecht = 1;
								}
							}
							else if(xso.getRecht() < erlaubtesRecht){
								erlaubtesRecht = Byte.parseByte(String.valueOf(xso.getRecht()));
								if(erlaubtesRecht == 0){
									return setErlaubtesRecht(erlaubtesRecht);
								}
							}

							//geerbtes Maximalrecht
							theRecht = element.getGlobalesMaximalRecht();
							if(theRecht < erlaubtesRecht){
								erlaubtesRecht = Byte.parseByte(String.valueOf(theRecht));
								if(erlaubtesRecht == 0){
									return setErlaubtesRecht(erlaubtesRecht);
								}
							}

							element = element.getParent();
						}
					}
				}
				// Example: a selected element with global maximum 2 under a parent whose role
				// right is 4 and whose global maximum is 2 leaves erlaubtesRecht at 1 with
				// ohneAusfuehrrecht set; setErlaubtesRecht(1) disables the three write actions,
				// then the read-with-execute actions are disabled here too, so only no-right and
				// read-without-execute stay usable. This step must follow setErlaubtesRecht, which
				// would re-enable them.
				boolean ergebnis = setErlaubtesRecht(erlaubtesRecht);
				if(ohneAusfuehrrecht){
					actionKVLeserecht.setEnabled(false);
					actionTVLeserecht.setEnabled(false);
					actionGVLeserecht.setEnabled(false);
				}
				return ergebnis;
			}
			//Im TreeSystemabbild ist nichts selektiert - keine Rechte
			else{
				// Reached both when getSelectionRows returns null and when it is empty.
				return setErlaubtesRecht(0);
			}
		}
		//Rolle ist null - eine der Tabellen im TabbedPanePanel ist aktiv
		else{

			//GlobalMaxrecht
			if(sreController.getSreGui().getTabbedPanePanel().getSelectedTable().getModel() instanceof TableModelGlobalMaxrecht){

				// Without a role, only the ancestors' global maxima cap the right; the selected
				// row's own maximum and locks are not consulted, and a null or empty selection
				// leaves 2.
				byte erlaubtesRecht = 2;

				if(tree.getSelectionRows() == null){
					return setErlaubtesRecht(erlaubtesRecht);
				}
				for(Integer selecteRow : tree.getSelectionRows()){

					Oberflaechenelement selectedOberflaechenelement = (Oberflaechenelement)tree.getPathForRow(selecteRow).getLastPathComponent();

					//Knoten ist nicht der oberste Knoten
					if(selectedOberflaechenelement.getParent() != null){
						Oberflaechenelement element = selectedOberflaechenelement.getParent();
						while(element != null){
							//Maximalrecht
							int recht = element.getGlobalesMaximalRecht();
							if(recht < erlaubtesRecht){
								erlaubtesRecht = Byte.parseByte(String.valueOf(recht));
								if(erlaubtesRecht == 0){
									return setErlaubtesRecht(erlaubtesRecht);
								}
							}
							element = element.getParent();
						}
					}
				}
				return setErlaubtesRecht(erlaubtesRecht);
			}

			//ManuelleSperrung
			else if(sreController.getSreGui().getTabbedPanePanel().getSelectedTable().getModel() instanceof TableModelSperren){
				// Returns without touching the actions, so their enabled state stays as the
				// previous call left it; only the returned flag changes.
				invisible = true;
				return true;
			}

			else{
				// Any other active table blocks all rights.
				return setErlaubtesRecht(0);
			}
		}
	}

	/**
	 * First re-enables every action it may disable, so limits from an earlier call do not carry
	 * over, and clears invisible, so it always returns false. Below 2 the write actions go off;
	 * below 1 the read-with-execute actions and the three submenu headers go off too. The no-right
	 * and read-without-execute actions are never disabled here.
	 */
	private boolean setErlaubtesRecht(int erlaubtesRecht){

		actionKeineVererbung.setEnabled(true);
		actionTeilvererbung.setEnabled(true);
		actionGesamtvererbung.setEnabled(true);
		actionKVSchreibrecht.setEnabled(true);
		actionTVSchreibrecht.setEnabled(true);
		actionGVSchreibrecht.setEnabled(true);
		actionKVLeserecht.setEnabled(true);
		actionTVLeserecht.setEnabled(true);
		actionGVLeserecht.setEnabled(true);

		invisible = false;

		if(erlaubtesRecht < 2){
			actionKVSchreibrecht.setEnabled(false);
			actionTVSchreibrecht.setEnabled(false);
			actionGVSchreibrecht.setEnabled(false);
		}

		if(erlaubtesRecht < 1){
			actionKVLeserecht.setEnabled(false);
			actionTVLeserecht.setEnabled(false);
			actionGVLeserecht.setEnabled(false);

			actionKeineVererbung.setEnabled(false);
			actionTeilvererbung.setEnabled(false);
			actionGesamtvererbung.setEnabled(false);
		}

		return invisible;
	}
}
