package am.nikita.fortunecup;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "am.nikita.fortunecup";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "2.0.9";
  public static final String API_AUTH_URL = "${api.base}/auth/api/v1/";
  public static final String API_NOTIFICATIONS_URL = "${api.base}/notifications/api/v1/";
  public static final String API_IMAGES_URL = "${api.base}/resources/images";
  public static final String API_FILES_URL = "${api.base}/resources/files";
  public static final String API_PAYMENTS_URL = "${api.base}/payment/api/v1/";
  public static final String API_TELLERS_URL = "${api.base}/tellers/api/v1/";
  public static final String API_MEDIA_URL = "${api.base}/resources/api/v1/";
  public static final String API_USERS_URL = "${api.base}/users/";
  public static final String API_IP_ADDRESS_URL = "${api.ip.url}";
}
