package beautiful.desktop.wallpapers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "collection.beautiful.desktop.wallpapers";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.5";
}
