/*
 * Shows current weather and an hourly forecast for a saved city, fetched from a weather web API
 * and laid out as a header plus a horizontal list. initView restores province, city and city code
 * from SpUtils, starts a fetch, and routes title and refresh clicks through an ad flow.
 * onAdFlowDone then opens the city picker or refetches, depending on which view was clicked. A
 * picked city goes through resolveCity, which saves it and fetches; the fetch callback runs
 * parseWeather, which fills dataList and calls updateViews. setLoading brackets each fetch,
 * disabling the title and refresh views while a request is in flight.
 */
package tai.longfig.screenshots.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collection.beautiful.desktop.wallpapers.R;

import com.github.gzuliyujiang.wheelpicker.d.c;
import com.github.gzuliyujiang.wheelpicker.d.f_2;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import f.d0.d.j;

import h.b;
import h.d_2;
import h.l;
import h.m;
import h.p.a.a;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import tai.longfig.screenshots.api.WeatherApi;
import tai.longfig.screenshots.ad.AdFragment;
import tai.longfig.screenshots.adapter.WeatherAdapter;
import tai.longfig.screenshots.util.CityCodes;
import tai.longfig.screenshots.util.SpUtils;
import tai.longfig.screenshots.util.WeatherIcons;
import tai.longfig.screenshots.entity.WeatherModel;
import tai.longfig.screenshots.entity.XmWeatherModel;

public final class TianqiFragment extends AdFragment {
    /**
     * Read in onAdFlowDone to choose between the city picker and a refetch; it keeps its value
     * after use.
     */
    private View clickedView;
    /**
     * Index 0 holds the current conditions entry and the rest are hourly entries in order. The
     * adapter holds this same list, so changes appear after notifyDataSetChanged.
     */
    private LinkedList<WeatherModel> dataList;
    private WeatherAdapter adapter;
    /**
     * Defaults used when SpUtils has no saved value; cityNum goes into the request and city is
     * shown as the title.
     */
    private String cityNum = "101010100", province = "北京", city = "北京";
    private SpUtils spUtils;
    private HashMap viewCache;

    @RequiresApi(24)
    private void parseWeather(XmWeatherModel xmWeatherModel) {
        if (xmWeatherModel != null) {
            this.dataList.clear();
            WeatherModel weatherModel = new WeatherModel();
            weatherModel.setTemperature(xmWeatherModel.getCurrent().getTemperature().getValue());
            weatherModel.setIcon(WeatherIcons.getIcon(xmWeatherModel.getCurrent().getWeather()));
            weatherModel.setBg(WeatherIcons.getBg(xmWeatherModel.getCurrent().getWeather()));
            weatherModel.setTitle(WeatherIcons.getTitle(xmWeatherModel.getCurrent().getWeather()));
            weatherModel.setTime("NOW");
            // The from and to values come from the first daily entry, which must exist or get(0)
            // throws.
            weatherModel.setFrom(xmWeatherModel.getForecastDaily().getTemperature().getValue().get(0).getFrom() + " ℃");
            weatherModel.setTo(xmWeatherModel.getForecastDaily().getTemperature().getValue().get(0).getTo() + " ℃");
            this.dataList.addFirst(weatherModel);
            // Stays 0 when the publish time cannot be parsed, so the labels then start at 00:00.
            int startHour = 0;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINA);
                Date parse = simpleDateFormat.parse(xmWeatherModel.getForecastHourly().getTemperature().getPubTime());
                // A null parse returns before any hourly entry is added and before updateViews
                // runs.
                if (parse == null) {
                    return;
                }
                // Reusing the formatter with pattern H turns the parsed time into the hour of day
                // without a leading zero; a publish time of 22:30 gives 22.
                simpleDateFormat.applyPattern("H");
                String format = simpleDateFormat.format(parse);
                j.d(format, "sdf.format(date)");
                startHour = Integer.parseInt(format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<String> temperatures = xmWeatherModel.getForecastHourly().getTemperature().getValue();
            // weathers is read with the same index as temperatures, so it needs at least as many
            // entries.
            ArrayList<String> weathers = xmWeatherModel.getForecastHourly().getWeather().getValue();
            // Hourly entries are labelled starting from the publish hour, wrapping past midnight
            for (int i = 0; i < temperatures.size(); i++) {
                WeatherModel weatherModel2 = new WeatherModel();
                weatherModel2.setTemperature(temperatures.get(i));
                weatherModel2.setIcon(WeatherIcons.getIcon(weathers.get(i)));
                // Example: startHour 22 and i = 3 give 25, which wraps to 1 and is labelled 01:00.
                int hour = startHour + i;
                if (hour >= 24) {
                    hour -= 24;
                }
                weatherModel2.setTime((hour < 10 ? "0" + hour : String.valueOf(hour)) + ":00");
                this.dataList.addLast(weatherModel2);
            }
        } else {
            setLoading(true);
            return;
        }
        updateViews();
    }

    /**
     * true means loading has finished: the title and refresh views are enabled again at once and
     * the progress bar hides 500 ms later. false shows the bar and disables both views, so no
     * second fetch or picker can start mid-request.
     */
    private void setLoading(boolean finished) {
        if (finished) {
            TextView titleView = (TextView) findViewCached(R.id.tv_main1_title);
            j.d(titleView, "tv_main1_title");
            titleView.setEnabled(true);
            QMUIAlphaImageButton refreshButton = (QMUIAlphaImageButton) findViewCached(R.id.ib_main1_refresh);
            j.d(refreshButton, "ib_main1_refresh");
            refreshButton.setEnabled(true);
            ((ProgressBar) findViewCached(R.id.progress_main1)).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_main1);
                    j.d(progressBar, "progress_main1");
                    progressBar.setVisibility(View.GONE);
                }
            }, 500);
            return;
        }
        ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress_main1);
        j.d(progressBar, "progress_main1");
        progressBar.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) findViewCached(R.id.tv_main1_title);
        j.d(titleView, "tv_main1_title");
        titleView.setEnabled(false);
        QMUIAlphaImageButton refreshButton = (QMUIAlphaImageButton) findViewCached(R.id.ib_main1_refresh);
        j.d(refreshButton, "ib_main1_refresh");
        refreshButton.setEnabled(false);
    }

    private void showCityPicker() {
        com.github.gzuliyujiang.wheelpicker.a picker = new com.github.gzuliyujiang.wheelpicker.a(requireActivity());
        picker.C(1);
        picker.F(new com.github.gzuliyujiang.wheelpicker.c.g_2() {
            @Override
            public final void a(f_2 provinceEntity, com.github.gzuliyujiang.wheelpicker.d.b cityEntity, c countyEntity) {
                String provinceName = provinceEntity.c();
                province = provinceName == null ? "" : provinceName;
                // Without a city entry nothing is resolved, saved or fetched; an error tip is
                // posted on the temperature view instead.
                if (cityEntity != null) {
                    String cityName = cityEntity.c();
                    city = cityName != null ? cityName : "";
                    resolveCity();
                    return;
                }
                ((TextView) findViewCached(R.id.tv_main1_1)).post(new Runnable() {
                    @Override
                    public final void run() {
                        showErrorTip((TextView) findViewCached(R.id.tv_main1_1), "暂不支持该地区天气查询！");
                    }
                });
            }
        });
        picker.show();
    }

    /**
     * Fills the header from the first list element, the current conditions entry that parseWeather
     * adds first; getFirst throws on an empty list, so this only runs after that entry exists.
     */
    private void updateViews() {
        TextView titleView = (TextView) findViewCached(R.id.tv_main1_title);
        j.d(titleView, "tv_main1_title");
        titleView.setText(city);
        TextView temperatureView = (TextView) findViewCached(R.id.tv_main1_1);
        j.d(temperatureView, "tv_main1_1");
        WeatherModel first = this.dataList.getFirst();
        j.d(first, "data.first");
        temperatureView.setText(first.getTemperature());
        TextView weatherView = (TextView) findViewCached(R.id.tv_main1_2);
        j.d(weatherView, "tv_main1_2");
        weatherView.setText(this.dataList.getFirst().getTitle());
        TextView fromView = (TextView) findViewCached(R.id.tv_main1_3);
        j.d(fromView, "tv_main1_3");
        fromView.setText(this.dataList.getFirst().getFrom());
        TextView toView = (TextView) findViewCached(R.id.tv_main1_4);
        j.d(toView, "tv_main1_4");
        toView.setText(this.dataList.getFirst().getTo());
        // Redraws the hourly list, scrolls back to its start and then ends loading.
        this.adapter.notifyDataSetChanged();
        ((RecyclerView) findViewCached(R.id.recycler_main1)).scrollToPosition(0);
        setLoading(true);
    }

    private void resolveCity() {
        // A null or empty code keeps cityNum and the saved values unchanged and shows a toast,
        // although the picker listener has already changed city and province.
        String code = CityCodes.getCityNum(city);
        if (!TextUtils.isEmpty(code)) {
            j.d(code, "cityNumQ");
            this.cityNum = code;
            // Saving before the fetch lets the choice survive to the next initView even when this
            // request fails.
            this.spUtils.setValue("weather_province", this.province);
            this.spUtils.setValue("weather_city_num", this.cityNum);
            this.spUtils.setValue("weather_city", this.city);
            setLoading(false);
            fetchWeather();
            return;
        }
        Toast.makeText(getActivity(), "暂不支持该城市", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new client on each call and queues the request asynchronously; the callback's b
     * method handles a received response and a handles a failed call.
     */
    private void fetchWeather() {
        m.b builder = new m.b();
        builder.b("https://weatherapi.market.xiaomi.com");
        builder.a(a.d());
        ((WeatherApi) builder.d().d(WeatherApi.class)).getWeather("0", "0", "weathercn:" + this.cityNum, "1", "YOUR_APP_KEY", "YOUR_SIGN", "false", "zh_cn").c(new d_2<XmWeatherModel>() {
            @Override
            @RequiresApi(24)
            public void b(b<XmWeatherModel> call, l<XmWeatherModel> response) {
                j.e(call, "call");
                j.e(response, "response");
                // A reply that comes after the user has left the screen has no views to update.
                if (getView() == null) {
                    return;
                }
                // Only a successful response is parsed; a body that parses to null leaves the
                // screen unchanged but ends loading.
                if (response.c()) {
                    parseWeather(response.a());
                } else {
                    // On an unsuccessful response loading is reset too, so the user can retry.
                    Toast.makeText(getActivity(), "天气查询失败！", Toast.LENGTH_LONG).show();
                    setLoading(true);
                }
            }

            @Override
            public void a(b<XmWeatherModel> call, Throwable th) {
                j.e(call, "call");
                j.e(th, "t");
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "天气查询错误！", Toast.LENGTH_LONG).show();
                setLoading(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_util;
    }

    /**
     * The date label shows today's date formatted as year/month/day. Title and refresh clicks
     * don't act directly: they record the view and start the ad flow.
     */
    @Override
    protected void initView() {
        ((TextView) findViewCached(R.id.tv_date)).setText(new SimpleDateFormat("yyyy/MM/dd").format(Long.valueOf(System.currentTimeMillis())));
        ((TextView) findViewCached(R.id.tv_main1_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                clickedView = view;
                showAdThenContinue();
            }
        });
        ((QMUIAlphaImageButton) findViewCached(R.id.ib_main1_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                clickedView = view;
                showAdThenContinue();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The hourly entries scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((RecyclerView) findViewCached(R.id.recycler_main1)).setLayoutManager(linearLayoutManager);
        // The list is created before the adapter, so both hold the same instance that parseWeather
        // later changes.
        this.dataList = new LinkedList<>();
        this.adapter = new WeatherAdapter(this.dataList);
        ((RecyclerView) findViewCached(R.id.recycler_main1)).setAdapter(this.adapter);
        this.spUtils = new SpUtils(getActivity(), "weather_radar");
        // Each stored value falls back to the current field value, so a first launch uses the
        // defaults.
        this.province = this.spUtils.getValue("weather_province", this.province);
        this.cityNum = this.spUtils.getValue("weather_city_num", this.cityNum);
        this.city = this.spUtils.getValue("weather_city", this.city);
        // This first fetch is not preceded by setLoading(false), unlike fetches from refresh or a
        // picked city.
        fetchWeather();
        showBannerAd((FrameLayout) findViewCached(R.id.banner_view));
    }

    // Carries on with the action of the view that was clicked before the ad was shown
    @Override
    protected void onAdFlowDone() {
        // The dispatch is posted to the title view's queue, so it runs after the current work on
        // the main thread. The title view leads to the city picker, the refresh button to a
        // loading state plus a refetch, and any other view to nothing.
        super.onAdFlowDone();
        ((TextView) findViewCached(R.id.tv_main1_title)).post(new Runnable() {
            @Override
            public final void run() {
                if (clickedView != null) {
                    View view = clickedView;
                    if (j.a(view, findViewCached(R.id.tv_main1_title))) {
                        showCityPicker();
                    } else if (j.a(view, findViewCached(R.id.ib_main1_refresh))) {
                        setLoading(false);
                        fetchWeather();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views are dropped so a recreated layout is searched afresh.
        clearViews();
    }

    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching when there is no view; a lookup that finds nothing is stored as
     * null and searched again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
