package presenter

/** The scope SubscriptionFragment wires its presenters in. */
class PresenterInitializer
