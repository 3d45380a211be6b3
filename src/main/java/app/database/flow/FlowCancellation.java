/*
 * Throwable that carries one optional value, which may be null.
 */
package app.database.flow;

import org.jetbrains.annotations.Nullable;

public final class FlowCancellation extends Throwable {
	public final Object value;

	public FlowCancellation(@Nullable Object value) {
		this.value = value;
	}
}
