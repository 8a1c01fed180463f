/*
 * Audio track configuration, carried as the value of analytics event 1031.
 */
package audio;

public class AudioTrackConfig {
}
