/*
 * Wraps the single zoom code FIT = 1 as a JComEnumeration constant with int-based equals.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class ZOOM_OPTION extends JComEnumeration {
  public static ZOOM_OPTION FIT 																							= new ZOOM_OPTION(1);


  protected ZOOM_OPTION(int value){ __Ezj_value = value;};

  public boolean equals(Object val){
    return (( val instanceof ZOOM_OPTION) && val!=null && ((ZOOM_OPTION)val).getEnumeratedIntValue() == __Ezj_value);
  }

  public static ZOOM_OPTION intToEnumeratedValue(int val) {
    switch(val){
      case 1: return FIT;
    }
    // With only one case, every int except 1, including 0, yields a new instance.
    return new ZOOM_OPTION(val);
  }
}
