/*
 * Orders Map.Entry objects by their Float values from largest to smallest, for EntryListUtils.
 */
package com.altanex.altanex.util;

import java.util.Comparator;
import java.util.Map;

final class DescendingFloatComparator  implements Comparator{

		@Override
		public int compare(Object a, Object b)
		{
			// Entries must hold Float values; any other value type makes these casts throw
			// ClassCastException.
			float i1 = ((Float)((Map.Entry)(a)).getValue());   
			float i2 = ((Float)((Map.Entry)(b)).getValue());  
			// Comparing b against a reverses natural order, so 2.5 sorts before 1.0.
			return Float.valueOf(i2).compareTo(Float.valueOf(i1));
		}

	}
