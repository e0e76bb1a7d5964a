/*
 * Empty marker event; receiving it makes adClose subscribers run their video-close callback.
 */
package beautiful.desktop.wallpapers.ad;

public class ADCloseEvent {
}
