/*
 * Defines tab entries that LitePal can persist, plus static factory methods that build fixed
 * lists. getDynastyTabs and getCategoryTabs return TabModel lists whose entries each pair a title
 * with the same R.mipmap.hengxian resource. getData1 through getData6 each return three image
 * address strings. Every call builds a fresh ArrayList, so a caller may modify its result without
 * affecting later calls.
 */
package dazi.lianxi.pwc.entity;

import collection.beautiful.desktop.wallpapers.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Implementing Serializable lets instances go through Java serialization, for example inside an
 * Android Bundle.
 */
public class TabModel extends LitePalSupport implements Serializable {


    public String title;
    /**
     * Holds an Android resource id rather than an image address, unlike the string lists from the
     * getData methods.
     */
    public int img;


    /**
     * Creates an empty tab with title null and img 0, to be filled through the chaining setters.
     */
    public TabModel() {
    }

    /**
     * Stores the given title and resource id as they are, with no null or range check.
     */
    public TabModel(String title, int img) {
        this.title = title;
        this.img = img;
    }

    /**
     * Builds six tabs in fixed order. Position 0 holds the '全部' title and positions 1 to 5 hold
     * one dynasty each, so a given index maps to the same title on every call.
     */
    public static List<TabModel> getDynastyTabs() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel("全部", R.mipmap.hengxian));
        list.add(new TabModel("唐代", R.mipmap.hengxian));
        list.add(new TabModel("宋代", R.mipmap.hengxian));
        list.add(new TabModel("元代", R.mipmap.hengxian));
        list.add(new TabModel("明代", R.mipmap.hengxian));
        list.add(new TabModel("清代", R.mipmap.hengxian));
        return list;
    }

    /**
     * Returns three image address strings. getData2 to getData6 follow the same pattern with
     * different addresses.
     */
    public static List<String> getData1() {
        List<String> list = new ArrayList<>();
        list.add("https://img1.baidu.com/it/u=3207448277,1358122791&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500");
        list.add("https://img0.baidu.com/it/u=517932809,2317361975&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500");
        list.add("https://img0.baidu.com/it/u=2838586273,2287970180&fm=253&fmt=auto&app=138&f=JPEG?w=707&h=500");
        return list;
    }

    public static List<String> getData2() {
        List<String> list = new ArrayList<>();
        list.add("https://img1.baidu.com/it/u=3415618365,2810317724&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=450");
        list.add("https://img1.baidu.com/it/u=3333127443,2465854712&fm=253&fmt=auto&app=138&f=JPEG?w=533&h=300");
        list.add("https://img2.baidu.com/it/u=144101509,623083085&fm=253&fmt=auto&app=120&f=JPEG?w=640&h=400");
        return list;
    }


    public static List<String> getData3() {
        List<String> list = new ArrayList<>();
        list.add("https://img0.baidu.com/it/u=2693627759,3896318727&fm=253&fmt=auto&app=138&f=JPEG?w=867&h=500");
        list.add("https://img2.baidu.com/it/u=2361928955,1627794039&fm=253&fmt=auto&app=138&f=JPEG?w=671&h=500");
        list.add("https://img1.baidu.com/it/u=1901621385,263161829&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=344");
        return list;
    }


    public static List<String> getData4() {
        List<String> list = new ArrayList<>();
        list.add("https://img0.baidu.com/it/u=1755493563,2357848558&fm=253&fmt=auto&app=138&f=JPEG?w=640&h=466");
        list.add("https://img1.baidu.com/it/u=2548901217,4030726980&fm=253&fmt=auto&app=138&f=JPEG?w=448&h=332");
        list.add("https://img2.baidu.com/it/u=1814420166,166837428&fm=253&fmt=auto&app=120&f=JPEG?w=640&h=350");
        return list;
    }

    public static List<String> getData5() {
        List<String> list = new ArrayList<>();
        // This address is the same as the last one in getData4, so showing both lists shows that
        // image twice.
        list.add("https://img2.baidu.com/it/u=1814420166,166837428&fm=253&fmt=auto&app=120&f=JPEG?w=640&h=350");
        list.add("https://img1.baidu.com/it/u=983035703,2750314152&fm=253&fmt=auto&app=120&f=JPEG?w=640&h=453");
        list.add("https://img2.baidu.com/it/u=3028754234,3577860068&fm=253&fmt=auto&app=138&f=JPEG?w=550&h=320");
        return list;
    }

    public static List<String> getData6() {
        List<String> list = new ArrayList<>();
        list.add("https://img1.baidu.com/it/u=2125596784,2405453044&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=281");
        list.add("https://img2.baidu.com/it/u=1854655316,1432634688&fm=253&fmt=auto&app=138&f=JPEG?w=347&h=278");
        list.add("https://img1.baidu.com/it/u=460602984,1830112111&fm=253&fmt=auto&app=138&f=JPEG?w=576&h=427");
        return list;
    }

    /**
     * Builds five category tabs. They all share R.mipmap.hengxian, so the title is the only field
     * that tells them apart.
     */
    public static List<TabModel> getCategoryTabs() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel("明星", R.mipmap.hengxian));
        list.add(new TabModel("游戏", R.mipmap.hengxian));
        list.add(new TabModel("小清新", R.mipmap.hengxian));
        list.add(new TabModel("动漫", R.mipmap.hengxian));
        list.add(new TabModel("风景", R.mipmap.hengxian));
        return list;
    }


    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns this so that a tab can be built in one chain, as in new
     * TabModel().setTitle(t).setImg(id).
     */
    public TabModel setImg(int img) {
        this.img = img;
        return this;
    }

    public TabModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
