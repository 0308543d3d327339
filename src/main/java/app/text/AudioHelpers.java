/*
 * Reads the lowest volume index the music stream allows from an AudioManager.
 */
package app.text;

import android.media.AudioManager;

public final class AudioHelpers {
    public static int getMinMusicVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
