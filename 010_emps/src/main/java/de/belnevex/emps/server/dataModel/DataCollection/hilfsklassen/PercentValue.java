/*
 * Wraps a fraction, such as 0.25 for 25 percent, and formats it with the default locale's percent
 * NumberFormat. A null value prints as "--". When isFG is set, any value above 1 prints as
 * "überbucht" instead of a percentage. Equality, hashing and ordering look only at the value.
 */
package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DoubleUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class PercentValue implements Comparable
{
	private Double value;

	private static NumberFormat formater = NumberFormat.getPercentInstance();

	private final boolean isFG;

	public PercentValue(Double d, boolean isFertigStellungsGrad) {
		this.value = d;
		this.isFG = isFertigStellungsGrad;
	}

	public PercentValue(Integer i)
	{
		// Takes whole percent, e.g. 25 becomes 0.25.
		this(i.doubleValue()/100);
	}

	public PercentValue(Double d) {
		this(d, false);
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public Double getValue() {
		return value;
	}

	public String getString()
	{
		return getString(value, isFG).toString();
	}

	public static TranslatableString getString(Double d, boolean isFertigStellungsGrad)
	{
		if(d != null)
		{
			// Exactly 1.0 still formats as a percentage; only larger values are replaced.
			if(d > 1 && isFertigStellungsGrad)
			{
				return new TranslatableString("überbucht");
			}

			return new TranslatableString(formater.format(d));
		}
		else
		{
			String string = "--";
			return new TranslatableString(string);
		}


	}

	public static String getString(Double d)
	{
		return getString( d, false).toString();
	}

	@Override
	public int compareTo(Object o) {
		if(o instanceof PercentValue)
		{
			PercentValue pv = (PercentValue) o;
			return DoubleUtils.compare(getValue(), pv.getValue());
		}
		return 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	/**
	 * isFG is ignored, so two objects with the same value are equal even if only one is flagged.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PercentValue other = (PercentValue) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return getString();
	}

	/**
	 * BigDecimal.valueOf goes through the decimal text of the double, so 0.29 gives 29; the rest
	 * is cut off, so 0.257 gives 25.
	 */
	public Integer getValueAsInt() {
		if(value != null) {
			return new Integer(BigDecimal.valueOf(value.doubleValue()).movePointRight(2).intValue());
		}

		return null;
	}

}
