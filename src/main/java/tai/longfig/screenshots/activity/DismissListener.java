/*
 * Dialog action listener that just dismisses its dialog; the shared INSTANCE is the cancel action
 * of SplicingActivity's permission dialog.
 */
package tai.longfig.screenshots.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
