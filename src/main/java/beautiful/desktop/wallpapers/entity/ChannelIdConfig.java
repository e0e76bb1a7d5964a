/*
 * Looks up an integer id for the app's build channel. A static table maps channel names to
 * integers, and getValue reads the channel string resource through App's context and returns the
 * matching entry.
 */
package beautiful.desktop.wallpapers.entity;

import collection.beautiful.desktop.wallpapers.R;

import beautiful.desktop.wallpapers.App;

import java.util.HashMap;

public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE=new ChannelIdConfig();
    private ChannelIdConfig (){

    }
    /**
     * Filled once by the static block when the class loads, and never changed after that.
     */
    private static final HashMap<String,Integer> values= new HashMap<>();
    static {
           values.put("huawei",8);
           values.put("vivo",9);
           values.put("xiaomi",11);
           values.put("oppo",12);
           values.put("tecent",13);
           values.put("wandoujia",14);
           values.put("three",15);
           values.put("baidu",16);
           values.put("meizu",17);
    }
    /**
     * Returns null when the channel resource holds a name that is not in the table. Unboxing that
     * result into an int would then throw NullPointerException.
     */
    public static final Integer getValue(){
        return values.get(App.getContext().getString(R.string.channel));
    }
}
