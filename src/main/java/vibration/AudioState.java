/*
 * Holds a muted flag, false by default, and an AudioManager reference.
 */
package vibration;

import android.media.AudioManager;

public class AudioState {
    public boolean muted = false;
    public AudioManager audioManager;
}
