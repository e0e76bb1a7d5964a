/*
 * Binds WeatherModel items to rows that show temperature, time and an icon.
 */
package beautiful.desktop.wallpapers.adapter;

import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.entity.WeatherModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 天气
 */
public class WeatherAdapter extends BaseQuickAdapter<WeatherModel, BaseViewHolder> {
    public WeatherAdapter(List<WeatherModel> list) {
        super(R.layout.item_weather, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherModel item) {
        // A Celsius sign is appended to the temperature, e.g. 25 becomes "25℃".
        helper.setText(R.id.tv_item1, item.getTemperature() + "℃");
        helper.setText(R.id.tv_item2, item.getTime());
        // getIcon must return a drawable resource id, since setImageResource takes one.
        helper.setImageResource(R.id.iv_item1, item.getIcon());
    }
}
