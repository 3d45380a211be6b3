/*
 * Holds two constant int arrays of attribute ids, themeAttributes and layoutAttributes.
 */
package app.ui.attributes;

public abstract class StyleAttributes {
	public static final int[] themeAttributes = {
			2130968666,
			2130968667,
			2130968669,
			2130968674
	};

	public static final int[] layoutAttributes = {
			2130969570,
			2130969571,
			2130969575,
			2130969576,
			2130969578,
			2130969582,
			2130969585
	};
}
