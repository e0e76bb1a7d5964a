package beautiful.desktop.wallpapers.entity;

/**
 * One hour of the weather list: temperature (shown with ℃ after it), time label and icon id.
 */
public class WeatherModel {
    /**
     * There are no setters, so values are assigned to these public fields directly; unset ones
     * read null and 0.
     */
    public String temperature;
    public String time;
    public int icon;

    public String getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public int getIcon() {
        return icon;
    }
}
