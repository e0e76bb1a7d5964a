package dazi.lianxi.pwc.entity;

import collection.beautiful.desktop.wallpapers.R;

import dazi.lianxi.pwc.App;

import f.r;
import f.x.b0;

import java.util.HashMap;

/**
 * Singleton holder that maps the build's channel string to a numeric channel id.
 */
public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE=new ChannelIdConfig();
    private ChannelIdConfig (){

    }
    /**
     * Keys must match the R.string.channel value exactly, case included. Keep each key unique,
     * because a duplicate would overwrite the earlier value.
     */
    private static final HashMap<String,Integer> values= b0.e(
           r.a("huawei",8),
           r.a("vivo",9),
           r.a("xiaomi",11),
           r.a("oppo",12),
           r.a("tecent",13),
           r.a("wandoujia",14),
           r.a("three",15),
           r.a("baidu",16),
           r.a("meizu",17)
                    );
    /**
     * Returns null when the channel string has no entry here, so callers must check for null
     * before unboxing.
     */
    public static final Integer getValue(){
        return values.get(App.b().getString(R.string.channel));
    }
}
