/*
 * Empty marker event; receiving it makes adDialogClose subscribers clear isShowDialog.
 */
package beautiful.desktop.wallpapers.ad;

public class ADDialogCloseEvent {
}
