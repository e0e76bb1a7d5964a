/*
 * Queued after all of the image adders, so it hides the activity's loading indicator once every
 * picture has been added.
 */
package tai.longfig.screenshots.activity;

final class VerticalLoadFinished implements Runnable {

    final VerticalLoader loader;

    VerticalLoadFinished(VerticalLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        SplicingActivity.hideLoadingOf(loader.activity);
    }
}
