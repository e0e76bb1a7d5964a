/*
 * Sets up the libraries the app uses at startup and publishes the Application instance through a
 * static getter that the path helpers rely on. attachBaseContext runs before onCreate, so MultiDex
 * is installed before any library setup in onCreate. Each path helper joins a base directory with
 * a fixed suffix. getAlbumDir makes the folder with mkdirs, the next five helpers pass the path to
 * FileUtils.createFolder before returning it, and getAudioPath and getDatabasePath return the path
 * directly.
 */
package beautiful.desktop.wallpapers;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.multidex.MultiDex;

import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.util.RxHttpManager;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    public static final String TAG = "Q_TAG";
    /**
     * Set in onCreate and never cleared, so getContext and getAlbumDir see null if called before
     * the Application's onCreate has run.
     */
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        //适配分区存储
        XXPermissions.setScopedStorage(true);

        LitePal.initialize(this);//初始化数据库

        //滑动返回
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);

        //预初始化友盟
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));

        MagicParams.context = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Static, so it works only after onCreate has stored context. It returns the app-private files
     * directory plus "/album/" with a trailing slash, and creates that folder with mkdirs on first
     * use.
     */
    public static String getAlbumDir() {
        String path = context.getFilesDir() + "/album/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取图片路径
     */
    public String getImgPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    /**
     * 获取视频路径
     */
    public String getVideoPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    /**
     * 获取下载路径
     */
    public String getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    /**
     * 这个手机系统的系统截屏路径
     *
     * @param type 1 表示 DCIM，其他表示 Pictures
     */
    public String getSystemScreenshotPath(int type) {
        // A type of 1 gives DCIM/Screenshots, and any other value gives Pictures/Screenshots, both
        // in shared external storage; unlike the helpers above, no app-name folder is added.
        String path = Environment.getExternalStoragePublicDirectory(
                type == 1 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES
        ).getAbsolutePath() + "/Screenshots";
        System.out.println("getSystemScreenshotPath: " + path);
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * 获取应用缓存路径
     */
    public String getCacheTempPath() {
        String path = context.getCacheDir().getPath() + "/temp";
        logD("getCacheTempPath(): ", path, FileUtils.createFolder(path));
        return path;
    }

    /**
     * Joins the parts with no separator and logs them under TAG. For example, ("a: ", "b") logs
     * "a: b", and a null or empty array logs an empty message.
     */
    private void logD(String... parts) {
        StringBuilder stringBuilder = new StringBuilder();
        if (parts != null && parts.length > 0) {
            for (String part : parts) {
                stringBuilder.append(part);
            }
        }
        Log.d(TAG, stringBuilder.toString());
    }

    /**
     * 录音文件存放路径：Android/data/包名/files/ringtones
     */
    public String getAudioPath() {
        return getExternalFilesDir("ringtones").getPath() + "/";
    }

    /**
     * 获取数据库缓存路径
     */
    public String getDatabasePath() {
        // The parent of the external cache directory is the app's external data folder, so this
        // returns that folder plus "/databases"; nothing is created here.
        return getExternalCacheDir().getParent() + "/databases";
    }
}
