package lib.app.core.config;

/** The address of the template server that the lyrical list asks (the database's base_url). */
public class ApiConfig {
    public static String baseUrl;
}
