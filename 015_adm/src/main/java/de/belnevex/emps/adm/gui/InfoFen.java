/*
 * A small "Info" window with the ADM module icon that shows one centred label, whose text callers
 * replace through setText.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoFen extends JFrame implements UIKonstanten {

	static final long serialVersionUID = 24L;

    private final JLabel lText;

    private final MeisGraphic meisgraphic = MeisGraphic.createGraphic(null);

	public InfoFen(Component parent)
	{
			super("Info");

			// Icon
			setIconImage(meisgraphic.getModulADM().getImage());


			// One row and one column that both fill the window, so the label stays centred when
			// the window is resized.
			double size[][] =
			{
					{ JxTableLayout.FILL },
					{ JxTableLayout.FILL }
			};

			final JPanel panel = new JPanel();
			lText = new JLabel("...");
			panel.setLayout(new JxTableLayout(size));
			panel.add(lText, "0,0,center,center");
			setContentPane(panel);
			setSize(400, 200);

			setLocationRelativeTo(parent);
	}

	public void setText(String stri) {

		lText.setText(stri);

	}

}
