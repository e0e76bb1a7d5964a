/*
 * Parses the bundled wallpaper list from a UTF-8 CSV asset on every call, with no caching, into
 * DataModel objects whose image is an android_asset file URI.
 */
package beautiful.desktop.wallpapers.util;

import beautiful.desktop.wallpapers.App;
import beautiful.desktop.wallpapers.entity.DataModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the wallpapers from assets/wallpaper/data.csv, one "type,title,image" row a line;
 * type is the category 0-3 and the image a file beside the data.
 */
public class SQLdm {

    public static List<DataModel> queryData() {
        List<DataModel> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                App.getContext().getAssets().open("wallpaper/data.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A plain split: fields past the third are ignored, and blank or short lines with
                // fewer than three fields are skipped.
                String[] row = line.split(",");
                if (row.length < 3) continue;
                // Type stays a string such as "2", which ImageActivity compares with the category
                // as text.
                list.add(new DataModel().setType(row[0]).setTitle(row[1])
                        .setImg("file:///android_asset/wallpaper/" + row[2]));
            }
        } catch (IOException e) {
            // A read error ends the loop; the rows read before it are still returned, possibly
            // none.
            e.printStackTrace();
        }
        return list;
    }
}
