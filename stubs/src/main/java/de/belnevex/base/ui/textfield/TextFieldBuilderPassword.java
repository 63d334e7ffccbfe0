// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldBuilderPassword (not available): builds a text field whose text shows as echo characters and cannot be copied.
package de.belnevex.base.ui.textfield;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Element;
import javax.swing.text.FieldView;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TextFieldBuilderPassword extends TextFieldBuilderTextWithoutTrim {
	private static final char ECHO = '*';

	public TextFieldBuilderPassword(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	@Override
	protected AscTextField<String> createField(AscTextField.Converter<String> converter) {
		AscTextField<String> field = new AscTextField<String>(rrmHandler, translator, converter) {
			private static final long serialVersionUID = 1L;

			@Override
			public void copy() {
				// the password is not given away
			}

			@Override
			public void cut() {
				// the password is not given away
			}

			@Override
			public void updateUI() {
				setUI(new BasicTextFieldUI() {
					@Override
					public View create(Element elem) {
						return new EchoView(elem);
					}
				});
			}
		};
		field.updateUI();
		return field;
	}

	/** Shows each character as the echo character. */
	private static final class EchoView extends FieldView {

		EchoView(Element elem) {
			super(elem);
		}

		private int echoWidth() {
			return getFontMetrics().charWidth(ECHO);
		}

		private float drawEcho(Graphics2D g, float x, float y, int count) {
			String echo = String.valueOf(ECHO);
			for (int i = 0; i < count; i++) {
				g.drawString(echo, x, y);
				x += echoWidth();
			}
			return x;
		}

		@Override
		protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1) {
			JTextComponent c = (JTextComponent) getContainer();
			g.setColor(c.isEnabled() ? c.getForeground() : c.getDisabledTextColor());
			return drawEcho(g, x, y, p1 - p0);
		}

		@Override
		protected float drawSelectedText(Graphics2D g, float x, float y, int p0, int p1) {
			g.setColor(((JTextComponent) getContainer()).getSelectedTextColor());
			return drawEcho(g, x, y, p1 - p0);
		}

		@Override
		public Shape modelToView(int pos, Shape a, Position.Bias b) {
			Rectangle alloc = adjustAllocation(a).getBounds();
			alloc.x += (pos - getStartOffset()) * echoWidth();
			alloc.width = 1;
			return alloc;
		}

		@Override
		public int viewToModel(float fx, float fy, Shape a, Position.Bias[] bias) {
			bias[0] = Position.Bias.Forward;
			Rectangle alloc = adjustAllocation(a).getBounds();
			int w = Math.max(1, echoWidth());
			int n = (int) ((fx - alloc.x + w / 2f) / w);
			return getStartOffset() + Math.max(0, Math.min(getDocument().getLength(), n));
		}

		@Override
		public float getPreferredSpan(int axis) {
			return axis == View.X_AXIS ? getDocument().getLength() * echoWidth() : super.getPreferredSpan(axis);
		}
	}
}
