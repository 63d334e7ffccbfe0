/*
 * Displays the Geschaeftsbereich assignment objects of one KontoElement in a list and keeps that
 * list current by registering as an EMPSObjectListener on the konto. setKontoElement is the single
 * loading path: it moves the listener registration, pulls the assignments from the konto, pushes
 * them into the inner list model and shows the panel only for virtual or Rechen konten. The
 * listener callbacks call setKontoElement again with the same konto to reload. A double-click, or
 * the right-click menu when it is enabled, opens KontoGeschaeftsBereichZuweisungsDialog for the
 * current konto.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementGeschaeftsbereich;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class KontoGeschaeftsbereichListPanel extends JMABPanel implements EMPSObjectListener
{

	private static final long serialVersionUID = 1L;
	private JList list;
	private KontoElement kto;
	/**
	 * The same list reference is handed to the model and returned by getListData; it holds
	 * whatever getAllXKontoGeschaeftsBereich returned at the last reload.
	 */
	private List<XKontoelementGeschaeftsbereich> xKoGbs = new LinkedList<XKontoelementGeschaeftsbereich>();
	private Lm listModel;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	/**
	 * May be null, as the dialog passes it; it is only forwarded as the parent of dialogs opened
	 * from this panel.
	 */
	private final Frame parent;
	private final boolean enableKontextMenu;

	public KontoGeschaeftsbereichListPanel(LauncherInterface launcher, Frame parent, boolean enableKontextMenu)
	{
		super(launcher);
		this.launcher = launcher;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();
		this.parent = parent;
		this.enableKontextMenu = enableKontextMenu;
		initComponents();
	}

	public void setKontoElement(KontoElement kto)
	{
		if (this.kto != null) {
			// Deregistering the previous kto keeps this panel registered once, and on the shown
			// kto only.
			this.kto.removeEMPSObjectListener(this);
		}
		this.kto = kto;
		// With a null kto, the old listener is removed but the list data and visibility stay as
		// they were.
		if (kto != null) {
			kto.addEMPSObjectListener(this);
			// For other konten the model keeps its previous data and the panel is only hidden.
			if (kto.getIsVirtual() || kto.getIsRechenKonto()) {
				xKoGbs = kto.getAllXKontoGeschaeftsBereich();
				listModel.updateData(xKoGbs);
				revalidate();
			}
			setVisible(kto.getIsVirtual() || kto.getIsRechenKonto());
		}
	}
	
	/**
	 * Copies the JList selection into a new list, which is empty when nothing is selected;
	 * changing the returned list does not affect the model.
	 */
	public List<XKontoelementGeschaeftsbereich> getSelectedXkoGbs()
	{
		List<XKontoelementGeschaeftsbereich> retList = new LinkedList<XKontoelementGeschaeftsbereich>();
		for (Object o : list.getSelectedValues()) {
			retList.add((XKontoelementGeschaeftsbereich) o);
		}
		return retList;
	}
	

	public List<XKontoelementGeschaeftsbereich> getListData()
	{
		// A reference returned earlier keeps the old list after a reload, because setKontoElement
		// replaces this field.
		return xKoGbs;
	}

	@Override
	public Dimension getPreferredSize()
	{
		// A virtual or Rechen konto gets a height of 120 px. Any other konto, or none, gets 0, so
		// the layout gives the panel no height while it keeps its width.
		if (kto != null && (kto.getIsVirtual() || kto.getIsRechenKonto())) {
			return new Dimension(super.getPreferredSize().width, 120);
		}
		return new Dimension(super.getPreferredSize().width, 0);
		
	}

	private void initComponents()
	{
		JMABScrollPane scrPane = new JMABScrollPane(launcher);

		listModel = new Lm();

		list = new JList(listModel);
		list.setCellRenderer(new KontoGeschaeftsBereichListCellRenderer(launcher));

		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					// Opens on a left double-click whatever enableKontextMenu is set to; kto is
					// passed as it stands and may be null.
					new KontoGeschaeftsBereichZuweisungsDialog(launcher, kto, parent);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// Right-click does nothing when the menu is disabled, which is the case inside the
				// assignment dialog.
				if (! enableKontextMenu) return;
                if (e.getButton() == MouseEvent.BUTTON3) {
                	JPopupMenu popupMenu2 = new JPopupMenu();
            		JMenuItem editTag = new JMenuItem(
            				translator.translate("Geschäftsbereiche zuweisen"),
                            graphic.getIconsForAnything().getFolder().getIconAdd());
                    popupMenu2.add(editTag).addActionListener(new ActionListener() {
                        
						@Override
						public void actionPerformed(ActionEvent e) {
							new KontoGeschaeftsBereichZuweisungsDialog(launcher, kto, parent);
						}
					});
                    
                    
                    // Shows the menu at the click position in the list's own coordinates.
                    popupMenu2.show(list, e.getPoint().x, e.getPoint().y);
                }
            }
		});
		
		list.setToolTipText(translator.translate("<html>Hier Rechtsklicken, um Geschäftsbereiche zuzuweisen<br><br>" +
				"Ist dem Konto kein Geschäftsbereich zugewiesen, wird es<br>bei allen Geschäftsbereichen angezeigt.</html>"));
		
		scrPane.setViewportView(list);

		setLayout(new BorderLayout(10, 10));
		add(scrPane);
		// The title tells the editable-menu variant apart from the read-only one used inside the
		// dialog.
		if (enableKontextMenu) {
			setBorder(BorderFactory.createTitledBorder(translator.translate("Geschäftsbereiche")));
		} 
		else {
			setBorder(BorderFactory.createTitledBorder(translator.translate("Zugewiesene Geschäftsbereiche")));
		}
	}

	private class Lm implements ListModel {

		private List<XKontoelementGeschaeftsbereich> dataList;

		private final List<ListDataListener> listeners = new LinkedList<ListDataListener>();

		public Lm() {
			dataList = new LinkedList<XKontoelementGeschaeftsbereich>();
		}
		
		/**
		 * Swaps in the new list and tells each listener that the contents changed, using indices 0
		 * and 0. It then clears the selection so that no selected index points into the replaced
		 * list.
		 */
		public void updateData(List<XKontoelementGeschaeftsbereich> dataList)
		{
			this.dataList = dataList;
			for (ListDataListener listener : listeners){
				listener.contentsChanged(new ListDataEvent(this, 0, 0, 0));
			}
			list.clearSelection();
		}

		@Override
		public void addListDataListener(ListDataListener l) {
			listeners.add(l);
		}

		@Override
		public Object getElementAt(int index) {
			// An index past the end yields null instead of throwing.
			if (dataList.size() > index) {
				return dataList.get(index);
			}
			return null;
		}

		@Override
		public int getSize() {
			return dataList.size();
		}

		@Override
		public void removeListDataListener(ListDataListener l) {
			listeners.remove(l);
		}
	};

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Objects.equals also copes with a null kto; only changes to the shown konto itself
		// trigger a reload.
		if (Objects.equals(theObject, kto)) setKontoElement(kto);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// Reloads on any created assignment object, without checking which konto it belongs to.
		if (theObject instanceof XKontoelementGeschaeftsbereich) setKontoElement(kto);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		// The same reload runs on any deleted assignment object, such as one removed through the
		// dialog's left-arrow button.
		if (theObject instanceof XKontoelementGeschaeftsbereich) setKontoElement(kto);
	}

}
