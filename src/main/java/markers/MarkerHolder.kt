/*
 * An empty class whose private constructor blocks outside instantiation.
 */
package markers

class MarkerHolder private constructor()
