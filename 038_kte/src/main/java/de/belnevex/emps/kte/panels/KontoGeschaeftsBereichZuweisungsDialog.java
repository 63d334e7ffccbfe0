/*
 * Shows a window for assigning Geschaeftsbereiche to one KontoElement. The left list offers every
 * Geschaeftsbereich that the DataServer returned at construction. The right side is a
 * KontoGeschaeftsbereichListPanel that shows the konto's current assignments. The right-arrow
 * button adds the selected left entries to the konto and skips those already assigned, while the
 * left-arrow button removes the selected assignment objects from the system. Neither button
 * updates the right list directly; that list reloads through setKontoElement, which is called from
 * its own listener callbacks and from this dialog's objectCreated and objectDeleted.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementGeschaeftsbereich;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.tree.TreePath;

public class KontoGeschaeftsBereichZuweisungsDialog extends ParentModalFrame implements EMPSObjectListener
{
	private List<XKontoelementGeschaeftsbereich> ktoGbs;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	private JButton jBAdd;
	private JButton jBRemove;
	private KontoGeschaeftsbereichListPanel ktoGbJList;
	private final DataServer server;
	private JList gbJList;
	/**
	 * Fetched once in the constructor; Lm reads this list directly on every getSize and
	 * getElementAt call.
	 */
	private final List<Geschaeftsbereich> allgeschaeftsbereiche;
	private final KontoElement kto;
	private JScrollPane scrListe;
	
	private static final long serialVersionUID = 1L;

	public KontoGeschaeftsBereichZuweisungsDialog(LauncherInterface launcher, KontoElement kto, Frame parent)
	{
		super(parent, true);
		this.kto = kto;
		this.launcher = launcher;
		translator = launcher.getTranslator();
		server = launcher.getDataserver();
		graphic = launcher.getGraphic();
		allgeschaeftsbereiche = server.getAllgeschaeftsbereiche();

		// Must run before getMainPanel, which wraps gbJList in a scroll pane and adds ktoGbJList;
		// both fields are still null until this call.
		initComponents();
		
		setLayout(new BorderLayout());
		add(getIconPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);

		OkAbbrButtonPanel okAbbrButtonPanel = new OkAbbrButtonPanel(true);
		// Only the OK button remains at the bottom of the window.
		okAbbrButtonPanel.removeAbbrechenButton();
		add(okAbbrButtonPanel, BorderLayout.SOUTH);

		setSize(new Dimension(600, 400));
		setLocationRelativeTo(parent);
		setVisible(true);
	}


	private void initComponents()
	{
		// Built with no parent frame and the context menu off, so it carries the "Zugewiesene
		// Geschäftsbereiche" title and ignores right-clicks. setKontoElement also registers the
		// panel as a listener on kto, and the panel is visible only for a virtual or Rechen konto.
		ktoGbJList = new KontoGeschaeftsbereichListPanel(launcher, null, false); 
		ktoGbJList.setKontoElement(kto);
		
		gbJList = new JList(new Lm());
		
		gbJList.setCellRenderer(new KontoGeschaeftsBereichListCellRenderer(launcher));
	}

	/**
	 * Read-only model over allgeschaeftsbereiche; it keeps registered listeners but sends them no
	 * events.
	 */
	private class Lm implements ListModel {
		private final List<ListDataListener> listeners = new LinkedList<ListDataListener>();;

		public Lm() {
		}

		@Override
		public void addListDataListener(ListDataListener l) {
			listeners.add(l);
		}

		@Override
		public Object getElementAt(int index) {
			// An index past the end yields null instead of throwing.
			if (allgeschaeftsbereiche.size() > index) {
				return allgeschaeftsbereiche.get(index);
			}
			return null;
		}

		@Override
		public int getSize() {
			return allgeschaeftsbereiche.size();
		}

		@Override
		public void removeListDataListener(ListDataListener l) {
			listeners.remove(l);
		}
	};

	private JPanel getArrowPanel()
	{
		JPanel retPanel = new JPanel();
		// Columns of 3, 50 and 3 px, and rows of 50, 23, 3, 23 and 50 px, put each button in the
		// 50 px column, 23 px high, with a 3 px gap between them.
		double[][] size = { { 3, 50, 3 }, { 50, 23, 3, 23, 50 } };
		retPanel.setLayout(new TableLayout(size));

		jBAdd = new JButton(graphic.getIconsForNavigation().getArrowRight());

		jBAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addToList(null);
			}
		});

		jBRemove = new JButton(graphic.getIconsForNavigation().getArrowLeft());

		jBRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteFromList();
			}
		});

		retPanel.add(jBAdd, "1,1");
		retPanel.add(jBRemove, "1,3");


		return retPanel;
	}

	/**
	 * Removes each selected assignment object from the system; with nothing selected the loop does
	 * nothing. The right list is not touched here and relies on the list panel's objectDeleted
	 * callback to reload.
	 */
	private void deleteFromList() {
		List<XKontoelementGeschaeftsbereich> xKoGbs = ktoGbJList.getSelectedXkoGbs();

		for (XKontoelementGeschaeftsbereich xkg : xKoGbs) {
			xkg.removeFromSystem();
		}
	}


	/**
	 * For each selected Geschaeftsbereich, adds it to kto unless an assignment in the right list
	 * already refers to it. Example: if A and B are selected and A is already assigned, only B is
	 * added.
	 */
	private void addToList(TreePath p)
	{
		Object[] obs = gbJList.getSelectedValues();
		for (Object object : obs) {
			Geschaeftsbereich gb = (Geschaeftsbereich)object;
			// already assigned Geschaeftsbereiche are skipped
			for (XKontoelementGeschaeftsbereich xkoGb : ktoGbJList.getListData()) {
				// Compares by reference, so the match depends on both lists holding the same
				// Geschaeftsbereich instance.
				if (xkoGb.getGeschaeftsbereich() == gb) {
					gb = null;
					break;
				}
			}
			if (gb != null) {
				kto.addGeschaeftsBereich(gb);
			}
		}
	}


	private JPanel getMainPanel()
	{
		scrListe = new JScrollPane(gbJList);

		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(translator.translate("Alle Geschäftsbereiche")));
		p.add(scrListe, BorderLayout.CENTER);


		JPanel panel = new JPanel();
		// The two outer columns each take half of the width that is left after the arrow panel
		// gets its preferred width.
		double[][] size = {{0.5, TableLayout.PREFERRED, 0.5}, {TableLayout.FILL}};
		panel.setLayout(new TableLayout(size));
		
		
		panel.add(p, "0, 0");
		panel.add(getArrowPanel(), "1, 0");
		panel.add(ktoGbJList, "2, 0");
		return panel;
	}


	private JPanel getIconPanel()
	{
		// Sets the window title as a side effect, reusing the same translated text as the header
		// picture.
		setTitle(translator.translate("Zuweisung Konto <--> Geschäftsbereiche"));
		JPanel retPanel = graphic
				.getGraphicsDialog()
				.getDialogPicture(
						graphic.getIconsForNavigation().getRefresh(),
						new Dimension(300, 70),
						translator.translate("Zuweisung Konto <--> Geschäftsbereiche"),
						JxHintergrundPanel.PICTURE_RED);

		return retPanel;
	}

	/**
	 * Attribute changes are ignored here.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {}

	/**
	 * Reloads the assigned list for the same konto.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		ktoGbJList.setKontoElement(kto);
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		ktoGbJList.setKontoElement(kto);
	}

}
