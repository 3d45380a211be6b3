package app.database.flow;

/**
 * Source of Q1.a_2 objects through its openHelper method.
 */
public interface DatabaseProvider {
	Q1.a_2 openHelper();
}
