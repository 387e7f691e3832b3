/*
 * Returns the element of largest magnitude, keeping the earliest on ties.
 */
package utility;

class AbsoluteValueFinder {
	public int findLargestByAbs(int[] a) {
		int largest = a[0];
		for (int i = 1, len = a.length; i < len; i++) {
			if (Math.abs(a[i]) > Math.abs(largest))
				largest = a[i];
		}
		return largest;
	}
}
