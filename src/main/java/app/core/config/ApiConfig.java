/*
 * Builds both daily-bonus URLs from one base read when each ApiConfig is made, so a property set
 * after that object exists does not change it.
 */
package app.core.config;

/**
 * Where the app's backend answers. The base is the system property "protocash.api",
 * so that a run can point it at another server, such as the stand-in on this machine.
 */
public class ApiConfig {

    private final String baseUrl = System.getProperty("protocash.api", "https://backend.example/api/v1");

    public String bonusStatusUrl = baseUrl + "/dailybonus.php";

    public String addBonusUrl = baseUrl + "/adddailybonus.php";

    // no Firebase project is tied to this build
    public String fcmAppId = "";
}
