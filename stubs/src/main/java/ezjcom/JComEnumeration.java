// Replacement for the EZ JCom library class ezjcom.JComEnumeration (not available, Windows COM bridge): base of the generated wrappers of a COM enumeration, an int value.
package ezjcom;

public abstract class JComEnumeration {
	protected int __Ezj_value;

	public int getEnumeratedIntValue() {
		return __Ezj_value;
	}

	@Override
	public int hashCode() {
		return __Ezj_value;
	}
}
