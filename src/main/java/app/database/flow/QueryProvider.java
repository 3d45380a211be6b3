/*
 * Function that gets a fresh Q1.a_2 from helperProvider for the stored sql string on every invoke.
 * Kinds other than 0 return it unchanged.
 */
package app.database.flow;

import kotlin.jvm.functions.Function0;

import na.D_2;

public final class QueryProvider implements Function0 {
	public final int kind;
	public final Q1.b_2 helperProvider;
	public final String sql;

	public QueryProvider(Q1.b_2 helperProvider, String sql, int kind) {
		this.kind = kind;
		this.helperProvider = helperProvider;
		this.sql = sql;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				Q1.a_2 connection = helperProvider.a(sql);
				D_2.p(connection, "PRAGMA query_only = 1");
				return connection;
			case 1:
				return helperProvider.a(sql);
			default:
				return helperProvider.a(sql);
		}
	}
}
