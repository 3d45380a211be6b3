/*
 * Concrete service-level component that adds no members to its marker-only base.
 */
package app.application;

public final class ServiceComponentImpl extends ServiceComponentBase {
}
