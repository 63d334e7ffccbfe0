/*
 * Shows one centred label that names which group of activities a node of the LAE tree stands for.
 * initComponents translates the eight texts once and lays out the label, and it has to run before
 * setLaeTreeNodeTyp, because that method only swaps in the text for the given node type.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.server.dataModel.models.tree.LAETreeModel;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class LaeTreeNodePanel extends EMPSPanel
{
	private static final long serialVersionUID = 5533647717100393455L;
	private String textAlle;
	private String textAlleIntern;
	private String textAlleExtern;
	private String textAlleRest;
	private String textPassiv;
	private String textPassivIntern;
	private String textPassivExtern;
	private String textPassivRest;
	private JLabel label;

	public LaeTreeNodePanel(LauncherInterface launcher, JFrame parent)
	{
		super(launcher);

		initComponents();
	}

	/**
	 * Each of the eight listed node types has its own text; for example, PASSIVINTERN shows the
	 * text for internal non-assignable activities. A type not listed here leaves the previous text
	 * in place.
	 */
	public void setLaeTreeNodeTyp(LAETreeModel.LAETREENODETYP typ)
	{
		switch (typ)
		{
			case AKTIV:
			{
				label.setText(textAlle);
				break;
			}
			case AKTIVINTERN:
			{
				label.setText(textAlleIntern);
				break;
			}
			case AKTIVEXTERN:
			{
				label.setText(textAlleExtern);
				break;
			}
			case AKTIVREST:
			{
				label.setText(textAlleRest);
				break;
			}
			case PASSIV:
			{
				label.setText(textPassiv);
				break;
			}
			case PASSIVINTERN:
			{
				label.setText(textPassivIntern);
				break;
			}
			case PASSIVEXTERN:
			{
				label.setText(textPassivExtern);
				break;
			}
			case PASSIVREST:
			{
				label.setText(textPassivRest);
				break;
			}
		}
	}

	private void initComponents()
	{
		textAlle = new String(tr("Alle zuweisbaren Leistungsarten"));
		textAlleIntern = new String(tr("Alle internen zuweisbaren Leistungsarten"));
		textAlleExtern = new String(tr("Alle externen zuweisbaren Leistungsarten"));
		textAlleRest = new String(tr("Alle zuweisbaren Leistungsarten ohne Kontozuweisung"));
		textPassiv = new String(tr("Alle nicht zuweisbaren Leistungsarten"));
		textPassivIntern = new String(tr("Alle internen nicht zuweisbaren Leistungsarten"));
		textPassivExtern = new String(tr("Alle externen nicht zuweisbaren Leistungsarten"));
		textPassivRest = new String(tr("Alle nicht zuweisbaren Leistungsarten ohne Kontozuweisung"));
		label = new JLabel("");
		// Fill columns and rows around a preferred-size middle cell keep the label in cell 1,1
		// centred however the panel is resized.
		setLayout(new TableLayout(new double[][]
		{
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } }));
		add(label, "1,1");
	}

}
