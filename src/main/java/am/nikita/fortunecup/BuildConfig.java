package am.nikita.fortunecup;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "am.nikita.fortunecup";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "2.0.9";
  public static final String API_AUTH_URL = "https://app.backend.example/auth/api/v1/";
  public static final String API_NOTIFICATIONS_URL = "https://app.backend.example/notifications/api/v1/";
  public static final String API_IMAGES_URL = "https://app.backend.example/resources/images";
  public static final String API_FILES_URL = "https://app.backend.example/resources/files";
  public static final String API_PAYMENTS_URL = "https://app.backend.example/payment/api/v1/";
  public static final String API_TELLERS_URL = "https://app.backend.example/tellers/api/v1/";
  public static final String API_MEDIA_URL = "https://app.backend.example/resources/api/v1/";
  public static final String API_USERS_URL = "https://app.backend.example/users/";
  public static final String API_IP_ADDRESS_URL = "http://ip-api.com/json/";
}
