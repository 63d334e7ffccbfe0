/*
 * Shows a person's curriculum-vitae entries of one FreieTexteTyp in one of three cards: a "no
 * languages" label, a "no entries" panel with an add button, or a tabbed pane holding one
 * PanelLebenslaufSprache per language found in those entries. setPerson is the entry point. It
 * moves the shared listener from the old person to the new one, rebuilds the tabs, and queues
 * changeView on the Swing event thread to select the first tab and reapply the read/write state.
 * The listener calls setPerson again whenever an entry of the current person is created or
 * deleted. setEMPSModulAbbildId should run before setPerson, because tabs receive the stored id
 * and args only when they are built.
 */
package de.belnevex.emps.orga.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.orga.action.ActionLebenslaufAnlegen;
import de.belnevex.emps.orga.tab.PanelLebenslaufSprache;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class TaetigkeitenPanel extends JMABPanel {

	/**
	 * Card keys for jCardCenter; each cardLayout.show call must use the same constant that the
	 * component was added under.
	 */
	private final static String CLNoSprachen = "cardlayout_nosprachen";
	private final static String CLNoTaetigkeiten = "cardlayout_notaetigkeiten";
	private final static String CLTabbedPaneListe = "cardlayout_tp_liste";

	private final FreieTexte.FreieTexteTyp zugehoerigkeit;
	private final Translator dict;
	private final JLabel labelNoTaetigkeiten;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleinterface;
	private Person person;
	private final JPanel taetigkeiten;
	private final JxTabbedPane jTabbedPane;
	/**
	 * Always 0, the first tab, which is the first language in getSprachen's sorted order.
	 */
	private final int tabIndexDefaultSpracheLoginPerson = 0;
	private final JPanel jCardCenter;
	private final CardLayout cardLayout;
	private final JMABPanel panelKeineTaetigkeiten;
	private final JLabel labelNoSprachen;
	private final JMABButtonLesendGleichKeinRecht jBAdd;
	private String id;
	private ModulabbildArgs[] args;
	private final ActionLebenslaufAnlegen actionLebenslaufAnlegen;

	/**
	 * One instance is handed to every PanelLebenslaufSprache that is created, so all tabs share
	 * one selection model.
	 */
	private final ListSelectionModel listSelectionModel = new DefaultListSelectionModel();
	private PanelLebenslaufSprache panelLebenslaufSprache;
	private EMPSObjectListener listener;
	private final boolean neuesteZuerst;


	public TaetigkeitenPanel(LauncherInterface lau, ModuleInterface mod, FreieTexte.FreieTexteTyp zugehoerigkeit, boolean neuesteZuerst) {
		super(lau);

		this.taetigkeiten = new JPanel();
		this.launcher = lau;
		this.moduleinterface = mod;
		this.zugehoerigkeit = zugehoerigkeit;
		this.neuesteZuerst = neuesteZuerst;

		this.dict = this.launcher.getTranslator();

		this.jTabbedPane = new JxTabbedPane(lau);

		setLayout(new BorderLayout());

		// Outer FILL columns and rows centre the label (cell 1,1) and the add button (cell 2,1) in
		// the empty-state panel.
		double[][] size = {{TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL},
						   {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL}};

		this.panelKeineTaetigkeiten = new JMABPanel(lau);


		this.panelKeineTaetigkeiten.setLayout(new TableLayout(size));

		this.labelNoTaetigkeiten = new JLabel(this.dict.translate("<html><strong>Es sind keine Tätigkeiten vorhanden </strong></html>"));
		this.actionLebenslaufAnlegen = new ActionLebenslaufAnlegen(mod, lau, zugehoerigkeit, neuesteZuerst);
		this.jBAdd = new JMABButtonLesendGleichKeinRecht(this.launcher, this.actionLebenslaufAnlegen);

		this.panelKeineTaetigkeiten.add(this.labelNoTaetigkeiten, "1,1");
		this.panelKeineTaetigkeiten.add(this.jBAdd, "2,1");

		this.labelNoSprachen = new JLabel(this.dict.translate("<html><strong>Es sind keine Sprachen vorhanden </strong></html>"));
		this.labelNoSprachen.setToolTipText(this.dict.translate("Zum hinzufügen einer Sprache bitte auf den Einstellungen Reiter wechseln"));
		this.labelNoSprachen.setHorizontalAlignment(JLabel.CENTER);

		this.cardLayout = new CardLayout();
		this.jCardCenter = new JPanel(this.cardLayout);

		// CardLayout shows the first card added, so the no-languages label is visible until
		// getJPTaetigkeitenAsListe picks a card.
		this.jCardCenter.add(this.labelNoSprachen, CLNoSprachen);
		this.jCardCenter.add(this.panelKeineTaetigkeiten, CLNoTaetigkeiten);
		this.jCardCenter.add(this.jTabbedPane, CLTabbedPaneListe);

		add(this.jCardCenter, BorderLayout.CENTER);
	}

	/**
	 * Built lazily and cached, so removeEMPSObjectListener in setPerson gets the same instance
	 * that was added earlier.
	 */
	private EMPSObjectListener getListener() {
		if (this.listener == null) {
			this.listener = new EMPSObjectListener() {

				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					if (theObject instanceof Lebenslauf) {
						Lebenslauf ll = (Lebenslauf)theObject;
						// Reference comparison: only entries belonging to the person currently
						// shown trigger a rebuild through setPerson.
						if (ll.getPerson_2() == person) {
							setPerson(person);
						}
					}
				}

				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					if (theObject instanceof Lebenslauf) {
						Lebenslauf ll = (Lebenslauf)theObject;
						if (ll.getPerson_2() == person) {
							setPerson(person);
						}
					}
				}

				// Attribute changes do not rebuild the tabs; only creation and deletion do.
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
				}
			};
		}

		return this.listener;
	}

	private void changeView() {
		//Default Sprache wählen
		if (this.jTabbedPane.getTabCount() >= 1) {
			this.jTabbedPane.setSelectedIndex(this.tabIndexDefaultSpracheLoginPerson);
		}

		setReadWriteState(getReadWriteState());
	}


	private void getJPTaetigkeitenAsListe() {

		// Old tabs are cleared first so that a rebuild never duplicates languages.
		this.jTabbedPane.removeAllTabs();

		// No entries leads to the add-entry card. Entries without any language lead to the
		// no-languages card. Otherwise there is one tab per language; for example, entries in
		// German and English give two tabs.
		if (!getLebensLaeufe().isEmpty()) {
			if (!getSprachen().isEmpty()) {
				String tabTitel;
				String toolTip;

				// getSprachen is recomputed for each call, so the list is built once for the
				// isEmpty check and again for this loop.
				for (Sprachen sprache : getSprachen()) {
					tabTitel = this.dict.translate(sprache.getName());
					toolTip = this.dict.translate(sprache.getName());

					// A language that the dataserver does not list as released gets "*" after its
					// title and an explanatory tooltip.
					if (!this.launcher.getDataserver().getSprachenFreigegeben().contains(sprache)) {
						tabTitel += "*";
						toolTip = toolTip + " " + this.dict.translate("ist keine Systemsprache");
					}

					// The field keeps only the last panel created; setEnabled reaches every tab
					// through the tabbed pane.
					panelLebenslaufSprache = new PanelLebenslaufSprache(this.launcher, this.moduleinterface, person, zugehoerigkeit, sprache, neuesteZuerst);
					panelLebenslaufSprache.setSelectionModel(listSelectionModel);
					this.jTabbedPane.addTab(tabTitel, null, this.panelLebenslaufSprache, toolTip);
					panelLebenslaufSprache.setEMPSModulAbbildId(id, args);
					cardLayout.show(jCardCenter, CLTabbedPaneListe);
				}
			}
			else {
				cardLayout.show(jCardCenter, CLNoSprachen);
			}
		}
		else {
			cardLayout.show(jCardCenter, CLNoTaetigkeiten);
		}


		// A resize event is delivered directly to the parent's component listeners, so the parent
		// can react to the card or tab change.
		ComponentEvent e = new ComponentEvent(jTabbedPane, ComponentEvent.COMPONENT_RESIZED);
		final Container parent = getParent();
		if (parent != null) {
			for(ComponentListener l : parent.getComponentListeners()) {
				l.componentResized(e);
			}
		}
	}

	/**
	 * The TreeSet removes languages shared by several entries, using Sprachen's natural ordering.
	 * The list is then re-sorted with ComparatorPersistentEMPSObject, which sets the tab order.
	 */
	private List<Sprachen> getSprachen() {
		List<Sprachen> list = new ArrayList<Sprachen>();
		TreeSet<Sprachen> ts = new TreeSet<Sprachen>();
		for (Lebenslauf element : getLebensLaeufe()) {
			for (Sprachen spr : element.getSprachen()){
				ts.add(spr);
			}
		}

		list.addAll(ts);
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	public void setPerson(Person per) {
		// The listener is detached before the field is replaced, so the old person stops
		// triggering rebuilds.
		if (person != null) {
			person.removeEMPSObjectListener(getListener());
		}

		this.person = per;
		if (person != null) {
			person.addEMPSObjectListener(getListener());
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The runnable reads the field when it runs, so a later setPerson(null) issued
					// in the meantime skips changeView.
					if (person != null){
						changeView();
					}
				}
			});
		}
		// A null person is also forwarded, and getLebensLaeufe then yields an empty list, which
		// shows the add-entry card.
		actionLebenslaufAnlegen.setPerson(person);
		getJPTaetigkeitenAsListe();
	}




	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);

		if (taetigkeiten != null)
		{
			// Only direct ZeitraumPanel children of taetigkeiten receive the state; the language
			// tabs are reached through super and changeView.
			Component[] components  = taetigkeiten.getComponents();

			for (Component component : components)
			{
				if (component instanceof ZeitraumPanel)
				{
					ZeitraumPanel zeitraumPanel = (ZeitraumPanel)component;
					zeitraumPanel.setReadWriteState(state);
				}
			}
		}
	}


	/**
	 *
	 * @param list einer Liste erlaubter Sprachen
	 */
	public void setMaxErlaubteSprachen(List<Sprachen> list) {
		// Forwards the list only to ZeitraumPanel children of taetigkeiten, not to the language
		// tabs.
		if (taetigkeiten != null) {
			Component[] components  = taetigkeiten.getComponents();

			for (Component component : components) {
				if (component instanceof ZeitraumPanel) {
					ZeitraumPanel zeitraumPanel = (ZeitraumPanel)component;
					zeitraumPanel.setMaxErlaubteSprachen(list);
				}
			}
		}
	}

	public List<Lebenslauf> getLebensLaeufe()
	{
		if (person == null)
		{
			// A fresh empty list is returned for a null person, so callers can test isEmpty
			// without a null check.
			return new ArrayList<Lebenslauf>();
		}

		return person.getLebenslaufByArt(zugehoerigkeit);
	}



	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(id, args);

		this.jBAdd.setEMPSModulAbbildId(id, args);
		this.jTabbedPane.setEMPSModulAbbildId(id, args);
		// Stored for tabs built later; tabs that already exist are not updated here.
		this.id = id;
		this.args = args;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Null check because setEnabled can run while fields are still unset; only
		// PanelLebenslaufSprache tabs are switched.
		if (jTabbedPane != null) {
			for (int i = 0; i < jTabbedPane.getTabCount(); i++) {
				Component tab = jTabbedPane.getComponentAt(i);
				if (tab instanceof PanelLebenslaufSprache) {
					tab.setEnabled(enabled);
				}
			}
		}
	}
}
