package app.application

/**
 * Injector of the application object: the singleton component implements it, and
 * TimerApplicationBase casts its generated component to it before filling its fields.
 */
interface TimerApplicationInjector
