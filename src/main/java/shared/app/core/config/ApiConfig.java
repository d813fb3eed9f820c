package shared.app.core.config;

/** Where the video lists are asked for: the server folder of video_api.php, as Firebase's base_url gives it. */
public class ApiConfig {
    public static String baseUrl;
}
