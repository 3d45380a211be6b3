/*
 * Only the groupingUsed flag is stored. The three-argument constructor leaves it false.
 */
package app.format.locale;

public class NumberFormatSymbols {
	public boolean groupingUsed;

	public NumberFormatSymbols(char decimalSeparator, char groupingSeparator, char minusSign) {
	}

	public NumberFormatSymbols(char decimalSeparator, char groupingSeparator, char minusSign, boolean groupingUsed) {
		this.groupingUsed = groupingUsed;
	}
}
