/*
 * Edits a person's profile free text through a single multilingual text component; it can also be
 * driven by an application, whose person is then shown. The constructor builds the panel before it
 * sets the module-image ids, because the text component only exists after initialize. setPerson
 * clears the text, moves the EMPS listener to the new person and, in a SwingWorker's done(),
 * limits the allowed languages to the person's data languages before loading the text. Create,
 * change and delete events for the person's data-language links re-run setPerson.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabPersonProfil extends JMABScrollPane implements EMPSObjectListener, IPersonPanel, BewerbungPanel {
	private final double f = -1.0;

	private JPanel jPMain = null;

	private Text_Multilanguage jxMultilanguage;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	private Person thePerson;



	public TabPersonProfil(final ModuleInterface moduleInterface, final LauncherInterface launcher)
	{
		super(launcher);


		this.moduleInterface = moduleInterface;
		this.launcher = launcher;


		initialize();


		setEMPSModulAbbildId("$Person_Modul_all_X.L_Profil");
		// Must follow initialize(), because jxMultilanguage is created inside getJPMain.
		jxMultilanguage.setEMPSModulAbbildId("$Person_Modul_all_X.L_Profil");
	}


	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj)
	{
		change(theObject);
	}


	public void close()
	{
	}


	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPMain()
	{
		if(jPMain == null) {

			jPMain = new JPanel();

			jxMultilanguage = new Text_Multilanguage(launcher, null, moduleInterface, false, false);
			jxMultilanguage.setFreierTexteTyp(FreieTexte.FreieTexteTyp.PROFIL);
			// Five columns and two rows; "0,1, 3,1" places the text component across columns 0 to
			// 3 of the second row.
			final double[][] size = { { f, (double)30, 3, (double)30, 3 },
					{ 3, f } };
			jPMain.setLayout(new TableLayout(size));

			jPMain.add(jxMultilanguage, "0,1, 3,1");
		}
		return jPMain;
	}


	@Override
	public Person getPerson()
	{
		return thePerson;
	}

	private void initialize()
	{


		setMinimumSize(new java.awt.Dimension(100, 100));
		setPreferredSize(new java.awt.Dimension(100, 100));
		setViewportView(getJPMain());
	}


	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject)
	{
		change(theObject);
	}

	private void change(final IAbstractPersistentEMPSObject theObject) {
		// Only links between a person and a data language count, and only when the link belongs to
		// the shown person. setPerson then reloads, so the allowed-language list matches the
		// current links. Any other object, including the person itself, is ignored.
		if (theObject instanceof XPersonDatensprache) {
			XPersonDatensprache personDatensprache = (XPersonDatensprache) theObject;

			if (personDatensprache.getPerson_2().equals(thePerson)) {
				setPerson(thePerson);
			}
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject)
	{
		change(theObject);
	}


	public void setFieldsEnabled(final boolean b)
	{
		jxMultilanguage.setEnabled(b);

	}


	@Override
	public void setPerson(final Person aPerson)
	{
		// Blanks the text at once; it is refilled only in done().
		clearFields();

		if(thePerson != null) {
			thePerson.removeEMPSObjectListener(this);
		}
		thePerson = aPerson;

		SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>()
		{

			@Override
			protected Object doInBackground() throws Exception
			{
				return null;
			}

			@Override
			protected void done() {
				// Reads the field, not the parameter, so if setPerson runs again before this
				// done() executes, the latest person is loaded.
				if (thePerson != null)
				{
					thePerson.addEMPSObjectListener(TabPersonProfil.this);

					List<Sprachen> list = new ArrayList<Sprachen>();
					// One entry per link, in the order getAllXPersonDatensprachen returns them; a
					// person with two data-language links gives a two-entry list.
					for (XPersonDatensprache xPersonDatensprache : thePerson.getAllXPersonDatensprachen())
					{
						list.add(xPersonDatensprache.getSprache());
					}
					jxMultilanguage.setMaxErlaubteSprachen(list);

					jxMultilanguage.setObject(thePerson);
				}
			}
		};
		worker.execute();
	}


	private void clearFields() {
		jxMultilanguage.setObject(null);
	}

	private Bewerbung theBewerbung;
	@Override
	public Bewerbung getBewerbung()
	{
		return theBewerbung;
	}

	@Override
	public void setBewerbung(final Bewerbung bewerbung)
	{
		// Expects a non-null application. Its person (getPerson_2) becomes the shown person; the
		// application itself is only stored for getBewerbung.
		theBewerbung = bewerbung;

		setPerson(theBewerbung.getPerson_2());
	}
}
