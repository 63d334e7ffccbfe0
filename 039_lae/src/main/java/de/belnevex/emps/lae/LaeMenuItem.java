/*
 * Builds the menu items of the activity-type tree, one per MenuTyp, through the static factory
 * createMenu. Each item gets an anonymous LaeAbstractAction. Its actionPerformed opens a creation
 * dialog, or confirms and then deletes the selected tree object. Its valueChanged recomputes the
 * item's enabled state and tooltip from the tree's current selection. The launcher, icon set and
 * translator are cached in static fields on the first createMenu call, and that must happen before
 * any item is constructed because the private constructor passes the static launcher to its
 * superclass. Every item is returned disabled, so it stays inactive until valueChanged first runs.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.models.tree.LAETreeModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hilfsklasse, die die AggregatorFunktion enthält
 * um die Leistungsart-MenüEinträge zu managen
 */
public class LaeMenuItem extends SizedMenuItem
{
	final static private Logger log = LoggerFactory.getLogger(LaeMenuItem.class);

	private static final long serialVersionUID = -8741166659135733399L;
	/**
	 * Set once by the first createMenu call and used by all items after that; a different launcher
	 * passed to a later call does not replace it.
	 */
	private static LauncherInterface launcher;
	private static MeisGraphic graphic;
	private static Translator translator;
	private static ModuleInterface modInterface;
	/**
	 * Wait overlay shared by all items: delStundensatz creates and shows it only when none is
	 * showing, and its worker's done() hides it and clears the field.
	 */
	protected  static GlassPane waitingInstance;

	enum MenuTyp{
		neuLeistungsart,
		neuStundensatz,
		delLeistungsart,
		delStundensatz,
		neuXLeKo,
		delXLeKo;
	};

	/**
	 * Private so items come only from createMenu; it reads the static launcher, which must already
	 * be set when it runs.
	 */
	private LaeMenuItem()
	{
		super(launcher);
	}

	@Override
	public void setVisible(boolean flag)
	{
		super.setVisible(flag);
	}

	@Override
	public void setAction(Action a){
		super.setAction(a);
	}

	/**
	 * Builds one item for menuTyp and uses text as its label (the toolbar passes an empty string,
	 * which gives icon-only buttons).
	 */
	public static JMABMenuItem createMenu(
			final ModuleInterface modInterface,
			final LauncherInterface launcherInterface,
			final Frame parent,
			final LaeTree tree,
			final MenuTyp menuTyp,
			final String text)
	{
		// Initialise the shared statics before the first LaeMenuItem is constructed, because the
		// constructor passes launcher to super.
		if (launcher == null)
		{
			launcher = launcherInterface;
			graphic = launcher.getGraphic();
			translator = launcher.getTranslator();
		}
		switch (menuTyp)
		{
			case neuLeistungsart:
				final LaeMenuItem aNeuAktiv = new LaeMenuItem();
				aNeuAktiv.setEMPSModulAbbildId("M_LAE");
				aNeuAktiv.setAction(new LaeAbstractAction(launcher, parent, tree, text, graphic.getIconsForPerson().getActivity().getIconAdd())
				{
					public void actionPerformed(ActionEvent e)	{
						// The cast has no check; valueChanged enables this item only while a
						// SimpleTreeNode is selected, and the node's type is passed on to the
						// dialog.
						final SimpleTreeNode stn = ((SimpleTreeNode) tree.getSelectedLaeObject());
						// 2397465: Schluessel des Knotentyps in den UserData des Knotens
						final LAETreeModel.LAETREENODETYP typ = (LAETreeModel.LAETREENODETYP)((HashMap)stn.getUserData()).get(2397465);
						new NeuLeistungsartDialog(modInterface, launcher, parent, typ);
					}

					@Override
					public void valueChanged(PersistentEMPSObject o)
					{
						// Enablement rule: the rest node (AKTIVREST) allows creation only when the
						// configuration says activity types have no account assignments, and the
						// external and internal nodes only when it says they do. Any other node
						// type or selection disables the item. Example: with assignments
						// configured, selecting AKTIVINTERN enables the item and AKTIVREST
						// disables it.
						Object selectedLaeObject = tree.getSelectedLaeObject();
						if(selectedLaeObject instanceof SimpleTreeNode){
							final SimpleTreeNode stn = ((SimpleTreeNode) selectedLaeObject);
							final LAETreeModel.LAETREENODETYP typ = (LAETreeModel.LAETREENODETYP)((HashMap)stn.getUserData()).get(2397465);
							final boolean leistungsartenHabenKontozuordnungen = ProjektUtils.getLeistungsartenHabenKontozuordnungen(launcher.getDataserver());
							if(typ.equals(LAETreeModel.LAETREENODETYP.AKTIVREST)){
								if(leistungsartenHabenKontozuordnungen){
									aNeuAktiv.setToolTipText(tr("Neue Leistungsart"), tr("An dieser Stelle kann keine Leistungsart angelegt werden. Laut Konfiguration haben Leistungsarten Kontozuordnungen. Der Restknoten dient zur Darstellung von Leistungsarten ohne Kontozuordnungen."));
									aNeuAktiv.setEnabled(false);
								}
								else{
									aNeuAktiv.setEnabled(true);
									aNeuAktiv.setToolTipText(translator.translate("Neue Leistungsart"), null);
								}
							}
							else if(typ.equals(LAETreeModel.LAETREENODETYP.AKTIVEXTERN) || typ.equals(LAETreeModel.LAETREENODETYP.AKTIVINTERN)){
								if(leistungsartenHabenKontozuordnungen){
									aNeuAktiv.setEnabled(true);
									aNeuAktiv.setToolTipText(translator.translate("Neue Leistungsart"), null);
								}
								else{
									aNeuAktiv.setToolTipText(tr("Neue Leistungsart"), tr("An dieser Stelle kann keine Leistungsart angelegt werden. Laut Konfiguration haben Leistungsarten Kontozuordnungen. Der Restknoten dient zur Darstellung von Leistungsarten ohne Kontozuordnungen."));
									aNeuAktiv.setEnabled(false);
								}
							}
							else{
								aNeuAktiv.setToolTipText(tr("Neue Leistungsart"));
								aNeuAktiv.setEnabled(false);
							}
						}
						else{
							aNeuAktiv.setToolTipText(tr("Neue Leistungsart"));
							aNeuAktiv.setEnabled(false);
						}
					}
				});
				// Set after setAction because Swing's setAction copies text, tooltip and enabled
				// state from the action, which would overwrite values set earlier.
				aNeuAktiv.setToolTipText(translator.translate("Neue Leistungsart"));
				aNeuAktiv.setText(text);
				aNeuAktiv.setEnabled(false);
				return aNeuAktiv;

			case delLeistungsart:
				final LaeMenuItem aDelAktiv = new LaeMenuItem();
				aDelAktiv.setEMPSModulAbbildId("M_LAE");
				aDelAktiv.setAction(new LaeAbstractAction(launcher, parent, tree, text, graphic.getIconsForPerson().getActivity().getIconDelete())
				{
					public void actionPerformed(ActionEvent e)
					{
						// The cast relies on valueChanged enabling this item only while an
						// Activity is selected.
						final Activity selectedLaeObject = (Activity)tree.getSelectedLaeObject();
						final String ask = String.format(tr("Soll die Leistungsart %1$s wirklich gel\u00f6scht werden?"), selectedLaeObject.getName());
						final int answer = javax.swing.JOptionPane.showConfirmDialog(parent, ask, tr("Leistungsart l\u00f6schen"), javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE);

						if (answer == JOptionPane.OK_OPTION)
						{
							// Deletes only on OK; Cancel or closing the dialog returns another
							// code and leaves the object in place.
							selectedLaeObject.removeFromSystem();
						}

					}
					public void valueChanged(PersistentEMPSObject o)
					{
						Object selectedLaeObject = tree.getSelectedLaeObject();
						if(selectedLaeObject instanceof Activity)
						{
							// isUsed is inherited from the action's superclass; while it is true
							// the item stays disabled and its tooltip explains why.
							if (isUsed)
							{
								aDelAktiv.setEnabled(false);
								aDelAktiv.setToolTipText(tr("Die Leistungsart wird verwendet und kann nicht gel\u00f6scht werden."));
							} else
							{
								aDelAktiv.setEnabled(true);
								aDelAktiv.setToolTipText(translator.translate("Leistungsart l\u00f6schen"));
							}
						}
						else{
							aDelAktiv.setEnabled(false);
						}
					}
				});
				aDelAktiv.setToolTipText(translator.translate("Leistungsart l\u00f6schen"));
				aDelAktiv.setText(text);
				aDelAktiv.setEnabled(false);
				return aDelAktiv;

			case neuStundensatz:
				final LaeMenuItem aNeuStundensatz = new LaeMenuItem();
				aNeuStundensatz.setEMPSModulAbbildId("M_LAE");
				aNeuStundensatz.setAction(new LaeAbstractAction(launcher, parent, tree, text, graphic.getIconsForPerson().getStundensatz().getIconAdd())
				{
					public void actionPerformed(ActionEvent e)
					{
						final XLeistungsartKostenstelle xleko = ((XLeistungsartKostenstelle) tree.getSelectedLaeObject());
						new NeuStundensatzDialog(modInterface, launcher, parent, xleko);
					}
					public void valueChanged(PersistentEMPSObject o) {
						Object selectedLaeObject = tree.getSelectedLaeObject();
						if(selectedLaeObject instanceof XLeistungsartKostenstelle){
							aNeuStundensatz.setEnabled(true);
						}
						else{
							aNeuStundensatz.setEnabled(false);
						}
					}

				});
				aNeuStundensatz.setToolTipText(translator.translate("Neuer Stundensatz"));
				aNeuStundensatz.setText(text);
				aNeuStundensatz.setEnabled(false);
				return aNeuStundensatz;

			case delStundensatz:
				final LaeMenuItem aDelStundensatz = new LaeMenuItem();
				aDelStundensatz.setEMPSModulAbbildId("M_LAE");
				aDelStundensatz.setAction(new LaeAbstractAction(launcher, parent, tree, text,graphic.getIconsForPerson().getStundensatz().getIconDelete())
				{
					public void actionPerformed(ActionEvent e)
					{
						final Stundensatz selectedLaeObject = (Stundensatz) tree.getSelectedLaeObject();
						final String ask = tr("Soll der Stundensatz wirklich gel\u00f6scht werden?");
						final int answer = javax.swing.JOptionPane.showConfirmDialog(parent, ask, tr("Stundensatz l\u00f6schen"), javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE);
						if (answer == javax.swing.JOptionPane.OK_OPTION)
						{
							selectedLaeObject.removeFromSystem();
						}
					}
					public void valueChanged(PersistentEMPSObject o)
					{
						Object selectedLaeObject = tree.getSelectedLaeObject();
						if( selectedLaeObject instanceof Stundensatz) {
							// Usage is checked in a SwingWorker, so the data-server query runs off
							// the event thread while the glass pane shows a waiting message.
							final JRootPane rootPane = modInterface.getFrame().getRootPane();
							if (waitingInstance == null) {
								waitingInstance = GlassPane.getWaitingInstance(rootPane, tr("Pr\u00fcfe Verwendung..."));
								waitingInstance.setVisible(true);
							}
							new SwingWorker<HashMap<Activity.DateMapKey, DateUtil>, Void>(){
								Stundensatz stundensatz;

								@Override
								protected HashMap<Activity.DateMapKey, DateUtil> doInBackground() throws Exception {
									stundensatz = (Stundensatz) selectedLaeObject;
									// The dates come from the rate's whole activity, not from
									// bookings on this rate alone.
									return stundensatz.getActivity().getFirstAndLastUsedDates();
								}
								@Override
								protected void done() {
									try {
										final HashMap<Activity.DateMapKey, DateUtil> hashMap = get();
										if (waitingInstance != null) {
											waitingInstance.setVisible(false);
											waitingInstance = null;
										}

										// Deletion is blocked when the activity has a last booking
										// and the rate's validFrom is on or before it. Example: a
										// rate valid from day 10 with its last booking on day 12
										// stays disabled. With the last booking on day 8, or with
										// no booking at all, the item is enabled.
										if (hashMap.get(Activity.DateMapKey.lastBookingDate) != null && !stundensatz.getValidFrom().after(hashMap.get(Activity.DateMapKey.lastBookingDate))) {
											aDelStundensatz.setEnabled(false);
										} else {
											aDelStundensatz.setEnabled(true);
										}
									} catch (InterruptedException e) {
										log.error("Caught Exception", e);
									} catch (ExecutionException e) {
										log.error("Caught Exception", e);
									}
								}
							}.execute();

						} else {
							aDelStundensatz.setEnabled(false);
						}
					}
				});
				aDelStundensatz.setToolTipText(translator.translate("Stundensatz l\u00f6schen"));
				aDelStundensatz.setText(text);
				aDelStundensatz.setEnabled(false);
				return aDelStundensatz;

			case neuXLeKo:
				final LaeMenuItem aNeuXleKo = new LaeMenuItem();
				aNeuXleKo.setEMPSModulAbbildId("M_LAE");
				aNeuXleKo.setAction(new LaeAbstractAction(launcher, parent, tree, text, graphic.getIconsForPerson().getCostCentre().getIconAdd())
				{
					public void actionPerformed(ActionEvent e)
					{
						// The cast relies on valueChanged enabling this item only while an
						// Activity is selected.
						final Activity act = ((Activity) tree.getSelectedLaeObject());
						new NeuLeistungsartKostenstelleDialog(modInterface, launcher, parent, act);
					}
					public void valueChanged(PersistentEMPSObject o)
					{
						Object selectedLaeObject = tree.getSelectedLaeObject();
						if( selectedLaeObject instanceof Activity) {
							// Only the first assignment is checked. A null cost centre there means
							// a cost-centre-free assignment exists, and that blocks adding a
							// cost-centre-bound one. An empty list or a bound first entry allows
							// creation.
							List<XLeistungsartKostenstelle> xLeKos = ((Activity)selectedLaeObject).getXLeistungsartKostenstellen();
							if(xLeKos.isEmpty()){
								aNeuXleKo.setEnabled(true);
							}
							else if(xLeKos.get(0).getKostenstelle() == null){
								aNeuXleKo.setEnabled(false);
								aNeuXleKo.setToolTipText(translator.translate("<html>Es existiert bereits eine kostenstellenfreie Zuordnung,<br>eine kostenstellenbezogene Zuordnung kann hier nicht angelegt werden.</html>"));
							}
							else{
								aNeuXleKo.setEnabled(true);
								aNeuXleKo.setToolTipText(translator.translate("Neue Kostenstellenzuordnung"));
							}
						}
						else{
							aNeuXleKo.setEnabled(false);
						}
					}
				});
				aNeuXleKo.setToolTipText(translator.translate("Neue Kostenstellenzuordnung"));
				aNeuXleKo.setText(text);
				aNeuXleKo.setEnabled(false);
				return aNeuXleKo;

			case delXLeKo:
				final LaeMenuItem aDelXleKo=new LaeMenuItem();
				aDelXleKo.setEMPSModulAbbildId("M_LAE");
				aDelXleKo.setAction(new LaeAbstractAction(launcher, parent, tree, text,graphic.getIconsForPerson().getCostCentre().getIconDelete())
				{
					public void actionPerformed(ActionEvent e)
					{
						// Proceeds only for an assignment with no hourly rates
						// (getStundensaetze(true) empty); otherwise the click does nothing and
						// shows no message.
						Object selectedLaeObject = tree.getSelectedLaeObject();
						if( selectedLaeObject instanceof XLeistungsartKostenstelle)
						{
							XLeistungsartKostenstelle selectedLaeObject2 = (XLeistungsartKostenstelle) selectedLaeObject;
							if(selectedLaeObject2.getStundensaetze(true).isEmpty())
							{
								final String ask = String.format(tr("Soll die Kostenstellenzuordnung %1$s wirklich gel\u00f6scht werden?"), selectedLaeObject2.getName());
								final int answer = javax.swing.JOptionPane.showConfirmDialog(parent, ask, tr("Kostenstelle aus der Zuordnung l\u00f6schen"), javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE);
								if (answer == JOptionPane.OK_OPTION)
								{
									selectedLaeObject2.removeFromSystem();
								}
							}
						}
					}
					public void valueChanged(PersistentEMPSObject o)
					{
						// Disabled when the assignment already has no cost centre, or when the
						// activity type uses more than one cost centre; enabled when at most one
						// is used. Example: two used cost centres disable the item, one enables
						// it.
						Object selectedLaeObject = tree.getSelectedLaeObject();
						if(selectedLaeObject instanceof XLeistungsartKostenstelle){
							XLeistungsartKostenstelle xLeKo = (XLeistungsartKostenstelle) selectedLaeObject;
							List<Costcentre> usedKostenstellen = xLeKo.getLeistungsArt().getUsedKostenstellen();
							if(xLeKo.getKostenstelle() == null){
								aDelXleKo.setEnabled(false);
								aDelXleKo.setToolTipText(tr("<html>Diese Zuordnung ist bereits eine kostenstellenlose Zuordnung.</html>"));
							}
							else if(usedKostenstellen.size()>1){
								aDelXleKo.setEnabled(false);
								aDelXleKo.setToolTipText(tr("Kostenstelle aus Zuordnung l\u00f6schen"),tr("Da es mehr als eine kostenstellenbehaftete Zuordnung gibt, ist die Leistungsart kostenstellengebunden. Es gibt entweder eine kostenstellenlose Zuordnung oder ausschlie\u00dflich kostenstellenbehaftete Zuordnungen, ein Mischbetrieb ist nicht m\u00f6glich."));
							}
							else{
								aDelXleKo.setEnabled(true);
								aDelXleKo.setToolTipText(tr("Kostenstelle aus Zuordnung l\u00f6schen"));
							}
						}
						else {
							aDelXleKo.setEnabled(false);
							aDelXleKo.setToolTipText(translator.translate("Kostenstelle aus Zuordnung l\u00f6schen"));
						}
					}
				});
				aDelXleKo.setEMPSModulAbbildId("M_LAE");
				aDelXleKo.setToolTipText(translator.translate("<html>Kostenstelle aus Zuordnung l\u00f6schen. <br>So wird eine Default-Zuordnung geschaffen, <br>die f\u00fcr alle Kostenstellen g\u00fcltig ist.</html>"));
				aDelXleKo.setText(text);
				aDelXleKo.setEnabled(false);
				return aDelXleKo;

			// Not reached by any current MenuTyp value; callers such as the toolbar call
			// makeButtonView directly on the result, so each new MenuTyp needs its own case.
			default:
				return null;
		}
	}
}
