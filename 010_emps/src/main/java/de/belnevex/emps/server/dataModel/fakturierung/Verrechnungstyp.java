/*
 * Lists the four arithmetic operators of a Verrechnung, each with a display name, a sign used by
 * Verrechnung.toString and a float calculation. ADDITION is the default for new nodes.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

public enum Verrechnungstyp {
	ADDITION("Addition", "+") {
		@Override
		public Number calculate(Number right, Number left) {
			return right.floatValue() + left.floatValue();
		}
	},

	SUBTRAKTION("Subtraktion", "-") {
		@Override
		public Number calculate(Number right, Number left) {
			return right.floatValue() - left.floatValue();
		}
	},

	MULTIPLIKATION("Multiplikation","*") {
		@Override
		public Number calculate(Number right, Number left) {
			return right.floatValue() * left.floatValue();
		}
	},

	/**
	 * Float division by zero does not throw; it yields Infinity, or NaN for 0/0.
	 */
	DIVISION("Division","/") {
		@Override
		public Number calculate(Number right, Number left) {
			return right.floatValue() / left.floatValue();
		}
	};


	private String name;
	private String zeichen;

	private Verrechnungstyp(String name, String zeichen) {
		this.name = name;
		this.zeichen = zeichen;
	}

	public String getName() {
		return name;
	}

	public String getZeichen() {
		return zeichen;
	}

	public abstract Number calculate(Number left, Number right);

	@Override
	public String toString() {
		return getName();
	}



	public static Verrechnungstyp getDefault() {
		return ADDITION;
	}
}
