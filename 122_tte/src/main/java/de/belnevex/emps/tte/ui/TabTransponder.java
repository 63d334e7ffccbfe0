/*
 * Shows one transponder's number, type and manufacturer in a scrollable tab, and lets the user
 * view and change its owner person. The constructor builds the panel once through getMainPanel and
 * then assigns the module-view ids. setTransponder switches the shown transponder, moves the
 * object listener to it and fills every field. attributeChanged calls setTransponder again when
 * the shown transponder reports a change. Picking a person in the owner search field writes that
 * person back into the transponder.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.OpenWithButton;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Transponder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabTransponder extends JMABScrollPane implements EMPSObjectListener, JxPanel {
	/**
	 * Gap in pixels between the TableLayout rows and columns of both panels.
	 */
	private final static int GAP = 3;
	/**
	 * TableLayout size codes: -1.0 lets a row or column take the leftover space, and -2.0 sizes it
	 * to its components' preferred size.
	 */
	private final static double FILL = -1.0;
	private final static double PREFERRED = -2.0;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;
	// Kompnenten GUI
	private JPanel mainPanel;
	private JPanel groupTransponder;
	private JxTextField textNummer;
	private JMABPanel groupPerson;
	private SearchPersonPanel jxSearchPerson;
	/**
	 * The transponder currently shown; it is the only object this tab listens to, and the owner
	 * search writes into it.
	 */
	private Transponder thisTransponder;
	private JxTextField textTyp;
	private JxTextField textHersteller;
	private OpenWithButton buttonOGM;
	private JxButton buttonPersonenbaum;

	public TabTransponder(final ModuleInterface moduleInterface,
	                      final LauncherInterface launcher) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100, 100));
		// The panel must be built before setEMPSModulAbbildId, because the override below hands
		// ids to jxSearchPerson and buttonPersonenbaum, which exist only after getMainPanel has
		// run.
		setViewportView(getMainPanel());
		setEMPSModulAbbildId("M_TTE.D_Transponder");
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Any attribute change of the shown transponder reloads every field through
		// setTransponder; changes to other objects are ignored.
		if (theObject instanceof Transponder) {
			final Transponder transponder = (Transponder) theObject;
			if (transponder.equals(this.thisTransponder)) {
				setTransponder(transponder);
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Getter für mainPanel.
	 *
	 * @return Returns the mainPanel.
	 */
	private JPanel getMainPanel() {
		// Built lazily on the first call; later calls return the same panel without rebuilding.
		if(this.mainPanel == null) {
			this.mainPanel = new JPanel();

			this.groupTransponder = new JPanel();
			this.groupTransponder.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Transponderdaten")));
			this.groupTransponder.setLayout(new BoxLayout(this.groupTransponder, BoxLayout.Y_AXIS));

			this.textNummer = new JxTextField(this.launcher, this.dict.translate("Transpondernummer"), this.dict, -1, 0);
			// The three transponder fields are display-only; on this tab only the owner can be
			// changed.
			this.textNummer.setEditable(false);
			this.groupTransponder.add(this.textNummer);

			this.textTyp = new JxTextField(this.launcher, this.dict.translate("Transpondertyp"), this.dict, -1, 0);
			this.textTyp.setEditable(false);
			this.groupTransponder.add(this.textTyp);

			this.textHersteller = new JxTextField(this.launcher, this.dict.translate("Hersteller"), this.dict, -1, 0);
			this.textHersteller.setEditable(false);
			this.groupTransponder.add(this.textHersteller);

			this.groupPerson = new JMABPanel(this.launcher);
			this.groupPerson.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Transponderinhaber")));

			this.jxSearchPerson = new SearchPersonPanel(this.moduleInterface.getFrame(), this.moduleInterface, this.launcher);
			this.jxSearchPerson.setCaption(this.dict.translate("Person"));
			this.jxSearchPerson.setKtmElemente(false);
			// Picking a person assigns it at once as owner of the shown transponder, so
			// setTransponder must have been called before the user can search.
			this.jxSearchPerson.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(final Person thePerson) {
					TabTransponder.this.thisTransponder.setPerson(thePerson);
				}
			});

			// This runs from the constructor before any transponder is set; setTransponder later
			// points the button at the owner person through setObject.
			this.buttonOGM = new OpenWithButton(this.moduleInterface, this.launcher, this.thisTransponder);

			this.buttonPersonenbaum = new JxButton(this.launcher, this.graphic.getIconsForPerson().getPerson(), true);
			this.buttonPersonenbaum.setToolTipText(this.dict.translate("Im Personenbaum selektieren"));
			this.buttonPersonenbaum.setPreferredSize(new Dimension(25, 25));
			this.buttonPersonenbaum.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// With no owner selected the click does nothing; otherwise the selected person
					// goes to the module's historySelect.
					if (TabTransponder.this.jxSearchPerson.getObject() != null) {
						TabTransponder.this.moduleInterface.historySelect(TabTransponder.this.jxSearchPerson.getObject());
					}
				}
			});

			// One row with three columns: the search field takes the remaining width and each
			// button takes its preferred width.
			final double[][] sizePersonPanel = {{FILL, PREFERRED, PREFERRED}, {PREFERRED}};
			final TableLayout tableLayoutPerson = new TableLayout(sizePersonPanel);
			tableLayoutPerson.setVGap(GAP);
			tableLayoutPerson.setHGap(GAP);
			this.groupPerson.setLayout(tableLayoutPerson);
			this.groupPerson.add(this.jxSearchPerson, "0,0");
			this.groupPerson.add(this.buttonOGM, "1,0");
			this.groupPerson.add(this.buttonPersonenbaum, "2,0");

			// Single column. The data group and the owner group take their preferred heights, and
			// the empty last row absorbs the remaining height so both groups stay at the top.
			final double[][] sizeMainPanel = {{FILL}, {PREFERRED, PREFERRED, FILL}};
			final TableLayout tableLayoutMainPanel = new TableLayout(sizeMainPanel);
			tableLayoutMainPanel.setVGap(GAP);
			tableLayoutMainPanel.setHGap(GAP);
			this.mainPanel.setLayout(tableLayoutMainPanel);
			this.mainPanel.add(this.groupTransponder, "0,0");
			this.mainPanel.add(this.groupPerson, "0,1");
		}
		return this.mainPanel;
	}

	public void setTransponder(final Transponder transponder) {
		// The listener is detached from the old transponder right away, so events from it no
		// longer reach this tab after the switch.
		if(this.thisTransponder != null) {
			this.thisTransponder.removeEMPSObjectListener(this);
		}
		this.thisTransponder = transponder;
		// The worker does nothing in the background; its done() runs on the event dispatch thread,
		// so all field updates happen there.
		new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				// done() reads the field when it runs, so after quick successive calls each worker
				// shows the latest transponder. A null transponder leaves the old values on screen
				// and attaches no listener.
				if(TabTransponder.this.thisTransponder != null) {
					TabTransponder.this.thisTransponder.addEMPSObjectListener(TabTransponder.this);
					TabTransponder.this.textNummer.setLong(TabTransponder.this.thisTransponder.getNummer());
					TabTransponder.this.textTyp.setText(TabTransponder.this.thisTransponder.getTransponderTyp().getName());
					TabTransponder.this.textHersteller.setText(TabTransponder.this.thisTransponder.getTransponderTyp().getTerminalHersteller().getName());
					TabTransponder.this.jxSearchPerson.setObject(TabTransponder.this.thisTransponder.getPerson());
					TabTransponder.this.buttonOGM.setObject(TabTransponder.this.thisTransponder.getPerson());
					// The person-tree button is enabled only when the transponder has an owner.
					TabTransponder.this.buttonPersonenbaum.setEnabled(TabTransponder.this.thisTransponder.getPerson() != null);
				}
			}
		}.execute();
	}

	@Override
	public void close() {
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		// The given id applies to the whole tab, while the owner search and the tree button always
		// get their own fixed ids.
		this.jxSearchPerson.setEMPSModulAbbildId("M_TTE.D_Transponder.D_Transponderinhaber");
		this.buttonPersonenbaum.setEMPSModulAbbildId("M_TTE.D_Personen");
		super.setEMPSModulAbbildId(id, args);
	}
}
