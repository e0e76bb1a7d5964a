/*
 * Pairs a selected and an unselected drawable resource id for each tab, and builds the fixed tab
 * list from them.
 */
package beautiful.desktop.wallpapers.entity;

import beautiful.desktop.wallpapers.R;

import java.util.ArrayList;
import java.util.List;

public class TabModel {
    /**
     * Drawable resource id used while the tab is selected; unselpic is its counterpart for the
     * unselected state.
     */
    private int selpic;
    private int unselpic;

    public int getSelpic() {
        return selpic;
    }

    public void setSelpic(int selpic) {
        this.selpic = selpic;
    }

    public int getUnselpic() {
        return unselpic;
    }

    public void setUnselpic(int unselpic) {
        this.unselpic = unselpic;
    }

    public TabModel(int selpic, int unselpic) {
        this.selpic = selpic;
        this.unselpic = unselpic;
    }

    /**
     * Builds a new list of ten entries on each call: the five icon pairs in order tab1 to tab5,
     * then the same five again. So index i and index i+5 always share icons; for example, entries
     * 2 and 7 both use the tab3 pair.
     */
    public static List<TabModel> getlist(){
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel(R.mipmap.tab1_sel,R.mipmap.tab1_nor));
        list.add(new TabModel(R.mipmap.tab2_sel,R.mipmap.tab2_nor));
        list.add(new TabModel(R.mipmap.tab3_sel,R.mipmap.tab3_nor));
        list.add(new TabModel(R.mipmap.tab4_sel,R.mipmap.tab4_nor));
        list.add(new TabModel(R.mipmap.tab5_sel,R.mipmap.tab5_nor));
        list.add(new TabModel(R.mipmap.tab1_sel,R.mipmap.tab1_nor));
        list.add(new TabModel(R.mipmap.tab2_sel,R.mipmap.tab2_nor));
        list.add(new TabModel(R.mipmap.tab3_sel,R.mipmap.tab3_nor));
        list.add(new TabModel(R.mipmap.tab4_sel,R.mipmap.tab4_nor));
        list.add(new TabModel(R.mipmap.tab5_sel,R.mipmap.tab5_nor));
        return  list;
    }
}
