/*
 * Empty private class, visible only within this file.
 */
package markers

private class SyntheticConstructor
