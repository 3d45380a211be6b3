/*
 * Value object naming a ringtone resource to play; two requests are equal exactly when their
 * ringtoneResId values match.
 */
package app.alarm.sound2;

import app.util.MiscUtils;

public final class PlayRequest {
	public final int ringtoneResId;

	public PlayRequest(int ringtoneResId) {
		this.ringtoneResId = ringtoneResId;
	}

	public final int getRingtoneResId() {
		return ringtoneResId;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PlayRequest)) {
			return false;
		}
		PlayRequest other = (PlayRequest) o;
		return ringtoneResId == other.ringtoneResId;
	}

	@Override
	public final int hashCode() {
		// Hashes only the single field, which keeps it consistent with equals.
		return Integer.hashCode(ringtoneResId);
	}

	@Override
	public final String toString() {
		return MiscUtils.appendIntAndJoin(new StringBuilder("Play(ringtoneResId="), ringtoneResId, ")");
	}
}
