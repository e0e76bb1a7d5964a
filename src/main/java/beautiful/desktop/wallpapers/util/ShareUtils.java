package beautiful.desktop.wallpapers.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import beautiful.desktop.wallpapers.BuildConfig;

import java.io.File;

/**
 * Shares a saved picture through the system chooser, as a content URI of the app's FileProvider.
 */
public class ShareUtils {

    public static void sharePicture(Context context, String path) {
        // getUriForFile throws IllegalArgumentException unless the authority matches a declared
        // provider and the file lies under one of its configured paths.
        Uri uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享图片"));
    }
}
